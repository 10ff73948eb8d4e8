/*
 * WebRTC peer connection observer that only logs: each callback except onIceCandidate writes an
 * error-level entry tagged ScreenCaptureManager and prefixed with the peer id, and only the ICE
 * connection and peer connection changes include the new state.
 */
package unnamed;

import android.util.Log;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

public class LoggingPeerObserver implements PeerConnection.Observer {

    /**
     * Identifier put in front of every log line, so the interleaved logs of several peers can be
     * told apart.
     */
    public String peerId;

    public LoggingPeerObserver(String peerId) {
        this.peerId = peerId;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        // The new signaling state is not included, so this line only shows that a change happened.
        Log.e("ScreenCaptureManager", peerId + "--PeerObserver-onSignalingChange");

    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        // Relies on a non-null state, since toString is called on it.
        Log.e("ScreenCaptureManager", peerId + "--PeerObserver-onIceConnectionChange:" + iceConnectionState.toString());

    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
        Log.e("ScreenCaptureManager", peerId + "--PeerObserver-onIceConnectionReceivingChange");

    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.e("ScreenCaptureManager", peerId + "--PeerObserver-onIceGatheringChange");

    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        Log.e("ScreenCaptureManager", peerId + "--PeerObserver-onIceCandidatesRemoved");

    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        Log.e("ScreenCaptureManager", peerId + "--PeerObserver-onAddStream");

    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        Log.e("ScreenCaptureManager", peerId + "--PeerObserver-onRemoveStream");

    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        Log.e("ScreenCaptureManager", peerId + "--PeerObserver-onDataChannel");

    }

    @Override
    public void onRenegotiationNeeded() {
        Log.e("ScreenCaptureManager", peerId + "--PeerObserver-onRenegotiationNeeded");

    }

    /**
     * Fires once per added track; the receiver and streams are not inspected.
     */
    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        Log.e("ScreenCaptureManager", peerId + "--PeerObserver-onAddTrack");

    }

    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
        // Reports the overall peer connection state, as opposed to the ICE-only state above.
        Log.e("ScreenCaptureManager", peerId + "--PeerObserver-onConnectionChange:" + newState.toString());
    }
}
