package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the WebRTC signalling of code 218. The message type is the target: a projection request
 * ("projectionScreen"), or "candidate"/"close" for the session's peer.
 */
public class ClientConnectionMonitor {

    private static final String TAG = "ClientConnectionMonitor";
    private static final ClientConnectionMonitor INSTANCE = new ClientConnectionMonitor();

    public static ClientConnectionMonitor getInstance() {
        return INSTANCE;
    }

    public void onMessage(String message) {
        LogUtil.d(TAG, "onMessage " + message);
        try {
            JSONObject json = new JSONObject(message);
            String target = json.optString("type");
            String peerId = json.optString("peerId");
            PlayRemoteScreenManager manager = PlayRemoteScreenManager.getInstance();
            if (manager.isRelevantMessage(target, peerId)) {
                manager.onSignalingMessage(target, peerId, message);
            } else {
                LogUtil.w(TAG, "no session for peer " + peerId + ", type " + target);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "bad signalling message: " + e.getMessage());
        }
    }
}
