/*
 * Shows a fixed help screen: the base class inflates the layout given by getLayoutId, and initView
 * sets the title from a string resource and lets the toolbar's back arrow close the screen.
 */
package com.pelvania.spy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvania.spy.R;
import com.pelvania.spy.activity.base.BaseActivity;
import com.pelvania.spy.databinding.AboutAndHelpBinding;

public class AboutAndHelpActivity extends BaseActivity<AboutAndHelpBinding> {

    public static void start(Context context) {
        Intent i = new Intent(context, AboutAndHelpActivity.class);
        // A context that is not an Activity has no task to add the screen to, so Android requires
        // the new-task flag there.
        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_and_help;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        binding.toolbar.setTitle("");
        binding.titleText.setText(getString(R.string.setting_faq));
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
