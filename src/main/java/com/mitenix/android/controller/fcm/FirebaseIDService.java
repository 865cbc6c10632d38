/*
 * When the Firebase instance ID token refreshes, reads the stored user record from shared
 * preferences and, if it holds a user ID, posts the new token with the device ID and user ID to
 * the notification device URL. The userID field is shared state: getUserInfoData must fill it
 * before getParamsToRegisterDevice reads it. Replies and errors are only logged.
 */
package com.mitenix.android.controller.fcm;

import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class FirebaseIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";

    /**
     * Stays null until a stored user record with a user ID is read, and that decides whether the
     * token is sent at all.
     */
    private String userID;

    @Override
    public void onTokenRefresh() {

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Utils.printLog(TAG, "Refreshed token: " + refreshedToken);

        getUserInfoData();

        // Without a known user the refreshed token is only logged and nothing goes to the server.
        if(userID!=null){
            sendDeviceTokeToSerever(refreshedToken);
        }
    }

    // To Get User ID
    private void getUserInfoData(){
        try{
            final Gson gson = new Gson();
            SharedPreferenceSetGet setGet=new SharedPreferenceSetGet(this);
            // With no "UserInfoData" entry, Gson returns null for the null string, the getUserId
            // call throws, and the catch leaves userID null.
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);

            userID=userInfo.getUserId()!=null?userInfo.getUserId():null;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void sendDeviceTokeToSerever(final String refreshedToken){
        try{

            // Both callbacks only log, so the server reply has no effect on app state.
            VolleyNetworkOperations operations=new VolleyNetworkOperations(FirebaseIDService.this, new VolleyResponseCallback() {
                @Override
                public void onResponse(String response) {
                    Utils.printLog(TAG,"Device Registration response"+response);
                }

                @Override
                public void onError(String response) {
                    Utils.printLog(TAG,"Device Registration message"+response);
                }
            });

            operations.pOST_METHODNoProgressBar(FirebaseIDService.this, HostUrl.serverUrlAddNotificationDevice,
                    getParamsToRegisterDevice(refreshedToken));
            operations.getProgressDialogHandler().hide();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * All four values are strings. "user_id" is non-null here because the only caller in this
     * class checks userID first.
     */
    public Map<String, String> getParamsToRegisterDevice(String fcmToken) {
        String macAdress= Utils.getDeviceId(FirebaseIDService.this);
        Utils.printLog(TAG,"Inside Params"+"    device Token >>"+fcmToken+" \n, user id >> "+userID+"\n  device id "+macAdress);

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "registerDevice");
        params.put("ud_id", macAdress);
        params.put("reg_id",fcmToken);
        params.put("user_id",userID);
        return params;
    }
}
