package com.obravia.platform.device.domain;

/**
 * All statuses are int codes; 0 is also the unset default.
 */
public class ManualFeedInfo {
	/** 0 not working, 1 exit warning of food.**/
	public int feedStatus;
	/** 0 not existed, 1 exited.**/
	public int feedExitStatus;
	/** 0 not working and no exit, 1 exit warning bowl.**/
	public int feedBowlStatus;
	/** 0 not working, others is left time.**/
	public int feedRemain;
}
