/*
 * Builds a command 0x324 request for one device from five integers mapped onto Param fields; the
 * remaining fields are left unset.
 */
package com.obravia.platform.device.ulife.request;

public class SetMotionDetectRequest extends UlifeDevRequest {
    /**
     * @param deviceId
     * @param isOpen      移动侦测是否打开
     * @param sensitivity 1 2 3 4
     * @param area        0 9宫格
     * @param time        0 白天 1 夜晚 2 全天
     * @param day         0 每天 1 仅在
     */
    public SetMotionDetectRequest(String deviceId, int isOpen, int sensitivity, int area, int time, int day) {
        super(deviceId, 0x324);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        // Arguments map by position rather than by name: area goes to un_mode, time to un_submode
        // and day to un_enable.
        param.c_switch = isOpen;
        param.c_sensitivity = sensitivity;
        param.un_mode = area;
        param.un_submode = time;
        param.un_enable = day;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int c_switch;
        public int c_sensitivity;
        public int un_mode;
        public int un_submode;
        public int un_enable;
        /**
         * The region, threshold and algorithm fields are never assigned by this constructor, so
         * they keep Java's zero defaults.
         */
        public int un_start_x;
        public int un_start_y;
        public int un_width;
        public int un_height;
        public short s_threshold;
        public int e_algo_type;// 0=AI_NONE 1=AI_TI 2=AI_SMART_HOME
    }
}
