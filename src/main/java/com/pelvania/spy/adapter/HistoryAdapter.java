/*
 * Adapter over a list of saved scan records. onCreateViewHolder inflates one history_item row,
 * whose ViewHolder keeps its four text views. onBindViewHolder fills them from the HistoryBean at
 * that position and sets a click that hands the bean's host list to HistoryDetailActivity. The
 * constructor keeps the caller's list itself, so later changes to it show only after the caller
 * notifies the adapter.
 */
package com.pelvania.spy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvania.spy.R;
import com.pelvania.spy.activity.HistoryDetailActivity;
import com.pelvania.spy.model.HistoryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the saved scans: Wi-Fi name, date, device and unknown counts. A tap opens the scan's
 * hosts in HistoryDetailActivity. A null list (nothing stored) shows no rows.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private Context context;
    private ArrayList<HistoryBean> historyList;
    /**
     * Minute precision with a 24-hour clock, so the seconds of bean.time are not shown.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public HistoryAdapter(Context context, ArrayList<HistoryBean> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so the list is non-null here.
        final HistoryBean bean = historyList.get(position);
        holder.wifiNameText.setText(bean.wifiName);
        // bean.time is read as milliseconds since the epoch and shown in the device's time zone.
        holder.timeText.setText(dateFormat.format(new Date(bean.time)));
        // The count fills the placeholder of the string resource, so the wording and plural form
        // come from resources.
        holder.deviceCountText.setText(context.getString(R.string.history_devices_count, bean.deviceCount));
        holder.unknownCountText.setText(context.getString(R.string.history_unknown_count, bean.unKnowDeviceCount));
        // Set on every bind, so a recycled row opens its own scan.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the stored hosts of this scan, not a fresh scan.
                HistoryDetailActivity.start(context, bean.list);
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyList == null ? 0 : historyList.size();
    }

    /**
     * Looks up the four text views once per inflated row, so each bind does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView wifiNameText;
        TextView timeText;
        TextView deviceCountText;
        TextView unknownCountText;

        ViewHolder(View itemView) {
            super(itemView);
            wifiNameText = (TextView) itemView.findViewById(R.id.tv_history_wifi_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_history_time);
            deviceCountText = (TextView) itemView.findViewById(R.id.tv_history_device_count);
            unknownCountText = (TextView) itemView.findViewById(R.id.tv_history_unknown_count);
        }
    }
}
