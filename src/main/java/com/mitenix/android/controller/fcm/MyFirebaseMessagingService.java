/*
 * Turns each incoming Firebase data message about realtor and buyer calls into either a system
 * notification or an in-app dialog. Camera alarms go to a separate service. Every other message
 * carries JSON under "notification", which is parsed into a NotificationModel. onMessageReceived
 * then runs three steps in order: read the signed-in user and record call data, pick the text to
 * show from the type and saved state, and route by whether the app is in the background.
 * sendNotification switches on the type to post notifications, open activities, update saved
 * models and send server requests. The steps share instance fields and SharedPreferences entries
 * such as "SaveUserLocation", "requestAccessHome" and "multiple_buyer".
 */
package com.mitenix.android.controller.fcm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.acceptreject.AcceptRejectActivity;
import com.mitenix.android.controller.activities.acceptreject.BuyerGotPinLockActivity;
import com.mitenix.android.controller.activities.communication.CommunicationBuyerActivity;
import com.mitenix.android.controller.activities.communication.CommunicationRealtorsActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.PropertyEvaluationActivity;
import com.mitenix.android.controller.activities.videochatting.VideoChatViewActivity;
import com.mitenix.android.controller.locationcheck.LocationCheckManager;
import com.mitenix.android.helper.ViewCameraInstalledHelperClass;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.notification.NotificationDetails;
import com.mitenix.android.model.notification.NotificationList;
import com.mitenix.android.model.notification.NotificationModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.mitenix.android.zcallbacks.PushNotificationCallback;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.zaldefen.ulifeplus.service.ZaldefenFirebaseMessagingService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements VolleyResponseCallback because serverOperation passes this object as the callback, so
 * onResponse and onError below receive the results of the accept and decline requests. The
 * permission callback only forwards results to the static camera helper, so permission requests
 * started by that helper reach it through this service.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements VolleyResponseCallback, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Log tag used by every Utils.printLog and Log call here. It is longer than the platform's tag
     * limit, which is why most methods carry the LongLogTag suppression.
     */
    private static final String TAG = "FCM Service";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Set once per message in checkAppIsInBackground and read throughout sendNotification. Only
     * when it is true is notificationBuilder created, so every path that uses the builder sits
     * inside a check of this flag.
     */
    private boolean isAppInBackround;
    AlertDialog alert;
    /**
     * Per-message state shared between the three processing steps and the dialog handlers. message
     * is overwritten several times before it is shown. receivedData keeps the raw JSON so it can
     * be saved or forwarded unchanged. propertyId starts at "0" and currentUserIdForVideoCall at
     * "", so their equals calls in the buyer-list loops always have a non-null receiver.
     */
    private String message, assocaiteId = "", notificationType, lockId, request_id, receivedData, propertyId = "0", currentUserIdForVideoCall = "", remoteUserIdForSeenRequest, requestIDForSeenRequest, buyerIdToStartVideoCall, ttlockId;
    private ProgressDialog mProgressDialog;
    private Context context;
    /**
     * Holds the model parsed from the message at first. For user types "1" and "2" it is replaced
     * by the saved "requestAccessHome" model, so later reads may describe the stored request
     * rather than the message just received.
     */
    NotificationModel notificationModel;
    PropertiesInfoModel propertiesInfoModel;
    /**
     * buyerId and propertyAddress come from the saved request on the realtor side. realtorsId
     * comes from the saved property model on the buyer side. getParams_2 uses them as the receiver
     * of accept and decline requests.
     */
    String buyerId, realtorsId, userType, propertyAddress;
    PushNotificationCallback callback;
    boolean isModifiyingMessageForStartCall;
    private Activity mActivity;
    private String updatedRealtorId = "", mEmail = "", currentUserID = "";
    /**
     * isAlreadyBuyerRatedProperty starts true and becomes false only when a finishCall arrives
     * with no saved property model. It then decides whether finishCall uses the saved-notification
     * home path or a plain notification, and whether the dialog's OK button calls sendNotification
     * at all. isVoiccall is set by the dialog's video and voice buttons and becomes the
     * isVoiceCall parameter.
     */
    private boolean isAlreadyBuyerRatedProperty = true, isVoiccall = false;
    private int currentApiVersion = Build.VERSION.SDK_INT;
    /**
     * Both stay null while the app is in the foreground. sendNotification assigns them only in its
     * background branch, and the switch reads them only under the same condition.
     */
    NotificationCompat.Builder notificationBuilder = null;
    NotificationManager notificationManager = null;


    private boolean isStartCallWithRealtor;

    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * isStopWaitingClicked is loaded from the saved property model and changed by the dialog
     * buttons. It selects between accepting and rejecting in getParams_2 and between dialog and
     * direct navigation for requestAccept. btnOkClicked records whether the last answer was yes
     * and is consumed in onResponse.
     */
    private boolean isStopWaitingClicked = false, btnOkClicked = false;
    /**
     * Static so onRequestPermissionsResult can reach the helper created by showCameraListToUser,
     * even though the permission result arrives through a different call.
     */
    public static ViewCameraInstalledHelperClass installedHelperClass;
    private boolean isbusyButtonClicked;


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A camera alarm (data key "Body") belongs to the camera part: it is handed to its service.
        if (remoteMessage.getData().get("notification") == null && remoteMessage.getData().containsKey("Body")) {
            // The action is set explicitly and each data entry is copied into an extra, so the
            // camera service receives the same key-value pairs the message carried. The return
            // then stops this service from trying to parse a message that has no "notification"
            // JSON.
            Intent cameraPush = new Intent(this, ZaldefenFirebaseMessagingService.class).setAction("com.google.firebase.MESSAGING_EVENT");
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                cameraPush.putExtra(entry.getKey(), entry.getValue());
            }
            startService(cameraPush);
            return;
        }
        // The payload is read from the "notification" key of the data message.
        try {

            // Logging only; the read below runs whether or not the data map has entries.
            if (remoteMessage.getData().size() > 0) {
                Utils.printLog(TAG, "From: FCM" + remoteMessage.getData().get("notification"));
            }

            // The raw JSON is kept beside the parsed model because several paths store it verbatim
            // in preferences or pass it as an extra to the broadcast receiver, which parses it
            // again there.
            receivedData = remoteMessage.getData().get("notification");

            Log.e(TAG, "FCM receivedData");


            // Gson returns null for a null string, so a message without a "notification" key gives
            // a null model. The getMessage call below then throws, and the outer catch ends
            // processing of that message without showing anything.
            notificationModel = new Gson().fromJson(receivedData, NotificationModel.class);

            Log.e(TAG, "FCM Notification Model received");

            //getting message text and notification id
            message = notificationModel.getMessage();
            notificationType = notificationModel.getType();
            // Stored in a field because the dialog click handlers and sendNotification build
            // intents from context, and those run later, after onMessageReceived has returned.
            context = this;

            //for seen request
            if (notificationModel != null) {
                // These ids are taken from the message itself, before
                // changePushNotificationMessageFromMyEnd may swap notificationModel for a saved
                // one. getParamsTOStopCountDownTimer later sends them when a realtor accepts a
                // requestAccessHome dialog.
                if (notificationModel.getNotificationDetails() != null) {
                    if (notificationModel.getNotificationDetails().getRequestId() != null) {
                        requestIDForSeenRequest = notificationModel.getNotificationDetails().getRequestId();
                    }
                    if (notificationModel.getNotificationDetails().getUserId() != null) {
                        remoteUserIdForSeenRequest = notificationModel.getNotificationDetails().getUserId();
                    }
                }
            }


            // The order matters: both later steps compare userType, which is set here, and
            // checkAppIsInBackground shows the message chosen in the step before it.
            handleUserTypeAndGetPropertyId();         //Get User Type

            changePushNotificationMessageFromMyEnd();  //Get Details saved model

            checkAppIsInBackground();                  //check is application in frontend or backend

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the current user type, stores the property id and per-type call data, closes any
     * visible notification dialog, and for finishCall in the foreground marks the saved property
     * model as ended by the realtor.
     */
    @SuppressLint("LongLogTag")
    private void handleUserTypeAndGetPropertyId(){
        //getUserType
        userType = getCurrentUserType();

        //getProprtyId
        if (notificationModel.getProperty_id() != null)
            propertyId = notificationModel.getProperty_id();



        // For startVideoCallRealtor the model is saved under "requestAccessHome". The realtor-side
        // branch of changePushNotificationMessageFromMyEnd reads that key straight afterwards, so
        // it picks up this message's details. The raw JSON also goes under an empty-string key.
        if (notificationType.equals("startVideoCallRealtor")) {
            if (notificationModel.getNotificationDetails().getUserId() != null) {
                currentUserIdForVideoCall = notificationModel.getNotificationDetails().getUserId();
            }
            setGet.setResponse("", receivedData);

            setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));
        }


        /**
         * Here Update realtor Id when call is accept by other realtor
         * and update in property info model
         */
        if (notificationType.equals("requestAccept")) {
            // The realtor id from a requestAccept message is kept both in the field and in
            // preferences. The requestAccept case of sendNotification writes it into the saved
            // property model.
            if (notificationModel.getRealtorId() != null) {
                updatedRealtorId = notificationModel.getRealtorId();
                setGet.setResponse("updatedRealtorId", updatedRealtorId);
            }
        }


        /**
         * Dismiss the notification dialog that is currently visible
         */
        if (CIWAOAPP.getInstance().getNotificationDialog() != null) {
            Utils.printLog(TAG, "Notification dialog is visible");
            Utils.dismissNotificationDialog(CIWAOAPP.getInstance().getNotificationDialog());
        }else {
            Utils.printLog(TAG, "Notification dialog is not visible");
        }



        /**
         * Mark the call as cut by the realtor while the app is in the foreground
         */
        if (!Utils.isAppIsInBackground(context)) {
            if (notificationType.equals("finishCall")) {
                try {
                    PropertiesInfoModel propertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
                    Utils.printLog(TAG, "in finish  call>>" + new Gson().toJson(propertyModel));

                    propertyModel.setCallCutFromRealtors(true);
                    propertyModel.setBuyerGotPinLock(false);
                    setGet.setResponse("SaveUserLocation", new Gson().toJson(propertyModel));
                    Utils.printLog(TAG, "in property model data  after >>" + new Gson().toJson(propertyModel));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Parses the "UserInfoData" preference into Data and returns its type string. Types "1" and
     * "2" are handled as the realtor side throughout this class, and "3", "4" and "5" as the buyer
     * side.
     */
    @SuppressLint("LongLogTag")
    private String getCurrentUserType() {
        String type = null;
        Gson gson = new Gson();
        Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
        currentUserID = userInfo.getUserId();
        mEmail = userInfo.getEmail();
        type = userInfo.getType();

        return type;

    }


    /**
     * Picks the text to show for the message type and loads the ids the later steps need.
     * Realtor-side users load the saved request. Other users load the saved property model with
     * realtor, lock and stop-waiting data.
     */
    @SuppressLint("LongLogTag")
    private void changePushNotificationMessageFromMyEnd() {
        try {

            /*
             * Gettings the model class value if user
             * is already logged in
             */
            if (userType.equals(String.valueOf(2)) || userType.equals(String.valueOf(1))) {
                // On the realtor side notificationModel becomes the saved request, so buyerId is
                // the buyer of that stored request. If nothing is saved, Gson returns null and the
                // model is parsed again from the received JSON.
                notificationModel = new Gson().fromJson(setGet.getResponse("requestAccessHome", null), NotificationModel.class);
                if (notificationModel != null) {
                    buyerId = notificationModel.getNotificationDetails().getUserId();

                    propertyAddress = notificationModel.getNotificationDetails().getAddress() + " \n" + notificationModel.getNotificationDetails().getAddress2();
                    Utils.printLog(TAG, "changePushNotificationMessageFromMyEnd() >" + "requestAccessHome" + ">" + new Gson().toJson(notificationModel) + "buyer Id" + buyerId);
                } else {
                    Utils.printLog(TAG, "changePushNotificationMessageFromMyEnd ()>" + "requestAccessHome" + ">ELSE" + new Gson().toJson(notificationModel) + "buyer Id" + buyerId);
                    notificationModel = new Gson().fromJson(receivedData, NotificationModel.class);
                }
            } else {
                try {
                    // On the buyer side the saved property model supplies the realtor to answer,
                    // the stop-waiting state and the lock ids that the realtorBusy and
                    // unlockDoorOTP branches below compare with "0".
                    PropertiesInfoModel propertyModel = new Gson().fromJson((setGet.getResponse("SaveUserLocation", null)), PropertiesInfoModel.class);
                    if (propertyModel != null) {
                        Utils.printLog(TAG, "in property model data >>" + new Gson().toJson(propertyModel));

                        realtorsId = propertyModel.getRealtorId();
                        isStopWaitingClicked = propertyModel.isStopWatchingClicked();
                        lockId = propertyModel.getLockId();
                        // A blank or missing ttlock id on the property falls back to the realtor
                        // info's id. For example, "  " trims to length 0, so the realtor info's
                        // value is used.
                        if(propertyModel.getTtlockId() != null && propertyModel.getTtlockId().trim().length() != 0){
                            ttlockId = propertyModel.getTtlockId();
                        }else {
                            ttlockId = propertyModel.getRealtorInfo().getTtlockId();
                        }

                    }

                    Utils.printLog(TAG, "is stop waiting value >>" + isStopWaitingClicked);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * for start video call
         */
        if (notificationType.equals("startVideoCall")) {
            if (!userType.equals(String.valueOf(2)) && !userType.equals(String.valueOf(1))) {
                //Notification for Buyer whether he want to enter video chat room

                if (notificationModel != null && notificationModel.getIsVoiceCall().equalsIgnoreCase("1")) {
                    message = getString(R.string.push_notification_new_realtors_voice);
                } else {
                    message = getString(R.string.push_notification_new_realtors);
                }
                isModifiyingMessageForStartCall = true;

                if (CIWAOAPP.getInstance().getCurrentActivity() instanceof VideoChatViewActivity) {
                    message = getString(R.string.user_video_chat_activity_message);
                }
            } else {
                //Notification for Realtor whether he want to enter video chat room

                if (notificationModel != null && notificationModel.getIsVoiceCall().equalsIgnoreCase("1")) {
                    message = getString(R.string.voice_chat_dialog_message);
                } else {
                    message = getString(R.string.push_notification_new_buyer);
                }
                if (CIWAOAPP.getInstance().getCurrentActivity() instanceof VideoChatViewActivity) {
                    message = getString(R.string.user_video_chat_activity_message);
                }

                isModifiyingMessageForStartCall = true;
            }
        }
        // startVideoCallRealtor always starts with the realtors text, then gets the same in-call
        // override as startVideoCall.
        if (notificationType.equals("startVideoCallRealtor")) {
            message = getString(R.string.push_notification_new_realtors);
            isModifiyingMessageForStartCall = true;

            if (CIWAOAPP.getInstance().getCurrentActivity() instanceof VideoChatViewActivity) {
                message = getString(R.string.user_video_chat_activity_message);
            }
        }

        /**finsih Call
         *
         */
        if (notificationType.equals("finishCall")) {
            Utils.printLog(TAG, "Inside messgae  " + message);
            try {

                PropertiesInfoModel model = new Gson().fromJson(setGet.getResponse("SaveUserLocation",
                        null), PropertiesInfoModel.class);

                Utils.printLog(TAG, "Inside messgae model => " + new Gson().toJson(model));

                if (model != null) {
                    Utils.printLog(TAG, "Inside finish Call >>IF " + message);

                    // With zipcode "12345", state "TX" and city "Austin" all non-empty, the
                    // message reads as the finishcall text, the address, then "Austin, TX, 12345."
                    // and the closing text. If any of the three is empty, the combined
                    // city-state-zip string is used instead.
                    if (!model.getZipcode().equals("") && !model.getState().equals("") && !model.city.equals("")) {


                        message = getString(R.string.finishcall_notification) + " " + model.getAddress() + " " + model.getCity() + ", " + model.getState() + ", " + model.getZipcode() + ". " + getString(R.string.finishcall_content);

                    } else {
                        String combinedAddress = model.getUserCityStateZip();

                        message = getString(R.string.finishcall_notification) + " " + model.getAddress() + ", " + combinedAddress + ". " + getString(R.string.finishcall_content);

                    }
                } else {
                    assert model != null;
                    // This branch runs only when no saved model exists. The flag therefore becomes
                    // false here, which sends finishCall to the plain BuyerHomeActivity
                    // notification in the background and keeps the dialog's OK button from calling
                    // sendNotification.
                    if (model == null || model.getUserCityStateZip() == null) {
                        isAlreadyBuyerRatedProperty = false;
                    }


                    message = getString(R.string.finishcall_notification) + " " + getString(R.string.finishcall_content);
                    Utils.printLog(TAG, "Inside finish No Data  Call >>ELSE" + message);
                }


                //If any case app is still running on that time set flag false
                if (!Utils.isAppIsInBackground(context)) {
                    if (model != null) {
                        Utils.printLog(TAG, "Inside finish Call >>ELSE Set Data " + message);
                        model.setCallCutFromRealtors(true);
                        model.setBuyerGotPinLock(false);
                        setGet.setResponse("SaveUserLocation", new Gson().toJson(model));
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**for DontAllowAccess
         *
         */
        if (notificationType.equals("dontAllowAccess")) {
            message = getString(R.string.noti_dont_allow);
        }

        /**
         * for request Access
         */
        if (notificationType.equals("requestAccessHome")) {
            message = "A MITENIX user would like to view one of your properties. Would you like to accept?";
            if (CIWAOAPP.getInstance().getCurrentActivity() instanceof VideoChatViewActivity) {
                message = "A MITENIX user would like to view one of your properties. Would you like to accept? If you choose Yes, you will be disconnected with the user you are currently chatting with.";
            }

        }

        /**
         * for unlock Door OTP
         */
        if (notificationType.equals("unlockDoorOTP")) {
            if (!lockId.equals("0")) {
                message = getString(R.string.unlock_door_otp_notification_type);
            } else {
                message = getString(R.string.unlock_door_otp_notification_type);
            }
        }

        /**
         * for buyer StopWaiting
         */
        if (notificationType.equals("buyerStopWaiting")) {
            message = getString(R.string.buyerStopWaiting_notification_updated);
        }

        /**
         * stop waiting
         */
        if (isStopWaitingClicked && notificationType.equals("requestAccept")) {
            message = getString(R.string.stopwatch_clicked);
        }


        /**
         * realtor busy
         */
        if (notificationType.equals("realtorBusy")) {
            if (!lockId.equals("0")) {
                message = getString(R.string.realtor_busy_45sec_message);
            } else if(ttlockId != null && !ttlockId.equals("0")){
                 message = getString(R.string.realtor_busy_45sec_message);
            } else {
                message = getString(R.string.realtor_busy_updated_content);
            }
        }
    }


    /**
     * Background messages become system notifications, except requestSeen, which is dropped.
     * Foreground messages go to aapIsInForeground, which decides between a dialog, a direct screen
     * change and a broadcast.
     */
    @SuppressLint("LongLogTag")
    private void checkAppIsInBackground() {
        isAppInBackround = Utils.isAppIsInBackground(this);

        if (isAppInBackround) {
            // If the app is in background Only then create a notification
            if(!notificationType.equals("requestSeen")){
                sendNotification(this, message, "MITENIX");
            }

        } else {
            Utils.printLog(TAG, "app is running");
            aapIsInForeground();
        }

    }

    @SuppressLint("LongLogTag")
    private void aapIsInForeground() {
        // These four types skip the yes/no dialog. sendNotification's foreground branch shows the
        // one-button dialog or opens the video chat for them.
        if (notificationType.equals("userNotAvailable") ||
                notificationType.equals("userAcceptVideoCall") ||
                notificationType.equals("dontAllowAccess") ||
                notificationType.equals("buyerStopWaiting")) {
            Utils.printLog(TAG, "UserAccept");

            sendNotification(context, message, "MITENIX");

        } else if (notificationType.equals("requestAccept")) {
            sendBroadcastToBuyerHomeActivity(notificationType);

            Utils.printLog(TAG, "Inside getParamsToGetInstallerList() IF  " + userType);
            PropertiesInfoModel propertyModel = new Gson().fromJson((setGet.getResponse("SaveUserLocation", null)), PropertiesInfoModel.class);
            Utils.printLog(TAG, "in property model data >>" + new Gson().toJson(propertyModel));

            realtorsId = propertyModel.getRealtorId();
            isStopWaitingClicked = propertyModel.isStopWatchingClicked();
            lockId = propertyModel.getLockId();

            if(propertyModel.getTtlockId() != null && propertyModel.getTtlockId().trim().length() != 0){
                ttlockId = propertyModel.getTtlockId();
            }else {
                ttlockId = propertyModel.getRealtorInfo().getTtlockId();
            }

            request_id = propertyModel.getRequestId();
            Utils.printLog(TAG, "request_id = >" + request_id);

            Utils.printLog(TAG, "is stop waiting value >>" + isStopWaitingClicked+"lock id>>>>>>>>>>>"+lockId);

            /**
             * stop watching click
             */
            if (isStopWaitingClicked) {
                isStopWaitingClicked = false;

                PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
                propertiesInfoModel.setStopWatchingClicked(false);
                setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                Utils.printLog(TAG, "isStopWaitingClicked  >. " + new Gson().toJson(propertiesInfoModel));

                Utils.printLog(TAG, "request accept If " + isStopWaitingClicked);
                aapForegroundShowCustomDialogToRespondPn();
            } else {
                Utils.printLog(TAG, "request accept else " + isStopWaitingClicked);
                sendNotification(context, message, "MITENIX");
            }
        } else if (notificationType.equals("requestSeen")) {
            Utils.printLog(TAG, "Inside = Notification  Pn>>" + notificationModel.getRequest_id());
            PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);

            Utils.printLog(TAG, "Inside = Property Pn>>" + propertiesInfoModel.getRequestId());
            Utils.printLog(TAG, "Inside = Property Pn>>vvv" + propertiesInfoModel.getRealtorInfo().getRequestId());


            if (propertiesInfoModel != null) {
                if (notificationModel.getRequest_id().equals(propertiesInfoModel.getRequestId())) {
                    sendBroadcastToBuyerHomeActivity(notificationType);
                }
            }

        } else if (notificationType.equals("realtorBusy")) {
            try {
                isbusyButtonClicked = true;
                sendBroadcastToBuyerHomeActivity(notificationType);

                if (lockId != null && !lockId.equals("0")) {
                    Utils.printLog(TAG,"Inside Lock ==>1");
                    aapForegroundShowCustomDialogToRespondPn();
                } else if(ttlockId !=null && !ttlockId.equals("0")){
                    aapForegroundShowCustomDialogToRespondPn();
                } else {
                    Utils.printLog(TAG,"Inside Lock 0");
                    showCustomDialog();


                    if (notificationType.equals("realtorBusy")) {
                        if (lockId.equals("0")) {
                            Utils.printLog(TAG,"clear data realtor busy  "+ lockId);
                            setGet.clear("SaveUserLocation");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (notificationType.equals("unlockDoorOTP")) {

            PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            propertiesInfoModel.setBuyerGotPinLock(true);
            propertiesInfoModel.setPnOtcCode(notificationModel.getOtc());
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
            Utils.printLog(TAG, "unlockDoorOTP  => " + new Gson().toJson(propertiesInfoModel));

            /**
             * If the buyer is on the video chat screen, show the
             * lock pin pop up there.
             */
            mActivity = CIWAOAPP.getInstance().getCurrentActivity();
            if (mActivity != null) {
                if (mActivity instanceof VideoChatViewActivity) {
                    Utils.printLog(TAG, "Inside Unlock Door Instance Video chat =>");
                    ((VideoChatViewActivity) CIWAOAPP.getInstance().getCurrentActivity()).buyerGotLockPinPopUp(true);
                }
            }


            if (lockId.equals("0")) {
                aapForegroundShowCustomDialogToRespondPn();
            } else {

                aapForegroundShowCustomDialogToRespondPn();
            }

        } else if(notificationType.equals("unlockDoorTTlockOTP")){
            sendBroadcastToBuyerHomeActivity(notificationType);

            PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            propertiesInfoModel.setBuyerGotPinLock(true);
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));

            PropertiesInfoModel propertiesInfoModel1 = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            propertiesInfoModel1.setBuyerGotPinLock(true);
            propertiesInfoModel1.setPnOtcCode("123");
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel1));

            Utils.printLog(TAG, "unlockDoorTTlockOTP  >. " + new Gson().toJson(propertiesInfoModel1));


            mActivity = CIWAOAPP.getInstance().getCurrentActivity();
            if (mActivity != null) {
                if (mActivity instanceof VideoChatViewActivity) {
                    Utils.printLog(TAG, "Inside Unlock Door Instance Video chat =>");
                    ((VideoChatViewActivity) CIWAOAPP.getInstance().getCurrentActivity()).buyerGotLockPinPopUp(true);
                }
            }


            aapForegroundShowCustomDialogToRespondPn();

        }  else {
            //for any other push notification show the dialog
            aapForegroundShowCustomDialogToRespondPn();
        }

    }

    /**
     * Show Foreground dialog
     */
    @SuppressLint("LongLogTag")
    private void aapForegroundShowCustomDialogToRespondPn() {
        try {


            Utils.printLog(TAG, "Inside aapForegroundShowCustomDialogToRespondPn()");
            // Dialogs the communication screens show themselves are closed first, so the new
            // dialog is the only one on screen.
            dismissdialogOnBuyerCommunicationActivity();

            final Activity activity = CIWAOAPP.getInstance().getCurrentActivity();
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    /**
                     * Dismiss dialog on notificaton recieved
                     */

                    Utils.dismissNotificationDialog(alert);

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                    View view = activity.getLayoutInflater().inflate(R.layout.customdialogbox, null);
                    TextView tv_alert_message = view.findViewById(R.id.tv_alert_message);
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    tv_title.setVisibility(View.GONE);
                    tv_alert_message.setText(message);


                    final Button btn_ok = view.findViewById(R.id.btn_ok);
                    final Button btnCancel = view.findViewById(R.id.btn_cancel);
                    final Button btnVoiceChat = view.findViewById(R.id.btnVoiceChat);
                    btn_ok.setText(getString(R.string.yes));
                    btnCancel.setText(getString(R.string.no));
                    if (notificationType.equals("finishCall")) {
                        builder.setCancelable(false);

                    }

                    // Only for startVideoCallRealtor the third button is shown and OK is
                    // relabelled as video. The voice button handler sets isVoiccall true, which
                    // getParams_2 sends as isVoiceCall "1".
                    if (notificationType.equals("startVideoCallRealtor")) {

                        btnVoiceChat.setVisibility(View.VISIBLE);
                        btn_ok.setText("Video Chat");

                    }

                    // A camera status message needs only acknowledging, so the no button is hidden
                    // and OK reads "ok".
                    if (notificationType.equals("cameraStatus")) {
                        btnCancel.setVisibility(View.GONE);
                        btn_ok.setText("ok");

                    }

                    builder.setCancelable(false);
                    builder.setView(view);
                    alert = builder.create();
                    alert.setCanceledOnTouchOutside(false);
                    // The dialog is shown before the button changes that follow. Those changes
                    // still take effect because they act on the inflated view the dialog already
                    // contains.
                    showNotificationDialog();

                    if (notificationType.equals("finishCall") ||
                            notificationType.equals("unlockDoorOTP") ||
                            notificationType.equals("unlockDoorTTlockOTP")) {
                        btnCancel.setVisibility(View.GONE);
                        btn_ok.setText(getString(R.string.ok));
                    }

                    if (notificationType.equals("finishCall")) {
                        btnCancel.setVisibility(View.GONE);
                        btn_ok.setText(getString(R.string.ok));
                    }

                    /**
                     * If realtor is busy and appication is not background.
                     */
                    if (notificationType.equals("realtorBusy")) {
                        Utils.printLog(TAG, "message >>" + message);
                        message = getString(R.string.realtor_busy_45sec_message);
                    }

                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();

                            // Yes on startVideoCall: the current channel is left, realtor-side
                            // users first update the multi-buyer list to find the buyer to call,
                            // and serverOperation sends userAcceptVideoCall. Because btnOkClicked
                            // is true, onResponse then opens the video chat.
                            if (notificationType.equals("startVideoCall")) {
                                btnOkClicked = true;

                                if (CIWAOAPP.getInstance().getCurrentActivity() instanceof VideoChatViewActivity) {
                                    ((VideoChatViewActivity) CIWAOAPP.getInstance().getCurrentActivity()).leaveChannelCall();
                                    ((VideoChatViewActivity) CIWAOAPP.getInstance().getCurrentActivity()).finish();
                                }

                                if (userType.equals(String.valueOf(2)) || userType.equals(String.valueOf(1))) {
                                    getBuyerIDFromListAndUpdateSharedPrefrenceDataInModel();
                                }

                                serverOperation();

                            } else if (notificationType.equals("startVideoCallRealtor")) {
                                btnOkClicked = true;
                                isVoiccall = false;


                                if (CIWAOAPP.getInstance().getCurrentActivity() instanceof VideoChatViewActivity) {
                                    Utils.printLog(TAG, "Inside Button Clicked START_CALL_WITH_REALTOR >>video chat Call with raltor");
                                    ((VideoChatViewActivity) CIWAOAPP.getInstance().getCurrentActivity()).leaveChannelCall();
                                    CIWAOAPP.getInstance().getCurrentActivity().finish();
                                }

                                Utils.printLog(TAG, "Inside Button START_CALL_WITH_REALTOR");
                                getBuyerIDFromListAndUpdateSharedPrefrenceDataInModel();

                                serverOperation();
                            } else if (notificationType.equals("realtorBusy")) {
                                sendNotification(context, message, "MITENIX");
                            } else if (notificationType.equals("buyerEnterHome") || notificationType.equals("buyerLeftOccupantPn")) {
                                sendNotification(context, message, "MITENIX");
                            } else if (notificationType.equals("requestAccept")) {
                                isStopWaitingClicked = true;
                                sendNotification(context, message, "MITENIX");
                            } else if (notificationType.equals("unlockDoorOTP")) {

                                /**
                                 * If the buyer is on the video chat screen,
                                 * update the lock pin pop up there.
                                 */
                                if (mActivity != null) {
                                    if (mActivity instanceof VideoChatViewActivity) {
                                        Utils.printLog(TAG, "Inside Dailog Clicked Video chat =>UNLOCK_DOOR_OTP ");
                                        ((VideoChatViewActivity) CIWAOAPP.getInstance().getCurrentActivity()).buyerGotLockPinPopUp(false);
                                    }
                                }
                                sendNotification(context, message, "MITENIX");
                            } else if (notificationType.equals("finishCall")) {
                                if (isAlreadyBuyerRatedProperty) {
                                    sendNotification(context, message, "MITENIX");
                                }
                            } else if (notificationType.equals("requestAccessHome")) {
                                Utils.printLog(TAG,"Inside Dailog Clicked Video chat  unlockDoorTTlockOTP=>");

                                isStopWaitingClicked = false;
                                //stop all timer of realtor
                                serverOperationToStopAllCountDownTimer();

                                sendNotification(context, message, "MITENIX");
                            } else if(notificationType.equals("unlockDoorTTlockOTP")){
                                isStopWaitingClicked = false;

                                if (mActivity != null) {
                                    if (mActivity instanceof VideoChatViewActivity) {
                                        Utils.printLog(TAG,"Inside Dailog Clicked Video chat  unlockDoorTTlockOTP=>");
                                        ((VideoChatViewActivity) CIWAOAPP.getInstance().getCurrentActivity()).buyerGotLockPinPopUp(false);
                                    }
                                }
                                sendNotification(context, message, "MITENIX");

                            } else {
                                isStopWaitingClicked = false;
                                Utils.printLog(TAG, "Inside Button clicked " + message);
                                sendNotification(context, message, "MITENIX");
                            }
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.printLog(TAG, "inside Cancel");
                            alert.dismiss();

                            // No on startVideoCall leaves btnOkClicked false, so getParams_2 sends
                            // userNotAvailable to the other side and onResponse opens no screen.
                            if (notificationType.equals("startVideoCall")) {
                                btnOkClicked = false;


                                if (userType.equals(String.valueOf(2)) || userType.equals(String.valueOf(1))) {
                                    getBuyerIDFromListAndUpdateSharedPrefrenceDataInModel();
                                }
                                serverOperation();

                            } else if (notificationType.equals("startVideoCallRealtor")) {
                                btnOkClicked = false;
                                getBuyerIDFromListAndUpdateSharedPrefrenceDataInModel();

                                serverOperation();

                            } else if (notificationType.equals("buyerLeftHome")) {
                                if (activity instanceof RealtorsHomeActivity) {
                                    alert.dismiss();
                                } else {
                                    Intent i = new Intent(context, RealtorsHomeActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            } else if (notificationType.equals("requestAccept")) {
                                serverOperation();

                            } else if (notificationType.equals("unlockDoorOTP")) {

                                sendNotification(context, message, "MITENIX");
                            } else {
                                alert.dismiss();
                            }

                        }
                    });

                    // The voice button exists only for startVideoCallRealtor. It follows the same
                    // path as the video answer but sets isVoiccall so the request and the saved
                    // request record a voice call.
                    btnVoiceChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();

                            if (notificationType.equals("startVideoCallRealtor")) {

                                btnOkClicked = true;
                                isVoiccall = true;

                                if (CIWAOAPP.getInstance().getCurrentActivity() instanceof VideoChatViewActivity) {
                                    Utils.printLog(TAG, "Inside Button Clicked START_CALL_WITH_REALTOR >>video chat Call with raltor");
                                    ((VideoChatViewActivity) CIWAOAPP.getInstance().getCurrentActivity()).leaveChannelCall();
                                    CIWAOAPP.getInstance().getCurrentActivity().finish();
                                }

                                Utils.printLog(TAG, "Inside Button START_CALL_WITH_REALTOR");


                                getBuyerIDFromListAndUpdateSharedPrefrenceDataInModel();

                                serverOperation();

                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tells the server that the realtor has seen the
     * buyer's request.
     */
    @SuppressLint("LongLogTag")
    private void serverOperationToStopAllCountDownTimer() {

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Inside countdown TImer respone " + response);
            }

            @Override
            public void onError(String message) {
                Utils.printLog(TAG, "Inside CoountDown message " + message);
            }
        });

        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsTOStopCountDownTimer());
    }

    /**
     * Buyer and request ids come from the received message, captured in onMessageReceived, and the
     * realtor id is the signed-in user from getCurrentUserType.
     */
    private Map<String, String> getParamsTOStopCountDownTimer() {
        Map<String, String> params = new HashMap<>();

        Utils.printLog(TAG, "Inside buyer id " + remoteUserIdForSeenRequest);
        Utils.printLog(TAG, "Inside buyer id " + requestIDForSeenRequest);
        Utils.printLog(TAG, "Inside currentUserID id " + currentUserID);
        params.put("action", "realtorSeenRequest");
        params.put("buyerId", remoteUserIdForSeenRequest);
        params.put("request_id", requestIDForSeenRequest);
        params.put("realtorId", currentUserID);


        return params;
    }

    /**
     * Each communication screen keeps its own dialog. It is closed through the screen's method
     * before a notification dialog is shown over it.
     */
    private void dismissdialogOnBuyerCommunicationActivity() {
        if (CIWAOAPP.getInstance().getCurrentActivity() instanceof CommunicationRealtorsActivity) {
            ((CommunicationRealtorsActivity) CIWAOAPP.getInstance().getCurrentActivity()).dismissDialogFromCommUnicationActivity();
        }

        if (CIWAOAPP.getInstance().getCurrentActivity() instanceof CommunicationBuyerActivity) {
            ((CommunicationBuyerActivity) CIWAOAPP.getInstance().getCurrentActivity()).dismissDialogFromCommUnicationActivity();
        }

    }


    /**
     * Get the Buyer Id to start the videochat
     * and set it to that model and again save it to
     * shared preferences.
     */
    @SuppressLint("LongLogTag")
    private void getBuyerIDFromListAndUpdateSharedPrefrenceDataInModel() {
        try {


            Gson gson = new Gson();
            String jsonPreferences = setGet.getResponse("multiple_buyer", "");

            Utils.printLog(TAG, "jsonPreferences" + jsonPreferences);
            NotificationList multipleBuyerList;
            // An empty or missing preference starts a new list, so the first caller for a property
            // is added rather than searched for.
            if (jsonPreferences != null && jsonPreferences.trim().length() != 0) {
                Utils.printLog(TAG, "Inside if=> data in List  *& preferences " + jsonPreferences);
                multipleBuyerList = gson.fromJson(jsonPreferences, NotificationList.class);
            } else {
                multipleBuyerList = new NotificationList();
                Utils.printLog(TAG, "Inside Else No data in List ");
            }

            Utils.printLog(TAG, "propertyID " + propertyId);
            if (multipleBuyerList != null) {
                boolean isPropertyInfoAlreadyAdd = false;
                Utils.printLog(TAG, "size" + multipleBuyerList.getNotificationDetailsList().size());
                Utils.printLog(TAG, "FCM---==> Save in List  " + gson.toJson(setGet.getResponse("multiple_buyer", "")));

                // The loop does not stop at a match, so with duplicate entries the last matching
                // one supplies the buyer. For example, entries for property "10" with users "5"
                // and "6" and a caller "6" select user "6".
                for (int i = 0; i < multipleBuyerList.getNotificationDetailsList().size(); i++) {

                    if (propertyId.equals(multipleBuyerList.getNotificationDetailsList().get(i).getPropertyId()) && currentUserIdForVideoCall.equals(multipleBuyerList.getNotificationDetailsList().get(i).getUserId())) {
                        Utils.printLog(TAG, "Inside Loop Got Porperty Id =>" + propertyId);
                        Utils.printLog(TAG, "Inside Loop Got user  Id  currentUserIdForVideoCall=>" + currentUserIdForVideoCall);
                        Utils.printLog(TAG, "Inside Loop Got User  Id Curreny  notificationModelModel  =>" + notificationModel.getNotificationDetails().getUserId());
                        Utils.printLog(TAG, "Inside Loop user Id =>" + multipleBuyerList.getNotificationDetailsList().get(i).getUserId());

                        buyerIdToStartVideoCall = multipleBuyerList.getNotificationDetailsList().get(i).getUserId();

                        Utils.printLog(TAG, " Got buyerIdToStartVideoCall =>" + buyerIdToStartVideoCall);
                        isPropertyInfoAlreadyAdd = true;


                        NotificationDetails notificationDetails = multipleBuyerList.getNotificationDetailsList().get(i);
                        notificationModel.setNotificationDetails(notificationDetails);
                        Utils.printLog(TAG, "Return object =>notificationModel " + new Gson().toJson(notificationModel));
                    }
                }

                // Nothing matched, so this caller is appended and becomes the buyer to call. A
                // list with one entry grows to two, and later calls for the same property and user
                // find it in the loop.
                if (!isPropertyInfoAlreadyAdd) {


                    /**
                     * The buyer is not in the list yet, so add the
                     * buyer of this notification to it.
                     */
                    multipleBuyerList.getNotificationDetailsList().add(notificationModel.getNotificationDetails());
                    String listIntoString = new Gson().toJson(multipleBuyerList);
                    setGet.setResponse("multiple_buyer", listIntoString);
                    buyerIdToStartVideoCall = notificationModel.getNotificationDetails().getUserId();
                    Utils.printLog(TAG, "At Last " + new Gson().toJson(notificationModel));
                    Utils.printLog(TAG, "Return object =>notificationModel else " + new Gson().toJson(notificationModel));

                    Utils.printLog(TAG, " List Size Else " + multipleBuyerList.getNotificationDetailsList().size());
                }


                Utils.printLog(TAG, "Final Add  object =>notificationModel " + new Gson().toJson(notificationModel));
                setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));
                Utils.printLog(TAG, "Data  requestAccessHome== In sP" + setGet.getResponse("requestAccessHome", ""));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("LongLogTag")
    public void serverOperation() {
        Utils.printLog(TAG, "Inside Server Operation");

        try {
            // The progress dialog needs the visible activity's window context. If that fails, the
            // exception is only logged and the request below is still sent.
            mProgressDialog = Utils.getProgressDialog(CIWAOAPP.getInstance().getCurrentActivity().getWindow().getContext(), "", getString(R.string.loading), true, null, TAG);
            mProgressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Passing this as the callback means onResponse and onError of this service close the
        // progress dialog and, for a yes answer, open the video chat.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParams_2());
    }


    /**
     * Builds the request body from the message type, the last yes/no answer and the user side. For
     * example, a buyer of type "3" who says yes to startVideoCall with isVoiceCall "1" sends
     * action userAcceptVideoCall, recieverId set to the saved realtor id, and isVoiceCall "1".
     * Types not handled here give an empty map.
     */
    public Map<String, String> getParams_2() {
        Utils.printLog(TAG, "Server Operation ( Parameters)");
        Utils.printLog(TAG, "getUserType=>" + userType);

        Map<String, String> params = new HashMap<String, String>();

        if (notificationType.equals("startVideoCall")) {

            if (btnOkClicked) {
                if (userType.equals(String.valueOf(2)) || userType.equals(String.valueOf(1))) {

                    Utils.printLog(TAG, "Inside Broker()  new ID Broker " + buyerIdToStartVideoCall);
                    Utils.printLog(TAG, "Inside Broker() Old buyer id r " + buyerId);
                    params.put("action", "userAcceptVideoCall");

                    // The buyer found in the multi-buyer list is preferred. The buyer of the saved
                    // request is used only when that id is null or blank.
                    if (buyerIdToStartVideoCall != null && buyerIdToStartVideoCall.trim().length() != 0) {
                        params.put("recieverId", buyerIdToStartVideoCall);
                    } else {
                        params.put("recieverId", buyerId);
                    }

                    Utils.printLog(TAG, "Inside getparams() Broker >> buyer id " + buyerIdToStartVideoCall);

                } else {

                    Utils.printLog(TAG, "Inside getparams() startVideoCall  ");
                    Utils.printLog(TAG, "Inside getparams() startVideoCall = start call if  Broker " + realtorsId);
                    params.put("action", "userAcceptVideoCall");
                    params.put("recieverId", realtorsId);


                    // Apart from choosing the parameter, this check also writes the voice flag
                    // onto the saved property model, which the video chat screen reads.
                    if (checkIsCallForAudioFromNotificationModel()) {
                        params.put("isVoiceCall", "1");
                    } else {
                        params.put("isVoiceCall", "0");
                    }

                }
            } else {
                Utils.printLog(TAG, "Inside params() StartVideo Call");
                if (userType.equals(String.valueOf(2)) || userType.equals(String.valueOf(1))) {
                    Utils.printLog(TAG, "Inside getparams()  start call if  Broker ");
                    params.put("action", "userNotAvailable");
                    params.put("recieverId", buyerIdToStartVideoCall);
                    Utils.printLog(TAG, "Inside getparams() Broker >> buyer id ");
                } else {
                    Utils.printLog(TAG, "Inside getparams()  start call ELSE  Buyer  ");

                    params.put("action", "userNotAvailable");
                    params.put("recieverId", realtorsId);
                    Utils.printLog(TAG, "Inside getparams()  start call ELSe " + realtorsId);

                }
            }


        } else if (notificationType.equals("startVideoCallRealtor")) {

            if (btnOkClicked) {
                if (userType.equals(String.valueOf(2)) || userType.equals(String.valueOf(1))) {
                    Utils.printLog(TAG, "Inside START_CALL_WITH_REALTOR  new ID Broker " + buyerIdToStartVideoCall);
                    Utils.printLog(TAG, "Inside START_CALL_WITH_REALTOR() Old buyer id r " + buyerId);

                    // A null list result falls back to the saved request's buyer, so the receiver
                    // field is filled whenever buyerId is.
                    if (buyerIdToStartVideoCall == null) {
                        buyerIdToStartVideoCall = buyerId;
                    }

                    params.put("action", "userAcceptVideoCall");
                    params.put("recieverId", buyerIdToStartVideoCall);

                    // The voice choice is stored on the saved request as well as sent, so later
                    // readers of "requestAccessHome" know which kind of call was accepted.
                    NotificationModel notificationModel = new Gson().fromJson(setGet.getResponse("requestAccessHome", null), NotificationModel.class);

                    if (isVoiccall) {
                        params.put("isVoiceCall", "1");
                        notificationModel.setIsVoiceCall("1");
                    } else {
                        params.put("isVoiceCall", "0");
                        notificationModel.setIsVoiceCall("0");
                    }

                    setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));

                    Utils.printLog(TAG, "Inside START_CALL_WITH_REALTOR() Broker >> buyer id final  " + new Gson().toJson(notificationModel));


                } else {          //buyer
                    Utils.printLog(TAG, "Inside START_CALL_WITH_REALTOR() btn ok start call ELSE  Buyer  ");
                    Utils.printLog(TAG, "Inside START_CALL_WITH_REALTOR()  start call if  Broker " + realtorsId);
                    params.put("action", "userAcceptVideoCall");
                    params.put("recieverId", realtorsId);
                    Utils.printLog(TAG, "Inside get Params()  start call ELSe " + realtorsId);
                }
            } else {

                Utils.printLog(TAG, "Inside START_CALL_WITH_REALTOR() StartVideo Call");
                if (userType.equals(String.valueOf(2)) || userType.equals(String.valueOf(1))) {
                    Utils.printLog(TAG, "Inside START_CALL_WITH_REALTOR()  start call if  Broker ");
                    params.put("action", "userNotAvailable");
                    params.put("recieverId", buyerIdToStartVideoCall);
                    Utils.printLog(TAG, "Inside START_CALL_WITH_REALTOR() Broker >> buyer id ");
                } else {
                    Utils.printLog(TAG, "Inside START_CALL_WITH_REALTOR()  start call ELSE  Buyer  ");

                    params.put("action", "userNotAvailable");
                    params.put("recieverId", realtorsId);
                    Utils.printLog(TAG, "Inside START_CALL_WITH_REALTOR()  start call ELSe " + realtorsId);

                }
            }
        } else if (notificationType.equals("requestAccessHome")) {
            Utils.printLog(TAG, "Server Operation Indise request Access Home call");

            try {
                // The buyer to refuse comes from the saved request, not from the received message.
                // A parse failure is caught, leaving the map empty or partly filled.
                notificationModel = new Gson().fromJson(setGet.getResponse("requestAccessHome", null), NotificationModel.class);
                Utils.printLog(TAG, "in property model data >>" + new Gson().toJson(notificationModel));
                params.put("action", "dontAllowAccessToBuyer");
                params.put("buyerId", notificationModel.getNotificationDetails().getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (notificationType.equals("requestAccept")) {
            // The flag is cleared while building the request, so a second request for the same
            // message is built as a rejection.
            if (isStopWaitingClicked) {
                Utils.printLog(TAG, "Inside Server Ooperation VALUE_UserAcceptVideoCall perform Server Opeartion  " + isStopWaitingClicked);
                isStopWaitingClicked = false;
                params.put("action", "userAcceptVideoCall");
                params.put("recieverId", realtorsId);
                Utils.printLog(TAG, "Inside get Params()  start call ELSe " + realtorsId);
            } else {
                Utils.printLog(TAG, "Inside perform Server Opeartion  VALUE_BUYEREJECTAFTERSTOPWATCHING Accept realtorsId" + realtorsId);

                params.put("action", "buyerRejectAfterStopWaiting");
                params.put("recieverId", realtorsId);
            }

        }


        return params;
    }


    @SuppressLint("LongLogTag")
    private boolean checkIsCallForAudioFromNotificationModel() {
        boolean isCallForVoice = false;
        if (notificationModel != null && notificationModel.getIsVoiceCall() != null
                && notificationModel.getIsVoiceCall().equalsIgnoreCase("1")) {
            isCallForVoice = true;
            PropertiesInfoModel propertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            if (propertyModel != null) {
                propertyModel.setVoiceCall(true);
            }
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertyModel));
            Utils.printLog(TAG, "Inside get checkIsCallForAudioFromNotificationModel" + new Gson().toJson(propertiesInfoModel));
        } else {
            PropertiesInfoModel propertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            if (propertyModel != null) {
                propertyModel.setVoiceCall(false);
            }
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertyModel));
            Utils.printLog(TAG, "Inside get checkIsCallForAudioFromNotificationModel" + new Gson().toJson(propertiesInfoModel));
        }

        return isCallForVoice;
    }

    /**
     * From Lollipop on, the transparent launcher icon is returned, and the full launcher icon
     * before that. setSmallIcon makes the same choice inline and also sets a color.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);


        if (useWhiteIcon) {
            return R.drawable.ic_launcher_tr;
        } else {

            return R.mipmap.ic_launcher;
        }
    }


    /**
     * Builds the notification when the app is in background
     * and handles each notification type.
     */
    @SuppressLint("LongLogTag")
    private void sendNotification(Context context, String message, String notiTitle) {

        // A switch on a null String throws, so a message without a type skips all handling here.
        if (notificationType != null) {
            if (isAppInBackround) {
                Utils.printLog(TAG, "Inside App background");
                // Red light one second on and one second off, vibration of 400 ms on, 250 ms off,
                // 400 ms on after no delay, and long text shown in full through BigTextStyle. The
                // sound depends on the user side.
                notificationBuilder = new NotificationCompat.Builder(context)
                        .setContentTitle(notiTitle)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setLights(0xffff0000, 1000, 1000)
                        .setVibrate(new long[]{0, 400, 250, 400})
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setSound(setCustomNotificationToneRingtone());
                // The icon is set after the builder exists, because setSmallIcon writes into the
                // field assigned just above.
                setSmallIcon();


                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            }


            Log.d(TAG, "type: " + notificationType);
            switch (notificationType) {
                // The raw request is saved under "requestAccessHome" in both states. In the
                // background, tapping the notification opens RealtorsHomeActivity. In the
                // foreground, any open video chat is left and finished before AcceptRejectActivity
                // starts.
                case "requestAccessHome":
                    if (isAppInBackround) {
                        Utils.printLog(TAG, "inside App background  =>");
                        setGet.setResponse("requestAccessHome", receivedData);

                        sendNotificationDataToUserHomeActivityAppInBackground();

                    } else {
                        Utils.printLog(TAG, "inside App foreground");
                        if (CIWAOAPP.getInstance().getCurrentActivity() instanceof VideoChatViewActivity) {
                            Utils.printLog(TAG, "insdie requestAccessHome >> video chat");
                            ((VideoChatViewActivity) CIWAOAPP.getInstance().getCurrentActivity()).leaveChannelCall();
                            ((VideoChatViewActivity) CIWAOAPP.getInstance().getCurrentActivity()).finish();
                        }
                        setGet.setResponse("requestAccessHome", receivedData);
                        Intent intent = new Intent(context, AcceptRejectActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        alert.dismiss();
                        startActivity(intent);
                    }
                    break;
                // Realtor-side users in the background get a notification that opens the video
                // chat with the "FCM Service" marker. Buyer-side types "3", "4" and "5" instead
                // get the notification with answer buttons.
                case "startVideoCall":
                    if (isAppInBackround) {
                        //in background

                        if (!userType.equals(String.valueOf(3)) && !userType.equals(String.valueOf(4)) && !userType.equals(String.valueOf(5))) {

                            Utils.printLog(TAG, "insdie App background");
                            Intent intentVideo = new Intent(context, VideoChatViewActivity.class);
                            intentVideo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intentVideo.putExtra("AcceptReject", "FCM Service");
                            PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, intentVideo, PendingIntent.FLAG_ONE_SHOT);
                            notificationBuilder.setContentIntent(mPendingIntent);
                            // The id comes from the current time cast to int, which keeps the low
                            // 32 bits. Each notification gets its own id, so a new one is added
                            // rather than replacing the last.
                            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());

                        } else {

                            Utils.printLog(TAG, "insdie App background  Buyer ");
                            appInBackgroundSendDataToNotificationBrodcastReceiver(context);
                        }

                    } else {
                        //in foreground
                        Utils.printLog(TAG, "insdie App foreground");

                        if (!userType.equals(String.valueOf(3)) && !userType.equals(String.valueOf(4)) && !userType.equals(String.valueOf(5))) {
                            Utils.printLog(TAG, "Gonig For Video Chat New id =>" + buyerIdToStartVideoCall);
                            Utils.printLog(TAG, "Gonig For Video Chat  Buyer ID " + buyerId);

                            Intent videoIntent = new Intent(context, VideoChatViewActivity.class);
                            videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            videoIntent.putExtra("AcceptReject", "FCM Service");
                            startActivity(videoIntent);
                        } else {
                            Utils.printLog(TAG, "insdie Buyer And renter  Type");

                            Utils.printLog(TAG, "insdie Realtors and Porperty Manager Type");
                            Intent videoIntent = new Intent(context, VideoChatViewActivity.class);
                            videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(videoIntent);
                        }
                    }
                    break;


                // Only realtor-side users get the answer-button notification here. In the
                // foreground the dialog from aapForegroundShowCustomDialogToRespondPn has already
                // handled this type, so nothing more happens.
                case "startVideoCallRealtor":
                    if (isAppInBackround) {
                        //in background

                        if (!userType.equals(String.valueOf(3)) && !userType.equals(String.valueOf(4)) && !userType.equals(String.valueOf(5))) {
                            Utils.printLog(TAG, "Inside  App background  Realtor ");
                            appInBackgroundSendDataToNotificationBrodcastReceiver(context);

                        } else {
                            Utils.printLog(TAG, "Inside  App background  Buyer ");
                        }

                    } else {
                        //in foreground
                        Utils.printLog(TAG, "insdie App foreground");
                    }
                    break;


                // The location check alarm is cancelled in every state, since the call has ended.
                case "finishCall":
                    new LocationCheckManager(context).cancelAlarm();

                    //If any case app is still running on that time set flag false
                    if (!Utils.isAppIsInBackground(context)) {
                        try {
                            PropertiesInfoModel propertyModell = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
                            Utils.printLog(TAG, "in property model data >>" + new Gson().toJson(propertyModell));

                            propertyModell.setCallCutFromRealtors(true);
                            propertyModell.setBuyerGotPinLock(false);
                            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertyModell));
                            Utils.printLog(TAG, "in property model data  after >>" + new Gson().toJson(propertyModell));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    // With a saved property model the notification goes through the
                    // saved-notification path to BuyerHomeActivity. Without one, a plain
                    // notification opens BuyerHomeActivity.
                    if (isAppInBackround) {
                        Utils.printLog(TAG, "At Finsih  Call >>isAlreadyBuyerRatedProperty => " + isAlreadyBuyerRatedProperty);
                        //in background
                        if (isAlreadyBuyerRatedProperty) {
                            sendNotificationDataToUserHomeActivityAppInBackground();
                        } else {


                            Intent intent = new Intent(context, BuyerHomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);


                            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                            assert notificationBuilder != null;
                            notificationBuilder.setContentIntent(pendingIntent);


                            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                        }
                    } else {

                        alert.dismiss();
                        // In the foreground the buyer goes straight to the evaluation screen. The
                        // extras mark it as opened from this service and from the communication
                        // flow, and allow the offer button.
                        Intent i1 = new Intent(context, PropertyEvaluationActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("DetailsBuyerProperty", "FCM Service");
                        bundle1.putBoolean("isFromCommunicationActivity", true);
                        bundle1.putBoolean("isFromDetailsActivity", false);
                        bundle1.putBoolean("show_make_an_offer_button", true);
                        i1.putExtras(bundle1);
                        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);

                    }

                    break;


                case "userNotAvailable":
                    if (isAppInBackround) {
                        //in background
                        Intent intentnot = new Intent();
                        intentnot.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The intent names no activity. FLAG_CANCEL_CURRENT replaces any earlier
                        // pending intent that uses the same request code and an equal intent.
                        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, intentnot, PendingIntent.FLAG_CANCEL_CURRENT);
                        assert notificationBuilder != null;
                        notificationBuilder.setContentIntent(mPendingIntent);
                        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());

                    } else {
                        //in foreground
                        showCustomDialog();
                    }
                    break;

                case "userAcceptVideoCall":


                    /**
                     * Set isVoice call true and false according to FCM
                     */
                    try {
                        // Buyer-side users store whether the accepted call is a voice call on the
                        // saved property model before any screen opens, so the video chat can read
                        // it.
                        if (!userType.equals(String.valueOf(1)) && !userType.equals(String.valueOf(2))) {
                            PropertiesInfoModel propertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
                            if (notificationModel != null && notificationModel.getIsVoiceCall() != null && notificationModel.getIsVoiceCall().equalsIgnoreCase("1")) {
                                if (propertyModel != null) {
                                    propertyModel.setVoiceCall(true);
                                }
                            } else {
                                if (propertyModel != null) {
                                    propertyModel.setVoiceCall(false);
                                }
                            }

                            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertyModel));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isAppInBackround) {
                        //in background
                        Intent mHomeIntent;
                        // Both sides open VideoChatViewActivity. Only the realtor side adds the
                        // "FCM Service" marker extra, and only the buyer-side background intent
                        // also adds FLAG_ACTIVITY_NEW_TASK.
                        if (!userType.equals(String.valueOf(1)) && !userType.equals(String.valueOf(2))) {
                            Utils.printLog(TAG, "Inside buyer   __ Renter  ");
                            mHomeIntent = new Intent(context, VideoChatViewActivity.class);
                            mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else {
                            //Realtors and Property Manager
                            Utils.printLog(TAG, "Inside Broker  __ property Manager ");
                            mHomeIntent = new Intent(context, VideoChatViewActivity.class);
                            mHomeIntent.putExtra("AcceptReject", "FCM Service");
                            mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }

                        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, mHomeIntent, PendingIntent.FLAG_ONE_SHOT);
                        assert notificationBuilder != null;
                        notificationBuilder.setContentIntent(mPendingIntent);
                        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                    } else {
                        //in foreground
                        Utils.printLog(TAG, "Inside UserAcceptVideoCall case");
                        Utils.printLog(TAG, "USer Type" + userType);

                        if (!userType.equals(String.valueOf(1)) && !userType.equals(String.valueOf(2))) {

                            Utils.printLog(TAG, "Inside buyer   __ Renter  ");
                            Intent i = new Intent(context, VideoChatViewActivity.class);

                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);

                        } else {
                            //Realtors and Property Manager
                            Utils.printLog(TAG, "Inside Broker  __ property Manager ");
                            Intent i = new Intent(context, VideoChatViewActivity.class);

                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("AcceptReject", "FCM Service");
                            startActivity(i);
                        }
                    }
                    break;

                case "requestAccept":
                    try {
                        PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
                        // The realtor who accepted, stored in handleUserTypeAndGetPropertyId,
                        // replaces the saved realtor id, so later requests and calls go to that
                        // realtor.
                        propertiesInfoModel.setRealtorId(updatedRealtorId);

                        if (notificationModel.getIsVoiceCall().equalsIgnoreCase("1")) {
                            propertiesInfoModel.setVoiceCall(true);
                        } else {
                            propertiesInfoModel.setVoiceCall(false);
                        }


                        setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                        Utils.printLog(TAG, "request accept realtor id" + new Gson().toJson(propertiesInfoModel));

                        PendingIntent mPendingIntent;
                        if (isAppInBackround) {
                            //in background

                            try {
                                sendBroadcastToBuyerHomeActivity(notificationType);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Intent mHomeIntent = new Intent(context, VideoChatViewActivity.class);
                            mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mPendingIntent = PendingIntent.getActivity(context, 0, mHomeIntent, PendingIntent.FLAG_ONE_SHOT);

                            if (notificationBuilder != null) {
                                notificationBuilder.setContentIntent(mPendingIntent);
                            }

                            assert notificationManager != null;
                            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                        } else {

                            Utils.printLog(TAG, "Inside Accept call ");
                            // When the buyer said yes after stop waiting, the acceptance is sent
                            // to the server before the video chat opens. Otherwise the screen
                            // opens without a request.
                            if (isStopWaitingClicked) {
                                Utils.printLog(TAG, "Inside Switch IF stop waiting" + isStopWaitingClicked);
                                serverOperation();
                                Intent i = new Intent(context, VideoChatViewActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            } else {
                                Utils.printLog(TAG, "Inside Switch IS Else stop waiting" + isStopWaitingClicked);
                                Intent i1 = new Intent(context, VideoChatViewActivity.class);
                                i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // In both states the buyer home screen is told of the refusal by broadcast. In the
                // background the notification opens BuyerHomeActivity, and in the foreground a
                // one-button dialog appears.
                case "dontAllowAccess":
                    if (isAppInBackround) {
                        //in background
                        Intent intent = new Intent(context, BuyerHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PendingIntent mPendingIntent2 = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                        assert notificationBuilder != null;
                        notificationBuilder.setContentIntent(mPendingIntent2);
                        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                        sendBroadcastToBuyerHomeActivity(notificationType);
                    } else {
                        sendBroadcastToBuyerHomeActivity(notificationType);
                        showCustomDialog();
                    }
                    break;

                case "unlockDoorOTP":
                    PropertiesInfoModel propertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);

                    propertyModel.getPropertyId();
                    propertyModel.getRequestId();
                    // lockId is reloaded from the saved model here, since a realtor-side user
                    // never loaded it in changePushNotificationMessageFromMyEnd.
                    lockId = propertyModel.getLockId();

                    /**
                     * Set the alarm for the location check.
                     */
                    Log.e(TAG, "Set alarm for location check from notification service");
                    (new LocationCheckManager(context)).setAlarmForLocationCheck(null);

                    /**
                     * set these value on occupant otc is on
                     */
                    try {
                        PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
                        propertiesInfoModel.setBuyerGotPinLock(true);
                        setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Utils.printLog(TAG, "Lock Id >>>>" + lockId);
                    if (isAppInBackround) {

                        //in background

                        if (lockId.equals("0")) {
                            // The OTC code is kept under its own key in every branch, so the
                            // screen opened later can show it even after the notification is gone.
                            setGet.setResponse("get_otc_code_when_realtor_cut_call", notificationModel.getOtc());
                            sendNotificationDataToUserHomeActivityAppInBackground();
                            Utils.printLog(TAG, "Outside Finished Pending intent ");

                        } else {
                            setGet.setResponse("get_otc_code_when_realtor_cut_call", notificationModel.getOtc());
                            Intent intent2 = new Intent(context, BuyerGotPinLockActivity.class);
                            intent2.putExtra("unlockproperty", notificationModel.getOtc());
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // FLAG_UPDATE_CURRENT puts this message's code into an existing
                            // matching pending intent, and FLAG_ONE_SHOT lets it fire once.
                            PendingIntent mPendingIntent2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                            assert notificationBuilder != null;
                            notificationBuilder.setContentIntent(mPendingIntent2);
                            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());

                        }

                        Utils.printLog(TAG, "Background  Occupant ");

                    } else {
                        // With lockId "0" the foreground shows the code in
                        // NotificationDialogOtcLockCodeActivity. With any other lock id it opens
                        // BuyerGotPinLockActivity with the code as the "unlockproperty" extra.
                        if (lockId.equals("0")) {
                            Utils.printLog(TAG, "Lk ID o ");
                            setGet.setResponse("get_otc_code_when_realtor_cut_call", notificationModel.getOtc());
                            Intent pop = new Intent(context, NotificationDialogOtcLockCodeActivity.class);
                            pop.putExtra("unlockproperty", notificationModel.getOtc());
                            pop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(pop);
                        } else {
                            Utils.printLog(TAG, "FCM >> IS UNLOCK PROPERTY CLICKED ");
                            setGet.setResponse("get_otc_code_when_realtor_cut_call", notificationModel.getOtc());
                            Intent pop = new Intent(context, BuyerGotPinLockActivity.class);
                            pop.putExtra("unlockproperty", notificationModel.getOtc());
                            pop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(pop);
                        }

                    }
                    break;


                // Same as unlockDoorOTP but always opens BuyerGotPinLockActivity, with
                // "ttlock_in_videocalling" set to true so that screen can treat the code as part
                // of a call.
                case "unlockDoorTTlockOTP":
                    (new LocationCheckManager(context)).setAlarmForLocationCheck(null);

                    /**
                     * set these value on occupant otc is on
                     */
                    try {
                        PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
                        propertiesInfoModel.setBuyerGotPinLock(true);
                        setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isAppInBackround) {

                        setGet.setResponse("get_otc_code_when_realtor_cut_call", notificationModel.getOtc());
                        Utils.printLog(TAG, "Outside Finished Pending intent ");
                        Intent intent2 = new Intent(context, BuyerGotPinLockActivity.class);
                        intent2.putExtra("unlockproperty", notificationModel.getOtc());
                        intent2.putExtra("ttlock_in_videocalling", true);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PendingIntent mPendingIntent2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                        assert notificationBuilder != null;
                        notificationBuilder.setContentIntent(mPendingIntent2);
                        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                    } else {

                        setGet.setResponse("get_otc_code_when_realtor_cut_call", notificationModel.getOtc());
                        Intent pop = new Intent(context, BuyerGotPinLockActivity.class);
                        pop.putExtra("unlockproperty", notificationModel.getOtc());
                        pop.putExtra("ttlock_in_videocalling", true);
                        pop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(pop);
                    }
                    break;


                // In the background the notification carries an intent with no target. In the
                // foreground the one-button dialog is shown, and its OK sends the "finish"
                // broadcast.
                case "buyerStopWaiting":
                    if (isAppInBackround) {
                        //in background
                        Intent intentnot = new Intent();
                        intentnot.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, intentnot, PendingIntent.FLAG_CANCEL_CURRENT);
                        assert notificationBuilder != null;
                        notificationBuilder.setContentIntent(mPendingIntent);
                        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                    } else {
                        //in foreground
                        showCustomDialog();
                        Utils.printLog(TAG, "inside  App foreground");
                    }
                    break;

                // Handles a busy realtor. When the property has a lock, the buyer is moved to the
                // pin flow: location alarm, pin flag and a request to notify the occupant. Without
                // a lock the saved property is cleared and the buyer returns home.
                case "realtorBusy":
                    PropertiesInfoModel propcertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
                    Utils.printLog(TAG, "in property model data >>" + new Gson().toJson(propcertyModel));

                    Utils.printLog(TAG,"Lock id Busy " + lockId);

                    // Missing property and request ids become "0", so the occupant request always
                    // receives non-null strings and its trim call cannot fail on null.
                    String propertyID_Occupant;
                    if (propcertyModel.getPropertyId() != null) {
                        propertyID_Occupant = propcertyModel.getPropertyId();
                    } else {
                        propertyID_Occupant = "0";
                    }

                    String propertyRequestId_Occupant;
                    if (propcertyModel.getRequestId() != null) {
                        propertyRequestId_Occupant = propcertyModel.getRequestId();
                    } else {
                        propertyRequestId_Occupant = "0";
                    }


                    try {
                        Utils.printLog(TAG,"Request Id  id Busy " + propcertyModel.getRequestId());
                        Utils.printLog(TAG,"property Id  id Busy " + propcertyModel.getTtlockId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (isAppInBackround) {

                        try {
                            // The occupant request is posted to the main looper, so it runs on the
                            // main thread after this method returns. A null lock id throws here,
                            // and that is caught without stopping the branches below.
                            if (!lockId.equals("0") || !ttlockId.equals("0")) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        serverOperationSendPnToOccupant(propertyID_Occupant,propertyRequestId_Occupant);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Utils.printLog(TAG, "Inside  App background");
                        sendBroadcastToBuyerHomeActivity(notificationType);

                        // The lockId branch goes through the saved-notification path to
                        // BuyerHomeActivity. The ttlock branch opens the pin screen with code
                        // "123" and the video-call extra. With no lock, "SaveUserLocation" is
                        // cleared and BuyerHomeActivity opens.
                        if (lockId != null && !lockId.equals("0")) {
                            new LocationCheckManager(context).setAlarmForLocationCheck(null);
                            propertiesInfoModel = new Gson().fromJson((setGet.getResponse("SaveUserLocation", null)), PropertiesInfoModel.class);
                            propertiesInfoModel.setBuyerGotPinLock(true);
                            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                            sendNotificationDataToUserHomeActivityAppInBackground();
                        }else if(ttlockId != null && !ttlockId.equals("0")){
                            new LocationCheckManager(context).setAlarmForLocationCheck(null);
                            propertiesInfoModel = new Gson().fromJson((setGet.getResponse("SaveUserLocation", null)), PropertiesInfoModel.class);
                            propertiesInfoModel.setBuyerGotPinLock(true);
                            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));

                            Intent intent2 = new Intent(context, BuyerGotPinLockActivity.class);
                            intent2.putExtra("unlockproperty", "123");
                            intent2.putExtra("ttlock_in_videocalling", true);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            PendingIntent mPendingIntent2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                            assert notificationBuilder != null;
                            notificationBuilder.setContentIntent(mPendingIntent2);
                            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                        } else {
                            Utils.printLog(TAG, "Inside  App background Lock Id == 0");
                            Intent intent = new Intent(context, BuyerHomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            setGet.clear("SaveUserLocation");
                            PendingIntent mPendingIntent2 = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                            assert notificationBuilder != null;
                            notificationBuilder.setContentIntent(mPendingIntent2);
                            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                        }
                    } else {
                        // In the foreground the location alarm and pin flag are set before any
                        // screen opens, and the automatic pin request (setAutoPinForRequest) is
                        // posted for the saved request id.
                        new LocationCheckManager(context).setAlarmForLocationCheck(null);

                        PropertiesInfoModel propertiesInfoModel = new Gson().fromJson((setGet.getResponse("SaveUserLocation", null)), PropertiesInfoModel.class);
                        propertiesInfoModel.setBuyerGotPinLock(true);
                        setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));

                        try {
                            if (!lockId.equals("0") || !ttlockId.equals("0")) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        serverOperationToSendTTLockPN(propertyRequestId_Occupant);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // A regular lock opens the pin screen with the lock id as "realtorsBusy"
                        // and the request id. A ttlock opens it with code "123" and the video-call
                        // extra.
                        if (lockId != null && !lockId.equals("0")) {
                            Utils.printLog(TAG,"Lock id Busy " + lockId);
                            Utils.printLog(TAG,"Request Id  id Busy " + propcertyModel.getRequestId());


                            Intent intent2 = new Intent(context, BuyerGotPinLockActivity.class);
                            intent2.putExtra("realtorsBusy", lockId);
                            intent2.putExtra("request_id", propcertyModel.getRequestId());
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent2);
                        }else if(ttlockId != null && !ttlockId.equals("0")){
                            setGet.setResponse("get_otc_code_when_realtor_cut_call", notificationModel.getOtc());
                            Intent intent2 = new Intent(context, BuyerGotPinLockActivity.class);
                            intent2.putExtra("unlockproperty", "123");
                            intent2.putExtra("ttlock_in_videocalling", true);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent2);
                        }
                    }

                    // This runs in the foreground when either lock id differs from "0"; the
                    // background path posts this request above.
                    if (!isAppInBackround && !(lockId.equals("0") && ttlockId.equals("0"))) {
                        try {
                            String propertyId_Occupant = propertyID_Occupant;
                            String property_request_Id = propertyRequestId_Occupant;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    serverOperationSendPnToOccupant(propertyId_Occupant,property_request_Id);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    break;

                // In the foreground this goes on to the camera list for the property. In the
                // background the saved-notification path opens the home screen for the user's
                // side.
                case "buyerLeftOccupantPn":
                    if (isAppInBackround) {
                        sendNotificationDataToUserHomeActivityAppInBackground();

                    } else {
                        alert.dismiss();

                        showCameraListToUser(false);
                        Utils.printLog(TAG, "inside  App foreground  > buyerLeftOccupantPn");

                    }
                    break;
                case "buyerLeftHome":
                    // The saved request is marked as ended by the realtor with back pressed from
                    // communication, and the property is then removed from the multi-buyer list in
                    // both states.
                    notificationModel.getNotificationDetails().setIsbackPressedFromRealtorsCommunication(true);
                    notificationModel.getNotificationDetails().setCallFinishedByRealtors(true);
                    setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));


                    Utils.printLog(TAG, "Inside Buyerleft Home ");


                    if (isAppInBackround) {
                        Utils.printLog(TAG, "inside  App Background");
                        sendNotificationDataToUserHomeActivityAppInBackground();
                    } else {
                        showCameraListToUser(true);
                        Utils.printLog(TAG, "inside  App foreground");
                    }


                    removeCurrentPropertyAndUpdateListForMultipleBuyer();

                    break;

                // Motion from a camera shows the camera list in the foreground or the
                // saved-notification path to RealtorsHomeActivity in the background.
                case "cameraDetectMotion":
                    if (isAppInBackround) {
                        sendNotificationDataToUserHomeActivityAppInBackground();
                    } else {
                        alert.dismiss();
                        showCameraListToUser(false);

                    }
                    break;

                case "buyerEnterHome":
                    if (isAppInBackround) {
                        sendNotificationDataToUserHomeActivityAppInBackground();
                    } else {

                        showCameraListToUser(false);

                        Utils.printLog(TAG, "inside  App foreground  > buyerLeftOccupantPn");

                    }
                    break;
            }
        }

    }


    /**
     * Realtor-side users hear the bundled realtor tone, addressed by an android.resource URI built
     * from the package name and raw resource id. Every other type, and an unknown type, gets the
     * system's default notification sound.
     */
    private Uri setCustomNotificationToneRingtone() {
        Uri myUri;
        if (userType != null) {

            if (userType.equals(String.valueOf(2)) || userType.equals(String.valueOf(1))) {
                //RealtorsCustomRingtoneUri
                myUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_realtors_tone);
            } else {
                myUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        } else {
            myUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }


        return myUri;
    }


    /**
     * Asks the server to set an automatic pin for the request. Only the response is logged, and
     * errors are ignored.
     */
    private void serverOperationToSendTTLockPN(String propertyRequestId_occupant) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Inside Unlock Response " + response);
                Utils.printLog(TAG, "Respons From UnLock  btn" + response);
                Utils.printLog(TAG, "UnLocking the device from Api response" + response);
            }

            @Override
            public void onError(String message) {
            }
        });

        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsToUnlockTTLockProperty(propertyRequestId_occupant));
    }


    /**
     * The single argument is the request id, sent as "request_id" beside the
     * "setAutoPinForRequest" action.
     */
    public Map<String, String> getParamsToUnlockTTLockProperty(String output) {
        Map<String, String> params = new HashMap<String, String>();
        Utils.printLog(TAG, "UnLocking the device from Api");

        params.put("action", "setAutoPinForRequest");
        params.put("request_id", output);
        return params;
    }


    /**
     * show camera list to the user
     *
     * @param isForDialogClick
     */
    @SuppressLint("LongLogTag")
    private void showCameraListToUser(boolean isForDialogClick) {
        //Show list which are selected for viewing camera
        if (propertyId != null && propertyId.trim().length() != 0) {
            try {
                CIWAOAPP.getInstance().getCurrentActivity();
                installedHelperClass = new ViewCameraInstalledHelperClass(this, propertyId);
                if (isForDialogClick) {
                    installedHelperClass.setBoolBuyerLeftHomePN(true);
                }
                installedHelperClass.realtorViewCameraInstalledOnProperty();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Saves the raw message for the home screen and posts a notification that opens the screen for
     * the type. The same time-based int is the notification id, the pending intent request code
     * and the key of the saved copy, so each notification finds its own data.
     */
    private void sendNotificationDataToUserHomeActivityAppInBackground() {
        Intent intent = null;
        // The last background message and a flag stay in preferences, so the opened screen can
        // tell it was started from a notification.
        setGet.setResponse("notification_data_at_background", receivedData);
        setGet.setBooleanFlag("is_notification_came_in_background", true);

        /*
        The current time is the id of the notification and the key of the saved notification data
         */
        int systemTime = (int) System.currentTimeMillis();

        saveNotoficationDataInNotificationWrapper(String.valueOf(systemTime), receivedData);
        Utils.printLog(TAG, "Unit Time At Save in Shared =>" + systemTime);


        // Types map to screens: requests, buyer-left and camera motion go to RealtorsHomeActivity,
        // and busy, finish and unlock types to BuyerHomeActivity. Enter and left-occupant messages
        // go by user side. Any other type leaves intent null, and nothing is posted although the
        // data is saved.
        if (notificationType.equalsIgnoreCase("requestAccessHome")) {
            intent = new Intent(context, RealtorsHomeActivity.class);
        }

        if (notificationType.equalsIgnoreCase("buyerEnterHome") || notificationType.equalsIgnoreCase("buyerLeftOccupantPn")) {
            //notification for broker and buyer renter ocuppant
            if (userType.equals(String.valueOf(2)) || userType.equals(String.valueOf(1))) {
                intent = new Intent(context, RealtorsHomeActivity.class);
            } else {
                intent = new Intent(context, BuyerHomeActivity.class);
            }
        }

        if (notificationType.equalsIgnoreCase("buyerLeftHome") || notificationType.equalsIgnoreCase("cameraDetectMotion")) {
            intent = new Intent(context, RealtorsHomeActivity.class);
        }
        if (notificationType.equalsIgnoreCase("realtorBusy")) {

            intent = new Intent(context, BuyerHomeActivity.class);
        }

        if (notificationType.equalsIgnoreCase("unlockDoorOTP")) {
            setGet.setResponse("save_notification_type_for_otc_code_only_in_background", receivedData);
            intent = new Intent(context, BuyerHomeActivity.class);
        }

        if (notificationType.equalsIgnoreCase("finishCall")) {
            intent = new Intent(context, BuyerHomeActivity.class);
        }


        if (notificationType.equalsIgnoreCase("unlockDoorTTlockOTP")) {
            setGet.setResponse("save_notification_type_for_otc_code_only_in_background", receivedData);
            intent = new Intent(context, BuyerHomeActivity.class);
        }

        if (intent != null) {
            // CLEAR_TASK with NEW_TASK starts the screen in a fresh task. The NOTIFICATION_ID
            // extra lets it look up the saved copy by the same key.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("show_notification_dialog", true);
            intent.putExtra("NOTIFICATION_ID", String.valueOf(systemTime));
            // Pending intents that differ only in extras count as equal, so the distinct request
            // code keeps each notification's extras from overwriting another's.
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, systemTime, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            assert notificationBuilder != null;
            notificationBuilder.setContentIntent(mPendingIntent);
            notificationManager.notify(systemTime, notificationBuilder.build());

            Utils.printLog(TAG, "Unit Time At Notify=>" + systemTime);
        }


    }


    @SuppressLint("LongLogTag")
    private void saveNotoficationDataInNotificationWrapper(String id, String receivedData) {
        try {
            NotificationWrapper notificationWrapper;
            String jsonPreferences = setGet.getResponse("notification_wrapper_data", "");
            if (jsonPreferences != null && jsonPreferences.trim().length() != 0) {
                notificationWrapper = new Gson().fromJson(jsonPreferences, NotificationWrapper.class);
            } else {
                notificationWrapper = new NotificationWrapper();
            }
            notificationWrapper.modelLinkedHashMap.put(id, receivedData);


            setGet.setResponse("notification_wrapper_data", new Gson().toJson(notificationWrapper));
            Utils.printLog(TAG, "At Last Data " + jsonPreferences);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sets the small icon of the notification; from Lollipop
     * on the transparent icon with a color is used.
     */
    private void setSmallIcon() {


        Utils.printLog(TAG, "os.Build.VERSION.SDK_INT >=" + android.os.Build.VERSION.SDK_INT);
        int icon = R.drawable.ic_launcher_tr;
        int color = getResources().getColor(R.color.button_background_color);

        // From Lollipop on, the transparent icon is tinted with the button background color. Older
        // versions use the launcher icon.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(icon);
            notificationBuilder.setColor(color);
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
    }


    /**
     * Posts the answer notification for incoming calls. Each button sends a broadcast to
     * NotificationBroadcastReceiverAppBackground carrying the raw message, and the receiver tells
     * the answers apart by action.
     */
    private void appInBackgroundSendDataToNotificationBrodcastReceiver(Context context) {
        Intent yesReceive = new Intent(context, NotificationBroadcastReceiverAppBackground.class);
        Bundle b = new Bundle();

        Utils.printLog(TAG, "receivedData data =>" + receivedData);
        b.putString("notification_Deatils", receivedData);
        yesReceive.setAction("YES_ACTION");
        yesReceive.putExtras(b);

        // All pending intents use request code 0, but their actions differ, and the action is part
        // of intent equality. So the yes, no and voice intents stay separate, and
        // FLAG_UPDATE_CURRENT puts this message's data into each.
        PendingIntent pendingIntentYes = PendingIntent.getBroadcast(context, 0, yesReceive, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent noReceive = new Intent(context, NotificationBroadcastReceiverAppBackground.class);
        noReceive.setAction("STOP_ACTION");
        Bundle bNo = new Bundle();
        bNo.putString("notification_Deatils", receivedData);
        noReceive.putExtras(bNo);

        PendingIntent pendingIntentNo = PendingIntent.getBroadcast(context, 0, noReceive, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // The voice button is added only for startVideoCallRealtor and comes before the video and
        // no buttons.
        if (notificationModel != null) {
            if (notificationModel.getType().equals("startVideoCallRealtor")) {
                Intent yesVoiceChat = new Intent(context, NotificationBroadcastReceiverAppBackground.class);
                Bundle bundleVoiceChat = new Bundle();
                bundleVoiceChat.putString("notification_Deatils", receivedData);
                bundleVoiceChat.putString("voice_chat", "1");
                yesVoiceChat.setAction("AUDIO_ACTION");
                yesVoiceChat.putExtras(bundleVoiceChat);

                PendingIntent pendingIntentAudio = PendingIntent.getBroadcast(context, 0, yesVoiceChat, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.addAction(R.drawable.ic_check_grey, "Voice", pendingIntentAudio);
            }
        }
        notificationBuilder.addAction(R.drawable.ic_check_grey, "Video", pendingIntentYes);
        notificationBuilder.addAction(R.drawable.ic_close_grey, "No", pendingIntentNo);
        // Maximum priority lets the call prompt appear prominently on older versions. setWhen(0)
        // gives the notification a timestamp of zero.
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        notificationBuilder.setWhen(0);
        Notification addNotification = notificationBuilder.build();

        miuiNotificationTrick(addNotification);

        notificationManager.notify((int) System.currentTimeMillis(), addNotification);

    }

    /**
     * Looks up a platform class by name through reflection, creates it, sets its customizedIcon
     * field and attaches it to the notification's extraNotification field. Where the class or
     * fields do not exist, the exception is swallowed and the notification stays unchanged.
     */
    private void miuiNotificationTrick(Notification notification) {
        try {
            Class<?> miuiNotificationClass = Class.forName("android.app.MiuiNotification");
            Object miuiNotification = miuiNotificationClass.newInstance();
            Field customizedIcon = miuiNotification.getClass().getDeclaredField("customizedIcon");
            customizedIcon.setAccessible(true);
            customizedIcon.set(miuiNotification, true);
            Field extraNotification = notification.getClass().getField("extraNotification");
            extraNotification.setAccessible(true);
            extraNotification.set(notification, miuiNotification);
        } catch (Exception e) {
            // ignore
        }
    }


    @SuppressLint("LongLogTag")
    private void removeCurrentPropertyAndUpdateListForMultipleBuyer() {
        try {

            Gson gson = new Gson();
            String jsonPreferences = setGet.getResponse("multiple_buyer", "");
            Utils.printLog(TAG, "buyer left home model in data " + jsonPreferences);
            NotificationList multipleBuyerList = gson.fromJson(jsonPreferences, NotificationList.class);
            int whichPropertyToDelete = -1;

            Utils.printLog(TAG, "propertyID remove" + propertyId);
            if (multipleBuyerList != null) {
                for (int i = 0; i < multipleBuyerList.getNotificationDetailsList().size(); i++) {
                    if (propertyId.equals(multipleBuyerList.getNotificationDetailsList().get(i).getPropertyId())) {

                        propertyId = multipleBuyerList.getNotificationDetailsList().get(i).getPropertyId();
                        whichPropertyToDelete = i;
                    }
                }
                Utils.printLog(TAG, "size" + multipleBuyerList.getNotificationDetailsList().size());
                // only remove the entry of the matching property
                if (whichPropertyToDelete >= 0) {
                    multipleBuyerList.getNotificationDetailsList().remove(whichPropertyToDelete);
                }
            }

            String listIntoString = new Gson().toJson(multipleBuyerList);
            setGet.setResponse("multiple_buyer", listIntoString);
            Utils.printLog(TAG, "FCM---==> Save in List  " + gson.toJson(setGet.getResponse("multiple_buyer", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Show the Pin code to the buyer.
     */
    private void showOtcCodeToBuyer() {
        final Activity activity = CIWAOAPP.getInstance().getCurrentActivity();
        Utils.printLog(TAG, "Inside Show Activity");

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Utils.printLog(TAG, "Inside run On On therad");

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);

                if (alert != null)
                    if (alert.isShowing()) {
                        alert.dismiss();
                    }
                View view = activity.getLayoutInflater().inflate(R.layout.unlock_property_dialog, null);
                builder.setCancelable(false);
                TextView txt_otc_code = view.findViewById(R.id.txt_otc_code);
                txt_otc_code.setText(notificationModel.getOtc());
                final Button btn_ok = view.findViewById(R.id.btn_ok);
                builder.setView(view);
                alert = builder.create();
                alert.setCanceledOnTouchOutside(false);

                if (alert != null)
                    if (alert.isShowing()) {
                        alert.dismiss();
                    }

                showNotificationDialog();

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                        if (CIWAOAPP.getInstance().getCurrentActivity() instanceof CommunicationBuyerActivity) {
                            CommunicationBuyerActivity commActivity = (CommunicationBuyerActivity) CIWAOAPP.getInstance().getCurrentActivity();
                            commActivity.getDataUserFromBuyerHomeActivity();
                        }
                    }
                });
            }

        });


    }

    /**
     * Show the alert as the notification dialog of the app
     * and dismiss the notification dialog shown before.
     */
    private void showNotificationDialog() {
        try {
            Utils.printLog(TAG, "Inside showNotificationDialog()");

            AlertDialog dialog = CIWAOAPP.getInstance().getNotificationDialog();
            if (dialog != null) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        CIWAOAPP.getInstance().setNotificationDialog(null);
                    }
                });

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        CIWAOAPP.getInstance().setNotificationDialog(null);
                    }
                });

                Utils.printLog(TAG, "Dismiss existing notification dialog");
                Utils.dismissNotificationDialog(dialog);
            }

            // alert must already be created, which is why both dialog builders call this only
            // after builder.create().
            alert.show();
            CIWAOAPP.getInstance().setNotificationDialog(alert);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a one-button dialog whose text depends on the type, with the occupant message filled
     * in from the user's email. OK sends the "finish" broadcast for unavailable or stop-waiting
     * cases, returns a realtor home after a buyer left, and otherwise just closes.
     */
    @SuppressLint("LongLogTag")
    public void showCustomDialog() {
        dismissdialogOnBuyerCommunicationActivity();
        Utils.printLog(TAG, "mesasgae =>>" + message);

        final Activity activity = CIWAOAPP.getInstance().getCurrentActivity();
        // A buyer-side user reads that the realtor is unavailable, and a realtor-side user reads
        // that the buyer is unavailable.
        if (notificationType.equals("userNotAvailable")) {

            if (!userType.equals(String.valueOf(2)) && !userType.equals(String.valueOf(1))) {

                Utils.printLog(TAG, "Inside get params()  start call ELSE  Buyer  ");
                message = getString(R.string.notification_realtors_not_available);
            } else {
                message = getString(R.string.notification_buyer_not_available);
            }
        }

        if (notificationType.equals("realtorBusy")) {
            message = getString(R.string.realtor_busy_updated_content);
        }

        // The occupant message is a format string, and mEmail from getCurrentUserType fills its
        // placeholder.
        if (notificationType.equals("buyerLeftOccupantPn") || notificationType.equals("buyerEnterHome")) {
            message = String.format(getString(R.string.message_pn_occupant_home), mEmail);
        }


        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                View view = activity.getLayoutInflater().inflate(R.layout.customdialogbox, null);
                TextView tv_alert_message = view.findViewById(R.id.tv_alert_message);
                TextView tv_title = view.findViewById(R.id.tv_title);
                builder.setCancelable(false);
                tv_title.setText(getString(R.string.messsage));
                tv_title.setVisibility(View.GONE);
                tv_alert_message.setText(message);
                final Button btn_ok = view.findViewById(R.id.btn_ok);
                final Button btnCancel = view.findViewById(R.id.btn_cancel);
                btnCancel.setVisibility(View.GONE);
                builder.setView(view);
                alert = builder.create();
                alert.setCanceledOnTouchOutside(false);
                showNotificationDialog();

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                        if (notificationType.equals("userNotAvailable")) {
                            Intent mIntent = new Intent("finish");
                            sendBroadcast(mIntent);
                        } else if (notificationType.equals("buyerLeftHome")) {
                            if (activity instanceof RealtorsHomeActivity) {
                                alert.dismiss();
                            } else {
                                Intent i = new Intent(context, RealtorsHomeActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            }
                        } else if (isStopWaitingClicked) {
                            isStopWaitingClicked = false;
                            Intent mIntent = new Intent("finish");
                            sendBroadcast(mIntent);
                        } else if (notificationType.equals("buyerStopWaiting")) {
                            Intent mIntent = new Intent("finish");
                            sendBroadcast(mIntent);
                        } else {
                            alert.dismiss();
                        }

                    }
                });

            }

        });
    }


    /**
     * Send the notification type as a broadcast to the buyer home activity.
     */
    public void sendBroadcastToBuyerHomeActivity(String notificationType) {
        Intent mIntent = new Intent("com.chromeinfotech.mitenix.zbroadcastreceiver");
        // The receiver is declared in the manifest: from Android 8 only an intent naming the app reaches it.
        mIntent.setPackage(getPackageName());
        mIntent.putExtra("MITENIX", notificationType);
        sendBroadcast(mIntent);
    }




    /**
     * Get Response From Server
     *
     * @param response
     */

    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(String response) {
        try {
            Utils.printLog(TAG, "AddressResponseZillow" + response);

            try {
                Utils.dismissProgressDialog(mProgressDialog);
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (btnOkClicked) {
                btnOkClicked = false;
                // Realtor-side users get the "FCM Service" marker that the video chat screen
                // checks. Buyers open it without the marker.
                if (userType.equals(String.valueOf(2)) || userType.equals(String.valueOf(1))) {
                    Utils.printLog(TAG, "Inside response btn ok true   if >>");

                    Utils.printLog(TAG, " Outside  isRealtorActiveOnVideoCallWithBuyer");
                    Intent intent = new Intent(context, VideoChatViewActivity.class);
                    intent.putExtra("AcceptReject", "FCM Service");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Utils.printLog(TAG, "Inside resposne Else Buyer Go To VideoChat tbn Ok True ");

                    Intent intentWithBuyer = new Intent(context, VideoChatViewActivity.class);
                    intentWithBuyer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentWithBuyer);
                }
            } else {
                Utils.printLog(Utils.TAG, "Else");
            }

        } catch (Exception e) {
            Utils.dismissProgressDialog(mProgressDialog);
            e.printStackTrace();
        }
    }


    @Override
    public void onError(String message) {
        try {
            Utils.dismissProgressDialog(mProgressDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("LongLogTag")
    private void serverOperationSendPnToOccupant(String propertyID,String requestID_forOccupant) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG,"PN Response Unlock Occupant " + response);
            }

            @Override
            public void onError(String message) {

            }
        });

        volleyNetworkOperations.pOST_METHODNoProgressBar(this, HostUrl.serverUrl, getParamsKeyValuesendPnToOccupant(propertyID,requestID_forOccupant));
    }

    @SuppressLint("LongLogTag")
    private Map<String,String> getParamsKeyValuesendPnToOccupant(String propertyID,String requestID_forOccupant){
        Utils.printLog(TAG,"PN Response Occupant  Keys Parmas  propertyID =>" +propertyID);
        Utils.printLog(TAG,"PN Response Occupant  Keys Parmas  global  =>"+propertyId);
        // The fallback "1" appears only in this log line. The request gets the request id exactly
        // as passed, and callers always pass at least "0".
        Utils.printLog(TAG,"PN Response Occupant  Keys Parmas  request_Id  =>"+(requestID_forOccupant.trim().length() != 0  ?requestID_forOccupant:"1"));
        Map<String,String> params  = new HashMap<>();

        params.put("action","sendPnToOccupant");
        params.put("enter","1");
        params.put("property_id",propertyID);
        params.put("request_id",requestID_forOccupant);

        return params;
    }


    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results reach the camera helper only after showCameraListToUser has created
        // it. Before that they are dropped.
        if (installedHelperClass != null) {
            installedHelperClass.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
