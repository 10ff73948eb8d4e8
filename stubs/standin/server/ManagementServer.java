package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the management server (CMS/DMS) that the panel registers with. JDK only, so it
 * runs as a single source file:
 *   java stubs/standin/server/ManagementServer.java [socketPort=19527] [httpPort=80] [root=target/standin]
 * Socket side, 127.0.0.1 only, in the framing of unnamed.SocketClientImpl (int code, int length,
 * payload, big-endian): prints every frame, answers a login (code 8, V2 JSON or V1 '*' text) with
 * the device id (2) and the protocol (101) taken from that login, answers each heartbeat (99) with
 * 99, sends the receipt (98) of every other message that carries an id, prints the decoded answer
 * to a 96 challenge, and sends each line typed on standard input as
 * "code payload" to the connected panel.
 * HTTP side, 127.0.0.1 only: GET/POST /dms-api/PATH answers with ROOT/dms-api/PATH.json (404 when
 * absent); any other path is a file under ROOT (downloads). Accounts: an account is known when
 * ROOT/accounts/ACCOUNT holds its organization id; POST /dms-api/commonTool/dmsAccountLogin
 * {account, soleId} answers that id (an unknown account gets success false and a message) and
 * binds the MAC soleId to the account in ROOT/macs/SOLEID; POST /dms-api/commonTool/dmsMacAccount
 * {soleId} answers the account bound to that MAC ("" for none). App updates: POST
 * /dms-api/commonTool/dmsAppUpdateDetection {apkName, version} answers (unless its .json file is
 * there) the files ROOT/apk/APKNAME-VERSION.apk whose VERSION is newer, oldest first, each with its
 * md5, size and download URL on this server.
 */
public class ManagementServer {
    static volatile DataOutputStream out;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19527;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        File root = new File(args.length > 2 ? args[2] : "target/standin");
        InetAddress local = InetAddress.getByName("127.0.0.1");
        startHttp(new InetSocketAddress(local, httpPort), root);
        ServerSocket server = new ServerSocket(port, 5, local);
        log("socket listening on 127.0.0.1:" + port);
        Thread console = new Thread(ManagementServer::readConsole, "console");
        console.setDaemon(true);
        console.start();
        while (true) {
            Socket socket = server.accept();
            log("panel connected from " + socket.getRemoteSocketAddress());
            new Thread(() -> serve(socket), "panel").start();
        }
    }

    static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream o = new DataOutputStream(s.getOutputStream());
            out = o;
            while (true) {
                int code = in.readInt();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                String text = new String(payload, StandardCharsets.UTF_8);
                log("<< " + code + " " + (text.length() > 2000 ? text.substring(0, 2000) + "... (" + payload.length + " bytes)" : text));
                if (code == 8) {
                    boolean v2 = text.trim().startsWith("{");
                    String id = v2 ? field(text, "teid", field(text, "mac", field(text, "name", ""))) : text.split("\\*", -1)[0];
                    send(o, 2, id);
                    send(o, 101, v2 ? field(text, "agreementVer", "2.0") : "1.0");
                } else if (code == 99) {
                    send(o, 99, "");
                } else if (code == 96) {
                    log("   96 content decodes to " + decode(field(text, "content", text)));
                }
                if (code != 8 && code != 98 && code != 99 && text.trim().startsWith("{\"id\"")) {
                    send(o, 98, "{\"id\":\"" + field(text, "id", "") + "\"}");   // the receipt
                }
            }
        } catch (IOException e) {
            log("panel disconnected (" + e + ")");
        }
    }

    /** A string field of a JSON text, its escapes undone; the fallback when absent or empty. */
    static String field(String json, String name, String fallback) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find() || m.group(1).isEmpty()) {
            return fallback;
        }
        StringBuilder value = new StringBuilder();
        String raw = m.group(1);
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '\\' && i + 1 < raw.length()) {
                char e = raw.charAt(++i);
                if (e == 'u' && i + 4 < raw.length()) {
                    c = (char) Integer.parseInt(raw.substring(i + 1, i + 5), 16);
                    i += 4;
                } else {
                    c = e == 'n' ? '\n' : e == 't' ? '\t' : e;
                }
            }
            value.append(c);
        }
        return value.toString();
    }

    /** The 96 challenge's encoding (unnamed.ContentCodec): Base64 of UTF-8 text. */
    static String decode(String text) {
        try {
            return new String(java.util.Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "(not Base64)";
        }
    }

    static void send(DataOutputStream o, int code, String text) throws IOException {
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        synchronized (o) {
            o.writeInt(code);
            o.writeInt(payload.length);
            o.write(payload);
            o.flush();
        }
        log(">> " + code + " " + text);
    }

    static void readConsole() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                String[] parts = line.split("\\s+", 2);
                DataOutputStream o = out;
                if (o == null) {
                    log("no panel connected");
                    continue;
                }
                try {
                    send(o, Integer.parseInt(parts[0]), parts.length > 1 ? parts[1] : "");
                } catch (NumberFormatException e) {
                    log("type: <code> <payload>");
                } catch (IOException e) {
                    log("send failed: " + e);
                }
            }
        } catch (IOException e) {
            log("console closed: " + e);
        }
    }

    public static HttpServer startHttp(InetSocketAddress address, File root) {
        try {
            HttpServer http = HttpServer.create(address, 0);
            http.createContext("/", exchange -> answer(exchange, root));
            http.start();
            log("http listening on 127.0.0.1:" + http.getAddress().getPort() + ", files from " + root.getAbsolutePath());
            return http;
        } catch (IOException e) {
            log("http side not started (" + e + ")");
            return null;
        }
    }

    static void answer(HttpExchange exchange, File root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        log("http " + exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
        File file = new File(root, path.startsWith("/dms-api/") ? path + ".json" : path);
        boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        byte[] data = inside && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        if (path.equals("/dms-api/commonTool/dmsAccountLogin") || path.equals("/dms-api/commonTool/dmsMacAccount")) {
            data = account(root, path.endsWith("Login"), field(body, "account", ""), field(body, "soleId", "")).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/dms-api/commonTool/dmsAppUpdateDetection") && data == null) {
            data = updates(root, "http://" + exchange.getRequestHeaders().getFirst("Host"), field(body, "apkName", ""), field(body, "version", "")).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", path.startsWith("/dms-api/") ? "application/json" : "application/octet-stream");
        exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (data != null) {
                os.write(data);
            }
        }
        log("http " + path + " -> " + (data == null ? "404" : "200, " + data.length + " bytes"));
    }

    /** An account login (the account's organization, the MAC bound to it) or a MAC's account. */
    static String account(File root, boolean login, String account, String mac) throws IOException {
        File macFile = new File(root, "macs/" + mac.replaceAll("[^0-9A-Za-z]", "_"));
        if (!login) {
            String bound = macFile.isFile() ? new String(Files.readAllBytes(macFile.toPath()), StandardCharsets.UTF_8).trim() : "";
            return "{\"success\":true,\"code\":\"SUCCESS\",\"message\":\"\",\"data\":\"" + bound + "\"}";
        }
        File accountFile = new File(root, "accounts/" + account.replaceAll("[^0-9A-Za-z_.@-]", "_"));
        if (account.isEmpty() || !accountFile.isFile()) {
            return "{\"success\":false,\"code\":\"ACCOUNT_NOT_EXIST\",\"message\":\"Unknown account: " + account.replaceAll("[\"\\\\]", "") + "\"}";
        }
        if (!mac.isEmpty()) {
            macFile.getParentFile().mkdirs();
            Files.write(macFile.toPath(), account.getBytes(StandardCharsets.UTF_8));
        }
        String orgId = new String(Files.readAllBytes(accountFile.toPath()), StandardCharsets.UTF_8).trim();
        return "{\"success\":true,\"code\":\"SUCCESS\",\"message\":\"\",\"data\":\"" + orgId + "\"}";
    }

    /** The apps newer than the version: ROOT/apk/APKNAME-VERSION.apk, oldest first, with md5, size and URL. */
    static String updates(File root, String host, String apkName, String version) throws IOException {
        File[] files = new File(root, "apk").listFiles((dir, name) -> name.startsWith(apkName + "-") && name.endsWith(".apk"));
        TreeMap<String, File> newer = new TreeMap<>(ManagementServer::compareVersions);
        for (File f : files == null ? new File[0] : files) {
            String v = f.getName().substring(apkName.length() + 1, f.getName().length() - 4);
            if (compareVersions(v, version) > 0) {
                newer.put(v, f);
            }
        }
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, File> e : newer.entrySet()) {
            byte[] apk = Files.readAllBytes(e.getValue().toPath());
            String md5;
            try {
                md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
            } catch (NoSuchAlgorithmException x) {
                throw new IOException(x);
            }
            list.append(list.length() == 0 ? "" : ",").append("{\"appPackage\":\"").append(apkName).append("\",\"versionName\":\"")
                    .append(e.getKey()).append("\",\"fileType\":\"apk\",\"size\":").append(apk.length).append(",\"md5\":\"").append(md5)
                    .append("\",\"downUrl\":\"").append(host).append("/apk/").append(e.getValue().getName()).append("\"}");
        }
        return "{\"success\":true,\"code\":\"SUCCESS\",\"message\":\"\",\"data\":[" + list + "]}";
    }

    /** Dotted versions compared part by part, numbers as numbers. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            int c = p.matches("\\d{1,18}") && q.matches("\\d{1,18}") ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    static synchronized void log(String line) {
        System.out.println(line);
    }
}
