package com.talrarex.sdk3.database;

import com.talrarex.middleware.sdkprovider.contentprovider.EnumStringProvider;
import com.talrarex.middleware.sdkprovider.systemproperties.EnumProperties;
import com.talrarex.unf.Dao.UNFDatabase;

/**
 * Stand-in for the vendor SDK's database helper (com.talrarex.sdk3.database.DatabaseHelper): the
 * middleware's provider data and system properties, through UNFDatabase.
 */
public class DatabaseHelper {

    /** The stored value, or null when there is none. */
    public static String getStringDataFromProvider(EnumStringProvider key) {
        return UNFDatabase.getInstance().UNFGetStringDataFromProvider(key.name());
    }

    public static String getStringDataFromProvider(EnumStringProvider key, String defaultValue) {
        return UNFDatabase.getInstance().UNFGetStringDataFromProvider(key.name(), defaultValue);
    }

    public static boolean setStringDataFromProvider(EnumStringProvider key, String value) {
        return UNFDatabase.getInstance().UNFSetStringDataFromProvider(key.name(), value);
    }

    public static String getStringSystemProperties(EnumProperties key, String defaultValue) {
        return getStringSystemProperties(key.getKey(), defaultValue);
    }

    public static String getStringSystemProperties(String key, String defaultValue) {
        return UNFDatabase.getInstance().UNFGetStringSystemProperties(key, defaultValue);
    }

    public static boolean setStringSystemProperties(EnumProperties key, String value) {
        return setSystemProperties(key.getKey(), value);
    }

    public static boolean setSystemProperties(String key, String value) {
        return UNFDatabase.getInstance().UNFSetStringSystemProperties(key, value);
    }
}
