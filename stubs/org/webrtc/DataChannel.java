// Stand-in for org.webrtc.DataChannel (WebRTC Android SDK); only named in PeerConnection.Observer.
package org.webrtc;

public class DataChannel {
}
