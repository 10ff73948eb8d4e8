package unnamed;

import org.webrtc.EglBase;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

import java.util.ArrayList;

import com.welrolia.BaseApplication;

/**
 * Owns the one WebRTC factory and EGL context of the app. Connections use Plan B, since the
 * remote screen arrives through onAddStream. No STUN/TURN server is set, so only host candidates
 * are gathered.
 */
public class RtcManager {

    private static volatile RtcManager instance;

    public final EglBase eglBase;
    public final PeerConnectionFactory factory;

    private RtcManager() {
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions
                .builder(BaseApplication.instance).createInitializationOptions());
        eglBase = EglBase.create();
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
    }

    public static RtcManager getInstance() {
        if (instance == null) {
            synchronized (RtcManager.class) {
                if (instance == null) {
                    instance = new RtcManager();
                }
            }
        }
        return instance;
    }

    public EglBase.Context getEglContext() {
        return eglBase.getEglBaseContext();
    }

    public PeerConnectionFactory getFactory() {
        return factory;
    }

    public PeerConnection createPeerConnection(PeerConnection.Observer observer) {
        PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(new ArrayList<>());
        config.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
        return factory.createPeerConnection(config, observer);
    }
}
