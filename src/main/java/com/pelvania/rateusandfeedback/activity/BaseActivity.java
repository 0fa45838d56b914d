package com.pelvania.rateusandfeedback.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Activity基类，本模块的页面都继承它
 */
public class BaseActivity extends AppCompatActivity {
}
