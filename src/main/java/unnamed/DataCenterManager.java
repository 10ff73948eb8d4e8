/*
 * Keeps the device's settings and storage paths in one shared object, backed by an MMKV-based
 * store. getInstance creates that object lazily. The constructor initializes MMKV with the
 * application before it builds the store. init must run before the settings or path getters are
 * used. Until then settings and pathEntity are null, and each path getter would throw a
 * NullPointerException. Most other methods pass straight through to the store.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Environment;

import com.welrolia.BaseApplication;
import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.jaldeza.datacenter.bean.PathEntity;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class DataCenterManager {

    /**
     * Must stay volatile for the double-checked locking in getInstance, so that another thread
     * never sees a reference to an object whose constructor has not finished.
     */
    public static volatile DataCenterManager instance;
    public final MMKVModel store;
    public DataBaseSettings settings;
    public PathEntity pathEntity;

    /**
     * MMKV is initialized with the application object before the MMKVModel is built, so each new
     * instance repeats that initialization.
     */
    public DataCenterManager() {
        MMKV.initialize(BaseApplication.instance);
        store = new MMKVModel(new SettingsTableModel());
    }

    public static DataCenterManager getInstance() {
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both passed the first check from each building an
        // instance.
        if (instance == null) {
            synchronized (DataCenterManager.class) {
                if (instance == null) {
                    instance = new DataCenterManager();
                }
            }
        }
        return instance;
    }

    public void setLastServerIp(String serverIp) {
        store.setLastServerIp(serverIp);
    }

    public void saveXbhPlayerInfo() {
        store.saveXbhPlayerInfo();
    }

    public void setUserName(String userName) {
        store.setUserName(userName);
    }

    public void setDmsAccount(String account) {
        store.setDmsAccount(account);
    }


    public String getDmsAccount() {
        return store.getDmsAccount();
    }

    public String getNetworkErrorInfo() {
        return store.getNetworkErrorInfo();
    }

    public String getSendAppListLastTime() {
        return store.getSendAppListLastTime();
    }

    public void setNetworkErrorInfo(String networkErrorInfo) {
        store.setNetworkErrorInfo(networkErrorInfo);
    }

    public void setSendAppListLastTime(String lastTime) {
        store.setSendAppListLastTime(lastTime);
    }

    public DataBaseSettings getDataBaseSettings() {
        return settings;
    }

    public String getDirPath() {
        return pathEntity.getDirPath();
    }

    public String getDualPath() {
        return pathEntity.getDualPath();
    }

    public String getEmergentPath() {
        return pathEntity.getEmergentPath();
    }

    /**
     * Builds a new settings object from keyed ContentValues and hands it to saveSettings, which
     * may reject it. Absent string keys stay null. Absent integer keys get defaults: pathIndex 0,
     * isReboot 0 and isFirstBoot 1.
     */
    public void updateSettingsFromValues(ContentValues values) {
        DataBaseSettings base = new DataBaseSettings();
        base.setIp(values.getAsString("ip"));
        base.setName(values.getAsString("name"));
        base.setDevId(values.getAsString("devId"));
        base.setDevOrgaid(values.getAsString("orgid"));
        base.setPath(values.getAsString("path"));

        Integer pathIndex = values.getAsInteger("pathIndex");
        base.setPathIndex(pathIndex == null ? 0 : pathIndex);

        base.setipSettingMode(values.getAsString("ipSettingMode"));

        Integer isReboot = values.getAsInteger("isReboot");
        base.setIsReboot(isReboot != null ? isReboot : 0);

        Integer isFirstBoot = values.getAsInteger("isFirstBoot");
        base.setIsFirstBoot(isFirstBoot == null ? 1 : isFirstBoot);

        base.setFtpUser(values.getAsString("ftpUser"));
        base.setFtpPasswd(values.getAsString("ftpPasswd"));

        Integer isBind = values.getAsInteger("isbind");
        // The bind flag is kept as a string, so a stored 1 becomes "1" and an absent key becomes
        // "0".
        base.setIsbind(isBind == null ? "0" : isBind + "");

        saveSettings(base);
    }

    /**
     * Null or invalid input is dropped without an error. Valid input is copied into the existing
     * settings object instead of replacing it, so any caller holding the object from
     * getDataBaseSettings sees the new values. The result is then written to the store.
     */
    public void saveSettings(DataBaseSettings dbsettings) {
        if (dbsettings == null) {
            return;
        }

        if (!DataCenterUtils.isValidSettings(dbsettings)) {
            return;
        }

        // Guards the case where saveSettings runs before loadDataSettings has filled the field.
        if (settings == null) {
            settings = new DataBaseSettings();
        }
        settings.copy(dbsettings);
        store.setDataBaseSettings(settings);
    }

    public void setIceServerData(String iceServerData) {
        store.setIceServerData(iceServerData);
    }

    public String getIceServerData() {
        return store.getIceServerData();
    }

    public void setWaitDownloadList(String waitList) {
        store.setWaitDownloadList(waitList);
    }

    public void addWaitDownloadItem(String item) {
        store.addWaitDownloadItem(item);
    }

    public String getLastServerIp() {
        return store.getLastServerIp();
    }

    public String getMessagePath() {
        return pathEntity.getMessagePath();
    }

    public String getNormalPath() {
        return pathEntity.getNormalPath();
    }

    public String getOnlyOwnPath() {
        return pathEntity.getOnlyOwnPath();
    }

    public String getPlanPath() {
        return pathEntity.getPlanPath();
    }

    public String getPlayLogPath() {
        return pathEntity.getPlayLogPath();
    }

    public String getUserName() {
        return store.getUserName();
    }

    public String getDeviceId() {
        return DataCenterUtils.getDeviceId();
    }

    public String getShimPath() {
        return pathEntity.getShimPath();
    }

    public String getUsbServerIp() {
        return store.getUsbServerIp();
    }

    public String getUsbServerOid() {
        return store.getUsbServerOid();
    }

    public List<String> getWaitDownloadList() {
        return store.getWaitDownloadList();
    }

    // Runs the one-time store initialization and marks it as done
    public final void ensureInitialized() {
        // initStore runs only while the store reports the flag as false. Setting the flag
        // afterward makes every later call skip it.
        if (!store.isSettingEnabled()) {
            DataCenterUtils.initStore(store);
            store.setSettingEnabled(true);
        }
    }

    public void init() {
        // Settings must load before the path entity, because loadPathEntity writes to settings and
        // would fail on a null field.
        loadDataSettings();
        loadPathEntity();
        ensureInitialized();
    }

    public final void loadDataSettings() {
        // Settings that are missing or invalid in the store are replaced by defaults and written
        // back, so the next load finds a valid copy.
        settings = store.getDataBaseSettings();
        LogUtil.log("DataCenterManager", "DataSettings is: " + settings);

        if (!DataCenterUtils.isValidSettings(settings)) {
            settings = new DataBaseSettings();
            settings = DataCenterUtils.createDefaultSettings();
            store.setDataBaseSettings(settings);
        }
    }

    public final void loadPathEntity() {
        // If the stored path entity is invalid, defaults are stored through setAdverPath. The
        // settings path is also reset to the external storage root with index 0 and saved again,
        // so the path data and the settings agree.
        pathEntity = store.getPathEntity();

        if (!DataCenterUtils.isValidPathEntity(pathEntity)) {
            LogUtil.log("DataCenterManager", "PathEntity is invalid: " + pathEntity);
            pathEntity = DataCenterUtils.createDefaultPathEntity();
            store.setAdverPath(pathEntity);
            settings.setPath(Environment.getExternalStorageDirectory().getPath());
            settings.setPathIndex(0);
            store.setDataBaseSettings(settings);
        }
    }

    public String getLogPath() {
        return LogPaths.LOG_DIR;
    }

    public String getCachePath() {
        return BaseApplication.instance.getCacheDir().getPath();
    }
}
