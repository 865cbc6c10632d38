/*
 * Wraps one device command as a Runnable. The cmd field tags which DevResult command it carries,
 * and run() hands work to the subclass's doRequest().
 */
package com.obravia.platform.device.task;

import com.obravia.platform.device.result.DevResult;

// 设备APIs线程类
public abstract class DevApiRunnable implements Runnable {

	public DevResult.DevCmd cmd;
	public DevApiRunnable(DevResult.DevCmd cmd){
		this.cmd = cmd;
	}
	
	public DevResult.DevCmd getDevCmd(){
		return this.cmd;
	}
	
	@Override
	public void run() {
		doRequest();
	}
	
	public abstract void doRequest();

	@Override
	public String toString() {
		return "DevApiRunnable [cmd=" + cmd + "]";
	}

}
