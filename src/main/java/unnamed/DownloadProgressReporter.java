/*
 * Sends download progress, failure and completion for FileDownloader tasks to the server through
 * APMManager with id 228. Each message is a JSON map with command, pro, speed and exception
 * entries. One shared instance from getInstance keeps state between calls in three public fields.
 * lastFeedbackTime throttles progress reports to one per 3 seconds, and lastSampleTime with
 * lastSoFarBytes let calculateSpeed measure the byte rate between reports. Progress and failure
 * are sent only for tasks tagged with an AdvanceMsgEntity under key 101, while completion takes
 * that entity directly.
 */
package unnamed;

import android.os.SystemClock;

import com.jaldeza.cms.APMManager;
import com.jaldeza.dms.bean.AdvanceMsgEntity;
import com.liulishuo.filedownloader.DownloadTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供定时反馈下载进度、下载失败和下载完成的能力，并预估下载速度
 */
public class DownloadProgressReporter {
    /**
     * Uptime in ms of the last progress report. It is 0 until the first report, so the first
     * report passes once uptime exceeds 3 s.
     */
    public long lastFeedbackTime;
    /**
     * A value of 0 makes the next calculateSpeed call take the estimated-rate branch.
     */
    public long lastSampleTime;
    public long lastSoFarBytes;

    public static DownloadProgressReporter getInstance() {
        return InstanceHolder.get();
    }

    public DownloadProgressReporter() {
    }

    public static class InstanceHolder {
        public static final DownloadProgressReporter INSTANCE = new DownloadProgressReporter();

        public static DownloadProgressReporter get() {
            return INSTANCE;
        }
    }

    /**
     * 计算下载速度，取与上次采样之间的时间和数据差返回速度
     *
     * @param sofarBytes 当前已下载的字节数
     * @return 下载速度，单位是kb/s
     */
    public final float calculateSpeed(long sofarBytes) {
        int speed;

        // 没有上次采样时间时，预估下载速度
        if (lastSampleTime <= 0) {
            // 采样时间定为3秒
            speed = (int) (sofarBytes / 1024 / 3 * 100);
        } else {
            // 取数据差的绝对值
            double bytes = sofarBytes - lastSoFarBytes;
            // If the so-far count went down since the last sample, the size of the drop is used as
            // the byte count.
            if (bytes < 0) {
                bytes = Math.abs(bytes);
            }
            // Elapsed time counts in fractions of a second. The rate is scaled by 100 and truncated,
            // then divided by 100f to keep two decimals: 204800 bytes over 3000 ms gives 6666,
            // then 66.66 KB/s.
            speed = (int) (bytes / 1024 / ((SystemClock.uptimeMillis() - lastSampleTime) / 1000.0) * 100);
        }

        // Divides out the ×100 scaling, and any negative result is clamped to 0.
        float result = speed / 100f;
        if (result < 0) {
            result = 0;
        }
        // The sample is updated on every call, so the next call measures from this point.
        lastSoFarBytes = sofarBytes;
        lastSampleTime = SystemClock.uptimeMillis();
        return result;
    }

    /**
     * 从本地计算进度和速度并上报，每隔3秒最多上报一次
     *
     * @param task 下载任务，通过它可以计算已下载完成的百分比以及速度，并附带进行进度上报所携带的Tag
     */
    public void feedBackDownloadProgress(DownloadTask task) {
        Object object = task.getTag(101);
        // An untagged task returns before the throttle or speed sample is touched.
        AdvanceMsgEntity advanceMsgEntity = object instanceof AdvanceMsgEntity ? (AdvanceMsgEntity) object : null;
        if (advanceMsgEntity == null) {
            return;
        }

        // 上次进度回传到现在不足3秒，忽略本次不发送进度
        if (!shouldReportProgress()) {
            return;
        }

        long totalBytes = task.getTotalBytes();
        long sofarBytes = task.getSoFarBytes();
        float speed = calculateSpeed(task.getSoFarBytes());
        // The percentage is computed before formatting, so 52428800 of 104857600 bytes gives 50.0.
        String pro = ProgressFormatter.format((sofarBytes * 100.0f / totalBytes));
        String speedStr = speed + "KB/S";
        Map<String, String> params = new HashMap<>();
        params.put("command", advanceMsgEntity.command);
        params.put("pro", pro);
        params.put("speed", speedStr);
        // The exception code "200" is sent for normal progress.
        params.put("exception", "200");
        String msg = JsonEncoder.toJson(params);
        LogUtil.logDebug("AdvanceMsg", "--> feedBackDownloadProgress()  msg=" + msg);
        APMManager.getInstance().sendToServerWithID(228, msg, false);
        // 记录本次记录的进度上报时间
        lastFeedbackTime = SystemClock.uptimeMillis();
    }

    /**
     * 下载失败回调
     */
    public void feedBackDownloadError(DownloadTask task, Throwable e) {
        Object object = task.getTag(101);
        AdvanceMsgEntity advanceMsgEntity = object instanceof AdvanceMsgEntity ? (AdvanceMsgEntity) object : null;
        if (advanceMsgEntity == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("command", advanceMsgEntity.command);
        params.put("pro", "");
        params.put("speed", "");
        // The error code comes from EventReporter. The error field combines the task path, the
        // message, the top activity name and the formatted throwable.
        params.put("exception", EventReporter.getInstance().getErrorCode(e));
        params.put("error", "error path is : " + task.getPath() + "; error message is : " + e.getMessage() + "; error package name is : " + ActivityUtils.getTopActivityShortName() + ";" + " " + ThrowableFormatter.format(e));
        String msg = JsonEncoder.toJson(params);
        LogUtil.logDebug("AdvanceMsg", "--> feedBackDownloadError()  msg=" + msg);
        // Unlike the progress and completion reports, this goes through sendToServer without the
        // extra false argument.
        APMManager.getInstance().sendToServer(228, msg);
    }

    /**
     * 下载完成后的通知
     *
     * @param advanceMsgEntity 下载完成上报时携带的信息参数
     */
    public void feedBackDownloadCompleted(AdvanceMsgEntity advanceMsgEntity) {
        // A null entity sends nothing.
        if (advanceMsgEntity == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("command", advanceMsgEntity.command);
        // The completion report always sends 100 and 0KB/S, whatever the task's real figures.
        params.put("pro", "100");
        params.put("speed", "0KB/S");
        params.put("exception", "200");
        String msg = JsonEncoder.toJson(params);
        LogUtil.logDebug("AdvanceMsg", "--> feedBackDownloadCompleted()  msg=" + msg);
        APMManager.getInstance().sendToServerWithID(228, msg, false);
    }

    public final boolean shouldReportProgress() {
        // Exactly 3000 ms since the last report counts as due.
        return SystemClock.uptimeMillis() - lastFeedbackTime >= 3 * 1000L;
    }
}
