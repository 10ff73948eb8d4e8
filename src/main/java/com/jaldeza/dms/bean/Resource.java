/*
 * Maps one downloadable file entry from JSON via Gson SerializedName keys: its id, name, MD5,
 * position, size and URL. Each value is stored and returned as received with plain getters and
 * setters. Nothing here verifies the MD5 or the size against any downloaded data.
 */
package com.jaldeza.dms.bean;

import com.google.gson.annotations.SerializedName;

public class Resource {

    @SerializedName("fileId")
    private String mFileId;
    @SerializedName("fileName")
    private String mFileName;
    @SerializedName("md5")
    private String mMd5;
    /**
     * Position is kept as a string, so any numeric meaning must be parsed by the caller.
     */
    @SerializedName("position")
    private String mPosition;
    /**
     * Boxed Long; it is null when the "size" key is absent, so unboxing it unchecked throws
     * NullPointerException.
     */
    @SerializedName("size")
    private Long mSize;
    @SerializedName("url")
    private String mUrl;

    public String getFileId() {
        return mFileId;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getMd5() {
        return mMd5;
    }

    public String getPosition() {
        return mPosition;
    }

    public Long getSize() {
        return mSize;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    public void setSize(Long size) {
        mSize = size;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

}
