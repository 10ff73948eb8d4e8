/*
 * Manages a persisted queue of download commands, stored as JSON strings in DataCenterManager, and
 * runs at most one DownloadTask2 at a time, taking the newest (last) queued entry. Incoming
 * commands pass through handleCommand: download-type actions are queued and started on a shared
 * single-thread executor, cancel and delete strip resources from the queue and remove temp files,
 * and set applies a wallpaper. When a task finishes, its command is removed from the queue by id
 * and the next start is scheduled on the executor. The listener registered with DownloadManager2
 * also triggers that start. Queue edits and task starts synchronize on this instance.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.jaldeza.dms.bean.DownloadFilesEntity;
import com.jaldeza.dms.bean.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 下载指令队列管理：取队列中最后一条指令创建下载任务，
 * 任务完成后从队列移除该指令并继续下一条。
 */
public class DownloadManager3 {

    public static volatile DownloadManager3 instance;

    /**
     * One thread is shared by all instances, so queued starts run one after another in the order
     * they were submitted.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the last started task and is kept after it completes, so isDownloading checks the
     * task's state rather than relying on null.
     */
    public DownloadTask2 currentTask;

    public DownloadManager3() {
        // Sets up DownloadManager2 and registers startNextAsync, so its callback also tries to
        // start the next queued command.
        DownloadManager2.getInstance().init(BaseApplication.instance.getApplicationContext());
        DownloadManager2.getInstance().registerListener(this::startNextAsync);
    }

    public static void onTaskFinished(DownloadManager3 manager, DownloadFilesEntity command) {
        manager.removeCommandFromQueue(command);
    }

    public static DownloadManager3 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager3.class) {
                if (instance == null) {
                    instance = new DownloadManager3();
                }
            }
        }
        return instance;
    }

    private synchronized void enqueueAndStart(String commandJson) {
        // The command is appended at the end and startNextDownload picks the last entry, so this
        // command runs next if nothing is downloading.
        DataCenterManager.getInstance().addWaitDownloadItem(commandJson);
        startNextDownload();
    }

    /**
     * 异步触发启动下一条指令的下载（执行在 Executor 线程）。
     *
     * <p>行为：
     * 1) 提交至 Executor 执行；
     * 2) 若执行器已关闭或任务拒绝，捕获并打印错误日志；
     * 3) 详细的队列消费与创建任务步骤封装在 {@link #startNextDownload()}。
     */
    public void startNextAsync() {
        try {
            executor.execute(this::startNextDownload);
        } catch (RejectedExecutionException e) {
            LogUtil.error("TAG", "Executor has shut down");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动队列中的“最后一条”指令对应的下载任务。
     *
     * <p>完成回调中从队列删除该指令，并触发下一轮。
     */
    public final synchronized void startNextDownload() {
        // Blocks a second task while one is active; a finished or cancelled task does not block.
        if (isDownloading()) return;

        List<String> pathList = DataCenterManager.getInstance().getWaitDownloadList();
        if (pathList.size() > 0) {
            // Newest entry first: with a queue of [A, B, C], C starts and A waits until both B and
            // C have been removed.
            String downloadingJson = pathList.get(pathList.size() - 1);
            DownloadFilesEntity downloadCommand = new Gson().fromJson(downloadingJson, DownloadFilesEntity.class);
            currentTask = new DownloadTask2(downloadCommand);
            currentTask.setListener(new ProgressListener() {
                @Override
                public void onProgress(DownloadFilesEntity command, long downloadedBytes, double totalBytes) {
                }

                @Override
                public void onFinished(DownloadFilesEntity downloadCommand) {
                    // The command is removed by id before the next start is scheduled, so the same
                    // command is not picked again.
                    onTaskFinished(DownloadManager3.this, downloadCommand);
                    startNextAsync();
                }
            });

            currentTask.start();

        }
    }

    public final void cleanupFiles(String path, String action) {
        cleanupFiles(path, action, Md5Util.getFileMd5(new File(path)));
    }

    private void cleanupFiles(String path, String action, String md5) {
        // The temp file sits beside the target and is named by md5: path /data/res/a.mp4 with md5
        // abc gives /data/res/abc.downloading. The path must contain a slash, or substring throws.
        String tempFilePath = path.substring(0, path.lastIndexOf("/")) + "/" + md5 + ".downloading";
        File file = new File(tempFilePath);
        file.delete();
        // Cancel drops only the partial file; delete also removes the finished file.
        if (TextUtils.equals(action, "delete")) {
            file = new File(path);
            file.delete();
        }
    }

    /**
     * 接收一条指令，按动作分类处理：下载入队 / 设置 / 取消或删除。
     */
    public void handleCommand(String downloadCommandJson) {
        DownloadFilesEntity command;
        try {
            command = new Gson().fromJson(downloadCommandJson, DownloadFilesEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Gson returns null for empty input, so such commands are ignored.
        if (command == null) return;

        LogUtil.debug("" + command.getAction());

        switch (command.getAction()) {
            case "install":
            case "systemUpgrade":
            case "download":
                // 正在下载时仅入队；否则在执行器线程中入队并启动下载。
                if (isDownloading()) {
                    EventReporter.getInstance().reportWaiting(command.getCommand(), command.getResource());
                    synchronized (this) {
                        DataCenterManager.getInstance().addWaitDownloadItem(downloadCommandJson);
                    }
                } else {
                    // Enqueue and start both happen on the executor, off the caller's thread.
                    executor.execute(() -> enqueueAndStart(downloadCommandJson));
                }
                break;

            case "cancel":
            case "delete":
                for (Resource resource : command.getResource()) {
                    cancelResource(command, resource);
                }
                break;

            case "set":
                String filePath = command.getmValue();
                // Only a path that exists is applied as wallpaper and recorded.
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    WallpaperUtil.setWallpaper(filePath);
                    Analytics2.record("wallpaper", filePath);
                }
                break;

            default:
                break;
        }
    }

    public boolean isDownloading() {

        // True only while a task exists that is neither cancelled nor done with all its files.
        return currentTask != null && !currentTask.isCancelled() && !currentTask.isAllComplete();
    }

    public final void removeResourceFromQueue(String commandId, Resource resource) {
        String md5 = resource.getMd5();

        Gson gson = new Gson();

        List<String> modifiedCommandList = new ArrayList<>();
        List<String> pathList = DataCenterManager.getInstance().getWaitDownloadList();

        if (pathList == null || pathList.isEmpty()) {
            return;
        }
        // Rebuilds the queue. Entries for other commands are re-serialized unchanged. For the
        // matching command, the first resource with the given md5 is removed, and the command is
        // dropped once it has none left. Example: [A(r1,r2), B(r3)] minus (A, r1) gives [A(r2),
        // B(r3)]; minus (B, r3) gives [A(r1,r2)].
        for (String commandStr : pathList) {
            DownloadFilesEntity downloadCommand = gson.fromJson(commandStr, DownloadFilesEntity.class);
            if (TextUtils.equals(downloadCommand.getCommand(), commandId)) {

                // 该指令已无资源时不再保留在队列中
                if (downloadCommand.getResource() == null || downloadCommand.getResource().isEmpty()) {
                    continue;
                }
                for (Resource r : downloadCommand.getResource()) {
                    if (TextUtils.equals(r.getMd5(), md5)) {
                        downloadCommand.getResource().remove(r);
                        break;
                    }
                }
                if (downloadCommand.getResource().isEmpty()) {
                    continue;
                }
            }
            modifiedCommandList.add(gson.toJson(downloadCommand));
        }

        DataCenterManager.getInstance().setWaitDownloadList(gson.toJson(modifiedCommandList));
    }

    /**
     * 指令完成后，从队列移除与该指令 id 相同的指令。
     */
    public final synchronized void removeCommandFromQueue(DownloadFilesEntity command) {
        List<String> paths = DataCenterManager.getInstance().getWaitDownloadList();

        List<String> modifiedCommandList = new ArrayList<>();
        Gson gson = new Gson();
        // Drops every queued entry that has the same command id, so duplicates of a command are
        // all removed at once.
        for (String commandJson : paths) {
            DownloadFilesEntity queuedCommand = new Gson().fromJson(commandJson, DownloadFilesEntity.class);
            if (TextUtils.equals(queuedCommand.getCommand(), command.getCommand())) {
                continue;
            } else modifiedCommandList.add(gson.toJson(queuedCommand));
        }
        // Save updated queue
        DataCenterManager.getInstance().setWaitDownloadList(gson.toJson(modifiedCommandList));
    }

    public final synchronized void cancelResource(final DownloadFilesEntity downloadCommand, final Resource resource) {

        String commandId = downloadCommand.getCommand();
        String action = downloadCommand.getAction();
        String path = resource.getPosition();//本地部分路径
        String downloadingCommandId = "";
        // The running command id is read before the queue changes; it stays empty when nothing is
        // downloading, so the comparison below cannot match a non-empty id.
        if (isDownloading()) {
            downloadingCommandId = currentTask.getCommand();//正在下载的相关命令id
        }
        LogUtil.debug("downloading command id is " + (downloadingCommandId.isEmpty() ? "none" : downloadingCommandId) + " " + "remove download command id is " + commandId);
        //从队列和相关资源中移除
        removeResourceFromQueue(commandId, resource);

        //取消的有正在下载的命令，取消并清理相关cache文件
        if (TextUtils.equals(commandId, downloadingCommandId)) {
            // Only the running task holds cache for this resource, so the cache is also cleared
            // there.
            currentTask.removeCache(resource);
        }
        //移除临时下载文件，删除操作时同时移除本地资源文件
        cleanupFiles(path, action, resource.getMd5());
        //上报取消/删除事件
        EventReporter.getInstance().reportRemoved(downloadCommand, resource.getMd5());
    }

}
