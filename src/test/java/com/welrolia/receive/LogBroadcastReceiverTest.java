package com.welrolia.receive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jaldeza.cms.APMManager;
import com.jaldeza.dms.start.AppHost;
import com.welrolia.adver.NetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import unnamed.DataCenterManager;

/** The receiver that NetService registers toasts the start and the end of a USB log copy. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogBroadcastReceiverTest {

    @Test
    public void logCopyBroadcastsShowToasts() throws Exception {
        AppHost.registerSettingsApp();
        Application app = RuntimeEnvironment.getApplication();
        if (APMManager.instance != null) {
            APMManager.instance.closeConnection();   // a link left by an earlier test
        }
        APMManager.instance = null;
        DataCenterManager.instance = null;
        ServiceController<NetService> service = Robolectric.buildService(NetService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent("com.talrarex.action.COPY2UDISK_BEGIN"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始拷贝日志", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent("com.talrarex.action.COPY2UDISK_END"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("拷贝日志结束", ShadowToast.getTextOfLatestToast());
        service.destroy();
        APMManager.getInstance().closeConnection();
    }
}
