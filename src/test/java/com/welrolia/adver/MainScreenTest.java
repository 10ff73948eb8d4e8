package com.welrolia.adver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldeza.cms.APMManager;
import com.jaldeza.dms.R;
import com.jaldeza.dms.start.AppHost;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.ManagementServer;
import unnamed.AccountFirstLoginUtil;
import unnamed.AccountRepository;
import unnamed.AppConstants;
import unnamed.DataCenterManager;
import unnamed.DeviceNameDialog;
import unnamed.DeviceSettingsManager;
import unnamed.IpSettings;

/** The main screen logs in against the management-server stand-in's HTTP side; its dialogs save. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainScreenTest {
    private HttpServer server;
    private File root;
    private ActivityController<DMSMainActivity> controller;
    private DMSMainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.registerSettingsApp();
        Application app = RuntimeEnvironment.getApplication();
        root = Files.createTempDirectory("standin").toFile();
        new File(root, "accounts").mkdirs();
        Files.write(new File(root, "accounts/admin1").toPath(), "org-7".getBytes());
        server = ManagementServer.startHttp(new InetSocketAddress("127.0.0.1", 0), root);
        // the stores outlive a test's application: no saved account, default settings
        MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).removeValueForKey("dms_account");
        MMKV.mmkvWithID("adver_data").removeValueForKey("databasesettingkey");
        if (APMManager.instance != null) {
            APMManager.instance.closeConnection();   // a link left by an earlier test
        }
        APMManager.instance = null;
        DataCenterManager.instance = null;
        DataCenterManager.getInstance().init();
        IpSettings.setServerIp("127.0.0.1:" + server.getAddress().getPort());
        controller = Robolectric.buildActivity(DMSMainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        AccountFirstLoginUtil.getInstance().cancelLoop();
        server.stop(0);
        if (APMManager.instance != null) {
            APMManager.getInstance().closeConnection();   // no link left to reach the next test's server
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void login(String account) {
        ((EditText) activity.findViewById(R.id.edit_account)).setText(account);
        activity.findViewById(R.id.btn_confirm).performClick();
    }

    private static void post(int what) {
        Message msg = new Message();
        msg.what = what;
        EventBus.getDefault().post(msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adminAccountLogsInAndBusSwitchesPanels() throws Exception {
        login("admin1");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_wait).getVisibility());
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
        waitFor(() -> "org-7".equals(DataCenterManager.getInstance().getDataBaseSettings().getDevOrgaid()));
        assertEquals("admin1", DataCenterManager.getInstance().getDmsAccount());
        assertEquals("admin1", new String(Files.readAllBytes(new File(root, "macs/02_00_00_00_1a_2b").toPath())));

        post(21);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_login_connect).getVisibility());
        assertEquals(activity.getString(R.string.connect_success_hint, "admin1"),
                ((TextView) activity.findViewById(R.id.tv_connected_hint)).getText().toString());
        post(20);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_register).getVisibility());
        post(10104);
        assertEquals(IpSettings.getServerIp(), ((TextView) activity.findViewById(R.id.tv_server_address)).getText().toString());
    }

    @Test
    public void emptyAccountOnlyHintsAndUnknownAccountShowsTheServersMessage() throws Exception {
        login("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dms_admin_account_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_wait).getVisibility());

        login("nobody");
        waitFor(() -> "Unknown account: nobody".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals("", DataCenterManager.getInstance().getDmsAccount());
    }

    @Test
    public void settingsSaveTheServerAddressAndDeviceNameRefusesEmpty() throws Exception {
        activity.findViewById(R.id.setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getFragmentManager().findFragmentByTag("SettingDialogFragment").getView();
        ((EditText) dialog.findViewById(R.id.setting_server_ip)).setText("127.0.0.1");
        dialog.findViewById(R.id.setting_save_ip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("127.0.0.1", IpSettings.getServerIp());
        assertEquals("127.0.0.1", ((TextView) activity.findViewById(R.id.tv_server_address)).getText().toString());

        DeviceNameDialog names = new DeviceNameDialog(activity);
        names.show();
        names.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.content_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(names.isShowing());
        names.inputView.setText("Hall 3");
        names.confirmButton.performClick();
        assertFalse(names.isShowing());
        assertEquals("Hall 3", DeviceSettingsManager.getInstance().getDeviceName());
        assertEquals("Hall 3", DataCenterManager.getInstance().getDataBaseSettings().getName());
    }

    @Test
    public void macAccountIsFilledInAndLoggedIn() throws Exception {
        AccountFirstLoginUtil loop = AccountFirstLoginUtil.getInstance();
        loop.startLoop();
        ((EditText) activity.findViewById(R.id.edit_account)).setText("x");
        assertFalse("typing cancels the loop", loop.handler.hasMessages(loop.loopMessageWhat));
        ((EditText) activity.findViewById(R.id.edit_account)).setText("");

        new File(root, "macs").mkdirs();
        Files.write(new File(root, "macs/02_00_00_00_1a_2b").toPath(), "admin1".getBytes());
        AccountRepository.getInstance().syncAccount(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(loop.loopIntervalMillis));
        waitFor(() -> "admin1".equals(((EditText) activity.findViewById(R.id.edit_account)).getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_wait).getVisibility());
        waitFor(() -> "org-7".equals(DataCenterManager.getInstance().getDataBaseSettings().getDevOrgaid()));
        assertFalse(loop.handler.hasMessages(loop.loopMessageWhat));
    }
}
