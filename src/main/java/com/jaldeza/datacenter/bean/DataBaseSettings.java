/*
 * Mutable holder for one device's stored settings: IP address and IP setting mode, name, device
 * and organisation identifiers, a path with its index, reboot and first-boot flags, an FTP account
 * and a binding state. An instance starts from fixed defaults and is then filled through setters
 * or by copy from another instance. toString renders every field on one line for logging.
 */
package com.jaldeza.datacenter.bean;

public class DataBaseSettings {
    private String mFtpPasswd;
    private String mFtpUser;
    private String mIp = "";
    private String mIsbind;
    private int mIsFirstBoot;
    private int mIsReboot;
    private String mName = "";
    private String mDevMac = "";
    private String mDevOrgaid = "";
    private int mPathIndex = 0;
    private String mPath = "";
    private String mipSettingMode = "";

    /**
     * A new instance counts as first boot (1) and not rebooted (0), holds the default FTP account
     * and isbind "0". The other strings start empty and the path index starts at 0.
     */
    public DataBaseSettings() {
        this.mIsReboot = 0;
        this.mIsFirstBoot = 1;
        this.mFtpUser = "user";
        this.mFtpPasswd = "pass";
        this.mIsbind = "0";
    }

    /**
     * Overwrites all twelve fields with the source's values, and a null source leaves this
     * instance untouched. Strings are shared by reference, and String is immutable, so a later
     * setter call on either object does not change the other.
     */
    public void copy(DataBaseSettings dataBaseSettings) {
        if (dataBaseSettings == null) {
            return;
        }
        this.mIp = dataBaseSettings.mIp;
        this.mName = dataBaseSettings.mName;
        this.mDevMac = dataBaseSettings.mDevMac;
        this.mDevOrgaid = dataBaseSettings.mDevOrgaid;
        this.mPathIndex = dataBaseSettings.mPathIndex;
        this.mPath = dataBaseSettings.mPath;
        this.mipSettingMode = dataBaseSettings.mipSettingMode;
        this.mIsReboot = dataBaseSettings.mIsReboot;
        this.mIsFirstBoot = dataBaseSettings.mIsFirstBoot;
        this.mFtpUser = dataBaseSettings.mFtpUser;
        this.mFtpPasswd = dataBaseSettings.mFtpPasswd;
        this.mIsbind = dataBaseSettings.mIsbind;
    }

    /**
     * The device id is held in mDevMac. getDevId and setDevId read and write that same field, and
     * toString prints it under the label devId.
     */
    public String getDevId() {
        return this.mDevMac;
    }

    public String getDevOrgaid() {
        return this.mDevOrgaid;
    }

    public String getFtpPasswd() {
        return this.mFtpPasswd;
    }

    public String getFtpUser() {
        return this.mFtpUser;
    }

    public String getIp() {
        return this.mIp;
    }

    public int getIsFirstBoot() {
        return this.mIsFirstBoot;
    }

    public int getIsReboot() {
        return this.mIsReboot;
    }

    public String getIsbind() {
        return this.mIsbind;
    }

    public String getName() {
        return this.mName;
    }

    public String getPath() {
        return this.mPath;
    }

    public int getPathIndex() {
        return this.mPathIndex;
    }

    public String getipSettingMode() {
        return this.mipSettingMode;
    }

    public void setDevId(String devId) {
        this.mDevMac = devId;
    }

    public void setDevOrgaid(String devOrgaid) {
        this.mDevOrgaid = devOrgaid;
    }

    public void setFtpPasswd(String ftpPasswd) {
        this.mFtpPasswd = ftpPasswd;
    }

    public void setFtpUser(String ftpUser) {
        this.mFtpUser = ftpUser;
    }

    /**
     * Setters accept null. After one is called, the matching getter can return null even though
     * the field started as an empty string.
     */
    public void setIp(String ip) {
        this.mIp = ip;
    }

    public void setIsFirstBoot(int isFirstBoot) {
        this.mIsFirstBoot = isFirstBoot;
    }

    public void setIsReboot(int isReboot) {
        this.mIsReboot = isReboot;
    }

    public void setIsbind(String isbind) {
        this.mIsbind = isbind;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setPathIndex(int pathIndex) {
        this.mPathIndex = pathIndex;
    }

    public void setipSettingMode(String ipSettingMode) {
        this.mipSettingMode = ipSettingMode;
    }

    /**
     * Starts with Object's default class-and-hash text, then appends each field as "label =
     * value". The organisation id is labelled oId and mDevMac is labelled devId.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(super.toString());
        stringBuilder.append(" ip = ");
        stringBuilder.append(this.mIp);
        stringBuilder.append(" name = ");
        stringBuilder.append(this.mName);
        stringBuilder.append(" oId = ");
        stringBuilder.append(this.mDevOrgaid);
        stringBuilder.append(" devId = ");
        stringBuilder.append(this.mDevMac);
        stringBuilder.append(" path = ");
        stringBuilder.append(this.mPath);
        stringBuilder.append(" pathIndex = ");
        stringBuilder.append(this.mPathIndex);
        stringBuilder.append(" ipSettingMode = ");
        stringBuilder.append(this.mipSettingMode);
        stringBuilder.append(" isReboot = ");
        stringBuilder.append(this.mIsReboot);
        stringBuilder.append(" isFirstBoot = ");
        stringBuilder.append(this.mIsFirstBoot);
        stringBuilder.append(" ftpUser = ");
        stringBuilder.append(this.mFtpUser);
        stringBuilder.append(" ftpPassword = ");
        stringBuilder.append(this.mFtpPasswd);
        stringBuilder.append(" isBind = ");
        stringBuilder.append(this.mIsbind);
        return stringBuilder.toString();
    }
}
