/*
 * Builds one day's hourly play schedule from the program directories on the device.
 * createScheduleFile parses each directory's projectproperty.xml and keeps programs whose date
 * cycle covers the requested day. It then marks the hours their play times cover, either on every
 * day of the cycle or only on a matching weekday. Each hour lists the programs marked for it, with
 * projects from the cloud-disk path filling empty hours, and the result is written out with
 * per-program begin and end times. The projects list and currentProject are instance state,
 * rebuilt by each call under the object's lock.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 指定计划文件的生成。
 */
public class AppointScheduleUtil {
    public String logTag = "AppointScheduleUtil";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday is 0; these names are compared as-is
     * with the weekday text in play-time begin dates.
     */
    public String[] weekDayNames = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    public Context context = null;
    /**
     * Per-program begin and end times collected by the last createScheduleFile call and written to
     * the program time file.
     */
    public ArrayList<TagGroup> projects = new ArrayList<>();
    /**
     * Program currently being filled; reassigned for every directory, including ones later
     * skipped.
     */
    public TagGroup currentProject = null;
    public AppointScheduleUtil(Context context){
        this.context = context;
    }
    /**
     * Throws NullPointerException on null input; only the exact empty string counts as empty.
     */
    public final Boolean isEmptyString(String emptyString){
        if(emptyString.equals("")){
            return true;
        }
        return false;
    }

    /**
     * 生成指定计划文件。
     * @param date 指定日期
     * @param absShedulePath 计划文件绝对路径
     * @param scheduleFileName 计划文件名
     * @param eCloudDiskPath 电子云盘文件路径
     * @param nasDiskPath nas文件路径
     * @param usbDiskPath usb盘文件路径
     */
    public void createScheduleFile(String date, String absShedulePath, String scheduleFileName, String eCloudDiskPath, File nasDiskPath, File usbDiskPath, File localFile){
        // Locks on this instance so concurrent calls cannot interleave their clearing and filling
        // of projects or their writes of the schedule.
        synchronized (this) {
            // Rebuild whole schedule for the given date here
            projects.clear();
            String absScheduleFilePath = absShedulePath + "/" + scheduleFileName;
            FileUtils2.deleteExistingFile(new File(absScheduleFilePath));
            File[] OENFiles = FileUtils2.getProgramFiles(context);

            int totalProgram = FileUtils2.countDirectories(OENFiles);

            // One row per program directory with 24 hour cells; a cell set to 1 means that program
            // plays during that hour.
            int[][] hourByProgram = new int[totalProgram][24];
            String[] programNames = new String[totalProgram];
            // One entry per hour, built up as program names each followed by an asterisk.
            String[] eachHourPState = new String[]{"", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

            XmlParseUtil pps = new XmlParseUtil();
            ProgramProperty pp = new ProgramProperty();
            int currentProgramIndex = 0;

            if (OENFiles != null) {
                for (File asub : OENFiles) {
                    try {
                        if (asub.isDirectory()) {
                            FileInputStream projectPropertyXMLInput = null;
                            projectPropertyXMLInput = new FileInputStream(asub + "/projectproperty.xml");
                            pp = pps.parseProjectProperty(projectPropertyXMLInput);
                            programNames[currentProgramIndex] = asub.getName();
                            currentProject = new TagGroup();
                            currentProject.setName(asub.getName());
                            try {
                                projectPropertyXMLInput.close();
                            } catch (IOException e) {
                                android.util.Log.e(logTag, "IOException --- projectproperty.xml ");
                                e.printStackTrace();
                            }

                            // A null parse result, or below no cycle covering the date, skips the
                            // directory without advancing currentProgramIndex, so the next
                            // accepted directory reuses that name slot.
                            if (pp == null) continue;
                            // Dates are compared as integers with dashes removed, which orders
                            // yyyy-MM-dd text correctly; both ends of a cycle are inclusive.
                            int currentDate = Integer.parseInt(date.replace("-", ""));
                            Boolean dateVailadFlag = false;
                            int iRightCycle = -1;
                            // Only the first cycle that covers the date is used.
                            for (int i = 0; i < pp.cycleList.size(); i++) {
                                int tmpBegDat = Integer.parseInt(pp.cycleList.get(i).getStartTime().replace("-", ""));
                                int tmpEndDat = Integer.parseInt(pp.cycleList.get(i).getDueTime().replace("-", ""));
                                if (currentDate <= tmpEndDat && currentDate >= tmpBegDat) {
                                    dateVailadFlag = true;
                                    iRightCycle = i;
                                    break;
                                }
                            }
                            if (dateVailadFlag == false) continue;

                            for (int xx = 0; xx < pp.playTimeList.size(); xx++) {
                                // Only play times whose cycle index equals the matched cycle are
                                // kept.
                                if (!(iRightCycle == -1 || iRightCycle == Integer.parseInt(pp.playTimeList.get(xx).getCycleIndex()))) {
                                    continue;
                                }
                                if (pp.getType().equals("1"))   //指定计划
                                {
                                    ThumbnailManager.getInstance(context).addThumbnailFile(asub);
                                    String beginTime = pp.playTimeList.get(xx).getBeginTime();
                                    currentProject.getItems().add(beginTime);
                                    String endTime = pp.playTimeList.get(xx).getEndTime();
                                    currentProject.getTags().add(endTime);
                                    // Covered hours run from the begin hour up to the end hour,
                                    // rounded up when the end has minutes; e.g. 08:30 to 10:15
                                    // gives hours 8, 9 and 10, so times must be HH:mm.
                                    int beginHour = Integer.parseInt(beginTime.substring(0, 2));
                                    int endHour = Integer.parseInt(endTime.substring(0, 2));
                                    if (Integer.parseInt(endTime.substring(3, 5)) > 0) endHour++;

                                    for (int m = beginHour; m < endHour; m++)
                                        hourByProgram[currentProgramIndex][m] = 1;

                                }
                                else if (pp.getType().equals("0"))   //星期计划
                                {
                                    // Get the day for the given date
                                    String dayOfWeek = "";
                                    int currentYear = Integer.parseInt(date.substring(0, 4));
                                    int currentMonth = Integer.parseInt(date.substring(5, 7));
                                    int currentDay = Integer.parseInt(date.substring(8));
                                    // java.sql.Date takes year minus 1900 and a zero-based month,
                                    // hence the offsets on the parsed yyyy-MM-dd parts.
                                    dayOfWeek = getWeekdayName(new Date(currentYear - 1900, currentMonth - 1, currentDay));

                                    ThumbnailManager.getInstance(context).addThumbnailFile(asub);
                                    String sWeekType = pp.playTimeList.get(xx).getBeginDate();
                                    // An empty begin date matches every weekday; otherwise it must
                                    // equal the weekday's English name exactly.
                                    if (TextUtils.isEmpty(sWeekType) || sWeekType.equals(dayOfWeek)) {
                                        String beginTime = pp.playTimeList.get(xx).getBeginTime();
                                        currentProject.getItems().add(beginTime);
                                        String endTime = pp.playTimeList.get(xx).getEndTime();
                                        currentProject.getTags().add(endTime);
                                        int beginHour = Integer.parseInt(beginTime.substring(0, 2));
                                        int endHour = Integer.parseInt(endTime.substring(0, 2));
                                        if (Integer.parseInt(endTime.substring(3, 5)) > 0) endHour++;

                                        for (int m = beginHour; m < endHour; m++)
                                            hourByProgram[currentProgramIndex][m] = 1;
                                    }
                                }
                            }
                            // Only directories that get here occupy a row, so rows 0 to
                            // currentProgramIndex-1 line up with programNames.
                            projects.add(currentProject);
                            currentProgramIndex++;
                        }

                    } catch (FileNotFoundException e1) {
                        android.util.Log.e(logTag, "FileNotFoundException --- projectproperty.xml ");

                        e1.printStackTrace();
                    }
                }

                // Walks hours outer and programs inner, so each hour lists its programs in
                // directory order.
                for (int r = 0; r < 24; r++) {
                    for (int c = 0; c < currentProgramIndex; c++) {
                        if (hourByProgram[c][r] == 1) {
                            eachHourPState[r] = eachHourPState[r] + programNames[c] + "*";
                        }
                    }

                    // Fallback for hours no program covers: when the shim directory has content,
                    // projects selected for this date from the cloud-disk path fill the hour.
                    if (isEmptyString(eachHourPState[r])) {
                        android.util.Log.e(logTag, "  NoProgramInTheCurrentPeriod !!  ");


                        if (FileUtils2.isNonEmptyDirectory(DataCenterManager.getInstance().getShimPath())) {
                            ArrayList<File> selectedFiles = FileUtils2.selectProjectsWithinStayTime(eCloudDiskPath, date);
                            if (selectedFiles != null) {
                                for (int k = 0; k < selectedFiles.size(); k++) {
                                    eachHourPState[r] = eachHourPState[r] + selectedFiles.get(k).getName() + "*";
                                    ThumbnailManager.getInstance(context).addThumbnailFile(selectedFiles.get(k));
                                }
                            }

                        }
                    }
                }
                // Year, month and day come from fixed positions, so the date must be yyyy-MM-dd;
                // the schedule spans the whole day.
                pps.writeScheduleFile(eachHourPState, date.substring(0, 4), date.substring(5, 7), date.substring(8, 10),
                        absShedulePath, "00:00", "24:00", scheduleFileName);
                pps.writeProgramTimeFile(absShedulePath, projects);

                
            } else {
                android.util.Log.e(logTag, "createAppointScheduleFile():    if(OENFiles == null){  ");
            }
        }
    }
    /**
     * Returns the English weekday for the date, or for the current moment when the date is null.
     */
    public String getWeekdayName( java.sql.Date mDate) {
        Calendar calendar = Calendar.getInstance();
        if (mDate != null) {
            calendar.setTime(mDate);
        }

        // Sunday - 0, Monday - 1 ... Saturday - 6
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) -1;

        if(dayOfWeek < 0)
            dayOfWeek = 0;
        return weekDayNames[dayOfWeek];


    }

}
