/*
 * Keeps a Wi-Fi list screen in step with the system Wi-Fi state: the scan results, the connection
 * header and the rows in WifiApLinearLayout. attach stores the view and registers a receiver for
 * new scan results. It also posts setup that registers a NetworkMonitor listener, replays the
 * current state and starts a background scan; detach undoes both registrations. Every refresh goes
 * through updateScanResults. On non-empty results it rebuilds the rows from AccessPointList via
 * displayList; on empty results it deals with location permission and location services, then
 * starts a scan. Row taps come back through onApClick and open a connect or password dialog, and
 * the chosen access point and SSID are recorded in the static WifiSession.
 */
package com.pelvania.wifilist;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.pelvania.networklib.NetworkChangeAdapter;
import com.pelvania.networklib.NetworkChangeListener;
import com.pelvania.networklib.NetworkMonitor;
import com.pelvania.networklib.WiFiConnectResult;
import com.pelvania.networklib.WiFiState;
import com.pelvania.networklib.util.NetworkUtils;
import com.pelvania.utils.ActivityUtils;
import com.pelvania.utils.AppContextHolder;
import com.pelvania.utils.ListUtils;
import com.pelvania.utils.ThreadPool;
import com.pelvania.utils.ContextUtils;
import com.pelvania.wifilist.util.ResourceUtil;

import java.util.List;

public class WifiListController {

    /**
     * Set by attach. Every method here assumes it is non-null, and its context is cast to the
     * Activity used for dialogs and permission requests.
     */
    private WifiApLinearLayout listView;

    /**
     * Created lazily, on the main thread, by the first displayList run.
     */
    private AccessPointAdapter adapter;
    /**
     * Reused across refreshes; its results are cleared and replaced each time a non-empty scan
     * arrives.
     */
    private AccessPointList apFilter = new AccessPointList();

    /**
     * These flags keep the permission request and the location-services prompt to one showing each
     * per controller, even though updateScanResults keeps retrying.
     */
    private boolean permissionRequested = false;
    private boolean locationDialogShown = false;

    /**
     * Built in registerConnectionListener. It stays null until the setup posted by attach has run.
     */
    private NetworkChangeListener connectionListener;

    /**
     * Reacts only to scan-complete broadcasts, and refreshes only when the system holds results.
     * An empty scan therefore never re-enters the permission path from here.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                try {
                    List<ScanResult> scanResults = WifiSession.getWifiManager().getScanResults();
                    if (!ListUtils.isEmpty(scanResults)) {
                        updateScanResults();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void attach(WifiApLinearLayout wifiApLinearLayout) {
        this.listView = wifiApLinearLayout;
        initLayout();

        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // The receiver is registered on the application context, and detach unregisters it from
        // the same context.
        listView.getContext().getApplicationContext().registerReceiver(scanReceiver, intentFilter);
    }

    public void detach() {
        // Requires a prior attach, because listView is only set there.
        listView.getContext().getApplicationContext().unregisterReceiver(scanReceiver);
        NetworkMonitor.getInstance().removeListener(connectionListener);
    }

    private void initLayout() {
        // Posting defers setup to the view's main-thread queue. The listener is registered first
        // because dispatchWifiState replays the state only when connectionListener is set.
        listView.post(new Runnable() {
            @Override
            public void run() {
                registerConnectionListener();
                dispatchWifiState();
                scanInBackground();
            }
        });
    }


    /**
     * Runs updateScanResults on a pool thread; the list update it triggers is posted back to
     * listView.
     */
    public void scanInBackground() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                updateScanResults();
            }
        });

    }

    /**
     * 扫描wifi列表信息，更新界面
     */
    private void updateScanResults() {

        // Runs on pool threads, the main thread and the scan receiver alike. If Wi-Fi is off, it
        // returns without touching the list. If getScanResults throws, the exception is swallowed
        // and the null result is treated like an empty scan.
        List<ScanResult> scanResults = null;
        try {
            if (!NetworkUtils.isWifiEnabled(listView.getContext())) {
                return;
            }
            scanResults = WifiSession.getWifiManager().getScanResults();
        } catch (Exception e) {
        }

        // An empty or missing result list takes the recovery path below; a non-empty one rebuilds
        // the rows.
        boolean needRequestLocation = ListUtils.isEmpty(scanResults);

        if (needRequestLocation) {
            try {
                // Runtime permission checks only apply from API 23 on. On older levels the code
                // goes straight to startScan.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The request needs an Activity and runs on the main thread, hence the
                        // post and the cast of the view's context.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!permissionRequested) {
                                    ActivityCompat.requestPermissions((Activity) listView.getContext(),
                                            new String[]{
                                                    Manifest.permission.ACCESS_FINE_LOCATION},
                                            100);
                                    permissionRequested = true;
                                }
                            }
                        });
                        // Re-checks after 5 seconds, and each retry schedules the next while the
                        // permission is still missing. permissionRequested keeps the system dialog
                        // from repeating.
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateScanResults();
                            }
                        }, 5 * 1000);
                    } else if (!NetworkUtils.isLocationEnabled(listView.getContext())) {
                        // With permission granted but location services off, the GPS prompt is
                        // shown once. The refresh is retried every 5 seconds, as in the permission
                        // case.
                        if (!locationDialogShown) {
                            locationDialogShown = true;
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    new GpsChecker((Activity) listView.getContext()).checkGps();
                                }
                            });
                        }
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateScanResults();
                            }
                        }, 5 * 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A scan is started in every empty-result case. When it completes, scanReceiver calls
            // back into this method, which then takes the non-empty path.
            try {
                WifiSession.getWifiManager().startScan();
            } catch (Exception e) {

            }
        } else {
            // Old results are cleared before the new ones are set, so the rows reflect only the
            // latest scan.
            apFilter.clearScanResults();
            apFilter.setScanResults(scanResults);
            List<AccessPoint> accessPoints = apFilter.getAccessPoints();
            displayList(accessPoints);
        }

    }

    /**
     * Worked example: given [A FREE, B CONNECTED, C NEED_PASSWORD], B goes to the connected header
     * and the adapter gets [A, C]. The work is posted, so it always runs on the main thread
     * whichever thread calls this.
     */
    public void displayList(final List<AccessPoint> accessPoints) {
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Built here rather than in attach, so it is created only once data exists, and on
                // the main thread.
                if (adapter == null) {
                    adapter = new AccessPointAdapter();
                    adapter.setController(WifiListController.this);
                    listView.getListView().setAdapter(adapter);
                }
                AccessPoint accessPoint = null;

                if (accessPoints != null) {
                    // The loop does not stop at the first match, so if several entries are
                    // CONNECTED, the last one is taken.
                    for (AccessPoint point : accessPoints) {
                        if (point.getStatus().equals(AccessPoint.AP_STATUS.CONNECTED)) {
                            accessPoint = point;
                        }
                    }
                }

                if (accessPoint != null) {
                    // The connected entry is removed from the caller's list in place, which keeps
                    // it out of the rows while the header shows it.
                    accessPoints.remove(accessPoint);
                    listView.showConnected(accessPoint);
                }

                // A null or empty list leaves the card and the adapter unchanged, so rows from the
                // previous refresh stay visible.
                if (!ListUtils.isEmpty(accessPoints)) {
                    listView.showCardView();
                    adapter.setAccessPoints(accessPoints);
                }

            }
        });
    }

    /**
     * Returns true only when the requested switch call succeeded. The view is updated right away
     * rather than waiting for the monitor's callback.
     */
    public boolean toggleWifi() {
        // wifi is enabled
        return NetworkUtils.isWifiEnabled(ContextUtils.getActivity(listView)) ?
                disableWifi() : enableWifi();
    }

    /**
     * Returns false without acting when Wi-Fi is already off or the disable call fails.
     */
    private boolean disableWifi() {
        boolean disabled = false;
        if (NetworkUtils.isWifiEnabled(ContextUtils.getActivity(listView))) {
            boolean success = NetworkUtils.disableWifi(ContextUtils.getActivity(listView));
            if (success) {
                disabled = true;
                listView.showWifiOff();
            }
        }
        return disabled;
    }

    /**
     * A successful enable updates the header and refreshes the list at once; the onWifiEnabled
     * callback later refreshes again.
     */
    private boolean enableWifi() {
        boolean enabled = false;
        if (!NetworkUtils.isWifiEnabled(ContextUtils.getActivity(listView))) {
            boolean success = NetworkUtils.enableWifi(ContextUtils.getActivity(listView));
            if (success) {
                enabled = true;
                listView.showWifiOn();
                updateScanResults();
            }
        }
        return enabled;
    }

    /**
     * Replays the current Wi-Fi state to the listener once, so the view matches the state before
     * any broadcast arrives. Intents are passed as null, so handlers must cope with null;
     * onObtainingIp skips its whole body in that case. The callbacks run on the main thread, as
     * the monitor's do.
     */
    private void dispatchWifiState() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                WiFiState state = NetworkMonitor.getInstance().getWiFiState(listView.getContext());
                // Nothing is replayed while the listener is still unregistered.
                if (connectionListener != null) {
                    switch (state) {
                        case DISABLED:
                            connectionListener.onWifiDisabled(null, null);
                            break;
                        case ENABLED:
                            connectionListener.onWifiEnabled(null, null);
                            break;
                        case ENABLING:
                            connectionListener.onWifiEnabling(null, null);
                            break;
                        case AUTHENTICATING:
                            connectionListener.onAuthenticating(null, null);
                            break;
                        case OBTAINIPING:
                            connectionListener.onObtainingIp(null, null);
                            break;
                        case ONLINE:
                            connectionListener.onOnline(null, null);
                            break;
                        case OFFLINE:
                            connectionListener.onOffline(null, null);
                            break;
                        case ONLINE_CHECKING:
                            // The SSID is stored before the replay, so the header and list see the
                            // current network.
                            WifiSession.setSsid(NetworkUtils.getCurrentSsid(WifiSession.getContext()));
                            connectionListener.onOnlineChecking(null, null);
                            break;
                        case DISCONNECTING:
                            connectionListener.onDisconnecting(null, null);
                            break;
                        case DISABLING:
                            connectionListener.onDisconnecting(null, null);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Row taps never force the password prompt; see connectAp.
     */
    public void onApClick(final AccessPoint accessPoint) {
        connectAp(accessPoint, false);
    }

    /**
     * Setting unsafe forces the password dialog and makes it open with the retry tip. Otherwise,
     * NEED_PASSWORD also opens the password dialog; FREE, CONNECTED and LOCAL_CONFIG open
     * ConnectDialog; and any other status does nothing.
     */
    public void connectAp(final AccessPoint accessPoint, boolean unsafe) {

        if (!accessPoint.getStatus().equals(AccessPoint.AP_STATUS.NEED_PASSWORD)
                && !unsafe) {
            if (accessPoint.getStatus().equals(AccessPoint.AP_STATUS.FREE)
                    || accessPoint.getStatus().equals(AccessPoint.AP_STATUS.CONNECTED)
                    || accessPoint.getStatus().equals(AccessPoint.AP_STATUS.LOCAL_CONFIG)) {
                // The connect listener only clears the error hint and records the access point in
                // WifiSession. The state callbacks that follow read that record to fill the
                // header.
                new ConnectDialog.Builder(accessPoint)
                        .setConnectListener(new ConnectDialog.DialogListener() {
                            @Override
                            public void onAction(View view, Dialog dialog) {
                                listView.hideErrorHint();
                                WifiSession.setCurrentAp(accessPoint);
                            }
                        }).setForgetListener(new ConnectDialog.DialogListener() {
                    @Override
                    public void onAction(View view, Dialog dialog) {
                        // The list is refreshed right after the network is forgotten; a failure is
                        // only logged.
                        try {
                            NetworkUtils.forgetNetwork(listView.getContext(), accessPoint.getSsid());
                            updateScanResults();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setResultListener(new WifiConnectCallback(null) {
                    @Override
                    public void onResult(final WiFiConnectResult result) {
                        super.onResult(result);
                        if (listView != null) {
                            // The refresh is posted to the view's main-thread queue, and only
                            // while the view is still set.
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateScanResults();
                                    if (result != null) {
                                        if (!WiFiConnectResult.Result.SUCCESS
                                                .equals(result.getResult())) {
                                        }
                                    }
                                }
                            });
                        }
                    }
                }).create(ContextUtils.getActivity(listView)).show();
            }
        } else {
            PasswordDialog passwordDialog = PasswordDialog
                    .create(ContextUtils.getActivity(listView), accessPoint, unsafe,
                            new Callback<String>() {
                                @Override
                                public void accept(String password) {
                                    // An empty password is ignored here, although PasswordDialog
                                    // only calls back with 8 or more characters.
                                    if (!TextUtils.isEmpty(password)) {
                                        // The stored SSID is cleared and the access point recorded
                                        // before connecting, so the state callbacks that follow
                                        // read this access point from WifiSession.
                                        WifiSession.setSsid(null);
                                        WifiSession.setCurrentAp(accessPoint);
                                        accessPoint.setPassword(password);
                                        listView.hideErrorHint();
                                        WifiSession
                                                .connect(new WifiConnectCallback(accessPoint) {
                                                    @Override
                                                    public void onResult(WiFiConnectResult result) {
                                                        super.onResult(result);
                                                        // A FAILED result forgets the saved network for this
                                                        // SSID. The list is refreshed whatever the outcome.
                                                        if (result != null && WiFiConnectResult.Result.FAILED
                                                                .equals(result.getResult())) {
                                                            NetworkUtils.forgetNetwork(WifiSession.getContext(),
                                                                    accessPoint.getSsid());
                                                        }
                                                        updateScanResults();
                                                    }
                                                }, accessPoint);
                                    }
                                }
                            });
            // The dialog is shown only while ActivityUtils reports the hosting Activity alive.
            if (ActivityUtils.isAlive(ContextUtils.getActivity(listView))) {
                passwordDialog.show();
            }
        }
    }

    private void registerConnectionListener() {
        // Each handler maps a monitor state to a view update, and several also refresh the list.
        // They read the access point that connectAp or the connect dialog stored in WifiSession.
        this.connectionListener = new NetworkChangeAdapter() {
            @Override
            public void onWifiDisabled(Intent intent, Intent stateIntent) {
                // disabled
                listView.showWifiOff();
            }

            @Override
            public void onWifiEnabling(Intent intent, Intent stateIntent) {
                // enabling
                listView.showWifiOn();
            }

            @Override
            public void onWifiEnabled(Intent intent, Intent stateIntent) {
                // enabled
                listView.showWifiOn();
                // Freshly enabled Wi-Fi starts without a connection, so the remembered SSID and
                // access point are cleared before refreshing.
                WifiSession.setSsid(null);
                WifiSession.setCurrentAp(null);
                updateScanResults();
            }

            @Override
            public void onAuthenticating(Intent intent, Intent stateIntent) {
                // authenticating
                AccessPoint accessPoint = WifiSession.getCurrentAp();
                // Progress is shown only when this screen recorded the access point being
                // connected.
                if (accessPoint != null) {
                    listView.showConnectInfo(
                            accessPoint.getSignalBars(),
                            accessPoint.isSecure(),
                            accessPoint.getSsid(),
                            ResourceUtil.getString(R.string.authenticating));
                }
            }

            @Override
            public void onObtainingIp(Intent intent, Intent stateIntent) {
                // obtainingIp
                if (stateIntent != null) {
                    // The SSID is taken from the extra info of the networkInfo extra. When that
                    // extra is absent, the stored SSID is left as it was.
                    NetworkInfo networkInfo = stateIntent.getExtras().getParcelable("networkInfo");
                    if (networkInfo != null) {
                        WifiSession.setSsid(networkInfo.getExtraInfo());
                    }
                    updateScanResults();
                    AccessPoint accessPoint = WifiSession.getCurrentAp();
                    if (accessPoint != null) {
                        listView.showConnectInfo(
                                accessPoint.getSignalBars(),
                                accessPoint.isSecure(),
                                accessPoint.getSsid(),
                                ResourceUtil.getString(R.string.obtaining_ip_addr));
                    }
                }
            }

            @Override
            public void onOnline(Intent intent, Intent stateIntent) {
                // online
                WifiSession.setSsid(NetworkUtils.getCurrentSsid(WifiSession.getContext()));
                // The SSID is re-read from the system first. Then the list is refreshed, and the
                // header is updated if an access point was recorded.
                updateScanResults();
                AccessPoint accessPoint = WifiSession.getCurrentAp();
                if (accessPoint != null) {
                    listView.showConnected(accessPoint);
                }
            }

            @Override
            public void onOffline(Intent intent, Intent stateIntent) {
                // offline
                WifiSession.setSsid(NetworkUtils.getCurrentSsid(WifiSession.getContext()));
                updateScanResults();
                AccessPoint accessPoint = WifiSession.getCurrentAp();
                if (accessPoint != null) {
                    listView.showNoInternet(accessPoint);
                }
            }

            @Override
            public void onOnlineChecking(Intent intent, Intent stateIntent) {
                // checking
                WifiSession.setSsid(NetworkUtils.getCurrentSsid(WifiSession.getContext()));
                updateScanResults();
                AccessPoint accessPoint = WifiSession.getCurrentAp();
                if (accessPoint != null) {
                    listView.showChecking(accessPoint);
                }
            }

            @Override
            public void onDisconnecting(Intent intent, Intent stateIntent) {
                updateScanResults();
            }

            @Override
            public void onDisconnected(Intent intent, Intent stateIntent) {
                // The session's SSID and access point are cleared and the header hidden before the
                // list is refreshed.
                WifiSession.setSsid(null);
                WifiSession.setCurrentAp(null);
                listView.hideConnectLayout();
                updateScanResults();
            }

            @Override
            public void onOtherStateEvent(Intent intent, Intent stateIntent) {

            }

            @Override
            public void onOtherNetworkEvent(Intent intent, Intent stateIntent) {

            }

            @Override
            public void onOtherConnectEvent(Intent intent, Intent stateIntent) {

            }
        };
        // The monitor is initialised with the application context before the listener is added;
        // detach removes this same listener instance.
        NetworkMonitor.getInstance().init(listView.getContext().getApplicationContext());
        NetworkMonitor.getInstance()
                .addListener(this.connectionListener);
    }
}
