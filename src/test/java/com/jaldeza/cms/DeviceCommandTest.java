package com.jaldeza.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.talrarex.panel.Panel;
import com.talrarex.sdk3.Source.EnumSource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import unnamed.DataCenterManager;
import unnamed.DeviceSettingsManager;
import unnamed.SettingStore;

/** Device commands sent by the server end over the socket, carried out on the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceCommandTest {
    private CmsPeer peer;
    private final Panel panel = Panel.get();
    private int ids;
    private String id;

    @Before
    public void setUp() throws Exception {
        DeviceSettingsManager.instance = null;
        panel.reset();
        CmsPeer.linkApp();
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        settings.setName("Hall");
        DataCenterManager.getInstance().saveSettings(settings);
        peer = new CmsPeer();
        id = peer.logIn();
    }

    @After
    public void tearDown() throws Exception {
        APMManager.getInstance().closeConnection();
        peer.close();
    }

    /** The server's command in the 2.0 envelope. */
    private void cmd(int code, String content) throws Exception {
        peer.send(code, new JSONObject().put("id", "m-" + ++ids).put("content", content).toString());
    }

    /** The content of the next reply with this code. */
    private String reply(int code) throws Exception {
        String frame = peer.await(code);
        return frame == null ? null : new JSONObject(frame).getString("content");
    }

    /** The next 74 report that carries this key (the alert data report also goes on 74). */
    private JSONObject report(String key) throws Exception {
        for (String content; (content = reply(74)) != null; ) {
            if (new JSONObject(content).has(key)) {
                return new JSONObject(content);
            }
        }
        throw new AssertionError("no 74 with " + key);
    }

    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.call());
    }

    @Test
    public void powerCommandsDriveThePanel() throws Exception {
        cmd(17, "");
        until(() -> panel.get("PowerStatus", -1) == Panel.POWER_SLEEP);
        cmd(18, "");
        until(() -> panel.get("PowerStatus", -1) == Panel.POWER_ON);
        cmd(51, "");
        until(() -> SettingStore.getInstance().isBatchSettingEnabled("stateKey"));
        cmd(12, "[{\"hour\":7,\"minute\":30,\"powerOff\":false}]");
        until(() -> panel.timerSwitchList.contains("\"hour\":7"));
        cmd(8, "");
        until(() -> panel.get("RebootCount", 0) == 1);
        assertEquals(1, DataCenterManager.getInstance().getDataBaseSettings().getIsReboot());
        // the link was closed for the reboot; the restarted app logs in again
        APMManager.getInstance().reconnect();
        peer.login(id);
        cmd(7, "");
        until(() -> panel.get("PowerStatus", -1) == Panel.POWER_OFF);
    }

    @Test
    public void timeIsSetAndBadTimeTextChangesNothing() throws Exception {
        cmd(11, "2024013110300");
        cmd(11, "2024x131103000;");
        cmd(11, "20240131103000" + "8.0;");
        cmd(19, "");
        // one worker runs the commands in turn: the answer to 19 comes after the three are done
        assertNotNull(reply(19));
        // the clock is set through AlarmManager, then the panel's RTC is told to copy it
        assertEquals(1, rtcUpdates());
    }

    private static long rtcUpdates() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "android.tvservice.intent.action.RTC_TIME_UPDATE".equals(i.getAction())).count();
    }

    @Test
    public void brightnessIsClampedAndRotationSet() throws Exception {
        cmd(14, "150");
        until(() -> panel.backlight == 100);
        cmd(14, "-5");
        until(() -> panel.backlight == 0);
        cmd(14, "bright");
        cmd(35, "2");
        until(() -> android.provider.Settings.System.getInt(
                RuntimeEnvironment.getApplication().getContentResolver(), "user_rotation", -1) == 2);
        assertEquals(0, panel.backlight);
    }

    @Test
    public void batchSettingAppliesAndReplies() throws Exception {
        cmd(74, "{\"volume\":\"40\",\"brightness\":\"70\",\"touch\":\"0\",\"name\":\"Lobby\",\"state\":\"1\"}");
        assertEquals("Lobby", report("name").getString("name"));
        assertEquals("0", report("touch").getString("touch"));
        assertEquals("1", report("state").getString("state"));
        assertEquals(40, panel.volume);
        assertEquals(70, panel.backlight);
        assertEquals(false, panel.get("TouchControl", true));
        cmd(74, "");
        JSONObject state = report("volume");
        assertEquals("Lobby 40 70 0 1", state.getString("name") + " " + state.getString("volume") + " "
                + state.getString("brightness") + " " + state.getString("touch") + " " + state.getString("state"));
    }

    @Test
    public void sourceFromIndexAndPortName() throws Exception {
        cmd(222, "{\"sourceIndex\":\"1\"}");
        until(() -> panel.source == EnumSource.HDMI1);
        assertEquals("Hall", report("volume").getString("name"));
        cmd(15, "vga1");
        until(() -> panel.source == EnumSource.VGA1);
        cmd(26, "55");
        until(() -> panel.volume == 55);
    }

    @Test
    public void queriesAreAnswered() throws Exception {
        cmd(17, "");
        cmd(19, "");
        assertEquals("1", reply(19));
        cmd(20, "10:30*23:59");
        cmd(33, "");
        assertEquals("[{\"time\":\"10:30\"},{\"time\":\"23:59\"}]", reply(28));
        cmd(29, "");
        assertEquals("[]", reply(24));
        File log = new File(DataCenterManager.getInstance().getPlayLogPath(), "PlayLog.txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "played".getBytes());
        cmd(16, "");
        assertEquals("played", peer.await(11));
        cmd(36, "");
        JSONObject info = new JSONObject(reply(30));
        assertEquals("Hall 00:00 23:59", info.getString("name") + " " + info.getString("beginTime") + " " + info.getString("endTime"));
    }
}
