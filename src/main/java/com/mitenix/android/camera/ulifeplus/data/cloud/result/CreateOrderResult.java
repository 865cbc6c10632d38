/*
 * Reads the order number from a successful order-creation answer.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import org.json.JSONObject;
import org.json.JSONException;

public class CreateOrderResult extends CloudResult {

    public String orderNo;

    public CreateOrderResult(int respCode, String respEntity) {
        super(PlatCmd.createOrder, respCode, respEntity);
    }

    @Override
    protected void parseData(String data) throws JSONException {
        // optString gives "" when the key is missing; orderNo stays null when no data came.
        orderNo = new JSONObject(data).optString("orderNo");
    }
}
