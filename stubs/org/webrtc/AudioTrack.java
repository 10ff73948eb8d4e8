// Stand-in for org.webrtc.AudioTrack (WebRTC Android SDK).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    public AudioTrack(String id) {
        super(id);
    }
}
