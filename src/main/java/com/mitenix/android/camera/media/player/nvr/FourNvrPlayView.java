/*
 * Hosts four video play views and shows either the first one filling the whole area or all four in
 * a two-by-two grid, chosen by screenType. The children are created once in onFinishInflate and
 * kept in playViews; switching modes only detaches and reattaches them, then onMeasure and
 * onLayout size and place whichever are attached. Tap, capability and stream-quality callbacks
 * from the children are forwarded to one OnAddDevPlayListener. setOneScreenType starts playback on
 * the first child by itself, while after setFourScreenType the caller must call setFourScreenPlay
 * to start the four streams.
 */
package com.mitenix.android.camera.media.player.nvr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.obravia.platform.device.result.DevResult;

import java.util.ArrayList;
import java.util.List;

public class FourNvrPlayView extends ViewGroup {
    public static final int SCREEN_FOUR = 10;
    public static final int SCREEN_ONE = 11;
    private List<VideoPlayView> playViews;
    private OnAddDevPlayListener listener;
    /**
     * Holds SCREEN_ONE or SCREEN_FOUR; onMeasure and onLayout do nothing for any other value.
     */
    public int screenType;
    /**
     * Set to the first child in onFinishInflate; capability and quality callbacks are forwarded
     * only from this view, and in grid mode its measured size is used as the cell size.
     */
    public VideoPlayView selectedPlayView;
    private Device mDevice;
    /**
     * Channel passed to startSingleVideo by setSingleScreenPlay; it stays 0 unless a caller
     * assigns it.
     */
    public int channle;

    public FourNvrPlayView(Context context, AttributeSet
            attrs) {
        super(context, attrs);
        // Starts in single-screen mode, which matches onFinishInflate attaching only the first
        // child.
        screenType = SCREEN_ONE;
        playViews = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly four children are created, one per grid cell that onLayout places.
        for (int i = 0; i < 4; i++) {
            // Only the tap, capability and quality callbacks do anything here; the other overrides
            // are empty, and isCanDeleteDev always returns false.
            VideoPlayView videoPlayView = new VideoPlayView(getContext()) {
                @Override
                public void onDevPlay(VideoPlayView videoPlayView, boolean isPlay) {

                }

                @Override
                public void onDevResult(VideoPlayView videoPlayView, DevResult devResult) {

                }

                @Override
                public void addDevPlay(VideoPlayView videoPlayView) {

                }

                @Override
                public void deleteDevPlay(VideoPlayView videoPlayView) {

                }

                @Override
                public void onViewTouchPtz(VideoPlayView videoPlayView, int direction) {

                }

                @Override
                public boolean isCanDeleteDev(VideoPlayView videoPlayView) {
                    return false;
                }

                @Override
                public void onDevCap(VideoPlayView videoPlayView, DevCap devCap) {
                    // Forwards only for the selected view, only in single-screen mode and only
                    // when it has a device, and remembers that device in mDevice.
                    if (selectedPlayView.equals(videoPlayView)) {
                        if (listener != null && screenType == SCREEN_ONE) {
                            if (videoPlayView.getDevice() != null) {
                                mDevice = videoPlayView.getDevice();
                                listener.onDevCap(videoPlayView.getDevice().deviceUid, devCap);
                            }
                        }
                    }
                }

                @Override
                public void onVideoQualityChanged(VideoPlayView videoPlayView,
                                                  int streamQuality) {
                    // Unlike onDevCap, there is no screen-mode check, so quality changes are
                    // forwarded in both modes.
                    if (selectedPlayView.equals(videoPlayView)) {
                        if (listener != null) {

                            listener.onVideoQualityChanged(videoPlayView.getDevice
                                            ().deviceUid,
                                    streamQuality);
                        }
                    }
                }

                @Override
                public void onDoubleTap(VideoPlayView videoPlayView) {
                    if (listener != null) {
                        listener.onDoubleTap(videoPlayView);
                    }
                }

                @Override
                public void onSingleTap(VideoPlayView videoPlayView) {
                    if (listener != null) {
                        listener.onSingleTap(videoPlayView);
                    }
                }

                @Override
                public void onNvrResult(VideoPlayView videoPlayView, DevResult devResult) {

                }
            };
            playViews.add(videoPlayView);
        }
        selectedPlayView = playViews.get(0);
        addView(selectedPlayView);
    }

    /**
     * 设置单屏显示播放
     */
    public void setOneScreenType(Device device) {
        mDevice = device;

        screenType = SCREEN_ONE;

        // Detaching keeps the children in playViews, so their players and state survive the
        // switch.
        removeAllViews();

        VideoPlayView view = playViews.get(0);
        addView(view);

        requestLayout();

        // Playback starts right away on the first child, with stream quality 0, source index 0 and
        // channel channle.
        setSingleScreenPlay();
    }

    public void setFourScreenType(Device device) {
        mDevice = device;
        screenType = SCREEN_FOUR;

        removeAllViews();

        // Reattaching in list order gives child i the grid cell for index i in onLayout.
        for (int i = 0; i < playViews.size(); i++) {
            VideoPlayView playView = playViews.get(i);
            addView(playView);
        }

        requestLayout();
    }

    public void setSingleScreenPlay() {
        VideoPlayView view = playViews.get(0);
        view.setStreamQuality(0);
        view.setNvrSource(mDevice, 0);
        view.startSingleVideo(channle);
        view.setScreenType(screenType);
    }

    public void setFourScreenPlay() {
        for (int i = 0; i < playViews.size(); i++) {
            VideoPlayView view = playViews.get(i);
            // Child i gets source index i and stream i, so grid position, source index and stream
            // index all match.
            view.setNvrSource(mDevice, i);
            view.startFourVideo(i);
            view.setScreenType(screenType);
        }
    }

    /**
     * Always uses the first child, whatever the position; position only selects which stream it
     * starts.
     */
    public void startVideo(int position) {
        VideoPlayView view = playViews.get(0);
        view.startSingleVideo(position);
    }

    public void stopStream(int position) {
        VideoPlayView view = playViews.get(0);
        view.stopFourStream(position);
    }

    public void stopFourStream() {
        for (int i = 0; i < playViews.size(); i++) {
            VideoPlayView view = playViews.get(i);
            view.stopFourStream(i);
        }
    }

    public VideoPlayView getSingleView() {
        return selectedPlayView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (screenType == SCREEN_ONE) {
            selectedPlayView.measure(widthMeasureSpec, heightMeasureSpec);
        } else if (screenType == SCREEN_FOUR) {
            // Each cell is measured at exactly half size, e.g. 1080 by 720 gives 540 by 360 cells;
            // with odd sizes the rounding loss falls to the right column and bottom row in
            // onLayout.
            int widthSpec = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec
                    .EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec
                    .EXACTLY);

            for (VideoPlayView view : playViews) {
                view.measure(widthSpec, heightSpec);
            }
        }
    }

    public void setDevPlayListener(OnAddDevPlayListener addDevPlayListener) {
        listener = addDevPlayListener;
    }

    /**
     * Each child is released with its own list index, the same index it was started with in
     * setFourScreenPlay.
     */
    public void release() {
        int index = 0;
        for (VideoPlayView view : playViews) {
            view.release(index);
            index++;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (screenType == SCREEN_ONE) {
            // Coordinates are relative to this view, so the child spans the width r - l and the
            // height b - t.
            selectedPlayView.layout(0, 0, r - l, b - t);
            selectedPlayView.setTag(0);
        } else if (screenType == SCREEN_FOUR) {
            // In grid mode the selected view was measured at half size, so w and h are the cell
            // size; e.g. a width of 1081 gives w = 540, and the right column spans 540 to 1081.
            int w = selectedPlayView.getMeasuredWidth();
            int h = selectedPlayView.getMeasuredHeight();

            int count = 0;
            for (VideoPlayView view : playViews) {
                if (count == 0) {
                    view.layout(0, 0, w, h);
                    // Tags record each child's grid position, 0 to 3, in row order.
                    view.setTag(0);
                } else if (count == 1) {
                    view.layout(w, 0, r - l, h);
                    view.setTag(1);
                } else if (count == 2) {
                    view.layout(0, h, w, b - t);
                    view.setTag(2);
                } else if (count == 3) {
                    view.layout(w, h, r - l, b - t);
                    view.setTag(3);
                }
                count++;
            }
        }
    }

    /**
     * Receives events that the hosted children report through this view.
     */
    public interface OnAddDevPlayListener {
        void onDoubleTap(VideoPlayView videoPlayView);

        void onSingleTap(VideoPlayView videoPlayView);

        void onDevCap(String uid, DevCap cap);

        void onVideoQualityChanged(String uid, int streamQuality);
    }
}
