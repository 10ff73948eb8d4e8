/*
 * Static helpers that read and change the state of installed Android packages through the
 * platform's PackageManager, UsageStatsManager, StorageStatsManager and ActivityManager.
 * getInstalledAppList is the main path: it filters the installed packages and builds one
 * InstalledPackageBean per package, holding the label, version, storage size, enabled and system
 * flags and a Base64 JPEG icon. Before the loop it stores the result of getXbhAppList in the
 * static appList, and getAppIconBase64 reads that list to pick a custom icon resource.
 * fillUsageStats is a separate later pass that adds two days of foreground time to beans that
 * already exist.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.welrolia.BaseApplication;
import com.welrolia.bean.InstalledPackageBean;
import com.talrarex.ability.app.bean.XbhApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 用来获取第三方Apk信息的工具类
 */
public class ApkUtils {
    public static String TAG = "ApkUtils";

    /**
     * Shared cache that getInstalledAppList fills and getAppIconBase64 reads. It stays null until
     * the first getInstalledAppList call. Until then, every icon comes from the package's own
     * ApplicationInfo.
     */
    public static List<XbhApp> appList;

    //将Bitmap压缩为JPEG后编码成Base64
    public static String bitmapToBase64(Bitmap bitmap) {

        // If the bitmap is null, the empty string is returned. The same empty result comes back
        // when compression throws an IOException.
        String result = "";
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                // Compresses as JPEG at quality 50. JPEG has no alpha channel, so the icon's
                // transparency is not kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG,
                        50, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP puts the whole Base64 text on one line with no inserted line breaks.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 禁用应用
     *
     * @param packageName packageName
     * @return true
     */
    public static boolean disableApp(String packageName) {
        // Uses DONT_KILL_APP, so a running process of the package keeps running after it is
        // disabled. There is no false path: a refusal from the package manager arrives as an
        // exception, not as a return value.
        BaseApplication.instance.getPackageManager().setApplicationEnabledSetting(
                packageName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        return true;
    }

    /**
     * 启用应用
     *
     * @param packageName packageName
     * @return true
     */
    public static boolean enableApp(String packageName) {
        // Mirrors disableApp. It also always returns true, and any failure propagates as an
        // exception.
        BaseApplication.instance.getPackageManager().setApplicationEnabledSetting(
                packageName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        return true;
    }

    /**
     * getInstalledapps list
     */
    public static List<InstalledPackageBean> getInstalledAppList(Context context) {
        // Must run before the icon step below, because getAppIconBase64 looks packages up in this
        // static list.
        appList = getXbhAppList();

        // 应用列表
        List<InstalledPackageBean> userInfos = new ArrayList<>();

        PackageManager pm = context.getPackageManager();

        // 返回所有已安装的应用程序包的PackageInfo列表
        List<PackageInfo> packageInfos;
        // A single try surrounds the whole loop. An exception on one package ends the scan, and
        // the beans already added are still returned.
        try {
            packageInfos = pm.getInstalledPackages(0);

            for (PackageInfo info : packageInfos) {
                // This is a substring test, not a prefix test. For example, any package whose name
                // contains "com.android" anywhere is skipped.
                if (info.packageName.contains("com.android") || info.packageName.contains("com.talrarex.sdk.demo")) continue;

                /*********************  添加过滤条件  *********************/
                LogUtil.debug(TAG, info.packageName);
                boolean isActivity = hasLauncherActivity(pm, info.packageName);
                LogUtil.info(TAG, "是否桌面应用= " + isActivity);
                boolean appEnabled = isAppEnabled(info.packageName, pm);
                LogUtil.info(TAG, "应用是否可用= " + appEnabled);

                // 没有桌面入口且处于启用状态的应用不列出
                if (!isActivity) {
                    // A package without a launcher entry is skipped only while it is enabled.
                    // Disabled packages are listed even when they have no launcher activity. This
                    // check calls isAppEnabled a second time and does not reuse appEnabled.
                    if (isAppEnabled(info.packageName, pm)) {
                        continue;
                    }
                }

                // 应用的名字
                String appName = info.applicationInfo.loadLabel(pm).toString();
                // 应用的包名字
                String packageName = info.packageName;

                LogUtil.debug(TAG, "应用的名字:" + appName);
                LogUtil.debug(TAG, "应用的包名字:" + packageName);

                InstalledPackageBean bean = new InstalledPackageBean(appName, packageName);
                bean.version = info.versionName;
                // On platforms below Android O this returns an empty string, and it also returns
                // an empty string when the query fails.
                bean.size = getPackageSize(packageName);
                String appIconBase64 = getAppIconBase64(info.applicationInfo, pm, packageName);
                bean.appIcon = appIconBase64;
                // Queried again here so the value matches the enabled-state rule in isAppEnabled.
                // If that query throws, the flag is false.
                bean.enableFlag = isAppEnabled(packageName, pm);

                // 是否系统应用
                bean.sysFlag = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                LogUtil.info(TAG, "是否系统应用:" + bean.sysFlag);
                userInfos.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug(TAG, "普通应用总个数:" + userInfos.size());
        return userInfos;
    }

    /**
     * Resolves a named resource, such as the name in icon with the type in iconType, inside
     * packageName's own resources. If the name is not found, getIdentifier returns 0 and
     * getDrawable throws. The catch then falls back to the icon from ApplicationInfo. If that is
     * also null, the icon is loaded by package name.
     */
    public static Drawable getAppIcon(String packageName, String icon, String iconType) {
        Drawable iconDrawable;
        PackageManager pm = BaseApplication.instance.getPackageManager();
        try {
            Resources resources = pm.getResourcesForApplication(packageName);
            iconDrawable = resources.getDrawable(resources.getIdentifier(icon, iconType, packageName), null);
        } catch (Exception e) {
            iconDrawable = getAppIconByInfo(packageName);
        }

        return iconDrawable == null ? getAppIconByPackage(packageName) : iconDrawable;
    }

    /**
     * Returns null when the package is not installed, so the caller can try the next fallback.
     */
    public static Drawable getAppIconByInfo(String packagename) {
        LogUtil.debug(TAG, "getAppIconV2");
        Drawable img = null;
        try {
            PackageManager pm = BaseApplication.instance.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packagename, 0);
            img = pm.getApplicationIcon(info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return img;
    }

    /**
     * Last fallback in getAppIcon. It also returns null for an unknown package.
     */
    public static Drawable getAppIconByPackage(String packagename) {
        LogUtil.debug(TAG, "getAppIconV3");
        Drawable img = null;
        try {
            PackageManager pm = BaseApplication.instance.getPackageManager();
            img = pm.getApplicationIcon(packagename);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return img;
    }

    /**
     * 获取应用信息列表
     * @return appList
     */
    public static List<XbhApp> getXbhAppList() {
        // The argument and the list's contents come from AppContextHolder. This code only logs the
        // size and returns the list.
        List<XbhApp> appInfoList = AppContextHolder.INSTANCE.getAppInfoList(false);
        LogUtil.verbose(TAG, "showAppList: getAppInfoList " + appInfoList.size());

        return appInfoList;
    }

    /**
     * Returns an empty string, not null, when the package is not installed.
     */
    public static String getAppLabel(Context mContext, String packageName) {
        try {
            PackageManager pm = mContext.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    //填充两个统计日的前台使用时长
    public static void fillUsageStats(List<InstalledPackageBean> list) {

        // An empty list returns before any usage query is made.
        if (list.isEmpty()) return;
        UsageStatsManager manager = (UsageStatsManager) BaseApplication.instance.getSystemService(Context.USAGE_STATS_SERVICE);

        // The first window runs from DateUtil.getFirstDayStart to getFirstDayEnd. The second
        // window runs from getSecondDayStart up to the current time. Each window start is later
        // formatted as yyyyMMdd and used as the date label for its entry.
        long startTime = DateUtil.getFirstDayStart();
        List<UsageStats> usageStatsListYes = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime, DateUtil.getFirstDayEnd());

        long startDayBeforeTime = DateUtil.getSecondDayStart();
        List<UsageStats> usageStatsListYes2 = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startDayBeforeTime, System.currentTimeMillis());

        SimpleDateFormat inputDF = new SimpleDateFormat("yyyyMMdd");
        String strUsageTime = inputDF.format(startTime);
        String strUsageTime2 = inputDF.format(startDayBeforeTime);
        // Every bean ends up with exactly two entries in this order: first-window time, then
        // second-window time. A package with no UsageStats record in a window gets 0 ms for that
        // window.
        for (InstalledPackageBean bean : list) {
            ArrayList<InstalledPackageBean.AppUsageInfo> appUsageInfoList = new ArrayList<>();
            boolean isStartUsage = false;

            for (UsageStats lastMinute : usageStatsListYes) {
                String packageName = lastMinute.getPackageName();
                if (bean.appPackage.equals(packageName)) {
                    LogUtil.verbose(TAG, strUsageTime + " pckName= " + packageName + " usageTime= " + lastMinute.getTotalTimeInForeground());
                    InstalledPackageBean.AppUsageInfo appUsageInfo = new InstalledPackageBean.AppUsageInfo(strUsageTime, lastMinute.getTotalTimeInForeground());
                    appUsageInfoList.add(appUsageInfo);
                    isStartUsage = true;
                    // Only the first matching record in a window is used. Any further records for
                    // the same package in that window are ignored, not added together.
                    break;
                }
            }
            if (!isStartUsage){
                InstalledPackageBean.AppUsageInfo appUsageInfo = new InstalledPackageBean.AppUsageInfo(strUsageTime, 0L);
                appUsageInfoList.add(appUsageInfo);
            }

            // Reset so that a match in the first window does not hide a miss in the second.
            isStartUsage = false;

            for (UsageStats lastMinute : usageStatsListYes2) {
                String packageName = lastMinute.getPackageName();
                if (bean.appPackage.equals(packageName)) {
                    LogUtil.info(TAG, strUsageTime2 + " pckName= " + packageName + " usageTime= " + lastMinute.getTotalTimeInForeground());
                    InstalledPackageBean.AppUsageInfo appUsageInfo = new InstalledPackageBean.AppUsageInfo(strUsageTime2, lastMinute.getTotalTimeInForeground());
                    appUsageInfoList.add(appUsageInfo);
                    isStartUsage = true;
                    break;
                }
            }
            if (!isStartUsage){
                InstalledPackageBean.AppUsageInfo appUsageInfo = new InstalledPackageBean.AppUsageInfo(strUsageTime2, 0L);
                appUsageInfoList.add(appUsageInfo);
            }

            bean.dateLog = appUsageInfoList;
        }
    }

    //判断应用是否可用
    public static boolean isAppEnabled(String pckName, PackageManager pm) {
        try {
            int enabledSetting = pm.getApplicationEnabledSetting(pckName);
            // DEFAULT, ENABLED and DISABLED_UNTIL_USED all count as enabled. Only the two disabled
            // states return false. An exception, such as an unknown package, also gives false.
            return enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
                    enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getAppIconBase64(ApplicationInfo applicationInfo, PackageManager pm, String packageName){
        // 应用的图标
        try {
            Drawable icon = null;
            // Uses the first appList entry whose package matches. That entry may name an icon that
            // lives in a different package (getIconPackage).
            if (appList != null && !appList.isEmpty()) {
                for (XbhApp app : appList) {
                    if (packageName.equals(app.getPackageName())) {
                        LogUtil.debug(TAG, app.getIconPackage() + ", " + app.getIconName() + ", " + app.getIconType());
                        icon = getAppIcon(app.getIconPackage(), app.getIconName(), app.getIconType());
                        break;
                    }
                }
            }

            LogUtil.debug(TAG, "icon drawable " + icon);
            if (icon == null) {
                icon = applicationInfo.loadIcon(pm);
            }
            //转换成Bitmap
            Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
            String base64 = bitmapToBase64(bitmap);
            // Recycled right after encoding, because the bitmap is only needed for the Base64
            // text.
            bitmap.recycle();
            return base64;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取应用程序大小
     *
     * @param packageName packageName
     */
    public static String getPackageSize(String packageName) {
        try {
            long size;
            // On platforms below Android O nothing is queried, and the method falls through to
            // return an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android O 及以上
                StorageStatsManager storageStatsManager = (StorageStatsManager)
                        BaseApplication.instance.getSystemService(Context.STORAGE_STATS_SERVICE);

                // Only the default storage volume and the calling user's handle are queried.
                StorageStats storageStats = storageStatsManager.queryStatsForPackage(
                        StorageManager.UUID_DEFAULT, packageName, android.os.Process.myUserHandle());

                // The size covers the current user on the default volume only. The data bytes
                // include the cache. For example, 10485760 app + 5242880 data bytes returns
                // "15728640".
                size = storageStats.getAppBytes()
                        + storageStats.getDataBytes();
                LogUtil.print("getPackageTotalSize: " + packageName + ", size: " + size);
                return size + "";
            }
        } catch (IOException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取系统版本信息
     */
    public static String getBuildVersionInfo() {
        String buildVersionInfo = "";
        // Values are read through SystemProperties2, and each one defaults to an empty string.
        String modelInfo = SystemProperties2.get("ro.product.customer.model", "");
        String userInfo = SystemProperties2.get("ro.build.user", "");
        String dateInfo = SystemProperties2.get("ro.build.date.ver", "");

        // If ro.build.date.ver is empty, the result is just ro.build.display.id. Otherwise the
        // result joins the model, the user, the first 8 characters of the date value and the rest
        // of it. For example, model M, user U and value ABCDEFGH12 give "M.U.ABCDEFGH.12".
        if (TextUtils.isEmpty(dateInfo)) {
            dateInfo = SystemProperties2.get("ro.build.display.id", "");
            buildVersionInfo = dateInfo;
        } else {
            try {
                // A date value shorter than 8 characters makes substring throw. The result then
                // stays an empty string.
                buildVersionInfo = modelInfo + "." + userInfo + "." + dateInfo.substring(0, 8) + "." + dateInfo.substring(8, dateInfo.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.info(TAG, buildVersionInfo);
        return buildVersionInfo;
    }

    /**
     * 从apk包中获取应用包名
     *
     * @param context Context
     * @param path   apk路径
     * @return 包名
     */
    public static String getArchivePackageName(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        // Parses the APK file without installing it. It returns null when the file cannot be
        // parsed, or when it has no applicationInfo.
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if(info != null){
            LogUtil.debug(TAG, "versionCode = " + info.versionCode);
            ApplicationInfo appInfo = info.applicationInfo;
            if(appInfo != null){
                String appName = appInfo.packageName;
                LogUtil.debug(TAG, "packageName = " + appName);
                return appName;
            }
        }else{
            return null;
        }
        return null;
    }

    /**
     * 判断应用是否安装
     *
     * @param context     context
     * @param packageName packageName
     * @return true：安装；false：未安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        boolean installed;
        try {
            // Only whether the lookup throws matters. The returned PackageInfo is discarded.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 判读应用是否是桌面应用
     * @param pm pm
     * @param packageName packageName
     * @return true:是，false：否
     */
    public static boolean hasLauncherActivity(PackageManager pm, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        // The query is already limited to packageName by setPackage. The loop still checks each
        // resolved activity's package before reporting true.
        final List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo info : infos) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null) {
                if (activityInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断Apk版本是否大于已安装应用的版本
     * @param context context
     * @param filePath filePath
     * @return true:是，false：否
     */
    public static boolean isApkNewerThanInstalled(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        // An archive that cannot be parsed, or that has no package name, returns false before any
        // comparison.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        int newVersion = -1;
        String appName = "";
        if(info != null){
            newVersion = info.versionCode;
            ApplicationInfo appInfo = info.applicationInfo;
            if(appInfo != null){
                appName = appInfo.packageName;
                Log.d(TAG, "packageName = " + appName);
            }
        }else{
            return false;
        }

        if(TextUtils.isEmpty(appName)){
            return false;
        }

        // This stays -1 when the package is not installed, because getPackageInfo throws. Such an
        // APK is reported as newer.
        int older = -1;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(appName, 0);
            older = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.verbose(TAG, "currentVersion is " + older + " ,waitToInstallApkVersion is " + newVersion);
        if(older < 0){
            // 未安装新应用
            return true;
        }
        // Strict comparison of versionCode. For example, archive 12 against installed 10 gives
        // true, and equal codes give false.
        return newVersion > older;
    }

    public static void forceStopApp(Context context, String packageName) {
        LogUtil.error(packageName + "  pack");
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // forceStopPackage is a hidden ActivityManager method reached by reflection. If it
            // cannot be found or invoked, the catch swallows the error and the task loop below is
            // skipped as well.
            Method method = am.getClass().getDeclaredMethod("forceStopPackage", String.class);
            method.setAccessible(true);
            method.invoke(am, packageName);

            // Looks at up to 100 running tasks. Any task whose top activity belongs to the fixed
            // package named below is brought to the front, with no user action flag.
            List<ActivityManager.RunningTaskInfo> recentTaskInfos = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo info : recentTaskInfos) {
                ComponentName topActivity = info.topActivity;
                Log.e(TAG, "killBackGroundPro: " + topActivity.getPackageName() + ",id:" + info.id);
                if (topActivity.getPackageName().equals("com.welrolia.adver")) {
                    am.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_NO_USER_ACTION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean clearAppData(String packageName) {
        boolean result;
        // Checked before the package name is joined into a shell command. This means only letters,
        // digits, underscores and dots can reach it.
        if (!isValidPackageName(packageName)) {
            LogUtil.log("invalid package name: " + packageName);
            return false;
        }
        StringBuffer stringBuffer = ShellUtils.execCommand("pm clear " + packageName);
        LogUtil.log("" + stringBuffer);
        // Success is decided only by the word "Success" appearing in the command output. Any other
        // output returns false.
        result = stringBuffer.toString().contains("Success");

        return result;
    }

    /**
     * Each dot-separated segment must start with a letter and may then contain only letters,
     * digits and underscores. For example, "foo.bar_2" passes, while "foo..bar", "1foo" or a name
     * with a space fails.
     */
    private static boolean isValidPackageName(String packageName) {
        return packageName != null
                && packageName.matches("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)*");
    }

}
