package com.talrarex.middleware.sdkprovider.contentprovider;

/** Stand-in for the vendor middleware's provider keys (each name is the key). */
public enum EnumStringProvider {
    DATE_FORMAT, TIME_FORMAT, DEVICE_NAME, TIMING_POWER_ON
}
