/*
 * Keeps a WebRTC screen-capture session alive as a service and marks it with a blinking 1×1
 * overlay. onCreate registers with EventBus and shows a notification. Start intents drive the
 * session: CONNECT_WEBRTC passes the peer id and capture result to ScreenCaptureManager,
 * CONNECTED_WEBRTC adds the overlay, and DISCONNECT_WEBRTC removes it and stops the service. A
 * disconnect Message posted on EventBus also stops it. Adding the overlay starts a one-second
 * blinkHandler loop that runs while dynamicView is non-null, and removing the overlay cancels
 * pending toggles.
 */
package com.jaldeza.dms.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.jaldeza.apm.R;

import com.jaldeza.cms.entity.MsgDefine;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LogUtil;
import unnamed.NotificationHelper;
import unnamed.ScreenCaptureManager;

/**
 * webrtc屏幕采集服务
 */
public class ScreenCaptureService extends Service {

    public final String logTag = ScreenCaptureService.class.getSimpleName();
    public final int state = 0;

    public View dynamicView;
    public WindowManager windowManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here so onGetMessage receives posted Message objects on the main thread until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        showNotification();
        Log.d(logTag, "ScreenCaptureService onCreate");

    }

    @Override
    public void onDestroy() {
        LogUtil.d(logTag, "onDestroy");
        EventBus.getDefault().unregister(this);
        // Removes the overlay and stops the blink loop, including for stops that come from the
        // EventBus disconnect and never pass through DISCONNECT_WEBRTC.
        removeDynamicView();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Message msg) {
        switch (msg.what) {
            // Only MSG_WEBRTC_DISCONNECTED is handled; other codes are ignored.
            case MsgDefine.MSG_WEBRTC_DISCONNECTED:
                stopSelf();
                break;
        }
    }

    // 根据动作建立、确认或断开WebRTC连接
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            Log.d(logTag, "ScreenCaptureService onStartCommand: " + intent.getAction());
            if ("CONNECT_WEBRTC".equals(intent.getAction()) && intent.getExtras() != null) {
                String peerId = intent.getStringExtra("peerId");
                // The capture result is read from the "data" extra and cast to Intent; any other
                // value type throws ClassCastException.
                Intent data = (Intent) intent.getExtras().get("data");
                ScreenCaptureManager.getInstance().onScreenCaptureResult(peerId, data);
            } else if ("CONNECTED_WEBRTC".equals(intent.getAction())) {
                // A repeated CONNECTED_WEBRTC returns early in addDynamicView while a view already
                // exists.
                addDynamicView();
            } else if ("DISCONNECT_WEBRTC".equals(intent.getAction())) {
                removeDynamicView();
                stopSelf();
            }
        }

        // Returns the framework default, START_STICKY for current targets, so a restart may bring
        // a null intent, which the check above skips.
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("HandlerLeak")
    public Handler blinkHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each what-0 message flips the view between VISIBLE and GONE and schedules the next
            // flip 1000 ms later. The view starts visible, so it goes GONE at 0 s, VISIBLE at 1 s
            // and GONE at 2 s. Once dynamicView is null, nothing new is scheduled and the loop
            // ends.
            if (msg.what == 0) {
                if (dynamicView != null) {
                    dynamicView.setVisibility(dynamicView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    sendEmptyMessageDelayed(msg.what, 1000);
                }
            }
        }
    };


    public final void addDynamicView() {
        LogUtil.d(logTag, "addDynamicView");
        if (dynamicView != null) {
            return;
        }

        dynamicView = new View(getApplicationContext());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // A 1×1 pixel window at the top-left corner.
        params.width = 1;
        params.height = 1;
        params.gravity = Gravity.START | Gravity.TOP;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        params.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE and NOT_TOUCHABLE keep the tiny window from taking any input, so keys and
        // touches go to the windows beneath it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.windowAnimations = android.R.style.Animation_Dialog;

        //通过反射将窗口标记为可信覆盖层
        try {
            Class<?> layoutClass = params.getClass();
            // getDeclaredMethod throws when this platform's LayoutParams has no such method; the
            // catch prints the trace and the view is added without the mark.
            Method method = layoutClass.getDeclaredMethod("setTrustedOverlay");
            LogUtil.d("method = " + method);
            method.invoke(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dynamicView.setLayoutParams(params);
        LogUtil.d(logTag, "add view to WindowManager");
        getWindowManager().addView(dynamicView, params);
        // Pending toggles are dropped first so only one blink chain runs; the immediate message
        // makes the first toggle.
        blinkHandler.removeMessages(0);
        blinkHandler.sendEmptyMessage(0);
    }

    public final WindowManager getWindowManager() {
        if (windowManager == null) {
            // Uses the application instance's system service rather than this service's context.
            windowManager = (WindowManager) com.welrolia.BaseApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        }

        return windowManager;
    }

    public final void removeDynamicView() {
        LogUtil.d(logTag, "removeDynamicView");
        if (dynamicView != null) {
            // Nulling after removal lets a later CONNECTED_WEBRTC add a new view and makes the
            // blink handler stop rescheduling.
            getWindowManager().removeView(dynamicView);
            dynamicView = null;
        }

        // Runs even when there was no view, so no pending toggle outlives the overlay.
        blinkHandler.removeMessages(0);
    }

    public final void showNotification() {
        // The notification id is this instance's hashCode().
        NotificationHelper.show(this, hashCode(), getString(R.string.notification_remote_control_title), getString(R.string.notification_remote_control_content));
    }

}
