/*
 * Dialog that shows one access point's SSID, a signal-strength word and its security type, with
 * connect, forget and cancel buttons. Views are looked up in onCreate, so the view fields stay
 * null until the dialog is first shown. Connect calls WifiSession.connect with a
 * WifiConnectCallback subclass that clears the session's current AP and SSID on a result other
 * than SUCCESS, then forwards the result to the result listener. Forget removes the saved network
 * by SSID. Each button dismisses the dialog and calls its DialogListener when one is set.
 */
package com.pelvania.wifilist;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelvania.networklib.WiFiConnectResult;
import com.pelvania.networklib.util.NetworkUtils;

public class ConnectDialog extends Dialog {
    protected TextView ssidText;
    protected TextView signalText;
    protected TextView securityText;
    protected TextView securityTitleText;

    protected Button connectButton;
    protected Button cancelButton;
    protected Button forgetButton;

    /**
     * Key strings passed to recordDismiss when the dialog is cancelled.
     */
    private String unlockedDismissKey = "dialog_connect_unlocked_wifi_dismiss";
    private String freeDismissKey = "dialog_connect_free_wifi_dismiss";

    private DialogListener connectListener;
    private DialogListener cancelListener;
    private DialogListener forgetListener;

    private AccessPoint accessPoint;
    private WifiConnectCallback resultListener;

    /**
     * Only stores its arguments. Any listener may be null, but ap must not be, because onCreate
     * reads its scan result and SSID.
     */
    public ConnectDialog(Activity context, AccessPoint ap, DialogListener connect, DialogListener cancel, DialogListener forget, final WifiConnectCallback listener) {
        super(context, R.style.DialogActivity);
        this.connectListener = connect;
        this.cancelListener = cancel;
        this.forgetListener = forget;
        this.accessPoint = ap;
        this.resultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_dialog_connect_layout);
        ssidText = (TextView) findViewById(R.id.connect_ssid_name);
        connectButton = (Button) findViewById(R.id.dialog_ok_connect);
        cancelButton = (Button) findViewById(R.id.dialog_free_cancel);
        forgetButton = (Button) findViewById(R.id.dialog_forget_button);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        signalText = (TextView) findViewById(R.id.tv_connect_ap_signal);
        securityText = (TextView) findViewById(R.id.tv_connect_ap_security);
        securityTitleText = (TextView) findViewById(R.id.tv_title_security);

        // Bars 0 to 3 map to the weak, normal, stronger and strong strings. Any other count leaves
        // the signal text as the layout set it.
        int signalBar = accessPoint.getSignalBars();
        String capabilities = accessPoint.getScanResult().capabilities;
        String encrypt = NetworkUtils.getSecurityName(capabilities);
        if (signalBar == 0) {
            signalText.setText(WifiSession.getContext().getString(R.string.weak));
        } else if (1 == signalBar) {
            signalText.setText(WifiSession.getContext().getString(R.string.normal));
        } else if (2 == signalBar) {
            signalText.setText(WifiSession.getContext().getString(R.string.stronger));
        } else if (3 == signalBar) {
            signalText.setText(WifiSession.getContext().getString(R.string.strong));
        }

        ssidText.setText(accessPoint.getSsid());

        // An empty security name from NetworkUtils hides both the security label and its value.
        if (TextUtils.isEmpty(encrypt)) {
            securityText.setVisibility(View.GONE);
            securityTitleText.setVisibility(View.GONE);
        } else {
            securityText.setVisibility(View.VISIBLE);
            securityTitleText.setVisibility(View.VISIBLE);
            securityText.setText(encrypt);
        }

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //连接操作
                WifiSession.connect(new WifiConnectCallback(accessPoint) {
                    @Override
                    public void onResult(WiFiConnectResult result) {
                        super.onResult(result);
                        // A non-null result other than SUCCESS clears the session's current AP and
                        // SSID, so the next getAccessPoints call does not mark this network
                        // CONNECTED from session state. The outer result listener, if set, then
                        // receives the same result.
                        if (result != null && !WiFiConnectResult.Result.SUCCESS.equals(result.getResult())) {
                            WifiSession.setCurrentAp(null);
                            WifiSession.setSsid(null);
                        }
                        if (resultListener != null) {
                            resultListener.onResult(result);
                        }
                    }

                }, accessPoint);
                // The dialog is dismissed before the connect listener runs, so that listener
                // receives an already dismissed dialog.
                dismiss();
                if (connectListener == null) {
                    dismiss();
                } else {
                    connectListener.onAction(v, ConnectDialog.this);
                }
            }
        });

        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记该热点
                NetworkUtils.forgetNetwork(getContext(), accessPoint.getSsid());

                dismiss();

                if (forgetListener == null) {
                    dismiss();
                } else {
                    forgetListener.onAction(v, ConnectDialog.this);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel records the dismissal first and calls the cancel listener before the
                // final dismiss, the reverse of the connect button's order.
                recordDismiss(accessPoint, freeDismissKey, unlockedDismissKey);

                if (cancelListener == null) {
                    dismiss();
                } else {
                    cancelListener.onAction(v, ConnectDialog.this);
                }
                dismiss();
            }
        });
    }

    private void recordDismiss(AccessPoint ap, String freeDismissKey, String unlockedDismissKey) {
    }

    /**
     * Collects the access point and the listeners for ConnectDialog. Any listener left unset stays
     * null, so its button only dismisses.
     */
    public static class Builder {
        private AccessPoint accessPoint;
        private DialogListener connectListener;
        private DialogListener cancelListener;
        private DialogListener forgetListener;
        private WifiConnectCallback resultListener;

        public Builder(AccessPoint accessPoint) {
            this.accessPoint = accessPoint;
        }

        public Builder setConnectListener(DialogListener connectListener) {
            this.connectListener = connectListener;
            return this;
        }

        public Builder setForgetListener(DialogListener forgetListener) {
            this.forgetListener = forgetListener;
            return this;
        }

        public Builder setResultListener(WifiConnectCallback resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        /**
         * Builds a new dialog on each call without showing it. The caller must call show, which
         * triggers onCreate.
         */
        public ConnectDialog create(Activity context) {
            return new ConnectDialog(context, accessPoint, connectListener, cancelListener, forgetListener, resultListener);
        }
    }

    /**
     * Receives the clicked button view and this dialog, so the handler can decide what else to do
     * with the dialog.
     */
    public interface DialogListener {
        public void onAction(View view, Dialog dialog);
    }
}
