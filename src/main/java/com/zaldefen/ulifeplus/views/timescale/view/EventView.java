/*
 * Custom view that draws a timeline strip: normal events as filled rectangles, then alarm events,
 * then a current-time indicator bar. Callers supply event x-ranges through setEvent and the
 * indicator through setCurrentTimeIndicator. onLayout stores the padded bounds that give every
 * rectangle its top and bottom, so drawing depends on layout having run. Colors and the indicator
 * width come from XML attributes, with platform colors as defaults.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.entity.EventPosition;
import com.zaldefen.ulifeplus.views.timescale.entity.IndicatorMode;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 事件显示view，显示普通事件、报警事件和当前时间指示器
 * </p>
 */

public class EventView extends View {
    static final String Tag = EventView.class.getSimpleName();

    // 左，上，右，下边界
    private float mLeft;
    private float mTop;
    private float mRight;
    private float mBottom;

    // 事件颜色
    private int mNormalEventColor;//普通事件颜色
    private int mAlarmEventColor;//报警事件颜色
    private java.util.List<EventPosition> mNormalEventPositionList = new ArrayList<>();//普通事件列表
    private List<EventPosition> mAlarmEventPositionList = new ArrayList<>();//报警事件列表

    // 当前时间指示器
    private int mIndicatorColor;//指示颜色
    /**
     * Read from the indicator_width attribute in initView, with a fallback of 3. Only half of this
     * width is drawn on each side of the indicator X.
     */
    private float mIndicatorWidth = -1;//指示器宽度
    private IndicatorMode mIndicatorMode = IndicatorMode.None;//默认不显示
    /**
     * Centre X of the indicator in view pixels. It stays -1 until setCurrentTimeIndicator is
     * called, and while the mode is None nothing is drawn anyway.
     */
    private float mIndicatorX = -1;

    private Paint mPaint;

    public EventView(Context context) {
        this(context, null);
    }

    public EventView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EventView);
        //获取声明的属性
        mNormalEventColor = ta.getColor(R.styleable.EventView_normal_event_color, getResources().getColor(android.R.color.darker_gray));
        mAlarmEventColor = ta.getColor(R.styleable.EventView_alarm_event_color, getResources().getColor(android.R.color.holo_orange_light));
        mIndicatorColor = ta.getColor(R.styleable.EventView_indicator_color, getResources().getColor(android.R.color.holo_green_dark));
        // getDimension converts the attribute to pixels, while the fallback 3 is used directly as
        // pixels.
        mIndicatorWidth = ta.getDimension(R.styleable.EventView_indicator_width, 3);
        // The TypedArray is recycled only after all attributes have been read from it.
        ta.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);                                                       //消除锯齿
        mPaint.setDither(true);
        mPaint.setStrokeWidth(0.1f);//画笔粗细像素为单位
    }

    public int getNormalEventColor() {
        return mNormalEventColor;
    }

    /**
     * The color setters do not invalidate, so a new color shows only on the next redraw.
     */
    public void setNormalEventColor(int normalEventColor) {
        this.mNormalEventColor = normalEventColor;
    }

    public int getAlarmEventColor() {
        return mAlarmEventColor;
    }

    public void setAlarmEventColor(int alarmEventColor) {
        this.mAlarmEventColor = alarmEventColor;
    }

    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.mIndicatorColor = indicatorColor;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeLayout();
    }

    /**
     * Only mTop and mBottom are read when drawing; horizontal positions come from the event data
     * and the indicator X.
     */
    private void computeLayout() {
        mLeft = getPaddingLeft();
        mTop = getPaddingTop();
        mRight = getMeasuredWidth() - getPaddingRight();
        mBottom = getMeasuredHeight() - getPaddingBottom();
    }

    /**
     * Copies both lists, so later changes to the caller's lists do not affect drawing. No
     * invalidate is called here, so the new events appear on the next redraw, for example after
     * setCurrentTimeIndicator.
     */
    public void setEvent(List<EventPosition> normalEventPositionList, List<EventPosition> alarmEventPositionList) {
        mNormalEventPositionList.clear();
        mNormalEventPositionList.addAll(normalEventPositionList);
        mAlarmEventPositionList.clear();
        mAlarmEventPositionList.addAll(alarmEventPositionList);
    }

    /**
     * 设置当前时间指示器的显示模式和位置（中心点居中）
     *
     * @param indicatorMode 显示模式
     * @param indicatorX    中心位置
     */
    public void setCurrentTimeIndicator(IndicatorMode indicatorMode, float indicatorX) {
        mIndicatorMode = indicatorMode;
        this.mIndicatorX = indicatorX;
        // This setter, unlike setEvent, requests a redraw straight away.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing order sets the stacking: alarm events paint over normal events where they
        // overlap, and the indicator paints over both.
        drawEvent(canvas, mNormalEventColor, mNormalEventPositionList);
        drawEvent(canvas, mAlarmEventColor, mAlarmEventPositionList);
        // Half the width is passed, so Among covers the full width centred on X while Left and
        // Right each cover one half.
        drawIndicator(canvas, mIndicatorMode, mIndicatorColor, mIndicatorX, mIndicatorWidth / 2);
    }

    private void drawEvent(Canvas canvas, int color, List<EventPosition> eventPositionList) {
        for (EventPosition eventPosition : eventPositionList) {
            // 事件类型颜色为-1时使用默认颜色
            mPaint.setColor(eventPosition.getEventType().getColor() == -1 ? color : eventPosition.getEventType().getColor());
            canvas.drawRect(eventPosition.getStartX(), mTop, eventPosition.getEndX(), mBottom, mPaint);
        }
    }

    /**
     * For example, width 3 gives w = 1.5, so with X = 100 Left covers 98.5 to 100, Among 98.5 to
     * 101.5 and Right 100 to 101.5. None matches no case and draws nothing.
     */
    private void drawIndicator(Canvas canvas, IndicatorMode indicatorMode, int color, float startDrawX, float w) {
        mPaint.setColor(color);
        switch (indicatorMode) {
            case Left:
                canvas.drawRect(startDrawX - w, mTop, startDrawX, mBottom, mPaint);
                break;
            case Among:
                canvas.drawRect(startDrawX - w, mTop, startDrawX + w, mBottom, mPaint);
                break;
            case Right:
                canvas.drawRect(startDrawX, mTop, startDrawX + w, mBottom, mPaint);
                break;
        }
    }


}
