/*
 * Extracts a PIR time and a manual time from a DevCmd.getLightTime reply, using Gson to map the
 * JSON onto the inner Response class.
 */
package com.obravia.platform.device.result;

public class GetLightTimeResult extends DevResult {
	private int pirTime;
	private int manualTime;
	/**
	 * Gson fills these fields by name, so they must match the JSON keys un_pir_time and
	 * un_man_time.
	 */
	class Response{
		public int un_pir_time;
		public int un_man_time;
	}
	public GetLightTimeResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getLightTime, event, send_id, json);
	}
	@Override
	protected void parserJson(String json) {
		// For any non-zero responseCode the JSON is ignored and both times keep their default 0; a
		// key absent from the JSON also leaves its time at 0.
		if(responseCode == 0){
			Response res = gson.fromJson(json, Response.class);
			pirTime = res.un_pir_time;
			manualTime = res.un_man_time;
		}
	}
	public int getPirTime(){
		return pirTime;
	}
	public int getManualTime(){
		return manualTime;
	}
}
