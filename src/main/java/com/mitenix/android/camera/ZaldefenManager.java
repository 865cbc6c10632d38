package com.mitenix.android.camera;

import android.app.Activity;
import android.content.Intent;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.login.LoginPresenter;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.signup.SignUpPresenter;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.url_keys.HostUrl;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.volleynetworkopreation.VolleyNetworkOperations;
import com.mitenix.android.volleynetworkopreation.VolleyResponseCallback;
import com.google.gson.Gson;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Zaldefen Manager Class responsible to manage Zaldefen Login/Signup activities
 */
public class ZaldefenManager
{
    private final String TAG = ZaldefenManager.class.getSimpleName();

    private LoginPresenter mLoginPresenter; // Presenter to do login process.
    private SignUpPresenter mSignUpPresenter; // Signup presenter to perform signup api calls.

    public ZaldefenManager() {
        mLoginPresenter = new LoginPresenter();
        mSignUpPresenter = new SignUpPresenter();
    }

    public void doZaldefenLogin(PropertiesInfoModel propertiesInfoModel,
                              String userId,
                              String authId,
                              Activity activity,
                              OnSignUpListener signUpListener) {

        String zaldefenEmail = propertiesInfoModel.goscomEmail;
        String zaldefenPassword = propertiesInfoModel.goscomPwd;

        // Cleared on every call, before either the sign-up or the direct login path starts.
        new SharedPreferenceSetGet(activity).setBooleanFlag("camera_added_sson_on_mitenix_server",
                false);
        //checking whether the property already has zaldefen email id and password
        if (zaldefenEmail == null || zaldefenEmail.trim().length() == 0 || zaldefenPassword == null || zaldefenPassword.trim().length() == 0) {//no zaldefen account exists correspond to the property
            // Sign-up path: the property has no stored credentials, so an account is created
            // first. Sign-up and login read getZaldefenEmail()/getZaldefenPassword(), not the
            // goscomEmail/goscomPwd fields checked above.
            if (mSignUpPresenter != null)
                mSignUpPresenter.attachView(null, activity);

            // The listener must be set before signUp() below, or the result callback would not
            // reach it.
            mSignUpPresenter.setSignUpListener(new SignUpPresenter.SuccessfulSignUpListener() {
                @Override
                public void onSuccess() { // If signup is successful then log in with the same credentials.
                    mLoginPresenter.setLoginListener(new LoginPresenter.LoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            // Completion is reported before the server update below is sent, so
                            // the caller does not wait for it.
                            signUpListener.onSignupCompletion();
                            Log.e("Inside failure", "Inside onLoginSuccess()");
                            // This updates the server record only after the login has succeeded.
                            updatePropertyZaldeFenCredentialDetail(activity, propertiesInfoModel,
                                    userId, authId);
                        }

                        @Override
                        public void onLoginFailure() {
                            signUpListener.onSignupFailure();
                        }
                    });

                    // The login listener is set above, before login() runs, so the outcome reaches
                    // signUpListener.
                    if (mLoginPresenter != null)
                        mLoginPresenter.attachView(null, activity);

                    //caching property model for the camera module
                    savePropertyInfoModelForCameraModule(activity, propertiesInfoModel);
                    mLoginPresenter.login(propertiesInfoModel.getZaldefenEmail(),
                            propertiesInfoModel.getZaldefenPassword());
                }

                @Override
                public void onFailure(int result) {
                    Log.e("Inside failure", "Inside Fail" + result);
                    Utils.printLog(TAG, "Inside Fauilure =>" + result);
                    // Only result -10030 leads on. Here the credentials go to the server before
                    // login is tried, the reverse of the success path. Any other code reports
                    // failure to signUpListener.
                    if (result == -10030) {
                        updatePropertyZaldeFenCredentialDetail(activity, propertiesInfoModel, userId, authId);

                        mLoginPresenter.setLoginListener(new LoginPresenter.LoginListener() {
                            @Override
                            public void onLoginSuccess() {
                                signUpListener.onSignupCompletion();
                            }

                            @Override
                            public void onLoginFailure() {
                                signUpListener.onSignupFailure();
                            }
                        });

                        if (mLoginPresenter != null)
                            mLoginPresenter.attachView(null, activity);

                        Utils.printLog(TAG, "Inside Failure =>" + result);
                        //caching property model for the camera module
                        savePropertyInfoModelForCameraModule(activity, propertiesInfoModel);
                        mLoginPresenter.login(propertiesInfoModel.getZaldefenEmail(),
                                propertiesInfoModel.getZaldefenPassword());
                        Log.e("Inside failure", "Inside Fail" + result);
                    } else {
                        signUpListener.onSignupFailure();
                    }
                }
            });

            // The second argument is passed empty, and the password is passed twice.
            mSignUpPresenter.signUp(propertiesInfoModel.getZaldefenEmail(), "",
                    propertiesInfoModel.getZaldefenPassword(), propertiesInfoModel.getZaldefenPassword());
        } else {//zaldefen account exists correspond to the property
            // Existing-account path: it logs in with the stored field values and sends no server
            // update.
            if (mLoginPresenter != null)
                mLoginPresenter.attachView(null, activity);

            //caching property model for the camera module
            savePropertyInfoModelForCameraModule(activity, propertiesInfoModel);
            mLoginPresenter.login(zaldefenEmail, zaldefenPassword);
        }

    }

    /**
     * This method is used to cache the model into preferences for using in another activity.
     **/
    private void savePropertyInfoModelForCameraModule(Activity activity, PropertiesInfoModel propertyInfoModel) {
        SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(activity);
        // This overwrites the single cached entry, so the camera module sees only the last
        // property that was logged in.
        sharedPreferenceSetGet.setResponse("property_model_for_camera", new Gson().toJson(propertyInfoModel));
    }

    /**
     * This method is responsible for updating zaldefen email id and password to sever against property
     **/
    private void updatePropertyZaldeFenCredentialDetail(final Activity mActivity,
                                                      final PropertiesInfoModel propertyInfoModel,
                                                      String userId,
                                                      String userAuthId) {
        Log.e("Inside failure", "Inside updatePropertyZaldeFenCredentialDetail()");
        VolleyNetworkOperations volleyNetworkOperations = new VolleyNetworkOperations(mActivity, new VolleyResponseCallback() {
            @Override
            public void onResponse(String strResponse) {
                Utils.printLog(TAG, strResponse);
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);

                    // Only a "result" of "success", in any letter case, counts. Any other reply,
                    // or one that will not parse, shows the generic toast.
                    if (jsonObject != null && jsonObject.has("result") && jsonObject.getString("result").equalsIgnoreCase("success")) {
                        // Copying the credentials into the checked fields means a later
                        // doZaldefenLogin with this model takes the direct login path.
                        propertyInfoModel.goscomEmail = propertyInfoModel.getZaldefenEmail();
                        propertyInfoModel.goscomPwd = propertyInfoModel.getZaldefenPassword();
                        SharedPreferenceSetGet sharedPreferenceSetGet = new SharedPreferenceSetGet(mActivity);
                        sharedPreferenceSetGet.setResponse("AddNewProperty", new Gson().toJson(propertyInfoModel));
                        savePropertyInfoModelForCameraModule(mActivity, propertyInfoModel);

                        // The camera screen opens only after the server has confirmed that the
                        // account is linked.
                        Intent intent = new Intent(mActivity, MainActivityCM.class);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    } else {
                        Utils.showToast(mActivity, mActivity.getString(R.string.something_went_wrong));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(mActivity, mActivity.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String error) {
                Utils.showToast(mActivity, mActivity.getString(R.string.something_went_wrong));
            }
        });

        // If a put throws, the request is still sent with the fields added so far.
        JSONObject objParams = new JSONObject();
        try {
            objParams.put("user_id", userId);// user_id
            objParams.put("property_id", propertyInfoModel.getPropertyId()); // property_id
            objParams.put("goscom_email", propertyInfoModel.getZaldefenEmail());//zaldefen email id
            objParams.put("goscom_pwd", propertyInfoModel.getZaldefenPassword());//zaldefen password
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("action", "addGoscomAccountToProperty");
        params.put("authId", userAuthId);//user authid
        // The property details go as one JSON string inside the form parameters.
        params.put("property", objParams.toString());

        volleyNetworkOperations.pOST_METHODNoProgressBar(mActivity, HostUrl.serverUrl, params);
    }

    //On signup listener
    public interface OnSignUpListener {

        void onSignupCompletion();

        void onSignupFailure();
    }
}
