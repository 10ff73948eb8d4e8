package com.jaldeza.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welrolia.tools.CusAlarmRecv;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import unnamed.AlertDataScheduler;

/** J20 timed screenshot (20/33, alarms, CusAlarmRecv, CaptureTask) and J21 alert data (74). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaptureAndAlertTest {
    private CmsPeer peer;

    @Before
    public void setUp() throws Exception {
        CmsPeer.linkApp();
        peer = new CmsPeer();
        peer.logIn();
    }

    @After
    public void tearDown() throws Exception {
        AlertDataScheduler.getInstance().cancelTask();
        APMManager.getInstance().closeConnection();
        peer.close();
    }

    @Test
    public void alertDataAfterLoginCaptureAlarmsAndUpload() throws Exception {
        String alert = peer.await(74);
        assertNotNull(alert);
        assertTrue(alert, alert.contains("cpuTemperature") && alert.contains("usedMemorySize"));
        peer.send(98, "{\"id\":\"" + new JSONObject(alert).getString("id") + "\"}");

        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 2);
        boolean today = soon.get(Calendar.HOUR_OF_DAY) * 60 + soon.get(Calendar.MINUTE) >= 2;
        String times = "0:0*" + soon.get(Calendar.HOUR_OF_DAY) + ":" + soon.get(Calendar.MINUTE);
        peer.send(20, "{\"id\":\"c-20\",\"content\":\"" + times + "\"}");
        peer.send(33, "{\"id\":\"c-33\",\"content\":\"\"}");
        String schedule = peer.await(28);
        assertNotNull(schedule);
        assertTrue(schedule, schedule.contains("0:0") && schedule.contains(times.substring(4)));

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(today ? 1 : 0, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        if (alarm != null) {
            alarm.operation.send();
        } else {
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent("CAPTURE_TIMING").setClass(RuntimeEnvironment.getApplication(), CusAlarmRecv.class));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no screenshot uploaded", peer.await(6));

        // the reading sent is the one kept: the same reading again is not sent, another one is
        AlertDataScheduler scheduler = AlertDataScheduler.getInstance();
        assertEquals(new JSONObject(alert).getString("content"), scheduler.getLastMessage());
        assertFalse(scheduler.hasChanged(scheduler.getLastMessage()));
        assertTrue(scheduler.hasChanged("{\"cpuTemperature\":99}"));
    }
}
