/*
 * Obtains TTLock credentials for one property and logs in to TTLock, all started from the
 * constructor and continued in network callbacks. When the property model already has credentials
 * they are saved and used at once; otherwise the app server is asked for the account. If the
 * server returns a blank username or password, a new TTLock account is registered under the
 * property id with a random password and then recorded on the app server. Each successful path
 * saves the credentials into the stored user info, authenticates, stores the access token and open
 * id, and opens MainActivity.
 */
package com.mitenix.android.ttlock.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.mitenix.android.R;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.ttlock.activity.MainActivity;
import com.mitenix.android.ttlock.net.ResponseService;
import com.mitenix.android.ttlock.sp.MyPreference;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TTLockAuthHelperClass {
    /**
     * Getting TAG class Name
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Global Variables
     */
    private Context mContext;
    /**
     * One dialog spans the whole flow: created in serverOperationTocheckUserRegistration, or in
     * loginCredential on the direct path, and dismissed by whichever step ends the flow.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Current candidate credentials, rewritten step by step (server reply, registration, vendor
     * retry); the values here at the end are what get saved and sent to auth.
     */
    private String username;
    private String password;
    private SharedPreferenceSetGet setGet;
    private Data userInfo;
    private PropertiesInfoModel infoModel;
    /**
     * True means infoModel already carries credentials; it also tells loginCredential to create
     * its own dialog, since the server-check step was skipped.
     */
    private boolean isTTlockUserNameExit;

    /**
     * The constructor starts the whole flow; the remaining work runs later in Volley and AsyncTask
     * callbacks after it returns.
     */
    public TTLockAuthHelperClass(Context mContext, PropertiesInfoModel infoModel, boolean isTTlockUserNameExit) {
        this.mContext = mContext;
        this.infoModel = infoModel;
        this.isTTlockUserNameExit = isTTlockUserNameExit;

        /**
         * Collecting User Information from SharedPreferance
         */
        getUserDetails();

        if (isTTlockUserNameExit == false) {
            /**
             *  isTTlockUserNameExit false => generally here come first time for the user
             *  here we get default ttlock user name and password
             */
            serverOperationTocheckUserRegistration();
        } else {
            Utils.printLog(TAG, "Inside Direct Login ");
            username = infoModel.getTtlockUsername();
            password = infoModel.getTtlockPwd();
            // Credentials are written to preferences before login is attempted, so they are stored
            // whatever the login result.
            saveUserDataInLocalModel();
            loginCredential();
        }
    }

    /**
     * To Get User Details
     */
    private void getUserDetails() {
        /**
         * Get User Info
         */
        setGet = new SharedPreferenceSetGet(mContext);
        // userInfo supplies authId and user_id for the server requests and receives the TTLock
        // credentials in saveUserDataInLocalModel.
        userInfo = new Gson().fromJson(setGet.getResponse("UserInfoData", null), Data.class);
    }

    /**
     * Server Operation To Get Default Ttlock UserName and Password
     */
    private void serverOperationTocheckUserRegistration() {
        // The dialog is attached to the window of the activity tracked by CIWAOAPP rather than to
        // mContext.
        mProgressDialog = Utils.getProgressDialog(CIWAOAPP.getInstance().getCurrentActivity().getWindow().getContext(), "", mContext.getString(R.string.loading), true, null, TAG);
        mProgressDialog.show();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    parseResponse(response);
                } catch (Exception e) {
                    mProgressDialog.dismiss();
                    e.printStackTrace();
                    Utils.dismissProgressDialog(mProgressDialog);
                }
            }
            @Override
            public void onError(String message) {
                Utils.dismissProgressDialog(mProgressDialog); }
        });
        // The NoProgressBar request variant is used; the dialog shown above stays up across the
        // later registration and login steps.
        volleyNetworkOperations.pOST_METHODNoProgressBar(mContext, HostUrl.serverUrl, getParamsToGetTTLockStatus());
    }

    /**
     * Setting Parameter to Get ttLock User Info
     */
    private Map<String, String> getParamsToGetTTLockStatus() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getTtlockAccountForProperty");
        params.put("property_id", infoModel.getPropertyId());
        params.put("authId", userInfo.getAuthId());
        params.put("user_id", userInfo.getUserId());
        return params;
    }


    /**
     * Parsing Response
     */
    private void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Success only when "result" equals the localized success string resource; any other
            // value ends the flow with a toast.
            if (jsonObject.has("result") &&
                    jsonObject.getString("result").equals(mContext.getString(R.string.successfully_message))) {
                if (jsonObject.has("ttlock_username")) {
                    username = jsonObject.getString("ttlock_username");
                }
                if (jsonObject.has("ttlock_pwd")) {
                    password = jsonObject.getString("ttlock_pwd");
                }
                // Whitespace counts as missing, e.g. username "abc" with password "  " goes to
                // registration. If a key is absent, the field keeps its earlier value, which is
                // null on the first run.
                if (username != null && username.trim().length() != 0 && password != null && password.trim().length() != 0) {
                    saveUserDataInLocalModel();
                    loginCredential();
                } else {
                    /**
                     * Here we need to go for TtLock Registration
                     */
                    username = infoModel.getPropertyId();
                    password = generatePassword();
                    ttLockRegistrationCredential();
                }
            } else {
                Utils.dismissProgressDialog(mProgressDialog);
                Utils.showToast(mContext,mContext.getString(R.string.something_went_wrong));
            }
        } catch (JSONException e) {
            // Malformed JSON closes the dialog without any message to the user.
            Utils.dismissProgressDialog(mProgressDialog);
            e.printStackTrace();

        }
    }

    /**
     * Creates a random password for a new TTLock account
     */
    private static String generatePassword() {
        // 62 symbols: upper and lower case letters and digits.
        final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            // nextInt(62) picks an index from 0 to 61 uniformly, e.g. 0 gives 'A' and 61 gives
            // '9'; 16 draws give a 16-character password.
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * TTlock Registration
     */
    public void ttLockRegistrationCredential() {
        // The TTLock call runs in doInBackground off the main thread; onPostExecute handles the
        // reply back on the main thread, where toasts and the dialog are touched.
        new AsyncTask<Void, Integer, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Utils.printLog("Json", "While Registering=username=>" + username);
            }

            @Override
            protected String doInBackground(Void... params) {
                String json = null;
                json = ResponseService.registration(username, password);
                return json;

            }

            @Override
            protected void onPostExecute(String json) {
                Utils.printLog("Json", "While Registering==>" + username);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // On code 30003 the username becomes "Vendor_" plus the property id (id 42
                    // gives "Vendor_42") and registration runs again with it; any other code, or
                    // 30003 for that name too, shows errmsg and stops.
                    if (jsonObject.has("errcode")) {
                        String errorCode = jsonObject.getString("errcode");
                        String vendorName = "Vendor_" + infoModel.getPropertyId();
                        if (errorCode.equals("30003") && !vendorName.equals(username)) {
                            /**
                             * Adding More Info to username
                             */
                            username = vendorName;
                            // Starts a fresh AsyncTask with the vendor name; the generated
                            // password is kept unchanged.
                            ttLockRegistrationCredential();
                        } else {
                            String msg = jsonObject.getString("errmsg");
                            Utils.dismissProgressDialog(mProgressDialog);
                            Utils.showToast(mContext, msg);
                        }
                    } else if (jsonObject.has("username")) {
                        // The name returned by TTLock replaces the local one, so that value is
                        // what gets recorded on the app server and used for login.
                        username = jsonObject.getString("username");
                        serverOperationToAddAccountOnMitenixServer();
                    } else {
                        // A reply with neither errcode nor username ends the flow silently.
                        Utils.dismissProgressDialog(mProgressDialog);
                    }
                } catch (JSONException e) {
                    Utils.dismissProgressDialog(mProgressDialog);
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * When Registration ups username and Password we need to store those details at our server
     */

    private void serverOperationToAddAccountOnMitenixServer() {
        // No dialog is created here; the one from the server-check step is still showing and is
        // closed by login or by an error below.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    Utils.printLog("Json", "While Add Account On Server ==>" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("result") &&
                            jsonObject.getString("result").equals(mContext.getString(R.string.successfully_message))) {
                            // Credentials are saved and used only after the app server confirms it
                            // recorded the account.
                            saveUserDataInLocalModel();
                            loginCredential();
                    } else {
                        mProgressDialog.dismiss();

                    }
                } catch (Exception e) {
                    mProgressDialog.dismiss();
                    e.printStackTrace();
                    Utils.dismissProgressDialog(mProgressDialog);
                }
            }

            @Override
            public void onError(String message) {
                Utils.dismissProgressDialog(mProgressDialog);
            }
        });
        volleyNetworkOperations.pOST_METHODNoProgressBar(mContext, HostUrl.serverUrl, getParamsToAddAccountOnMitenix());
    }

    /**
     * Json creating and sending to Server
     */
    private Map<String, String> getParamsToAddAccountOnMitenix() {
        // Gson turns this into JSON keyed by the @SerializedName names, e.g.
        // {"property_id":"42","user_id":"7","ttlock_username":"Vendor_42","ttlock_pwd":"..."}, and
        // sends it as the single "property" parameter.
        TTLockModel data = new TTLockModel();
        data.propertyId = infoModel.getPropertyId();
        data.userId = userInfo.getUserId();
        data.ttLockUsername = username;
        data.ttLockPassword = password;

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "addTtlockAccountToProperty");
        params.put("authId", userInfo.getAuthId());
        params.put("property", new Gson().toJson(data));
        return params;
    }

    /**
     * Exists only as the Gson payload for addTtlockAccountToProperty.
     */
    private class TTLockModel {
        @SerializedName("property_id")
        public String propertyId;

        @SerializedName("user_id")
        public String userId;

        @SerializedName("ttlock_username")
        public String ttLockUsername;

        @SerializedName("ttlock_pwd")
        public String ttLockPassword;
    }

    /**
     * In case Every Thing is going on successfully , Then this function should need to call
     * so it will save the user Data in local shared preferences
     */
    private void saveUserDataInLocalModel() {
        // Any failure is caught and printed, so the caller still goes on to loginCredential.
        try {
            Utils.printLog("TAG", "Save = userName => " + username);
            userInfo.setTtLockUsername(username);
            userInfo.setTtLockPassword(password);
            // The whole user info object is rewritten under the same key getUserDetails reads, so
            // later instances see the TTLock credentials.
            setGet.setResponse("UserInfoData", new Gson().toJson(userInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in to TTLock and stores the access token and open id
     */
    private void loginCredential() {

        // Only the direct path needs a dialog here; on the other paths the one from the
        // server-check step is still showing.
        if(isTTlockUserNameExit) {
            mProgressDialog = Utils.getProgressDialog(CIWAOAPP.getInstance().getCurrentActivity().getWindow().getContext(), "", mContext.getString(R.string.loading), true, null, TAG);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String json = null;
                json = ResponseService.auth(username, password);
                return json;
            }

            @Override
            protected void onPostExecute(String json) {
                // Dismissed before parsing, so success, error reply and bad JSON all end with no
                // dialog.
                Utils.dismissProgressDialog(mProgressDialog);
                StringBuilder msg = new StringBuilder();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The presence of errcode marks failure whatever its value; errmsg is shown as
                    // a toast and nothing is stored.
                    if (jsonObject.has("errcode")) {
                        msg.append(jsonObject.getString("errmsg"));
                        Utils.showToast(mContext, msg.toString());
                    } else {
                        msg.append("Successfully authorized");
                        Utils.printLog("Json", "While  Login ==> Success");
                        // A missing access_token or openid throws JSONException, which is only
                        // printed: no token is stored and MainActivity is not opened.
                        String access_token = jsonObject.getString("access_token");
                        String openId = jsonObject.getString("openid");
                        MyPreference.putStr(mContext, MyPreference.ACCESS_TOKEN, access_token);
                        MyPreference.putStr(mContext, MyPreference.OPEN_ID, openId);
                        SuccessFullyLogined();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Once logged in, opens MainActivity
     */
    private void SuccessFullyLogined() {
        Intent intent=new Intent(mContext,MainActivity.class);
        // Passes the flag true to MainActivity each time login succeeds.
        intent.putExtra("user_register_address__first_time",true);
        mContext.startActivity(intent);
    }
}
