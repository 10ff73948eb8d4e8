package com.welrolia.adver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.CmsPeer;
import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.jaldeza.dms.start.AppHost;
import com.talrarex.panel.Panel;
import com.talrarex.sdk3.Source.EnumSource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import unnamed.AdverDatabaseHelper;
import unnamed.DataCenterManager;
import unnamed.DeviceSettingsManager;

/** NetService reports the panel's volume, backlight and name changes on 74 and its source list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NetServiceTest {
    private CmsPeer peer;
    private ServiceController<NetService> service;

    @Before
    public void setUp() throws Exception {
        // process-wide singletons outlive a test's application
        if (APMManager.instance != null) {
            APMManager.instance.closeConnection();   // a link left by an earlier test
        }
        APMManager.instance = null;
        DataCenterManager.instance = null;
        AdverDatabaseHelper.instance = null;
        DeviceSettingsManager.instance = null;
        Panel.get().reset();
        Panel.get().pictureListeners.clear();
        Panel.get().sourceListeners.clear();
        AppHost.registerSettingsApp();
        RuntimeEnvironment.getApplication();
        DataCenterManager.getInstance().init();
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        settings.setIp("127.0.0.1");
        settings.setDevOrgaid("org-1");
        DataCenterManager.getInstance().saveSettings(settings);
        peer = new CmsPeer();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        APMManager.getInstance().closeConnection();
        peer.close();
    }

    /** The next report on 74 that carries this key (the alert data report also goes on 74). */
    private JSONObject next74(String key) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (String f; (f = peer.await(74)) != null; ) {
            JSONObject content = new JSONObject(new JSONObject(f).getString("content"));
            if (content.has(key)) {
                return content;
            }
        }
        throw new AssertionError("no 74 with " + key);
    }

    @Test
    public void panelChangesAreReported() throws Exception {
        service = Robolectric.buildService(NetService.class).create();
        String deviceId = "dev-" + System.nanoTime();
        peer.login(deviceId);
        peer.login(deviceId);
        CmsPeer.awaitLogin();
        for (int i = 0; i < 100 && Panel.get().sourceListeners.isEmpty(); i++) {
            Thread.sleep(100);
        }
        Panel.get().setVolume(21);
        assertEquals(21, next74("audioModel").getJSONObject("audioModel").getInt("volume"));
        Panel.get().setBacklight(44);
        assertEquals(44, next74("imageModel").getJSONObject("imageModel").getInt("backlight"));
        Panel.get().putProvider("DEVICE_NAME", "Lobby 2");
        assertEquals("Lobby 2", next74("name").getString("name"));
        assertEquals("Lobby 2", DataCenterManager.getInstance().getDataBaseSettings().getName());
        Panel.get().changeSource(EnumSource.HDMI1);
        String sources = ShadowLog.getLogsForTag("Analytics").get(0).msg;
        assertTrue(sources, sources.contains("\"channelName\":\"HDMI1\",\"haveSignal\":\"N\",\"sourceIndex\":1,\"currentChannel\":true"));
    }
}
