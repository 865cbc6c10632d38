/*
 * Parses a device information reply into a new DevInfo, copying identity, versions, MAC addresses,
 * SSID, Hz, SD status and storage sizes field by field without conversion.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.DevInfo;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.ulife.response.GetDevInfoResponse;

public class UlifeGetDevInfoResult extends GetDevInfoResult {

    public UlifeGetDevInfoResult(int taskId, int resultCode, String resultData) {
        super(taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        GetDevInfoResponse response = gson.fromJson(json, GetDevInfoResponse.class);
        // If any layer is missing, devInfo is not created or replaced and keeps its prior value.
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        GetDevInfoResponse.Param deviceParam = response.Body.DeviceParam;
        devInfo = new DevInfo();
        // String fields absent from the reply are null here and stay null in devInfo.
        devInfo.devId = deviceParam.a_id;
        devInfo.devName = deviceParam.a_name;
        devInfo.devType = deviceParam.a_type;
        devInfo.hardwareVer = deviceParam.a_hardware_version;
        devInfo.softwareVer = deviceParam.a_software_version;
        devInfo.gatewayVer = deviceParam.a_gateway_version;
        devInfo.wifiMac = deviceParam.a_wifi_mac;
        devInfo.lineMac = deviceParam.a_line_mac;
        devInfo.wifiSSID = deviceParam.a_SSID;
        devInfo.HZ = deviceParam.Hz;
        devInfo.sdStatus = deviceParam.a_sd_status;
        // Sizes keep the device's unit, and all three are copied separately, none derived from the
        // others.
        devInfo.totalSize = deviceParam.a_total_size;
        devInfo.usedSize = deviceParam.a_used_size;
        devInfo.freeSize = deviceParam.a_free_size;
    }
}
