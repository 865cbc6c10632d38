/*
 * Handles a property-access broadcast whose kind is read from the MITENIX string extra. If the
 * app's current activity is the buyer home screen, the whole intent is passed to it and nothing
 * else happens here. Otherwise the receiver reads the saved lock id only to log it, clears the
 * saved user location for a dontAllowAccess message, and then cancels the app-wide countdown
 * timer, which happens for every message kind on this path. Exceptions are printed and swallowed,
 * so none leave onReceive.
 */
package com.mitenix.android.zbroadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.utils.CIWAOAPP;
import com.mitenix.android.utils.Utils;
import com.mitenix.android.view.CustomDialog;

public class PropertyAccessRequestBroadCastReceiver extends BroadcastReceiver {
    SharedPreferenceSetGet setGet;
    private final String TAG = getClass().getSimpleName();
    private String notificationType;
    private CustomDialog customDialog = new CustomDialog();
    /**
     * Initialized when the receiver object is built, so it holds the activity current at that
     * moment, which may differ by the time onReceive runs.
     */
    final Activity activity = CIWAOAPP.getInstance().getCurrentActivity();

    BuyerHomeActivity buyerHomeActivity;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // Missing extras or a missing "MITENIX" key lead to a NullPointerException, caught by
            // the outer catch.
            notificationType = intent.getExtras().getString("MITENIX");
            // A null current activity fails instanceof and takes the else path.
            if (CIWAOAPP.getInstance().getCurrentActivity() instanceof BuyerHomeActivity) {
                Utils.printLog(TAG, "Inside broadCaste Receiver   >..PropertyAccessRequestBroadCastReceiver class >> If " + notificationType);
                buyerHomeActivity = (BuyerHomeActivity) CIWAOAPP.getInstance().getCurrentActivity();
                buyerHomeActivity.handlePropertyRequestAccess(intent);
            }
            else {

                Utils.printLog(TAG, "Inside Broadcaste Receiver  class >> Else " + notificationType);

                // Defaults to an empty string when no lock id is saved; the value is only logged.
                String lockId = new SharedPreferenceSetGet(context).getResponse("LockId", "");

                Utils.printLog(TAG, "Inside Broadcaste Receiver  >> Else " + lockId);

                if (notificationType.equals("dontAllowAccess") || notificationType.equals("requestAccept")) {
                    try {
                        // Only a denial clears the saved location; an acceptance skips straight to
                        // cancelling the timer.
                        if (notificationType.equals("dontAllowAccess")) {
                            setGet = new SharedPreferenceSetGet(context);

                            Utils.printLog(TAG, "Inside Broadcaste Receiver  >> Else " + lockId);

                            setGet.clear("SaveUserLocation");
                        }
                        try {
                            CountDownTimer countDownTimer = CIWAOAPP.getInstance().getCountDownTimer();
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other message kind also cancels the timer, so every path outside the
                    // buyer home screen stops it when one exists.
                    try {
                        CountDownTimer countDownTimer = CIWAOAPP.getInstance().getCountDownTimer();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        Utils.printLog(TAG, "Inside Broadcaste Receiver  >> Else  " + lockId);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
