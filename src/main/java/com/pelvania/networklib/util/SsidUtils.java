package com.pelvania.networklib.util;

/**
 * SSID helpers.
 */
public class SsidUtils {

    /**
     * Drops the double quotes the system puts round an SSID: "\"Home\"" gives "Home"; an SSID
     * without them is returned as it is, null gives "".
     */
    public static String normalize(String ssid) {
        if (ssid == null) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
