package unnamed;

import android.os.SystemProperties;

/** Reads the system properties (android.os.SystemProperties is hidden from apps). */
public final class SystemProperties2 {

    private SystemProperties2() {
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }
}
