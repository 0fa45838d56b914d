package com.pelvania.spy.device.filter;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.pelvania.networkdiscovery.utils.IpUtils;

/**
 * Devices that always count as known, without a mark: this device and the Wi-Fi gateway.
 */
public class MacFilter {

    /**
     * True when ip is this device's Wi-Fi address or the gateway's. Without Wi-Fi nothing is
     * filtered.
     */
    public static boolean isFiltered(Context context, String ip) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || TextUtils.isEmpty(ip)) {
            return false;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getIpAddress() != 0 && ip.equals(IpUtils.intToIp(wifiInfo.getIpAddress()))) {
            return true;
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        return dhcpInfo != null && dhcpInfo.gateway != 0 && ip.equals(IpUtils.intToIp(dhcpInfo.gateway));
    }
}
