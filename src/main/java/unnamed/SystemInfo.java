package unnamed;

import android.os.Build;

/**
 * One line about this panel for warnings in the log: model, system, IP and MAC.
 */
public class SystemInfo {

    public static String getDeviceInfo() {
        return "model: " + Build.MODEL + ", system: " + Build.DISPLAY + ", ip: " + NetUtil.getDevIp()
                + ", mac: " + DeviceSettingsManager.getInstance().getMacAddress();
    }
}
