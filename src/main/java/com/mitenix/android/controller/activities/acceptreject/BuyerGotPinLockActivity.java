/*
 * Shows a buyer how to get into a property: either a door code or a one-touch Bluetooth unlock
 * button for a TT lock, chosen by the extras the activity was launched with. onCreate binds views,
 * reads the logged-in user from shared preferences and reads the intent extras. If the device is
 * online, it then asks the server for the property's offers and comments, and only after that
 * reply does it reveal the code layout or the TT lock layout. In busy mode a second request
 * fetches a lock pin, which is handled by this activity's own onResponse. In the TT lock layout, a
 * local "filetr_tt_unlock" broadcast turns the button green, a short util timer later restores it,
 * and a two-minute timer ends in a code-expired dialog. Every exit path writes buyerGotPinLock =
 * true into the PropertiesInfoModel stored under "SaveUserLocation".
 */
package com.mitenix.android.controller.activities.acceptreject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.utils.CountDownTimerUtil;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.controller.locationcheck.LocationCheckManager;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.notification.NotificationModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.ttlock.callbacks.AsyncResponse;
import com.mitenix.android.ttlock.helper.GetTTLockPassCode;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.mitenix.android.zcallbacks.MessageEventListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * This class is used to unlock the property of realtor.
 */
public class BuyerGotPinLockActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, AsyncResponse, CountDownTimerUtil.CountDownTimerListener {

    private final String TAG = getClass().getSimpleName();
    private ImageView toolbar_back_image, settingBtn, infoBtn;
    private TextView tv_lockCode, tv_realtor_busy, unlock_property_point, tv_broken_content, tvCommentsHeading, tvComments, tv__grantAccess;
    private TextView tvOfferHeading, tvOffer, tvThanksText;
    private Button busy_btn_No, btn_YesUnlockProperty, btnProceed, imgUnLockOneTouchBtn;
    /**
     * Built at field initialisation with this activity. Only two stored keys are read here:
     * "UserInfoData" for the user and "SaveUserLocation" for the property being visited.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private LinearLayout llUnlockCodeLayout, ll_Contents, llYesNoButtons, llTTLockLayout, llSpecialOffer;
    private ProgressDialog mProgressDialog;
    private String mUserId;
    private String userType;
    private String userName;
    private String muserAuthId;
    private CountDownTimer countDownTimer;
    private NotificationModel notificationModel;
    /**
     * True when the activity was opened with the "unlockproperty" extra. onBackPressed uses it to
     * choose between a plain back and also scheduling a location-check alarm.
     */
    private boolean isUnlockPropertyActive;
    private boolean isActivityOpenFromNotificationClick;
    /**
     * True while the one-touch button shows its red "Open Door" state, false while it shows the
     * green "Door is now open" state.
     */
    private boolean isRedUnLockImageShowing;
    private TextView tvDidLockOpen;
    /**
     * Picks the TT lock layout over the plain code layout in openNewUiOnButtonClick, and picks the
     * tip text in showDialogToUser.
     */
    private boolean isTTLockOnProperty;
    private CustomDialog customDialog;
    /**
     * lockId and request_id come from the busy-mode extras and feed getOTCforLock. otcCode comes
     * from the "unlockproperty" extra. lockPin is filled from the server reply in onResponse.
     */
    private String lockId, request_id, otcCode, lockPin;
    /**
     * Set to true every time the TT lock layout is shown and to false when the code layout is
     * shown. It can be read from outside through the public accessors below.
     */
    private boolean isTTLockScreenOpen = false;
    private TextView tv_lockTTLockCode;

    public boolean isTTLockScreenOpen() {
        return isTTLockScreenOpen;
    }

    public void setTTLockScreenOpen(boolean TTLockScreenOpen) {
        isTTLockScreenOpen = TTLockScreenOpen;
    }

    /**
     * This method is used to initialize the data members
     * and the views of the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_got_pinlock);

        // View binding must run first, because every later step reads or changes these views.
        setReference();
        // Must run before checkActivityComingFrom, which puts userName into the greeting. If the
        // stored user is missing, userName stays null and the greeting reads "Hi null".
        getUserDetailsAndSetDataIntoWidgets();
        checkActivityComingFrom();
        // Creates customDialog, which onClick later uses, and starts the BLE service that
        // onDestroy stops.
        initObjects();
        onListener();

        //Setting data in text view.
        tv_lockCode.setText(otcCode);
        // Runs after checkActivityComingFrom, so isTTLockOnProperty is already set when the offer
        // reply later calls openNewUiOnButtonClick to pick a layout.
        handleToolbarItemsVisibility();
    }

    /**
     * Used to check which extras the activity
     * was opened with.
     */
    private void checkActivityComingFrom() {
        if (getIntent().getExtras() != null) {
            tv__grantAccess.setVisibility(View.VISIBLE);
            tv__grantAccess.setText("Hi "+userName);

            // Busy mode: the value of the "realtorsBusy" extra is the lock id. A pin for that lock
            // is requested right away, and the async reply overwrites the tv_lockCode text that
            // onCreate set from the still-null otcCode.
            if (getIntent().getStringExtra("realtorsBusy") != null) {
                Utils.printLog(TAG, "Inside Data Busy Lock => ");
                isUnlockPropertyActive = false;
                tv_realtor_busy.setVisibility(View.VISIBLE);
                unlock_property_point.setVisibility(View.GONE);
                tv_broken_content.setText(getString(R.string.new_point_grant_access));
                lockId = getIntent().getStringExtra("realtorsBusy");
                request_id = getIntent().getStringExtra("request_id");
                isActivityOpenFromNotificationClick = getIntent().getBooleanExtra("AppBackgroundNotification", false);
                serverOperationToGetOtcCode();
            }

            // This check is independent of the busy check above. If both extras are present, both
            // blocks run, and this one leaves isUnlockPropertyActive true.
            if (getIntent().getExtras().getString("unlockproperty") != null) {

                Utils.printLog(TAG, "Inside Data Lock State => ");
                isUnlockPropertyActive = true;
                otcCode = getIntent().getExtras().getString("unlockproperty");
                //Use to set visibility of views
                unlock_property_point.setVisibility(View.GONE);
                tv_realtor_busy.setVisibility(View.GONE);
                // A missing "ttlock_in_videocalling" extra reads as false, which leads to the
                // plain code layout.
                isTTLockOnProperty = getIntent().getExtras().getBoolean("ttlock_in_videocalling");
                if (isTTLockOnProperty == true) {
                    setTTLockScreenOpen(true);
                }
                tvThanksText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * used to handle the visibility of ui items when TT lock Clicked
     */
    private void handleItemsVisibiltyForTTLock() {
        isTTLockOnProperty = true;
        Utils.printLog(TAG, "Inside Data TT Lock otc code => " + otcCode);
        // otcCode is read again from the intent. This method is only reached when
        // isTTLockOnProperty is true, and that flag is only set from the extras, so getExtras() is
        // non-null here.
        otcCode = getIntent().getExtras().getString("unlockproperty");
        llUnlockCodeLayout.setVisibility(View.GONE);
        unlock_property_point.setVisibility(View.GONE);
        tv_realtor_busy.setVisibility(View.GONE);
        llTTLockLayout.setVisibility(View.VISIBLE);
        tv_broken_content.setVisibility(View.VISIBLE);
        // The code is shown followed by "#", for example "4821#". The view is then hidden right
        // away, so this text only takes effect if that visibility is changed.
        tv_lockTTLockCode.setText(otcCode + "#");
        tv_lockTTLockCode.setVisibility(View.GONE);
        isTTLockScreenOpen = true;
        // Each time the TT lock layout opens, the two-minute expiry countdown starts; when it
        // finishes, the code-expired dialog appears.
        startCounDownTimerFor5Minutes();
    }

    /**
     * used to serever called for lock opt code
     */
    private void serverOperationToGetOtcCode() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        // This activity is the VolleyResponseCallback for this request, so the reply lands in
        // onResponse below and not in a separate handler.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getSendOtcLockStateParams());
    }

    /**
     * used to pass parameters to api for server called
     */
    public Map<String, String> getSendOtcLockStateParams() {
        // A null or blank request_id is sent as "" rather than null. For example, "  " becomes "".
        if (request_id == null || request_id.trim().length() == 0) {
            request_id = "";
        }
        Utils.printLog(TAG, "lock id => " + lockId + " request id => " + request_id);
        Map<String, String> params = new HashMap<>();
        params.put("action", "getOTCforLock");
        params.put("lock_id", lockId);
        params.put("request_id", request_id);
        return params;
    }

    /**
     * used to get user details
     */
    private void getUserDetailsAndSetDataIntoWidgets() {
        try {
            //get data from shared preference for user details
            Gson gson = new Gson();
            // getResponse returns null when nothing is stored, and Gson then returns null. The
            // next line then throws, the catch below swallows it, and all four user fields stay
            // null.
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userType = userInfo.getType();
            userName = userInfo.getFname() + " " + userInfo.getLname();
            mUserId = userInfo.getUserId();
            muserAuthId = userInfo.getAuthId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * used for toolbar items visibility
     */
    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);

        // When online, Proceed is hidden and the offer request starts at once. When offline, only
        // an alert is shown, and the screen stays on its first contents until Proceed is used.
        if (Utils.checkInternetConnection(this)) {
            btnProceed.setVisibility(View.GONE);
            showttLockUi();
        } else {
            CustomDialog customDialog = new CustomDialog();
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }


    }

    /**
     * method for initialise reference
     */
    @Override
    protected void setReference() {
        tv_realtor_busy = findViewById(R.id.tv_realtor_busy);
        unlock_property_point = findViewById(R.id.unlock_content);
        toolbar_back_image = findViewById(R.id.toolbar_back_image);
        tv_broken_content = findViewById(R.id.tv_broken_content);
        tvThanksText = findViewById(R.id.tvThanksText);
        settingBtn = findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = findViewById(R.id.toolbar_Image_InformationBtn);
        busy_btn_No = findViewById(R.id.busy_btn_No);
        btnProceed = findViewById(R.id.btnProceed);
        btn_YesUnlockProperty = findViewById(R.id.busy_btn_YesunlockProperty);
        tv_lockCode = findViewById(R.id.tv_lockCode);
        llUnlockCodeLayout = findViewById(R.id.llUnlockCodeLayout);
        ll_Contents = findViewById(R.id.ll_Contents);
        llYesNoButtons = findViewById(R.id.llYesNoButtons);
        llTTLockLayout = findViewById(R.id.llTTLockLayout);
        tv_lockTTLockCode = findViewById(R.id.tv_lockTTLockCode);
        imgUnLockOneTouchBtn = findViewById(R.id.imgUnLockOneTouchBtn);
        tvCommentsHeading = findViewById(R.id.tvCommentsHeading);
        tvComments = findViewById(R.id.tvComments);
        tvOfferHeading = findViewById(R.id.tvOfferHeading);
        tvOffer = findViewById(R.id.tvOffer);
        tvDidLockOpen = findViewById(R.id.tvDidLockOpen);
        tv__grantAccess = findViewById(R.id.tv__grantAccess);
    }

    /**
     * method for initiate object
     */
    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
        try {
            // Started inside a try, so a failure here only logs and the screen still opens. The
            // one-touch unlock then depends on that service.
            CIWAOAPP.mTTLockAPI.startBleService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method used to listening the click of particular view
     */
    @Override
    protected void onListener() {
        toolbar_back_image.setOnClickListener(this);
        btn_YesUnlockProperty.setOnClickListener(this);
        busy_btn_No.setOnClickListener(this);
        imgUnLockOneTouchBtn.setOnClickListener(this);
        btnProceed.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every click listener set in onListener is routed through this single switch on the view
        // id.
        switch (view.getId()) {
            case R.id.toolbar_back_image:
                onBackPressed();
                break;

            case R.id.imgUnLockOneTouchBtn: {
                // The "did the lock open" prompt and the Yes/No buttons are shown on every tap,
                // before the connection and Bluetooth checks run.
                tvDidLockOpen.setVisibility(View.VISIBLE);
                llYesNoButtons.setVisibility(View.VISIBLE);
                Validator validator = new Validator();
                if (validator.checkConnection(this)) {
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // getDefaultAdapter returns null on a device without Bluetooth, so this null
                    // check keeps that case on the enable-request path instead of crashing.
                    if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                        unlockPropertyOnOneTouch();
                    } else {
                        // onActivityResult retries unlockPropertyOnOneTouch when it gets request
                        // code 1 with RESULT_OK.
                        CIWAOAPP.mTTLockAPI.requestBleEnable(this);
                    }
                } else {
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;
            }

            case R.id.busy_btn_No:
                // "No" does not leave the screen. It only opens a tips dialog whose text depends
                // on whether this is a TT lock.
                showDialogToUser();
                break;
            case R.id.busy_btn_YesunlockProperty:
                // "Yes" leaves through onBackPressed, so the timers are cancelled and the visit
                // flag is saved.
                onBackPressed();
                break;
            case R.id.btnProceed:
                // Proceed re-sends the offer request. It becomes visible again after a network
                // error (see onError below), which lets the user retry.
                showttLockUi();
                break;
        }
    }

    /**
     * show ui tt lock
     */
    private void showttLockUi() {
        serverOperationToGetOfferComments();
    }

    /**
     * used to get offer comments from server
     */
    private void serverOperationToGetOfferComments() {
        // Unlike the pin request, this request uses its own anonymous callback, so its replies
        // never reach the activity's onResponse.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    Utils.printLog("Json", "Response==>" + response);
                    handleResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // Only a network error stops the flow here. The code or lock layout stays hidden
                // until Proceed succeeds.
                btnProceed.setVisibility(View.VISIBLE);
            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetOffer());
    }

    /**
     * handle server response
     *
     * @param response
     */
    private void handleResponse(String response) {
        try {
            ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
            // The comparison ignores case. A null result throws inside the try and is only logged,
            // which leaves the next UI unopened.
            if (apiResponse.getResult().equalsIgnoreCase(getString(R.string.successfully_message))) {
                // Blank text is treated as absent. For example, comments of "   " trim to length
                // 0, so that section stays hidden.
                if (apiResponse.getComments() != null && apiResponse.getComments().trim().length() != 0) {
                    tvComments.setVisibility(View.VISIBLE);
                    tvCommentsHeading.setVisibility(View.VISIBLE);
                    tvComments.setText(apiResponse.getComments());
                }
                if (apiResponse.getOffers() != null && apiResponse.getOffers().trim().length() != 0) {
                    tvOffer.setVisibility(View.VISIBLE);
                    tvOfferHeading.setVisibility(View.VISIBLE);
                    tvOffer.setText(apiResponse.getOffers());
                }
                // Both a successful reply and the OK on the failure alert end here, so a bad reply
                // still leads to the code or lock layout.
                openNewUiOnButtonClick();
            } else {
                Utils.showAlertMessage(this, new MessageEventListener() {
                    @Override
                    public void onOkClickListener(int reqCode) {
                        openNewUiOnButtonClick();
                    }

                }, getString(R.string.something_went_wrong), "", 12);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * open next ui when ok button click
     */
    private void openNewUiOnButtonClick() {
        btnProceed.setVisibility(View.GONE);
        // Hides the introductory contents so that only one of the two layouts below is shown.
        ll_Contents.setVisibility(View.GONE);
        if (isTTLockOnProperty) {
            setTTLockScreenOpen(true);
            handleItemsVisibiltyForTTLock();
            llTTLockLayout.setVisibility(View.VISIBLE);
            llUnlockCodeLayout.setVisibility(View.GONE);
        } else {
            setTTLockScreenOpen(false);
            llUnlockCodeLayout.setVisibility(View.VISIBLE);
            llTTLockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * used to pass parameters to api for offer
     */
    public Map<String, String> getParamsToGetOffer() {
        //get data from shared preference for agent information
        PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
        // Needs a PropertiesInfoModel saved under "SaveUserLocation". The property id sent to the
        // server comes from that saved model.
        Map<String, String> params = new HashMap<>();
        Utils.printLog(TAG, "Unlocking The property id =>" + propertiesInfoModel.getPropertyId());
        params.put("action", "getPropertyOffer");
        params.put("authId", muserAuthId);
        params.put("user_id", mUserId);
        params.put("property_id", propertiesInfoModel.getPropertyId());
        return params;
    }

    /**
     * used to unlock the property when click
     */
    private void unlockPropertyOnOneTouch() {
        Utils.printLog(TAG, "Inside unlockPropertyOnOneTouch() Else ");
        if (Utils.checkInternetConnection(this)) {
            // The dialog cannot be cancelled by the user. It is dismissed by the unlock broadcast,
            // by processFinish or by the expiry timer.
            mProgressDialog = Utils.getProgressDialog(this, "", getString(R.string.loading), true, null, TAG);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);

            //get data from shared preference for agent information
            PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            // The lock id and login for the lock account come from the realtor info inside the
            // saved property.
            String ttlockId = propertiesInfoModel.getRealtorInfo().getTtlockId();
            String ttLockUsername = propertiesInfoModel.getRealtorInfo().getTtlockUsername();
            String ttLockPwd = propertiesInfoModel.getRealtorInfo().getTtlockPwd();


            Utils.printLog(TAG, "Inside unlockPropertyOnOneTouch() Else ttlockId" + ttlockId);
            Utils.printLog(TAG, "Inside unlockPropertyOnOneTouch() Else name " + ttLockUsername);
            Utils.printLog(TAG, "Inside unlockPropertyOnOneTouch() Else pwd");
            // This activity is passed in as the first argument, and it also implements
            // AsyncResponse, whose processFinish dismisses the progress dialog. The last argument
            // is passed as 0.
            GetTTLockPassCode getTTLockPassCode = new GetTTLockPassCode(this, ttlockId, 0);
            getTTLockPassCode.loginCredential(ttLockUsername, ttLockPwd);
        } else {
            Utils.printLog(TAG, "Inside unlockPropertyOnOneTouch() Else ");
        }
    }

    @Override
    public void onBackPressed() {
        // Both timers are cancelled before leaving, so neither the expiry dialog nor the button
        // reset fires on a screen that is closing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        CountDownTimerUtil.cancelCountDownTimer();
        // Reads the saved property, sets buyerGotPinLock, and writes it back before any branch
        // runs. Both branches then save the same flag again.
        PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
        propertiesInfoModel.setBuyerGotPinLock(true);
        setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
        Utils.printLog(TAG, "unlockDoorOTP  >. " + new Gson().toJson(propertiesInfoModel));
        if (isUnlockPropertyActive) {
            isUnlockPropertyActive = false;
            propertiesInfoModel.setBuyerGotPinLock(true);
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
            super.onBackPressed();
        } else {
            PropertiesInfoModel propertiesInfoModel1 = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            propertiesInfoModel1.setBuyerGotPinLock(true);
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel1));
            /**
             * Set the alarm for the location check.
             */
            new LocationCheckManager(this).setAlarmForLocationCheck(null);
            super.onBackPressed();
        }
    }

    /**
     * Used to leave this screen: goes back when the unlock
     * property flow is active, otherwise opens the home screen.
     */
    private void goToHome() {
        // Marks the visit the same way onBackPressed does. In the active branch it then calls
        // onBackPressed, which saves the flag once more and cancels the timers.
        PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
        propertiesInfoModel.setBuyerGotPinLock(true);
        setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
        Utils.printLog(TAG, "unlockDoorOTP  >. " + new Gson().toJson(propertiesInfoModel));
        if (isUnlockPropertyActive) {
            isUnlockPropertyActive = false;
            propertiesInfoModel.setBuyerGotPinLock(true);
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
            onBackPressed();
            Utils.printLog(TAG, "unlockDoorOTP IF >. " + new Gson().toJson(propertiesInfoModel));
        } else {
            /**
             * Unlock property flow is not active,
             * so app's flow goes to Home screen
             */
            PropertiesInfoModel propertiesInfoModel1 = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            propertiesInfoModel1.setBuyerGotPinLock(true);
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel1));
            Utils.printLog(TAG, "unlockDoorOTP Else >. " + new Gson().toJson(propertiesInfoModel1));
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing BuyerHomeActivity forward and removes the
            // activities above it, and finish() closes this screen in every case.
            Intent intent = new Intent(BuyerGotPinLockActivity.this, BuyerHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * used to show the dialog to ask user
     */
    private void showDialogToUser() {
        CustomDialog dialog = new CustomDialog();
        String ttlockTips;
        // The TT lock gets its own calling tips; otherwise the generic busy-popup text is shown.
        if (isTTLockOnProperty) {
            ttlockTips = getString(R.string.ttlock_tips_to_unlock_while_calling);
        } else {
            ttlockTips = getString(R.string.busy_popup_no);
        }
        dialog.showCustomAlertDialog(this, getString(R.string.empty_string), ttlockTips, getString(R.string.ok), getString(R.string.empty_string));
        // The dialog cannot be dismissed by back; its OK button is the only way out.
        dialog.setCanceableFalse();

        // The OK handler only closes the dialog. The user stays on this screen.
        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dialogDismiss();
            }
        });
    }

    /**
     * used to unlock the property
     */
    private void unlockProperty() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        // Like the pin request, this one reports to the activity's onResponse, which reads a lock
        // pin from any successful reply.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    /**
     * used to pass parameters for unlock property
     */
    public Map<String, String> getParams_2() {

        Map<String, String> params = new HashMap<>();
        Utils.printLog(TAG, "Unlocking The ApLock");
        params.put("action", "unlockTheLock");
        return params;

    }

    @Override
    public void onResponse(String response) {

        Utils.printLog(TAG, "Server Respone " + response);
        // The result is compared case-sensitively here, unlike handleResponse. Any other result
        // changes nothing on screen.
        ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
        if (apiResponse.getResult().equals(getString(R.string.successfully_message))) {
            lockPin = apiResponse.getLockPin();
            Utils.printLog(TAG, "lockpin" + lockPin);
            // Replaces the code shown in onCreate with the pin from the server.
            tv_lockCode.setText(lockPin);


            /**
             * Set the alarm for the location check.
             */
            new LocationCheckManager(this).setAlarmForLocationCheck(null);

            //get data from shared preference for agent information
            PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            propertiesInfoModel.setBuyerGotPinLock(true);
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
        }

    }

    @Override
    public void onError(String message) {
        Utils.printLog(TAG, "This is Error" + message);
    }


    /**
     * Registered in onResume and unregistered in onPause, so a "filetr_tt_unlock" broadcast only
     * reaches this screen while it is in the foreground.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The lock reported open: the progress dialog is closed and the button turns green and
            // is disabled.
            Utils.dismissProgressDialog(mProgressDialog);
            Utils.printLog(TAG, "on onReceive() =>>");
            setImageResourceGreen();
            // This activity is the util's listener, so the timer's onFinish below turns the button
            // red again and re-enables it for another tap.
            CountDownTimerUtil.startCountDownTimer(5000, 1000, BuyerGotPinLockActivity.this);
        }
    };

    @Override
    public void processFinish(String output, String time) {
        Utils.dismissProgressDialog(mProgressDialog);
        Utils.printLog(TAG, "on Process Finish=>>" + output);
    }

    private void setImageResourceGreen() {
        isRedUnLockImageShowing = false;
        // The button is both made unclickable and disabled, so repeated taps cannot start another
        // login while the door shows as open.
        imgUnLockOneTouchBtn.setBackgroundColor(getResources().getColor(R.color.apple_green));
        imgUnLockOneTouchBtn.setText("Door is now open");
        imgUnLockOneTouchBtn.setClickable(false);
        imgUnLockOneTouchBtn.setEnabled(false);
    }

    private void setImageResourceRed() {
        isRedUnLockImageShowing = true;
        // The button is re-enabled before its look is restored, so it can be tapped again as "Open
        // Door".
        imgUnLockOneTouchBtn.setClickable(true);
        imgUnLockOneTouchBtn.setEnabled(true);
        imgUnLockOneTouchBtn.setBackgroundColor(getResources().getColor(R.color.button_background_color));
        imgUnLockOneTouchBtn.setText("Open Door");
    }

    /**
     * used to start a two minute timer, after which the code expired dialog is shown
     */
    private void startCounDownTimerFor5Minutes() {
        // Runs for 120000 ms with a tick each second. The reference is kept so that onBackPressed
        // and onDestroy can cancel it.
        countDownTimer = new CountDownTimer(120000L, 1000) {
            @Override
            public void onTick(long l) {

                // Logs only the seconds part of the remaining time. For example, l = 95000 gives
                // 95 seconds minus 1 minute's 60 seconds, which logs 35.
                Utils.printLog(TAG, "5 Minutes count Timer =>" + (TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))));

            }

            @Override
            public void onFinish() {
                try {
                    Utils.dismissProgressDialog(mProgressDialog);
                    // The one-touch button is hidden once the code has expired, so the only way
                    // forward is the dialog's OK, which leaves the screen.
                    imgUnLockOneTouchBtn.setVisibility(View.GONE);
                    showCustomDailogForInvalidLock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * used to show invalid dailog text
     */
    private void showCustomDailogForInvalidLock() {
        CustomDialog dialog = new CustomDialog();
        dialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.tempporary_code_expired_message), getString(R.string.ok), getString(R.string.empty_string));
        // The dialog can be closed neither by back nor by an outside touch, so its OK handler
        // always runs before the screen closes.
        dialog.setCanceableFalse();
        dialog.setCanceledTouchOutside();
        dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dialogDismiss();
                // Leaves through onBackPressed, which cancels the timers and saves the visit flag.
                onBackPressed();
            }
        });

    }

    /**
     * Used to register the Local Broadcast Receiver
     * for the "filetr_tt_unlock" action
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The action string must match exactly what the lock helper broadcasts, including its
        // spelling.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("filetr_tt_unlock"));
    }

    /**
     * Used to unregister the Local Broadcast Receiver
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * used to stop the service and cancel the timer
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the BLE service that initObjects started. The util timer and the receiver are also
        // released here.
        CIWAOAPP.mTTLockAPI.stopBleService(this);
        CountDownTimerUtil.cancelCountDownTimer();
        LocalBroadcastManager.getInstance(BuyerGotPinLockActivity.this).unregisterReceiver(broadcastReceiver);
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for timer tick
     *
     * @param millisUntilFinished remaining in Millis
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining time is shown in whole seconds, rounded down; for example, 3999 ms logs 3.
        Utils.printLog(TAG, "on onTick() =>>" + millisUntilFinished / 1000);
    }

    /**
     * Triggered when count down timer finished
     * Here the unlock button is reset to its open door state
     */
    @Override
    public void onFinish() {
        Utils.printLog(TAG, "on onFinish()>>");
        setImageResourceRed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is handled here. Declining leaves only a toast, and the user has to tap
        // the button again.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                unlockPropertyOnOneTouch();
            } else {
                Utils.showToast(this, "You should turn on bluetooth of device to unlock the lock .");
            }
        }
    }
}
