/*
 * Plain holder for an error report: type, error code, keyword and reason strings, plus a nested
 * DataDetail with app name, package name and stack trace. Every field is private and has an
 * unchecked getter and setter, so unset fields read as null. DataDetail is a static nested class,
 * so it can be created on its own and attached with setData.
 */
package com.jaldeza.cms.server.entity;

public class TerminalErrorEntity {

    private String type;
    private String errorCode;
    private String keyWord;
    private String reason;
    /**
     * Stays null until setData is called. getData does not create one.
     */
    private DataDetail data;

    public String getType() {
        return type;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getReason() {
        return reason;
    }

    public DataDetail getData() {
        return data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setData(DataDetail data) {
        this.data = data;
    }

    public static class DataDetail {

        private String appName;
        private String appPackageName;
        private String stackTrace;

        public String getAppName() {
            return appName;
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public String getStackTrace() {
            return stackTrace;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setStackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
        }
    }
}
