package com.zaldefen.lan.result;

/**
 * Result of a LAN command: the event it answers, the device's code (0 = done) and the raw JSON.
 */
public class BaseResult {
	protected int eventType;
	protected int responseCode;
	protected String json;

	public BaseResult(int eventType, int responseCode, String json) {
		this.eventType = eventType;
		this.responseCode = responseCode;
		this.json = json;
	}

	public int getEventType() {
		return eventType;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getJson() {
		return json;
	}
}
