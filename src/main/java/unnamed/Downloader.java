package unnamed;

/**
 * Downloads files: one item each, by its id.
 */
public interface Downloader {
    void start(DownloadItem item, DownloadStateListener listener);

    /** Stops the item's download (all with null), keeping what was fetched. */
    void pause(String id);

    /** Stops the item's download and removes its partial file. */
    void cancel(String id);

    void stopAll();
}
