/*
 * Download progress codes: 4 start, 5 in progress, 6 success.
 */
package com.obravia.platform.device.contact;

public class DownloadStatus {
	/** 开始下载 */
	public static final int START_DOWNLOAD = 4;
	/** 正在下载 */
	public static final int DOWNLOADING = 5;
	/** 下载成功 */
	public static final int DOWNLOAD_SUCCESS = 6;
}
