/*
 * Transparent activity that asks the user for screen-capture permission and passes the result on.
 * onCreate reads peerId and opens the system capture prompt. An OK result goes either straight to
 * ScreenCaptureManager, or, on Android O and above when ScreenCaptureService is not running, into
 * that service started in the foreground with action "CONNECT_WEBRTC", the result data and peerId.
 * The activity then finishes without animation, and it also finishes on a MSG_WEBRTC_DISCONNECTED
 * event from EventBus.
 */
package com.jaldeza.dms.view;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.blankj.utilcode.util.ServiceUtils;
import com.jaldeza.apm.R;
import com.jaldeza.cms.entity.MsgDefine;
import com.jaldeza.dms.service.ScreenCaptureService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LogUtil;
import unnamed.ScreenCaptureManager;

public class ScreenCaptureEmptyActivity extends Activity {

    public String peerId;
    public final String tag = ScreenCaptureEmptyActivity.class.getSimpleName();
    /**
     * Request code used to match the capture prompt's result in onActivityResult.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 15615;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request is handled; any other result leaves the activity open
        // here.
        if (requestCode == REQUEST_MEDIA_PROJECTION && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogUtil.d(tag, "ScreenCaptureService: " + ServiceUtils.isServiceRunning(ScreenCaptureService.class));
                // A running service gets the result through the manager. Otherwise the result
                // travels in the intent that starts the service.
                if (ServiceUtils.isServiceRunning(ScreenCaptureService.class)) {
                    ScreenCaptureManager.getInstance().onScreenCaptureResult(peerId, data);
                } else {
                    Intent intent = new Intent(this, ScreenCaptureService.class);
                    intent.setAction("CONNECT_WEBRTC");
                    intent.putExtra("data", data);
                    intent.putExtra("peerId", peerId);
                    startForegroundService(intent);
                }
            } else {
                ScreenCaptureManager.getInstance().onScreenCaptureResult(peerId, data);
            }
            finish();
            // Zero animation resources make the finish invisible, so the transparent screen does
            // not flash.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        peerId = getIntent().getStringExtra("peerId");
        MediaProjectionManager mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // If the system service is unavailable, no prompt appears and the activity waits for the
        // disconnect event.
        if (null != mProjectionManager) {
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
        }
        LogUtil.d(tag, "onCreate");
        // Registration is paired with unregister in onDestroy, so a finished activity gets no more
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(tag, "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Message values other than MSG_WEBRTC_DISCONNECTED are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Message message) {
        switch (message.what) {
            case MsgDefine.MSG_WEBRTC_DISCONNECTED:
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }
}
