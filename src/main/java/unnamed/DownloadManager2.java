/*
 * Process-wide entry point for downloads, created lazily, that forwards task control to a
 * DefaultDownloader. init must run before stopAll, cancelTask, pauseTask or startDownload, because
 * it creates the downloader those methods call; until then downloader is null. init also creates
 * the DownloadListenerDispatcher and initialises DownloadDispatcher. Calls after the first init
 * are logged and ignored.
 */
package unnamed;

import android.content.Context;

public class DownloadManager2 {
    public final String tag = "JaldeZaDownloadManager";
    public Context context;
    public Downloader downloader;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public volatile static DownloadManager2 instance;

    public DownloadListenerDispatcher listenerDispatcher;


    public DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }

        return instance;
    }

    public void stopAll() {
        downloader.stopAll();
        downloader.pause(null);
    }

    public void cancelTask(String taskId) {

        downloader.cancel(taskId);
    }

    public void pauseTask(String taskId) {
        downloader.pause(taskId);
    }

    public void startDownload(DownloadItem downloadItem, DownloadStateListener downloadListener) {
        downloader.start(downloadItem, downloadListener);
    }

    public Context getContext() {
        return context;
    }

    public DownloadListenerDispatcher getListenerDispatcher() {
        return listenerDispatcher;
    }

    public void init(Context context) {
        if (this.context != null) {
            LogUtil.log(tag, "DownloadManager already inited");
            return;
        }

        // Stores the application context, so passing an Activity does not keep that Activity
        // alive.
        this.context = context.getApplicationContext();
        downloader = new DefaultDownloader(this.context);
        listenerDispatcher = new DownloadListenerDispatcher();
        DownloadDispatcher.getInstance().init(this.context);
    }

    public void registerListener(DownloadObserver observer) {
        DownloadDispatcher.getInstance().addObserver(observer);
    }


}
