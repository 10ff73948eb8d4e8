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
    private final Panel P = Panel.get();

    public static UNFNetwork getInstance() {
        return INSTANCE;
    }

    public List<String> UNFGetEthernetInfo() {
        return Arrays.asList(UNFGetEthernetMode(), UNFGetEthernetIPAddress(), UNFGetEthernetSubnetMask(),
                UNFGetEthernetGateWay(), UNFGetEthernetDNS1(), UNFGetEthernetDNS2());
    }

    public String UNFSecurityToString(String ssid) {
        return P.get("Security." + ssid, "");
    }

    public String UNFLoadCertificates(boolean withSys) {
        return P.get("Certificates", "");
    }

    public boolean UNFHasWiFiModule() {
        return P.get("WiFiModule", true);
    }

    public String UNFGetEthernetMacAddr() {
        return P.get("EthernetMacAddr", "");
    }

    public String UNFGetEthernetMode() {
        return P.get("EthernetMode", "");
    }

    public String UNFGetEthernetIPAddress() {
        return P.get("EthernetIPAddress", "");
    }

    public String UNFGetEthernetGateWay() {
        return P.get("EthernetGateWay", "");
    }

    public String UNFGetEthernetDNS1() {
        return P.get("EthernetDNS1", "");
    }

    public String UNFGetEthernetDNS2() {
        return P.get("EthernetDNS2", "");
    }

    public String UNFGetEthernetSubnetMask() {
        return P.get("EthernetSubnetMask", "");
    }

    public boolean UNFSetEthernetDHCP() {
        return P.act("SetEthernetDHCP");
    }

    public boolean UNFSetEthernetEnable(boolean value) {
        return P.set("EthernetEnable", value);
    }

    public boolean UNFGetEthernetEnable() {
        return P.get("EthernetEnable", false);
    }

    public boolean UNFGetEthernetPlugin() {
        return P.get("EthernetPlugin", false);
    }

    public boolean UNFSetEthernetMacAddr(String value) {
        return P.set("EthernetMacAddr", value);
    }

    public boolean UNFSetEthernetStatic(String a0, String a1, String a2, String a3, String a4) {
        return P.set("EthernetStatic", Arrays.asList(a0, a1, a2, a3, a4));
    }

    public String UNFGetWifiMacAddr() {
        return P.get("WifiMacAddr", "");
    }

    public String UNFGetWifiMode() {
        return P.get("WifiMode", "");
    }

    public String UNFGetWifiIPAddress() {
        return P.get("WifiIPAddress", "");
    }

    public String UNFGetWifiGateWay() {
        return P.get("WifiGateWay", "");
    }

    public String UNFGetWifiDNS1() {
        return P.get("WifiDNS1", "");
    }

    public String UNFGetWifiDNS2() {
        return P.get("WifiDNS2", "");
    }

    public String UNFGetWifiSubnetMask() {
        return P.get("WifiSubnetMask", "");
    }

    public boolean UNFSetWifiDHCP() {
        return P.act("SetWifiDHCP");
    }

    public boolean UNFSetWifiStatic(String a0, String a1, String a2, String a3, String a4) {
        return P.set("WifiStatic", Arrays.asList(a0, a1, a2, a3, a4));
    }

    public boolean UNFGetWifiEnabled() {
        return P.get("WifiEnabled", false);
    }

    public boolean UNFSetWifiEnabled(boolean value) {
        return P.set("WifiEnabled", value);
    }

    public int UNFGetCapability(String value) {
        return P.get("Capability." + value, 0);
    }

    public boolean UNFDisconnectWifi(int value) {
        return P.act("DisconnectWifi", value);
    }

    public int UNFGetDisableReason(String a0, int a1) {
        return P.get("DisableReason." + a0 + "." + a1, 0);
    }

    public String UNFGetWifiConfig(String a0, int a1) {
        return P.get("WifiConfig." + a0 + "." + a1, "");
    }

    public int UNFGetWifiAp2AllowedKeyManagement() {
        return P.get("WifiAp2AllowedKeyManagement", 0);
    }

    public boolean UNFConnectOpenNetwork(String value) {
        return P.act("ConnectOpenNetwork", value);
    }

    public boolean UNFSetSoftApBlocked(String a0, boolean a1) {
        return P.set("SoftApBlocked", Arrays.asList(a0, a1));
    }

    public boolean UNFConnectNetwork(String value) {
        return P.act("ConnectNetwork", value);
    }

    public boolean UNFConnectNetwork(int value) {
        return P.act("ConnectNetwork", value);
    }

    public boolean UNFRemoveNetwork(int value) {
        return P.act("RemoveNetwork", value);
    }

    public boolean UNFGetWifiAp2State() {
        return P.get("WifiAp2State", false);
    }

    public boolean UNFOpenWifiAp2() {
        return P.act("OpenWifiAp2");
    }

    public boolean UNFDisableWifiAp2() {
        return P.act("DisableWifiAp2");
    }

    public String UNFGetWifiAp2Macaddress() {
        return P.get("WifiAp2Macaddress", "");
    }

    public String UNFGetWifiAp2Ipaddress() {
        return P.get("WifiAp2Ipaddress", "");
    }

    public int UNFGetWifiAp2apChannel() {
        return P.get("WifiAp2apChannel", 0);
    }

    public String UNFGetWifiAp2Password() {
        return P.get("WifiAp2Password", "");
    }

    public String UNFGetWifiAp2SSID() {
        return P.get("WifiAp2SSID", "");
    }

    public boolean UNFEnableWifiAp2(String a0, String a1, int a2, int a3) {
        return P.act("EnableWifiAp2", a0, a1, a2, a3);
    }

    public String UNFGetWifiPsk() {
        return P.get("WifiPsk", "");
    }

    public int UNFGetWifiApSupportChannel() {
        return P.get("WifiApSupportChannel", 0);
    }

    public boolean UNFIsWifiConnected() {
        return P.get("WifiConnected", false);
    }

    public boolean UNFGetNetworkSharingEnable() {
        return P.get("NetworkSharingEnable", false);
    }

    public boolean UNFSetNetworkSharingEnable(boolean value) {
        return P.set("NetworkSharingEnable", value);
    }

    public boolean UNFIsWifi2Support() {
        return P.get("Wifi2Support", false);
    }

    public boolean UNFHotSpotNetworkShareEnable(boolean value) {
        return P.act("HotSpotNetworkShareEnable", value);
    }

    public boolean UNFGetHotSpotNetworkSharingEnable() {
        return P.get("HotSpotNetworkSharingEnable", false);
    }

    public boolean getOpsNetState() {
        return P.get("OpsNetState", false);
    }

    public boolean setOpsNetState(boolean value) {
        return P.set("OpsNetState", value);
    }

    public boolean UNFClearHotSpotNetworkSharingEnable() {
        return P.act("ClearHotSpotNetworkSharingEnable");
    }

    public String UNFGetHotspotMacAddress() {
        return P.get("HotspotMacAddress", "");
    }
}
