package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.welrolia.BaseApplication;
import com.jaldeza.datacenter.bean.DataBaseSettings;

/**
 * Keeps the settings in row 1 of the settings table of adver.db, where SettingsProvider lets
 * other apps read them.
 */
public class SettingsTableModel implements DataModel {

    @Override
    public void setDataBaseSettings(DataBaseSettings value) {
        ContentValues values = new ContentValues();
        values.put("_id", 1);
        values.put("ip", value.getIp());
        values.put("name", value.getName());
        values.put("devId", value.getDevId());
        values.put("orgid", value.getDevOrgaid());
        values.put("path", value.getPath());
        values.put("pathIndex", value.getPathIndex());
        values.put("ipSettingMode", value.getipSettingMode());
        values.put("isReboot", value.getIsReboot());
        values.put("isFirstBoot", value.getIsFirstBoot());
        values.put("ftpUser", value.getFtpUser());
        values.put("ftpPasswd", value.getFtpPasswd());
        values.put("isbind", value.getIsbind());
        AdverDatabaseHelper.get(BaseApplication.instance).insertWithOnConflict("settings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
