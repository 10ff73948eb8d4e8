/*
 * Groups a URL, an MD5 value and a position, all held as strings. The constructor sets them
 * together, and each can later be replaced on its own through its setter.
 */
package com.welrolia.bean;

public class Md5AndUrlBean {

    private String urlValue;
    private String md5Value;
    /**
     * Kept as a string, not a number, and no field here is checked for format or null.
     */
    private String positionValue;
    public Md5AndUrlBean(String urlValue, String md5Value, String positionValue) {
        this.urlValue = urlValue;
        this.md5Value = md5Value;
        this.positionValue = positionValue;
    }

    public String getMd5Value() {
        return md5Value;
    }

    public String getPositionValue() {
        return positionValue;
    }

    public String getUrlValue() {
        return urlValue;
    }

    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    public void setPositionValue(String positionValue) {
        this.positionValue = positionValue;
    }

    public void setUrlValue(String urlValue) {
        this.urlValue = urlValue;
    }
}
