package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;

import com.talrarex.panel.Panel;
import com.talrarex.sdk3.Audio.EnumAudioMode;
import com.talrarex.sdk3.Picture.EnumPictureMode;
import com.talrarex.sdk3.Source.EnumSource;
import com.welrolia.bean.SignalChannelBean;
import com.welrolia.bean.TimeEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J29: the facade's operations reach the panel stand-in through the V1 proxy and the vendor helpers. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsManagerTest {
    private Application app;
    private Panel panel;
    private DeviceSettingsManager dsm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // process-wide singletons outlive a test's application
        DeviceSettingsManager.instance = null;
        panel = Panel.get();
        panel.reset();
        panel.pictureListeners.clear();
        panel.sourceListeners.clear();
        dsm = DeviceSettingsManager.getInstance();
    }

    @Test
    public void facadeOperationsReachThePanel() throws Exception {
        dsm.setVolumeValue(42);
        dsm.setBackLight(65);
        dsm.changeSource(EnumSource.HDMI1.ordinal());
        assertEquals(Arrays.asList(42, 42, 65, EnumSource.HDMI1), Arrays.asList(panel.volume, dsm.getVolumeValue(), panel.backlight, panel.source));
        dsm.setPowerActions(3);
        assertEquals(Panel.POWER_SLEEP, dsm.getPowerStatus());
        dsm.wakeScreen();
        dsm.setPowerActions(1);
        assertEquals(Arrays.asList(Panel.POWER_ON, 1), Arrays.asList(dsm.getPowerStatus(), panel.values.get("RebootCount")));

        dsm.setDeviceID("D-7");
        assertEquals("D-7", panel.values.get("DeviceId"));
        assertEquals(Arrays.asList("02:00:00:00:1a:2b", "3840*2160", 0, 45), Arrays.asList(dsm.getMacAddress(),
                dsm.getPanelResolution(), dsm.getCurPanelIndex(), dsm.getDeviceTemperatures()));

        dsm.setTimeZone("Asia/Tokyo");
        dsm.setTimeFormat("12");
        dsm.setDateFormat("yyyy-MM-dd");
        dsm.setAutoUpdateTime(false);
        TimeEntity time = dsm.getTimeModel();
        assertEquals(Arrays.asList("Asia/Tokyo", 12, "YYYY-MM-DD", false, false), Arrays.asList(time.getTimeZone(),
                time.getTimeFormat(), time.getDateFormat(), time.isAutoUpdate(), panel.values.get("SntpServerEnable")));
        assertEquals("Asia/Tokyo", SystemProperties.get("persist.sys.timezone"));

        File apk = File.createTempFile("app", ".apk");
        dsm.forbidInstallApk(true);
        assertTrue(dsm.isForbidInstallApk());
        assertTrue(dsm.silentInstall(apk.getPath()));
        PackageInfo player = new PackageInfo();
        player.packageName = "com.example.player";
        shadowOf(app.getPackageManager()).installPackage(player);
        assertTrue(dsm.silentUninstall("com.example.player"));
        assertFalse(dsm.silentUninstall("com.example.absent"));
        dsm.updateSystem(apk.getPath());
        assertEquals(Arrays.asList(apk.getPath(), "com.example.player", apk.getPath()),
                Arrays.asList(panel.installedApks.get(0), panel.uninstalledPackages.get(0), panel.values.get("UpdatePackage")));
        assertTrue(new File(dsm.getScreenShot()).length() > 0);

        panel.plugSource(EnumSource.VGA1, true);
        List<SignalChannelBean> sources = dsm.getSourceList();
        assertEquals(5, sources.size());
        assertEquals("VGA1 Y false", sources.get(3).getChannelName() + " " + sources.get(3).getHaveSignal() + " " + sources.get(3).isCurrentChannel());
        assertTrue(sources.get(2).isCurrentChannel());
    }

    /** The changes that NetService reports: backlight, source, device name (provider) and volume (broadcast). */
    @Test
    public void panelChangesReachTheListeners() {
        List<Object> heard = new ArrayList<>();
        dsm.registerBrightnessListener(heard::add);
        dsm.registerSourceChanged(() -> heard.add("source"));
        dsm.registerDeviceNameListener(heard::add);
        panel.setBacklight(30);
        panel.changeSource(EnumSource.VGA1);
        panel.plugSource(EnumSource.CVBS1, true);
        panel.putProvider("DEVICE_NAME", "Hall A");
        panel.setVolume(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(30, "source", "source", "Hall A"), heard);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("android.media.VOLUME_CHANGED_ACTION", sent.get(sent.size() - 1).getAction());

        dsm.unregisterBrightnessListener(heard::add);
        dsm.unRegisterSourceChanged(null);
        dsm.unregisterDeviceNameListener(null);
        panel.setBacklight(31);
        panel.changeSource(EnumSource.ANDROID);
        panel.putProvider("DEVICE_NAME", "Hall B");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, heard.size());
    }

    @Test
    public void mappingRules() throws Exception {
        // sound: bass/treble only for custom, volume always; presets report their [bass, treble] array
        dsm.setSoundMode("{\"model\":\"custom\",\"low\":20,\"high\":70,\"volume\":33}");
        dsm.setSoundMode("{\"model\":\"meeting\",\"low\":1,\"high\":2,\"volume\":10}");
        assertEquals(Arrays.asList(EnumAudioMode.MEETING, 20, 70, 10), Arrays.asList(panel.soundMode, panel.bass, panel.treble, panel.volume));
        assertEquals("{\"model\":\"meeting\",\"volume\":10,\"low\":40,\"high\":60}", dsm.getSoundMode());
        // picture: the four values only for custom, backlight always, then the change broadcast
        dsm.setPictureMode("{\"model\":\"bright\",\"brightness\":9,\"hue\":9,\"contrast\":9,\"sharpness\":9,\"backlight\":70}");
        assertEquals(Arrays.asList(EnumPictureMode.BRIGHT, 50, 70), Arrays.asList(panel.pictureMode, panel.brightness, panel.backlight));
        dsm.setPictureMode("{\"model\":\"custom\",\"brightness\":61,\"hue\":62,\"contrast\":63,\"sharpness\":64,\"backlight\":65}");
        assertEquals("{\"model\":\"custom\",\"contrast\":63,\"brightness\":61,\"hue\":62,\"sharpness\":64,\"backlight\":65}", dsm.getPictureMode());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.jaldeza.platform.middlewareV1.setPictureMode", sent.get(sent.size() - 1).getAction());

        String timers = "[{\"week\":\"1,2,3\",\"on\":\"08:00\",\"off\":\"18:00\"}]";
        dsm.setTimingBootOff(timers);
        assertEquals(timers, dsm.getTimingBootOff());

        // touch: only "1" enables
        dsm.setTouchControl("0");
        assertEquals("0", dsm.getTouchControl());
        dsm.setTouchControl("1");
        assertEquals(true, panel.values.get("TouchControl"));
        dsm.setTouchControl("true");
        assertEquals("0", dsm.getTouchControl());

        // rotation: quarter turns 0..3 only
        dsm.setRotation("1");
        dsm.setRotation("90");
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.USER_ROTATION));

        // device name: the stored one, else IFP + the last 4 hex digits of the Ethernet MAC
        assertEquals("IFP1A2B", dsm.getDeviceName().toUpperCase());
        dsm.setDeviceName("Room 3");
        assertEquals(Arrays.asList("Room 3", "Room 3"), Arrays.asList(dsm.getDeviceName(), panel.provider.get("DEVICE_NAME")));
    }
}
