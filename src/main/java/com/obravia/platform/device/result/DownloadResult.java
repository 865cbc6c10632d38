/*
 * Result for the download command: the status comes from the event type and the progress from the
 * return value.
 */
package com.obravia.platform.device.result;

/**
 * 下载结果
 *
 */
public class DownloadResult extends DevResult {

	private int status;
	private int progress;

	public DownloadResult(int channel, int eventTpe, int retVal, String respJson) {
		super(channel, DevCmd.download, eventTpe, retVal, respJson);
	}

	/**
	 * Runs inside the base constructor, before this class's field initialisers. status and
	 * progress have no initialisers, so the copied values survive, and adding one would reset
	 * them. Example: eventType 2 and retVal 50 give status 2 and progress 50.
	 */
	@Override
	protected void parserJson(String respJson) {
		super.parserJson(respJson);
		status = eventType;
		progress = responseCode;
	}

	public int getDownloadStatus() {
		return this.status;
	}

	public int getProgress() {
		return this.progress;
	}

}
