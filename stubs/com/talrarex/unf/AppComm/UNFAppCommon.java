package com.talrarex.unf.AppComm;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talrarex.panel.Panel;

import java.io.File;

/**
 * Stand-in for the vendor middleware's app service (com.talrarex.unf.AppComm.UNFAppCommon):
 * silent installs and uninstalls are recorded by the panel stand-in (installedApks,
 * uninstalledPackages); the other app actions are logged and recorded.
 */
public class UNFAppCommon {
    private static final UNFAppCommon INSTANCE = new UNFAppCommon();
    private final Panel panel = Panel.get();

    public static UNFAppCommon getInstance() {
        return INSTANCE;
    }

    /** Installs the APK file; false when there is no such file. */
    public boolean UNFSilentInstallApp(String filePath) {
        Panel.log("UNFSilentInstallApp", filePath);
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        panel.installedApks.add(filePath);
        return true;
    }

    /** Uninstalls an installed package; false when the panel has no such package. */
    public boolean UNFSilentUninstallApp(String packageName) {
        Panel.log("UNFSilentUninstallApp", packageName);
        Context c = panel.context;
        if (packageName == null || c == null || panel.uninstalledPackages.contains(packageName)) {
            return false;
        }
        try {
            c.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        panel.uninstalledPackages.add(packageName);
        return true;
    }

    public boolean UNFKillRunningApp(String packageName) {
        return panel.act("KillRunningApp", packageName);
    }

    public String UNFGetAppTaskThumbnail(int taskId, boolean reducedSize) {
        return panel.get("AppTaskThumbnail." + taskId, "");
    }

    public boolean UNFRemoveAppTask(int taskId) {
        return panel.act("RemoveAppTask", taskId);
    }

    public boolean UNFClearApplicationCacheData(String packageName) {
        return panel.act("ClearApplicationCacheData", packageName);
    }

    public boolean UNFClearApplicationUserData(String packageName) {
        return panel.act("ClearApplicationUserData", packageName);
    }
}
