/*
 * Shows a one-time lock code that arrives with a notification, after first asking the server for
 * offer and comment text about the saved property. onCreate binds views, reads the signed-in user
 * from stored JSON and the code from the intent extras, then starts the request if a connection
 * exists. The reply fills the optional comment and offer panels. Success, a failed result, a parse
 * failure and a network error all end in openNewUiOnButtonClick, which reveals the lock layout
 * with the code. The stored "SaveUserLocation" property JSON is shared state: it is flagged when
 * the code arrives and when the screen is left, it is read to build the request, and it is passed
 * to BuyerHomeActivity on leaving.
 */
package com.mitenix.android.controller.fcm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.communication.CommunicationBuyerActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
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

public class NotificationDialogOtcLockCodeActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    private Button btn_ok, btnProceed;
    private TextView txt_otc_code;
    private ImageView toolbar_Image_backArrow;
    /**
     * Copied from the "realtor_cut_call_instantly" extra; when true, an alert is shown once in
     * getDataFromIntent.
     */
    private boolean isShowDialogToBuyer;
    /**
     * Code from the "unlockproperty" extra; it is written into txt_otc_code only when the response
     * is handled or the lock layout is revealed.
     */
    private String otcCode;

    private LinearLayout llTTLockLayout, ll_Contents, llYesNoButtons;
    private RelativeLayout rlLockLayout;
    private String userType;

    private String mUserId;
    private String muserAuthId, userName;
    private TextView tvBuyerName, tvComments, tvCommentsHeading, tvOfferHeading, tvOffer;
    private Button busy_btn_No, btn_YesUnlockProperty;
    /**
     * Preference helper behind the stored user JSON, the saved property JSON and the key cleared
     * on back.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_dialog);
        Utils.printLog(TAG, "onCreate ()");
        // Touches outside the window do not finish the activity, so it closes only through back,
        // the back arrow or OK.
        setFinishOnTouchOutside(false);
        // Views must be bound first because the next call writes the greeting into tvBuyerName.
        // The user ids it loads are later needed by getParamsToGetOffer.
        setReference();
        getUserDetailsAndSetDataIntoWidgets();
        initObjects();
        getDataFromIntent();
        onListener();

        //check internet
        if (Utils.checkInternetConnection(this)) {
            // btnProceed and the contents are hidden before the request; btnProceed comes back
            // only on the error paths.
            btnProceed.setVisibility(View.GONE);
            ll_Contents.setVisibility(View.GONE);
            showLockUi();
        } else {
            // Offline, only this alert is shown and no request is made, so nothing reveals the
            // lock layout until Proceed is tapped with a connection.
            CustomDialog dialog = new CustomDialog();
            dialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }


    }

    /**
     * Parses the "UserInfoData" JSON into Data. Any failure, including no stored JSON, is caught
     * and printed, and the name and ids stay null; the request then sends those null values.
     */
    private void getUserDetailsAndSetDataIntoWidgets() {

        try {
            Gson gson = new Gson();
            Data data = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userType = data.getType();
            userName = data.getFname() + " " + data.getLname();
            mUserId = data.getUserId();
            muserAuthId = data.getAuthId();
            // The greeting uses two spaces after "Hi", for example "Hi  Ann Lee".
            tvBuyerName.setText("Hi  " + userName);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Acts only when the intent carries the "unlockproperty" extra. Without it, otcCode stays null
     * and the code view ends up empty.
     */
    private void getDataFromIntent() {
        if (getIntent().getExtras().getString("unlockproperty") != null) {
            // The saved property is flagged as having received a pin lock before the code is read.
            saveDataIntoLocal();

            otcCode = getIntent().getExtras().getString("unlockproperty");
            // getBoolean yields false when the extra is missing, so no alert is shown in that
            // case.
            isShowDialogToBuyer = getIntent().getExtras().getBoolean("realtor_cut_call_instantly");
            Utils.printLog(TAG, "getDataFromIntent () Code received");
            Utils.printLog(TAG, "getDataFromIntent () isShowDialogToBuyer=> " + isShowDialogToBuyer);

            if (isShowDialogToBuyer) {
                showDialogRealtorLeftCall();
                isShowDialogToBuyer = false;
            }

        }

    }

    /**
     * Read-modify-write of the "SaveUserLocation" JSON that sets buyerGotPinLock to true. When
     * nothing is stored it does nothing. It runs both when the code arrives and in onBackPressed.
     */
    private void saveDataIntoLocal() {

        PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
        if (propertiesInfoModel != null) {
            propertiesInfoModel.setBuyerGotPinLock(true);
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
        }
    }

    private void showDialogRealtorLeftCall() {

        Utils.printLog(TAG, "showDialogRealtorLeftCall");
        // An alert with no listener and request code 0; dismissing it triggers nothing further.
        Utils.showAlertMessage(this, null, getString(R.string.pop_message_realtor_leave), "", 0);
    }

    @Override
    protected void setReference() {
        btn_ok = findViewById(R.id.btn_ok);
        txt_otc_code = findViewById(R.id.txt_otc_code);
        btnProceed = findViewById(R.id.btnProceed);
        txt_otc_code = findViewById(R.id.txt_otc_code);
        toolbar_Image_backArrow = findViewById(R.id.toolbar_Image_backArrow);


        // The greeting view is bound to the tv__grantAccess id.
        tvBuyerName = findViewById(R.id.tv__grantAccess);
        tvCommentsHeading = findViewById(R.id.tvCommentsHeading);
        tvComments = findViewById(R.id.tvComments);
        tvOfferHeading = findViewById(R.id.tvOfferHeading);
        tvOffer = findViewById(R.id.tvOffer);
        ll_Contents = findViewById(R.id.ll_Contents);
        rlLockLayout = findViewById(R.id.rlLockLayout);
        llTTLockLayout = findViewById(R.id.llTTLockLayout);
    }

    @Override
    protected void initObjects() {
    }

    @Override
    protected void onListener() {
        btn_ok.setOnClickListener(this);
        toolbar_Image_backArrow.setOnClickListener(this);
        btnProceed.setOnClickListener(this);
    }

    /**
     * The back arrow and OK both route through onBackPressed, so the same save-and-refresh steps
     * run on every exit. Proceed repeats the request when a connection exists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_Image_backArrow:

                onBackPressed();
                break;
            case R.id.btnProceed:
                if (Utils.checkInternetConnection(NotificationDialogOtcLockCodeActivity.this)) {
                    showLockUi();

                } else {
                    CustomDialog dialog = new CustomDialog();
                    dialog.showCustomAlertDialog(NotificationDialogOtcLockCodeActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));

                }


                break;
            case R.id.btn_ok:
                onBackPressed();

                break;
            default:
                break;
        }
    }


    /**
     * Order matters here. The property is flagged first, the communication screen is refreshed if
     * it is current, and the background notification key is cleared. Then the home screen gets the
     * address, and super finishes the activity.
     */
    @Override
    public void onBackPressed() {
        saveDataIntoLocal();
        Utils.printLog(TAG, "Onclick ");
        if (CIWAOAPP.getInstance().getCurrentActivity() instanceof CommunicationBuyerActivity) {
            CommunicationBuyerActivity communicationBuyerActivity = (CommunicationBuyerActivity) CIWAOAPP.getInstance().getCurrentActivity();
            communicationBuyerActivity.getDataUserFromBuyerHomeActivity();
            Utils.printLog(TAG, "Onclick  getCurrentActivity");
        }
        setGet.clear("save_notification_type_for_otc_code_only_in_background");
        // saveDataIntoLocal has just set the flag, so the check below passes whenever a property
        // JSON is stored.
        if (CIWAOAPP.getInstance().getCurrentActivity() != null && CIWAOAPP.getInstance().getCurrentActivity() instanceof BuyerHomeActivity) {

            PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            if (propertiesInfoModel != null && propertiesInfoModel.isBuyerGotPinLock()) {
                ((BuyerHomeActivity) CIWAOAPP.getInstance().getCurrentActivity()).setInitialAddressWhenAppComefromBackground(propertiesInfoModel);
                ((BuyerHomeActivity) CIWAOAPP.getInstance().getCurrentActivity()).setAddressInInputfield();
            }
        }

        // Runs last, so the other screens are updated before this activity finishes.
        super.onBackPressed();


    }

    /**
     * Shows the lock tips message in a dialog that cannot be cancelled; only its OK button
     * dismisses it.
     */
    private void showDialogToUser() {
        final CustomDialog CustomDialog = new CustomDialog();
        String ttlock_tips_message = getString(R.string.ttlock_tips_to_unlock_while_calling);
        CustomDialog.showCustomAlertDialog(NotificationDialogOtcLockCodeActivity.this, getString(R.string.empty_string), ttlock_tips_message, getString(R.string.ok), getString(R.string.empty_string));
        CustomDialog.setCanceableFalse();
        CustomDialog.btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialog.dialogDismiss();

            }
        });
    }

    private void showLockUi() {
        // Only starts the offer and comment request; the lock UI itself is revealed from the
        // response paths.
        serverOperationToGetOfferComments();

    }

    private void serverOperationToGetOfferComments() {
        // Posts the parameters to HostUrl.serverUrl. The response text goes to handleResponse,
        // which catches its own failures, so the outer catch here is a second guard.
        new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    Utils.printLog("Json", "Response==>" + response);
                    handleResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On an error the code is still revealed, and btnProceed is shown so the request can be retried.
            @Override
            public void onError(String errorMessage) {
                btnProceed.setVisibility(View.VISIBLE);
                openNewUiOnButtonClick();
            }
        }).pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetOffer());
    }


    /**
     * Builds the getPropertyOffer request from the user ids and the saved property's id. For
     * example, with no stored property or a null id, property_id is sent as "0".
     */
    public Map<String, String> getParamsToGetOffer() {
        PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);

        Map<String, String> map = new HashMap();
        map.put("action", "getPropertyOffer");
        map.put("authId", muserAuthId);
        map.put("user_id", mUserId);

        if (propertiesInfoModel != null && propertiesInfoModel.getPropertyId() != null) {
            map.put("property_id", propertiesInfoModel.getPropertyId());
        } else {
            map.put("property_id", "0");
        }

        return map;
    }

    private void handleResponse(String response) {
        try {
            // The code text is set before parsing, so it is already in place whichever branch
            // runs.
            txt_otc_code.setText(otcCode);
            ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
            // A null response or result throws here and is caught below. In that case the code is
            // still revealed and btnProceed is shown.
            if (apiResponse.getResult().equalsIgnoreCase(getString(R.string.successfully_message))) {

                // Comments and offers are each shown only when non-blank; either one is enough to
                // make llTTLockLayout visible.
                if (apiResponse.getComments() != null && apiResponse.getComments().trim().length() != 0) {
                    llTTLockLayout.setVisibility(View.VISIBLE);
                    tvComments.setVisibility(View.VISIBLE);
                    tvCommentsHeading.setVisibility(View.VISIBLE);
                    tvComments.setText(apiResponse.getComments());

                }
                if (apiResponse.getOffers() != null && apiResponse.getOffers().trim().length() != 0) {
                    llTTLockLayout.setVisibility(View.VISIBLE);
                    tvOffer.setVisibility(View.VISIBLE);
                    tvOfferHeading.setVisibility(View.VISIBLE);
                    tvOffer.setText(apiResponse.getOffers());
                }
                openNewUiOnButtonClick();

            } else {
                // On a failed result the lock layout is revealed only after this alert's OK is
                // pressed; request code 12 identifies the alert.
                Utils.showAlertMessage(this, new MessageEventListener() {
                    @Override
                    public void onOkClickListener(int requestCode) {
                        openNewUiOnButtonClick();

                    }
                }, getString(R.string.something_went_wrong), "", 12);


            }
        } catch (Exception e) {
            e.printStackTrace();
            // Proceed is made visible again so the request can be retried.
            btnProceed.setVisibility(View.VISIBLE);
            openNewUiOnButtonClick();
        }

    }

    /**
     * Reached on success, after the failure alert is confirmed, or when the request or parsing fails.
     */
    private void openNewUiOnButtonClick() {
        // Setting the code again here covers the network-error path, where handleResponse never
        // ran.
        rlLockLayout.setVisibility(View.VISIBLE);
        txt_otc_code.setText(otcCode);
    }
}
