/*
 * Result of setting PIR detection; resultCode is stored again after the base constructor runs, and
 * the class adds no parsing.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.SetPirDetectResult;

public class UlifeSetPirDetectResult extends SetPirDetectResult {

    public UlifeSetPirDetectResult(int resultStatus, int resultCode, String responseData) {
        super(0, resultStatus, resultCode, responseData);
        this.resultCode = resultCode;
    }

}
