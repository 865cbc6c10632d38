/*
 * Reads the outcome of a DevCmd.setLocalStoreCfg command from the reply JSON. Gson maps the JSON
 * onto the static nested Response class, and parserJson copies c_type, utctime and result into
 * this object.
 */
package com.obravia.platform.device.result;

import android.text.TextUtils;

public class SetLocalStoreCfgResult extends DevResult{

	protected int resultCode;
	protected int localType;
	protected int utctime;
	
	public SetLocalStoreCfgResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.setLocalStoreCfg, event, send_id, json);
	}
	
	public int getType(){
		return localType;
	}
	
	public int getUtctime(){
		return utctime;
	}
	
	public int getResultCode(){
		return resultCode;
	}
	
	/**
	 * Skips parsing when json is null or empty and does not check responseCode. Example:
	 * {"c_type":1,"utctime":1000,"result":0} gives type 1, utctime 1000 and resultCode 0; any key
	 * that is absent leaves 0.
	 */
	@Override
	protected void parserJson(String json) {
		if(!TextUtils.isEmpty(json)){
			Response res = gson.fromJson(json, Response.class);
			if(res != null){
				localType = res.c_type;
				utctime = res.utctime;
				resultCode = res.result;
			}
		}
	}
	
	@Override
	public String toString() {
		return "SetLocalStoreCfgResult [resultCode=" + resultCode
				+ ", localType=" + localType + ", utctime=" + utctime + "]";
	}

	/**
	 * Gson fills these public fields by name, so they must match the reply's JSON keys.
	 */
	public static class Response{
		public int c_type;
		public int utctime;
		public int result;
		@Override
		public String toString() {
			return "Response [c_type=" + c_type + ", utctime=" + utctime
					+ ", result=" + result + "]";
		}
	}
}
