package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler: writes the stack trace to the log and to files/crash/ under the app's
 * files folder, then hands the exception on to the handler that was set before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.error(TAG, "crash in " + thread.getName() + ": " + android.util.Log.getStackTraceString(ex));
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log";
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name)))) {
            ex.printStackTrace(out);
        } catch (IOException e) {
            LogUtil.error(TAG, "cannot write crash log: " + e.getMessage());
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
