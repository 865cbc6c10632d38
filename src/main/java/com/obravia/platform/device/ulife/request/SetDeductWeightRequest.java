/*
 * Builds a request that passes 2076 to the base constructor. value is stored without checks, so
 * the caller must keep it to -1 or 0-255.
 */
package com.obravia.platform.device.ulife.request;

public class SetDeductWeightRequest extends UlifeDevRequest {

    public SetDeductWeightRequest(String devNo, int value) {
        super(devNo, 2076);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.deduct_weight = value;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int deduct_weight; //扣减量 ----设置为-1的时候，不进行扣减；范围0-255，单位为1/100罐
    }
}
