/*
 * Runs as a started service that receives an advanced message as JSON, parses it into an
 * AdvanceMsgEntity and routes it by type. Text goes to TextMsgManager, image and media are
 * downloaded on a shared single-thread executor, and web and stream open AdvanceMsgActivity. While
 * alive, the service is registered on the default EventBus, and a completed-download event opens
 * the activity with the entity and file taken from the task's tags. startAdvanceService puts the
 * JSON into the extra that dealIntent reads. onCreate shows a notification, registers for events
 * and sets up FileDownloader before any command is handled.
 */
package com.jaldeza.dms.advance;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.welrolia.BaseApplication;
import com.jaldeza.apm.R;
import com.jaldeza.dms.advance.view.AdvanceMsgActivity;
import com.jaldeza.dms.bean.AdvanceMsgEntity;
import com.liulishuo.filedownloader.DownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdvanceMessageDownloader;
import unnamed.DownloadEvent;
import unnamed.JsonEncoder;
import unnamed.LogUtil;
import unnamed.NotificationHelper;
import unnamed.TextMsgManager;

/**
 * 高级消息服务
 */
public class AdvanceMsgService extends Service {

    /**
     * One worker thread shared by all callers, so download requests run one at a time in
     * submission order, off the main thread that handles commands.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 下载图片、资源文件
     *
     * @param entity AdvanceMsgEntity
     */
    public static void deliverEntity(AdvanceMsgEntity entity) {
        // Hands the whole entity to the downloader singleton. When called from dealIntent, this
        // runs on the executor thread.
        AdvanceMessageDownloader downloader = AdvanceMessageDownloader.getInstance();
        downloader.downloadFiles(entity);
    }

    /**
     * 启动高级信息（富媒体）服务
     *
     * @param advanceMsgJson 消息的json字符串
     */
    public static void startAdvanceService(String advanceMsgJson) {
        Application context = BaseApplication.instance;
        Intent intent = new Intent(context, AdvanceMsgService.class);
        intent.putExtra("extra_advance_msg_json", advanceMsgJson);
        // From Android O on, a background start must use startForegroundService, and the platform
        // then expects startForeground within a short time. Earlier versions use a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //前台服务
        showForegroundNotification();
        // Registration is paired with the unregister in onDestroy, so the bus keeps no reference
        // to a destroyed service. It happens before any command is handled, so events raised after
        // the first dealIntent reach onEvent.
        EventBus.getDefault().register(this);
        // FileDownloader needs a context set up before any task runs. Doing it here places it
        // ahead of the first download queued by dealIntent.
        FileDownloader.setup(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logDebug("AdvanceMsg", "--> onStartCommand()  startId=" + startId + ", intent=" + intent);
        dealIntent(intent);
        // START_STICKY lets the system recreate the service after it is killed and call this again
        // with a null intent, which dealIntent ignores.
        return Service.START_STICKY;
    }

    /**
     * 高级消息
     */
    public final void dealIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        final String jsonFromMms = intent.getStringExtra("extra_advance_msg_json");
        final AdvanceMsgEntity advanceMsgEntity = JsonEncoder.fromJson(jsonFromMms, AdvanceMsgEntity.class);
        LogUtil.logDebug("AdvanceMsg", "--> dealIntent()  advanceMsgEntity=" + advanceMsgEntity);
        if (advanceMsgEntity == null) {
            return;
        }
        // A null type is dropped. The switch has a case for each of the five AdvanceMsgType
        // constants, so any non-null type takes one of the three routes.
        AdvanceMsgType msgType = advanceMsgEntity.getMsgType();
        if (msgType == null) {
            return;
        }
        switch (msgType) {
            case TEXT: {
                // The entity is converted to its text-message form and serialized. Both that JSON
                // and the original entity are handed to the manager.
                String json = JsonEncoder.toJson(advanceMsgEntity.convertMsg());
                LogUtil.logDebug("AdvanceMsg", "--> dealIntent()  textMsg=" + json);
                //交给文字消息管理器管理
                TextMsgManager.getInstance().addMessage(json, advanceMsgEntity);
            }
            break;
            case IMAGE:
            case MEDIA: {
                //进行下载
                executor.execute(() -> deliverEntity(advanceMsgEntity));
            }
            break;
            case WEB:
            case STREAM:
                //打开高级信息界面
                openMsgActivity(advanceMsgEntity);
                break;
        }

    }

    /**
     * 打开高级消息活动
     *
     * @param entity AdvanceMsgEntity
     */
    public final void openMsgActivity(AdvanceMsgEntity entity) {
        Intent intent = new Intent(this, AdvanceMsgActivity.class);
        // A Service has no calling activity task, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_advance_msg_entity", entity);
        startActivity(intent);
    }

    /**
     * 打开下载的文件
     *
     * @param task 下载任务
     */
    public final void openDownloadedFile(DownloadTask task) {
        // The task carries the entity under tag key 101 and the file bean under 100. A missing or
        // differently typed tag leaves the matching extra null, and the activity is still started.
        Object tag101 = task.getTag(101);
        Object tag100 = task.getTag(100);
        AdvanceMsgEntity entity = null;
        if (tag101 instanceof AdvanceMsgEntity) {
            entity = (AdvanceMsgEntity) tag101;
        }
        AdvanceMsgEntity.FileBean fileBean = null;
        if (tag100 instanceof AdvanceMsgEntity.FileBean) {
            fileBean = (AdvanceMsgEntity.FileBean) tag100;
        }
        Intent intent = new Intent(this, AdvanceMsgActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_advance_msg_entity", entity);
        intent.putExtra("extra_file_bean", fileBean);
        startActivity(intent);
    }

    /**
     * 允许前台服务
     */
    public final void showForegroundNotification() {
        Context context = this;
        // The service's identity hash is used as the notification id, so each service instance
        // gets its own id.
        int notificationId = hashCode();
        String title = context.getString(R.string.notification_advance_msg_title);
        String content = context.getString(R.string.notification_advance_content_content);
        NotificationHelper.show(this, notificationId, title, content);
    }

    /**
     * 下载事件
     *
     * @param event DownloadEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // EventBus delivers this on the main thread. Events without a task are ignored, and only
        // TYPE_DOWNLOAD_COMPLETED acts, by opening the downloaded file in AdvanceMsgActivity.
        // Every other type reaches default and does nothing.
        DownloadTask task = event.getTask();
        if (task == null) {
            return;
        }
        switch (event.getType()) {
            case TYPE_DOWNLOAD_COMPLETED:
                //下载完成，打开文件
                openDownloadedFile(task);
                break;
            default:
                break;
        }
    }

}
