/*
 * Shows the privacy policy page from the policy_url string resource in a WebView, under a toolbar
 * with a back arrow. initView sets up the toolbar and then the WebView, and the last step of that
 * setup starts loading the page. The nested client keeps link taps inside the same WebView and
 * calls onPageLoaded whenever a page finishes.
 */
package com.pelvania.spy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvania.spy.R;
import com.pelvania.spy.activity.base.BaseActivity;
import com.pelvania.spy.databinding.PolicyActivityBinding;
import com.pelvania.utils.StringUtil;

public class PolicyActivity extends BaseActivity<PolicyActivityBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_policy;
    }

    @Override
    protected void readExtras() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupToolbar();
        setupListeners();
        setupWebView();
    }

    @Override
    protected void initListener() {

    }

    private void setupListeners() {
    }

    private void onPageLoaded() {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PolicyActivity.class);

        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * The toolbar's own title is blanked and the text goes into a separate title view. A tap on
     * the up arrow finishes the activity.
     */
    private void setupToolbar() {

        binding.routerGuideToolbar.setTitle("");
        binding.routerGuideTitle.setText(getString(R.string.menu_privacy));
        setSupportActionBar(binding.routerGuideToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.routerGuideToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupWebView() {
        // Enables JavaScript, lets scripts open windows and allows zoom with built-in controls.
        // Wide viewport plus overview mode fit wide pages to the screen width on first load.
        binding.policyWebView.getSettings().setJavaScriptEnabled(true);
        binding.policyWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.policyWebView.getSettings().setSupportZoom(true);
        binding.policyWebView.getSettings().setBuiltInZoomControls(true);
        binding.policyWebView.getSettings().setUseWideViewPort(true);
        binding.policyWebView.getSettings().setLoadWithOverviewMode(true);

        binding.policyWebView.setWebViewClient(new PolicyWebViewClient());
        // Loading starts here, after the client is set, so the first page's callbacks already go
        // to PolicyWebViewClient.
        binding.policyWebView.loadUrl(StringUtil.getResString(R.string.policy_url));

    }

    private class PolicyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            boolean res = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(request.getUrl().toString());
                res = true;
            }
            return res;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded();
        }

    }

}
