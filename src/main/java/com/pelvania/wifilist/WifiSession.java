/*
 * Holds static, process-wide state for the Wi-Fi screen: the application context, the remembered
 * SSID and the access point being connected. It also wraps NetworkMonitor.connect. setContext must
 * run before getWifiManager, connect or the fallback in getSsid, because each of these reads
 * appContext without a null check. WifiListController writes the SSID and access point as
 * connection states change, and reads them back to fill its header.
 */
package com.pelvania.wifilist;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.pelvania.networklib.NetworkMonitor;
import com.pelvania.networklib.WiFiConnectResult;
import com.pelvania.networklib.connect.ConnectCallback;
import com.pelvania.networklib.connect.ConnectRequest;
import com.pelvania.networklib.util.NetworkUtils;

public class WifiSession {

    /**
     * A null or empty value makes getSsid ask the system for the current SSID instead.
     */
    private static String connectedSsid;
    private static AccessPoint connectingAp;
    private static AccessPoint pendingAp;
    private static AccessPoint failedAp;

    private static Context appContext;

    public static String getSsid() {
        return connectedSsid != null && !"".equals(connectedSsid)
                ? connectedSsid : NetworkUtils.getCurrentSsid(appContext);
    }

    public static void setSsid(String ssid) {
        WifiSession.connectedSsid = ssid;
    }

    public static void setCurrentAp(AccessPoint accessPoint) {
        WifiSession.connectingAp = accessPoint;
    }

    public static AccessPoint getCurrentAp() {
        return connectingAp;
    }

    /**
     * A null argument is ignored and keeps any context already set. Only the application context
     * is stored, so no Activity is held in this static field.
     */
    public static void setContext(Context context) {
        if (context != null) {
            WifiSession.appContext = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return WifiSession.appContext;
    }

    public static WifiManager getWifiManager() {
        return (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Worked example: a FREE, LOCAL_CONFIG or CONNECTED access point is sent with no password,
     * while any other status sends the password stored on it. When accessPoint is non-null,
     * callback must be non-null, because the wrapper forwards to it unconditionally.
     */
    public static void connect(final ConnectCallback callback,
            final AccessPoint accessPoint) {
        if (accessPoint != null) {
            pendingAp = accessPoint;
            failedAp = null;
            ConnectRequest request = new ConnectRequest();
            request.setBssid(accessPoint.getBssid());
            request.setSsid(accessPoint.getSsid());
            request.setScanResult(accessPoint.getScanResult());
            request.setConfig(accessPoint.getConfig());
            if (AccessPoint.AP_STATUS.FREE
                    .equals(accessPoint.getStatus()) || AccessPoint.AP_STATUS.LOCAL_CONFIG
                    .equals(accessPoint.getStatus()) || AccessPoint.AP_STATUS.CONNECTED
                    .equals(accessPoint.getStatus())) {
                request.setNeedPassword(false);
            } else {
                request.setPassword(accessPoint.getPassword());
            }
            NetworkMonitor.getInstance().connect(appContext, request,
                    new ConnectCallback() {
                        @Override
                        public void onResult(WiFiConnectResult result) {
                            pendingAp = null;
                            // Any non-success result clears the remembered SSID before the
                            // caller's callback runs.
                            if (!result.getResult().equals(WiFiConnectResult.Result.SUCCESS)) {
                                failedAp = accessPoint;
                                connectedSsid = null;
                                pendingAp = null;
                            }
                            if (WiFiConnectResult.Reason.AUTHENTICATE_ERROR
                                    .equals(result.getReason())) {

                            }
                            callback.onResult(result);
                        }
                    });
        } else {
            // A null access point sends a null request and passes the caller's callback through
            // unwrapped.
            NetworkMonitor.getInstance().connect(appContext, null, callback);
        }

    }

}
