package unnamed;

import java.io.File;

/**
 * The CMS socket client: one connection to the server, frames of (int code, payload).
 */
public interface SocketClient {
    void close();

    void connect(String host, int port);

    boolean isConnected();

    void reconnect(String host, int port);

    void sendBytes(int cmd, byte[] data);

    void sendFile(int cmd, File data);

    void sendString(int cmd, String data);

    void sendCommand(int cmd, int subClassId, int action, String data);

    void sendRequest(SocketRequest request, boolean debug);
}
