package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Looper;

import com.jaldeza.apm.R;
import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.CmsPeer;
import com.jaldeza.cms.entity.ApmFeedback;
import com.jaldeza.cms.entity.ApmTask;
import com.jaldeza.dms.bean.AppVersionResponseBean;
import com.jaldeza.dms.bean.DownloadFilesEntity;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.talrarex.panel.Panel;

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
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.ManagementServer;

/** File, apk and OTA downloads sent on 206 by the management server; the app update check (229). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadCommandTest {
    private static final byte[] FILE = "hello panel".getBytes();
    private CmsPeer peer;
    private HttpServer http;
    private File root;
    private File dest;
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        CmsPeer.linkApp();
        DataCenterManager.getInstance().setWaitDownloadList("[]");
        DownloadManager3.getInstance().currentTask = null;
        root = Files.createTempDirectory("standin").toFile();
        dest = Files.createTempDirectory("panel").toFile();
        http = ManagementServer.startHttp(new InetSocketAddress("127.0.0.1", 0), root);
        http.createContext("/slow", exchange -> {
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        peer = new CmsPeer();
    }

    @After
    public void tearDown() throws Exception {
        release.countDown();
        APMManager.getInstance().closeConnection();
        peer.close();
        http.stop(0);
        new File("/data/ota_package/update.zip").delete();
        new File("/data/ota_package").delete();
        new File("/data").delete();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The server sends a 206 command for one file served by the stand-in, to be saved as dest/name. */
    private String command(String action, String type, String name, byte[] served, String md5) throws Exception {
        if (!APMManager.getInstance().isLoggedIn()) {
            peer.logIn();
        }
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/" + name;
        if (served != null) {
            Files.write(new File(root, name).toPath(), served);
        }
        String cmd = new JSONObject().put("command", "c-" + name).put("action", action).put("type", type)
                .put("totalSize", FILE.length).put("resource", new org.json.JSONArray().put(new JSONObject()
                        .put("fileId", "f1").put("fileName", name).put("md5", md5).put("position", dest + "/" + name)
                        .put("size", FILE.length).put("url", url))).toString();
        peer.send(206, new JSONObject().put("id", "m-" + name).put("content", cmd).toString());
        return cmd;
    }

    /** The next 206 report of the panel whose "exception" is this code. */
    private JSONObject report(String exception) throws Exception {
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            String frame = peer.await(206, 50);
            JSONObject content = frame == null ? null : new JSONObject(new JSONObject(frame).getString("content"));
            if (content != null && content.getString("exception").equals(exception)) {
                return content;
            }
        }
        throw new AssertionError("no 206 report " + exception);
    }

    private static String md5(byte[] data) throws Exception {
        File file = File.createTempFile("md5", ".tmp");
        Files.write(file.toPath(), data);
        return Md5Util.getFileMd5(file);
    }

    @Test
    public void fileWithItsMd5IsDownloadedAndReportedDone() throws Exception {
        command("download", "file", "a.txt", FILE, md5(FILE));
        File target = new File(dest, "a.txt");
        await(target::exists);
        assertEquals("hello panel", new String(Files.readAllBytes(target.toPath())));
        assertEquals("99.99", report("200").getString("pro"));
        JSONObject done = report("200");
        assertEquals("100 c-a.txt download " + md5(FILE), done.getString("pro") + " " + done.getString("command")
                + " " + done.getString("action") + " " + done.getString("file"));
        await(() -> DataCenterManager.getInstance().getWaitDownloadList().isEmpty());
    }

    @Test
    public void fileWithOtherMd5IsRemovedAndReportedFailed() throws Exception {
        String cmd = command("download", "file", "b.txt", FILE, "0123456789abcdef0123456789abcdef");
        JSONObject failed = report("500");
        assertTrue(failed.getString("error"), failed.getString("error").contains("md5 " + md5(FILE)));
        assertEquals(0, dest.list().length);
        assertEquals(List.of(cmd), DataCenterManager.getInstance().getWaitDownloadList());
    }

    @Test
    public void apkIsInstalledThroughThePanel() throws Exception {
        byte[] apk = Files.readAllBytes(new File("target/resources.ap_").toPath());
        command("install", "apk", "app.apk", apk, md5(apk));
        assertEquals("100", report("299").getString("pro"));
        assertTrue(Panel.get().installedApks.contains(dest + "/app.apk"));
    }

    @Test
    public void otaFileIsHandedToThePanel() throws Exception {
        ShadowStatFs.registerStats("/data/ota_package", 100_000, 100_000, 100_000);
        command("systemUpgrade", "ota", "update.bin", FILE, md5(FILE));
        await(() -> Panel.get().get("UpdatePackage", null) != null);
        assertEquals("hello panel", new String(Files.readAllBytes(new File(Panel.get().get("UpdatePackage", "")).toPath())));
    }

    @Test
    public void wallpaperIsSetOnThePanel() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        command("download", "wallpaper", "w.png", png.toByteArray(), md5(png.toByteArray()));
        WallpaperManager wallpaper = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        await(() -> shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(4, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void cancelStopsTheRunningDownloadAndDropsIt() throws Exception {
        String cmd = command("download", "file", "slow", null, "0123456789abcdef0123456789abcdef");
        await(DownloadManager3.getInstance()::isDownloading);
        peer.send(206, new JSONObject().put("id", "m-cancel").put("content", cmd.replace("\"download\"", "\"cancel\"")).toString());
        JSONObject removed = report("200");
        assertEquals("cancel 0123456789abcdef0123456789abcdef", removed.getString("action") + " " + removed.getString("file"));
        assertFalse(DownloadManager3.getInstance().isDownloading());
        assertEquals(List.of(), DataCenterManager.getInstance().getWaitDownloadList());
    }

    @Test
    public void updateCheckQueuesTheNewestApkForInstall() throws Exception {
        new File(root, "apk").mkdirs();
        for (String version : new String[]{"3.3.20240101", "3.3.20250301", "3.3.20250105"}) {
            Files.write(new File(root, "apk/XbhDms-" + version + ".apk").toPath(), version.getBytes());
        }
        IpSettings.setServerIp("127.0.0.1:" + http.getAddress().getPort());
        DownloadManager3.getInstance().currentTask = new DownloadTask2(new Gson().fromJson(
                "{\"command\":\"busy\",\"totalSize\":1,\"resource\":[{}]}", DownloadFilesEntity.class));
        ApmTask task = new ApmTask(new ApmTaskCallback() {
            @Override
            public void onResult(boolean ok, int msgType, ApmFeedback feedback) {
            }
        });
        task.setMessageType(229);
        task.setMessageContent("");
        new TaskProcessor().handle(task);
        await(() -> !DataCenterManager.getInstance().getWaitDownloadList().isEmpty());
        DownloadFilesEntity queued = new Gson().fromJson(DataCenterManager.getInstance().getWaitDownloadList().get(0), DownloadFilesEntity.class);
        assertEquals("install apk /sdcard/dms/apk/XbhDms-3.3.20250301.apk " + md5("3.3.20250301".getBytes()),
                queued.getAction() + " " + queued.getType() + " " + queued.getResource().get(0).getPosition()
                        + " " + queued.getResource().get(0).getMd5());
        assertTrue(queued.getResource().get(0).getUrl().endsWith(":" + http.getAddress().getPort() + "/apk/XbhDms-3.3.20250301.apk"));
    }

    @Test
    public void updateCheckErrorsGiveTheirMessages() throws Exception {
        new File(root, "dms-api/commonTool").mkdirs();
        Files.write(new File(root, "dms-api/commonTool/dmsAppUpdateDetection.json").toPath(),
                "{\"success\":false,\"code\":\"USER_ORG_PAST_DUE\",\"message\":\"past due\"}".getBytes());
        IpSettings.setServerIp("127.0.0.1:" + http.getAddress().getPort());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_org_past_due), checkError());
        http.stop(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network_hint), checkError());
    }

    private static String checkError() throws Exception {
        CompletableFuture<String> message = new CompletableFuture<>();
        AppUpdateChecker2.checkForUpdateWithCallback(new ResultCallback<List<AppVersionResponseBean.AppDetailBean>>() {
            @Override
            public void onSuccess(List<AppVersionResponseBean.AppDetailBean> list) {
                message.complete("success");
            }

            @Override
            public void onError(Throwable e) {
                message.complete(e.getMessage());
            }
        });
        await(message::isDone);
        return message.get();
    }
}
