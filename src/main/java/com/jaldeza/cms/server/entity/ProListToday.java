/*
 * Builds today's playlist of program files and writes it out as a schedule. createProListToday
 * takes the stored program names and splits them into three groups by the character at
 * ProgramAttribute.IndexOfType: EO, N and plan. It keeps the files whose date cycle covers today
 * and orders the N and plan groups by start time, using the FileUtils2 timestamp order to settle
 * ties. It then gives the merged EO+N list and the plan list to ScheduleSerializer. State is
 * shared through the singleton: ProsToday is refilled on each build, and creatingProListToday is
 * raised while a build runs.
 */
package com.jaldeza.cms.server.entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jaldeza.cms.entity.ProgramAttribute;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.DataCenterManager;
import unnamed.DateFormatter;
import unnamed.ExpiredProgramCleaner;
import unnamed.FileUtils2;
import unnamed.LogUtil;
import unnamed.NextValueMap;
import unnamed.PathUtil;
import unnamed.ProgramPlan;
import unnamed.ProgramProperty;
import unnamed.ScheduleSerializer;

public class ProListToday {

    /**
     * Single shared instance, created lazily by getInstance and reused across builds.
     */
    private static ProListToday mProListToday;
    private static String TAG = "ProListToday";
    /**
     * A program whose type equals this string passes the week check whatever its begin date is.
     */
    private String CustomPro = "1";
    /**
     * Cleared at the start of each build and refilled with EO files followed by N files.
     */
    private ArrayList<File> ProsToday = new ArrayList<>();
    /**
     * Volatile so other threads see the flag change. It is true only while createProListToday is
     * inside its try block.
     */
    public volatile boolean creatingProListToday = false;
    /**
     * When true, the filtered EO list is reversed before it is merged into ProsToday.
     */
    private boolean isReverse = true;   //false 为正序 。true 为逆序

    public static ProListToday getInstance()
    {
        // Lazy creation on first call. Later calls return the same object, so its fields carry
        // over between builds.
        if (mProListToday == null)
        {
            mProListToday = new ProListToday();
        }

        return mProListToday;
    }


    // 判断每个节目 在传来 节目索引，和节目属性。会转换取得 需要的开始日期，结束日期，转换十进制和 today的日期文件对比，在周期内就返回上层，在判断，否则返回false
    public static int getCycIndexOfPro(ProgramProperty pro){
        // Each cycle's start and due strings lose their dashes and are compared as integers with
        // this value. Both bounds are inclusive.
        int w = DateFormatter.getCurrentDate();
        int start,end;
        int CycIndex = -1;  //如果反回 -1 ，代表不存在

        if(pro != null ){
            for (int i =  0; i<pro.cycleList.size(); i++){
                // A cycle whose dates do not parse is logged and skipped, so a later cycle can
                // still match.
                try {
                    start = Integer.parseInt((pro.cycleList.get(i)).getStartTime().replace("-",""));
                    end = Integer.parseInt((pro.cycleList.get(i)).getDueTime().replace("-",""));
                    if(w<=end && w>=start){
                        CycIndex = i;
                        // Returns the first matching cycle, so with overlapping cycles the lower
                        // index wins. A null pro or no match gives -1.
                        return CycIndex;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return CycIndex;
    }


    // Condition 转化为 Condition ,当天日期 比较，相等就返回true ,否则就false ,然后上层，在判断，否则返回false
    private Boolean isProMeetTheConditionsOfWeek(int WeekIndex ,ProgramProperty pro){
        boolean result = false;
        String today = DateFormatter.formatDate(Calendar.getInstance());
        String condition = null;
        // Only play-time entries whose cycle index equals WeekIndex are checked. A non-numeric
        // cycle index throws out of this method.
        for (int i = 0; i < pro.playTimeList.size(); i++) {
            if(WeekIndex == Integer.parseInt((pro.playTimeList.get(i).getCycleIndex())) ){
                condition = (pro.playTimeList.get(i).getBeginDate());
                if(pro.getType().equals(CustomPro)){
                    return  true;
                }
                // An empty begin date counts as every day, and otherwise the date must equal
                // today's formatted date exactly.
                if(TextUtils.isEmpty(condition) || today.equals(condition)) {
                    return true;
                }
            }
        }
        return result ;
    }

    private ArrayList<File> ConstraintOfToday(File[] Flist){
        // Keeps input order. Files that fail to load, or that have no cycle covering today, are
        // dropped.
        ArrayList<File> tempArray = new ArrayList<>();
        for (File f : Flist ) {
            ProgramProperty pro = ExpiredProgramCleaner.loadProgramFile(f);
            if (pro == null){
                continue;
            }
            int cycsindex = getCycIndexOfPro(pro);
            if ( cycsindex != -1 ){// 判断时间段
                // 周条件的结果不参与筛选，在时间段内的节目都加入
                isProMeetTheConditionsOfWeek(cycsindex,pro);
                tempArray.add(f);
            }
        }
        return tempArray;
    }


    private void EO_N_goToProsToday(ArrayList<File> EO,ArrayList<File> N){
        // Does not clear ProsToday, because createProListToday clears it first. EO entries always
        // come before N entries.
        for (File f : EO ) {
            ProsToday.add(f);
        }
        for(File p : N){
            ProsToday.add(p);
        }
    }


    /*下边是对符合当前时间的节目 再次排序工作*/
    private int[] getAllProStartTimes(ArrayList<File> array){
        // One slot per file at the same index. Slots stay 0 when a file fails to load or no
        // play-time entry matches, so those files sort to the front.
        int[] startTimes = new int[array.size()];
        for (int i =0;i<array.size();i++) {

             ProgramProperty pro = ExpiredProgramCleaner.loadProgramFile(array.get(i));
           if(pro != null){
                String beginTime =  null;
                int index = getCycIndexOfPro(pro);

                String today = DateFormatter.formatDate(Calendar.getInstance());

               // Takes the first entry of today's cycle. Type 1 accepts any entry, and other types
               // need an empty begin date or today's date.
               for (int j = 0; j < pro.playTimeList.size(); j++) {
                    if( !((pro.playTimeList.get(j)).getCycleIndex()).equals(String.valueOf(index)))
                        continue;

                    // Integer.valueOf throws on a non-numeric type, and that aborts the whole
                    // calling build.
                    if(Integer.valueOf(pro.getType())==1){
                        beginTime = (pro.playTimeList.get(j)).getBeginTime();
                        break;
                    }else{
                        String date = (pro.playTimeList.get(j)).getBeginDate();
                        String time = (pro.playTimeList.get(j)).getBeginTime();
                        if(TextUtils.isEmpty(date)||today.equals(date)){
                            beginTime = time;
                            break;
                        }
                    }
                }
                if (beginTime!=null){
                    // Colons are stripped before parsing, e.g. "08:30:00" becomes 83000 and
                    // "9:00:00" becomes 90000.
                    startTimes[i] = Integer.valueOf(beginTime.replace(":", ""));
                }
            }else{
                Log.e(TAG, "getAllProStartTimes : analyse　property　err !! ");
            }
        }
        return startTimes;
    }

    @SuppressLint("UseSparseArrays")
    private ArrayList<Integer> getArrayOfRepeatedStartTime(int startTimeArray[]){// 根据每个节目的开始节目　返回重复的开始时间
        // Counts each value in a HashMap and returns every value seen more than once, each listed
        // once. The order follows HashMap iteration, not size. Example: [0, 900, 900, 1200, 0]
        // yields 0 and 900.
        ArrayList<Integer> mRepeatStartTimeArray = new ArrayList<>();
        Map<Integer, Integer> map = new HashMap<>();
        for (int temp : startTimeArray) {
            Log.e(TAG, "startTimeArray = " + temp);
            int count = 1;
            if (map.get(temp) != null) {
                count = map.get(temp);
                count++;
            }
            map.put(temp, count);
        }
        // 输出
        Set<Integer> keys = map.keySet();
        for (int key : keys )
        {
            int value = map.get(key);
            if (value > 1)
                mRepeatStartTimeArray.add(key);
        }
        return  mRepeatStartTimeArray;
    }

    private ArrayList<Integer> getArrayOfOldIndex(int temp,int[] startTimeArray){
        // Returns ascending positions of temp. Callers pass an already sorted array, so these
        // positions are contiguous.
        ArrayList<Integer> oldIndex = new ArrayList<>();
        for (int i = 0; i < startTimeArray.length; i++) {
            if(startTimeArray[i] == temp){
                oldIndex.add(i);
            }
        }
        return oldIndex;
    }

    private ArrayList<File> getArrayOfProAcrroadingToRepeatedStartTime(ArrayList<Integer> oldIndex,ArrayList<File> array){
        // Picks the files at the given positions in the same order, so index j of the result
        // matches oldIndex.get(j).
        ArrayList<File> _array = new ArrayList<>();
        for (int i = 0; i < oldIndex.size(); i++) {
           _array.add(array.get(oldIndex.get(i)));
        }
        return _array;
    }

    private ArrayList<File> sortNProWhichStartTimeIsRepeated(ArrayList<File> prolist) {//  根据时间戳 升序排，开始时间相等的
        // The caller's list is not reordered. Results go into a new list in the order
        // FileUtils2.sortByTimestampAsc gives.
        File[] filesArray = new File[prolist.size()];
        filesArray = prolist.toArray(filesArray);
        filesArray = FileUtils2.sortByTimestampAsc(filesArray); // 升序
        ArrayList<File> sortedList = new ArrayList<>();
        for (File f : filesArray) {
            sortedList.add(f);
        }
        return sortedList;
    }
    private ArrayList<File> sortEOProWhichStartTimeIsRepeated(ArrayList<File> prolist) {//  根据时间戳 降序排，开始时间相等的
        // Same as the ascending version but uses FileUtils2.sortByTimestampDesc.
        File[] filesArray = new File[prolist.size()];
        filesArray = prolist.toArray(filesArray);
        filesArray = FileUtils2.sortByTimestampDesc(filesArray); // 降序
        ArrayList<File> sortedList = new ArrayList<>();
        for (File f : filesArray) {
            sortedList.add(f);
        }
        return sortedList;
    }

    private Boolean isNoRepeatedStartTime(ArrayList<Integer> mArray){
        if(mArray.size() == 0){
            return true;
        }else{
            return false;
        }
    }

    private int[] SortUpStartTimeArrayAndProsCorresponding(int[] AllProStartTimes, ArrayList<File> array){
        int tempNum;
        // Bubble sort that swaps each file together with its start time, so array.get(i) stays the
        // file for AllProStartTimes[i]. Both are sorted in place. The comparison is strict, so
        // equal times keep their input order. Example: [1200, 900, 900] with files [A, B, C]
        // becomes [900, 900, 1200] with [B, C, A].
        for (int i = 0; i < AllProStartTimes.length - 1; i++) {
            for (int j = 0; j < AllProStartTimes.length - 1 - i; j++) {
                if (AllProStartTimes[j] > AllProStartTimes[j + 1]) {
                    tempNum = AllProStartTimes[j];
                    AllProStartTimes[j] = AllProStartTimes[j + 1];
                    AllProStartTimes[j + 1] = tempNum;

                    File tempPro = array .get(j);
                    array.set(j,array.get(j + 1));
                    array.set(j + 1,tempPro);
                }
            }
        }return AllProStartTimes;
    }

    private void goBackSpecificallyPros(ArrayList<File> mArray,ArrayList<Integer> oldIndex ,ArrayList<File> ArrayProAcrroadingToRepeatedStartTime) {
            // oldIndex and mArray must be the same size, which holds because mArray was built from
            // oldIndex. Each tie group is reordered in place without touching other positions.
            for (int j = 0; j < mArray.size(); j++) {
                ArrayProAcrroadingToRepeatedStartTime.set(oldIndex.get(j), mArray.get(j)); // 按原索引写回
            }
    }


    /*上边是对符合当前时间的节目 再次排序工作*/


    /*----------------------获取三类节目----------------------*/

       public File[] getAllEOproFiles(ArrayList<String> all_pros) {
        // A name too short to hold the type character is skipped. File existence is not checked
        // here, and the result is an empty array, never null, when nothing matches.
        ArrayList<File> EOproList = new ArrayList<>();
        for (String s : all_pros) {
           if (s.length() <= ProgramAttribute.IndexOfType){ // 保护作用
               continue;
           }
            // Both the E flag and the O flag land in the same group.
            if (s.charAt(ProgramAttribute.IndexOfType) == ProgramAttribute.FlagOfEPro
                    || s.charAt(ProgramAttribute.IndexOfType) == ProgramAttribute.FlagOfOPro ){
                EOproList.add(new File(PathUtil.getProgramPath(s)));
            }

        }

        File[] All_File_EOPro = new File[EOproList.size()];
        int i = 0;
        for (File file : EOproList) {
            All_File_EOPro[i++] = file;
        }
        return All_File_EOPro;
    }

    public File[] getNproFiles(ArrayList<String> all_pros) {

        ArrayList<File> NproList = new ArrayList<>();
        for (String s : all_pros) {
            // Every name is logged, including those of other types.
            Log.e(TAG, "getNproFiles : pro = " + s);
            if (s.length() <= ProgramAttribute.IndexOfType){  // 保护作用
                continue;
            }
            if(s.charAt(ProgramAttribute.IndexOfType) == ProgramAttribute.FlagOfNPro) {
                NproList.add(new File(PathUtil.getProgramPath(s)));
            }
        }
        // Returns an empty array when no N names are found. Callers test the length, not null.
        File[] All_File_NPro = new File[NproList.size()];
        int j = 0;
        for (File file : NproList) {
            All_File_NPro[j++] = file;
        }

        return All_File_NPro;
    }

    public File[] getPproFiles(ArrayList<String> all_pros) {

        ArrayList<File> PproList = new ArrayList<>();
        for (String s : all_pros) {

            if (s.length() <= ProgramAttribute.IndexOfType){  // 保护作用
                continue;
            }

            if(s.charAt(ProgramAttribute.IndexOfType) == ProgramAttribute.FlagOfPlan ) {// 如果最末尾标志 符合是Pplan
                String proPath = PathUtil.getProgramPath(s);
                File profile = new File(proPath);
                // Unlike the other two groups, plan files must already exist on disk.
                if (profile.exists()){
                    PproList.add(new File(PathUtil.getProgramPath(s)));
                }
            }
        }
        // Returns null rather than an empty array, so the caller must check for null before
        // reading the length.
        if(PproList.size() == 0){
            return null;
        }
        File[] All_File_PPro = new File[PproList.size()];
        int k = 0;
        for (File file : PproList) {
            All_File_PPro[k++] = file;
        }

        return All_File_PPro;
    }
    /*----------------------获取三类节目  end----------------------*/


    public void createProListToday(String programPath,String mac_address,String IP,String localIP,Context mContext)     {
        // Runs before the flag is raised and outside the try block, so a failure here leaves the
        // flag false.
        ExpiredProgramCleaner.cleanExpiredPrograms();
        creatingProListToday = true;
        try {
        // The old Schedule.xml under programPath is removed before anything new is written. This
        // is the only use of programPath.
        deleteIfScheduleExists(programPath);
        // Required because the singleton reuses ProsToday. Without it, entries from the previous
        // build would pile up.
        ProsToday.clear();
        /*----------------------获取三类节目并过滤合格节目 start----------------------*/

        ArrayList<File> All_File_EO_Pro_ToDayCanPlayed = new ArrayList<>();
        ArrayList<File> All_File_N_Pro_ToDayCanPlayed = new ArrayList<>();
        ArrayList<File> All_File_P_Pro_ToDayCanPlayed = new ArrayList<>();

        // One name query feeds all three group selectors.
        ArrayList<String> props = ExpiredProgramCleaner.queryProgramNames();
        File[] All_File_EOPro = getAllEOproFiles(props);
        if (All_File_EOPro.length > 0 ){
            All_File_EO_Pro_ToDayCanPlayed = ConstraintOfToday(All_File_EOPro);
            // The reversal is applied after filtering and affects only the EO group.
            if(isReverse)
                Collections.reverse(All_File_EO_Pro_ToDayCanPlayed);
        }

        File[] All_File_NPro = getNproFiles(props);

        if(All_File_NPro.length > 0){
            All_File_N_Pro_ToDayCanPlayed = ConstraintOfToday(All_File_NPro);
            if(All_File_N_Pro_ToDayCanPlayed.size() > 0){
                int[] AllProStartTimes = getAllProStartTimes(All_File_N_Pro_ToDayCanPlayed);  // 返回的是所有符合条件的节目开始时间
                // Trace: times [900, 800, 900, 1200, 900] sort to [800, 900, 900, 900, 1200]. 900
                // repeats at positions 1 to 3. Those three files are reordered by ascending
                // timestamp and written back to positions 1 to 3.
                AllProStartTimes = SortUpStartTimeArrayAndProsCorresponding(AllProStartTimes,All_File_N_Pro_ToDayCanPlayed);        //  对应着排序 AllProStartTimes 和 All_File_Pro_ToDayCanPlayed
                ArrayList<Integer> mRepeatStartTimeArray = getArrayOfRepeatedStartTime(AllProStartTimes);// 返回每一个重复节目开始时间

                if (!isNoRepeatedStartTime(mRepeatStartTimeArray)) { // 如果有重复节目

                    for (int j = 0; j < mRepeatStartTimeArray.size(); j++) {
                        ArrayList<Integer> oldIndex = getArrayOfOldIndex(mRepeatStartTimeArray.get(j), AllProStartTimes);// 返回每一个重复元素对应的原始的索引 向量。
                        ArrayList<File> mArrayFile = getArrayOfProAcrroadingToRepeatedStartTime(oldIndex, All_File_N_Pro_ToDayCanPlayed); // 通过索引 返回每一个开始时间相等的数组
                        mArrayFile = sortNProWhichStartTimeIsRepeated(mArrayFile);
                        goBackSpecificallyPros(mArrayFile,oldIndex,All_File_N_Pro_ToDayCanPlayed); // 按原索引写回
                    }
                }
            }
        }


        File[] All_File_PPro = getPproFiles(props);
        // getPproFiles may return null, so the null test must come before the length test.
        if(All_File_PPro != null && All_File_PPro.length > 0){   // 首先判断是否有P节目，有P节目的话，判断是否有符合条件的 ，

            All_File_P_Pro_ToDayCanPlayed = getPlanProgramOfToday(All_File_PPro);
            if (All_File_P_Pro_ToDayCanPlayed != null && All_File_P_Pro_ToDayCanPlayed.size() > 0){     // 如果有符合时间段的 Plan_Program
                // Not null here, because the list was just checked to be non-empty.
                int[] allProPlayPlanStartTime = getPlayPlanStartTime(All_File_P_Pro_ToDayCanPlayed);// 返回的是所有符合条件的节目开始时间

                allProPlayPlanStartTime = SortUpStartTimeArrayAndProsCorresponding(allProPlayPlanStartTime,All_File_P_Pro_ToDayCanPlayed);
                ArrayList<Integer> RepeatStartTimeArray = getArrayOfRepeatedStartTime(allProPlayPlanStartTime);// 返回每一个重复节目开始时间
                if (!isNoRepeatedStartTime(RepeatStartTimeArray)) { // 如果有重复节目
                    for (int j = 0; j < RepeatStartTimeArray.size(); j++) {
                        ArrayList<Integer> oldIndex = getArrayOfOldIndex(RepeatStartTimeArray.get(j), allProPlayPlanStartTime);// 返回每一个重复元素对应的原始的索引 向量。
                        ArrayList<File> mArrayFile = getArrayOfProAcrroadingToRepeatedStartTime(oldIndex, All_File_P_Pro_ToDayCanPlayed); // 通过索引 返回每一个开始时间相等的数组
                        // Plan ties use the same ascending timestamp sort as the N group.
                        mArrayFile = sortNProWhichStartTimeIsRepeated(mArrayFile);
                        goBackSpecificallyPros(mArrayFile,oldIndex,All_File_P_Pro_ToDayCanPlayed); // 按原索引写回
                    }
                }
            }
        }


        // Plan files are not merged here. The serializer gets them as a separate list.
        EO_N_goToProsToday(All_File_EO_Pro_ToDayCanPlayed,All_File_N_Pro_ToDayCanPlayed);

        /*----------------------获取三类节目并过滤合格节目 end----------------------*/
        ScheduleSerializer scheduleSerializer = new ScheduleSerializer(ProsToday,All_File_P_Pro_ToDayCanPlayed);
        String todayPlayTimePath = DataCenterManager.getInstance().getDirPath() ;
        // writeTodaySchedule, loadScheduleProjects and writeSchedule all use the DataCenterManager
        // directory.
        scheduleSerializer.writeTodaySchedule(todayPlayTimePath);

        scheduleSerializer.loadScheduleProjects();
        scheduleSerializer.writeSchedule(DataCenterManager.getInstance().getDirPath());
        // The logged count covers only EO and N files, not plan files.
        LogUtil.writeLog("" + ProsToday.size() + "--" + "dir:" + DataCenterManager.getInstance().getDirPath());
        } finally {
            // Runs even when a parse error or serializer failure throws, so the flag cannot stay
            // stuck at true.
            creatingProListToday = false;
        }
    }

    // 第二个区域的节目文件
    public File[] getDprolist() {
        // File.listFiles returns null when the directory is missing or cannot be listed.
        // getDualProList checks for that.
        File[] Dplist = new File(DataCenterManager.getInstance().getDualPath()).listFiles(); // 读第二区域
        return Dplist;
    }

    public ArrayList<File> getDualProList(){ // 根据DualPath 得到里边的节目

        // Every file in the second area is used without any date filter. It is then ordered the
        // same way as the N group: by start time, with ties settled by ascending timestamp.
        ArrayList<File> prolist = new ArrayList<File>();
        File[] Dplist = getDprolist();

        if (Dplist != null && Dplist.length > 0){
            for (int i = 0; i < Dplist.length; i++) {
                prolist.add(Dplist[i]);
            }

            if(prolist.size() > 0){

                // Each file is loaded as a program. Files that fail to load keep start time 0 and
                // end up first.
                int[] startTimeArray = getAllProStartTimes(prolist);
                startTimeArray = SortUpStartTimeArrayAndProsCorresponding(startTimeArray,prolist);
                ArrayList<Integer> mRepeatStartTimeArray = getArrayOfRepeatedStartTime(startTimeArray);// 返回每一个重复节目开始时间

                if(!isNoRepeatedStartTime(mRepeatStartTimeArray)) { // 如果有重复节目
                    for (int j = 0; j < mRepeatStartTimeArray.size(); j++) {
                        ArrayList<Integer> oldIndex = getArrayOfOldIndex(mRepeatStartTimeArray.get(j), startTimeArray);// 返回每一个重复元素对应的原始的索引 向量。
                        ArrayList<File> mArrayFile = getArrayOfProAcrroadingToRepeatedStartTime(oldIndex, prolist); // 通过索引 返回每一个开始时间相等的数组
                        mArrayFile = sortNProWhichStartTimeIsRepeated(mArrayFile);
                        goBackSpecificallyPros(mArrayFile,oldIndex,prolist); // 按原索引写回
                    }
                }
            }
        }
        return prolist;
    }


    /*------------------P类型节目需要的方法 start--------------*/
    private ArrayList<File> getPlanProgramOfToday(File[] plan_programList){
        // Keeps input order and never returns null. Plans that fail to load or cannot play today
        // are dropped.
        ArrayList<File> planProgramlist = new ArrayList<>();
        for (File f :plan_programList) {
            ProgramPlan planPro = ExpiredProgramCleaner.loadPlanFile(f);
            if(planPro != null && judgePlayPlanIsCanPlay(planPro)){
                planProgramlist.add(f);
            }
        }
        return planProgramlist;
    }

    private boolean judgePlayPlanIsCanPlay(ProgramPlan pro){
        if(pro != null) {
            // Unlike getCycIndexOfPro, date parsing here is not caught, so a malformed cycle date
            // throws out of the whole build.
            int today = DateFormatter.getCurrentDate();// 获取当前日期 的10进制 ，用作比较日期区间
            int currentWeek = DateFormatter.getDayOfWeek();
            int beg, end;
            for (int i = 0; i < pro.getCycleList().size(); i++) {
                String baggin = (pro.getCycleList().get(i)).getStartDate();
                String ending = (pro.getCycleList().get(i)).getEndDate();
                // A cycle missing either date is logged and skipped. Later cycles are still
                // checked.
                if(baggin!=null && ending != null ){
                    beg = Integer.parseInt((baggin).replace("-", ""));
                    end = Integer.parseInt((ending).replace("-", ""));
                    // The range is inclusive on both ends, and the week list is checked only
                    // inside a matching range.
                    if (today >= beg && today <= end) {
                        for (int j = 0; j < (pro.getCycleList().get(i)).getWeeks().size(); j++) {
                            // Each stored week value is mapped through NextValueMap.next before it
                            // is compared with DateFormatter.getDayOfWeek.
                            if (currentWeek == NextValueMap.next(pro.getCycleList().get(i).getWeeks().get(j))) {// 转换周的定义后比较
                                return true;
                            }
                        }
                    }
                }else{
                    Log.d(TAG, "judgePlayPlanIsCanPlay  is beginDate is null or endDate is null");
                }

            }
        }
        return false;
    }
    /**
     * Uses the first project's start time with colons stripped. Returns null for a null or empty
     * list. A plan that fails to load or has no projects keeps its slot at 0.
     */
    private int[] getPlayPlanStartTime(ArrayList<File> planPros){
        if(planPros != null && planPros.size()>0){

            int[] startTimeArray = new int[planPros.size()];
            int temp = 0;

            for (File f :planPros){
                ProgramPlan pro = ExpiredProgramCleaner.loadPlanFile(f);
                if(pro != null && pro.getTimeList().size()>0){
                    // Only the first time entry counts. For example, "07:15:00" gives 71500, and a
                    // begin time with other non-digits throws.
                    int startTime = Integer.parseInt((pro.getTimeList().get(0)).getBeginTime().replace(":", ""));
                    startTimeArray[temp] = startTime;
                }
                // The index advances even when a plan is skipped, so slots stay aligned with
                // planPros for the sort that follows.
                temp++;
            }
            return startTimeArray;
        }else{
            return null;
        }
    }
    /*------------------P类型节目需要的方法 end--------------*/


    private void deleteIfScheduleExists(String programFolderPath) {
        // Always targets the fixed name Schedule.xml inside the given folder.
        File ScheduleFile = new File(programFolderPath, "Schedule.xml");
        FileUtils2.deleteExistingFile(ScheduleFile);
    }
}
