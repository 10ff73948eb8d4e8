/*
 * Deletes programs whose every dated period has ended. cleanExpiredPrograms takes the names of
 * database records whose state is "sState", maps each to its directory, and by the character at
 * ProgramAttribute.IndexOfType parses it either as a plan or as a program. Parsed results are
 * cached by absolute directory path in static HashMaps, which ScheduleSerializer also reads
 * through loadProgramFile. End dates have their dashes removed, are parsed as integers and
 * compared with DateFormatter.getCurrentDate. An expired entry is dropped from its cache, its
 * database record is deleted, and its directory is removed on a background executor.
 */
package unnamed;

import com.jaldeza.cms.entity.ProgramAttribute;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpiredProgramCleaner {
    private static final String TAG = "DeleteExpiredHelper";

    /**
     * Keyed by the program directory's absolute path; only non-null parse results are stored, and
     * entries are removed only when a program is deleted.
     */
    public static final Map<String, ProgramProperty> programCache = new HashMap<>();

    public static final Map<String, ProgramPlan> planCache = new HashMap<>();

    /**
     * A NumberFormatException from an end date that is not all digits once its dashes are gone
     * propagates out of this loop and skips the remaining names.
     */
    public static void cleanExpiredPrograms() {
        ArrayList<String> proNames = queryProgramNames();
        for (String name : proNames) {
            String path = PathUtil.getProgramPath(name);
            // The character at IndexOfType picks plan or program handling. A name without it is
            // skipped, as ProListToday skips it.
            if (name.length() <= ProgramAttribute.IndexOfType) {
                continue;
            }
            if (name.charAt(ProgramAttribute.IndexOfType) == ProgramAttribute.FlagOfPlan) {
                checkPlanProgramExpired(name, path);
            } else {
                checkProgramExpired(name,path);
            }
        }
    }


    /**
     * A missing directory or an unparseable property file returns without deleting; a program with
     * no cycles, or only cycles without a due time, is deleted because the flag stays true.
     */
    public static void checkProgramExpired(final String newName, String path) {
        LogUtil.d(TAG, "judgeOENSDProgram: " + path + " proName: " + newName);

        // 只有所有周期都已过期才删除
        boolean deleted = true;
        File file = new File(path);
        if (!file.exists()) return ;
        ProgramProperty mProduct = loadProgramFile(file);
        if(null == mProduct) return ;
        int currentTime = DateFormatter.getCurrentDate();
        LogUtil.d(TAG, "currentTime is " + currentTime);
        for (ProgramProperty.CycleItem item : mProduct.cycleList) {
            String endTime = item.getDueTime();
            if(endTime == null){
                continue;
            }

            endTime = endTime.replace("-", "");
            int endTime1 = Integer.parseInt(endTime);
            LogUtil.d(TAG, "endTime is " + endTime1);
            // For example with currentTime 100 and cycle ends 90 then 120, the first sets true,
            // the second sets false and breaks, so the program is kept; a cycle ending exactly on
            // the current value also keeps it.
            deleted = currentTime > endTime1;
            if(!deleted){
                break ;
            }
        }

        if(deleted){
            //删除product在cache中的缓存
            programCache.remove(path);
            //删除数据库中的
            removeProgramFromDb(newName);
            // The database record is gone before the files are, so a later query no longer lists
            // this name even while its directory is still being removed.
            deleteFileAsync(newName);
        }
    }

    public static void removeProgramFromDb(String name) {
        LogUtil.d(TAG, "removeProgramFromDB proName is " + name);
        ProgramDao dao = ModelQuery.getInstance().getDao(ProgramDao.class, ProgramRecord.class);
        dao.deleteByName(name) ;
    }

    /**
     * Only the name is handed over; deleteFile recomputes the directory from it on the executor
     * thread.
     */
    public static void deleteFileAsync(final String result) {
        ApmTaskExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                deleteFile(result);
            }
        });
    }

    /**
     * Same rule as checkProgramExpired, applied to the end dates of the plan's cycle list and
     * using planCache; a plan with no dated entries is deleted.
     */
    public static void checkPlanProgramExpired(final String newName, String path) {
        LogUtil.d(TAG, "judgePlanProgram: " + path + " proName: " + newName);

        // 只有所有日期都已过期才删除
        boolean deleted = true;
        File file = new File(path);
        if (!file.exists()) return ;
        ProgramPlan planProject = loadPlanFile(file);
        if(null == planProject)  return ;
        int currentDate = DateFormatter.getCurrentDate();
        LogUtil.d(TAG, "currentDate is " + currentDate);
        for (ProgramPlan.PlanDate date : planProject.getCycleList()) {
            String endDate = date.getEndDate();
            if (endDate == null) {continue ;}
            endDate = endDate.replace("-", "");
            int end = Integer.parseInt(endDate);

            LogUtil.d(TAG, "endDate is " + end);
            deleted = currentDate > end;
            if(!deleted){
                break ;
            }
        }
        if(deleted){
            planCache.remove(path);
            removeProgramFromDb(newName);
            deleteFileAsync(newName);
        }
    }


    /**
     * A directory that is already gone is a no-op; otherwise it and its contents are removed.
     */
    public static void deleteFile(String newName) {
        String path = PathUtil.getProgramPath(newName);
        LogUtil.d(TAG, "deleteFile file path is " + path);
        File file = new File(path);
        if (file.exists()) {
            FileUtils3.deleteRecursively(file);
        }
    }


    /**
     * Queries by example with only state set, so it returns the name of every record in that
     * state, in the order the DAO returns them.
     */
    public static ArrayList<String> queryProgramNames() {
        ProgramDao dao = ModelQuery.getInstance().getDao(ProgramDao.class, ProgramRecord.class);
        ProgramRecord entiy = new ProgramRecord() ;
        entiy.state = "sState" ;
        List<ProgramRecord> list = dao.query(entiy);
        ArrayList<String> programList = new ArrayList<>();
        for (ProgramRecord program : list) {
            LogUtil.log("DeleteExpiredHelper","program::" + program.programname);
            programList.add(program.programname);
        }
        return programList;
    }

    /**
     * Returns the cached parse when present; otherwise reads PROPERTY_FILE_NAME inside the
     * directory and returns null if that file is absent or parsing yields null. A null result is
     * not cached, so the file is read again on the next call.
     */
    public static ProgramProperty loadProgramFile(File mProFile) {
        ProgramProperty retProperty = programCache.get(mProFile.getAbsolutePath());
        if (retProperty != null) {
            return retProperty;
        }

        String filePath = mProFile.getAbsolutePath() + "/" + ProgramProperty.PROPERTY_FILE_NAME;
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        XmlParseUtil dataParse = new XmlParseUtil();
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            retProperty = dataParse.parseProjectProperty(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (retProperty != null) {
            programCache.put(mProFile.getAbsolutePath(), retProperty);
        }
        return retProperty;
    }

    public static ProgramPlan loadPlanFile(File dir) {
        ProgramPlan retProject = planCache.get(dir.getAbsolutePath());
        if (retProject != null) {
            return retProject;
        }

        // Uses the same property file name as programs but parses it with
        // parseRollingProjectProperty and caches the result in planCache.
        String filePath = dir.getAbsolutePath() + "/" + ProgramProperty.PROPERTY_FILE_NAME;
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        XmlParseUtil dataParse = new XmlParseUtil();
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            retProject = dataParse.parseRollingProjectProperty(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (retProject != null) {
            planCache.put(dir.getAbsolutePath(), retProject);
        }
        return retProject;
    }
}
