package com.obravia.avplayer.contact;

/**
 * 录像文件回放事件类型
 */
public enum RecEventType {
    /**
     * 播放时间更新
     */
    AVRetPlayRecTime(0),
    /**
     * 文件播放结束
     */
    AVRetPlayRecFinish(1),
    /**
     * 录制(转换)结束
     */
    AVRetPlayRecRecordFinish(2),
    /**
     * 定位后抓图完成
     */
    AVRetPlayRecSeekCapture(3);
    private int value;

    private RecEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a native code back to a constant; an unlisted code yields null.
     */
    public static RecEventType getType(int value) {
        for (RecEventType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
