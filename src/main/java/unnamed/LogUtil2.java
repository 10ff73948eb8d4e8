package unnamed;

import android.util.Log;

/**
 * Thin pass-through wrappers over android.util.Log with the caller's tag.
 */
public class LogUtil2 {

    public static void logDebug(String TAG, String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String TAG, String msg) {
        Log.e(TAG, msg);
    }

}
