package unnamed;

import android.app.WallpaperManager;

import com.welrolia.BaseApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the panel's wallpaper from an image file.
 */
public class WallpaperUtil {

    public static boolean setWallpaper(String path) {
        try (InputStream in = new FileInputStream(path)) {
            WallpaperManager.getInstance(BaseApplication.instance).setStream(in);
            LogUtil.i("WallpaperUtil", "wallpaper set from " + path);
            return true;
        } catch (IOException e) {
            LogUtil.e("WallpaperUtil", "setWallpaper " + path + ": " + e);
            return false;
        }
    }
}
