/*
 * Result for getDevCapability holding three capability objects and a type code that selects which
 * one to return.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevCapabilityA;
import com.obravia.platform.device.domain.DevCapabilityB;
import com.obravia.platform.device.domain.DevCapabilityC;

/**
 * 获取设备能力集结果
 *
 */
public class GetDevCapabilityResult extends DevResult {

	/**
	 * capabilities 能力值类型,分三类：A、B、C
	 */
	protected DevCapabilityA A;
	protected DevCapabilityB B;
	protected DevCapabilityC C;
	protected int capType;
	
	public GetDevCapabilityResult(int channel, int proType, int retVal, String respJson) {
		super(channel, DevCmd.getDevCapability, proType, retVal, respJson);
	}

	public int getCapabilityType(){
		return capType;
	}
	
	/**
	 * Maps capType 101 to A, 102 to B and 103 to C; any other value, including the default 0,
	 * returns null, so callers pick the cast from getCapabilityType.
	 */
	public Object getDevCapability(){
		
		if(101 == capType){
			return A;
		}else if(102 == capType){
			return B;
		}else if(103 == capType){
			return C;
		}
		
		return null;
	}

}
