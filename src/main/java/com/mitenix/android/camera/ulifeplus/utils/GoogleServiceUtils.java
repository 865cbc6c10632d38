/*
 * Wraps the Google Play services and Firebase Cloud Messaging token checks and a Google sign-in
 * flow. Callers check whether Play services and an FCM token are available, start sign-in with
 * signInGoogleAccount, and pass their activity result to handleGoogleSignInResult. That method
 * judges the outcome by whether a token exists now, not by the sign-in result itself.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.mitenix.android.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;

import ulife.zaldefen.com.loglib.dbg;

public class GoogleServiceUtils {
    static final String Tag = "GoogleServiceUtils";

    /**
     * Request codes for startActivityForResult. Only the sign-in code is sent and matched in this
     * class.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 100;
    public static final int GOOGLE_SIGN_IN_REQUEST = 200 ;

    /**
     * 检测Token是否可用
     *
     * @return true 可用  false不可用
     */
    public static boolean checkFcmTokenAvailability() {
        //获取 FCM token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        dbg.D(Tag, "checkFcmTokenAvailability >>> token=" + refreshedToken);

        // A token that has not been issued yet comes back as null and counts as unavailable, the
        // same as an empty one.
        return !TextUtils.isEmpty(refreshedToken);
    }

    /**
     * 检测Google Play 服务是否可用
     *
     * @return true 可用  false不可用
     */
    public static boolean checkGoogleApiAvailability(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);

        dbg.D(Tag, "checkGoogleApiAvailability >>> resultCode=" + resultCode);

        // An outdated Play services install still counts as available, because the update-required
        // code is accepted along with success. Every other code returns false.
        return (resultCode == ConnectionResult.SUCCESS
                || resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED);
    }

    /**
     * 登录 Google 账号，确保FCM可用
     *
     * @param activity
     */
    public static void signInGoogleAccount(Activity activity) {
        ToastUtil.showToast(activity, activity.getString(R.string.login_google_account_notice),
                Toast.LENGTH_LONG);

        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId() ;
        // The connection callbacks only log. Nothing in this method reacts to them.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        dbg.D(Tag, "onConnected");
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        dbg.D(Tag, "onConnectionSuspended >>> i=" + i);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        dbg.D(Tag, "onConnectionFailed >>> connectionResult=" + connectionResult.toString());
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso.build()) ;

        GoogleApiClient mGoogleApiClient = builder.build() ;

        // connect() is never called on the newly built client, so it reports not connected. The
        // sign-in screen is then started with GOOGLE_SIGN_IN_REQUEST, and the activity must route
        // the result to handleGoogleSignInResult.
        if (!mGoogleApiClient.isConnected()) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            activity.startActivityForResult(signInIntent, GoogleServiceUtils.GOOGLE_SIGN_IN_REQUEST);
        }
    }

    /**
     * 登录 Google 账号，处理返回结果
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void handleGoogleSignInResult(Activity activity, int requestCode, int resultCode, Intent data) {
        dbg.D(Tag, "handleGoogleSignInResult >>> requestCode=" + requestCode + " >>> resultCode=" + resultCode);

        // Only the sign-in request code is handled here. resultCode and data are ignored and the
        // check falls to the FCM token. So the failure toast appears whenever no token exists yet,
        // even if the sign-in itself completed.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST) {
            // 登录账号失败
            if(!GoogleServiceUtils.checkFcmTokenAvailability()) {
                ToastUtil.showToast(activity,
                        activity.getString(R.string.login_google_account_failed_notice),
                        Toast.LENGTH_LONG);
            }
        }
    }
}
