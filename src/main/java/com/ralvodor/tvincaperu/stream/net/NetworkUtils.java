/*
 * Walks the device's network interfaces and their addresses in the order the platform lists them,
 * and returns the first non-loopback address of the wanted family as text.
 */
package com.ralvodor.tvincaperu.stream.net;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Looks up this device's own network address.
 */
public class NetworkUtils {

    /**
     * Returns the first non-loopback IPv4 (or IPv6) address as text, or "" when there is none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }
                    if (useIPv4 && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                    if (!useIPv4 && addr instanceof Inet6Address) {
                        String host = addr.getHostAddress();
                        // IPv6 text may carry a %zone suffix, as in fe80::1%wlan0, which is cut
                        // off here to give fe80::1.
                        int scope = host.indexOf('%');
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed, so the caller gets the empty string and must treat it as no
            // address.
            e.printStackTrace();
        }
        return "";
    }
}
