/*
 * Inline Wi-Fi list panel inflated from a layout. onFinishInflate binds the child views, creates a
 * WifiListController and attaches this view to it, and the controller is detached when the view
 * leaves its window. resume asks the controller to rescan, and the switch icon asks it to toggle
 * Wi-Fi, with a toast on failure. Methods that post a Runnable apply their changes later on the UI
 * thread. The plain show and hide helpers touch views directly, so they must be called on the UI
 * thread.
 */
package com.pelvania.wifilist;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.utils.ToastUtil;
import com.pelvania.wifilist.util.ResourceUtil;

/**
 * 挂载到指定容器上的 List 之 View
 */
public class WifiApLinearLayout extends LinearLayout {

    protected ImageView switchIcon;
    protected ListView listView;

    protected TextView errorHintText;
    protected RelativeLayout errorHintLayout;

    protected RelativeLayout openHintLayout;

    protected RelativeLayout connectLayout;
    protected TextView connectNameText;
    protected TextView connectStatusText;
    protected ImageView connectSignalIcon;

    CardView scanHintCard;
    CardView listCard;
    /**
     * Created and attached in onFinishInflate and detached in onDetachedFromWindow. The null
     * checks cover calls made before inflation finishes.
     */
    private WifiListController presenter;

    public WifiApLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建 wifi list 实例
     *
     * @param container 容器
     * @return wifi list 实例
     */
    public static WifiApLinearLayout create(ViewGroup container) {
        // Passes the container only so the inflated root gets matching layout params; the view is
        // not added, and the caller adds it. The layout root must be a WifiApLinearLayout or the
        // cast fails.
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        return (WifiApLinearLayout) inflater.inflate(R.layout.activity_wifi_list_layout, container, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every id must exist in the layout, because most later methods use these fields without
        // null checks.
        switchIcon = (ImageView) findViewById(R.id.activity_wifi_list_switch);
        listView = (ListView) findViewById(R.id.activity_wifi_list_listview);
        listCard = (CardView) findViewById(R.id.activity_wifi_list_cardview);
        errorHintText = (TextView) findViewById(R.id.activity_wifi_list_error_hint_info);
        errorHintLayout = (RelativeLayout) findViewById(R.id.activity_wifi_list_error_hint);
        openHintLayout = (RelativeLayout) findViewById(R.id.activity_wifi_list_open_hint);

        connectLayout = (RelativeLayout) findViewById(R.id.rl_wifi_connect_layout);
        connectNameText = (TextView) findViewById(R.id.tv_connect_bssid_name);
        connectStatusText = (TextView) findViewById(R.id.tv_connect_bissd_status);
        connectSignalIcon = (ImageView) findViewById(R.id.iv_connect_bssid_signal);

        scanHintCard = (CardView) findViewById(R.id.activity_wifi_scan_hint);

        // WIFI:创建 wifi 场景 manager
        presenter = new WifiListController();

        // 处理开关切换
        switchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleWifi returns false on failure, which shows the operation-failed toast.
                if (presenter != null && !presenter.toggleWifi()) {
                    ToastUtil.show(R.string.operation_failed);
                }
            }
        });
        // Attaching comes last, so the controller only sees this view after every child view and
        // the switch handler are bound.
        presenter.attach(this);

    }

    /**
     * 重新进入展示页面时刷新页面
     */
    public void resume() {
        // WiFiIconView calls this each time the list is shown, which starts a background rescan
        // through the controller.
        if (presenter != null) {
            presenter.scanInBackground();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * show wifi off
     */
    public void showWifiOff() {
        // Posting lets any thread call this method. The changes run on the UI thread, or once the
        // view is attached if it is not yet attached.
        post(new Runnable() {
            @Override
            public void run() {
                listCard.setVisibility(GONE);
                hideScanHint();
                showOpenHint();
                hideConnectLayout();
                hideErrorHint();
                setImageResource(R.drawable.status_wifi_off);
            }
        });
    }

    /**
     * show wifi on
     */
    public void showWifiOn() {
        post(new Runnable() {
            @Override
            public void run() {
                listCard.setVisibility(VISIBLE);
                hideScanHint();
                hideOpenHint();
                hideConnectLayout();
                hideErrorHint();
                setImageResource(R.drawable.status_wifi_on);
            }
        });
    }


    public void showConnected(AccessPoint connectAp) {
        showConnectInfo(connectAp.getSignalBars(), connectAp.isSecure(), connectAp.getSsid(), ResourceUtil.getString(R.string.wifi_state_connected));
    }

    /**
     * showConnectInfo's Runnable hides the error hint, but it is posted before
     * setWifiFailedHint's, so the unavailable hint ends up visible.
     */
    public void showNoInternet(AccessPoint connectAp) {
        showConnectInfo(connectAp.getSignalBars(), connectAp.isSecure(), connectAp.getSsid(), ResourceUtil.getString(R.string.internet_not_available));
        hideOpenHint();
        setWifiFailedHint(ResourceUtil.getString(R.string.unavailable));
    }

    public void showChecking(AccessPoint connectAp) {
        showConnectInfo(connectAp.getSignalBars(), connectAp.isSecure(), connectAp.getSsid(), ResourceUtil.getString(R.string.connected_checking_network));
    }

    /**
     * Sets the switch icon, not this layout's own image. It touches the view directly, so it must
     * run on the UI thread.
     */
    public void setImageResource(int resId) {
        switchIcon.setImageResource(resId);
    }

    public void setWifiFailedHint(final String hint) {
        post(new Runnable() {
            @Override
            public void run() {
                // A null or empty hint hides the error row instead.
                if (!TextUtils.isEmpty(hint)) {
                    errorHintLayout.setVisibility(VISIBLE);
                    errorHintText.setText(hint);
                } else {
                    errorHintLayout.setVisibility(GONE);
                }
            }
        });
    }

    public void hideErrorHint() {
        errorHintLayout.setVisibility(GONE);
    }

    public void hideScanHint() {
        scanHintCard.setVisibility(GONE);
    }

    public void showOpenHint() {
        openHintLayout.setVisibility(VISIBLE);
    }

    public void hideOpenHint() {
        openHintLayout.setVisibility(GONE);
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Replaces the scan hint card with the list card on the UI thread.
     */
    public void showCardView() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listCard != null) {
                    scanHintCard.setVisibility(GONE);
                    listCard.setVisibility(VISIBLE);
                }
            }
        });

    }

    public void hideConnectLayout() {
        connectLayout.setVisibility(GONE);
    }

    /**
     * infos must hold at least two strings, the SSID and then the status text, or the posted
     * Runnable throws on the UI thread. signalLevel selects the level within the signal drawable.
     */
    public void showConnectInfo(final int signalLevel, final boolean locked, final String... infos) {
        post(new Runnable() {
            @Override
            public void run() {
                hideErrorHint();
                connectLayout.setVisibility(VISIBLE);
                connectNameText.setText(infos[0]);
                connectStatusText.setText(infos[1]);
                // ImageView keeps this level and applies it to the lock or unlock drawable set
                // just below.
                connectSignalIcon.setImageLevel(signalLevel);

                if (locked) {
                    connectSignalIcon.setImageResource(R.drawable.wifi_signal_image_level_lock);
                } else {
                    connectSignalIcon.setImageResource(R.drawable.wifi_signal_image_level_unlock);
                }
            }
        });
    }
}
