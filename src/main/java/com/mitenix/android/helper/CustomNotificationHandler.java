/*
 * Builds and posts app notifications with a shared look: title, red lights, a vibration pattern,
 * the default sound and a small icon chosen by API level. Each public method replaces the builder,
 * styles it, calls setSmallIcon on that builder, and posts under an ID taken from the current
 * time. The fake-notification path also stores a message and a flag in shared preferences, so the
 * buyer home screen can show a dialog when the app comes to the foreground.
 */
package com.mitenix.android.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.utils.Utils;

/**
 * Handler use to create the custom notifications and dialogs for the Mitenix app.
 */

public class CustomNotificationHandler {

    private Context context;
    /**
     * Replaced on every call; setSmallIcon works on whatever builder is current, so it must run
     * after the new builder is assigned.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager = null;
    private final String TAG = getClass().getSimpleName();
    private SharedPreferenceSetGet setGet;

    public CustomNotificationHandler(Context context) {
        this.context = context;
        setGet = new SharedPreferenceSetGet(context);
        notificationBuilder = new NotificationCompat.Builder(context);
    }

    /**
     * method to show local notifications
     *
     * @param message to be displayed.
     */
    public void showLocalNotificationToUser(boolean isBuyer, String message) {

        // Lights are on for 1000 ms and off for 1000 ms; the vibration pattern waits 0 ms,
        // vibrates 400, pauses 250 and vibrates 400.
        notificationBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.mitenix_))
                .setContentText(message)
                .setAutoCancel(true)
                .setLights(Color.RED, 1000, 1000)
                .setVibrate(new long[]{0, 400, 250, 400})
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message)).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        setSmallIcon();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_ONE_SHOT. Tapping it opens the buyer home for buyers and the
        // app's launch screen otherwise.
        Intent intent = isBuyer ? new Intent(context, BuyerHomeActivity.class)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is required because the context may not be an Activity when the notification is
        // tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendxingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_ONE_SHOT);


        assert notificationBuilder != null;
        notificationBuilder.setContentIntent(pendxingIntent);
        // The truncated millisecond time gives notifications posted in different milliseconds
        // different IDs, so they stack rather than replace one another.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    /**
     * Method to set small icon on notification view as per current Build version.
     */
    private void setSmallIcon() {
        int notification_view_color = context.getResources().getColor(R.color.button_background_color);
        // From Lollipop on, the transparent drawable is tinted with the button color; older
        // versions show the launcher icon without a tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher_tr);
            notificationBuilder.setColor(notification_view_color);
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
    }


    /**
     * Send the fake notification at the buyer end when seller not available with notification text.
     *
     * @param fakeNotificationType types of notification.
     */
    public void sendFakePNToUserAppInBackgroundWithOwnMessage(final String fakeNotificationType) {
        Utils.printLog(TAG, "Inside Fake Notification PoPup ");
        String message = "";
        Intent intent = null;
        // Saves the dialog text and a flag for when the app returns to the foreground.
        if (fakeNotificationType.equalsIgnoreCase("user_not_available_content_at_buyer_home_page")) {
            setGet.setResponse("notification_data_at_background", Utils.getMessageToShowInDialogWhenAppComeforground(fakeNotificationType));
            setGet.setBooleanFlag("is_notification_came_in_background", true);
        }
        // Only this type gets a target intent and message; for any other type the builder is still
        // made, but nothing is posted.
        if (fakeNotificationType.equalsIgnoreCase("user_not_available_content_at_buyer_home_page")) {
            intent = new Intent(context, BuyerHomeActivity.class);
            message = context.getString(R.string.user_not_available);
        }
        notificationBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.mitenix_))
                .setContentText(message)
                .setAutoCancel(true)
                .setLights(Color.RED, 1000, 1000)
                .setVibrate(new long[]{0, 400, 250, 400})
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message)).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        setSmallIcon();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK makes the buyer home the only activity in its
            // task, and the extra asks it to show the stored dialog.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("show_notification_dialog", true);

            PendingIntent pendxingIntent;
            // Request code 0 with FLAG_UPDATE_CURRENT: a pending PendingIntent that matches this
            // intent is reused and its extras are refreshed.
            pendxingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            assert notificationBuilder != null;
            notificationBuilder.setContentIntent(pendxingIntent);
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
        }

    }
}
