/*
 * Result of the paypalServerPay command: a 200 response whose JSON code field is "0" has
 * responseCode rewritten to 0. Any other code value leaves 200 in place.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PaypalServerPayResult extends PlatResult {

    public PaypalServerPayResult(int respCode, String respEntity) {
        super(PlatCmd.paypalServerPay, 0, respCode, respEntity);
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
                // A JSON parse failure is printed and swallowed, so responseCode keeps its earlier
                // value.
                e.printStackTrace();
            }
        }
    }
}
