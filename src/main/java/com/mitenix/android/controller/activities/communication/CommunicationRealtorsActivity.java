/*
 * Drives the realtor's screen for one visitor request, which is read as JSON from the
 * shared-preferences key "requestAccessHome". It shows the visitor's name and role and offers
 * actions: profile, video or audio call, text message, camera view, unlocking and finishing.
 * Profile, call and finish all go through serverOperation, which picks the request action from
 * whichever of three button tags is true. The class's onResponse checks the same tags in the same
 * order, so a tag must be set before the request and cleared when it returns. Unlocking sends its
 * own requests with their own callbacks. Flag changes on the model are written back to
 * preferences.
 */
package com.mitenix.android.controller.activities.communication;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.login.LoginPresenter;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.registration.buyerrenters.buyer.FinalBuyerRegistration;
import com.mitenix.android.controller.activities.registration.buyerrenters.rentertenant.FinalRenterRegistration;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.controller.locationcheck.LocationCheckManager;
import com.mitenix.android.helper.CustomNotificationHandler;
import com.mitenix.android.helper.ViewCameraInstalledHelperClass;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.notification.NotificationList;
import com.mitenix.android.model.notification.NotificationModel;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalRegistrationApiResponse;
import com.mitenix.android.model.registrationmodel.buyerrentermodel.finalBuyerregistration.FinalUserRegistrationModel;
import com.mitenix.android.ttlock.callbacks.AsyncResponse;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements VolleyResponseCallback to handle the shared profile/call/finish requests, and
 * AsyncResponse so that processFinish can receive a lock code produced elsewhere.
 */
public class CommunicationRealtorsActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback, AsyncResponse {

    /**
     * Created during field initialisation, but only used from onCreate onward; "requestAccessHome"
     * and "multiple_buyer" are the keys this class reads and rewrites.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private Button btnFinishCall, btnBuyerProfile, btnVideoChat, btnAudioChat, btnUnlockProperty, btnSendMessageToBuyer;
    private ImageView userDlImage;
    /**
     * userType holds a numeric role code as a string ("1", "2", "3", "5" or another value); lockId
     * is set in unlockProperty and read again by getParamsToUnlockProperty.
     */
    private String userType, lockId, userId, buyerMobileNumber;
    private final String TAG = this.getClass().getSimpleName();
    private TextView tv_userName, tv_userType;
    private ImageView toolbar_back_image, settingBtn, infoBtn;
    private NotificationModel notificationModel;
    private CustomDialog customDialog;
    private Validator validator;
    /**
     * Taken from the stored request, then overwritten with the index of each entry removed from
     * the "multiple_buyer" list when a call is finished.
     */
    private int position = 0;
    private boolean isStopWaitingButtonClicked = false;
    private CustomDialog customDialogForSpecificUser = new CustomDialog();
    private LoginPresenter mLoginPresenter;
    private ProgressDialog mProgressDialog;
    /**
     * Starts as "0" and is replaced by the request's property id; the finish-call response matches
     * list entries against this value.
     */
    private String propertyId = "0";
    private Button mButtonViewCamera;
    /**
     * Both call buttons share the btnVideoChat tag, so this flag is the only thing that separates
     * an audio call from a video call in the request parameters.
     */
    private boolean isVoiceCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication);

        // Order matters: views must be bound before getUserDetails fills them, customDialog must
        // exist before showDialogToUser, and onListener must set the Boolean tags before any click
        // can read them.
        setReference();
        initObjects();
        getUserDetails();
        handleToolbarItemsVisibility();
        onListener();
        showDialogToUser();

        // Used only by handleMonitorCamera.
        mLoginPresenter = new LoginPresenter();
    }

    /**
     * Both branches show the in-app "user left" dialog; when the app is in the background, a local
     * notification is also posted so the realtor notices. Any exception is only logged.
     */
    private void showDialogToUser() {

        try {
            //user is coming from StopAccept Screen
            userCamefromStopAcceptRejectScreenUserTapStopWaiting();
            if (Utils.isAppIsInBackground(this)) {
                Utils.printLog(TAG, "Inside Background ");
                CustomNotificationHandler customNotificationHandler = new CustomNotificationHandler(this);
                customNotificationHandler.showLocalNotificationToUser(false, getString(R.string.pop_message_buyer_leave));
                showDialogUserLeftMessage();
            } else {
                Utils.printLog(TAG, "Inside Forground ");
                showDialogUserLeftMessage();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The "stopwaitingclicked" extra makes the screen open with a notice that the visitor was told
     * the realtor is available. With no extras, nothing is shown.
     */
    private void userCamefromStopAcceptRejectScreenUserTapStopWaiting() {
        if (getIntent().getExtras() != null) {
            isStopWaitingButtonClicked = getIntent().getExtras().getBoolean("stopwaitingclicked");
            if (isStopWaitingButtonClicked) {
                isStopWaitingButtonClicked = false;
                customDialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.notified_buyer_that_user_availbale), getString(R.string.stop_waiting_btn), getString(R.string.empty_string));
            }
        }
    }

    /**
     * Runs only when the "ForRenter" extra is true. The "USER_LEFT_POP_UP_ON_COMMUNICATON" extra
     * switches the text to the audio-call variant.
     */
    private void showDialogUserLeftMessage() {
        try {
            if (getIntent().getExtras() != null) {
                boolean isDialogShowUserLeftVideocall = getIntent().getExtras().getBoolean("ForRenter");
                if (isDialogShowUserLeftVideocall) {
                    boolean isChangeMessage = getIntent().getExtras().getBoolean("USER_LEFT_POP_UP_ON_COMMUNICATON");

                    String message = getString(R.string.pop_message_buyer_leave);
                    if (isChangeMessage) {
                        message = getString(R.string.pop_message_buyer_leave_audio);
                    }

                    customDialog.showCustomAlertDialog(this, getString(R.string.messsage), message, getString(R.string.ok), getString(R.string.empty_string));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleToolbarItemsVisibility() {
        infoBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
    }

    /**
     * If the preference is absent, Gson returns null and the screen stays empty. An exception
     * partway through, for example a null details object or a null type, is logged and leaves only
     * the fields set before it.
     */
    private void getUserDetails() {
        try {


            notificationModel = new Gson().fromJson(setGet.getResponse("requestAccessHome", null), NotificationModel.class);

            Utils.printLog(TAG, "Notification Detials At Communication Activity" + new Gson().toJson(notificationModel));

            if (notificationModel != null) {
                userId = notificationModel.getNotificationDetails().getUserId();
                position = notificationModel.getNotificationDetails().getPosition();
                Utils.printLog(TAG, "comm = >>" + userId);
                Utils.printLog(TAG, "property Id " + notificationModel.getNotificationDetails().getPropertyId());

                propertyId = notificationModel.getNotificationDetails().getPropertyId();

                userType = notificationModel.getNotificationDetails().getType();
                // Type "5" has no profile to open, so the profile button is hidden.
                if (userType.equals(String.valueOf(5))) {
                    btnBuyerProfile.setVisibility(View.GONE);
                }

                saveDataIntoWidgets();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the role code to a label. For example, "2" gives realtor/broker, "5" service provider,
     * "3" buyer and "1" property manager; any other value, including an unexpected one, falls
     * through to renter/tenant.
     */
    private void saveDataIntoWidgets() {

        tv_userName.setText(notificationModel.getNotificationDetails().getFname() + " " + notificationModel.getNotificationDetails().getLname());
        tv_userType.setText(notificationModel.getNotificationDetails().getType());

        String userType = notificationModel.getNotificationDetails().getType();
        notificationModel.getNotificationDetails().getLicense();

        if (userType.equals(String.valueOf(2))) {
            // realtor
            tv_userType.setText(getString(R.string.realtor_broker));

        } else if (userType.equals(String.valueOf(5))) {
            tv_userType.setText(getString(R.string.service_provider));

        } else if (userType.equals(String.valueOf(3))) {//buyer
            tv_userType.setText(getString(R.string.buyer));

        } else if (userType.equals(String.valueOf(1))) {
            tv_userType.setText(getString(R.string.property_manager));

        }
        else {
            tv_userType.setText(getString(R.string.renter_tenant));

        }

    }

    @Override
    protected void setReference() {

        btnFinishCall = (Button) findViewById(R.id.act_comm_FinishCall);
        btnBuyerProfile = (Button) findViewById(R.id.act_comm_BuyerProfile);
        btnVideoChat = (Button) findViewById(R.id.act_comm_VideoChat);
        userDlImage = (ImageView) findViewById(R.id.act_comm_imageDl);
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_userType = (TextView) findViewById(R.id.tv_userType);
        btnUnlockProperty = (Button) findViewById(R.id.act_comm_UnlockProperty);
        btnSendMessageToBuyer = (Button) findViewById(R.id.btnSendMessageToBuyer);
        mButtonViewCamera = (Button) findViewById(R.id.act_comm_ViewCamera);
        btnAudioChat = (Button) findViewById(R.id.btnAudioChat);
    }

    @Override
    protected void initObjects() {

        customDialog = new CustomDialog();
        validator = new Validator();
    }

    /**
     * Every tagged button starts at false, because getParamsKeyValue and onResponse cast getTag()
     * to Boolean. A missing tag would fail that cast. The audio and camera buttons have no tag of
     * their own.
     */
    @Override
    protected void onListener() {

        btnFinishCall.setOnClickListener(this);
        toolbar_back_image.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        btnVideoChat.setOnClickListener(this);
        userDlImage.setOnClickListener(this);
        btnUnlockProperty.setOnClickListener(this);
        btnBuyerProfile.setOnClickListener(this);
        btnSendMessageToBuyer.setOnClickListener(this);

        //Setting tags
        btnBuyerProfile.setTag(false);
        btnFinishCall.setTag(false);
        btnUnlockProperty.setTag(false);
        btnVideoChat.setTag(false);


        btnAudioChat.setOnClickListener(this);
        mButtonViewCamera.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.toolbar_back_image:
                onBackPressed();
                break;

            case R.id.toolbar_Image_SettingBtn:
                goToSettingActivity();
                break;

            case R.id.act_comm_imageDl:
                expandImageView();
                break;

            case R.id.act_comm_BuyerProfile:

                // Set before the request so that getParamsKeyValue chooses the getUserProfile
                // action.
                btnBuyerProfile.setTag(true);
                buyerProfile();
                break;

            case R.id.act_comm_VideoChat:
                isVoiceCall = false;
                // The video and audio cases differ only in isVoiceCall; both set the same tag and
                // send startCallWithUser.
                btnVideoChat.setTag(true);
                goForVideoChatting();
                break;

            case R.id.btnAudioChat:
                isVoiceCall = true;
                btnVideoChat.setTag(true);

                goForVideoChatting();
                break;

            case R.id.btnSendMessageToBuyer:

                sendMessageToBuyer();
                break;

            case R.id.act_comm_ViewCamera:

                realtorViewCameraInstalledOnProperty();
                break;

            case R.id.act_comm_UnlockProperty:
                unlockProperty();
                break;

            case R.id.act_comm_FinishCall:
                finishingCallFromRealtors();
                break;
        }
    }

    /**
     * Reads the property id from the request details, not the propertyId field. A null or blank id
     * does nothing, with no message shown.
     */
    private void realtorViewCameraInstalledOnProperty() {

        String propertyId = notificationModel.getNotificationDetails().getPropertyId();

        if (propertyId != null && propertyId.trim().length() != 0) {
            installedHelperClass = new ViewCameraInstalledHelperClass(this, propertyId);
            installedHelperClass.realtorViewCameraInstalledOnProperty();
        }

    }

    /**
     * Posts a request for the property's camera account. The credentials returned are passed to
     * handleMonitorCamera, and network errors are ignored.
     */
    private void serverOperationToGetCameraList() {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    Utils.printLog(TAG, "Response  Gsocom => " + response);
                    parseResponse(response);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }
        });

        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetGosscomCameraDetails());

    }

    private Map<String, String> getParamsToGetGosscomCameraDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getGoscomAccountForProperty");
        params.put("property_id", notificationModel.getNotificationDetails().getPropertyId());
        return params;
    }

    /**
     * Both credentials stay empty unless the result is "success" and the keys are present. Empty
     * credentials lead handleMonitorCamera to show the "camera not installed" dialog.
     */
    private void parseResponse(String response) {

        try {

            String gosscom_email = "";
            String gosscom_password = "";

            JSONObject jsonObj = new JSONObject(response);

            if (jsonObj.has("result") && jsonObj.getString("result").equals("success")) {

                if (jsonObj.has("goscom_email")) {
                    gosscom_email = jsonObj.getString("goscom_email");
                }
                if (jsonObj.has("goscom_pwd")) {
                    gosscom_password = jsonObj.getString("goscom_pwd");
                }
            }
            handleMonitorCamera(gosscom_email, gosscom_password);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs in through the presenter only when both email and password are non-blank; otherwise it
     * shows a dialog.
     */
    private void handleMonitorCamera(String email, String password) {

        if (email != null && email.trim().length() != 0 && password != null && password.trim().length() != 0) {

            if (mLoginPresenter != null) {
                mLoginPresenter.attachView(null, this);
            }
            mLoginPresenter.login(email, password);

        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.empty_string), getString(R.string.camera_not_installed_txt), getString(R.string.ok), getString(R.string.empty_string));

            // The dialog can't be closed with back or by touching outside, so the OK listener
            // below is the only way to close it.
            customDialog.setCanceableFalse();
            customDialog.setCanceledTouchOutside();

            customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dialogDismiss();
                }
            });


        }
    }

    /**
     * A null phone shows a "no contact" dialog and stops. Otherwise the SMS app opens with a "+"
     * in front of the stored number; for example, "123" becomes "smsto:+123;".
     */
    private void sendMessageToBuyer() {

        if (notificationModel.getNotificationDetails().getPhone() != null) {
            buyerMobileNumber = notificationModel.getNotificationDetails().getPhone();
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.no_contact_available), getString(R.string.ok), getString(R.string.empty_string));
            return;
        }

        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+" + buyerMobileNumber + ";"));
        startActivity(smsIntent);
    }

    /**
     * The tag routes getParamsKeyValue to finishCallWithBuyer. The location alarm is cancelled,
     * and the back-pressed and call-finished flags are saved before the request is sent, so they
     * stay set even if the request fails.
     */
    private void finishingCallFromRealtors() {
        btnFinishCall.setTag(true);

        new LocationCheckManager(this).cancelAlarm();
        notificationModel.getNotificationDetails().setIsbackPressedFromRealtorsCommunication(true);
        notificationModel.getNotificationDetails().setCallFinishedByRealtors(true);
        setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));
        serverOperation();
    }

    /**
     * Sends the occupant notification without a progress bar, and the response is only logged.
     * "enter" is "1" on the unlock paths, and "0" after a finished call unless the server reports
     * left = "1".
     */
    private void serverOperationsendPnToOccupant(final String occupantValue){

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Response Finish Call Occupant " + response);
            }

            @Override
            public void onError(String message) {

            }
        });

        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsKeyValuesendPnToOccupant(occupantValue));

    }

  /**
   * request_id is sent as an empty string when the request has none, so the key is always present.
   */
  private Map<String, String> getParamsKeyValuesendPnToOccupant(String occupantValue) {

        Utils.printLog(TAG, "Occupant Property ID >" + notificationModel.getNotificationDetails().getPropertyId());
        Utils.printLog(TAG, "Occupant Property ID >" + notificationModel.getNotificationDetails().getRequestId());
        Map<String, String> params = new HashMap<>();
        params.put("action", "sendPnToOccupant");
        params.put("enter", occupantValue);
        params.put("property_id", notificationModel.getNotificationDetails().getPropertyId());

      params.put("request_id", notificationModel.getNotificationDetails().getRequestId()!=null?
              notificationModel.getNotificationDetails().getRequestId():"");

        return params;
    }

    /**
     * The parameters depend on the current button tags; onResponse below reads the same tags to
     * decide how to handle the reply.
     */
    public void serverOperation() {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsKeyValue());
    }

    /**
     * Checks the tags in order: profile, then finish, then call. If two are true, the earlier one
     * wins, and if none is true an empty map is returned.
     */
    public Map<String, String> getParamsKeyValue() {

        Map<String, String> params = new HashMap<>();

        if ((Boolean) btnBuyerProfile.getTag()) {

            Utils.printLog(TAG, "Inside Buyer KEys");

            params.put("action", "getUserProfile");
            params.put("userId", userId);
            params.put("type", userType);

        } else if ((Boolean) btnFinishCall.getTag()) {
            Utils.printLog(TAG, "Inside Finish Call");

            String address = "";
            // Joins both address lines with a comma, for example "A" and "B" give "A, B". An empty
            // string is used only when the details object is null.
            address = notificationModel.getNotificationDetails() != null ? notificationModel.getNotificationDetails().getAddress() + ", " + notificationModel.getNotificationDetails().getAddress2()
                    : "";

            params.put("action", "finishCallWithBuyer");
            params.put("buyerId", userId);
            params.put("address", address);
            params.put("request_id", notificationModel.getNotificationDetails().getRequestId());

        } else if ((Boolean) btnVideoChat.getTag()) {

            String propertyId = notificationModel.getNotificationDetails().getPropertyId();

            // Falls back to the model's top-level property id when the details carry none.
            if (propertyId == null || propertyId.trim().length() == 0) {
                propertyId = notificationModel.getProperty_id();
            }

            Utils.printLog(TAG, "property Id " + propertyId);
            Utils.printLog(TAG, "Inside Params " + new Gson().toJson(notificationModel));
            Utils.printLog(TAG, "Inside Video Btn Params" + notificationModel.getNotificationDetails().getUserId());
            params.put("action", "startCallWithUser");
            params.put("request_id", notificationModel.getNotificationDetails().getRequestId());
            params.put("recieverId", notificationModel.getNotificationDetails().getUserId());
            params.put("property_id", propertyId);

            // The chosen call kind goes into the request and is also stored on the model, then
            // saved back to "requestAccessHome".
            if (isVoiceCall) {
                params.put("isVoiceCall", "1");
                notificationModel.setIsVoiceCall("1");
            } else {
                params.put("isVoiceCall", "0");
                notificationModel.setIsVoiceCall("0");
            }
            setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));

        }
        return params;
    }

    private void buyerProfile() {
        serverOperation();
    }

    /**
     * Arriving from the realtor's property list: clear that flag and go back normally. Otherwise:
     * open RealtorsHomeActivity and clear the activities above it. Both paths save the
     * back-pressed flag first. With a null model, back does nothing.
     */
    @Override
    public void onBackPressed() {

        try {

            Utils.printLog(TAG, "inside onback pressed " + new Gson().toJson(notificationModel));
            if (notificationModel != null) {


                if (notificationModel.getNotificationDetails().isComingFromRealtorPropertiesList()) {
                    Utils.printLog(TAG, "inside onback pressed If  " + new Gson().toJson(notificationModel));

                    notificationModel.getNotificationDetails().setComingFromRealtorPropertiesList(false);  // reset the value for current
                    notificationModel.getNotificationDetails().setIsbackPressedFromRealtorsCommunication(true);
                    setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));

                    super.onBackPressed();

                } else {
                    notificationModel.getNotificationDetails().setIsbackPressedFromRealtorsCommunication(true);
                    setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));
                    Utils.printLog(TAG, "inside onback pressed Else'  " + new Gson().toJson(notificationModel));

                    Intent intent = new Intent(this, RealtorsHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

            }

        } catch (Exception e) {

            notificationModel.getNotificationDetails().setIsbackPressedFromRealtorsCommunication(true);
            setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));

            Intent intent = new Intent(this, RealtorsHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            e.printStackTrace();

        }
    }

    private void goToSettingActivity() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Starts loading the license image into a new ImageView; the full-screen dialog is shown only
     * when the image name is non-blank.
     */
    private void expandImageView() {
        String imageNameFromServer = notificationModel.getNotificationDetails().getLicense();
        ImageView image = new ImageView(this);
        Picasso.with(this)
                .load("https://license-images.example/images/license_images/" + imageNameFromServer).into(image);

        if (imageNameFromServer != null && imageNameFromServer.trim().length() != 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(image);
            AlertDialog alertDialog = builder.create();
            // The window size is set before show(), so the dialog opens at full width and height.
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();

        }

    }

    /**
     * Relies on the caller having set btnVideoChat's tag and isVoiceCall, since serverOperation
     * builds its parameters from those.
     */
    private void goForVideoChatting() {

        // Activating Call
        // all info present in notification
        // hitting the api without further double checking.

        serverOperation();

    }

    /**
     * Three cases. A lock id other than null or "0" unlocks through the server. A TTLock id other
     * than null or "0" sends a code to the visitor. With neither, the realtor is asked to type a
     * code.
     */
    public void unlockProperty() {

        lockId = notificationModel.getNotificationDetails().getLockId();

        String ttlockId = notificationModel.getNotificationDetails().getTtlockId();
        notificationModel.getNotificationDetails().getTtlockUsername();
        notificationModel.getNotificationDetails().getTtlockPwd();
        Utils.printLog(TAG, "Inside Notification Model => " + new Gson().toJson(notificationModel));


        if (lockId != null && !(lockId.equals("0"))) {
            btnUnlockProperty.setTag(true);
            unlockAndLockPropertyFromServer();
            Utils.printLog(TAG, "userId" + userId + "  , Lock id >>" + lockId);

        } else if (ttlockId != null && !(ttlockId.equals("0"))) {

            // The occupant notification below is sent in both connectivity cases; only the code
            // request depends on the connection check.
            if (Utils.checkInternetConnection(this)) {
                serverOPerationToSendTTLockCodeToBuyer("123");
            } else {
                customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            }

            serverOperationsendPnToOccupant("1");

        }
        else {
            // show dialog for user to enter the code
             customDialog.forgetPasswordDialog(this, getString(R.string.add_lock_otc_message), getString(R.string.enter_code_here), getString(R.string.send_code), false);

            customDialog.setCanceledTouchOutside();

            try {
                // Switches the dialog's field to a numeric keyboard; a failure here is only logged
                // and the dialog stays usable.
                customDialog.EdtEmail_message.setInputType(InputType.TYPE_CLASS_NUMBER);
            } catch (Exception e) {
                e.printStackTrace();
            }

            customDialog.forget_btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendOtcCodeToBuyer();
                }
            });

        }
    }

    /**
     * An empty entry shows an error and leaves the dialog open. Otherwise the dialog closes and
     * the request is sent. getParamsToUnlockProperty reads the typed code back from the same field
     * after it closes.
     */
    private void sendOtcCodeToBuyer() {

        if (validator.isEmpty(customDialog.EdtEmail_message.getText().toString())) {
            customDialog.EdtEmail_message.setError(getString(R.string.empty_code));
        } else {

            customDialog.dialogDismiss();
            btnUnlockProperty.setTag(true);
            unlockAndLockPropertyFromServer();

        }

    }

    /**
     * The callback clears the unlock tag and shows the "code sent" dialog whatever the response
     * says. The occupant notification is queued right after the unlock request, without waiting
     * for its reply.
     */
    private void unlockAndLockPropertyFromServer() {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Inside Unlock Response " + response);

                btnUnlockProperty.setTag(false);
                Utils.printLog(TAG, "Respons From UnLock  btn" + response);
                customDialog.showCustomAlertDialog(CommunicationRealtorsActivity.this, getString(R.string.messsage), getString(R.string.sent_coode_message), getString(R.string.ok), getString(R.string.empty_string));
                Utils.printLog(TAG, "UnLocking the device from Api response" + response);

            }

            @Override
            public void onError(String message) {

                btnUnlockProperty.setTag(false);

            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToUnlockProperty());

        serverOperationsendPnToOccupant("1");
    }

    /**
     * Branches on lockId the same way unlockProperty does. For example, lockId "0" sends
     * sendOTCUnlockToBuyer with the typed code, and lockId "7" sends sendOTCForLockstateLock with
     * lock_id "7".
     */
    public Map<String, String> getParamsToUnlockProperty() {
        Map<String, String> params = new HashMap<>();
        Utils.printLog(TAG, "UnLocking the device from Api");
        // no lock id means the code typed by the realtor is sent
        if (lockId == null || lockId.equals("0")) {

            String otcCode = customDialog.EdtEmail_message.getText().toString();
            Utils.printLog(TAG, "otc code entered    >> UserId >>" + userId);
            params.put("action", "sendOTCUnlockToBuyer");
            params.put("buyerId", userId);
            params.put("request_id", notificationModel.getNotificationDetails().getRequestId() != null ? notificationModel.getNotificationDetails().getRequestId() : "");
            params.put("otc", otcCode);
        } else {
            Utils.printLog(TAG, "userId" + userId + "  , Lock id >>" + lockId);
            params.put("action", "sendOTCForLockstateLock");
            params.put("buyerId", userId);
            params.put("request_id", notificationModel.getNotificationDetails().getRequestId() != null ? notificationModel.getNotificationDetails().getRequestId() : "");
            params.put("lock_id", lockId);
        }
        return params;
    }

    @Override
    public void onResponse(String response) {

        Utils.printLog(TAG, "This is response" + response);

        try {
            // The profile is accepted only when result equals the success string resource. Type
            // "3" opens the buyer profile screen; any other type opens the renter screen. Both
            // receive the profile through "FinalBuyerRegistrationData".
            if ((Boolean) btnBuyerProfile.getTag()) {

                btnBuyerProfile.setTag(false);
                Utils.printLog(TAG, "response in  user profile" + response);

                FinalRegistrationApiResponse apiResponse = new Gson().fromJson(response, FinalRegistrationApiResponse.class);
                if (apiResponse.getResult().equals(String.valueOf(getString(R.string.successfully_message)))) {

                    FinalUserRegistrationModel finalUserRegistrationModel = apiResponse.getFinalUserRegistrationModel();
                    setGet.setResponse("FinalBuyerRegistrationData", new Gson().toJson(finalUserRegistrationModel));
                    Utils.printLog(TAG, "final data" + new Gson().toJson(finalUserRegistrationModel));
                    if (userType.equals(String.valueOf(3))) {
                        Intent intent = new Intent(this, FinalBuyerRegistration.class);
                        intent.putExtra("AccountForRealtorsProperty", TAG);
                        intent.putExtra("AcceptReject", true);
                        intent.putExtra("isNavaigateToBackActivity", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, FinalRenterRegistration.class);
                        intent.putExtra("AccountForRealtorsProperty", TAG);
                        intent.putExtra("AcceptReject", true);
                        intent.putExtra("isNavaigateToBackActivity", true);
                        startActivity(intent);
                    }
                }
            } else if ((Boolean) btnFinishCall.getTag()) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // When "left" is "1" no occupant notification is sent. Any other value, or a
                    // missing key, sends one with enter "0".
                    if (jsonObject1.has("left")) {
                        if (jsonObject1.getString("left").equals("1")) {

                        } else {
                            serverOperationsendPnToOccupant("0");
                        }
                    } else {
                        serverOperationsendPnToOccupant("0");
                    }

                    Gson gson = new Gson();
                    String jsonPreferences = setGet.getResponse("multiple_buyer", "");
                    Utils.printLog(TAG, "json ..//" + jsonPreferences);

                    NotificationList notificationList = gson.fromJson(jsonPreferences, NotificationList.class);

                    Utils.printLog(TAG, "finishCall propertyId" + propertyId);
                    Utils.printLog(TAG, "finishCall UserID" + notificationModel.getNotificationDetails().getUserId());
                    if (notificationList != null) {
                        Utils.printLog(TAG, "size" + notificationList.getNotificationDetailsList().size());
                        if (propertyId != null) {
                            // Removes every entry whose property id matches this request. i--
                            // steps back after each removal so the next element is not skipped.
                            // For example, [A,B,B,C] with propertyId B gives [A,C].
                            for (int i = 0; i < notificationList.getNotificationDetailsList().size(); i++) {
                                if (propertyId.equals(notificationList.getNotificationDetailsList().get(i).getPropertyId())) {
                                    propertyId = notificationList.getNotificationDetailsList().get(i).getPropertyId();
                                    position = i;
                                    Utils.printLog(TAG, "Inside loop remove position =>" + position);
                                    notificationList.getNotificationDetailsList().remove(position);
                                    i--;
                                }
                            }
                        }
                        Utils.printLog(TAG, "remove size" + notificationList.getNotificationDetailsList().size());
                    }
                    // The list is saved back and the home screen is opened; a parse failure also
                    // ends on the home screen.
                    String listIntoString = new Gson().toJson(notificationList);
                    setGet.setResponse("multiple_buyer", listIntoString);

                    Utils.printLog(TAG, "Final Finish Objcet in List ---==> Save in List  " + gson.toJson(setGet.getResponse("multiple_buyer", "")));
                    btnFinishCall.setTag(false);
                    Utils.printLog(TAG, "AddressResponseZillow In Finish Call" + response);
                    Intent intent = new Intent(this, RealtorsHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Intent intent = new Intent(this, RealtorsHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    e.printStackTrace();
                }


            } else if ((Boolean) btnVideoChat.getTag()) {

                // Clears the call tag and shows a waiting dialog whose button only closes it.
                btnVideoChat.setTag(false);
                Utils.printLog(TAG, "AddressResponseZillow In Video Btn Call" + response);

                customDialog.showCustomAlertDialog(this, getString(R.string.messsage), getString(R.string.buyer_request_for_property_for_realtor), getString(R.string.stop_waiting), getString(R.string.empty_string));

                customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        customDialog.dialogDismiss();
                        Utils.printLog(TAG, "Clicked");
                    }
                });

            } else {
                Utils.printLog(TAG, "response in  else" + response);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears all three shared-request tags so a failed request can't misroute the next reply. The
     * unlock tag is reset by its own callbacks.
     */
    @Override
    public void onError(String message) {
        btnBuyerProfile.setTag(false);
        btnFinishCall.setTag(false);
        btnVideoChat.setTag(false);
    }

    /**
     * Any exception from closing the dialog is only logged.
     */
    public void dismissDialogFromCommUnicationActivity() {
        try {
            Utils.printLog(TAG, "Dismis dialog");
            customDialog.dialogDismiss();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; because setIntent is not called, getIntent() still returns the intent the
     * activity started with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Utils.printLog(TAG, "Inside onNewIntent ()");

    }

    /**
     * Overload that takes the property and request ids directly; "enter" is always "1".
     */
    private void serverOperationSendPnToOccupant(final String propertyID, final String requestID_forOccupant) {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "PN Response Unlock Occupant " + response);
            }

            @Override
            public void onError(String message) {

            }
        });

        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsKeyValuesendPnToOccupant(propertyID, requestID_forOccupant));
    }

    private Map<String, String> getParamsKeyValuesendPnToOccupant(final String propertyID, final String requestID_forOccupant) {

        Utils.printLog(TAG, "PN Response Occupant  Keys Parmas  propertyID =>" + propertyID);
        Utils.printLog(TAG, "PN Response Occupant  Keys Parmas  global  =>" + propertyID);
        // requestID_forOccupant must not be null, since it is trimmed here.
        String requestId = requestID_forOccupant.trim().length() != 0 ? requestID_forOccupant : "1";
        Utils.printLog(TAG, "PN Response Occupant  Keys Parmas  request_Id  =>" + requestId);

        Map<String, String> params = new HashMap<>();
        params.put("action", "sendPnToOccupant");
        params.put("enter", "1");
        params.put("property_id", propertyID);
        params.put("request_id", requestID_forOccupant);
        return params;
    }

    /**
     * Receives a generated code in output and sends it to the visitor when a connection is
     * available; otherwise it shows a connection dialog.
     */
    @Override
    public void processFinish(String output, String time) {

        Utils.printLog(TAG, "Inside Code One Time");

        if (Utils.checkInternetConnection(this)) {
            serverOPerationToSendTTLockCodeToBuyer(output);
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }
    }

    /**
     * The callback chooses its message from the current TTLock id, showing the TTLock wording when
     * one is set and the generic "code sent" wording otherwise.
     */
    private void serverOPerationToSendTTLockCodeToBuyer(final String output) {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Inside Unlock Response " + response);

                btnUnlockProperty.setTag(false);
                Utils.printLog(TAG, "Response From UnLock  btn" + response);

                String ttlockId = notificationModel.getNotificationDetails().getTtlockId();

                if (ttlockId != null && !(ttlockId.equals("0"))) {
                    customDialog.showCustomAlertDialog(CommunicationRealtorsActivity.this, getString(R.string.messsage), getString(R.string.ttlock_send_code_message), getString(R.string.ok), getString(R.string.empty_string));
                } else {
                    customDialog.showCustomAlertDialog(CommunicationRealtorsActivity.this, getString(R.string.messsage), getString(R.string.sent_coode_message), getString(R.string.ok), getString(R.string.empty_string));
                }
                Utils.printLog(TAG, "UnLocking the device from Api response" + response);

            }

            @Override
            public void onError(String message) {
                btnUnlockProperty.setTag(false);

            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToUnlockTTLockProperty(output));
    }


    /**
     * Sends the code as "otc" with the TTLock username; request_id is sent as an empty string when
     * the request has none.
     */
    public Map<String, String> getParamsToUnlockTTLockProperty(String output) {
        Map<String, String> params = new HashMap<>();
        Utils.printLog(TAG, "sending code    >> UserId >>" + userId);
        params.put("action", "sendTTlockOTPToBuyer");

        params.put("buyerId", userId);

        params.put("buyerId", userId);
        params.put("ttlock_username", notificationModel.getNotificationDetails().getTtlockUsername());
        params.put("request_id", notificationModel.getNotificationDetails().getRequestId() != null ? notificationModel.getNotificationDetails().getRequestId() : "");
        params.put("otc", output);

        return params;
    }

}
