package com.obravia.platform.device.domain;

/**
 * selectedStatus is null until assigned; its length is not fixed here.
 */
public class MotionDetectInfo {
	/**  1 for open motion detect， 0 for close it.**/
	public int detectSwitch;
	/** detect level is 0, 1, 2.**/
	public int level;
	/** selected 0,1,3.**/
	public int mode;
	/** selected or unselected.**/
	public boolean[] selectedStatus;
	/** selected type.**/
	public int selectedType;
	
}
