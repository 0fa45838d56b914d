package com.pelvania.spy.activity.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the data-bound screens: reads the extras, sets the layout through
 * DataBindingUtil, then lets the screen fill its data, views and listeners.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected B binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initData();
        initView(savedInstanceState);
        initListener();
    }

    /**
     * @return the layout of this screen
     */
    protected abstract int getLayoutId();

    /**
     * Reads the extras of the starting intent.
     */
    protected void readExtras() {
    }

    /**
     * Prepares the data before the views are set up.
     */
    protected void initData() {
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();
}
