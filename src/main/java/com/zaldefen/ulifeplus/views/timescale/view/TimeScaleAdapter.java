/*
 * Feeds a horizontal RecyclerView of time-ruler segments, each covering one duration of the
 * current scale from mStartTime up to mEndTime, and hands each segment the normal and alarm events
 * that fall inside it. The scale lives in the static ScaleView.timeScale, so it is shared with
 * every ScaleView and item view, and every change to it must be followed by
 * computeTotalTimeScaleNum so the item count matches the new duration. Range setters and the
 * one-day shifters all funnel into computeTotalTimeScaleNum, while event lists are replaced,
 * extended or trimmed under the adapter's lock. setScaleFactor turns pinch steps into new item
 * widths and, past a threshold, a switch to the neighbouring scale.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.utils.EventTimeComputeTool;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TimeScaleAdapter extends RecyclerView.Adapter<TimeScaleAdapter.SimpleHolder> {

    static final String Tag = "TimeScaleAdapter";
    private final long OneDayHours = 24;//一天的时长，小时为单位
    private long mStartTime;//开始查询时间1970 秒
    private long mEndTime;  //结束查询时间1970 秒
    /**
     * Counts whole segments only, so a remainder shorter than one duration at the end of the range
     * gets no item.
     */
    private int mTotalTimeScaleNum;//总的时间尺数目
    private List<CameraEvent> mNormalCameraEventList = new ArrayList<>();//正常事件列表
    private List<CameraEvent> mAlarmCameraEventList = new ArrayList<>();//报警事件列表
    /**
     * Base width that setScaleFactor multiplies by the gesture factor; -1 until the first gesture
     * records it.
     */
    private int mOldItemWidth = -1;//设置缩放之前的时间偏移item的宽度
    /**
     * Width applied to every bound item; -1 means unset, which TimeScaleItemView replaces with its
     * default dimension width and which never hides labels.
     */
    private int mNewItemWidth = -1;//设置缩放之后的时间偏移item的宽度（为了记录后续操作的不同Item View间的偏移量）
    /**
     * Both default widths are read from resources in the first onCreateViewHolder and are 0 before
     * it.
     */
    private int mDefaultItemWidth;//每种时间尺的默认显示宽度
    private int mFourHourItemWidth;//四小时时间尺的默认宽度
    /**
     * Parent RecyclerView, cached on the first onCreateViewHolder; onBindViewHolder reads its
     * measured width for the edge padding.
     */
    private ViewGroup mViewGroup;

    private TimeScaleAdapter() {
        // Resets the shared static scale to TwoHour for every reader of ScaleView.timeScale,
        // before any item count is computed from it.
        ScaleView.timeScale = TimeScale.TwoHour;
    }

    public TimeScaleAdapter(long startTime, long endTime) {
        this();
        computeTotalTimeScaleNum(startTime, endTime);
    }

    public TimeScaleAdapter(long startTime, long endTime, List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        this(startTime, endTime);
        initEventList(normalCameraEventList,alarmCameraEventList);
    }

    public TimeScaleAdapter(int days) {
        this();
        setDays(days);
    }

    public TimeScaleAdapter(int days, List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        this(days);
        initEventList(normalCameraEventList,alarmCameraEventList);
    }
    //设置时间尺
    public void setTimeScale(TimeScale timeScale) {
        ScaleView.timeScale = timeScale;
        computeTotalTimeScaleNum(mStartTime, mEndTime);
    }

    //设置时间
    public void setTime(long startTime, long endTime) {
        clearEventData();
        computeTotalTimeScaleNum(startTime, endTime);
    }

    /**
     * Covers days-1 earlier days, today and tomorrow. Formatting now as yyyy-MM-dd and parsing it
     * back gives today's local midnight; start goes back days-1 days from it and end is midnight
     * plus 48 hours, e.g. days = 3 spans 96 hours. A parse failure is only printed and leaves
     * range and count unchanged, though the events are already cleared.
     */
    public void setDays(int days) {
        clearEventData();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            long startTime = date.getTime() / 1000;
            long oneDaySec = OneDayHours * 3600;
            startTime -= (days - 1) * oneDaySec;
            long endTime = date.getTime() / 1000 + oneDaySec*2;

            computeTotalTimeScaleNum(startTime, endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves the range and item count untouched and does not notify the RecyclerView.
     */
    public synchronized void clearEventData() {
        mNormalCameraEventList.clear();
        mAlarmCameraEventList.clear();
    }

    /**
     * Extends the range by one day at the end; like the other shifters it recomputes the count but
     * does not notify.
     */
    public void addOneDay() {
        computeTotalTimeScaleNum(mStartTime, mEndTime + OneDayHours * 3600);
    }

    /**
     * Drops the first day of the range.
     */
    public void removeOneDay() {
        computeTotalTimeScaleNum(mStartTime + OneDayHours * 3600, mEndTime);
    }

    /**
     * Slides the whole window one day later while keeping its length.
     */
    public void addOneDayAndRemoveOneDay() {
        computeTotalTimeScaleNum(mStartTime + OneDayHours * 3600, mEndTime + OneDayHours * 3600);
    }


    /**
     * Only place where range and count are set; the count divides by the current scale's duration,
     * e.g. 172800 s with a 7200-second duration gives 24 items.
     */
    private void computeTotalTimeScaleNum(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
        mTotalTimeScaleNum = (int) ((mEndTime - mStartTime) / ScaleView.timeScale.getLongTimeDuration());
        Log.i(Tag, "computeTotalTimeScaleNum >>> mTotalTimeScaleNum=" + mTotalTimeScaleNum);
    }

    public void setEventList(List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        initEventList(normalCameraEventList,alarmCameraEventList);
    }
    //刷新最后一个列表
    public synchronized void refreshLastEventList(List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        // Removes the newest normal event before appending the new normal events, while alarm
        // events are only appended; null lists are skipped and nothing is notified.
        int size = mNormalCameraEventList.size();
        if (size > 0) {
            mNormalCameraEventList.remove(size - 1);
        }
        if (normalCameraEventList != null) {
            mNormalCameraEventList.addAll(normalCameraEventList);
        }
        if (alarmCameraEventList != null) {
            mAlarmCameraEventList.addAll(alarmCameraEventList);
        }
    }



    //刷新最老的一个事件
    public synchronized void refreshOldestEvent(long eventStartTime) {
        // Trims only when eventStartTime lies inside the range, then rebinds every item.
        Log.i(Tag, "refreshOldestEventList >>> eventStartTime=" + eventStartTime);
        if (mStartTime <= eventStartTime && eventStartTime <= mEndTime) {
            resetListStartTime(mNormalCameraEventList, eventStartTime);
            resetListStartTime(mAlarmCameraEventList, eventStartTime);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the head is examined: events ending at or before eventStartTime are removed, and the
     * first later event is clipped to start at eventStartTime and ends the walk. The CameraEvent
     * is changed in place, so any other list holding that object sees the new start. Example:
     * events 100-200 and 300-400 with eventStartTime 350 remove the first and make the second
     * 350-400.
     */
    private void resetListStartTime(List<CameraEvent> list, long eventStartTime) {
        while (!list.isEmpty()) {
            CameraEvent cameraEvent = list.get(0);
            Log.i(Tag, "resetListStartTime >>> cameraEvent=" + cameraEvent);
            if (eventStartTime >= cameraEvent.getEndTime()) {
                Log.i(Tag, "resetListStartTime >>> removeCameraEvent=" + cameraEvent);
                list.remove(0);
            } else {
                if (eventStartTime > cameraEvent.getStartTime()) {
                    cameraEvent.setStartTime(eventStartTime);
                }
                Log.i(Tag, "resetListStartTime >>> resetCameraEvent=" + cameraEvent);
                break;
            }
        }
    }

    //初始化数据
    private synchronized void initEventList(List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        // Copies the element references into the adapter's own lists, so later clears here leave
        // the caller's lists intact; a null list leaves that side empty.
        mNormalCameraEventList.clear();
        mAlarmCameraEventList.clear();
        if (normalCameraEventList != null) {
            mNormalCameraEventList.addAll(normalCameraEventList);
        }
        if (alarmCameraEventList != null) {
            mAlarmCameraEventList.addAll(alarmCameraEventList);
        }
    }

    /**
     * Falls back to mStartTime when there are no normal events.
     */
    public synchronized long getLastNormalEventStartTime() {
        if (mNormalCameraEventList.isEmpty()) {
            return mStartTime;
        }
        return mNormalCameraEventList.get(mNormalCameraEventList.size() - 1).getStartTime();
    }

    /**
     * Uses the end time of the newest alarm event, or mStartTime when none exist.
     */
    public synchronized long getLastAlarmEventEndTime() {
        if (mAlarmCameraEventList.isEmpty()) {
            return mStartTime;
        }
        return mAlarmCameraEventList.get(mAlarmCameraEventList.size() - 1).getEndTime();
    }

    /**
     * Any type other than Normal searches the alarm list.
     */
    public synchronized CameraEvent getCameraEventByTime(EventType eventType, long time){
        return eventType == EventType.Normal ? EventTimeComputeTool.findEvent(mNormalCameraEventList, time) :
                EventTimeComputeTool.findEvent(mAlarmCameraEventList, time);
    }

    /**
     * Returns the segment's start and end seconds by the rule start + position × duration, or null
     * at or beyond the item count.
     */
    public long[] getItem(int position) {
        if (position < mTotalTimeScaleNum) {
            int duration = getTimeScale().getLongTimeDuration();
            int time = (int) (mStartTime + position * duration);
            return new long[]{time, time + duration};
        } else {
            return null;
        }
    }

    public TimeScale getTimeScale() {
        return ScaleView.timeScale;
    }

    @Override
    public SimpleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Caches the parent and reads both default widths once; getTimeScaleDefaultItemWidth
        // returns 0 until this has run.
        if(mViewGroup==null){
            mViewGroup=parent;
            mDefaultItemWidth=mViewGroup.getResources().getDimensionPixelSize(R.dimen.TimeScaleItemView_viewWidth);
            mFourHourItemWidth=mViewGroup.getResources().getDimensionPixelSize(R.dimen.w_120px);
        }
        Log.i(Tag, "onCreateViewHolder");
        // Every holder wraps a TimeScaleItemView, which the cast in SimpleHolder relies on.
        TimeScaleItemView timeScaleItemView = new TimeScaleItemView(parent.getContext());
        return new SimpleHolder(timeScaleItemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so a single-item list gets LAYOUT_START.
        return position == 0 ? TimeScaleItemView.LAYOUT_START :
                position == getItemCount() - 1 ? TimeScaleItemView.LAYOUT_END : TimeScaleItemView.LAYOUT_NORMAL;
    }



    //根据时间点返回尺的position
    public int getItemPositionByTime(long time) {
        // Clamped only at the top; the division truncates toward zero, so a time less than one
        // duration before mStartTime still maps to 0 and earlier times give negative positions.
        int position = (int) ((time - mStartTime) / ScaleView.timeScale.getLongTimeDuration());
        if (position >= mTotalTimeScaleNum) {
            position = mTotalTimeScaleNum - 1;//处理边界值
        }
        return position;
    }

    @Override
    public void onBindViewHolder(SimpleHolder holder, int position) {
        final TimeScaleItemView timeScaleItemView = holder.getTimeScaleItemView();
        //处理Item宽度
        timeScaleItemView.setWidth(mNewItemWidth);
        // Padding of half the parent's measured width on the first and last item lets the ruler's
        // ends scroll to the middle of the parent.
        timeScaleItemView.setLayoutType(getItemViewType(position),mViewGroup.getMeasuredWidth()/2,mViewGroup.getMeasuredWidth()/2);
        // Position 0 has no earlier segment, so its previous time equals its own start.
        long currentPositionTime = mStartTime + ScaleView.timeScale.getLongTimeDuration() * position;
        long prePositionTime, nextPositionTime;
        if (position == 0) {
            prePositionTime = currentPositionTime;
            nextPositionTime = currentPositionTime + ScaleView.timeScale.getLongTimeDuration();
        } else {
            prePositionTime = currentPositionTime - ScaleView.timeScale.getLongTimeDuration();
            nextPositionTime = currentPositionTime + ScaleView.timeScale.getLongTimeDuration();
        }
        // Labels are thinned once items are at most three quarters of the scale's default width,
        // e.g. a default of 200 px hides one label per item at 150 px or less; the unset width -1
        // never hides.
        Log.i(Tag, "onBindViewHolder >>> position=" + position + " >>> mNewItemWidth=" + mNewItemWidth);
        //判断当前item宽度
        timeScaleItemView.setTvTextTime(prePositionTime, currentPositionTime, nextPositionTime, position,
                (mNewItemWidth <= 0 || mNewItemWidth > getTimeScaleDefaultItemWidth(getTimeScale()) * 3 / 4) ? false : true);
        // setTvTextTime above stores the segment start in the item view, so it must run before
        // these queries read getCurrentScaleStartTime and getCurrentScaleEndTime.
        List<CameraEvent> normalEventTimeList = EventTimeComputeTool.findEventTimeList(timeScaleItemView.getCurrentScaleStartTime(), timeScaleItemView.getCurrentScaleEndTime(), mNormalCameraEventList);
        List<CameraEvent> alarmEventTimeList = EventTimeComputeTool.findEventTimeList(timeScaleItemView.getCurrentScaleStartTime(), timeScaleItemView.getCurrentScaleEndTime(), mAlarmCameraEventList);
        timeScaleItemView.setEvent(normalEventTimeList, alarmEventTimeList);
    }

    /**
     * A factor of exactly 1 marks a gesture start and only records the base width. Otherwise the
     * base width is scaled, and once it crosses the width at which the neighbouring scale shows
     * its default width, the scale switches and the width is converted by the duration ratio so a
     * time keeps its pixel span. Returns the new item width, or -1 when nothing changed.
     */
    public int setScaleFactor(float scaleFactor) {
        TimeScale curTimeScale = getTimeScale();//scaleFactor>1:放大,scaleFactor<1:缩小
        int defaultItemWidth = getTimeScaleDefaultItemWidth(curTimeScale);
        Log.i(Tag, "setScaleFactor >>> scaleFactor=" + scaleFactor);
        if (scaleFactor == 1) {
            mOldItemWidth = mNewItemWidth == -1 ? defaultItemWidth : mNewItemWidth;//原有默认的
            return -1;
        } else {
            // Order 0 asks TimeScale for the neighbour when zooming in, 1 when zooming out.
            int order = 1;
            if (scaleFactor > 1) {
              order =0;
            }
            TimeScale nextTimeScale = TimeScale.getNextTimeScaleByOrder(curTimeScale, order);
            Log.i(Tag, "setScaleFactor >>> curTimeScale="+curTimeScale+" >>> nextTimeScale="+nextTimeScale);
            // No neighbour in that direction and the default width already set means there is
            // nothing to change.
            if (curTimeScale == nextTimeScale && mNewItemWidth == defaultItemWidth) {
                return -1;
            }
            defaultItemWidth = getTimeScaleDefaultItemWidth(nextTimeScale);//放大和缩小必须用下一个尺的默认值
            mNewItemWidth = (int) (mOldItemWidth * scaleFactor);//最新的item view 的宽度
            // Example: current 7200 s and next 3600 s give ratio 0.5; with a next default of 200
            // px the switch width is 400 px, so a base of 200 px and factor 2.1 gives 420 px,
            // switches, and becomes 210 px.
            float ratio = (float) nextTimeScale.getLongTimeDuration() / curTimeScale.getLongTimeDuration();//放大：后一个尺的默认值应该比当前值小，那么ratio就小于1；缩小：反之
            int width = (int) (defaultItemWidth / ratio);
            Log.i(Tag, "setScaleFactor  >>> mNewItemWidth=" + mNewItemWidth + " >>> width=" + width+" >>> ratio="+ratio);
            if ((scaleFactor > 1 && mNewItemWidth >= width)||(scaleFactor < 1 && mNewItemWidth <= width)) {
                setTimeScale(nextTimeScale);
                mNewItemWidth = (int) (mNewItemWidth * ratio);
                // These two scales snap to their default width instead of the converted one.
                if(nextTimeScale==TimeScale.FourHour||nextTimeScale==TimeScale.FortySecond){
                    mNewItemWidth=defaultItemWidth;
                }
                // The switched width becomes the base for the rest of the gesture.
                mOldItemWidth = mNewItemWidth;
            }
            // Rebinds every item even without a switch, so the scaled width is applied.
            notifyDataSetChanged();
        }
        return mNewItemWidth;
    }

    /**
     * Applied at the next bind; nothing is notified here.
     */
    public void setNewItemWidth(int itemWidth) {
        this.mNewItemWidth = itemWidth;
    }

    /**
     * FourHour has its own dimension; every other scale shares one.
     */
    public int getTimeScaleDefaultItemWidth(TimeScale timeScale) {
        switch (timeScale) {
            case FourHour:
                return mFourHourItemWidth;
            default:
                return mDefaultItemWidth;
        }
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    @Override
    public int getItemCount() {
        return mTotalTimeScaleNum;
    }

    /**
     * 封装加载item view的类
     */
    class SimpleHolder extends RecyclerView.ViewHolder {
        public SimpleHolder(View itemView) {
            super(itemView);
        }

        public TimeScaleItemView getTimeScaleItemView() {
            return (TimeScaleItemView) itemView;
        }
    }


}
