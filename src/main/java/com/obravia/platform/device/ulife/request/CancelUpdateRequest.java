/*
 * Builds a request that passes 1106 to the base constructor and fills its Param with the given
 * address and port, plus a cancel flag.
 */
package com.obravia.platform.device.ulife.request;

public class CancelUpdateRequest extends UlifeDevRequest {

    public CancelUpdateRequest(String devNo, String address, int port) {
        super(devNo, 1106);

        // This cast works only when DeviceParam is the Param returned by getRequestDeviceParam;
        // any other type throws ClassCastException.
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.a_ipaddr = address;
        param.un_port = port;
        // The constructor always sets 1, so every request built here asks to cancel.
        param.cancelFlag = 1;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String a_ipaddr;
        public int un_port;
        public int cancelFlag; // 0 表示启动更新，1 表示取消更新
    }
}
