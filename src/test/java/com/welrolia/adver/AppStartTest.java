package com.welrolia.adver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.jaldeza.dms.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import unnamed.CrashHandler;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    @Test
    public void appStartsWithCrashHandlerMmkvAndTimingService() throws Exception {
        AppHost.registerSettingsApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app instanceof App);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "XBHData/file/mmkv").isDirectory());
        assertNotNull(((App) app).mTimingSettingService);   // set by App's own connection once bound
    }
}
