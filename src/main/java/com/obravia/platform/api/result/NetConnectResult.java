/*
 * Carries the access-server connection status, which comes from eventType rather than from parsed
 * JSON.
 */
package com.obravia.platform.api.result;

public class NetConnectResult extends PlatResult{
	protected int connectStatus = -1;
	
	public NetConnectResult(int eventType, int code, String json) {
		super(PlatCmd.netConnect, eventType, code, json);
		// An eventType of 0, 1 or 2 is copied; any other value leaves the initial -1.
		if(0==eventType){
			connectStatus = 0;
		}else if(1==eventType){
			connectStatus = 1;
		}else if(2==eventType){
			connectStatus = 2;
		}
	}

	public int getConnectStatus(){
		return connectStatus;
	}
}
