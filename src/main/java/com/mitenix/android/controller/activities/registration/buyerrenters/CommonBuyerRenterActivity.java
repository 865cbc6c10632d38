/*
 * Collects a buyer's or renter's name, phone, email with confirmation and password, then checks
 * them locally. The email goes to the server for an existence check before the user can move to
 * the second registration step. On submit, the field values are copied into string fields, run
 * through an ordered chain of validator checks, and only then sent as an emailValidation POST. The
 * server reply comes back through onResponse. On success, the values are packed into a Data
 * parcelable and handed to RealtorsSecondRegistrationActivity. The user type is read once at
 * creation and is carried into that parcel. Back navigation is guarded: if any field holds text,
 * the user is asked to confirm before leaving.
 */
package com.mitenix.android.controller.activities.registration.buyerrenters;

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
import com.mitenix.android.controller.activities.registration.realtorpropertyservice.RealtorsSecondRegistrationActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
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
 * Acts as its own click, touch and network-response listener. Every dialog and navigation decision
 * therefore happens inside this class.
 */
public class CommonBuyerRenterActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, View.OnTouchListener {
    private Button btnSubmit;
    private EditText edtFirstName, edtLastName, edtMobileNo, edtConfirmEmail, edtEmail;
    private CustomDialog customDialog;
    private RealtorsManagerServiceModel mBuyerRenterObject;
    private Validator validator;
    private SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(this);
    private String userType;
    private TextView termTxt;
    private LinearLayout mLinearLayout;
    /**
     * Cached copy of the form text. getAllUserDetails refreshes it before each validation or back
     * check, and the values stay null until that method first runs.
     */
    private String fNAme, lName, mobileNo, email, password, confirmEmail;
    private CheckBox chkBoxAccept;
    private ApiResponse apiResponse = new ApiResponse();
    private final String TAG = getClass().getSimpleName();
    private ActionEditText edtPassword;
    private ImageView hideShowPasswordBtn;
    private boolean hideShowFlag;
    /**
     * Parcelable payload for the second step. It is filled only after the server has accepted the
     * email.
     */
    private Data userInfo = new Data();
    private ImageView toolbarBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_buyer_renter);
        setReference();
        initObjects();
        // The type is read once, after initObjects and before the listeners are attached.
        // saveDataIntoModel later stores this captured value, even if the preference changes while
        // this screen is open.
        getUserType();
        onListener();
    }

    private void getUserType() {
        userType = Utils.getUserType(this);
        Utils.printLog(TAG, userType);

    }

    @Override
    protected void setReference() {
        btnSubmit = (Button) findViewById(R.id.act_commonReg_buyer_Renter_btn_submit);
        edtFirstName = (EditText) findViewById(R.id.act_reg_buyer_EdtFirstName);
        edtLastName = (EditText) findViewById(R.id.act_reg_buyer_EdtLastName);
        edtMobileNo = (EditText) findViewById(R.id.act_reg_buyer_MobileNo);
        edtEmail = (EditText) findViewById(R.id.act_reg_buyer_Email);
        edtConfirmEmail = (EditText) findViewById(R.id.act_reg_buyer_ConfrimEmail);
        edtPassword = (ActionEditText) findViewById(R.id.act_reg_buyer_Password);
        chkBoxAccept = (CheckBox) findViewById(R.id.buyer_checkboxAccept);
        toolbarBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        termTxt = (TextView) findViewById(R.id.termTxt);
        hideShowPasswordBtn = (ImageView) findViewById(R.id.image_password_renter);
        // Root layout. Touches on it are routed to onTouch so the soft keyboard can be hidden.
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_common_buyer_renter);
    }


    @Override
    protected void initObjects() {
        validator = new Validator();
        customDialog = new CustomDialog();
        mBuyerRenterObject = new RealtorsManagerServiceModel();
    }

    @Override
    protected void onListener() {
        toolbarBackBtn.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        hideShowPasswordBtn.setOnClickListener(this);
        Utils.customTextView(this, termTxt);
        hidingKeyborad();
    }

    private void hidingKeyborad() {
        mLinearLayout.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar arrow goes through onBackPressed, so the unsaved-input confirmation
            // guards it as well as the system back key.
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.image_password_renter:
                showHideUserPassword();
                break;
            case R.id.act_commonReg_buyer_Renter_btn_submit:
                buyerAndRenterRegistration();
                break;
        }
    }

    /*
    * This method will show hide user password
    * */
    private void showHideUserPassword() {
        validator.hideAndShowUserPassword(edtPassword, hideShowPasswordBtn);
    }


    /**
     * Handle back press
     */
    private void checkUserPermissionForBack() {
        getAllUserDetails();
        if (fNAme.length() <= 0 &&
                lName.length() <= 0 &&
                password.length() <= 0 &&
                mobileNo.length() <= 0 &&
                email.length() <= 0 &&
                password.length() <= 0
                ) {
            onBackPressed();
        } else {
            Utils.printLog(TAG, "Inside ELSE >>>>>>....");

            customDialog.showCustomAlertDialog(CommonBuyerRenterActivity.this, getString(R.string.messsage), getString(R.string.custom_dialog_info), getString(R.string.yes), getString(R.string.no));
            customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dialogDismiss();
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Leaves straight away only when all six fields are empty. Otherwise it asks for confirmation,
     * and on yes it calls finish() rather than onBackPressed, which would find the same text and
     * show the dialog again. Example: with only the first name set to "Ann", fNAme.length() is 3,
     * so the dialog appears.
     */
    @Override
    public void onBackPressed() {
        getAllUserDetails();
        if (fNAme.length() <= 0 &&
                lName.length() <= 0 &&
                password.length() <= 0 &&
                mobileNo.length() <= 0 &&
                email.length() <= 0 &&
                confirmEmail.length() <= 0) {
            super.onBackPressed();
        } else {
            customDialog.showCustomAlertDialog(CommonBuyerRenterActivity.this, getString(R.string.messsage), getString(R.string.custom_dialog_info), getString(R.string.yes), getString(R.string.no));
            customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dialogDismiss();
                    finish();
                }
            });
        }
    }

    /*
     *
     * This method is for validation of all views
     *
     * */
    private void buyerAndRenterRegistration() {
        // The fields must be read first, because validatingUserFields works only on the cached
        // strings and never on the views.
        getAllUserDetails();
        try {
            validatingUserFields();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * This method is use to get data from edit texts
     * and set Global variables
     */
    private void getAllUserDetails() {
        fNAme = edtFirstName.getText().toString();
        lName = edtLastName.getText().toString();
        mobileNo = edtMobileNo.getText().toString();
        email = edtEmail.getText().toString();
        confirmEmail = edtConfirmEmail.getText().toString();
        password = edtPassword.getText().toString();

    }

    /*
     * This method is is to validate all fields of layout
     * */
    private void validatingUserFields() {
        // The checks run in a fixed order and only the first failure shows a dialog. For example,
        // a fully valid form with the terms box unticked passes every earlier branch and ends at
        // the checkBox_unchecked message.
        if (validator.isEmpty(fNAme)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.isEmpty(lName)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.empty_fields), getString(R.string.ok), "");
        } else if (validator.validateMobileLength(mobileNo)) {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.mobile_invalid), getString(R.string.ok), "");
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
            // The network request is made only when every field has passed, the terms box is
            // ticked and a connection is available. Otherwise a connection message is shown
            // instead.
            if (Utils.checkInternetConnection(this)) {
                serverOperationToValidateEmailExits();
            } else {
                customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }

        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.checkBox_unchecked), getString(R.string.ok), "");
        }
    }

    /*
     * Go to second step of registration.
     * */
    private void goToSecondStepResgistration() {
        // The model is filled before the second connectivity check. userInfo therefore holds the
        // form data even when no Intent is sent.
        saveDataIntoModel();
        if (validator.checkConnection(CommonBuyerRenterActivity.this)) {
            sendDataOnSecondRegistrationActivity();
        } else {
            customDialog.showCustomAlertDialog(CommonBuyerRenterActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    private void saveDataIntoModel() {
        // The values come from the cached strings taken at submit time. Editing the fields while
        // the request is pending therefore does not change what is sent on.
        userInfo.setFname(fNAme);
        userInfo.setLname(lName);
        userInfo.setPhone(mobileNo);
        userInfo.setEmail(email);
        userInfo.setPassword(password);
        userInfo.setUserId("0");
        userInfo.setType(userType);
    }

    /*
    * This method will send data on RealtorsSecondRegistrationActivity
    * Through Bundle.
    * */
    private void sendDataOnSecondRegistrationActivity() {
        // The whole Data object travels as a Parcelable under the key "RealtorInfo", so the
        // receiving screen has to read it with that same key.
        Intent mIntent = new Intent(this, RealtorsSecondRegistrationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("RealtorInfo", userInfo);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }


    /*
     * This method is use to verify Email into server if is exits or not
     * */
    private void serverOperationToValidateEmailExits() {
        // The activity, which implements VolleyResponseCallback, is handed to the network helper.
        // Replies are handled in onResponse and onError.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToCheckEmailExistence());
    }

    /**
     * Builds the request parameters to check whether the email exists
     */
    public Map<String, String> getParamsToCheckEmailExistence() {
        // Relies on email having been set by getAllUserDetails before the call. For a typed
        // address, the map holds exactly two entries: action set to emailValidation and email set
        // to that address.
        Map<String, String> params = new HashMap<>();
        params.put("action", "emailValidation");
        params.put("email", email);
        return params;
    }

    @Override
    public void onResponse(String response) {
        Utils.printLog(TAG, "this is response " + response);
        try {
            Gson gson = new Gson();
            // Only a result equal to "success" moves on. Any other result is reported as the email
            // already being registered.
            apiResponse = gson.fromJson(response, ApiResponse.class);
            if (apiResponse.getResult().equals("success")) {
                goToSecondStepResgistration();
            } else {
                customDialog.showCustomAlertDialog(this, getString(R.string.registration), getString(R.string.email_already_exits), getString(R.string.ok), "");

            }
        } catch (Exception e) {
            // Reaches here when the reply cannot be parsed into ApiResponse, or when it has no
            // result, so equals is called on null. Both cases show the connection message.
            e.printStackTrace();
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    @Override
    public void onError(String message) {
        // The message from the network layer is shown unchanged under the registration title.
        customDialog.showCustomAlertDialog(this, getString(R.string.registration), message, getString(R.string.ok), "");

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //hide keyboard
        Utils.hideSoftKeyboard(this, v);
        return false;
    }
}
