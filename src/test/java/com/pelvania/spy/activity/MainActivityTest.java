/*
 * Tests of MainActivity on a faked loopback Wi-Fi called "Home", along with the splash hand-off,
 * drawer navigation, refreshing a row from a device-detail result, the one-time guide, a hidden
 * network name, and the router and speed-test cards. setUp writes an ARP table with the gateway
 * and one more host and connects Wi-Fi with a WPA2 scan result for that access point. tearDown
 * clears the scanner's static ARP path after each test. scanned builds the activity and waits for
 * its first scan to finish, binding reads the private binding field by reflection, and row lays
 * the list out so rows exist.
 */
package com.pelvania.spy.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvania.LoopbackWifi;
import com.pelvania.networkdiscovery.NetworkScanner;
import com.pelvania.networkdiscovery.model.HostInfo;
import com.pelvania.rateusandfeedback.activity.RatingActivity;
import com.pelvania.spy.R;
import com.pelvania.spy.application.PelvaNiaSpyApplication;
import com.pelvania.spy.databinding.ActivityMainBinding;
import com.pelvania.spy.model.HistoryBean;
import com.pelvania.utils.DeviceNameStore;
import com.pelvania.utils.ObjectStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The start on a loopback Wi-Fi "Home" with a password: this device 127.0.0.2/29, gateway 127.0.0.1
 * and one more device in the ARP table.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * GATEWAY and OTHER are the two MACs in the ARP table written by setUp; MINE is not in that
     * table, yet the tests expect it in the saved MAC map alongside the other two.
     */
    private static final String GATEWAY = "00:1d:0f:11:22:33";
    private static final String OTHER = "12:34:56:78:9a:bc";
    private static final String MINE = "f0:18:98:aa:bb:cc";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private WifiManager wifiManager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The table file lives in the TemporaryFolder, which is deleted after each test.
        LoopbackWifi.arpTable(folder.newFile("arp"), "127.0.0.1", GATEWAY, "127.0.0.4", OTHER);
        wifiManager = LoopbackWifi.connect(app, "aa:bb:cc:dd:ee:ff");
        // The WPA2-PSK capability string is what makes the tests expect the lock icon to be shown
        // and hasWifiPassword to be true in the saved history.
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home", "aa:bb:cc:dd:ee:ff", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
    }

    @After
    public void tearDown() {
        // The ARP table path is static on NetworkScanner, so it is reset here to keep it from
        // carrying over to later tests.
        NetworkScanner.setArpTablePath(null);
    }

    private static ActivityMainBinding binding(MainActivity activity) throws Exception {
        // binding is declared in MainActivity's superclass, so getDeclaredField on MainActivity's
        // own class would throw NoSuchFieldException.
        Field field = activity.getClass().getSuperclass().getDeclaredField("binding");
        field.setAccessible(true);
        return (ActivityMainBinding) field.get(activity);
    }

    /** Starts the main screen and waits for its first scan to be listed. */
    private MainActivity scanned() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ActivityMainBinding binding = binding(activity);
        // The progress bar switching to GONE marks the end of the first scan, so every test that
        // uses this helper starts with the device list filled.
        HistoryScreensTest.waitFor(() -> binding.progressBarLayout.getVisibility() == View.GONE);
        return activity;
    }

    /** The row at position, laid out. */
    private static View row(MainActivity activity, int position) throws Exception {
        RecyclerView list = binding(activity).resultList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void splashOpensMainAndFinishes() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper for exactly SPLASH_DELAY runs the splash screen's delayed start
        // of the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scanListsTheDevicesAndSavesThemToHistory() throws Exception {
        MainActivity activity = scanned();
        ActivityMainBinding binding = binding(activity);
        assertEquals("Home", binding.tvWifiConnected.getText().toString());
        assertEquals(activity.getString(R.string.main_devices_count, 3), binding.tvDevicesCount.getText().toString());
        assertEquals(View.VISIBLE, binding.wifiLock.getVisibility());
        assertEquals(3, binding.resultList.getAdapter().getItemCount());
        View other = row(activity, 2);
        assertEquals("127.0.0.4", text(other, R.id.tv_host_ip));
        assertEquals(activity.getString(R.string.stranger), text(other, R.id.tv_host_known));
        assertEquals(activity.getString(R.string.known), text(row(activity, 1), R.id.tv_host_known));

        ArrayList<HistoryBean> history = (ArrayList<HistoryBean>) ObjectStorage.readObject(app, "history");
        assertEquals(1, history.size());
        HistoryBean bean = history.get(0);
        assertEquals("Home", bean.wifiName);
        assertEquals("aa:bb:cc:dd:ee:ff", bean.wifiBSSID);
        assertEquals(3, bean.deviceCount);
        // One unknown device matches the single stranger row, OTHER; the gateway and this device
        // count as known.
        assertEquals(1, bean.unKnowDeviceCount);
        assertTrue(bean.hasWifiPassword);
        assertEquals(3, bean.list.size());
        // history_mac_address maps each seen MAC to the name of the Wi-Fi network it was seen on.
        HashMap<String, String> macs = (HashMap<String, String>) ObjectStorage.readObject(app, "history_mac_address");
        assertEquals("Home", macs.get(OTHER));
        assertEquals("Home", macs.get(GATEWAY));
        assertEquals("Home", macs.get(MINE));

        // A rescan is added before the earlier one.
        binding.btnRescan.performClick();
        // A read while the file is being rewritten gives null, so that counts as not done yet.
        HistoryScreensTest.waitFor(() -> {
            Object stored = ObjectStorage.readObject(app, "history");
            // A size of 2 shows that the rescan added a second entry instead of replacing the
            // first.
            return stored != null && ((ArrayList<?>) stored).size() == 2;
        });
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        MainActivity activity = scanned();
        // Menu item ids and their expected screens pair by index, so both arrays must stay the
        // same length and order.
        int[] items = {R.id.nav_history, R.id.nav_discover, R.id.nav_rate_us, R.id.nav_feedback, R.id.nav_about_us, R.id.nav_privacy};
        Class<?>[] screens = {HistoryActivity.class, DiscoverActivity.class, RatingActivity.class, FeedbackActivity.class, AboutUsActivity.class, PolicyActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction with flag 0 runs the item's selection handling as a tap
            // would, and each opened screen is then read off the activity's shadow.
            binding(activity).mainNavigationView.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void detailResultRefreshesTheRow() throws Exception {
        MainActivity activity = scanned();
        row(activity, 2).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The clicked host is passed as a Serializable extra under an empty-string key.
        assertEquals(OTHER, ((HostInfo) detail.getSerializableExtra("")).hardwareAddress);

        // What DeviceDetailActivity stores on a rename and a known mark.
        DeviceNameStore.getInstance().putString(PelvaNiaSpyApplication.PREF_DEVICE_NAMES, OTHER, "Kitchen TV");
        DeviceNameStore.getInstance().putInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, OTHER, 1);
        // The result is sent with the detail intent's request code, result code 6 and a "mac"
        // extra. The row is then expected to show the name and known mark stored just above.
        shadowOf(activity).receiveResult(detail, 6, new Intent().putExtra("mac", OTHER));
        View other = row(activity, 2);
        assertEquals("Kitchen TV", text(other, R.id.tv_host_name));
        assertEquals(activity.getString(R.string.known), text(other, R.id.tv_host_known));
    }

    @Test
    public void firstStartShowsTheGuideOverTheWifiIconOnce() throws Exception {
        // Location permission is granted before start in this test, unlike the hidden-name test,
        // where the activity asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The guide starts only once the window gains focus, after the layout has given the Wi-Fi
        // icon a size.
        controller.windowFocusChanged(true);
        Intent guide = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GuideGuideActivity.class.getName(), guide.getComponent().getClassName());
        View icon = binding(controller.get()).mainWifiIcon;
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        assertTrue(icon.getWidth() > 0);
        // The guide receives four values: the icon's left x, the y of its bottom edge (top y plus
        // height), its width and its height. For example, an icon at (40, 100) with height 60
        // would give y = 160.
        assertArrayEquals(new int[]{at[0], at[1] + icon.getHeight(), icon.getWidth(), icon.getHeight()},
                guide.getIntArrayExtra("guideguide"));

        // A second start in the same test finds the guide already shown and starts nothing, so the
        // guide appears only on the first start.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        second.windowFocusChanged(true);
        assertNull(shadowOf(second.get()).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hiddenWifiNameRecordsNoMacsAndIsShownOnceLocationIsGranted() throws Exception {
        // UNKNOWN_SSID is the placeholder name Android reports when the network name is hidden.
        shadowOf(wifiManager.getConnectionInfo()).setSSID(WifiManager.UNKNOWN_SSID);
        MainActivity activity = scanned();
        ActivityMainBinding binding = binding(activity);
        assertEquals(activity.getString(R.string.main_not_connected), binding.tvWifiConnected.getText().toString());
        // A hidden name makes the activity request fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, ((ArrayList<?>) ObjectStorage.readObject(app, "history")).size());
        // A scan is still saved with no network name, but no MAC map is written.
        assertNull(ObjectStorage.readObject(app, "history_mac_address"));

        shadowOf(wifiManager.getConnectionInfo()).setSSID("Home");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Calling onRequestPermissionsResult directly, with the last request's code and a granted
        // result, triggers the activity's handling of the grant.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Home", binding.tvWifiConnected.getText().toString());
        // The grant triggers a new scan, which writes the MAC map and a second history entry; the
        // test waits for the map to appear.
        HistoryScreensTest.waitFor(() -> ObjectStorage.readObject(app, "history_mac_address") != null);
        assertEquals(2, ((ArrayList<?>) ObjectStorage.readObject(app, "history")).size());
        assertEquals("Home", ((HashMap<String, String>) ObjectStorage.readObject(app, "history_mac_address")).get(OTHER));
    }

    @Test
    public void routerAndSpeedTestCardsOpenTheirPages() throws Exception {
        MainActivity activity = scanned();
        binding(activity).routerManagerCard.performClick();
        Intent router = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, router.getAction());
        // The router card opens the gateway's IP as an http URL in a VIEW intent.
        assertEquals("http://127.0.0.1", router.getDataString());
        binding(activity).speedTestCard.performClick();
        // The speed-test card opens a market URI built from the speed_recommend_id string.
        assertEquals("market://details?id=" + activity.getString(R.string.speed_recommend_id),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
