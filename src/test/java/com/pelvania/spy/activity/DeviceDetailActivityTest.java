/*
 * Exercises DeviceDetailActivity one host at a time. It checks how the OS text, display name and
 * icon follow the host name, vendor, OS and gateway flag, and how this device and the gateway are
 * shown. It also covers renaming, the known or stranger toggle, read-only mode and the buttons
 * that open other pages. Screens are opened through DeviceDetailActivity.start from a plain
 * activity, so the intent under test is the one start builds. The screen updates DeviceNameStore
 * off the main thread, so several tests wait for a text or stored value.
 */
package com.pelvania.spy.activity;

import static com.pelvania.spy.activity.HistoryScreensTest.host;
import static com.pelvania.spy.activity.HistoryScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvania.networkdiscovery.constant.OS_TYPE;
import com.pelvania.networkdiscovery.model.HostInfo;
import com.pelvania.spy.R;
import com.pelvania.spy.application.PelvaNiaSpyApplication;
import com.pelvania.utils.DeviceNameStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** DeviceDetailActivity opened through its start(), as the device list opens it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest {

    private static DeviceDetailActivity open(HostInfo host) throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceDetailActivity.start(list, host, false);
        // Started from an activity, start asks for a result, which is why the intent is taken from
        // the for-result queue.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        final DeviceDetailActivity activity = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
        // The known label is loaded on the pool thread, then set on the main thread.
        Thread.sleep(100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity) {
        // The icon is compared by the drawable resource it was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.activity_devices_detail_device_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void typeAndNameFollowHostNameVendorAndRole() throws Exception {
        // Across the rows, the name puts the vendor's leading word in parentheses after the type.
        // An Android host name with an Unknown vendor becomes plain Android device. The gateway
        // flag gives Router only when the name gives no type, as the Galaxy-Tab row shows. The two
        // rows sharing a vendor and OS text differ only in icon, which follows the host name.
        Object[][] cases = {
                // host name, vendor, os, gateway -> os text, name, icon
                {"Galaxy-S9", "Samsung Electronics Co.,Ltd", null, false, "Android", "Android(Samsung)", R.drawable.android},
                {"android-5f2a", "Unknown", null, false, "Android", "Android device", R.drawable.android},
                {"MacBook-Pro", "Apple, Inc.", null, false, "Apple", "Apple device(Apple)", R.drawable.apple_icon},
                {"iPhone", "Apple, Inc.", null, false, "Apple", "Apple device(Apple)", R.drawable.iphone},
                {"host-9", "Intel Corporate", OS_TYPE.WINDOWS, false, "Windows", "Windows(Intel)", R.drawable.windows},
                {"localhost", "TP-LINK Technologies Co.,Ltd.", null, true, "Unknown", "Router(TP-LINK)", R.drawable.router},
                {"Galaxy-Tab", "Samsung Electronics Co.,Ltd", null, true, "Android", "Android(Samsung)", R.drawable.android},
                {"127.0.0.9", "Unknown", null, false, "Unknown", "Unknown device(Unknown)", R.drawable.unknow_icon},
        };
        for (Object[] c : cases) {
            HostInfo host = host("127.0.0.9", "12:34:56:78:9a:bc", (String) c[0], (String) c[1]);
            // Only the Windows row sets an OS; the others leave it null, so the type comes from
            // name and vendor.
            host.os = (OS_TYPE) c[2];
            host.isGateWay = (Boolean) c[3];
            DeviceDetailActivity activity = open(host);
            assertEquals(c[0] + "", c[4], text(activity, R.id.device_os));
            assertEquals(c[0] + "", c[5], text(activity, R.id.activity_devices_detail_device_name));
            assertEquals(c[0] + "", ((Integer) c[6]).intValue(), icon(activity));
            // The raw host name and vendor are shown as given, whatever name is derived from them.
            assertEquals((String) c[0], text(activity, R.id.device_name));
            assertEquals(c[1], text(activity, R.id.device_brand));
        }
    }

    @Test
    public void thisDeviceAndGatewayStayKnownWithoutRouteButton() throws Exception {
        HostInfo mine = host("127.0.0.2", "f0:18:98:aa:bb:cc", "localhost", "Unknown");
        mine.isMine = true;
        HostInfo gateway = host("127.0.0.1", "00:1d:0f:11:22:33", "localhost", "TP-LINK Technologies Co.,Ltd.");
        gateway.isGateWay = true;
        for (HostInfo host : new HostInfo[]{mine, gateway}) {
            DeviceDetailActivity activity = open(host);
            assertEquals("Known", text(activity, R.id.knowornot));
            assertFalse(activity.findViewById(R.id.knowornot).isClickable());
            assertEquals(View.GONE, activity.findViewById(R.id.go_to_route).getVisibility());
        }
    }

    @Test
    public void renameIgnoresBlankInputAndMarksThisDeviceAsMine() throws Exception {
        HostInfo mine = host("127.0.0.2", "f0:18:98:aa:bb:cc", "localhost", "Unknown");
        mine.isMine = true;
        final DeviceDetailActivity activity = open(mine);
        String before = text(activity, R.id.activity_devices_detail_device_name);

        // A name of only spaces is dropped and the old name stays.
        rename(activity, "   ");
        assertEquals(before, text(activity, R.id.activity_devices_detail_device_name));
        rename(activity, "Pixel");
        // For this device, the suffix (My device) is added to the entered name.
        assertEquals("Pixel(My device)", text(activity, R.id.activity_devices_detail_device_name));
        // The name is stored under the MAC in the background, so the test waits for it.
        waitFor(() -> "Pixel(My device)".equals(DeviceNameStore.getInstance()
                .getString(PelvaNiaSpyApplication.PREF_DEVICE_NAMES, "f0:18:98:aa:bb:cc", "")));

        activity.onBackPressed();
        // Going back sets result code 6 and the host's MAC as the mac extra, also after a rename.
        assertEquals(6, shadowOf(activity).getResultCode());
        assertEquals("f0:18:98:aa:bb:cc", shadowOf(activity).getResultIntent().getStringExtra("mac"));
        // Opened again, the screen shows the stored name.
        assertEquals("Pixel(My device)", text(open(mine), R.id.activity_devices_detail_device_name));
    }

    @Test
    public void hostWithoutVendorIsNamedLikeAnUnknownVendor() throws Exception {
        Object[][] cases = {
                // host name, gateway -> name
                {"android-5f2a", false, "Android device"},
                {"localhost", true, "Router(Unknown)"},
                {"127.0.0.9", false, "Unknown device(Unknown)"},
        };
        for (Object[] c : cases) {
            // A null vendor gives the same names as the literal Unknown, including Router(Unknown)
            // for a gateway.
            HostInfo host = host("127.0.0.9", "12:34:56:78:9a:bc", (String) c[0], null);
            host.isGateWay = (Boolean) c[1];
            assertEquals(c[2], text(open(host), R.id.activity_devices_detail_device_name));
        }
    }

    @Test
    public void startKeepsReadOnlyInTheIntentAndOpensFromAnyContext() throws Exception {
        Activity history = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceDetailActivity.start(history, host("127.0.0.5", "12:34:56:78:9a:bc", "Galaxy-S9", "Samsung"), true);
        // The read-only intent is taken before a second start, so the screen built from it shows
        // that the flag travels in the intent itself and is not overwritten by the later start.
        Intent readOnly = shadowOf(history).getNextStartedActivityForResult().intent;
        // Another detail screen opened since, e.g. from the main screen.
        Context app = RuntimeEnvironment.getApplication();
        DeviceDetailActivity.start(app, host("127.0.0.6", "12:34:56:78:9a:bd", "Galaxy-S9", "Samsung"), false);
        Intent other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), other.getComponent().getClassName());
        // Started from the application context, start adds FLAG_ACTIVITY_NEW_TASK and only that
        // flag, as Android requires when no activity task is there to join.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, other.getFlags());

        DeviceDetailActivity activity = Robolectric.buildActivity(DeviceDetailActivity.class, readOnly).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_edit).getVisibility());
        assertFalse(activity.findViewById(R.id.knowornot).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.go_to_route).getVisibility());
    }

    private static void rename(Activity activity, String name) {
        activity.findViewById(R.id.iv_edit).performClick();
        // The rename dialog is the latest dialog Robolectric has seen; idling afterwards runs
        // anything the positive button posted to the main looper.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void androidDeviceMarkedKnownThenStrangerAndBackReturnsTheMac() throws Exception {
        final DeviceDetailActivity activity = open(host("127.0.0.5", "12:34:56:78:9a:bc", "Galaxy-S9", "Samsung"));
        assertEquals("Details", text(activity, R.id.base_back_toolbar_title));
        assertEquals("127.0.0.5", text(activity, R.id.device_ip));
        assertEquals("12:34:56:78:9a:bc", text(activity, R.id.device_mac));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.go_to_route).getVisibility());
        final View label = activity.findViewById(R.id.knowornot);
        // The label starts as Stranger and is updated asynchronously, so each step waits for the
        // new text.
        waitFor(() -> "Stranger".contentEquals(((TextView) label).getText()));
        label.performClick();
        waitFor(() -> "Known".contentEquals(((TextView) label).getText()));
        // The default passed to getInt is the opposite of the expected value, so a missing entry
        // fails the check: known is stored as 1, stranger as 0.
        assertEquals(1, DeviceNameStore.getInstance().getInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, "12:34:56:78:9a:bc", 0));
        label.performClick();
        waitFor(() -> "Stranger".contentEquals(((TextView) label).getText()));
        assertEquals(0, DeviceNameStore.getInstance().getInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, "12:34:56:78:9a:bc", 1));
        // A third tap returns the device to Known, so it ends marked known before going back.
        label.performClick();
        waitFor(() -> "Known".contentEquals(((TextView) label).getText()));

        activity.onBackPressed();
        assertEquals(6, shadowOf(activity).getResultCode());
        assertEquals("12:34:56:78:9a:bc", shadowOf(activity).getResultIntent().getStringExtra("mac"));
    }

    @Test
    public void routerButtonAndRecommendationsOpenTheirPages() throws Exception {
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.gateway = 0x0100007f;
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
        DeviceDetailActivity activity = open(host("127.0.0.5", "12:34:56:78:9a:bc", "Galaxy-S9", "Samsung"));

        activity.findViewById(R.id.go_to_route).performClick();
        Intent router = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, router.getAction());
        assertEquals("http://127.0.0.1", router.getDataString());

        activity.findViewById(R.id.btn_recommend_speed).performClick();
        // Each recommendation opens a store page whose package id comes from a string resource.
        assertEquals("market://details?id=" + activity.getString(R.string.speed_recommend_id),
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.device_recommend_analyzer).performClick();
        assertEquals("market://details?id=" + activity.getString(R.string.analyzer_recommend_id),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
