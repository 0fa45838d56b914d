/*
 * Shows the hosts of one saved history entry in a list, with a banner ad. The list travels in the
 * launching intent as a Serializable under "BUNDLE_KEY": start puts it there, readExtras takes it
 * back, and initView hands it to a HostInfoAdapter. The back arrow finishes the page, and each
 * onResume loads one ad for the "history_detail_banner" placement.
 */
package com.pelvania.spy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvania.ads.AdViewFactory;
import com.pelvania.networkdiscovery.model.HostInfo;
import com.pelvania.spy.R;
import com.pelvania.spy.activity.base.BaseActivity;
import com.pelvania.spy.adapter.HostInfoAdapter;
import com.pelvania.spy.databinding.DetailListBaseBinding;
import com.pelvania.spy.manager.AdManager;
import com.pelvania.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryDetailActivity extends BaseActivity<DetailListBaseBinding> {
    private ArrayList<HostInfo> hostList;
    /**
     * The list goes into the bundle as a Serializable, so its HostInfo items must be serializable
     * when the intent is sent. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context,ArrayList<HostInfo> hostList){
        Intent starter = new Intent(context,HistoryDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_KEY",hostList);
        starter.putExtras(bundle);

        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_detail;
    }

    @Override
    protected void readExtras() {
        // Casts back to the list type that start wrote. getExtras returns null for an intent with
        // no extras, so the page has to be launched through start.
        hostList = (ArrayList<HostInfo>) getIntent().getExtras().getSerializable("BUNDLE_KEY");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.backToolbar.setTitle("");
        binding.titleText.setText(getString(R.string.history_detail));
        setSupportActionBar(binding.backToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));
        // Relies on readExtras having set hostList before this runs.
        HostInfoAdapter adapter = new HostInfoAdapter(this,hostList);
        binding.historyList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        binding.backToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().loadAds(new AdManager.AdListener() {
            @Override
            public String getPlacement() {
                return "history_detail_banner";
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public void onAdsLoaded(List<? extends AdViewFactory> viewFactories) {
                // Only the first factory is used, and the container is cleared first so resumes do
                // not stack ads. It is hidden when no factories come back.
                if (binding.adContainer != null) {
                    if (!ListUtils.isEmpty(viewFactories)) {
                        binding.adContainer.setVisibility(View.VISIBLE);
                        binding.adContainer.removeAllViews();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        AdViewFactory adViewFactory = viewFactories.get(0);
                        View adView = adViewFactory.createView(new ContextThemeWrapper(getApplicationContext(), R.style.adStyle));
                        binding.adContainer.addView(adView, layoutParams);
                    } else {
                        binding.adContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAdsFailed(String error) {

            }
        });
    }
}
