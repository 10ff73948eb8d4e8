/*
 * Describes how a device takes part in a group over the network. It holds the group id and name,
 * the host address, terminal id and MAC, and whether this device is the host. It also holds a port
 * for each of the broadcast, multicast and single modes, the multicast host, and one liveness flag
 * per mode. networkingMode selects one of three int codes and starts as multicast, and isAlive
 * combines the three liveness flags. Every field changes only through its setter, and no setter
 * checks ports or mode values.
 */
package com.jaldeza.datacenter.bean;

public class InetSocketAddressInfo {
    /**
     * Ports default to 0, strings to empty, and every flag to false until set.
     */
    private int broadPort = 0;
    private String groupId = "";
    private String groupName = "";
    private String multiHost = "";
    private int multiPort = 0;
    private String hostAddress = "";
    private String hostTerminalId = "";
    private String hostMac = "";
    private boolean isHost = false;
    private boolean isMultiAlive = false;
    private boolean isBroadAlive = false;
    private boolean isSingleAlive = false;
    private int singlePort = 0;

    /**
     * These are the mode codes held in networkingMode: multicast 0, broadcast 1, single 2.
     * setNetworkingMode does not check that a value is one of them.
     */
    public static final int networkingMode_broad = 1;
    public static final int networkingMode_multi = 0;
    public static final int networkingMode_single = 2;

    private int networkingMode = networkingMode_multi;

    public InetSocketAddressInfo() {
    }

    public int getBroadPort() {
        return this.broadPort;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getHostAddress() {
        return this.hostAddress;
    }

    public String getHostTerminalId() {
        return this.hostTerminalId;
    }

    public String getMultiHost() {
        return this.multiHost;
    }

    public int getMultiPort() {
        return this.multiPort;
    }

    public int getNetworkingMode() {
        return this.networkingMode;
    }

    public int getSinglePort() {
        return this.singlePort;
    }

    /**
     * True when at least one of the multicast, broadcast or single liveness flags is set. For
     * example, multi false, broad true and single false gives true. It is false only when all
     * three are false.
     */
    public boolean isAlive() {
        return isMultiAlive() || isBroadAlive() || isSingleAlive();
    }

    public boolean isBroadAlive() {
        return this.isBroadAlive;
    }

    public boolean isHost() {
        return this.isHost;
    }

    public boolean isMultiAlive() {
        return this.isMultiAlive;
    }

    public boolean isSingleAlive() {
        return this.isSingleAlive;
    }

    public void setBroadAlive(boolean broadAlive) {
        this.isBroadAlive = broadAlive;
    }

    public void setBroadPort(int broadPort) {
        this.broadPort = broadPort;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHost(boolean host) {
        this.isHost = host;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public void setHostMac(String hostMac) {
        this.hostMac = hostMac;
    }

    public void setHostTerminalId(String hostTerminalId) {
        this.hostTerminalId = hostTerminalId;
    }

    public void setMultiAlive(boolean multiAlive) {
        this.isMultiAlive = multiAlive;
    }

    public void setMultiHost(String multiHost) {
        this.multiHost = multiHost;
    }

    public void setMultiPort(int multiPort) {
        this.multiPort = multiPort;
    }

    public void setNetworkingMode(int networkingMode) {
        this.networkingMode = networkingMode;
    }

    public void setSingleAlive(boolean singleAlive) {
        this.isSingleAlive = singleAlive;
    }

    public void setSinglePort(int singlePort) {
        this.singlePort = singlePort;
    }
}
