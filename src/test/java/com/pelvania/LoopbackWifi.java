package com.pelvania;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pelvania.networkdiscovery.NetworkScanner;

import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;

/**
 * A loopback "Wi-Fi" for tests: this device 127.0.0.2/29 (MAC f0:18:98:aa:bb:cc) on "Home",
 * gateway 127.0.0.1, and an ARP table file read by NetworkScanner.
 */
public final class LoopbackWifi {
    /** Connects to "Home" with the given BSSID (null for none); returns the WifiManager. */
    public static WifiManager connect(Context context, String bssid) throws IOException {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.ipAddress = 0x0200007f;
        dhcpInfo.netmask = 0xf8ffffff;
        dhcpInfo.gateway = 0x0100007f;
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.2"));
        shadowOf(wifiInfo).setMacAddress("f0:18:98:aa:bb:cc");
        shadowOf(wifiInfo).setSSID("Home");
        if (bssid != null) {
            shadowOf(wifiInfo).setBSSID(bssid);
        }
        shadowOf(wifiInfo).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        return wifiManager;
    }

    /**
     * Writes an ARP table of ip, MAC pairs to file, in the layout of /proc/net/arp (a MAC of
     * zeros makes an incomplete entry), and has NetworkScanner read it.
     */
    public static void arpTable(File file, String... ipMac) throws IOException {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("IP address       HW type     Flags       HW address            Mask     Device\n");
            for (int i = 0; i < ipMac.length; i += 2) {
                String flags = ipMac[i + 1].equals("00:00:00:00:00:00") ? "0x0" : "0x2";
                writer.write(ipMac[i] + "        0x1         " + flags + "         " + ipMac[i + 1] + "     *        wlan0\n");
            }
        }
        NetworkScanner.setArpTablePath(file.getPath());
    }
}
