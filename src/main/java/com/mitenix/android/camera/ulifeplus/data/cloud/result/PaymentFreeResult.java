/*
 * Result of the paymentFree platform command: when the HTTP response code is 200 and the JSON
 * body's code field is the string "0", response() rewrites responseCode to 0, so success is read
 * as responseCode 0.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentFreeResult extends PlatResult {

    public PaymentFreeResult(int respCode, String respEntity) {
        super(PlatCmd.paymentFree, 0, respCode, respEntity);
    }

    @Override
    protected void response(String respEntity) {
        if(responseCode == 200) {
            try {
                JSONObject object = new JSONObject(respEntity);
                //返回码
                String resultStr = object.optString("code");
                if("0".equals(resultStr)) {
                    responseCode = 0;
                }
            } catch (JSONException e) {
                // An unparsable body is only printed, so responseCode stays 200.
                e.printStackTrace();
            }
        }
    }
}
