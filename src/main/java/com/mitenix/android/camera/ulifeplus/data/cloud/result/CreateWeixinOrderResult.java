/*
 * Keeps the whole data object of the order answer, so the caller reads the payment fields from it.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import org.json.JSONObject;
import org.json.JSONException;

public class CreateWeixinOrderResult extends CloudResult {

    /**
     * Null when the server failed or sent no data.
     */
    public JSONObject jsonObject;

    public CreateWeixinOrderResult(int respCode, String respEntity) {
        super(PlatCmd.createWeixinOrder, respCode, respEntity);
    }

    @Override
    protected void parseData(String data) throws JSONException {
        jsonObject = new JSONObject(data);
    }
}
