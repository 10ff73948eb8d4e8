/*
 * A mutable record for a synchronized playback item: program name and switch, scene, video path
 * and progress, and an image index, URL, state string and widget key. It also carries a flag for
 * synchronized video and a numeric id.
 */
package com.welrolia.adver.version2.entity;

public class SyncPlayInfoEntity {
    /**
     * Starts at 0, while the other fields keep Java defaults: null strings, false flags and zero
     * ints.
     */
    private long id = 0;

    /**
     * 节目名称
     */
    private String programName;

    /**
     * 节目开关
     */
    private boolean programSwitch;

    /**
     * 场景
     */
    private String sceneName;

    /**
     * 视频路径
     */
    private String videoPath;

    /**
     * 视频进度
     */
    private int progress;

    /**
     * The image index and widgetKey are stored as given; no range or format is checked.
     */
    private int imgIndex;

    /**
     * 图片路径
     */
    private String imgUrl;

    private String widgetKey;

    /**
     * 图片状态
     */
    private String imgStateStr;

    /**
     * A flag that is only stored here; nothing in this class reads it.
     */
    private boolean syncVideo;


    public long getId() {
        return id;
    }

    public int getImgIndex() {
        return imgIndex;
    }

    public String getImgStateStr() {
        return imgStateStr;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getProgramName() {
        return programName;
    }

    public int getProgress() {
        return progress;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getWidgetKey() {
        return widgetKey;
    }

    public boolean isProgramSwitch() {
        return programSwitch;
    }

    public boolean isSyncVideo() {
        return syncVideo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgIndex(int imgIndex) {
        this.imgIndex = imgIndex;
    }

    public void setImgStateStr(String imgStateStr) {
        this.imgStateStr = imgStateStr;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgramSwitch(boolean programSwitch) {
        this.programSwitch = programSwitch;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSyncVideo(boolean syncVideo) {
        this.syncVideo = syncVideo;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setWidgetKey(String widgetKey) {
        this.widgetKey = widgetKey;
    }

    /**
     * id and both booleans are wrapped in quotes even though they are not strings, and a null
     * field prints as the text null, so a missing name shows as programName='null'.
     */
    @Override
    public String toString() {
        return "SyncPlayInfo{" +
                "id='" + id + '\'' +
                ", programName='" + programName + '\'' +
                ", programSwitch='" + programSwitch + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", progress=" + progress +
                ", imgIndex=" + imgIndex +
                ", imgUrl='" + imgUrl + '\'' +
                ", widgetKey='" + widgetKey + '\'' +
                ", imgStateStr='" + imgStateStr + '\'' +
                ", syncVideo='" + syncVideo + '\'' +
                '}';
    }
}
