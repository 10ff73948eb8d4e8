package unnamed;

import java.net.InetSocketAddress;

/**
 * Listener of the CMS socket: frames received, connect result, close and connect failure.
 */
public interface SocketRequest {
    void onMessage(int command, String data, InetSocketAddress address);

    void onClosed(Integer errorCode);

    void onFailure();

    void onConnectResult(boolean isSucceed, Integer errorCode);
}
