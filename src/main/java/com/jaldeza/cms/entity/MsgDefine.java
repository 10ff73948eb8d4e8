/*
 * Shared constants: one intent extra key and int codes tagging file types, handler results, page
 * switches and connectivity, USB and device events. Values are spread over loose numeric bands,
 * from single digits up to the 101xx range.
 */
package com.jaldeza.cms.entity;

public class MsgDefine {

	//intent 数据传递key
	public static final String MSG_SERIALIZABLE_KEY = "msg";

	//----------------------------播放界面消息------------------------------

	/** 播放界面handler的消息 */
	public static final int FILE_TYPE_NORMAL = 0;//普通播放文件
	/**
	 * FILE_TYPE_ codes run 0 to 5, and the same small ints are reused elsewhere in this class
	 * (page codes 1 to 4, capture 5), so a handler should only compare a value against the group
	 * it expects.
	 */
	public static final int FILE_TYPE_EMERGENT = 1;//音视频播放界面跳转紧急节目
	public static final int FILE_TYPE_MESSAGE = 2;//音视频播放界面跳转消息
	public static final int FILE_TYPE_UPDATA_APP= 3;//音视频播放界面跳转FTP升级
	public static final int FILE_TYPE_ONLYOWN = 4;//自有ftp下载新节目
	public static final int FILE_TYPE_SHIM= 5;

	// 处理文件hanlder返回值
	public static final int KILL_LOCALPLAYACTIVITY = 10002;
	/**
	 * The 10001–10008 handler results are declared out of numeric order, so adding one means
	 * checking the whole block rather than the last line.
	 */
	public static final int DEAL_FILE_MSG = 10001;

	public static final int ID_ERROR =10008;
	public static final int STOP_PLAYVIDEO = 10004;
	public static final int RESUME_PLAYVIDEO = 10005;
	public static final int PAUSE_PLAYVIDEO = 10006;
	public static final int UPDATE_PAUSE_STAUTS = 10007;

	/** 播放界面播放节目消息 */
	public static final int PLAY_PROGRAM_CHANGE = 1;
	// 用于切换更新版本和播放界面
	public static final int HOME_PAGE = 2;
	public static final int PLAY_PAGE = 3;
	// 用于程序列表更新
	public static final int PROGRAMLIST_CHANGE = 4;
	// 用于边播边下
	public static final int MSG_PLAY_PROGRAM_IM = 1101;
	//设备待机切换
	public static final int MSG_SWITCH_STAND_BY = 10101;
	/**
	 * The 101xx codes continue from MSG_SWITCH_STAND_BY at 10101 in steps of one.
	 */
	public static final int MSG_CLOSE_FTP_SETTINGS_DIALOG = 10102;
	public static final int MSG_AUTO_LOGIN = 10103;
	public static final int MSG_UPDATE_SERVER_ADDRESS = 10104;

	public static final int MSG_MSGUPDATE = 11;
	public static final int MSG_CAPTURE = 5;
	public static final int MSG_REBOOT_DEVICE = 9;
	public static final int MSG_SHUTDOWN_DEVICE = 10;


	/**
	 * Connection-state codes sit in 20–29; the WebRTC disconnect is placed at 62 and the USB scan
	 * codes at 42–43 instead.
	 */
	public static final int MSG_SOCKETCLOSE = 20;
	public static final int MSG_SOCKETCONNECT = 21;
	public static final int MSG_SOCKETNUMBEROVER = 22;
	public static final int MSG_SOCKET_INTERRUPT = 23;
	public static final int MSG_WEBRTC_DISCONNECTED = 62;
	public static final int MSG_NET_CONNECT = 24;
	public static final int MSG_NET_DISCONNECT = 25;
	public static final int MSG_WIFI_CONNECTED = 26;
	public static final int MSG_WIFI_DISCONNECTED = 27;
	public static final int MSG_USB_DISCONNECTED = 28;
	public static final int MSG_USB_CONNECTED = 29;
	public static final int MSG_USB_SCAN_USB_THREAD_BEGIN = 43 ;
	public static final int MSG_USB_ANIA_OVER_GOSHOW = 42;
	public static final int MSG_CONNECTSERVICE = 13;
	/**
	 * The UDP pair, 598 and 698, appears nowhere else in this class.
	 */
	public static final int MSG_UDP_NOBARCOAST = 598;
	public static final int MSG_UDP_BARCOAST = 698;
	public static final int MSG_OID_HAS_CHANGED = 60;

	/**
	 * Bind on/off take 44 and 45, directly after the USB codes 42 and 43.
	 */
	public static final int MSG_TERMINAL_BINDON = 44;
	public static final int MSG_TERMINAL_BINDOFF = 45;
}
