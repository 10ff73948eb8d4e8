package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A plan program's projectproperty.xml, as XmlParseUtil.parseRollingProjectProperty fills it: the
 * date ranges with their weekdays (Cycle) and the time slots with the programs they play (Time).
 */
public class ProgramPlan {

    public String type;
    public List<PlanDate> cycleList = new ArrayList<>();
    public List<PlanProject> timeList = new ArrayList<>();

    public void setType(String type) {
        this.type = type;
    }

    public List<PlanDate> getCycleList() {
        return cycleList;
    }

    public List<PlanProject> getTimeList() {
        return timeList;
    }

    public class PlanDate {
        public String startDate;
        public String endDate;
        public String cycleIndex;
        /** 1 = Monday ... 7 = Sunday */
        public List<Integer> weeks = new ArrayList<>();

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setCycleIndex(String cycleIndex) {
            this.cycleIndex = cycleIndex;
        }

        public List<Integer> getWeeks() {
            return weeks;
        }
    }

    public class PlanProject {
        public String beginTime;
        public String endTime;
        public List<String> projectNames = new ArrayList<>();

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<String> getProjectNames() {
            return projectNames;
        }
    }
}
