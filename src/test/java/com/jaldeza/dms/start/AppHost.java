package com.jaldeza.dms.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jaldeza.system.settings.TimingSettingStandInService;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the Android system does for the app when it runs under Robolectric: the settings app that
 * answers the timing-service bind, and the services and activities that the app asks to start.
 */
public final class AppHost {
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static final List<Activity> activities = new ArrayList<>();
    private static int startId;

    private AppHost() {
    }

    /**
     * Registers the settings app's timing-service stand-in, and installs the panel's system UI
     * package (com.talrarex.systemui, whose app lists the app list reads); call before the app is
     * created.
     */
    public static void registerSettingsApp() throws Exception {
        Object shadow = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        Method register = shadow.getClass().getDeclaredMethod("setComponentNameAndServiceForBindServiceForIntent",
                Intent.class, ComponentName.class, IBinder.class);
        register.setAccessible(true);
        Intent bind = new Intent(TimingSettingStandInService.ACTION).setPackage(TimingSettingStandInService.PACKAGE);
        register.invoke(shadow, bind, new ComponentName(TimingSettingStandInService.PACKAGE,
                TimingSettingStandInService.class.getName()), new TimingSettingStandInService().onBind(bind));
        installSystemUi();
    }

    /** Installs the panel's system UI package, whose app lists the app list reads. */
    public static void installSystemUi() {
        PackageInfo ui = new PackageInfo();
        ui.packageName = "com.talrarex.systemui";
        ui.applicationInfo = new ApplicationInfo();
        ui.applicationInfo.packageName = ui.packageName;
        ui.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(InstrumentationRegistry.getInstrumentation().getContext().getPackageManager()).installPackage(ui);
    }

    /**
     * FileDownloader's download service, which runs in its own process on the panel: its binder
     * answers the app's bind. Both sides share FileDownloader's singletons in this JVM, so the
     * app side is set again as the receiver of the download messages.
     */
    public static void registerFileDownloadService() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        ServiceController<? extends Service> running = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create();
        services.put(FileDownloadService.SeparateProcessService.class.getName(), running);
        Object shadow = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        Method register = shadow.getClass().getDeclaredMethod("setComponentNameAndServiceForBindServiceForIntent",
                Intent.class, ComponentName.class, IBinder.class);
        register.setAccessible(true);
        register.invoke(shadow, bind, bind.getComponent(), running.get().onBind(bind));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Starts the services and activities that the app asked for since the last call. */
    @SuppressWarnings("unchecked")
    public static void runComponents() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = shadow.getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = services.remove(className(app, intent, false));
            if (running != null) {
                running.destroy();
            }
        }
        while ((intent = shadow.getNextStartedService()) != null) {
            String name = className(app, intent, false);
            if (name == null) {
                continue;   // another app's service, or a bind
            }
            ServiceController<? extends Service> running = services.get(name);
            if (running == null) {
                running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, running);
            }
            running.withIntent(intent).startCommand(0, ++startId);
        }
        while ((intent = shadow.getNextStartedActivity()) != null) {
            String name = className(app, intent, true);
            if (name != null) {
                Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
                activities.add(activity);
                answerProjectionRequest(activity);
            }
        }
        listTask();
    }

    /**
     * The app's task, as the ActivityManager lists it: its top is the latest started activity that
     * is neither finishing nor destroyed; with none, no task is listed.
     */
    private static void listTask() {
        activities.removeIf(activity -> activity.isFinishing() || activity.isDestroyed());
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!activities.isEmpty()) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = activities.get(activities.size() - 1).getComponentName();
            tasks.add(task);
        }
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The system UI's screen-capture consent: a MediaProjection request is granted. */
    private static void answerProjectionRequest(Activity activity) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked != null && asked.intent.getComponent() != null
                && asked.intent.getComponent().getClassName().endsWith("MediaProjectionPermissionActivity")) {
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent("projection"));
        }
    }

    /**
     * Delivers each alarm that the app set and whose time has come (the wall clock for RTC
     * alarms, the uptime clock for the others), as the system does: off the list, its
     * PendingIntent sent.
     */
    private static void deliverDueAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean rtc = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            if (alarm.getTriggerAtMs() <= (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /** The ActivityManager reports this machine's total memory (MemTotal of /proc/meminfo), as a panel reports its own. */
    public static void reportMachineMemory() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
            info.totalMem = Long.parseLong(meminfo.readLine().split("\\s+")[1]) * 1024;
        }
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** Destroys the services that the app started (each test starts from none). */
    public static void stopAll() {
        for (ServiceController<? extends Service> running : services.values()) {
            running.destroy();
        }
        services.clear();
    }

    /** The running instance of a service that the app started, or null. */
    public static <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> running = services.get(type.getName());
        return running == null ? null : type.cast(running.get());
    }

    /** The latest running activity of this class that the app started, or null. */
    public static <T extends Activity> T activity(Class<T> type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (type.isInstance(activities.get(i))) {
                return type.cast(activities.get(i));
            }
        }
        return null;
    }

    /**
     * Runs the main looper, the components and the due alarms for about this long, the clock
     * moving with real time.
     */
    public static void loop(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            deliverDueAlarms();
            runComponents();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        runComponents();
    }

    private static String className(Context app, Intent intent, boolean activity) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = activity ? app.getPackageManager().resolveActivity(intent, 0)
                    : app.getPackageManager().resolveService(intent, 0);
            if (info == null) {
                return null;
            }
            component = activity ? new ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                    : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        } else if (activity && app.getPackageManager().resolveActivity(intent, 0) == null) {
            System.out.println("AppHost: no activity " + component.flattenToShortString() + " in the manifest, not started");
            return null;    // the system refuses an activity that no manifest declares
        }
        return component.getPackageName().equals(app.getPackageName()) ? component.getClassName() : null;
    }
}
