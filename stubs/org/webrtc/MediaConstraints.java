// Stand-in for org.webrtc.MediaConstraints (WebRTC Android SDK): the stand-in peer connection ignores them.
package org.webrtc;

public class MediaConstraints {
}
