/*
 * Keeps one process-wide list of thumbnail files without duplicates, reached through getInstance.
 * The nested holder class creates the instance on first use. Each getInstance call replaces the
 * shared static context with the one passed in.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * 用来管理存储生成的Thumbnail数据文件
 */
public class ThumbnailManager {

    public static Context appContext;

    public String TAG = "ThumbnailUtil";

    /**
     * Duplicates are detected by absolute path in containsFile.
     */
    public ArrayList<File> thumbnailFiles = new ArrayList<>();

    public static class InstanceHolder {
        public static ThumbnailManager instance = new ThumbnailManager();
    }

    public static ThumbnailManager getInstance(Context context) {
        appContext = context;
        return InstanceHolder.instance;
    }

    public void addThumbnailFile(File file) {

        if (file == null) {
            Log.e(TAG, " addTheFileOfTheThumbnail(): \tif(file == null){  ");
            return;
        }
        if (containsFile(file)) return;// 先检测一下，已包含存储的Thumbnail文件
        thumbnailFiles.add(file);
    }

    public ArrayList<File> getThumbnailFiles() {
        // The live list is returned, so changes made by the caller alter the manager's contents.
        return thumbnailFiles;
    }

    public final Boolean containsFile(File file) {

        for (int i = 0; i < thumbnailFiles.size(); i++) {
            if (thumbnailFiles.get(i).getAbsoluteFile().equals(file.getAbsoluteFile()))
                return true;
        }
        return false;
    }
}
