package unnamed;

import java.util.ArrayList;

/**
 * The contents of a program's projectproperty.xml, as XmlParseUtil.parseProjectProperty fills it.
 * Dates read yyyy-MM-dd and times HH:mm.
 */
public class ProgramProperty {

    public static final String PROPERTY_FILE_NAME = "projectproperty.xml";

    public String type;
    public String stayTime;
    public String projectName;
    public int projectWidth;
    public int projectHeight;
    public int allSceneOneImgOrVideo;
    public int syncPlay;
    public ArrayList<Mp3Item> mp3Items = new ArrayList<>();
    public ArrayList<ImageItem> imageItems = new ArrayList<>();
    public ArrayList<VideoItem> videoItems = new ArrayList<>();
    /** the date ranges the program plays in */
    public ArrayList<CycleItem> cycleList = new ArrayList<>();
    /** the play times; each names its cycle by index */
    public ArrayList<CycleItem.EntryTime> playTimeList = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStayTime() {
        return stayTime;
    }

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectWidth(int projectWidth) {
        this.projectWidth = projectWidth;
    }

    public void setProjectHeight(int projectHeight) {
        this.projectHeight = projectHeight;
    }

    public void setAllSceneOneImgOrVideo(int allSceneOneImgOrVideo) {
        this.allSceneOneImgOrVideo = allSceneOneImgOrVideo;
    }

    public void setSyncPlay(int syncPlay) {
        this.syncPlay = syncPlay;
    }

    public void addMp3Item(Mp3Item item) {
        mp3Items.add(item);
    }

    public void addImageItem(ImageItem item) {
        imageItems.add(item);
    }

    public void addVideoItem(VideoItem item) {
        videoItems.add(item);
    }

    public class MediaItem {
        public String name;
        public String time;

        public void setName(String name) {
            this.name = name;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public class Mp3Item extends MediaItem {
    }

    public class ImageItem extends MediaItem {
    }

    public class VideoItem extends MediaItem {
    }

    public class CycleItem {
        public String startTime;
        public String dueTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getDueTime() {
            return dueTime;
        }

        public void setDueTime(String dueTime) {
            this.dueTime = dueTime;
        }

        public class EntryTime {
            public String beginDate;
            public String cycleIndex;
            public String beginTime;
            public String endTime;

            public String getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(String beginDate) {
                this.beginDate = beginDate;
            }

            public String getCycleIndex() {
                return cycleIndex;
            }

            public void setCycleIndex(String cycleIndex) {
                this.cycleIndex = cycleIndex;
            }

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
        }
    }
}
