/*
 * Exposed to a WebView's JavaScript, it keeps the last string passed to pwdInput in the public
 * password field.
 */
package com.pelvania.spy.model;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class PasswordBridge {
    private Context context;
    public String password;
    public PasswordBridge(Context c){
        this.context=c;
    }
    @JavascriptInterface
    public void pwdInput(String pwd) {
        // Each call replaces any earlier value.
        password=pwd;
    }
}
