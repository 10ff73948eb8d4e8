package unnamed;

import android.content.Context;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloader over okdownload: each item is one okdownload task into its folder under its
 * downloading name; the task queue's events go back to the item's listener.
 */
public class DefaultDownloader implements Downloader, DownloadCallback {
    public final String tag = "DefaultDownloader";
    public final Context context;
    public final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    public final Map<String, DownloadStateListener> listeners = new ConcurrentHashMap<>();
    public final Map<String, DownloadItem> items = new ConcurrentHashMap<>();

    public DefaultDownloader(Context context) {
        this.context = context;
    }

    @Override
    public void start(DownloadItem item, DownloadStateListener listener) {
        DownloadListenerDispatcher queue = DownloadManager2.getInstance().getListenerDispatcher();
        queue.setListener(this);
        DownloadTask task = new DownloadTask.Builder(item.getUrl(), new File(item.getDir()))
                .setFilename(item.getTempName()).setPassIfAlreadyCompleted(false).build();
        tasks.put(item.getId(), task);
        listeners.put(item.getId(), listener);
        items.put(item.getId(), item);
        LogUtil.i(tag, "start " + item.getUrl() + " -> " + item.getPath());
        task.enqueue(queue.createSingleListener(task.getId(), item));
    }

    @Override
    public void pause(String id) {
        if (id == null) {
            for (String key : tasks.keySet()) {
                pause(key);
            }
            return;
        }
        DownloadTask task = tasks.remove(id);
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void cancel(String id) {
        DownloadTask task = tasks.get(id);
        pause(id);
        DownloadStateListener listener = listeners.remove(id);
        DownloadItem item = items.remove(id);
        if (task != null && task.getFile() != null) {
            task.getFile().delete();
        }
        if (listener != null && item != null) {
            listener.onCanceled(item);
        }
    }

    @Override
    public void stopAll() {
        OkDownload.with().downloadDispatcher().cancelAll();
    }

    private DownloadStateListener listener(DownloadItem item) {
        return item == null ? null : listeners.get(item.getId());
    }

    @Override
    public void onProgress(DownloadItem item, long offset) {
        DownloadStateListener listener = listener(item);
        if (listener != null) {
            listener.onProgress(item, offset);
        }
    }

    @Override
    public void onComplete(DownloadItem item) {
        DownloadStateListener listener = listener(item);
        if (listener != null) {
            listeners.remove(item.getId());
            listener.onCompleted(item, new File(item.getPath()).length());
        }
    }

    @Override
    public void onError(DownloadItem item, DownloadException e) {
        DownloadStateListener listener = listener(item);
        if (listener != null) {
            listeners.remove(item.getId());
            listener.onError(item, e);
        }
    }

    @Override
    public void onTaskStart(DownloadItem item) {
        LogUtil.d(tag, "task start " + (item == null ? null : item.getId()));
    }

    @Override
    public void onConnected(DownloadItem item) {
        LogUtil.d(tag, "connected " + (item == null ? null : item.getId()));
    }

    @Override
    public void onStarted(DownloadItem item, String speed, float percent) {
        LogUtil.d(tag, "group " + percent + "% " + speed);
    }

    @Override
    public void onPendingProgress(DownloadItem item, float offset) {
    }

    @Override
    public void onPendingEnd(DownloadItem item) {
        LogUtil.d(tag, "group end " + (item == null ? null : item.getName()));
    }

    @Override
    public void onRetry(DownloadItem item, long retryPeriod) {
        LogUtil.d(tag, "retry in " + retryPeriod + " ms");
    }
}
