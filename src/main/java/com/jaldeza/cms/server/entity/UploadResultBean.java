/*
 * Data holder for one upload record: content, log file URL, terminal id, title, numeric type,
 * upload id and work order id. Fields are private and have unchecked getters and setters. String
 * fields stay null until set. type is a primitive int that defaults to 0, so an unset type cannot
 * be told apart from 0.
 */
package com.jaldeza.cms.server.entity;

public class UploadResultBean {

    private String content;
    private String logFileUrl;
    private String terminalId;
    private String title;
    private int type;
    private String uploadID;
    private String workorderId;

    public String getContent() {
        return content;
    }

    public String getLogFileUrl() {
        return logFileUrl;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUploadID() {
        return uploadID;
    }

    public String getWorkorderId() {
        return workorderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLogFileUrl(String logFileUrl) {
        this.logFileUrl = logFileUrl;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadID(String uploadID) {
        this.uploadID = uploadID;
    }

    public void setWorkorderId(String workorderId) {
        this.workorderId = workorderId;
    }

}
