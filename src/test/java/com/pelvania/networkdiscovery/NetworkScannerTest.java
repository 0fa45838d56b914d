/*
 * Runs network discovery against a fake loopback Wi-Fi whose ARP table is a temporary file written
 * in setUp before every test. The tests cover reading that table into an IP-to-MAC map, the host
 * list a scan builds from it, which addresses MacFilter hides, and how ScanNoticeService counts
 * strangers from stored history and known marks. They also check two helpers: DeviceTypeUtil's
 * word matching and IpUtils' int-to-address conversion. tearDown clears the table path so one
 * test's path cannot carry into the next.
 */
package com.pelvania.networkdiscovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.pelvania.LoopbackWifi;
import com.pelvania.networkdiscovery.constant.OS_TYPE;
import com.pelvania.networkdiscovery.model.HostInfo;
import com.pelvania.networkdiscovery.utils.DeviceTypeUtil;
import com.pelvania.networkdiscovery.utils.DeviceTypeUtil.DeviceType;
import com.pelvania.networkdiscovery.utils.IpUtils;
import com.pelvania.spy.application.PelvaNiaSpyApplication;
import com.pelvania.spy.device.filter.MacFilter;
import com.pelvania.spy.services.ScanNoticeService;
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

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Discovery on a loopback "Wi-Fi": this device 127.0.0.2/29, gateway 127.0.0.1, and an ARP table
 * with the gateway (TP-LINK), an Apple device, a device of an unlisted vendor and an incomplete
 * entry.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkScannerTest {
    /**
     * These MACs are written into the ARP table in setUp and then compared with what the scanner,
     * the history store and the known-device marks return, so one value ties all of them together.
     */
    private static final String GATEWAY_MAC = "00:1d:0f:11:22:33";
    private static final String APPLE_MAC = "ac:bc:32:44:55:66";
    private static final String OTHER_MAC = "12:34:56:78:9a:bc";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        LoopbackWifi.arpTable(folder.newFile("arp"), "127.0.0.1", GATEWAY_MAC, "127.0.0.3", APPLE_MAC,
                "127.0.0.4", OTHER_MAC, "127.0.0.5", "00:00:00:00:00:00");
        LoopbackWifi.connect(context, null);
    }

    @After
    public void tearDown() {
        // setArpTablePath is static, so a path set inside a test, such as the missing file below,
        // would otherwise stay set for later tests.
        NetworkScanner.setArpTablePath(null);
    }

    @Test
    public void getIpMacMap_readsCompleteEntriesOfTheTable() {
        Map<String, String> map = NetworkScanner.getInstance().getIpMacMap(context);
        Map<String, String> expected = new HashMap<>();
        expected.put("127.0.0.1", GATEWAY_MAC);
        expected.put("127.0.0.3", APPLE_MAC);
        expected.put("127.0.0.4", OTHER_MAC);
        assertEquals(expected, map);

        // A table file that does not exist yields an empty map rather than an exception.
        NetworkScanner.setArpTablePath(new File(folder.getRoot(), "missing").getPath());
        assertTrue(NetworkScanner.getInstance().getIpMacMap(context).isEmpty());
    }

    @Test
    public void scan_addsThisDeviceAndMarksGatewayAndVendors() {
        List<HostInfo> hosts = NetworkScanner.getInstance().scan(context);

        // Four hosts: this device, added by the scan itself, then the three complete table entries
        // in table order; the incomplete entry stays out.
        assertEquals(4, hosts.size());
        HostInfo mine = hosts.get(0);
        assertEquals("127.0.0.2", mine.ipAddress);
        assertEquals("f0:18:98:aa:bb:cc", mine.hardwareAddress);
        assertTrue(mine.isMine);
        assertFalse(mine.isGateWay);
        assertEquals(OS_TYPE.ANDROID, mine.os);

        HostInfo gateway = hosts.get(1);
        assertEquals("127.0.0.1", gateway.ipAddress);
        assertTrue(gateway.isGateWay);
        assertFalse(gateway.isMine);
        assertEquals("TP-LINK Technologies Co.,Ltd.", gateway.vendor);

        HostInfo apple = hosts.get(2);
        assertEquals("Apple, Inc.", apple.vendor);
        assertEquals(OS_TYPE.IOS, apple.os);
        assertFalse(apple.isMine || apple.isGateWay);
        // Even a neighbour found only through the table gets a non-empty host name.
        assertFalse(apple.hostName.isEmpty());

        // A MAC whose vendor is not in the lookup gives the literal vendor "Unknown" and
        // OS_TYPE.UNKNOWN.
        assertEquals("Unknown", hosts.get(3).vendor);
        assertEquals(OS_TYPE.UNKNOWN, hosts.get(3).os);
    }

    @Test
    public void macFilter_filtersThisDeviceAndGatewayOnly() {
        assertTrue(MacFilter.isFiltered(context, "127.0.0.2"));
        assertTrue(MacFilter.isFiltered(context, "127.0.0.1"));
        assertFalse(MacFilter.isFiltered(context, "127.0.0.3"));
    }

    /** A device marked known the way DeviceDetailActivity marks it is no stranger to the service. */
    @Test
    public void scanNoticeService_countsStrangerUntilMarkedKnown() throws Exception {
        // All three table MACs go into the stored history under one value, so between the two runs
        // only the known marks change.
        HashMap<String, String> history = new HashMap<>();
        history.put(GATEWAY_MAC, "Home");
        history.put(APPLE_MAC, "Home");
        history.put(OTHER_MAC, "Home");
        ObjectStorage.write(context, "history_mac_address", history);
        DeviceNameStore.getInstance().putInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, APPLE_MAC, 1);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // With the second device marked known and the third not, one notification is posted.
        Robolectric.buildService(ScanNoticeService.class).create().startCommand(0, 1);
        assertEquals(1, shadowOf(notificationManager).size());

        // Notifications are cleared so the second run's count reflects that run alone; once the
        // third device is also marked known, that run posts none.
        notificationManager.cancelAll();
        DeviceNameStore.getInstance().putInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, OTHER_MAC, 1);
        Robolectric.buildService(ScanNoticeService.class).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void deviceTypeUtil_readsWordsOfNamesAndVendors() {
        // Matching looks for words inside host names and vendor strings, and a null name or an
        // unmatched word gives Unknown rather than an exception.
        assertEquals(DeviceType.Android, DeviceTypeUtil.getDeviceType("android-5f2a9c"));
        assertEquals(DeviceType.Android, DeviceTypeUtil.getDeviceType("Samsung Electronics Co.,Ltd"));
        assertEquals(DeviceType.MacBook, DeviceTypeUtil.getDeviceType("Johns-MacBook-Pro"));
        assertEquals(DeviceType.Iphone, DeviceTypeUtil.getDeviceType("Apple, Inc."));
        assertEquals(DeviceType.Windows, DeviceTypeUtil.getDeviceType("DESKTOP-4KQ1P2"));
        assertEquals(DeviceType.Unknown, DeviceTypeUtil.getDeviceType("printer"));
        assertEquals(DeviceType.Unknown, DeviceTypeUtil.getDeviceType(null));
    }

    @Test
    public void intToIp_readsLittleEndianInts() {
        assertEquals("127.0.0.1", IpUtils.intToIp(0x0100007f));
        assertEquals("192.168.1.254", IpUtils.intToIp(0xfe01a8c0));
    }
}
