package com.talrarex.middleware.sdkprovider.systemproperties;

/** Stand-in for the vendor middleware's system property names. */
public enum EnumProperties {
    PERSIST_SYS_TIMEZONE("persist.sys.timezone");

    private final String key;

    EnumProperties(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
