// Stand-in for Facebook Audience Network's com.facebook.ads.MediaView (no SDK is served): shows the
// ad's title as plain text in place of its image or video.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MediaView extends TextView {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setGravity(Gravity.CENTER);
        setText(nativeAd.getAdTitle());
    }
}
