package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welrolia.BaseApplication;

/**
 * Toasts from any thread.
 */
public class ToastUtil {

    public static void show(String text, int duration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(BaseApplication.instance, text, duration).show());
    }
}
