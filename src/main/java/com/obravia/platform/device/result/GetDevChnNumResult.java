/*
 * Result for getDevChnNum, where the return value itself carries the channel count.
 */
package com.obravia.platform.device.result;

/**
 * 获取设备通道号结果
 * 
 */
public class GetDevChnNumResult extends DevResult {
	
	protected int chnNum;

	public GetDevChnNumResult(int channel, int proType, int retVal, String respJson) {
		super(channel, DevCmd.getDevChnNum, proType, retVal, respJson);
		// A non-negative return value counts as success: retVal 4 gives chnNum 4 and code 0, while
		// retVal -1 keeps code -1 and chnNum 0.
		if(retVal >= 0){
			this.responseCode = 0;
			chnNum = retVal;
		}
	}

	public int getDevChnNum(){
		return this.chnNum;
	}
}
