/*
 * Looks up the camera account for one property on the server, then either shows a "camera not
 * installed" alert or signs in to the camera screens with that account.
 * realtorViewCameraInstalledOnProperty posts the request behind a progress dialog. The callback
 * passes the body to parseResponse, which fills propertiesInfoModel and calls handleMonitorCamera.
 * That method checks the credentials, the camera count, the model and the app permissions before
 * calling loginAction. loginAction saves the model to shared preferences, then either relaunches
 * the open MainActivity or closes the camera screens and calls the login presenter. If the
 * permission check fails there, a completed permission request with code 5 retries the login from
 * the stored email and password.
 */
package com.mitenix.android.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.about.AboutActivity;
import com.mitenix.android.camera.ulifeplus.ui.cloud.pay.CloudPackageActivity;
import com.mitenix.android.camera.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.mitenix.android.camera.ulifeplus.ui.custompushnotification.CameraPushNotificationActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addap.AddDevActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addap.SetWifiActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addqr.AddQrActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addqr.AddQrScanActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice.AddVoiceNoticeActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.qrscan.ScanDevInfoActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.way.AddWaySelectActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.wayn.AddDevNoticeActivity;
import com.mitenix.android.camera.ulifeplus.ui.login.LoginPresenter;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivity;
import com.mitenix.android.camera.ulifeplus.ui.play.PlayActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.DevSettingActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.devinfo.ModifyDevNameActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.gallery.GalleryActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.light.SettingLightActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.move.SettingMoveMotionActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.night.SettingNightActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.share.ShareActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.sound.SettingSoundMotionActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.time.TimeSettingActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.wifi.WifiSettingActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.wifi.offlineconfig.ConfigActivity;
import com.mitenix.android.camera.ulifeplus.ui.setting.wifi.onlineconfig.ConfigWifiActivity;
import com.mitenix.android.camera.ulifeplus.utils.AppManager;
import com.mitenix.android.camera.ulifeplus.utils.PermissionUtil;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the permission-result callback so the login can resume after the permission request
 * completes. The fields email, password and propertiesInfoModel carry the state from
 * handleMonitorCamera to that callback.
 */
public class ViewCameraInstalledHelperClass implements ActivityCompat.OnRequestPermissionsResultCallback {
    private final String TAG = getClass().getSimpleName();
    private String propertyId = "";
    private ProgressDialog mProgressDialog;
    /**
     * Both flags are read only after the network response arrives, so the setters must run before
     * the request. The buyer flag marks the saved model and changes what the alert's OK button
     * does; the intent flag only selects a log line in loginAction.
     */
    private boolean isBoolBuyerLeftHomePn = false, isBoolSendDataWithIntent = false;
    private Context context;
    /**
     * Stays null until a successful response contains a "property" object. handleMonitorCamera
     * treats null as "no camera", and both paths into loginAction check it first.
     */
    PropertiesInfoModel propertiesInfoModel = null;
    Activity activity = CIWAOAPP.getInstance().getCurrentActivity();
    private LoginPresenter mLoginPresenter;
    /**
     * Set by handleMonitorCamera so onRequestPermissionsResult can log in later without a second
     * request.
     */
    String email, password;
    SharedPreferenceSetGet setGet;

    /**
     * Each new instance resets the camera-added flag in shared preferences to false, so a lookup
     * never starts from an earlier value.
     */
    public ViewCameraInstalledHelperClass(Context context, String propertyId) {
        this.context = context;
        this.propertyId = propertyId;
        mLoginPresenter = new LoginPresenter();
        setGet = new SharedPreferenceSetGet(context);
        //Reset previous initilized values
        setGet.setBooleanFlag("camera_added_sson_on_mitenix_server", false);

    }

    /**
     * Call before realtorViewCameraInstalledOnProperty, because the value is read later inside
     * asynchronous callbacks.
     */
    public void setBoolSendDataWithIntent(boolean isBoolSendDataWithIntent) {
        this.isBoolSendDataWithIntent = isBoolSendDataWithIntent;
    }

    public void setBoolBuyerLeftHomePN(boolean isBoolBuyerLeftHomePN) {
        this.isBoolBuyerLeftHomePn = isBoolBuyerLeftHomePN;
    }

    /**
     * Returns at once. The outcome (alert, relaunch or login) happens later in the network
     * callback.
     */
    public void realtorViewCameraInstalledOnProperty() {
        serverOperationToGetCameraList();
    }

    private void serverOperationToGetCameraList() {
        // The dialog is built on the foreground activity's window context, not the stored context,
        // so a current activity must be registered when this runs.
        mProgressDialog = Utils.getProgressDialog(CIWAOAPP.getInstance().getCurrentActivity().getWindow().getContext(), "", context.getString(R.string.loading), true, null, TAG);
        mProgressDialog.show();
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(context, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the spinner closes whether parsing works or fails.
                // onError closes it as well.
                Utils.dismissProgressDialog(mProgressDialog);
                try {
                    // The response carries account credentials, so it is not logged
                    Utils.printLog(TAG, "Response  Gsocom received");
                    parseResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.dismissProgressDialog(mProgressDialog);
                }
            }

            @Override
            public void onError(String message) {
                Utils.dismissProgressDialog(mProgressDialog);
            }
        });
        // Uses the POST variant without a progress bar because this method already shows its own
        // dialog.
        volleyNetworkOperations.pOST_METHODNoProgressBar(context, HostUrl.serverUrl, getParamsToGetGosscomCameraDetails());
    }

    /**
     * For example, property id "42" sends action=getGoscomAccountForProperty and property_id=42.
     */
    private Map<String, String> getParamsToGetGosscomCameraDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getGoscomAccountForProperty");
        params.put("property_id", propertyId);
        return params;
    }

    //====================
    //Response Parsing
    //====================
    private void parseResponse(String response) {
        try {
            // These defaults mean a result other than "success", or any missing field, leads to
            // the not-installed alert in handleMonitorCamera.
            String gosscom_email = "", gosscom_password = "", gosscom_cameras_no = "0";
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.has("result") && jsonObj.getString("result").equals("success")) {
                if (jsonObj.has("goscom_email")) gosscom_email = jsonObj.getString("goscom_email");
                if (jsonObj.has("goscom_pwd"))
                    gosscom_password = jsonObj.getString("goscom_pwd");
                if (jsonObj.has("cameras"))
                    gosscom_cameras_no = jsonObj.getString("cameras");
                // Gson maps the nested "property" object onto PropertiesInfoModel. When it is
                // absent, the model keeps its earlier value, which is null on a first lookup.
                if (jsonObj.has("property")) {
                    Gson gson = new Gson();
                    JSONObject jsonObjectProperty = jsonObj.getJSONObject("property");
                    propertiesInfoModel = gson.fromJson(jsonObjectProperty.toString(), PropertiesInfoModel.class);
                    Utils.printLog(TAG, "Inside model data==>>>  " + gson.toJson(propertiesInfoModel));
                }
            }
            //--> Monitor Camera Details
            handleMonitorCamera(gosscom_email, gosscom_password, gosscom_cameras_no);
        } catch (Exception e) {
            // A malformed body ends here, so neither the alert nor the login happens.
            e.printStackTrace();
        }
    }

    /**
     * Requires propertiesInfoModel to be non-null; both callers check this.
     */
    private void loginAction(String email, String password) {
        Utils.printLog(TAG, "loginAction ");
        if (!isBoolSendDataWithIntent) {
            Utils.printLog(TAG, "Response  bn => clear data  ");
        }
        Utils.printLog(TAG, "Model propertyId => " + propertiesInfoModel.getPropertyId());
        // The property the camera screens currently show. When it is null, oldPropertyId falls
        // back to propertyId, but the check below still requires this model, so the relaunch
        // branch is skipped.
        PropertiesInfoModel modelToGetObjectFromCameraList = MainActivity.propertyModel;
        String oldPropertyId = propertyId;
        if (modelToGetObjectFromCameraList != null) {
            oldPropertyId = modelToGetObjectFromCameraList.getPropertyId();
        }
        // Set before saving so the stored JSON carries the buyer-left-home state.
        if (isBoolBuyerLeftHomePn) {
            propertiesInfoModel.setBuyerLeftHome(true);
        }
        // Saved before any screen starts, so the camera screens read the new property.
        savePropertyInfoModelForCameraModule(propertiesInfoModel);
        Utils.printLog(TAG, "oldPropertyId => " + oldPropertyId);
        // Same property with a camera screen already in front: for example, a model id of "7" with
        // MainActivity.propertyModel id "7". If that screen is MainActivity, it is relaunched
        // instead of logging in again; any other camera screen is closed and the login runs.
        if (isUlifePlusActivityOpen() && modelToGetObjectFromCameraList != null && propertiesInfoModel.getPropertyId().equals(oldPropertyId)) {
            Utils.printLog(TAG, "Inside => If ");
            try {
                if (CIWAOAPP.getInstance().getCurrentActivity() instanceof MainActivity) {
                    Utils.printLog("Saved date Called Main Activity ", "Inside =>  Main If ");
                    Activity activity = CIWAOAPP.getInstance().getCurrentActivity();
                    Intent intent = activity.getIntent();
                    // Finishing and then restarting with the activity's own intent reopens the
                    // same screen with its original extras, so it reloads the saved model.
                    activity.finish();
                    activity.startActivity(intent);
                } else {
                    if (isUlifePlusActivityOpen()) {
                        // Asks AppManager to finish all activities before the new login, but only
                        // when a camera screen is in front.
                        AppManager.getAppManager().finishAllActivity();
                    }
                    Utils.printLog("Saved date Called Main Activity ", "Inside =>  Main If ");
                    if (mLoginPresenter != null)
                        mLoginPresenter.attachView(null, CIWAOAPP.getInstance().getCurrentActivity());
                    assert mLoginPresenter != null;
                    mLoginPresenter.login(email, password);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The property differs, or no camera screen is open: close any camera screens in
            // front, then log in with the new credentials.
            if (isUlifePlusActivityOpen()) {
                AppManager.getAppManager().finishAllActivity();
            }
            if (mLoginPresenter != null)
                mLoginPresenter.attachView(null, CIWAOAPP.getInstance().getCurrentActivity());
            assert mLoginPresenter != null;
            mLoginPresenter.login(email, password);
        }
    }

    /**
     * True only when the foreground activity is one of the listed camera screens. A null current
     * activity gives false, because instanceof on null is false.
     */
    private boolean isUlifePlusActivityOpen() {
        Activity activity = CIWAOAPP.getInstance().getCurrentActivity();
        return activity instanceof MainActivity || activity instanceof DevSettingActivity || activity instanceof PlayActivity ||
                activity instanceof ConfigActivity || activity instanceof ModifyDevNameActivity || activity instanceof AboutActivity ||
                activity instanceof AddDevActivity || activity instanceof SettingMoveMotionActivity || activity instanceof ScanDevInfoActivity
                || activity instanceof CloudPackageActivity || activity instanceof GalleryActivity || activity instanceof SettingNightActivity
                || activity instanceof SettingSoundMotionActivity || activity instanceof SetWifiActivity || activity instanceof SettingLightActivity
                || activity instanceof ShareActivity || activity instanceof TimeSettingActivity || activity instanceof WifiSettingActivity || activity instanceof CloudPlayActivity
                || activity instanceof ConfigWifiActivity || activity instanceof AddQrActivity || activity instanceof AddQrScanActivity || activity instanceof CameraPushNotificationActivity
                || activity instanceof AddVoiceNoticeActivity || activity instanceof AddWaySelectActivity || activity instanceof AddDevNoticeActivity;
    }

    private void handleMonitorCamera(String email, String password, String camerasNo) {
        this.email = email;
        this.password = password;
        // Any blank credential, a missing property, or a camera count that trims to "0", shows the
        // "not installed" alert instead of logging in. The count is compared as text, so " 0 "
        // matches but "00" goes on to login.
        if (email == null || email.trim().length() == 0 || password == null || password.trim().length() == 0 || camerasNo == null || camerasNo.trim().equals("0") || propertiesInfoModel == null) {
            Utils.printLog(TAG, "Response  bn => ");
            // Shown on the current foreground activity. It cannot be cancelled with back or an
            // outside touch, so the OK button is the only way to close it.
            CustomDialog customDialog = new CustomDialog();
            Activity activity = CIWAOAPP.getInstance().getCurrentActivity();
            customDialog.showCustomAlertDialog(activity, context.getString(R.string.empty_string), context.getString
                    (R.string.camera_not_installed_txt), context.getString(R.string.ok), context.getString(R.string.empty_string));
            customDialog.setCanceableFalse();
            customDialog.setCanceledTouchOutside();
            customDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the buyer flag set, OK also opens RealtorsHomeActivity unless it is
                    // already in front. NEW_TASK lets the stored context start it even when that
                    // context is not an activity, and CLEAR_TOP removes the screens above an
                    // existing instance.
                    if (isBoolBuyerLeftHomePn) {
                        Activity activity = CIWAOAPP.getInstance().getCurrentActivity();
                        if (activity != null) {
                            if (!(activity instanceof RealtorsHomeActivity)) {
                                customDialog.dialogDismiss();
                                Intent intent = new Intent(context, RealtorsHomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            } else {
                                customDialog.dialogDismiss();
                            }
                        }
                    } else {
                        customDialog.dialogDismiss();
                    }
                }
            });
        } else {
            // Logs in only when the permissions are already granted. Otherwise the credentials
            // stay in the fields for onRequestPermissionsResult.
            boolean isPermissionGranted = PermissionUtil.verifyAppPermissions(CIWAOAPP.getInstance().getCurrentActivity());
            if (isPermissionGranted) {
                loginAction(email, password);
            }
        }
    }

    /**
     * Save propertyInfoModel for the camera module
     */
    private void savePropertyInfoModelForCameraModule(PropertiesInfoModel propertiesInfoModel) {
        // Stored as JSON under "property_model_for_camera", replacing any model saved for an
        // earlier property.
        SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(context);
        setGet.setResponse("property_model_for_camera", new Gson().toJson(propertiesInfoModel));
        Utils.printLog(TAG, "Saved data =============>" + new Gson().toJson(propertiesInfoModel));
    }

    private void clearPorpertyInfoModelData() {
        SharedPreferenceSetGet setGet = new SharedPreferenceSetGet(context);
        setGet.clear("property_model_for_camera");
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles only request code 5. Permissions are checked again with verifyAppPermissions
        // instead of reading grantResults. The login resumes only if handleMonitorCamera already
        // stored non-empty credentials and a model.
        if (5 == requestCode) {
            boolean isPermissionGranted = PermissionUtil.verifyAppPermissions(CIWAOAPP.getInstance().getCurrentActivity());
            if (isPermissionGranted) {
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password) && propertiesInfoModel != null) {
                    loginAction(email, password);
                }
            } else {
                // When the permissions are still missing, a toast is shown and no login happens.
                Utils.showToast(context, "Mitenix App is not working fine without these permission");

            }
        }
    }
}
