/*
 * Serializable set of logging options and identifiers: server addresses, company, office, terminal
 * and user names, a log level and path, two on and off switches, an int sizeKb, a type code and
 * upload details. The class only stores values; each accessor reads or writes one field unchanged.
 * Gson's SerializedName maps the JSON key switch onto logSwitch, while the other fields carry no
 * such annotation.
 */
package com.jaldeza.cms.server.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java-deserializing data written before any field change
 * fails with InvalidClassException.
 */
public class LogConfigEntity implements Serializable {

    private String businessServerAddress;
    private String command;
    private String companyId;
    private String companyName;
    private String ipAddress;
    private String level;
    /**
     * switch is a Java keyword and can't be a field name, so the annotation lets the JSON key
     * switch map onto this field in both directions.
     */
    @SerializedName("switch")
    private boolean logSwitch;
    private String loginName;
    private String macAddress;
    /**
     * Primitive booleans read false when never set or absent from parsed JSON, so a missing key
     * and an explicit false look the same.
     */
    private boolean netSwitch;
    private String officeId;
    private String officeName;
    private String path;
    private String serverAddress;
    /**
     * int fields default to 0 for the same reason; a type of 0 can mean either a sent 0 or a
     * missing key.
     */
    private int sizeKb;
    private String terminalID;
    private String terminalName;
    private int type;
    private String uploadID;
    private String uploadMessage;
    private String uploadTitle;
    private String userName;

    public String getBusinessServerAddress() {
        return businessServerAddress;
    }

    public String getCommand() {
        return command;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Returns the value carried under the JSON key switch.
     */
    public boolean getLogSwitch() {
        return logSwitch;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public boolean getNetSwitch() {
        return netSwitch;
    }

    public String getOfficeId() {
        return officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getPath() {
        return path;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public int getSizeKb() {
        return sizeKb;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public int getType() {
        return type;
    }

    public String getUploadID() {
        return uploadID;
    }

    public String getUploadMessage() {
        return uploadMessage;
    }

    public String getUploadTitle() {
        return uploadTitle;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters store values as given, with no check that addresses or ids are well formed.
     */
    public void setBusinessServerAddress(String businessServerAddress) {
        this.businessServerAddress = businessServerAddress;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogSwitch(boolean logSwitch) {
        this.logSwitch = logSwitch;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setNetSwitch(boolean netSwitch) {
        this.netSwitch = netSwitch;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setSizeKb(int sizeKb) {
        this.sizeKb = sizeKb;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadID(String uploadID) {
        this.uploadID = uploadID;
    }

    public void setUploadMessage(String uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public void setUploadTitle(String uploadTitle) {
        this.uploadTitle = uploadTitle;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
