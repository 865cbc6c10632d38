/*
 * Posts alarm push messages as system notifications and cancels them, through one lazily created
 * instance that holds the NotificationManager of the application context. Tapping or dismissing a
 * notification sends a broadcast to UlifePushMsgBroadReceiver with the device uid as its tag, and
 * the tap broadcast also carries the message.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.contact.Contact;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.mitenix.android.camera.ulifeplus.receiver.UlifePushMsgBroadReceiver;

import ulife.zaldefen.com.loglib.dbg;

public class NotificationUtil {
    private static NotificationUtil util;
    private NotificationManager manager;

    private NotificationUtil() {
        manager = (NotificationManager) UlifeplusApp.getUlifePlusContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized NotificationUtil getUtil() {
        if (util == null) util = new NotificationUtil();
        return util;
    }

    public void pushMsgNotification(final Context context, PushMessage pushMsg, int count, int notifyId) {
        // Set before the message is put into the intent, so the receiver sees the id.
        pushMsg.notificationId = pushMsg.id;

        Intent clicked = new Intent(context, UlifePushMsgBroadReceiver.class);
        clicked.setAction("com.zaldefen.pushmsg.notify.clicked");
        clicked.putExtra("EXTRA_PUSH_MSG", pushMsg);
        clicked.putExtra("EXTRA_PUSH_SHOW_TYPE", Contact.TYPE_SHOW_STATUS);
        clicked.putExtra("NOTIFY_TAG", pushMsg.uid);
        // Both pending intents use notifyId as their request code but differ in action, so they
        // stay separate. FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same
        // action and code.
        PendingIntent cPend = PendingIntent.getBroadcast(context, notifyId, clicked, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cancel = new Intent(context, UlifePushMsgBroadReceiver.class);
        cancel.setAction("com.zaldefen.pushmsg.notify.deleted");
        cancel.putExtra("NOTIFY_TAG", pushMsg.uid);
        PendingIntent dPend = PendingIntent.getBroadcast(context, notifyId, cancel, PendingIntent.FLAG_UPDATE_CURRENT);

        String text = ParseUtil.parsePushMessage(context, pushMsg.alarmType, pushMsg.name);
        String title = context.getString(R.string.app_name);
        String tickerText = title + ":\n" + text;


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setTicker(tickerText);
        builder.setWhen(System.currentTimeMillis()); // 设置通知时间
        builder.setPriority(Notification.PRIORITY_DEFAULT); // 默认权重
        builder.setOngoing(false); // 设置可以清除

        builder.setDefaults(Notification.DEFAULT_SOUND);

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo));
        builder.setSmallIcon(R.drawable.app_logo_notification);

        if (count > 1) builder.setNumber(count);
        builder.setContentIntent(cPend);
        builder.setDeleteIntent(dPend);

        Notification notification = builder.build();
        // Assigning replaces any flags the builder set, leaving only auto-cancel, which removes
        // the notification when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        dbg.D("PushMsgDao", "----::" + pushMsg);
        // Tag uid with id 0 keeps one notification per device: a new message for the same uid
        // replaces the shown one, and cancel(uid, 0) removes it.
        manager.notify(pushMsg.uid, 0, notification);
    }

    public void cancelNotificationByID(int ID) {
        // Cancels with no tag, so it does not remove notifications posted above with a non-null
        // uid tag.
        manager.cancel(ID);
    }

    public void cancelAllNotification() {
        manager.cancelAll();
    }

    public void cancel(String tag, int ID) {
        manager.cancel(tag, ID);
    }
}
