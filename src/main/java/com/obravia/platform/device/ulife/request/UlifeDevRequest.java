/*
 * Base for this package's device requests: names the request BypassParamRequest and builds a body
 * holding the current session id, the device id and a parameter tagged with the command type.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.request.Request;

/**
 * 通用的接口
 */
public class UlifeDevRequest extends Request {
    public UlifeDevRequest(String devId, int cmdType) {
        super("BypassParamRequest");
        RequestBody body = new RequestBody();
        body.SessionId = GosSession.getSession().getSessionId();
        body.DeviceId = devId;
        // This call reaches a subclass's override before that subclass's constructor body runs;
        // the body then casts DeviceParam back to its Param and fills it.
        RequestDeviceParam deviceParam = getRequestDeviceParam();
        // A null from the override leaves DeviceParam null and CMDType unset.
        if (deviceParam != null) {
            deviceParam.CMDType = cmdType;
            body.DeviceParam = deviceParam;
        }
        this.Body = body;
    }

    public RequestDeviceParam getRequestDeviceParam() {
        return new RequestDeviceParam();
    }

    @Override
    public String toJSON() {
        return super.toJSON();
    }

    public static class RequestBody {
        public String SessionId;
        public String DeviceId;
        public RequestDeviceParam DeviceParam;
    }

    public static class RequestDeviceParam {
        public int CMDType;
    }
}
