// Stand-in for org.webrtc.SurfaceTextureHelper (WebRTC Android SDK): no GL texture on a JVM.
package org.webrtc;

public class SurfaceTextureHelper {
    public final String threadName;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void dispose() {
    }
}
