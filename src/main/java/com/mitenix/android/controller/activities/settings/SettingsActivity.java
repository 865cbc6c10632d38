/*
 * Builds the settings screen. It binds the buttons, reads the signed-in user's type and ID from
 * shared preferences, and routes each tap to navigation, sharing, rating, language choice or
 * logout. For user types "3" and "4", creation also fetches the user profile from the server when
 * no registration data is cached. onResponse then stores the result under
 * FinalBuyerRegistrationData, so later visits skip the request. Logout unregisters the device
 * token with the server, wipes many preference keys, deletes the Firebase instance ID on a
 * background thread, and restarts at the welcome screen with a cleared task stack.
 */
package com.mitenix.android.controller.activities.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.aboutus.AboutUsActivity;
import com.mitenix.android.controller.activities.accountupdate.AccountUpdateActivity;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.welcome.WelcomeActivity;
import com.mitenix.android.helper.progressbar.ProgressDialogHandler;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalRegistrationApiResponse;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalUserRegistrationModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.LanguagePickerUtils;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener and its own Volley callback, but only the profile request
 * uses this callback; token unregistration passes its own anonymous callback.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback {

    private final String TAG = this.getClass().getSimpleName();
    private Button btnAccount, btnAbout, btnHelp, btnShare, btnRateUs;
    private TextView tvChooseLanguage;
    private ImageView toolbar_back_image, settingBtn, infoBtn;
    private Button btnLogout;
    /**
     * Single preference store for everything this screen reads and clears: user info, cached
     * registration data and the logout flags.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Both are filled from the stored UserInfoData JSON and stay null if that entry is missing or
     * fails to parse, so later code must tolerate null.
     */
    private String userType, userID;
    private ProgressDialogHandler progressDialogHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_about);

        // Order matters: views must be bound before listeners and visibility are set, and
        // getUserData must run before the user-type check that reads userType.
        setReference();
        initObjects();
        getUserData();
        onListener();
        handleToolbarItemsVisibility();
        checkUserTypeTogetRenterData();

    }

    private void checkUserTypeTogetRenterData() {
        try {
            // A null userType throws here and is swallowed by the catch, so users without stored
            // info never trigger the profile fetch.
            if (userType.equals(String.valueOf(3)) || userType.equals(String.valueOf(4))) {
                checkRenterBuyerDataAviavliblity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkRenterBuyerDataAviavliblity() {
        try {
            // A missing key reads as null and an entry saved as an empty string is also empty
            // JSON; Gson returns a null model for both, so the fetch below runs.
            FinalUserRegistrationModel buyerRenterData = new Gson().fromJson(setGet.getResponse("FinalBuyerRegistrationData", null), FinalUserRegistrationModel.class);
            Utils.printLog(TAG, "" + new Gson().toJson(buyerRenterData));
            if (buyerRenterData == null) {
                // The reply arrives in this activity's onResponse, which caches it, so later
                // creations skip this request once a successful response has been stored.
                getUserProfileBuyerRenter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserProfileBuyerRenter() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
        // Hides the operations object's progress dialog immediately after the request is issued,
        // not when the response arrives.
        volleyNetworkOperations.progressDialogHandler.hide();
    }

    /**
     * Request body for the getUserProfile action, for example userId "57" and type "3"; the values
     * are whatever getUserData stored, possibly null.
     */
    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getUserProfile");
        params.put("userId", userID);
        params.put("type", userType);
        return params;
    }

    private void getUserData() {
        try {
            Gson gson = new Gson();
            // If UserInfoData is absent, fromJson yields null and the next line throws; the catch
            // leaves both fields null.
            Data userData = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userType = userData.getType();
            userID = userData.getUserId();
            Utils.printLog(TAG, userType + userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setReference() {
        btnAccount = (Button) findViewById(R.id.act_accountUs_btn_Account);
        btnAbout = (Button) findViewById(R.id.act_accountUs_btn_About);
        btnHelp = (Button) findViewById(R.id.act_accountUs_btn_Help);
        btnShare = (Button) findViewById(R.id.act_accountUs_btn_Share);
        btnRateUs = (Button) findViewById(R.id.act_accountUs_btn_RateUs);
        tvChooseLanguage = (TextView) findViewById(R.id.act_account_tv_chooseLanguage);
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        btnLogout = (Button) findViewById(R.id.act_accountUs_btnLogout);
    }

    @Override
    protected void initObjects() {
        progressDialogHandler = new ProgressDialogHandler(this);
    }

    @Override
    protected void onListener() {
        btnAccount.setOnClickListener(this);
        btnAbout.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnRateUs.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        tvChooseLanguage.setOnClickListener(this);
        toolbar_back_image.setOnClickListener(this);
    }

    private void handleToolbarItemsVisibility() {
        // setting info button invisible
        infoBtn.setVisibility(View.GONE);

        // Both toolbar icons are hidden here; onListener attaches a listener only to the back
        // image.
        settingBtn.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {

        // Five actions (account, about, help, rate and logout) first check connectivity and show a
        // message dialog instead when offline. Back, share and language act without that check.
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;

            case R.id.act_accountUs_btn_Account:
                if (Utils.checkInternetConnection(this)) {
                    accountInformation();
                } else {
                    CustomDialog customDialog = new CustomDialog();
                    customDialog.showCustomAlertDialog(SettingsActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;
            case R.id.act_accountUs_btn_About:
                if (Utils.checkInternetConnection(this)) {
                    appAbout();
                } else {
                    CustomDialog customDialog = new CustomDialog();
                    customDialog.showCustomAlertDialog(SettingsActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;
            case R.id.act_accountUs_btn_Help:
                if (Utils.checkInternetConnection(this)) {
                    seeHowItsWork();
                } else {
                    CustomDialog customDialog = new CustomDialog();
                    customDialog.showCustomAlertDialog(SettingsActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;
            case R.id.act_accountUs_btn_Share:
                shareApp();

                break;
            case R.id.act_accountUs_btn_RateUs:
                if (Utils.checkInternetConnection(this)) {
                    userRatings();
                } else {
                    CustomDialog customDialog = new CustomDialog();
                    customDialog.showCustomAlertDialog(SettingsActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;
            case R.id.act_accountUs_btnLogout:
                if (Utils.checkInternetConnection(this)) {
                    logoutFromApp();
                } else {
                    CustomDialog customDialog = new CustomDialog();
                    customDialog.showCustomAlertDialog(SettingsActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;

            case R.id.act_account_tv_chooseLanguage:
                chooseLanguage();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour; the toolbar back image routes here too.
        super.onBackPressed();
    }

    private void logoutFromApp() {

        cancelCountDownTimer();//canceling count down timer after logging out
        // The token is unregistered before the background task deletes the instance ID, because
        // getParamsToRegisterDevice reads the current token synchronously; reversing the order
        // would read it after deletion.
        serverOpeartionToUnregisterToken();

        // This local handler shadows the field and is the one the task below shows and hides.
        final ProgressDialogHandler progressDialogHandler = new ProgressDialogHandler(this);
        //clearing sharedPrefrences
        setGet.clear("AddNewProperty");
        setGet.clear("UserLoginInfo");
        // Removing UserInfoData means a later getUserData finds nothing, leaving userType and
        // userID null on the next visit.
        setGet.clear("UserInfoData");
        setGet.clear("SaveUserLocation");
        setGet.clear("multiple_buyer");


        // Some keys are reset by writing false or empty values, while the rest are removed
        // outright with clear.
        setGet.setRegistrationFlag("RegistrationFlag", false);
        setGet.setResponse("AutoRegistration", "");
        setGet.setLoginFlag("LoginFlag", false);
        setGet.setResponse("UserTypeAutoRegistration", "");
        setGet.setResponse("FinalBuyerRegistrationData", "");
        setGet.clear("FinalBuyerRegistrationData");
        setGet.setBooleanFlag("user_register_address__first_time", false);
        setGet.setBooleanFlag("CHANGE_BUTTON_NAME_AT_SELLER_ACTIVITY_SKIP", true);
        setGet.clear("CHANGE_BUTTON_NAME_AT_SELLER_ACTIVITY_SKIP");
        setGet.setBooleanFlag("zillow_home_url_link_response", false);
        setGet.clear("requestAccessHome");
        setGet.clear("notification_data_at_background");
        setGet.clear("notification_wrapper_data");
        setGet.clear("property_model_for_camera");
        setGet.clear("TTLOCK_MODEL_DATA");
        setGet.setBooleanFlag("USER_ON_CAMERA_LIST_REFRESH_LIST", false);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialogHandler.show();
            }

            @Override
            protected Void doInBackground(Void... params) {

                //Delete Instance ID
                try {
                    // Deleting the instance ID invalidates the current messaging token. The call
                    // blocks, which is why it runs in doInBackground rather than on the main
                    // thread.
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (IOException e) {

                    // On failure the dialog is hidden here as well; onPostExecute still runs
                    // afterwards and navigates regardless of the error.
                    if (progressDialogHandler != null) {
                        progressDialogHandler.hide();
                    }

                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressDialogHandler.hide();
                // push user to welcome screen
                Intent setting = new Intent(SettingsActivity.this, WelcomeActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes every activity of the task, so Back
                // from the welcome screen cannot return to signed-in screens.
                setting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(setting);
                finish();
            }
        }.execute();


        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock screenLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
            screenLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void cancelCountDownTimer() {
        try {
            // The timer is held by the application singleton, so it outlives this activity; a null
            // timer is simply skipped.
            CountDownTimer timer = CIWAOAPP.getInstance().getCountDownTimer();
            if (timer != null)
                timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters this device's notification token on the server
     */
    private void serverOpeartionToUnregisterToken() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Device Unregister response" + response);
            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "Device Unregister message" + message);
            }
        });
        // The variant without a progress bar is used, so logout's own dialog is the only one
        // shown; the response is only logged and never delays logout.
        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrlAddNotificationDevice, getParamsToRegisterDevice());
    }

    /**
     * Params to delete this device's notification entry
     *
     * @return request params
     */
    public Map<String, String> getParamsToRegisterDevice() {
        // Getting device Token
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        Utils.printLog(TAG, "Inside Parmas " + "   device Token >>" + deviceToken);
        // Creating map for sending server
        Map<String, String> params = new HashMap<>();
        // Only the token identifies the server entry and no user ID is sent; a null token is
        // placed into the map as the reg_id value.
        params.put("action", "deleteUserEntryForAndroid");
        params.put("reg_id", deviceToken);
        return params;
    }

    // Click language button
    private void chooseLanguage() {
        Utils.printLog(TAG, "chooseLanguage() clicked");
        LanguagePickerUtils.showLanguageToast(this);
    }


    // Click account information button
    private void accountInformation() {
        startActivity(new Intent(SettingsActivity.this, AccountUpdateActivity.class));
    }

    // Click about button
    private void appAbout() {
        startActivity(new Intent(SettingsActivity.this, AboutUsActivity.class));
    }

    // Click "see how it's work" button
    private void seeHowItsWork() {
        // Connectivity has already been checked in onClick before this runs.
        Utils.playVideoToShowHowAppWorks(SettingsActivity.this, "https://www.youtube.com/watch?v=qCUYfLQ03KI");
    }

    // Click share button
    private void shareApp() {
        // Comparing with the constant first keeps this null-safe: userType "4" shares with "3",
        // while null or any other type shares with "1".
        if (String.valueOf(3).equals(userType) || String.valueOf(4).equals(userType)) {
            Utils.shareAppWithFriends(SettingsActivity.this, String.valueOf(3));
        } else {
            Utils.shareAppWithFriends(SettingsActivity.this, String.valueOf(1));
        }

    }

    // Click user ratings button
    private void userRatings() {

        String app_package_name = getPackageName();

        try {

            // The market scheme opens an installed store app. If no app handles it, startActivity
            // throws ActivityNotFoundException and the catch opens the same listing as a web page
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));

        } catch (ActivityNotFoundException anfe) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name)));

        }
    }

    @Override
    public void onResponse(String response) {

        Utils.printLog(TAG, "response" + response);

        try {
            // The raw response is stored under apiResponse and read back before parsing, so the
            // last profile response stays in preferences even when it is not a success.
            setGet.setResponse("apiResponse", response);

            FinalRegistrationApiResponse apiResponse = new Gson().fromJson(setGet.getResponse("apiResponse", null), FinalRegistrationApiResponse.class);
            // Only a result equal to the localized success message is cached. A null result throws
            // inside the try and nothing is stored, so the next creation repeats the fetch.
            if (apiResponse.getResult().equals(String.valueOf(getString(R.string.successfully_message)))) {
                FinalUserRegistrationModel registrationModel = apiResponse.getFinalUserRegistrationModel();
                // This is the key checkRenterBuyerDataAviavliblity reads; once it is written,
                // later visits skip getUserProfileBuyerRenter until logout clears it.
                setGet.setResponse("FinalBuyerRegistrationData", new Gson().toJson(registrationModel));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String message) {

    }
}
