package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.CmsPeer;
import com.jaldeza.cms.entity.ApmFeedback;
import com.jaldeza.cms.entity.ApmTask;
import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Program commands from the server (4 download, 3 delete), the schedule files, the rules of a
 * download and the removal of expired programs.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramCommandTest {
    private static final String PROPERTY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ProjectProperty>\n"
            + "<Type>1</Type>\n<StayTime>60</StayTime>\n<Cycle>\n<StartTime>%s</StartTime>\n<DueTime>%s</DueTime>\n"
            + "<PlayTime>\n<BeginDate></BeginDate>\n<CycleIndex>0</CycleIndex>\n<BeginTime>08:00</BeginTime>\n"
            + "<EndTime>10:30</EndTime>\n</PlayTime>\n</Cycle>\n</ProjectProperty>\n";
    private HttpServer server;
    private byte[] served = "media bytes".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() throws Exception {
        DataCenterManager.getInstance().init();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, served.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(served);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void programCommandsFromServerStoreAndDeleteProgram() throws Exception {
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        settings.setIp("127.0.0.1");
        settings.setDevOrgaid("org-1");
        DataCenterManager.getInstance().saveSettings(settings);
        String name = "20240101120000_N_demo";
        if (APMManager.instance != null) {
            APMManager.instance.closeConnection();   // a link left by an earlier test
        }
        APMManager.instance = null;
        try (CmsPeer peer = new CmsPeer()) {
            peer.logIn();
            peer.send(4, envelope("p-1", programJson(name, Md5Util.getFileMd5(tempFile(served)))));
            await(() -> read(schedule()).contains("<StartTime>08:00</StartTime>\n<EndTime>10:30</EndTime>\n<ProjectName>"
                    + name + "</ProjectName>"));
            assertEquals("media bytes", read(new File(PathUtil.getProgramPath(name), "media/a.mp4")));
            assertTrue(ProgramStateManager.getInstance().queryByState("sState").stream().anyMatch(r -> r.programname.equals(name)));
            String programTime = read(new File(DataCenterManager.getInstance().getDirPath(), "ProgramTime.xml"));
            assertTrue(programTime, programTime.contains("<ProjectName>" + name + "</ProjectName>")
                    && programTime.contains("<EndTime>10:30</EndTime>"));

            peer.send(3, envelope("p-2", name));
            await(() -> !new File(PathUtil.getProgramPath(name)).exists());
            await(() -> ProgramStateManager.getInstance().queryByState(null).stream().noneMatch(r -> r.programname.equals(name)));
            await(() -> !read(schedule()).contains(name));
        } finally {
            APMManager.getInstance().closeConnection();
        }
    }

    @Test
    public void resourceWithOtherMd5LeavesProgramFailed() throws Exception {
        String name = "20240101120000_N_broken";
        assertTrue(command(4, programJson(name, "00000000000000000000000000000000")));
        await(() -> !ProgramStateManager.getInstance().queryByState("eState").isEmpty());
        assertFalse(read(schedule()).contains(name));
    }

    @Test
    public void olderVersionOfStoredProgramIsRefused() throws Exception {
        store("20240105000000_N_same", "2000-01-01", "2999-12-31");
        assertFalse(command(4, programJson("20240104000000_N_same", "")));
        assertTrue(ProgramStateManager.getInstance().queryByState(null).stream()
                .noneMatch(r -> r.programname.startsWith("20240104")));
    }

    @Test
    public void expiredProgramIsRemovedWhenScheduleIsBuilt() throws Exception {
        String name = "20230101120000_O_expired";
        File dir = store(name, "2000-01-01", "2001-01-01");
        DownloadManager.rebuildSchedule();
        await(() -> !dir.exists());
        assertTrue(ProgramStateManager.getInstance().queryByState(null).stream().noneMatch(r -> r.programname.equals(name)));
        assertFalse(read(schedule()).contains(name));
    }

    @Test
    public void projectPropertyWithoutLineBreaksIsScheduled() throws Exception {
        String name = "20240101120000_N_compact";
        File dir = store(name, "2000-01-01", "2999-12-31");
        Files.write(new File(dir, ProgramProperty.PROPERTY_FILE_NAME).toPath(),
                String.format(PROPERTY.replace("\n", ""), "2000-01-01", "2999-12-31").getBytes(StandardCharsets.UTF_8));
        DownloadManager.rebuildSchedule();
        await(() -> read(schedule()).contains("<StartTime>08:00</StartTime>\n<EndTime>10:30</EndTime>\n<ProjectName>" + name));
    }

    private boolean command(int type, String content) throws Exception {
        CompletableFuture<Boolean> result = new CompletableFuture<>();
        ApmTask task = new ApmTask(new ApmTaskCallback() {
            @Override
            public void onResult(boolean ok, int msgType, ApmFeedback feedback) {
                result.complete(ok && msgType == type);
            }
        });
        task.setMessageType(type);
        task.setMessageContent(content);
        new ApmTaskExecutor().handle(task);
        return result.get(10, TimeUnit.SECONDS);
    }

    private static String envelope(String id, String content) {
        return "{\"id\":\"" + id + "\",\"content\":" + new Gson().toJson(content) + "}";
    }

    private String programJson(String name, String md5) {
        return "{\"programname\":\"" + name + "\",\"resource\":[{\"md5\":\"" + md5 + "\",\"position\":\"/" + name
                + "/media/a.mp4\",\"url\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/a.mp4\"}],"
                + "\"configuration\":[{\"position\":\"/" + name + "/projectproperty.xml\",\"content\":"
                + new Gson().toJson(String.format(PROPERTY, "2000-01-01", "2999-12-31")) + "}]}";
    }

    /** A program already stored: its record in sState and its folder with projectproperty.xml. */
    private File store(String name, String start, String due) throws Exception {
        File dir = new File(PathUtil.getProgramPath(name));
        dir.mkdirs();
        Files.write(new File(dir, ProgramProperty.PROPERTY_FILE_NAME).toPath(),
                String.format(PROPERTY, start, due).getBytes(StandardCharsets.UTF_8));
        ProgramRecord record = new ProgramRecord();
        record.programname = name;
        record.state = "sState";
        ModelQuery.getInstance().getDao(ProgramDao.class, ProgramRecord.class).insert(record);
        return dir;
    }

    private static File schedule() {
        return new File(DataCenterManager.getInstance().getDirPath(), "Schedule.xml");
    }

    private static File tempFile(byte[] bytes) throws Exception {
        File file = File.createTempFile("res", null);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
