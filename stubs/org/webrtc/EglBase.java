// Stand-in for org.webrtc.EglBase (WebRTC Android SDK): no EGL on a JVM, the context is a plain token.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
