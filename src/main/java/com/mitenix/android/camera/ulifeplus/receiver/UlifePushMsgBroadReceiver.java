/*
 * Turns platform alarm pushes into app messages and notifications, and handles clicks on and
 * dismissals of those notifications. onReceive deals with the two notification actions and passes
 * every other action to the platform base receiver. receiveMsg filters alarms by login state,
 * per-device push setting and push channel. It then builds a PushMessage, stores it in DataModule,
 * posts an event and shows a notification. The static pushMsgNo map links the two paths:
 * receiveMsg increments a device's count and the click or delete handlers remove it.
 */
package com.mitenix.android.camera.ulifeplus.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitenix.android.camera.ulifeplus.contact.Contact;
import com.mitenix.android.camera.ulifeplus.data.DataModule;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.entity.PushMessage;
import com.mitenix.android.camera.ulifeplus.events.MessageEvent;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.NotificationUtil;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obravia.platform.api.contact.AlarmType;
import com.obravia.platform.api.contact.PushType;
import com.obravia.platform.device.domain.DevAlarmInfo;
import com.obravia.platform.device.receiver.PushMessageBroadReceiver;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ulife.zaldefen.com.loglib.dbg;

public class UlifePushMsgBroadReceiver extends PushMessageBroadReceiver {
    public static final String NOTIFY_ACTION = "NOTIFY_ACTION";
    public static final String NOTIFY_TAG = "NOTIFY_TAG";
    public static final String NOTIFY_CLICKED_ACTION = "com.zaldefen.pushmsg.notify.clicked";
    public static final String NOTIFY_DELETED_ACTION = "com.zaldefen.pushmsg.notify.deleted";
    /**
     * receiveMsg adds to the count under the device uid and passes it to the notification.
     * Clicking or deleting a notification removes the entry keyed by its tag, so the next push for
     * that key counts from 1 again.
     */
    public static Map<String, Integer> pushMsgNo = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        dbg.E("push_msg", "action = " + action);
        // The count is cleared before any screen opens. The activities need FLAG_ACTIVITY_NEW_TASK
        // because a receiver's Context is not an Activity.
        if (TextUtils.equals(action, NOTIFY_CLICKED_ACTION)) {
            PushMessage msg = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
            String notifyTag = intent.getStringExtra(NOTIFY_TAG);
            dbg.E("push_msg", "notifyTag = " + notifyTag);
            if (!TextUtils.isEmpty(notifyTag)) {
                pushMsgNo.remove(notifyTag);
            }
            // Without a message extra, only the count is cleared and nothing opens.
            if (msg != null) {
                // 1000 / 1001: cloud package alarms, open the order page
                if (msg.alarmType == 1000 || msg.alarmType == 1001) {
                    Intent toIntent = new Intent(context, PackageOrderActivityCM.class);
                    toIntent.putExtra("EXTRA_DEVICE_ID", msg.uid);
                    toIntent.putExtra("EXTRA_PUSH_MSG", msg);
                    toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(toIntent);
                } else {
                    Intent toIntent = new Intent(context, NotificationDetailActivityCM.class);
                    toIntent.putExtra("EXTRA_PUSH_MSG", msg);
                    toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(toIntent);
                }
            }
        } else if (TextUtils.equals(action, NOTIFY_DELETED_ACTION)) {
            String notifyTag = intent.getStringExtra(NOTIFY_TAG);
            dbg.E("push_msg", "notifyTag = " + notifyTag);
            if (!TextUtils.isEmpty(notifyTag)) {
                pushMsgNo.remove(notifyTag);
            }
        } else {
            // Actions other than the two notification ones go to the platform receiver.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void receiveMsg(Context context, DevAlarmInfo devAlarmInfo) {
        // Logout defaults to true, so pushes are dropped until a false value has been stored. The
        // per-device push flag defaults to true.
        boolean isLogout = SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, true);
        boolean isPushEnable = DeviceManager.isPushEnable(devAlarmInfo.deviceId);
        String serType = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, null);
        dbg.E("push_msg", "isLogout=" + isLogout + ",isPushEnable=" + isPushEnable + ",pushType=" +
                devAlarmInfo.pushType + ",serType=" + serType);
        if (!isLogout && isPushEnable) {
            // Channel routing by server type. On "EN_URL", GOOGLE pushes are kept and MPS pushes
            // are kept only while no Firebase token exists. On any other server, GOOGLE pushes are
            // dropped and MPS pushes are kept.
            if (devAlarmInfo.pushType == PushType.GOOGLE && !TextUtils.equals(serType, "EN_URL")) {
                return;
            }
            // MPS pushes are skipped when a Firebase token is available on the EN server
            if (devAlarmInfo.pushType == PushType.MPS && TextUtils.equals(serType, "EN_URL")
                    && !TextUtils.isEmpty(FirebaseInstanceId.getInstance().getToken())) {
                return;
            }
            // An unknown device gets a bare Device with only its uid, so the name lookup and
            // notification below still have an object to use.
            Device dev = DeviceManager.getInstance().findDeviceById(devAlarmInfo.deviceId);
            if (dev == null) {
                dev = new Device(devAlarmInfo.deviceId);
            }
            // 30: smart device unbind
            if (dev != null && devAlarmInfo.alarmType == AlarmType.UNBIND_DEV) {
                // Unbind alarms only trigger the platform unbind. They store no message and show
                // no notification.
                PlatModule.getModule().unbindSmartDevice(devAlarmInfo.deviceId);
            } else {
                DataModule dataModule = DataModule.getModule();
                // Without a DataModule the alarm is dropped silently.
                if (dataModule != null) {
                    PushMessage pushMsg = new PushMessage();
                    pushMsg.alarmType = devAlarmInfo.alarmType;
                    // The time field is read as seconds, e.g. "1600" becomes 1600000 ms. If it is
                    // empty, the picUrl field is tried the same way, then the current time. Text
                    // that does not parse throws NumberFormatException, which also falls back to
                    // the current time.
                    try {
                        if (!TextUtils.isEmpty(devAlarmInfo.time)) {
                            pushMsg.tsDisplay = Long.parseLong(devAlarmInfo.time) * 1000L;
                        } else if (!TextUtils.isEmpty(devAlarmInfo.picUrl)) {
                            pushMsg.tsDisplay = Long.parseLong(devAlarmInfo.picUrl) * 1000L;
                        } else {
                            pushMsg.tsDisplay = System.currentTimeMillis();
                        }
                    } catch (Exception e) {
                        pushMsg.tsDisplay = System.currentTimeMillis();
                    }
                    pushMsg.url = devAlarmInfo.picUrl;
                    pushMsg.uid = devAlarmInfo.deviceId;
                    pushMsg.humitureValue = devAlarmInfo.humitureValue;
                    // An empty device name falls back to a name saved in preferences under the
                    // uid, or "" if none is saved.
                    pushMsg.name = TextUtils.isEmpty(dev.deviceName) ? SharedPreferencesUtil.getString(dev.deviceUid, "") :
                            dev.deviceName;
                    dataModule.addPushMsgAns(pushMsg);
                    // For example, the third unread push from one uid gives count 3. That count
                    // and the device's hashCode go to the notification.
                    int count = pushMsgNo.get(pushMsg.uid) == null ? 0 :
                            pushMsgNo.get(pushMsg.uid);
                    count++;
                    pushMsgNo.put(pushMsg.uid, count);
                    EventBus.getDefault().post(new MessageEvent.NotifyInfo());
                    dbg.E("push_msg", "uid = " + pushMsg.uid + ",id_code=" + dev.hashCode() + ",count=" +
                            count);
                    NotificationUtil.getUtil().pushMsgNotification(context, pushMsg, count, dev.hashCode());
                    // 22: doorbell call
                    if (pushMsg.alarmType == 22 && dev.getPushDoorCallingEnable()) {
                        Intent intent = new Intent(context, NotificationDetailActivityCM.class);
                        intent.putExtra("EXTRA_PUSH_MSG", pushMsg);
                        intent.putExtra("EXTRA_PUSH_SHOW_TYPE", Contact.TYPE_SHOW_CALLING);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
