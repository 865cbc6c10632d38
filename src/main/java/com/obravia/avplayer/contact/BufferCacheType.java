/*
 * Two cache kinds, each holding the fixed integer code that getValue returns: 0 for live streams
 * and 1 for file playback.
 */
package com.obravia.avplayer.contact;

/**
 * 缓存类型
 */
public enum BufferCacheType {
    /**
     * 实时码流缓存
     */
    StreamCache(0),
    /**
     * 文件回放缓存
     */
    FileCache(1);
    private int value;

    private BufferCacheType(int value) {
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
}
