/*
 * Compares an incoming program name with stored ProgramRecord rows. The first 14 characters are
 * read as a numeric timestamp and the text from index 15 on as the program's identity, so names
 * with the same identity are versions of one program. Rows are fetched by state through
 * ModelQuery's ProgramDao, and in each check the first matching row decides the result.
 * getSStateFlag reports whether the incoming version is already stored, newer, or not newer, while
 * removeDownloading and removeEState clear out older stored versions. writeConfigFiles writes
 * configuration content into the program's folder, skipping positions that resolve outside it.
 */
package unnamed;

import android.text.TextUtils;

import com.jaldeza.cms.download.entity.ProgramEntity;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ProgramStateManager {
    public final String TAG = ProgramStateManager.class.getSimpleName();

    public static class Holder {
        public final static ProgramStateManager instance = new ProgramStateManager();

        public static ProgramStateManager getInstance() {
            return instance;
        }
    }

    public static ProgramStateManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Example: incoming "00000000000005-demo" against stored "00000000000003-demo" shares the
     * identity "demo" and has the larger timestamp, so the result is 1. An identical stored name
     * gives 0, and an equal or larger stored timestamp gives -1.
     */
    public int getSStateFlag(String programTimestamp) {
        List<ProgramRecord> programEntities = queryByState("sState");
        int result = 1;
        if (programEntities == null || programEntities.isEmpty()) {
            return result;
        }
        String currentPro = substringFrom(programTimestamp, 15);
        for (ProgramRecord item : programEntities) {
            if (TextUtils.equals(programTimestamp, item.programname)) {
                return 0;
            }
            String currentDbPro = substringFrom(item.programname, 15);
            if (currentDbPro.equals(currentPro)) {
                result = isNewerTimestamp(programTimestamp, item.programname) ? 1 : -1;
                break;
            }
        }
        return result;

    }


    /**
     * Returns false only when a downloading row with the same identity is at least as new. An
     * older row has its download stopped and its folder deleted before true is returned.
     */
    public boolean removeDownloading(String programTimestamp) {
        List<ProgramRecord> programEntities = queryByState("downloadingState");
        boolean result = true;
        if (programEntities == null || programEntities.isEmpty()) {
            return result;
        }

        String currentPro = substringFrom(programTimestamp, 15);
        for (ProgramRecord item : programEntities) {
            String currentDbPro = substringFrom(item.programname, 15);
            if (currentDbPro.equals(currentPro)) {
                if (isNewerTimestamp(programTimestamp, item.programname)) {
                    DownloadManager.getInstance().stopDownload(item.programname);
                    deleteProgramFiles(item);
                    result = true;
                } else {
                    result = false;
                }
                break;
            }
        }
        return result;
    }

    public boolean removeEState(String programTimestamp) {
        List<ProgramRecord> programEntities = queryByState("eState");
        if (programEntities != null) {
            // eState rows come before pendingState rows in the combined list.
            programEntities.addAll(queryByState("pendingState"));
        } else {
            programEntities = queryByState("pendingState");
        }

        boolean result = true;
        if (programEntities == null || programEntities.isEmpty()) {
            return result;
        }
        String currentPro = substringFrom(programTimestamp, 15);

        // The loop ends at the first row it does not skip. An exact-name eState row is moved to
        // pendingState and false is returned. Otherwise, a same-identity row yields true after its
        // database row and folder are deleted when the incoming name is newer, or false when it is
        // not.
        for (ProgramRecord item : programEntities) {
            if (TextUtils.equals(programTimestamp, item.programname) && TextUtils.equals(item.state, "eState")) {
                moveToState(item, "pendingState");
            } else {
                String currentDbPro = substringFrom(item.programname, 15);
                if (!currentDbPro.equals(currentPro)) {
                    continue;
                }
                if (isNewerTimestamp(programTimestamp, item.programname)) {
                    ModelQuery.getInstance().getDao(ProgramDao.class, ProgramRecord.class).deleteByName(item.programname);
                    deleteProgramFiles(item);
                    return result;
                }
            }
            return false;
        }
        // Reached when no row shares the incoming identity.
        return result;
    }


    public final boolean isNewerTimestamp(String localProgramName, String currentProgramName) {
        // Names that fail to parse count as timestamp 0, so any parsed name is newer than them;
        // equal timestamps give false.
        long currentProTimeStamp = parseTimestamp(localProgramName);
        long dbProTimeStamp = parseTimestamp(currentProgramName);
        LogUtil.d(TAG, "currentProTimeStamp is " + currentProTimeStamp + " dbProTimeStamp is " + dbProTimeStamp);
        return currentProTimeStamp > dbProTimeStamp;
    }

    public final void deleteProgramFiles(ProgramRecord entity) {
        File programFileFolder = new File(FileUtils3.getProgramTypeFolder(entity.programname) + File.separator + entity.programname);
        FileUtils3.deleteRecursively(programFileFolder);
    }

    /**
     * toIndex is the start index. Text of 15 characters or fewer, null or empty text comes back
     * unchanged.
     */
    public String substringFrom(String target, int toIndex) {
        String result = target;
        if (!TextUtils.isEmpty(target)) {
            if (target.length() > toIndex) {
                result = target.substring(toIndex);
            }
        }
        LogUtil.trace(TAG, result);
        return result;
    }


    public final long parseTimestamp(String targetPro) {
        long TimeStamp = 0L;
        // Only the first 14 characters are parsed; a shorter or non-numeric prefix leaves 0.
        if (targetPro != null && targetPro.length() >= 14) {
            String programTime = targetPro.substring(0, 14);
            try {
                TimeStamp = Long.parseLong(programTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return TimeStamp;
    }


    public final List<ProgramRecord> queryByState(String sState) {
        ProgramRecord condition = new ProgramRecord();
        if (sState != null && !sState.isEmpty()) {
            condition.state = sState;
        }
        return ModelQuery.getInstance().getDao(ProgramDao.class, ProgramRecord.class).query(condition);
    }


    public static void moveToState(ProgramRecord oldRecord, String state) {
        // The replacement copies name, services and table from oldRecord, so only the state
        // differs.
        ProgramRecord default_record = new ProgramRecord();
        default_record.state = state;
        default_record.programServices = oldRecord.programServices;
        default_record.programname = oldRecord.programname;
        default_record.table = oldRecord.table;
        ModelQuery.getInstance().getDao(ProgramDao.class, ProgramRecord.class).update(oldRecord, default_record);
    }

    public void writeConfigFiles(List<ProgramEntity.ConfigurationBean> configuration, String programName) {
        for (ProgramEntity.ConfigurationBean configurationBean : configuration) {
            String pos = configurationBean.getPosition();
            String selectedPath = FileUtils3.getProgramTypeFolder(programName);
            String targetFilePath;
            // Avoids a doubled separator. Folder "/p" with position "cfg/a.xml" gives
            // "/p/cfg/a.xml", and so does "/cfg/a.xml".
            if (pos.startsWith(File.separator)) {
                targetFilePath = selectedPath + pos;
            } else {
                targetFilePath = selectedPath + File.separator + pos;
            }

            // Canonical paths resolve ".." and symbolic links, so a position like "../x" is
            // skipped.
            if (!isInsideFolder(selectedPath, targetFilePath)) {
                LogUtil.d(TAG, "config position outside program folder: " + pos);
                continue;
            }

            // Content is written only when recreateFile reports success.
            if (FileUtils2.recreateFile(targetFilePath)) {
                FileUtils2.writeStringToFile(configurationBean.getContent(), targetFilePath);
            }
        }
    }

    private static boolean isInsideFolder(String baseFolder, String targetPath) {
        try {
            String base = new File(baseFolder).getCanonicalPath();
            String target = new File(targetPath).getCanonicalPath();
            // The trailing separator stops "/p" from matching "/p2/a", and the folder itself does
            // not count as inside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
