package com.welrolia.adver;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * The app as Robolectric starts it in every test (its "Test" + application class rule): on a panel
 * that carries the system UI package com.talrarex.systemui, whose app lists the app list reads.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        PackageInfo ui = new PackageInfo();
        ui.packageName = "com.talrarex.systemui";
        ui.applicationInfo = new ApplicationInfo();
        ui.applicationInfo.packageName = ui.packageName;
        ui.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(getPackageManager()).installPackage(ui);
        super.onCreate();
    }
}
