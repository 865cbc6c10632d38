package com.zaldefen.lan.response;

/**
 * Work made from one native reply, run on the pool of the channel it came on: 100 AM, 101 PM,
 * 102 data.
 */
public abstract class BaseResponse implements Runnable {
	protected int channelType;

	public BaseResponse(int channelType) {
		this.channelType = channelType;
	}

	public int getChannelType() {
		return channelType;
	}
}
