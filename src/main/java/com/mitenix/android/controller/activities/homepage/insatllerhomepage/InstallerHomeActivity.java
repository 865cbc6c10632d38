/*
 * Installer home screen: it loads the signed-in installer from shared preferences, asks a
 * first-time installer to set a new password, and then fetches the realtors linked to that
 * installer. Picking a realtor in the first spinner fills the realtor contact panel and fetches
 * that realtor's properties into the address spinner. Picking an address stores the chosen
 * property as the selected property, shows its purchased-system panel and loads its occupant
 * emails. The camera and lock buttons act on that selected property. Both spinners shift selection
 * by one, so position 0 never maps to a list entry.
 */
package com.mitenix.android.controller.activities.homepage.insatllerhomepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ZaldefenManager;
import com.mitenix.android.camera.ulifeplus.utils.PermissionUtil;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.settings.SettingsActivity;
import com.mitenix.android.controller.adapter.installeradapter.RealtorInfoAddressAdapter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.installer.AddInstallerApiResponse;
import com.mitenix.android.model.installer.AddInstallerModel;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.realtorspropertylist.PropertyApiResponse;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.ttlock.helper.TTLockAuthHelperClass;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.GetLatestVersion;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that holds the realtor list, the property list and the selected property as shared
 * state for its spinner listeners, button handlers and network callbacks.
 */
public class InstallerHomeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Realtors returned for this installer; the realtor spinner's position p maps to index p - 1
     * here, and the reference is replaced on each successful fetch.
     */
    private List<AddInstallerModel> realtorListInstallerModels = new ArrayList<>();
    private TextView tv_realtorName, tv_realtorPhone, tv_realtorEmail, tv_realtorAddress,
            tv_MitenixSystemAddress, tv_MitenixSystemAddressZip, tv_Realtor_purchasedItem;
    private Button btn_InstallCameras, btn_InstallLock;
    private Validator validator = new Validator();
    private CustomDialog customDialog = new CustomDialog();
    /**
     * User id of the signed-in installer, read from the stored user record and sent as
     * installer_id when realtors are fetched.
     */
    private String installerID;
    private String userPassword;
    private Data userInfo;
    private RealtorInfoAddressAdapter realtorInfoAddressAdapter;
    private Spinner spinner_realtorAddress, spinner_realtorInfo;

    /**
     * Display names built as first name, a space, then last name; rows are appended, so the list
     * must be cleared before it is rebuilt.
     */
    private ArrayList<String> realtorNameList = new ArrayList<>();
    /**
     * Formatted property addresses backing the address spinner, rebuilt from propertyListModels
     * each time properties load.
     */
    private ArrayList<String> realtorAddressList = new ArrayList<>();
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private ImageView btn_accountInstaller, imvBackBtn;
    private LinearLayout ll_Realtor_contact;
    private LinearLayout ll_MitenixSystem;
    /**
     * Id of the last selected property, starting empty; it only changes when the selected property
     * has a non-null id.
     */
    private String propertyId = "";
    /**
     * Access token and realtor id of the realtor picked in the first spinner; both must be set
     * before getParams_2 builds the property request.
     */
    private String authID, realtorId;
    private TextView txtOccupantEmails;
    /**
     * Property picked in the address spinner; it stays null until an address is chosen, and the
     * camera and lock paths read it.
     */
    private PropertiesInfoModel propertiesInfoModel;
    /**
     * Properties of the currently picked realtor; the address spinner's position p maps to index p
     * - 1 here.
     */
    private List<PropertiesInfoModel> propertyListModels;
    private boolean isSpinnerTouched = false;
    private AddInstallerApiResponse addInstallerApiResponse;

    /**
     * Binds views, then loads the user record before the password check, because
     * changeInstallerPassword compares the stored password. The realtor fetch runs only when a
     * connection is present; otherwise a dialog is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installer_home);
        setReference();
        getUserInfoData();
        changeInstallerPassword();

        if (Utils.checkInternetConnection(this)) {
            serverOperationToGetRealtorInformationForInstaller();
        } else {
            customDialog.showCustomAlertDialog(InstallerHomeActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
        }

        initObjects();
        onListener();
        new GetLatestVersion(this).execute();
    }

    /**
     * moveTaskToBack(true) sends the whole task to the background before the default back handling
     * runs, so leaving the home screen puts the app behind other apps.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
        super.onBackPressed();
    }

    /*
     * Get user information using UserInfoData Key
     * */
    private void getUserInfoData() {
        try {
            Gson gson = new Gson();
            // The stored user record is JSON under the key UserInfoData, with null as the default;
            // any parse or lookup exception is only printed, and the installer id and password
            // stay unset.
            userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            installerID = userInfo.getUserId();
            userPassword = userInfo.getPassword();
            Utils.printLog(TAG, "userAuthId>" + installerID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view this screen uses. It also attaches a touch listener to the realtor
     * spinner so that each tap reloads the realtor list.
     */
    @Override
    protected void setReference() {
        tv_realtorName = (TextView) findViewById(R.id.tv_realtorName);
        tv_realtorPhone = (TextView) findViewById(R.id.tv_realtorPhone);
        tv_realtorEmail = (TextView) findViewById(R.id.tv_realtorEmail);
        tv_realtorAddress = (TextView) findViewById(R.id.tv_realtorAddress);

        imvBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
        // The toolbar back arrow is hidden because this screen is the installer's root screen.
        imvBackBtn.setVisibility(View.GONE);
        btn_InstallCameras = (Button) findViewById(R.id.btn_InstallCameras);
        btn_InstallLock = (Button) findViewById(R.id.btn_InstallLock);
        tv_MitenixSystemAddress = (TextView) findViewById(R.id.tv_MitenixSystemAddress);
        tv_MitenixSystemAddressZip = (TextView) findViewById(R.id.tv_MitenixSystemAddressZip);
        spinner_realtorInfo = (Spinner) findViewById(R.id.spinner_realtorName);
        spinner_realtorAddress = (Spinner) findViewById(R.id.spinner_realtorAddress);
        btn_accountInstaller = (ImageView) findViewById(R.id.btn_accountInstaller);
        ll_Realtor_contact = (LinearLayout) findViewById(R.id.ll_Realtor_contact);
        ll_MitenixSystem = (LinearLayout) findViewById(R.id.ll_MitenixSystem);
        tv_Realtor_purchasedItem = (TextView) findViewById(R.id.tv_CiwacoSystemAddress);
        txtOccupantEmails = (TextView) findViewById(R.id.txtOccupantEmails);

        spinner_realtorInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The reload happens on ACTION_UP, once per completed tap rather than on each
                // touch event in the gesture.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (Utils.checkInternetConnection(InstallerHomeActivity.this)) {
                        serverOperationToGetRealtorInformationForInstaller();
                    } else {
                        customDialog.showCustomAlertDialog(InstallerHomeActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                    }
                }
                // Returning false leaves the event unconsumed, so the spinner still opens its
                // dropdown after the reload starts.
                return false;
            }
        });
    }

    @Override
    protected void initObjects() {

    }

    /**
     * The address spinner gets this activity's onTouch, which blocks it until a realtor has been
     * chosen.
     */
    @Override
    protected void onListener() {
        btn_InstallLock.setOnClickListener(this);
        btn_InstallCameras.setOnClickListener(this);
        btn_accountInstaller.setOnClickListener(this);
        spinner_realtorAddress.setOnTouchListener(this);
    }

    /**
     * Both install buttons require a connection. The account button opens settings without that
     * check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_InstallCameras:
                if (Utils.checkInternetConnection(this)) {
                    gotoAddCameras();
                } else {
                    customDialog.showCustomAlertDialog(InstallerHomeActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;
            case R.id.btn_InstallLock:
                if (Utils.checkInternetConnection(this)) {
                    // Only proceeds when location permissions are already granted; otherwise
                    // onRequestPermissionsResult resumes the lock path under request code 4.
                    boolean isPermissionGranted = PermissionUtil.verifyLocationPermissions(this);
                    if (isPermissionGranted) {
                        goToInstallActivity();
                    }
                } else {
                    customDialog.showCustomAlertDialog(InstallerHomeActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                }
                break;

            case R.id.btn_accountInstaller:
                goToSettongActivity();
                break;
        }
    }

    /**
     * Opens the camera flow only for a property whose paid flag equals 1, ignoring case. A missing
     * selection, a null flag or any other value shows the inactive-property alert.
     */
    private void gotoAddCameras() {
        Utils.printLog(TAG, "property Id =>" + propertyId);
        // Example: a paid value of "1" goes on to handleMonitorCamera, while null or "0" falls to
        // the alert.
        if (propertiesInfoModel != null && propertiesInfoModel.getPaid() != null && propertiesInfoModel.getPaid().equalsIgnoreCase("1")) {
            handleMonitorCamera();
        } else {
            Utils.showAlertMessage(InstallerHomeActivity.this, null, "This property is not active.", "", 1);
        }
    }

    /**
     * Starts the camera login only when app permissions are granted; if they are not, the result
     * arrives later under request code 5 and calls this method again.
     */
    private void handleMonitorCamera() {
        boolean isPermissionGranted = PermissionUtil.verifyAppPermissions(this);
        if (isPermissionGranted) {
            ZaldefenManager manager = new ZaldefenManager();
            // Passes the selected property plus the installer's own user id and auth id. The
            // signup completion and failure callbacks take no action here.
            manager.doZaldefenLogin(propertiesInfoModel, userInfo.getUserId(), userInfo.getAuthId(), InstallerHomeActivity.this
                    , new ZaldefenManager.OnSignUpListener() {
                @Override
                public void onSignupCompletion() {

                }

                @Override
                public void onSignupFailure() {

                }
            });
        }
    }

    /**
     * Maps request code 5 back to handleMonitorCamera and code 4 back to goToInstallActivity, so
     * granting every permission resumes the matching action without another tap. Any denial shows
     * a toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (5 == requestCode) {
            if (PermissionUtil.allGranted(grantResults)) {
                handleMonitorCamera();
            } else {
                Utils.showToast(this, "Mitenix App is not working fine without these permission");
            }
        } else if (4 == requestCode) {
            if (PermissionUtil.allGranted(grantResults)) {
                goToInstallActivity();
            } else {
                Utils.showToast(this, "Mitenix App is not working fine without these permission");
            }
        }
    }

    private void showDialogMessageToUser() {
    }

    /**
     * Guards the address spinner: on ACTION_UP with the realtor spinner still at position 0, it
     * shows an alert and returns true. Consuming the event keeps the address dropdown closed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && (spinner_realtorInfo.getSelectedItemPosition() == 0)) {
            Utils.showAlertMessage(InstallerHomeActivity.this, null, getString(R.string.address_to_select_realtos_first), "", 0);
            return true;
        }
        return false;
    }

    private void goToSettongActivity() {
        startActivity(new Intent(InstallerHomeActivity.this, SettingsActivity.class));
    }

    /**
     * Needs a selected property. TTLockAuthHelperClass is built with true when the property has a
     * non-blank TTLock username and with false otherwise.
     */
    private void goToInstallActivity() {
        if (propertiesInfoModel == null) {
            Utils.showAlertMessage(InstallerHomeActivity.this, null, "Please select a property address first.", "", 1);
            return;
        }
        // Trimming means a username of only spaces counts as blank. Example: "   " trims to length
        // 0, so the false branch runs.
        if (propertiesInfoModel.getTtlockUsername() != null && propertiesInfoModel.getTtlockUsername().trim().length() != 0) {
            Utils.printLog(TAG, "Inside Direct Login ");
            new TTLockAuthHelperClass(InstallerHomeActivity.this, propertiesInfoModel, true);
        } else {
            Utils.printLog(TAG, "Inside Direct Login Else ");
            new TTLockAuthHelperClass(InstallerHomeActivity.this, propertiesInfoModel, false);
        }
    }

    /*
     * user change passerd for first time installer
     * */

    private void changeInstallerPassword() {
        // A second dialog instance shows the invalid-password alert, so it does not reuse the
        // instance that holds the open password field and its save button.
        final CustomDialog customDialog1Popup = new CustomDialog();
        // Runs only when the stored password equals the first-time installer value from resources.
        // The dialog is made non-cancelable, so the installer must save a valid password to close
        // it.
        if (userPassword.equals(getString(R.string.first_time_installer_password))) {
            customDialog.forgetPasswordDialog(InstallerHomeActivity.this, getString(R.string.insaller_change_password), getString(R.string.enter_password_hint), getString(R.string.save), false);
            customDialog.setCanceableFalse();
            customDialog.forget_btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (validator.isEmpty(customDialog.EdtEmail_message.getText().toString())) {
                        customDialog.EdtEmail_message.setError(getString(R.string.empty_single_field));

                    } else if (!validator.passwordValidator(customDialog.EdtEmail_message.getText().toString())) {
                        customDialog1Popup.showCustomAlertDialog(InstallerHomeActivity.this, getString(R.string.registration), getString(R.string.password_invalid), getString(R.string.ok), "");
                    } else {
                        // The new password goes into userInfo before the request, because the
                        // request body is the serialized userInfo. The record in preferences is
                        // only overwritten after the server reports success.
                        customDialog.dialogDismiss();
                        userPassword = customDialog.EdtEmail_message.getText().toString();
                        userInfo.setPassword(userPassword);
                        if (Utils.checkInternetConnection(InstallerHomeActivity.this)) {
                            serverOperationToChangeUserPassword();
                        } else {
                            customDialog.showCustomAlertDialog(InstallerHomeActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                        }
                    }
                }
            });
        }
    }

    private void validatingFields() {
        if (validator.isEmpty(customDialog.EdtEmail_message.getText().toString())) {
            customDialog.EdtEmail_message.setError(getString(R.string.empty_single_field));
        } else if (!validator.validatePassword(customDialog.EdtEmail_message.getText().toString())) {
            customDialog.EdtEmail_message.setError(getString(R.string.password_invalid));
        } else {
            userInfo.setPassword(userPassword);
            serverOperationToChangeUserPassword();
            customDialog.dialogDismiss();
        }
    }

    /**
     * Posts the updated user record. A success result writes it back to preferences under
     * UserInfoData and returns early; every other outcome ends in the error toast.
     */
    private void serverOperationToChangeUserPassword() {
        final VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(InstallerHomeActivity.this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("result") && jsonObject.getString("result").equals(getString(R.string.successfully_message))) {
                        // Persisting here keeps the stored password equal to the server's. This
                        // means the first-time check will not match on the next launch.
                        setGet.setResponse("UserInfoData", new Gson().toJson(userInfo));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the result key is missing, the result differs from the success
                // string, or the response fails to parse.
                Utils.showToast(InstallerHomeActivity.this, getString(R.string.something_went_wrong));
            }

            @Override
            public void onError(String message) {
                Utils.showToast(InstallerHomeActivity.this, getString(R.string.something_went_wrong));
            }
        });
        volleyNetworkOperations.pOST_METHOD(InstallerHomeActivity.this, HostUrl.serverUrl, getParamsToChangePassword());
    }

    /**
     * Sends the whole user record, including the new password, as JSON under data with the action
     * createUser.
     */
    public Map<String, String> getParamsToChangePassword() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "createUser");
        params.put("data", new Gson().toJson(userInfo));
        return params;
    }

    /*
     * Fetch realtor information against installer id to add address and realtor info in spinner
     * */
    private void serverOperationToGetRealtorInformationForInstaller() {
        // Fetches the realtors for this installer and rebuilds the realtor spinner. Parse errors
        // and non-success results show a toast, while a network error produces no feedback.
        final VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(InstallerHomeActivity.this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Inside serverOperationToGetRealtorInformationForInstaller () Response =>" + response);
                try {
                    addInstallerApiResponse = new Gson().fromJson(response, AddInstallerApiResponse.class);
                    if (addInstallerApiResponse.getResult().equals(getString(R.string.successfully_message))) {
                        // The lists are cleared before the new list is assigned. Otherwise realtor
                        // names from an earlier fetch would remain, since
                        // setRealtorNameInformation appends to the name list.
                        realtorListInstallerModels.clear();
                        realtorNameList.clear();
                        realtorAddressList.clear();

                        // Both spinners become visible on any successful result. They are only
                        // repopulated when at least one realtor comes back.
                        realtorListInstallerModels = addInstallerApiResponse.getAddInstallerModelList();
                        spinner_realtorAddress.setVisibility(View.VISIBLE);
                        spinner_realtorInfo.setVisibility(View.VISIBLE);

                        if (realtorListInstallerModels.size() != 0) {
                            setRealtorNameInformation();
                        }
                    } else {
                        Utils.showToast(InstallerHomeActivity.this, getString(R.string.something_went_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(InstallerHomeActivity.this, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String message) {

            }
        });
        volleyNetworkOperations.pOST_METHOD(InstallerHomeActivity.this, HostUrl.serverUrl, getParamsToGetRealtorInfo());
    }

    /**
     * The request is keyed by the installer id loaded in getUserInfoData.
     */
    private Map<String, String> getParamsToGetRealtorInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getRealtorsForInstaller");
        params.put("installer_id", installerID);
        return params;
    }

    /*
     * Fetch realtor property list and make show in spinner
     * */
    private void networkOperationToGetRealtorPropertyList() {
        // Loads the picked realtor's properties into propertyListModels and fills the address
        // spinner when the list is non-empty. A non-success result or a network error shows a
        // toast.
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Resposne for System set purhcased by realtor response => " + response);
                PropertyApiResponse propertyApiResponse = new Gson().fromJson(response, PropertyApiResponse.class);
                if (propertyApiResponse.getResult().equals(String.valueOf(getString(R.string.successfully_message)))) {

                    // Replacing this list changes what every later address position refers to, so
                    // a new fetch must finish before the next address pick is read.
                    propertyListModels = propertyApiResponse.getPropertyListModel();
                    Utils.printLog(TAG, "List Properties size" + propertyListModels.size());
                    if (propertyListModels.size() > 0) {
                        setAddressContactDataIntoSpinner(propertyListModels);
                    }
                } else {
                    Utils.showToast(InstallerHomeActivity.this, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String message) {
                Utils.showToast(InstallerHomeActivity.this, getString(R.string.something_went_wrong));
            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParams_2());
    }

    /**
     * Uses realtorId and authID, which are set only when a realtor is picked. The realtor's token
     * is sent as authId, not the installer's own.
     */
    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getRealtorProperties");
        params.put("user_id", realtorId);
        params.put("authId", authID);
        return params;
    }

    /**
     * Builds the name rows in the same order as realtorListInstallerModels. Example: first name
     * "Ann" and last name "Lee" give "Ann Lee".
     */
    private void setRealtorNameInformation() {
        for (int i = 0; i < realtorListInstallerModels.size(); i++) {
            realtorNameList.add(realtorListInstallerModels.get(i).getFname() + " " + realtorListInstallerModels.get(i).getLname());
        }
        setupAdapterForRealtorInformation(realtorNameList);
    }

    /**
     * Show Realtor Information in spinner dropdown
     */
    private void setupAdapterForRealtorInformation(ArrayList<String> realtorNameList) {
        // Gives both spinners fresh adapters. The address spinner is bound to the just-cleared
        // address list, so it empties until a realtor is picked.
        realtorInfoAddressAdapter = new RealtorInfoAddressAdapter(this, realtorNameList, true);
        spinner_realtorInfo.setAdapter(realtorInfoAddressAdapter);
        realtorInfoAddressAdapter = new RealtorInfoAddressAdapter(this, realtorAddressList, false);
        spinner_realtorAddress.setAdapter(realtorInfoAddressAdapter);
        spinner_realtorInfo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is ignored, and other positions shift down by one. Example: position
                // 2 selects realtorListInstallerModels index 1, records that realtor's token and
                // id, fills the contact panel and requests its properties.
                if (position > 0) {
                    setDataIntoRealtorContactInfoWisgtes(position - 1, true);
                    authID = realtorListInstallerModels.get(position - 1).getAccessToken();
                    realtorId = realtorListInstallerModels.get(position - 1).getRealtorId();
                    Utils.printLog(TAG, " Inside Set OnItemSelected=>authID " + authID);
                    Utils.printLog(TAG, " Inside Set OnItemSelected=>realtorId " + realtorId);
                    networkOperationToGetRealtorPropertyList();
                } else {
                    Utils.printLog(TAG, "Inside Set OnItemSelected=> Else" + realtorId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /*
     * Load data into the spinner for address and contact
     * */
    private void setAddressContactDataIntoSpinner(List<PropertiesInfoModel> propertyListModels) {
        // Clearing first keeps addresses from a previous realtor out of the rebuilt spinner.
        realtorAddressList.clear();
        Utils.printLog(TAG, "realtorAddressList>> after clear" + realtorAddressList.size());
        for (int i = 0; i < propertyListModels.size(); i++) {
            // Each row has the street address, a line break, then city, state, country and zipcode
            // joined by a comma and a space. Rows follow the order of propertyListModels.
            realtorAddressList.add(propertyListModels.get(i).getAddress() + "\n" +
                    propertyListModels.get(i).getCity() + ", " +
                    propertyListModels.get(i).getState() + ", " +
                    propertyListModels.get(i).getCountry() + ", " +
                    propertyListModels.get(i).getZipcode());
        }
        Utils.printLog(TAG, "realtorAddressList>> size after data add" + realtorAddressList.size());
        showAddressListInAdapter(realtorAddressList);
    }

    /*
     * Show address list in spinner
     * */
    private void showAddressListInAdapter(ArrayList<String> realtorAddressList) {
        // Installs the address adapter and its selection listener. The listener maps position p to
        // propertyListModels index p - 1 and ignores position 0.
        realtorInfoAddressAdapter = new RealtorInfoAddressAdapter(this, realtorAddressList, false);
        spinner_realtorAddress.setAdapter(realtorInfoAddressAdapter);
        spinner_realtorAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utils.printLog(TAG, "Address  Spinner click spinner " + position);
                if (position > 0) {
                    // The selected property is set before the panel and occupant steps, so the
                    // camera and lock buttons see the same property that the panel shows.
                    setPropertiesObjectIntoModel(position - 1);
                    setDataIntoRealtorContactInfoWisgtes(position - 1, false);
                    if (Utils.checkInternetConnection(InstallerHomeActivity.this)) {
                        serverOperationToGetOccupantsOfProperty(position - 1);
                    } else {
                        customDialog.showCustomAlertDialog(InstallerHomeActivity.this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                    }
                } else {
                    Utils.printLog(TAG, "Address  Spinner click spinner " + position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Makes the property at pos the selected one. It updates propertyId when the property has an
     * id and writes the property's JSON under two preference keys.
     */
    private void setPropertiesObjectIntoModel(int pos) {
        Utils.printLog(TAG, "List Size >> " + propertyListModels.size());
        Utils.printLog(TAG, "Single List" + String.valueOf(propertyListModels.get(pos)));
        propertiesInfoModel = propertyListModels.get(pos);
        Utils.printLog(TAG, "Single Object data" + new Gson().toJson(propertiesInfoModel));
        Utils.printLog(TAG, "Insdie setPropertiesObjectIntoModel() >> propertyListModels json Data " + new Gson().toJson(propertiesInfoModel));

        // A null id keeps the previous propertyId, or the initial empty string, rather than
        // clearing it.
        if (propertiesInfoModel.getPropertyId() != null)
            propertyId = propertiesInfoModel.getPropertyId();
        // The same JSON goes under both AddNewProperty and TTLOCK_MODEL_DATA, so code reading
        // either key sees the current property.
        setGet.setResponse("AddNewProperty", new Gson().toJson(propertiesInfoModel));//save current property data
        setGet.setResponse("TTLOCK_MODEL_DATA", new Gson().toJson(propertiesInfoModel));
    }


    /*
     * Set data into the realtor contact information in text view
     * */
    private void setDataIntoRealtorContactInfoWisgtes(int pos, boolean isRealtor) {
        // With isRealtor true it fills the realtor panel from realtorListInstallerModels and hides
        // the system panel. With false it shows the system panel for propertyListModels at pos,
        // leaving the realtor panel as it is.
        if (isRealtor) {
            Utils.printLog(TAG, "setDataIntoRealtorContactInfoWisgtes()>>" + pos);
            ll_Realtor_contact.setVisibility(View.VISIBLE);
            tv_realtorName.setText(realtorListInstallerModels.get(pos).getFname() + " " + realtorListInstallerModels.get(pos).getLname());
            tv_realtorPhone.setText(realtorListInstallerModels.get(pos).getPhone());
            tv_realtorEmail.setText(realtorListInstallerModels.get(pos).getEmail());
            tv_realtorAddress.setText(realtorListInstallerModels.get(pos).getAddress() + "\n" +
                    realtorListInstallerModels.get(pos).getCity() + ", " +
                    realtorListInstallerModels.get(pos).getState() + ", " +
                    realtorListInstallerModels.get(pos).getCountry() + ", " +
                    realtorListInstallerModels.get(pos).getZipcode());
            ll_MitenixSystem.setVisibility(View.GONE);
        } else {
            ll_MitenixSystem.setVisibility(View.VISIBLE);
            tv_MitenixSystemAddress.setText(propertyListModels.get(pos).getAddress());
            tv_MitenixSystemAddressZip.setText(propertyListModels.get(pos).getCity() + ", " +
                    propertyListModels.get(pos).getState() + ", " + propertyListModels.get(pos).getCountry() + ", " +
                    propertyListModels.get(pos).getZipcode());

            // The resource string is formatted with five values in this order: elock, camera,
            // vacant sign, occupied sign and street sign. Its placeholders must follow that order.
            String stringContent = getResources().getString(R.string.realtor_pusrchased_mitenix_system);
            tv_Realtor_purchasedItem.setText(String.format(stringContent, propertyListModels.get(pos).getElock(), propertyListModels.get(pos).getCamera()
                    , propertyListModels.get(pos).getVacantSign(), propertyListModels.get(pos).getOccupiedSign(),
                    propertyListModels.get(pos).getStreetSign()));
        }
    }

    /**
     * Shows the property's occupant emails. Any non-success result, missing or empty emails array,
     * or parse failure hides the text, while a network error only shows a toast and leaves the
     * text as it was.
     */
    private void serverOperationToGetOccupantsOfProperty(int pos) {
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this
                , new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Resposne Occupant = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("result") && jsonObject.getString("result").equals(getString(R.string.successfully_message))) {
                        if (jsonObject.has("emails")) {
                            JSONArray jsonArrayEmail = jsonObject.getJSONArray("emails");
                            if (jsonArrayEmail.length() > 0) {
                                // Each email is followed by a line break. Example: ["a@x", "b@x"]
                                // becomes "a@x\nb@x\n" before it is inserted into the occupant
                                // string.
                                String emails = "";
                                for (int index = 0; index < jsonArrayEmail.length(); index++) {
                                    emails += jsonArrayEmail.get(index).toString() + "\n";
                                }
                                Utils.printLog(TAG, "invited =>" + emails);
                                txtOccupantEmails.setText(String.format(getString(R.string.occupant_s_email), emails));
                                txtOccupantEmails.setVisibility(View.VISIBLE);
                            } else {
                                txtOccupantEmails.setVisibility(View.GONE);
                            }
                        } else {
                            txtOccupantEmails.setVisibility(View.GONE);
                        }
                    } else {
                        txtOccupantEmails.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    txtOccupantEmails.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                Utils.showToast(InstallerHomeActivity.this, getString(R.string.something_went_wrong));
            }
        });
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToGetOccupantEmail(pos));
    }

    /**
     * Identifies the caller with the installer's own user id and auth id, and takes property_id
     * from propertyListModels at pos.
     */
    private Map<String, String> getParamsToGetOccupantEmail(int pos) {
        HashMap<String, String> params = new HashMap<>();
        Utils.printLog(TAG, "Occupant propertiesInfoModel.getPropertyId()=> " + propertyListModels.get(pos).getPropertyId());
        params.put("action", "getOccupantsOfProperty");
        params.put("user_id", userInfo.getUserId());
        params.put("authId", userInfo.getAuthId());
        params.put("property_id", propertyListModels.get(pos).getPropertyId());
        return params;
    }

    private void savePropertyInfoModelForCameraModule(PropertiesInfoModel propertiesInfoModel) {
        SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
        setGet.setResponse("property_model_for_camera", new Gson().toJson(propertiesInfoModel));
        Utils.printLog(TAG, "Saved data =============>" + new Gson().toJson(propertiesInfoModel));
    }
}
