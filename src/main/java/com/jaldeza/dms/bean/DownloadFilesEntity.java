/*
 * Maps a download command JSON object onto private fields via Gson SerializedName keys. It holds
 * the action, command, type and value strings, the list of Resource entries to fetch, and their
 * combined total size. The accessors store and return values as given, and nothing checks the
 * total size against the sizes of the individual resources.
 */
package com.jaldeza.dms.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadFilesEntity {

    @SerializedName("action")
    private String mAction;
    @SerializedName("command")
    private String mCommand;
    /**
     * Null when the "resource" key is absent, not an empty list.
     */
    @SerializedName("resource")
    private List<Resource> mResource;
    /**
     * Boxed Long, so a missing "totalSize" key stays null; unboxing it unchecked throws
     * NullPointerException.
     */
    @SerializedName("totalSize")
    private Long mTotalSize;
    @SerializedName("type")
    private String mType;
    @SerializedName("value")
    private String mValue;

    public String getAction() {
        return mAction;
    }

    public String getCommand() {
        return mCommand;
    }

    public List<Resource> getResource() {
        return mResource;
    }

    public Long getTotalSize() {
        return mTotalSize;
    }

    public String getType() {
        return mType;
    }

    /**
     * Reads and writes the "value" key; the accessor names carry the field's m prefix, unlike the
     * others.
     */
    public String getmValue() {
        return mValue;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setCommand(String command) {
        mCommand = command;
    }

    public void setResource(List<Resource> resource) {
        mResource = resource;
    }

    public void setTotalSize(Long totalSize) {
        mTotalSize = totalSize;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setmValue(String value) {
        mValue = value;
    }

}
