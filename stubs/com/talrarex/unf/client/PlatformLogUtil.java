package com.talrarex.unf.client;

import android.util.Log;

/** Stand-in for the vendor middleware's log helper (com.talrarex.unf.client.PlatformLogUtil). */
public class PlatformLogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
