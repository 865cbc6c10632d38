package com.zaldefen.lan.contact;

/**
 * Kind of device a LAN search asks for.
 */
public enum DevType {
	/** 所有设备 */
	ALL(0);

	private int value;

	private DevType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
