package com.pelvania.networklib.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * Wi-Fi helpers: radio on/off, the current network, saved networks, security and signal.
 */
public class NetworkUtils {

    /**
     * rssi at or below which the signal counts as none, and at or above which it counts as full
     */
    private static final int MIN_RSSI = -100;
    private static final int MAX_RSSI = -55;

    /**
     * the highest value of calculateSignalBars; the signal drawables hold levels 0 to 3
     */
    private static final int MAX_SIGNAL_BARS = 3;

    /**
     * what WifiInfo gives as SSID when there is none, or when location access is missing
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    public static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * @return true when the system took the request (from Android 10 on, only apps targeting
     * Android 9 or lower get true)
     */
    public static boolean enableWifi(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager != null && wifiManager.setWifiEnabled(true);
    }

    public static boolean disableWifi(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager != null && wifiManager.setWifiEnabled(false);
    }

    /**
     * Location services on: needed since Android 6 for scan results to come back.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The SSID of the network Wi-Fi is joined to (supplicant state COMPLETED), without quotes.
     *
     * @return null when not connected, when Wi-Fi is off, or when the system hides the SSID
     */
    public static String getCurrentSsid(Context context) {
        if (context == null || !isWifiEnabled(context)) {
            return null;
        }
        WifiInfo info = getWifiManager(context).getConnectionInfo();
        if (info == null || info.getSupplicantState() != SupplicantState.COMPLETED) {
            return null;
        }
        String ssid = SsidUtils.normalize(info.getSSID());
        if (TextUtils.isEmpty(ssid) || UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        return ssid;
    }

    /**
     * Removes every saved configuration with this SSID (quoted or not).
     */
    public static void forgetNetwork(Context context, String ssid) {
        WifiManager wifiManager = getWifiManager(context);
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        String target = SsidUtils.normalize(ssid);
        for (WifiConfiguration config : configs) {
            if (target.equals(SsidUtils.normalize(config.SSID))) {
                wifiManager.removeNetwork(config.networkId);
            }
        }
    }

    /**
     * Reads a scan capabilities string. WEP first; a pre-shared key (PSK) wins over SAE, so
     * WPA2/WPA3 mixed networks are joined with WPA2; RSN or WPA2 marks WPA2; an open network
     * (only "[ESS]", or null) is NONE.
     */
    public static ApSecurityType getSecurityType(String capabilities) {
        if (capabilities == null) {
            return ApSecurityType.NONE;
        }
        if (capabilities.contains("WEP")) {
            return ApSecurityType.WEP;
        }
        if (capabilities.contains("PSK")) {
            return capabilities.contains("WPA2") || capabilities.contains("RSN")
                    ? ApSecurityType.WPA2_PSK : ApSecurityType.WPA_PSK;
        }
        if (capabilities.contains("SAE")) {
            return ApSecurityType.WPA3_SAE;
        }
        if (capabilities.contains("EAP")) {
            return ApSecurityType.EAP;
        }
        return ApSecurityType.NONE;
    }

    /**
     * Label for "secured with ..." texts: "WPA/WPA2 PSK" when the network offers both, otherwise
     * the type's own label; "Open" for an open network.
     */
    public static String getSecurityLabel(String capabilities) {
        ApSecurityType type = getSecurityType(capabilities);
        switch (type) {
            case WEP:
                return "WEP";
            case WPA_PSK:
                return "WPA PSK";
            case WPA2_PSK:
                return capabilities.contains("[WPA-") ? "WPA/WPA2 PSK" : "WPA2 PSK";
            case WPA3_SAE:
                return "WPA3 SAE";
            case EAP:
                return "802.1x EAP";
            default:
                return "Open";
        }
    }

    /**
     * Short name of the security type; empty for an open network.
     */
    public static String getSecurityName(String capabilities) {
        switch (getSecurityType(capabilities)) {
            case WEP:
                return "WEP";
            case WPA_PSK:
                return "WPA";
            case WPA2_PSK:
                return "WPA2";
            case WPA3_SAE:
                return "WPA3";
            case EAP:
                return "802.1x";
            default:
                return "";
        }
    }

    /**
     * Signal strength from 0 to 100, linear between MIN_RSSI (-100 dBm) and MAX_RSSI (-55 dBm);
     * fine enough to order networks by.
     */
    public static int calculateSignalLevel(int rssi) {
        if (rssi <= MIN_RSSI) {
            return 0;
        }
        if (rssi >= MAX_RSSI) {
            return 100;
        }
        return (rssi - MIN_RSSI) * 100 / (MAX_RSSI - MIN_RSSI);
    }

    /**
     * Signal bars from 0 to MAX_SIGNAL_BARS, over the same range: -86 dBm and below 0, -85 to -71
     * 1, -70 to -56 2, -55 and above 3.
     */
    public static int calculateSignalBars(int rssi) {
        if (rssi <= MIN_RSSI) {
            return 0;
        }
        if (rssi >= MAX_RSSI) {
            return MAX_SIGNAL_BARS;
        }
        return (rssi - MIN_RSSI) * MAX_SIGNAL_BARS / (MAX_RSSI - MIN_RSSI);
    }
}
