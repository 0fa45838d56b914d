/*
 * Plays a short scanning animation, then shows how many devices seen on the current network are
 * known, previously seen or new. When the window first gains focus, startAnimations starts three
 * endless animators on the laid-out views. countScanResults then classifies each entry of the
 * scanner's current map against a stored history map and the known-device labels. Three seconds
 * later a posted task cancels the animators and swaps the scanning layout for the result card,
 * which leads on to SplashActivity; each resume also requests one ad.
 */
package com.pelvania.spy.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.pelvania.ads.AdViewFactory;
import com.pelvania.networkdiscovery.NetworkScanner;
import com.pelvania.networklib.util.NetworkUtils;
import com.pelvania.spy.R;
import com.pelvania.spy.activity.base.BaseActivity;
import com.pelvania.spy.application.PelvaNiaSpyApplication;
import com.pelvania.spy.device.filter.MacFilter;
import com.pelvania.spy.databinding.FastAnimationBinding;
import com.pelvania.spy.manager.AdManager;
import com.pelvania.spy.manager.EventTracker;
import com.pelvania.utils.DeviceNameStore;
import com.pelvania.utils.ListUtils;
import com.pelvania.utils.ObjectStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastAnimationActivity extends BaseActivity<FastAnimationBinding> {

    // 显示数据
    private int ignoredCount; // 已知设备 包括被过滤的设备、标记为已知的设备

    private int historyCount; // 陌生设备 当前网络下历史获取到的设备
    private int newCount; // 新增设备
    private int totalCount; // 设备总数

    /**
     * Kept so the delayed result task and onDestroy can cancel them. rotationAnimator is only
     * assigned inside startAnimations, so a non-null value marks that the scan has already
     * started.
     */
    private ValueAnimator pathAnimator;
    private ObjectAnimator rotationAnimator;
    private AnimatorSet animatorSet;

    /**
     * Created on the main thread with the activity, so the delayed result task runs there and may
     * touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().logEvent("widget_spy_show");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_animation;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle view) {

    }

    @Override
    protected void initListener() {
        // Opening SplashActivity and then calling finish removes this screen from the back stack,
        // so pressing back does not return to the result card.
        binding.goDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().logEvent("widget_scan_finish_and_Click");
                Intent intent = new Intent(FastAnimationActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Views are laid out by the time the window gets focus. The left, top, right and bottom values
     * read in startAnimations are therefore real positions, not zeros. The scan runs on the first
     * focus only, so a dialog or the notification shade coming and going starts nothing again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus || rotationAnimator != null) {
            return;
        }

        // 设置动画
        startAnimations();

        // 统计设备
        countScanResults();
    }

    private void startAnimations() {
        int imageLeft = binding.readingGlassImage.getLeft();
        int imageTop = binding.readingGlassImage.getTop();
        int imageRight = binding.readingGlassImage.getRight();
        int imageBottom = binding.readingGlassImage.getBottom();
        int imageWidth = binding.readingGlassImage.getLayoutParams().width;
        int imageHeight = binding.readingGlassImage.getLayoutParams().height;

        // Worked example: left 100, right 300 and a layout width of 200 give radius 200 / 2 - 15 =
        // 85, and the rectangle spans x from 100 - 100 + 85 = 85 to 300 - 100 - 85 = 115. Its
        // width is always the laid-out width minus 2 * radius, so 30 (31 for odd widths). When the
        // layout width equals the laid-out width, its centre sits at the view's own left, so setX
        // and setY move the view's corner round a radius-15 circle.
        int radius = (imageRight - imageLeft) / 2 - 15;

        RectF rectF = new RectF(imageLeft - imageWidth / 2 + radius, imageTop - imageHeight / 2 + radius, imageRight - imageWidth / 2 - radius, imageBottom - imageHeight / 2 - radius);
        final Path path = new Path();
        // The arc sweeps 359 degrees rather than a full turn. The PathMeasure below is built with
        // forceClosed true, so the missing degree is closed into the loop.
        path.arcTo(rectF, 0, 359);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(3000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float[] position = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentPosition = animation.getAnimatedFraction();
                // The measure is rebuilt from the same path on every frame, while position is
                // allocated once with the listener and overwritten each time. Example: fraction
                // 0.25 gives distance 0.25 * length, placing the view a quarter of the way round
                // the loop.
                PathMeasure pathMeasure = new PathMeasure(path, true);
                float length = pathMeasure.getLength();

                pathMeasure.getPosTan(currentPosition * length, position, null);
                binding.readingGlassImage.setX(position[0]);
                binding.readingGlassImage.setY(position[1]);
            }
        });

        valueAnimator.start();
        pathAnimator = valueAnimator;

        // One full turn of leidaboImage every 3 seconds, linear so the speed stays even across
        // each restart.
        rotationAnimator = ObjectAnimator.ofFloat(binding.leidaboImage, "rotation", 0, 360);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setDuration(3000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(binding.rippleContainer, "scaleX", 1.0f, 1.8f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(binding.rippleContainer, "scaleY", 1.0f, 1.8f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.rippleContainer, "alpha", 1.0f, 0.0f);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // setDuration on the set gives each child 1000 ms, and each child repeats on its own.
        // Every second the ripple grows from 1.0 to 1.8 times its size while fading from opaque to
        // invisible, then jumps back to the start.
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        animatorSet.start();
    }

    /**
     * Worked example: entries A filtered, B in history under this SSID with label 0, C in history
     * under another network name, D not in history give ignored 1, history 1 and new 2. A label of
     * 1 moves an entry like B to ignored. The key is checked against MacFilter, while the value is
     * looked up in the history map and the label store.
     */
    private void countScanResults() {
        ignoredCount = 0;
        historyCount = 0;
        newCount = 0;

        Map<String, String> currentResults = null;

        currentResults = NetworkScanner.getInstance().getIpMacMap(this);
        HashMap<String, String> resultSet = null;

        // A failed read falls back to an empty history, and a null result is replaced the same way
        // just below. With an empty history every entry that is not filtered counts as new.
        try {
            if (resultSet == null) {
                resultSet = (HashMap<String, String>) ObjectStorage.readObject(FastAnimationActivity.this, "history_mac_address");
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultSet = new HashMap<>();
        }

        if (resultSet == null) {
            resultSet = new HashMap<>();
        }

        for (Map.Entry<String, String> entry : currentResults.entrySet()) {

            totalCount = totalCount + 1;

            if (MacFilter.isFiltered(FastAnimationActivity.this, entry.getKey())) {
                ignoredCount = ignoredCount + 1;
                continue;
            }

            if (resultSet.containsKey(entry.getValue())) {
                String wifiName = resultSet.get(entry.getValue());

                String currentWifiName = NetworkUtils.getCurrentSsid(FastAnimationActivity.this);

                // The stored name is compared with the current SSID, so a value first recorded on
                // another network counts as new here.
                if (wifiName.equals(currentWifiName)) {
                    // 标记为1的设备计入已知设备
                    int label = DeviceNameStore.getInstance().getInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, entry.getValue(), 0);

                    if (label == 1) {
                        ignoredCount = ignoredCount + 1;
                        continue;
                    }

                    historyCount = historyCount + 1;
                } else {
                    newCount = newCount + 1;
                }
            } else {
                newCount = newCount + 1;
            }
        }

        // The counts are already final when this is posted. The 3000 ms delay equals one cycle of
        // the path and rotation animators, after which they are cancelled and the result card
        // replaces the scanning layout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pathAnimator.cancel();
                rotationAnimator.cancel();
                animatorSet.cancel();
                binding.scanningLayout.setVisibility(View.GONE);
                binding.cardWidgetResult.setVisibility(View.VISIBLE);
                binding.knownDevicesText.setText(String.valueOf(ignoredCount));
                binding.strangerDevicesText.setText(String.valueOf(historyCount));
                binding.newDevicesText.setText(String.valueOf(newCount));
            }
        }, 3000L);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the container is cleared before a new view is added, which
        // keeps ads from stacking. Only the first factory is used, built with the application
        // context themed by adStyle. An empty result hides the container.
        AdManager.getInstance().loadAds(new AdManager.AdListener() {
            @Override
            public String getPlacement() {
                return "widget_ad";
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public void onAdsLoaded(List<? extends AdViewFactory> viewFactories) {
                if (binding.adContainer != null) {
                    if (!ListUtils.isEmpty(viewFactories)) {
                        binding.adContainer.setVisibility(View.VISIBLE);
                        binding.adContainer.removeAllViews();

                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );

                        binding.adContainer.addView(viewFactories.get(0).createView(new ContextThemeWrapper(getApplicationContext(), R.style.adStyle)), layoutParams);
                    } else {
                        binding.adContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAdsFailed(String reason) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending result task so it cannot touch views or cancel animators after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        // The endless animators hold the views; closed before the counts show, they still run.
        if (rotationAnimator != null) {
            pathAnimator.cancel();
            rotationAnimator.cancel();
            animatorSet.cancel();
        }
    }
}
