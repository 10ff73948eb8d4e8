package unnamed;

import com.jaldeza.dms.advance.event.EventType;
import com.liulishuo.filedownloader.DownloadTask;

/**
 * An advanced-message download task and what just happened to it, posted on the EventBus.
 */
public class DownloadEvent {
    private final DownloadTask task;
    private final EventType type;

    public DownloadEvent(DownloadTask task, EventType type) {
        this.task = task;
        this.type = type;
    }

    public DownloadTask getTask() {
        return task;
    }

    public EventType getType() {
        return type;
    }
}
