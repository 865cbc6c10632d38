package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import org.json.JSONException;

public class GetAliOrderInfoResult extends CloudResult {

    public GetAliOrderInfoResult(int respCode, String respEntity) {
        super(PlatCmd.getAliOrderInfo, respCode, respEntity);
    }

    @Override
    protected void parseData(String data) throws JSONException {
        // the order text is for the Alipay SDK, which the app does not carry
    }
}
