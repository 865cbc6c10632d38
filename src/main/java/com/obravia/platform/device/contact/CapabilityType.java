package com.obravia.platform.device.contact;

/**
 * @Title: CapabilityType.java 
 * @Package com.obravia.platform.device.contact 
 * @Description: TODO(设备能力) 
 */
public class CapabilityType {
	
	/**
	 * Codes run 101 to 103, one per member; keep them distinct.
	 */
	public static final int A = 101;
	public static final int B = 102;
	public static final int C = 103;
}
