package com.pelvania.networklib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvania.networklib.connect.ConnectCallback;
import com.pelvania.networklib.connect.ConnectRequest;
import com.pelvania.networklib.util.ApSecurityType;
import com.pelvania.networklib.util.NetworkUtils;
import com.pelvania.networklib.util.SsidUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the system's Wi-Fi broadcasts and passes them on to the added listeners, reads the
 * current Wi-Fi state, and joins a network on request.
 */
public class NetworkMonitor {

    /**
     * how long a connect request waits for its network before it is reported FAILED
     */
    static final long CONNECT_TIMEOUT_MS = 30 * 1000;

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<NetworkChangeListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Context appContext;
    private boolean registered = false;

    /**
     * the latest WifiManager.NETWORK_STATE_CHANGED_ACTION broadcast, passed to listeners as
     * stateIntent
     */
    private Intent lastStateIntent;

    // 进行中的连接请求（同一时间只有一个）
    private String pendingSsid;
    private ConnectCallback pendingCallback;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            finishConnect(WiFiConnectResult.Result.FAILED, WiFiConnectResult.Reason.TIMEOUT);
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcast(intent);
        }
    };

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Starts listening, on the application context, to the Wi-Fi state, supplicant state, Wi-Fi
     * network state and connectivity broadcasts. Later calls do nothing.
     */
    public synchronized void init(Context context) {
        if (registered) {
            return;
        }
        appContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        appContext.registerReceiver(receiver, filter);
        registered = true;
    }

    /**
     * Listeners are called on the main thread, in the order they were added; one listener is kept
     * once.
     */
    public void addListener(NetworkChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Current state: the radio state from WifiManager; with the radio on, the Wi-Fi connection's
     * state from ConnectivityManager.
     */
    public WiFiState getWiFiState(Context context) {
        WifiManager wifiManager = NetworkUtils.getWifiManager(context);
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_ENABLED:
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                return WiFiState.ENABLING;
            case WifiManager.WIFI_STATE_DISABLING:
                return WiFiState.DISABLING;
            default:
                return WiFiState.DISABLED;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info == null) {
            return WiFiState.ENABLED;
        }
        return stateOf(context, info.getDetailedState());
    }

    /**
     * Maps a Wi-Fi network's detailed state. A connected network is ONLINE once the system has
     * validated its internet access (always, before Android 6, which does not validate), OFFLINE
     * when it has not, and ONLINE_CHECKING while the system has no capabilities for it yet or is
     * checking a captive portal or a poor link.
     */
    private WiFiState stateOf(Context context, NetworkInfo.DetailedState detailedState) {
        switch (detailedState) {
            case CONNECTING:
            case AUTHENTICATING:
                return WiFiState.AUTHENTICATING;
            case OBTAINING_IPADDR:
                return WiFiState.OBTAINIPING;
            case CAPTIVE_PORTAL_CHECK:
            case VERIFYING_POOR_LINK:
                return WiFiState.ONLINE_CHECKING;
            case DISCONNECTING:
                return WiFiState.DISCONNECTING;
            case CONNECTED:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return WiFiState.ONLINE;
                }
                NetworkCapabilities capabilities = getWifiCapabilities(context);
                if (capabilities == null) {
                    return WiFiState.ONLINE_CHECKING;
                }
                return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        ? WiFiState.ONLINE : WiFiState.OFFLINE;
            default:
                return WiFiState.ENABLED;
        }
    }

    private NetworkCapabilities getWifiCapabilities(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null
                    && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return capabilities;
            }
        }
        return null;
    }

    /**
     * Joins the requested network: a saved configuration is reused (the request's own, or the one
     * saved for its SSID when no password is given); otherwise one is added for the request, open,
     * WEP or WPA after the scan result's capabilities, with the request's password. The
     * configuration is then enabled, the others disabled. The callback gets SUCCESS once the system
     * reports that SSID connected (at once if it already is), FAILED with AUTHENTICATE_ERROR on an
     * authentication error or with TIMEOUT after CONNECT_TIMEOUT_MS, ERROR when no attempt can be
     * made (no request: INVALID_REQUEST). A new request ends a pending one with FAILED, CANCELED.
     */
    public void connect(Context context, ConnectRequest request, ConnectCallback callback) {
        if (request == null || TextUtils.isEmpty(request.getSsid())) {
            callback.onResult(new WiFiConnectResult(WiFiConnectResult.Result.ERROR,
                    WiFiConnectResult.Reason.INVALID_REQUEST));
            return;
        }
        init(context);
        WifiManager wifiManager = NetworkUtils.getWifiManager(context);
        String ssid = SsidUtils.normalize(request.getSsid());

        WifiConfiguration config = request.getConfig();
        if (config == null && (!request.isNeedPassword() || TextUtils.isEmpty(request.getPassword()))) {
            config = findSavedConfig(wifiManager, ssid);
        }
        int networkId = -1;
        if (config != null) {
            networkId = config.networkId;
        } else {
            config = createConfig(request, ssid);
            if (config != null) {
                networkId = wifiManager.addNetwork(config);
            }
        }
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            callback.onResult(new WiFiConnectResult(WiFiConnectResult.Result.ERROR,
                    WiFiConnectResult.Reason.CONFIG_ERROR));
            return;
        }

        finishConnect(WiFiConnectResult.Result.FAILED, WiFiConnectResult.Reason.CANCELED);
        pendingSsid = ssid;
        pendingCallback = callback;
        handler.postDelayed(timeoutTask, CONNECT_TIMEOUT_MS);
        if (ssid.equals(NetworkUtils.getCurrentSsid(context))) {
            finishConnect(WiFiConnectResult.Result.SUCCESS, WiFiConnectResult.Reason.NONE);
        }
    }

    private WifiConfiguration findSavedConfig(WifiManager wifiManager, String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (ssid.equals(SsidUtils.normalize(config.SSID))) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * @return null for an enterprise (802.1x) network, or a secured one without password
     */
    private WifiConfiguration createConfig(ConnectRequest request, String ssid) {
        ScanResult scanResult = request.getScanResult();
        ApSecurityType type = NetworkUtils.getSecurityType(scanResult != null ? scanResult.capabilities : null);
        String password = request.getPassword();
        if (type == ApSecurityType.EAP
                || (type != ApSecurityType.NONE && TextUtils.isEmpty(password))) {
            return null;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        switch (type) {
            case NONE:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case WEP:
                // 10, 26 or 58 hex digits are a raw key, anything else is an ASCII key
                config.wepKeys[0] = password.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}")
                        ? password : "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            default:
                // 64 hex digits are a raw key, anything else a passphrase
                config.preSharedKey = password.matches("[0-9A-Fa-f]{64}")
                        ? password : "\"" + password + "\"";
                if (type == ApSecurityType.WPA3_SAE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.SAE);
                } else {
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                }
                break;
        }
        return config;
    }

    /**
     * Reports the pending connect request, if any, and clears it.
     */
    private void finishConnect(WiFiConnectResult.Result result, WiFiConnectResult.Reason reason) {
        ConnectCallback callback = pendingCallback;
        pendingCallback = null;
        pendingSsid = null;
        handler.removeCallbacks(timeoutTask);
        if (callback != null) {
            callback.onResult(new WiFiConnectResult(result, reason));
        }
    }

    private void onBroadcast(Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            for (NetworkChangeListener listener : listeners) {
                if (state == WifiManager.WIFI_STATE_DISABLED) {
                    listener.onWifiDisabled(intent, lastStateIntent);
                } else if (state == WifiManager.WIFI_STATE_ENABLING) {
                    listener.onWifiEnabling(intent, lastStateIntent);
                } else if (state == WifiManager.WIFI_STATE_ENABLED) {
                    listener.onWifiEnabled(intent, lastStateIntent);
                } else {
                    listener.onOtherStateEvent(intent, lastStateIntent);
                }
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                finishConnect(WiFiConnectResult.Result.FAILED, WiFiConnectResult.Reason.AUTHENTICATE_ERROR);
            }
            for (NetworkChangeListener listener : listeners) {
                listener.onOtherConnectEvent(intent, lastStateIntent);
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            lastStateIntent = intent;
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                return;
            }
            if (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED && pendingSsid != null
                    && pendingSsid.equals(NetworkUtils.getCurrentSsid(appContext))) {
                finishConnect(WiFiConnectResult.Result.SUCCESS, WiFiConnectResult.Reason.NONE);
            }
            if (info.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                for (NetworkChangeListener listener : listeners) {
                    listener.onDisconnected(intent, intent);
                }
            } else {
                dispatchState(stateOf(appContext, info.getDetailedState()), intent, intent);
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // validation results arrive here: once connected, report whether internet works
            WiFiState state = getWiFiState(appContext);
            if (state == WiFiState.ONLINE || state == WiFiState.OFFLINE || state == WiFiState.ONLINE_CHECKING) {
                dispatchState(state, intent, lastStateIntent);
            } else {
                for (NetworkChangeListener listener : listeners) {
                    listener.onOtherNetworkEvent(intent, lastStateIntent);
                }
            }
        }
    }

    private void dispatchState(WiFiState state, Intent intent, Intent stateIntent) {
        for (NetworkChangeListener listener : listeners) {
            switch (state) {
                case AUTHENTICATING:
                    listener.onAuthenticating(intent, stateIntent);
                    break;
                case OBTAINIPING:
                    listener.onObtainingIp(intent, stateIntent);
                    break;
                case ONLINE:
                    listener.onOnline(intent, stateIntent);
                    break;
                case OFFLINE:
                    listener.onOffline(intent, stateIntent);
                    break;
                case ONLINE_CHECKING:
                    listener.onOnlineChecking(intent, stateIntent);
                    break;
                case DISCONNECTING:
                    listener.onDisconnecting(intent, stateIntent);
                    break;
                default:
                    listener.onOtherNetworkEvent(intent, stateIntent);
                    break;
            }
        }
    }
}
