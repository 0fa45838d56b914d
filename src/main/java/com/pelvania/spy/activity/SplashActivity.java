/*
 * Launcher screen that waits on a main-thread Handler, then replaces itself with MainActivity.
 * BaseActivity's onCreate calls initView once, which posts the one delayed Runnable, and onDestroy
 * removes it.
 */
package com.pelvania.spy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pelvania.spy.R;
import com.pelvania.spy.activity.base.BaseActivity;
import com.pelvania.spy.databinding.ActivitySplashBinding;

/**
 * Launcher screen. It shows the app for a moment, then opens MainActivity and finishes.
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    /**
     * Wait in milliseconds before MainActivity opens, 1.5 seconds.
     */
    static final long SPLASH_DELAY = 1500L;

    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // Finishing takes the splash off the back stack, so Back from MainActivity does
                // not come back here.
                finish();
            }
        }, SPLASH_DELAY);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early opens nothing afterwards.
        handler.removeCallbacksAndMessages(null);
    }
}
