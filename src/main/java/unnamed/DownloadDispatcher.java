package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.liulishuo.okdownload.OkDownload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sets up okdownload (ConnectionCountStrategy) and tells the observers when the network comes
 * back, so that waiting downloads go on.
 */
public class DownloadDispatcher {
    private static final DownloadDispatcher instance = new DownloadDispatcher();
    private final List<DownloadObserver> observers = new CopyOnWriteArrayList<>();

    public static DownloadDispatcher getInstance() {
        return instance;
    }

    public void init(Context context) {
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(context).downloadStrategy(new ConnectionCountStrategy()).build());
        } catch (IllegalArgumentException alreadySet) {
            LogUtil.w("DownloadDispatcher", "okdownload already set up");
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyObservers();
            }
        });
    }

    public void addObserver(DownloadObserver observer) {
        observers.add(observer);
    }

    public void notifyObservers() {
        for (DownloadObserver observer : observers) {
            observer.onChanged();
        }
    }
}
