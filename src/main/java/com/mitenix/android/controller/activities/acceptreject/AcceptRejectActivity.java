/*
 * Shows a pending home-access request from a buyer, renter or service provider to the signed-in
 * realtor, and posts the realtor's answer to the server. onCreate binds the views, reads the
 * realtor's id and the stored request from shared preferences, and fills the screen. The Yes,
 * voice chat, Don't Allow, Busy and profile actions each mark a Boolean view tag before a POST.
 * getParams_2 and onResponse read those tags to tell which answer is in flight, and the tags are
 * cleared when a reply or error is handled. An accepted request is merged into a stored buyer list
 * before moving on to video chat or the communication screen; Don't Allow and Busy return to the
 * realtor home screen.
 */
package com.mitenix.android.controller.activities.acceptreject;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.communication.CommunicationRealtorsActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.registration.buyerrenters.buyer.FinalBuyerRegistration;
import com.mitenix.android.controller.activities.registration.buyerrenters.rentertenant.FinalRenterRegistration;
import com.mitenix.android.controller.activities.videochatting.VideoChatViewActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.notification.NotificationList;
import com.mitenix.android.model.notification.NotificationModel;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalRegistrationApiResponse;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalUserRegistrationModel;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.ttlock.callbacks.AsyncResponse;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the click listener for every button. It also passes itself as the response callback in
 * serverOperation, and receives one-time lock codes through processFinish.
 */
public class AcceptRejectActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, AsyncResponse {


    private TextView tvBuyerAddress, tvUserName, tvUserType, tvUserAddress, tvBuyerName,tvChooseOneTxt;
    private Button btnYes, btnDontAllow, btnBusy, btnUSerProfile, btnAccessYes, btnAccessNo, btnVoiceChat;
    private ImageView settingBtn, infoBtn, toolbar_back_image, imvUserDlImage;
    /**
     * Request that opened this screen, parsed from the "requestAccessHome" preference; stays null
     * if nothing is stored. It is written back under the same key when an accept is sent and when
     * Busy succeeds with a lock.
     */
    private NotificationModel notificationModel;
    /**
     * userType comes from the notification type: "3" is buyer, "5" is service provider, anything
     * else is renter. buyerUserId is the requester and realtorsID the signed-in user. lockId is
     * reloaded from the notification before Busy handling.
     */
    private String lockId, userType, buyerUserId, realtorsID, propertyID;
    private ProgressDialog progressDialog;
    /**
     * Created with the activity as its context while the activity is being constructed, before
     * onCreate runs.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private final String TAG = this.getClass().getSimpleName();
    private CustomDialog customDialog = new CustomDialog();
    /**
     * Set to true by the voice chat button and to false by Yes; getParams_2 turns it into the
     * "isVoiceCall" value "1" or "0".
     */
    private boolean isVoiceCall = false;
    private Gson gson;
    private LinearLayout llDeniedLayout,llVideoHandler;
    private Validator validator=new Validator();
    /**
     * Stays false until the server rejects an answer; onBackPressed only leaves the screen while
     * it is true.
     */
    private boolean isAssociatesTookCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_reject);

        // Must come first, because every later step writes to these views or listens on them.
        setReference();
        // Has to run before getUserInfo, which parses with the gson field this sets.
        initObjects();
        getUserInfo();
        // Besides adding the listeners, this seeds every tag with false. That must happen before
        // any click, because getParams_2 and onResponse unbox the tags and a null tag would throw.
        onListener();
        handleToolbarItemsVisibility();
        // Sets userType. Until this runs, userType is null.
        getUserDetails();
        // Comparing from the constant side keeps this check null-safe when no request was stored
        // and userType stayed null.
        if (String.valueOf(5).equals(userType)){
            btnUSerProfile.setVisibility(View.GONE);
        }
        // The driver's license image is never shown on this screen; its name is only logged in
        // saveDataIntoWidgets.
        imvUserDlImage.setVisibility(View.GONE);
    }

    private void getUserInfo() {

        try {

            // With no "UserInfoData" stored, Gson returns null for the null string and getUserId
            // throws. The catch prints the exception and realtorsID stays null, and that null then
            // goes into the accept and Don't Allow params.
            Data userInfoModel = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            realtorsID = userInfoModel.getUserId();
            Utils.printLog(TAG, "realtorsID" + new Gson().toJson(realtorsID));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleToolbarItemsVisibility() {

        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
    }

    private void getUserDetails() {
            try {

                // Uses its own Gson instance, so it does not depend on initObjects. With nothing
                // stored, the model is null and the widgets keep their layout text.
                notificationModel = new Gson().fromJson(setGet.getResponse("requestAccessHome", null), NotificationModel.class);
                if (notificationModel != null) {

                    userType = notificationModel.getNotificationDetails().getType();
                    propertyID = notificationModel.getNotificationDetails().getPropertyId();
                    saveDataIntoWidgets();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void initObjects() {
        // Gson object
        gson = new Gson();
    }

    private void saveDataIntoWidgets() {
        // Full name is first name, a space, then last name; for example "Ann" and "Lee" give "Ann
        // Lee".
        tvUserName.setText(notificationModel.getNotificationDetails().getFname() + " " + notificationModel.getNotificationDetails().getLname());
        userType = notificationModel.getNotificationDetails().getType();
        // Kept in a field so the profile, Don't Allow, Busy and one-time-code requests can send it
        // as buyerId or userId.
        buyerUserId = notificationModel.getNotificationDetails().getUserId();

        // Hides the profile button for service providers. onCreate repeats this check after the
        // widgets are filled.
        if (userType.equals(String.valueOf(5))){
            btnUSerProfile.setVisibility(View.GONE);
        }

        // Type "5" shows service_provider and "3" shows buyer. Every other value, including one
        // the server adds later, falls through to renter_tenant.
        if (userType.equals(String.valueOf(5)))

        {
            tvUserType.setText(getString(R.string.service_provider));
        } else if (userType.equals(String.valueOf(3)))

        {
            tvUserType.setText(getString(R.string.buyer));
        } else
        {
            tvUserType.setText(getString(R.string.renter_tenant));
        }
        // Heading is the access_buyer_name text, a space, the full name and a question mark, such
        // as "<prompt> Ann Lee?".
        tvBuyerName.setText(getString(R.string.access_buyer_name) + " " + notificationModel.getNotificationDetails().getFname() + " " + notificationModel.getNotificationDetails().getLname()+"?");

        setBuyerAddress();

        // Only the image name is read here, for the log line below; it is never loaded into
        // imvUserDlImage.
        String imageNameFromServer=notificationModel.getNotificationDetails().getLicense();

        Utils.printLog(TAG,"Image Name =>  https://storage.example/images/license_images/"+ imageNameFromServer);

        // The two address lines are joined with a newline, so they show as separate lines.
        tvUserAddress.setText(notificationModel.getNotificationDetails().getAddress() + "\n" + notificationModel.getNotificationDetails().getAddress2());
    }

    private void setBuyerAddress() {
        try {

            Utils.printLog(TAG, "Address=>" + notificationModel.getNotificationDetails().buyerAddress);
            String addressWithBrArray;
            if (notificationModel.getNotificationDetails().buyerAddress != null) {

                // Turns HTML line breaks into newlines for the TextView; "12 Oak
                // St<br>Springfield" becomes "12 Oak St \nSpringfield". A null address shows as
                // empty text.
                addressWithBrArray = notificationModel.getNotificationDetails().buyerAddress.replace("<br>", " \n");

            } else {

                addressWithBrArray = "";
            }
            tvBuyerAddress.setText(addressWithBrArray);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    protected void setReference() {

        // Binds every widget used elsewhere. findViewById returns null for an id missing from
        // activity_accept_reject, and the first use of that field would then throw.
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        tvBuyerName = (TextView) findViewById(R.id.tv_access_buyerName);
        tvChooseOneTxt = (TextView) findViewById(R.id.tvChooseOneTxt);
        tvUserName = (TextView) findViewById(R.id.aceptReject_tvUserName);
        tvUserType = (TextView) findViewById(R.id.aceptReject_tvUserType);
        imvUserDlImage = (ImageView) findViewById(R.id.aceptReject_img_DlImage);
        tvUserAddress = (TextView) findViewById(R.id.act_acceptReject_tvAddress);
        btnUSerProfile = (Button) findViewById(R.id.acceptReject_btnUserProfile);
        btnYes = (Button) findViewById(R.id.btn_Yes);
        btnDontAllow = (Button) findViewById(R.id.btn_DontAllow);
        btnBusy = (Button) findViewById(R.id.btn_Busy);
        tvBuyerAddress = (TextView) findViewById(R.id.aceptReject_tvBuyerAddress);
        btnAccessYes = (Button) findViewById(R.id.btnAccessYes);
        btnAccessNo = (Button) findViewById(R.id.btnAccessNo);
        btnVoiceChat = (Button) findViewById(R.id.btnVoiceChat);
        llDeniedLayout = (LinearLayout) findViewById(R.id.llDeniedLayout);
        llVideoHandler = (LinearLayout) findViewById(R.id.llVideoHandler);
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onListener() {

        // All buttons share the one onClick below, which dispatches on the view id.
        btnUSerProfile.setOnClickListener(this);
        btnYes.setOnClickListener(this);
        btnDontAllow.setOnClickListener(this);
        btnVoiceChat.setOnClickListener(this);
        btnBusy.setOnClickListener(this);
        btnAccessYes.setOnClickListener(this);
        btnAccessNo.setOnClickListener(this);
        toolbar_back_image.setOnClickListener(this);
        settingBtn.setOnClickListener(this);

        // The profile tag is cleared here on its own because clearAnswerTags leaves it alone. As a
        // result, a server rejection or an error on an answer does not touch a pending profile
        // request.
        btnUSerProfile.setTag(false);
        clearAnswerTags();
    }

    /** No answer (Yes, Don't Allow, Busy) is pending any more. */
    private void clearAnswerTags() {
        btnYes.setTag(false);
        btnDontAllow.setTag(false);
        btnBusy.setTag(false);
    }

    @Override
    public void onClick(View view) {

        // Each network action checks connectivity before setting its tag, so no tag is left true
        // when no request is sent. Voice chat is the one exception: it sets its tag and sends with
        // no check.
        switch (view.getId()) {

            case R.id.toolbar_back_image:
                onBackPressed();

                break;
            case R.id.acceptReject_btnUserProfile:
                if (Utils.checkInternetConnection(this)) {
                    // Marks the profile as pending. userProfile has its own callback, and both of
                    // that callback's outcomes clear the mark again.
                    btnUSerProfile.setTag(true);
                    userProfile();
                } else {
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;
            case R.id.btnAccessYes:
                if (!validator.checkConnection(this)) {
                    CustomDialog customDialog = new CustomDialog();
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                } else {
                    // Reveals the choose-one prompt and swaps the two answer panels through
                    // showVideoHandlerView; nothing is sent yet.
                    tvChooseOneTxt.setVisibility(View.VISIBLE);
                    showVideoHandlerView();
                }
                break;
            case R.id.btnAccessNo:
                if (!validator.checkConnection(this)) {
                    CustomDialog customDialog = new CustomDialog();
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                } else {
                    // Reveals the same prompt but calls showDeniedView, which shows the opposite
                    // panel to Access Yes.
                    tvChooseOneTxt.setVisibility(View.VISIBLE);
                    showDeniedView();
                }
                break;
            case R.id.btn_DontAllow:
                if (Utils.checkInternetConnection(this)) {
                    // Set before the POST so that getParams_2 builds the dontAllowAccessToBuyer
                    // request and onResponse takes the Don't Allow branch.
                    btnDontAllow.setTag(true);
                    realtorsDontAllow();
                } else {
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }

                break;
            case R.id.btn_Busy:
                if (Utils.checkInternetConnection(this)) {
                    // Set before the POST so that getParams_2 builds sendBusyRealtorStatusToBuyer
                    // and onResponse takes the Busy branch.
                    btnBusy.setTag(true);
                    realtorsBusy();

                } else {
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;
            case R.id.btnVoiceChat:
                // Voice chat reuses the Yes tag, so getParams_2 and onResponse treat it as an
                // accept. The only difference is that isVoiceCall is true.
                isVoiceCall = true;
                btnYes.setTag(true);
                acceptingRequest();
                break;
            case R.id.btn_Yes:
                if (!validator.checkConnection(this)) {

                    CustomDialog customDialog = new CustomDialog();
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));

                } else {

                    // Reset to false because an earlier voice chat press may have left it true,
                    // which would send this plain accept as a voice call.
                    isVoiceCall = false;
                    btnYes.setTag(true);
                    acceptingRequest();
                }


                break;
            default:
                break;
        }
    }

    private void showDeniedView() {

        // Shows llVideoHandler and hides llDeniedLayout, so only one answer panel is visible at a
        // time.
        llDeniedLayout.setVisibility(View.GONE);
        llVideoHandler.setVisibility(View.VISIBLE);
    }

    private void showVideoHandlerView() {

        // Opposite of showDeniedView: shows llDeniedLayout and hides llVideoHandler.
        llDeniedLayout.setVisibility(View.VISIBLE);
        llVideoHandler.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {

        // Leaving is allowed only after the server has rejected an answer. The flag is reset
        // first, so each rejection permits one back press.
        if(isAssociatesTookCall){

            isAssociatesTookCall=false;
            super.onBackPressed();

        }else {
            // In every other case the screen stays and a popup explains that an answer is needed.
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.accept_reject_backbtn_popup), getString(R.string.ok), getString(R.string.empty_string));
        }

    }

    private void realtorsDontAllow() {

        serverOperation();

    }

    private void realtorsBusy() {
        // Stores the lock id in the field. onResponse's Busy branch reads it to decide whether to
        // save the buyer before going home.
        lockId = notificationModel.getNotificationDetails().getLockId();
        notificationModel.getNotificationDetails().getTtlockId();
        notificationModel.getNotificationDetails().getTtlockUsername();
        notificationModel.getNotificationDetails().getTtlockPwd();

        // The model holds lock credentials, so only the lock id is logged
        Utils.printLog(TAG, "Inside Notification Model => lockId " + lockId);

        if (lockId != null && !lockId.equals("0")) {

            serverOperation();
        } else {

            serverOperation();
        }

    }

    private void userProfile() {

        // This request has its own callback, so the profile response goes to
        // goToUserProfileActivity and not to the activity's onResponse. An error clears the
        // profile tag.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {

                // Success
                Utils.printLog(TAG, "Profile Response" + response);
                goToUserProfileActivity(response);
            }

            @Override
            public void onError(String message) {

                // Error
                btnUSerProfile.setTag(false);

            }
        });
        // Posts action getUserProfile with buyerUserId and userType to the shared server URL.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToUserProfile());


    }

    private void goToUserProfileActivity(String response) {
        // Clears the pending mark first, before the reply is parsed.
        btnUSerProfile.setTag(false);

        FinalRegistrationApiResponse apiRegistrationResponse = new Gson().fromJson(response, FinalRegistrationApiResponse.class);

        // Success is decided by comparing the result string with the successfully_message
        // resource.
        if (apiRegistrationResponse.getResult().equals(String.valueOf(getString(R.string.successfully_message)))) {

            FinalUserRegistrationModel finalRegistrationData = apiRegistrationResponse.getFinalUserRegistrationModel();
            // Saves the fetched profile in preferences under "FinalBuyerRegistrationData" before
            // either registration screen opens.
            setGet.setResponse("FinalBuyerRegistrationData", new Gson().toJson(finalRegistrationData));

            Utils.printLog(TAG, "final data" + new Gson().toJson(finalRegistrationData));
            //For buyer User type is =3
            if (userType.equals(String.valueOf(3))) {
                // Type "3" opens buyer registration. Every other type opens renter registration;
                // service providers never reach here, since their profile button is hidden.
                Intent intent = new Intent(this, FinalBuyerRegistration.class);
                // The extras tell the registration screen it was opened from this activity, for
                // viewing a request, with back navigation enabled.
                intent.putExtra("AccountForRealtorsProperty", TAG);
                intent.putExtra("AcceptReject", true);
                intent.putExtra("isNavaigateToBackActivity",true);
                startActivity(intent);

            } else {

                //For Renter
                Intent intent = new Intent(this, FinalRenterRegistration.class);
                intent.putExtra("AccountForRealtorsProperty", TAG);
                intent.putExtra("AcceptReject", true);
                intent.putExtra("isNavaigateToBackActivity",true);
                startActivity(intent);
            }
        } else {


            // A non-success result only shows a toast and leaves the screen as it is.
            Utils.showToast(this, getString(R.string.something_went_wrong));
        }
    }

    private Map<String, String> getParamsToUserProfile() {

        // Same keys and values as the profile branch of getParams_2.
        Map<String, String> params = new HashMap<String, String>();
        Utils.printLog(TAG, "Inside User profile Hash MAp");
        params.put("action", "getUserProfile");
        params.put("userId", buyerUserId);
        params.put("type", userType);
        return params;
    }


    private void serverOperation() {

        // Built with the activity itself as the callback, so the reply is handled by this class's
        // onResponse. The request uses whatever getParams_2 returns at this moment.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    /**
     * @return - Params for the button that was pressed
     */


    public Map<String, String> getParams_2() {

        Map<String, String> params = new HashMap<String, String>();

        // The request id is read up front because the accept, Don't Allow and Busy requests all
        // send it as request_id.
        String requestID = notificationModel.getNotificationDetails().getRequestId();
        Utils.printLog(TAG, "requestId" + requestID);
        // The tags are checked in a fixed order (Yes, profile, Don't Allow, Busy) and the first
        // true one decides the action. A tag is cleared when its response or error is handled, so a
        // tag still true from an earlier pending press takes priority over a later one. If no tag is true,
        // the map comes back empty.
        if ((Boolean) btnYes.getTag()) {
            Utils.printLog(TAG, "Inside Yes Hash MAp");

            String buyerID = notificationModel.getNotificationDetails().getUserId();
            Utils.printLog(TAG, "buyerUserId" + buyerID);

            Utils.printLog(TAG, "realtorId" + realtorsID);

            // The accept sends the buyer from the notification, the request id and realtorsID,
            // which may be null if getUserInfo failed.
            params.put("action", "realtorAcceptedRequest");
            params.put("buyerId", buyerID);
            params.put("request_id", requestID);
            params.put("realtorId", realtorsID);
                // The call mode goes both into the params and into the model. The model is then
                // saved back under "requestAccessHome", so later readers of that key see "1" for
                // voice and "0" for video.
                if (isVoiceCall) {

                    params.put("isVoiceCall", "1");
                    notificationModel.setIsVoiceCall("1");

                } else {

                    params.put("isVoiceCall", "0");
                    notificationModel.setIsVoiceCall("0");
                }
                setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));
        } else {

            // userProfile builds its own map, so this branch runs only if getParams_2 is called
            // while the profile tag is true.
            if ((Boolean) btnUSerProfile.getTag()) {
                Utils.printLog(TAG, "Inside User profile Hash MAp");
                params.put("action", "getUserProfile");
                params.put("userId", buyerUserId);
                params.put("type", userType);
            } else {

                if ((Boolean) btnDontAllow.getTag()) {
                    Utils.printLog(TAG, "Inside Dont Allow ");
                    // Don't Allow is the only answer that also sends property_id, which is taken
                    // from the notification in getUserDetails.
                    params.put("action", "dontAllowAccessToBuyer");
                    params.put("buyerId", buyerUserId);
                    params.put("property_id", propertyID);
                    params.put("realtorId", realtorsID);
                    params.put("request_id", requestID);


                } else if ((Boolean) btnBusy.getTag()) {

                    // Reloads the lock id so that the Busy branch of onResponse checks the current
                    // value.
                    lockId = notificationModel.getNotificationDetails().getLockId();
                    Utils.printLog(TAG, "Inside Busy ");
                    // Busy sends only the action, the buyer id and the request id.
                    params.put("action", "sendBusyRealtorStatusToBuyer");
                    params.put("buyerId", buyerUserId);
                    params.put("request_id", requestID);


                }


            }
        }

        return params;
    }

    /**
     * When Realtors accept the request the accept parameters are sent to Server
     */
    private void acceptingRequest() {

        serverOperation();

    }

    /**
     * Sends the lock state and OTC of the buyer's lock to the server.
     */
    private void serverOperationWhenRealtorsBusySendLockOtc() {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        // Posts action sendOTCForLockstateLock with the buyer id and lock id built by
        // getSendOtcLockStateParams.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getSendOtcLockStateParams());
        volleyNetworkOperations.progressDialogHandler.hide();
    }

    /**
     * @return - params required to send buyer lock state to server
     */

    public Map<String, String> getSendOtcLockStateParams() {


        Map<String, String> params = new HashMap<String, String>();

        // Both values are read fresh from the notification, and lockId also updates the shared
        // field.
        String buyerID = notificationModel.getNotificationDetails().getUserId();
        lockId = notificationModel.getNotificationDetails().getLockId();
        Utils.printLog(TAG, "buyerUserId" + buyerID + "  , Lock id >>" + lockId);
        params.put("action", "sendOTCForLockstateLock");

        params.put("buyerId", buyerID);
        params.put("lock_id", lockId);

        return params;
    }


    @Override
    public void onResponse(String response) {

        Utils.printLog(TAG, "This is response" + response);
        try {

            // The status is read only if the key is present; otherwise getStatus stays null.
            JSONObject jsonObject = new JSONObject(response);
            String getStatus = null;
            if (jsonObject.has("status")) {

                getStatus = jsonObject.getString("status");
            }


            ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
            // Any result other than successfully_message goes to the rejection branch at the end,
            // whichever answer was sent.
            if (apiResponse.getResult().equals(getString(R.string.successfully_message))) {

                //Yes Response
                if ((Boolean) btnYes.getTag()) {

                    // Cleared before navigating, so the tag does not stay set after the accept is
                    // handled.
                    btnYes.setTag(false);

                    assert getStatus != null;
                    // Status "4" opens the communication screen with waiting stopped; any other
                    // status opens video chat. Both paths first add the buyer to the stored list.
                    if (getStatus.equals("4")) {
                        Utils.printLog(TAG, "getStatus" + response);

                        userAcceptBuyerVideocallAndSaveDataIntoPrefrences();
                        sendActivityToRealtorCommunicationActivity();


                    } else {
                        Utils.printLog(TAG, "getStatus Else " + response);
                        userAcceptBuyerVideocallAndSaveDataIntoPrefrences();
                        sendActivityToVideoChatActivity();
                    }

                }

                // Don't Allow ==
                else if ((Boolean) btnDontAllow.getTag()) {

                    btnDontAllow.setTag(false);
                    Intent intent = new Intent(this, RealtorsHomeActivity.class);
                    // CLEAR_TOP with NEW_TASK brings RealtorsHomeActivity forward, clearing
                    // activities above it in its task. finish then removes this screen as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    this.finish();
                    Utils.printLog(TAG, "Btn Don't Allow Respone" + response);
                }
                // Busy
                else if ((Boolean) btnBusy.getTag()) {

                    // A real lock, meaning the id is neither null nor "0" in any case, saves the
                    // buyer and flags the request for the communication screen. With lockId "0",
                    // the code goes straight home.
                    if (lockId != null && !lockId.equalsIgnoreCase("0")) {
                        userAcceptBuyerVideocallAndSaveDataIntoPrefrences();
                        notificationModel.getNotificationDetails().setIsbackPressedFromRealtorsCommunication(true);
                        // Persists the flag so that any screen reading "requestAccessHome" sees
                        // it.
                        setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));

                    }
                    btnBusy.setTag(false);
                    Utils.printLog(TAG, "Btn Busy Respone" + response);
                    Intent intent = new Intent(this, RealtorsHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    this.finish();

                }
                // User profile .. ==
                else {
                    // Nothing is done for a success that matches no answer tag except logging it.
                    Utils.printLog(TAG, "response in  else" + response);

                }
            } else {

                // The rejection lets the back button work once, clears every answer tag so the
                // next press starts fresh, and shows the server's message.
                isAssociatesTookCall=true;
                clearAnswerTags();
                customDialog.showCustomAlertDialog(this, getString(R.string.messsage), apiResponse.getMessage(), getString(R.string.ok), getString(R.string.empty_string));
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Adds the accepted buyer's notification details to the list kept in Shared Prefrences,
     * unless an entry for the same property and user is already there.
     */
    private void userAcceptBuyerVideocallAndSaveDataIntoPrefrences() {

        Utils.printLog(TAG, "Inside userAcceptBuyerVideocallAndSaveDataIntoPrefrences()");

        try {
            NotificationList notificationList;

            Gson gson = new Gson();
            // "multiple_buyer" holds a JSON NotificationList of accepted requests. With nothing
            // stored, a new empty list is used.
            String fromPrefsList = setGet.getResponse("multiple_buyer", null);

            if (fromPrefsList != null) {

                // The stored list holds lock credentials, so its content is not logged
                Utils.printLog(TAG, "Inside if=> data in List  *& prefrences");
                notificationList = gson.fromJson(fromPrefsList, NotificationList.class);
            } else {

                notificationList = new NotificationList();
                Utils.printLog(TAG, "Inside Else No data in List ");
            }

            if (notificationList != null) {

                boolean isAlreadyAdd = false;

                // Scans the whole list with no early exit. A match needs both the property id and
                // the user id to be equal, so the same buyer on another property is added again.
                for (int i = 0; i < notificationList.getNotificationDetailsList().size(); i++) {

                    Utils.printLog(TAG, "Inside Else No data in List user id " + notificationList.getNotificationDetailsList().get(i).getUserId());

                    // For checking if buyer is already in the list

                    if (notificationList.getNotificationDetailsList().get(i).getPropertyId().equals(notificationModel.getNotificationDetails().getPropertyId()) && notificationList.getNotificationDetailsList().get(i).getUserId().equals(notificationModel.getNotificationDetails().getUserId()))
                        isAlreadyAdd = true;

                    Utils.printLog(TAG, "isAlreadyAdd " + isAlreadyAdd);

                }

                //If Buyer is not already in the list
                if (!isAlreadyAdd) {

                    // Position is set to the list size before the add, so it equals the new
                    // entry's index; with 2 entries stored, the new one gets position 2.
                    notificationModel.getNotificationDetails().setPosition(notificationList.getNotificationDetailsList().size());

                    notificationList.getNotificationDetailsList().add(notificationModel.getNotificationDetails());
                    Utils.printLog(TAG, "isAlreadyAdd Addedd List false");
                }

            }

            // The list is written back even when nothing was added. Any exception during parsing
            // or the scan skips this write, because it sits inside the try.
            String listIntoString = new Gson().toJson(notificationList);
            setGet.setResponse("multiple_buyer", listIntoString);

            // Logging
            if (notificationList != null) {
                if (notificationList.getNotificationDetailsList() != null) {

                    // Logs only the size, because the stored entries hold lock credentials.
                    Utils.printLog(TAG, " List Size" + notificationList.getNotificationDetailsList().size());
                }

            }

        }catch (Exception e){

            e.printStackTrace();
        }

    }


    private void sendActivityToVideoChatActivity() {

        Intent intent = new Intent(this, VideoChatViewActivity.class);
        // The extra carries this class's simple name, so the video chat screen can tell where it
        // was opened from.
        intent.putExtra("AcceptReject", TAG);
        startActivity(intent);
        // Finished so that back from video chat does not return to an answered request.
        this.finish();
    }

    private void sendActivityToRealtorCommunicationActivity() {

        Intent intent = new Intent(this, CommunicationRealtorsActivity.class);
        // Opens the communication screen with "stopwaitingclicked" set, then finishes this screen.
        intent.putExtra("stopwaitingclicked", true);
        startActivity(intent);
        this.finish();
    }


    @Override
    public void onError(String message) {

        // Handles errors for requests sent through serverOperation; the profile and one-time-code
        // requests have their own onError.
        Utils.printLog(TAG, "error message" + message);
        // Clearing every answer tag means a failed request leaves no answer marked. The screen
        // stays, so the realtor can answer again.
        clearAnswerTags();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void processFinish(String output, String time) {

        // output holds a one-time lock code. When online it is forwarded to the buyer; when
        // offline only the connection dialog is shown and the code is not kept.
        Utils.printLog(TAG, "Inside Code One Time =>" + output);

        if (Utils.checkInternetConnection(this)) {
            serverOPerationToSendTTLockCodeToBuyer(output);

        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));

        }

    }

    /**
     * Sending TTLocks Otc To buyer
     *
     * @param output
     */
    private void serverOPerationToSendTTLockCodeToBuyer(String output) {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {

                Utils.printLog(TAG, "Inside Unlock Response " + response);

                // Success clears the Busy tag and returns to the realtor home screen, dropping the
                // activities above it.
                btnBusy.setTag(false);
                Intent intent = new Intent(AcceptRejectActivity.this, RealtorsHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                AcceptRejectActivity.this.finish();
            }

            @Override
            public void onError(String message) {
                // An error only clears the Busy tag and leaves the screen open.
                btnBusy.setTag(false);

            }
        });
        // Posts the one-time code with its own callback, so onResponse above never sees this
        // reply.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToUnlockTTLockProperty(output));

    }

    public Map<String, String> getParamsToUnlockTTLockProperty(String output) {

        Map<String, String> params = new HashMap<String, String>();
        Utils.printLog(TAG, "UnLocking the device from Api");
        Utils.printLog(TAG, "output=> " + output + "    >> UserId >>" + buyerUserId);
        // Sends the buyer id, the lock username from the notification, the request id and the code
        // under "otc".
        params.put("action", "sendTTlockOTPToBuyer");
        params.put("buyerId", buyerUserId);
        params.put("ttlock_username", notificationModel.getNotificationDetails().getTtlockUsername());
        // A missing request id is sent as an empty string rather than null.
        params.put("request_id", notificationModel.getNotificationDetails().getRequestId() != null ? notificationModel.getNotificationDetails().getRequestId() : "");
        params.put("otc", output);
        return params;

    }


    /*
     * Sends a push notification to the occupant
     * */
    private void serverOperationSendPnToOccupant() {

        try {
            // The reply is only logged and errors are ignored. Any exception while building or
            // sending the request is printed rather than thrown.
            VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
                @Override
                public void onResponse(String response) {
                    Utils.printLog(TAG, "PN Response Unlock Occupant " + response);
                }

                @Override
                public void onError(String message) {

                }
            });
            // Uses the POST variant that shows no progress bar.
            volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsKeyValuesendPnToOccupant());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private Map<String, String> getParamsKeyValuesendPnToOccupant() {

        Map<String, String> params = new HashMap<String, String>();

        params.put("action", "sendPnToOccupant");
        // Sends "enter" as "1" with the property id and the request id, which becomes an empty
        // string when null.
        params.put("enter", "1");
        params.put("property_id", notificationModel.getNotificationDetails().getPropertyId());
        params.put("request_id", notificationModel.getNotificationDetails().getRequestId() != null ? notificationModel.getNotificationDetails().getRequestId() : "");
        return params;
    }


}
