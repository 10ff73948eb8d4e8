package com.jaldeza.dms.start;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.DataCenterManager;
import unnamed.IpSettings;

/**
 * The program's start (README): the app as the panel runs it, under Robolectric. The settings
 * app's stand-in answers the timing bind, App is created from the manifest, the launcher activity
 * opens, BOOT_COMPLETED goes to the manifest receivers, and the main looper runs for
 * -Dstart.seconds (default 60). -Dserver.ip sets the management server's address in the app's
 * settings. Left out of the test run (pom.xml); run with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartProgram {

    @Test
    public void start() throws Exception {
        AppHost.registerSettingsApp();
        // Robolectric's media player plays no file: each sound (the alarm's one-second tone) is
        // given a length, so that MediaPlayer.create answers and the completion comes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        AppHost.reportMachineMemory();
        AppHost.registerFileDownloadService();
        DataCenterManager.getInstance().init();
        IpSettings.setServerIp(System.getProperty("server.ip"));
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHost.loop(Long.getLong("start.seconds", 60) * 1000);
    }
}
