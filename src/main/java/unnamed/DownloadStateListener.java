package unnamed;

/**
 * Events of one file download.
 */
public interface DownloadStateListener {
    void onCompleted(DownloadItem task, long currentOffset);

    void onError(DownloadItem task, DownloadException e);

    void onCanceled(DownloadItem task);

    void onProgress(DownloadItem task, long currentOffset);
}
