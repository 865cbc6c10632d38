/*
 * Collects a realtor's personal details as the first registration step, checks them on the device,
 * asks the server whether the email is already taken, and on success hands them to
 * RealtorsSecondRegistrationActivity. A submit tap copies every field's text into string fields,
 * and then a chain of checks stops at the first failure with a dialog. When all checks pass, the
 * terms box is ticked and a connection exists, a POST goes out. Because this activity is the
 * Volley callback, onResponse decides whether to fill the Data object and start the next screen.
 * The back action also reads the fields and asks for confirmation when some of them hold text.
 */
package com.mitenix.android.controller.activities.registration.realtorpropertyservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.login.ActionEditText;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.RealtorsManagerServiceModel;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 1.This class take all user personal information for specific operation.
 */

public class RealtorsFirstRegistrationActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback {

    private EditText edtFirstName, edtLastName, edtCompanyName, edtMobileNo, edtEmail, edtConfirmEmail;
    private ActionEditText edtPassword;
    private LinearLayout mLinearLayout;
    private CheckBox chkBoxAccept;
    private Validator validator;
    private CustomDialog customDialog;
    private ImageView mHideShowPassword;
    private boolean hideShowFlag = true;
    private TextView termTxt;
    private ImageView toolbarBackBtn;
    private Button btnSubmit;
    /**
     * These are copies of the edit texts taken by getAllUserDetails, and validation, the request
     * parameters and saveDataIntoModel read them rather than the views, so they hold whatever was
     * typed at the last submit or back press.
     */
    private String fNAme, lName, companyName, mobileNo, email, confirmEmail, password;
    private final String TAG = this.getClass().getSimpleName();
    private RealtorsManagerServiceModel mRealtorsManager;
    private ApiResponse apiResponse;
    /**
     * Created once per activity, so a second successful submit overwrites the same object before
     * it is parcelled again.
     */
    private Data userInfo = new Data();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtors_first_registration);
        // Only logs the stored user type and changes nothing on screen.
        getUserTypeInfo();
        setReference();
        initObjects();
        onListener();
    }

    private void getUserTypeInfo() {
        String userType = Utils.getUserType(this);
        Utils.printLog(TAG, userType);
    }


    @Override
    protected void setReference() {
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_registration_Realtors);
        edtFirstName = (EditText) findViewById(R.id.reg_EdtFirstName);
        edtLastName = (EditText) findViewById(R.id.reg_Edt_LastName);
        edtCompanyName = (EditText) findViewById(R.id.reg_EdtCompanyName);
        edtMobileNo = (EditText) findViewById(R.id.reg_Edt_MobileNo);
        edtEmail = (EditText) findViewById(R.id.reg_Edt_Email);
        edtConfirmEmail = (EditText) findViewById(R.id.reg_EdtConfirmEmail);
        edtPassword = (ActionEditText) findViewById(R.id.reg_EdtPassword);
        chkBoxAccept = (CheckBox) findViewById(R.id.reg_chkBoxAccept);
        btnSubmit = (Button) findViewById(R.id.act__reg_first_submit_btn);
        toolbarBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        mHideShowPassword = (ImageView) findViewById(R.id.image_password_right);
        termTxt = (TextView) findViewById(R.id.termTxt);

    }

    @Override
    protected void initObjects() {
        // Must run before any click, since the handlers use customDialog and validator without a
        // null check.
        customDialog = new CustomDialog();
        mRealtorsManager = new RealtorsManagerServiceModel();
        validator = new Validator();
    }

    @Override
    protected void onListener() {
        btnSubmit.setOnClickListener(this);
        toolbarBackBtn.setOnClickListener(this);
        mHideShowPassword.setOnClickListener(this);
        Utils.customTextView(this, termTxt);
        hidingKeyBoard();
    }

    private void hidingKeyBoard() {
        // Touching the background hides the keyboard, and returning false leaves the touch
        // unconsumed so normal handling still follows.
        mLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Utils.hideSoftKeyboard(RealtorsFirstRegistrationActivity.this, view);
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.image_password_right:
                showHideUserPassword();
                break;
            case R.id.act__reg_first_submit_btn:
                gotoSecondStepRegistration();
                break;
        }
    }

    private void showHideUserPassword() {
        validator.hideAndShowUserPassword(edtPassword, mHideShowPassword);
    }

    private void gotoSecondStepRegistration() {
        // Fields are read first so the checks see the current text, and any exception thrown
        // during validation is only printed, so the tap then shows nothing.
        getAllUserDetails();
        try {
            validatingUserFields();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAllUserDetails() {
        fNAme = edtFirstName.getText().toString();
        lName = edtLastName.getText().toString();
        companyName = edtCompanyName.getText().toString();
        mobileNo = edtMobileNo.getText().toString();
        email = edtEmail.getText().toString();
        confirmEmail = edtConfirmEmail.getText().toString();
        password = edtPassword.getText().toString();
    }

    /**
     * Checks run in a fixed order: first name, last name, mobile, company, email empty, email
     * format, email confirmation, password empty, password rule, terms box, connection. Only the
     * first failing one shows its message, so with an empty last name and a malformed email, only
     * the empty-fields dialog appears.
     */
    private void validatingUserFields() {
        if (validator.isEmpty(fNAme)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(lName)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.validateMobileLength(mobileNo)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.mobile_invalid), getString(R.string.ok), "");
        } else if (validator.isEmpty(companyName)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(email)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.empty_email), getString(R.string.ok), "");
        } else if (!validator.validateEmail(email)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.invalid_email), getString(R.string.ok), "");
        } else if (!validator.matchPassword(email, confirmEmail)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.invalid_confirm_email), getString(R.string.ok), "");
        } else if (validator.isEmpty(password)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (!validator.passwordValidator(password)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.password_invalid), getString(R.string.ok), "");
        } else if (chkBoxAccept.isChecked()) {
            if (Utils.checkInternetConnection(this)) {
                // No data moves on yet, because the next screen starts only after the server
                // answers in onResponse.
                serverOperationToValidateEmailExits();
            } else {
                customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.checkBox_unchecked), getString(R.string.ok), "");
        }
    }

    /**
     * Reached only from onResponse on a success result, so the Data object is filled before the
     * intent that carries it is built.
     */
    private void userGoToSeconStepRegistration() {

        saveDataIntoModel();
        sendObjectOnSecondRegistrationActivity();

    }

    /**
     * The confirmation email is not stored, and only the six values the checks accepted go into
     * the Data object.
     */
    private void saveDataIntoModel() {


        userInfo.setFname(fNAme);
        userInfo.setLname(lName);
        userInfo.setCompany(companyName);
        userInfo.setPhone(mobileNo);
        userInfo.setEmail(email);
        userInfo.setPassword(password);
    }

    private void sendObjectOnSecondRegistrationActivity() {
        Intent mIntent = new Intent(this, RealtorsSecondRegistrationActivity.class);
        Bundle bundle = new Bundle();
        // The next screen receives the Data object as a parcelable extra under the key
        // "RealtorInfo".
        bundle.putParcelable("RealtorInfo", userInfo);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    /**
     * Uses the same non-empty test as onBackPressed, but its yes button only dismisses the dialog
     * and does not close the screen.
     */
    private void checkUserPermissionForBack() {
        getAllUserDetails();
        if (fNAme.length() > 0 || lName.length() > 0 || password.length() > 0 ||
                mobileNo.length() > 0 || email.length() > 0 || confirmEmail.length() > 0) {
            Utils.printLog(TAG, "Inside ELSE >>>>>>....");
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.custom_dialog_info), getString(R.string.yes), getString(R.string.no));
            customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dialogDismiss();
                }
            });
        }

    }

    /**
     * If any of first name, last name, password, mobile, email or confirmation holds text, a
     * yes/no dialog appears, and yes closes the dialog and finishes the activity. Company name is
     * not tested, so a screen where only the company was typed goes back at once.
     */
    @Override
    public void onBackPressed() {
        getAllUserDetails();
        if (fNAme.length() > 0 || lName.length() > 0 || password.length() > 0 ||
                mobileNo.length() > 0 || email.length() > 0 || confirmEmail.length() > 0) {
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.custom_dialog_info), getString(R.string.yes), getString(R.string.no));
            customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dialogDismiss();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    private void serverOperationToValidateEmailExits() {
        // A new VolleyNetworkOperations is made per request, and passing this activity as the
        // callback sends the reply to onResponse or onError.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToCheckEmailExistence());
    }

    /**
     * The request carries the action name emailValidation and the email captured at submit time.
     */
    public Map<String, String> getParamsToCheckEmailExistence() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "emailValidation");
        params.put("email", email);

        return params;
    }

    @Override
    public void onResponse(String response) {
        try {
            Gson gson = new Gson();
            // The parsed reply is kept in apiResponse and read by the test on its result just
            // below.
            apiResponse = gson.fromJson(response, ApiResponse.class);
            // Only the exact result "success" advances. Any other result is shown as "email
            // already exists". If the body can't be parsed or has no result, the exception is
            // caught and printed, and a message dialog appears.
            if (apiResponse.getResult().equals("success")) {
                userGoToSeconStepRegistration();
            } else {
                customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.email_already_exits), getString(R.string.ok), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    /**
     * The server's message is shown as given under the registration title, and the user can tap
     * submit again to retry.
     */
    @Override
    public void onError(String message) {

        customDialog.showCustomAlertDialog(this, getString(R.string.registration), message, getString(R.string.ok), "");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Utils.hideSoftKeyboard(this, null);
        }
    }

}
