/*
 * Persists app settings and data in several MMKV stores and reads each value back with an
 * empty-string or false default when it was never written. Values are kept in the stores with IDs
 * AppConstants.DATA_MMKV_ID, "adver_data" and AppConstants.SETTING_MMKV_ID, and in a
 * "usbServerConfig" store and a multi-process "apmApkInfo" store. Each method opens its store by
 * ID on every call. Gson turns structured values into JSON: database settings as one object and
 * the download wait list as an array of strings. Among the methods here, only setDataBaseSettings
 * also passes its value to the wrapped DataModel.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrolia.BaseApplication;
import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.jaldeza.datacenter.bean.PathEntity;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MMKVModel implements DataModel {

    /**
     * Used for the wait-list JSON; the database-settings methods each build their own Gson
     * instead.
     */
    private final Gson gson;

    /**
     * Receives only database settings, and only after they have been written locally.
     */
    private final DataModel delegate;

    public MMKVModel(DataModel dataModel) {
        delegate = dataModel;
        gson = new Gson();
    }

    /**
     * Replaces the whole list without checks; the string should be a JSON array of strings,
     * because addWaitDownloadItem and getWaitDownloadList parse it as List<String>.
     */
    public void setWaitDownloadList(String waitList) {
        MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).encode("wait_download_list_key", waitList);
    }

    @Override
    public void setDataBaseSettings(DataBaseSettings value) {
        LogUtil.d("MMKVModel", "setDataBaseSettings: " + value);
        String json = new Gson().toJson(value);
        // Written to MMKV before the delegate call, so the local copy is stored even if the
        // delegate throws.
        MMKV.mmkvWithID("adver_data").encode("databasesettingkey", json);
        delegate.setDataBaseSettings(value);
    }

    public void addWaitDownloadItem(String item) {
        MMKV mmkv = MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID);
        // Reads, appends and writes back the whole array. With nothing stored the result is ["a"];
        // with ["a"] stored, adding "b" stores ["a","b"]. Duplicates are kept, so adding "a" again
        // gives ["a","b","a"].
        String jsonWaitDownList = mmkv.decodeString("wait_download_list_key", "");
        if (TextUtils.isEmpty(jsonWaitDownList)) {
            List<String> waitDownloadItems = new ArrayList<>();
            waitDownloadItems.add(item);
            mmkv.encode("wait_download_list_key", gson.toJson(waitDownloadItems));
        } else {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> waitDownloadItems = gson.fromJson(jsonWaitDownList, type);
            waitDownloadItems.add(item);
            mmkv.encode("wait_download_list_key", gson.toJson(waitDownloadItems));
        }
    }

    public PathEntity getPathEntity() {
        MMKV mmkv = MMKV.mmkvWithID("adver_data");
        String dirPath = mmkv.decodeString("dirpath", "");
        String normalPath = mmkv.decodeString("normalpath", "");
        String emergentPath = mmkv.decodeString("emergentpath", "");
        String messagePath = mmkv.decodeString("messagepath", "");
        String onlyownPath = mmkv.decodeString("onlyownpath", "");
        String shimPath = mmkv.decodeString("shimpath", "");
        String planPath = mmkv.decodeString("planpath", "");
        String playLogPath = mmkv.decodeString("playlogpath", "");
        String dualPath = mmkv.decodeString("dualpath", "");
        // An empty base directory makes the whole result null even when the other eight keys hold
        // values; those eight default to empty strings.
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        LogUtil.d("MMKVModel", "getPathEntity: dirPath = " + dirPath);
        PathEntity pathEntity = new PathEntity();
        pathEntity.setDirPath(dirPath);
        pathEntity.setNormalPath(normalPath);
        pathEntity.setEmergentPath(emergentPath);
        pathEntity.setMessagePath(messagePath);
        pathEntity.setOnlyOwnPath(onlyownPath);
        pathEntity.setShimPath(shimPath);
        pathEntity.setPlanPath(planPath);
        pathEntity.setPlayLogPath(playLogPath);
        pathEntity.setDualPath(dualPath);
        return pathEntity;
    }

    public String getDmsAccount() {
        return MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).decodeString("dms_account", "");
    }

    public String getNetworkErrorInfo() {
        return MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).decodeString("network_error_info", "");
    }

    public String getSendAppListLastTime() {
        return MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).decodeString("send_app_list_last_time", "");
    }


    public DataBaseSettings getDataBaseSettings() {
        String databasesettingstring = MMKV.mmkvWithID("adver_data").decodeString("databasesettingkey", "");
        // Unset or empty means no settings, and null is returned rather than a default object.
        if (TextUtils.isEmpty(databasesettingstring)) {
            return null;
        }
        return new Gson().fromJson(databasesettingstring, DataBaseSettings.class);
    }


    public String getIceServerData() {
        return MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).decodeString("ice_server_data", "");
    }

    public void setIceServerData(String iceServerData) {
        MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).encode("ice_server_data", iceServerData);
    }

    public String getSettingJson() {
        return MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).decodeString(AppConstants.SETTING_JSON_KEY, "");
    }

    public String getSettingName() {
        return MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).decodeString(AppConstants.SETTING_NAME_KEY, "");
    }

    public String getUsbServerIp() {
        // Read only; no method in this class writes the usbServerConfig store.
        return MMKV.mmkvWithID("usbServerConfig").decodeString("ip", "");
    }

    public String getUsbServerOid() {
        return MMKV.mmkvWithID("usbServerConfig").decodeString("oid", "");
    }

    public List<String> getWaitDownloadList() {
        String jsonWaitDownList = MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).decodeString("wait_download_list_key", "");
        if (TextUtils.isEmpty(jsonWaitDownList)) {
            // Returns a new empty list when nothing is stored, so that case never yields null.
            return new ArrayList<>();
        }
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return gson.fromJson(jsonWaitDownList, type);
    }

    public boolean isSettingEnabled() {
        // Defaults to false when never written.
        return MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).decodeBool(AppConstants.SETTING_ENABLED_KEY, false);
    }

    public void setSettingIndex(int value) {
        // Negative indexes are ignored and the stored index is kept: -1 writes nothing, while 0 is
        // stored.
        if (value >= 0) {
            MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).encode(AppConstants.SETTING_INDEX_KEY, value);
        }
    }

    public void setSettingJson(String json) {
        MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).encode(AppConstants.SETTING_JSON_KEY, json);
    }

    public void setSettingTime(long value) {
        MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).encode(AppConstants.SETTING_TIME_KEY, value);
    }

    /**
     * The value has the form "name.version.R"; for example, name "player" and version "2.1" give
     * "player.2.1.R". The store is opened in multi-process mode so other processes can open it
     * too. BaseApplication.appInfo must already be set.
     */
    public void saveXbhPlayerInfo() {
        MMKV
            .mmkvWithID("apmApkInfo", MMKV.MULTI_PROCESS_MODE)
            .encode(
                "xbhPlayerInfoKey",
                BaseApplication.appInfo.getApkName() + "." + BaseApplication.appInfo.getVersion() + ".R"
            );
    }


    public void setSettingName(String name) {
        MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).encode(AppConstants.SETTING_NAME_KEY, name);
    }

    public void setSettingProgress(int progress) {
        MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).encode(AppConstants.SETTING_PROGRESS_KEY, progress);

    }

    public void setSettingStart(String start) {
        MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).encode(AppConstants.SETTING_START_KEY, start);

    }

    public void setSettingEnabled(boolean b) {
        MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).encode(AppConstants.SETTING_ENABLED_KEY, b);
    }

    public void setAdverPath(PathEntity path) {
        LogUtil.d("MMKVModel", "setAdverPath: " + path);
        MMKV mmkv = MMKV.mmkvWithID("adver_data");
        // Writes the same nine keys that getPathEntity reads; path must not be null, and an empty
        // directory path here makes getPathEntity return null later.
        mmkv.encode("dirpath", path.getDirPath());
        mmkv.encode("normalpath", path.getNormalPath());
        mmkv.encode("emergentpath", path.getEmergentPath());
        mmkv.encode("messagepath", path.getMessagePath());
        mmkv.encode("onlyownpath", path.getOnlyOwnPath());
        mmkv.encode("shimpath", path.getShimPath());
        mmkv.encode("planpath", path.getPlanPath());
        mmkv.encode("playlogpath", path.getPlayLogPath());
        mmkv.encode("dualpath", path.getDualPath());
    }

    public void setDmsAccount(String account) {
        MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).encode("dms_account", account);
    }

    public void setNetworkErrorInfo(String netWorkErrorInfo) {
        MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).encode("network_error_info", netWorkErrorInfo);
    }

    public void setSendAppListLastTime(String lastTime) {
        MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).encode("send_app_list_last_time", lastTime);
    }

    /**
     * The server address of the last login.
     */
    public void setLastServerIp(String serverIp) {
        MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).encode("last_server_ip", serverIp);
    }

    public String getLastServerIp() {
        // Empty string when no login address was ever stored.
        return MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).decodeString("last_server_ip", "");
    }

    public void setUserName(String userName) {
        MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).encode("user_name", userName);
    }

    public String getUserName() {
        // Empty string when no user name was ever stored.
        return MMKV.mmkvWithID(AppConstants.DATA_MMKV_ID).decodeString("user_name", "");
    }

}
