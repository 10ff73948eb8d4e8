/*
 * Hosts the view for a remote screen session run by PlayRemoteScreenManager. A start intent with
 * type "start" registers the service as the manager's signaling listener and shows a full-screen
 * view. ICE candidates from the manager go to that view, and onClosed releases the view and stops
 * the service. Every start command also posts a notification built from the "account" extra.
 * releaseView clears the listener before dismissing the view and runs both on close and in
 * onDestroy.
 */
package com.jaldeza.dms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jaldeza.apm.R;
import com.jaldeza.dms.view.PlayRemoteScreenView;

import java.util.List;

import org.webrtc.IceCandidate;

import unnamed.NotificationHelper;
import unnamed.PlayRemoteScreenManager;

public class PlayRemoteScreenService extends Service implements PlayRemoteScreenManager.SignalingDataListener {

    public PlayRemoteScreenView remoteScreenView;
    public String account = "";

    @Override
    public void onClosed() {
        releaseView();
        stopSelf();
    }

    @Override
    public boolean onCandidatesReady(List<IceCandidate> candidates) {
        // Returns false when no view exists, for example before showRemoteView or after
        // releaseView; otherwise returns the view's own result.
        return null != remoteScreenView && remoteScreenView.addIceCandidates(candidates);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void handleStartIntent(Intent intent) {
        if (intent != null) {
            String type = intent.getStringExtra("type");
            if (TextUtils.equals(type, "start")) {
                // Registered before the view is shown, so the manager's callbacks find this
                // service from the start.
                PlayRemoteScreenManager.getInstance().setSignalingDataListener(this);
                showRemoteView();
            }
        }
    }

    public final void releaseView() {
        // The listener is cleared first so later callbacks do not reach a view that is being
        // dismissed.
        PlayRemoteScreenManager.getInstance().setSignalingDataListener(null);
        if (remoteScreenView != null) {
            remoteScreenView.dismiss();
        }
        remoteScreenView = null;
    }

    public final void showRemoteView() {
        Log.d("PlayRemoteScreenService", "showPlayRemoteView view == null: " + (remoteScreenView == null));
        // The view is reused across repeated start intents; each call shows it again and reapplies
        // the full-screen flags.
        if (remoteScreenView == null) {
            remoteScreenView = new PlayRemoteScreenView(getApplicationContext());
        }
        remoteScreenView.show();
        // Lays content out under the status and navigation bars and hides both for a full-screen
        // picture.
        remoteScreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public final void showNotification() {
        // A null account becomes "", so the formatted content shows an empty name instead of
        // "null".
        if (account == null) {
            account = "";
        }
        NotificationHelper.show(this, hashCode(), getString(R.string.notification_remote_screen_title), getString(R.string.notification_remote_screen_content, account));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        releaseView();
        Log.d("PlayRemoteScreenService", "PlayRemoteScreenService onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleStartIntent(intent);
        // 服务被系统重启时 intent 可能为 null
        account = intent != null ? intent.getStringExtra("account") : null;
        showNotification();
        // START_STICKY asks the system to restart the service after it is killed, possibly with a
        // null intent, which handleStartIntent and the account line both allow for.
        return START_STICKY;
    }

}
