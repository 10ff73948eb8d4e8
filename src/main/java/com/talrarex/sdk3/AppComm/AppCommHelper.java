package com.talrarex.sdk3.AppComm;

import com.talrarex.sdk3.database.DatabaseHelper;
import com.talrarex.unf.AppComm.UNFAppCommon;

/**
 * Stateless wrapper: app operations go to the UNFAppCommon singleton, and keep-alive settings are
 * stored as two system properties.
 */
public class AppCommHelper {
    private static final String PROP_XBH_KEEPALIVE_TIME = "persist.lgo.keepNopAliveTimeSec";
    private static final String PROP_XBH_KEEPALIVE_PKG = "persist.lgo.nooperateStartPkg";

    /**
     * 杀死指定应用
     * @param packageName   应用包名
     * @return  true: 杀死成功， false: 杀死失败
     */
    public boolean killRunningApp(String packageName) {
        return UNFAppCommon.getInstance().UNFKillRunningApp(packageName);
    }

    /**
     * 获取指定应用的缩略图
     * @param taskId        Linux任务ID
     * @param reducedSize   是否缩小
     * @return  应用截屏缩略图Base64编码字符串
     */
    public String getAppTaskThumbnail(int taskId, boolean reducedSize) {
        return UNFAppCommon.getInstance().UNFGetAppTaskThumbnail(taskId, reducedSize);
    }

    /**
     * 移除指定的应用
     * @param taskId    Linux任务ID
     * @return  true: 移除成功， false: 移除失败
     */
    public boolean removeAppTask(int taskId) {
        return UNFAppCommon.getInstance().UNFRemoveAppTask(taskId);
    }

    /**
     * 设置应用跟随开机自靠
     * @param pkgNames  包名列表
     * @param keepTime  移除保留时间
     */
    public void setAppProtect(String pkgNames, String keepTime) {
        // A null argument leaves that property unchanged, so either setting can be updated alone.
        // An empty string is not null and is written as given.
        if(pkgNames != null) DatabaseHelper.setSystemProperties(PROP_XBH_KEEPALIVE_PKG, pkgNames);
        // keepTime is stored as text without parsing, so no range or format check happens here.
        if(keepTime != null) DatabaseHelper.setSystemProperties(PROP_XBH_KEEPALIVE_TIME, keepTime);
    }

    /**
     * 获取开机自靠应用列表
     * @return  应用列表
     */
    public String getAppProtectPackageName() {
        // Returns the list exactly as setAppProtect wrote it, or "" when the property was never
        // set.
        return DatabaseHelper.getStringSystemProperties(PROP_XBH_KEEPALIVE_PKG, "");
    }

    /**
     * 静默卸载指定应用
     * @param filePath  APK地址
     * @return  true: 卸载成功， false: 卸载失败
     */
    public boolean silentUninstallApp(String filePath) {
        return UNFAppCommon.getInstance().UNFSilentUninstallApp(filePath);
    }

    /**
     * 静默安装APK应用
     * @param filePath  APK地址
     * @return  true: 安装成功， false: 安装失败
     */
    public boolean silentInstallApp(String filePath) {
        return UNFAppCommon.getInstance().UNFSilentInstallApp(filePath);
    }

    /**
     * 清除应用缓存
     * @param packageName   应用包名
     * @return  true: 清除成功， false: 清除失败
     */
    public boolean clearApplicationCacheData(String packageName) {
        return UNFAppCommon.getInstance().UNFClearApplicationCacheData(packageName);
    }

    /**
     * 清除应用数据
     * @param packageName   应用包名
     * @return  true: 清除成功， false: 清除失败
     */
    public boolean clearApplicationUserData(String packageName) {
        return UNFAppCommon.getInstance().UNFClearApplicationUserData(packageName);
    }
}
