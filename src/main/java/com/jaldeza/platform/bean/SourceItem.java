package com.jaldeza.platform.bean;

/** The input sources that the source window and the protocol codes name. */
public enum SourceItem {
    ANDROID, HDMI1, VGA1, CVBS1
}
