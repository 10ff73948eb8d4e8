package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

/**
 * Puts a service in the foreground with a plain notification on the app's one channel.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "dms_service";

    public static void show(Service service, int id, String title, String content) {
        startForeground(service, id, title, content);
    }

    public static void startForeground(Service service, int id, String title, String content) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = service.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title).setContentText(content).setOngoing(true);
        service.startForeground(id, builder.build());
    }
}
