/*
 * Adapter over a list of found hosts. Each bind reads two DeviceNameStore files keyed by the
 * host's hardware address, one for a name the user gave and one for the known mark, so renames and
 * marks show on the next bind and are not kept in the adapter. getIconRes picks the row icon by
 * testing device types in a fixed order, and isType checks both host name and vendor. A row click
 * starts DeviceDetailActivity with the host and the read-only flag the constructor takes from the
 * context.
 */
package com.pelvania.spy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvania.networkdiscovery.constant.OS_TYPE;
import com.pelvania.networkdiscovery.model.HostInfo;
import com.pelvania.networkdiscovery.utils.DeviceTypeUtil;
import com.pelvania.spy.R;
import com.pelvania.spy.activity.DeviceDetailActivity;
import com.pelvania.spy.activity.HistoryDetailActivity;
import com.pelvania.spy.application.PelvaNiaSpyApplication;
import com.pelvania.utils.DeviceNameStore;

import java.util.ArrayList;

/**
 * Rows of found devices: icon by type, the saved name or else host name and vendor, IP, and known
 * or stranger. A tap opens the device's details, read-only when the list comes from history.
 */
public class HostInfoAdapter extends RecyclerView.Adapter<HostInfoAdapter.HostViewHolder> {

    private final Context context;
    private final ArrayList<HostInfo> hosts;
    // Rows of a stored scan only show the details; renaming and marking belong to the live list.
    private final boolean readOnly;

    public HostInfoAdapter(Context context, ArrayList<HostInfo> hosts) {
        this.context = context;
        this.hosts = hosts;
        // An adapter built with a HistoryDetailActivity as context is read-only. Any other context
        // gives false.
        this.readOnly = context instanceof HistoryDetailActivity;
    }

    @Override
    public HostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_host_info, parent, false);
        return new HostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HostViewHolder holder, int position) {
        final HostInfo hostInfo = hosts.get(position);
        holder.icon.setImageResource(getIconRes(hostInfo));

        // An empty default means no saved name. A saved name replaces the host name and hides the
        // vendor line.
        String savedName = DeviceNameStore.getInstance().getString(PelvaNiaSpyApplication.PREF_DEVICE_NAMES, hostInfo.hardwareAddress, "");
        if (!TextUtils.isEmpty(savedName)) {
            holder.name.setText(savedName);
            holder.vendor.setVisibility(View.GONE);
        } else {
            holder.name.setText(hostInfo.hostName);
            holder.vendor.setText(hostInfo.vendor);
            // Shown again because a recycled row may still have the vendor hidden from a host with
            // a saved name.
            holder.vendor.setVisibility(View.VISIBLE);
        }
        holder.ip.setText(hostInfo.ipAddress);

        // As on the detail screen: this device and the gateway are always known.
        boolean known = hostInfo.isMine || hostInfo.isGateWay
                || DeviceNameStore.getInstance().getInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, hostInfo.hardwareAddress, 0) != 0;
        // Text and background are both set on each bind, so a recycled row never keeps the other
        // state's look.
        holder.known.setText(known ? R.string.known : R.string.stranger);
        holder.known.setBackgroundResource(known ? R.drawable.btn_gray_bg_rectangle : R.drawable.btn_orange_bg_rectangle);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceDetailActivity.start(context, hostInfo, readOnly);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash.
        return hosts == null ? 0 : hosts.size();
    }

    /**
     * The icon for the first type matched on host name or vendor, in the detail screen's order.
     */
    private static int getIconRes(HostInfo hostInfo) {
        // Order settles a double match: a host whose name matches Android and whose vendor matches
        // MacBook gets the Android icon.
        if (isType(hostInfo, DeviceTypeUtil.DeviceType.Android)) {
            return R.drawable.android;
        } else if (isType(hostInfo, DeviceTypeUtil.DeviceType.MacBook)) {
            return R.drawable.apple_icon;
        } else if (isType(hostInfo, DeviceTypeUtil.DeviceType.Iphone)) {
            return R.drawable.iphone;
        } else if (isType(hostInfo, DeviceTypeUtil.DeviceType.Windows) || OS_TYPE.WINDOWS.equals(hostInfo.os)) {
            return R.drawable.windows;
        } else if (hostInfo.isGateWay) {
            return R.drawable.router;
        }
        return R.drawable.unknow_icon;
    }

    private static boolean isType(HostInfo hostInfo, DeviceTypeUtil.DeviceType type) {
        // A match on host name or vendor is enough. Because of the short-circuit, a bind makes at
        // most eight getDeviceType calls across the four types.
        return DeviceTypeUtil.getDeviceType(hostInfo.hostName) == type || DeviceTypeUtil.getDeviceType(hostInfo.vendor) == type;
    }

    static class HostViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView vendor;
        final TextView ip;
        final TextView known;

        /**
         * Finds the five row views once, when the row is inflated.
         */
        HostViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_host_icon);
            name = (TextView) itemView.findViewById(R.id.tv_host_name);
            vendor = (TextView) itemView.findViewById(R.id.tv_host_vendor);
            ip = (TextView) itemView.findViewById(R.id.tv_host_ip);
            known = (TextView) itemView.findViewById(R.id.tv_host_known);
        }
    }
}
