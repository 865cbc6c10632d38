/*
 * Reads the payment token from the server's data. token stays null when the request failed and is
 * "" when the key is missing.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import org.json.JSONObject;
import org.json.JSONException;

public class GetPaypalTokenResult extends CloudResult {

    public String token;

    public GetPaypalTokenResult(int respCode, String respEntity) {
        super(PlatCmd.getPaypalToken, respCode, respEntity);
    }

    @Override
    protected void parseData(String data) throws JSONException {
        token = new JSONObject(data).optString("token");
    }
}
