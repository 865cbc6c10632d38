/*
 * Converts a motion-detection reply into a MotionDetectInfo held in info: switch, sensitivity,
 * mode and submode are copied, and a per-area enable array is derived for one mode combination
 * only.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.contact.MotionDetectMode;
import com.obravia.platform.device.domain.MotionDetectInfo;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.obravia.platform.device.ulife.response.GetMotionDetectResponse;
import com.obravia.platform.device.util.Util;

public class UlifeGetMotionDetectResult extends GetMotionDetectResult {

    public UlifeGetMotionDetectResult(int resultStatus, int resultCode, String responseData) {
        super(resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetMotionDetectResponse response = gson.fromJson(responseData, GetMotionDetectResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetMotionDetectResponse.Param param = response.Body.DeviceParam;
            info = new MotionDetectInfo();
            info.detectSwitch = param.c_switch;
            // Names differ between reply and domain object: c_sensitivity becomes level and
            // un_submode becomes selectedType.
            info.level = param.c_sensitivity;
            info.mode = param.un_mode;
            info.selectedType = param.un_submode;
            // submode 3 carries a 16-area enable bitmask
            if (param.un_mode == MotionDetectMode.AUTO
                    && param.un_submode == 3) {
                // Reached only for AUTO mode with submode 3; for every other pair, selectedStatus
                // stays at whatever a new MotionDetectInfo holds. Util gets the raw un_enable
                // integer and a count of 16.
                info.selectedStatus = Util.parserIntEnable2BooleanArray(param.un_enable, 16);
            }
        }
    }

}
