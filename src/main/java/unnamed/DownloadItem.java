package unnamed;

import com.jaldeza.dms.bean.DownloadFilesEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One file to download: its id (the md5), size, URL, folder, file name and the name it has while
 * downloading; a batch item lists its files in getTasks.
 */
public class DownloadItem {
    private final String id;
    private final Long totalBytes;
    private final List<DownloadItem> tasks = new ArrayList<>();
    private String url;
    private String dir;
    private String name;
    private String tempName;
    private DownloadFilesEntity entity;

    public DownloadItem(String id, Long totalBytes) {
        this.id = id;
        this.totalBytes = totalBytes;
    }

    public void setDownloadInfo(String url, String dir, String name) {
        this.url = url;
        this.dir = dir;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public long getTotalBytes() {
        return totalBytes == null ? 0 : totalBytes;
    }

    public String getUrl() {
        return url;
    }

    public String getDir() {
        return dir;
    }

    public String getName() {
        return name;
    }

    public String getTempName() {
        return tempName == null ? name : tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    /** Where the file is while it downloads. */
    public String getPath() {
        return dir + File.separator + getTempName();
    }

    public String getTargetPath() {
        return dir + File.separator + name;
    }

    public DownloadFilesEntity getEntity() {
        return entity;
    }

    public void setEntity(DownloadFilesEntity entity) {
        this.entity = entity;
    }

    public List<DownloadItem> getTasks() {
        return tasks;
    }
}
