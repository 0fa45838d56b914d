/*
 * Shows the about screen with a back-arrow toolbar and two entries. Each entry logs a tracking
 * event and then opens another screen through that screen's static start helper.
 */
package com.pelvania.spy.activity;

import android.os.Bundle;
import android.view.View;

import com.pelvania.spy.R;
import com.pelvania.spy.activity.base.BaseActivity;
import com.pelvania.spy.databinding.ActivityAboutUsBinding;
import com.pelvania.spy.manager.EventTracker;

public class AboutUsActivity extends BaseActivity<ActivityAboutUsBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.toolbar.setTitle("");
        binding.baseBackTitle.setText(getString(R.string.about_me));
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * The View argument is unused. The click is logged before WifiUsActivity opens.
     */
    public void goWiFiUs(View view) {
        EventTracker.getInstance().logEvent("click_about_wifi_us");
        WifiUsActivity.start(this);
    }

    /**
     * This is an Activity, so AboutAndHelpActivity.start adds no new-task flag and the help screen
     * joins the current task.
     */
    public void goAboutSpy(View view) {
        EventTracker.getInstance().logEvent("click_about_block_wifi_thief");
        AboutAndHelpActivity.start(this);
    }

}
