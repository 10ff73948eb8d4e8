package unnamed;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.entity.MsgDefine;
import com.jaldeza.dms.bean.WebRtcReplyConnectEntity;
import com.jaldeza.dms.service.ScreenCaptureService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;

/**
 * Sends this panel's screen to one viewer. With the projection result it starts a screen capturer,
 * offers its stream to the peer over code 219 and takes the peer's answer and candidates from
 * ScreenControlManager. A lost connection or a disconnect request ends the session and posts
 * MSG_WEBRTC_DISCONNECTED, which stops ScreenCaptureService.
 */
public class ScreenCaptureManager {

    private static final String TAG = "ScreenCaptureManager";
    private static final ScreenCaptureManager INSTANCE = new ScreenCaptureManager();

    public String peerId;
    public PeerConnection peerConnection;
    public ScreenCapturerAndroid capturer;
    public SurfaceTextureHelper textureHelper;

    public static ScreenCaptureManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onScreenCaptureResult(String peerId, Intent data) {
        LogUtil.d(TAG, "onScreenCaptureResult peerId=" + peerId);
        release();
        this.peerId = peerId;
        RtcManager rtcManager = RtcManager.getInstance();
        PeerConnectionFactory factory = rtcManager.getFactory();
        VideoSource videoSource = factory.createVideoSource(true);
        textureHelper = SurfaceTextureHelper.create("ScreenCaptureThread", rtcManager.getEglContext());
        capturer = new ScreenCapturerAndroid(data, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                disconnect();
            }
        });
        capturer.initialize(textureHelper, BaseApplication.instance, videoSource.getCapturerObserver());
        capturer.startCapture(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), 15);
        MediaStream stream = factory.createLocalMediaStream("screen");
        stream.addTrack(factory.createVideoTrack("screen_video", videoSource));

        peerConnection = rtcManager.createPeerConnection(new LoggingPeerObserver(peerId) {
            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                JSONObject json = new JSONObject();
                try {
                    json.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
                    json.put("sdpMid", iceCandidate.sdpMid);
                    json.put("candidate", iceCandidate.sdp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                send(peerId, "candidate", json);
            }

            @Override
            public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
                super.onConnectionChange(newState);
                if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
                    Intent intent = new Intent(BaseApplication.instance, ScreenCaptureService.class);
                    intent.setAction("CONNECTED_WEBRTC");
                    BaseApplication.instance.startService(intent);
                } else if (newState == PeerConnection.PeerConnectionState.FAILED || newState == PeerConnection.PeerConnectionState.DISCONNECTED) {
                    disconnect();
                }
            }
        });
        peerConnection.addStream(stream);
        PeerConnection connection = peerConnection;
        connection.createOffer(new SdpLogObserver(TAG) {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                connection.setLocalDescription(new SdpLogObserver("setLocalDescription"), sessionDescription);
                JSONObject json = new JSONObject();
                try {
                    json.put("type", "offer");
                    json.put("description", sessionDescription.description);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                send(peerId, "offer", json);
            }
        }, new MediaConstraints());
    }

    /**
     * The viewer's answer ({type, sdp}) or candidate ({sdpMid, sdpMLineIndex, candidate}) for the
     * current peer; anything else is dropped.
     */
    public synchronized void onSignalingMessage(String type, String peerId, JSONObject data) {
        if (peerConnection == null || data == null || !TextUtils.equals(this.peerId, peerId)) {
            LogUtil.w(TAG, "dropped " + type + " for peer " + peerId);
            return;
        }
        if ("answer".equals(type)) {
            peerConnection.setRemoteDescription(new SdpLogObserver("setRemoteDescription"),
                    new SessionDescription(SessionDescription.Type.ANSWER, data.optString("sdp")));
        } else if ("candidate".equals(type)) {
            peerConnection.addIceCandidate(new IceCandidate(data.optString("sdpMid"),
                    data.optInt("sdpMLineIndex"), data.optString("candidate")));
        }
    }

    public synchronized void disconnect() {
        LogUtil.d(TAG, "disconnect peerId=" + peerId);
        release();
        Message message = Message.obtain();
        message.what = MsgDefine.MSG_WEBRTC_DISCONNECTED;
        EventBus.getDefault().post(message);
    }

    private void release() {
        if (capturer != null) {
            capturer.dispose();
            capturer = null;
        }
        if (textureHelper != null) {
            textureHelper.dispose();
            textureHelper = null;
        }
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection.dispose();
            peerConnection = null;
        }
        peerId = null;
    }

    private void send(String peerId, String type, JSONObject data) {
        WebRtcReplyConnectEntity entity = new WebRtcReplyConnectEntity();
        entity.setPeerId(peerId);
        entity.setType(type);
        entity.setData(data.toString());
        APMManager.getInstance().sendToServer(219, new Gson().toJson(entity));
    }
}
