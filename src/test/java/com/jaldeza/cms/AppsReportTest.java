package com.jaldeza.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import com.talrarex.panel.Panel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import unnamed.AlertDataScheduler;

/** 107 lists the apps installed on the panel, 108 changes a package's state. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppsReportTest {
    private static final String PKG = "com.example.notes";
    private CmsPeer peer;

    @Before
    public void setUp() throws Exception {
        CmsPeer.linkApp();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
        StorageStats stats = new StorageStats();
        stats.codeBytes = 10;
        stats.dataBytes = 5;   // the cache's byte is among them
        stats.cacheBytes = 1;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, PKG, Process.myUserHandle(), stats);
        peer = new CmsPeer();
        peer.logIn();
    }

    @After
    public void tearDown() throws Exception {
        APMManager.getInstance().closeConnection();
        peer.close();   // also stops the alert run
        AlertDataScheduler.getInstance().saveLastMessage(""); // the singleton keeps it for later tests
    }

    private JSONObject ask(int code, String content) throws Exception {
        peer.send(code, new JSONObject().put("id", "a-" + code).put("content", content).toString());
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();   // what the report posts to the main thread
            String reply = peer.await(code, 200);
            String c = reply == null ? "" : new JSONObject(reply).getString("content");
            if (reply != null && (code != 107 || c.contains("q-1"))) {
                return new JSONObject(c);
            }
        }
        throw new AssertionError("no reply on " + code);
    }

    @Test
    public void appListThenDisableThenUninstallOrUnknownAction() throws Exception {
        JSONObject list = ask(107, "{\"queryId\":\"q-1\"}");
        assertEquals("q-1", list.getString("queryId"));
        JSONObject app = null;
        for (int i = 0; i < list.getJSONArray("appList").length(); i++) {
            JSONObject a = list.getJSONArray("appList").getJSONObject(i);
            if (PKG.equals(a.getString("appPackage"))) {
                app = a;
            }
        }
        assertNotNull(list.toString(), app);
        assertEquals("1.2", app.getString("version"));
        assertEquals("15", app.getString("size"));
        assertTrue(app.getBoolean("enableFlag"));
        assertEquals(2, app.getJSONArray("dateLog").length());

        JSONObject disabled = ask(108, "{\"logId\":\"l-1\",\"packages\":[\"" + PKG + "\",\"no.such.app\"],\"action\":\"disable\"}");
        assertEquals("1", disabled.getJSONObject("res").getString(PKG));
        assertEquals("0", disabled.getJSONObject("res").getString("no.such.app"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                RuntimeEnvironment.getApplication().getPackageManager().getApplicationEnabledSetting(PKG));

        // An empty action changes nothing; "uninstall" removes the package.
        JSONObject unknown = ask(108, "{\"logId\":\"l-2\",\"packages\":[\"" + PKG + "\"],\"action\":\"\"}");
        assertEquals("l-2", unknown.getString("logId"));
        assertEquals(0, unknown.getJSONObject("res").length());
        assertFalse(Panel.get().uninstalledPackages.contains(PKG));
        JSONObject removed = ask(108, "{\"logId\":\"l-3\",\"packages\":[\"" + PKG + "\"],\"action\":\"uninstall\"}");
        assertEquals("1", removed.getJSONObject("res").getString(PKG));
        assertTrue(Panel.get().uninstalledPackages.contains(PKG));
    }
}
