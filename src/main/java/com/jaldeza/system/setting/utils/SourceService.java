/*
 * Shows a floating preview window for a TV input over other apps. startSourceService passes a JSON
 * string as the "sourceConfig" extra. onStartCommand parses it with Gson into a MiddleSourceConfig
 * and calls startPreview. startPreview rebuilds the overlay at the config's position and size,
 * switches the hardware source through SourceHelper, and tunes the overlay's TvView to that
 * input's passthrough channel. Stopping the service removes the overlay in onDestroy.
 */
package com.jaldeza.system.setting.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.tv.TvContract;
import android.media.tv.TvView;
import android.net.Uri;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.welrolia.bean.MiddleSourceConfig;
import com.jaldeza.R;
import com.talrarex.sdk3.Source.EnumSource;
import com.talrarex.sdk3.Source.SourceHelper;

public class SourceService extends Service {

    public WindowManager windowManager;
    public View overlayView;
    public TvView tvView;



    /**
     * Maps 1 to HDMI1, 2 to VGA1 and 3 to CVBS1; any other value, including 0 or a negative one,
     * falls through to ANDROID.
     */
    public static EnumSource toEnumSource(int i ){
        return i == 1?EnumSource.HDMI1:i==2?EnumSource.VGA1:i==3?EnumSource.CVBS1:EnumSource.ANDROID;
    }

    public static void startSourceService(Context context,String src){
        Intent starter = new Intent(context, SourceService.class);
        starter.putExtra("sourceConfig",src);
        context.startService(starter);
    }
    public static void stopSourceService(Context context){
        context.stopService(new Intent(context, SourceService.class));
    }

    public final void showOverlay(MiddleSourceConfig config){
        if(windowManager==null) {
            windowManager = (WindowManager) BaseApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        }
        // An overlay that is still attached is removed before a new one is inflated, so repeated
        // starts replace the window instead of stacking windows.
        if(overlayView != null && overlayView.getParent() != null){
            windowManager.removeView(overlayView);
        }
        overlayView = View.inflate(getApplicationContext(), R.layout.layout_tview,null);
        tvView = overlayView.findViewById(R.id.v_tv);
        // 创建悬浮窗 LayoutParams
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_PHONE is a system window type, so this window draws above ordinary app windows.
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
       // With NOT_FOCUSABLE and NOT_TOUCH_MODAL, key input and touches outside the window still
       // reach the windows beneath it.
       params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // LEFT|TOP makes x and y offsets from the screen's top-left corner.
        params.gravity = Gravity.LEFT|Gravity.TOP;
        params.width = config.w;
        params.height = config.h;
        params.x = config.x;
        params.y = config.y;

        // 添加悬浮窗
        if(overlayView.getParent() == null){
            windowManager.addView(overlayView, params);
        }
    }
    public final void hideOverlay(){
        if(windowManager == null)return;
        if(overlayView == null)return;
        windowManager.removeView(overlayView);
        // Clearing windowManager makes a second hideOverlay return early, and showOverlay fetches
        // the manager again.
        windowManager = null;
        tvView=null;
    }

    public void startPreview(SourceHelper helper,MiddleSourceConfig conf){
        showOverlay(conf);
        // The overlay is built first, so tvView is non-null when tune runs below.
        helper.changePreViewSource(toEnumSource(conf.sourceType),conf.x,conf.y,conf.w,conf.h);
        String id = helper.getCurPlatformSourceInputID(toEnumSource(conf.sourceType));

        Uri uri = TvContract.buildChannelUriForPassthroughInput(id);
        tvView.tune(id, uri);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideOverlay();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service; nothing is shown in that
        // case.
        if(intent == null){
            return super.onStartCommand(intent,flags,startId);
        }
        String ms = intent.getStringExtra("sourceConfig");
        MiddleSourceConfig conf = new Gson().fromJson(ms,MiddleSourceConfig.class);
        startPreview(new SourceHelper(),conf);
        return super.onStartCommand(intent,flags,startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started and stopped.
        return null;
    }
}
