/*
 * List item layout inflated from R.layout.fb_item_ad, used for ad type 5. It gives
 * FacebookNativeAdWrapper its icon, title, subtitle, action and ad choices views. It has no media,
 * so getContent and getDefaultContent return null and showMediaContent does nothing.
 */
package com.pelvania.facebookad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

/**
 * FB 列表项布局
 * */
public class FacebookListItemAdRelativeLayout extends RelativeLayout implements FacebookAdView {

    private ImageView iconView;
    private TextView actionView;
    private TextView titleView;
    private TextView subtitleView;
    private FrameLayout adChoiceContainer;

    /**
     * LayoutInflater uses this constructor when it builds the view from XML.
     */
    public FacebookListItemAdRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent is used only for the context and the layout params. The caller adds the returned
     * view, because attachToRoot is false.
     */
    public static FacebookListItemAdRelativeLayout inflateIn(ViewGroup parent) {
        return (FacebookListItemAdRelativeLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fb_item_ad, parent, false);
    }

    /**
     * Inflated with no parent, so the XML root's layout params are applied only once the view is
     * attached.
     */
    public static FacebookListItemAdRelativeLayout inflateDetached(Context context) {
        return (FacebookListItemAdRelativeLayout) LayoutInflater.from(context).inflate(R.layout.fb_item_ad, null, false);
    }

    @Override
    protected void onFinishInflate() {
        // Lookups must wait until inflation has finished. Before that, every getter returns null.
        super.onFinishInflate();
        actionView = (TextView) findViewById(R.id.fb_item_ad_action);
        titleView = (TextView) findViewById(R.id.fb_item_ad_title);
        subtitleView = (TextView) findViewById(R.id.fb_item_ad_subtitle);
        iconView = (ImageView) findViewById(R.id.fb_item_ad_icon);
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
        return null;
    }

    @Override
    public FrameLayout getAdChoiceContainer() {
        return adChoiceContainer;
    }

    public ImageView getDefaultContent() {
        return null;
    }

    @Override
    public void showMediaContent() {
        // DO NOTHING
    }
}
