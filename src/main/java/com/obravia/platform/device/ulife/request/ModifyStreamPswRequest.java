/*
 * Builds a request that passes 818 to the base constructor and carries both the old and the new
 * stream password, copied unchanged into oldpasswd and newpasswd.
 */
package com.obravia.platform.device.ulife.request;

public class ModifyStreamPswRequest extends UlifeDevRequest {

    public ModifyStreamPswRequest(String devNo, String oldPsw, String newPsw) {
        super(devNo, 818);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.oldpasswd = oldPsw;
        param.newpasswd = newPsw;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String oldpasswd;
        public String newpasswd;
    }
}
