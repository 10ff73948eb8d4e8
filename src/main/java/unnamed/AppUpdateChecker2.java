/*
 * Asks a version service for app updates and turns a returned app entry into a JSON download
 * command. The request is built from the device MAC address and the running app's apk name,
 * channel and version. checkForUpdate picks the last entry of the returned list and builds a
 * DownloadFilesEntity whose single resource points at /sdcard/dms/apk/ plus the file name. It
 * serializes that entity with Gson and passes the string to DownloadManager3.
 * checkForUpdateWithCallback instead leaves the result to the caller. All members are static and
 * keep no state.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.jaldeza.dms.bean.AppVersionResponseBean;
import com.jaldeza.dms.bean.CheckVersionRequestBean;
import com.jaldeza.dms.bean.DownloadFilesEntity;
import com.jaldeza.dms.bean.Resource;

import java.util.Collections;
import java.util.List;

/**
 * 提供检查app版本更新并下载升级包的功能
 */
public class AppUpdateChecker2 {

    public static final String TAG = "p2";

    /**
     * 检查版本更新，返回多个app版本时，下载列表中最后一个版本的安装包
     *
     * @see #checkForUpdateWithCallback(ResultCallback)
     */
    public static void checkForUpdate() {
        // A new request is built on every call, so current app info and MAC address are always
        // sent.
        AppUpdateChecker.getInstance().checkAppVersion(buildCheckVersionRequest(), new ResultCallback<List<AppVersionResponseBean.AppDetailBean>>() {
            @Override
            public void onSuccess(List<AppVersionResponseBean.AppDetailBean> appDetailBeans) {
                AppVersionResponseBean.AppDetailBean appDetail = null;
                // Only the last element is kept, so an empty list leaves appDetail null and
                // nothing is downloaded.
                for (AppVersionResponseBean.AppDetailBean appDetailBean : appDetailBeans) {
                    appDetail = appDetailBean;
                }

                if (appDetail != null) {
                    downloadApk(appDetail);
                }
            }

            // Failures are dropped here; checkForUpdateWithCallback lets a caller see them.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 检查版本更新，可以通过回调处理不同的结果
     *
     * @param callback 回调
     * @see AppUpdateChecker#checkAppVersion(CheckVersionRequestBean, ResultCallback)
     */
    public static void checkForUpdateWithCallback(ResultCallback<List<AppVersionResponseBean.AppDetailBean>> callback) {
        AppUpdateChecker.getInstance().checkAppVersion(buildCheckVersionRequest(), callback);
    }

    @SuppressLint("SdCardPath")
    public static DownloadFilesEntity buildDownloadEntity(AppVersionResponseBean.AppDetailBean appDetailBean) {
        String path = appDetailBean.getDownUrl();
        // The file name is the text after the last '/', so ".../v2/app-release.apk" gives
        // "app-release.apk". String.split drops trailing empty parts, so "a/b/" gives "b".
        String[] split = path.split("/");
        String fileName = split[split.length - 1];
        LogUtil.d(TAG, fileName);
        DownloadFilesEntity data = null;
        // Only a name containing ".apk" anywhere yields an entity; any other name returns null.
        if (fileName.contains(".apk")) {
            data = new DownloadFilesEntity();
            data.setType("apk");
            data.setAction("install");
            data.setTotalSize(appDetailBean.getSize());
            // The command id is the current time in milliseconds as text, so each call gets a
            // fresh one.
            data.setCommand(String.valueOf(System.currentTimeMillis()));
            Resource resource = new Resource();
            resource.setFileName(fileName);
            resource.setUrl(path);
            resource.setSize(appDetailBean.getSize());
            resource.setPosition("/sdcard/dms/apk" + "/" + fileName);
            resource.setMd5(appDetailBean.getMd5());
            data.setResource(Collections.singletonList(resource));
        }
        return data;
    }

    /**
     * 下载apk文件
     *
     * @param appDetailBean app信息
     */
    public static void downloadApk(AppVersionResponseBean.AppDetailBean appDetailBean) {
        DownloadFilesEntity downloadFilesEntity = buildDownloadEntity(appDetailBean);
        // The download manager takes the command as a JSON string, not as the entity object.
        String s = new Gson().toJson(downloadFilesEntity);
        LogUtil.d(TAG, "downloadApkFile = " + s);

        DownloadManager3.getInstance().handleCommand(s);
    }

    public static CheckVersionRequestBean buildCheckVersionRequest() {
        CheckVersionRequestBean checkVersionRequestBean = new CheckVersionRequestBean();
        // The MAC address serves as the device's unique id in the request.
        checkVersionRequestBean.soleId = DeviceSettingsManager.getInstance().getMacAddress();
        checkVersionRequestBean.apkName = BaseApplication.appInfo.getApkName();
        checkVersionRequestBean.channel = BaseApplication.appInfo.getChannel();
        checkVersionRequestBean.version = BaseApplication.appInfo.getVersion();
        return checkVersionRequestBean;
    }
}
