package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import com.talrarex.panel.Panel;
import com.talrarex.sdk3.Picture.EnumPictureMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The facade's rules that the command tests do not reach, on the panel stand-in through the V1 proxy. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsManagerTest {

    @Test
    public void refusedValuesDefaultNameAndPresetPictureMode() {
        Application app = RuntimeEnvironment.getApplication();
        // process-wide singletons outlive a test's application
        DeviceSettingsManager.instance = null;
        Panel panel = Panel.get();
        panel.reset();
        panel.pictureListeners.clear();
        DeviceSettingsManager dsm = DeviceSettingsManager.getInstance();

        // touch: only "1" enables
        dsm.setTouchControl("1");
        dsm.setTouchControl("true");
        assertEquals("0", dsm.getTouchControl());

        // rotation: quarter turns 0..3 only
        dsm.setRotation("1");
        dsm.setRotation("90");
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.USER_ROTATION, -1));

        // device name: with none stored, IFP + the last 4 hex digits of the Ethernet MAC
        panel.set("EthernetMacAddr", "02:00:00:00:3C:4D");
        assertEquals("IFP3C4D", dsm.getDeviceName());

        // picture: the brightness is only for custom; a preset leaves it
        int brightness = panel.brightness;
        dsm.setPictureMode("{\"model\":\"bright\",\"brightness\":" + (brightness + 9) + "}");
        assertEquals(Arrays.asList(EnumPictureMode.BRIGHT, brightness), Arrays.asList(panel.pictureMode, panel.brightness));
    }
}
