/*
 * Collects Intent action strings, extra keys and extra values used with broadcasts, both standard
 * Android ones and custom ones. Actions are matched by exact string, so a changed value stops
 * delivery to any filter that still uses the old text.
 */
package com.jaldeza.platform.bean;

public class SendBroadcastDef {
    public static final String EXTRA_MASTER_CLEAN = "android.intent.extra.REASON";
    public static final String VALUE_MASTER_CLEAN = "MasterClearConfirm";
    public static final String ACTION_INSTALL_APP = "com.android.jaldeza.installapp";
    public static final String EXTRA_INSTALL_APP = "apppath";
    //打开恢复出厂设置的界面
    public static final String ACTION_OPEN_MASTER_CLEAN = "android.intent.action.MASTER_CLEAR";

    /**
     * The names mark msg_type as an int extra and msg_content as a String extra. Intent getters
     * return the default when the stored type differs, so sender and reader must agree on each
     * type.
     */
    public static final String BROADCAST_EXTRA_INT_MSG_TYPE_KEY = "msg_type";
    public static final String BROADCAST_EXTRA_STRING_MSG_CONTENT_KEY = "msg_content";

    public static final String START_LTV_MANAGE_SERVER    =  "xbh.intent.action.start_ltvmanageservice";

    public static final String MOBILE_NETWORK_STATE_RECEIVER = "mobileNetworkStateReceiver";
    public static final String RTC_TIME_UPDATE = "android.tvservice.intent.action.RTC_TIME_UPDATE";
    public static final String TIME_EVENT_LAST_MINUTE_UPDATE = "com.android.server.tv.TIME_EVENT_LAST_MINUTE_UPDATE";
    public static final String U_IMAGE_PLAY_INTERVAL = "interval";
    public static final String BROADCAST_U_IMAGE_PLAY_INTERVAL = "com.jaldeza.lvadver.localplay.timesetted";
    public static final String CLOSEPASSWORDDIALOG = "com.jaldeza.ltvmanageservice.closepassworddialog";
    public static final String PROPERTY_SETTING_REPORT_BROADCAST = "xbh.action.apm.report";
    /**
     * The four rotation actions differ only in the trailing angle, so a filter that handles all of
     * them needs all four action strings.
     */
    public static final String BROADCAST_ROTATION_0 = "android.intent.rotation_0";
    public static final String BROADCAST_ROTATION_90 = "android.intent.rotation_90";
    public static final String BROADCAST_ROTATION_180 = "android.intent.rotation_180";
    public static final String BROADCAST_ROTATION_270 = "android.intent.rotation_270";

    public static final String  OLD_PLATFORM_HIDE_NAV_BAR  =   "xbh_hide_statusbar";
    public static final String  OLD_PLATFORM_SHOW_NAV_BAR  =   "xbh_show_statusbar";

    public static final String  OLD_3288_PLATFORM_POWER_OFF  =   "android.intent.action.ACTION_TO_SHUTDOWN";
}
