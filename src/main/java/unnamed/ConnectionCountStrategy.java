/*
 * Chooses how many connections OkDownload uses for a task. An explicit count of 1, or any file
 * under 1 MiB, uses one connection. Files under 15 MiB use two. Larger files use the caller's
 * count if one is set, else three.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.download.DownloadStrategy;

public class ConnectionCountStrategy extends DownloadStrategy {
    @Override
    public int determineBlockCount(DownloadTask task, long totalLength) {
        // 外部指定单线程时直接使用单线程下载
        if (task.getSetConnectionCount() != null && task.getSetConnectionCount() == 1) {
            return 1;
        }

        // 小于1M的文件使用单线程下载
        if (totalLength < 1024 * 1024) {
            return 1;
        }

        // 15M以内的文件采用双线程下载
        if (totalLength < 15 * 1024 * 1024) {
            return 2;
        }

        // 外部传入线程数时采用外部线程数
        if (task.getSetConnectionCount() != null) {
            // This is reached only at 15 MiB or more, so a count set on a smaller file is ignored
            // unless it is 1.
            return task.getSetConnectionCount();
        }

        // 其他文件使用三线程下载
        return 3;
    }
}
