/*
 * Runs as a sticky foreground service that, once the device settings report enabled, starts the
 * data center, the APM client, two broadcast receivers and listeners for brightness, volume,
 * device name and input sources, each of which forwards changes to the server or to analytics. If
 * settings are not enabled at creation, startup is deferred to a main-looper idle handler on API
 * 23+ or to a 5-second delayed post, and the idle path starts anyway 5 seconds later when still
 * not enabled. A default-network callback counts connection losses in instance fields and stores a
 * network error report at most once per 30 minutes. An optional task polls a hardware error code
 * every 5 seconds and reports changes, and onDestroy unregisters the receivers, network callback,
 * polling task and listeners.
 */
package com.welrolia.adver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.jaldeza.cms.entity.MsgDefine;
import com.welrolia.BaseApplication;
import com.welrolia.receive.LogBroadcastReceiver;
import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.server.process.APMSettingBroadcastReceiver;
import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.jaldeza.dms.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.AccountFirstLoginUtil;
import unnamed.AccountRepository;
import unnamed.Analytics;
import unnamed.BrightnessListener;
import unnamed.DataCenterManager;
import unnamed.DateFormatter;
import unnamed.DeviceControl;
import unnamed.DeviceNameListener;
import unnamed.DeviceSettingsManager;
import unnamed.HostResolver;
import unnamed.IoScheduler;
import unnamed.LogUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.MessageDatabase;
import unnamed.NotificationHelper;
import unnamed.PackageNameUpdateHelper;
import unnamed.PlatformInitializer;
import unnamed.SourceChangeListener;
import unnamed.SystemInfo;
import unnamed.SystemProperties2;

public class NetService extends Service {

    private final static String TAG = "NetService";
    /**
     * Both receivers are registered only in startPlatformServices, so onDestroy has to cope with
     * them never having been registered.
     */
    public final BroadcastReceiver apmReceiver = new APMSettingBroadcastReceiver();
    public final BroadcastReceiver logReceiver = new LogBroadcastReceiver();

    /**
     * Loss bookkeeping for the network callback, in epoch milliseconds: netLostStartTime marks the
     * first loss of the current window, lastNetErrorTime the last stored error report.
     */
    public long netLostStartTime = 0, lastNetErrorTime = 0;
    /**
     * Losses since the window start or the last report; reset to 0 after a report and to 1 when a
     * window expires.
     */
    public int netLostCount = 0;
    public BrightnessListener backlightListener;
    public HostResolver trackingHelper;


    public DeviceNameListener deviceNameListener;

    public SourceChangeListener sourceChangeListener;


    public ThreadUtils.SimpleTask checkTask;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Last reported hardware error code; it starts at 0xff, so a first nonzero reading is reported
     * unless it equals that start value.
     */
    public int lastErrorCode = 0xff;

    {
        // Each listener is kept in a field so the instance handed to DeviceSettingsManager on
        // register is the same one passed on unregister; the lambdas only forward to the static
        // senders below.
        backlightListener = brightness -> sendBacklight(brightness);
        trackingHelper = new HostResolver();

        deviceNameListener = deviceName -> sendDeviceName(deviceName);

        sourceChangeListener = () -> sendSourceList();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface; the service is driven by start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        showForegroundNotification();

        LogUtil.debug(TAG, "onCreate");
        // Starts platform services at once when settings already report enabled; otherwise
        // scheduleBindCheck defers the start.
        if (DeviceSettingsManager.getInstance().isEnabled()) {
            LogUtil.debug(TAG, "platform service has bind when onCreate");
            startPlatformServices();
        } else {
            scheduleBindCheck();
        }

        // -- Register a network listener.
        registerNetworkCallback();
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which is the case when startPlatformServices has not run yet.
        try {
            unregisterReceiver(apmReceiver);
            unregisterReceiver(logReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.debug(TAG, "receivers not registered");
        }
        // The callback is registered only on API 24 (N) and later, so unregistering uses the same
        // check.
        if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
        // checkTask exists only if startErrorLogCheck ran; cancelling it stops the 5-second
        // polling.
        if (checkTask != null) {
            ThreadUtils.cancel(checkTask);
        }
        unregisterBacklightListener();
        unregisterVolumeReceiver();
        unregisterDeviceNameListener();
        unregisterSourceListener();
        //关闭轮询
        AccountFirstLoginUtil.getInstance().cancelLoop();
        super.onDestroy();
        LogUtil.debug(TAG, "onDestroy");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug(TAG, "onStartCommand");

        // A START_STICKY restart can deliver a null intent, hence the null check before reading
        // the extra.
        if (intent != null && intent.hasExtra("loggedAccount")) {
            String logged = intent.getStringExtra("loggedAccount");
            new PackageNameUpdateHelper().handleAdverUpgrade(logged);
        }

        // Posted on every start command, including restarts, not only on creation.
        sendStartMessage();

        AccountRepository.getInstance().syncAccount(null);
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    public final void registerNetworkCallback() {
        LogUtil.verbose(TAG, "initNetworkConnectChangeListener");
        Context context = BaseApplication.instance;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // 网络可用的回调
                LogUtil.debug(TAG, "onAvailable");
            }

            @Override
            public void onLost(Network network) {
                // 网络丢失的回调
                if (getNetLostCount(NetService.this) == 0) {
                    setNetLostStartTime(NetService.this, System.currentTimeMillis());
                }
                // Post-increment whose return value is ignored; the count is read again afterward.
                incNetLostCount(NetService.this);
                LogUtil.debug(TAG, "onLost netLostCount = " + getNetLostCount(NetService.this));
                // A window older than 30 minutes (1,800,000 ms) restarts with this loss as its
                // only entry, so the report check below cannot fire. Example: losses at t=0 and
                // t=40 min give count 2, 40 > 30, so the count becomes 1 and the window starts at
                // 40 min.
                if (getNetLostCount(NetService.this) >= 2 && (System.currentTimeMillis() - getNetLostStartTime(NetService.this)) > 30 * 60 * 1000) {
                    setNetLostCount(NetService.this, 1);
                    setNetLostStartTime(NetService.this, System.currentTimeMillis());
                }
                // A report needs two or more losses in the window and over 30 minutes since the
                // last report; lastNetErrorTime starts at 0, so the first qualifying pair reports
                // at once. Example: losses at t=0 and t=10 min give count 2, the window check
                // fails (10 < 30) and this branch stores a report and resets the count to 0.
                if (getNetLostCount(NetService.this) >= 2 && (System.currentTimeMillis() - getLastNetErrorTime(NetService.this)) > 30 * 60 * 1000) {
                    setNetLostCount(NetService.this, 0);
                    setLastNetErrorTime(NetService.this, System.currentTimeMillis());
                    LogUtil.warn(TAG, "记录网络错误和时间");
                    StringBuilder stringBuilder = new StringBuilder();
                    // The report is three lines: the formatted time, the device info and the
                    // localized disconnect warning.
                    stringBuilder.append(DateFormatter.format(null));
                    stringBuilder.append("\n");
                    stringBuilder.append(SystemInfo.getDeviceInfo());
                    stringBuilder.append("\n");
                    stringBuilder.append(getString(R.string.sys_net_warnning_disconnect));
                    LogUtil.debug(TAG, stringBuilder.toString());
                    DataCenterManager.getInstance().setNetworkErrorInfo(stringBuilder.toString());
                }
            }
        };
        // registerDefaultNetworkCallback exists from API 24; below that the callback is built but
        // never registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //注册监听
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    public final void startPlatformServices() {
        // Initialized before the background save and the listeners, which call DataCenterManager.
        DataCenterManager.getInstance().init();


        // The player-info save runs on a plain thread, outside the main thread that runs this
        // method.
        new Thread(() -> stopBackgroundWork()).start();

        APMManager.getInstance().start();

        registerApmReceiver();
        registerLogReceiver();

        PlatformInitializer.init(getApplicationContext());

        // Listener registration is handed to IoScheduler, so it can finish after this method
        // returns, and the volume receiver is registered from that task.
        IoScheduler.getInstance().execute(() -> registerAllListeners());

        // Error-code polling starts only when this system property is true; it defaults to false.
        if (SystemProperties2.getBoolean("persist.sys.xbh.tcon.check.enable", false)) {
            startErrorLogCheck();
        }
    }

    public static void stopBackgroundWork() {
        DataCenterManager.getInstance().saveXbhPlayerInfo();
    }

    /**
     * Used as a MessageQueue idle handler: returning false removes it after its first run. The
     * start happens either now or after 5000 ms, without checking the setting again.
     */
    private boolean startWhenBound() {
        if (DeviceSettingsManager.getInstance().isEnabled()) {
            LogUtil.log("first has bind end");
            startPlatformServices();
        } else {
            LogUtil.log("not bind, delay 1s to execute");
            new Handler(Looper.getMainLooper()).postDelayed(() -> startPlatformServices(), 5000L);
        }
        return false;
    }

    public final void showForegroundNotification() {
        NotificationHelper.startForeground(this, 12345678, "", getString(R.string.running));
    }

    private void registerAllListeners() {
        registerBacklightListener();
        registerVolumeReceiver();
        registerDeviceNameListener();
        registerSourceListener();
    }

    public final void scheduleBindCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Waits for the main looper to go idle before checking the setting; Looper.getQueue()
            // needs API 23.
            Looper.getMainLooper().getQueue().addIdleHandler(this::startWhenBound);
        } else {
            LogUtil.log("below android 6.0, delay 1s to execute");
            new Handler(Looper.getMainLooper()).postDelayed(() -> startPlatformServices(), 5000L);
        }
    }

    public final void sendStartMessage() {
        // The message carries only its what code and reaches subscribers through the default
        // EventBus.
        Message msg = new Message();
        msg.what = MsgDefine.MSG_UPDATE_SERVER_ADDRESS;
        EventBus.getDefault().post(msg);
    }

    public final void registerApmReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("xbh.action.apm.report");
        registerReceiver(apmReceiver, intentFilter);
    }

    public final void registerLogReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talrarex.action.COPY2UDISK_BEGIN");
        intentFilter.addAction("com.talrarex.action.COPY2UDISK_END");
        registerReceiver(logReceiver, intentFilter);
    }

    public final void registerDeviceNameListener() {
        LogUtil.debug(TAG, "registerDeviceNameChanged");
        DeviceSettingsManager.getInstance().registerDeviceNameListener(deviceNameListener);
    }

    public final void unregisterDeviceNameListener() {
        LogUtil.debug(TAG, "unregisterDeviceNameChanged");
        DeviceSettingsManager.getInstance().unregisterDeviceNameListener(deviceNameListener);
    }

    /**
     * Static so the listener lambda can call it. Sends {"name": name} under type 74, then stores
     * the name in the local message database and the data-center settings; any exception is
     * printed and the remaining steps are skipped.
     */
    public static void sendDeviceName(String name) {

        LogUtil.debug(TAG, "onDeviceNameChanged: " + name);
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            APMManager.getInstance().sendToServer(74, object.toString());

            MessageDatabase messageDatabase = new MessageDatabase(BaseApplication.instance);
            messageDatabase.updateSettingName(name);
            DataBaseSettings baseSetting = DataCenterManager.getInstance().getDataBaseSettings();
            baseSetting.setName(name);
            DataCenterManager.getInstance().saveSettings(baseSetting);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendSourceList() {
        // The raw List is serialized by Gson as a JSON array and passed to analytics on each
        // source change.
        List sourceList = DeviceSettingsManager.getInstance().getSourceList();
        Log.d(TAG, "SourceChangeListener onSourceChange " + sourceList);
        Analytics.getInstance().reportSources(new Gson().toJson(sourceList));
    }

    public final void unregisterSourceListener() {
        DeviceSettingsManager.getInstance().unRegisterSourceChanged(sourceChangeListener);
    }

    public final void registerSourceListener() {
        DeviceSettingsManager.getInstance().registerSourceChanged(sourceChangeListener);
    }


    /**
     * Sends {"imageModel":{"backlight":n}} under the same type 74 used for the name and volume
     * messages.
     */
    public static void sendBacklight(int brightness) {
        JSONObject object = new JSONObject();
        JSONObject objectInfo = new JSONObject();
        try {
            objectInfo.put("backlight", brightness);
            object.put("imageModel", objectInfo);
            APMManager.getInstance().sendToServer(74, object.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void unregisterBacklightListener() {
        DeviceSettingsManager.getInstance().unregisterBrightnessListener(backlightListener);
    }

    public final void registerBacklightListener() {
        DeviceSettingsManager.getInstance().registerBrightnessListener(backlightListener);
    }


    /**
     * Called from the IoScheduler task in registerAllListeners; unregisterVolumeReceiver copes
     * with it never having been registered.
     */
    public final void registerVolumeReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, intentFilter);
    }

    public final void unregisterVolumeReceiver() {
        try {
            unregisterReceiver(volumeReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.debug(TAG, "volume receiver not registered");
        }
    }

    /**
     * Reads the current volume from DeviceSettingsManager rather than from the broadcast extras
     * and sends {"audioModel":{"volume":v}} under type 74.
     */
    public BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored before logging.
            if (action == null) {
                return;
            }
            LogUtil.info(TAG, "onReceive: " + intent);
            if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                JSONObject object = new JSONObject();
                JSONObject objectInfo = new JSONObject();
                try {
                    int deviceAudioVolume = DeviceSettingsManager.getInstance().getVolumeValue();
                    objectInfo.put("volume", deviceAudioVolume);
                    object.put("audioModel", objectInfo);
                    APMManager.getInstance().sendToServer(74, object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public final void startErrorLogCheck() {
        // A task is created only on the first call; later calls cancel it and schedule the same
        // instance again.
        if (checkTask != null) {
            ThreadUtils.cancel(checkTask);
        }
        if (checkTask == null) {
            checkTask = new ThreadUtils.SimpleTask<Integer>() {
                @Override
                public Integer doInBackground() throws Throwable {
                    // If reading the value throws, code stays 0 and nothing is reported.
                    int code = 0;
                    //读值
                    try {
                        code = DeviceSettingsManager.getInstance().getTconValue();
                    } catch (Exception e) {
                        LogUtils.d("获取系统错误日志 ERROR ", e.getMessage());
                        e.printStackTrace();
                    }
                    //判断 是否要上报
                    boolean needReport = code != 0 && lastErrorCode != code;
                    LogUtils.d("获取系统错误日志 ", "current:" + code + "; before:" + lastErrorCode, needReport ? "开始上报" : "不进行上报 条件不符合");
                    //上传
                    if (needReport) {
                        // Only nonzero codes that differ from the last reported one are sent;
                        // readings 0, 5, 5, 7 report 5 and then 7. lastErrorCode is written from
                        // the polling thread.
                        lastErrorCode = code;
                        DeviceControl.getInstance().reportErrorCode(String.valueOf(code));
                    }
                    return code;
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    LogUtils.d("获取系统错误日志 ERROR ", t.getMessage());
                }

                @Override
                public void onSuccess(Integer integer) {

                }
            };

        }
        // Polls on a single background thread every 5 seconds.
        ThreadUtils.executeBySingleAtFixRate(checkTask, 5, TimeUnit.SECONDS);
    }

    /**
     * Static accessors on the instance fields, used by the anonymous network callback; each setter
     * returns the value it just wrote.
     */
    public static int getNetLostCount(NetService netService) {

        return netService.netLostCount;
    }

    public static int setNetLostCount(NetService s, int i) {
        s.netLostCount = i;
        return s.netLostCount;
    }

    public static int incNetLostCount(NetService s) {
        // Returns the count as it was before the increment.
        return s.netLostCount++;
    }

    public static long getNetLostStartTime(NetService s) {
        return s.netLostStartTime;
    }


    public static long setNetLostStartTime(NetService s, long time) {
        s.netLostStartTime = time;
        return s.netLostStartTime;
    }

    public static long getLastNetErrorTime(NetService s) {
        return s.lastNetErrorTime;
    }

    public static long setLastNetErrorTime(NetService s, long time) {
        s.lastNetErrorTime = time;
        return s.lastNetErrorTime;

    }
}
