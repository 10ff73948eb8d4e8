package com.jaldeza.dms.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.CmsPeer;
import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.jaldeza.dms.advance.view.AdvanceMsgActivity;
import com.jaldeza.dms.bean.DmsMsgEntity;
import com.jaldeza.dms.start.AppHost;
import com.liulishuo.filedownloader.FileDownloader;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdvanceMsgBinding;
import unnamed.AdverDatabaseHelper;
import unnamed.DataCenterManager;
import unnamed.DownloadProgressReporter;
import unnamed.MarqueeMsgPlayController;

/** Code 228 advanced messages; the files come from an HTTP server on 127.0.0.1, the reports go to the CMS peer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdvanceMsgTest {
    private final List<Activity> opened = new ArrayList<>();
    private final StringBuilder sent = new StringBuilder();
    private Application app;
    private HttpServer server;
    private CmsPeer peer;

    @Before
    public void setUp() throws Exception {
        if (APMManager.instance != null) {
            APMManager.instance.closeConnection();   // a link left by an earlier test
        }
        APMManager.instance = null;
        DataCenterManager.instance = null;
        AdverDatabaseHelper.instance = null;
        DownloadProgressReporter.getInstance().lastFeedbackTime = 0;
        AppHost.registerSettingsApp();
        app = RuntimeEnvironment.getApplication();
        AppHost.registerFileDownloadService();
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { opened.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        // the panel is logged in to the management server
        DataCenterManager.getInstance().init();
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        settings.setIp("127.0.0.1");
        settings.setDevOrgaid("org-1");
        DataCenterManager.getInstance().saveSettings(settings);
        peer = new CmsPeer();
        peer.logIn();     // a new device id makes the panel log in again
        assertTrue(APMManager.getInstance().isLoggedIn());
        // and has been up for a while
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @After
    public void tearDown() throws Exception {
        FileDownloader.getImpl().unBindService();
        AppHost.stopAll();
        APMManager.getInstance().closeConnection();
        peer.close();
        server.stop(0);
    }

    /** Serves the bytes (or the asked range) in four parts a second apart, as a slow link would. */
    private String serve(String name, byte[] body) {
        server.createContext("/" + name, exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0, to = body.length - 1;
            if (range != null) {
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                from = Integer.parseInt(bounds[0]);
                to = bounds[1].isEmpty() ? to : Integer.parseInt(bounds[1]);
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
            int length = to - from + 1;
            exchange.sendResponseHeaders(range == null ? 200 : 206, length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 4; i++) {
                    out.write(body, from + i * length / 4, (i + 1) * length / 4 - i * length / 4);
                    out.flush();
                    Thread.sleep(length > 1 ? 1000 : 0);
                }
            } catch (InterruptedException ignored) {
            }
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /** What TaskProcessor does for 228; runs until a page opens or an error is reported (at most 10 s). */
    private AdvanceMsgActivity send228(String type, String url, File position) throws Exception {
        AdvanceMsgService.startAdvanceService("{\"command\":\"c-" + type + "\",\"type\":\"" + type + "\",\"canClose\":\"Y\","
                + "\"timeRule\":\"continuous\",\"files\":[{\"fileName\":\"" + position.getName() + "\",\"url\":\"" + url
                + "\",\"position\":\"" + position + "\"}]}");
        for (int i = 0; i < 100 && opened.isEmpty() && !sent().contains("error path"); i++) {
            AppHost.loop(100);
        }
        return opened.isEmpty() ? null : (AdvanceMsgActivity) opened.get(0);
    }

    /** The 228 reports that reached the management server so far, one a line. */
    private String sent() throws Exception {
        for (String frame; (frame = peer.frames.poll()) != null; ) {
            if (frame.startsWith("228 ")) {
                sent.append(new JSONObject(frame.substring(4)).getString("content")).append('\n');
            }
        }
        return sent.toString();
    }

    private static AdvanceMsgBinding binding(Activity page) {
        return AdvanceMsgBinding.bind(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void imageMessageDownloadsReportsProgressAndShowsTheImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File position = new File(app.getFilesDir(), "dms/advance/notice.png");
        AdvanceMsgActivity page = send228("image", serve("notice.png", png.toByteArray()), position);

        assertNotNull(sent(), page);
        assertEquals(png.size(), position.length());
        AdvanceMsgBinding views = binding(page);
        assertEquals(View.VISIBLE, views.ivImage.getVisibility());
        assertNotNull(views.ivImage.getDrawable());
        assertEquals(View.VISIBLE, views.ivClose.getVisibility());
        for (int i = 0; i < 100 && !sent().contains("\"pro\":\"100\""); i++) {
            Thread.sleep(100);
        }
        String reports = sent();
        assertTrue(reports, reports.matches("(?s)\\{\"exception\":\"200\",\"pro\":\"\\d+\\.\\d+\",\"command\":\"c-image\",\"speed\":\"[\\d.]+KB/S\"}\n.*"));
        assertTrue(reports, reports.contains("{\"exception\":\"200\",\"pro\":\"100\",\"command\":\"c-image\",\"speed\":\"0KB/S\"}"));
    }

    @Test
    public void mediaMessagePlaysTheDownloadedVideoWithItsVolumeBar() throws Exception {
        File position = new File(app.getFilesDir(), "dms/advance/clip.mp4");
        AdvanceMsgBinding views = binding(send228("media", serve("clip.mp4", new byte[50000]), position));

        assertEquals(View.VISIBLE, views.videoPlayer.getVisibility());
        assertEquals(position.getPath(), shadowOf(views.videoPlayer).getVideoPath());
        views.ivVolume.performClick();
        assertEquals(View.VISIBLE, views.clVolumeVertical.getVisibility());
        views.volumeSeekbar.layout(0, 0, 40, 200);
        views.volumeSeekbar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 0, 0));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void failedDownloadReportsItsErrorOn228AndOpensNothing() throws Exception {
        File position = new File(app.getFilesDir(), "dms/advance/gone.png");
        assertNull(send228("image", "http://127.0.0.1:" + server.getAddress().getPort() + "/gone.png", position));
        assertTrue(sent(), sent().contains("\"exception\":\"404\"") && sent().contains("\"error\":\"error path is : " + position));
    }

    @Test
    public void textMessageGoesToTheMessageWindowWithItsCanClose() throws Exception {
        MarqueeMsgPlayController.INSTANCE = null;
        AdvanceMsgService.startAdvanceService("{\"command\":\"c-text\",\"type\":\"text\",\"canClose\":\"Y\",\"count\":30,\"sendTime\":"
                + System.currentTimeMillis() + ",\"message\":{\"content\":\"hello\",\"showStyle\":\"roll\",\"autoClose\":\"N\"}}");
        AppHost.runComponents();
        DmsMsgEntity shown = MarqueeMsgPlayController.getInstance().messageList.get(0);
        assertEquals("hello", shown.getContent());
        assertTrue(shown.canClose());
    }
}
