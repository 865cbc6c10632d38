/*
 * Shows the management screen for one property, whose details are read from shared preferences
 * under "AddNewProperty" and whose user credentials come from "UserInfoData". Each button first
 * checks connectivity, and most also require the property's paid flag to be "1". Buttons then open
 * another screen, start lock or camera setup, or post a home-activation check to the server. The
 * loaded PropertiesInfoModel is shared state: it is reloaded in onStart, handed to child screens
 * as a Parcelable, replaced by the cancel-services result, and written back to preferences on
 * toolbar back and after that result.
 */
package com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ZaldefenManager;
import com.mitenix.android.camera.ulifeplus.utils.PermissionUtil;
import com.mitenix.android.controller.activities.addlock.AddLockActivity;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.controller.activities.iniviteavialableschedule.AvailableScheduleActivityRealtors;
import com.mitenix.android.controller.activities.installer.InformationInstallerListActivity;
import com.mitenix.android.controller.activities.packegeandrates.ProductOfferListActivity;
import com.mitenix.android.controller.activities.sellersapproval.SellerApprovalActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.helper.validation.Validator;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.parsepojoclasses.registration.Data;
import com.mitenix.android.ttlock.helper.TTLockAuthHelperClass;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own OnClickListener, so the single onClick switch handles every toolbar icon
 * and action button registered in onListener.
 */
public class ManagePropertyActivity extends BaseActivity implements View.OnClickListener {
    private Button btnAddCameras, btnAddLock, btnAvailableSchedule, btnAddInstaller, btnSellerApproval, btnPaymentPlan, btnCancelServices;
    private TextView tv_propertyAddress, txtActivityTitle;
    private ImageView toolbar_back_image, infoBtn, settingBtn;
    /**
     * Filled from the stored "UserInfoData" JSON by getUserData; they stay null if that entry is
     * absent or cannot be parsed.
     */
    private String propertyAddress, userAuthId, userID, ttLockPassword, ttLockUserName, userType;
    /**
     * Holds the property being managed. Most actions refuse to run unless its paid value equals
     * "1" ignoring case.
     */
    private PropertiesInfoModel propertyModelDetails;
    private Validator validator;
    private CustomDialog customDialog;
    /**
     * Preferences helper behind the "UserInfoData", "AddNewProperty" and "TTLOCK_MODEL_DATA"
     * entries this screen reads and writes.
     */
    private SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(this);
    private final String TAG = getClass().getSimpleName();
    /**
     * Request code for CancelServicesActivity, so onActivityResult only handles results from that
     * screen.
     */
    private final int SET_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_property);
        setReference();
        initObjects();
        // Must run before the property is loaded, because getDataFromPropertyModelAndSetAddress
        // copies userAuthId into the model.
        getUserData();
        getDataFromPropertyModelAndSetAddress();
        // Listeners are attached only after setReference has looked up every view they are set on.
        onListener();
        // Depends on the model loaded two lines above, since it reads and may set its paid value.
        changeButtonTextServices();
        txtActivityTitle.setText(R.string.manage_property);
        if (getIntent() != null) {
            // When launched with this flag, performClick runs the seller-approval branch of
            // onClick with its usual checks. An inactive property or no connection shows the alert
            // instead of opening the screen.
            if (getIntent().getBooleanExtra("go_to_manage_property_activity_from_realtor_available_schedule_activity", false)) {
                btnSellerApproval.performClick();
            }
        }
    }

    private void getUserData() {
        try {
            Gson gson = new Gson();
            // An absent or malformed entry makes a later line throw. The catch below prints it and
            // leaves the credential fields unchanged.
            Data userInfo = gson.fromJson(setGet.getResponse("UserInfoData", null), Data.class);
            userAuthId = userInfo.getAuthId();
            userID = userInfo.getUserId();
            userType = userInfo.getType();
            ttLockPassword = userInfo.getTtLockPassword();
            ttLockUserName = userInfo.getTtLockUsername();
            Utils.printLog(TAG, "data info" + "----" + userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setReference() {
        tv_propertyAddress = (TextView) findViewById(R.id.tv_propertyAddress);
        btnAddCameras = (Button) findViewById(R.id.btnAddCameras);
        btnAddLock = (Button) findViewById(R.id.btnAddLock);
        btnAvailableSchedule = (Button) findViewById(R.id.btnAvailableSchedule);
        btnAddInstaller = (Button) findViewById(R.id.btnAddInstaller);
        txtActivityTitle = (TextView) findViewById(R.id.tv_top_text);
        toolbar_back_image = (ImageView) findViewById(R.id.toolbar_back_image);
        btnSellerApproval = (Button) findViewById(R.id.btnSellerApproval);
        settingBtn = (ImageView) findViewById(R.id.toolbar_Image_SettingBtn);
        infoBtn = (ImageView) findViewById(R.id.toolbar_Image_InformationBtn);
        // The information icon is hidden on this screen. Only the settings and back icons get
        // listeners.
        infoBtn.setVisibility(View.GONE);
        btnPaymentPlan = (Button) findViewById(R.id.btnPaymentPlan);
        btnCancelServices = (Button) findViewById(R.id.btnCancelServices);
    }

    @Override
    protected void initObjects() {
        customDialog = new CustomDialog();
        validator = new Validator();
    }

    @Override
    protected void onListener() {
        toolbar_back_image.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        btnAddCameras.setOnClickListener(this);
        btnAddLock.setOnClickListener(this);
        btnCancelServices.setOnClickListener(this);
        btnAvailableSchedule.setOnClickListener(this);
        btnSellerApproval.setOnClickListener(this);
        btnAddInstaller.setOnClickListener(this);
        btnPaymentPlan.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Utils.printLog(TAG, "Inside onStart()");
        // Reloads the property on every return to this screen so changes other screens saved under
        // "AddNewProperty" are shown. On first launch this repeats the load done in onCreate.
        getDataFromPropertyModelAndSetAddress();

    }

    private void getDataFromPropertyModelAndSetAddress() {
        try {
            Gson gson = new Gson();
            // Replaces the in-memory model with the stored one, so any unsaved field changes are
            // lost. If parsing fails the catch keeps the previous model.
            propertyModelDetails = gson.fromJson(setGet.getResponse("AddNewProperty", null), PropertiesInfoModel.class);
            Utils.printLog(TAG, "Admin Located Property " + new Gson().toJson(propertyModelDetails));
            propertyAddress = propertyModelDetails.getCombinedAddress();
            Utils.printLog(TAG, "User id" + userID);
            // Stamps the current user's auth id into the model each time. Every copy passed to
            // child screens or saved back then carries it.
            propertyModelDetails.setAuthId(userAuthId);
            tv_propertyAddress.setText(propertyAddress);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_image:
                // Saves the model, including the auth id stamped on load, before leaving so the
                // previous screen reads the same state.
                setGet.setResponse("AddNewProperty", new Gson().toJson(propertyModelDetails));
                onBackPressed();
                break;

            case R.id.btnAvailableSchedule:
                if (Utils.checkInternetConnection(this))
                    goToScheduleActivity();
                else
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                break;
            case R.id.btnAddCameras:
                // This branch checks only the paid flag, not connectivity, before starting camera
                // setup.
                checkPropertyActiveAndHandleMonitorCamera();

                break;
            case R.id.btnAddLock:
                if (Utils.checkInternetConnection(this)) {
                    // A paid value of "1" opens the lock chooser. Example: paid "0" or null shows
                    // "This property is not active." instead.
                    if (propertyModelDetails != null && propertyModelDetails.getPaid() != null && propertyModelDetails.getPaid().equalsIgnoreCase("1")) {
                        checkLockTypeUsed();
                    } else {
                        Utils.showAlertMessage(this, null, "This property is not active.", "", 1);
                    }
                } else
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                break;

            case R.id.btnSellerApproval:
                if (Utils.checkInternetConnection(this)) {
                    if (propertyModelDetails != null && propertyModelDetails.getPaid() != null && propertyModelDetails.getPaid().equalsIgnoreCase("1")) {
                        goToSellerApprovalActivity();
                    } else {
                        Utils.showAlertMessage(this, null, "This property is inactive. You need to activate this property to execute this function.", "", 1);
                    }
                } else
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                break;
            case R.id.btnAddInstaller:
                if (Utils.checkInternetConnection(this)) {
                    if (propertyModelDetails != null && propertyModelDetails.getPaid() != null && propertyModelDetails.getPaid().equalsIgnoreCase("1")) {
                        gotoAddInstallerActivity();
                    } else {
                        Utils.showAlertMessage(this, null, "This property is inactive. You need to activate this property to execute this function.", "", 1);
                    }

                } else
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                break;
            case R.id.btnPaymentPlan:
                if (Utils.checkInternetConnection(this)) {
                    // Payment plan runs without a paid check, because it starts the activation
                    // request for the property.
                    serverOperationToActivateHome();
                } else
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                break;

            case R.id.btnCancelServices:
                if (Utils.checkInternetConnection(this)) {
                    goToCancelServices();
                } else
                    customDialog.showCustomAlertDialog(this, getString(R.string.dialog_title_message), getString(R.string.check_connection), getString(R.string.ok), getString(R.string.empty_string));
                break;

            default:
                break;
        }
    }

    private void checkLockTypeUsed() {

        // Lock setup always goes through the chooser dialog; no lock type is picked automatically.
        showDialogToSelectLock();

    }

    //==============================Open TTLock================================
    private void goToTTLockActivity() {
        // Stores the model under "TTLOCK_MODEL_DATA" before the auth helper starts.
        setGet.setResponse("TTLOCK_MODEL_DATA", new Gson().toJson(propertyModelDetails));
        // The flag passed to the helper is true only when the property has a non-blank TTLock
        // username. Example: "  " trims to length 0, so false is passed.
        if (propertyModelDetails.getTtlockUsername() != null && propertyModelDetails.getTtlockUsername().trim().length() != 0) {
            Utils.printLog(TAG, "Inside Direct Login ");
            new TTLockAuthHelperClass(this, propertyModelDetails, true);
        } else {
            Utils.printLog(TAG, "Inside Direct Login Else ");
            new TTLockAuthHelperClass(this, propertyModelDetails, false);
        }
    }


    /**
     * Reuses a generic two-button dialog layout. btnViewListing is relabelled as the mitenix_lock
     * option and opens the TTLock flow. btnTakeMeThere is relabelled as the lockstate_lock option
     * and opens AddLockActivity.
     */
    private void showDialogToSelectLock() {
        final Dialog mDialog = new Dialog(this, R.style.DialogNoBackground);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mitenix_property, null, false);
        // Touching outside does not close the dialog, but setCancelable(true) below still lets the
        // back key close it.
        mDialog.setCanceledOnTouchOutside(false);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor("#0ca4e0"));
        TextView txtDescription = (TextView) view.findViewById(R.id.txtDescription);
        Button btnMitenixLock = (Button) view.findViewById(R.id.btnViewListing);
        Button btnLockState = (Button) view.findViewById(R.id.btnTakeMeThere);
        txtDescription.setVisibility(View.GONE);

        btnMitenixLock.setText(R.string.mitenix_lock);
        btnLockState.setText(R.string.lockstate_lock);

        ImageView txtCancel = (ImageView) view.findViewById(R.id.txtCancel);
        // Gives the cancel icon a filled oval background in the given colour.
        txtCancel.setBackgroundDrawable(shape);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btnTakeMeThere:
                        mDialog.dismiss();
                        addLock();
                        break;

                    case R.id.txtCancel:
                        mDialog.dismiss();
                        break;
                    case R.id.btnViewListing:
                        mDialog.dismiss();
                        boolean isPermissionGranted;
                        // If location permission is not yet granted, nothing more happens here.
                        // The TTLock flow restarts from onRequestPermissionsResult once every
                        // requested permission is granted.
                        isPermissionGranted = PermissionUtil.verifyLocationPermissions(ManagePropertyActivity.this);
                        if (isPermissionGranted)
                            goToTTLockActivity();
                        break;
                }
            }

        };

        txtCancel.setOnClickListener(clickListener);
        btnMitenixLock.setOnClickListener(clickListener);
        btnLockState.setOnClickListener(clickListener);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.show();
    }

    private void checkPropertyActiveAndHandleMonitorCamera() {
        // Same active rule as the other buttons: paid must equal "1" ignoring case, otherwise an
        // alert is shown.
        if (propertyModelDetails != null && propertyModelDetails.getPaid() != null && propertyModelDetails.getPaid().equalsIgnoreCase("1")) {
            addZaldefenCamera();
        } else
            Utils.showAlertMessage(this, null, "This property is not active.", "", 1);


    }

    private void addZaldefenCamera() {
        boolean isPermissionGranted;
        // When permissions are missing, setup stops here and resumes through
        // onRequestPermissionsResult request code 5.
        isPermissionGranted = PermissionUtil.verifyAppPermissions(this);
        if (isPermissionGranted) {
            ZaldefenManager mZaldefenManager = new ZaldefenManager();
            // Login is given the property model plus the user id and auth id read in getUserData.
            mZaldefenManager.doZaldefenLogin(propertyModelDetails, userID, userAuthId, this, new ZaldefenManager.OnSignUpListener() {
                @Override
                public void onSignupCompletion() {

                }

                @Override
                public void onSignupFailure() {

                }
            });

        }
    }

    private void goToCancelServices() {
        Intent intent = new Intent(this, CancelServicesActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("AdminPropertyLocatedActivity", propertyModelDetails);
        intent.putExtras(mBundle);
        // Started for a result so onActivityResult can take the updated property back from this
        // screen.
        startActivityForResult(intent, SET_REQUEST);
    }

    private void goToSellerApprovalActivity() {
        Intent intent = new Intent(this, SellerApprovalActivity.class);
        Bundle mBundle = new Bundle();
        // Every child screen receives the model under the same "AdminPropertyLocatedActivity" key.
        mBundle.putParcelable("AdminPropertyLocatedActivity", propertyModelDetails);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    private void gotoAddInstallerActivity() {
        Utils.printLog(TAG, "Add Installer  Clicked >> "+new Gson().toJson(propertyModelDetails));
        Intent intent = new Intent(this, InformationInstallerListActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("AdminPropertyLocatedActivity", propertyModelDetails);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    private void goToScheduleActivity() {
        Intent intent = new Intent(this, AvailableScheduleActivityRealtors.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("AdminPropertyLocatedActivity", propertyModelDetails);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    private void addLock() {
        Intent addLockIntent = new Intent(this, AddLockActivity.class);
        startActivity(addLockIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from CancelServicesActivity that ended with RESULT_OK are handled.
        // Cancelled or other results leave the model as it was.
        if (requestCode == SET_REQUEST && resultCode == RESULT_OK) {
            // The returned "paid" extra replaces the whole model and is saved immediately, so the
            // next onStart reload sees it.
            propertyModelDetails = (PropertiesInfoModel) data.getParcelableExtra("paid");
            setGet.setResponse("AddNewProperty", new Gson().toJson(propertyModelDetails));
            // When "success" is false, the returned "msg" is shown. Otherwise the services button
            // text is refreshed from the new model.
            if (data != null && !data.getBooleanExtra("success", false)) {
                Utils.showAlertMessage(this, null, data.getStringExtra("msg"), "", 0);
            } else {
                changeButtonTextServices();
            }
            Utils.printLog(TAG, "OnActivity result " + new Gson().toJson(propertyModelDetails));
        }
    }

    private void changeButtonTextServices() {


        // A null paid value is normalised to "0". Example: null becomes "0", while "1" is left as
        // is; the button text is set to the property_status string in both branches.
        if (propertyModelDetails.getPaid() == null || propertyModelDetails.getPaid().equals("0")) {
            propertyModelDetails.setPaid("0");
            btnCancelServices.setText(R.string.property_status);

        } else
            btnCancelServices.setText(getString(R.string.property_status));

    }

    private void serverOperationToActivateHome() {
        // Sends a new, smaller model holding only the address fields and property id, not the full
        // stored property.
        PropertiesInfoModel infoModel = new PropertiesInfoModel();
        infoModel.setCity(propertyModelDetails.getCity());
        infoModel.setState(propertyModelDetails.getState());
        infoModel.setCountry(propertyModelDetails.getCountry());
        infoModel.setZipcode(propertyModelDetails.getZipcode());
        infoModel.setAddress(propertyModelDetails.getAddress());
        // A null or whitespace-only unit is sent as an empty string, so the JSON always contains a
        // unit value.
        if (propertyModelDetails.getPropertyUnit() != null && propertyModelDetails.getPropertyUnit().trim().length() != 0)
            infoModel.setPropertyUnit(propertyModelDetails.getPropertyUnit());
        else
            infoModel.setPropertyUnit("");
        infoModel.setPropertyId(propertyModelDetails.getPropertyId());
        String jsonData = new Gson().toJson(infoModel);

        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(this, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Activate Home Activity  =>" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a "result" of "success", ignoring case, opens the product offers with
                    // the full model under "AddNewProperty".
                    if (jsonObject.has("result") && jsonObject.getString("result").equalsIgnoreCase("success")) {
                        Intent intent = new Intent(ManagePropertyActivity.this, ProductOfferListActivity.class);
                        intent.putExtra("AddNewProperty", propertyModelDetails);
                        startActivity(intent);
                    } else {
                        // Shows the server's "message". If that key is missing, getString throws
                        // and the catch below only prints the error.
                        customDialog.showCustomAlertDialog(ManagePropertyActivity.this, "", jsonObject.getString("message"), getString(R.string.ok), "");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // Request errors are only logged, so the user sees no dialog when the request
                // fails.
                Utils.printLog(TAG, "Activate Home Message=>" + message);
            }
        });
        // Posts the parameter map from getParamsToActivateHomeOnMitenix to the server url with
        // this activity as context.
        volleyNetworkOperations.pOST_METHOD(this, HostUrl.serverUrl, getParamsToActivateHomeOnMitenix(jsonData));

    }

    private Map<String, String> getParamsToActivateHomeOnMitenix(String jsonData) {
        // The server reads the action name, the user's id and auth id, and the property JSON built
        // in serverOperationToActivateHome.
        Map<String, String> params = new HashMap<>();
        params.put("action", "checkHomeActivation");
        params.put("user_id", userID);
        params.put("authId", userAuthId);
        params.put("property", jsonData);
        return params;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each flow is re-entered only when every requested permission was granted.
        // addZaldefenCamera re-verifies permissions itself before continuing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 5: camera permissions requested by verifyAppPermissions
        if (5 == requestCode && PermissionUtil.allGranted(grantResults)) {
            addZaldefenCamera();
        }
        // 4: permissions requested for the TTLock flow
        if (4 == requestCode && PermissionUtil.allGranted(grantResults)) {
            // The two request-code checks are independent, but a single callback carries one code,
            // so at most one flow restarts.
            goToTTLockActivity();
        }


    }
}
