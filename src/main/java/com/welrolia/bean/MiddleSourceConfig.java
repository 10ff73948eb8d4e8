package com.welrolia.bean;

/**
 * Source preview window: the source (1 HDMI1, 2 VGA1, 3 CVBS1, anything else ANDROID) and the
 * window's position and size in pixels.
 */
public class MiddleSourceConfig {
    public int sourceType;
    public int x;
    public int y;
    public int w;
    public int h;

    public int getSourceType() {
        return sourceType;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
