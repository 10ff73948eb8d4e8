// Stand-in for org.webrtc.RtpReceiver (WebRTC Android SDK); only named in PeerConnection.Observer.
package org.webrtc;

public class RtpReceiver {
}
