package com.talrarex.unf.Network;

import com.talrarex.panel.Panel;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the vendor middleware's network service (com.talrarex.unf.Network.UNFNetwork).
 * Each setting is kept by the panel stand-in under the name of its setter/getter; the MAC
 * addresses are the panel's ("EthernetMacAddr", "WifiMacAddr").
 */
public class UNFNetwork {
    private static final UNFNetwork INSTANCE = new UNFNetwork();
    private final Panel panel = Panel.get();

    public static UNFNetwork getInstance() {
        return INSTANCE;
    }

    public List<String> UNFGetEthernetInfo() {
        return Arrays.asList(UNFGetEthernetMode(), UNFGetEthernetIPAddress(), UNFGetEthernetSubnetMask(),
                UNFGetEthernetGateWay(), UNFGetEthernetDNS1(), UNFGetEthernetDNS2());
    }

    public String UNFSecurityToString(String ssid) {
        return panel.get("Security." + ssid, "");
    }

    public String UNFLoadCertificates(boolean withSys) {
        return panel.get("Certificates", "");
    }

    public boolean UNFHasWiFiModule() {
        return panel.get("WiFiModule", true);
    }

    public String UNFGetEthernetMacAddr() {
        return panel.get("EthernetMacAddr", "");
    }

    public String UNFGetEthernetMode() {
        return panel.get("EthernetMode", "");
    }

    public String UNFGetEthernetIPAddress() {
        return panel.get("EthernetIPAddress", "");
    }

    public String UNFGetEthernetGateWay() {
        return panel.get("EthernetGateWay", "");
    }

    public String UNFGetEthernetDNS1() {
        return panel.get("EthernetDNS1", "");
    }

    public String UNFGetEthernetDNS2() {
        return panel.get("EthernetDNS2", "");
    }

    public String UNFGetEthernetSubnetMask() {
        return panel.get("EthernetSubnetMask", "");
    }

    public boolean UNFSetEthernetDHCP() {
        return panel.act("SetEthernetDHCP");
    }

    public boolean UNFSetEthernetEnable(boolean value) {
        return panel.set("EthernetEnable", value);
    }

    public boolean UNFGetEthernetEnable() {
        return panel.get("EthernetEnable", false);
    }

    public boolean UNFGetEthernetPlugin() {
        return panel.get("EthernetPlugin", false);
    }

    public boolean UNFSetEthernetMacAddr(String value) {
        return panel.set("EthernetMacAddr", value);
    }

    public boolean UNFSetEthernetStatic(String a0, String a1, String a2, String a3, String a4) {
        return panel.set("EthernetStatic", Arrays.asList(a0, a1, a2, a3, a4));
    }

    public String UNFGetWifiMacAddr() {
        return panel.get("WifiMacAddr", "");
    }

    public String UNFGetWifiMode() {
        return panel.get("WifiMode", "");
    }

    public String UNFGetWifiIPAddress() {
        return panel.get("WifiIPAddress", "");
    }

    public String UNFGetWifiGateWay() {
        return panel.get("WifiGateWay", "");
    }

    public String UNFGetWifiDNS1() {
        return panel.get("WifiDNS1", "");
    }

    public String UNFGetWifiDNS2() {
        return panel.get("WifiDNS2", "");
    }

    public String UNFGetWifiSubnetMask() {
        return panel.get("WifiSubnetMask", "");
    }

    public boolean UNFSetWifiDHCP() {
        return panel.act("SetWifiDHCP");
    }

    public boolean UNFSetWifiStatic(String a0, String a1, String a2, String a3, String a4) {
        return panel.set("WifiStatic", Arrays.asList(a0, a1, a2, a3, a4));
    }

    public boolean UNFGetWifiEnabled() {
        return panel.get("WifiEnabled", false);
    }

    public boolean UNFSetWifiEnabled(boolean value) {
        return panel.set("WifiEnabled", value);
    }

    public int UNFGetCapability(String value) {
        return panel.get("Capability." + value, 0);
    }

    public boolean UNFDisconnectWifi(int value) {
        return panel.act("DisconnectWifi", value);
    }

    public int UNFGetDisableReason(String a0, int a1) {
        return panel.get("DisableReason." + a0 + "." + a1, 0);
    }

    public String UNFGetWifiConfig(String a0, int a1) {
        return panel.get("WifiConfig." + a0 + "." + a1, "");
    }

    public int UNFGetWifiAp2AllowedKeyManagement() {
        return panel.get("WifiAp2AllowedKeyManagement", 0);
    }

    public boolean UNFConnectOpenNetwork(String value) {
        return panel.act("ConnectOpenNetwork", value);
    }

    public boolean UNFSetSoftApBlocked(String a0, boolean a1) {
        return panel.set("SoftApBlocked", Arrays.asList(a0, a1));
    }

    public boolean UNFConnectNetwork(String value) {
        return panel.act("ConnectNetwork", value);
    }

    public boolean UNFConnectNetwork(int value) {
        return panel.act("ConnectNetwork", value);
    }

    public boolean UNFRemoveNetwork(int value) {
        return panel.act("RemoveNetwork", value);
    }

    public boolean UNFGetWifiAp2State() {
        return panel.get("WifiAp2State", false);
    }

    public boolean UNFOpenWifiAp2() {
        return panel.act("OpenWifiAp2");
    }

    public boolean UNFDisableWifiAp2() {
        return panel.act("DisableWifiAp2");
    }

    public String UNFGetWifiAp2Macaddress() {
        return panel.get("WifiAp2Macaddress", "");
    }

    public String UNFGetWifiAp2Ipaddress() {
        return panel.get("WifiAp2Ipaddress", "");
    }

    public int UNFGetWifiAp2apChannel() {
        return panel.get("WifiAp2apChannel", 0);
    }

    public String UNFGetWifiAp2Password() {
        return panel.get("WifiAp2Password", "");
    }

    public String UNFGetWifiAp2SSID() {
        return panel.get("WifiAp2SSID", "");
    }

    public boolean UNFEnableWifiAp2(String a0, String a1, int a2, int a3) {
        return panel.act("EnableWifiAp2", a0, a1, a2, a3);
    }

    public String UNFGetWifiPsk() {
        return panel.get("WifiPsk", "");
    }

    public int UNFGetWifiApSupportChannel() {
        return panel.get("WifiApSupportChannel", 0);
    }

    public boolean UNFIsWifiConnected() {
        return panel.get("WifiConnected", false);
    }

    public boolean UNFGetNetworkSharingEnable() {
        return panel.get("NetworkSharingEnable", false);
    }

    public boolean UNFSetNetworkSharingEnable(boolean value) {
        return panel.set("NetworkSharingEnable", value);
    }

    public boolean UNFIsWifi2Support() {
        return panel.get("Wifi2Support", false);
    }

    public boolean UNFHotSpotNetworkShareEnable(boolean value) {
        return panel.act("HotSpotNetworkShareEnable", value);
    }

    public boolean UNFGetHotSpotNetworkSharingEnable() {
        return panel.get("HotSpotNetworkSharingEnable", false);
    }

    public boolean getOpsNetState() {
        return panel.get("OpsNetState", false);
    }

    public boolean setOpsNetState(boolean value) {
        return panel.set("OpsNetState", value);
    }

    public boolean UNFClearHotSpotNetworkSharingEnable() {
        return panel.act("ClearHotSpotNetworkSharingEnable");
    }

    public String UNFGetHotspotMacAddress() {
        return panel.get("HotspotMacAddress", "");
    }
}
