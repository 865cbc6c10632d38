/*
 * Result for the connect command that also keeps the protocol type as the connection status.
 */
package com.obravia.platform.device.result;

/**
 * 连接结果
 * 
 */
public class ConnectResult extends DevResult {

	private int conStatus;

	public ConnectResult(int channel, int proType, int retVal, String respJson) {
		super(channel, DevCmd.connect, proType, retVal, respJson);

		conStatus = proType;
	}

	public int getConnectStatus() {
		return this.conStatus;
	}

	/**
	 * Replaces the base hook with a public empty one, so no JSON parsing happens during
	 * construction.
	 */
	@Override
	public void parserJson(String paramString) {

	}

}
