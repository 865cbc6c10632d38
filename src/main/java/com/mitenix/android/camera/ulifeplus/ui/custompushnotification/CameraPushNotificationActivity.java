/*
 * Shows and edits a property's camera push-notification settings: a notification frequency, a
 * pause length and an on/off switch per camera. onCreate binds views, creates helpers, shows the
 * property address and reads the user and property ids from shared preferences. It then either
 * posts a getPnSettings request or, when offline, builds the controls with empty values. A
 * successful reply is turned into display labels and matched against DeviceManager's devices, and
 * setUpSettingControls fills both spinners and the camera list. Spinner picks and switch toggles
 * update mFrequency, mPauseSelected and cameraStatusArrayList and set isDataModified, which
 * onBackPressed checks before it posts addPnSettings.
 */
package com.mitenix.android.camera.ulifeplus.ui.custompushnotification;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.adapter.PushNotificationSettingAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.camerapushnotificationsetting.CameraPushNotificationModel;
import com.mitenix.android.model.camerapushnotificationsetting.CamerasStatus;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraPushNotificationActivity extends BaseActivity implements PushNotificationSettingAdapter.OnSwitchClickedCallback {



    @BindView(R.id.pauseSpinner)
    Spinner pauseSpinner;
    @BindView(R.id.frequencySpinner)
    Spinner frequencySpinner;
    @BindView(R.id.pnListView)
    ListView pnListView;
    private List<String> pauseArrayList;
    private List<String> frequencyArrayList;
    @BindView(R.id.toolbar_Image_backArrow)
    ImageView backBtn;
    @BindView(R.id.tv_top_text)
    TextView titleTextView;
    /**
     * mFrequency holds a display label after loading (for example "60 seconds") but the raw
     * seconds string after a user pick (for example "300"); userID and propertyId stay null when
     * preferences lack them.
     */
    private String mFrequency = "", userID, propertyId;
    /**
     * Like mFrequency, this holds a label such as "Do not Pause" after loading and a seconds
     * string such as "600" once the user picks a pause.
     */
    private String mPauseSelected = "";
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    @BindView(R.id.tvCameraPropertyAddress)
    TextView tvPropertyAddress;
    private Validator validator;
    private CustomDialog customDialog;
    /**
     * Set by either spinner after its first callback and by any camera switch toggle;
     * onBackPressed uses it to decide whether to save.
     */
    private boolean isDataModified = false;
    private PushNotificationSettingAdapter adapter;
    /**
     * Counts frequency spinner callbacks so the first one, fired by the initial selection, is not
     * taken as a user change.
     */
    private int count = 0;
    @BindView(R.id.tv_PauseSelected)
    TextView tv_PauseSelected;
    private PropertiesInfoModel propertiesInfoModel;
    /**
     * Same role as count, but for the pause spinner.
     */
    private int pauseSelectionCount = 0;
    /**
     * Null until setDataIntoField runs; the camera adapter's positions index straight into this
     * list.
     */
    private List<CamerasStatus> cameraStatusArrayList;
    private CameraPushNotificationModel notificationModel = null;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_push_notification);
        // Views must be bound before onListener writes the address, and validator and customDialog
        // must exist before checkInternetConnection uses them.
        setReference();
        initObjects();
        onListener();
        getUserData();
        checkInternetConnection();
    }

    private void checkInternetConnection() {

        if (validator.checkConnection(this)) {
            serverOperationTogetPnSetting();
        } else {
            // Offline, the controls get empty values: mFrequency is "" so no frequency is
            // preselected, and cameraStatusArrayList is still null so no camera list is shown.
            setUpSettingControls();

            customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
            customDialog.setCanceableFalse();
            customDialog.setCanceledTouchOutside();
        }
    }

    private void getUserData() {
        try {
            Gson gson = new Gson();
            // A missing or unreadable entry leaves userID and propertyId unchanged, and any
            // exception is caught below.
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            if (userInfo != null && userInfo.getUserId() != null) {
                userID = userInfo.getUserId();
            }
            PropertiesInfoModel propertyModel = gson.fromJson(setGet.getResponse("property_model_for_camera", null), PropertiesInfoModel.class);
            if (propertyModel != null && propertyModel.getPropertyId() != null) {
                propertyId = propertyModel.getPropertyId();
                Log.e("====>", "id" + propertyId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void serverOperationTogetPnSetting() {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("====>", "response=>" + response);

                try {
                    Gson gson = new Gson();
                    notificationModel = gson.fromJson(response, CameraPushNotificationModel.class);
                    if (notificationModel != null) {
                        // Controls are built only when result equals the success string, ignoring
                        // case; any other result leaves the spinners and list empty.
                        if (notificationModel.result.equalsIgnoreCase(getString(R.string.successfully_message))) {
                            setDataIntoField(notificationModel);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String message) {

                Utils.printLog("message =>", "Activate Home Activity  =>" + message);
                // On a network error the controls are still built, with the empty defaults, before
                // the message is shown.
                setUpSettingControls();
                customDialog.showCustomAlertDialog(CameraPushNotificationActivity.this, getString(R.string.dialog_title_message), message, getString(R.string.ok), getString(R.string.empty_string));
            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsForPnSetting());
    }

    private Map<String, String> getParamsForPnSetting() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getPnSettings");
        params.put("user_id", userID);
        params.put("property_id", propertyId);
        return params;
    }


    private void setDataIntoField(CameraPushNotificationModel notificationModel) {

        // Missing server values fall back to "60", labelled "60 seconds", and "0", labelled "Do
        // not Pause"; these labels are what the spinner setup matches and inserts.
        mFrequency = stringFromSeconds(String.valueOf(notificationModel.frequency != null ? notificationModel.frequency : "60"));
        mPauseSelected = stringFromSeconds(String.valueOf(notificationModel.timeLeft != null ? notificationModel.timeLeft : "0"));
        // tv_PauseSelected is hidden in onListener, so this text stays out of view.
        tv_PauseSelected.setText(mPauseSelected);

        Log.e("====>", "mFrequency name =>" + mFrequency);
        Log.e("====>", "mPauseSelected id =>" + mPauseSelected);

        try {

            List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
            cameraStatusArrayList = new ArrayList<>();
            // For each camera from the server, the first local device whose uid equals its
            // cameraId, ignoring case, gives its name; cameras with no matching device are
            // dropped, and the order follows the server list.
            if (deviceList != null && notificationModel.camerasStatus != null) {
                for (int i = 0; i < notificationModel.camerasStatus.size(); i++) {
                    for (int j = 0; j < deviceList.size(); j++) {
                        if (notificationModel.camerasStatus.get(i).cameraId.equalsIgnoreCase(deviceList.get(j).deviceUid)) {
                            CamerasStatus camerasStatus = new CamerasStatus();
                            camerasStatus.cameraName = deviceList.get(j).deviceName;
                            camerasStatus.cameraId = notificationModel.camerasStatus.get(i).cameraId;
                            camerasStatus.pnOn = notificationModel.camerasStatus.get(i).pnOn;
                            cameraStatusArrayList.add(camerasStatus);
                            // Stops at the first match so each server camera is added at most
                            // once.
                            break;
                        }
                    }
                }
            }

            Log.e("====>", "Final List ==>" + new Gson().toJson(cameraStatusArrayList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the matching above throws, so the spinners are still filled.
        setUpSettingControls();


    }

    /** Fills the frequency and pause spinners and the camera list from the current values. */
    private void setUpSettingControls() {
        populateFrequencyList();
        populatePausePnList();
        frequencyAdapterSetup();
        pausePnAdapterSetup();
        SetDataInListAdapter();
    }

    private void SetDataInListAdapter() {



        // A null or empty list leaves the ListView without a new adapter.
        if (cameraStatusArrayList != null && cameraStatusArrayList.size() != 0) {

          // The adapter reports switch toggles back through onItemSwitchButtonClick with the row
          // position.
          adapter = new PushNotificationSettingAdapter(this, cameraStatusArrayList);
         pnListView.setAdapter(adapter);
        }
    }

    @Override
    protected void setReference() {
        ButterKnife.bind(this);
        titleTextView.setText("Push Notification Setting");
    }

    @Override
    protected void initObjects() {
        validator = new Validator();
        customDialog = new CustomDialog();
    }

    @Override
    protected void onListener() {

        Gson gson = new Gson();
        // Reads the same preferences entry as getUserData, but only to show the combined address.
        propertiesInfoModel = gson.fromJson(new SharedPreferenceSetGet(this).getResponse("property_model_for_camera", null), PropertiesInfoModel.class);
        if (propertiesInfoModel != null) {
            Utils.printLog("TAG", "Inside model =>>>>" + new Gson().toJson(propertiesInfoModel));
            tvPropertyAddress.setVisibility(View.VISIBLE);
            tvPropertyAddress.setText(propertiesInfoModel.getCombinedAddress());
        }

        // The pause value is shown only through the spinner.
        tv_PauseSelected.setVisibility(View.GONE);
        pauseSpinner.setVisibility(View.VISIBLE);


    }

    private void populateFrequencyList() {
        frequencyArrayList = new ArrayList<>();
        // Values are seconds as strings; frequency spinner position i maps to index i here.
        frequencyArrayList.add("30");
        frequencyArrayList.add("60");
        frequencyArrayList.add("300");
        frequencyArrayList.add("600");
        frequencyArrayList.add("900");
        frequencyArrayList.add("1800");
        frequencyArrayList.add("3600");

    }

    private void populatePausePnList() {
        pauseArrayList = new ArrayList<>();
        // "0" means no pause and is labelled "Do not Pause".
        pauseArrayList.add("0");
        pauseArrayList.add("300");
        pauseArrayList.add("600");
        pauseArrayList.add("900");
        pauseArrayList.add("1800");
        pauseArrayList.add("3600");
        pauseArrayList.add("21600");
        pauseArrayList.add("43200");
        pauseArrayList.add("86400");

    }


    /**
     * Turns a seconds string into a label: 0 or less gives "Do not Pause", 7200 gives "2 hours",
     * 3600 gives "60 minutes", 300 gives "5 minutes", 60 gives "60 seconds"; a non-integer string
     * throws NumberFormatException.
     */
    String stringFromSeconds(String seconds) {

        String text;

        int sec = Integer.parseInt(seconds);


        if (sec <= 0) {
            text = "Do not Pause";
        } else {

            if (sec % ((60 * 60)) == 0) {
                int hours = sec / (60 * 60);
                if (hours == 1) {
                    text = "60 minutes";
                } else {
                    text = String.valueOf(hours) + " hours";

                }

            } else {
                if (sec % 60 == 0) {

                    int minutes = sec / 60;
                    if (minutes == 1) {
                        text = "60 seconds";
                    } else {
                        text = String.valueOf(minutes) + " minutes";

                    }

                } else {

                    // Values that are not whole minutes are cut down to minutes: 90 gives "1
                    // minutes", while anything under 60, such as 30, stays "30 seconds".
                    int minutes = sec / 60;
                    if (minutes <= 0) {
                        text = sec + " seconds";
                    } else {
                        text = String.valueOf(minutes) + " minutes";
                    }


                }

            }
        }
        return text;

    }


    /**
     * The back arrow's listener is attached by the view binding and calls this method.
     */
    @OnClick(R.id.toolbar_Image_backArrow)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_Image_backArrow:
                onBackPressed();
                break;

            default:
                break;
        }

    }


    public boolean isInternetAvailable() {
        return validator.checkConnection(this);
    }

    @Override
    public void onBackPressed() {
        if (isDataModified) {
            if (isInternetAvailable()) {
                // The screen closes only when the save request returns a response.
                serverOperationToAddPnSetting();
            } else {

                customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                customDialog.setCanceableFalse();
                customDialog.setCanceledTouchOutside();
                // Pressing OK while offline closes the screen without saving.
                customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dialogDismiss();
                        finish();
                    }
                });
            }
        } else {
            super.onBackPressed();
        }
    }

    private void frequencyAdapterSetup() {

        List<String> stringListFrequency = new ArrayList<>();
        for (int i = 0; i < frequencyArrayList.size(); i++) {
            stringListFrequency.add(stringFromSeconds(frequencyArrayList.get(i)));
        }

        // Shows the labels while frequencyArrayList keeps the matching seconds at the same
        // positions.
        final ArrayAdapter frequencyAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, stringListFrequency);
        frequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencySpinner.setAdapter(frequencyAdapter);

        try {

            if (mFrequency != null && mFrequency.length() != 0) {
                for (int i = 0; i < frequencyArrayList.size(); i++) {


                    // Matches a loaded label such as "60 seconds" to its position; if nothing
                    // matches, the spinner keeps its default position.
                    if (frequencyAdapter.getItem(i).equals(mFrequency)) {
                        frequencySpinner.setSelection(i);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                try {
                    // The first callback comes from attaching the adapter, so only the second and
                    // later ones mark the data as modified.
                    count++;
                    if (count > 1) {
                        isDataModified = true;
                    }
                    // Replaces the label with the raw seconds value for the chosen position.
                    mFrequency = frequencyArrayList.get(position);


                    // Called on a raw seconds string, this only keeps the digits, so "300" gives
                    // "300"; the result is only logged.
                    Log.e("Selected ", "convertTimeIntoSeconds(mFrequency==>" + convertTimeIntoSeconds(mFrequency));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Log.e("onNothingSelected ", "onNothingSelected");
            }
        });
    }

    private void pausePnAdapterSetup() {
        List<String> stringListPause = new ArrayList<>();
        for (int i = 0; i < pauseArrayList.size(); i++) {
            stringListPause.add(stringFromSeconds(pauseArrayList.get(i)));
        }
        if (mPauseSelected != null && mPauseSelected.trim().length() != 0) {
            // The loaded pause label goes first so the spinner shows the current value, even when
            // it is not one of the fixed choices.
            stringListPause.add(0, mPauseSelected);
        }
        // labelOffset is 1 when a label was inserted and 0 otherwise; for example, with loaded
        // data the list has 10 items and pauseArrayList has 9.
        final int labelOffset = stringListPause.size() - pauseArrayList.size();
        for (int i = 0; i < stringListPause.size(); i++) {
            Utils.printLog(TAG, "Size item => " + stringListPause.get(i));
        }
        final ArrayAdapter frequencyAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, stringListPause);
        frequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pauseSpinner.setAdapter(frequencyAdapter);
        pauseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                try {
                    // The first callback comes from the initial selection. Later positions, past
                    // any leading label, index pauseArrayList, and mPauseSelected becomes seconds.
                    pauseSelectionCount++;
                    if (pauseSelectionCount > 1) {
                        isDataModified = true;
                        if (position >= labelOffset) {
                            // With a leading label, position 3 maps to index 2, "600"; choosing
                            // position 0 keeps mPauseSelected as it is.
                            mPauseSelected = pauseArrayList.get(position - labelOffset);
                        }
                        Utils.printLog(TAG, "Size item => " + position + ", item=>" + pauseSpinner.getItemAtPosition(position));
                        Utils.printLog(TAG, "mPauseSelected=>" + mPauseSelected);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onItemSwitchButtonClick(int position, String status) {
        isDataModified = true;
        // The status string from the adapter is stored unchanged and sent later in cameras_status.
        cameraStatusArrayList.get(position).pnOn = status;
    }

    private void serverOperationToAddPnSetting() {
        // Any response closes the screen; an error does nothing, so the screen stays open and
        // isDataModified stays true for the next back press.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String message) {
            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsForAddPnSetting());
    }

    /**
     * Turns a label back into seconds: "2 hours" gives 7200, "60 minutes" gives 3600, "5 minutes"
     * gives 300 and "Do not Pause" gives 0.
     */
    public StringBuilder convertTimeIntoSeconds(String selectedTime) {
        StringBuilder timeInSeconds = new StringBuilder();
        if (selectedTime.contains("Do not Pause")) {
            timeInSeconds.append("0");
        } else {
            if (selectedTime.contains("hours")) {
                int hoursTimeInSeconds = Integer.parseInt(selectedTime.replaceAll("[^0-9]", "")) * 60 * 60;
                timeInSeconds.append(String.valueOf(hoursTimeInSeconds));
            } else {
                if (selectedTime.contains("minutes")) {
                    int hoursTimeInSeconds = Integer.parseInt(selectedTime.replaceAll("[^0-9]", "")) * 60;
                    timeInSeconds.append(String.valueOf(hoursTimeInSeconds));
                } else {
                    // Any other text keeps only its digits, so "60 seconds" gives "60".
                    timeInSeconds.append(String.valueOf(selectedTime.replaceAll("[^0-9]", "")));
                }
            }
        }
        return timeInSeconds;
    }

    private Map<String, String> getParamsForAddPnSetting() {
        Log.e("serverOperation", "mFrequency=>" + mFrequency);
        Log.e("serverOperation", "mPauseSelected=>" + mPauseSelected);
        Log.e("serverOperation", "cameraStatusArrayListlise=>" + new Gson().toJson(cameraStatusArrayList));

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "addPnSettings");
        params.put("user_id", userID);
        params.put("property_id", propertyId);
        // Both values are sent as they are held: raw seconds after a user pick, or the display
        // label if the spinner was left untouched.
        params.put("frequency", mFrequency);
        params.put("pause_for", mPauseSelected);
        // The camera list is sent as a Gson-serialised JSON string of its CamerasStatus entries.
        params.put("cameras_status", new Gson().toJson(cameraStatusArrayList));
        return params;
    }

}
