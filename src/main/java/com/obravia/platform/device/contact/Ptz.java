/*
 * Pan-tilt command codes: 0 stops; 1, 2, 3 and 6 step up, down, left and right; 38 to 41 keep
 * moving in those same directions.
 */
package com.obravia.platform.device.contact;

public class Ptz {

	/** 停止 */
	public static final int PTZ_STOP = 0;
	/** 上 */
	public static final int PTZ_UP = 1;
	/** 下 */
	public static final int PTZ_DOWN = 2;
	/** 左 */
	public static final int PTZ_LEFT = 3;
	/** 右 */
	public static final int PTZ_RIGHT = 6;
	/** 持续上 */
	public static final int PTZ_KEEP_UP = 38;
	/** 持续下 */
	public static final int PTZ_KEEP_DOWN = 39;
	/** 持续左 */
	public static final int PTZ_KEEP_LEFT = 40;
	/** 持续右 */
	public static final int PTZ_KEEP_RIGHT = 41;

}
