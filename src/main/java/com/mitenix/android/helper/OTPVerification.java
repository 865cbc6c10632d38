/*
 * Chains an array of EditTexts used for one code: typing in a field moves focus to the next field
 * on the right, and delete in an empty field moves back and clears the previous one. One instance
 * serves as the text watcher and key listener for all fields, so it works from the Activity's
 * current focus rather than from the changed text. flag passes state between the watcher and the
 * key listener. getEnterOTP joins the trimmed contents in array order.
 */
package com.mitenix.android.helper;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * A class to auto focus next EditText automatically when first one is filled.
 */


public class OTPVerification implements TextWatcher, View.OnKeyListener {
    private EditText[] otpEdt;
    private Activity activity;
    /**
     * Set after focus advances and toggled by delete key events; delete moves focus back only when
     * it is true.
     */
    private boolean flag = false;


    public OTPVerification(Context context, EditText[] otpEdt) {

        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.otpEdt = otpEdt;
        setListener();
    }

    /**
     * set listener on EditText List
     */
    private void setListener() {
        for (int i = 0; i < otpEdt.length; i++) {
            otpEdt[i].addTextChangedListener(this);
            otpEdt[i].setOnKeyListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The shared watcher cannot tell which field changed, so it uses the focused view, which
        // is assumed to be an EditText.
        EditText mEdittext = (EditText) activity.getCurrentFocus();
        // Uses the layout's focus order to find the field to the right; on the last field there is
        // none and focus stays.
        View v = mEdittext != null ? mEdittext.focusSearch(View.FOCUS_RIGHT) : null;
        if (mEdittext != null
                && mEdittext.getText().toString().length() > 0
                && v != null) {
            v.requestFocus();
            ((EditText) v).setSelection(((EditText) v).getText().length());
            flag = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditText mEdittext = (EditText) activity.getCurrentFocus();
        View v = mEdittext != null ? mEdittext.focusSearch(View.FOCUS_LEFT) : null;
        if (mEdittext != null
                && mEdittext.length() == 0
                && v != null) {
            flag = false;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // The key event's action is not checked, so key-down and key-up events each pass
            // through here and toggle flag.
            if (flag) {
                for (int i = 0; i < otpEdt.length; i++) {
                    if (v.getId() == otpEdt[i].getId()) {
                        if (i == 0) {
                            otpEdt[0].requestFocus();
                            otpEdt[0].setText("");
                        } else {
                            // Only an already empty field steps back and clears the previous
                            // digit; a filled field lets its own character be deleted normally.
                            if (otpEdt[i].getText().length() == 0) {
                                otpEdt[i - 1].requestFocus();
                                otpEdt[i - 1].setText("");
                            }
                        }
                    }
                }
                flag = false;
            } else {
                flag = true;
            }
        }
        // Returning false lets the EditText also handle the key itself.
        return false;

    }

    /**
     * Get the number entered by the user
     *
     * @return the entered OTP
     */
    public String getEnterOTP() {
        String otp = "";
        for (int i = 0; i < otpEdt.length; i++) {
            // Empty fields add nothing: fields holding "1", "" and "3" give "13".
            otp += otpEdt[i].getText().toString().trim();
        }
        return otp;
    }
}
