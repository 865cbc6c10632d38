/*
 * Names the integer codes passed between this code and the native player: pixel formats, audio,
 * and capture, recording and playback events. Each constant stores its code, getValue returns it,
 * and getType maps a code back to its constant.
 */
package com.obravia.avplayer.contact;

/**
 * 解码类型
 */
public enum DecType {
    YUV420(0),
    RGB_32(1),
    RGB_24(2),
    RGB_16(3),
    AUDIO(4),
    /**
     * 抓图完成
     */
    TF_CAPTURE_FINISH(5),
    TF_RECORD_FINISH(6),
    /**
     * 视频回放结束
     */
    TF_PLAYBACK_FINISH(7),
    /**
     * SD卡回放空闲
     */
    TF_CACHE_BUF_IDLE(8),
    /**
     * SD卡缓存区已满
     */
    TF_CACHE_BUF_FULL(100),
    /**
     * 开始播放SD卡录像
     */
    REC_START_PLAY(9),
    REC_LOADING(10),
    REC_LOAD_SUCCESS(11);
    private int value;

    private DecType(int value) {
        this.value = value;
    }

    /**
     * 取得枚举类的值
     *
     * @return 枚举类的值
     */
    public int getValue() {
        return value;
    }

    /**
     * Uses an explicit switch because the codes are not ordinals. For example, getType(100)
     * returns TF_CACHE_BUF_FULL even though that constant is declared between codes 8 and 9, and
     * getType(12) returns null.
     */
    public static DecType getType(int value) {
        DecType type;
        switch (value) {
            case 8:
                type = TF_CACHE_BUF_IDLE;
                break;
            case 10:
                type = REC_LOADING;
                break;
            case 7:
                type = TF_PLAYBACK_FINISH;
                break;
            case 0:
                type = YUV420;
                break;
            case 5:
                type = TF_CAPTURE_FINISH;
                break;
            case 6:
                type = TF_RECORD_FINISH;
                break;
            case 2:
                type = RGB_24;
                break;
            case 9:
                type = REC_START_PLAY;
                break;
            case 3:
                type = RGB_16;
                break;
            case 4:
                type = AUDIO;
                break;
            case 1:
                type = RGB_32;
                break;
            case 100:
                type = TF_CACHE_BUF_FULL;
                break;
            case 11:
                type = REC_LOAD_SUCCESS;
                break;
            // Unknown codes give null, and nativeDecCallBack passes that null on to decCallBack
            // unchanged.
            default:
                type = null;
                break;
        }
        return type;
    }

}
