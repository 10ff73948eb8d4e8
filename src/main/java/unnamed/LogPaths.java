/*
 * Static log directory under external storage and crash log file name.
 */
package unnamed;

import android.os.Environment;

public class LogPaths {
    public static String LOG_DIR = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/dms/log/");
    public static String CRASH_LOG_FILE = "crash.log";
}
