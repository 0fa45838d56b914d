/*
 * Sends a rating to its destination: bindView pairs the presenter with a RatingFrameLayout, whose
 * context serves both later calls, so it must run before them. A high rating opens a given URL or
 * the app's store page; a low rating opens the feedback screen and finishes the hosting activity.
 */
package com.pelvania.rateusandfeedback.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelvania.rateusandfeedback.activity.FeedbackActivity;
import com.pelvania.rateusandfeedback.view.RatingFrameLayout;
import com.pelvania.utils.AppInfoUtil;
import com.pelvania.utils.ContextUtils;
import com.pelvania.utils.Logger;

/**
 * 评价页面逻辑：高分去商店评分，低分去反馈页面
 */
public class RatingPresenter {

    private RatingFrameLayout view;

    public void bindView(RatingFrameLayout view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Opens url, or this app's store page when url is null.
     */
    public void openRatePage(String url) {
        Context context = view.getContext();
        if (url == null) {
            AppInfoUtil.openAppPage(context, AppInfoUtil.getPackageName());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Outside an activity there is no task to start into, so the new-task flag is needed or
        // startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("openRatePage", e);
        }
    }

    /**
     * Opens this module's feedback screen and closes the rating screen.
     */
    public void onLowRating() {
        FeedbackActivity.start(view.getContext());
        Activity activity = ContextUtils.getActivity(view);
        // With no activity found, the feedback screen opens and the rating screen stays.
        if (activity != null) {
            activity.finish();
        }
    }
}
