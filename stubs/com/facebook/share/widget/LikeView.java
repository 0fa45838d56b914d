// Stand-in for the Facebook SDK's com.facebook.share.widget.LikeView (not served by any registry):
// an empty view that layouts can hold.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeView extends FrameLayout {

    public LikeView(Context context) {
        super(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
