/*
 * Full-screen ad layout inflated from R.layout.fb_screen_ad, used for ad type 4. It looks up the
 * same fb_large_ad_* ids as the large layout: icon, MediaView and a default content image.
 * showMediaContent hides the image and shows the MediaView. getDefaultContent is public but not
 * part of FacebookAdView.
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
 * FB 全屏广告布局
 * */
public class FacebookScreenAdLinearLayout extends LinearLayout implements FacebookAdView {

    private TextView actionView;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    private MediaView mediaView;
    private ImageView defaultContentIconView;
    private FrameLayout adChoiceContainer;

    /**
     * LayoutInflater calls this constructor when it builds the view from XML.
     */
    public FacebookScreenAdLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent supplies the context and the layout params. attachToRoot is false, so the caller
     * adds the view.
     */
    public static FacebookScreenAdLinearLayout inflateIn(ViewGroup parent) {
        return (FacebookScreenAdLinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fb_screen_ad, parent, false);
    }

    /**
     * Inflated with no parent, so the XML root's layout params are not applied until the view is
     * attached.
     */
    public static FacebookScreenAdLinearLayout inflateDetached(Context context) {
        return (FacebookScreenAdLinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_screen_ad, null, false);
    }

    @Override
    protected void onFinishInflate() {
        // Lookups must wait until inflation has finished. showMediaContent relies on mediaView and
        // defaultContentIconView being found here.
        super.onFinishInflate();
        actionView = (TextView) findViewById(R.id.fb_large_ad_action);
        titleView = (TextView) findViewById(R.id.fb_large_ad_title);
        subtitleView = (TextView) findViewById(R.id.fb_large_ad_subtitle);
        iconView = (ImageView) findViewById(R.id.fb_large_ad_icon);
        mediaView = (MediaView) findViewById(R.id.fb_large_ad_mediaview);
        defaultContentIconView = (ImageView) findViewById(R.id.fb_large_ad_default_content_icon);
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
    public ImageView getIcon() {
        return iconView;
    }

    @Override
    public MediaView getContent() {
        return mediaView;
    }

    public ImageView getDefaultContent() {
        return defaultContentIconView;
    }

    /**
     * bindLayout calls this after bindContent, so every bound full-screen layout shows its
     * MediaView instead of the default image.
     */
    @Override
    public void showMediaContent() {
        defaultContentIconView.setVisibility(GONE);
        mediaView.setVisibility(VISIBLE);
    }

    @Override
    public FrameLayout getAdChoiceContainer() {
        return adChoiceContainer;
    }
}
