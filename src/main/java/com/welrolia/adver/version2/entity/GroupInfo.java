/*
 * A mutable record of a group's id, name, action and network settings: a multicast host and port,
 * a broadcast port and a single port. Each value is held as a String and set or read without any
 * parsing or validation.
 */
package com.welrolia.adver.version2.entity;

public class GroupInfo {

    private String action;

    private String broadcastPort;

    private String groupName;

    private String id;

    /**
     * The host and ports are stored as text, so callers that need numbers must parse them; each
     * field stays null until it is set.
     */
    private String multiHost;

    private String multiPort;

    private String singlePort;

    public String getAction() {
        return this.action;
    }

    public String getBroadcastPort() {
        return this.broadcastPort;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getId() {
        return this.id;
    }

    public String getMultiHost() {
        return this.multiHost;
    }

    public String getMultiPort() {
        return this.multiPort;
    }

    public String getSinglePort() {
        return this.singlePort;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBroadcastPort(String broadcastPort) {
        this.broadcastPort = broadcastPort;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMultiHost(String multiHost) {
        this.multiHost = multiHost;
    }

    public void setMultiPort(String multiPort) {
        this.multiPort = multiPort;
    }

    public void setSinglePort(String singlePort) {
        this.singlePort = singlePort;
    }
}
