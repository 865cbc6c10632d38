/*
 * Receives the lock events from the TTLock SDK and routes each one. Scan results and disconnects
 * go out as global broadcasts. On connect, the operation queued in CIWAOAPP.bleSession is taken
 * and cleared, and it drives either lock initialization or an unlock or time read with the Key
 * stored for that lock's address. Unlock and time results go out as local broadcasts. Adding a
 * lock runs lockInitialize, then two lock-cloud calls on a background thread, then a Volley post
 * to the app server; its outcomes end in finishAdding, which closes the wait on the front screen.
 */
package com.mitenix.android.ttlock.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mitenix.android.R;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.ttlock.activity.BaseActivity;
import com.mitenix.android.ttlock.dao.DbService;
import com.mitenix.android.ttlock.enumtype.Operation;
import com.mitenix.android.ttlock.model.Key;
import com.mitenix.android.ttlock.model.KeyboardPasswdType;
import com.mitenix.android.ttlock.net.ResponseService;
import com.mitenix.android.ttlock.utils.DateUitl;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.url_keys.UrlKey;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.entity.LockData;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers of the Bluetooth lock. Found and lost locks are broadcast to the scan screen; once a lock
 * is connected the operation waiting in CIWAOAPP.bleSession is sent to it; an unlock and the lock
 * time are passed on by local broadcast ("filetr_tt_unlock", "get_lock_time"); a lock just added is
 * uploaded to the lock cloud and then recorded on the property.
 */
public class LockCallback implements TTLockCallback {

    /**
     * Action of the global broadcast that carries each scanned lock under the extra "DEVICE".
     * Receivers must register through a Context, not LocalBroadcastManager.
     */
    public static final String ACTION_BLE_DEVICE = "com.example.ttlock.ACTION_BLE_DEVICE";
    /**
     * Sent on every disconnect, with the lock under "DEVICE", after any pending add has been
     * ended.
     */
    public static final String ACTION_BLE_DISCONNECTED = "com.example.ttlock.ACTION_BLE_DISCONNECTED";
    private final String TAG = getClass().getSimpleName();
    /**
     * Used for broadcasts, toasts, string resources and preferences. The screen to close after an
     * add is found separately through CIWAOAPP.
     */
    private final Context mContext;

    public LockCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onFoundDevice(ExtendedBluetoothDevice device) {
        Intent intent = new Intent(ACTION_BLE_DEVICE);
        intent.putExtra("DEVICE", device);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onDeviceConnected(ExtendedBluetoothDevice device) {
        // The pending operation is read and cleared before acting. A later connection to the same
        // or another lock then does nothing unless a new operation is queued, and
        // onDeviceDisconnected can tell whether this point was ever reached.
        Operation operation = CIWAOAPP.bleSession.getOperation();
        CIWAOAPP.bleSession.setOperation(null);
        Log.d(TAG, "Connected to " + device.getAddress() + " for " + operation);
        // Adding needs no stored key: the lock is initialized at once, and its answer arrives in
        // onLockInitialize.
        if (operation == Operation.ADD_ADMIN) {
            CIWAOAPP.mTTLockAPI.lockInitialize(device);
            return;
        }
        // Keys are matched by the lock's Bluetooth address. With no operation queued, or no synced
        // key for this lock, the connection is left unused.
        Key key = DbService.getKeyByLockmac(device.getAddress());
        if (operation == null || key == null) {
            return;
        }
        // Admin keys unlock with adminPs; other keys pass their start and end dates instead.
        // Either answer comes back in onUnlock.
        if (operation == Operation.CLICK_UNLOCK && key.isAdmin()) {
            CIWAOAPP.mTTLockAPI.unlockByAdministrator(device, 0, key.getLockVersion(), key.getAdminPs(), key.getUnlockKey(), key.getLockFlagPos(), System.currentTimeMillis(), key.getAesKeystr(), key.getTimezoneRawOffset());
        } else if (operation == Operation.CLICK_UNLOCK) {
            CIWAOAPP.mTTLockAPI.unlockByUser(device, 0, key.getLockVersion(), key.getStartDate(), key.getEndDate(), key.getUnlockKey(), key.getLockFlagPos(), key.getAesKeystr(), key.getTimezoneRawOffset());
        } else if (operation == Operation.GET_LOCK_TIME) {
            // The answer comes back in onGetLockTime.
            CIWAOAPP.mTTLockAPI.getLockTime(device, key.getLockVersion(), key.getAesKeystr(), key.getTimezoneRawOffset());
        }
    }

    @Override
    public void onDeviceDisconnected(ExtendedBluetoothDevice device) {
        // Lost before the connection came up: the lock to be added is out of reach.
        if (CIWAOAPP.bleSession.getOperation() == Operation.ADD_ADMIN) {
            // Clearing the operation keeps a later connection from starting an initialization that
            // nothing is waiting for.
            CIWAOAPP.bleSession.setOperation(null);
            finishAdding(Error.LOCK_CONNECT_FAIL.name(), false);
        }
        // Sent in every case, whether or not an add was pending.
        Intent intent = new Intent(ACTION_BLE_DISCONNECTED);
        intent.putExtra("DEVICE", device);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onUnlock(ExtendedBluetoothDevice device, int uid, int uniqueid, long lockTime, Error error) {
        // Success reaches in-app receivers only, through LocalBroadcastManager. A failure is shown
        // as the SDK error's enum name.
        if (error == Error.SUCCESS) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("filetr_tt_unlock"));
        } else {
            Toast.makeText(mContext, error.name(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetLockTime(ExtendedBluetoothDevice device, long lockTime, Error error) {
        if (error == Error.SUCCESS) {
            Intent intent = new Intent("get_lock_time");
            // The lock's time is sent as the text DateUitl.getTime gives for the pattern
            // yyyy-MM-dd HH:mm. On any error, nothing is sent.
            intent.putExtra("LockTime", DateUitl.getTime(lockTime, "yyyy-MM-dd HH:mm"));
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    /**
     * The lock made us its administrator: its data goes to the lock cloud, a permanent passcode is
     * taken for it, and the lock is recorded on the property kept under TTLOCK_MODEL_DATA.
     */
    @Override
    public void onLockInitialize(final ExtendedBluetoothDevice device, final LockData lockData, Error error) {
        // An initialization error ends the add, with the SDK error name as the message.
        if (error != Error.SUCCESS) {
            finishAdding(error.name(), false);
            return;
        }
        // The network calls run off the main thread. doInBackground returns null on success or the
        // message to show, and onPostExecute carries on from there on the main thread.
        new AsyncTask<Void, Void, String>() {
            private String lockId, permanentCode;

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    JSONObject lock = new JSONObject(ResponseService.lockInit(lockData.toJson(), device.getName()));
                    // A lock-cloud reply that carries errcode is a failure, and its errmsg is
                    // shown as it is.
                    if (lock.has("errcode")) {
                        return lock.getString("errmsg");
                    }
                    lockId = lock.getString("lockId");
                    // The lock id is read again as an int for the passcode request. optString does
                    // not throw if keyboardPwd is absent from the reply.
                    JSONObject pwd = new JSONObject(ResponseService.getKeyboardPwd(lock.getInt("lockId"), 4, KeyboardPasswdType.PERMENANT, System.currentTimeMillis(), 0));
                    permanentCode = pwd.optString("keyboardPwd");
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, from the network or from JSON parsing, becomes the generic
                    // error message.
                    return mContext.getString(R.string.something_went_wrong);
                }
            }

            @Override
            protected void onPostExecute(String errorMessage) {
                if (errorMessage != null) {
                    finishAdding(errorMessage, false);
                } else {
                    // The lock is recorded on the property only after both cloud calls succeed;
                    // the device name is sent as its serial.
                    serverOperationToAddLockToProperty(device.getName(), lockId, permanentCode);
                }
            }
        }.execute();
    }

    private void serverOperationToAddLockToProperty(String serial, String lockId, String permanentCode) {
        SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(mContext);
        // The signed-in user's auth id and user id come from the JSON saved under UserInfoData.
        Data userInfo = new Gson().fromJson(setGet.getResponse("UserInfoData", null), Data.class);
        Map<String, String> params = new HashMap<>();
        params.put(UrlKey.KEY_ACTION, UrlKey.VALUE_ADD_TT_LOCK_PROIPERTY);
        params.put(UrlKey.KEY_AUTHID, userInfo.getAuthId());
        params.put(UrlKey.KEY_USER_ID, userInfo.getUserId());
        try {
            // If TTLOCK_MODEL_DATA can't be parsed or has no property_id, the exception is printed
            // and the request goes out without a property id.
            params.put(UrlKey.KEY_PROPERTY_ID, new JSONObject(setGet.getResponse("TTLOCK_MODEL_DATA", null)).getString("property_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put(UrlKey.KEY_TT_LOCK_SERIAL, serial);
        params.put(UrlKey.KEY_TT_LOCK_ID, lockId);
        params.put(UrlKey.KEY_TT_LOCK_PERMANENT_CODE, permanentCode);
        new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                boolean added = false;
                try {
                    // The add counts only when the result field equals the app's success string. A
                    // reply that can't be parsed counts as a failure.
                    added = new JSONObject(response).optString("result").equals(mContext.getString(R.string.successfully_message));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finishAdding(mContext.getString(added ? R.string.ttlock_added : R.string.something_went_wrong), added);
            }

            @Override
            public void onError(String message) {
                // A Volley error ends the add with its own message.
                finishAdding(message, false);
            }
        }).pOST_METHODNoProgressBar(mContext, HostUrl.serverUrl, params);
    }

    /** Ends the add-lock wait on the scan screen in front; a lock added closes it. */
    private void finishAdding(String message, boolean added) {
        // The progress dialog is closed on the activity in front, not on mContext. If that
        // activity is not a BaseActivity, only the toast appears.
        Activity activity = CIWAOAPP.getInstance().getCurrentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).cancelProgressDialog();
            if (added) {
                activity.finish();
            }
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
