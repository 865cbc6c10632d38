/*
 * Project codes: 0 full-featured, 1 limited to basic camera and doorbell settings.
 */
package com.obravia.platform.device.contact;

public class ProjectType {

	/**0:默认项目，功能支持多*/
	public static final int DEFAULT = 0x00;
	/**1:Light项目，功能支持较少，只支持基本IPC和门铃相关的设置*/
	public static final int LIGHT = 0x01;
}
