/*
 * Shows a message as a marquee overlay window above other apps and cycles through a list of DMS
 * messages on it. A lazily created singleton holds the overlay view, the message list, the play
 * index and the current message. View creation, removal and visibility refresh are posted to a
 * main-looper Handler, so they run on the UI thread. init stores the context and posts the
 * overlay; showMessage puts a new message first and shows it; playNext steps through the list and
 * drops messages whose show time has passed; stopPlay clears the list and removes the overlay.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.welrolia.BaseApplication;
import com.jaldeza.dms.bean.DmsMsgEntity;
import com.jaldeza.dms.view.MarqueeView;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class MarqueeMsgPlayController {
    private static final String TAG = "MarqueeMsgPlayController";

    /**
     * INSTANCE keeps a Context through the context field, hence the lint suppression; volatile
     * lets the double-checked locking in getInstance publish a fully built object.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile MarqueeMsgPlayController INSTANCE;
    public WindowManager windowManager = null;
    public Context context;
    /**
     * Null means no overlay is attached; addMarqueeView and destroyMarqueeView keep this in step
     * with the WindowManager.
     */
    public volatile MarqueeView marqueeView;
    /**
     * Index in messageList of the message being played; playNext wraps it back to 0 past the end.
     */
    public int playIndex = 0;
    public DmsMsgEntity currentMsg = new DmsMsgEntity();
    public final ArrayList<DmsMsgEntity> messageList = new ArrayList<>();
    /**
     * While false, postAddMarqueeView does nothing, so no overlay is added.
     */
    public volatile boolean enabled = true;
    public final Handler handler = new Handler(Looper.getMainLooper());


    public static MarqueeMsgPlayController getInstance() {
        if (INSTANCE == null) {
            synchronized (MarqueeMsgPlayController.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MarqueeMsgPlayController();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 显示跑马灯
     */
    private void addMarqueeView() {
        LogUtil.i(TAG, "addMarqueeView is null = " + (marqueeView == null));
        // Returning early means repeated posts never add a second overlay view.
        if (marqueeView != null) {
            return;
        }
        marqueeView = new MarqueeView(context, currentMsg);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_SYSTEM_ALERT.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // The overlay takes neither focus nor touches, so input passes through to the windows
        // beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.windowAnimations = android.R.style.Animation_Dialog;
        // setTrustedOverlay is reached by reflection; if it is absent or blocked, the exception is
        // printed and the view is still added.
        try {
            Method method = layoutParams.getClass().getDeclaredMethod("setTrustedOverlay");
            LogUtil.d("method = " + method);
            method.invoke(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (marqueeView == null) {
            LogUtil.w(TAG, "mMarqueeView is null");
            return;
        }
        marqueeView.setLayoutParams(layoutParams);
        LogUtil.d(TAG, "将跑马灯添加至WindowManager");
        getWindowManager().addView(marqueeView, layoutParams);
        // Posts a visibility refresh so the new view is hidden at once when the message list is
        // empty.
        updateMarquee();
    }

    /**
     * 隐藏跑马灯
     */
    private void destroyMarqueeView() {
        if (marqueeView != null) {
            LogUtil.d(TAG, "destroyMarqueeView");
            // removeViewImmediate detaches synchronously, so clearing the field afterwards lets a
            // later addMarqueeView build a fresh view.
            getWindowManager().removeViewImmediate(marqueeView);
            marqueeView = null;
        }
    }

    /**
     * 刷新跑马灯
     */
    private void refreshVisibility() {
        MarqueeView view = marqueeView;
        if (view == null) {
            return;
        }
        view.setAllVisibility(!messageList.isEmpty());
    }

    public final void postAddMarqueeView() {
        LogUtil.d(TAG, "addMarqueeView");
        if (enabled) {
            // Creation is deferred to the main thread and uses the context stored by init, so init
            // should have run before this executes.
            handler.post(this::addMarqueeView);
        }
    }

    public void postDestroyMarqueeView() {
        LogUtil.d(TAG, "destroyMarqueeView isShow = " + isMarqueeShown());
        handler.post(this::destroyMarqueeView);
    }

    public MarqueeView getMarqueeView() {
        return marqueeView;
    }


    public final WindowManager getWindowManager() {
        if (windowManager == null) {
            // Taken from the application instance rather than the stored context, and cached after
            // the first call.
            windowManager = (WindowManager) BaseApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public void init(Context context) {
        this.context = context;
        postAddMarqueeView();
        // This does nothing until the posted add has created the view; addMarqueeView refreshes
        // visibility itself once it has.
        updateMarquee();
    }

    public final boolean isMarqueeShown() {
        // isShown is false if the view or any ancestor is not visible, so an attached but hidden
        // overlay reports false.
        return marqueeView != null && marqueeView.isShown();
    }

    /**
     * 显示DMS消息
     *
     * @param dmsMsg the message to put first in the list
     */
    public void showMessage(DmsMsgEntity dmsMsg) {
        LogUtil.d(TAG, "dmsMsg " + dmsMsg.getContent());
        // The index goes back to 0 so the new head of the list is the message playing; older
        // messages stay behind it.
        resetPlayState();
        currentMsg = dmsMsg;
        messageList.add(0, currentMsg);
        updateMarquee();
        if (marqueeView != null) {
            marqueeView.refreshMessage(currentMsg);
        } else {
            // With no view yet, the posted addMarqueeView builds it around currentMsg, which is
            // this message.
            postAddMarqueeView();
        }
    }

    /**
     * 播放消息
     */
    public final void playMessage() {
        LogUtil.i(TAG, "playMessage mCurrentPlayMessageList.size = " + messageList.size());
        // Playback restarts at the head of the list; an empty list instead clears state and
        // removes the overlay.
        if (messageList.size() > 0) {
            playIndex = 0;
            currentMsg = messageList.get(playIndex);
            if (marqueeView != null) {
                marqueeView.refreshMessage(currentMsg);
            }
        } else {
            stopPlay(true);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void playNext() {
        if (null == messageList) return;
        if (messageList.size() > 0) {
            boolean isBatchSettingMode = SettingStore.getInstance()
                    .isBatchSettingEnabled("stateKey");
            // In batch-setting mode the play position and the shown message are left unchanged.
            if (isBatchSettingMode) return;
            // Wraps around: with 3 messages and playIndex 2 the next index is 0; otherwise it
            // steps by one.
            if (playIndex + 1 > messageList.size() - 1) {
                playIndex = 0;
            } else {
                playIndex++;
            }
            currentMsg = messageList.get(playIndex);
            LogUtil.d(TAG, "msg text = " + currentMsg.getContent());
            LogUtil.d(TAG, "msg SendTime = " + currentMsg.getSendTime() + " msg ShowTime = " + currentMsg.getShowTime());
            // Show time is scaled by 1000 and added to the send time; e.g. send time 1,000,000 and
            // show time 30 give an end time of 1,030,000.
            long endTime = currentMsg.getSendTime() + currentMsg.getShowTime() * 1000L;
            LogUtil.i(TAG, "msg curTime = " + System.currentTimeMillis() + " endTime = " + endTime);
            if (System.currentTimeMillis() > endTime) {
                int index = -1;
                // Removes the first entry that is the current message itself.
                for (int i = 0; i < messageList.size(); i++) {
                    // Reference comparison finds the exact object picked above, not an equal copy.
                    if (messageList.get(i) == currentMsg) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    LogUtil.w(TAG, "remove index = " + index + " msg = " + currentMsg.getContent());
                    messageList.remove(index);
                    if (messageList.size() > 0) {
                        // Stepping back makes the recursive call land on the message that slid
                        // into the freed slot: removing index 2 of 4 sets playIndex 1, and the
                        // next call plays the new index 2; removing index 0 gives -1, which
                        // advances to 0.
                        playIndex--;
                    } else {
                        playIndex = 0;
                    }
                    // Each call removes one expired message or stops, so recursion ends at the
                    // first unexpired message or at an empty list, and its depth is bounded by the
                    // list size.
                    playNext();
                } else {
                    playMessage();
                }
            } else {
                if (marqueeView != null) {
                    marqueeView.refreshMessage(currentMsg);
                }
            }
        } else {
            stopPlay(true);
        }
    }

    public final void resetPlayState() {
        playIndex = 0;
        // currentMsg stays null until a caller assigns a new message.
        currentMsg = null;
    }


    /**
     * 刷新跑马灯
     * 使用Handler进行刷新跑马灯
     */
    public void updateMarquee() {
        if (marqueeView != null) {
            // Posted so the refresh runs on the main thread; with no view there is nothing to
            // refresh.
            handler.post(this::refreshVisibility);
        }
    }

    /**
     * 停止播放
     *
     * @param isClear true:清除列表 false:不清除列表
     */
    public void stopPlay(boolean isClear) {
        LogUtil.d(TAG, "stopPlay = " + isClear);
        // With false, the list and index are kept for later playback; the overlay is removed
        // either way.
        if (isClear) {
            resetPlayState();
            messageList.clear();
        }
        postDestroyMarqueeView();
    }
}
