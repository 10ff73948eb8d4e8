// Stand-in for org.webrtc.CapturerObserver (WebRTC Android SDK); no frames in the stand-in.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
