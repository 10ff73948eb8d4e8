// Stand-in for org.webrtc.VideoSource (WebRTC Android SDK): records whether its capturer runs.
package org.webrtc;

public class VideoSource {
    public boolean capturerStarted;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturerStarted = success;
        }

        @Override
        public void onCapturerStopped() {
            capturerStarted = false;
        }
    };

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
