/*
 * Exit ad layout inflated from R.layout.fb_exit_ad. It holds a MediaView inside a container, plus
 * a default image that stands in its place. showMediaContent swaps the default image for that
 * container. It has no icon, so getIcon returns null and FacebookNativeAdWrapper skips icon
 * binding. getDefaultContent is public but not part of FacebookAdView.
 */
package com.pelvania.facebookad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

/**
 * FB 退出广告布局
 * */
public class FacebookExitLinearLayout extends LinearLayout implements FacebookAdView {
    private TextView actionView;
    private TextView titleView;
    private TextView subtitleView;
    private MediaView mediaView;
    private ImageView defaultContentView;
    /**
     * Container around mediaView. showMediaContent changes its visibility, while bindContent makes
     * mediaView itself visible.
     */
    private FrameLayout mediaContentContainer;

    private FrameLayout adChoiceContainer;

    public FacebookExitLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent supplies the context and the layout params. The caller still has to add the
     * returned view, because attachToRoot is false.
     */
    public static FacebookExitLinearLayout inflateIn(ViewGroup parent) {
        return (FacebookExitLinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fb_exit_ad, parent, false);
    }

    /**
     * Inflated with no parent, so the XML root's layout params apply only once the view is
     * attached.
     */
    public static FacebookExitLinearLayout inflateDetached(Context context) {
        return (FacebookExitLinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_exit_ad, null, false);
    }

    @Override
    protected void onFinishInflate() {
        // The lookups must wait until inflation has finished. showMediaContent then relies on
        // defaultContentView and mediaContentContainer being present in the layout.
        super.onFinishInflate();
        actionView = (TextView) this.findViewById(R.id.fb_exit_action);

        titleView = (TextView) this.findViewById(R.id.fb_exit_title);

        subtitleView = (TextView) this.findViewById(R.id.fb_exit_subtitle);

        mediaView = (MediaView) this.findViewById(R.id.fb_exit_content_view);

        defaultContentView = (ImageView) this.findViewById(R.id.fb_exit_content_default);

        mediaContentContainer = (FrameLayout) this.findViewById(R.id.fb_exit_mediacontent);

        adChoiceContainer = (FrameLayout) findViewById(R.id.fb_ad_choice_container);
    }

    @Override
    public TextView getAction() {
        return actionView;
    }

    @Override
    public TextView getTitle() {
        return titleView;
    }

    @Override
    public TextView getSubtitle() {
        return subtitleView;
    }

    @Override
    public MediaView getContent() {
        return mediaView;
    }

    @Override
    public FrameLayout getAdChoiceContainer() {
        return adChoiceContainer;
    }

    public ImageView getDefaultContent() {
        return defaultContentView;
    }

    /**
     * bindLayout calls this after bindContent, so every bound exit layout ends with the default
     * image hidden and the media container shown.
     */
    @Override
    public void showMediaContent() {
        defaultContentView.setVisibility(GONE);
        mediaContentContainer.setVisibility(VISIBLE);
    }

    @Override
    public ImageView getIcon() {
        return null;
    }
}
