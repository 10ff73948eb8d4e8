package unnamed;

/**
 * What the login tells the server about this panel.
 */
public class GetDeviceInfo {

    /**
     * The terminal id that marks a panel not bound to an organisation yet (DMS default state);
     * NetHelper does not log in with it.
     */
    public static final String DEFAULT_DEVICE_ID = "-99";

    /**
     * The name the panel itself carries (set on the panel or by the server).
     */
    public String getRealDeviceName() {
        return DeviceSettingsManager.getInstance().getDeviceName();
    }

    public String getDefaultDeviceId() {
        return DEFAULT_DEVICE_ID;
    }

    public String getLocalIp() {
        return NetUtil.getDevIp();
    }
}
