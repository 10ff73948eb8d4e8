/*
 * Routes incoming tasks by numeric message type. Most types run on a shared background executor,
 * while the alarm screen, advance-message service, update check, screen-control events and
 * heartbeat messages are handled on the calling thread. The picture, sound, lock-screen and
 * timed-power handlers apply the setting through device managers and then persist the raw content
 * with saveSetting under a fixed key.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrolia.BaseApplication;
import com.welrolia.bean.KeyGuardEntity;
import com.jaldeza.cms.entity.ApmTask;
import com.jaldeza.cms.server.entity.TimerSwitchBean;
import com.jaldeza.dms.advance.AdvanceMsgService;
import com.jaldeza.dms.alarm.AlarmActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskProcessor extends BaseTaskHandler {

    public final String tag = TaskProcessor.class.getSimpleName();
    public static ExecutorService executor;

    @Override
    public void handle(ApmTask task) {

        // For type 204, whose content is lock-screen JSON carrying a pwd field, only the type
        // number is logged.
        if (task.getMessageType() == 204) {
            Log.d(tag, "processTask: " + task.getMessageType());
        } else {
            Log.d(tag, "processTask: " + task.getMessageContent());
        }
        // Created on first use and held statically, so all TaskProcessor instances share one pool.
        // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor never grows past its single
        // core thread, so queued work runs one task at a time in submission order.
        if (executor == null) {
            executor = new ThreadPoolExecutor(1, 4, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory2("DMSAsyncExecutor"));
        }

        // Unlisted types fall through and are ignored.
        switch (task.getMessageType()) {
            case 206:
            case 216:
                executor.execute(() -> dispatchMessage(task));
                break;

            case 202:
                executor.execute(() -> applyImageModel(task));
                break;

            case 203:
                executor.execute(() -> applyAudioModel(task));
                break;
            case 204:
                executor.execute(() -> applyLockScreen(task));
                break;

            case 205:
                executor.execute(() -> forwardMessage(task));
                break;

            case 201:
                executor.execute(() -> applyTimedPower(task));
                break;

            case 208:
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an Activity.
                Intent intent = new Intent(BaseApplication.instance, AlarmActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.instance.startActivity(intent);
                break;

            case 209:
            case 210:
                executor.execute(() -> dispatchMessage(task));
                break;

            case 228:
                LogUtil.d(tag, "--> processTask() DMS_SEND_ADVANCE_MSG");
                AdvanceMsgService.startAdvanceService(task.getMessageContent());
                break;

            case 229:
                // The content is only logged; the update check does not receive it.
                String log = task.getMessageContent();
                LogUtil.d("DMSAsyncExecutor", log);
                AppUpdateChecker2.checkForUpdate();
                break;

            case 219:
                ScreenControlManager.getInstance().onEventJson(task.getMessageContent());
                break;

            case 218:
                String lastHeartbeatMessage = task.getMessageContent();
                ClientConnectionMonitor.getInstance().onMessage(lastHeartbeatMessage);
                break;
        }
    }

    /**
     * Hands the raw content to the download manager's command handler for types 206, 216, 209 and
     * 210.
     */
    public static void dispatchMessage(ApmTask task) {
        DownloadManager3.getInstance().handleCommand(task.getMessageContent());
    }

    private void forwardMessage(ApmTask task) {
        LogUtil.d(tag, task.getMessageContent());
        MessageForwarder.getInstance().forward(task.getMessageContent());
    }

    private void applyLockScreen(ApmTask task) {
        String data = task.getMessageContent();
        // Null or empty content skips both applying and saving.
        if (!TextUtils.isEmpty(data)) {
            KeyGuardEntity bean = new Gson().fromJson(data, KeyGuardEntity.class);
            // fromJson yields null for a JSON null, which skips applying but still saves below;
            // malformed JSON throws before the save.
            if (bean != null) {
                KeyGuardUtils.updateStatusForCurrentUser(bean.enableFlag, bean.pwd);
                LogUtil.write("lockScreen enableFlag: " + bean.enableFlag);
            }
            saveSetting("lockScreen", data);
        }
    }

    /**
     * Content is passed through unparsed and saved even when null or empty, unlike the lock-screen
     * and timed-power handlers.
     */
    private void applyAudioModel(ApmTask task) {
        DeviceSettingsManager.getInstance().setSoundMode(task.getMessageContent());
        saveSetting("audioModel", task.getMessageContent());
    }

    private void applyImageModel(ApmTask task) {
        DeviceSettingsManager.getInstance().setPictureMode(task.getMessageContent());
        saveSetting("imageModel", task.getMessageContent());
    }

    private void applyTimedPower(ApmTask task) {
        String data = task.getMessageContent();
        if (!TextUtils.isEmpty(data)) {
            // A JSON array of two objects gives a two-element list, which the formatter turns into
            // the single string the device manager takes.
            List<TimerSwitchBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<TimerSwitchBean>>() {
            }.getType());
            String result = TimerSwitchFormatter.format(list);
            DeviceSettingsManager.getInstance().setTimingBootOff(result);
            saveSetting("timedPower", data);
        }
    }
}
