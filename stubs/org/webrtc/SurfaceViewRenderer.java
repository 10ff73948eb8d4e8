// Stand-in for org.webrtc.SurfaceViewRenderer (WebRTC Android SDK): a SurfaceView that keeps its
// renderer settings; it draws nothing, since no frames reach it.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public EglBase.Context eglContext;
    public RendererCommon.ScalingType scalingType;
    public boolean mirror;
    public float fps = Float.POSITIVE_INFINITY;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        eglContext = sharedContext;
    }

    public void release() {
        eglContext = null;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setFpsReduction(float fps) {
        this.fps = fps;
    }

    public void pauseVideo() {
        fps = 0f;
    }
}
