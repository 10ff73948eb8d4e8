/*
 * Scans the network interfaces for a non-loopback IPv4 address on an interface whose name starts
 * with eth0 or wlan0. Ethernet is preferred: its first address is returned at once, otherwise the
 * last address found is returned.
 */
package unnamed;

import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetUtil {
    public static String TAG = "NetUtil";

    /**
     * Returns the IPv4 address of the eth0 or wlan0 interface. An ethernet address is returned
     * as soon as it is found; otherwise the last address found is returned, or "" if none.
     */
    public static String getDevIp() {
        String ipaddress = "";
        Enumeration<?> en = null;
        try {
            en = NetworkInterface.getNetworkInterfaces();

            NetworkInterface intf;
            Enumeration<?> enumIpAddr;
            while (en.hasMoreElements()) {
                intf = (NetworkInterface) en.nextElement();
                LogUtil.log("intf.getName() = " + intf.getName());
                // Names are matched by prefix, so names such as "eth0.100" also qualify.
                if (!intf.getName().startsWith("eth0")
                        && !intf.getName().startsWith("wlan0"))
                    continue;
                enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress mInetAddress = (InetAddress) enumIpAddr
                            .nextElement();
                    // Loopback and IPv6 addresses are passed over.
                    if (mInetAddress != null && !mInetAddress.isLoopbackAddress()) {
                        if (mInetAddress instanceof Inet4Address) {
                            ipaddress = mInetAddress.getHostAddress()
                                    .toString();
                            Log.d(TAG, "ipaddress = " + ipaddress);
                            // A wlan0 address is only kept, so a later address overwrites it and
                            // the scan goes on looking for ethernet.
                            if (intf.getName().startsWith("eth")) {
                                LogUtil.log("find eth ipaddress = " + ipaddress);
                                return ipaddress;
                            }
                        }
                    }
                }
            }

        } catch (SocketException e) {
            Log.e(TAG, "getDevIp : SocketException ");
            // On an error, the method returns the address found so far, which may be "".
            return ipaddress;
        } catch (Exception e) {
            Log.e(TAG, "getDevIp : Exception ");
            return ipaddress;
        }
        return ipaddress;

    }
}
