package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs window work (adding and removing overlay views) on the main thread, whichever thread asks.
 */
public class BackgroundExecutor2 {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
