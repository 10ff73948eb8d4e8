package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welrolia.BaseApplication;
import com.jaldeza.cms.download.entity.ProgramEntity;
import com.jaldeza.cms.server.entity.ProListToday;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the programs the server sends (ProgramEntity JSON), one at a time. The records of
 * ProgramDao are the queue: pendingState waits, downloadingState runs, eState failed, sState is
 * stored. Resources go to the program type's folder plus their position, configuration entries
 * are written there too, and a stored program gets the schedule files rebuilt.
 */
public class DownloadManager {
    private static final String TAG = "ProgramDownloadManager";
    private static volatile DownloadManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    private String current;
    private volatile boolean stopCurrent;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private static ProgramDao dao() {
        return ModelQuery.getInstance().getDao(ProgramDao.class, ProgramRecord.class);
    }

    /**
     * A download cut off by the last exit waits again; expired programs go and the schedule is
     * rebuilt.
     */
    public synchronized void start() {
        if (current == null) {
            for (ProgramRecord record : ProgramStateManager.getInstance().queryByState("downloadingState")) {
                ProgramStateManager.moveToState(record, "pendingState");
            }
        }
        executor.execute(DownloadManager::rebuildSchedule);
        startNext();
    }

    /**
     * Queues a program unless it is stored already, or the same program (name from index 15 on)
     * is stored or downloading with a timestamp that is not older.
     */
    public synchronized boolean addProgram(String json) {
        ProgramEntity entity = new Gson().fromJson(json, ProgramEntity.class);
        String name = entity == null ? null : entity.getProgramname();
        if (name == null || name.length() < 16) {
            LogUtil.e(TAG, "program without a valid name: " + json);
            return false;
        }
        ProgramStateManager states = ProgramStateManager.getInstance();
        if (states.getSStateFlag(name) != 1 || !states.removeDownloading(name)) {
            LogUtil.d(TAG, "program already there: " + name);
            return false;
        }
        if (states.removeEState(name)) {
            ProgramRecord record = new ProgramRecord();
            record.programname = name;
            record.state = "pendingState";
            record.programServices = json;
            dao().insert(record);
        }
        startNext();
        return true;
    }

    public synchronized void startNext() {
        if (current != null) {
            return;
        }
        List<ProgramRecord> waiting = ProgramStateManager.getInstance().queryByState("pendingState");
        if (waiting.isEmpty()) {
            return;
        }
        final ProgramRecord record = waiting.get(0);
        ProgramStateManager.moveToState(record, "downloadingState");
        record.state = "downloadingState";
        current = record.programname;
        stopCurrent = false;
        executor.execute(() -> download(record));
    }

    /**
     * The running download of this program stops and its record is dropped.
     */
    public synchronized void stopDownload(String programName) {
        if (programName != null && programName.equals(current)) {
            stopCurrent = true;
        }
    }

    /**
     * Device data cleared: downloads stop, every program record and folder goes.
     */
    public synchronized void clearAll() {
        stopCurrent = current != null;
        for (ProgramRecord record : ProgramStateManager.getInstance().queryByState(null)) {
            ExpiredProgramCleaner.removeProgramFromDb(record.programname);
            ExpiredProgramCleaner.deleteFile(record.programname);
        }
        ExpiredProgramCleaner.programCache.clear();
        ExpiredProgramCleaner.planCache.clear();
        executor.execute(DownloadManager::rebuildSchedule);
    }

    private void download(ProgramRecord record) {
        String name = record.programname;
        boolean stored = false;
        try {
            ProgramEntity entity = new Gson().fromJson(record.programServices, ProgramEntity.class);
            String folder = FileUtils3.getProgramTypeFolder(name);
            if (entity.getResource() != null) {
                Md5CheckHelper md5Check = new Md5CheckHelper();
                for (ProgramEntity.ResourceBean resource : entity.getResource()) {
                    if (stopCurrent) {
                        throw new IOException("stopped");
                    }
                    File target = new File(folder, resource.getPosition());
                    if (!target.getCanonicalPath().startsWith(new File(folder).getCanonicalPath() + File.separator)) {
                        throw new IOException("resource outside the program folder: " + resource.getPosition());
                    }
                    String md5 = resource.getMd5();
                    String have = TextUtils.isEmpty(md5) ? "" : md5Check.getValidPath(md5);
                    if (!have.isEmpty() && new File(have).exists()) {
                        if (!have.equals(target.getPath())) {
                            FileUtils3.copyFile(have, target.getPath());
                        }
                    } else {
                        fetch(resource.getUrl(), target);
                    }
                    if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(Md5Util.getFileMd5(target))) {
                        throw new IOException("md5 differs: " + resource.getPosition());
                    }
                }
            }
            if (entity.getConfiguration() != null && !stopCurrent) {
                ProgramStateManager.getInstance().writeConfigFiles(entity.getConfiguration(), name);
            }
            stored = !stopCurrent;
        } catch (Exception e) {
            LogUtil.e(TAG, "download of " + name + " failed: " + e);
        }
        synchronized (this) {
            if (stopCurrent) {
                dao().deleteByName(name);
                ExpiredProgramCleaner.deleteFile(name);
            } else {
                ProgramStateManager.moveToState(record, stored ? "sState" : "eState");
            }
            LogUtil.d(TAG, "program " + name + (stopCurrent ? " stopped" : stored ? " stored" : " failed"));
            current = null;
            stopCurrent = false;
        }
        if (stored) {
            rebuildSchedule();
        }
        startNext();
    }

    private void fetch(String url, File target) throws IOException {
        target.getParentFile().mkdirs();
        File temp = new File(target.getPath() + ".downloading");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (stopCurrent) {
                        throw new IOException("stopped");
                    }
                    out.write(buffer, 0, n);
                }
            }
        }
        target.delete();
        if (!temp.renameTo(target)) {
            throw new IOException("cannot move " + temp);
        }
    }

    /**
     * Writes today's ProgramTime.xml (and its Schedule.xml), then removes the expired programs and
     * writes Schedule.xml from the programs left, in DataCenterManager's folder.
     */
    public static synchronized void rebuildSchedule() {
        Context context = BaseApplication.instance;
        String dir = DataCenterManager.getInstance().getDirPath();
        FileUtils2.createDirectory(dir);
        new AppointScheduleUtil(context).createScheduleFile(DateFormatter.formatDate(Calendar.getInstance()), dir,
                "Schedule.xml", DataCenterManager.getInstance().getShimPath(), null, null, null);
        ProListToday.getInstance().createProListToday(dir, null, null, null, context);
    }
}
