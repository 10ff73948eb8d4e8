package unnamed;

/**
 * Told when downloads can go on (the network is back).
 */
public interface DownloadObserver {
    void onChanged();
}
