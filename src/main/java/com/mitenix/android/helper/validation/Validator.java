package com.mitenix.android.helper.validation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import com.mitenix.android.controller.activities.login.ActionEditText;

/**
 * Checks of the values the user types into the forms. The is-invalid checks (validateMobileLength,
 * checkRange) answer true when the value must be refused.
 */
public class Validator {

    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MIN_MOBILE_LENGTH = 10;
    private static final int MAX_MOBILE_LENGTH = 15;

    /** True when the device has a connected network. */
    public boolean checkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** True when the lower limit is above the upper one. */
    public boolean checkRange(int lowerLimit, int upperLimit) {
        return lowerLimit > upperLimit;
    }

    /** Shows the password in clear text, or hides it again, on each click of the eye icon. */
    public void hideAndShowUserPassword(final ActionEditText edtPassword, final ImageView showHideButton) {
        boolean isShown = edtPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod;
        if (isShown) {
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showHideButton.setSelected(false);
        } else {
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showHideButton.setSelected(true);
        }
        edtPassword.setSelection(edtPassword.getText().length());
        showHideButton.setVisibility(View.VISIBLE);
    }

    public boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public boolean matchPassword(String password, String confirmPassword) {
        return password != null && password.equals(confirmPassword);
    }

    /** True when the password is long enough and has no spaces. */
    public boolean passwordValidator(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH && !password.contains(" ");
    }

    public boolean validatePassword(String password) {
        return passwordValidator(password);
    }

    public boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** True when the mobile number is not 10 to 15 digits long. */
    public boolean validateMobileLength(String mobile) {
        if (mobile == null) {
            return true;
        }
        String digits = mobile.trim();
        return digits.length() < MIN_MOBILE_LENGTH || digits.length() > MAX_MOBILE_LENGTH || !digits.matches("[0-9]+");
    }
}
