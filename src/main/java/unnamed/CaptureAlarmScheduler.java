/*
 * Schedules or cancels an exact wake-up alarm that delivers a "CAPTURE_TIMING" broadcast to
 * CusAlarmRecv, through one shared instance created on first use. Each play index gets its own
 * pending intent, so alarms for different indices exist side by side and are cancelled separately.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;

import com.welrolia.tools.CusAlarmRecv;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class CaptureAlarmScheduler {
    public static CaptureAlarmScheduler instance;
    public static CaptureAlarmScheduler getInstance(){
        if (instance == null){
            instance = new CaptureAlarmScheduler();
        }
        return instance;
    }
    @SuppressLint("NewApi")
    public void setAlarm(Context context, int hour, int minute, int curPlayIndex, boolean isAdd) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("CAPTURE_TIMING").setClass(context, CusAlarmRecv.class);
        // The request code curPlayIndex keeps the pending intents for different indices apart, so
        // cancelling only works with the same index that was used to set the alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, curPlayIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (isAdd) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only the time of day is replaced, so the trigger always falls on today's date; at
            // 14:30 with hour 9 and minute 0 the trigger time is already in the past.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }
}
