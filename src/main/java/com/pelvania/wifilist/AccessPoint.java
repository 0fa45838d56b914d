/*
 * Wraps one Wi-Fi scan result as a list entry and adds a connection status, a secure flag, an
 * optional saved configuration and a password. Identity is by SSID: equals and hashCode use only
 * the scan result's SSID, so entries with the same network name collapse in hash-based
 * collections. Natural ordering delegates to compareWith, which ranks entries by the scan result's
 * raw signal level, strongest first.
 */
package com.pelvania.wifilist;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.pelvania.networklib.util.NetworkUtils;

public class AccessPoint implements Cloneable, Comparable<AccessPoint> {

    @Override
    public int compareTo(AccessPoint another) {
        return compareWith(another);
    }

    /**
     * @desc 接入点状态
     */
    public enum AP_STATUS {
        /**
         * wifi 连接成功
         */
        CONNECTED,

        /**
         * 开放热点，无需密码
         */
        FREE,

        /**
         * 需要密码
         */
        NEED_PASSWORD,

        /**
         * AccessPointList sets this status when it finds a saved network configuration whose
         * normalized SSID matches this scan result.
         */
        LOCAL_CONFIG
    }

    /**
     * @desc 热点状态
     */
    private AP_STATUS status = AP_STATUS.NEED_PASSWORD;

    /**
     * @desc wifi 加密属性
     */
    private boolean secure = true;

    /**
     * @desc wifi 热点
     */
    private ScanResult scanResult;

    /**
     * @desc wifi 连接密码
     */
    private String password;

    /**
     * @desc wifi 配置信息（密码...）
     */
    private WifiConfiguration wifiConfig;

    /**
     * @desc wifi 可用属性
     */
    private boolean enabled = true;

    /**
     * Status starts as NEED_PASSWORD and secure as true until the list builder overrides them. The
     * scan result reference is held as given, and the SSID, BSSID and signal-bar getters
     * dereference it.
     */
    public AccessPoint(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public AP_STATUS getStatus() {
        return status;
    }

    public String getBssid() {
        return scanResult.BSSID;
    }

    public String getSsid() {
        return scanResult.SSID;
    }

    public WifiConfiguration getConfig() {
        return wifiConfig;
    }

    public void setConfig(WifiConfiguration wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    /**
     * Without a scan result this returns Integer.MIN_VALUE, so the entry ranks below every real
     * level in the list's comparator. Otherwise NetworkUtils maps the raw dBm level.
     */
    public int getSignalLevel() {
        if (scanResult == null) {
            return Integer.MIN_VALUE;
        }
        return NetworkUtils.calculateSignalLevel(scanResult.level);
    }

    public int getSignalBars() {
        return NetworkUtils.calculateSignalBars(scanResult.level);
    }

    public void setStatus(AP_STATUS status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object other) {
        // Two points are the same network when their SSIDs match; the list keeps one per SSID.
        return other instanceof AccessPoint && TextUtils.equals(getSsid(), ((AccessPoint) other).getSsid());
    }

    @Override
    public int hashCode() {
        return getSsid() != null ? getSsid().hashCode() : 0;
    }

    /**
     * Returns a positive value when other is null. Otherwise it returns other's level minus this
     * level. Example: this entry at -45 and other at -70 gives -25, so the stronger entry sorts
     * first.
     */
    public int compareWith(AccessPoint other) {
        if (other == null) {
            return 1;    /* greater than null AccessPoint */
        }
        if (status == null) {
            return -1;   /* 无状态时排在前面 */
        }

        return other.scanResult.level - scanResult.level;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
