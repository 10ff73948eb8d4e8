package com.talrarex.sdk3.Source;

/** Stand-in for the vendor SDK's input sources (the ports of the stand-in panel). */
public enum EnumSource {
    ANDROID, HDMI1, VGA1, CVBS1
}
