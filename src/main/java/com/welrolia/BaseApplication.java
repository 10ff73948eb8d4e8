package com.welrolia;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import unnamed.LogUtil;
import unnamed.TimingSettingService;

/**
 * Base of the app's Application: holds the running instance and the app's name, channel and
 * version for the classes that have no Context of their own.
 */
public abstract class BaseApplication extends Application {

    public static BaseApplication instance;
    public static AppInfo appInfo;

    /** Name, channel (flavor) and version of this app, as the update check sends them. */
    public static final class AppInfo {
        private final String apkName;
        private final String channel;
        private final String version;

        public AppInfo(String apkName, String channel, String version) {
            this.apkName = apkName;
            this.channel = channel;
            this.version = version;
        }

        public String getApkName() {
            return apkName;
        }

        public String getChannel() {
            return channel;
        }

        public String getVersion() {
            return version;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appInfo = new AppInfo(getAppName(), getFlavor(), getVersion());
    }

    public abstract TimingSettingService getTimingSettingService();

    public abstract String getAppName();

    public abstract String getVersion();

    public abstract String getBuildId();

    public abstract String getFlavor();

    public abstract String getFullVersion();

    public abstract void setProcessName(String processName);

    public String getVersionName() {
        return getVersion();
    }

    /** The build's model: the flavor, which DmsModelChecker compares with the known models. */
    public String getModelName() {
        return getFlavor();
    }

    /** Opens the program player on the given program. */
    public void showProgram(String program) {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), "com.welrolia.showProgramView.ShowProgramActivity");
        intent.putExtra("program", program);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error("BaseApplication", "showProgram: no player: " + e.getMessage());
        }
    }
}
