package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the cloud-storage server: HTTP 200 with a JSON body whose "code" is "0" becomes
 * responseCode 0, and the body's "data" is handed to parseData; another numeric "code" becomes
 * the responseCode. Any other answer keeps its HTTP code (or -1 when no answer came). Subclasses must not initialise fields where they declare them:
 * parsing runs inside the super constructor.
 */
public abstract class CloudResult extends PlatResult {

    public CloudResult(PlatCmd cmd, int respCode, String respEntity) {
        super(cmd, 0, respCode, respEntity);
    }

    @Override
    protected void response(String respEntity) {
        if (responseCode == 200) {
            try {
                JSONObject object = new JSONObject(respEntity);
                if ("0".equals(object.optString("code"))) {
                    responseCode = 0;
                    Object data = object.opt("data");
                    if (data != null && data != JSONObject.NULL) {
                        parseData(data.toString());
                    }
                } else if (object.optInt("code", 0) != 0) {
                    // the server's own failure code (e.g. 1200 service expired, 1204 no service)
                    responseCode = object.optInt("code");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract void parseData(String data) throws JSONException;
}
