/*
 * Views that FacebookNativeAdWrapper fills from a native ad. A layout returns null for any view it
 * lacks, and binding skips that view.
 */
package com.pelvania.facebookad;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;

/**
 * Facebook 广告布局
 * */
public interface FacebookAdView {

    TextView getAction();

    TextView getTitle();

    TextView getSubtitle();

    ImageView getIcon();

    MediaView getContent();

    FrameLayout getAdChoiceContainer();

    void showMediaContent();

}
