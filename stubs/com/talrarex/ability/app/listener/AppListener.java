/*
 * Stand-in for the panel vendor's package listener (com.talrarex.ability.app, part of the device's
 * middleware): tells the registered callbacks when a package is installed, removed or replaced,
 * from the system's package broadcasts.
 */
package com.talrarex.ability.app.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppListProvider;

public class AppListener {

    public interface PackageCallback {
        void onPackage(String packageName);
    }

    public interface UpdateCallback {
        void onUpdate(String packageName, boolean added);
    }

    private static final List<PackageCallback> installs = new CopyOnWriteArrayList<>();
    private static final List<PackageCallback> uninstalls = new CopyOnWriteArrayList<>();
    private static final List<UpdateCallback> updates = new CopyOnWriteArrayList<>();
    private static boolean registered;

    public static void registerInstallCallback(PackageCallback callback) {
        installs.add(callback);
        listen();
    }

    public static void registerUninstallCallback(PackageCallback callback) {
        uninstalls.add(callback);
        listen();
    }

    public static void registerUpdateCallback(UpdateCallback callback) {
        updates.add(callback);
        listen();
    }

    private static synchronized void listen() {
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        AppListProvider.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                    for (UpdateCallback callback : updates) {
                        callback.onUpdate(packageName, true);
                    }
                } else if (!replacing && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    for (PackageCallback callback : installs) {
                        callback.onPackage(packageName);
                    }
                } else if (!replacing) {
                    for (PackageCallback callback : uninstalls) {
                        callback.onPackage(packageName);
                    }
                }
            }
        }, filter);
    }
}
