package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.CmsPeer;
import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.jaldeza.dms.service.PlayRemoteScreenService;
import com.jaldeza.dms.service.ScreenCaptureService;
import com.jaldeza.dms.start.AppHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.webrtc.PeerConnection;

/** 218 and 219 frames from the management server over the CMS link, replies on the link. */
@RunWith(RobolectricTestRunner.class)
public class RemoteScreenTest {
    private static final String SDP = "v=0\r\no=- 4242 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:0\r\n";
    private static final String CANDIDATE = "{\"sdpMid\":\"0\",\"sdpMLineIndex\":0,\"candidate\":\"candidate:1 1 udp 1 127.0.0.1 40000 typ host\"}";
    private final PlayRemoteScreenManager manager = PlayRemoteScreenManager.getInstance();
    private CmsPeer peer;
    private int frameId;

    @Before
    public void link() throws Exception {
        if (APMManager.instance != null) {
            APMManager.instance.closeConnection();   // a link left by an earlier test
        }
        APMManager.instance = null;
        DataCenterManager.instance = null;
        AdverDatabaseHelper.instance = null;
        DataCenterManager.getInstance().init();
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        settings.setIp("127.0.0.1");
        settings.setDevOrgaid("org-1");
        DataCenterManager.getInstance().saveSettings(settings);
        peer = new CmsPeer();
        peer.logIn();   // a new id: the panel stores it and logs in again
    }

    @After
    public void tearDown() throws Exception {
        manager.reset();
        ScreenCaptureManager.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        APMManager.getInstance().closeConnection();
        peer.close();
    }

    /** The server sends a command: its content inside the link's {id, content} envelope. */
    private void server(int code, String type, String peerId, String data) throws Exception {
        JSONObject content = new JSONObject().put("type", type).put("peerId", peerId).put("userId", "u1").put("userName", "Alice");
        if (data != null) {
            content.put("data", new JSONObject(data));
        }
        peer.send(code, new JSONObject().put("id", "f-" + ++frameId).put("content", content.toString()).toString());
    }

    private void offer(String peerId) throws Exception {
        server(218, "projectionScreen", peerId, new JSONObject().put("type", "offer").put("sdp", SDP).toString());
    }

    /** The next reply of this type that the panel sends on code (at most 10 s), the looper running meanwhile. */
    private JSONObject reply(int code, String type) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AppHost.runComponents();
            String frame = peer.await(code, 20);
            JSONObject msg = frame == null ? null : new JSONObject(new JSONObject(frame).getString("content"));
            if (msg != null && type.equals(msg.getString("type"))) {
                return msg;
            }
        }
        throw new AssertionError("no " + type + " on " + code);
    }

    private void until(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AppHost.runComponents();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void offerShowsConsentAndAcceptPlaysAndAnswers() throws Exception {
        offer("p1");
        until(() -> manager.confirmView != null && manager.confirmView.hasParent());
        assertTrue(manager.confirmView.contentText.getText().toString().contains("Alice"));

        manager.confirmView.acceptButton.performClick();
        assertFalse(manager.confirmView.hasParent());
        JSONObject answer = reply(218, "offer");
        assertEquals("p1", answer.getString("peerId"));
        assertTrue(reply(218, "candidate").getString("data").contains("127.0.0.1"));
        PlayRemoteScreenService service = AppHost.service(PlayRemoteScreenService.class);
        assertNotNull(service.remoteScreenView.getParent());

        server(218, "candidate", "p1", CANDIDATE);
        PeerConnection pc = service.remoteScreenView.peerConnection;
        until(() -> pc.connectionState() == PeerConnection.PeerConnectionState.CONNECTED);

        server(218, "close", "p1", null);
        until(() -> shadowOf(service).isStoppedBySelf());
        assertFalse(manager.hasEntity());
        assertNull(service.remoteScreenView);
    }

    @Test
    public void secondOfferWhileBusyGetsBusy() throws Exception {
        offer("p1");
        offer("p2");
        assertEquals("p2", reply(218, "busy").getString("peerId"));
        assertEquals("p1", manager.getEntity().getPeerId());
    }

    @Test
    public void rejectAsksThenSendsDeny() throws Exception {
        offer("p1");
        until(() -> manager.confirmView != null && manager.confirmView.hasParent());
        manager.confirmView.rejectButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("p1", reply(218, "deny").getString("peerId"));
        assertFalse(manager.hasEntity());
        assertFalse(manager.confirmView.hasParent());
    }

    @Test
    public void captureRequestStartsCaptureServiceAndDisconnectStopsIt() throws Exception {
        server(219, "connect", "v1", null);
        JSONObject offer = reply(219, "offer");   // consent activity, projection granted, service, offer
        assertEquals("v1", offer.getString("peerId"));
        assertTrue(offer.getString("data").contains("sendonly"));
        ScreenCaptureService service = AppHost.service(ScreenCaptureService.class);
        ScreenCaptureManager capture = ScreenCaptureManager.getInstance();
        assertTrue(capture.capturer.capturing);

        String answer = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:0\r\na=recvonly\r\n";
        server(219, "answer", "v1", new JSONObject().put("type", "answer").put("sdp", answer).toString());
        server(219, "candidate", "v1", CANDIDATE);
        until(() -> service.dynamicView != null);   // CONNECTED_WEBRTC: the on-air indicator

        server(219, "disconnect", "v1", null);
        until(() -> shadowOf(service).isStoppedBySelf());
        assertNull(capture.peerConnection);
    }
}
