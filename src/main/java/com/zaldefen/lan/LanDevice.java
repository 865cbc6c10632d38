package com.zaldefen.lan;

/**
 * A device found by a LAN search, with the connection used to talk to it.
 */
public class LanDevice {
	/** 设备ID */
	public String szDevID;

	private transient LanConnection connection;

	public LanConnection getConnection() {
		if (connection == null) {
			connection = new LanConnection(this);
		}
		return connection;
	}
}
