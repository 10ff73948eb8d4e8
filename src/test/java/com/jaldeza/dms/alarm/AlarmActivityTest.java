package com.jaldeza.dms.alarm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jaldeza.apm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
    private AlarmActivity alarm;

    /** Code 208: TaskProcessor starts the alarm page from the application context (NEW_TASK). */
    @Before
    public void open208() {
        // the tone in res/raw/apm_alarm.wav lasts one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        alarm = Robolectric.buildActivity(AlarmActivity.class, intent).setup().get();
    }

    @Test
    public void alarmPlaysOnceAndClosesWhenTheSoundEnds() {
        assertTrue(alarm.mediaPlayer.isPlaying());
        assertFalse(alarm.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(alarm.isFinishing());
        assertNull(alarm.mediaPlayer);
    }

    @Test
    public void tapClosesTheAlarm() {
        alarm.findViewById(R.id.close).performClick();
        assertTrue(alarm.isFinishing());
        assertNull(alarm.mediaPlayer);
    }
}
