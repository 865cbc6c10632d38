/*
 * Turns a device capability response into a DevCap by casting its payload to the class that
 * matches the capability type code.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.obravia.platform.device.domain.DevCapabilityA;
import com.obravia.platform.device.domain.DevCapabilityB;
import com.obravia.platform.device.domain.DevCapabilityC;
import com.obravia.platform.device.result.GetDevCapabilityResult;

public class ModelRequestUtil {

    /**
     * Codes 101, 102 and 103 select classes A, B and C. Any other code returns null, and a payload
     * not of the expected class throws ClassCastException.
     */
    public static DevCap parsDevCap(String deviceId, GetDevCapabilityResult response) {
        DevCap devCap = null;
        if (response.getCapabilityType() == 101) {
            devCap = new DevCap().parseDevCap(deviceId, (DevCapabilityA) response.getDevCapability());
        } else if (response.getCapabilityType() == 102) {
            devCap = new DevCap().parseDevCap(deviceId, (DevCapabilityB) response.getDevCapability());
        } else if (response.getCapabilityType() == 103) {
            devCap = new DevCap().parseDevCap(deviceId, (DevCapabilityC) response.getDevCapability());
        }
        return devCap;
    }
}
