/*
 * Builds a command 0x450 request for one device naming an update server by IP address and port.
 */
package com.obravia.platform.device.ulife.request;

public class SetUpdateRequest extends UlifeDevRequest {
    public SetUpdateRequest(String devId, String ip, int port) {
        super(devId, 0x450);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.a_ipaddr = ip;
        param.un_port = port;
        // This constructor cannot produce a cancel request, since cancelFlag is always written as
        // 0.
        param.cancelFlag = 0;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        //升级服务器的ip地址
        public String a_ipaddr;
        //升级服务器的端口号
        public int un_port;
        //  1:取消升级, 0:不取消升级
        public int cancelFlag;
    }
}
