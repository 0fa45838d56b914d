/*
 * Shows one scanned network host, lets the user rename it and mark it as known or a stranger, and
 * reports changes back to the screen that opened it. start packs the HostInfo and a read-only flag
 * into the intent. initView reads them back, fills the views and calls showDeviceInfo, which
 * builds a display name and icon from the host name and vendor. Custom names and known flags live
 * in DeviceNameStore under the host's MAC address. They are read and written on ThreadPool, and
 * the view updates are posted back to the UI thread. Leaving through the toolbar arrow or the back
 * key returns the MAC when isKnown is true or a name was saved.
 */
package com.pelvania.spy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvania.ads.AdViewFactory;
import com.pelvania.networkdiscovery.NetworkScanner;
import com.pelvania.networkdiscovery.constant.OS_TYPE;
import com.pelvania.networkdiscovery.model.HostInfo;
import com.pelvania.networkdiscovery.utils.DeviceTypeUtil;
import com.pelvania.spy.R;
import com.pelvania.spy.activity.base.BaseActivity;
import com.pelvania.spy.application.PelvaNiaSpyApplication;
import com.pelvania.spy.feature.router.RouteManager;
import com.pelvania.spy.databinding.AbstractDeviceDetailBinding;
import com.pelvania.spy.manager.AdManager;
import com.pelvania.spy.manager.EventTracker;
import com.pelvania.utils.AppInfoUtil;
import com.pelvania.utils.DeviceNameStore;
import com.pelvania.utils.ListUtils;
import com.pelvania.utils.StringUtil;
import com.pelvania.utils.ThreadPool;

import java.io.Serializable;
import java.util.List;

public class DeviceDetailActivity extends BaseActivity<AbstractDeviceDetailBinding> implements View.OnClickListener {

    /**
     * Set in initView only when the intent carries a HostInfo, so it stays null if start was given
     * none.
     */
    private HostInfo hostInfo;
    /**
     * Starts false whatever the stored flag is, and each tap in onKnownOrNotClick flips it. It is
     * true after an odd number of taps, and only then does it trigger the result on exit.
     */
    private boolean isKnown;
    // Passed by start() in the intent; when true the device can't be renamed or marked as known
    private boolean readOnly;

    /**
     * showInfoOnly becomes the readOnly extra. A null hostInfo adds no host extra, and initView
     * then fills only the read-only state.
     */
    public static void start(Context context, HostInfo hostInfo, boolean showInfoOnly) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        // In the intent, so a screen restored after the process was killed stays read-only.
        intent.putExtra("readOnly", showInfoOnly);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (hostInfo != null) {
            Bundle bundle = new Bundle();
            // The key must be the same one that initView passes to getSerializableExtra, or the
            // host is not found.
            bundle.putSerializable("", hostInfo);
            intent.putExtras(bundle);
        }
        // Only an activity can get the result back; another context just starts the screen.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, MainActivity.REQUEST_DEVICE_DETAIL);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_detail;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("");
        readOnly = intent.getBooleanExtra("readOnly", false);
        // This runs before the host check, so the known toggle, the edit icon and the router
        // button are locked or hidden even when no host was passed.
        if (readOnly) {
            binding.knowOrNotText.setEnabled(false);
            binding.editIcon.setEnabled(false);
            binding.editIcon.setVisibility(View.GONE);
            binding.goToRouteButton.setVisibility(View.GONE);
        }
        // Every step that depends on the host sits inside this branch. Without a HostInfo there is
        // no toolbar setup and no data shown.
        if (serializable != null && serializable instanceof HostInfo) {
            hostInfo = (HostInfo) serializable;
            binding.toolbar.setTitle("");
            binding.titleText.setText(getString(R.string.details));
            setSupportActionBar(binding.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The result carries the MAC so the caller can refresh that one device. This
                    // is the same condition that onBackPressed uses.
                    if (isKnown || nameEdited) {
                        setResult(MainActivity.REQUEST_DEVICE_DETAIL, new Intent().putExtra("mac", hostInfo.hardwareAddress));
                    }
                    finish();
                }
            });
            showDeviceInfo(hostInfo);

            // A saved custom name, read off the main thread and shown on it, overrides the
            // generated name from showDeviceInfo. An empty stored value keeps the generated name.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final String name = DeviceNameStore.getInstance().getString(PelvaNiaSpyApplication.PREF_DEVICE_NAMES, hostInfo.hardwareAddress, "");
                    if (!TextUtils.isEmpty(name))
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.deviceName.setText(name);
                            }
                        });
                }
            });

            // Vendor, IP and MAC are shown exactly as scanned. Only the display name is derived.
            binding.deviceBrand.setText(hostInfo.vendor);
            binding.deviceIp.setText(hostInfo.ipAddress);
            binding.deviceMac.setText(hostInfo.hardwareAddress);

            // These are defaults. showDeviceInfo replaces the label and background once its
            // background read posts back, but it does nothing when the host name is empty, and
            // then these defaults stay.
            binding.knowOrNotText.setText(getString(R.string.known));
            // setBackground exists only from API 16 (JELLY_BEAN). Older versions use
            // setBackgroundDrawable for the same drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.knowOrNotText.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_gray_bg_rectangle));
            } else {
                binding.knowOrNotText.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.btn_gray_bg_rectangle));
            }
            // The user's own device and the gateway always count as known. Their label is not
            // clickable and the router shortcut is hidden.
            if (hostInfo.isMine || hostInfo.isGateWay) {
                binding.knowOrNotText.setText(R.string.known);
                binding.knowOrNotText.setClickable(false);
                binding.goToRouteButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListener() {
        binding.recommendSpeedLayout.setOnClickListener(this);
        binding.recommendAnalyzerLayout.setOnClickListener(this);
        binding.speedButton.setOnClickListener(this);
        binding.analyzerButton.setOnClickListener(this);
        // The router manager opens first, and the tap is logged after.
        binding.goToRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteManager.open(DeviceDetailActivity.this);
                EventTracker.getInstance().logEvent("click_detail_route_manager");
            }
        });
        binding.baseBackContent.setOnClickListener(this);
    }

    /**
     * Builds the name, OS label and icon only when the host name is non-empty. The short vendor is
     * the vendor's first space-separated word with commas removed, passed to StringUtil.truncate
     * with 15. For example, "Apple, Inc." splits to "Apple," and becomes "Apple".
     */
    private void showDeviceInfo(final HostInfo hostInfo) {
        String name = hostInfo.hostName;
        String vendor = hostInfo.vendor;
        // A host with no vendor is named like one whose vendor is unknown.
        String shortVendor = vendor != null ? vendor : NetworkScanner.UNKNOWN_VENDOR;
        if (vendor != null) {
            shortVendor = StringUtil.truncate(vendor.split(" ")[0].replace(",", ""), 15);
        }
        if (!TextUtils.isEmpty(name)) {
            binding.deviceNameText.setText(name);
            binding.deviceNameText.setMaxEms(10);
            binding.deviceNameText.setEllipsize(TextUtils.TruncateAt.END);
            // The type checks run in a fixed order and the first match wins: Android, MacBook,
            // iPhone, Windows (which also matches an os of WINDOWS), gateway, then the two unknown
            // cases. Each check tests the host name and the vendor.
            if (DeviceTypeUtil.getDeviceType(name).equals(DeviceTypeUtil.DeviceType.Android) || DeviceTypeUtil.getDeviceType(vendor).equals(DeviceTypeUtil.DeviceType.Android)) {
                binding.deviceIcon.setImageResource(R.drawable.android);
                binding.deviceOs.setText(getString(R.string.device_android));
                // A short vendor that contains "unknow" in any letter case is dropped from the
                // name, so the label reads just the Android devices string.
                if (!StringUtil.containsAny(shortVendor.toLowerCase(), new String[]{"unknow"})) {
                    binding.deviceName.setText(getString(R.string.device_android) + "(" + shortVendor + ")");
                } else {
                    binding.deviceName.setText(getString(R.string.android_devices));
                }
            } else if (DeviceTypeUtil.getDeviceType(name).equals(DeviceTypeUtil.DeviceType.MacBook) || DeviceTypeUtil.getDeviceType(vendor).equals(DeviceTypeUtil.DeviceType.MacBook)) {
                binding.deviceIcon.setImageResource(R.drawable.apple_icon);
                binding.deviceOs.setText(getString(R.string.device_apple));
                binding.deviceName.setText(getString(R.string.apple_devices) + "(" + shortVendor + ")");
            } else if (DeviceTypeUtil.getDeviceType(name).equals(DeviceTypeUtil.DeviceType.Iphone) || DeviceTypeUtil.getDeviceType(vendor).equals(DeviceTypeUtil.DeviceType.Iphone)) {
                binding.deviceIcon.setImageResource(R.drawable.iphone);
                binding.deviceOs.setText(getString(R.string.device_apple));
                binding.deviceName.setText(getString(R.string.apple_devices) + "(" + shortVendor + ")");
            } else if (DeviceTypeUtil.getDeviceType(name).equals(DeviceTypeUtil.DeviceType.Windows) || DeviceTypeUtil.getDeviceType(vendor).equals(DeviceTypeUtil.DeviceType.Windows) || OS_TYPE.WINDOWS.equals(hostInfo.os)) {
                binding.deviceIcon.setImageResource(R.drawable.windows);
                binding.deviceOs.setText(getString(R.string.device_windows));
                binding.deviceName.setText(getString(R.string.device_windows) + "(" + shortVendor + ")");
            } else if (hostInfo.isGateWay) {
                binding.deviceOs.setText(getString(R.string.device_unknown));
                binding.deviceIcon.setImageResource(R.drawable.router);
                binding.deviceName.setText(getString(R.string.router_devices) + "(" + shortVendor.trim() + ")");
            } else if (!DeviceTypeUtil.getDeviceType(name).equals(DeviceTypeUtil.DeviceType.Unknown) && !DeviceTypeUtil.getDeviceType(vendor).equals(DeviceTypeUtil.DeviceType.Unknown)) {
                binding.deviceOs.setText(getString(R.string.device_unknown));
                binding.deviceIcon.setImageResource(R.drawable.unknow_icon);
                binding.deviceName.setText(getString(R.string.unknow_devices) + "(" + shortVendor.trim() + ")");
            } else {
                binding.deviceOs.setText(getString(R.string.device_unknown));
                binding.deviceIcon.setImageResource(R.drawable.unknow_icon);
                binding.deviceName.setText(getString(R.string.unknow_devices) + "(" + shortVendor + ")");
            }
            // The rename listener is attached only here, so the edit icon does nothing for a host
            // with no name.
            binding.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRenameDialog(hostInfo);
                }
            });

            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // A missing entry reads as 0, which means stranger. Any non-zero stored value
                    // means known.
                    int textRes = DeviceNameStore.getInstance().getInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, DeviceDetailActivity.this.hostInfo.hardwareAddress, 0) != 0 ? R.string.known : R.string.stranger;
                    // The own device and the gateway are forced to known whatever is stored, which
                    // matches the locked label set in initView.
                    if (DeviceDetailActivity.this.hostInfo != null && (DeviceDetailActivity.this.hostInfo.isMine || DeviceDetailActivity.this.hostInfo.isGateWay)) {
                        textRes = R.string.known;
                    }
                    final int finalTextRes = textRes;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.knowOrNotText.setText(finalTextRes);
                            // Known gets the gray background and stranger gets the orange one.
                            // onKnownOrNotClick uses the same mapping.
                            if (finalTextRes == R.string.known) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    binding.knowOrNotText.setBackground(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.btn_gray_bg_rectangle));
                                } else {
                                    binding.knowOrNotText.setBackgroundDrawable(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.btn_gray_bg_rectangle));
                                }
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    binding.knowOrNotText.setBackground(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.btn_orange_bg_rectangle));
                                } else {
                                    binding.knowOrNotText.setBackgroundDrawable(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.btn_orange_bg_rectangle));
                                }
                            }
                            // This reapplies the known label and gray background for the own
                            // device after the stored value has been shown.
                            if (hostInfo.isMine) {
                                binding.knowOrNotText.setText(getString(R.string.known));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    binding.knowOrNotText.setBackground(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.btn_gray_bg_rectangle));
                                } else {
                                    binding.knowOrNotText.setBackgroundDrawable(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.btn_gray_bg_rectangle));
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The input is capped at 15 characters, and the name currently shown serves as its hint, so
     * leaving the field blank keeps that name.
     */
    private void showRenameDialog(final HostInfo hostInfo) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.edit_dialog_layout, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.et_dialog);
        String currentText = binding.deviceName.getText().toString().trim();
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        editText.setHint(currentText);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder
                .setNegativeButton("Cancel", null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Blank or whitespace-only input changes nothing and leaves nameEdited as
                        // it was.
                        final String newName = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(newName)) {
                            // The flag is set before the background write finishes, so the result
                            // can be returned while the store is still being updated.
                            nameEdited = true;
                            ThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The user's own device gets the "mine" string appended, both
                                    // when stored and when shown, so the saved name and the
                                    // visible one match. The 15-character cap applies before the
                                    // suffix is added.
                                    if (hostInfo.isMine) {
                                        DeviceNameStore.getInstance().putString(PelvaNiaSpyApplication.PREF_DEVICE_NAMES, DeviceDetailActivity.this.hostInfo.hardwareAddress, newName + "(" + StringUtil.getResString(R.string.mine) + ")");
                                    } else {
                                        DeviceNameStore.getInstance().putString(PelvaNiaSpyApplication.PREF_DEVICE_NAMES, DeviceDetailActivity.this.hostInfo.hardwareAddress, newName);
                                    }
                                }
                            });
                            // The view updates at once on the UI thread and does not wait for the
                            // store write.
                            if (hostInfo.isMine) {
                                binding.deviceName.setText(newName + "(" + StringUtil.getResString(R.string.mine) + ")");
                            } else {
                                binding.deviceName.setText(newName);
                            }
                        }
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });

        // The dialog's buttons exist only after show(), so their colors are set on the dialog it
        // returns.
        AlertDialog alertDialog = alertDialogBuilder.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.translucent_black));
    }

    /**
     * The View argument is unused. The stored flag decides the new state: non-zero is written as 0
     * (stranger), and 0 is written as 1 (known). The label then follows what was written, while
     * isKnown only counts the taps.
     */
    public void onKnownOrNotClick(View view) {
        isKnown = !isKnown;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                int actionName;
                // The read and the write happen on the same pool task, and the label update is
                // posted to the UI thread only after the new value has been stored.
                if (DeviceNameStore.getInstance().getInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, hostInfo.hardwareAddress, 0) != 0) {
                    actionName = R.string.stranger;
                    DeviceNameStore.getInstance().putInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, hostInfo.hardwareAddress, 0);
                } else {
                    DeviceNameStore.getInstance().putInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, hostInfo.hardwareAddress, 1);
                    actionName = R.string.known;
                }
                final int finalActionName = actionName;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.knowOrNotText.setText(finalActionName);
                        if (finalActionName == R.string.known) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                binding.knowOrNotText.setBackground(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.btn_gray_bg_rectangle));
                            } else {
                                binding.knowOrNotText.setBackgroundDrawable(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.btn_gray_bg_rectangle));
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                binding.knowOrNotText.setBackground(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.btn_orange_bg_rectangle));
                            } else {
                                binding.knowOrNotText.setBackgroundDrawable(ContextCompat.getDrawable(DeviceDetailActivity.this, R.drawable.btn_orange_bg_rectangle));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * This becomes true on the first non-empty rename and is never reset, so any rename returns
     * the MAC on exit.
     */
    private boolean nameEdited;

    @Override
    protected void onResume() {
        super.onResume();
        // One ad for the "ap_bottom" placement is requested on every resume. A failure or an empty
        // list leaves the bottom layout exactly as it was.
        AdManager.getInstance().loadAds(new AdManager.AdListener() {
            @Override
            public String getPlacement() {
                return "ap_bottom";
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public void onAdsLoaded(List<? extends AdViewFactory> factories) {
                if (!ListUtils.isEmpty(factories)) {
                    binding.adBottomLayout.setVisibility(View.VISIBLE);
                    // The old views are cleared first, so repeated resumes replace the ad instead
                    // of stacking new ones. Only the first factory is used.
                    binding.adBottomLayout.removeAllViews();
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    binding.adBottomLayout.addView(factories.get(0).createView(DeviceDetailActivity.this), layoutParams);
                }
            }

            @Override
            public void onAdsFailed(String msg) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each pair of ids, a layout and its button, leads to the same event and app page. Ids not
        // listed here do nothing.
        switch (view.getId()) {
            case R.id.device_recommend_speed:
            case R.id.btn_recommend_speed: {
                EventTracker.getInstance().logEvent("click_device_speed_test");
                AppInfoUtil.openAppPage(this, getString(R.string.speed_recommend_id));
            }
            break;
            case R.id.device_recommend_analyzer:
            case R.id.btn_recommend_analyzer: {
                EventTracker.getInstance().logEvent("click_device_analyzer");
                AppInfoUtil.openAppPage(this, getString(R.string.analyzer_recommend_id));
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the screen, because a result set
        // after finish would not reach the caller.
        if (isKnown || nameEdited) {
            setResult(MainActivity.REQUEST_DEVICE_DETAIL, new Intent().putExtra("mac", hostInfo.hardwareAddress));
        }
        super.onBackPressed();
    }
}
