package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's schedule as ScheduleSerializer writes it to Schedule.xml.
 */
public class ScheduleData {

    public String date;
    public ArrayList<ScheduleItem> items = new ArrayList<>();

    public void setDate(String date) {
        this.date = date;
    }

    public class ScheduleItem {
        public String startTime;
        public String endTime;
        public List<String> projectNames = new ArrayList<>();

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
