/*
 * Lists TTLock devices reported by Bluetooth-scan broadcasts and lets the user add one as a lock
 * for the property saved in shared preferences. The receiver registered in init passes each
 * broadcast device to the adapter. The adapter reports back through showAddButtonCallback whether
 * any device is in setting mode. A list tap or the add button sets position and runs
 * onNextButtonClicked, which either shows a tip dialog or posts the device's name as a serial to
 * the server. handlingResponse then starts the admin-add connection, either at once or after the
 * user confirms moving the lock from its previous address.
 */
package com.mitenix.android.ttlock.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.ttlock.adapter.FoundDeviceAdapter;
import com.mitenix.android.ttlock.callbacks.AsyncResponse;
import com.mitenix.android.ttlock.enumtype.Operation;
import com.mitenix.android.ttlock.helper.GetTTLockPassCode;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundDeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, FoundDeviceAdapter.OnAddBtnShowingCallback, AsyncResponse {
    private final String TAG = getClass().getSimpleName();
    private ListView listView;
    private FoundDeviceAdapter foundDeviceAdapter;
    /**
     * Backing list handed to the adapter in init; position indexes both this list and the
     * adapter's items, so the two must stay in the same order.
     */
    private List<ExtendedBluetoothDevice> devices;
    private TextView mTitle;
    private Button mBtnAddLock;
    private ImageView mBackBtn;
    private CustomDialog customDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Set by handlingResponse from the server lookup; oldPropertyLockAddress alone decides whether
     * a confirmation dialog appears before the lock is added.
     */
    private String oldPropertyLockAddress, ttlock_username, ttlock_id;
    /**
     * Index of the device being acted on: the tapped row, or 0 when the add button is used.
     */
    private int position = 0;
    /**
     * Latest value reported by the adapter; it gates both the add button's visibility and whether
     * onNextButtonClicked reaches the server lookup.
     */
    private boolean isAnyInSettingMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_device);
        // setReferences must run first, because init attaches the adapter to listView and listener
        // wires the buttons that setReferences finds.
        setReferences();
        init();
        listener();

    }

    private void setReferences() {
        mBackBtn = findViewById(R.id.toolbar_Image_backArrow);
        mTitle = findViewById(R.id.tv_top_text);
        mTitle.setText(R.string.mitenix_lock_title);
        mBtnAddLock = findViewById(R.id.mBtnAddLock);
        listView = getView(R.id.list);
    }

    private void listener() {
        mBackBtn.setOnClickListener(this);
        mBtnAddLock.setOnClickListener(this);
    }

    /**
     * Every branch ends in the same state, with the list visible and the add button synced to
     * isAnyInSettingMode, so the button only changes after a device broadcast arrives.
     */
    private void handleItemVisibility() {
        if (foundDeviceAdapter.getCount() == 0) {
            listView.setVisibility(View.VISIBLE);
            manageAddButtonVisibilty();
        } else if (foundDeviceAdapter.getCount() == 1) {
            listView.setVisibility(View.VISIBLE);
            manageAddButtonVisibilty();
        } else if (foundDeviceAdapter.getCount() > 1) {
            manageAddButtonVisibilty();
            listView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the add button while any scanned device is in setting mode and shows it otherwise.
     */
    private void manageAddButtonVisibilty() {
        if (isAnyInSettingMode)
            mBtnAddLock.setVisibility(View.GONE);
        else
            mBtnAddLock.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void init() {
        devices = new ArrayList<>();
        Utils.printLog(TAG, "Inside  init() devices Size" + devices.size());
        foundDeviceAdapter = new FoundDeviceAdapter(FoundDeviceActivity.this, devices);
        listView.setAdapter(foundDeviceAdapter);
        listView.setOnItemClickListener(this);
        Utils.printLog(TAG, "Inside init()  Listview getAdapter" + listView.getAdapter().getCount());
        Utils.printLog(TAG, "Inside  init() Listview getCount" + listView.getCount());
        // Registered here and unregistered in onDestroy, so devices keep arriving for as long as
        // the activity exists, including while it is paused.
        registerReceiver(mReceiver, getIntentFilter());
        customDialog = new CustomDialog();
    }

    private IntentFilter getIntentFilter() {
        Utils.printLog(TAG, "Inside  getIntentFilter");
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.ttlock.ACTION_BLE_DEVICE");
        intentFilter.addAction("com.example.ttlock.ACTION_BLE_DISCONNECTED");
        return intentFilter;
    }

    @Override
    public void onResume() {
        Utils.printLog(TAG, "Inside  onResume");
        super.onResume();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the device-found action is handled; the disconnected action is in the filter
            // but has no branch here, so it changes nothing.
            if (intent.getAction().equals("com.example.ttlock.ACTION_BLE_DEVICE")) {
                // The scanned device arrives as a Parcelable extra named DEVICE.
                final ExtendedBluetoothDevice device = intent.getExtras().getParcelable("DEVICE");
                foundDeviceAdapter.updateDevice(device);
                handleItemVisibility();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tapped row so that the server lookup and the later connection both act on
        // this device.
        this.position = position;
        Utils.printLog(TAG, "Inside  onItemClick position=>" + position);
        onNextButtonClicked();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.printLog(TAG, "Inside  onDestroy=>");
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.mBtnAddLock:
                checkInternetConnection();
                break;
        }
    }

    private void checkInternetConnection() {
        if (Utils.checkInternetConnection(this)) {
            // The add button always acts on the first device in the list.
            position = 0;
            onNextButtonClicked();
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                    getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));

        }
    }

    private void onNextButtonClicked() {
        Utils.printLog(TAG, "Inside  onNextButtonClicked() Devices size => " + devices.size());
        Utils.printLog(TAG, "Inside  onNextButtonClicked() ListView size=> " + listView.getAdapter().getCount());
        Utils.printLog(TAG, "Inside  onNextButtonClicked() isReceiverCalled=> " + isAnyInSettingMode);
        // The server lookup runs only when there is at least one device and one is in setting
        // mode. Otherwise a single device gets the reset tip, and zero or several devices get the
        // not-found tip. For example, two devices with none in setting mode show the not-found
        // tip.
        if (devices != null && devices.size() != 0 && isAnyInSettingMode)
            serverOperationToCheckLockExitenceOnProperty();
        else {
            if (devices != null && devices.size() == 1) {
                customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                        getString(R.string.reset_ttlock_tips), getString(R.string.ok), getString(R.string.empty_string));
                customDialog.setCanceledTouchOutside();
            } else {
                showCustomDialogTips();
            }
        }
    }

    private void showCustomDialogTips() {
        customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message),
                getString(R.string.tt_lock_not_found_nearby_tips), getString(R.string.ok), getString(R.string.empty_string));
        customDialog.setCanceledTouchOutside();
    }

    // Checking that the selected TTLock serial number is used by any mitenix property
    private void serverOperationToCheckLockExitenceOnProperty() {
        Utils.printLog(TAG, "Inside serverOperationToCheckLockExitenceOnProperty");
        // Only a successful response moves the flow on. A failure shows an error toast.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    Utils.printLog(TAG, "Response From UnLock  btn" + response);
                    handlingResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(FoundDeviceActivity.this, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String message) {
                Utils.showToast(FoundDeviceActivity.this, getString(R.string.something_went_wrong));
            }
        });
        // Posts action getPropertyForTtlock with the selected device name as ttlock_serial; the
        // reply reaches handlingResponse through the callback above.
        volleyNetworkOperations.pOST_METHOD(FoundDeviceActivity.this, HostUrl.serverUrl, getParamsToUnlockTTLockProperty());
    }

    private void handlingResponse(String response) {
        try {
            Utils.printLog(TAG, "Inside response =>" + response);
            SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
            // The target property is stored as JSON in shared preferences under TTLOCK_MODEL_DATA
            // and is only used for the address text of the confirmation dialog.
            PropertiesInfoModel infoModel = new Gson().fromJson(setGet.getResponse("TTLOCK_MODEL_DATA", null), PropertiesInfoModel.class);
            JSONObject jsonResponse = new JSONObject(response);
            // The result is compared case-insensitively with a string resource; a missing key or
            // any other value shows the error toast and adds nothing.
            if (jsonResponse.has("result") && jsonResponse.getString("result").equalsIgnoreCase(getString(R.string.successfully_message))) {
                StringBuilder oldPropertyContent = new StringBuilder();
                // Username and id are overwritten only when the key is present, so a value from an
                // earlier response stays when a later one omits it. The address is cleared when omitted.
                if (jsonResponse.has("address"))
                    oldPropertyLockAddress = jsonResponse.getString("address");
                else
                    oldPropertyLockAddress = null;
                if (jsonResponse.has("ttlock_username"))
                    ttlock_username = jsonResponse.getString("ttlock_username");
                if (jsonResponse.has("ttlock_id"))
                    ttlock_id = jsonResponse.getString("ttlock_id");
                // A blank or whitespace-only address means the lock has no prior property, so it
                // is added without a prompt.
                if (oldPropertyLockAddress == null || oldPropertyLockAddress.trim().length() == 0) {
                    Utils.printLog(TAG, "Inside Else");
                    addlockToTTLockServer();
                } else {
                    // Newlines in the combined address become comma separators so the sentence
                    // reads as one line; for example, A\nB becomes A, B.
                    oldPropertyContent.append("This lock was installed at " + oldPropertyLockAddress + ". Would you like to install this lock at " + infoModel.getCombinedAddress().replaceAll("\n", ", ") + ".");
                    customDialog.showCustomAlertDialog(this, getString(R.string.messsage), String.valueOf(oldPropertyContent), getString(R.string.ok), getString(R.string.empty_string));
                    customDialog.setCanceableFalse();
                    customDialog.setCanceledTouchOutside();
                    // OK dismisses the dialog and then adds the lock; cancel only dismisses,
                    // leaving the lock unadded.
                    customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customDialog.dialogDismiss();
                            addlockToTTLockServer();
                        }
                    });
                    customDialog.btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customDialog.dialogDismiss();
                        }
                    });
                }
            } else {
                Utils.showToast(this, getString(R.string.something_went_wrong));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showToast(this, getString(R.string.something_went_wrong));
        }
    }

    private void serverOperationDeleteLock() {
        mProgressDialog = Utils.getProgressDialog(CIWAOAPP.getInstance().getCurrentActivity().getWindow().getContext(), "", getString(R.string.loading), true, null, TAG);
        mProgressDialog.show();
        GetTTLockPassCode getTTLockPassCode = new GetTTLockPassCode(this);
        getTTLockPassCode.setCurrentPorpertyIdLockName(devices.get(position).getName());
        getTTLockPassCode.loginCredential(ttlock_username, "TTLOCK_PASSWORD_PLACEHOLDER");
    }

    /**
     * Reached only after onNextButtonClicked has found the list non-empty; an empty list or an
     * out-of-range position would throw IndexOutOfBoundsException here.
     */
    public Map<String, String> getParamsToUnlockTTLockProperty() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getPropertyForTtlock");
        params.put("ttlock_serial", this.devices.get(position).getName());
        return params;
    }


    private void addlockToTTLockServer() {
        // The operation is stored on the shared session before connecting to the adapter's item at
        // position, and a progress dialog is shown afterwards.
        CIWAOAPP.bleSession.setOperation(Operation.ADD_ADMIN);
        CIWAOAPP.mTTLockAPI.connect(foundDeviceAdapter.getItem(position));
        showProgressDialog();
    }

    /* Handling backGround Action*/
    @Override
    public void processFinish(String output, String time) {
        // Completion of a background task closes the progress dialog and starts the add-admin
        // connection again for the current position.
        Utils.dismissProgressDialog(mProgressDialog);
        Utils.printLog(TAG, "Inside processFinish =>" + output);
        addlockToTTLockServer();

    }

    @Override
    public void showAddButtonCallback(boolean anyInSettingMode) {
        Utils.printLog(TAG, "Inside showAddButtonCallback () isBool" + anyInSettingMode);
        isAnyInSettingMode = anyInSettingMode;
    }
}
