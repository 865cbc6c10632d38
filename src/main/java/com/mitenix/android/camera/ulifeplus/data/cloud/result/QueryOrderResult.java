/*
 * Reads an order's status from the data object; status is null when the request failed and "" when
 * the key is absent.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import org.json.JSONObject;
import org.json.JSONException;

public class QueryOrderResult extends CloudResult {

    public String status;

    public QueryOrderResult(int respCode, String respEntity) {
        super(PlatCmd.queryOrder, respCode, respEntity);
    }

    @Override
    protected void parseData(String data) throws JSONException {
        status = new JSONObject(data).optString("status");
    }
}
