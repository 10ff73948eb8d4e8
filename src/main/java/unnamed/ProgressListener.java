package unnamed;

import com.jaldeza.dms.bean.DownloadFilesEntity;

/**
 * Progress of one download command (all its resources together).
 */
public interface ProgressListener {
    void onProgress(DownloadFilesEntity entity, long downloadedBytes, double totalBytes);

    void onFinished(DownloadFilesEntity entity);
}
