/*
 * Runs a job every minute on one background thread. The job packs device temperatures and
 * used-memory text into JSON and sends it through APMManager with code 74, but only when that JSON
 * differs from the copy kept under "alert_data" in private SharedPreferences. Each run then starts
 * the installed-apps report unless the stored last send time equals today's yyyyMMdd date. The
 * single instance is built on the first getInstance call and reads BaseApplication.instance, which
 * must be set by then.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.jaldeza.cms.APMManager;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AlertDataScheduler {
    //scheduler task
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> scheduledTask;

    public SharedPreferences prefs;

    private AlertDataScheduler() {
        this.prefs = BaseApplication.instance.getSharedPreferences("alert_data", Context.MODE_PRIVATE);
    }

    public static class Holder {
        public final static AlertDataScheduler instance = new AlertDataScheduler();
    }

    public static AlertDataScheduler getInstance() {
        return Holder.instance;
    }

    public void startSchedule() {
        cancelTask();
        // Zero initial delay, so the first run starts at once. The cancelTask call just above
        // means repeated startSchedule calls still leave a single periodic task.
        scheduledTask = scheduler.scheduleAtFixedRate(AlertDataScheduler.this::runTask, 0L, 60L, TimeUnit.SECONDS);
    }

    private void runTask() {
        Log.d("AlertDataScheduled", "start");
        // Catching here keeps the schedule alive, because a task run by scheduleAtFixedRate that
        // throws suppresses all later runs.
        try {
            collectAlertData();
            resetDailyAlerts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void collectAlertData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cpuTemperature", DeviceSettingsManager.getInstance().getDeviceTemperatures());
        map.put("usedMemorySize", StorageInfo.getInstance().getUsedMemoryText());
        String jsonData = new Gson().toJson(map);
        Log.d("AlertDataScheduled", "collectData jsonData: " + jsonData);
        if (hasChanged(jsonData)) {
            // The JSON is stored before sending, so the next comparison uses it whatever the send
            // does.
            saveLastMessage(jsonData);
            APMManager.getInstance().sendToServer(74, jsonData);
        }
    }

    public final void saveLastMessage(String jsonData) {
        if (prefs != null) {
            prefs.edit().putString("alert_data", jsonData).apply();
        }
    }

    public final String getLastMessage() {
        return prefs != null ? prefs.getString("alert_data", "") : "";
    }

    public final boolean hasChanged(String jsonData) {
        String currentMsg = jsonData;
        String lastMsg = getLastMessage();
        Log.d("AlertDataScheduled", "hasChange lastMsg: " + lastMsg);
        // An empty stored value counts as changed, as on the first run or when prefs is null.
        return TextUtils.isEmpty(lastMsg) || !TextUtils.equals(lastMsg, currentMsg);
    }

    public final void cancelTask() {
        Log.d("AlertDataScheduled", "reset");
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            // cancel(true) may interrupt a run that is already in progress.
            scheduledTask.cancel(true);
        }
    }

    public final void resetDailyAlerts() {
        DataCenterManager centerManager = DataCenterManager.getInstance();
        String lastSentDate = centerManager.getSendAppListLastTime();
        // Reports on every run, once a minute, while lastSentDate differs from today's yyyyMMdd
        // date. A null lastSentDate throws and is caught in runTask.
        if (lastSentDate.equals(DateFormatter.format("yyyyMMdd"))) {
            return;
        }else{
            InstalledAppsReporter.report(null);
        }
    }
}
