/*
 * Collects a lock's serial number and combination for a property and registers the lock with the
 * server. The property being set up is read as JSON from shared preferences under
 * "AddNewProperty", and the logged-in user from "UserInfoData". Next reads and checks the fields,
 * then posts an "addLockForProperty" request. The reply then does one of three things. Success
 * stores the lock data and programming code back under "AddNewProperty" and opens
 * LockInstructionActivity. A server message asks the user to confirm and, on Yes, resends with
 * confirm set. Otherwise the first error is shown.
 */
package com.mitenix.android.controller.activities.addlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddLockActivity extends BaseActivity implements View.OnClickListener, VolleyResponseCallback ,View.OnTouchListener{

    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();
    private Button btnNext;
    private ImageView btnBack;
    private EditText edtLockCombination, edtLckSerialNumber;
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    /**
     * Sent as the "confirm" parameter; starts at "0" and becomes "1" once the user accepts a
     * server message, staying "1" for every later request from this screen.
     */
    private String confirm = "0";
    private CustomDialog customDialog;
    /**
     * Filled by getUserData and getAllUserDetails; they stay null if the stored user JSON cannot
     * be read, because that exception is only printed.
     */
    private String lockSerialNumber, lockCombination, userID, userName, userAuthId;
    private String propertyId,propertyAddress;
    /**
     * Lock values copied here by saveDataIntoModel; the request body is built from LockModel
     * instead.
     */
    private PropertiesInfoModel addlockModel = new PropertiesInfoModel();
    private TextView tv_address;
    /**
     * Used as the request's authId instead of the user's own when the screen is opened with the
     * installer_home_page extra.
     */
    private String authIdFromInstaller = "";
    private boolean isBoolFromInstallerHomePage;
    private LinearLayout ll_lockAdd;
    private PropertiesInfoModel propertyModelDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lock);
        // Views must be bound before getDataFromPropertyModelAndSetAddress writes the stored
        // address and lock values into them.
        setReference();
        getUserData();
        getDataFromPropertyModelAndSetAddress();
        initObjects();
        onListener();
    }

    private void getUserData() {
        try {
            Gson gson = new Gson();
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();
            // Display name is first and last name joined by one space, e.g. "Ann" and "Lee" give
            // "Ann Lee".
            userName = userInfo.getFname() + " " + userInfo.getLname();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataFromPropertyModelAndSetAddress() {

        try {
            Gson gson = new Gson();
            // Stored by an earlier screen; any failure here skips the rest of the block, including
            // the installer check below.
            propertyModelDetails = gson.fromJson(setGet.getResponse("AddNewProperty", null), PropertiesInfoModel.class);
            Utils.printLog(TAG, "Add Lock getting Whole Data  " + new Gson().toJson(propertyModelDetails));
            propertyId =propertyModelDetails.getPropertyId();
            propertyAddress =propertyModelDetails.getCombinedAddress();

            tv_address.setText(propertyAddress);
            // Pre-fills the fields with any lock values already saved for this property, so coming
            // back shows the last entry.
            edtLockCombination.setText(propertyModelDetails.getLockCombination());
            edtLckSerialNumber.setText(propertyModelDetails.getLockSerial());
            // Only a true installer_home_page extra switches authId and user_id in getParams_2 to
            // the installer's values.
            if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("installer_home_page")) {
                isBoolFromInstallerHomePage = true;
                authIdFromInstaller = getIntent().getExtras().getString("auth_Id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setReference() {
        btnBack = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        btnNext = (Button) findViewById(R.id.btn_addLock_Next);
        ll_lockAdd = (LinearLayout) findViewById(R.id.ll_lockAdd);
        edtLckSerialNumber = (EditText) findViewById(R.id.addLock_edtLockSerialNum);
        edtLockCombination = (EditText) findViewById(R.id.addLock_edtLockCombination);
        tv_address = (TextView) findViewById(R.id.tv_addLock_address);

    }

    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();

    }

    @Override
    protected void onListener() {
        btnNext.setOnClickListener(this);
        hidingKeboards();

    }

    private void hidingKeboards() {
        btnBack.setOnClickListener(this);
        // Touches on the layout hide the soft keyboard (see onTouch).
        ll_lockAdd.setOnTouchListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;
            case R.id.btn_addLock_Next:
                userAddingLock();
                break;
        }

    }

    private void userAddingLock() {
        // Without a connection only a dialog is shown and nothing is read or sent.
        if (Utils.checkInternetConnection(this)) {
            // Field text must be read before valiadingFields checks it for emptiness.
            getAllUserDetails();
            valiadingFields();
        } else {
            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));

        }
    }

    /**
     * getting all user filled data
     */

    private void getAllUserDetails() {
        lockCombination = edtLockCombination.getText().toString();
        lockSerialNumber = edtLckSerialNumber.getText().toString();
    }

    private void saveDataIntoModel() {
        addlockModel.setUserId(userID);
        addlockModel.setLockCombination(lockCombination);
        addlockModel.setLockSerial(lockSerialNumber);
        addlockModel.setPropertyId(propertyModelDetails.getPropertyId());
        addlockModel.setName(userName);
    }

    private void valiadingFields() {

        // Both fields are required; either one empty shows a message and nothing is sent.
        // Whitespace-only text counts as filled.
        if(lockSerialNumber.isEmpty()||lockCombination.isEmpty()){
            customDialog.showCustomAlertDialog(this,getString(R.string.messsage),getString(R.string.empty_fields),getString(R.string.ok),getString(R.string.empty_string));

        }
        else {
            goToNextActivity();
        }

    }

    /**
     * if all fields are filled it saves the values into the model and sends the lock to the server
     */

    private void goToNextActivity() {
        saveDataIntoModel();
        networkOperationToAddLockOnProperty();
    }

    private void networkOperationToAddLockOnProperty() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this);
        // The reply arrives in onResponse or onError, since this activity is the callback.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    public Map<String, String> getParams_2() {
        LockModel propertiesInfoModel = new LockModel();
        propertiesInfoModel.lockCombination = lockCombination;
        propertiesInfoModel.lockSerial = lockSerialNumber;
        propertiesInfoModel.propertyId = propertyId;
        // The address is flattened for the name field: "12 Oak St\nAustin; TX" becomes "12 Oak St
        // Austin, TX".
        propertiesInfoModel.name = propertyAddress.replaceAll("\n", " ").replaceAll(";", ",");

        Map<String, String> params = new HashMap<>();
        // From the installer home page the lock goes to the property's owner with the installer's
        // auth id. Otherwise it goes to the logged-in user with their own.
        if (isBoolFromInstallerHomePage) {
            propertiesInfoModel.user_id = propertyModelDetails.getUserId();
            params.put("authId", authIdFromInstaller);
        } else {
            params.put("authId", userAuthId);
            propertiesInfoModel.user_id = userID;
        }
        params.put("action", "addLockForProperty");
        // The lock is sent as one JSON string. Gson writes the @SerializedName keys, and by
        // default leaves out null fields such as lock_id, which is never set.
        params.put("property", new Gson().toJson(propertiesInfoModel));
        params.put("confirm", confirm);
        return params;

    }

    @Override
    public void onResponse(String response) {

        Utils.printLog(TAG, "" + response);

        try {
            // The same reply is parsed twice: Gson gives typed access to data and errors, and
            // JSONObject is used to test the "result" and "message" keys.
            ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
            JSONObject responseObject = new JSONObject(response);
            // Only a "result" of "success", in any letter case, counts as success; any other reply
            // falls through to the message or error branches.
            if (responseObject.has("result") && responseObject.getString("result").equalsIgnoreCase("success")) {
                Utils.printLog(TAG, "response" + new Gson().toJson(apiResponse));
                propertyModelDetails.setLockCombination(lockCombination);
                propertyModelDetails.setLockSerial(lockSerialNumber);
                // The programming code from the reply is kept so LockInstructionActivity can pass
                // it to the lock Wi-Fi page.
                propertyModelDetails.setProgrammingCode(apiResponse.getData().getProgrammingCode());

                // lock combination, serial and the received programming code are saved
                // under the "AddNewProperty" key together with the data entered before
                setGet.setResponse("AddNewProperty",new Gson().toJson(propertyModelDetails));

                Utils.printLog(TAG, "Inside AddressResponseZillow and  After saved into key add new property" + new Gson().toJson(propertyModelDetails));

                Intent intent = new Intent(this, LockInstructionActivity.class);

                startActivity(intent);
                // Closing this screen means going back from the instructions does not return to
                // the lock form.
                finish();

            }
            else if(responseObject.has("message")){
                String message=responseObject.getString("message");
                customDialog.showCustomAlertDialog(this,getString(R.string.dialog_title_message),message,getString(R.string.yes),getString(R.string.no));
                customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Yes marks the request as confirmed and sends it again with the same
                        // field values.
                        confirm="1";
                        customDialog.dialogDismiss();
                        networkOperationToAddLockOnProperty();

                    }
                });
            }
            else {
                Utils.printLog(TAG, "else " + apiResponse.getErrors());
                // Shows only the first error, with all commas removed and a period appended, e.g.
                // "Invalid, serial" becomes "Invalid serial.". A reply without errors throws here
                // and is only printed.
                String errorMessage = (String.valueOf(apiResponse.getErrors().get(0))).replaceAll("[,]", "");
                customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), errorMessage + ".", getString(R.string.ok), getString(R.string.empty_string));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utils.printLog(TAG, "response is " + response);

    }

    @Override
    public void onError(String volleyError) {
        // Network errors are only logged; the user sees no dialog.
        Utils.printLog(TAG, "error" + volleyError);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Utils.hideSoftKeyboard(this, view);
        // Returning false leaves the touch event to the layout's normal handling.
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            // Hides the keyboard whenever the window loses focus, with no particular view given.
            Utils.hideSoftKeyboard(this, null);
        }
    }

    private class LockModel {
        @Expose
        @SerializedName("lock_combination")
        public String lockCombination;
        @Expose
        @SerializedName("lock_serial")
        public String lockSerial;

        @Expose
        @SerializedName("property_id")
        public String propertyId;
        @Expose
        @SerializedName("lock_id")
        public String lockId;
        @SerializedName("name")
        public String name;
        @SerializedName("user_id")
        public String user_id;
    }
}
