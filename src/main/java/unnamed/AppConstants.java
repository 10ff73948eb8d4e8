package unnamed;

/**
 * MMKV store ids and keys of the data center.
 */
public class AppConstants {
    public static final String DATA_MMKV_ID = "dms_data";
    public static final String SETTING_MMKV_ID = "dms_setting";
    public static final String SETTING_ENABLED_KEY = "setting_enabled";
    public static final String SETTING_INDEX_KEY = "setting_index";
    public static final String SETTING_JSON_KEY = "setting_json";
    public static final String SETTING_NAME_KEY = "setting_name";
    public static final String SETTING_PROGRESS_KEY = "setting_progress";
    public static final String SETTING_START_KEY = "setting_start";
    public static final String SETTING_TIME_KEY = "setting_time";
}
