/*
 * Two integer platform type codes, numbered 0 and 1.
 */
package com.obravia.platform.device;

/**
 * 平台对应类型
 */
public class PlatformType{
	public static final int TUTK = 0;
	
	public static final int ULIFE = 1;

}
