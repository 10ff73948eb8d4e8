/*
 * Reads and writes device settings in MMKV stores opened in multi-process mode, so several
 * processes share the same values. Some key constants serve as store IDs: batch flags live in the
 * BatchSetting store, mode flags in the settingMode store, and self-upgrade data in the
 * upgradeSelfMode store under three keys. Callers reach it through the shared instance from
 * getInstance.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import java.util.List;

public class SettingStore {
    public final String settingModeKey = "settingMode";
    public final String settingControlModeKey = "settingControlMode";
    public final String switch4kModeKey = "switch4kMode";
    public final String switch4kKey = "switch4kKey";
    public final String programModeKey = "programMode";
    public final String showProgramKey = "showProgramKey";
    public final String upgradeSelfModeKey = "upgradeSelfMode";
    public final String upgradeFlagKey = "upgradeFlag";
    public final String upgradeTeidsKey = "upgradeTeids";
    public final String upgradeOldVersionKey = "UPGRADE_OLD_VERSION";
    public final String powerModeKey = "powerMode";
    public final String volumeModeKey = "volumeMode";
    public final String portModeKey = "portMode";
    public final String changeVolumnEnabledKey = "isChangeVolumn";
    public final String changeVolumnKey = "changeVolumnKey";
    public final String changeTimeVolumnKey = "changeTimeVolumnKey";
    public final String downloadCountKey = "downloadCount";
    public final String canDownloadKey = "canDownload";
    public final String batchSettingStore = "BatchSetting";
    public final String apmApkInfoKey = "apmApkInfo";
    public final String settingApkInfoKey = "settingApkInfoKey";
    public final String xbhPlayerInfoKey = "xbhPlayerInfoKey";

    public static class InstanceHolder {

        public static final SettingStore INSTANCE = new SettingStore();

        public static SettingStore get() {
            return INSTANCE;
        }
    }

    public SettingStore() {}

    public static SettingStore getInstance() {
        return InstanceHolder.get();
    }

    public boolean isBatchSettingEnabled(String name) {
        // A name that was never written reads as false.
        return MMKV.mmkvWithID(batchSettingStore, MMKV.MULTI_PROCESS_MODE).decodeBool(name);
    }

    public boolean isSettingModeEnabled(String kind) {
        return MMKV.mmkvWithID(settingModeKey, MMKV.MULTI_PROCESS_MODE).decodeBool(kind);
    }

    /**
     * Discards any previous list contents and fills output with exactly two entries: the upgrade
     * teids at index 0 and the old version at index 1, each empty when unset. It returns the
     * upgrade flag, which is false when unset.
     */
    public boolean loadUpgradeInfo(List<String> output) {
        output.clear();
        MMKV mmkv = MMKV.mmkvWithID(upgradeSelfModeKey, MMKV.MULTI_PROCESS_MODE);

        output.add(mmkv.decodeString(upgradeTeidsKey, ""));
        output.add(mmkv.decodeString(upgradeOldVersionKey, ""));
        return mmkv.decodeBool(upgradeFlagKey, false);
    }

    public void putBatchSetting(String kind, boolean value) {
        MMKV.mmkvWithID(batchSettingStore, MMKV.MULTI_PROCESS_MODE).encode(kind, value);
    }

    public void putSettingMode(String kind, boolean value) {
        MMKV.mmkvWithID(settingModeKey, MMKV.MULTI_PROCESS_MODE).encode(kind, value);
    }

    /**
     * Writes the three values that loadUpgradeInfo reads back, using the same store and keys.
     */
    public void saveUpgradeInfo(boolean isUpgrade, String upgradeTeids, String oldVersionCode) {
        MMKV mmkv = MMKV.mmkvWithID(upgradeSelfModeKey, MMKV.MULTI_PROCESS_MODE);

        mmkv.encode(upgradeFlagKey, isUpgrade);
        mmkv.encode(upgradeTeidsKey, upgradeTeids);
        mmkv.encode(upgradeOldVersionKey, oldVersionCode);
    }
}
