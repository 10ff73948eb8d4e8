package unnamed;

import android.content.Intent;

import com.welrolia.BaseApplication;
import com.jaldeza.dms.view.ScreenCaptureEmptyActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives code 219, the remote view of this panel: "connect" asks for screen capture for a peer,
 * "disconnect" ends it, and the viewer's "answer" and "candidate" go to ScreenCaptureManager.
 */
public class ScreenControlManager {

    private static final String TAG = "ScreenControlManager";
    private static final ScreenControlManager INSTANCE = new ScreenControlManager();

    public static ScreenControlManager getInstance() {
        return INSTANCE;
    }

    public void onEventJson(String message) {
        LogUtil.d(TAG, "onEventJson " + message);
        try {
            JSONObject json = new JSONObject(message);
            String type = json.optString("type");
            String peerId = json.optString("peerId");
            switch (type) {
                case "connect":
                    Intent intent = new Intent(BaseApplication.instance, ScreenCaptureEmptyActivity.class);
                    intent.putExtra("peerId", peerId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.instance.startActivity(intent);
                    break;
                case "disconnect":
                    ScreenCaptureManager.getInstance().disconnect();
                    break;
                default:
                    ScreenCaptureManager.getInstance().onSignalingMessage(type, peerId, json.optJSONObject("data"));
                    break;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "bad event: " + e.getMessage());
        }
    }
}
