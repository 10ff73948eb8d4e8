package com.jaldeza.cms;

import com.jaldeza.datacenter.bean.DataBaseSettings;
import com.jaldeza.dms.start.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.AdverDatabaseHelper;
import unnamed.AlertDataScheduler;
import unnamed.DataCenterManager;
import unnamed.SocketClientImpl;

/** The server end of the CMS link for tests: 127.0.0.1:19527, frames of (code, length, payload). */
public class CmsPeer implements AutoCloseable {
    public final LinkedBlockingQueue<String> frames = new LinkedBlockingQueue<>();
    private final ServerSocket server;
    private volatile DataOutputStream out;
    public volatile int connections;

    public CmsPeer() throws IOException {
        AppHost.installSystemUi();   // the app list that a logged-in app reports reads it
        server = new ServerSocket();
        server.setReuseAddress(true);
        try {
            server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), 19527));
        } catch (java.net.BindException e) {
            throw new IllegalStateException("127.0.0.1:19527 (the port NetHelper uses) is taken: stop the stand-in while testing", e);
        }
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    connections++;
                    out = new DataOutputStream(s.getOutputStream());
                    new Thread(() -> read(s)).start();
                }
            } catch (IOException closed) {
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private void read(Socket s) {
        try (DataInputStream in = new DataInputStream(s.getInputStream())) {
            while (true) {
                int code = in.readInt();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                frames.add(code + " " + new String(payload, StandardCharsets.UTF_8));
            }
        } catch (IOException closed) {
        }
    }

    public synchronized void send(int code, String text) throws IOException {
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        out.writeInt(code);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    /** The payload of the next frame with this code (others are skipped), or null after 15 s. */
    public String await(int code) throws InterruptedException {
        return await(code, 15000);
    }

    public String await(int code, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (String f; (f = frames.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (f.startsWith(code + " ")) {
                return f.substring(f.indexOf(' ') + 1);
            }
        }
        return null;
    }

    /** Answers the login the way the management server does. */
    public void login(String deviceId) throws Exception {
        if (await(8) == null) {
            throw new AssertionError("no login");
        }
        send(2, deviceId);
        try {
            send(101, "2.0");
        } catch (IOException closed) {
            // a new device id: the panel may drop the link before this frame, then logs in again
        }
    }

    /**
     * Points the app (created here, with the settings-app stand-in) at this machine as organisation
     * org-1, after dropping the process-wide singletons of an earlier test.
     */
    public static void linkApp() throws Exception {
        if (APMManager.instance != null) {
            APMManager.instance.closeConnection();   // a link left by an earlier test
        }
        APMManager.instance = null;
        DataCenterManager.instance = null;
        AdverDatabaseHelper.instance = null;
        AppHost.registerSettingsApp();
        RuntimeEnvironment.getApplication();
        DataCenterManager.getInstance().init();
        DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
        settings.setIp("127.0.0.1");
        settings.setDevOrgaid("org-1");
        DataCenterManager.getInstance().saveSettings(settings);
    }

    /** Starts the app's link and logs it in under a new device id (it takes it and logs in again). */
    public String logIn() throws Exception {
        APMManager.getInstance().start();
        String id = "dev-" + System.nanoTime();
        login(id);
        login(id);
        awaitLogin();
        return id;
    }

    /**
     * Waits until the app is logged in and the link's listener thread has run the rest of that
     * login too: the status turns first, then bus 21 and the protocol's processor follow.
     */
    public static void awaitLogin() throws InterruptedException {
        for (int i = 0; i < 100 && !APMManager.getInstance().isLoggedIn(); i++) {
            Thread.sleep(100);
        }
        CountDownLatch done = new CountDownLatch(1);
        ((SocketClientImpl) APMManager.getInstance().netHelper.socket.client).dispatcher.handler.post(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }

    @Override
    public void close() throws IOException {
        server.close();
        // the app's alert run (74, the daily app list) ends in this test, not in the next one
        AlertDataScheduler.getInstance().cancelTask();
        try {
            AlertDataScheduler.getInstance().scheduler.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
