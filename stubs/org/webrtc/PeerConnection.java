// Stand-in for org.webrtc.PeerConnection (WebRTC Android SDK; its native stack cannot load on a JVM).
// It runs the signalling only: descriptions are created from the local streams or from the remote
// offer, local descriptions gather one host candidate per m-line on 127.0.0.1, and the connection
// counts as connected once both descriptions and a remote candidate are in. No media flows.
// Observer callbacks run on the factory's signalling thread, as in the real library.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    public static class IceServer {
        public final List<String> urls;

        public IceServer(List<String> urls) {
            this.urls = urls;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final AtomicInteger NEXT_PORT = new AtomicInteger(50000);

    private final Observer observer;
    private final Executor signalingThread;
    public final List<MediaStream> localStreams = new ArrayList<>();
    public final List<IceCandidate> remoteCandidates = new ArrayList<>();
    public SessionDescription localDescription;
    public SessionDescription remoteDescription;
    public SignalingState signalingState = SignalingState.STABLE;
    public PeerConnectionState connectionState = PeerConnectionState.NEW;
    private final long sessionId = System.nanoTime() & 0xffffffffL;

    PeerConnection(Observer observer, Executor signalingThread) {
        this.observer = observer;
        this.signalingThread = signalingThread;
    }

    private void run(Runnable task) {
        signalingThread.execute(() -> {
            if (signalingState != SignalingState.CLOSED) {
                task.run();
            }
        });
    }

    public boolean addStream(MediaStream stream) {
        localStreams.add(stream);
        return true;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        run(() -> {
            StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
            int mid = 0;
            for (MediaStream stream : localStreams) {
                for (VideoTrack track : stream.videoTracks) {
                    sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:").append(mid++)
                            .append("\r\na=sendonly\r\na=msid:").append(stream.getId()).append(' ').append(track.id()).append("\r\n");
                }
                for (AudioTrack track : stream.audioTracks) {
                    sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:").append(mid++)
                            .append("\r\na=sendonly\r\na=msid:").append(stream.getId()).append(' ').append(track.id()).append("\r\n");
                }
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
        });
    }

    /** The answer keeps the offer's session line and m-lines, with the directions turned round. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        run(() -> {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer called without a remote offer");
                return;
            }
            StringBuilder sdp = new StringBuilder();
            for (String line : remoteDescription.description.split("\r?\n")) {
                if (line.startsWith("a=msid") || line.startsWith("a=ssrc") || line.startsWith("a=candidate")) {
                    continue;
                }
                sdp.append(line.equals("a=sendonly") ? "a=recvonly" : line.equals("a=recvonly") ? "a=sendonly" : line).append("\r\n");
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp.toString()));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        run(() -> {
            localDescription = sdp;
            changeSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            List<String> mids = mids(sdp.description);
            for (int i = 0; i < mids.size(); i++) {
                observer.onIceCandidate(new IceCandidate(mids.get(i), i,
                        "candidate:1 1 udp 2122260223 127.0.0.1 " + NEXT_PORT.getAndIncrement() + " typ host"));
            }
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            maybeConnect();
        });
    }

    /** Plan B: the m-lines that the remote side sends on are announced as one stream through onAddStream. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        run(() -> {
            if (sdp.description == null) {
                sdpObserver.onSetFailure("SessionDescription is NULL");
                return;
            }
            remoteDescription = sdp;
            changeSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            MediaStream stream = new MediaStream("remote");
            for (String section : sdp.description.split("\r?\nm=")) {
                if (section.contains("a=recvonly") || section.contains("a=inactive")) {
                    continue;   // the remote side sends nothing on this m-line
                }
                if (section.startsWith("video")) {
                    stream.addTrack(new VideoTrack("remote_video" + stream.videoTracks.size()));
                } else if (section.startsWith("audio")) {
                    stream.addTrack(new AudioTrack("remote_audio" + stream.audioTracks.size()));
                }
            }
            if (!stream.videoTracks.isEmpty() || !stream.audioTracks.isEmpty()) {
                observer.onAddStream(stream);
            }
            maybeConnect();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        run(() -> {
            remoteCandidates.add(candidate);
            maybeConnect();
        });
        return true;
    }

    /** Like the real close(): the states become closed and the observer is not called again. */
    public void close() {
        signalingThread.execute(() -> {
            signalingState = SignalingState.CLOSED;
            connectionState = PeerConnectionState.CLOSED;
        });
    }

    public void dispose() {
        close();
    }

    public PeerConnectionState connectionState() {
        return connectionState;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    private void changeSignalingState(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    private void maybeConnect() {
        if (connectionState == PeerConnectionState.NEW && localDescription != null && remoteDescription != null
                && !remoteCandidates.isEmpty()) {
            connectionState = PeerConnectionState.CONNECTED;
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            observer.onConnectionChange(PeerConnectionState.CONNECTED);
        }
    }

    private static List<String> mids(String sdp) {
        List<String> mids = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("a=mid:")) {
                mids.add(line.substring(6));
            }
        }
        return mids;
    }
}
