// Stand-in for org.webrtc.VideoSink (WebRTC Android SDK); no frames flow through the stand-in.
package org.webrtc;

public interface VideoSink {
}
