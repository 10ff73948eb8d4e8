package unnamed;

import android.text.TextUtils;

import com.jaldeza.cms.APMManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * One screenshot of the panel, sent to the server (type 6, the screen feedback): as a file, or
 * with stream as its bytes.
 */
public class CaptureTask implements Runnable {
    public static final int CAPTURE_TYPE = 6;
    public final boolean stream;

    public CaptureTask(boolean stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        String path = DeviceSettingsManager.getInstance().getScreenShot();
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.isFile()) {
            LogUtil.w("CaptureTask", "no screenshot: " + path);
            return;
        }
        try {
            if (stream) {
                APMManager.getInstance().sendBytes(CAPTURE_TYPE, Files.readAllBytes(file.toPath()));
            } else {
                APMManager.getInstance().sendFile(CAPTURE_TYPE, file);
            }
        } catch (IOException e) {
            LogUtil.e("CaptureTask", "read " + file + ": " + e);
        }
    }
}
