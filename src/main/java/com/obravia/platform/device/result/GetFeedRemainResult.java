/*
 * Wraps a device reply to DevCmd.getFeedRemain and exposes the remaining feed as a plain int.
 */
package com.obravia.platform.device.result;

public class GetFeedRemainResult extends DevResult {
	protected int feedRemain;

	public GetFeedRemainResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getFeedRemain, event, send_id, json);
	}

	/**
	 * Only forwards to the base parsing and adds no step of its own.
	 */
	@Override
	protected void parserJson(String json) {
		super.parserJson(json);
	}
	public int getFeedRemain(){
		return feedRemain;
	}
}
