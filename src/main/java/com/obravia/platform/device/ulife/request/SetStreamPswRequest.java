/*
 * Builds a command 0x3c5 request for one device whose single parameter, passwd, holds the password
 * string as given, including null.
 */
package com.obravia.platform.device.ulife.request;

public class SetStreamPswRequest extends UlifeDevRequest {
    public SetStreamPswRequest(String deviceId, String password) {
        super(deviceId, 0x3c5);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.passwd = password;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String passwd;
    }
}
