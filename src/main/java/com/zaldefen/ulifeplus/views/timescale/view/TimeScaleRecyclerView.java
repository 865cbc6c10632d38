/*
 * Shows a horizontally scrolling recording timeline from a TimeScaleAdapter, draws a fixed center
 * line over it, and reports the time under that line, in seconds, to an OnTimeIndicateListener.
 * Settled scrolls, pinch zoom, auto-move ticks and calls from outside all end in
 * scrollToTimePosition, which turns a time into an adapter position and pixel offset and stores it
 * in mCenterLineIndicateTime. One shared Timer runs three kinds of one-shot tasks: a one-second
 * auto-move tick, a refresh task that reschedules itself, and a caller-supplied return task, each
 * posting its work to the UI thread. Positioning depends on mXCenter, which is set only after
 * layout. After onDetachedFromWindow cancels the timer, new tasks are built but never scheduled.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** 视频录像时间轴 */
public class TimeScaleRecyclerView extends RecyclerView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Log tag used by every log line in this view.
     */
    static final String Tag = "TimeScaleRecyclerView";

    private TimeScaleAdapter    mTimeScaleAdapter;      // 适配器
    private LinearLayoutManager mLayoutManager;         // 布局管理器
    /**
     * Client scroll listener; the view keeps its own listener registered on super and forwards
     * each state change here.
     */
    private RecyclerView.OnScrollListener mOnScrollListener;
    private OnTimeIndicateListener mOnTimeIndicateListener; // 时间指示监听器
    private OnTimedRefreshListener mOnTimedRefreshListener; // 定时刷新监听器
    private ScaleGestureDetector mScaleGestureDetector;     // 缩放手势监听者

    /**
     * Time in seconds under the center line; settled scrolls, touches, zoom and each auto-move
     * tick update it, and the tick adds one second per run.
     */
    private long                mCenterLineIndicateTime = 0;     // 中心指示线指示的时间
    private boolean             mAutoMoveToCurrentTime  = true;  // 自动移动到有效时间位置
    private boolean             mAutoMoveToNextTime     = true;  // 自动移动到有效时间位置
    private boolean             mTimedRefresh           = false; // 定时刷新时间轴录像
    /**
     * Interval in milliseconds; setRefreshTime takes seconds and multiplies by 1000.
     */
    private long                mRefreshTime = 60 * 1000;        // 刷新时间轴的时间间隔
    /**
     * Holds the press time in seconds after ACTION_DOWN, then the held duration after ACTION_UP or
     * ACTION_CANCEL.
     */
    private long                mTouchTime   = 0;                // 触摸时间
    /**
     * Set by onConfigurationChanged and consumed on the next dispatchDraw, when the new layout and
     * mXCenter exist.
     */
    private boolean             mOrientationChanged     = false; // 屏幕方向改变标志
    /**
     * Gates drivenScrollToTimePosition; every scroll state change clears it, so a user drag stops
     * outside positioning until resumeDrivenScroll.
     */
    private boolean             mDrivenScrollFlag       = false; // 被动滑动标志
    /**
     * Cleared when one finger of a pinch lifts, so the finger still down does not scroll the list;
     * ACTION_UP and ACTION_CANCEL restore it.
     */
    private boolean             mCanTouchScrollFlag     = true;  // 触摸滑动标志
    /**
     * Last time passed to drivenScrollToTimePosition, stored even when that call does not scroll;
     * -1 until the first call.
     */
    private long                mSimulateDrivenScrollTime  = -1; // 模拟被动滑动定位时间

    /**
     * Shared by all three tasks; null after cancelTimer, after which no task is scheduled.
     */
    private Timer               mTimer;                         // 定时器
    private TimerTask           mAutoMoveTask;                  // 自动定位到某时间点任务
    private TimerTask           mRefreshTask;                   // 定时刷新录像时间轴任务
    private TimerTask           mReturnCurrentBackPlayTimeTask; // 返回当前回放时间任务

    private Paint               mPaint;         // 画笔
    private int                 mCenterLineColor;   // 中心线颜色
    private int                 mCenterLineWidth;   // 中心线宽
    private int                 mCenterLineHeight;  // 中线线高

    /**
     * Content bounds inside the padding, recomputed after each layout.
     */
    private int                 mLeft, mTop, mRight, mBottom;   // 视图边缘坐标
    /**
     * Pixel x of the center line; 0 before the first layout, and the idle-scroll handler skips its
     * work while it is not positive.
     */
    private int                 mXCenter;  // 视图 X 坐标中心位置

    public TimeScaleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeScaleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Line width and height default to 3 px and 180 px, and the color to the platform dark orange;
     * the paint is built from these before initData attaches the layout manager and timer.
     */
    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        setMinimumHeight(100);
        setMinimumWidth(200);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeScaleRecyclerView);
        int defaultColor = getResources().getColor(android.R.color.holo_orange_dark);
        mCenterLineColor = typedArray.getColor(R.styleable.TimeScaleRecyclerView_center_line_color, defaultColor);
        mCenterLineWidth = typedArray.getDimensionPixelSize(R.styleable.TimeScaleRecyclerView_center_line_width, 3);
        mCenterLineHeight = typedArray.getDimensionPixelSize(R.styleable.TimeScaleRecyclerView_center_line_height, 180);
        // TypedArray must be returned to the pool once the attributes are read.
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(mCenterLineColor);
        mPaint.setStrokeWidth(mCenterLineWidth);
        initData();
    }

    /**
     * Overridden so callers cannot replace the internal listener registered in initData; their
     * listener is only stored and receives forwarded states.
     */
    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * Synchronized with startReturnCurrentBackPlayTimeTask, so there is at most one pending return
     * task.
     */
    public synchronized void removeReturnCurrentBackPlayTimeTask() {
        if(mReturnCurrentBackPlayTimeTask != null) {
            mReturnCurrentBackPlayTimeTask.cancel();
        }
        mReturnCurrentBackPlayTimeTask = null;
    }

    /**
     * Replaces any pending return task; after delayTime milliseconds the caller's runnable runs on
     * the UI thread. If the timer has been cancelled, the task is created but never runs.
     */
    public synchronized void startReturnCurrentBackPlayTimeTask(final Runnable returnCurrentBackPlayTimeTask, int delayTime) {
        if(mReturnCurrentBackPlayTimeTask != null) {
            mReturnCurrentBackPlayTimeTask.cancel();
        }
        mReturnCurrentBackPlayTimeTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the timer thread, so the view work is posted to the UI
                // thread.
                post(returnCurrentBackPlayTimeTask);
            }
        };
        if(mTimer != null) {
            mTimer.schedule(mReturnCurrentBackPlayTimeTask, delayTime);
        }
    }

    /**
     * Returns -1 when no adapter is set; getEndTime follows the same rule.
     */
    public long getStartTime() {
        return mTimeScaleAdapter != null ? mTimeScaleAdapter.getStartTime() : -1;
    }

    public long getEndTime() {
        return mTimeScaleAdapter != null ? mTimeScaleAdapter.getEndTime() : -1;
    }

    /**
     * The adapter changes its range and then every item is rebound; the scroll position is not
     * adjusted.
     */
    public void addOneDay() {
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.addOneDay();
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    public void removeOneDay() {
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.removeOneDay();
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    public void addOneDayAndRemoveOneDay() {
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.addOneDayAndRemoveOneDay();
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the scale detector, the horizontal non-reversed layout, the internal scroll listener
     * and the timer used by all tasks.
     */
    private void initData() {
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), this);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        // Registered on super because this class's own setOnScrollListener only stores the client
        // listener.
        super.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i(Tag, "onScrollStateChanged >>> newState=" + newState);
                // Any state change, including the start of a drag, turns off driven scrolling and
                // cancels the pending auto-move tick.
                mDrivenScrollFlag = false;
                removeAutoMoveTask();
                if (mTimeScaleAdapter != null) {
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if(mXCenter > 0) {
                            if(mOnTimeIndicateListener != null) {
                                // Finds the item under the center line; y 0 is enough because the
                                // list scrolls only horizontally.
                                View selectedChildView = findChildViewUnder(mXCenter, 0);
                                // With no item under the line, the state is forwarded and no time
                                // is reported.
                                if(selectedChildView == null) {
                                    if(mOnScrollListener != null) {
                                        mOnScrollListener.onScrollStateChanged(TimeScaleRecyclerView.this, newState);
                                    }
                                    return;
                                }
                                TimeScaleAdapter.SimpleHolder selectedChildViewHolder = (TimeScaleAdapter.SimpleHolder) getChildViewHolder(selectedChildView);
                                if(selectedChildViewHolder == null) {
                                    return;
                                }
                                TimeScaleItemView selectedTimeScaleItemView = selectedChildViewHolder.getTimeScaleItemView();
                                int selectedPosition = selectedChildViewHolder.getAdapterPosition();
                                // Converts the center pixel into a time inside that item.
                                mCenterLineIndicateTime = selectedTimeScaleItemView.computePositionTime(mXCenter);
                                // mCenterLineIndicateTime was just set to the same value, so the
                                // next-time branch cannot move here; only snapping to the current
                                // time can, and that call reports by itself. Either way it
                                // restarts the one-second tick.
                                if(!autoMoveToNextTimePosition(mCenterLineIndicateTime, true)) {
                                    CameraEvent[] cameraEvents = selectedTimeScaleItemView.getCenterEvent(mCenterLineIndicateTime);
                                    mOnTimeIndicateListener.onTimeIndicate(true, false, selectedPosition,
                                            mCenterLineIndicateTime, selectedTimeScaleItemView.getCurrentScaleStartTime(),
                                            ScaleView.timeScale.getLongTimeDuration(), cameraEvents[0], cameraEvents[1]);
                                    // At the ten-second scale the list is shifted so that the
                                    // reported second sits exactly under the line.
                                    if(mTimeScaleAdapter.getTimeScale() == TimeScale.TenSecond) {
                                        // 在滑动时，将秒位置偏移掉，保持选中线跟以秒为单位的中间指示线同步
                                        mLayoutManager.scrollToPositionWithOffset(selectedPosition, (int) (mXCenter - selectedTimeScaleItemView.computeTimePositionLeftOffsetSpace(mCenterLineIndicateTime)));
                                    }
                                }
                            }
                        }
                    }
                }
                // Every state change reaches the client listener, after the internal handling.
                if(mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(TimeScaleRecyclerView.this, newState);
                }
            }
        });
        mTimer = new Timer();
    }

    public void setOnTimeIndicateListener(OnTimeIndicateListener onTimeIndicateListener) {
        mOnTimeIndicateListener = onTimeIndicateListener;
    }

    /** 自动移动到下一个有效时间位置 */
    private boolean autoMoveToNextTimePosition(long showIndicateTime, boolean fromUser) {
        Log.i(Tag, "autoMoveToNextTimePosition >>> mAutoMoveToCurrentTime=" + mAutoMoveToCurrentTime + " >>> mAutoMoveToNextTime=" + mAutoMoveToNextTime);
        Log.i(Tag, "autoMoveToNextTimePosition >>> indicateTime=" + showIndicateTime + " >>> mCenterLineIndicateTime=" + mCenterLineIndicateTime);
        startAutoMoveTask();
        boolean move = false;
        boolean showCurrentTime = false;
        if (mAutoMoveToCurrentTime || mAutoMoveToNextTime) {
            if(mTimeScaleAdapter != null) {
                // All timeline times are whole seconds.
                long currentTime = System.currentTimeMillis() / 1000;
                // Snaps to now when the target is within one ten-second duration of now or lies in
                // the future; for example, with now at 1000 a target of 1005 becomes 1000 and is
                // reported with showCurrentTime true.
                if (mAutoMoveToCurrentTime && (Math.abs(showIndicateTime - currentTime) < TimeScale.TenSecond.getLongTimeDuration() || showIndicateTime > currentTime)) {
                    showIndicateTime = currentTime;
                    mCenterLineIndicateTime = currentTime;
                    move = true;
                    showCurrentTime = true;
                } else if (mAutoMoveToNextTime) {
                    // The tick passes the stored time plus one, so this is true on every tick:
                    // stored 500 gives target 501, which scrolls and stores 501.
                    if(showIndicateTime != mCenterLineIndicateTime) {
                        move = true;
                    }
                }
                if (move){
                    TimeScaleItemView timeScaleItemView = (TimeScaleItemView) findChildViewUnder(mXCenter, 0);
                    if(timeScaleItemView != null) {
                        // The long-scale width of the item under the line is the pixels per
                        // long-scale duration used to place the target.
                        float longTimeWidth = timeScaleItemView.getLongScaleWidth();
                        scrollToTimePosition(showIndicateTime, longTimeWidth);
                        if(mOnTimeIndicateListener != null) {
                            int position       = mTimeScaleAdapter.getItemPositionByTime(showIndicateTime);
                            // Looked up again after scrolling, because a different item may now be
                            // under the line.
                            TimeScaleItemView newTimeScaleItemView = (TimeScaleItemView) findChildViewUnder(mXCenter, 0);
                            CameraEvent[] cameraEvents = newTimeScaleItemView.getCenterEvent(showIndicateTime);
                            // Reports the adapter's item start time, element 0 of getItem,
                            // together with the events that getCenterEvent returns for the target.
                            mOnTimeIndicateListener.onTimeIndicate(fromUser, showCurrentTime, position, showIndicateTime, mTimeScaleAdapter.getItem(position)[0], ScaleView.timeScale.getLongTimeDuration(), cameraEvents[0], cameraEvents[1]);
                        }
                    } else {
                        // With no item under the line, as before any child is laid out, nothing is
                        // scrolled and false is returned; the next tick tries again.
                        move = false;
                    }
                }
            }
            Log.i(Tag, "autoMoveToNextTimePosition >>> moveFlag=" + move + " >>> fromUser=" + fromUser);
        }
        return move;
    }

    /**
     * Synchronized with startAutoMoveTask so cancel and replace act on the same reference.
     */
    private synchronized void removeAutoMoveTask() {
        if(mAutoMoveTask != null) {
            mAutoMoveTask.cancel();
        }
        mAutoMoveTask = null;
    }

    /**
     * One-shot task after 1000 ms; since its run calls autoMoveToNextTimePosition, which calls
     * this again, it repeats once a second until removeAutoMoveTask.
     */
    private synchronized void startAutoMoveTask() {
        if(mAutoMoveTask != null) {
            mAutoMoveTask.cancel();
        }
        mAutoMoveTask = new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Advances from the stored time by one second, keeping the line moving
                        // with the clock.
                        autoMoveToNextTimePosition(mCenterLineIndicateTime + 1, false);
                    }
                });
            }
        };
        if(mTimer != null) {
            mTimer.schedule(mAutoMoveTask, 1000);
        }
    }

    /** 显示当前时间指示
     *  @return 返回指示点位置 */
    private float showCurrentTimeIndicator(TimeScaleItemView timeScaleItemView) {
        long currentTime = System.currentTimeMillis() / 1000;
        return timeScaleItemView.setIndicator(timeScaleItemView.getIndicatorMode(currentTime), currentTime);
    }

    /**
     * The first call builds an adapter through setTimeScaleAdapter, which also picks the start
     * position; later calls change the day count in place without repositioning.
     */
    public void setDays(int days) {
        if (getAdapter() == null) {
            setTimeScaleAdapter(new TimeScaleAdapter(days));
        } else {
            if (mTimeScaleAdapter != null) {
                mTimeScaleAdapter.setDays(days);
                mTimeScaleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same pattern as setDays, for an explicit time range.
     */
    public void setTime(long startTime, long endTime) {
        if (getAdapter() == null) {
            setTimeScaleAdapter(new TimeScaleAdapter(startTime, endTime));
        } else {
            if (mTimeScaleAdapter != null) {
                mTimeScaleAdapter.setTime(startTime, endTime);
                mTimeScaleAdapter.notifyDataSetChanged();
            }
        }
    }

    /** 根据事件类型和时间获得时间轴指定时间的事件 */
    public CameraEvent getCameraEventByTime(EventType eventType, final long time) {
        // Null when no adapter is set.
        return mTimeScaleAdapter != null ? mTimeScaleAdapter.getCameraEventByTime(eventType, time) : null;
    }

    public void setData(long startTime, long endTime, final List<CameraEvent> normalCameraEventList, final List<CameraEvent> alarmCameraEventList) {
        // Always replaces the adapter, so the initial position is chosen again.
        setTimeScaleAdapter(new TimeScaleAdapter(startTime, endTime, normalCameraEventList, alarmCameraEventList));
    }

    public void setData(int days, List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        setTimeScaleAdapter(new TimeScaleAdapter(days, normalCameraEventList, alarmCameraEventList));
    }

    public void setAutoMoveToCurrentTime(boolean autoMoveToCurrentTime) {
        mAutoMoveToCurrentTime = autoMoveToCurrentTime;
    }

    public void setAutoMoveToNextTime(boolean autoMoveToNextTime) {
        mAutoMoveToNextTime = autoMoveToNextTime;
    }

    /**
     * Turns on both auto-move modes and restarts the one-second tick.
     */
    public void startAutoMove() {
        setAutoMoveToCurrentTime(true);
        setAutoMoveToNextTime(true);
        removeAutoMoveTask();
        startAutoMoveTask();
    }

    /**
     * Turns off both modes and cancels the pending tick; reset turns the modes back on.
     */
    public void stopAutoMove() {
        setAutoMoveToCurrentTime(false);
        setAutoMoveToNextTime(false);
        removeAutoMoveTask();
    }

    public void setOnTimedRefreshListener(OnTimedRefreshListener onTimedRefreshListener) {
        mOnTimedRefreshListener = onTimedRefreshListener;
    }

    public void setRefreshTime(int refreshTime) {
        // Takes seconds; for example, 30 becomes 30000 ms.
        mRefreshTime = refreshTime * 1000;
    }

    public void stopTimedRefresh() {
        Log.i(Tag, "stopTimedRefresh");
        // Cleared before cancelling, so a runnable already posted sees false and neither
        // reschedules nor calls the listener.
        mTimedRefresh = false;
        if(mRefreshTask != null) {
            mRefreshTask.cancel();
        }
        mRefreshTask = null;
    }

    /**
     * Cancels any pending task and schedules a new one; the listener first fires after one full
     * interval, not right away.
     */
    public void startTimedRefresh() {
        Log.i(Tag, "startTimedRefresh");
        if(mRefreshTask != null) {
            mRefreshTask.cancel();
        }
        mTimedRefresh = true;
        doRefresh();
    }

    /**
     * Schedules one run after mRefreshTime. On the UI thread that run schedules the next one
     * before calling the listener, so runs stay one interval apart.
     */
    private synchronized void doRefresh() {
        Log.i(Tag, "doRefresh >>> mRefreshTime=" + mRefreshTime);
        if(mTimedRefresh) {
            mRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(Tag, "doRefresh >>> run()");
                            if(mTimedRefresh) {
                                doRefresh();
                                // The listener fires only while an adapter is set.
                                if(mOnTimedRefreshListener != null && mTimeScaleAdapter != null) {
                                    mOnTimedRefreshListener.onTimedRefresh();
                                }
                            }
                        }
                    });
                }
            };
            if(mTimer != null) {
                mTimer.schedule(mRefreshTask, mRefreshTime);
            }
        }
    }

    /**
     * Installs the adapter and picks the start time. The adapter must be non-null, because its
     * start and end times are read. For a range from 1000 to 5000 with now at 3000 and
     * current-time mode on, now plus one is 3001, which is in the future, so it snaps to 3000.
     */
    public void setTimeScaleAdapter(TimeScaleAdapter timeScaleAdapter) {
        mTimeScaleAdapter = timeScaleAdapter;
        setAdapter(mTimeScaleAdapter);
        long currentTime = System.currentTimeMillis() / 1000;
        if(mAutoMoveToCurrentTime && currentTime >= mTimeScaleAdapter.getStartTime() && currentTime <= mTimeScaleAdapter.getEndTime()) {
            autoMoveToNextTimePosition(currentTime + 1, false);
        } else if(mAutoMoveToNextTime) {
            mCenterLineIndicateTime = mTimeScaleAdapter.getStartTime();
            // The stored time is set to the target first, so the next-time branch does not move;
            // the call mainly starts the tick, which then advances one second at a time from the
            // start.
            autoMoveToNextTimePosition(mCenterLineIndicateTime, false);
        } else {
            // With both modes off, only the start time is stored and nothing scrolls.
            mCenterLineIndicateTime = mTimeScaleAdapter.getStartTime();
        }
    }

    /** 设置事件列表 */
    public void setEventList(List<CameraEvent> normalCameraEventList, final List<CameraEvent> alarmCameraEventList) {
        if(mTimeScaleAdapter != null) {
            mTimeScaleAdapter.setEventList(normalCameraEventList, alarmCameraEventList);
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Center geometry must follow every layout pass, because positioning reads mXCenter.
        computeLayout();
    }

    private void computeLayout() {
        Log.i(Tag, "computeLayout");
        mLeft = getPaddingLeft();
        mTop = getPaddingTop();
        mRight = getMeasuredWidth() - getPaddingRight();
        mBottom = getMeasuredHeight() - getPaddingBottom();
        // For a width of 1080 with left padding 20 and right padding 40, the bounds are 20 and
        // 1040, so the center is 20 + 510 = 530.
        mXCenter = mLeft + (mRight - mLeft)  / 2;
    }

    // 视图更改监听

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Only sets a flag; rebinding waits for dispatchDraw, when the new size is in place.
        super.onConfigurationChanged(newConfig);
        if(mTimeScaleAdapter != null) {
            mOrientationChanged = true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the center line appears on top of them.
        super.dispatchDraw(canvas);
        drawCenterLine(canvas);
        Log.i(Tag, "dispatchDraw");
        // Handled once per change: rebinds and scrolls back to the stored time, using the width of
        // the item now under the line.
        if(mOrientationChanged && mTimeScaleAdapter != null) {
            mOrientationChanged = false;
            mTimeScaleAdapter.notifyDataSetChanged();
            scrollToTimePosition(mCenterLineIndicateTime);
        }
    }

    /** 绘制中心指示线 */
    private void drawCenterLine(Canvas canvas) {
        if(mTimeScaleAdapter != null) {
            // Drawn from the top padding down by mCenterLineHeight, not the full view height, and
            // only while an adapter is set.
            canvas.drawLine(mXCenter, mTop, mXCenter, mTop + mCenterLineHeight, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Log.i(Tag, "onTouchEvent >>> e.getPointerCount()=" + e.getPointerCount() + " >>> e.getAction()=" + e.getAction() + " >>> e=" + e.toString() + " >>> mCanTouchScrollFlag=" + mCanTouchScrollFlag);
        // One-finger events and any cancel handle the timing and go on to RecyclerView scrolling;
        // two-finger events go only to the scale detector; other pointer counts go straight to
        // super.
        if(e.getPointerCount() == 1 || e.getAction() == MotionEvent.ACTION_CANCEL) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The tick is paused while a finger is down.
                    mTouchTime = System.currentTimeMillis() / 1000;
                    removeAutoMoveTask();
                    break;
                case MotionEvent.ACTION_UP:
                    mTouchTime = System.currentTimeMillis() / 1000 - mTouchTime;
                    // Adds the held whole seconds minus one, and the restarted tick adds one more
                    // a second later. A 5 s hold gives +4 here and +1 from the tick, so the line
                    // keeps pace with the clock.
                    mCenterLineIndicateTime += mTouchTime - 1;
                    startAutoMoveTask();
                    // The first UP after a pinch is consumed so the remaining finger does not
                    // scroll, and the flag is reset for the next gesture.
                    if (!mCanTouchScrollFlag) {
                        mCanTouchScrollFlag = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mCanTouchScrollFlag) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mTouchTime = System.currentTimeMillis() / 1000 - mTouchTime;
                    // Same time adjustment as UP, but the flag is always reset and the event still
                    // reaches super.
                    mCenterLineIndicateTime += mTouchTime - 1;
                    startAutoMoveTask();
                    mCanTouchScrollFlag = true;
                    break;
            }
            Log.i(Tag, "onTouchEvent >>> e.getPointerCount()=" + e.getPointerCount() + " >>> e.getAction()=" + e.getAction());
        } else if (e.getPointerCount() == 2 && e.getAction() != MotionEvent.ACTION_CANCEL) {
            if (mScaleGestureDetector == null) {
                return false;
            }
            switch (e.getAction()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                // getAction keeps the pointer index in bits 8 and up, so the 0x100 and 0x200
                // values match the same action for pointer index 1 and 2.
                case MotionEvent.ACTION_POINTER_DOWN | 0x100:
                case MotionEvent.ACTION_POINTER_DOWN | 0x200:
                    if (mTimeScaleAdapter != null) {
                        // Resets the adapter's scale to 1 at the start of a pinch.
                        mTimeScaleAdapter.setScaleFactor(1);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP | 0x100:
                case MotionEvent.ACTION_POINTER_UP | 0x200:
                case MotionEvent.ACTION_POINTER_UP:
                    // Marks the pinch as finished, so later single-finger MOVE events are consumed
                    // until UP or CANCEL.
                    mCanTouchScrollFlag = false;
                    break;
            }
            // Two-finger events never reach RecyclerView's own handling.
            return mScaleGestureDetector.onTouchEvent(e);
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepts every pinch so onScale gets its steps.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returns false, so the detector does not take each step as consumed and keeps measuring
        // the factor against the last accepted span. A positive width means the adapter changed
        // item width, and the list is re-scrolled so the stored time stays under the line.
        if(mTimeScaleAdapter != null) {
            float scaleFactor = detector.getScaleFactor();
            if(scaleFactor == 1) {
                mTimeScaleAdapter.setScaleFactor(scaleFactor);
            } else {
                float width = mTimeScaleAdapter.setScaleFactor(scaleFactor);
                if(width > 0) {
                    Log.i(Tag, "onScale >>> scaleFactor=" + scaleFactor);

                    int position                = mTimeScaleAdapter.getItemPositionByTime(mCenterLineIndicateTime);
                    long positionStartTime      = mTimeScaleAdapter.getItem(position)[0];
                    // With the line at 540, an item starting 300 s before the stored time, a width
                    // of 120 and a long duration of 600, the time lies 60 px into the item, giving
                    // an offset of 480.
                    int scrollSpace             = (int)(mXCenter - (mCenterLineIndicateTime - positionStartTime) * width / ScaleView.timeScale.getLongTimeDuration());
                    // At position 0 the offset is also reduced by mXCenter; in that example, 480
                    // becomes -60.
                    scrollSpace = position == 0 ? scrollSpace - mXCenter : scrollSpace;
                    mLayoutManager.scrollToPositionWithOffset(position, scrollSpace);
                }
            }
        }
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * A factor above 1 asks for the next scale in order 0, and a factor below 1 for order 1; a
     * factor of exactly 1, or the same scale coming back, changes nothing.
     */
    private void zoom(float scaleFactor) {
        Log.i(Tag, "zoom >>> scaleFactor=" + scaleFactor);
        if(scaleFactor != 1) {
            TimeScale currentTimeScale = mTimeScaleAdapter.getTimeScale();
            TimeScale newTimeScale     = TimeScale.getNextTimeScaleByOrder(currentTimeScale, scaleFactor > 1 ? 0 : 1);
            if(currentTimeScale != newTimeScale) {
                Log.i(Tag, "zoom >>> newTimeScale=" + newTimeScale);
                refreshView(0, newTimeScale, null, null);
            }
        }
    }

    public void setTimeScale(TimeScale newTimeScale) {
        // Does nothing without an adapter or when the scale is already in use.
        if(mTimeScaleAdapter != null && mTimeScaleAdapter.getTimeScale() != newTimeScale) {
            refreshView(0, newTimeScale, null, null);
        }
    }

    public void refreshLastEventList(final List<CameraEvent> normalCameraEventList, final List<CameraEvent> alarmCameraEventList) {
        // Mode 1 replaces only the latest events and leaves the scale and position alone.
        refreshView(1, null, normalCameraEventList, alarmCameraEventList);
    }

    public void refreshOldestEvent(long startTime) {
        if (mTimeScaleAdapter != null) {
            // Rebinds all items but does not reposition.
            mTimeScaleAdapter.refreshOldestEvent(startTime);
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mode 0 switches the scale and resets the item width; mode 1 updates the latest events; other
     * modes are ignored. Without an adapter nothing happens.
     */
    private void refreshView(int viewMode, TimeScale newTimeScale,final List<CameraEvent> normalCameraEventList, final List<CameraEvent> alarmCameraEventList) {
        if (mTimeScaleAdapter == null) {
            return;
        }
        switch (viewMode) {
            // 刷新时间轴视图
            case 0:
                // The default width is read for the new scale before switching, then used both for
                // the items and for re-placing the stored time.
                int defaultItemWidth = mTimeScaleAdapter.getTimeScaleDefaultItemWidth(newTimeScale);
                mTimeScaleAdapter.setTimeScale(newTimeScale);
                mTimeScaleAdapter.setNewItemWidth(defaultItemWidth);
                mTimeScaleAdapter.notifyDataSetChanged();
                scrollToTimePosition(mCenterLineIndicateTime, defaultItemWidth);
                break;
            // 刷新事件列表
            case 1:
                mTimeScaleAdapter.refreshLastEventList(normalCameraEventList, alarmCameraEventList);
                mTimeScaleAdapter.notifyDataSetChanged();
                break;
            default:
        }
    }

    /** 定位到某时间
     *  @param scrollToTimePosition 需要定位的时间（s）
     *  @param longScaleViewWidth 长刻度宽度 */
    public void scrollToTimePosition(long scrollToTimePosition, float longScaleViewWidth) {
        // A target of zero or less means the adapter start time. The position and offset math
        // matches onScale, and the target is stored afterwards so later ticks continue from it.
        if (mTimeScaleAdapter != null) {
            if(scrollToTimePosition <= 0) {
                scrollToTimePosition = mTimeScaleAdapter.getStartTime();
            }
            int position            = mTimeScaleAdapter.getItemPositionByTime(scrollToTimePosition);
            long positionStartTime  = mTimeScaleAdapter.getItem(position)[0];
            int scrollSpace         = (int)(mXCenter - (scrollToTimePosition - positionStartTime) * longScaleViewWidth / ScaleView.timeScale.getLongTimeDuration());
            scrollSpace = position == 0 ? scrollSpace - mXCenter : scrollSpace;
            mLayoutManager.scrollToPositionWithOffset(position, scrollSpace);
            mCenterLineIndicateTime = scrollToTimePosition;
        }
    }

    /** 定位到某时间 */
    public void scrollToTimePosition(long scrollToTimePosition) {
        // Uses the long-scale width of the item under the line; with no such item nothing scrolls
        // and the stored time is unchanged.
        TimeScaleItemView selectedTimeScaleItemView = (TimeScaleItemView) findChildViewUnder(mXCenter, 0);
        if(selectedTimeScaleItemView != null) {
            float longTimeWidth = selectedTimeScaleItemView.getLongScaleWidth();
            scrollToTimePosition(scrollToTimePosition, longTimeWidth);
        }
    }

    /** 停止被动定位 */
    public void stopDrivenScroll() {
        // Only drivenScrollToTimePosition reads this; scroll state changes clear it too.
        mDrivenScrollFlag = false;
    }

    /** 恢复被动定位 */
    public void resumeDrivenScroll() {
        mDrivenScrollFlag = true;
    }

    public long getSimulateDrivenScrollTime() {
        Log.i(Tag, "geSimulateDrivenScrollTime >>> mSimulateDrivenScrollTime=" + mSimulateDrivenScrollTime);
        return mSimulateDrivenScrollTime;
    }

    /** 被动滑动定位 */
    public long drivenScrollToTimePosition(long scrollToTimePosition) {
        Log.i(Tag, "drivenScrollToTimePosition >>> scrollToTimePosition=" + scrollToTimePosition + " >>> mDrivenScrollFlag=" + mDrivenScrollFlag);
        // Stores the request even when it is not applied; returns the applied time, or -1 when
        // driven scrolling is off or the time is not positive.
        mSimulateDrivenScrollTime = scrollToTimePosition;
        if(mDrivenScrollFlag && scrollToTimePosition > 0) {
            scrollToTimePosition(scrollToTimePosition);
        } else {
            scrollToTimePosition = -1;
        }
        return scrollToTimePosition;
    }

    // 获取事件

    /** 获取最近的录像事件开始时间 */
    public long getLastNormalEventStartTime() {
        return mTimeScaleAdapter != null ? mTimeScaleAdapter.getLastNormalEventStartTime() : -1;
    }

    /** 获取最近的报警事件结束时间 */
    public long getLastAlarmEventEndTime() {
        return mTimeScaleAdapter != null ? mTimeScaleAdapter.getLastAlarmEventEndTime() : -1;
    }

    /** 重置时间轴视图所有设置 */
    public void reset() {
        // Acts only while an adapter is set. It stops the tick and the refresh, puts both
        // auto-move modes back to true, and detaches the adapter. The timer is kept, so the view
        // can be given data again.
        if(mTimeScaleAdapter != null) {
            stopAutoMove();
            stopTimedRefresh();
            mAutoMoveToCurrentTime = true;
            mAutoMoveToNextTime = true;
            setAdapter(null);
            mTimeScaleAdapter = null;
        }
    }

    /**
     * Cancel stops the timer thread and purge drops cancelled tasks; the null reference is what
     * the start methods check before scheduling.
     */
    private synchronized void cancelTimer() {
        if(mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        mTimer = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Tasks are cancelled before the timer itself, and the super call comes last.
        stopAutoMove();
        stopTimedRefresh();
        removeReturnCurrentBackPlayTimeTask();
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
