/*
 * Incoming multicast codes 0x01 to 0x03, one for each exchange in the discovery and reply flow.
 */
package com.jaldeza.cms.cmd;

public class MulticastReceiverType {
    //广播：终端发现服务器地址，服务器接收
    public static final int NOTIFY_SERVER_ADDRESS = 0x01;
    //广播：终端验证密码，服务器响应
    public static final int NOTIFY_CLIENT_SEND = 0x02;
    //广播：客户端消息终端回复收到，服务器接收
    public static final int NOTIFY_CLIENT_REPLY = 0x03;
}
