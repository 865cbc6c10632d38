/*
 * Tracks progress for DevCmd.upload, reading the value from the response code rather than from a
 * JSON field.
 */
package com.obravia.platform.device.result;

public class UploadResult extends DevResult{

	private int progress;
	
	public UploadResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.upload, event, send_id, json);
	}
	
	
	@Override
	protected void parserJson(String json) {
		// Progress is copied after the base parsing, so it takes responseCode as that step leaves
		// it, including any negative value.
		super.parserJson(json);
		progress = responseCode;
	}


	public int getProgress(){
		return progress;
	}
}
