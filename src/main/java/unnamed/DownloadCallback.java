package unnamed;

/**
 * Downloader events of the items, as DownloadListenerDispatcher forwards them.
 */
public interface DownloadCallback {
    void onTaskStart(DownloadItem item);

    void onConnected(DownloadItem item);

    void onStarted(DownloadItem item, String speed, float percent);

    void onProgress(DownloadItem item, long offset);

    void onPendingProgress(DownloadItem item, float offset);

    void onPendingEnd(DownloadItem item);

    void onRetry(DownloadItem item, long retryPeriod);

    void onComplete(DownloadItem item);

    void onError(DownloadItem item, DownloadException e);
}
