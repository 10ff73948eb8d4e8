/*
 * Reads and stores the server address in DataCenterManager's settings. getServerIp falls back to
 * HostResolver's default when the stored address is null or empty; setServerIp saves only
 * non-empty values and returns whether it saved.
 */
package unnamed;

import android.text.TextUtils;

import com.jaldeza.datacenter.bean.DataBaseSettings;

public class IpSettings {

    public static String getServerIp() {
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        String ip = settings.getIp();
        if (TextUtils.isEmpty(ip))
            ip = new HostResolver().getDefaultIp();
        return ip;
    }

    public static boolean setServerIp(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
            settings.setIp(ip);
            DataCenterManager.getInstance().saveSettings(settings);
            return true;
        }
        return false;
    }

}
