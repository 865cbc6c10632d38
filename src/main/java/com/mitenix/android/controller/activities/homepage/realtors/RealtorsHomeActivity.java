/*
 * Runs the realtor's home screen: each button opens another screen, and every resume checks
 * whether the account is past due and whether a notification dialog is waiting. onCreate must find
 * views, create the preference helper, read the cached user, then attach listeners, because each
 * step uses fields set by the one before it. When a resume sees a past-due status of "1", the
 * Yes/No prompt leads to an optional client-token request, a BrainTreePayment nonce request under
 * code 43, and the payment call in onActivityResult. Notification extras and preference keys are
 * consumed once and rewritten, so a dialog is not shown twice.
 */
package com.mitenix.android.controller.activities.homepage.realtors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.braintree.BrainTreePayment;
import com.mitenix.android.controller.activities.acceptreject.AcceptRejectActivity;
import com.mitenix.android.controller.activities.associates.AssociatesListActivity;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.packegeandrates.ProductOfferListActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.ciwaoproperty.MitenixPropertyMapActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.RealtorsPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.committedbuyerlist.RealtorCommittedBuyerListActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.leadreport.LeadReportsActivity;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.controller.activities.welcome.WelcomeActivity;
import com.mitenix.android.controller.fcm.NotificationBackgroundHandlerDialog;
import com.mitenix.android.controller.fcm.NotificationWrapper;
import com.mitenix.android.helper.ViewCameraInstalledHelperClass;
import com.mitenix.android.helper.progressbar.ProgressDialogHandler;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.notification.NotificationModel;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.GetLatestVersion;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealtorsHomeActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback,
        NotificationBackgroundHandlerDialog.DialogOnClickCallback {
    /**
     * Used as the log tag and also passed as the bundle value when opening the property and lead
     * report screens.
     */
    private final String TAG = getClass().getSimpleName();

    private ImageView btnAccount;
    private TextView tv_realtorSharingApp;
    private Context mContext;
    private SharedPreferenceSetGet setGet;
    /**
     * Filled from the cached "UserInfoData" JSON in getUserInfo. userID is sent with the past-due
     * and payment requests and stays null if reading that data failed.
     */
    private String userAuthId, userType, userID;
    private Button btnAddProperty, btnProperties, btnLeadReports, btnOtherMitenixProperty, btnAssociates, btnPackageNRates, btnMyBuyers;
    private CustomDialog customDialog = new CustomDialog();
    private BrainTreePayment mBrainTreePayment;
    /**
     * Set only when the stored customer id is non-blank. It decides whether a client token is
     * fetched before the payment UI opens.
     */
    private String mCustomerIDExit;
    private Data userInfo;
    /**
     * One prompt instance is reused on every resume, so it is dismissed before each new status
     * check and re-shown only if the server still reports a due payment.
     */
    final CustomDialog dialogPayment = new CustomDialog();
    private ProgressDialogHandler progressDialogHandler;
    /**
     * Holds the notification dialog once it is shown, so the past-due prompt can dismiss it before
     * taking over the screen.
     */
    NotificationBackgroundHandlerDialog backgroundHandlerDialog;
    private ViewCameraInstalledHelperClass installedHelperClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtors_home);
        mContext = this;
        // Built with this activity so the nonce result returns through this activity's
        // onActivityResult.
        mBrainTreePayment = new BrainTreePayment(this);
        setReference();
        // Must run before getUserInfo, which reads through setGet. Reversing them would throw
        // inside getUserInfo's try and leave every user field null.
        initObjects();
        getUserInfo();
        onListener();


        // Check for a newer app version
        new GetLatestVersion(this).execute();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.printLog(TAG, "Resume()");
        try {
            // Clears any prompt left from an earlier resume. Any exception in this block is only
            // logged, so the connectivity and status checks below still run.
            dialogPayment.dialogDismiss();
            if (customDialog != null) {
                customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dialogDismiss();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every resume while online, so a due payment is asked for again each time the
        // user returns to this screen.
        if (Utils.checkInternetConnection(RealtorsHomeActivity.this)) {
            serverOperationToGetPastDueStatus();
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));

        }
        // Runs whether or not there is a connection. It also redirects to the welcome screen when
        // neither login flag is set.
        checkUserIsInBackgroundShowPopup();
    }

    private void getUserInfo() {
        try {
            Gson gson = new Gson();
            // With no stored data the default is null, Gson returns null, and the next line
            // throws. The catch then leaves all user fields null.
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userType = userInfo.getType();
            userID = userInfo.getUserId();
            // A blank or whitespace-only id such as "  " is treated as absent, which later sends
            // payment down the no-token path.
            if (userInfo.getCustomerId() != null && userInfo.getCustomerId().trim().length() != 0) {
                mCustomerIDExit = userInfo.getCustomerId();
            }
            Utils.printLog(TAG, userAuthId + userType + userID);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so this home screen stays
        // alive under the other screens.
        moveTaskToBack(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets userAlreadyLoggedIn, run from the following onResume,
        // see the new notification extras.
        setIntent(intent);
        if (intent != null) {
            // The flag is forwarded unchanged, so the property screen can continue to the schedule
            // screen itself.
            boolean goToAvailableScheduleActivity = intent.getBooleanExtra("go_to_available_schedule_activity", false);
            if (goToAvailableScheduleActivity) {
                Intent intentRealtorPropty = new Intent(this, RealtorsPropertyActivity.class);
                intentRealtorPropty.putExtra("go_to_available_schedule_activity", goToAvailableScheduleActivity);
                startActivity(intentRealtorPropty);
            }
        }
    }

    @Override
    protected void setReference() {
        tv_realtorSharingApp = findViewById(R.id.tv_realtorSharingApp);
        btnAccount = findViewById(R.id.act_realtorHome_btn_account);
        btnProperties = findViewById(R.id.home_realtors_btnMyProperties);
        btnLeadReports = findViewById(R.id.home_realtors_btnLeadReport);
        btnOtherMitenixProperty = findViewById(R.id.home_realtors_btnOtherProperties);
        btnAssociates = findViewById(R.id.home_realtors_btnMyAssociates);
        btnPackageNRates = findViewById(R.id.home_realtors_BtnRates);
        btnMyBuyers = findViewById(R.id.home_realtors_btnMyBuuyers);

    }

    @Override
    protected void initObjects() {
        setGet = new SharedPreferenceSetGet(this);
    }

    @Override
    protected void onListener() {
        tv_realtorSharingApp.setOnClickListener(this);
        btnAccount.setOnClickListener(this);
        btnProperties.setOnClickListener(this);
        btnLeadReports.setOnClickListener(this);
        btnAssociates.setOnClickListener(this);
        btnOtherMitenixProperty.setOnClickListener(this);
        btnPackageNRates.setOnClickListener(this);
        btnMyBuyers.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Any id not listed falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_realtorSharingApp:
                realtorSharingAppWithFriends();
                break;
            case R.id.act_realtorHome_btn_account:
                userSettingActivity();
                break;
            case R.id.home_realtors_btnMyProperties:
                goToPropertiesRealtorsPropertyManagerActivity();
                break;
            case R.id.home_realtors_btnOtherProperties:
                startActivity(new Intent(this, MitenixPropertyMapActivity.class));
                break;
            case R.id.home_realtors_btnLeadReport:
                goToLeadReportsActivity();
                break;
            case R.id.home_realtors_btnMyBuuyers:
                showBuyerList();
                break;
            case R.id.home_realtors_btnMyAssociates:
                goToAssociatesActivity();
                break;
            case R.id.home_realtors_BtnRates:
                goToSpecialOfferActivity();
                break;

        }
    }

    private void showBuyerList() {
        startActivity(new Intent(this, RealtorCommittedBuyerListActivity.class));
    }

    private void goToSpecialOfferActivity() {
        // Clears the "AddNewProperty" preference before opening offers, and the extra tells the
        // offers screen it was opened from this home.
        setGet.clear("AddNewProperty");
        Intent intent = new Intent(this, ProductOfferListActivity.class);
        intent.putExtra("IS_COMING_FROM_REALTOR_HOME", true);
        startActivity(intent);
    }

    private void goToAssociatesActivity() {
        startActivity(new Intent(this, AssociatesListActivity.class));
    }


    private void realtorSharingAppWithFriends() {
        // The share helper receives the string "1" here.
        Utils.shareAppWithFriends(this, String.valueOf(1));
    }


    private void goToPropertiesRealtorsPropertyManagerActivity() {
        Intent intent = new Intent(this, RealtorsPropertyActivity.class);
        Bundle bundle = new Bundle();
        // The bundle key "RealtorsHomeActivity" carries TAG, so the opened screen can tell which
        // screen started it.
        bundle.putString("RealtorsHomeActivity", TAG);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    private void goToLeadReportsActivity() {
        Intent intent = new Intent(this, LeadReportsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("RealtorsHomeActivity", TAG);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    private void userSettingActivity() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onResponse(String response) {
        // Handles responses routed to the activity itself. A "success" result stores the raw
        // response under "UserLoginInfo", and parse errors or a null result are caught and only
        // printed.
        Log.d("TAG", response);
        try {
            Gson gson = new Gson();
            ApiResponse apiResponse = gson.fromJson(response, ApiResponse.class);
            // This comparison is case-sensitive, unlike the past-due check, which uses
            // equalsIgnoreCase.
            if (apiResponse.getResult().equals("success")) {
                setGet.setResponse("UserLoginInfo", response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {

    }

    private void serverOperationToGetPastDueStatus() {
        Utils.printLog(TAG, "Inside serverOperationToGetPastDueStatus()");
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "RealtorHome Paid Due=> respponse " + response);
                try {
                    // Each missing key ends silently with no dialog, and only a pastDue of exactly
                    // "1" triggers the prompt. For example,
                    // {"result":"success","data":{"pastDue":1}} also triggers, because getString
                    // turns the number 1 into "1".
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.has("result")) {
                        if (jsonObj.getString("result").equalsIgnoreCase("success")) {
                            if (jsonObj.has("data")) {
                                JSONObject jsonObjectData = jsonObj.getJSONObject("data");
                                if (jsonObjectData.has("pastDue")) {
                                    String pastDue = jsonObjectData.getString("pastDue");
                                    Utils.printLog(TAG, "past due" + pastDue);
                                    if (pastDue.equals("1")) {
                                        // A notification dialog shown in this same resume is
                                        // closed so the payment prompt is not stacked with it.
                                        if (backgroundHandlerDialog != null) {
                                            backgroundHandlerDialog.dismissDailog();
                                        }
                                        showMessageInDialogBeforeShowBrainTreeUi();
                                    }
                                }

                            }

                        }
                    }
                } catch (Exception ex) {
                    // Malformed JSON lands here, and the user gets a generic error alert instead
                    // of silence.
                    ex.printStackTrace();
                    Utils.showAlertMessage(mContext, null, getString(R.string.something_went_wrong), "", 0);
                }
            }

            @Override
            public void onError(String message) {
                Utils.showAlertMessage(mContext, null, getString(R.string.something_went_wrong), "", 0);

            }
        });
        // Posted without a progress bar, so the status check does not block the screen on every
        // resume.
        volleyNetworkOperations.pOST_METHODNoProgressBar(mContext, HostUrl.serverUrl, getParamsForPaidDue());
    }

    private void showMessageInDialogBeforeShowBrainTreeUi() {
        try {
            // Yes leads to payment and No only closes the prompt. Disabling cancel forces the user
            // to pick one of the two buttons.
            dialogPayment.showCustomAlertDialog(this, "", getString(R.string.payment_due_realtor_home_txt), getString(R.string.yes), getString(R.string.no));
            dialogPayment.setCanceableFalse();
            dialogPayment.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPayment.dialogDismiss();
                    // The prompt is dismissed before payment starts so it does not stay under the
                    // payment UI.
                    openDropInUIForPayment();

                }
            });
            dialogPayment.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPayment.dialogDismiss();
                }
            });

        } catch (Exception e) {
            dialogPayment.dialogDismiss();
            e.printStackTrace();
        }
    }


    /**
     * Despite the map's name, these are the request parameters action=getPastDueStatus and
     * user_id. user_id is null if the cached user could not be read.
     */
    private Map<String, String> getParamsForPaidDue() {
        Map<String, String> headers = new HashMap<>();
        headers.put("action", "getPastDueStatus");
        headers.put("user_id", userID);
        return headers;
    }

    private void openDropInUIForPayment() {

        // The amount is fixed at 1 and passed on as the Double 1.0.
        long price = 1;

        // With a stored customer id, a client token is fetched first and the nonce request happens
        // in that response. Otherwise the nonce is requested right away with a null token.
        if (mCustomerIDExit != null && mCustomerIDExit.trim().length() != 0) {
            serverOperationToGetToken(price);
        } else {
            // Request code 43 is the value onActivityResult matches to parse the payment result.
            mBrainTreePayment.submitRequestForPaymentNonce(43, Double.valueOf(price), null);
        }

    }

    private void serverOperationToGetToken(final long price) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {

            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Response Client Token" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only "success" equal to "1" continues. Any other value ends silently, and a
                    // missing clientToken throws inside getString and is only printed.
                    if (jsonObject.has("success")) {
                        if (jsonObject.getString("success").equals("1")) {
                            String clientToken = jsonObject.getString("clientToken");
                            mBrainTreePayment.submitRequestForPaymentNonce(43, Double.valueOf(price), clientToken);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
        // Unlike the status check, this uses the progress-bar variant of the POST.
        volleyNetworkOperations.pOST_METHOD(mContext, HostUrl.serverUrl, getParamsForClientToken());
    }

    private Map<String, String> getParamsForClientToken() {
        Map<String, String> headers = new HashMap<>();
        Utils.printLog(TAG, "id=>" + mCustomerIDExit);
        headers.put("action", "getClientToken");
        // Sends the customer id read from the cached user, so the token is issued for that
        // customer.
        headers.put("customerId", mCustomerIDExit);
        return headers;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment request code is handled here. Any other code reaches only the
        // superclass.
        if (requestCode == 43) {

            mBrainTreePayment.parsePaymentNonceResponse(requestCode, resultCode, data, new BrainTreePayment.PaymentNonceCallback() {
                @Override
                public void onPaymentNonceError(String errorMessage) {
                    customDialog.showCustomAlertDialog(RealtorsHomeActivity.this, "", errorMessage, getString(R.string.ok), "");
                }

                @Override
                public void onPaymentNonceSuccess(String nonce) {

                    // A new progress dialog is created for each nonce and hidden in both payment
                    // outcomes.
                    progressDialogHandler = new ProgressDialogHandler(mContext);
                    progressDialogHandler.show();
                    // Sends the nonce with the cached user and customer ids. The trailing true is
                    // passed through to BrainTreePayment as is.
                    mBrainTreePayment.doPaymentForDuePaidAtRealtorHome(nonce, userID, mCustomerIDExit, new BrainTreePayment.PaymentCallback() {
                        @Override
                        public void onPaymentError(String errorMessage) {
                            if (progressDialogHandler != null) {
                                progressDialogHandler.hide();
                            }
                            customDialog.showCustomAlertDialog(RealtorsHomeActivity.this, "", errorMessage, getString(R.string.ok), "");

                        }

                        @Override
                        public void onPaymentSuccess(String result) {

                            if (progressDialogHandler != null) {
                                progressDialogHandler.hide();
                            }
                            // Success only logs. The next resume re-checks past-due status, which
                            // decides whether the prompt appears again.
                            Utils.printLog(TAG, "Final Done");

                        }
                    }, true);

                }


                @Override
                public void onPaymentNonceCancelled() {
                    Utils.showToast(mContext, getString(R.string.payment_cancelled));
                    // Hides a progress dialog only if one was created by an earlier nonce success.
                    // On a first cancel it is still null and only the toast shows.
                    if (progressDialogHandler != null) {
                        progressDialogHandler.hide();
                    }
                }
            });

        }


    }

    private void checkUserIsInBackgroundShowPopup() {
        Utils.printLog(TAG, "Inside checkUserIsInBackgroundShowPopup ()" + setGet.getResponse("notification_data_at_background", ""));
        try {
            // Either flag counts as signed in. With neither flag set, the user is sent to the
            // welcome screen and this activity finishes.
            if (setGet.getLoginFlag("LoginFlag", false) || setGet.getRegistrationFlag("RegistrationFlag", false)) {
                userAlreadyLoggedIn();
            } else {
                gotoLoginActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void userAlreadyLoggedIn() {
        // The && binds tighter than ||, so this passes either when the intent extra
        // "show_notification_dialog" is true or when the background flag is set.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("show_notification_dialog") ||
                setGet.getBooleanFlag("is_notification_came_in_background", false)) {
            // The flag is reset right away, so one background notification produces at most one
            // dialog.
            setGet.setBooleanFlag("is_notification_came_in_background", false);
            Utils.printLog(TAG, "Inside checkUserIsInBackgroundShowPopup ()" + setGet.getResponse("notification_wrapper_data", null));
            // The id must be read before the extras are removed on the next lines.
            String notificationId = getIntent().getExtras() != null ? getIntent().getExtras().getString("NOTIFICATION_ID") : null;
            // The tapped notification's extras are used once; later resumes go by the flag alone.
            getIntent().removeExtra("show_notification_dialog");
            getIntent().removeExtra("NOTIFICATION_ID");
            Utils.printLog(TAG, "Inside notificationId " + notificationId);
            if (notificationId != null) {
                // Moves the stored wrapper entry for this id into
                // "notification_data_at_background" before that key is read below.
                getDataFromNotificationWrapperAndUpdatePrefrences(notificationId);
            }
            // An empty stored string makes Gson return null, so no dialog is shown when nothing
            // was saved.
            NotificationModel dialogNotificationModel = new Gson().fromJson(setGet.getResponse("notification_data_at_background", ""), NotificationModel.class);
            Utils.printLog(TAG, "Inside Date Model  " + new Gson().toJson(dialogNotificationModel));
            if (dialogNotificationModel != null) {
                Utils.printLog(TAG, "Inside Date Model  ");
                backgroundHandlerDialog = new NotificationBackgroundHandlerDialog(this);
                backgroundHandlerDialog.showDialogToUser();
            }
        } else {
            Utils.printLog(TAG, "Else checkUserIsInBackgroundShowPopup()");
        }
    }

    private void getDataFromNotificationWrapperAndUpdatePrefrences(String noitificationID) {
        try {
            NotificationWrapper notificationWrapper = new Gson().fromJson(setGet.getResponse("notification_wrapper_data", ""), NotificationWrapper.class);
            // The log reads the map before the null check, so a null map throws here and is
            // caught, leaving both preferences unchanged.
            Utils.printLog(TAG, "Inside  notificationWrapper = Data=>At KEY " + notificationWrapper.modelLinkedHashMap.get(noitificationID));
            if (notificationWrapper.modelLinkedHashMap != null && noitificationID != null && noitificationID.length() != 0) {
                // Copies the entry for this id, removes it from the map, and rewrites the wrapper,
                // so each stored notification is used once. An id missing from the map stores null
                // as the dialog data.
                setGet.setResponse("notification_data_at_background", notificationWrapper.modelLinkedHashMap.get(noitificationID));
                notificationWrapper.modelLinkedHashMap.remove(noitificationID);
                setGet.setResponse("notification_wrapper_data", new Gson().toJson(notificationWrapper));
            }
            Utils.printLog(TAG, "At Last Data after remove  " + setGet.getResponse("notification_wrapper_data", ""));
            Utils.printLog(TAG, "Inside Data= After SAve >" + setGet.getResponse("notification_data_at_background", ""));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void gotoLoginActivity() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // Clearing the top and finishing keep this screen out of the back stack once the user is
        // signed out.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void goToAcceptRejectActivity() {
        Utils.printLog(TAG, "Inside goToAcceptRejectActivity()");
        Intent intent = new Intent(this, AcceptRejectActivity.class);
        // With CLEAR_TOP, an existing accept/reject screen in the task is reused and everything
        // above it is closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDialogOkClick(String fromDialogType, String property_id) {
        Utils.printLog(TAG, "Response From dailog " + fromDialogType);
        // Dispatches on the dialog type string. The type must be non-null, since equals is called
        // on it.
        if (fromDialogType.equals("requestAccessHome")) {
            goToAcceptRejectActivity();
        } else if (fromDialogType.equals("buyerEnterHome") || fromDialogType.equalsIgnoreCase("buyerLeftOccupantPn")) {


            // A blank or null property id skips the camera lookup, and the dialog simply closes.
            if (property_id != null && property_id.trim().length() != 0) {
                installedHelperClass = new ViewCameraInstalledHelperClass(this,
                        property_id);
                installedHelperClass.realtorViewCameraInstalledOnProperty();
            }

        } else if (fromDialogType.equals("buyerLeftHome")) {

            if (property_id != null && property_id.trim().length() != 0) {
                installedHelperClass = new ViewCameraInstalledHelperClass(this,
                        property_id);
                // The only branch that sets the left-home flag before the camera lookup.
                installedHelperClass.setBoolBuyerLeftHomePN(true);
                installedHelperClass.realtorViewCameraInstalledOnProperty();
            }

        } else if (fromDialogType.equals("cameraDetectMotion")) {

            if (property_id != null && property_id.trim().length() != 0) {
                installedHelperClass = new ViewCameraInstalledHelperClass(this,
                        property_id);
                installedHelperClass.realtorViewCameraInstalledOnProperty();
            }

        } else {
            Utils.printLog(TAG, "Success Else ");
        }
    }

    @Override
    public void onDialogCancelClick(String fromDialogType) {
        if (fromDialogType.equals("requestAccessHome")) {
            // Clears only the local copy, so the log below prints an empty type for this case.
            fromDialogType = "";
        } else if (fromDialogType.equals("buyerLeftHome")) {
            Activity activity = CIWAOAPP.getInstance().getCurrentActivity();
            // Brings this home screen back only when a different activity is current. If this
            // screen is current or there is none, nothing opens.
            if (activity != null && !(activity instanceof RealtorsHomeActivity)) {
                Intent intent = new Intent(this, RealtorsHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        Utils.printLog(TAG, "Response onDialogCancelClick dailog " + fromDialogType);
    }
}
