/*
 * Abstract Runnable that keeps a DevResult for subclasses to use in run().
 */
package com.obravia.platform.device.ulife.task;

import com.obravia.platform.device.result.DevResult;

public abstract class EventCallRunnable implements Runnable {

	protected DevResult devResult;
	public EventCallRunnable(DevResult result){
		this.devResult = result;
	}

}
