/*
 * Drives the one-time SMS code step of registration, and phone re-verification when opened from
 * account update. onCreate reads the user from the launching Intent or from shared preferences and
 * decides whether to request a new code. It only requests one when this is not an account update
 * and no code is already stored under "ot". The first server response supplies the expected code,
 * which is stored so a relaunched app can still check it, and then triggers device registration.
 * Submitting compares the entered digits with that code and routes by user type or returns
 * RESULT_OK to the caller; changing the number posts it to the server and takes a fresh code from
 * the reply.
 */
package com.mitenix.android.controller.activities.smsverification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.registration.buyerrenters.buyer.FinalBuyerRegistration;
import com.mitenix.android.controller.activities.registration.buyerrenters.rentertenant.FinalRenterRegistration;
import com.mitenix.android.helper.OTPVerification;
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

public class SmsCodeVerification extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnKeyListener, VolleyResponseCallback, View.OnTouchListener {

    private final String TAG = getClass().getSimpleName();

    private SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(this);

    /**
     * Holds the five single-digit boxes in left-to-right order; OTPVerification gets this same
     * array and builds the entered code from it.
     */
    private EditText[] edtOTP = new EditText[5];

    private TextView userSmsOtp;

    private LinearLayout mLinearLayout;
    /**
     * The code the user must type, taken from the server reply, or from the "ot" preference when
     * the app was restarted before verification.
     */
    private String otpCode;

    private Button btnSubmit;

    private ImageView toolbarBackBtn;

    private OTPVerification otpVerification;

    private String userType;

    /**
     * Toggled by text changes and delete key presses; it is only read and written by onKey.
     */
    private boolean flag = false;

    private String userMobileNumber = null;
    private Validator validator;
    private CustomDialog customDialog;

    /**
     * Starts as an empty Data so getParamsToRegisterDevice can call getUserId even when no
     * "RealtorInfo" extra was passed; it is null there and falls back to the stored user.
     */
    private Data data = new Data();
    /**
     * True until the first response reaches onResponse; later responses to this activity are only
     * logged.
     */
    private boolean isSmsResponseFlag = true;
    private RealtorsManagerServiceModel mRealtorObject;
    private RealtorsManagerServiceModel mBuyerRenterObject;
    private EditText edtchangeNumber;
    private Button btnChangeNumber;
    private String user_id = "";

    private CustomDialog customDialogChangeNumber = new CustomDialog();
    /**
     * Set from the "accountupdateActivity" extra; when true no code is requested on start, nothing
     * is written to preferences on start, and success returns to the caller instead of opening a
     * home screen.
     */
    private boolean isComingFromUpdateAccount;
    private Data userInfo;
    private String userCountryCode;
    /**
     * True when a non-blank code is already stored under "ot", meaning an earlier run sent a code
     * that was never verified.
     */
    private boolean isAppQuiteWithoutSmsVerification;
    private ApiResponse apiResponse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before the Intent data is written into
        // edtchangeNumber, the validator must exist before serverOperationToGetOtp, and the "ot"
        // check must run before deciding whether to send a new code.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verfication);
        setReference(); //find ids
        getDataFromPreviousActivity();
        initObjects(); // initiate instances
        getUserType();//Getting user type from shared preferences
        checkUserQuiteAppOrNot();
        // On a normal registration the stored number and country code win, because
        // getDataFromPreviousActivity has just written any values from the Intent into the same
        // preferences.
        if (!isComingFromUpdateAccount) {
            setDataIntoSharedPrefrences();
        }
        // Skipping the request when a code is already stored stops a relaunch from sending a
        // second SMS; sendSmsVerification then checks against the stored code.
        if (!isComingFromUpdateAccount && !isAppQuiteWithoutSmsVerification) {
            serverOperationToGetOtp();
        }

        onListener(); //perform click operation
        setKeyToCheckAtSplashActivity();
        Utils.printLog(TAG, "UserType =>" + userType);
        // The number box is display-only; the number can only be changed through the dialog behind
        // btnChangeNumber.
        Utils.disableEditText(edtchangeNumber);
    }

    private void setDataIntoSharedPrefrences() {
        // A null check with a "" default lets an empty string through, so an unset number shows as
        // a blank field.
        if (sharedPreferenceSetGet.getResponse("onlyMobileNumber", "") != null) {
            userMobileNumber = sharedPreferenceSetGet.getResponse("onlyMobileNumber", "");
            edtchangeNumber.setText(userMobileNumber);
            Utils.printLog(TAG, "ic_mobile_icon number kInside  >>>>>" +
                    userMobileNumber);
        }

        if (sharedPreferenceSetGet.getResponse("countryCode", "") != null) {
            userCountryCode = sharedPreferenceSetGet.getResponse("countryCode", "");
            Utils.printLog(TAG, "ic_mobile_icon number userCountryCode  >>>>>" +
                    userCountryCode);
        }
    }

    private void checkUserQuiteAppOrNot() {
        // Both null and whitespace-only values count as no pending code; verifySuccessfully sets
        // the key to null when done, so a finished verification is not detected here.
        if (sharedPreferenceSetGet.getResponse("ot", null) != null
                && !(sharedPreferenceSetGet.getResponse("ot", null).trim().length() == 0)) {
            Utils.printLog(TAG, "Inside Check App Quite");
            isAppQuiteWithoutSmsVerification = true;
        }
    }

    private void setKeyToCheckAtSplashActivity() {
        if (!isComingFromUpdateAccount) {
            // Marks a registration as waiting at this step; verifySuccessfully sets the flag back
            // to false.
            sharedPreferenceSetGet.setRegistrationFlag("otpCompleted", true);
        }
        Utils.printLog(TAG, "Inside Sms Activity " + sharedPreferenceSetGet.getRegistrationFlag("SmsVerification", false));
    }

    private void serverOperationToGetOtp() {
        // With no connection only an alert is shown, and no code is requested until the activity
        // is created again.
        if (validator.checkConnection(SmsCodeVerification.this)) {
            getOtpFromServer();
        } else {
            customDialog.showCustomAlertDialog(SmsCodeVerification.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }



    private void getDataFromPreviousActivity() {
        try {
            // Only the "RealtorInfo" parcel fills the number, country code, type and user id. Any
            // exception in this block, including one from the length checks below when those
            // fields are still null, is printed and the activity goes on with whatever was set.
            if (getIntent().getExtras() != null) {

                if (getIntent().getExtras().getParcelable("RealtorInfo") != null) {
                    isComingFromUpdateAccount = getIntent().getExtras().getBoolean("accountupdateActivity");
                    Utils.printLog(TAG, "isComingFromUpdateAccount = >" + isComingFromUpdateAccount);
                    data = getIntent().getExtras().getParcelable("RealtorInfo");
                    assert data != null;

                    userMobileNumber = data.getPhone();
                    userCountryCode = data.getCountryCode();
                    userType = data.getType();

                    Utils.printLog(TAG, "userMobileNumber" + userMobileNumber);
                    Utils.printLog(TAG, "userCountryCode" + userCountryCode);

                    edtchangeNumber.setText(userMobileNumber);
                    edtchangeNumber.setSelection(edtchangeNumber.getText().length());
                    user_id = data.getUserId();

                    Utils.printLog(TAG, "data in object  in bundle >>>" + userMobileNumber);
                }

                // Only non-empty values are copied to preferences, so an empty phone or country
                // code in the parcel does not overwrite the stored ones.
                if (userMobileNumber.length() != 0) {
                    sharedPreferenceSetGet.setResponse("onlyMobileNumber", edtchangeNumber.getText().toString().trim());
                }

                if (userCountryCode.length() != 0) {
                    sharedPreferenceSetGet.setResponse("countryCode", userCountryCode);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getOtpFromServer() {
        // The activity implements VolleyResponseCallback, so the reply is handled in onResponse
        // below.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(SmsCodeVerification.this);
        volleyNetworkOperations.pOST_METHOD(SmsCodeVerification.this, HostUrl.serverUrl, getParams_2());
        // The progress dialog is hidden right after the request is queued, so the screen stays
        // usable while the SMS is sent.
        volleyNetworkOperations.progressDialogHandler.hide();
    }


    /**
     * Builds the sendOTP request; the phone is the country code and number joined with no
     * separator, for example "+1" and "5551234" give "+15551234".
     */
    public Map<String, String> getParams_2() {
        Utils.printLog(TAG, "ic_mobile_icon number >>>>>" + userMobileNumber);
        Map<String, String> params = new HashMap<>();
        params.put("action", "sendOTP");
        params.put("phone", userCountryCode + userMobileNumber);

        return params;
    }

    private void getUserType() {
        // A type from the Intent parcel is kept; otherwise the stored int is turned into its
        // decimal string, with 0 giving "0", which later routes to the realtor home screen.
        if (userType == null) {
            String userTypeKey = "userType";
            userType = String.valueOf(sharedPreferenceSetGet.getUserType(userTypeKey, 0));
            Utils.printLog(TAG, "UserType" + userType);
        }
    }

    @Override
    protected void setReference() {
        edtOTP[0] = findViewById(R.id.sms_edtText1);
        edtOTP[1] = findViewById(R.id.sms_edtText2);
        edtOTP[2] = findViewById(R.id.sms_edtText3);
        edtOTP[3] = findViewById(R.id.sms_edtText4);
        edtOTP[4] = findViewById(R.id.sms_edtText5);
        userSmsOtp = findViewById(R.id.userSmsOtp);
        btnSubmit = findViewById(R.id.act_smsVerification_btn_submit);
        toolbarBackBtn = findViewById(R.id.toolbar_Image_backArrow);
        mLinearLayout = findViewById(R.id.ll_smsVerification);
        edtchangeNumber = findViewById(R.id.edtchangeNumber);
        btnChangeNumber = findViewById(R.id.btnchangeNumber);
    }

    @Override
    protected void initObjects() {
        validator = new Validator();
        customDialog = new CustomDialog();
    }

    @Override
    protected void onListener() {
        // The back arrow is hidden during registration so the user cannot leave this step from the
        // toolbar; it only appears and gets a listener for account updates.
        toolbarBackBtn.setVisibility(View.GONE);
        btnSubmit.setOnClickListener(this);

        hidingKeyboards();

        // Built after setReference has filled edtOTP, since it gets the array of boxes.
        otpVerification = new OTPVerification(SmsCodeVerification.this, edtOTP);

        btnChangeNumber.setOnClickListener(this);

        if (isComingFromUpdateAccount) {
            toolbarBackBtn.setVisibility(View.VISIBLE);
            toolbarBackBtn.setOnClickListener(this);
        }
    }

    private void hidingKeyboards() {
        // Hide the soft keyboard when the main layout is touched
        mLinearLayout.setOnTouchListener(SmsCodeVerification.this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than these three are ignored.
        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;

            case R.id.act_smsVerification_btn_submit:
                sendSmsVerification();
                break;
            case R.id.btnchangeNumber:
                userChangingNumber();
                break;
        }
    }

    private void userChangingNumber() {
        try {
            //ToDO show dialog with edt to let user change their number
            customDialogChangeNumber.forgetPasswordDialog(SmsCodeVerification.this, getString(R.string.change_number_dailog_content), getString(R.string.change_phone_number), getString(R.string.save), false);
            customDialogChangeNumber.EdtEmail_message.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Replaces the dialog's default OK handling so the number is checked before the dialog
            // closes.
            customDialogChangeNumber.forget_btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userMobileNumber = customDialogChangeNumber.EdtEmail_message.getText().toString().trim();
                    // validateMobileLength returning true is treated as an invalid number here;
                    // the dialog stays open so the user can correct it.
                    if (validator.validateMobileLength(userMobileNumber)) {
                        customDialog.showCustomAlertDialog(SmsCodeVerification.this, getString(R.string.registration), getString(R.string.mobile_invalid), getString(R.string.ok), "");
                    } else {
                        customDialogChangeNumber.dialogDismiss();
                        // The number is saved before the request, because
                        // getParamsToUpadteMobileNumber reads it back from this preference.
                        sharedPreferenceSetGet.setResponse("onlyMobileNumber", userMobileNumber);
                        //ToDo hits api to update Mobile number on server
                        serverOperationToUpdateNumberOnServer();

                        try {
                            if (!(userMobileNumber.trim().length() == 0)) {
                                edtchangeNumber.setText(userMobileNumber);
                                edtchangeNumber.setSelection(edtchangeNumber.getText().length());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void serverOperationToUpdateNumberOnServer() {
        // Uses its own callback, so this reply never reaches the activity's onResponse and is not
        // affected by isSmsResponseFlag.
        VolleyNetworkOperations networkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Inside serverOperationToUpdateNumberOnServer ()");
                // The stored user JSON is read, its phone replaced and written back, so later
                // screens reading "UserInfoData" see the new number.
                userInfo = new Gson().fromJson(sharedPreferenceSetGet.getResponse("UserInfoData", ""), Data.class);
                Utils.printLog(TAG, "before set ic_mobile_icon number" + new Gson().toJson(userInfo));
                userInfo.setPhone(userMobileNumber);
                sharedPreferenceSetGet.setResponse("UserInfoData", new Gson().toJson(userInfo));
                Utils.printLog(TAG, "after updated date sP= >" + new Gson().toJson(userInfo));
                // The changePhoneNumber reply is parsed like a sendOTP reply, so a "success"
                // result with an otp replaces the expected code.
                parseServerResponseToGetOtp(response);
            }

            @Override
            public void onError(String message) {

            }
        });
        networkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToUpadteMobileNumber());
    }

    /**
     * Builds the changePhoneNumber request, using the same country code joined to the number as
     * sendOTP.
     */
    private Map<String, String> getParamsToUpadteMobileNumber() {

        if (sharedPreferenceSetGet.getResponse("onlyMobileNumber", "") != null) {
            userMobileNumber = sharedPreferenceSetGet.getResponse("onlyMobileNumber", "");
            Utils.printLog(TAG, "ic_mobile_icon number kInside  >>>>>" + userMobileNumber);
        }

        Utils.printLog(TAG, "ic_mobile_icon number >>>>>" + userMobileNumber);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "changePhoneNumber");
        params.put("phone", userCountryCode + userMobileNumber);
        // An empty or null user id, for example when no "RealtorInfo" extra was passed, is filled
        // from the stored user info when that exists.
        if (user_id == null || user_id.length() == 0) {
            String storedUserId = getStoredUserId();
            if (storedUserId != null) {
                user_id = storedUserId;
            }
        }
        params.put("user_id", user_id);

        return params;
    }

    private void sendSmsVerification() {

        // When the app was restarted before verifying, no code came back in this run, so the
        // stored one is used.
        if (isAppQuiteWithoutSmsVerification) {
            otpCode = sharedPreferenceSetGet.getResponse("ot", null);
        }

        Utils.printLog(TAG, "OTP Coming");

        // getEnterOTP is the receiver, so a null otpCode just fails the match and shows the
        // invalid-code alert.
        if (getEnterOTP().equals(otpCode)) {
            Utils.printLog(TAG, "verified successfully");
            if (isComingFromUpdateAccount) {
                Intent intent = new Intent();
                // The caller receives RESULT_OK with an empty Intent; the new number itself is not
                // passed back.
                setResult(Activity.RESULT_OK, intent);

                onBackPressed();
            } else {
                verifySuccessfully();
            }
        } else {
            customDialog.showCustomAlertDialog(SmsCodeVerification.this, getString(R.string.messsage), getString(R.string.invalid_otp), getString(R.string.ok), "");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void verifySuccessfully() {

        // Clearing both the pending flag and the stored code stops a later launch from returning
        // here or reusing this code.
        sharedPreferenceSetGet.setRegistrationFlag("otpCompleted", false);
        sharedPreferenceSetGet.setResponse("ot", null);
        Utils.printLog(TAG, "Inside Sms Activity verify " + sharedPreferenceSetGet.getRegistrationFlag("SmsVerification", false));
        // User types are compared as strings: "3" opens buyer final registration, "4" renter final
        // registration, "5" the buyer home, and any other value, including "0", the realtor home.
        if (userType.equals(String.valueOf(3))) {
            Utils.printLog(TAG, "Inside Set Flag ");
            sharedPreferenceSetGet.setRegistrationFlag("buyer_renter_incomplete_final_registration", true);
            Intent mIntent = new Intent(SmsCodeVerification.this, FinalBuyerRegistration.class);
            // NEW_TASK with CLEAR_TASK drops the registration screens from the back stack, so Back
            // cannot return to this code screen.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
        } else if (userType.equals(String.valueOf(4))) {
            Utils.printLog(TAG, "Inside Set Flag ");
            sharedPreferenceSetGet.setRegistrationFlag("buyer_renter_incomplete_final_registration", true);
            Intent mIntent = new Intent(SmsCodeVerification.this, FinalRenterRegistration.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
        } else if (userType.equals(String.valueOf(5))) {
            Intent mIntent = new Intent(SmsCodeVerification.this, BuyerHomeActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(SmsCodeVerification.this, RealtorsHomeActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
        }
    }


    private String getEnterOTP() {
        return otpVerification.getEnterOTP();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The cast assumes the focused view is an EditText; a null focus is skipped.
        EditText edittext = (EditText) getCurrentFocus();
        if (edittext != null) {
            View nextField = edittext.focusSearch(View.FOCUS_RIGHT);
            if (edittext.length() > 0) {
                if (null != nextField) {
                    nextField.requestFocus();
                    flag = true;
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        EditText edittext = (EditText) getCurrentFocus();
        if (edittext != null) {
            // Only resets flag when the focused box has been emptied and a box exists to its left;
            // focus itself is not moved back here.
            View nextField = edittext.focusSearch(View.FOCUS_LEFT);
            if (edittext.length() == 0) {
                if (null != nextField) {
                    flag = false;
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the delete key changes flag; every other key is passed through untouched.
        if ((keyCode == KeyEvent.KEYCODE_DEL)) {
            //this is for backspace
            if (flag) {
                v.getId();
                flag = false;
            } else {
                flag = true;
            }
        }
        // Returning false leaves the key event unconsumed, so the EditText still performs the
        // deletion.
        return false;
    }


    @Override
    public void onResponse(String response) {
        if (isSmsResponseFlag) {
            Utils.printLog(TAG, "SMS OTP loaded");
            // The raw reply is stored first and then replaced by the parsed otp when the reply
            // reports success.
            otpCode = response;

            isSmsResponseFlag = false;
            parseServerResponseToGetOtp(response);
            // The device registration request goes through this activity as its callback;
            // isSmsResponseFlag is already false by then, so its reply is only logged.
            sendDeviceTokeToSerever();
        } else {
            Utils.printLog(TAG, "Else  notification" + response);
        }
    }

    private void parseServerResponseToGetOtp(String response) {
        try {
            Utils.printLog(TAG, "Inside parse =>");
            Gson gson = new Gson();
            apiResponse = gson.fromJson(response, ApiResponse.class);
            // Only a "success" result updates the code and shows the toast; any other result, or
            // JSON that fails to parse, leaves otpCode as it was and the exception is printed.
            if (apiResponse.getResult().equals("success")) {
                otpCode = apiResponse.getData().getOtp();
                if (isComingFromUpdateAccount) {
                    // During account update the code is kept only in memory, so an unfinished
                    // update never makes a later launch skip sending a code.
                    sharedPreferenceSetGet.clear("ot");
                } else {
                    sharedPreferenceSetGet.setResponse("ot", otpCode);
                }
                Toast.makeText(SmsCodeVerification.this, "Otp sent successfully", Toast.LENGTH_SHORT).show();
                Utils.printLog(TAG, "OTP IS received");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        Utils.printLog("log", "SMS OTP loaded" + message);

    }

    private void sendDeviceTokeToSerever() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(SmsCodeVerification.this);
        volleyNetworkOperations.pOST_METHOD(SmsCodeVerification.this, HostUrl.serverUrlAddNotificationDevice, getParamsToRegisterDevice());
    }


    public Map<String, String> getParamsToRegisterDevice() {
        // Pairs this device's push token and id with the user so the server can send notifications
        // to it.
        String deviceToken = Utils.getDeviceToken();

        String deviceId = Utils.getDeviceId(SmsCodeVerification.this);
        String userId = data.getUserId();
        // Falls back to the user saved under "UserInfoData" when the Intent supplied no user id.
        if (userId == null) {
            userId = getStoredUserId();
        }

        Utils.printLog(TAG, "Inside Parmas" + deviceToken + "user id " + userId + "device id " + deviceId);

        Map<String, String> params = new HashMap<>();
        params.put("action", "registerDevice");
        params.put("ud_id", deviceId);
        params.put("reg_id", deviceToken);
        params.put("user_id", userId);
        return params;
    }

    private String getStoredUserId() {
        // Gson returns null for an empty string, so with no saved user info this returns null
        // instead of throwing.
        Data storedInfo = new Gson().fromJson(sharedPreferenceSetGet.getResponse("UserInfoData", ""), Data.class);
        return storedInfo != null ? storedInfo.getUserId() : null;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Utils.hideSoftKeyboard(SmsCodeVerification.this, v);
        // Returning false lets the touch continue to the layout after the keyboard is hidden.
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Hides the keyboard whenever the window loses focus, for example when a dialog opens over
        // this screen.
        if (!hasFocus) {
            Utils.hideSoftKeyboard(this, null);
        }
    }
}
