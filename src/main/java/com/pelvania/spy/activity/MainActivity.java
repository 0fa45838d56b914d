package com.pelvania.spy.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.pelvania.networkdiscovery.NetworkScanner;
import com.pelvania.networkdiscovery.model.HostInfo;
import com.pelvania.networklib.util.ApSecurityType;
import com.pelvania.networklib.util.NetworkUtils;
import com.pelvania.rateusandfeedback.activity.RatingActivity;
import com.pelvania.spy.R;
import com.pelvania.spy.activity.base.BaseActivity;
import com.pelvania.spy.adapter.HostInfoAdapter;
import com.pelvania.spy.application.PelvaNiaSpyApplication;
import com.pelvania.spy.databinding.ActivityMainBinding;
import com.pelvania.spy.feature.router.RouteManager;
import com.pelvania.spy.model.HistoryBean;
import com.pelvania.utils.ActivityUtils;
import com.pelvania.utils.AppInfoUtil;
import com.pelvania.utils.DeviceNameStore;
import com.pelvania.utils.Logger;
import com.pelvania.utils.ObjectStorage;
import com.pelvania.utils.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Main screen: the current Wi-Fi, its devices from a scan, and the drawer to the other screens.
 * Every scan is added to the stored history, and its MACs are recorded under the Wi-Fi name.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "MainActivity";
    /** Request and result code of DeviceDetailActivity. */
    static final int REQUEST_DEVICE_DETAIL = 6;
    private static final int REQUEST_LOCATION = 7;
    /** DeviceNameStore key, 1 once the guide over the Wi-Fi icon has been shown. */
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    private final ArrayList<HostInfo> hosts = new ArrayList<>();
    private HostInfoAdapter adapter;
    private boolean scanning;
    private boolean scanAgain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.mainToolbar.setTitle("");
        setSupportActionBar(binding.mainToolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.mainToolbar, R.string.nav_open, R.string.nav_close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        adapter = new HostInfoAdapter(this, hosts);
        binding.resultList.setLayoutManager(new LinearLayoutManager(this));
        // The list scrolls with the page, not on its own.
        binding.resultList.setNestedScrollingEnabled(false);
        binding.resultList.setAdapter(adapter);
        showWifiName();
        scan();
        // Without it Android hides the Wi-Fi name.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    protected void initListener() {
        binding.mainNavigationView.setNavigationItemSelectedListener(this);
        binding.btnRescan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
        binding.routerManagerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteManager.open(MainActivity.this);
            }
        });
        binding.speedTestCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoUtil.openAppPage(MainActivity.this, getString(R.string.speed_recommend_id));
            }
        });
    }

    /**
     * Views are laid out by the time the window first gets focus: on the app's first start this
     * shows the guide over the Wi-Fi icon, once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus || DeviceNameStore.getInstance().getInt(KEY_GUIDE_SHOWN, 0) == 1) {
            return;
        }
        DeviceNameStore.getInstance().putInt(KEY_GUIDE_SHOWN, 1);
        int[] icon = new int[2];
        int[] root = new int[2];
        binding.mainWifiIcon.getLocationInWindow(icon);
        binding.getRoot().getLocationInWindow(root);
        int width = binding.mainWifiIcon.getWidth();
        int height = binding.mainWifiIcon.getHeight();
        // The guide centres its ripple at (x + width / 2, y - height / 2), so y is the icon's bottom.
        startActivity(new Intent(this, GuideGuideActivity.class).putExtra("guideguide",
                new int[]{icon[0] - root[0], icon[1] - root[1] + height, width, height}));
    }

    /**
     * Once location is granted the Wi-Fi name can be read: it is shown and the Wi-Fi scanned again
     * (after the scan under way, if one is).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showWifiName();
            scanAgain = scanning;
            scan();
        }
    }

    private void showWifiName() {
        String ssid = NetworkUtils.getCurrentSsid(this);
        binding.tvWifiConnected.setText(ssid == null || ssid.isEmpty() ? getString(R.string.main_not_connected) : ssid);
    }

    /**
     * Scans off the main thread with the progress view shown, then lists the devices and stores the
     * scan. A scan already running makes this do nothing.
     */
    private void scan() {
        if (scanning) {
            return;
        }
        scanning = true;
        binding.progressBarLayout.setVisibility(View.VISIBLE);
        binding.btnRescan.setEnabled(false);
        final Context appContext = getApplicationContext();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final List<HostInfo> found = NetworkScanner.getInstance().scan(appContext);
                final HistoryBean historyBean = saveHistory(appContext, found);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scanning = false;
                        if (!ActivityUtils.isAlive(MainActivity.this)) {
                            return;
                        }
                        binding.progressBarLayout.setVisibility(View.GONE);
                        binding.btnRescan.setEnabled(true);
                        showWifiName();
                        binding.wifiLock.setVisibility(historyBean.hasWifiPassword ? View.VISIBLE : View.GONE);
                        binding.tvDevicesCount.setText(getString(R.string.main_devices_count, found.size()));
                        hosts.clear();
                        hosts.addAll(found);
                        adapter.notifyDataSetChanged();
                        if (scanAgain) {
                            scanAgain = false;
                            scan();
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds the scan, newest first, to the "history" list that HistoryActivity shows, and records
     * each MAC under the current Wi-Fi name in "history_mac_address", which the scan notice and
     * the widget compare against. With the name hidden no MAC is recorded.
     */
    @SuppressWarnings("unchecked")
    static HistoryBean saveHistory(Context context, List<HostInfo> found) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = NetworkUtils.getCurrentSsid(context);

        HistoryBean bean = new HistoryBean();
        bean.wifiName = ssid;
        bean.wifiBSSID = wifiInfo == null ? null : wifiInfo.getBSSID();
        bean.deviceCount = found.size();
        bean.time = System.currentTimeMillis();
        bean.hasWifiPassword = hasPassword(wifiManager, bean.wifiBSSID);
        bean.list = new ArrayList<>(found);
        for (HostInfo hostInfo : found) {
            if (!hostInfo.isMine && !hostInfo.isGateWay
                    && DeviceNameStore.getInstance().getInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, hostInfo.hardwareAddress, 0) == 0) {
                bean.unKnowDeviceCount++;
            }
        }

        if (found.isEmpty()) {
            // Nothing was found (no Wi-Fi): there is no scan to keep.
            return bean;
        }
        try {
            Object stored = ObjectStorage.readObject(context, "history");
            ArrayList<HistoryBean> history = stored instanceof ArrayList ? (ArrayList<HistoryBean>) stored : new ArrayList<HistoryBean>();
            history.add(0, bean);
            ObjectStorage.write(context, "history", history);
            if (ssid == null) {
                return bean;
            }

            stored = ObjectStorage.readObject(context, "history_mac_address");
            HashMap<String, String> macs = stored instanceof HashMap ? (HashMap<String, String>) stored : new HashMap<String, String>();
            for (HostInfo hostInfo : found) {
                macs.put(hostInfo.hardwareAddress, ssid);
            }
            ObjectStorage.write(context, "history_mac_address", macs);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return bean;
    }

    /**
     * Whether the access point with this BSSID, as last seen in a Wi-Fi scan, asks for a password.
     */
    private static boolean hasPassword(WifiManager wifiManager, String bssid) {
        if (wifiManager == null || bssid == null) {
            return false;
        }
        try {
            List<ScanResult> results = wifiManager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    if (bssid.equalsIgnoreCase(result.BSSID)) {
                        return NetworkUtils.getSecurityType(result.capabilities) != ApSecurityType.NONE;
                    }
                }
            }
        } catch (SecurityException e) {
            // No location permission: the scan results are not readable.
            Logger.error(TAG, e);
        }
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_history:
                HistoryActivity.start(this);
                break;
            case R.id.nav_discover:
                DiscoverActivity.start(this);
                break;
            case R.id.nav_rate_us:
                startActivity(new Intent(this, RatingActivity.class));
                break;
            case R.id.nav_feedback:
                FeedbackActivity.start(this);
                break;
            case R.id.nav_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.nav_privacy:
                PolicyActivity.start(this);
                break;
            default:
                return false;
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * A rename or a known mark on the detail screen comes back as result 6 with the MAC; that row
     * is bound again so it shows the new name and mark.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DEVICE_DETAIL && resultCode == REQUEST_DEVICE_DETAIL && data != null) {
            String mac = data.getStringExtra("mac");
            for (int i = 0; i < hosts.size(); i++) {
                if (hosts.get(i).hardwareAddress != null && hosts.get(i).hardwareAddress.equals(mac)) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
