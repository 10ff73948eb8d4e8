/*
 * Shows one message as a floating overlay window, with its content, its send time, a close button
 * and a delete button. show and dismiss only post work to a main-thread handler, so window changes
 * always run on the main thread. Once added, the window refreshes the delete button every second
 * through hideRunnable. While the message's display time remains, the button shows a countdown and
 * does nothing; after that it becomes a delete action that also reports the message to the
 * listener. The window and the refresh stop together in removeFromWindow.
 */
package com.jaldeza.dms.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jaldeza.apm.R;
import com.jaldeza.dms.bean.DmsMsgEntity;

import unnamed.MsgContentViewBinding;
import unnamed.TimeUtils;

public class MsgContentView extends LinearLayout {

    private final static String TAG = MsgContentView.class.getSimpleName();
    private final WindowManager windowManager;
    /**
     * True from addView until removeFromWindow. It keeps the view from being added to the window
     * twice.
     */
    private boolean showing;
    private final Context context;
    private MsgContentViewBinding binding;
    private DmsMsgEntity msgEntity;
    private Handler handler;
    private MsgContentController.MsgActionListener listener;

    public MsgContentView(Context context) {
        super(context);
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initView();
    }

    private void initView() {
        binding = MsgContentViewBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        // Main-looper handler. Window add and remove, view updates and the one-second refresh all
        // run through it.
        handler = new Handler(Looper.getMainLooper());
        bindCloseButton();
    }

    private void bindCloseButton() {
        binding.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public boolean isShowing() {
        return showing;
    }

    public DmsMsgEntity getMsgEntity() {
        return msgEntity;
    }

    /**
     * Does nothing unless the view is attached to a window. Removal also stops the one-second
     * refresh.
     */
    private void removeFromWindow() {
        if (isAttachedToWindow()) {
            windowManager.removeViewImmediate(this);
            showing = false;
            handler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * An empty remaining time means the countdown is over or cannot be computed. The button then
     * reads as delete, dismisses the window and reports the message to the listener. Otherwise it
     * shows the remaining time and has no click handler.
     */
    private void updateDeleteButton() {
        String lastTime = getLastTime();
        if (TextUtils.isEmpty(lastTime)) {
            binding.deleteButton.setText(R.string.delete_msg);
            binding.deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onDismiss(msgEntity);
                    }
                }
            });
        } else {
            binding.deleteButton.setText(context.getString(R.string.msg_last_time, lastTime));
            binding.deleteButton.setOnClickListener(null);
        }
    }

    /**
     * Re-posts itself every 1000 ms so the countdown label keeps updating. Only removeFromWindow
     * cancels it.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            updateDeleteButton();
            handler.postDelayed(hideRunnable, 1000);
        }
    };

    /**
     * showTime is in seconds and sendTime in epoch milliseconds. For example, showTime 300 with
     * the message sent 130 s ago leaves 170000 ms, which gives 170 s and returns "2m" (whole
     * minutes, rounded down); 45 s left returns "45s". Exactly 0 ms left returns "0s", and a
     * negative value returns "".
     */
    private String getLastTime() {
        if (msgEntity == null) {
            return "";
        }
        Long showTime = msgEntity.getShowTime();
        if (showTime == null) {
            return "";
        }
        if (msgEntity.getSendTime() == null) {
            return "";
        }
        long currentTime = System.currentTimeMillis();
        long lastTime =  showTime * 1000L - (currentTime - msgEntity.getSendTime());
        if (lastTime < 0) {
            return "";
        }
        long lastSeconds = lastTime / 1000;
        if (lastSeconds < 60) {
            return lastSeconds + "s";
        } else {
            return (lastSeconds / 60) + "m";
        }
    }

    /**
     * The listener is stored at once, but the message is applied later on the main thread.
     */
    public void show(DmsMsgEntity msgEntity, MsgContentController.MsgActionListener listener) {
        this.listener = listener;
        handler.post(() -> showMessage(msgEntity));
    }

    private void showMessage(DmsMsgEntity msgEntity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 设置宽高
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置位置
        params.gravity = Gravity.CENTER;
        // 设置为悬浮窗类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // 设置像素格式为 RGBA_8888
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window go to the windows behind it.
        // FLAG_WATCH_OUTSIDE_TOUCH still reports them to this window as ACTION_OUTSIDE.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // 设置文字内容，设置时间
        binding.contentText.setText(msgEntity.getContent());
        binding.timeText.setText(TimeUtils.format("MM-dd HH:mm", msgEntity.getSendTime()));
        // Assigned before updateDeleteButton, because getLastTime reads this field.
        this.msgEntity = msgEntity;
        updateDeleteButton();

        // The view is attached only at the next traversal, so a second show before it must not
        // add the view again.
        if (showing) {
            return;
        }

        // 显示
        windowManager.addView(this, params);
        showing = true;
        // Starts the countdown one second after the window is added.
        handler.postDelayed(hideRunnable, 1000);
    }

    /**
     * Only removes the window; unlike the delete button, it does not notify the listener.
     */
    public void dismiss() {
        handler.post(this::removeFromWindow);
    }
}
