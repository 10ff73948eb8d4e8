package com.talrarex.sdk3.System;

/** Stand-in for the vendor SDK's power-on modes (what the panel does when power returns). */
public enum EnumSystemPowerOnMode {
    STANDBY, POWER_ON, LAST_STATE
}
