/*
 * Reply codes for the same multicast exchanges, each with the same value as its
 * MulticastReceiverType counterpart.
 */
package com.jaldeza.cms.cmd;

public class MulticastSendType {
    //广播：终端发现服务器地址，终端请求
    public static final int REPLY_NOTICE_SERVER_ADDRESS = 0x01;
    //广播：终端验证密码，终端回复
    public static final int REPLY_NOTIFY_CLIENT_SEND = 0x02;
    //广播：客户端消息终端回复收到，客户端回复
    public static final int REPLY_NOTIFY_CLIENT_REPLY = 0x03;
}
