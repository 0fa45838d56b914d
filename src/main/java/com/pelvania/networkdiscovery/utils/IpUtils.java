package com.pelvania.networkdiscovery.utils;

/**
 * Conversions of the IPv4 ints that WifiInfo and DhcpInfo hand out.
 */
public class IpUtils {

    /**
     * The int holds the address little-endian, first octet in the lowest byte, so 0x0100007f
     * gives "127.0.0.1".
     */
    public static String intToIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }
}
