package com.welrolia.adver;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import com.welrolia.BaseApplication;
import com.tencent.mmkv.MMKV;
import com.talrarex.ability.app.bean.XbhApp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.AppListProvider;
import unnamed.CrashHandler;
import unnamed.DeviceSettingsManager;
import unnamed.FileUtils2;
import unnamed.IntentResult;
import unnamed.LogUtil;
import unnamed.TimingSettingService;

/**
 * Application for the app. Binding to the timing service, the MMKV setup and the HTTP timeouts are
 * done only in the "com.jaldeza.dms" process. The crash handler is set up in every process.
 */
public class App extends BaseApplication {

    public TimingSettingService mTimingSettingService;
    public PackageManager packageManager = null;
    public boolean mCanBindService = true; // 表达自己是否能够连上服务
    public final ServiceConnection mTimingServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.info("App", "mTimingSettingService has connected");
            mTimingSettingService = TimingSettingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.error("APP","opps, mTimingSettingService has disconnected");
            mTimingSettingService = null;
            // The field has just been set to null, so the early return in bindTimingSettingService
            // does not apply and a new bind is always attempted.
            bindTimingSettingService();
        }
    };
    public static IntentResult handleXbhAppIntent(XbhApp app, Intent intent) {
        return null;
    }

    @Override
    public TimingSettingService getTimingSettingService() {
        // This can still return null. If the last bind call succeeded, it waits 200 ms once for
        // the connection and does not retry. If the bind call returned false, it shows the update
        // hint and returns null at once.
        if (mTimingSettingService == null) {
            synchronized (App.class) {
                if (mTimingSettingService == null) {
                    if (mCanBindService) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        DeviceSettingsManager.getInstance().showUpdateHint();
                    }
                }
            }
        }
        return mTimingSettingService;
    }

    public void bindTimingSettingService() {
        if (mTimingSettingService != null) {
            return;
        }
        Intent i = new Intent();
        i.setAction("com.jaldeza.system.setting.timing");
        i.setPackage("com.jaldeza.system.settings");
        try {
            // A false result means the settings service could not be bound. If an exception is
            // thrown, the flag keeps its earlier value, which starts as true.
            mCanBindService = BaseApplication.instance.getApplicationContext().bindService(i, mTimingServiceConnection, Context.BIND_AUTO_CREATE);
            LogUtil.debug("App", "mCanBindService: " + mCanBindService);
        } catch (Exception e) {
            LogUtil.error("App", "bindTimingSettingService, exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.instance = this;
        String processName = "";
        // Below Android P, processName stays empty, so the process-specific block below never runs
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        AppListProvider.INSTANCE.register(BaseApplication.instance, false, App::handleXbhAppIntent);
        LogUtil.debug("hzc", "smallestScreenWidthDp: " + instance.getResources().getConfiguration().smallestScreenWidthDp);

        if ("com.jaldeza.dms".equals(processName)) {
            bindTimingSettingService();
            String mmkvDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/XBHData/file/mmkv/";
            // The directory is created before its path is passed to MMKV.s.
            FileUtils2.mkdirsRecursive(mmkvDir);
            MMKV.initialize(mmkvDir);
            // Init http client builder
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
        }
        CrashHandler.getInstance().init(this);
    }

    @Override
    public String getAppName() {
        return "XbhDms";
    }

    @Override
    public String getVersion() {
        return "3.3.20241108";
    }

    @Override
    public String getBuildId() {
        return "fb01d559";
    }

    @Override
    public String getFlavor() {
        return "dmsMW3";
    }

    @Override
    public String getFullVersion() {
        return "3.3.20241108.fb01d559.R";
    }
    @Override
    public void setProcessName(String processName) {
    }

}
