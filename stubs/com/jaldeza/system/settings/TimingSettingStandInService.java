/*
 * Stand-in for the settings app's timing service (package com.jaldeza.system.settings, action
 * com.jaldeza.system.setting.timing), another app on the panel. It records the panel's power-on (when
 * it is loaded) and power-off (its destruction) and answers queryOpenAndCloseTimes with the records
 * in the range as JSON rows {index, state, onTime, offTime}. The start registers it for the app's bind.
 */
package com.jaldeza.system.settings;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.TimingSettingService;

public class TimingSettingStandInService extends Service {
    public static final String ACTION = "com.jaldeza.system.setting.timing";
    public static final String PACKAGE = "com.jaldeza.system.settings";

    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final List<String[]> records = new ArrayList<>();   // {onTime, offTime}

    static {
        records.add(new String[]{format.format(new Date()), null});
    }

    private final TimingSettingService.Stub binder = new TimingSettingService.Stub() {
        @Override
        public String queryOpenAndCloseTimes(String startTime, String endTime) {
            JSONArray rows = new JSONArray();
            synchronized (records) {
                for (int i = 0; i < records.size(); i++) {
                    String[] r = records.get(i);
                    if (r[0].compareTo(startTime) < 0 || r[0].compareTo(endTime) > 0) {
                        continue;
                    }
                    try {
                        rows.put(new JSONObject().put("index", i + 1).put("onTime", r[0])
                                .put("offTime", r[1] == null ? "" : r[1])
                                .put("state", r[1] == null ? "open" : "close"));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return rows.toString();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        synchronized (records) {
            records.get(records.size() - 1)[1] = format.format(new Date());
        }
        super.onDestroy();
    }
}
