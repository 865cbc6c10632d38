/*
 * Turns incoming Firebase data messages into an alarm broadcast for this app. The JSON string in
 * the "Body" data field names a section through its "Type" key. Fields from that section are
 * copied into a DevAlarmInfo, which is tagged as a Google push and sent as an extra on a broadcast
 * limited to this package. Messages with no data, an empty Body or malformed JSON send nothing.
 */
package com.zaldefen.ulifeplus.service;

import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obravia.platform.api.contact.PushType;
import com.obravia.platform.device.domain.DevAlarmInfo;

import org.json.JSONException;
import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;


public class ZaldefenFirebaseMessagingService extends FirebaseMessagingService {
  private static final String TAG = "ZaldefenMessagingService";

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    dbg.D(TAG, "From: " + remoteMessage.getFrom());

    if (remoteMessage.getData().size() > 0) {
      dbg.D(TAG, "Message data = " + remoteMessage.getData());
      String pushStr = remoteMessage.getData().get("Body");
      if (!TextUtils.isEmpty(pushStr)) {
        JSONObject jsonObject;
        try {
          jsonObject = new JSONObject(pushStr);
          // The value of Type is the key of the nested object, so {"Type":"X","X":{...}} reads X;
          // a missing key throws JSONException and skips the broadcast.
          String Type = jsonObject.getString("Type");
          JSONObject jtemp = jsonObject.getJSONObject(Type);
          Intent pushIntent = new Intent("com.zaldefen.pushmsg.action");
          // Restricts delivery to receivers in this app's package.
          pushIntent.setPackage(getPackageName());
          DevAlarmInfo devAlarmInfo = new DevAlarmInfo();
          // Each field is optional, and an absent key leaves that DevAlarmInfo field at its
          // default.
          if(jtemp.has("devid")){
            devAlarmInfo.deviceId = jtemp.getString("devid");
          }

          if(jtemp.has("type")){
            devAlarmInfo.alarmType = jtemp.getInt("type");
          }

          if(jtemp.has("msg")){
            // The "msg" value is stored as the picture URL.
            devAlarmInfo.picUrl = jtemp.getString("msg");
          }

          if(jtemp.has("time")){
            devAlarmInfo.time = jtemp.getString("time");
          }

          devAlarmInfo.pushType = PushType.GOOGLE;
          pushIntent.putExtra("EXTRA_PUSH_MSG", devAlarmInfo);
          sendBroadcast(pushIntent);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

    }


  }
}
