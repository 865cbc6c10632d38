package com.obravia.platform.device.contact;

/**
 * @Description: TODO(画面镜像模式) 
 */
public class MirrorMode {
	/** 正常模式 */
	public static final int NONE = 0;
	/** 水平翻转
	 */
	public static final int HOR = 1;
	/** 垂直翻转 */
	public static final int VER = 2;
	/** 水平及垂直翻转 */
	public static final int HOR_VER = 3;
}
