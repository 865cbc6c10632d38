package com.obravia.platform.device.contact;

/**
 * Same values as StreamType VIDEO and AUDIO, but separate constants.
 */
public class FileType {
	/** record video file */
	public static final int VIDEO = 0;
	/** alarm snapshot */
	public static final int PIC = 1;
}
