/*
 * Exercises the Wi-Fi list under Robolectric on a shadowed WifiManager that sees five scan
 * results: Home connected and saved, Office saved, Cafe open twice at different strengths, and
 * Neighbour secured. openList attaches the list by clicking a WiFiIconView, and await drains the
 * main looper until the rows, rebuilt from the adapter, reach the expected state. The tests tap
 * rows to drive the connect, password and forget dialogs, toggle the Wi-Fi switch, check
 * AccessPointList's de-duplication and order directly, and check that the list leaves
 * NetworkMonitor when detached. Static session and monitor state is reset before each test.
 */
package com.pelvania.wifilist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvania.networklib.NetworkMonitor;
import com.pelvania.networklib.NetworkMonitorTest;
import com.pelvania.utils.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The Wi-Fi list as the icon attaches it: "Home" connected (and saved), "Office" saved, "Cafe"
 * open and seen twice, "Neighbour" secured.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiListTest {
    private static final String WPA2 = "[WPA2-PSK-CCMP][ESS]";
    private Application app;
    private WifiManager wifi;
    private WiFiIconView icon;
    private WifiApLinearLayout list;

    public static ScanResult scan(String ssid, String capabilities, int level) {
        // The BSSID is built from the signal level, so results with different levels get different
        // BSSIDs (-80 gives 02:00:00:00:00:80) and equal levels share one; 2412 MHz is 2.4 GHz
        // channel 1.
        return ShadowScanResult.newInstance(ssid, "02:00:00:00:00:" + Math.abs(level), capabilities, level, 2412);
    }

    public static void join(WifiManager wifi, String ssid) {
        // The COMPLETED supplicant state makes the connection info read as an established link to
        // ssid.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
    }

    public static Intent networkState(NetworkInfo.DetailedState state) {
        // The NetworkInfo describes a Wi-Fi network in the given state, marked available and
        // connected.
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    public static void setWifiValidated(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only networks with the Wi-Fi transport get new capabilities, which carry Wi-Fi and
        // VALIDATED.
        for (Network network : cm.getAllNetworks()) {
            if (cm.getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
                shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                shadowOf(cm).setNetworkCapabilities(network, caps);
            }
        }
    }

    private static WifiConfiguration config(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration holds the SSID wrapped in double quotes, and the tests compare added
        // configurations in that form.
        config.SSID = "\"" + ssid + "\"";
        return config;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These singletons and WifiSession's static fields survive between tests, so each is reset
        // before the shadows are set up.
        AppContextHolder.init(app);
        NetworkMonitorTest.resetMonitor();
        WifiSession.setSsid(null);
        WifiSession.setCurrentAp(null);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Cafe appears at -80 and -50 to check that only one row per SSID remains; Home and Office
        // are then saved and Home is joined.
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(scan("Cafe", "[ESS]", -80),
                scan("Home", WPA2, -60), scan("Office", WPA2, -40), scan("Cafe", "[ESS]", -50),
                scan("Neighbour", WPA2, -70))));
        wifi.addNetwork(config("Home"));
        wifi.addNetwork(config("Office"));
        join(wifi, "Home");
        setWifiValidated(app);
    }

    /** Shows the list the way a tap on the main screen's Wi-Fi icon does. */
    private void openList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // view_container names the view the icon attaches its list to, here the activity's content
        // frame.
        icon = new WiFiIconView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.view_container, "@android:id/content").build());
        activity.setContentView(icon);
        icon.performClick();
        // The list is added to the content frame after the icon, hence child index 1.
        list = (WifiApLinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        // Three rows means the scan has been drawn, since the connected Home appears in the header
        // and not as a row.
        await(() -> rows().size() == 3);
        // lets the other scans and the state replay the list started finish too
        final long end = System.currentTimeMillis() + 200;
        await(() -> System.currentTimeMillis() > end);
    }

    private void await(BooleanSupplier condition) {
        // Up to 300 rounds of idling plus a 10 ms sleep, about 3 s in all; the final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** "name|status" of each row, as the adapter draws it. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Returns an empty list while the list or its adapter is missing, so await can poll before
        // the list is attached.
        if (list != null && list.listView.getAdapter() != null) {
            for (int i = 0; i < list.listView.getAdapter().getCount(); i++) {
                // Each row is built fresh with no view to reuse, so its text matches what the
                // adapter would draw now.
                View row = list.listView.getAdapter().getView(i, null, list.listView);
                rows.add(((TextView) row.findViewById(R.id.tv_bssid_name)).getText() + "|"
                        + ((TextView) row.findViewById(R.id.tv_bissd_status)).getText());
            }
        }
        return rows;
    }

    private Dialog tapRow(int position) {
        // The click on a freshly built row reaches the handler that getView set up, and the dialog
        // it opens is the latest one shown.
        list.listView.getAdapter().getView(position, null, list.listView).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsScanSortedOneRowPerSsidWithConnectedOnTop() {
        openList();
        assertTrue(icon.listShown);
        // Rows run by signal: Office at -40, Cafe at its stronger -50, Neighbour at -70; the
        // connected Home is left out of the rows.
        assertEquals(Arrays.asList("Office|Saved (WPA2 PSK)", "Cafe|Open", "Neighbour|Secured with WPA2 PSK"), rows());
        // The connected header is filled in asynchronously, so it is awaited rather than read at
        // once.
        await(() -> "Home".contentEquals(list.connectNameText.getText()));
        assertEquals("Connected", list.connectStatusText.getText().toString());
        assertEquals(View.VISIBLE, list.listCard.getVisibility());
    }

    @Test
    public void openNetworkConnectsThroughConnectDialog() {
        openList();
        // Row 1 is the open Cafe network, which gets the connect dialog with no security line.
        Dialog dialog = tapRow(1);
        assertTrue(dialog instanceof ConnectDialog && dialog.isShowing());
        assertEquals("Cafe", ((TextView) dialog.findViewById(R.id.connect_ssid_name)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_connect_ap_security).getVisibility());
        dialog.findViewById(R.id.dialog_ok_connect).performClick();
        assertFalse(dialog.isShowing());
        // The last enabled network is the one the dialog added, an open configuration with key
        // management NONE.
        WifiConfiguration added = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals("\"Cafe\"", added.SSID);
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));

        join(wifi, "Cafe");
        // After join switches the connection to Cafe, the CONNECTED broadcast moves Cafe into the
        // header and puts Home back in the rows at -60, between Office and Neighbour.
        app.sendBroadcast(networkState(NetworkInfo.DetailedState.CONNECTED));
        await(() -> "Cafe".contentEquals(list.connectNameText.getText()));
        assertEquals("Connected", list.connectStatusText.getText().toString());
        await(() -> rows().equals(Arrays.asList("Office|Saved (WPA2 PSK)", "Home|Saved (WPA2 PSK)",
                "Neighbour|Secured with WPA2 PSK")));
    }

    @Test
    public void securedNetworkNeedsEightCharacterPassword() {
        openList();
        // Row 2 is the secured Neighbour network, which gets the password dialog.
        Dialog dialog = tapRow(2);
        assertTrue(dialog instanceof PasswordDialog);
        assertEquals("Neighbour", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        TextView password = dialog.findViewById(R.id.password_edittext);
        // Seven characters are refused, so the dialog stays open and shows the error hint.
        password.setText("1234567");
        dialog.findViewById(R.id.dialog_ok_button).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.Error_hint),
                ((TextView) dialog.findViewById(R.id.share_tips)).getText().toString());

        password.setText("12345678");
        dialog.findViewById(R.id.dialog_ok_button).performClick();
        assertFalse(dialog.isShowing());
        WifiConfiguration added = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals("\"Neighbour\"", added.SSID);
        // The passphrase is stored in quotes under WPA_PSK key management.
        assertEquals("\"12345678\"", added.preSharedKey);
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
    }

    @Test
    public void forgetRemovesSavedNetwork() {
        openList();
        // Row 0 is the saved Office network, whose dialog offers forget.
        Dialog dialog = tapRow(0);
        dialog.findViewById(R.id.dialog_forget_button).performClick();
        assertFalse(dialog.isShowing());
        for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
            assertFalse(config.SSID.contains("Office"));
        }
        // Office is still in the scan, so its row remains but now reads as only secured.
        await(() -> rows().get(0).equals("Office|Secured with WPA2 PSK"));
    }

    @Test
    public void switchTurnsWifiOffAndOnAndListFollows() {
        openList();
        // Switching off hides the list card and shows the hint to turn Wi-Fi on.
        list.switchIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(View.GONE, list.listCard.getVisibility());
        assertEquals(View.VISIBLE, list.openHintLayout.getVisibility());

        // New scan results are set while Wi-Fi is off, so the list rebuilt after switching on
        // shows only these two.
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(scan("Office", WPA2, -40), scan("Cafe", "[ESS]", -50))));
        list.switchIcon.performClick();
        assertTrue(wifi.isWifiEnabled());
        await(() -> rows().equals(Arrays.asList("Office|Saved (WPA2 PSK)", "Cafe|Open")));
        assertEquals(View.VISIBLE, list.listCard.getVisibility());
        assertEquals(View.GONE, list.openHintLayout.getVisibility());
    }

    /** AccessPointList keeps the strongest result of each SSID and puts the connected one first. */
    @Test
    public void accessPointListDeDuplicatesAndOrders() {
        // Gives WifiSession the application context whose Wi-Fi connection is Home, the SSID the
        // list then marks CONNECTED and records as the current access point.
        WifiSession.setContext(app);
        List<ScanResult> results = new ArrayList<>(Arrays.asList(scan("A", "[ESS]", -70), scan("Home", WPA2, -90),
                scan("B", WPA2, -60), scan("A", "[ESS]", -50), scan("C", WPA2, -80), scan("B", WPA2, -65),
                scan("Home-5G", WPA2, -85)));
        AccessPointList apList = new AccessPointList();
        apList.setScanResults(results);
        // setScanResults removes the duplicates from the list it is given, so seven results leave
        // five.
        assertEquals(5, results.size());
        List<String> order = new ArrayList<>();
        for (AccessPoint ap : apList.getAccessPoints()) {
            order.add(ap.getSsid() + " " + ap.getScanResult().level + " " + ap.getStatus());
        }
        // The connected Home comes first despite the weakest signal; the rest run from strongest
        // down, each SSID at its best level (A at -50 over -70, B at -60 over -65), and Home-5G
        // stays separate from Home.
        assertEquals(Arrays.asList("Home -90 CONNECTED", "A -50 FREE", "B -60 NEED_PASSWORD", "C -80 NEED_PASSWORD",
                "Home-5G -85 NEED_PASSWORD"), order);
        assertEquals("Home", WifiSession.getCurrentAp().getSsid());
        // Two networks as strong as each other are still two networks.
        assertFalse(new AccessPoint(scan("A", "[ESS]", -60)).equals(new AccessPoint(scan("B", "[ESS]", -60))));
    }

    @Test
    public void iconWithoutContainerShowsAndHidesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built without the view_container attribute, so the icon has nowhere to put a list and
        // both calls leave listShown false.
        icon = new WiFiIconView(activity);
        icon.hideList();
        icon.showList();
        assertFalse(icon.listShown);
    }

    @Test
    public void closedListLeavesTheNetworkMonitor() {
        openList();
        // Reads NetworkMonitor's private listener list, where the open list is the only listener.
        List<?> listeners = ReflectionHelpers.getField(NetworkMonitor.getInstance(), "listeners");
        assertEquals(1, listeners.size());
        ((ViewGroup) list.getParent()).removeView(list);
        // Removing the list from its parent must unregister it from the monitor.
        assertTrue(listeners.isEmpty());
    }
}
