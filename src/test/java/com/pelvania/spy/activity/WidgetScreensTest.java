/*
 * Tests of FastAnimationActivity's quick scan, which shows known, stranger and new device counts
 * about 3 s after gaining focus, plus the launcher shortcut that opens it and GuideGuideActivity's
 * overlay. Each test writes its own ARP table and, when needed, a stored MAC-to-network map and
 * known marks. The expected counts show the rule: the gateway and this device count as known. Any
 * other device is new unless the map lists it under the current network, in which case a known
 * mark makes it known and no mark makes it a stranger.
 */
package com.pelvania.spy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelvania.LoopbackWifi;
import com.pelvania.networkdiscovery.NetworkScanner;
import com.pelvania.spy.R;
import com.pelvania.spy.application.PelvaNiaSpyApplication;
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

import java.time.Duration;
import java.util.HashMap;

/**
 * The widget scan on a loopback "Wi-Fi" named Home (this device 127.0.0.2, gateway 127.0.0.1)
 * with a given ARP table, and the guide overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The application context; the maps and marks written through it are what the activity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LoopbackWifi.connect(context, null);
    }

    @After
    public void tearDown() {
        // The ARP table path is static on NetworkScanner, so it is cleared to keep it from leaking
        // into later tests.
        NetworkScanner.setArpTablePath(null);
    }

    /**
     * Arguments alternate IP and MAC. Each call writes a new file, and a later call replaces the
     * table the scanner reads, which the focus test relies on.
     */
    private void arpTable(String... ipMac) throws Exception {
        LoopbackWifi.arpTable(folder.newFile(), ipMac);
    }

    /** Runs the widget scan and returns the known, stranger and new counts it shows after 3 s. */
    private String counts(ActivityController<FastAnimationActivity> controller) {
        FastAnimationActivity activity = controller.setup().get();
        // The result card stays hidden until the scan finishes.
        assertEquals(View.GONE, activity.findViewById(R.id.card_widget_result).getVisibility());
        controller.windowFocusChanged(true);
        // 3100 ms runs the main looper just past the 3 s the scan display takes, so the result
        // card is shown when the counts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_widget_scanning).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_widget_result).getVisibility());
        // Returns "known,stranger,new", for example "1,1,1".
        return ((TextView) activity.findViewById(R.id.tv_known_devices)).getText() + ","
                + ((TextView) activity.findViewById(R.id.tv_stranger_devices)).getText() + ","
                + ((TextView) activity.findViewById(R.id.tv_new_devices)).getText();
    }

    private void history(String... macWifi) throws Exception {
        HashMap<String, String> history = new HashMap<>();
        // Arguments are MAC and network-name pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at macWifi[i + 1].
        for (int i = 0; i < macWifi.length; i += 2) {
            history.put(macWifi[i], macWifi[i + 1]);
        }
        ObjectStorage.write(context, "history_mac_address", history);
    }

    @Test
    public void widgetScanCountsKnownStrangerAndNewAndOpensTheApp() throws Exception {
        arpTable("127.0.0.3", "aa:aa:aa:00:00:01", "127.0.0.4", "bb:bb:bb:00:00:02", "127.0.0.5", "cc:cc:cc:00:00:03");
        history("aa:aa:aa:00:00:01", "Home", "bb:bb:bb:00:00:02", "Home");
        DeviceNameStore.getInstance().putInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, "aa:aa:aa:00:00:01", 1);

        ActivityController<FastAnimationActivity> controller = Robolectric.buildActivity(FastAnimationActivity.class,
                new Intent(context, FastAnimationActivity.class));
        // Here aa:…:01 is in the Home map and marked known, so it counts as known. bb:…:02 is in
        // the map with no mark, so it is a stranger, and cc:…:03 is missing from the map, so it is
        // new: "1,1,1".
        assertEquals("1,1,1", counts(controller));

        FastAnimationActivity activity = controller.get();
        activity.findViewById(R.id.ll_widget_go_detail).performClick();
        // Tapping the result area opens SplashActivity and finishes the widget screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherShortcutOpensTheWidgetScan() throws Exception {
        arpTable("127.0.0.3", "aa:aa:aa:00:00:01");
        // The shortcuts XML resource id is read from SplashActivity's "android.app.shortcuts"
        // meta-data.
        int shortcuts = context.getPackageManager().getActivityInfo(new ComponentName(context, SplashActivity.class),
                PackageManager.GET_META_DATA).metaData.getInt("android.app.shortcuts");
        XmlResourceParser parser = context.getResources().getXml(shortcuts);
        // The parser steps forward until it reaches the first intent element, whose attributes
        // describe the shortcut's launch.
        while (!"intent".equals(parser.getName())) {
            parser.next();
        }
        // The shortcut's attributes are read in the android namespace.
        String ns = "http://schemas.android.com/apk/res/android";
        Intent intent = new Intent(parser.getAttributeValue(ns, "action")).setClassName(
                parser.getAttributeValue(ns, "targetPackage"), parser.getAttributeValue(ns, "targetClass"));
        assertEquals(FastAnimationActivity.class.getName(), intent.getComponent().getClassName());
        // One device with no stored map counts as new: "0,0,1".
        assertEquals("0,0,1", counts(Robolectric.buildActivity(FastAnimationActivity.class, intent)));
    }

    @Test
    public void focusComingBackAfterTheScanDoesNotScanAgain() throws Exception {
        arpTable("127.0.0.3", "aa:aa:aa:00:00:01");
        ActivityController<FastAnimationActivity> controller = Robolectric.buildActivity(FastAnimationActivity.class);
        assertEquals("0,0,1", counts(controller));
        // The new table adds a second device; if regaining focus scanned again, the new count
        // would read 2.
        arpTable("127.0.0.3", "aa:aa:aa:00:00:01", "127.0.0.4", "bb:bb:bb:00:00:02");
        // e.g. the notification shade pulled down and back up
        controller.windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("1", ((TextView) controller.get().findViewById(R.id.tv_new_devices)).getText().toString());
    }

    @Test
    public void gatewayAndThisDeviceAreKnownAndOtherNetworksCountAsNew() throws Exception {
        arpTable("127.0.0.1", "00:1d:0f:11:22:33", "127.0.0.2", "f0:18:98:aa:bb:cc",
                "127.0.0.3", "aa:aa:aa:00:00:01", "127.0.0.6", "dd:dd:dd:00:00:04");
        history("aa:aa:aa:00:00:01", "Office", "dd:dd:dd:00:00:04", "Home");
        DeviceNameStore.getInstance().putInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, "aa:aa:aa:00:00:01", 1);
        // Trace: the gateway and this device make 2 known. dd:…:04 is in the Home map with no
        // mark, so it is a stranger; aa:…:01 is marked known but mapped to "Office", so it is new:
        // "2,1,1".
        assertEquals("2,1,1", counts(Robolectric.buildActivity(FastAnimationActivity.class)));
    }

    @Test
    public void withoutStoredHistoryEveryUnfilteredDeviceIsNew() throws Exception {
        arpTable("127.0.0.1", "00:1d:0f:11:22:33", "127.0.0.3", "aa:aa:aa:00:00:01", "127.0.0.6", "dd:dd:dd:00:00:04");
        DeviceNameStore.getInstance().putInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, "aa:aa:aa:00:00:01", 1);
        // Trace: the gateway is known, and with no stored map, both aa:…:01 (despite its known
        // mark) and dd:…:04 are new: "1,0,2".
        assertEquals("1,0,2", counts(Robolectric.buildActivity(FastAnimationActivity.class)));
    }

    @Test
    public void guideOverlayCentresTheRippleOnTheTargetAndFinishes() {
        // The extra gives the target's x, y, width and height: 100, 400, 200 and 80.
        Intent intent = new Intent(context, GuideGuideActivity.class).putExtra("guideguide", new int[]{100, 400, 200, 80});
        GuideGuideActivity activity = Robolectric.buildActivity(GuideGuideActivity.class, intent).setup().get();
        View ripple = activity.findViewById(R.id.ripple);
        // 80 px ripple: x = 100 + 200 / 2 - 40, y = 400 - 80 / 2 - 40.
        assertEquals(160f, ripple.getX(), 0f);
        assertEquals(320f, ripple.getY(), 0f);
        assertFalse(activity.isFinishing());
        // After 5 s, the overlay finishes itself, and its guide text is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_guide_guide).getVisibility());
    }
}
