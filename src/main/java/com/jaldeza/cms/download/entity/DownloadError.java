/*
 * Mutable holder describing one failed download: a message, the path involved and the throwable
 * that caused it. Each field stays null until its setter runs.
 */
package com.jaldeza.cms.download.entity;

public class DownloadError {
    private String errorMessage;
    private String errorPath;
    /**
     * Typed as Throwable, so errors as well as exceptions can be stored.
     */
    private Throwable mException;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorPath() {
        return errorPath;
    }

    public Throwable getException() {
        return mException;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorPath(String errorPath) {
        this.errorPath = errorPath;
    }

    public void setException(Throwable e) {
        mException = e;
    }
}
