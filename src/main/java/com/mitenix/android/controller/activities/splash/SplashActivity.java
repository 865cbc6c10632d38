/*
 * Shows the splash layout, waits SPLASH_TIME_OUT milliseconds on a main-thread Handler, then
 * chooses the next screen from flags and a stored JSON login response read through
 * SharedPreferenceSetGet, and finishes itself. A stored login whose result is "success" is routed
 * by the type in its data. Without a login flag, the registration flags lead to SMS verification,
 * final buyer or renter registration, or a home screen. With neither flag set, the user goes to
 * WelcomeActivity. onDestroy removes the pending callback so the redirect cannot fire after the
 * activity is gone.
 */
package com.mitenix.android.controller.activities.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.admin.accounting.AdminAccountAgentReportsActivity;
import com.mitenix.android.controller.activities.homepage.admin.AdminHomeActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.controller.activities.homepage.insatllerhomepage.InstallerHomeActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.registration.buyerrenters.buyer.FinalBuyerRegistration;
import com.mitenix.android.controller.activities.registration.buyerrenters.rentertenant.FinalRenterRegistration;
import com.mitenix.android.controller.activities.smsverification.SmsCodeVerification;
import com.mitenix.android.controller.activities.welcome.WelcomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.parsepojoclasses.registration.ApiResponse;
import com.mitenix.android.utils.Utils;
import com.google.gson.Gson;

/**
 * <p>
 * This activity will display the details splash logo.
 * </p>
 */

public class SplashActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    // Splash screen timer
    private static int SPLASH_TIME_OUT = 2000;
    /**
     * Filled in isUserLogin from the JSON stored under "UserLoginInfo" and read only there.
     */
    private ApiResponse apiResponse;
    /**
     * Kept as a field so onDestroy can cancel the delayed redirect that splashActivityShow posts.
     */
    private Handler splashHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {

            Utils.printLog(TAG, "Excuted =>.");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing else starts the routing: the next screen is chosen only when this delayed
        // callback fires.
        splashActivityShow();
    }


    /**
     * <p>
     * Check whether user has already login or not
     * Register auto registration
     * And then redirect it to corresponding activity
     * </p>
     */
    private void isUserLogin() {

        final SharedPreferenceSetGet preferenceSetGet = new SharedPreferenceSetGet(this);
        // LoginFlag wins over RegistrationFlag; when it is true, the registration flags are never
        // read.
        if (preferenceSetGet.getLoginFlag("LoginFlag", false)) {
            Gson gson = new Gson();
            try {
                // A missing key, a parse failure or a null result or data throws here or just
                // below; the catch swallows it and no next screen starts, but the splash still
                // finishes.
                apiResponse = gson.fromJson(preferenceSetGet.getResponse("UserLoginInfo", null), ApiResponse.class);
                Utils.printLog(TAG, "Splash Activity Model >>>" + new Gson().toJson(apiResponse));

                // Any result other than "success" starts no activity.
                if ((apiResponse.getResult()).equals("success")) {
                    final String userType = apiResponse.getData().getType();

                    // Types are compared as literal strings. For example, "2" or "1" goes to
                    // RealtorsHomeActivity, "8" to InstallerHomeActivity, "6" to AdminHomeActivity
                    // and "7" to AdminAccountAgentReportsActivity; any other value goes to
                    // BuyerHomeActivity.
                    if ((userType.equals(String.valueOf(2)))
                            || (userType.equals(String.valueOf(1)))) {
                        startActivity(new Intent(this, RealtorsHomeActivity.class));
                    } else if (userType.equals(String.valueOf(8))) {

                        startActivity(new Intent(this, InstallerHomeActivity.class));
                    }
                    else if (userType.equals(String.valueOf(6))) {

                        startActivity(new Intent(this, AdminHomeActivity.class));
                    }
                    else if (userType.equals(String.valueOf(7))) {

                        startActivity(new Intent(this, AdminAccountAgentReportsActivity.class));
                    }

                    else {

                        startActivity(new Intent(this, BuyerHomeActivity.class));
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // Check whether user has registered or not
            if (preferenceSetGet.getRegistrationFlag("RegistrationFlag", false)) {
                try {

                    // A null stored type throws on the equals calls below, and the catch swallows
                    // it, so no screen starts.
                    final String userRegistrationType = preferenceSetGet.getResponse("UserTypeAutoRegistration", null);
                    Utils.printLog(TAG,"Inside Type"+userRegistrationType);
                    Utils.printLog(TAG,"Inside Registration AppConstants.BUYER_RENTER_INCOMPLETE_FINAL_REGISTRATION"+preferenceSetGet.getRegistrationFlag("buyer_renter_incomplete_final_registration", false));
                    Utils.printLog(TAG,"Inside Registration Flag value above"+preferenceSetGet.getRegistrationFlag("SmsVerification", false));

                        // otpCompleted is checked first, and both type branches start
                        // SmsCodeVerification, so the type makes no difference in this case.
                        if (preferenceSetGet.getRegistrationFlag("otpCompleted",false)){
                            if ((userRegistrationType.equals(String.valueOf(2)))
                                    || (userRegistrationType.equals(String.valueOf(1)))) {
                                startActivity(new Intent(this, SmsCodeVerification.class));
                            } else {
                                startActivity(new Intent(this, SmsCodeVerification.class));
                            }
                        }
                        else if (preferenceSetGet.getRegistrationFlag("buyer_renter_incomplete_final_registration", false)) {
                            Utils.printLog(TAG, "user Type " + userRegistrationType);
                            if (userRegistrationType.equals(String.valueOf(3))) {
                                startActivity(new Intent(this, FinalBuyerRegistration.class));
                            } else {
                                startActivity(new Intent(this, FinalRenterRegistration.class));
                            }
                        }

                    else {
                            // Reached when neither otpCompleted nor the incomplete flag is set:
                            // types "2" and "1" open RealtorsHomeActivity and all others open
                            // BuyerHomeActivity.
                            if ((userRegistrationType.equals(String.valueOf(2)))
                                    || (userRegistrationType.equals(String.valueOf(1)))) {
                                startActivity(new Intent(this, RealtorsHomeActivity.class));
                            } else {
                                startActivity(new Intent(this, BuyerHomeActivity.class));
                            }
                        }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With neither LoginFlag nor RegistrationFlag set, the user goes to
                // WelcomeActivity.
                startActivity(new Intent(this, WelcomeActivity.class));
            }
        }
    }


    /**
     * <p>
     * Show Handler for 2000ms
     * and then it will jump to showLoginActivity
     * </p>
     */
    private void splashActivityShow() {

        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, so run() executes on the UI thread.
        splashHandler = new Handler();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               showLoginActivity();
                // finish runs after the routing so the splash is not left on the back stack; it
                // also runs when the routing started no activity.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        if (splashHandler != null) {
            // Passing null removes every pending callback and message, so leaving within the 2000
            // ms wait cancels the redirect.
            splashHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * In this method will decide it will go to  WelcomeActivity or into Complete Profile page for registration.
     */
    private void showLoginActivity() {
        // The routing decision lives entirely in isUserLogin.
        isUserLogin();
    }
}
