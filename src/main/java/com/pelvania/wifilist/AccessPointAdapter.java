/*
 * Binds a list of AccessPoint objects to recycled rows. Each row shows a network name, a status
 * line, a signal icon with a lock or unlock variant, and a divider. WifiListController creates it,
 * passes itself in through setController and supplies lists through setAccessPoints. getView reads
 * the shared Wi-Fi state from NetworkMonitor to word the status of the connected row, and a tap on
 * any row calls back into the controller's onApClick.
 */
package com.pelvania.wifilist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.networklib.NetworkMonitor;
import com.pelvania.networklib.WiFiState;
import com.pelvania.networklib.util.NetworkUtils;
import com.pelvania.utils.ListUtils;
import com.pelvania.wifilist.util.ResourceUtil;

import java.util.List;

public class AccessPointAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. A null or empty list makes getCount return 0, so the list
     * shows no rows.
     */
    private List<AccessPoint> accessPoints;
    /**
     * Must be set before any row is tapped, because the click listener calls it without a null
     * check.
     */
    private WifiListController controller;

    public void setController(WifiListController controller) {
        this.controller = controller;
    }

    /**
     * The redraw is triggered at once; displayList calls this from a runnable posted to the view,
     * so it runs on the main thread.
     */
    public void setAccessPoints(List<AccessPoint> accessPoints) {
        this.accessPoints = accessPoints;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(accessPoints) ? 0 : accessPoints.size();
    }

    @Override
    public Object getItem(int pos) {
        return accessPoints.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Rows are recycled. A fresh row is inflated once and its child views are cached in a
        // ViewHolder tag, and later binds reuse that tag. Because of this, every view set below
        // must be set again on each bind.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wifi_list_item_ap,
                            parent, false);
            holder = new ViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_bssid_name);
            holder.signalView = (ImageView) convertView.findViewById(R.id.iv_bssid_signal);
            holder.dividerLine = convertView.findViewById(R.id.bssid_item_divider_line);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_bissd_status);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_wifi_ap);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AccessPoint accessPoint = (AccessPoint) getItem(pos);

        if (accessPoint != null) {

            AccessPoint.AP_STATUS apStatus = accessPoint.getStatus();
            // For the connected network the status follows the live Wi-Fi state; for example,
            // ONLINE_CHECKING shows the checking text. Any state not listed falls back to the
            // no-security text.
            if (apStatus.equals(AccessPoint.AP_STATUS.CONNECTED)) {

                WiFiState state = NetworkMonitor.getInstance().getWiFiState(WifiSession.getContext());
                if (WiFiState.ONLINE.equals(state)) {
                    holder.statusView.setText(ResourceUtil.getString(R.string.wifi_state_connected));
                } else if (WiFiState.OFFLINE.equals(state)) {
                    holder.statusView.setText(ResourceUtil.getString(R.string.internet_not_available));
                } else if (WiFiState.ONLINE_CHECKING.equals(state)) {
                    holder.statusView.setText(ResourceUtil.getString(R.string.connected_checking_network));
                } else if (WiFiState.AUTHENTICATING.equals(state)) {
                    holder.statusView.setText(ResourceUtil.getString(R.string.authenticating));
                } else if (WiFiState.OBTAINIPING.equals(state)) {
                    holder.statusView.setText(ResourceUtil.getString(R.string.obtaining_ip_addr));
                } else {
                    holder.statusView.setText(ResourceUtil.getString(R.string.no_security));
                }

            } else if (apStatus.equals(AccessPoint.AP_STATUS.FREE)) {
                // open, no security
                holder.statusView.setText(ResourceUtil.getString(R.string.no_security));
            } else if (apStatus.equals(AccessPoint.AP_STATUS.LOCAL_CONFIG)) {
                // saved configuration
                holder.statusView.setText(ResourceUtil
                        .formatString(R.string.saved_security_with,
                                NetworkUtils
                                        .getSecurityLabel(accessPoint.getScanResult().capabilities)));
            } else if (apStatus.equals(AccessPoint.AP_STATUS.NEED_PASSWORD)) {
                // encrypted, need password to connect
                holder.statusView.setText(ResourceUtil.formatString(R.string.security_with,
                        NetworkUtils.getSecurityLabel(accessPoint.getScanResult().capabilities)));
            }

            holder.titleView.setText(accessPoint.getSsid());

            // The bar count is applied as the image level, then the drawable is picked by whether
            // the network is secure.
            holder.signalView.clearAnimation();
            holder.signalView.setImageLevel(accessPoint.getSignalBars());
            if (accessPoint.isSecure()) {
                holder.signalView.setImageResource(R.drawable.wifi_signal_image_level_lock);
            } else {
                holder.signalView.setImageResource(R.drawable.wifi_signal_image_level_unlock);
            }

            // The listener is replaced on every bind, so a recycled row always reports the access
            // point it now shows.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.onApClick(accessPoint);
                }
            });

            // Only the final row hides its divider. With 3 items, position 2 hides it while
            // positions 0 and 1 show it. Both branches are needed because reused rows keep their
            // old visibility.
            if (pos == this.accessPoints.size() - 1) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's child views, so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView titleView;
        TextView statusView;
        ImageView signalView;
        View dividerLine;
        RelativeLayout itemLayout;
    }
}
