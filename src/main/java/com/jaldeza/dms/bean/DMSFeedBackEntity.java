/*
 * Maps a feedback JSON object through Gson's SerializedName keys (command, exception, file, pro,
 * speed) onto prefixed private fields with plain accessors.
 */
package com.jaldeza.dms.bean;

import com.google.gson.annotations.SerializedName;

public class DMSFeedBackEntity {

    @SerializedName("command")
    private String mCommand;
    @SerializedName("exception")
    private String mException;
    @SerializedName("file")
    private String mFile;
    /**
     * Boxed Double, so a missing "pro" key leaves it null instead of 0.0; unboxing it without a
     * check would throw NullPointerException.
     */
    @SerializedName("pro")
    private Double mPro;
    /**
     * Speed is kept as text, so any units or formatting stay as received.
     */
    @SerializedName("speed")
    private String mSpeed;

    public String getCommand() {
        return mCommand;
    }

    public String getException() {
        return mException;
    }

    public String getFile() {
        return mFile;
    }

    public Double getPro() {
        return mPro;
    }

    public String getSpeed() {
        return mSpeed;
    }

    public void setCommand(String command) {
        mCommand = command;
    }

    public void setException(String exception) {
        mException = exception;
    }

    public void setFile(String file) {
        mFile = file;
    }

    public void setPro(Double pro) {
        mPro = pro;
    }

    public void setSpeed(String speed) {
        mSpeed = speed;
    }

}
