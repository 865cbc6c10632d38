/*
 * Fixed set of timeline zoom levels. Each level holds a visible span in seconds, the number of
 * ticks that divide it, and the smallest move step in seconds, and the constructor derives the
 * tick length once from these. A static helper moves one level shorter or longer so callers can
 * zoom step by step. That helper moves only between FortySecond and FourHour and never returns
 * TenSecond.
 */
package com.zaldefen.ulifeplus.views.timescale.entity;

/**
 * desc        : 自定义TimeBar时间轴长时间长，时间刻度范围（精度）和移动精度
 */
public enum TimeScale {
    TenSecond(10, 10, 1),//10秒
    FortySecond(40, 4, 1),//40秒
    TwoMinute(2 * 60, 4, 1),//2分钟
    FourMinute(4 * 60, 4, 1),//4分钟
    TwentyMinute(20 * 60, 4, 1),//20分钟
    FortyMinute(40 * 60, 4, 1),//40分钟
    TwoHour(2 * 60 * 60, 4, 1),//2小时
    FourHour(4 * 60 * 60, 4, 1),//4小时
    ;
    /**
     * ASC and DES equal the order values 1 and 0 that getNextTimeScaleByOrder tests.
     */
    static final public int ASC = 1;
    static final public int DES = 0;

    //时间长，表示秒
    private int longTimeDuration;
    //间隔数量
    private int intervalNum;
    //短刻度的时间长，表示秒
    private int shortScaleDuration;
    //最小移动刻度，表示秒
    private int minMoveScaleDuration;

    TimeScale(int longTimeDuration, int intervalNum, int minMoveScaleDuration) {
        this.longTimeDuration = longTimeDuration;
        this.intervalNum = intervalNum;
        // This is integer division, so the tick length is truncated: TwoMinute gives 120 / 4 = 30
        // seconds and TenSecond gives 10 / 10 = 1.
        this.shortScaleDuration = longTimeDuration / intervalNum;
        this.minMoveScaleDuration = minMoveScaleDuration;
    }

    public int getLongTimeDuration() {
        return longTimeDuration;
    }

    public int getIntervalNum() {
        return intervalNum;
    }

    public int getShortScaleDuration() {
        return shortScaleDuration;
    }

    public int getMinMoveScaleDuration() {
        return minMoveScaleDuration;
    }

    /**
     * Number of minimum moves per tick, for example TwoMinute gives 30 / 1 = 30. Every level's
     * step is 1, so this currently equals the tick length in seconds.
     */
    public int getMinMoveScaleIntervalNum() {
        return shortScaleDuration / minMoveScaleDuration;
    }

    /**
     * Order 0 moves to the next shorter span and order 1 to the next longer one. Any other order,
     * and TenSecond in either direction, returns the input unchanged.
     */
    public static TimeScale getNextTimeScaleByOrder(TimeScale curTimeScale, int order) {
        // FortySecond is the lower limit and maps to itself, and TwentyMinute skips straight to
        // FourMinute.
        if (order == 0) {
            switch (curTimeScale) {
                case FourHour:
                    curTimeScale = TimeScale.TwoHour;
                    break;
                case TwoHour:
                    curTimeScale = TimeScale.FortyMinute;
                    break;
                case FortyMinute:
                    curTimeScale = TimeScale.TwentyMinute;
                    break;
                case TwentyMinute:
                    curTimeScale = TimeScale.FourMinute;
                    break;
                case FourMinute:
                    curTimeScale = TimeScale.TwoMinute;
                    break;
                case TwoMinute:
                case FortySecond:
                    curTimeScale = TimeScale.FortySecond;
                    break;
            }
        } else if (order == 1) {
            // FourHour is the upper limit and maps to itself.
            switch (curTimeScale) {
                case FourHour:
                case TwoHour:
                    curTimeScale = TimeScale.FourHour;
                    break;
                case FortyMinute:
                    curTimeScale = TimeScale.TwoHour;
                    break;
                case TwentyMinute:
                    curTimeScale = TimeScale.FortyMinute;
                    break;
                case FourMinute:
                    curTimeScale = TimeScale.TwentyMinute;
                    break;
                case TwoMinute:
                    curTimeScale = TimeScale.FourMinute;
                    break;
                case FortySecond:
                    curTimeScale = TimeScale.TwoMinute;
                    break;
            }
        }
        return curTimeScale;
    }
}
