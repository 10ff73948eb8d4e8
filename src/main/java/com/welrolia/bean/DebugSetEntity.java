/*
 * Holds three debug and USB settings as strings behind plain getters and setters. Nothing here
 * checks their form, so any string, including null, is kept as given, and each field stays null
 * until its setter runs.
 */
package com.welrolia.bean;

public class DebugSetEntity {
    private String disableUSB;

    private String allowNetWorkDebug;

    private String disableUSBDebug;

    public String getAllowNetWorkDebug() {
        return allowNetWorkDebug;
    }

    public String getDisableUSB() {
        return disableUSB;
    }

    public String getDisableUSBDebug() {
        return disableUSBDebug;
    }

    public void setAllowNetWorkDebug(String allowNetWorkDebug) {
        this.allowNetWorkDebug = allowNetWorkDebug;
    }

    public void setDisableUSB(String disableUSB) {
        this.disableUSB = disableUSB;
    }

    public void setDisableUSBDebug(String disableUSBDebug) {
        this.disableUSBDebug = disableUSBDebug;
    }

}
