/*
 * Tests of the history screens against ObjectStorage. HistoryActivity lists the scans saved under
 * "history" and opens one in HistoryDetailActivity, and its clear-all action, once confirmed,
 * empties the store. HistoryDetailActivity lists a scan's hosts and opens one in
 * DeviceDetailActivity, where editing is turned off. Helpers build HostInfo and HistoryBean
 * records and push a RecyclerView through measure and layout so row views exist. waitFor polls a
 * condition while draining the main looper; MainActivityTest also calls it and host.
 */
package com.pelvania.spy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvania.networkdiscovery.model.HostInfo;
import com.pelvania.spy.R;
import com.pelvania.spy.model.HistoryBean;
import com.pelvania.utils.ObjectStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** History list, clearing it, and the hosts of one saved scan. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {

    /**
     * Runs up to 500 rounds of idling the main looper plus a 10 ms sleep, about 5 s in total, so
     * background work can finish and post back. The condition is checked once more after the loop,
     * so a timeout fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static HostInfo host(String ip, String mac, String name, String vendor) {
        HostInfo host = new HostInfo();
        host.ipAddress = ip;
        host.hardwareAddress = mac;
        host.hostName = name;
        host.vendor = vendor;
        return host;
    }

    /**
     * deviceCount is always the number of hosts passed, while the unknown count is given
     * separately. For example, scan("Home", 1, two hosts) stores deviceCount 2 and
     * unKnowDeviceCount 1, shown as "2 devices" and "1 unknown".
     */
    private static HistoryBean scan(String wifi, int unknown, HostInfo... hosts) {
        HistoryBean bean = new HistoryBean();
        bean.wifiName = wifi;
        bean.deviceCount = hosts.length;
        bean.unKnowDeviceCount = unknown;
        bean.time = System.currentTimeMillis();
        // Arrays.asList gives a fixed-size list, so its contents are copied into a growable
        // ArrayList.
        bean.list = new ArrayList<>(java.util.Arrays.asList(hosts));
        return bean;
    }

    /**
     * Until the list is measured and laid out at an exact 1080x1920, RecyclerView binds no rows,
     * and findViewHolderForAdapterPosition would return null.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsSavedScansAndOpensOne() throws Exception {
        ArrayList<HistoryBean> history = new ArrayList<>();
        history.add(scan("Home", 1, host("127.0.0.1", "00:1d:0f:11:22:33", "localhost", "TP-LINK"),
                host("127.0.0.3", "ac:bc:32:44:55:66", "iPhone", "Apple, Inc.")));
        history.add(scan("Office", 0, host("127.0.0.9", "12:34:56:78:9a:bc", "desktop-1", "Intel")));
        // The scans are written before the activity is built so that it finds them when it starts.
        ObjectStorage.write(RuntimeEnvironment.getApplication(), "history", history);

        final Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The adapter appears only after the stored history has been loaded, so the test waits for
        // it instead of reading the list right away.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.history_rlistview)).getAdapter() != null);
        assertEquals("History", ((TextView) activity.findViewById(R.id.base_back_toolbar_title)).getText().toString());
        RecyclerView list = laidOut(activity, R.id.history_rlistview);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Home", text(row, R.id.tv_history_wifi_name));
        assertEquals("2 devices", text(row, R.id.tv_history_device_count));
        assertEquals("1 unknown", text(row, R.id.tv_history_unknown_count));
        assertEquals("Office", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_history_wifi_name));

        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the clicked scan's host list under "BUNDLE_KEY"; a size of 2
        // matches the two "Home" hosts.
        assertEquals(2, ((List<?>) detail.getExtras().getSerializable("BUNDLE_KEY")).size());
    }

    @Test
    public void nothingStoredShowsNoRowsAndClearAllEmptiesTheStore() throws Exception {
        final Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.history_rlistview)).getAdapter() != null);
        // With nothing stored, the adapter is still set, but it holds no rows.
        assertEquals(0, laidOut(activity, R.id.history_rlistview).getAdapter().getItemCount());

        ArrayList<HistoryBean> history = new ArrayList<>();
        history.add(scan("Home", 0, host("127.0.0.3", "ac:bc:32:44:55:66", "iPhone", "Apple, Inc.")));
        // The history is written only after start, so the clear-all action has something to empty.
        ObjectStorage.write(activity, "history", history);
        activity.findViewById(R.id.iv_delete_all).performClick();
        // The delete-all icon opens a confirmation dialog, and only its positive button clears the
        // history and finishes the activity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The store is polled until it reads back as a non-null, empty list; a null read counts as
        // not done yet.
        waitFor(() -> {
            Object stored = ObjectStorage.readObject(activity, "history");
            return stored != null && ((List<?>) stored).isEmpty();
        });
    }

    @Test
    public void detailOfAScanListsItsHostsAndOpensThemReadOnly() throws Exception {
        ArrayList<HostInfo> hosts = new ArrayList<>();
        hosts.add(host("127.0.0.1", "00:1d:0f:11:22:33", "localhost", "TP-LINK"));
        hosts.add(host("127.0.0.3", "ac:bc:32:44:55:66", "iPhone", "Apple, Inc."));
        // A plain Activity stands in as the caller so that the intent built by start can be
        // captured from it.
        Activity history = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryDetailActivity.start(history, hosts);
        Intent intent = shadowOf(history).getNextStartedActivity();

        // Building the detail screen with the captured intent hands it the host list just as a
        // real launch would.
        Activity detail = Robolectric.buildActivity(HistoryDetailActivity.class, intent).setup().get();
        assertEquals("Scan details", ((TextView) detail.findViewById(R.id.base_back_toolbar_title)).getText().toString());
        RecyclerView list = laidOut(detail, R.id.history_detail_rlistview);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 1 is the "iPhone" host, whose MAC is expected on the device screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent device = shadowOf(detail).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), device.getComponent().getClassName());
        Activity deviceDetail = Robolectric.buildActivity(DeviceDetailActivity.class, device).setup().get();
        assertEquals("ac:bc:32:44:55:66", ((TextView) deviceDetail.findViewById(R.id.device_mac)).getText().toString());
        // When opened from history, the device screen is read-only: the edit icon is gone and the
        // known/unknown toggle is disabled.
        assertEquals(View.GONE, deviceDetail.findViewById(R.id.iv_edit).getVisibility());
        assertEquals(false, deviceDetail.findViewById(R.id.knowornot).isEnabled());
    }
}
