package unnamed;

import android.content.Context;

/**
 * Platform-side setup once the data center has its settings: the program, message and log
 * folders that downloads and players write to.
 */
public class PlatformInitializer {

    public static void init(Context context) {
        FileUtils2.initAppDirectories();
        new java.io.File(LogPaths.LOG_DIR).mkdirs();
        LogUtil.d("PlatformInitializer", "folders ready under " + DataCenterManager.getInstance().getDirPath());
    }
}
