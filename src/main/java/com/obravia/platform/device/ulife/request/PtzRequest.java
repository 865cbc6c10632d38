/*
 * Builds a request that passes 4097 to the base constructor, with the caller's direction value
 * stored unchanged in the control field.
 */
package com.obravia.platform.device.ulife.request;

public class PtzRequest extends UlifeDevRequest {

    public PtzRequest(String devNo, int direction) {
        super(devNo, 4097);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.control = direction;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int control;
    }
}
