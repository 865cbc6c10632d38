/*
 * Data holder for a reply whose Body wraps a DeviceParam that groups three readings. Each reading
 * has its own alarm flag, current value and alarm bounds, and Temp and Hum repeat the Param fields
 * of the single temperature and humidity replies.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetTempHumWbgtResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {
        public Param DeviceParam;
    }

    /**
     * None of the three is initialised here, so each stays null until something assigns it.
     */
    public static class Param extends DevResponse.ResponseDeviceParam {
        public Temp temp_info;
        public Hum hum_info;
        public Wbgt wbgt_info;
    }

    public static class Temp {
        public int alarm_enale;
        public int temperature_type;
        public double curr_temperature_value;
        public double max_alarm_value;
        public double min_alarm_value;
    }

    public static class Hum {
        public int alarm_enale;
        public int humidity_type;
        public double curr_humidity_value;
        public double max_alarm_value;
        public double min_alarm_value;
    }

    public static class Wbgt {
        public int alarm_enale;
        public double curr_wbgt_value;
        public double max_alarm_value;
        public double min_alarm_value;
    }
}
