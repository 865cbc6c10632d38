/*
 * Handles the broadcast sent when the buyer has left the home. It reloads the saved property from
 * shared preferences, marks its call as cut, and builds a message from the property's street and
 * city/state/zip. It then leaves any running video chat call and posts two server requests, one
 * telling the realtor and one telling the occupant. In the background it posts a system
 * notification whose tap opens PropertyEvaluationActivity; in the foreground it shows a dialog
 * whose OK button finishes the video chat and opens that activity. The helpers read the mContext
 * and propertiesInfoModel fields, so onReceive must set them first.
 */
package com.mitenix.android.controller.locationcheck;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.PropertyEvaluationActivity;
import com.mitenix.android.controller.activities.videochatting.VideoChatViewActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.notification.NotificationModel;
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

public class LocationChangedReceiver extends BroadcastReceiver {

    /**
     * Besides logging, this value (the simple class name) is sent as the "DetailsBuyerProperty"
     * extra.
     */
    private String TAG = LocationChangedReceiver.class.getSimpleName();
    private SharedPreferenceSetGet setGet;
    private Context mContext;
    /**
     * Loaded in onReceive and read later by both request-parameter builders; it stays null when
     * nothing is stored under "SaveUserLocation".
     */
    private PropertiesInfoModel propertiesInfoModel;

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        String message = "";
        String streetAddress = "";
        String zipcodeStateCity = "";
        String notificationTitle = "MITENIX";

        try {

            this.setGet = new SharedPreferenceSetGet(context);
            Log.e(TAG, "Location of buyer has been changed.");

            if (intent != null) {

                propertiesInfoModel = new Gson().fromJson(setGet.getResponse("SaveUserLocation", null), PropertiesInfoModel.class);
                if (propertiesInfoModel != null) {
                    // LocationCheckReceiver sets and saves this same flag just before it sends
                    // this broadcast.
                    propertiesInfoModel.setCallCutFromRealtors(true);
                    setGet.setResponse("SaveUserLocation", new Gson().toJson(propertiesInfoModel));
                }

                if (propertiesInfoModel != null)
                    streetAddress = propertiesInfoModel.getAddress();

                if (propertiesInfoModel != null) {


                    // A null zipcode, state or city throws here; the catch at the end of onReceive
                    // absorbs it and none of the later steps run.
                    if (!propertiesInfoModel.getZipcode().equals("") &&
                            !propertiesInfoModel.getState().equals("") &&
                            !propertiesInfoModel.city.equals("")) {
                        // For example city "Austin", state "TX" and zip "78701" give "Austin, TX,
                        // 78701", the same order LocationCheckReceiver builds and compares.
                        zipcodeStateCity = propertiesInfoModel.city + ", " + propertiesInfoModel.getState() +
                                ", " + propertiesInfoModel.getZipcode();
                    } else {
                        // If any of the three parts is empty, the model's own combined
                        // city/state/zip string is used instead.
                        zipcodeStateCity = propertiesInfoModel.getUserCityStateZip();
                    }

                }
                // With no stored model both address parts are empty, so the message is just the
                // two resource strings around blank spaces and a full stop.
                message = context.getString(R.string.finishcall_notification)
                        + " " + streetAddress + " " + zipcodeStateCity + "." + " " + context.getString(R.string.finishcall_content);

                NotificationModel notificationModel = new Gson().fromJson(setGet.getResponse("requestAccessHome", null), NotificationModel.class);

                // Both branches leave the call and send the same two requests first; they differ
                // only in how the buyer is told: a system notification in the background, an
                // in-app dialog in the foreground.
                if (Utils.isAppIsInBackground(mContext)) {
                    leaveRemoteUserVideoChatActivity();
                    serverOperationToSendNotificationToRealtor(context, zipcodeStateCity);
                    serverOperationSendPnToOccupant();/* cut call from buyer and send PN to occupant to go to review screen.*/
                    sendNotification(context, message, notificationTitle);
                } else {
                    // The call channel is left here, but the video chat screen is only finished
                    // later, when the dialog's OK is pressed.
                    leaveRemoteUserVideoChatActivity();
                    serverOperationToSendNotificationToRealtor(context, zipcodeStateCity);
                    serverOperationSendPnToOccupant();/* cut call from buyer and send PN to occupant to go to review screen.*/
                    showPropertyEvaluationDialog(context, message, streetAddress, zipcodeStateCity);
                }
            }
        } catch (Exception e) {

            // Any failure, including a null model reaching the parameter builders, stops the
            // remaining steps without rethrowing.
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the app's current activity is VideoChatViewActivity; it leaves the call
     * channel without closing the screen.
     */
    private void leaveRemoteUserVideoChatActivity() {

        try {
            Activity activity = CIWAOAPP.getInstance().getCurrentActivity();
            if (activity != null && activity instanceof VideoChatViewActivity) {
                ((VideoChatViewActivity) activity).leaveChannelCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the video chat screen if it is the current activity; called from the dialog's OK and
     * while the notification's intent is built.
     */
    private void finishVideoChatActivity() {

        try {
            Activity activity = CIWAOAPP.getInstance().getCurrentActivity();
            if (activity != null && activity instanceof VideoChatViewActivity)
                ((VideoChatViewActivity) CIWAOAPP.getInstance().getCurrentActivity()).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotification(Context context, String notificationMessage, String notificationTitle) {


        // The vibrate pattern waits 0 ms, vibrates 400 ms, pauses 250 ms and vibrates 400 ms
        // again; the light blinks red one second on and one second off, and auto-cancel removes
        // the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(notificationTitle)
                .setContentText(notificationMessage)
                .setAutoCancel(true)
                .setLights(Color.RED, 1000, 1000)
                .setVibrate(new long[]{0, 400, 250, 400})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Building this intent with true finishes the video chat screen right away, not when the
        // notification is tapped; FLAG_ONE_SHOT lets the pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, getPropertyEvaluationIntent(context, true),
                PendingIntent.FLAG_ONE_SHOT);

        assert builder != null;
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();

        // The id comes from the millisecond clock cut down to int, so notifications from separate
        // calls usually get different ids and do not replace one another.
        notificationManager.notify((int) System.currentTimeMillis(), notification);

    }

    private int getNotificationIcon() {
        // Lollipop and later get the separate ic_launcher_tr drawable as the small icon; older
        // versions use the launcher mipmap.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_launcher_tr : R.mipmap.ic_launcher;
    }

    /**
     * Tells the server that the buyer left; the response or error is only logged, and nothing
     * waits on it.
     */
    private void serverOperationToSendNotificationToRealtor(Context context, String zipcodeStateCity) {

        VolleyNetworkOperations operations = new VolleyNetworkOperations(context, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, response);
            }

            @Override
            public void onError(String error) {
                Utils.printLog(TAG, error);
            }
        }, true);
        operations.pOST_METHODNoProgressBar(context, HostUrl.serverUrl, getParamsOfBuyerLeftHome(zipcodeStateCity));
    }

    /**
     * Needs propertiesInfoModel set; if it is null this throws before any request is made.
     */
    public Map<String, String> getParamsOfBuyerLeftHome(String zipcodeStateCity) {

        Map<String, String> params = new HashMap<String, String>();
        // For example, address "12 Main St" with "Austin, TX, 78701" gives "12 Main St, Austin,
        // TX, 78701".
        String address = propertiesInfoModel.getAddress() + ", " + zipcodeStateCity;

        params.put("action", "buyerLeftHome");
        params.put("recieverId", propertiesInfoModel.getRealtorId());
        params.put("address", address);
        params.put("property_id", propertiesInfoModel.getPropertyId());

        return params;
    }

    /**
     * Called from onReceive only in the foreground case; the dialog is attached to the app's
     * current activity rather than to the receiver's context.
     */
    public void showPropertyEvaluationDialog(final Context context, String notificationMessage, String streetAddress, String zipcodeStateCity) {

        Utils.printLog(TAG, "Inside showPropertyEvaluationDialog() cityZipState >>>>>>>>>>>>." + zipcodeStateCity);
        final CustomDialog customDialog2 = new CustomDialog();
        customDialog2.showCustomAlertDialog(CIWAOAPP.getInstance().getCurrentActivity(), context.getString(R.string.empty_string), notificationMessage,
                context.getString(R.string.ok), context.getString(R.string.empty_string));
        customDialog2.setCanceableFalse();
        customDialog2.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                customDialog2.dialogDismiss();
                finishVideoChatActivity();
                context.startActivity(getPropertyEvaluationIntent(context, false));

            }
        });

    }

    private Intent getPropertyEvaluationIntent(Context context, boolean isFromBackground) {
        //finish video chat activity
        if (isFromBackground)
            finishVideoChatActivity();// incase of : finish video chat activity when if user receive android PN in background.

        //then move to property evaluation activity.
        Intent in = new Intent(context, PropertyEvaluationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("DetailsBuyerProperty", TAG);
        bundle.putBoolean("isFromCommunicationActivity", true);
        bundle.putBoolean("isFromDetailsActivity", false);
        bundle.putBoolean("show_make_an_offer_button", true);// pass true to show make an offer button.
        in.putExtras(bundle);

        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver's or a
        // notification's context rather than from an activity; CLEAR_TOP brings an existing
        // PropertyEvaluationActivity forward and closes those above it.
        in.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
        return in;
    }

    /**
     * Relies on mContext set in onReceive; errors are ignored and the response is only logged.
     */
    private void serverOperationSendPnToOccupant() {
        VolleyNetworkOperations operations = new VolleyNetworkOperations(mContext, new VolleyResponseCallback() {
            @Override
            public void onResponse(String response) {
                Utils.printLog(TAG, "Response Finish Call Occupant " + response);
            }

            @Override
            public void onError(String error) {

            }
        });

        operations.pOST_METHODNoProgressBar(mContext, HostUrl.serverUrl, getParamsKeyValuesendPnToOccupant());
    }

    /**
     * The property and request ids come from the stored model, so this also needs
     * propertiesInfoModel set.
     */
    private Map<String, String> getParamsKeyValuesendPnToOccupant() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "sendPnToOccupant");
        params.put("enter", "0");
        params.put("property_id", propertiesInfoModel.getPropertyId());
        params.put("request_id", propertiesInfoModel.getRequestId());

        return params;
    }

}
