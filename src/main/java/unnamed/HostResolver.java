package unnamed;

/**
 * The server host to use when the settings hold none: this panel's own address, as NetHelper
 * falls back to for the socket.
 */
public class HostResolver {

    public String getDefaultIp() {
        return NetUtil.getDevIp();
    }
}
