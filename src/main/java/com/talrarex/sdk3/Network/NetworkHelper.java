package com.talrarex.sdk3.Network;

import com.talrarex.unf.Network.UNFNetwork;

import java.util.List;

/**
 * Stateless wrapper: every call goes to the UNFNetwork singleton, and results come back unchanged
 * with no caching.
 */
public class NetworkHelper {
    /**
     * 网口获取MAC
     * @return MAC地址字符串
     */
    public String getEthernetMacAddr() {
        return UNFNetwork.getInstance().UNFGetEthernetMacAddr();
    }

    /**
     * 获取以太网模式static还是dhcp
     * @return  模式
     */
    public String getEthernetMode() {
        return UNFNetwork.getInstance().UNFGetEthernetMode();
    }

    /**
     * 获取以太网IPAddress字段
     * @return  IP地址字符串
     */
    public String getEthernetIPAddress(){
        return UNFNetwork.getInstance().UNFGetEthernetIPAddress();
    }

    /**
     * 获取以太网Gateway字段
     * @return  网关
     */
    public String getEthernetGateWay() {
        return UNFNetwork.getInstance().UNFGetEthernetGateWay();
    }

    /**
     * 获取以太网DNS1一行数据中的第一个DNS值
     * @return  DNS1地址
     */
    public String getEthernetDNS1() {
        return UNFNetwork.getInstance().UNFGetEthernetDNS1();
    }

    /**
     * 获取以太网DNS2一行数据中的第二个DNS值
     * @return  DNS2地址
     */
    public String getEthernetDNS2() {
        return UNFNetwork.getInstance().UNFGetEthernetDNS2();
    }

    /**
     * 获取网口子网掩码
     * @return  子网掩码
     */
    public String getEthernetSubnetMask() {
        return UNFNetwork.getInstance().UNFGetEthernetSubnetMask();
    }

    /**
     * 设置为动态获取IP模式
     * @return  true:成功， false:失败
     */
    public boolean setEthernetDHCP() {
        return UNFNetwork.getInstance().UNFSetEthernetDHCP();
    }

    /**
     * 获取网口一些信息(配置方式、IP地址、网关、掩码、DNS等)
     * @return  网口信息
     */
    public List<String> getEthernetInfo() {
        // Entry order and count are whatever UNFNetwork fills in. Nothing is reordered or checked
        // here.
        return UNFNetwork.getInstance().UNFGetEthernetInfo();
    }

    /**
     * 打开网口
     * @param openState 是否打开，true：打开， false：关闭
     * @return  true：打开，false:失败
     */
    public boolean setEthernetEnable(boolean openState) {
        return UNFNetwork.getInstance().UNFSetEthernetEnable(openState);
    }

    /**
     * 网口是否是打开状态
     * @return  true：打开， false：关闭
     */
    public boolean getEthernetEnable() {
        return UNFNetwork.getInstance().UNFGetEthernetEnable();
    }

    /**
     * 检测网口是否插入有效
     * @return  true：插入， false：未插入
     */
    public boolean getEthernetPlugState() {
        // The name says plug state, but the call is UNFGetEthernetPlugin.
        return UNFNetwork.getInstance().UNFGetEthernetPlugin();
    }

    /**
     * 设置网口MAC
     * @param mac   网口MAC地址字符串
     * @return  true：成功， false:失败
     */
    public boolean setEthernetMacAddr(String mac) {
        return UNFNetwork.getInstance().UNFSetEthernetMacAddr(mac);
    }

    /**
     * 设置网口静态IP
     * @param addr  IP地址字符串
     * @param mask  子网掩码字符串
     * @param gate  网关字符串
     * @param dns1  dns1地址字符串
     * @param dns2  dns2地址字符串
     * @return  true：成功， false：失败
     */
    public boolean setEthernetStatic(String addr, String mask, String gate, String dns1, String dns2) {
        // All five strings are forwarded without format or null checks. Validation, if any,
        // happens in UNFNetwork.
        return UNFNetwork.getInstance().UNFSetEthernetStatic(addr, mask, gate, dns1, dns2);
    }

    /**
     * 获取WIFI MAC
     * @return  WIFI MAC地址字符串
     */
    public String getWifiMacAddr() {
        return UNFNetwork.getInstance().UNFGetWifiMacAddr();
    }

    /**
     * 获取WIFI工作模式
     * @return  WIFI工作模式
     */
    public String getWifiMode() {
        return UNFNetwork.getInstance().UNFGetWifiMode();
    }

    /**
     * 获取WIFI IP地址
     * @return  WIFI IP地址
     */
    public String getWifiIPAddress() {
        return UNFNetwork.getInstance().UNFGetWifiIPAddress();
    }

    /**
     * 获取WIFI网关
     * @return  WIFI 网关地址
     */
    public String getWifiGateWay() {
        return UNFNetwork.getInstance().UNFGetWifiGateWay();
    }

    /**
     * 获取WIFI DNS1
     * @return  WIFI DNS1
     */
    public String getWifiDNS1() {
        return UNFNetwork.getInstance().UNFGetWifiDNS1();
    }

    /**
     * 获取WIFI DNS2
     * @return  WIFI DNS2
     */
    public String getWifiDNS2() {
        return UNFNetwork.getInstance().UNFGetWifiDNS2();
    }

    /**
     * 获取WIFI 子网掩码
     * @return  WIFI 子网掩码
     */
    public String getWifiSubnetMask() {
        return UNFNetwork.getInstance().UNFGetWifiSubnetMask();
    }

    /**
     * 是否配置成动态IP模式
     * @return  true：成功， false：失败
     */
    public boolean setWifiDHCP() {
        return UNFNetwork.getInstance().UNFSetWifiDHCP();
    }

    /**
     * 设置WIFI 静态IP， 需要设置IP、掩码
     * @param addr  IP地址字符串
     * @param mask  子网掩码字符串
     * @param gate  网关字符串
     * @param dns1  DNS1字符串
     * @param dns2  DNS2字符串
     * @return  true：成功， false：失败
     */
    public boolean setWifiStatic(String addr, String mask, String gate, String dns1, String dns2) {
        // Same as the Ethernet variant: the strings go through unchecked.
        return UNFNetwork.getInstance().UNFSetWifiStatic(addr, mask, gate, dns1, dns2);
    }

    /**
     * 获取WIFI是否开启
     * @return  true：开启， false：关闭
     */
    public boolean getWifiEnabled() {
        return UNFNetwork.getInstance().UNFGetWifiEnabled();
    }

    /**
     * 使能编号字符串码指的WIFI
     * @param enabled   true:使能，flase:禁能
     * @return  true：开启成功， false：开启失败
     */
    public boolean setWifiEnabled(boolean enabled) {
        return UNFNetwork.getInstance().UNFSetWifiEnabled(enabled);
    }

    /**
     * 获取安全类型字串
     * @param ssid  SSID
     * @return  安全类型字串
     */
    public String securityToString(String ssid) {
        return UNFNetwork.getInstance().UNFSecurityToString(ssid);
    }

    /**
     * 获取指定WIFI的安全能力
     * @param ssid  SSID
     * @return 安全能力
     */
    public int getCapability(String ssid) {
        return UNFNetwork.getInstance().UNFGetCapability(ssid);
    }

    /**
     * 断开WIFI
     * @param netId 指定连接过的WIFI网络ID
     * @return true: 成功， false：失败
     */
    public boolean disconnectWifi(int netId) {
        return UNFNetwork.getInstance().UNFDisconnectWifi(netId);
    }

    /**
     * 获取WIFI禁能原因
     * @param ssid  SSID
     * @param netId 网络ID
     * @return DISABLED_REASON_AUTHENTICATION_FAILURE 认证错误, DISABLED_REASON_DHCP_FAILURE DHCP分配IP错误,
     *         DISABLED_REASON_WRONG_PASSWORD 验证密码错误, DISABLED_UNKNOWN_REASON未知原因错误
     */
    public int getDisableReason(String ssid, int netId) {
        return UNFNetwork.getInstance().UNFGetDisableReason(ssid, netId);
    }

    /**
     * 获取wifi配置信息
     * @param ssid      SSID
     * @param netId     网络ID
     * @return  wifi配置信息
     */
    public String getWifiConfig(String ssid, int netId) {
        return UNFNetwork.getInstance().UNFGetWifiConfig(ssid, netId);
    }

    public int getWifiAp2AllowedKeyManagement() {
        return UNFNetwork.getInstance().UNFGetWifiAp2AllowedKeyManagement();
    }

    /**
     *  连接无密码热点
     * @param ssid  热点SSID
     * @return  true：连接成功， false：连接失败
     */
    public boolean connectOpenNetwork(String ssid) {
        return UNFNetwork.getInstance().UNFConnectOpenNetwork(ssid);
    }

    /**
     * wifi热点加黑名单
     * @param ssid  SSID
     * @param block 加/减黑名单， true加，false减
     * @return true：成功， false：失败
     */
    public boolean setSoftApBlocked(String ssid, boolean block) {
        return UNFNetwork.getInstance().UNFSetSoftApBlocked(ssid, block);
    }

    /**
     * 建立 WIFI网络连接
     * @param ssid  网络连接SSID
     * @return  true: 成功， false：失败
     */
    public boolean connectNetwork(String ssid) {
        // This overload takes an SSID. An int argument selects the netId overload below instead.
        return UNFNetwork.getInstance().UNFConnectNetwork(ssid);
    }

    /**
     * 根据指定的网络ID 建立 WIFI网络连接
     * @param netId 网络连接ID
     * @return  true: 成功， false：失败
     */
    public boolean connectNetwork(int netId) {
        // This overload takes a network ID. A String argument selects the SSID overload above.
        return UNFNetwork.getInstance().UNFConnectNetwork(netId);
    }

    /**
     * 删除指定的网络连接
     * @param netId 网络连接ID
     * @return  true: 成功， false：失败
     */
    public boolean removeNetwork(int netId) {
        return UNFNetwork.getInstance().UNFRemoveNetwork(netId);
    }

    /**
     * 获取有限网络证书
     * @param withSys   是否使用系统扩展证书, true:加载, false:不加载
     * @return  证书信息
     */
    public String loadCertificates(boolean withSys) {
        return UNFNetwork.getInstance().UNFLoadCertificates(withSys);
    }

    /**
     * 判断是否机器上是否支持WIFI
     * @return  true: 成功， false：失败
     */
    public boolean hasWiFiModule() {
        return UNFNetwork.getInstance().UNFHasWiFiModule();
    }

    /**
     * 获取是否启动是否启动硬件AP
     * @return  true: 成功， false：失败
     */
    public boolean getWifiAp2State() {
        return UNFNetwork.getInstance().UNFGetWifiAp2State();
    }

    /**
     * 打开hotspot 2.0
     * @return  true: 成功, false:打开失败。
     */
    public boolean openWifiAp2() {
        return UNFNetwork.getInstance().UNFOpenWifiAp2();
    }

    /**
     *  关闭hotspot 2.0
     * @return  true: 成功, false:关闭失败。
     */
    public Boolean disableWifiAp2() {
        // Declared as boxed Boolean, unlike most methods here. Assigning the result to a boolean
        // unboxes it, and a null would throw NullPointerException.
        return UNFNetwork.getInstance().UNFDisableWifiAp2();
    }

    /**
     * 获取hotspot 2.0 的mac地址
     * @return  wifi MAC
     */
    public String getWifiAp2Macaddress() {
        return UNFNetwork.getInstance().UNFGetWifiAp2Macaddress();
    }

    /**
     * 获取hotspot 2.0 的IP地址
     * @return  IP地址
     */
    public String getWifiAp2Ipaddress() {
        return UNFNetwork.getInstance().UNFGetWifiAp2Ipaddress();
    }

    /**
     * 获取hotspot 2.0 当前使用的频道
     * @return  channel
     */
    public int getWifiAp2Channel() {
        // Calls UNFGetWifiAp2apChannel, the same call as getWifiAp2apChannel, so both methods
        // return the same value.
        return UNFNetwork.getInstance().UNFGetWifiAp2apChannel();
    }

    /**
     * 获取hotspot 2.0 的登录密码
     * @return  登录密码
     */
    public String getWifiAp2Password() {
        return UNFNetwork.getInstance().UNFGetWifiAp2Password();
    }

    /**
     * 获取hotspot 2.0 的ssid
     * @return  ssid
     */
    public String getWifiAp2SSID() {
        return UNFNetwork.getInstance().UNFGetWifiAp2SSID();
    }

    /**
     * 设置hotspot 2.0
     * @param ssid      ssid
     * @param password  登录密码
     * @param securityType 安全类型
     *                     UNFSecurityType_OPEN = 0x00,//开放网络（无密码）
     *                     UNFSecurityType_WEP = 0x01,//WEP安全类型网络
     *                     UNFSecurityType_PSK = 0x02, //WPA和WPA2安全类型网络
     *                     UNFSecurityType_EAP =0x03,//EAP安全类型网络
     * @param band      频带
     * @return  true: 配置成功, false:失败
     */
    public Boolean enableWifiAp2State(String ssid, String password, int securityType, int band) {
        // securityType is forwarded as a raw int with no range check. The documented values are 0
        // to 3, and anything else reaches UNFEnableWifiAp2 unchanged. band is likewise unchecked.
        // The result is boxed Boolean, so unboxing a null throws.
        return UNFNetwork.getInstance().UNFEnableWifiAp2(ssid, password, securityType, band);
    }

    /**
     * WIFI配置信息
     * @return  配置信息
     */
    public String getWifiPsk() {
        return UNFNetwork.getInstance().UNFGetWifiPsk();
    }

    /**
     * 获取硬件AP支持的频道
     * @return  当前Hotspot使用的频道
     */
    public int getWifiApSupportChannel() {
        return UNFNetwork.getInstance().UNFGetWifiApSupportChannel();
    }

    /**
     * 获取当前使用的频道
     * @return  当前Hotspot使用的频道
     */
    public int getWifiAp2apChannel() {
        // Same underlying call as getWifiAp2Channel.
        return UNFNetwork.getInstance().UNFGetWifiAp2apChannel();
    }

    /**
     * 获取指定网络建立是否建立了连接
     * @return  true: 成功, false：失败
     */
    public boolean isWifiConnected() {
        return UNFNetwork.getInstance().UNFIsWifiConnected();
    }

    /**
     * 热点网络共享是否打开
     * @return  true: 共享打开, false：共享关闭
     */
    public Boolean getNetworkSharingEnable() {
        // Boxed Boolean return: unboxing a null into a boolean throws NullPointerException.
        return UNFNetwork.getInstance().UNFGetNetworkSharingEnable();
    }

    /**
     * 打开或者关闭网络共享
     * @param isEnable  true: 打开网络共享, false：关闭网络共
     * @return  true: 更改成功, false：更改失败
     */
    public Boolean setNetworkSharingEnable(boolean isEnable) {
        // Boxed Boolean return: check for null before unboxing.
        return UNFNetwork.getInstance().UNFSetNetworkSharingEnable(isEnable);
    }

    /**
     * 判断是否支持WIFI双模
     * @return  true: 支持, false：不支持
     */
    public Boolean isWifi2Support() {
        // Boxed Boolean return: check for null before unboxing.
        return UNFNetwork.getInstance().UNFIsWifi2Support();
    }

    /**
     * WIFI热点分享打开或关闭
     * @param isOpen  true: 热点打开, false：热点关闭
     * @return  true: 打开或关闭效果, false：异常
     */
    public Boolean setHotSpotNetworkShareEnable(boolean isOpen) {
        // Forwards to UNFHotSpotNetworkShareEnable, which has no Set in its name. The result is
        // boxed Boolean.
        return UNFNetwork.getInstance().UNFHotSpotNetworkShareEnable(isOpen);
    }

    /**
     * 获取WIFI分享状态
     * @return  true: 已使能, false：未使能
     */
    public boolean getHotSpotNetworkSharingEnable() {
        return UNFNetwork.getInstance().UNFGetHotSpotNetworkSharingEnable();
    }


    public boolean getOpsNetStatus() {
        // Unlike the rest of this class, it calls getOpsNetState, a method without the UNF prefix.
        return UNFNetwork.getInstance().getOpsNetState();
    }

    public boolean setOpsNetStatus(boolean status) {
        // Forwards to setOpsNetState, which also lacks the UNF prefix.
        return UNFNetwork.getInstance().setOpsNetState(status);
    }

    public boolean clearHotSpotNetworkSharingEnable() {
        return UNFNetwork.getInstance().UNFClearHotSpotNetworkSharingEnable();
    }

    public String getHotspotMacAddress() {
        return UNFNetwork.getInstance().UNFGetHotspotMacAddress();
    }

}
