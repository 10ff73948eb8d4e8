package com.jaldeza.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.jaldeza.cms.entity.ParseMessageList;
import com.jaldeza.cms.entity.PlaysData;
import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.jaldeza.dms.start.AppHost;
import com.talrarex.panel.Panel;
import com.welrolia.bean.MessageProperty;
import com.welrolia.showProgramView.ShowProgramActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import unnamed.AdverDatabaseHelper;
import unnamed.DataCenterManager;
import unnamed.DateUtil;
import unnamed.DeviceSettingsManager;
import unnamed.MessageDatabase;
import unnamed.PathUtil;
import unnamed.ProgramProperty;
import unnamed.RefreshEvent;
import unnamed.SettingStore;
import unnamed.StateFlags;

/** The sync commands, each sent by the server end through the socket path. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SyncCommandTest {
    private static final String MSG = "<MessageProperty><MessageType>1</MessageType><MessageId>%s</MessageId>"
            + "<MessageName>n</MessageName><StartTime>2000-01-01 00:00:00</StartTime><EndTime>2999-01-01 00:00:00</EndTime>"
            + "<Position>2</Position><RollSpeed>3</RollSpeed><FontColor>FF0000FF</FontColor><FontBgColor>0</FontBgColor>"
            + "<FontSize>30</FontSize><BgSize>40</BgSize><DurTime>10</DurTime><Bold>1</Bold><Text>%s</Text></MessageProperty>";
    private CmsPeer peer;
    private final List<Object> bus = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onBus(Message msg) {
        bus.add(msg.what);
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        bus.add("refresh");
    }

    @Before
    public void setUp() throws Exception {
        if (APMManager.instance != null) {
            APMManager.instance.closeConnection();   // a link left by an earlier test
        }
        APMManager.instance = null;
        DataCenterManager.instance = null;
        AdverDatabaseHelper.instance = null;
        AppHost.registerSettingsApp();
        RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle(); // the timing service's bind (on/off times for 69)
        DataCenterManager.getInstance().init();
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        settings.setIp("127.0.0.1");
        settings.setDevOrgaid("org-1");
        DataCenterManager.getInstance().saveSettings(settings);
        EventBus.getDefault().register(this);
        peer = new CmsPeer();
        peer.logIn();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        APMManager.getInstance().closeConnection();
        peer.close();
    }

    private void send(int code, String content) throws Exception {
        peer.send(code, new JSONObject().put("id", "s-" + System.nanoTime()).put("content", content).toString());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static MessageDatabase db() {
        return new MessageDatabase(RuntimeEnvironment.getApplication());
    }

    private static String ids() {
        StringBuilder ids = new StringBuilder();
        db().getAllSaveMessages().forEach(m -> ids.append(m.getmId()).append(':').append(m.getText()).append(' '));
        return ids.toString().trim();
    }

    @Test
    public void subtitleMessagesAreStoredReplacedListedAndDeleted() throws Exception {
        send(24, String.format(MSG, "m1", "one"));
        send(24, String.format(MSG, "m2", "two"));
        await(() -> ids().equals("m1:one m2:two"));
        assertEquals(0xFF0000FF, db().getSaveMessage("m1").getFontColor());
        send(1, String.format(MSG, "m3", "three"));
        await(() -> ids().equals("m3:three"));
        send(48, "");
        assertEquals("[{\"messageid\":\"m3\",\"content\":\"three\",\"position\":\"2\"}]",
                new JSONObject(peer.await(33)).getString("content"));
        send(25, "m3");
        await(() -> ids().isEmpty());
    }

    @Test
    public void clearingDeviceDataDropsMessagesAndStartupProgram() throws Exception {
        send(24, String.format(MSG, "m1", "one"));
        await(() -> !ids().isEmpty());
        SQLiteDatabase sql = AdverDatabaseHelper.get(RuntimeEnvironment.getApplication());
        sql.execSQL("INSERT INTO lastProMemory(CurProName, VideoIndex, VideoProgress, HadMemory) VALUES ('p', 1, 2, 1)");
        send(5, "");
        await(() -> ids().isEmpty() && bus.contains("refresh"));
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(sql, "lastProMemory"));
    }

    @Test
    public void organisationBindingIsSaved() throws Exception {
        send(37, "{\"state\":\"1\",\"name\":\"Hall\",\"officeid\":\"org-9\"}");
        await(() -> bus.contains(60));
        DataBaseSettings saved = DataCenterManager.getInstance().getDataBaseSettings();
        assertEquals("1 Hall org-9", saved.getIsbind() + " " + saved.getName() + " " + saved.getDevOrgaid());
        send(23, "0001");
        await(() -> "0".equals(DataCenterManager.getInstance().getDataBaseSettings().getIsbind()));
        send(23, "org-5");
        await(() -> "org-5".equals(DataCenterManager.getInstance().getDataBaseSettings().getDevOrgaid()));
        assertEquals("1", DataCenterManager.getInstance().getDataBaseSettings().getIsbind());
    }

    @Test
    public void authorisationCodeReachesPanelAndLinkReconnects() throws Exception {
        send(63, "{\"terminalId\":\"t-1\",\"authorizationCode\":\"AC-77\"}");
        assertNotNull(peer.await(8));
        assertEquals("AC-77", Panel.get().values.get("AuthId"));
        assertEquals(3, peer.connections);
    }

    @Test
    public void terminalIsRenamedAndCacheWiped() throws Exception {
        send(34, "Lobby 2");
        String reply;
        while (!(reply = new JSONObject(peer.await(74)).getString("content")).contains("name")) {
        }
        assertEquals("{\"name\":\"Lobby 2\"}", reply);
        assertEquals("Lobby 2", DataCenterManager.getInstance().getDataBaseSettings().getName());
        assertEquals("Lobby 2", DeviceSettingsManager.getInstance().getDeviceName());
        File cached = new File(DataCenterManager.getInstance().getCachePath(), "x/y.tmp");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        send(62, "");
        await(() -> !cached.exists() && new File(DataCenterManager.getInstance().getCachePath()).isDirectory());
    }

    @Test
    public void playStatisticsAreSentAndClearedOnReceipt() throws Exception {
        SQLiteDatabase sql = AdverDatabaseHelper.get(RuntimeEnvironment.getApplication());
        long today = DateUtil.getCurrentDay();
        PlaysData.insert(sql, "20240101120000_N_lobbyloop", today - 1);
        PlaysData.insert(sql, "20240101120000_N_lobbyloop", today);
        send(69, "");
        JSONObject sent = new JSONObject(peer.await(69));
        JSONObject plays = new JSONObject(sent.getString("content"));
        assertEquals(1, plays.getJSONObject(plays.keys().next()).getJSONObject("20240101120000_N_lobbyloop").getInt("plays"));
        assertEquals(1, plays.length());
        peer.send(98, "{\"id\":\"" + sent.getString("id") + "\"}");
        await(() -> android.database.DatabaseUtils.queryNumEntries(sql, "plays_data") == 1);
        assertEquals(1, PlaysData.query(sql, "20240101120000_N_lobbyloop", today));
    }

    @Test
    public void groupIsJoinedUpdatedAnsweredAndDissolved() throws Exception {
        send(104, "{\"mainDevice\":\"dev-main\",\"groupInfo\":\"{\\\"action\\\":\\\"gather\\\"}\"}");
        await(() -> "dev-main".equals(APMManager.getInstance().groupData.get("mainDevice")));
        send(105, "{\"groupId\":\"g1\",\"answer\":\"sonDeviceList\",\"sonDevice\":\"[dev-2]\"}");
        await(() -> "[dev-2]".equals(APMManager.getInstance().groupData.get("sonDeviceList")));
        send(106, "{\"groupId\":\"g1\",\"ask\":\"program\"}");
        JSONObject answer = new JSONObject(new JSONObject(peer.await(106)).getString("content"));
        assertEquals("g1 program 3", answer.getString("groupId") + " " + answer.getString("answer") + " " + answer.getJSONArray("program").length());
        send(104, "{\"mainDevice\":\"dev-main\",\"groupInfo\":\"{\\\"action\\\":\\\"dissolve\\\"}\"}");
        await(() -> APMManager.getInstance().groupData.isEmpty());
    }

    @Test
    public void startProgramAndPlayStoredMessageNow() throws Exception {
        File media = new File(PathUtil.getProgramPath("20240101120000_N_demo"), "media");
        media.mkdirs();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(new File(media, "poster.png").toPath(), png.toByteArray());
        Files.write(new File(media, "clip.mp4").toPath(), new byte[100]);
        Files.write(new File(media.getParentFile(), ProgramProperty.PROPERTY_FILE_NAME).toPath(), ("<ProjectProperty>\n<StayTime>60</StayTime>\n"
                + "<Imgs>\n<ImgName>poster.png</ImgName>\n<ImgTime>3</ImgTime>\n</Imgs>\n"
                + "<Video>\n<Name>clip.mp4</Name>\n<VideoTime>1</VideoTime>\n</Video>\n</ProjectProperty>\n").getBytes(StandardCharsets.UTF_8));
        send(78, "20240101120000_N_demo");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("20240101120000_N_demo", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("program"));
        // the player, started as the host starts it, is on top; it releases the start's flag and
        // shows the image for its ImgTime, the video to its end, the image again
        AppHost.runComponents();
        ShowProgramActivity player = AppHost.activity(ShowProgramActivity.class);
        assertFalse(StateFlags.programStarting.get());
        send(36, "");
        assertEquals(1, new JSONObject(new JSONObject(peer.await(30)).getString("content")).getInt("state"));
        ViewGroup views = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        VideoView video = (VideoView) views.getChildAt(0);
        ImageView image = (ImageView) views.getChildAt(1);
        assertNotNull(image.getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(new File(media, "clip.mp4").getPath(), shadowOf(video).getVideoPath());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, image.getVisibility());
        SettingStore.getInstance().putSettingMode("m1", true);
        send(24, String.format(MSG, "m1", "one"));
        await(() -> !ids().isEmpty());
        assertEquals(0, playList().size());
        send(79, "m1");
        await(() -> playList().size() == 1);
    }

    private static List<MessageProperty> playList() {
        ParseMessageList list = ParseMessageList.getInstance(RuntimeEnvironment.getApplication());
        list.parsePlayMessageList();
        return list.getPlayMessageList();
    }
}
