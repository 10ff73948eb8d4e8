/*
 * Reports on the foreground task and the installed home screens, and sends a display-name
 * broadcast. The task checks call ActivityManager.getRunningTasks(1) and read the top activity of
 * the single most recent task. getHomeActivities lists every activity that resolves a MAIN/HOME
 * intent. isHomeActivityOnTop reuses that list, after first handling one launcher package by
 * class-name matching. There is no shared state; the methods use the application context or the
 * context they are given.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.welrolia.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ActivityUtils {

    /**
     * Compares the full class name, package prefix included, of the most recent task's top
     * activity with activityName.
     */
    public static boolean isTopActivity(String activityName) {
        Context context = BaseApplication.instance;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        // Since API 21 only this app's own tasks are listed: none while it runs without an activity.
        return !runningTaskInfos.isEmpty() && TextUtils.equals(runningTaskInfos.get(0).topActivity.getClassName(), activityName);
    }

    /**
     * Collects only activityInfo.name, which is a class name and not a package, so callers can
     * match it against ComponentName.getClassName().
     */
    public static List getHomeActivities(Context context) {
        List homePkgknownList = new ArrayList();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");

        List resolveInfo = packageManager.queryIntentActivities(intent, 32);
        Iterator iterator = resolveInfo.iterator();

        while(iterator.hasNext()) {
            ResolveInfo ri = (ResolveInfo)iterator.next();
            homePkgknownList.add(ri.activityInfo.name);
        }
        return homePkgknownList;
    }

    /**
     * Returns the segment after the last dot, so "a.b.ui.MainActivity" gives "MainActivity"; an
     * empty task list gives the text "no activity !" instead.
     */
    public static String getTopActivityShortName() {
        Context context = BaseApplication.instance;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos.size() == 0){
            return "no activity !";
        }
        String className = runningTaskInfos.get(0).topActivity.getClassName();
        // split takes a regex, so the dot must be escaped; a bare "." would match every character.
        String[] name1 = className.split("\\.");
        return name1[name1.length-1];
    }


    /**
     * A null or empty task list, or a null top activity, gives false before any package lookup is
     * made.
     */
    public static boolean isHomeActivityOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> temp = am.getRunningTasks(1);
        if (temp != null && !temp.isEmpty()) {
            ComponentName cn = temp.get(0).topActivity;
            if (cn == null) {
                return false;
            } else {
                if ("com.talrarex.smartdslauncher".equals(cn.getPackageName())) {
                    // Lowercasing with Locale.ROOT keeps the match independent of the device
                    // locale. contains() also accepts a longer class name that includes the fixed
                    // name.
                    boolean isLauncherHome = cn.getClassName().toLowerCase(Locale.ROOT).contains("com.talrarex.smartdslauncher.homepage.view.homepageactivity");
                    LogUtil.d("ActivityUtils", "is311d2wClient = " + isLauncherHome);
                    return isLauncherHome;
                }

                List homeActivities = getHomeActivities(context);

                // Only class names are compared, so the package of the top activity is not checked
                // here.
                return homeActivities.contains(cn.getClassName());
            }
        } else {
            return false;
        }
    }

    public static void broadcastDisplayName(Context context,String newDisplayName) {
        LogUtil.log(newDisplayName);
        Intent intent = new Intent();
        intent.setAction("android.signage.displayname.changed");
        intent.putExtra("display_name", newDisplayName);
        // Setting a package limits delivery to that one app; the new name travels in the
        // "display_name" extra.
        intent.setPackage("com.android.settings");
        context.sendBroadcast(intent);
    }
}
