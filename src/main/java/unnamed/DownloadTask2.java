/*
 * Downloads every resource of one DownloadFilesEntity through DownloadManager2 and then acts on
 * each finished file. start() turns each resource into a DownloadItem, posts an immediate
 * completion for files already on disk with a matching MD5, and queues the rest with
 * downloadListener as their callback. The listener counts down remaining, keeps the latest byte
 * offset of each item in progressMap for sumProgress(), and sends status reports at most once
 * every 3 seconds. On completion handleCompleted renames the temporary file, reports 100 percent
 * and passes the file to onFileReady, which may install it, set it as wallpaper or start an
 * upgrade.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.jaldeza.cms.download.entity.DownloadError;
import com.jaldeza.dms.bean.DownloadFilesEntity;
import com.jaldeza.dms.bean.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadTask2 {

    public final String tag = DownloadTask2.class.getSimpleName();
    public final DownloadFilesEntity entity;
    /**
     * Expected byte count of all resources together, taken from the entity, used as the
     * denominator for the percentage in reportProgress.
     */
    public final double totalSize;
    /**
     * Items not yet finished: starts at the resource count, and each completed, error or cancel
     * callback takes one off, so zero marks the whole task done.
     */
    public int remaining;
    public final String command;
    /**
     * Latest byte offset per item id; a later put for the same id replaces the earlier value, so
     * sumProgress() counts each item once.
     */
    public final Map<String, Long> progressMap = new HashMap<>();
    /**
     * Polled by start() before and between items; once true, start() returns without queuing any
     * further items.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final AtomicBoolean allComplete = new AtomicBoolean(false);
    public ProgressListener listener;
    /**
     * Bound to the main looper, so completions for files already on disk run on the main thread
     * after start() has finished its loop.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Time and byte count of the previous speed sample in reportProgress; -1 means no sample yet,
     * and start() resets them to now and 0.
     */
    public long lastTime = -1;
    public double lastBytes = -1;
    /**
     * Time of the last status report; 0 means none yet, so isSatisfyInterval lets the first report
     * through.
     */
    public long lastUpdateTime = 0;

    public final DownloadStateListener downloadListener = new DownloadStateListener() {
        @Override
        public void onCompleted(DownloadItem task, long currentOffset) {
            remaining--;
            DownloadManager2.getInstance().pauseTask(task.getId());
            progressMap.put(task.getId(), currentOffset);
            // Set before the listener call, so isAllComplete() already returns true inside
            // onFinished.
            if (remaining == 0)
                allComplete.getAndSet(true);
            if (listener != null) {
                if (remaining == 0) {
                    listener.onFinished(entity);
                } else {
                    listener.onProgress(entity, sumProgress(), totalSize);
                }
            }
            LogUtil.info(tag, task.getPath() + " download completed is "
                    + entity.getResource().size() + " pName : "
                    + entity.getType() +" "+  entity.getAction());
            handleCompleted(task);
            startSyncThread();
        }

        @Override
        public void onError(DownloadItem task, DownloadException e) {
            LogUtil.info(tag, task.getPath() + "download error is " + e.getErrorMessage());
            remaining--;
            DownloadManager2.getInstance().pauseTask(task.getId());
            if (remaining == 0)
                allComplete.getAndSet(true);
            DownloadError error = new DownloadError();
            error.setException(e.getException());
            error.setErrorPath(task.getPath());
            error.setErrorMessage(e.getErrorMessage());
            EventReporter.getInstance().reportError(entity, task.getId(), error);
        }

        @Override
        public void onCanceled(DownloadItem task) {
            LogUtil.info(tag, task.getPath() + "download canceled");
            remaining--;
            DownloadManager2.getInstance().pauseTask(task.getId());
            if (remaining == 0)
                allComplete.getAndSet(true);
        }

        @Override
        public void onProgress(DownloadItem task, long currentOffset) {
            LogUtil.info(tag, task.getPath() + " soFarBytes: " + currentOffset);
            progressMap.put(task.getId(), currentOffset);
            if (isSatisfyInterval()) {
                lastUpdateTime = SystemClock.uptimeMillis();
                reportProgress(sumProgress(), totalSize, task.getId());
            }
            if (listener != null)
                listener.onProgress(entity, sumProgress(), totalSize);
        }
    };

    /**
     * With a null resource list, remaining stays 0.
     */
    public DownloadTask2(DownloadFilesEntity entity) {
        this.command = entity.getCommand();
        this.entity = entity;
        this.totalSize = entity.getTotalSize();
        this.remaining = 0;
        if (entity.getResource() != null)
            this.remaining = entity.getResource().size();
    }

    /**
     * Uses the file's real length on disk as the final offset, since no download ran for an
     * already present file.
     */
    private void notifyCompleted(DownloadItem task, String targetPath) {
        downloadListener.onCompleted(task, new File(targetPath).length());
    }

    /**
     * Runs the shell sync command and prints its result; each completion calls this on its own
     * thread.
     */
    public static void logSync() {
        LogUtil.print("sync" + ShellUtils.execCommand("sync"));
    }

    public boolean isAllComplete() {
        boolean complete = allComplete.get();
        LogUtil.debug(tag, "----_----getIsAllComplete : " + complete + "----_----");
        return complete;
    }

    public boolean isCancelled() {
        boolean cancel = cancelled.get();
        LogUtil.debug(tag, "----_----getIsCancel : " + cancel + "----_----");
        return cancel;
    }

    /**
     * Returns everything before the last '/', e.g. "/sdcard/a/b.mp4" gives "/sdcard/a". The
     * position must contain a '/': with none, lastIndexOf returns -1 and substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public final String getDirectory(Resource resource) {
        String position = resource.getPosition();
        int index = position.lastIndexOf('/');
        String pName = position.substring(0, index);
        return pName;
    }

    /**
     * Returns the part after the last '/', e.g. "/sdcard/a/b.mp4" gives "b.mp4"; with no '/' the
     * whole position is returned.
     */
    public final String getFileName(Resource resource) {
        String position = resource.getPosition();
        int index = position.lastIndexOf('/');
        return position.substring(index + 1);
    }

    // progress is reported at most once every 3 seconds
    public final boolean isSatisfyInterval() {
        // Example: last report at 10000 ms and now 12500 ms gives an interval of 2500, so no
        // report; at 13000 ms it passes.
        if (lastUpdateTime > 0) {
            long interval = SystemClock.uptimeMillis() - lastUpdateTime;
            LogUtil.debug(tag ,"isSatisfyInterval interval is" +interval);
            return interval >= 3000;
        } else
            return true;
    }

    /**
     * createItem uses the resource MD5 as the item id, so this cancels the manager task for this
     * resource.
     */
    public void removeCache(Resource resource) {
        DownloadManager2.getInstance().cancelTask(resource.getMd5());
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Baseline for the first speed sample, taken before the cancel check.
        lastTime = SystemClock.uptimeMillis();
        lastBytes = 0;

        if (isCancelled())
            return;

        List<DownloadItem> tasks = new ArrayList<>(16);
        if (entity.getResource() != null && !entity.getResource().isEmpty()) {
            for (Resource resource : entity.getResource()) {
                if (isCancelled())
                    return;
                String targetPath = resource.getPosition();
                String md5 = resource.getMd5();
                DownloadItem task = createItem(entity, resource, md5);
                File targetFile = new File(targetPath);
                // already downloaded with a matching checksum
                if (targetFile.exists() && TextUtils.equals(md5, Md5Util.getFileMd5(targetFile))) {
                    // An already present file still goes through onCompleted, so it counts toward
                    // remaining and its file-ready handling runs like a downloaded one.
                    handler.post(() -> notifyCompleted(task, targetPath));
                    continue;
                }
                tasks.add(task);
            }
            // Queuing happens only after every resource has been checked, so skipped files never
            // reach the download manager.
            if (!tasks.isEmpty()) {
                for (DownloadItem task : tasks) {
                    if (isCancelled())
                        return;
                    // Downloads are written under "<id>.downloading"; handleCompleted looks for
                    // that suffix to decide whether a rename is needed.
                    task.setTempName(task.getId() + ".downloading");
                    DownloadManager2.getInstance().startDownload(task, downloadListener);
                }
            }
        }
    }

    public final void startSyncThread() {
        new Thread(() -> {
            logSync();
        }).start();
    }

    /**
     * If the item path is still the temporary name, picks a free target name and renames the file
     * there; the rename result is only logged, and the chosen name is used afterwards either way.
     */
    public final void handleCompleted(DownloadItem task) {
        String tempPath = task.getPath();
        String targetPath = task.getTargetPath();
        if (tempPath.contains(".downloading")) {
            File temp = new File(tempPath);
            String replace = targetPath;
            int index = 0;
            // find a free name by appending _n before the extension
            while (new File(replace).exists()) {
                // Example: if "/d/a.apk" exists, this tries "/d/a_1.apk", then "/d/a_2.apk" and so
                // on; for "/d/a" with no dot it tries "/d/a_1".
                index++;
                int doloc = targetPath.lastIndexOf(".");
                if (doloc != -1) {
                    String before = targetPath.substring(0, doloc);
                    String end = targetPath.substring(doloc);
                    replace = before + "_" + index + end;
                } else
                    replace = targetPath + "_" + index;
            }
            LogUtil.debug(tag, "replace = " + replace);
            boolean result = temp.renameTo(new File(replace));
            LogUtil.error("renameTo" + " " + replace + (result ? " success" : " failed"));
            targetPath = replace;
        }
        // Final status with the same keys as reportProgress, but fixed at 100 percent and "0KB/S".
        Map<String, String> params = new HashMap<String, String>();
        params.put("command", this.command);
        params.put("type", this.entity.getType());
        params.put("action", this.entity.getAction());
        params.put("pro", "100");
        params.put("speed", "0KB/S");
        params.put("file", task.getId());
        params.put("exception", "200");
        String status = new Gson().toJson(params);
        EventReporter.getInstance().reportStatus(status, false);
        this.onFileReady(targetPath, task.getId());
    }


    /**
     * Always asks the media scanner to index the file, then takes at most one branch: apk plus
     * install first, then wallpaper for any action, then the systemUpgrade action; any other
     * combination does nothing further.
     */
    public final void onFileReady(String path, String fileName) {
        MediaScannerConnection.scanFile(BaseApplication.instance, new String[]{path}, null, null);
        if (TextUtils.equals(entity.getType(), "apk") && TextUtils.equals(entity.getAction(), "install")) {
            installApk(path, fileName);
        } else if (TextUtils.equals(entity.getType(), "wallpaper")) {
            handleWallpaper(path);
        } else if (TextUtils.equals(entity.getAction(), "systemUpgrade"))
            handleUpgrade(path, fileName);
    }

    public final void handleWallpaper(String path) {
        WallpaperUtil.setWallpaper(path);
        Analytics2.record("wallpaper", path);
    }

    /**
     * Reports a result code per outcome: 299 installed, 702 install call returned false, 709
     * installs forbidden by device settings, and 70202 when the extension is not apk, the file is
     * missing, or no package name can be read.
     */
    public final void installApk(String path, String fileName) {
        String string = FileUtils2.getFileExtension(path);
        if ("apk".equalsIgnoreCase(string)) {
            File installFile = new File(path);
            if (installFile.exists()) {
                if (ApkUtils.getArchivePackageName(BaseApplication.instance, path) != null) {
                    boolean installState = !DeviceSettingsManager.getInstance().isForbidInstallApk();
                    LogUtil.debug(tag, "InstallApkState " + installState);
                    if (installState) {
                        boolean result = DeviceSettingsManager.getInstance().silentInstall(installFile.getAbsolutePath());
                        if (result)
                            EventReporter.getInstance().reportResult(entity, "299", fileName);
                        else
                            EventReporter.getInstance().reportResult(entity, "702", fileName);
                    } else {
                        LogUtil.debug(tag, "Installation of APK is disabled");
                        EventReporter.getInstance().reportResult(entity, "709", fileName);
                    }
                } else
                    EventReporter.getInstance().reportResult(entity, "70202", fileName);
            } else
                EventReporter.getInstance().reportResult(entity, "70202", fileName);
        } else {
            LogUtil.error("the intent is install apk, but after download success, the url is " + path);
            EventReporter.getInstance().reportResult(entity, "70202", fileName);
        }
    }

    public final void handleUpgrade(String path, String fileName) {
        OtaHelper otaHelper = new OtaHelper(path, fileName);
        otaHelper.updateSystem();
    }

    /**
     * Computes speed in KB/s and percentage, each kept to two decimals by scaling by 100 and
     * truncating to int, then sends them as a JSON status.
     */
    public final void reportProgress(double soFarBytes, double fileTotalBytes, String tempFile) {
        int speed = 0;
        if (lastTime < 0)
            speed = (int) ((soFarBytes / 1024 / 3) * 100);
        else {
            long time = SystemClock.uptimeMillis();
            double bytes = soFarBytes - lastBytes;
            if (bytes < 0)
                bytes = Math.abs(bytes);
            // Example: 3,072,000 bytes more over 3000 ms is 3000 KB / 3 s = 1000 KB/s, so speed
            // becomes 100000 and downloadSpeedKB 1000.0.
            speed = (int) ((bytes / 1024 / ((time - lastTime) / 1000.0)) * 100);
        }
        float downloadSpeedKB = (float) speed / 100;
        if (downloadSpeedKB < 0)
            downloadSpeedKB = 0f;
        lastBytes = soFarBytes;
        lastTime = SystemClock.uptimeMillis();
        // Example: 512 of 1024 bytes gives 0.5 * 100 * 100 = 5000, so percent is 50.0. Double
        // division does not throw, so a zero total yields NaN (cast to 0) or Infinity (cast to
        // Integer.MAX_VALUE, then capped).
        int temp = (int) ((soFarBytes / fileTotalBytes * 100) * 100);
        float percent = (float) temp / 100;
        // Capped below 100 so that only handleCompleted reports a full 100.
        if (percent >= 100) {
            percent = 99.99f;
        }
        String progress = String.valueOf(percent);
        String downloadSpeed = downloadSpeedKB + "KB/S";
        Map<String, String> params = new HashMap<>();
        params.put("command", this.command);
        params.put("type", this.entity.getType());
        params.put("action", this.entity.getAction());
        params.put("pro", progress);
        params.put("speed", downloadSpeed);
        params.put("file", tempFile);
        params.put("exception", "200");
        String status = new Gson().toJson(params);
        EventReporter.getInstance().reportStatus(status, percent == 100.0f);
    }

    /**
     * The item id is dataId (start() passes the MD5), the size comes from the resource, and the
     * URL, directory and file name come from its position.
     */
    public final DownloadItem createItem(DownloadFilesEntity entity, Resource resource, String dataId) {
        DownloadItem task = new DownloadItem(dataId, resource.getSize());
        task.setDownloadInfo(resource.getUrl(),
                getDirectory(resource), getFileName(resource));
        task.setEntity(entity);
        return task;
    }

    public String getCommand() {
        return command;
    }

    /**
     * Completed items keep their final length in the map, so this sum keeps growing toward
     * totalSize as items finish.
     */
    public final long sumProgress() {
        long sum = 0L;
        for (Map.Entry<String, Long> entry : progressMap.entrySet()) {
            sum += entry.getValue();
        }
        return sum;
    }

}
