/*
 * Runs one incoming screen-projection session at a time over a signaling channel. In
 * onSignalingMessage, a projectionScreen request either starts a session, by storing the parsed
 * entity and showing a confirm window, or is answered busy if a session already exists. Messages
 * from the session's peer go to handleSignalingEvent, which queues ICE candidates for the
 * registered listener or closes the session. Accepting in the window starts
 * PlayRemoteScreenService; rejecting sends deny and then resets. entity, pendingCandidates and
 * signalingListener are shared state that reset clears together, and a single shared instance
 * comes from getInstance.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.welrolia.widget.ScreenProjectionConfirmView;
import com.jaldeza.cms.APMManager;
import com.jaldeza.dms.bean.WebRtcConnectEntity;
import com.jaldeza.dms.service.PlayRemoteScreenService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.webrtc.IceCandidate;

public class PlayRemoteScreenManager {

    /**
     * ICE candidates received but not yet consumed by the listener. The list is emptied when the
     * listener accepts it, or on reset.
     */
    public final List<IceCandidate> pendingCandidates = new ArrayList<>();

    /**
     * The current session; null means idle, which decides whether a request starts a session or
     * gets a busy reply.
     */
    public WebRtcConnectEntity entity;

    public ScreenProjectionConfirmView confirmView;

    public SignalingDataListener signalingListener;


    public PlayRemoteScreenManager() {
    }

    public static PlayRemoteScreenManager getInstance() {
        return InstanceHolder.get();
    }

    private void hideConfirmView() {
        if (confirmView != null) {
            if (confirmView.hasParent()) {
                confirmView.removeFromWindow();
            }
        }
    }

    private void onAccept(View v) {
        startScreenService();
    }

    private void onReject(View v) {
        sendDeny();
        reset();
    }

    public boolean isPeer(String peerId) {
        return entity != null && TextUtils.equals(entity.getPeerId(), peerId);
    }

    /**
     * True for a new projection request, or for any message from the current peer.
     */
    public boolean isRelevantMessage(String target, String peerId) {
        return isScreenProjection(target) || isPeer(peerId);
    }

    public WebRtcConnectEntity getEntity() {
        return entity;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes affect the pending queue.
     */
    public List<IceCandidate> getCandidates() {
        return pendingCandidates;
    }

    public boolean hasEntity() {
        return entity != null;
    }

    public boolean isScreenProjection(String target) {
        return TextUtils.equals(target, "projectionScreen");
    }

    public final void handleSignalingEvent(String event, String rawText) {
        try {
            // A null event throws here and is caught below, the same as malformed JSON or a
            // missing field.
            switch (event) {
                case "candidate": {
                    JSONObject json = new JSONObject(rawText);
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String sdpMid = data.getString("sdpMid");
                        int index = data.getInt("sdpMLineIndex");
                        String sdp = data.getString("candidate");
                        IceCandidate candidate = new IceCandidate(sdpMid, index, sdp);
                        // Every candidate is queued first and the listener gets the whole backlog.
                        // Only a true answer empties the queue, so candidates that arrive before a
                        // listener is set wait for a later delivery.
                        pendingCandidates.add(candidate);
                        if (signalingListener != null) {
                            if (signalingListener.onCandidatesReady(pendingCandidates)) {
                                pendingCandidates.clear();
                            }
                        }
                    }
                }
                break;

                case "close":
                    if (signalingListener != null) {
                        signalingListener.onClosed();
                    }
                    // reset runs after onClosed and sends a close message back while entity is
                    // still set.
                    reset();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSignalingMessage(String target, String peerId, String message) {

        boolean isRemoteScreenMsg = isScreenProjection(target);

        // A second request during a session is answered busy using its own parsed data, then
        // dropped; the current session is untouched.
        if (isRemoteScreenMsg && hasEntity()) {
            Log.d("PlayRemoteScreenManager", "processSignalingMsg 1");
            // 已有投屏会话，回复忙碌
            WebRtcConnectEntity newEntity = new Gson().fromJson(message, WebRtcConnectEntity.class);
            sendBusy(newEntity);
            return;
        } else if (isRemoteScreenMsg && !hasEntity()) {
            Log.d("PlayRemoteScreenManager", "processSignalingMsg 2");
            entity = new Gson().fromJson(message, WebRtcConnectEntity.class);
        }

        if (isRemoteScreenMsg) {
            Log.d("PlayRemoteScreenManager", "processSignalingMsg 3");
            // Reached only by the request that started the session, since later requests return at
            // the busy check.
            BackgroundExecutor2.execute(this::showConfirmView);
        }
        // Events from the current peer go on. A target of projectionScreen matches no case in
        // handleSignalingEvent and does nothing there.
        if (isPeer(peerId)) {
            Log.d("PlayRemoteScreenManager", "processSignalingMsg 4");
            handleSignalingEvent(target, message);
        }
    }

    /**
     * sendClose must run before entity is cleared, because it builds its message from entity.
     * Afterwards the manager is idle and accepts the next request.
     */
    public void reset() {
        sendClose();
        BackgroundExecutor2.execute(this::hideConfirmView);
        pendingCandidates.clear();
        signalingListener = null;
        entity = null;
    }

    /**
     * Changes the passed entity itself, clearing its data and setting its type to busy, then sends
     * it through APMManager.
     */
    public final void sendBusy(WebRtcConnectEntity entity) {
        if (entity != null) {
            entity.setData(null);
            entity.setType("busy");
            String json = new Gson().toJson(entity);
            APMManager.getInstance().sendToServer(218, json);
        }
    }

    public void sendClose() {
        if (entity != null) {
            // Works on a clone, so the stored session keeps its data and type.
            WebRtcConnectEntity msg = entity.clone();
            msg.setData(null);
            msg.setType("close");
            String json = new Gson().toJson(msg);
            APMManager.getInstance().sendToServer(218, json);
        }
    }

    public void setSignalingDataListener(SignalingDataListener signalingListener) {
        this.signalingListener = signalingListener;
    }

    /**
     * The reject button calls this before reset, so a rejected session sends deny and then close.
     */
    public void sendDeny() {
        if (entity != null) {
            WebRtcConnectEntity msg = entity.clone();
            msg.setData(null);
            msg.setType("deny");
            String json = new Gson().toJson(msg);
            APMManager.getInstance().sendToServer(218, json);
        }
    }

    public final void showConfirmView() {
        // Removes any earlier window first, so at most one stays attached.
        if (confirmView != null && confirmView.hasParent()) {
            confirmView.removeFromWindow();
        }

        // Falls back to an empty name when no session is stored.
        String accountName = entity != null ? entity.getUserName() : "";
        confirmView = new ScreenProjectionConfirmView(BaseApplication.instance, accountName)
                .setAcceptListener(this::onAccept)
                .setRejectListener(this::onReject);
        confirmView.showInWindow();
    }

    public void startScreenService() {
        if (entity != null) {
            Application app = BaseApplication.instance;
            Intent intent = new Intent(app, PlayRemoteScreenService.class);
            intent.putExtra("type", "start");
            intent.putExtra("account", entity.getUserName());
            // From API 26 on, a service started while the app is in the background must be started
            // as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                app.startForegroundService(intent);
            } else {
                app.startService(intent);
            }
        }
    }

    /**
     * onCandidatesReady returns true once it has consumed the list, which tells the manager to
     * clear it.
     */
    public interface SignalingDataListener {

        boolean onCandidatesReady(List<IceCandidate> candidates);

        void onClosed();
    }

    /**
     * Holder idiom: the instance is created when this class is first loaded, and the JVM's class
     * initialization makes that thread-safe.
     */
    public static final class InstanceHolder {
        public static final PlayRemoteScreenManager INSTANCE = new PlayRemoteScreenManager();

        public static PlayRemoteScreenManager get() {
            return INSTANCE;
        }
    }
}
