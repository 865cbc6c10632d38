/*
 * Wraps a DevCmd.getManualFeed reply and exposes a ManualFeedInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.ManualFeedInfo;

public class GetManualFeedResult extends DevResult {
	protected ManualFeedInfo manualFeedInfo;
	
	public GetManualFeedResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getManualFeed, event, send_id, json);
	}
	
	/**
	 * Delegates to the base parsing with no extra step.
	 */
	@Override
	protected void parserJson(String json) {
		super.parserJson(json);

	}
	
	public ManualFeedInfo getManualFeedInfo(){
		return manualFeedInfo;
	}
}
