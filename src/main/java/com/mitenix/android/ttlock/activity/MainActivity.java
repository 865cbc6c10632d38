/*
 * Lists the locks of the lock-cloud account and acts on the chosen one. On each resume it listens
 * for the local unlock broadcast and runs syncKeys. syncKeys fetches the key list in the
 * background, replaces the stored keys through DbService, and then refreshes the list and curKey
 * on the UI thread. The unlock, passcode and delete buttons hand the work to GetTTLockPassCode,
 * which answers through processFinish. The isDeletingLock flag tells that callback whether the
 * answer is for a delete or a passcode. The Bluetooth service and scan start in initObjects and
 * stop in onDestroy.
 */
package com.mitenix.android.ttlock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.ttlock.callbacks.AsyncResponse;
import com.mitenix.android.ttlock.dao.DbService;
import com.mitenix.android.ttlock.helper.GetTTLockPassCode;
import com.mitenix.android.ttlock.model.Key;
import com.mitenix.android.ttlock.model.KeyboardPasswdType;
import com.mitenix.android.ttlock.net.ResponseService;
import com.mitenix.android.ttlock.sp.MyPreference;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The locks of the property's lock-cloud account. The chosen lock (curKey) can be opened with one
 * touch, given a one-time or timed passcode, or deleted; a row opens its settings and the add button
 * the scan for new locks. The list is synced from the lock cloud whenever the screen shows.
 */
public class MainActivity extends BaseActivity implements AsyncResponse {

    /** The lock the buttons act on; read by GetTTLockPassCode and TTLockSettingActivity. */
    public static Key curKey;
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.imgAddLockBtn)
    ImageView mAddLockBtn;
    @BindView(R.id.toolbar_Image_backArrow)
    ImageView mImgBackBtn;
    @BindView(R.id.llUnlockLayout)
    LinearLayout llUnlockLayout;
    @BindView(R.id.tvLockName)
    TextView tvLockName;
    @BindView(R.id.imgUnLockOneTouchBtn)
    ImageView imgUnLockOneTouchBtn;
    @BindView(R.id.btnDeleteLock)
    Button btnDeleteLock;
    @BindView(R.id.btnTimed)
    Button btnTimed;
    @BindView(R.id.btnGetPassCode)
    Button btnGetPassCode;
    @BindView(R.id.tvshowPwd)
    TextView tvshowPwd;
    @BindView(R.id.tv_top_text)
    TextView mToolBarTitle;

    /**
     * Keeps the same order as the adapter rows, so a list position indexes both.
     */
    private List<Key> keys = new ArrayList<>();
    private ArrayAdapter<String> lockNamesAdapter;
    /**
     * Set to true only by deleteLock; cleared by the unlock and passcode buttons and by the delete
     * answer in processFinish.
     */
    private boolean isDeletingLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttlock_main);
        ButterKnife.bind(this);
        setReference();
        initObjects();
        onListener();
    }

    @Override
    protected void setReference() {
        mToolBarTitle.setText(R.string.mitenix_lock_title);
    }

    @Override
    protected void initObjects() {
        lockNamesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(lockNamesAdapter);
        // The scan runs while the lock screens are open, so the add screen lists the locks nearby.
        CIWAOAPP.mTTLockAPI.startBleService(this);
        CIWAOAPP.mTTLockAPI.startBTDeviceScan();
    }

    @Override
    protected void onListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the screen is in front and removed in onPause, so the unlocked
        // toast appears only here.
        LocalBroadcastManager.getInstance(this).registerReceiver(unlockReceiver, new IntentFilter("filetr_tt_unlock"));
        // Syncs on every resume, so returning from the settings or add screens shows their
        // changes.
        syncKeys();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unlockReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan and service started in initObjects.
        CIWAOAPP.mTTLockAPI.stopBTDeviceScan();
        CIWAOAPP.mTTLockAPI.stopBleService(this);
    }

    private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Utils.showToast(MainActivity.this, getString(R.string.ttlock_unlocked));
        }
    };

    /**
     * Fetches the account's keys from the lock cloud, stores them for the Bluetooth operations and
     * lists them by lock name.
     */
    private void syncKeys() {
        new AsyncTask<Void, Void, List<Key>>() {
            @Override
            protected List<Key> doInBackground(Void... voids) {
                List<Key> synced = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(ResponseService.syncData(0));
                    JSONArray keyList = json.getJSONArray("keyList");
                    for (int i = 0; i < keyList.length(); i++) {
                        JSONObject obj = keyList.getJSONObject(i);
                        Key key = new Key();
                        key.setKeyId(obj.getInt("keyId"));
                        key.setLockId(obj.getInt("lockId"));
                        key.setAdmin("110301".equals(obj.getString("userType")));
                        key.setKeyStatus(obj.getString("keyStatus"));
                        key.setLockName(obj.getString("lockName"));
                        key.setLockAlias(obj.getString("lockAlias"));
                        key.setUnlockKey(obj.getString("lockKey"));
                        key.setLockMac(obj.getString("lockMac"));
                        key.setLockFlagPos(obj.getInt("lockFlagPos"));
                        // These three fields use optString, so missing ones become empty strings.
                        // Every other field uses a get call, so one missing field throws and
                        // aborts the whole sync.
                        key.setAdminPs(obj.optString("adminPwd"));
                        key.setAdminKeyboardPwd(obj.optString("noKeyPwd"));
                        key.setDeletePwd(obj.optString("deletePwd"));
                        key.setBattery(obj.getInt("electricQuantity"));
                        key.setAesKeystr(obj.getString("aesKeyStr"));
                        key.setLockVersion(obj.getString("lockVersion"));
                        key.setStartDate(obj.getLong("startDate"));
                        key.setEndDate(obj.getLong("endDate"));
                        key.setTimezoneRawOffset(obj.getLong("timezoneRawOffset"));
                        // Each key carries the access token saved in MyPreference.
                        key.setAccessToken(MyPreference.getStr(MainActivity.this, MyPreference.ACCESS_TOKEN));
                        synced.add(key);
                    }
                    // The stored keys are replaced only after every entry has parsed, so a
                    // malformed reply leaves the database as it was.
                    DbService.deleteAllKey();
                    DbService.saveKeyList(synced);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null result makes onPostExecute keep the current list and curKey.
                    return null;
                }
                return synced;
            }

            @Override
            protected void onPostExecute(List<Key> synced) {
                if (synced != null) {
                    showKeys(synced);
                }
            }
        }.execute();
    }

    private void showKeys(List<Key> synced) {
        keys = synced;
        lockNamesAdapter.clear();
        Key chosen = null;
        for (Key key : keys) {
            lockNamesAdapter.add(key.getLockAlias());
            if (curKey != null && curKey.getKeyId() == key.getKeyId()) {
                chosen = key;
            }
        }
        // Keeps the previously chosen lock when its keyId is still listed, taking the fresh object
        // from the new list. Otherwise it picks the first key, or null when the list is empty. For
        // example, with curKey at keyId 7 and keys 5 and 7 returned, key 7 stays chosen; after a
        // delete clears curKey, key 5 is chosen.
        curKey = chosen != null || keys.isEmpty() ? chosen : keys.get(0);
        // The unlock panel is hidden when the account has no locks.
        llUnlockLayout.setVisibility(curKey == null ? View.GONE : View.VISIBLE);
        if (curKey != null) {
            tvLockName.setText(curKey.getLockAlias());
        }
    }

    @OnItemClick(R.id.list)
    public void onItemClick(int position) {
        curKey = keys.get(position);
        tvLockName.setText(curKey.getLockAlias());
        // Clears a passcode shown for the previously chosen lock.
        tvshowPwd.setText("");
        startActivity(new Intent(this, TTLockSettingActivity.class));
    }

    @OnClick({R.id.imgAddLockBtn, R.id.toolbar_Image_backArrow, R.id.imgUnLockOneTouchBtn, R.id.btnDeleteLock,
            R.id.btnTimed, R.id.btnGetPassCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.imgAddLockBtn:
                startActivity(new Intent(this, FoundDeviceActivity.class));
                break;
            case R.id.imgUnLockOneTouchBtn:
                isDeletingLock = false;
                new GetTTLockPassCode(this, 0).clickTTLockToUnlockOneTouch();
                break;
            case R.id.btnGetPassCode:
                isDeletingLock = false;
                // The one-time code arrives later through processFinish.
                new GetTTLockPassCode(this, KeyboardPasswdType.ONCE).getOnTimeTTLockPassCode();
                break;
            case R.id.btnTimed:
                startActivity(new Intent(this, GetPasswordActivity.class));
                break;
            case R.id.btnDeleteLock:
                deleteLock();
                break;
        }
    }

    /** Logs in again with the account saved for the property and deletes the lock from it. */
    private void deleteLock() {
        isDeletingLock = true;
        // Logs in with the lock-cloud username and password saved with the user data, and names
        // the lock to delete by curKey's lock name.
        Data userInfo = new Gson().fromJson(new SharedPreferenceSetGet(this).getResponse("UserInfoData", null), Data.class);
        GetTTLockPassCode getTTLockPassCode = new GetTTLockPassCode(this);
        getTTLockPassCode.setCurrentPorpertyIdLockName(curKey.getLockName());
        getTTLockPassCode.loginCredential(userInfo.getTtLockUsername(), userInfo.getTtLockPassword());
    }

    @Override
    public void processFinish(String output, String time) {
        Utils.printLog(TAG, "processFinish => " + output);
        // The delete answer is shown as a toast. curKey is cleared so the following sync selects
        // the first remaining lock.
        if (isDeletingLock) {
            isDeletingLock = false;
            Utils.showToast(this, output);
            curKey = null;
            syncKeys();
        } else if (output.length() != 0) {
            tvshowPwd.setText(getString(R.string.ttlock_passcode_valid_until, output, time));
        }
    }
}
