package com.jaldeza.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.jaldeza.dms.start.AppHost;
import com.welrolia.adver.NetService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdverDatabaseHelper;
import unnamed.ContentCodec;
import unnamed.DataCenterManager;
import unnamed.MessageDatabase;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CmsLinkTest {
    private CmsPeer peer;
    private final List<Integer> bus = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onBus(Message msg) {
        bus.add(msg.what);
    }

    @Before
    public void setUp() throws Exception {
        if (APMManager.instance != null) {
            APMManager.instance.closeConnection();   // a link left by an earlier test
        }
        APMManager.instance = null;
        DataCenterManager.instance = null;
        AdverDatabaseHelper.instance = null;
        AppHost.registerSettingsApp();
        Application app = RuntimeEnvironment.getApplication();
        DataCenterManager.getInstance().init();
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        settings.setIp("127.0.0.1");
        settings.setDevOrgaid("org-1");
        DataCenterManager.getInstance().saveSettings(settings);
        EventBus.getDefault().register(this);
        peer = new CmsPeer();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        APMManager.getInstance().closeConnection();
        peer.close();
    }

    /** Login, a new id from the server, reconnect, login again: device id stored, bus 21. */
    private String loggedIn() throws Exception {
        return peer.logIn();
    }

    private String login() throws Exception {
        String id = "dev-" + System.nanoTime();
        peer.login(id);
        peer.login(id);
        CmsPeer.awaitLogin();
        return id;
    }

    @Test
    public void connectsLogsInAndStoresDeviceId() throws Exception {
        String id = loggedIn();
        assertTrue(APMManager.getInstance().isLoggedIn());
        assertEquals(id, DataCenterManager.getInstance().getDataBaseSettings().getDevId());
        assertEquals(2, peer.connections);
        assertTrue(bus.toString(), bus.contains(20) && bus.contains(21));
    }

    @Test
    public void unackedMessageIsResentOnHeartbeatUntilReceipt() throws Exception {
        loggedIn();
        APMManager.getInstance().sendToServer(19, "1");
        String id = new JSONObject(peer.await(19)).getString("id");
        peer.send(99, "");
        assertEquals(id, new JSONObject(peer.await(19)).getString("id"));
        peer.send(98, "{\"id\":\"" + id + "\"}");
        for (int i = 0; i < 50 && hasTerminalMsg(id); i++) {
            Thread.sleep(100);
        }
        assertTrue(!hasTerminalMsg(id));
    }

    private boolean hasTerminalMsg(String id) {
        MessageDatabase db = new MessageDatabase(RuntimeEnvironment.getApplication());
        return db.getAllTerminalMsgs().stream().anyMatch(b -> id.equals(b.getMsgId()));
    }

    @Test
    public void duplicateCommandIsAcknowledgedButRunOnce() throws Exception {
        List<Integer> ran = new CopyOnWriteArrayList<>();
        loggedIn();
        APMManager.getInstance().taskRunner.addHandler(task -> ran.add(task.getMessageType()));
        String cmd = "{\"id\":\"m-1\",\"content\":\"\"}";
        peer.send(19, cmd);
        peer.send(19, cmd);
        assertNotNull(peer.await(98));
        assertNotNull(peer.await(98));
        // commands run in turn: once a later one has run, a second 19 would have run before it
        peer.send(29, "{\"id\":\"m-2\",\"content\":\"\"}");
        for (int i = 0; i < 100 && ran.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals("[19, 29]", ran.toString());
    }

    @Test
    public void challengeIsAnsweredWithEncodedDeviceId() throws Exception {
        String id = loggedIn();
        peer.send(96, "{\"id\":\"c-1\",\"content\":\"" + ContentCodec.encode("hello") + "\"}");
        assertEquals(id, ContentCodec.decode(new JSONObject(peer.await(96)).getString("content")));
    }

    @Test
    public void fallsBackToV1LoginAfterV2Timeout() throws Exception {
        APMManager.getInstance().start();
        assertTrue(peer.await(8).startsWith("{"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        String v1 = peer.await(8);
        assertEquals(v1, 12, v1.split("\\*", -1).length);
    }

    @Test
    public void loginAnsweredAfterTheThirdTimeoutStillLogsIn() throws Exception {
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        settings.setDevId("dev-late");
        DataCenterManager.getInstance().saveSettings(settings);
        APMManager.getInstance().start();
        for (int i = 0; i < 6; i++) {   // V2, then V1, three times over, none answered in time
            assertNotNull(peer.await(8));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        }
        peer.send(2, "dev-late");
        for (int i = 0; i < 100 && !APMManager.getInstance().isLoggedIn(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(APMManager.getInstance().isLoggedIn());
    }

    @Test
    public void unboundPanelDoesNotLogIn() throws Exception {
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        settings.setDevOrgaid("");
        DataCenterManager.getInstance().saveSettings(settings);
        APMManager.getInstance().start();
        assertNull(peer.await(8, 2000));
        assertEquals(NetHelper.LoginStatus.Init, APMManager.getInstance().netHelper.loginStatus);
    }

    @Test
    public void displayNameBroadcastSavesNameAndReconnects() throws Exception {
        loggedIn();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.signage.displayname.changed").putExtra("display_name", "Lobby"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lobby", DataCenterManager.getInstance().getDataBaseSettings().getName());
        assertNotNull(peer.await(8));
        assertEquals(3, peer.connections);
    }

    @Test
    public void settingsProviderAnswersAndItsUpdateReconnects() throws Exception {
        loggedIn();
        Uri uri = Uri.parse("content://com.jaldeza.dms.settings.provider/settings");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor row = resolver.query(uri, new String[]{"ip", "orgid"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("127.0.0.1 org-1", row.getString(0) + " " + row.getString(1));
        }
        ContentValues values = new ContentValues();
        values.put("ip", "127.0.0.1");
        values.put("orgid", "org-2");
        values.put("path", "/sdcard");
        values.put("devId", DataCenterManager.getInstance().getDataBaseSettings().getDevId());
        assertEquals(1, resolver.update(uri, values, null, null));
        assertTrue(new JSONObject(peer.await(8)).getJSONObject("content").getString("tid").equals("org-2"));
    }

    @Test
    public void bootStartsNetServiceFiveSecondsLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        long sent = System.nanoTime();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedService());
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(100);
        }
        assertTrue(System.nanoTime() - sent >= 5_000_000_000L);
        assertEquals(NetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void netServiceLogsInAndRelaysApmReports() throws Exception {
        Robolectric.buildService(NetService.class).create().startCommand(0, 1);
        login();
        assertTrue(APMManager.getInstance().isLoggedIn());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("xbh.action.apm.report")
                .putExtra("msg_type", 33).putExtra("msg_content", "[{\"messageid\":\"m9\"}]"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[{\"messageid\":\"m9\"}]", new JSONObject(peer.await(33)).getString("content"));
    }
}
