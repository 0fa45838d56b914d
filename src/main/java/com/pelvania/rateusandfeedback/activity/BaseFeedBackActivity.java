/*
 * Gives activities a toolbar with a back arrow and a content area that subclasses fill in.
 * onCreate sets the shared base layout, titles the toolbar from the subclass's string resource,
 * and attaches any optional right-aligned custom view. It then inflates the subclass layout into
 * the content frame and wires the navigation arrow to finishActivity. Subclasses supply
 * getLayoutId and getTitleResId, and may override getToolbarCustomView.
 */
package com.pelvania.rateusandfeedback.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvania.rateusandfeedback.R;
import com.pelvania.utils.StringUtil;

/**
 *  Activity基类，带Toolbar和返回按钮，子类提供内容布局和标题
 */
public abstract class BaseFeedBackActivity extends BaseActivity {


    private FrameLayout contentFrame;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.base_back_activity_coordinator_layout);
        toolbar = (Toolbar) findViewById(R.id.back_toolbar);
        // setup toolbar
        if (getTitleResId() != 0) {
            toolbar.setTitle(StringUtil.getResString(getTitleResId()));
        } else {
            toolbar.setTitle("");
        }
        setSupportActionBar(toolbar);

        // The hook runs inside super.onCreate, so a subclass that keeps the returned view in a
        // field has it set before its own onCreate code continues.
        final View customView = getToolbarCustomView();
        if (customView != null) {
            final Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Gravity.RIGHT);
            toolbar.addView(customView, layoutParams);
        }

        contentFrame = (FrameLayout) findViewById(R.id.base_back_content);
        // The subclass layout is inflated here, so a subclass can look up its own views only after
        // super.onCreate returns.
        getLayoutInflater().inflate(getLayoutId(), contentFrame);
        // getSupportActionBar refers to the toolbar only because setSupportActionBar ran first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        View shadow = findViewById(R.id.title_shadow);
        // Moves the shadow view to the end of its parent's child order so it draws on top of its
        // siblings.
        shadow.bringToFront();
    }

    protected View getToolbarCustomView(){
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract int getTitleResId();

    /**
     * Public and overridable so subclasses can change what the back arrow does.
     */
    public void finishActivity() {
        finish();
    }
}
