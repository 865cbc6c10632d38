package com.zaldefen.ulifeplus.views.timescale.interfaces;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

/**
 * desc        : 时间指示器回调
 */

public interface OnTimeIndicateListener {
    /**
     * 时间轴指示回调函数
     *
     * @param isScrolling       是否是滑动状态，不是滑动状态表示值定格在回放列表的开始时间或者结束时间上
     * @param isCurSelRectSame  当前选中时间点是不是处在当前选中类别上（正常或者报警），true表示处在同一个类别上，false表示处在不同的类别上
     * @param order             当前时间轴排列顺序
     * @param time              当前选中时间
     * @param dislocationTime   相对于原始时间的偏移
     * @param originTime        原始时间
     * @param curEvent          当前选中类别信息，可能为null，表示当前处于空白部分
     * @param neighborhoodEvent 当前选中类别的相邻矩形信息，在isCurSelRectSame==true时，就是实际的相邻矩形，在isCurSelRectSame==false时是靠前的那个类别矩形
     */
    void onTimeIndicate(final boolean isScrolling, final boolean isCurSelRectSame, final int order,
                        final long time, final long dislocationTime, final long originTime,
                        final CameraEvent curEvent, final CameraEvent neighborhoodEvent);
}
