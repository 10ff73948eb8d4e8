package com.jaldeza.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldeza.dms.bean.DmsMsgEntity;
import com.jaldeza.dms.db.dao.DmsDbHelper;
import com.jaldeza.dms.service.MessageService;
import com.jaldeza.dms.view.MarqueeView;
import com.jaldeza.dms.view.MsgContentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.MarqueeMsgPlayController;
import unnamed.MessageForwarder;
import unnamed.MsgItemBinding;
import unnamed.MsgListViewBinding;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
    private static final Uri PROVIDER = Uri.parse("content://com.jaldeza.dms.msg.provider");
    private Application app;
    private ServiceController<MessageService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // App's bind of the timing service
        // process-wide singletons outlive a test's application
        MarqueeMsgPlayController.INSTANCE = null;
        Field db = DmsDbHelper.class.getDeclaredField("sInstance");
        db.setAccessible(true);
        db.set(null, null);
        // the launcher home screen is on top, so the list may show
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.talrarex.smartdslauncher",
                "com.talrarex.smartdslauncher.homepage.view.HomePageActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    }

    /** Code 205's path: MessageForwarder starts MessageService with the DMSMSG extra. */
    private MessageService send(String style, String canClose, long sentAgoSec, long showTime, String content) {
        MessageForwarder.getInstance().forward("{\"content\":\"" + content + "\",\"sendTime\":"
                + (System.currentTimeMillis() - sentAgoSec * 1000) + ",\"showTime\":" + showTime
                + ",\"showStyle\":\"" + style + "\",\"autoClose\":\"N\",\"canClose\":\"" + canClose + "\"}");
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MessageService.class.getName(), intent.getComponent().getClassName());
        if (service == null) {
            service = Robolectric.buildService(MessageService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        idle();
        return service.get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private int lastCount() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("com.talrarex.action.NOTIFY_NUM_CHANGE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("num", -1);
            }
        }
        return -1;
    }

    private MsgListViewBinding list(MessageService s) throws Exception {
        Field f = s.msgListView.getClass().getDeclaredField("binding");
        f.setAccessible(true);
        return (MsgListViewBinding) f.get(s.msgListView);
    }

    /** The row showing this content, laid out as the window would. */
    private MsgItemBinding row(MessageService s, String content) throws Exception {
        RecyclerView rv = list(s).msgRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            MsgItemBinding b = MsgItemBinding.bind(rv.getChildAt(i));
            if (content.equals(b.content.getText().toString())) {
                return b;
            }
        }
        return null;
    }

    /** A provider client in another process calls in off the main thread. */
    private <T> T offMain(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get(10, TimeUnit.SECONDS);
    }

    private Cursor waitForRows(int n) throws Exception {
        for (int i = 0; i < 100; i++) {
            Cursor c = offMain(() -> app.getContentResolver().query(PROVIDER, null, null, null, null));
            if (c.getCount() == n) {
                return c;
            }
            c.close();
            Thread.sleep(50);
        }
        throw new AssertionError("provider never held " + n + " rows");
    }

    @Test
    public void windowMessageIsListedCountedAndStored() throws Exception {
        MessageService s = send("window", "Y", 0, 600, "hello");
        assertTrue(windows().contains(s.msgListView));
        assertEquals(View.VISIBLE, s.msgListView.getVisibility());
        assertEquals(1, list(s).msgRecyclerView.getAdapter().getItemCount());
        assertEquals("1 messages", list(s).totalNumText.getText().toString());
        assertEquals(1, lastCount());
        Cursor c = waitForRows(1);
        c.moveToFirst();
        assertEquals("hello", c.getString(c.getColumnIndexOrThrow("content")));
        assertEquals("window", c.getString(c.getColumnIndexOrThrow("showStyle")));
        c.close();
    }

    @Test
    public void closeAndClearFollowCanCloseAndExpiry() throws Exception {
        MessageService s = send("window", "Y", 0, 600, "closable");
        send("window", "N", 0, 600, "pinned");
        send("window", "N", 700, 600, "expired");
        assertEquals(3, lastCount());

        // a pinned message that has not run its time opens the popup instead of closing
        row(s, "pinned").close.performClick();
        idle();
        assertEquals(3, lastCount());
        MsgContentView popup = null;
        for (View v : windows()) {
            if (v instanceof MsgContentView) popup = (MsgContentView) v;
        }
        assertEquals("pinned", popup.getMsgEntity().getContent());
        TextView delete = popup.findViewById(R.id.deleteButton);
        assertTrue(delete.getText().toString().startsWith("Delete in 9m"));

        // an expired one closes even though it may not be closed
        row(s, "expired").close.performClick();
        idle();
        assertEquals(2, lastCount());

        // clear asks first, then keeps only what cannot be closed yet
        list(s).clearButton.performClick();
        assertEquals(View.VISIBLE, list(s).confirmLayout.getVisibility());
        list(s).confirmButton.performClick();
        idle();
        assertEquals(1, lastCount());
        assertTrue(row(s, "pinned") != null);
        assertFalse(windows().contains(popup));
    }

    @Test
    public void twoPinnedMessagesOpenedAtOnceLeaveThePopupOnTheSecond() throws Exception {
        MessageService s = send("window", "N", 0, 600, "first");
        send("window", "N", 0, 600, "second");
        row(s, "first").close.performClick();
        row(s, "second").close.performClick();   // before the main looper shows the first
        idle();
        MsgContentView popup = null;
        for (View v : windows()) {
            if (v instanceof MsgContentView) popup = (MsgContentView) v;
        }
        assertEquals("second", ((TextView) popup.findViewById(R.id.contentText)).getText().toString());
        assertEquals("second", popup.getMsgEntity().getContent());
    }

    @Test
    public void closingTheLastWindowMessageWhileOneRollsKeepsTheMarqueeAndItsToggle() throws Exception {
        send("roll", "N", 10, 600, "rolling");
        MessageService s = send("window", "Y", 0, 600, "closable");
        row(s, "closable").close.performClick();
        idle();
        assertNull(s.msgListView);
        app.sendBroadcast(new Intent("com.talrarex.action.NOTIFY_VIEW_SWITCH_VISIBLE"));
        idle();
        assertTrue(windows().contains(MarqueeMsgPlayController.getInstance().getMarqueeView()));
    }

    @Test
    public void rollMessagePlaysInMarqueeUntilItExpires() {
        send("roll", "N", 10, 5, "hello%20world");
        MarqueeMsgPlayController marquee = MarqueeMsgPlayController.getInstance();
        MarqueeView view = marquee.getMarqueeView();
        assertTrue(windows().contains(view));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("hello%20world", marquee.currentMsg.getContent());

        // the draw thread calls playNext when a pass ends: the message's time is over
        marquee.playNext();
        idle();
        assertTrue(marquee.messageList.isEmpty());
        assertNull(marquee.getMarqueeView());
        assertFalse(windows().contains(view));
    }

    @Test
    public void providerUpdatesAndDeletesStoredRow() throws Exception {
        DmsMsgEntity msg = new DmsMsgEntity();
        msg.setContent("stored");
        msg.setShowStyle("window");
        DmsDbHelper.getInstance(app).insertDmsMsgEntity(msg);
        Cursor c = waitForRows(1);
        c.moveToFirst();
        String id = c.getString(c.getColumnIndexOrThrow("id"));
        c.close();

        ContentValues values = new ContentValues();
        values.put("id", Integer.parseInt(id));
        values.put("state", 1);
        assertEquals(1, (int) offMain(() -> app.getContentResolver().update(PROVIDER, values, null, null)));
        c = waitForRows(1);
        c.moveToFirst();
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("state")));
        c.close();

        assertEquals(1, (int) offMain(() -> app.getContentResolver().delete(PROVIDER, null, new String[]{id})));
        waitForRows(0).close();
    }
}
