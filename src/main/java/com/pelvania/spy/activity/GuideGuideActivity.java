/*
 * Plays a one-off guide animation over a target area given by the launching intent, then closes
 * itself. onCreate reads the target as an int array of x, y, width and height, places a ripple at
 * its center and moves a hand image there from the screen center. Each step starts the next from
 * its end listener: move (1000 ms), hand pulse (300 ms), ripple (300 ms), text fade-in (1000 ms),
 * then finish after a further 1000 ms delay. The four view fields are set in onCreate and used by
 * every later step.
 */
package com.pelvania.spy.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.spy.R;

public class GuideGuideActivity extends Activity {

    private ImageView handImage;
    private FrameLayout rippleLayout;
    private RelativeLayout rootLayout;
    private TextView guideText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_guide);
        // Precondition: the "guideguide" extra must be an int array of at least four entries, in
        // the order x, y, width, height. A missing extra or a shorter array throws below.
        int[] positionInfo = (int[]) getIntent().getSerializableExtra("guideguide");
        rootLayout = (RelativeLayout) findViewById(R.id.rl_layout);

        handImage = (ImageView) findViewById(R.id.iv_hand_guide_guide);
        rippleLayout = (FrameLayout) findViewById(R.id.ripple);


        guideText = (TextView) findViewById(R.id.tv_guide_guide);
        // Full display size in pixels; its halves are the start point of the hand's move.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int windowWidth = metrics.widthPixels;
        int windowHeight = metrics.heightPixels;

        float xPosition = positionInfo[0];
        float yPosition = positionInfo[1];
        float width = positionInfo[2];
        float height = positionInfo[3];

        // These read the declared layout size, so the centering below needs the ripple layout to
        // give a fixed pixel width and height.
        int rippleWidth = rippleLayout.getLayoutParams().width;
        int rippleHeight = rippleLayout.getLayoutParams().height;

        // Centers the ripple on the target point. Example: x 100, width 200 and ripple width 80
        // give 100 + 100 − 40 = 160. The vertical point is y − height / 2, the same point the hand
        // moves to.
        rippleLayout.setX(xPosition + width / 2 - (rippleWidth / 2));
        rippleLayout.setY(yPosition - height / 2 - (rippleHeight / 2));

        handImage.setVisibility(View.VISIBLE);
        // The hand moves from the screen center to the target point, with x and y running together
        // over one second.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(handImage, "x", windowWidth / 2, xPosition + width / 2);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(handImage, "y", windowHeight / 2, yPosition - height / 2);
        AnimatorSet set = new AnimatorSet();
        set.play(animatorX).with(animatorY);
        set.setDuration(1000);
        set.start();
        // The end callback arrives on a later animation frame, so adding the listener after start
        // still catches it and starts the pulse.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                animateHandPulse();
            }
        });
    }

    private void animateHandPulse() {
        // Shrinks the hand to 80% and back on both axes in 300 ms, then starts the ripple.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(handImage, "scaleX", 1f, .8f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(handImage, "scaleY", 1f, .8f, 1f);
        AnimatorSet pulseSet = new AnimatorSet();
        pulseSet.play(scaleXAnimator).with(scaleYAnimator);
        pulseSet.setDuration(300);
        pulseSet.start();
        pulseSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animateRipple();
            }
        });
    }

    /**
     * The ripple grows from nothing to full size while fading to half opacity, then is hidden with
     * GONE before the text appears.
     */
    private void animateRipple() {
        rippleLayout.setVisibility(View.VISIBLE);
        ObjectAnimator rippleScaleX = ObjectAnimator.ofFloat(rippleLayout, "scaleX", 0f, 1f);
        ObjectAnimator rippleScaleY = ObjectAnimator.ofFloat(rippleLayout, "scaleY", 0f, 1f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(rippleLayout, "alpha", 1f, 0.5f);
        AnimatorSet rippleSet = new AnimatorSet();
        rippleSet.play(rippleScaleX).with(rippleScaleY).with(fadeOut);
        rippleSet.setDuration(300);
        rippleSet.start();
        rippleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rippleLayout.setVisibility(View.GONE);
                fadeInGuideText();
            }
        });
    }

    /**
     * After the text has fully faded in, the activity waits one more second and finishes. The
     * Handler is created here, inside an animation callback on the main thread.
     */
    private void fadeInGuideText() {
        guideText.setVisibility(View.VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(guideText, "alpha", 0f, 1f);
        fadeIn.setDuration(1000);
        fadeIn.start();
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GuideGuideActivity.this.finish();
                    }
                }, 1000);
            }
        });
    }
}
