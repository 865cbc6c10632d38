/*
 * Gets keyboard passcodes, unlocks a lock or removes a lock's key, all driven by one login against
 * the lock service's web API. A caller picks a mode through the constructor and calls
 * loginCredential. On success the token is stored and control goes either to
 * getPermanentOrTimedPassCode or to syncData. syncData replaces the local key table with the
 * server's key list, then unlocks with the first key or deletes it. Every path reports back
 * through delegate.processFinish(result, time), and the async tasks share the key, keys, endDate
 * and dialog fields.
 */
package com.mitenix.android.ttlock.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.mitenix.android.R;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.ttlock.activity.MainActivity;
import com.mitenix.android.ttlock.callbacks.AsyncResponse;
import com.mitenix.android.ttlock.dao.DbService;
import com.mitenix.android.ttlock.enumtype.Operation;
import com.mitenix.android.ttlock.model.BleSession;
import com.mitenix.android.ttlock.model.Key;
import com.mitenix.android.ttlock.model.KeyboardPasswdType;
import com.mitenix.android.ttlock.net.ResponseService;
import com.mitenix.android.ttlock.sp.MyPreference;
import com.mitenix.android.ttlock.utils.DateUitl;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.DateFormatUtils;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTTLockPassCode {

    /**
     * Static, so every instance and other classes see it; syncData sets it to the first synced key
     * in the unlock branch.
     */
    public static Key curKey;
    private final String TAG = getClass().getSimpleName();
    private String userName, password, currentPorpertyIdLockName;
    private Context mContext;
    private Key key;
    private List<Key> keys;
    /**
     * isSuccessFullyLoginInCalling turns true only after a successful login, and from then on the
     * passcode tasks neither show nor dismiss a progress dialog. isForDeleteLockFromProperty is
     * set only by the single-argument constructor.
     */
    private boolean isSuccessFullyLoginInCalling, isForDeleteLockFromProperty;
    private BleSession bleSession;
    private int keyboardPwdType;
    /**
     * Both bounds start as the construction time in milliseconds, so start and end are equal until
     * a request path replaces endDate.
     */
    private long startDate = new Date().getTime();
    private long endDate = new Date().getTime();
    /**
     * Shared by every task of this instance; each passcode task overwrites it when it shows a new
     * dialog.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Receives (passcode or message, formatted end time) from the passcode paths and ("", "") or
     * (message, "") from the login, sync and delete paths.
     */
    public AsyncResponse delegate = null;//Call back interface


    /**
     * Constructor for the delete flow: a successful login syncs keys and then deletes the first
     * synced key when its lock name matches the property's lock name. The Context must implement
     * AsyncResponse, or the cast throws ClassCastException.
     */
    public GetTTLockPassCode(Context mContext) {
        this.mContext = mContext;
        this.delegate = (AsyncResponse) mContext;
        isForDeleteLockFromProperty = true;

    }

    /**
     * Keeps whatever MainActivity.curKey holds at this moment, so later changes to that field are
     * not seen; the delete flag stays false.
     */
    public GetTTLockPassCode(Context mContext, int keyboardPwdType) {
        this.mContext = mContext;
        this.delegate = (AsyncResponse) mContext;
        this.key = MainActivity.curKey;
        this.keyboardPwdType = keyboardPwdType;

    }

    /**
     * Integer.valueOf throws NumberFormatException for a non-numeric LockID. keyboardPwdType is
     * fixed to ONCE (1) here.
     */
    public GetTTLockPassCode(Context mContext, String LockID) {
        this.mContext = mContext;
        this.delegate = (AsyncResponse) mContext;

        key = new Key();
        key.setLockId(Integer.valueOf(LockID));
        this.keyboardPwdType = KeyboardPasswdType.ONCE;
        Utils.printLog(TAG, "Inside Lock Key  =>" + new Gson().toJson(key));

    }

    /**
     * Same as the LockID constructor, except that the passcode type comes from the caller.
     */
    public GetTTLockPassCode(Context mContext, String LockID, int keyboardPwdType) {
        this.mContext = mContext;
        this.delegate = (AsyncResponse) mContext;

        key = new Key();
        key.setLockId(Integer.valueOf(LockID));
        this.keyboardPwdType = keyboardPwdType;
        Utils.printLog(TAG, "Inside Lock Key  =>" + new Gson().toJson(key));

    }


    /**
     * In delete mode syncData compares this name without case against the first synced key. If it
     * was never set, the comparison throws inside that try block and the delegate is never called.
     */
    public String getCurrentPorpertyIdLockName() {
        return currentPorpertyIdLockName;
    }

    public void setCurrentPorpertyIdLockName(String currentPorpertyIdLockName) {
        this.currentPorpertyIdLockName = currentPorpertyIdLockName;
    }

    /**
     * Requests a passcode for key's lock using the current startDate and endDate, then reports the
     * result. This method can be called directly without loginCredential, since it reads only the
     * lock id and the stored dates.
     */
    public void getOnTimeTTLockPassCode() {
        new AsyncTask<Void, Integer, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (!isSuccessFullyLoginInCalling) {
                    // The dialog is built on the current activity's window context from the
                    // application object, not on mContext.
                    mProgressDialog = Utils.getProgressDialog(CIWAOAPP.getInstance().getCurrentActivity().getWindow().getContext(), "", mContext.getString(R.string.loading), true, null, TAG);
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                // endDate here is still the construction time unless an earlier call changed it,
                // because this path moves it only after the request.
                String json = ResponseService.getKeyboardPwd(key.getLockId(), 4, keyboardPwdType, startDate, endDate);

                String password = "";
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    // Falls back to the description text. If neither key exists, getString throws
                    // and an empty string is returned.
                    if (jsonObject.has("keyboardPwd")) {
                        password = jsonObject.getString("keyboardPwd");
                    } else {
                        password = jsonObject.getString("description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Utils.printLog(TAG, "Inside Password received");
                return password;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (!isSuccessFullyLoginInCalling) {
                    Utils.dismissProgressDialog(mProgressDialog);
                }
                // endDate is replaced only after the request, so the time reported to the delegate
                // is the one from getExtendTimeFromCurrentTime(10), not the end that was sent. The
                // new value also stays for later calls on this instance.
                String extendedEnDTime = DateFormatUtils.getExtendTimeFromCurrentTime(10);
                endDate = DateFormatUtils.convertStringTimeIntoLong(extendedEnDTime);
                delegate.processFinish(String.valueOf(s), DateUitl.getTime(endDate, "yyyy-MM-dd HH:mm"));//Call Back

            }
        }.execute();
    }

    /**
     * Tells the delegate ("", "") before any unlock attempt. When the lock reports connected, it
     * unlocks at once with admin or user credentials. Otherwise it starts a connection and writes
     * CLICK_UNLOCK and the MAC into the shared BLE session so the pending operation is kept.
     */
    public void clickTTLockToUnlockOneTouch() {

        Utils.printLog(TAG, "Inside clickTTLockToUnlockOneTouch ()=>On Post Excute" + key.getLockId());
        delegate.processFinish("", "");
        bleSession = CIWAOAPP.bleSession;
        // syncData calls connect just before it calls this method, so the branch taken depends on
        // what isConnected reports at this moment.
        if (CIWAOAPP.mTTLockAPI.isConnected(key.getLockMac())) {
            Utils.printLog(TAG, "Inside clickTTLockToUnlockOneTouch ()=> If " + CIWAOAPP.mTTLockAPI);
            Utils.printLog(TAG, "Inside clickTTLockToUnlockOneTouch ()=> If " + CIWAOAPP.mTTLockAPI);
            if (key.isAdmin()) {
                // The admin unlock passes the current time and the admin password. The user unlock
                // below passes the key's own validity start and end instead.
                CIWAOAPP.mTTLockAPI.unlockByAdministrator(null, 0, key.getLockVersion(), key.getAdminPs(), key.getUnlockKey(), key.getLockFlagPos(), System.currentTimeMillis(), key.getAesKeystr(), key.getTimezoneRawOffset());
            } else {
                CIWAOAPP.mTTLockAPI.unlockByUser(null, 0, key.getLockVersion(), key.getStartDate(), key.getEndDate(), key.getUnlockKey(), key.getLockFlagPos(), key.getAesKeystr(), key.getTimezoneRawOffset());
            }
        } else {
            Utils.printLog(TAG, "Inside clickTTLockToUnlockOneTouch ()=> Else" + CIWAOAPP.mTTLockAPI);
            CIWAOAPP.mTTLockAPI.connect(key.getLockMac());
            bleSession.setOperation(Operation.CLICK_UNLOCK);
            bleSession.setLockmac(key.getLockMac());

        }
    }

    public void getPermanentOrTimedPassCode() {

        Utils.printLog(TAG, "Inside keyboardPwdType=>" + keyboardPwdType);
        Utils.printLog(TAG, "Inside key.getLockId()=>" + key.getLockId());
        // For PERIOD (type 3) the end comes from getExtendTimeFromCurrentTime(1) before the
        // request. Other types send endDate as it stands.
        if (keyboardPwdType == KeyboardPasswdType.PERIOD) {
            String extendedEnDTime = DateFormatUtils.getExtendTimeFromCurrentTime(1);
            endDate = DateFormatUtils.convertStringTimeIntoLong(extendedEnDTime);

            Utils.printLog(TAG, "Inside startDate  After  STRING =>" + DateUitl.getTime(startDate, "yyyy-MM-dd HH:mm"));
            Utils.printLog(TAG, "Inside startDate  After  extendedEnDTime STRING=>" + extendedEnDTime);
            Utils.printLog(TAG, "Inside Final startDate  =>" + startDate);
            Utils.printLog(TAG, "Inside Final  endDate   =>" + endDate);
        }

        // The request and the report both use the same endDate. For PERIOD that is the value set
        // just above; for other types it is the construction time, so start equals end.
        new AsyncTask<Void, Integer, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (!isSuccessFullyLoginInCalling) {
                    mProgressDialog = Utils.getProgressDialog(CIWAOAPP.getInstance()
                            .getCurrentActivity().getWindow().getContext(), "", mContext.getString(R.string.loading), true, null, TAG);
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                }
            }

            @Override
            protected String doInBackground(Void... voids) {

                String json = ResponseService.getKeyboardPwd(key
                        .getLockId(), 4, keyboardPwdType, startDate, endDate);

                // Stays empty when the response has neither errcode nor keyboardPwd, or when
                // parsing fails.
                String password = "";
                JSONObject jsonObject;


                StringBuilder msg = new StringBuilder();

                try {
                    jsonObject = new JSONObject(json);
                    // With errcode present, keyboardPwd is still read when present. Otherwise the
                    // text collected in msg is returned in its place.
                    if (jsonObject.has("errcode")) {
                        msg.append(jsonObject.getString("errmsg"));
                        password = jsonObject.has("keyboardPwd") ? jsonObject.getString("keyboardPwd") : msg.toString();
                    } else if (jsonObject.has("keyboardPwd")) {
                        password = jsonObject.getString("keyboardPwd");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Utils.printLog(TAG, "Inside Password received");
                return password;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (!isSuccessFullyLoginInCalling) {
                    Utils.dismissProgressDialog(mProgressDialog);
                }
                // endDate is not touched after the request here, so the reported time matches what
                // was sent.
                delegate.processFinish(String.valueOf(s), DateUitl.getTime(endDate, "yyyy-MM-dd HH:mm"));//Call Back

            }
        }.execute();
    }


    /**
     * On success the token and openid are stored, then the flow is routed. The delete flow goes to
     * syncData. A non-zero keyboardPwdType requests a passcode. Zero syncs and unlocks. With an
     * errcode nothing follows and the delegate gets the error message; on a parse failure it gets
     * an empty result.
     */
    public void loginCredential(final String username, final String password) {

        // Runs the auth request off the main thread; the routing happens in onPostExecute on the
        // main thread.
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                return ResponseService.auth(username, password);
            }

            @Override
            protected void onPostExecute(String s) {

                // Dismisses whatever the shared dialog field holds; this task never shows a dialog
                // itself.
                Utils.dismissProgressDialog(mProgressDialog);

                StringBuilder msg = new StringBuilder();
                Utils.printLog("Json", "While  Login ==> response received");
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                    if (json.has("errcode")) {
                        msg.append(json.getString("errmsg"));
                        delegate.processFinish(msg.toString(), "");
                    } else {
                        // Set before the routing below, so the passcode or sync step that follows
                        // runs without a progress dialog.
                        isSuccessFullyLoginInCalling = true;
                        msg.append("Successfully authorized");
                        Utils.printLog("Json", "While  Login ==> Success");
                        // If either field is missing, getString throws before anything is stored;
                        // the catch then sends ("", "") even though no errcode was returned.
                        String access_token = json.getString("access_token");
                        String openid = json.getString("openid");
                        MyPreference.putStr(mContext, MyPreference.ACCESS_TOKEN, access_token);
                        MyPreference.putStr(mContext, MyPreference.OPEN_ID, openid);
                        if (isForDeleteLockFromProperty) {
                            syncData();
                        } else {

                            // Zero is reached only through the int constructor with 0, because the
                            // LockID constructor fixes ONCE and the delete constructor is handled
                            // above.
                            if (keyboardPwdType != 0) {
                                getPermanentOrTimedPassCode();
                            } else {
                                Utils.printLog(TAG, "Unlock Sync data" );
                                syncData();
                            }
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    delegate.processFinish("", "");
                }


            }
        }.execute();
    }

    /**
     * Fetches the account's key list with argument 0, rebuilds Key objects, replaces the local key
     * table with them, and then, on the main thread, branches on the delete flag.
     */
    private void syncData() {
        new AsyncTask<Void, String, String>() {

            @Override
            protected String doInBackground(Void... params) {

                String json = ResponseService.syncData(0);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    // With an errcode, keys keeps its earlier value, null on a fresh instance. The
                    // keys.get(0) calls in onPostExecute then throw inside their try blocks, and
                    // the delegate is never called.
                    if (!jsonObject.has("errcode")) {
                        Long lastUpdateDate = jsonObject.getLong("lastUpdateDate");
                        String keyList = jsonObject.getString("keyList");

                        JSONArray array = jsonObject.getJSONArray("keyList");
                        key = new Key();
                        // keys is assigned before the loop, so if an entry fails to parse,
                        // onPostExecute still sees the entries added up to that point.
                        keys = new ArrayList<Key>();

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = (JSONObject) array.get(i);
                            int keyId = obj.getInt("keyId");
                            int lockId = obj.getInt("lockId");
                            String userType = obj.getString("userType");
                            String keyStatus = obj.getString("keyStatus");
                            String lockName = obj.getString("lockName");
                            String lockAlias = obj.getString("lockAlias");
                            String lockKey = obj.getString("lockKey");
                            String lockMac = obj.getString("lockMac");
                            int lockFlagPos = obj.getInt("lockFlagPos");

                            // Only adminPwd, noKeyPwd and deletePwd are optional and default to
                            // empty. Every other field is read with a throwing getter, so one
                            // missing field ends the loop.
                            String adminPwd = "";
                            if (obj.has("adminPwd")) {
                                adminPwd = obj.getString("adminPwd");
                            }
                            String noKeyPwd = "";
                            if (obj.has("noKeyPwd")) {
                                noKeyPwd = obj.getString("noKeyPwd");
                            }
                            String deletePwd = "";
                            if (obj.has("deletePwd")) {
                                deletePwd = obj.getString("deletePwd");
                            }
                            int electricQuantity = obj.getInt("electricQuantity");
                            String aesKeyStr = obj.getString("aesKeyStr");
                            String lockVersion = obj.getString("lockVersion");

                            // These locals shadow the instance date fields, which are not changed
                            // by the sync.
                            long startDate = obj.getLong("startDate");
                            long endDate = obj.getLong("endDate");
                            String remarks = obj.getString("remarks");
                            int timezoneRawOffset = obj.getInt("timezoneRawOffset");


                            // This local shadows the key field; the field is set only in
                            // onPostExecute.
                            Key key = new Key();
                            key.setKeyId(keyId);
                            key.setLockId(lockId);
                            key.setAdminPs(adminPwd);
                            key.setAdminKeyboardPwd(noKeyPwd);
                            key.setDeletePwd(deletePwd);
                            key.setKeyStatus(keyStatus);
                            // The admin flag is true only when userType equals this exact literal,
                            // and that flag later decides between the admin and user unlock calls.
                            key.setAdmin("110301".equals(userType));
                            key.setAccessToken(MyPreference.getStr(mContext, MyPreference.ACCESS_TOKEN));
                            key.setLockFlagPos(lockFlagPos);

                            key.setLockId(lockId);
                            key.setKeyId(keyId);
                            key.setLockMac(lockMac);
                            key.setLockName(lockName);
                            key.setLockAlias(lockAlias);
                            key.setUnlockKey(lockKey);
                            key.setLockVersion(lockVersion);
                            key.setBattery(electricQuantity);
                            key.setStartDate(startDate);
                            key.setEndDate(endDate);
                            key.setAesKeystr(aesKeyStr);
                            key.setTimezoneRawOffset(timezoneRawOffset);

                            keys.add(key);
                        }
                        // The local table is cleared and refilled only after the whole array
                        // parsed, so a parse failure leaves the stored keys untouched.
                        DbService.deleteAllKey();
                        DbService.saveKeyList(keys);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The raw response is returned but onPostExecute ignores it and works from keys.
                return json;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Utils.printLog(TAG, "Unlock Sync data  onPostExecute" );
                Utils.printLog("MainActivity", "Inside SyncData ()=>On Post Excute");
                if (isForDeleteLockFromProperty) {
                    try {
                        // Only the first synced key is checked: with a property lock name of
                        // "front door" and a first key named "Front Door", the delete proceeds;
                        // any other first key gives ("", "").
                        if (keys.get(0).getLockName() != null && getCurrentPorpertyIdLockName().equalsIgnoreCase(keys.get(0).getLockName())) {
                            deleteLockFRomProperty();
                        } else {
                            delegate.processFinish("", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.printLog(TAG, " Else Unlock Sync data  onPostExecute" );
                    try {
                        // The first synced key becomes both the working key and the static curKey.
                        // An empty list throws here, and the exception is caught without calling
                        // the delegate.
                        key = keys.get(0);

                        curKey = keys.get(0);

                        // This connect runs before clickTTLockToUnlockOneTouch, which then checks
                        // isConnected and may call connect again.
                        CIWAOAPP.mTTLockAPI.connect(key.getLockMac());
                        // Here Save TTLock ID
                        // To Store in local storage in order to manage
                        SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(mContext);
                        // Gson serialises the string, so a lock id of 123 is stored as the quoted
                        // JSON string "123", quotes included.
                        sharedPreferenceSetGet.setResponse("TT_LOCK_ID", new Gson().toJson(String.valueOf(key.getLockId())));
                        Utils.printLog(TAG, "Inside SyncData ()=>On onPostExecute " + curKey.getLockId());
                        clickTTLockToUnlockOneTouch();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        }.execute();

    }


    /**
     * Works on keys.get(0), so keys must be non-empty. The key is removed from the local DB before
     * the server call, whatever that call returns. After the call it is dropped from the in-memory
     * list, the delegate gets the message, and the lock id is then posted to the MITENIX server.
     */
    public void deleteLockFRomProperty(){

        // The key and its id are captured before the task runs, because onPostExecute removes
        // index 0 from keys.
        final Key key = keys.get(0);
        final String KeyLockID = String.valueOf(key.getLockId());

        new AsyncTask<Void, String, String>() {
            @Override
            protected void onPostExecute(String strings) {
                super.onPostExecute(strings);
                // Removes whatever is at index 0 at that moment, which is the captured key unless
                // keys was replaced meanwhile.
                keys.remove(0);
                delegate.processFinish(strings, "");
                // The second server call is made whatever msg holds: the success text, an error
                // message or an empty string.
                serverOperationToDeleteLockFromMitenixServer(KeyLockID);
            }

            @Override
            protected String doInBackground(Void... voids) {
                DbService.deleteKey(key);
                Utils.printLog("TAG", "Inside Delete Button key" + String.valueOf(key));
                Utils.printLog("TAG", "Inside Delete Button keyId=>" + key.getKeyId());
                String json = ResponseService.deleteKey(key.getKeyId());
                Utils.printLog("TAG", "Inside Delete Response=?> " + json);
                String msg = "";
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(json);
                    // getInt throws when errcode is absent, so a response without errcode returns
                    // an empty message rather than the success text.
                    if (jsonObject.getInt("errcode") == 0) {
                        msg = "The MITENIX lock has been deleted from this property";
                    } else {
                        msg = jsonObject.getString("errmsg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return msg;
            }
        }.execute();

    }


    /**
     * Posts the removal to the app's own server without a progress bar. The response is only
     * logged, errors are ignored, and nothing reaches the delegate.
     */
    private void serverOperationToDeleteLockFromMitenixServer(final String lockId) {


        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    Utils.printLog("Json", "Delete Server Response==>" + response);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String message) {

            }
        });

        volleyNetworkOperations.pOST_METHODNoProgressBar(mContext, HostUrl.serverUrl, getParamsToDeleteLockOnMitenix(String.valueOf(lockId)));

    }

    private Map<String, String> getParamsToDeleteLockOnMitenix(String lockId) {

        Utils.printLog(TAG, "Deleting From Server Mitenix server Key  id =>" + lockId);
        // property_id is always sent as "0"; only ttlock_id varies with the lock.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "deleteTtlockToProperty");
        params.put("property_id", "0");
        params.put("ttlock_id", lockId);

        return params;
    }

}
