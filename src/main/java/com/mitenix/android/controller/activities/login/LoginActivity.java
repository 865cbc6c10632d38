/*
 * Checks the e-mail and password fields, posts them to the server with the login action and
 * handles the reply in onResponse and onError, since the activity is the callback of that request.
 * On success it stores the reply and the user data in shared preferences, sets the login flag and
 * the user type, posts this device's id and push token for the user, and starts the home screen
 * that matches the type. Every failure, from a field check to a server error, appears in the same
 * message dialog. The forgotten-password path uses a second dialog and its own request callbacks.
 */
package com.mitenix.android.controller.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.admin.accounting.AdminAccountAgentReportsActivity;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.admin.AdminHomeActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.controller.activities.homepage.insatllerhomepage.InstallerHomeActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.registration.RegistrationUserTypeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.url_keys.UrlKey;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Login with e-mail and password. A successful login stores the server's reply ("UserLoginInfo")
 * and the user ("UserInfoData"), sets the login flag the splash screen checks, registers this
 * device for push messages and opens the home screen of the user's type. The forgotten-password
 * dialog asks the server to send a new password to the entered e-mail.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, VolleyResponseCallback {
    /**
     * Tag for the log lines of the push registration.
     */
    private final String TAG = getClass().getSimpleName();

    private EditText edtEmail;
    private ActionEditText edtPassword;
    private ImageView imgShowHidePassword;
    private Button btnLogin;
    private TextView tvForgetPassword;
    private TextView tvRegister;
    private ImageView toolbarBackBtn;
    /**
     * The layout behind the form; touches on it close the keyboard.
     */
    private LinearLayout llLogin;

    private Validator validator;
    private CustomDialog customDialog;
    /**
     * Kept apart from customDialog, which shows messages while this form stays open on a bad
     * e-mail.
     */
    private CustomDialog customDialogForgetPassword;
    private SharedPreferenceSetGet sharedPreferenceSetGet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // onListener sets listeners on the views that setReference finds, so this order is needed.
        setReference();
        initObjects();
        onListener();
    }

    @Override
    protected void setReference() {
        edtEmail = (EditText) findViewById(R.id.act_login_edt_email);
        edtPassword = (ActionEditText) findViewById(R.id.act_login_edt_password);
        imgShowHidePassword = (ImageView) findViewById(R.id.act_login_img_showHidePassword);
        btnLogin = (Button) findViewById(R.id.act_login_btn_login);
        tvForgetPassword = (TextView) findViewById(R.id.act_login_tv_forgetPassword);
        tvRegister = (TextView) findViewById(R.id.act_login_tv_register);
        toolbarBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        llLogin = (LinearLayout) findViewById(R.id.ll_login);
    }

    @Override
    protected void initObjects() {
        validator = new Validator();
        customDialog = new CustomDialog();
        customDialogForgetPassword = new CustomDialog();
        sharedPreferenceSetGet = new SharedPreferenceSetGet(this);
    }

    @Override
    protected void onListener() {
        btnLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        toolbarBackBtn.setOnClickListener(this);
        imgShowHidePassword.setOnClickListener(this);
        llLogin.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:
                // Acts like the system back key and leaves the login screen.
                onBackPressed();
                break;
            case R.id.act_login_btn_login:
                login();
                break;
            case R.id.act_login_tv_forgetPassword:
                showForgetPasswordDialog();
                break;
            case R.id.act_login_tv_register:
                startActivity(new Intent(this, RegistrationUserTypeActivity.class));
                break;
            case R.id.act_login_img_showHidePassword:
                validator.hideAndShowUserPassword(edtPassword, imgShowHidePassword);
                break;
        }
    }

    /**
     * The fields are checked in order (e-mail given, e-mail valid, password given), and the first
     * that fails is told to the user; only then the server is asked.
     */
    private void login() {
        // The e-mail is trimmed but the password is sent as typed, so its spaces count.
        String email = edtEmail.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (validator.isEmpty(email)) {
            // Each failed check shows one message and stops; the later checks and the request are
            // skipped.
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.empty_email), getString(R.string.ok), "");
        } else if (!validator.validateEmail(email)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.invalid_email), getString(R.string.ok), "");
        } else if (validator.isEmpty(password)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.empty_password), getString(R.string.ok), "");
        } else if (!validator.checkConnection(this)) {
            // Reached only once the fields pass, so field errors show even when offline.
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), "");
        } else {
            Utils.hideSoftKeyboard(this, null);
            VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
            volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getLoginParams(email, password));
        }
    }

    private Map<String, String> getLoginParams(String email, String password) {
        Map<String, String> params = new HashMap<>();
        // Same server URL as the forgotten-password request; only the action and the fields
        // differ.
        params.put("action", UrlKey.KEY_ACTION_LOGIN);
        params.put(UrlKey.KEY_LOGIN_EMAIL, email);
        params.put(UrlKey.KEY_PASSWORD, password);
        return params;
    }

    @Override
    public void onResponse(String response) {
        try {
            Gson gson = new Gson();
            // A body that isn't JSON makes fromJson throw, and an empty or null one gives null and
            // then a NullPointerException on the next line; both end in the catch below.
            ApiResponse apiResponse = gson.fromJson(response, ApiResponse.class);
            // Success needs both the result text "success" and a data object.
            if (apiResponse.getResult().equals("success") && apiResponse.getData() != null) {
                sharedPreferenceSetGet.setResponse("UserLoginInfo", response);
                // UserInfoData holds only the data object, written back to JSON by Gson.
                sharedPreferenceSetGet.setResponse("UserInfoData", gson.toJson(apiResponse.getData()));
                sharedPreferenceSetGet.setLoginFlag("LoginFlag", true);
                // The type arrives as text and is stored as a number; text that isn't a number
                // throws here and ends in the catch.
                sharedPreferenceSetGet.setUSerType("userType", Integer.parseInt(apiResponse.getData().getType()));
                // Registration runs without waiting, and the home screen opens at once.
                registerDeviceForPush(apiResponse.getData().getUserId());
                goToHomeScreen(apiResponse.getData().getType());
            } else {
                // The server's own message is shown when it sends one.
                String message = apiResponse.getMessage() != null ? apiResponse.getMessage() : getString(R.string.something_went_wrong);
                customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), message, getString(R.string.ok), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers unreadable replies and any throw inside the success branch alike.
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.something_went_wrong), getString(R.string.ok), "");
        }
    }

    @Override
    public void onError(String error) {
        // Any network failure gets the same message; the error text is not shown.
        customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.server_unreachable), getString(R.string.ok), "");
    }

    /**
     * The home screen of each user type, as the splash screen chooses it for a returning user.
     */
    private void goToHomeScreen(String userType) {
        Intent intent;
        // Types "1" and "2" open the realtor home, "8" the installer home, "6" the admin home, "7"
        // the accounting agent reports, and any other text, for example "3", the buyer home.
        if (userType.equals(String.valueOf(1)) || userType.equals(String.valueOf(2))) {
            intent = new Intent(this, RealtorsHomeActivity.class);
        } else if (userType.equals(String.valueOf(8))) {
            intent = new Intent(this, InstallerHomeActivity.class);
        } else if (userType.equals(String.valueOf(6))) {
            intent = new Intent(this, AdminHomeActivity.class);
        } else if (userType.equals(String.valueOf(7))) {
            intent = new Intent(this, AdminAccountAgentReportsActivity.class);
        } else {
            intent = new Intent(this, BuyerHomeActivity.class);
        }
        // Back from the home screen leaves the app instead of returning to the login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Tells the server this device's push token for the user, as the SMS check does after a
     * registration. The answer is not needed here.
     */
    private void registerDeviceForPush(String userId) {
        // Has its own callback, so the reply is only logged and never reaches this activity's
        // onResponse.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Device registered " + response);
            }

            @Override
            public void onError(String error) {
                Utils.printLog(TAG, "Device not registered " + error);
            }
        }, true);
        Map<String, String> params = new HashMap<>();
        params.put("action", "registerDevice");
        // ud_id is this device's id and reg_id its push token, both taken from Utils.
        params.put("ud_id", Utils.getDeviceId(this));
        params.put("reg_id", Utils.getDeviceToken());
        params.put("user_id", userId);
        // Posted without a progress bar to a separate device URL.
        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrlAddNotificationDevice, params);
    }

    private void showForgetPasswordDialog() {
        // Must run first, because EdtEmail_message and forget_btn_ok are read from the dialog
        // object right after it.
        customDialogForgetPassword.forgetPasswordDialog(this, getString(R.string.forget_password_title), getString(R.string.email_address), getString(R.string.submit), false);
        // The form starts with whatever is in the login's e-mail field.
        customDialogForgetPassword.EdtEmail_message.setText(edtEmail.getText().toString().trim());
        customDialogForgetPassword.forget_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = customDialogForgetPassword.EdtEmail_message.getText().toString().trim();
                // The same e-mail checks as the login, without a connection check.
                if (validator.isEmpty(email)) {
                    customDialog.showCustomAlertDialog(LoginActivity.this, getString(R.string.dialog_title_message), getString(R.string.empty_email), getString(R.string.ok), "");
                } else if (!validator.validateEmail(email)) {
                    customDialog.showCustomAlertDialog(LoginActivity.this, getString(R.string.dialog_title_message), getString(R.string.invalid_email), getString(R.string.ok), "");
                } else {
                    // Dismissed only when the e-mail passes; otherwise the form stays open behind
                    // the message.
                    customDialogForgetPassword.dialogDismiss();
                    serverOperationForgetPassword(email);
                }
            }
        });
    }

    private void serverOperationForgetPassword(String email) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
                    // The server's message is shown whether the request succeeded or not; only a
                    // missing message falls back to the generic text.
                    String message = apiResponse.getMessage() != null ? apiResponse.getMessage() : getString(R.string.something_went_wrong);
                    customDialog.showCustomAlertDialog(LoginActivity.this, getString(R.string.dialog_title_message), message, getString(R.string.ok), "");
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that isn't JSON, or that parses to null, lands here.
                    customDialog.showCustomAlertDialog(LoginActivity.this, getString(R.string.dialog_title_message), getString(R.string.something_went_wrong), getString(R.string.ok), "");
                }
            }

            @Override
            public void onError(String error) {
                customDialog.showCustomAlertDialog(LoginActivity.this, getString(R.string.dialog_title_message), getString(R.string.server_unreachable), getString(R.string.ok), "");
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("action", UrlKey.KEY_FORGET_PASSWORD);
        params.put(UrlKey.KEY_LOGIN_EMAIL, email);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, params);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Utils.hideSoftKeyboard(this, v);
        // Returning false lets the touch go on to the layout's own handling after the keyboard
        // closes.
        return false;
    }
}
