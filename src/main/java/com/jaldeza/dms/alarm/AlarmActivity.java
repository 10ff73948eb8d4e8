/*
 * Shows a full-screen alarm page that plays a bundled sound as soon as it is created. The page
 * closes when the sound finishes playing or when the close view is tapped. Both of those paths go
 * through finishPage, which releases the shared MediaPlayer before finishing the activity.
 * onDestroy releases the player again, which is harmless because releasePlayer sets the field to
 * null and skips the release when the field is already null.
 */
package com.jaldeza.dms.alarm;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaldeza.apm.R;

import unnamed.LogUtil;

public class AlarmActivity extends Activity {

    /**
     * Holds the single player for this page; it is null before startAlarm runs and after any
     * release.
     */
    public MediaPlayer mediaPlayer;

    private void onCloseClicked(final View view) {
        LogUtil.log("The user actively closes the alarm page");
        finishPage();
    }

    private void onPlaybackCompleted(final MediaPlayer mediaPlayer) {
        LogUtil.log("Alarm page audio playback complete exit page");
        finishPage();
    }

    public final void finishPage() {
        this.releasePlayer();
        this.finish();
    }

    public final void releasePlayer() {
        if ( mediaPlayer != null ) {
            this.mediaPlayer.release();
            // Clearing the field makes a second release (finishPage followed by onDestroy) do
            // nothing, and it lets a later startAlarm create a fresh player.
            this.mediaPlayer = null;
        }
    }

    public final void startAlarm() {
        // A player is created and wired to the completion callback only once; a repeat call just
        // calls start on the existing player.
        if ( mediaPlayer == null ) {
            this.mediaPlayer = MediaPlayer.create(this, R.raw.apm_alarm);
            this.mediaPlayer.setOnCompletionListener(mp -> onPlaybackCompleted(mp));
        }
        this.mediaPlayer.start();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this step has to stay above
        // the layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        this.setContentView(R.layout.activity_alarm);
        this.findViewById(R.id.close).setOnClickListener(view -> onCloseClicked(view));
        this.startAlarm();
    }

    @Override
    public void onDestroy() {
        this.releasePlayer();
        super.onDestroy();
    }

}
