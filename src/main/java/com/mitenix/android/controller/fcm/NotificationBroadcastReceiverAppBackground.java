/*
 * Handles the accept, voice-accept and reject button broadcasts from a call notification. It
 * clears the notification bar, parses the JSON payload from the intent extras, and reads the user
 * type and saved location from shared preferences. A startVideoCall request is answered to the
 * realtor id from the saved location. A startVideoCallRealtor request first matches or adds the
 * caller in the saved "multiple_buyer" list and is answered to the buyer id found there. Both
 * paths post userAcceptVideoCall or userNotAvailable to the server and open the video chat screen
 * after a successful accept; state passes between steps through instance fields filled in a fixed
 * order in onReceive.
 */
package com.mitenix.android.controller.fcm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.mitenix.android.controller.activities.acceptreject.AcceptRejectActivity;
import com.mitenix.android.controller.activities.videochatting.VideoChatViewActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.notification.NotificationDetails;
import com.mitenix.android.model.notification.NotificationList;
import com.mitenix.android.model.notification.NotificationModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is receive action when app is not running for realtor and buyer both
 */

public class NotificationBroadcastReceiverAppBackground extends BroadcastReceiver
{
    /**
     * Simple class name, used as the log tag and also sent as the "AcceptReject" extra when the
     * video screen is opened from the buyer path.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * action is the intent action, of which YES_ACTION, AUDIO_ACTION and STOP_ACTION are handled;
     * userType is the saved user's type, where "1" and "2" skip the saved-location read.
     */
    private String action, userType;
    private Context mContext;
    private String receivedData;
    /**
     * Created in getCurrentUserType; every later preference read and write goes through it, so
     * that call must come first.
     */
    private SharedPreferenceSetGet setGet;
    /**
     * Receiver id for answers on the startVideoCall path, filled from the saved location only for
     * user types other than 1 and 2.
     */
    private String realtorsId;
    /**
     * Caller id taken from the payload; used as receiver only when the list lookup leaves
     * buyerIdToStartVideoCall unset on an accept.
     */
    private String buyerId;
    private String lockId = "";
    /**
     * notificationModel is the working copy for the startVideoCallRealtor path and may be
     * rewritten from the stored list; notificationModelReceiver is the plain parse of the payload.
     */
    private NotificationModel notificationModel, notificationModelReceiver;
    private String notificationType;
    /**
     * Stays "0" when the payload carries no property id, and forms part of the key matched against
     * the multiple_buyer list.
     */
    private String propertyId = "0";
    private String propertyIdForOccupant="";
    /**
     * Receiver id for answers on the startVideoCallRealtor path, chosen by
     * getBuyerIDFromListAndUpdateSharedPrefrenceDataInModel.
     */
    private String buyerIdToStartVideoCall;
    /**
     * Caller id from the payload details, set only for startVideoCallRealtor; the empty default
     * matches no list entry whose user id is null.
     */
    private String currentUserIdForVideoCall= "";
    /**
     * Set by the accept and reject handlers before the request, read when building parameters and
     * again in the response callback, which resets it before opening the call screen.
     */
    private boolean isUserAcceptCall = false;


    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // These steps run in this order because each fills fields the next one reads: payload
            // and action first, then setGet and the user type, then the notification type, then
            // the dispatch. Any exception, such as missing extras or saved data, is printed and
            // ends the handling.
            mContext = context;
            // Every notification posted by the app is cancelled, not only the one whose button was
            // tapped.
            clearAllNotificationsFromNotificationBar(mContext);
            getDataFromBundle(intent);
            userType = getCurrentUserType();
            getNotificationTypeFromBundleData();
            checkActionAndNotificationTypePerformAction();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Method to get notification type from bundle data received from push notification.
     */

    private void getNotificationTypeFromBundleData()
    {
        // Gson maps the payload JSON onto NotificationModel; a null payload yields null here, so
        // the next line throws and onReceive catches it.
        notificationModelReceiver = new Gson().fromJson(receivedData, NotificationModel.class);
        notificationType = notificationModelReceiver.getType();
        if (notificationModelReceiver.getProperty_id() != null) {
            propertyId = notificationModelReceiver.getProperty_id();
        }

        // A payload without a type makes this equals call throw, so no action is taken.
        if(notificationType.equals("startVideoCallRealtor")){

         if(notificationModelReceiver.getNotificationDetails().getUserId() !=null)
         {
             // This id, together with propertyId, selects the matching entry from the stored buyer
             // list.
             currentUserIdForVideoCall=  notificationModelReceiver.getNotificationDetails().getUserId();
             Utils.printLog(TAG,"currentUserIdForVideoCall"+currentUserIdForVideoCall);
         }

    }
}

    /**
     * Clear all notifications from notification bar.
     */
    private void clearAllNotificationsFromNotificationBar(Context mContext)
    {
        NotificationManager nMgr = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }

    /**
     * This is only read on the startVideoCallRealtor path; the startVideoCall path takes the voice
     * flag from the incoming payload instead.
     */
    private boolean isVoiceCall=false;

    /**
     * Get data from push notification bundle.
     */
    private void getDataFromBundle(Intent intent)
    {
        action = intent.getAction();
        Bundle getBundle = intent.getExtras();
        // The payload is read from the "notification_Deatils" extra, so that key must match the
        // one used when the intent was built; the voice_chat extra is read only for the log.
        receivedData = getBundle.getString("notification_Deatils");
        String voice = getBundle.getString("voice_chat");
        Utils.printLog(TAG, "receivedData = > " + receivedData);
        Utils.printLog(TAG, "action = > " + action);
        Utils.printLog(TAG, "voice = > " + voice);
        // Only the audio button marks a voice call; YES_ACTION and STOP_ACTION both leave the flag
        // false.
        if("AUDIO_ACTION".equals(action))
        {
            isVoiceCall=true;
        }else
        {
            isVoiceCall=false;
        }
    }


    /**
     * This method will check which action is by the user and perform action
     */
    private void checkActionAndNotificationTypePerformAction()
    {
        // Saved-location ids are loaded before any branch so realtorsId is ready when getParams
        // runs; an action other than the three below does nothing further.
        getDataFromSPForServerOperation();
        if ("YES_ACTION".equals(action))
        {
            actionAcceptFromUser();

        }
        else if("AUDIO_ACTION".equals(action)){
            // A voice accept follows the same accept flow; it differs only in the isVoiceCall flag
            // set while reading the bundle.
            actionAcceptFromUser();
        }
        else if ("STOP_ACTION".equals(action))
        {
           actionRejectFromUser();

        }
    }

    /**
     * Action Accept from user.
     */
    private void actionAcceptFromUser()
    {

        Utils.printLog(TAG, "action Yes Called " + action);
        // startVideoCall answers the saved realtor directly, while startVideoCallRealtor answers a
        // buyer and needs the list lookup first.
        if (notificationType.equals("startVideoCall"))
        {
                isUserAcceptCall = true;
                serverOperationToSendPnResponseToRealtorFromNotificationBar();
        }
        else if(notificationType.equals("startVideoCallRealtor"))
        {
            isUserAcceptCall = true;
            Utils.printLog(TAG, "Insidie START_CALL_WITH_REALTOR "+action);
            // The model must be parsed before the list lookup, which reads it and may replace its
            // details; the lookup in turn sets buyerIdToStartVideoCall for the parameters.
            getDataFromNotificationModel();
            getBuyerIDFromListAndUpdateSharedPrefrenceDataInModel();
            serverOperationToPNResponseTOBuyerFromNotificationBar();
        }
    }

    /**
     * This method will get data from notificaion Model and update the data in Model according ot the saved data in SP
     */
    private void getDataFromNotificationModel()
    {

        // The incoming payload takes priority; the saved "requestAccessHome" model is used only
        // when the payload cannot be read.
        notificationModel = new Gson().fromJson(receivedData, NotificationModel.class);
        if(notificationModel !=null)
        {
            // The payload must contain notification details, otherwise this line throws.
            buyerId = notificationModel.getNotificationDetails().getUserId();
            Utils.printLog(TAG, "notification Model  data >>" + new Gson().toJson(notificationModel)+"buyer Id"+buyerId);
        }
        else
        {
            notificationModel = new Gson().fromJson(setGet.getResponse("requestAccessHome", null), NotificationModel.class);
        }
    }

    /**
     * This method will redirect to Start call accept reject activity
     */
    private void goToAcceptRejectActivity()
    {
        Intent mIntent = new Intent(mContext, AcceptRejectActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(mIntent);
    }

    /**
     * Reads realtor, lock and property ids from the saved user location for users other than types 1 and 2.
     */
    private void getDataFromSPForServerOperation()
    {
        // Both checks compare text, so type "1" or "2" skips the read and leaves realtorsId,
        // lockId and propertyIdForOccupant at their initial values.
        if (!userType.equals(String.valueOf(2)) && !userType.equals(String.valueOf(1)) )
        {
            // If nothing is saved under SaveUserLocation, Gson returns null and the next getter
            // throws, which stops the handling in onReceive.
            PropertiesInfoModel propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            Utils.printLog(TAG, "PropertyInfoModel" + new Gson().toJson(propertiesInfoModel));
            realtorsId = propertiesInfoModel.getRealtorId();
            lockId = propertiesInfoModel.getLockId();
            propertyIdForOccupant = propertiesInfoModel.getPropertyId();
        }
    }

    /**
     * This method will handle Reject action from User
     */
    private void actionRejectFromUser()
    {

        Utils.printLog(TAG, "STOP CALLED" + action);
        // Rejecting mirrors accepting: the flag is cleared so the parameter builders choose
        // userNotAvailable and the response callback opens nothing.
        if (notificationType.equals("startVideoCall"))
        {
                isUserAcceptCall = false;
                serverOperationToSendPnResponseToRealtorFromNotificationBar();
        }
        else if(notificationType.equals("startVideoCallRealtor"))
        {
        isUserAcceptCall = false;

            // The list lookup runs on reject too, so the caller is added to the stored list and
            // requestAccessHome is rewritten even when the call is declined.
            getDataFromNotificationModel();
            getBuyerIDFromListAndUpdateSharedPrefrenceDataInModel();
            serverOperationToPNResponseTOBuyerFromNotificationBar();
        }
    }

    /**
     * getCurrentUserType
     *
     * @return type of the user saved in shared preferences
     */
    private String getCurrentUserType()
    {
        // setGet is created here, so this must run before any other preference access in
        // onReceive.
        setGet = new SharedPreferenceSetGet(mContext);
        Gson gson = new Gson();
        Data data = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
        // When UserInfoData is not saved, Gson returns null and this line throws.
        return data.getType();
    }


    /**
     * Server Operation for ACCEPT Rejection Action Request for Realtor.
     */
    public void serverOperationToSendPnResponseToRealtorFromNotificationBar()
    {
        Utils.printLog(TAG, "Inside Server Operation");
        // The callback reads isUserAcceptCall when the response arrives; the parameters, in
        // contrast, are built now by getParams.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback()
        {
            @Override
            public void onResponse(String result)
            {
                Utils.printLog(TAG, "Inside server operation Response " + result);
                // Only an accepted call opens the call screen; for a reject the server answer is
                // only logged.
                if (isUserAcceptCall)
                {
                    isUserAcceptCall = false;
                    Utils.printLog(TAG, "Going For Video call Buyer ");
                    Intent mIntent = new Intent(mContext, VideoChatViewActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // receiver context rather than an activity; CLEAR_TOP removes activities above
                    // an existing instance of the call screen.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(mIntent);
                }
                else
                {
                    Utils.printLog(TAG, "Reject Call Response Else" + result);
                }

            }

            // A failed request does not open the call screen; the error is shown as a message.
            @Override
            public void onError(String error)
            {
                Utils.printLog(TAG, "Response error " + error);
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }

        });
        // Both request kinds go to HostUrl.serverUrl and differ only in the parameters.
        volleyNetworkOperations.pOST_METHODNoProgressBar(mContext, HostUrl.serverUrl, getParams());
    }


    /**
     * Get parameters of Accept / Reject notification
     *
     * @return HashMap
     */
    public Map<String, String> getParams()
    {
        Utils.printLog(TAG, "Inside getParams()=>" + userType);
        Map<String, String> params = new HashMap<String, String>();
        if (isUserAcceptCall)
        {
            Utils.printLog(TAG, "Inside getparams()  start call if  Realtor Id => " + realtorsId);
            // Example: an accept on a payload with isVoiceCall "1" gives action
            // userAcceptVideoCall, recieverId set to realtorsId and isVoiceCall "1"; a reject
            // sends only action userNotAvailable and recieverId.
            params.put("action", "userAcceptVideoCall");
            params.put("recieverId", realtorsId);

            // This call also writes the flag into the saved location, so building the parameters
            // changes shared preferences.
            if(checkIsCallForAudioFromNotificationModel())
            {
                params.put("isVoiceCall", "1");
            }else
            {
                params.put("isVoiceCall", "0");
            }


        }
        else
        {
            Utils.printLog(TAG, "get Params() Buyer Reject Call  ");
            params.put("action", "userNotAvailable");
            params.put("recieverId", realtorsId);
            Utils.printLog(TAG, "Inside getparams()  start call ELSe " + realtorsId);
        }

        return params;
    }




    /**
     * Update the voice call flag of the saved user location according to the notification model.
     * @return true if the call is a voice call
     */
    private boolean checkIsCallForAudioFromNotificationModel() {

        // The flag is read from the incoming payload, since notificationModel is only assigned
        // on the startVideoCallRealtor path. "1" is matched case-insensitively.
        if (notificationModelReceiver != null && notificationModelReceiver.getIsVoiceCall() != null && notificationModelReceiver.getIsVoiceCall().equalsIgnoreCase("1")) {
            // The saved location is read, updated and written back, so later readers of
            // SaveUserLocation see this call's voice setting.
            PropertiesInfoModel propertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            if (propertyModel != null) {
                propertyModel.setVoiceCall(true);
            }
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertyModel));
            return  true;
        } else {
            // Any other value, including a missing one, counts as video and stores false.
            PropertiesInfoModel propertyModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
            if (propertyModel != null) {
                propertyModel.setVoiceCall(false);
            }
            setGet.setResponse("SaveUserLocation", new Gson().toJson(propertyModel));
            return  false;
        }

    }


    /**
     * This method will get data from List and will update the sharedPreferences model data according to the value in list,
     */
    private void getBuyerIDFromListAndUpdateSharedPrefrenceDataInModel()
    {
        try
        {
            Gson gson=new Gson();
            NotificationList dataInListModel = null;
            // The stored list is a JSON NotificationList under multiple_buyer; an empty or missing
            // value starts a new list.
            String buyerData = setGet.getResponse("multiple_buyer", "");
            Utils.printLog(TAG, "buyer start Video Call " + buyerData);
            if(buyerData !=null && buyerData.trim().length() !=0)
            {
                Utils.printLog(TAG, "Inside if=> data in List  *& preferences "+buyerData);
                 dataInListModel = gson.fromJson(buyerData, NotificationList.class);
            }
            else
            {
                dataInListModel = new NotificationList();
                Utils.printLog(TAG, "Inside Else No data in List ");

            }
            Utils.printLog(TAG, "propertyID " + propertyId);
            if(dataInListModel != null)
            {
                boolean isPropertyInfoAlreadyAdd = false;
                Utils.printLog(TAG, "size" + dataInListModel.getNotificationDetailsList().size());

                Utils.printLog(TAG, "FCM---==> Save in List  " + gson.toJson(setGet.getResponse("multiple_buyer", "")));
                // Example: with propertyId "12" and currentUserIdForVideoCall "7", stored entries
                // (12, 5) and (12, 7) match on the second, whose user id "7" becomes the receiver
                // and whose details replace the model's. The loop has no break, so with duplicates
                // the last match wins.
                for (int i = 0; i < dataInListModel.getNotificationDetailsList().size(); i++)
                {
                    if (propertyId.equals(dataInListModel.getNotificationDetailsList().get(i).getPropertyId())&& currentUserIdForVideoCall.equals(dataInListModel.getNotificationDetailsList().get(i).getUserId()))
                    {
                        Utils.printLog(TAG, "Inside Loop Got Porperty Id =>" + propertyId);
                        Utils.printLog(TAG, "Inside Loop Got user  Id  currentUserIdForVideoCall=>" + currentUserIdForVideoCall);
                        Utils.printLog(TAG, "Inside Loop Got User  Id Curreny  notificationModelModel  =>" + notificationModel.getNotificationDetails().getUserId());
                        Utils.printLog(TAG, "Inside Loop user Id =>" + dataInListModel.getNotificationDetailsList().get(i).getUserId());
                        buyerIdToStartVideoCall=  dataInListModel.getNotificationDetailsList().get(i).getUserId();
                        Utils.printLog(TAG, " Got buyerIdToStartVideoCall =>" + buyerIdToStartVideoCall);

                        isPropertyInfoAlreadyAdd=true;
                        NotificationDetails notificationDetails= dataInListModel.getNotificationDetailsList().get(i);
                        notificationModel.setNotificationDetails(notificationDetails);

                        Utils.printLog(TAG, "Return object =>"+"notificationModel "+new Gson().toJson(notificationModel));
                    }
                }
                // With no match the payload's details are appended and the list saved, so a later
                // request from the same user and property is matched.
                if (!isPropertyInfoAlreadyAdd)
                {

                    dataInListModel.getNotificationDetailsList().add(notificationModel.getNotificationDetails());
                    String listIntoString = new Gson().toJson(dataInListModel);
                    setGet.setResponse("multiple_buyer", listIntoString);
                    buyerIdToStartVideoCall=  notificationModel.getNotificationDetails().getUserId();
                    Utils.printLog(TAG, "At Last " + new Gson().toJson(notificationModel));
                    Utils.printLog(TAG, "Return object =>"+"notificationModel "+"else "+new Gson().toJson(notificationModel));
                    Utils.printLog(TAG, " List Size Else "+ dataInListModel.getNotificationDetailsList().size());


                }
                Utils.printLog(TAG, "Final Add  object =>"+"notificationModel "+new Gson().toJson(notificationModel));
                // The model, holding details from the list or the payload, is saved under
                // requestAccessHome, the same key getDataFromNotificationModel falls back to.
                setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));
                Utils.printLog(TAG, "Data  requestAccessHome== In sP"+setGet.getResponse("requestAccessHome", ""));
            }
        } catch (Exception e) {
            // Failures here are only printed; the server request still follows, and on accept
            // getParamsToSendPnToRealtor falls back to buyerId if no receiver was chosen.
            e.printStackTrace();
        }
    }







    /**
     * Server Operation for ACCEPT Rejection Action Request for BUYER.
     */
    private void serverOperationToPNResponseTOBuyerFromNotificationBar()
    {
        Utils.printLog(TAG, "Inside Server Operation Broker ");
        // Same flow as the realtor request, with parameters from getParamsToSendPnToRealtor and an
        // extra on the opened screen.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback()
        {
            @Override
            public void onResponse(String result)
            {
                Utils.printLog(TAG, "Inside server operation Response " + result);
                if (isUserAcceptCall)
                {
                    isUserAcceptCall = false;
                    Utils.printLog(TAG, "Going For Video call Realtor ");
                    Intent mIntent = new Intent(mContext, VideoChatViewActivity.class);
                    // The extra carries this class's simple name under the key "AcceptReject".
                    mIntent.putExtra("AcceptReject", TAG);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(mIntent);
                }
                else
                {
                    Utils.printLog(TAG, "Reject Call Response Else" + result);
                }

            }

            @Override
            public void onError(String error)
            {
                Utils.printLog(TAG, "Response error " + error);
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }

        });
        volleyNetworkOperations.pOST_METHODNoProgressBar(mContext, HostUrl.serverUrl, getParamsToSendPnToRealtor());
    }

    /**
     * Builds the answer to a buyer's call request: accept sends userAcceptVideoCall with the voice
     * flag from the tapped button and saves that flag into requestAccessHome; reject sends
     * userNotAvailable.
     */
    private Map<String, String> getParamsToSendPnToRealtor()
    {
        Utils.printLog(TAG, "Inside getParamsToSendPnToRealtor()= Realtor >" + userType);
        Map<String, String> params = new HashMap<String, String>();
        if (isUserAcceptCall)
        {
            Utils.printLog(TAG, "Inside getParamsToSendPnToRealtor() new ID Broker " + buyerIdToStartVideoCall);
            Utils.printLog(TAG, "Inside getParamsToSendPnToRealtor() Old buyer id r " + buyerId);
            // The id chosen from the list takes priority; the payload's user id is used only when
            // none was set.
            if(buyerIdToStartVideoCall == null)
            {
                buyerIdToStartVideoCall= buyerId;
            }
            params.put("action", "userAcceptVideoCall");
            params.put("recieverId", buyerIdToStartVideoCall);
            // Unlike getParams, the voice flag here comes from the tapped button, not from the
            // payload.
            if (isVoiceCall)
            {
                params.put("isVoiceCall", "1");
                notificationModel.setIsVoiceCall("1");
                }
            else
            {
                params.put("isVoiceCall", "0");
                notificationModel.setIsVoiceCall("0");
            }

            // This overwrites the requestAccessHome entry saved during the list lookup, now with
            // the voice flag included.
            setGet.setResponse("requestAccessHome", new Gson().toJson(notificationModel));

        }
        else
            {
            Utils.printLog(TAG, "get Params() Buyer Reject Call  ");
            Utils.printLog(TAG, "Inside START_CALL_WITH_REALTOR()  start call if  Broker ");
            params.put("action", "userNotAvailable");
            // No buyerId fallback applies on reject, so the receiver is whatever the list lookup
            // chose.
            params.put("recieverId", buyerIdToStartVideoCall);
            Utils.printLog(TAG, "Inside START_CALL_WITH_REALTOR() Broker >> buyer id ");
        }

        return params;
    }


}
