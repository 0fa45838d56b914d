/*
 * Lock screen view that builds its layout in code: a vertical column of time, date and battery
 * text views, centered in this RelativeLayout. The setters only replace text, so the caller
 * chooses the values and when to update them.
 */
package com.pelvania.spy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Lock screen view: shows the time, the date and the battery level that LockScreenPresenter gives
 * it, each in a child text view.
 */
public class LockScreenRelativeLayout extends RelativeLayout {
    private final TextView timeText;
    private final TextView dateText;
    private final TextView batteryText;

    public LockScreenRelativeLayout(Context context) {
        // Code-only constructor. It passes a null attribute set to the one that builds the views.
        this(context, null);
    }

    public LockScreenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        timeText = new TextView(context);
        // Size in scaled pixels, so the clock follows the user's font scale.
        timeText.setTextSize(48);
        dateText = new TextView(context);
        batteryText = new TextView(context);
        column.addView(timeText);
        column.addView(dateText);
        column.addView(batteryText);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(column, params);
    }

    public void setTimeAndDate(String time, String date) {
        timeText.setText(time);
        dateText.setText(date);
    }

    public void setBatteryState(int percent) {
        // The value is shown as given with a percent sign, so 85 gives "85%". Nothing here limits
        // the range.
        batteryText.setText(percent + "%");
    }
}
