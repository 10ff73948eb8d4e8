package unnamed;

import android.view.View;
import android.widget.Toast;

import com.welrolia.BaseApplication;

import java.util.Arrays;

/**
 * The main screen's hidden debug corner: five taps within three seconds show the app's version,
 * the server address and the device id.
 */
public class DebugHelper {

    public final long[] taps = new long[5];

    public void bind(View view) {
        view.setOnClickListener(v -> onTap(System.currentTimeMillis()));
    }

    public final void onTap(long now) {
        System.arraycopy(taps, 1, taps, 0, taps.length - 1);
        taps[taps.length - 1] = now;
        if (now - taps[0] <= 3000) {
            Arrays.fill(taps, 0);
            ToastUtil.show(BaseApplication.instance.getFullVersion() + "\nserver: " + IpSettings.getServerIp()
                    + "\nid: " + DataCenterManager.getInstance().getDataBaseSettings().getDevId(), Toast.LENGTH_LONG);
        }
    }
}
