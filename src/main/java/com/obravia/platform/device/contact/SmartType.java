/*
 * Network setup codes: 0 unsupported, 1 the 7601 setup, 2 the 8188 setup.
 */
package com.obravia.platform.device.contact;

public class SmartType {

	/**默认不支持*/
	public static final int UNSUPPORT = 0;
	/**7601相关配网*/
	public static final int SMART_7601 = 1;
	/**8188相关配网*/
	public static final int SMART_8188 = 2;
}
