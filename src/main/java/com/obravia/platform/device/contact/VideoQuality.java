/*
 * Stream quality codes: 0 high definition, 1 the smoother lower setting.
 */
package com.obravia.platform.device.contact;

public class VideoQuality {
    /** 高清. */
    public static final int STREAM_HD = 0;
    /** 流畅. */
    public static final int STREAM_SD = 1;

}
