/*
 * Draws one segment of the time ruler: two boundary time labels, a ScaleView with the ticks and an
 * EventView with the event bars. The adapter sets its width, edge padding, labels and event slices
 * on each bind; setTvTextTime stores the segment start that every time-to-pixel conversion here
 * depends on, and onMeasure applies the width and then turns the events into pixel ranges for
 * EventView. Segment length and label format come from the static ScaleView.timeScale shared with
 * the adapter. Public helpers map an x coordinate to seconds and back, find the events under a
 * time and place the current-time indicator.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventPosition;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.IndicatorMode;
import com.zaldefen.ulifeplus.views.timescale.utils.EventTimeComputeTool;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeScaleItemView extends LinearLayout {

    /**
     * These match the view types the adapter's getItemViewType returns.
     */
    public static final int LAYOUT_NORMAL = 2;
    public static final int LAYOUT_START = 1;
    public static final int LAYOUT_END = 3;

    static final String Tag = "TimeScaleItemView";
    private TextView mLeftTvTextTime, mRightTvTextTime;
    private ScaleView mScaleView;//刻度尺
    private EventView mEventView;
    /**
     * Any value of 0 or less is replaced in onMeasure by the default dimension width.
     */
    private int mWidth = -1;//View的最终宽度
    private int mLayoutType;//View的位置
    /**
     * Seconds since 1970; -1 until setTvTextTime runs, and every position computation is relative
     * to it.
     */
    private long mCurrentScaleStartTime = -1;//当前尺的起始时间戳 单位s
    private List<CameraEvent> mNormalCameraEventList = new ArrayList<>();
    /**
     * Pixel ranges rebuilt from the event lists on every measure pass.
     */
    private List<EventPosition> mNormalEventPositionList = new ArrayList<>();
    private List<CameraEvent> mAlarmCameraEventList = new ArrayList<>();//报警事件集合
    private List<EventPosition> mAlarmEventPositionList = new ArrayList<>();

    public TimeScaleItemView(Context context) {
        this(context, null);
    }

    public TimeScaleItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeScaleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        // The inflated layout becomes child 0, whose width onMeasure overrides.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_time_scale_normal_item_view, this, false));
        mLeftTvTextTime = (TextView) findViewById(R.id.leftTvTextTime);
        mRightTvTextTime = (TextView) findViewById(R.id.rightTvTextTime);
        mEventView = (EventView) findViewById(R.id.eventView);
        mScaleView = (ScaleView) findViewById(R.id.scaleView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width goes onto the child's layout params before super.onMeasure so this pass
        // already uses it, and events are converted after it because their pixel positions use the
        // ScaleView's measured width.
        ViewGroup.LayoutParams linearLayoutParams = getChildAt(0).getLayoutParams();
        mWidth = mWidth <= 0 ? getResources().getDimensionPixelSize(R.dimen.TimeScaleItemView_viewWidth) : mWidth;
        if (linearLayoutParams != null && linearLayoutParams.width != mWidth) {
            linearLayoutParams.width = mWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setEventToView();
    }

    /**
     * 设置总的宽度
     *
     * @param width
     */
    public void setWidth(int width) {
        // Stores only a width that differs from the measured one; it takes effect at the next
        // measure.
        Log.i(Tag, "setWidth >>> getMeasuredWidth()=" + getMeasuredWidth() + " >>> width=" + width);
        if (width != getMeasuredWidth()) {
            mWidth = width;
        }
    }

    /**
     * 设置当前View的位置（开头，中间，结尾）
     *
     * @param layoutType
     * @param paddingLeft
     * @param paddingRight
     */
    public void setLayoutType(int layoutType, int paddingLeft, int paddingRight) {
        // START pads the left, END pads the right, and LAYOUT_NORMAL sets no padding here.
        if (layoutType == LAYOUT_START) {
            setPadding(paddingLeft, 0, 0, 0);
        } else if (layoutType == LAYOUT_END) {
            setPadding(0, 0, paddingRight, 0);
        }
        mLayoutType = layoutType;
    }

    public void setTvTextTime(long preTime, long curTime, long nextTime, int itemPosition, boolean isHide) {
        Log.i(Tag, "setTvTextTime >>> itemPosition=" + itemPosition + " >>> isHide=" + isHide);
        // Pipes in the format mark where a boundary time is split, so a segment's right label and
        // the next segment's left label each show part of the same time. E.g. 13:45:30 formats as
        // 13:|45|:30, giving 13:4 on the right and 5:30 on the next left; in minute format 13:|45
        // splits into 13: and 45. The outer edges show the whole time, with 00:00:00 shortened to
        // 00:00.
        String leftTimeText = "", rightTimeText = "", splitStr = "\\|";
        if (mLayoutType == LAYOUT_START) {
            leftTimeText = formatTime(curTime).replace("|", "");
            rightTimeText = formatString(formatTime(nextTime), splitStr, 0);
            if (leftTimeText.equals("00:00:00")) {
                leftTimeText = "00:00";
            }
        } else if (mLayoutType == LAYOUT_NORMAL) {
            leftTimeText = formatString(formatTime(curTime), splitStr, 1);
            rightTimeText = formatString(formatTime(nextTime), splitStr, 0);
        } else if (mLayoutType == LAYOUT_END) {
            leftTimeText = formatString(formatTime(curTime), splitStr, 1);
            rightTimeText = formatTime(nextTime).replace("|", "");
            if (rightTimeText.equals("00:00:00")) {
                rightTimeText = "00:00";
            }
        }
        mLeftTvTextTime.setText(leftTimeText);
        mRightTvTextTime.setText(rightTimeText);
        // This fixes the segment used by findEventTimeList, the event positions and the conversion
        // helpers.
        mCurrentScaleStartTime = curTime;
        // When hiding, even positions keep only the left label and odd ones only the right label.
        if (isHide) {
            if (itemPosition % 2 == 0) {
                mRightTvTextTime.setVisibility(GONE);
                mLeftTvTextTime.setVisibility(VISIBLE);
            } else {
                mRightTvTextTime.setVisibility(VISIBLE);
                mLeftTvTextTime.setVisibility(GONE);
            }
        } else {
            mRightTvTextTime.setVisibility(VISIBLE);
            mLeftTvTextTime.setVisibility(VISIBLE);
        }
    }

    /**
     * splitStr is a regex, hence the escaped pipe; a three-part split comes from the seconds
     * format and moves one minute digit to each side.
     */
    private String formatString(String s, String splitStr, int position) {
        String[] result = s.split(splitStr);
        int length = result.length;
        switch (position) {
            case 0:
                s =  result[0]+ (length == 3?result[1].substring(0,1):"");
                break;
            case 1:
                s = (length == 3 ? result[1].substring(1, 2) : "") + result[length - 1];
                break;
        }
        return s;
    }

    /**
     * Takes seconds, formats in the default time zone, and Locale.ENGLISH keeps the digits ASCII.
     */
    private String formatTime(long time) {
        SimpleDateFormat mSimpleDateFormatInstance;
        switch (ScaleView.timeScale) {
            case TenSecond:
            case FortySecond://四十秒的
                mSimpleDateFormatInstance = new SimpleDateFormat("HH:|mm|:ss", Locale.ENGLISH);
                break;
            default:
                mSimpleDateFormatInstance = new SimpleDateFormat("HH:|mm", Locale.ENGLISH);
                break;
        }
        return mSimpleDateFormatInstance.format(new Date(time * 1000));
    }

    public float getLongScaleWidth() {
        return mScaleView.getMeasuredWidth();
    }

    public float getShortScaleWidth() {
        // Ticks divide the ruler width evenly by the scale's interval count.
        float shortScaleWidth = getLongScaleWidth() / ScaleView.timeScale.getIntervalNum();
        return shortScaleWidth;
    }

    /**
     * 返回最小移动的间隔宽度，分计算是水平方向上的滑动
     * @return
     */
    public float getMinMoveScaleIntervalWidth(){
        // Divides the ruler width by the number of minimum-move steps across it, the product of
        // both scale counts.
        return getLongScaleWidth()/(ScaleView.timeScale.getMinMoveScaleIntervalNum()*ScaleView.timeScale.getIntervalNum());
    }
    /**
     * 返回当前位置对应的时间
     *
     * @param x 距离当前View的边距值（非绝对）
     * @return 时间戳 单位是秒
     */
    public long computePositionTime(float x) {
        // x arrives in the parent's coordinates, so the view's left and padding are removed first;
        // e.g. 100 px into a 400 px ruler of 7200 s gives start + 1800.
        x = x - (getLeft() + getPaddingLeft());
        return mCurrentScaleStartTime + Math.round((double) (ScaleView.timeScale.getLongTimeDuration() * x) / getLongScaleWidth());
    }

    /**
     * 返回当前时间在此尺的位置
     *
     * @param time
     * @return
     */
    public float computeTimePositionLeftOffsetSpace(long time) {
        float result = 0;
        // Times outside the segment give 0; inside, the offset includes the left padding.
        if (time >= getCurrentScaleStartTime() && time <= getCurrentScaleEndTime()) {
            result = getPaddingLeft() + (time - getCurrentScaleStartTime()) * getLongScaleWidth() / ScaleView.timeScale.getLongTimeDuration();
        }
        return result;
    }

    private void setEventToView() {

        // Rebuilds both position lists for the current segment and pushes them to EventView.
        setEventPositionList(mNormalCameraEventList, mNormalEventPositionList);
        setEventPositionList(mAlarmCameraEventList, mAlarmEventPositionList);

        mEventView.setEvent(mNormalEventPositionList, mAlarmEventPositionList);
    }

    /**
     * 根据目前刻度尺返回中心线所在时间点对应的事件集合
     *
     * @param centerLineTime
     * @return
     */
    public CameraEvent[] getCenterEvent(long centerLineTime) {
        // Index 0 holds the normal event and index 1 the alarm event at that time.
        return new CameraEvent[]{EventTimeComputeTool.findEvent(mNormalCameraEventList, centerLineTime), EventTimeComputeTool.findEvent(mAlarmCameraEventList, centerLineTime)};
    }

    public void setEvent(List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        // Pixel positions are only recomputed at the next onMeasure; null lists are not accepted
        // since addAll throws on them.
        mNormalCameraEventList.clear();
        mNormalCameraEventList.addAll(normalCameraEventList);
        mAlarmCameraEventList.clear();
        mAlarmCameraEventList.addAll(alarmCameraEventList);
    }

    private void setEventPositionList(List<CameraEvent> cameraEventList, List<EventPosition> eventPositionList) {
        eventPositionList.clear();
        for (CameraEvent cameraEvent : cameraEventList) {
            long start = cameraEvent.getStartTime(), end = cameraEvent.getEndTime();
            // Each event is clipped to the segment so its pixel range stays within the ruler.
            start = start <= getCurrentScaleStartTime() ? getCurrentScaleStartTime() : start;
            end = end >= getCurrentScaleEndTime() ? getCurrentScaleEndTime() : end;
            eventPositionList.add(getEventPosition(start, end, cameraEvent.getEventType()));
        }
    }

    /**
     * 返回x轴的像素点
     *
     * @param eventStartTime
     * @param eventEndTime
     * @param eventType
     * @return
     */
    private EventPosition getEventPosition(long eventStartTime, long eventEndTime, EventType eventType) {
        float p1 = findPositionByTime(eventStartTime), p2 = findPositionByTime(eventEndTime);
        return new EventPosition(p1, p2, eventType);
    }

    private float findPositionByTime(long time) {
        long currentScaleStartTime = mCurrentScaleStartTime;
        // Fraction of the segment times the ScaleView width, without padding; -1 outside the
        // segment.
        return (time >= currentScaleStartTime && time <= (ScaleView.timeScale.getLongTimeDuration() + currentScaleStartTime)) ?
                (float) (time - currentScaleStartTime) / ScaleView.timeScale.getLongTimeDuration() * getLongScaleWidth() : -1;
    }

    public long getCurrentScaleStartTime() {
        return mCurrentScaleStartTime;
    }

    public long getCurrentScaleEndTime() {
        return mCurrentScaleStartTime + ScaleView.timeScale.getLongTimeDuration();
    }

    public IndicatorMode getIndicatorMode(long currentTime) {
        long currentStartTime = getCurrentScaleStartTime();
        long currentEndTime = getCurrentScaleEndTime();
        // Exactly the start maps to Right, exactly the end to Left, strictly between to Among, and
        // anything else to None.
        return currentTime == currentStartTime ? IndicatorMode.Right : (currentTime > currentStartTime && currentTime < currentEndTime) ? IndicatorMode.Among : currentTime == currentEndTime ? IndicatorMode.Left : IndicatorMode.None;
    }

    public float setIndicator(IndicatorMode indicatorMode, long currentTime) {
        // None always sends -1 to EventView and returns it.
        float x = indicatorMode == IndicatorMode.None ? -1 : findPositionByTime(currentTime);
        mEventView.setCurrentTimeIndicator(indicatorMode, x);
        return x;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the indicator on detach keeps a reattached view from showing an old indicator
        // position.
        mEventView.setCurrentTimeIndicator(IndicatorMode.None, -1);
    }
}
