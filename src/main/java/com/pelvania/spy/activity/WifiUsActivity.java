package com.pelvania.spy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvania.spy.R;
import com.pelvania.spy.activity.base.BaseActivity;
import com.pelvania.spy.databinding.ActivityWifiUsBinding;

/**
 * The "WiFi Us" page opened from the about screen.
 */
public class WifiUsActivity extends BaseActivity<ActivityWifiUsBinding> {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the caller is not an Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WifiUsActivity.class);
        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The toolbar title is blanked so toolbarTitle is the only visible title. The back arrow
        // finishes the screen.
        binding.toolbar.setTitle("");
        binding.toolbarTitle.setText(getString(R.string.about_wifi_us));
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
}
