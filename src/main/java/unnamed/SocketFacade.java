/*
 * Thin wrapper that forwards connect, reconnect, close, the connection check and each send call
 * unchanged to a single SocketClient, which is a SocketClientImpl built in the constructor.
 */
package unnamed;

import java.io.File;

public class SocketFacade {
    /**
     * The field is public and not final, so callers can replace the client, and every method reads
     * it again at call time.
     */
    public SocketClient client;

    public SocketFacade() {
        client = new SocketClientImpl();
    }

    public void close() {
        client.close();
    }

    public void connect(String host, int port) {
        client.connect(host, port);
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void reconnect(String host, int port) {
        client.reconnect(host, port);
    }

    public void sendBytes(int cmd, byte[] data) {
        client.sendBytes(cmd, data);
    }

    public void sendFile(int cmd, File data) {
        client.sendFile(cmd, data);
    }

    public void sendString(int cmd, String data) {
        client.sendString(cmd, data);
    }

    public void sendCommand(int cmd, int subClassId, int action, String data) {
        client.sendCommand(cmd, subClassId, action, data);
    }

    public void sendRequest(SocketRequest request, boolean debug) {
        client.sendRequest(request, debug);
    }
}
