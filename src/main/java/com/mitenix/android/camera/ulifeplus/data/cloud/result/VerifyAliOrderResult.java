/*
 * Result of the verifyAliOrder command: for a 200 response it reads the JSON code field, and "0"
 * both rewrites responseCode to 0 and sets verifySuccess.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyAliOrderResult extends PlatResult {

    /**
     * Stays false unless response() sees code "0". A non-200 response or an unparsable body never
     * sets it.
     */
    public boolean verifySuccess = false;

    public VerifyAliOrderResult(int respCode, String respEntity) {
        super(PlatCmd.verifyAliOrder, 0, respCode, respEntity);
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
                    verifySuccess = true;
                } else {
                    verifySuccess = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
