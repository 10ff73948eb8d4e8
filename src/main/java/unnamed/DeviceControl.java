package unnamed;

import com.google.gson.Gson;
import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.server.entity.BatchSettingEntity;
import com.jaldeza.cms.server.entity.TerminalErrorEntity;
import com.jaldeza.platform.middlewareV1.MiddlewareV1PlatformProxy;

/**
 * The panel's state reports to the server (the TCON error code, as a TerminalErrorEntity on the
 * status report code 74; the batch settings as they stand, on 74) and the terminal settings of
 * codes 12, 15 and 26.
 */
public class DeviceControl {
    private static final DeviceControl instance = new DeviceControl();

    public static DeviceControl getInstance() {
        return instance;
    }

    public void reportErrorCode(String code) {
        TerminalErrorEntity entity = new TerminalErrorEntity();
        entity.setType("tcon");
        entity.setErrorCode(code);
        APMManager.getInstance().sendToServer(74, new Gson().toJson(entity));
    }

    /** 12: the panel's timed power on/off list, handed to the device as the server sent it. */
    public void setTerminalPower(String timing) {
        DeviceSettingsManager.getInstance().setTimingBootOff(timing);
    }

    /** 15: the input port (source) by its name, e.g. HDMI1 (the middleware's setSourcePort). */
    public void setTerminalPort(String port) {
        ((MiddlewareV1PlatformProxy) DeviceSettingsManager.getInstance().deviceService).setSourcePort(port);
    }

    /** 26: the volume, 0-100. */
    public void setSound(String volume) {
        DeviceSettingsManager.getInstance().setVolumeValue(Integer.parseInt(volume.trim()));
    }

    /** The batch settings (74) as the panel now has them, sent to the server on 74. */
    public void refreshState() {
        DeviceSettingsManager device = DeviceSettingsManager.getInstance();
        BatchSettingEntity state = new BatchSettingEntity();
        state.setName(DataCenterManager.getInstance().getDataBaseSettings().getName());
        state.setVolume(String.valueOf(device.getVolumeValue()));
        state.setBrightness(String.valueOf(device.getBackLight()));
        state.setTouch(device.getTouchControl());
        state.setState(SettingStore.getInstance().isBatchSettingEnabled("stateKey") ? "0" : "1");
        state.setAppGuardian(String.valueOf(device.getProtectedApp()));
        state.setBootUp(String.valueOf(device.getBootUpApp()));
        APMManager.getInstance().sendToServer(74, new Gson().toJson(state));
    }
}
