package com.zaldefen.ulifeplus.views.timescale.entity;

/**
 * desc        : 自定义TimeBar时间轴指示器显示模式
 */

public enum IndicatorMode {
    None,//无显示
    /**
     * Left and Right draw a single half-width side of the centre line, and Among draws both sides.
     */
    Left,//只显示左边部分
    Among,//左右都显示
    Right,//只显示右边部分
}
