/*
 * A ProgressBar subclass that adds no behavior: each of its three constructors hands its arguments
 * to the matching ProgressBar constructor, so it can be built from code or inflated from XML, with
 * or without a default style attribute.
 */
package com.pelvania.spy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner the main screen shows while a scan runs.
 */
public class MyProgressView2 extends ProgressBar {

    public MyProgressView2(Context context) {
        super(context);
    }

    public MyProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyProgressView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
