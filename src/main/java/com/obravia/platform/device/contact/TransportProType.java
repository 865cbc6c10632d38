package com.obravia.platform.device.contact;

/*
 * 传输协议类型
 */
public class TransportProType {
	/** 关联apk使用，p2p与转发都允许 */
	public static final int NETPRO_ENABLE_ALL = 0;
	/** 使用p2p传输 */
	public static final int NETPRO_ONLY_P2P = 1;
	/** 使用转发传输 */
	public static final int NETPRO_ONLY_RELAY = 2;
}
