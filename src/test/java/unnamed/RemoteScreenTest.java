package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;


import com.jaldeza.dms.service.PlayRemoteScreenService;
import com.jaldeza.dms.start.AppHost;
import com.jaldeza.dms.service.ScreenCaptureService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.webrtc.PeerConnection;

/** J27/J28: 218 and 219 signalling through ClientConnectionMonitor and ScreenControlManager. */
@RunWith(RobolectricTestRunner.class)
public class RemoteScreenTest {
    private static final String SDP = "v=0\\r\\no=- 4242 2 IN IP4 127.0.0.1\\r\\ns=-\\r\\nt=0 0\\r\\nm=video 9 UDP/TLS/RTP/SAVPF 96\\r\\na=mid:0\\r\\na=sendonly\\r\\n";
    private final PlayRemoteScreenManager manager = PlayRemoteScreenManager.getInstance();

    private static String offer(String peerId) {
        return "{\"type\":\"projectionScreen\",\"peerId\":\"" + peerId + "\",\"userId\":\"u1\",\"userName\":\"Alice\",\"data\":{\"type\":\"offer\",\"sdp\":\"" + SDP + "\"}}";
    }

    private static final String CANDIDATE = "{\"sdpMid\":\"0\",\"sdpMLineIndex\":0,\"candidate\":\"candidate:1 1 udp 1 127.0.0.1 40000 typ host\"}";

    /** Waits (at most 5 s) for a frame that the app sent on code with the given type. */
    private static String sent(int code, String type) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg.startsWith("sendMsgToServer msgType: " + code + " ") && item.msg.contains("\"type\":\"" + type + "\"")) {
                    return item.msg;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing sent on " + code + " with type " + type);
    }

    private boolean connected(PeerConnection pc) throws InterruptedException {
        for (int i = 0; i < 250 && pc.connectionState() != PeerConnection.PeerConnectionState.CONNECTED; i++) {
            Thread.sleep(20);
        }
        return pc.connectionState() == PeerConnection.PeerConnectionState.CONNECTED;
    }

    @After
    public void tearDown() {
        manager.reset();
        ScreenCaptureManager.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offerShowsConsentAndAcceptPlaysAndAnswers() throws Exception {
        ClientConnectionMonitor.getInstance().onMessage(offer("p1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.confirmView.hasParent());
        assertTrue(manager.confirmView.contentText.getText().toString().contains("Alice"));

        manager.confirmView.acceptButton.performClick();
        assertFalse(manager.confirmView.hasParent());
        AppHost.runComponents();
        PlayRemoteScreenService service = AppHost.service(PlayRemoteScreenService.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(service.remoteScreenView.getParent());

        String answer = sent(218, "offer");
        assertTrue(answer, answer.contains("- 4242 2 IN IP4") && answer.contains("recvonly") && answer.contains("\"peerId\":\"p1\""));
        assertTrue(sent(218, "candidate").contains("127.0.0.1"));

        ClientConnectionMonitor.getInstance().onMessage("{\"type\":\"candidate\",\"peerId\":\"p1\",\"data\":" + CANDIDATE + "}");
        assertTrue(connected(service.remoteScreenView.peerConnection));
        assertEquals(1, service.remoteScreenView.peerConnection.remoteCandidates.size());

        ClientConnectionMonitor.getInstance().onMessage("{\"type\":\"close\",\"peerId\":\"p1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(manager.hasEntity());
    }

    @Test
    public void secondOfferWhileBusyGetsBusy() throws Exception {
        ClientConnectionMonitor.getInstance().onMessage(offer("p1"));
        ClientConnectionMonitor.getInstance().onMessage(offer("p2"));
        assertTrue(sent(218, "busy").contains("\"peerId\":\"p2\""));
        assertEquals("p1", manager.getEntity().getPeerId());
    }

    @Test
    public void rejectAsksThenSendsDeny() throws Exception {
        ClientConnectionMonitor.getInstance().onMessage(offer("p1"));
        shadowOf(Looper.getMainLooper()).idle();
        manager.confirmView.rejectButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(sent(218, "deny").contains("\"peerId\":\"p1\""));
        assertFalse(manager.hasEntity());
        AppHost.runComponents();
        assertEquals(null, AppHost.service(PlayRemoteScreenService.class));
    }

    @Test
    public void captureRequestStartsCaptureServiceAndDisconnectStopsIt() throws Exception {
        ScreenControlManager.getInstance().onEventJson("{\"type\":\"connect\",\"peerId\":\"v1\"}");
        AppHost.runComponents();   // the consent activity asks for projection, the system UI grants it
        AppHost.runComponents();   // ScreenCaptureService gets CONNECT_WEBRTC with the grant
        ScreenCaptureService service = AppHost.service(ScreenCaptureService.class);
        ScreenCaptureManager capture = ScreenCaptureManager.getInstance();
        assertTrue(capture.capturer.capturing);
        String offer = sent(219, "offer");
        assertTrue(offer, offer.contains("\"peerId\":\"v1\"") && offer.contains("sendonly") && offer.contains("msid:screen"));

        String answer = "v=0\\r\\no=- 1 2 IN IP4 127.0.0.1\\r\\ns=-\\r\\nt=0 0\\r\\nm=video 9 UDP/TLS/RTP/SAVPF 96\\r\\na=mid:0\\r\\na=recvonly\\r\\n";
        ScreenControlManager.getInstance().onEventJson("{\"type\":\"answer\",\"peerId\":\"v1\",\"data\":{\"type\":\"answer\",\"sdp\":\"" + answer + "\"}}");
        ScreenControlManager.getInstance().onEventJson("{\"type\":\"candidate\",\"peerId\":\"v1\",\"data\":" + CANDIDATE + "}");
        assertTrue(connected(capture.peerConnection));
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.runComponents();
        assertNotNull(service.dynamicView);

        ScreenControlManager.getInstance().onEventJson("{\"type\":\"disconnect\",\"peerId\":\"v1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(null, capture.peerConnection);
    }
}
