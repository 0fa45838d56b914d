/*
 * Turns the latest scan results into a sorted list of AccessPoint entries for display.
 * setScanResults first removes the weaker duplicates for each SSID from the given collection
 * itself. getAccessPoints then reads the saved configurations and the current connection from
 * WifiSession. It assigns each entry CONNECTED, LOCAL_CONFIG, FREE or NEED_PASSWORD, and sorts the
 * list so the connected entry leads and the rest group by status and signal. With no stored scan
 * collection it returns null.
 */
package com.pelvania.wifilist;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.pelvania.networklib.util.ApSecurityType;
import com.pelvania.networklib.util.NetworkUtils;
import com.pelvania.networklib.util.SsidUtils;
import com.pelvania.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccessPointList {
    private Collection<ScanResult> scanResults;

    public void setScanResults(Collection<ScanResult> results) {
        // 同名 SSID 只保留信号最强的一个
        if (results != null) {
            Map<String, ScanResult> map = new HashMap<String, ScanResult>();
            List<ScanResult> duplicates = new ArrayList<ScanResult>();
            for (ScanResult value : results) {
                // Keyed by the raw SSID. put returns the earlier result for this SSID, and the
                // weaker of the two ends up in duplicates. Example: A at -60 then B at -50 drops
                // A. If B were -70, re-putting A returns B, so B is dropped and A stays mapped. On
                // equal levels the later result is kept.
                ScanResult previous = map.put(value.SSID, value);
                if (previous != null) {
                    duplicates.add(previous.level > value.level ? map.put(value.SSID, previous) : previous);
                }
            }
            // Removes the weaker results from the caller's collection in place, so that collection
            // must support removal. The same collection is then stored.
            results.removeAll(duplicates);
        }
        scanResults = results;
    }

    public void clearScanResults() {
        scanResults = null;
    }

    public List<AccessPoint> getAccessPoints() {
        List<AccessPoint> accessPoints = null;
        if (scanResults == null) {
            return accessPoints;
        }
        try{
            accessPoints = new ArrayList<AccessPoint>(scanResults.size());

            List<WifiConfiguration> savedConfigs = WifiSession.getWifiManager().getConfiguredNetworks();
            // 移除 SSID 重复的已保存配置
            if (!ListUtils.isEmpty(savedConfigs)) {
                HashMap<String, WifiConfiguration> map = new HashMap<String, WifiConfiguration>();
                Set<WifiConfiguration> duplicates = new HashSet<WifiConfiguration>();
                // Unlike the scan dedup, this drops every configuration that shares an SSID, both
                // the earlier and the later one, so an SSID saved more than once never yields
                // LOCAL_CONFIG. The HashSet stops a middle copy of three from being added twice.
                for (WifiConfiguration value : savedConfigs) {
                    WifiConfiguration previous = map.put(value.SSID, value);
                    if (previous != null) {
                        duplicates.add(previous);
                        duplicates.add(value);
                    }
                }
                savedConfigs.removeAll(duplicates);
            }
            String currentSsid = WifiSession.getSsid();
            for (ScanResult s_rst : scanResults) {
                AccessPoint accessPoint = new AccessPoint(s_rst);
                if (NetworkUtils.getSecurityType(s_rst.capabilities) == ApSecurityType.NONE) {
                    accessPoint.setStatus(AccessPoint.AP_STATUS.FREE);
                    accessPoint.setSecure(false);
                } else {
                    // default exist password
                    accessPoint.setSecure(true);
                }
                // Read again for each scan result. After setCurrentAp below runs, later results
                // compare against the entry just marked connected.
                String currentSsidInSession = null;
                if (WifiSession.getCurrentAp() != null) {
                    currentSsidInSession = WifiSession.getCurrentAp().getSsid();
                }
                String scanSSID = SsidUtils.normalize(s_rst.SSID);
                // ssid 是否存在: the whole name must match, so "Home-5G" is not "Home"
                boolean connected = (!TextUtils.isEmpty(currentSsid) && scanSSID.equals(currentSsid))
                        || (!TextUtils.isEmpty(currentSsidInSession) && !currentSsidInSession.equals(currentSsid) && scanSSID.equals(currentSsidInSession));
                if (connected) {
                    accessPoint.setStatus(AccessPoint.AP_STATUS.CONNECTED);
                    accessPoints.add(accessPoint);
                    // Replaces the session's current AP with this new entry. If several results
                    // match, the last one processed wins.
                    WifiSession.setCurrentAp(accessPoint);
                } else {
                    boolean find = matchSavedConfig(s_rst, savedConfigs, accessPoint);
                    if (find) {
                        accessPoint.setStatus(AccessPoint.AP_STATUS.LOCAL_CONFIG);
                        accessPoints.add(accessPoint);
                    } else {
                        // Open networks keep the FREE status set above. Only secure ones are
                        // explicitly marked NEED_PASSWORD.
                        if (accessPoint.isSecure()) {
                            accessPoint.setStatus(AccessPoint.AP_STATUS.NEED_PASSWORD);
                        }
                        accessPoints.add(accessPoint);
                    }
                }
            }
        }catch(Throwable e){
            // 忽略异常，返回已处理的部分
        }
        // sorting
        sortAccessPoints(accessPoints);

        return accessPoints;

    }

    public void sortAccessPoints(List<AccessPoint> accessPoints) {
        if (!ListUtils.isEmpty(accessPoints)) {
            Collections.sort(accessPoints, new AccessPointComparator());
        }
    }

    /**
     * CONNECTED entries come before all others. Among entries with the same status, the higher
     * getSignalLevel comes first, and equal levels tie. Entries with different statuses that are
     * not CONNECTED fall back to compareWith and the raw scan level. Example: LOCAL_CONFIG at -80
     * against FREE at -50 gives 30, so the FREE entry sorts first.
     */
    class AccessPointComparator implements Comparator<AccessPoint> {

        @Override
        public int compare(AccessPoint lhs, AccessPoint rhs) {
            int sort = -1;
            if (AccessPoint.AP_STATUS.CONNECTED.equals(lhs.getStatus())
                    && !AccessPoint.AP_STATUS.CONNECTED.equals(rhs.getStatus())) {
                sort = -1;
            } else if (AccessPoint.AP_STATUS.CONNECTED.equals(rhs.getStatus())
                    && !AccessPoint.AP_STATUS.CONNECTED.equals(lhs.getStatus())) {
                sort = 1;
            } else {
                if (lhs.getStatus().equals(rhs.getStatus())) {
                    if ( lhs.getSignalLevel() > rhs.getSignalLevel()) {
                        sort = -1;
                    } else if (lhs.getSignalLevel() == rhs.getSignalLevel()) {
                        sort = 0;
                    } else if (lhs.getSignalLevel() < rhs.getSignalLevel()) {
                        sort = 1;
                    }
                } else {
                    sort = lhs.compareWith(rhs);
                }
            }
            return sort;
        }
    }

    /**
     * Stops at the first configuration whose normalized SSID equals the result's normalized SSID
     * and stores it on the entry. Returns false for a null result, an empty configuration list or
     * no match.
     */
    private boolean matchSavedConfig(ScanResult result, List<WifiConfiguration> configs, AccessPoint accessPoint) {
        boolean findConfiguration = false;
        if(result == null){
            return false;
        }

        if (!ListUtils.isEmpty(configs)) {
            for (WifiConfiguration configuration : configs) {
                String configSsid = SsidUtils.normalize(configuration.SSID);
                String scanSSID = SsidUtils.normalize(result.SSID);
                if (configuration != null && configSsid.equals(scanSSID) ) {
                    accessPoint.setConfig(configuration);
                    findConfiguration = true;
                    break;
                }
            }
        }
        return findConfiguration;
    }
}
