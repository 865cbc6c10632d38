/*
 * Takes the order number of a free-plan order; getOrderNo is null unless the answer carried data.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import org.json.JSONObject;
import org.json.JSONException;

public class FreeOrderCreateResult extends CloudResult {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public FreeOrderCreateResult(int respCode, String respEntity) {
        super(PlatCmd.freeOrderCreate, respCode, respEntity);
    }

    @Override
    protected void parseData(String data) throws JSONException {
        // A data object without orderNo gives "" rather than null.
        orderNo = new JSONObject(data).optString("orderNo");
    }
}
