package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.CmsPeer;
import com.jaldeza.dms.advance.AdvanceMsgService;
import com.jaldeza.dms.alarm.AlarmActivity;
import com.jaldeza.dms.bean.DmsMsgEntity;
import com.jaldeza.dms.service.MessageService;
import com.talrarex.panel.Panel;
import com.talrarex.sdk3.Audio.EnumAudioMode;
import com.talrarex.sdk3.Picture.EnumPictureMode;
import com.tencent.mmkv.MMKV;
import com.welrolia.bean.TimeEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.function.Supplier;

/** Device-setting commands sent by the server over the CMS socket, carried out by TaskProcessor. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskProcessorTest {
    private CmsPeer peer;
    private Application app;
    private final Panel panel = Panel.get();

    @Before
    public void setUp() throws Exception {
        DeviceSettingsManager.instance = null;
        panel.reset();
        CmsPeer.linkApp();
        app = RuntimeEnvironment.getApplication();
        for (String key : new String[]{"timedPower", "imageModel", "audioModel", "lockScreen"}) {
            MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).removeValueForKey(key);
        }
        peer = new CmsPeer();
        peer.logIn();
    }

    @After
    public void tearDown() throws Exception {
        APMManager.getInstance().closeConnection();
        peer.close();
    }

    /** Sends a command in the 2.0 envelope. */
    private void command(int code, String content) throws Exception {
        peer.send(code, "{\"id\":\"t-" + System.nanoTime() + "\",\"content\":" + content + "}");
    }

    private static <T> T until(Supplier<T> value) throws InterruptedException {
        T v = value.get();
        for (int i = 0; i < 100 && (v == null || Boolean.FALSE.equals(v)); i++) {
            Thread.sleep(100);
            v = value.get();
        }
        return v;
    }

    /** The next intent for this component that the app started (others, such as the timing-service bind, are passed over). */
    private static Intent started(String component, Supplier<Intent> next) throws InterruptedException {
        return until(() -> {
            for (Intent i; (i = next.get()) != null; ) {
                if (i.getComponent() != null && component.equals(i.getComponent().getClassName())) {
                    return i;
                }
            }
            return null;
        });
    }

    private static String saved(String key) {
        return MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).decodeString(key, "");
    }

    @Test
    public void timedPowerGoesToThePanelTimerList() throws Exception {
        String list = "[{\"enable\":true,\"time\":\"7:30:00\",\"power\":\"on\",\"weeks\":[1,2,3,4,5]},"
                + "{\"enable\":true,\"time\":\"22:5:00\",\"power\":\"off\",\"weeks\":[1,2,3,4,5]}]";
        command(201, list);
        until(() -> !panel.timerSwitchList.isEmpty() && !saved("timedPower").isEmpty());
        assertEquals("[{\"enable\":true,\"hour\":7,\"minute\":30,\"weeks\":[1,2,3,4,5],\"isPowerOff\":false,\"time\":\"7:30:00\",\"power\":\"on\"},"
                + "{\"enable\":true,\"hour\":22,\"minute\":5,\"weeks\":[1,2,3,4,5],\"isPowerOff\":true,\"time\":\"22:5:00\",\"power\":\"off\"}]",
                panel.timerSwitchList);
        assertEquals(list, saved("timedPower"));
    }

    @Test
    public void customPictureModeSetsItsValues() throws Exception {
        String mode = "{\"model\":\"custom\",\"brightness\":40,\"hue\":45,\"contrast\":55,\"sharpness\":60,\"backlight\":70}";
        command(202, mode);
        until(() -> !saved("imageModel").isEmpty());
        assertEquals(Arrays.asList(EnumPictureMode.USER, 40, 45, 55, 60, 70), Arrays.asList(panel.pictureMode,
                panel.brightness, panel.hue, panel.contrast, panel.sharpness, panel.backlight));
        assertEquals(mode, saved("imageModel"));
    }

    @Test
    public void presetSoundModeKeepsThePresetBassAndTreble() throws Exception {
        String mode = "{\"model\":\"meeting\",\"volume\":25,\"low\":1,\"high\":2}";
        command(203, mode);
        until(() -> !saved("audioModel").isEmpty());
        assertEquals(Arrays.asList(EnumAudioMode.MEETING, 25, 50, 50), Arrays.asList(panel.soundMode, panel.volume, panel.bass, panel.treble));
        assertEquals("{\"model\":\"meeting\",\"volume\":25,\"low\":40,\"high\":60}", DeviceSettingsManager.getInstance().getSoundMode());
        assertEquals(mode, saved("audioModel"));
    }

    @Test
    public void lockScreenPasswordIsStoredForTheUser() throws Exception {
        command(204, "{\"enableFlag\":true,\"pwd\":\"1234\"}");
        until(() -> !saved("lockScreen").isEmpty());
        assertEquals("true", Settings.System.getString(app.getContentResolver(), "xbh_setting_screen_lock_status"));
        assertEquals(Md5Util.encrypt("1234"), Settings.System.getString(app.getContentResolver(), "xbh_screen_lock_password"));
        assertEquals("PASSWORD_LOCK", Settings.System.getString(app.getContentResolver(), "xbh_setting_screen_lock_type"));
        assertEquals("{\"enableFlag\":true,\"pwd\":\"1234\"}", saved("lockScreen"));
    }

    @Test
    public void lockPutsThePanelToSleepAndUnlockWakesIt() throws Exception {
        command(221, "\"\"");
        assertTrue(until(() -> panel.values.get("PowerStatus").equals(Panel.POWER_SLEEP)));
        command(223, "\"\"");
        assertTrue(until(() -> panel.values.get("PowerStatus").equals(Panel.POWER_ON)));
    }

    @Test
    public void withTheKeyguardOnLockAndUnlockGoThroughTheKeyguardApp() throws Exception {
        PackageInfo keyguard = new PackageInfo();
        keyguard.packageName = "com.talrarex.keyguard";
        shadowOf(app.getPackageManager()).installPackage(keyguard);
        command(204, "{\"enableFlag\":true,\"pwd\":\"1234\"}");
        until(() -> !saved("lockScreen").isEmpty());
        command(221, "\"\"");
        Intent lock = started("com.talrarex.keyguard.service.KeyguardService", () -> shadowOf(app).getNextStartedService());
        assertEquals("com.talrarex.keyguard", lock.getComponent().getPackageName());
        command(223, "\"\"");
        assertNotNull(until(() -> shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.talrarex.screenLock.STATUS_UNLOCK".equals(i.getAction())).findFirst().orElse(null)));
        assertEquals(Panel.POWER_ON, panel.values.get("PowerStatus"));
    }

    @Test
    public void timeSettingsAreAppliedAndEchoed() throws Exception {
        String time = "{\"autoUpdate\":false,\"dateFormat\":\"yyyy-MM-dd\",\"timeZone\":\"Asia/Tokyo\",\"timeFormat\":12}";
        command(224, time);
        JSONObject echo = new JSONObject(new JSONObject(peer.await(224)).getString("content"));
        assertEquals(new JSONObject(time).toString(), echo.toString());
        TimeEntity model = DeviceSettingsManager.getInstance().getTimeModel();
        assertEquals(Arrays.asList("Asia/Tokyo", 12, "YYYY-MM-DD", false), Arrays.asList(model.getTimeZone(),
                model.getTimeFormat(), model.getDateFormat(), model.isAutoUpdate()));
    }

    @Test
    public void unknownTimeZoneIsRefusedAndClearedInTheEcho() throws Exception {
        command(224, "{\"autoUpdate\":true,\"dateFormat\":\"dd/MM/yyyy\",\"timeZone\":\"Mars/Olympus\",\"timeFormat\":24}");
        JSONObject echo = new JSONObject(new JSONObject(peer.await(224)).getString("content"));
        assertEquals(Arrays.asList("", false), Arrays.asList(echo.getString("timeZone"), echo.has("Mars/Olympus")));
        TimeEntity model = DeviceSettingsManager.getInstance().getTimeModel();
        assertEquals(Arrays.asList("", "DD/MM/YYYY"), Arrays.asList(model.getTimeZone(), model.getDateFormat()));
    }

    @Test
    public void emptyTimedPowerIsNeitherAppliedNorSaved() throws Exception {
        command(201, "\"\"");
        // the tasks run one at a time in order: once the next one is saved, the empty one is done
        command(202, "{\"model\":\"standard\",\"backlight\":30}");
        until(() -> !saved("imageModel").isEmpty());
        assertEquals(Arrays.asList("", "", 30), Arrays.asList(panel.timerSwitchList, saved("timedPower"), panel.backlight));
    }

    @Test
    public void messageGoesToTheMessageService() throws Exception {
        command(205, "{\"content\":\"Hello\",\"sendTime\":1700000000000,\"showTime\":60,\"showStyle\":\"roll\"}");
        Intent started = started(MessageService.class.getName(), () -> shadowOf(app).getNextStartedService());
        assertEquals("Hello", ((DmsMsgEntity) started.getParcelableExtra("DMSMSG")).getContent());
    }

    @Test
    public void alarmAndAdvanceMessageStartTheirScreens() throws Exception {
        command(208, "\"\"");
        assertNotNull(started(AlarmActivity.class.getName(), () -> shadowOf(app).getNextStartedActivity()));
        command(228, "{\"command\":\"c-1\",\"type\":\"webpage\",\"url\":\"http://127.0.0.1/\"}");
        Intent advance = started(AdvanceMsgService.class.getName(), () -> shadowOf(app).getNextStartedService());
        assertTrue(advance.getStringExtra("extra_advance_msg_json").contains("c-1"));
    }
}
