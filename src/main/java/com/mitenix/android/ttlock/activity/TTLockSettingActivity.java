/*
 * Shows details of the lock chosen in MainActivity and adds the lock's time once a "get_lock_time"
 * local broadcast delivers it. onCreate registers the receiver, binds views, takes the key from
 * MainActivity.curKey, starts a connection to that lock's MAC through the app-wide TTLock API, and
 * marks the shared session as a GET_LOCK_TIME operation for that MAC. It then fills the text
 * fields from the key. The receiver reveals the time row only for a non-blank "LockTime" extra and
 * is unregistered in onStop. The back arrow closes the screen and the firmware row opens the
 * firmware update screen.
 */
package com.mitenix.android.ttlock.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.ttlock.enumtype.Operation;
import com.mitenix.android.ttlock.model.BleSession;
import com.mitenix.android.ttlock.model.Key;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;

public class TTLockSettingActivity extends BaseActivity {

    @BindView(R.id.tvMAcId)
    TextView tvMAcId;
    @BindView(R.id.tvLockNumber)
    TextView tvLockNumber;
    @BindView(R.id.tvTTLockName)
    TextView tvTTLockName;
    @BindView(R.id.tvAdminPasscode)
    TextView tvAdminPasscode;
    @BindView(R.id.tvBatteryStatus)
    TextView tvBatteryStatus;
    @BindView(R.id.tvModelNumber)
    TextView tvModelNumber;
    @BindView(R.id.rlLockTime)
    RelativeLayout rlLockTime;

    @BindView(R.id.rlUpdateFirmWare)
    RelativeLayout rlUpdateFirmWare;
    /**
     * The app-wide session object, not a copy; setting its operation and MAC here changes the
     * state other screens see.
     */
    private BleSession bleSession;
    private Key mKey;
    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.toolbar_Image_backArrow)
    ImageView mBackBtn;

    @BindView(R.id.tv_top_text)
    TextView mToolBarTitle;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttlock_setting);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("get_lock_time"));
        ButterKnife.bind(this);
        // MainActivity.curKey must be set before this screen starts; if it is null, getLockMac on
        // the next line throws outside any try block.
        mKey = MainActivity.curKey;
        bleSession = CIWAOAPP.bleSession;
        CIWAOAPP.mTTLockAPI.connect(mKey.getLockMac());
        // The operation and MAC written here overwrite whatever an earlier screen left in the
        // shared session.
        bleSession.setOperation(Operation.GET_LOCK_TIME);
        bleSession.setLockmac(mKey.getLockMac());

        setReference();
        initObjects();
        onListener();

    }


    @Override
    protected void setReference() {
        // Any exception stops the remaining assignments, but fields already filled keep their
        // text.
        try {
            Utils.printLog("TAG", "Inside Gson mKey Model data  ");
            tvMAcId.setText(mKey.getLockMac());
            tvLockNumber.setText(mKey.getLockName());
            tvTTLockName.setText(mKey.getLockAlias());
            tvAdminPasscode.setText(mKey.getAdminKeyboardPwd());
            // A battery level of 0 is treated as unknown, so the view keeps its layout text; for
            // example, 85 is shown as "85%" in green.
            if (mKey != null && mKey.getBattery() != 0) {
                tvBatteryStatus.setText(String.valueOf(mKey.getBattery() + "%"));
                tvBatteryStatus.setTextColor(Color.parseColor("#7EC376"));

            }
            mToolBarTitle.setText(R.string.mitenix_lock_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Utils.printLog(TAG, "on SETTING broadcastReceiver() =>>");
            Bundle bundle = intent.getExtras();
            try {
                // If the intent carries no extras or no "LockTime", the null causes an exception
                // that the catch below absorbs, and nothing is shown.
                String lockTime = bundle.getString("LockTime");
                // A blank string such as "  " trims to length 0, so the row stays hidden.
                if (lockTime.trim().length() != 0) {
                    rlLockTime.setVisibility(View.VISIBLE);
                    tvModelNumber.setVisibility(View.VISIBLE);
                    // The lock time is written into tvModelNumber, which is made visible together
                    // with the time row.
                    tvModelNumber.setText(lockTime);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Both views share this method, which chooses its action from the clicked view's id; other ids
     * do nothing.
     */
    @OnClick({R.id.toolbar_Image_backArrow, R.id.rlUpdateFirmWare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.rlUpdateFirmWare:
                gotoUpdateActivity();
                break;
        }
    }

    private void gotoUpdateActivity() {
        Intent intent = new Intent(this, DeviceFirmwareUpdateActivity.class);
        startActivity(intent);
    }

    /**
     * Left empty, though BaseActivity's flow calls it from onCreate after setReference.
     */
    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.printLog(TAG, "on onStop() =>>");
        // Pairs with the registration in onCreate, so broadcasts are no longer delivered once the
        // screen is stopped.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
