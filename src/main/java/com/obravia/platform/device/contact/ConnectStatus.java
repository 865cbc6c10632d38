package com.obravia.platform.device.contact;

/**
 * @Description: TODO(连接状态)
 */
public class ConnectStatus {

	/** 连接成功 */
	public static final int CONNECT_SUCCESS = 0;
	/** 连接失败 */
	public static final int CONNECT_ERROR = 1;
	/** 收到丢失监控通道的消息 */
	public static final int CONNECT_LOST = 11;
}
