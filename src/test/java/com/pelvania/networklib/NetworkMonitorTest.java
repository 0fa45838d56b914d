/*
 * Checks NetworkMonitor, a process-wide singleton with three jobs: it maps the Wi-Fi radio and
 * connection state to WiFiState, sends Wi-Fi broadcasts to its listeners after init, and runs
 * connect requests that each report a result. Robolectric shadows play WifiManager and
 * ConnectivityManager, and broadcasts and timeouts only take effect when the test idles the main
 * looper. The singleton outlives each test's application, so setUp resets it through reflection
 * before anything else.
 */
package com.pelvania.networklib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.pelvania.networklib.connect.ConnectRequest;
import com.pelvania.wifilist.WifiListTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    private Application app;
    private WifiManager wifi;
    private final NetworkMonitor monitor = NetworkMonitor.getInstance();
    /**
     * Each connect result's toString, in arrival order; JUnit makes a new instance per test, so
     * this starts empty each time.
     */
    private final List<String> results = new ArrayList<>();

    /** The monitor is process-wide; each test starts it afresh on its own application. */
    public static void resetMonitor() {
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        // These fields are private; setting them back lets this test's application start from a
        // fresh monitor, without listeners or a pending connect callback left from an earlier
        // test.
        ReflectionHelpers.setField(monitor, "registered", false);
        ReflectionHelpers.setField(monitor, "pendingCallback", null);
        ReflectionHelpers.<List<?>>getField(monitor, "listeners").clear();
    }

    @Before
    public void setUp() {
        resetMonitor();
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
    }

    private WiFiState stateWith(DetailedState detailedState) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network info is replaced, so each call reads exactly the detailed state
        // given here.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(detailedState, ConnectivityManager.TYPE_WIFI, 0, true, false));
        return monitor.getWiFiState(app);
    }

    private ConnectRequest request(String ssid, String capabilities, String password) {
        ConnectRequest request = new ConnectRequest();
        request.setSsid(ssid);
        request.setScanResult(WifiListTest.scan(ssid, capabilities, -60));
        // needPassword follows the password: a null password builds a request that claims no
        // password is needed.
        request.setNeedPassword(password != null);
        request.setPassword(password);
        return request;
    }

    private void connect(ConnectRequest request) {
        monitor.connect(app, request, r -> results.add(r.toString()));
    }

    @Test
    public void stateFollowsRadioThenConnection() {
        // While the radio is disabled or enabling, the radio state alone is reported.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        assertEquals(WiFiState.DISABLED, monitor.getWiFiState(app));
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLING);
        assertEquals(WiFiState.ENABLING, monitor.getWiFiState(app));
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLED);
        assertEquals(WiFiState.ENABLED, stateWith(DetailedState.DISCONNECTED));
        assertEquals(WiFiState.AUTHENTICATING, stateWith(DetailedState.AUTHENTICATING));
        assertEquals(WiFiState.OBTAINIPING, stateWith(DetailedState.OBTAINING_IPADDR));
        assertEquals(WiFiState.ONLINE_CHECKING, stateWith(DetailedState.CAPTIVE_PORTAL_CHECK));
        // A CONNECTED network counts as OFFLINE until WifiListTest marks it validated; only then
        // is it ONLINE.
        assertEquals(WiFiState.OFFLINE, stateWith(DetailedState.CONNECTED));
        WifiListTest.setWifiValidated(app);
        assertEquals(WiFiState.ONLINE, stateWith(DetailedState.CONNECTED));
    }

    @Test
    public void broadcastsReachTheMatchingCallbacks() {
        final List<String> calls = new ArrayList<>();
        monitor.init(app);
        monitor.addListener(new NetworkChangeAdapter() {
            @Override
            public void onWifiDisabled(Intent intent, Intent stateIntent) {
                calls.add("disabled");
            }

            @Override
            public void onObtainingIp(Intent intent, Intent stateIntent) {
                // The second argument carries the network state broadcast, so its networkInfo
                // extra is present.
                calls.add("obtainingIp " + (stateIntent.getExtras().getParcelable("networkInfo") != null));
            }

            @Override
            public void onDisconnected(Intent intent, Intent stateIntent) {
                calls.add("disconnected");
            }
        });
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        app.sendBroadcast(WifiListTest.networkState(DetailedState.OBTAINING_IPADDR));
        app.sendBroadcast(WifiListTest.networkState(DetailedState.DISCONNECTED));
        // Robolectric queues the broadcasts; idling the main looper delivers them in sending
        // order, which the expected list mirrors.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("disabled", "obtainingIp true", "disconnected"), calls);
    }

    @Test
    public void connectReportsErrorFailureAndTimeout() {
        // A null request yields ERROR(INVALID_REQUEST), and a secured network with no password and
        // no saved configuration yields ERROR(CONFIG_ERROR).
        connect(null);
        connect(request("Lab", "[WPA2-PSK-CCMP][ESS]", null));

        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"Office\"";
        // With a saved configuration for the SSID, connect enables that saved id instead of adding
        // a second configuration, as the count of one shows.
        int savedId = wifi.addNetwork(saved);
        connect(request("Office", "[WPA2-PSK-CCMP][ESS]", null));
        assertEquals(savedId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals(1, wifi.getConfiguredNetworks().size());
        // A supplicant authentication error, delivered by the idle below, ends this pending
        // connect as FAILED(AUTHENTICATE_ERROR).
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        shadowOf(Looper.getMainLooper()).idle();

        connect(request("Lab", "[WEP]", "secret"));
        // The WEP key is stored wrapped in double quotes.
        assertEquals("\"secret\"", shadowOf(wifi).getWifiConfiguration(
                shadowOf(wifi).getLastEnabledNetwork().first).wepKeys[0]);
        // No looper time has passed before this, so the timeout runs from the WEP connect: nothing
        // has arrived at 29 s, and FAILED(TIMEOUT) has arrived by 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(3, results.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("ERROR(INVALID_REQUEST)", "ERROR(CONFIG_ERROR)", "FAILED(AUTHENTICATE_ERROR)",
                "FAILED(TIMEOUT)"), results);
    }
}
