/*
 * Reads a light state from a DevCmd.getLightState reply, which carries the state in the response
 * code rather than in the JSON body.
 */
package com.obravia.platform.device.result;

public class GetLightStateResult extends DevResult {

	protected int lightState;

	public GetLightStateResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getLightState, event, send_id, json);
	}

	/**
	 * Neither calls the base parsing nor reads json, so responseCode must already be set when this
	 * runs. For example, code 2 gives lightState 2 and resets responseCode to 0, so the reply
	 * reads as success. Code -1 stays an error, and lightState keeps its default 0.
	 */
	@Override
	protected void parserJson(String json) {
		// a non-negative response code carries the light state
		if(responseCode >= 0){
			lightState = responseCode;
			responseCode = 0;
		}
	}
	
	public int getLightState(){
		return lightState;
	}
}
