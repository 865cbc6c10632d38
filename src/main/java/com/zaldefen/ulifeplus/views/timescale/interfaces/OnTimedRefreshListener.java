/*
 * Callback with no arguments for periodic refresh ticks.
 */
package com.zaldefen.ulifeplus.views.timescale.interfaces;

/**
 * desc        : 定时刷新
 */

public interface OnTimedRefreshListener {

    void onTimedRefresh();
}
