/*
 * Builds a SetDevicePushStateRequest that switches push on or off per device. It pairs each device
 * id with the flag at the same index and adds terminal, account, token, app id and SessionId.
 */
package com.obravia.platform.api.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置推送状态
 */
public class SetDevPushStatusRequest extends Request {

    public SetDevPushStatusRequest(String Terminal, String UserName, String UUID, String Token, String AppId, String[] DeviceIds, boolean[] OPENs) {
        super(MsgType.SetDevicePushStateRequest);
        Body body = new Body();
        body.Terminal = Terminal;
        body.UserName = UserName;
        body.UUID = UUID;
        body.Token = Token;
        body.AppId = AppId;

        body.DeviceList = new ArrayList<>();
        // The loop runs over DeviceIds, so OPENs needs at least as many entries or it throws
        // ArrayIndexOutOfBoundsException. Extra flags are ignored, and empty arrays give an empty
        // list.
        for (int i = 0; i < DeviceIds.length; i++) {
            DeviceList dev = new DeviceList();
            dev.DeviceId = DeviceIds[i];
            // For example, flags {true, false} yield PushFlag 1 and 0 for the first two ids.
            dev.PushFlag = OPENs[i] ? 1 : 0;
            body.DeviceList.add(dev);
        }
        this.Body = body;
    }

    public class Body extends Request.SessionBody {
        String Terminal;
        String UserName;
        String UUID;
        String Token;
        String AppId;
        List<DeviceList> DeviceList;
    }

    public class DeviceList {
        String DeviceId;
        int PushFlag;//0关闭 1打开
    }
}
