/*
 * Serializable snapshot of one device's settings and status readings: touch, brightness, volume,
 * rotation and boot settings as strings, hardware and storage figures, nested picture, sound and
 * time modes, and schedule and user lists. It only holds values; every accessor reads or writes
 * one field with no checks or conversion. Several fields, including the CPU, memory, Wi-Fi,
 * language and system-version ones, have setters but no getters here. The volume and on-off
 * schedules share the ApmTimeSettingEntity type, each entry holding a weekday, a model and a list
 * of APMTimeEntity time and volume pairs.
 */
package com.jaldeza.cms.server.entity;

import com.welrolia.bean.DebugSetEntity;
import com.welrolia.bean.KeyGuardEntity;
import com.welrolia.bean.PictureModeEntity;
import com.welrolia.bean.SignalChannelBean;
import com.welrolia.bean.SoundModeEntity;
import com.welrolia.bean.TimeEntity;
import com.jaldeza.platform.bean.MultipleUserSetEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape; adding, removing or
 * retyping a field changes it, and Java-deserializing bytes written with the old shape then fails
 * with InvalidClassException.
 */
public class ApmSettingEntity implements Serializable {

    /**
     * Settings kept as strings carry no range or format check; callers parse them, and each stays
     * null until a setter or deserializer fills it.
     */
    private String touch;
    private String brightness;
    private String volume;
    private String connectedType;
    private String rotate;
    private String appGuardian;
    private String position;
    private String bootUp;
    private String state;
    private String timeZone;
    private String language;
    private String wallpaper;
    private String password;
    /**
     * Java serialization of this object also writes these nested objects and every list element,
     * so each of their types must be Serializable or writeObject throws NotSerializableException.
     */
    private DebugSetEntity debug;
    private KeyGuardEntity lockScreen;
    /**
     * Primitive, so an unset value reads false rather than null.
     */
    private boolean disableApkInstall;
    private String wifiSSID;
    private String sn;
    /**
     * Primitive long, so an unset value reads 0 and can't be told apart from a real reading of 0;
     * the same holds for the int cpuTemperature.
     */
    private long bootTime;
    private long cumulativeRunningTime;

    private String timedPower;
    private int cpuTemperature;
    private String cpuNum;
    private String usedMemorySize;
    private String ramSize;
    private String storageUsedPercent;
    private String usedStorageSize;
    private String storageSize;
    private String opSystem;
    private String opSystemVersion;

    /**
     * Accessors are named PictureModeEntity, not imageModel, as audioModel's are SoundModeEntity;
     * a field-based mapper sees the field names while a bean-property mapper sees the accessor
     * names, so a rename changes different keys for each.
     */
    private PictureModeEntity imageModel; //图像
    private SoundModeEntity audioModel; //声音
    private TimeEntity timeModel;  //时间
    /**
     * Each entry is one weekday and model with its own list of time and volume pairs; onOffSet
     * uses the same structure.
     */
    private List<ApmTimeSettingEntity> volumeSet;  //音量
    private List<ApmTimeSettingEntity> onOffSet;  //开关
    private List<SignalChannelBean> signalChannelList; //信源列表
    /**
     * Elements are the nested User type of MultipleUserSetEntity; null until set.
     */
    private List<MultipleUserSetEntity.User> users; //多用户设置

    public String getAppGuardian() {
        return appGuardian;
    }

    public long getBootTime() {
        return bootTime;
    }

    public String getBootUp() {
        return bootUp;
    }

    public String getBrightness() {
        return brightness;
    }

    public long getCumulativeRunningTime() {
        return cumulativeRunningTime;
    }

    public DebugSetEntity getDebug() {
        return debug;
    }

    public KeyGuardEntity getLockScreen() {
        return lockScreen;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this object.
     */
    public List<ApmTimeSettingEntity> getOnOffSet() {
        return onOffSet;
    }

    public String getPassword() {
        return password;
    }

    public PictureModeEntity getPictureModeEntity() {
        return imageModel;
    }

    public String getPosition() {
        return position;
    }

    public String getRotate() {
        return rotate;
    }

    public List<SignalChannelBean> getSignalChannelList() {
        return signalChannelList;
    }

    public String getSn() {
        return sn;
    }

    public SoundModeEntity getSoundModeEntity() {
        return audioModel;
    }

    public String getState() {
        return state;
    }

    public String getStorageUsedPercent() {
        return storageUsedPercent;
    }

    public TimeEntity getTimeModel() {
        return timeModel;
    }

    public String getTouch() {
        return touch;
    }

    public String getUsedStorageSize() {
        return usedStorageSize;
    }

    public List<MultipleUserSetEntity.User> getUsers() {
        return users;
    }

    public String getVolume() {
        return volume;
    }

    public List<ApmTimeSettingEntity> getVolumeSet() {
        return volumeSet;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setAppGuardian(String appGuardian) {
        this.appGuardian = appGuardian;
    }

    public void setBootTime(long bootTime) {
        this.bootTime = bootTime;
    }

    public void setBootUp(String bootUp) {
        this.bootUp = bootUp;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public void setConnectedType(String connectedType) {
        this.connectedType = connectedType;
    }

    public void setCpuNum(String cpuNum) {
        this.cpuNum = cpuNum;
    }

    public void setCpuTemperature(int cpuTemperature) {
        this.cpuTemperature = cpuTemperature;
    }

    public void setCumulativeRunningTime(long cumulativeRunningTime) {
        this.cumulativeRunningTime = cumulativeRunningTime;
    }

    public void setDebug(DebugSetEntity debug) {
        this.debug = debug;
    }

    public void setDisableApkInstall(boolean disableApkInstall) {
        this.disableApkInstall = disableApkInstall;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLockScreen(KeyGuardEntity lockScreen) {
        this.lockScreen = lockScreen;
    }

    public void setOnOffSet(List<ApmTimeSettingEntity> onOffSet) {
        this.onOffSet = onOffSet;
    }

    public void setOpSystem(String opSystem) {
        this.opSystem = opSystem;
    }

    public void setOpSystemVersion(String opSystemVersion) {
        this.opSystemVersion = opSystemVersion;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPictureModeEntity(PictureModeEntity imageModel) {
        this.imageModel = imageModel;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRamSize(String ramSize) {
        this.ramSize = ramSize;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }

    public void setSignalChannelList(List<SignalChannelBean> signalChannelList) {
        this.signalChannelList = signalChannelList;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoundModeEntity(SoundModeEntity audioModel) {
        this.audioModel = audioModel;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStorageSize(String storageSize) {
        this.storageSize = storageSize;
    }

    public void setStorageUsedPercent(String storageUsedPercent) {
        this.storageUsedPercent = storageUsedPercent;
    }

    public void setTimeModel(TimeEntity timeModel) {
        this.timeModel = timeModel;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimedPower(String timedPower) {
        this.timedPower = timedPower;
    }

    public void setTouch(String touch) {
        this.touch = touch;
    }

    public void setUsedMemorySize(String usedMemorySize) {
        this.usedMemorySize = usedMemorySize;
    }

    public void setUsedStorageSize(String usedStorageSize) {
        this.usedStorageSize = usedStorageSize;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to it show here.
     */
    public void setUsers(List<MultipleUserSetEntity.User> users) {
        this.users = users;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setVolumeSet(List<ApmTimeSettingEntity> volumeSet) {
        this.volumeSet = volumeSet;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

}
