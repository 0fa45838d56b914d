/*
 * Table-driven checks of how NetworkUtils reads security types and labels from scan capability
 * strings and maps signal strength to levels and bars, plus SsidUtils.normalize. Each assertion
 * passes the input as its message, so a failure names its case.
 */
package com.pelvania.networklib;

import static org.junit.Assert.assertEquals;

import com.pelvania.networklib.util.ApSecurityType;
import com.pelvania.networklib.util.NetworkUtils;
import com.pelvania.networklib.util.SsidUtils;

import org.junit.Test;

public class NetworkUtilsTest {

    @Test
    public void securityFromCapabilities() {
        // Mixed WPA/WPA2 and PSK+SAE capabilities both resolve to WPA2_PSK, and only WPA/WPA2
        // keeps a mixed label; SAE alone is the only case counted as WPA3.
        String[][] cases = {
                // capabilities, type, label, name
                {"[ESS]", "NONE", "Open", ""},
                {"[WEP][ESS]", "WEP", "WEP", "WEP"},
                {"[WPA-PSK-TKIP][ESS]", "WPA_PSK", "WPA PSK", "WPA"},
                {"[RSN-PSK-CCMP][ESS]", "WPA2_PSK", "WPA2 PSK", "WPA2"},
                {"[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]", "WPA2_PSK", "WPA/WPA2 PSK", "WPA2"},
                {"[RSN-PSK+SAE-CCMP][ESS]", "WPA2_PSK", "WPA2 PSK", "WPA2"},
                {"[RSN-SAE-CCMP][ESS]", "WPA3_SAE", "WPA3 SAE", "WPA3"},
                {"[WPA2-EAP-CCMP][ESS]", "EAP", "802.1x EAP", "802.1x"},
        };
        for (String[] c : cases) {
            assertEquals(c[0], ApSecurityType.valueOf(c[1]), NetworkUtils.getSecurityType(c[0]));
            assertEquals(c[0], c[2], NetworkUtils.getSecurityLabel(c[0]));
            assertEquals(c[0], c[3], NetworkUtils.getSecurityName(c[0]));
        }
        // A null capability string is treated as open, and normalize strips surrounding quotes,
        // leaves bare names alone and maps null to an empty string.
        assertEquals(ApSecurityType.NONE, NetworkUtils.getSecurityType(null));
        assertEquals("Home", SsidUtils.normalize("\"Home\""));
        assertEquals("Home", SsidUtils.normalize("Home"));
        assertEquals("", SsidUtils.normalize(null));
    }

    @Test
    public void signalLevelAndBars() {
        // The cases sit just either side of each bar step (-86/-85, -71/-70, -56/-55), and the
        // level clamps to 0 at -100 and below and to 100 from -55 up.
        int[][] cases = {
                // rssi, level, bars
                {-120, 0, 0}, {-100, 0, 0}, {-86, 31, 0}, {-85, 33, 1}, {-71, 64, 1},
                {-70, 66, 2}, {-56, 97, 2}, {-55, 100, 3}, {-30, 100, 3},
        };
        for (int[] c : cases) {
            assertEquals("level " + c[0], c[1], NetworkUtils.calculateSignalLevel(c[0]));
            assertEquals("bars " + c[0], c[2], NetworkUtils.calculateSignalBars(c[0]));
        }
    }
}
