/*
 * A serializable snapshot of one Wi-Fi scan: the network name and BSSID, the device counts, a time
 * value, whether a password was known, and the hosts found.
 */
package com.pelvania.spy.model;

import com.pelvania.networkdiscovery.model.HostInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryBean implements Serializable{
    public String wifiName;
    public String wifiBSSID;
    public int deviceCount;
    public int unKnowDeviceCount;
    public long time;
    public boolean hasWifiPassword;
    /**
     * Serializing the bean also requires each HostInfo in this list to be serializable.
     */
    public ArrayList<HostInfo> list;
}
