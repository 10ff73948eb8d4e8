package unnamed;

import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.welrolia.BaseApplication;
import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.jaldeza.datacenter.bean.PathEntity;

/**
 * Defaults and checks for the data center's settings and folders.
 */
public class DataCenterUtils {

    public static boolean isValidSettings(DataBaseSettings settings) {
        return settings != null && settings.getPath() != null && settings.getIp() != null;
    }

    /**
     * No server address yet and the storage root as path.
     */
    public static DataBaseSettings createDefaultSettings() {
        DataBaseSettings settings = new DataBaseSettings();
        settings.setPath(Environment.getExternalStorageDirectory().getPath());
        settings.setPathIndex(0);
        return settings;
    }

    public static boolean isValidPathEntity(PathEntity pathEntity) {
        return pathEntity != null && !TextUtils.isEmpty(pathEntity.getDirPath());
    }

    /**
     * The program folders under XBHData on the storage root.
     */
    public static PathEntity createDefaultPathEntity() {
        String dir = Environment.getExternalStorageDirectory().getPath() + "/XBHData/program";
        PathEntity pathEntity = new PathEntity();
        pathEntity.setDirPath(dir);
        pathEntity.setNormalPath(dir + "/normal");
        pathEntity.setEmergentPath(dir + "/emergent");
        pathEntity.setMessagePath(dir + "/message");
        pathEntity.setOnlyOwnPath(dir + "/onlyown");
        pathEntity.setShimPath(dir + "/shim");
        pathEntity.setPlanPath(dir + "/plan");
        pathEntity.setPlayLogPath(dir + "/playlog");
        pathEntity.setDualPath(dir + "/dual");
        return pathEntity;
    }

    /**
     * First start of the store: the setting slot starts empty.
     */
    public static void initStore(MMKVModel store) {
        store.setSettingJson("");
        store.setSettingName("");
        store.setSettingIndex(0);
        store.setSettingProgress(0);
    }

    /**
     * The platform's id of this device (Settings.Secure.ANDROID_ID).
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
