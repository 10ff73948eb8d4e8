package unnamed;

import android.util.Log;

/**
 * The app's log facade over android.util.Log. The one-argument forms log under the tag "XbhDms".
 * d, debug, logDetail, logEvent, print, trace, verbose and write are debug levels, i/info/logMessage and
 * logWithTag info, w/warn warnings, e/error errors, logRequest/logResponse the HTTP request and
 * response log; logDebug and logError log with the caller's tag.
 */
public final class LogUtil {
    public static final String TAG = "XbhDms";

    private LogUtil() {
    }

    public static void d(String msg) { Log.d(TAG, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void debug(String msg) { Log.d(TAG, msg); }
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void verbose(String msg) { Log.v(TAG, msg); }
    public static void verbose(String tag, String msg) { Log.v(tag, msg); }
    public static void log(String msg) { Log.d(TAG, msg); }
    public static void log(String tag, String msg) { Log.d(tag, msg); }
    public static void logDetail(String tag, String msg) { Log.d(tag, msg); }
    public static void logEvent(String tag, String msg) { Log.d(tag, msg); }
    public static void print(String msg) { Log.d(TAG, msg); }
    public static void printWithTag(String tag, String msg) { Log.d(tag, msg); }
    public static void trace(String msg) { Log.d(TAG, msg); }
    public static void trace(String tag, String msg) { Log.d(tag, msg); }
    public static void write(String msg) { Log.d(TAG, msg); }
    public static void writeLog(String msg) { Log.d(TAG, msg); }
    public static void writeLog(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String msg) { Log.i(TAG, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void info(String msg) { Log.i(TAG, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void logMessage(String msg) { Log.i(TAG, msg); }
    public static void logWithTag(String tag, String msg) { Log.i(tag, msg); }
    public static void logRequest(String tag, String msg) { Log.i(tag, "request: " + msg); }
    public static void logResponse(String tag, String msg) { Log.i(tag, "response: " + msg); }
    public static void w(String msg) { Log.w(TAG, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void warn(String msg) { Log.w(TAG, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String msg) { Log.e(TAG, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void error(String msg) { Log.e(TAG, msg); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }

    public static void logDebug(String TAG, String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String TAG, String msg) {
        Log.e(TAG, msg);
    }

}
