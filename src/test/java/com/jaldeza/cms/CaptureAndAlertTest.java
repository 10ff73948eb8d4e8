package com.jaldeza.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.talrarex.panel.Panel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import unnamed.AlertDataScheduler;

/** Timed screenshot (20/33, alarms, CusAlarmRecv, CaptureTask) and alert data (74). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaptureAndAlertTest {
    private final TimeZone zone = TimeZone.getDefault();
    private CmsPeer peer;

    @Before
    public void setUp() throws Exception {
        CmsPeer.linkApp();
        peer = new CmsPeer();
        peer.logIn();
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(zone);
        APMManager.getInstance().closeConnection();
        peer.close();
    }

    private static String content(String frame) throws Exception {
        return new JSONObject(frame).getString("content");
    }

    @Test
    public void alertDataAfterLoginCaptureAlarmsAndUpload() throws Exception {
        String alert = peer.await(74);
        assertNotNull(alert);
        assertTrue(alert, alert.contains("cpuTemperature") && alert.contains("usedMemorySize"));
        peer.send(98, "{\"id\":\"" + new JSONObject(alert).getString("id") + "\"}");

        // a zone in which it is 12:00 now: 12:02 is still to come today, 0:0 is past, at any hour
        TimeZone.setDefault(new SimpleTimeZone((int) (43200000 - System.currentTimeMillis() % 86400000), "noon"));
        peer.send(20, "{\"id\":\"c-20\",\"content\":\"0:0*12:2\"}");
        peer.send(33, "{\"id\":\"c-33\",\"content\":\"\"}");
        assertEquals("[{\"time\":\"0:0\"},{\"time\":\"12:2\"}]", content(peer.await(28)));

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no screenshot uploaded", peer.await(6));

        // a second reading: another temperature is sent on 74, the same reading again is not
        AlertDataScheduler scheduler = AlertDataScheduler.getInstance();
        scheduler.cancelTask();   // the readings are taken here, not by its 60 s timer
        Panel.get().set("DeviceTemperature", 61);
        scheduler.collectAlertData();
        String last = peer.await(74);
        assertTrue(last, content(last).contains("\"cpuTemperature\":61"));
        scheduler.collectAlertData();
        Panel.get().set("DeviceTemperature", 62);
        scheduler.collectAlertData();
        // before the 62 reading, only a resend of the last frame or a new memory figure (the host's) may come
        for (String next; !content(next = peer.await(74)).contains("\"cpuTemperature\":62"); last = next) {
            assertTrue("the same reading sent again: " + next, next.equals(last) || !content(next).equals(content(last)));
        }
    }
}
