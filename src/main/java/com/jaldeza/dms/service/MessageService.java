/*
 * Runs pushed messages as a floating list window and a marquee. onCreate adds the list overlay
 * hidden, initializes the marquee and registers three receivers: a local stop broadcast calls
 * exitApp, a launcher-change broadcast restarts the service with a "visible" extra, and a
 * visibility-switch broadcast toggles the list. onStartCommand routes a DmsMsgEntity by its show
 * style or, with no entity, applies the "visible" flag. msgListView is the shared state:
 * addMessageListView creates it when absent, exitApp removes and clears it, and onDestroy removes
 * it if still attached.
 */
package com.jaldeza.dms.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaldeza.apm.R;
import com.jaldeza.dms.bean.DmsMsgEntity;
import com.jaldeza.dms.db.dao.DmsDbHelper;
import com.jaldeza.dms.view.MsgListView;

import java.lang.reflect.Method;

import unnamed.LogUtil;
import unnamed.MarqueeMsgPlayController;

/**
 * 消息推送的service
 */
public class MessageService extends Service {

    public static final String logTag = MessageService.class.getSimpleName();

    public MsgListView msgListView;

    public WindowManager windowManager;

    /**
     * A static nested receiver has no reference to the service; it reaches it only by sending a
     * new start intent.
     */
    public LauncherChangeReceiver launcherChangeReceiver = new LauncherChangeReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            exitApp();
        }
    };

    public final BroadcastReceiver visibilitySwitchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.talrarex.action.NOTIFY_VIEW_SWITCH_VISIBLE".equals(intent.getAction())) {
                LogUtil.d(logTag, "set message visibility");
                // This toggles against the view's current visibility. The toggle is skipped when
                // `msgListView` has been cleared by `exitApp`.
                if (msgListView != null) {
                    msgListView.setAllVisibility(msgListView.getVisibility() != View.VISIBLE);
                }
                MarqueeMsgPlayController.getInstance().updateMarquee();
            }
        }
    };

    public final void addMessageListView() {
        LogUtil.i(logTag, "addMessageListView");
        // A call while a view exists returns here, so the window is added at most once per view
        // instance; after exitApp clears it, the next call builds a new one.
        if (msgListView != null) {
            return;
        }

        msgListView = new MsgListView(getApplicationContext());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP | Gravity.END;
        // Anchored to the top-right corner and pushed down by the x72 dimension resource.
        params.y = getResources().getDimensionPixelOffset(R.dimen.x72);

        Log.d(logTag, "addMessageListView==" + (Build.VERSION.SDK_INT >= 26));
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlay windows, while earlier
        // releases use TYPE_SYSTEM_ALERT; both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH still reports them to the view as ACTION_OUTSIDE.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        params.windowAnimations = android.R.style.Animation_Dialog;

        //通过反射将窗口标记为可信覆盖层
        try {
            Class<?> layoutClass = params.getClass();
            // getDeclaredMethod throws when this platform's LayoutParams has no such method; the
            // catch prints the trace and the window is added without the mark.
            Method method = layoutClass.getDeclaredMethod("setTrustedOverlay");
            LogUtil.d("method = " + method);
            method.invoke(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        msgListView.setLayoutParams(params);
        getWindowManager().addView(msgListView, params);
    }

    public final void exitApp() {
        // The service stops itself only when the marquee controller reports no marquee view;
        // otherwise it keeps running and only drops the list window.
        if (MarqueeMsgPlayController.getInstance().getMarqueeView() == null) {
            MarqueeMsgPlayController.getInstance().postDestroyMarqueeView();
            stopSelf();
        }

        if (msgListView != null) {
            getWindowManager().removeView(msgListView);
        }
        // Cleared so a later addMessageListView builds a fresh view and the visibility receiver
        // skips its toggle.
        msgListView = null;

        LogUtil.d(logTag, "exitApp");
    }

    public final WindowManager getWindowManager() {
        if (windowManager == null) {
            // Fetched once from the application context, the same context the list view is built
            // with.
            windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        return windowManager;
    }

    public final void setupMessageView() {
        addMessageListView();

        // addMessageListView has set msgListView by this point; the list starts hidden until a
        // visible flag or toggle arrives.
        msgListView.setAllVisibility(false);

        MarqueeMsgPlayController.getInstance().init(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(logTag, "onCreate");

        setupMessageView();

        // The stop action is registered with LocalBroadcastManager, so it only hears in-process
        // local broadcasts; the other two actions come through system broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, new IntentFilter("com.talrarex.action.stop.MessageService"));
        registerReceiver(launcherChangeReceiver, new IntentFilter("com.talrarex.action.LAUNCHER_CHANGE"));
        registerReceiver(visibilitySwitchReceiver, new IntentFilter("com.talrarex.action.NOTIFY_VIEW_SWITCH_VISIBLE"));
    }

    @Override
    public void onDestroy() {
        // getParent() is non-null while the view is attached; removeViewImmediate detaches it
        // synchronously before the service is torn down.
        if (msgListView != null && msgListView.getParent() != null) {
            getWindowManager().removeViewImmediate(msgListView);
        }
        MarqueeMsgPlayController.getInstance().postDestroyMarqueeView();

        // Undoes each registration made in onCreate; unregisterReceiver throws for a receiver that
        // is not registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
        unregisterReceiver(launcherChangeReceiver);
        unregisterReceiver(visibilitySwitchReceiver);
        super.onDestroy();
        Log.d(logTag, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // intent is dereferenced without a check; START_NOT_STICKY means the system does not
        // restart a killed service with a null intent.
        Log.d(logTag, "onStartCommand_key=" + intent.getAction());
        DmsMsgEntity dmsMsgEntity = intent.getParcelableExtra("DMSMSG");

        if(dmsMsgEntity!=null){
            // Example: showStyle "window" creates the list if needed, appends the message and
            // saves it to the database; "roll" goes only to the marquee and is not saved here; any
            // other style is ignored.
            if ("window".equals(dmsMsgEntity.getShowStyle())) {
                addMessageListView();
                msgListView.addMessage(dmsMsgEntity);
                DmsDbHelper.getInstance(this).insertDmsMsgEntity(dmsMsgEntity);
            } else if ("roll".equals(dmsMsgEntity.getShowStyle())) {
                MarqueeMsgPlayController.getInstance().showMessage(dmsMsgEntity);
            }
        } else {
            // A missing "visible" extra defaults to false, so a start intent without it hides the
            // list.
            boolean visible = intent.getBooleanExtra("visible", false);
            LogUtil.d(logTag, "visible = " + visible);
            if (msgListView != null) {
                msgListView.setAllVisibility(visible);
            }
            MarqueeMsgPlayController.getInstance().updateMarquee();
        }

        return START_NOT_STICKY;
    }

    public static class LauncherChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(logTag, "onReceive_key=" + intent.getAction());
            if ("com.talrarex.action.LAUNCHER_CHANGE".equals(intent.getAction())) {
                boolean visible = intent.getBooleanExtra("visible", false);
                // The forwarded intent carries no DMSMSG extra, so onStartCommand takes its
                // visibility branch.
                Intent i = new Intent(context, MessageService.class);
                i.putExtra("visible", visible);
                context.startService(i);
            }
        }
    }
}
