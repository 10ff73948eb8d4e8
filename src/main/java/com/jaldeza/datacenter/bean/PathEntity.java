/*
 * Serializable set of nine path strings: a base directory plus normal, emergent, message,
 * only-own, shim, plan, play-log and dual paths. Values come in through setters or copy, are read
 * back through getters, and toString lists all of them for logging.
 */
package com.jaldeza.datacenter.bean;

import java.io.Serializable;

/**
 * Because it is Serializable and every field is a String, an instance can be placed in an Intent
 * extra or written to a stream with all nine paths included.
 */
public class PathEntity implements Serializable {
    /**
     * Each path starts as an empty string. Setters accept null, so a getter may return null after
     * a null was set.
     */
    private String mDirPath = "";
    private String mNormalPath = "";
    private String mEmergentPath = "";
    private String mMessagePath = "";
    private String mOnlyOwnPath = "";
    private String mShimPath = "";
    private String mPlanPath = "";
    private String mPlayLogPath = "";
    private String mDualPath = "";

    public void setShimPath(String mShimPath) {
        this.mShimPath = mShimPath;
    }

    /**
     * Copies all nine paths from the source through its getters, and a null source is ignored so
     * the current values stay. Copying by reference is enough because the values are immutable
     * Strings.
     */
    public void copy(PathEntity pathEntity) {
        if (pathEntity == null) {
            return;
        }
        this.mDirPath = pathEntity.getDirPath();
        this.mNormalPath = pathEntity.getNormalPath();
        this.mEmergentPath = pathEntity.getEmergentPath();
        this.mMessagePath = pathEntity.getMessagePath();
        this.mShimPath = pathEntity.getShimPath();
        this.mOnlyOwnPath = pathEntity.getOnlyOwnPath();
        this.mPlanPath = pathEntity.getPlanPath();
        this.mPlayLogPath = pathEntity.getPlayLogPath();
        this.mDualPath = pathEntity.getDualPath();
    }

    public String getDirPath() {
        return this.mDirPath;
    }

    public String getDualPath() {
        return this.mDualPath;
    }

    public String getEmergentPath() {
        return this.mEmergentPath;
    }

    public String getMessagePath() {
        return this.mMessagePath;
    }

    public String getNormalPath() {
        return this.mNormalPath;
    }

    public String getOnlyOwnPath() {
        return this.mOnlyOwnPath;
    }

    public String getPlanPath() {
        return this.mPlanPath;
    }

    public String getPlayLogPath() {
        return this.mPlayLogPath;
    }

    public String getShimPath() {
        return this.mShimPath;
    }

    public void setDirPath(String dirPath) {
        this.mDirPath = dirPath;
    }

    public void setDualPath(String dualPath) {
        this.mDualPath = dualPath;
    }

    public void setEmergentPath(String emergentPath) {
        this.mEmergentPath = emergentPath;
    }

    public void setMessagePath(String messagePath) {
        this.mMessagePath = messagePath;
    }

    public void setNormalPath(String normalPath) {
        this.mNormalPath = normalPath;
    }

    public void setOnlyOwnPath(String onlyOwnPath) {
        this.mOnlyOwnPath = onlyOwnPath;
    }

    public void setPlanPath(String planPath) {
        this.mPlanPath = planPath;
    }

    public void setPlayLogPath(String playLogPath) {
        this.mPlayLogPath = playLogPath;
    }

    /**
     * Starts with Object's class-and-hash text, then appends each path as "label = value";
     * mOnlyOwnPath is labelled onlyOwn.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(super.toString());
        stringBuilder.append(" dirPath = ");
        stringBuilder.append(this.mDirPath);
        stringBuilder.append(" normalPath = ");
        stringBuilder.append(this.mNormalPath);
        stringBuilder.append(" emergentPath = ");
        stringBuilder.append(this.mEmergentPath);
        stringBuilder.append(" messagePath = ");
        stringBuilder.append(this.mMessagePath);
        stringBuilder.append(" shimPath = ");
        stringBuilder.append(this.mShimPath);
        stringBuilder.append(" onlyOwn = ");
        stringBuilder.append(this.mOnlyOwnPath);
        stringBuilder.append(" planPath = ");
        stringBuilder.append(this.mPlanPath);
        stringBuilder.append(" playLogPath = ");
        stringBuilder.append(this.mPlayLogPath);
        stringBuilder.append(" dualPath = ");
        stringBuilder.append(this.mDualPath);
        return stringBuilder.toString();
    }

    public PathEntity() {
    }
}
