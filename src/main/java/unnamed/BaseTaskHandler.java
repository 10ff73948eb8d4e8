package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Base of the handlers that carry out server commands.
 */
public abstract class BaseTaskHandler implements ApmTaskHandler {

    /**
     * Keeps the setting that a server command applied, as the server sent it, under its
     * ApmSettingEntity name (timedPower, imageModel, audioModel, lockScreen).
     */
    public void saveSetting(String key, String value) {
        MMKV.mmkvWithID(AppConstants.SETTING_MMKV_ID).encode(key, value);
    }
}
