/*
 * Asks for a Wi-Fi password for one access point in a dialog pinned near the top of the screen.
 * onCreate sets the layout, binds the views, and wires four handlers: a show/hide toggle, a cancel
 * button, a text watcher that recolours OK, and the OK handler. Pressing OK with at least 8
 * characters dismisses the dialog, stores the password on the AccessPoint and passes it to the
 * Callback; shorter input only shows an error tip. When built with wrongPassword set, the tip
 * opens already showing a retry message.
 */
package com.pelvania.wifilist;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvania.networklib.util.ApSecurityType;
import com.pelvania.networklib.util.NetworkUtils;

public class PasswordDialog extends Dialog {

    TextView titleView;
    EditText passwordEdit;
    ImageView passwordVisibleImage;
    TextView okButton;
    TextView cancelButton;
    TextView tipsView;

    /**
     * Shared with the caller: pressing OK writes the entered password into this object.
     */
    protected AccessPoint accessPoint;

    /**
     * ARGB colour string passed to Color.parseColor for both the retry tip and the short-password
     * tip.
     */
    private String errorColor = "#FFFF9900";

    /**
     * WifiListController.connectAp passes its unsafe flag here, so a forced password prompt opens
     * with the retry tip shown.
     */
    private boolean wrongPassword = false;

    /**
     * May be null; in that case OK only stores the password on the access point.
     */
    private Callback<String> callback;

    public PasswordDialog(Activity activity, AccessPoint accessPoint, boolean wrongPassword,
            Callback<String> callback) {
        super(activity);
        this.accessPoint = accessPoint;
        this.wrongPassword = wrongPassword;
        this.callback = callback;
    }

    /**
     * Only constructs the dialog; the caller decides whether and when to show it.
     */
    public static PasswordDialog create(Activity activity, AccessPoint accessPoint,
            boolean wrongPassword,
            Callback<String> callback) {
        return new PasswordDialog(activity, accessPoint, wrongPassword, callback);
    }

    /**
     * Must run after setContentView, because the dialog's findViewById searches the content set
     * there.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        passwordEdit = (EditText) findViewById(R.id.password_edittext);
        passwordVisibleImage = (ImageView) findViewById(R.id.password_visible_image);
        okButton = (TextView) findViewById(R.id.dialog_ok_button);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel_button);
        tipsView = (TextView) findViewById(R.id.share_tips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_type_dialog_layout);
        bindViews();
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // With TOP gravity, params.y moves the dialog down from the top edge of the window.
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = 100;
        window.setGravity(Gravity.TOP);
        window.setAttributes(params);

        if (wrongPassword) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(getContext().getString(R.string.password_error_try_again));
            tipsView.setTextColor(Color.parseColor(errorColor));
        } else {
            tipsView.setText("");
        }

        titleView.setText(accessPoint.getSsid());
        passwordVisibleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag records whether the text is currently hidden. It is set to true before
                // any click can happen, so the cast never sees null. A click while hidden switches
                // to visible-password input and stores false; a click while visible does the
                // reverse.
                if ((Boolean) passwordVisibleImage.getTag()) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisibleImage.setImageResource(R.drawable.show_passowrd_icon);
                    passwordVisibleImage.setTag(new Boolean(false));
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisibleImage.setImageResource(R.drawable.hide_password_icon);
                    passwordVisibleImage.setTag(new Boolean(true));
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });
        passwordVisibleImage.setTag(new Boolean(true));
        passwordVisibleImage.setImageResource(R.drawable.hide_password_icon);

        // An open network needs no password, so OK starts enabled. Otherwise it starts greyed out
        // and not clickable until the text watcher runs.
        if (ApSecurityType.NONE.equals(NetworkUtils.getSecurityType(accessPoint.getScanResult().capabilities))) {
            okButton.setClickable(true);
            okButton.setTextColor(getContext().getResources().getColor(R.color.wifi_colorPrimaryDark));
        } else {
            okButton.setClickable(false);
            okButton.setTextColor(getContext().getResources().getColor(R.color.wifi_button_disabled));
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {

            boolean validPassword = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String pwd = passwordEdit.getText().toString();
                // The colour tracks the 8-character minimum as the user types. The button is made
                // clickable in both branches, so the OK handler repeats the length check.
                if (TextUtils.isEmpty(pwd) || pwd.length() < 8) {
                    okButton.setTextColor(getContext().getResources()
                            .getColor(R.color.wifi_button_disabled));
                    okButton.setClickable(true);
                } else {
                    okButton.setTextColor(
                            getContext().getResources().getColor(R.color.wifi_colorPrimaryDark));
                    okButton.setClickable(true);
                    if (!validPassword) {
                        validPassword = true;
                    }
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = passwordEdit.getText().toString();
                // Worked example: a 7-character entry shows the error tip and keeps the dialog
                // open. An entry of 8 or more characters dismisses the dialog, saves the password
                // on the access point, and then hands it to the callback.
                if (pwd.equals("") || pwd.length() < 8) {
                    showErrorTip();
                } else {
                    dismiss();
                    accessPoint.setPassword(pwd);
                    if (callback != null) {
                        callback.accept(pwd);
                    }
                }
            }
        });
    }

    /**
     * Overwrites whatever the tips view shows, including the retry message set in onCreate.
     */
    private void showErrorTip() {
        tipsView.setText(getContext().getString(R.string.Error_hint));
        tipsView.setTextColor(Color.parseColor(errorColor));
    }
}
