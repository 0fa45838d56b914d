package com.pelvania.networklib.connect;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

/**
 * What NetworkMonitor.connect should join. ssid is required; scanResult gives the security type
 * when a configuration has to be made; config, when set, is the saved configuration to reuse.
 */
public class ConnectRequest {
    private String bssid;
    private String ssid;
    private ScanResult scanResult;
    private WifiConfiguration config;
    private boolean needPassword = true;
    private String password;

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public WifiConfiguration getConfig() {
        return config;
    }

    public void setConfig(WifiConfiguration config) {
        this.config = config;
    }

    /**
     * false: the network is open or saved, so the saved configuration (if any) is used as it is
     */
    public boolean isNeedPassword() {
        return needPassword;
    }

    public void setNeedPassword(boolean needPassword) {
        this.needPassword = needPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
