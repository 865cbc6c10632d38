/*
 * Holds four VideoPlayView children and shows them either as one full-size view or as a 2x2 grid,
 * routing their events to a single OnAddDevPlayListener. The children are created once in
 * onFinishInflate with anonymous callbacks, and most of those callbacks pass an event on only when
 * it comes from the selected child. Each child's Integer tag is its grid slot from 0 to 3.
 * onLayout reads the slot in grid mode, and checkDevPositionInScreen returns it. setScreenType
 * switches modes, starts or stops the video of the non-selected children, and renumbers the slots
 * so that the selected child becomes slot 0 when returning to single mode.
 */
package com.mitenix.android.camera.media.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.device.result.DevResult;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class MultiVideoPlayView extends ViewGroup {

    /**
     * Compared against screenType; any other value makes onMeasure and onLayout measure and place
     * nothing.
     */
    public static final int SCREEN_FOUR = 10;
    public static final int SCREEN_ONE = 11;

    /**
     * Starts in single mode, so setScreenType(SCREEN_ONE) on a fresh view does nothing.
     */
    public int screenType = SCREEN_ONE;
    /**
     * selectedPlayView is the child shown in single mode and the one whose events reach the
     * listener; addSelectedPlayView is the child whose add action fired last.
     */
    public VideoPlayView selectedPlayView, addSelectedPlayView;
    private List<VideoPlayView> playViews = new ArrayList<VideoPlayView>();
    private OnAddDevPlayListener listener;

    public MultiVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // All four children are built regardless of mode, so switching modes never creates or
        // destroys views.
        int length = 4;//最多只保留4个视频存在
        for (int i = 0; i < length; i++) {
            VideoPlayView playView = new VideoPlayView(getContext()) {
                @Override
                public void onDoubleTap(VideoPlayView playView) {
                    // A double tap clears every delete marker, and then, only in grid mode and
                    // only for a child with a device, selects it and asks the listener to switch
                    // to single view.
                    updateViewDeleteTag(null);
                    if (listener != null && screenType == SCREEN_FOUR
                            && playView.getDevice() != null) {
                        selectedPlayView = playView;
                        listener.toSingleView(playView.getDevice().deviceUid);
                    }
                }

                @Override
                public void onSingleTap(VideoPlayView playView) {
                    // Focus and delete markers change only in grid mode, but the tapped child
                    // becomes selected in either mode.
                    if (listener != null) {
                        listener.onSingleTap();
                    }
                    updateViewFocusTag(playView);
                    updateViewDeleteTag(playView);
                    selectedPlayView = playView;
                }

                @Override
                public boolean isCanDeleteDev(VideoPlayView playView) {
                    // Returns false when no other child holds a device, so the only device on
                    // screen is reported as not deletable.
                    for (VideoPlayView childView : playViews) {
                        if (!childView.equals(playView)
                                && childView.getDevice() != null) {
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public void deleteDevPlay(VideoPlayView playView) {
                    // Focus moves to the child being cleared, and all delete markers are hidden.
                    updateViewFocusTag(playView);
                    updateViewDeleteTag(null);
                }

                @Override
                public void addDevPlay(VideoPlayView playView) {
                    // Stored so that the host, after onAddDevPlay, can get this child back through
                    // getAddDevSelectedView.
                    addSelectedPlayView = playView;
                    updateViewFocusTag(playView);
                    updateViewDeleteTag(null);
                    if (listener != null) {
                        listener.onAddDevPlay();
                    }
                }

            @Override
            public void onNvrResult(VideoPlayView playView, DevResult result) {
            }

            @Override
            public void onDevResult(VideoPlayView playView, DevResult result) {
                // Results, PTZ touches, play state, quality changes and record events from
                // children that are not selected are dropped.
                if (selectedPlayView.equals(playView) && listener != null) {
                    listener.onSingleDevResult(result);
                }
            }

            @Override
            public void onViewTouchPtz(VideoPlayView playView, int ptz) {
                if (selectedPlayView.equals(playView) && listener != null) {
                    listener.onSingleViewPtz(ptz);
                }
            }

            @Override
            public void onDevCap(VideoPlayView playView, DevCap cap) {
                // Capability updates are passed on only in single mode and only when the child has
                // a device.
                if (selectedPlayView.equals(playView) && listener != null && screenType == SCREEN_ONE
                        && playView.getDevice() != null) {
                    listener.onDevCap(playView.getDevice().deviceUid, cap);
                }
            }

			@Override
			public void onDevPlay(VideoPlayView playView, boolean isPlay) {
			    dbg
                            .D("play", "onDevPlay:" + selectedPlayView.equals(playView) + "::" + (listener != null));
				if (selectedPlayView.equals(playView) && listener != null) {
					listener.onDevPlay(isPlay);
				}
			}

			@Override
        	public void onVideoQualityChanged(VideoPlayView playView, int videoQuality) {
	        	if (selectedPlayView.equals(playView) && listener != null) {
	        		listener.onVideoQualityChanged(playView.getDevice().deviceUid, videoQuality);
	        	}
        	}

			@Override
			public void onTFCallbackEvent(VideoPlayView playView, DecType type) {
				if (selectedPlayView.equals(playView) && listener != null && playView.getDevice() != null) {
					listener.onTFCallbackEvent(playView.getDevice().deviceUid, type);
				}
			}

			@Override
			public void onRecordCallback(VideoPlayView playView, RecEventType type, long param1, long param2) {
				if (selectedPlayView.equals(playView) && listener != null) {
					listener.onRecordCallback(playView.getDevice().deviceUid, type, param1, param2);
				}
			}
			
            };
            playViews.add(playView);
            // The tag is the grid slot: child i starts in slot i.
            playView.setTag(i);
            addView(playView);
            // Frames stay hidden in single mode; setScreenType shows them for the grid.
            playView.showKuangViewVisible(View.INVISIBLE);
        }
        // The first child is selected by default.
        selectedPlayView = playViews.get(0);
        selectedPlayView.showKuangViewVisible(View.INVISIBLE);
        super.onFinishInflate();
    }

    private void updateViewFocusTag(VideoPlayView playView) {
        if (screenType == SCREEN_FOUR) {
            for (VideoPlayView childView : playViews) {
                if (childView.equals(playView)) {
                    childView.showKuangFocusView(true);
                } else {
                    childView.showKuangFocusView(false);
                }
            }
        }
    }

    private void updateViewDeleteTag(VideoPlayView playView) {
        if (screenType == SCREEN_FOUR) {
            for (VideoPlayView childView : playViews) {
                if (playView != null && childView.equals(playView)) {
                    childView.handleDeleteDevView(true);
                } else {
                    childView.handleDeleteDevView(false);
                }
            }
        }
    }

    public void setScreenType(int screenType) {
        if (screenType != this.screenType) {
            this.screenType = screenType;
            if (SCREEN_FOUR == screenType) {
                for (VideoPlayView playView : playViews) {
                    // Entering the grid starts video on every child except the selected one, shows
                    // all frames and puts focus on the selected child.
                    playView.setScreenType(screenType);
                    if (!playView.equals(selectedPlayView)) {
                    	playView.startVideo();
                    }
                    playView.showKuangViewVisible(View.VISIBLE);
                }
                updateViewFocusTag(selectedPlayView);
            } else if (SCREEN_ONE == screenType) {
                // Example: if the child in slot 2 is selected, it becomes slot 0 and the others
                // take 1, 2 and 3 in list order, so the next grid layout puts the selected child
                // top left.
                selectedPlayView.setTag(0);
                int index = 1;
                for (VideoPlayView playView : playViews) {
                    if (!playView.equals(selectedPlayView)) {
			            playView.setTag(index ++);
			            // Children that are not shown stop their video.
			            playView.stopVideo();
                    }
                    playView.setScreenType(screenType);
                    playView.showKuangViewVisible(View.INVISIBLE);
                }
                // Capabilities are requested for the child now filling the screen; onDevCap passes
                // the answer on because the mode is single.
                selectedPlayView.requestDevCap();
            }
            // Layout is redone only when the mode actually changed.
            requestLayout();
        }
    }

    public int getScreenType() {
        return screenType;
    }

    public VideoPlayView getSingleView() {
        return selectedPlayView;
    }

    public VideoPlayView getAddDevSelectedView() {
        return addSelectedPlayView;
    }
    
    /**
     * Devices come in list order rather than slot order, and children without a device are
     * skipped.
     */
    public List<Device> getPlayDevices() {
        List<Device> result = new ArrayList<Device>();
        for (VideoPlayView view : playViews) {
            Device device = view.getDevice();
            if (device != null) {
                result.add(device);
            }
        }
        return result;
    }
    
    /**
     * 查询此设备是不是在屏幕中
     * 如果在，返回该设备在屏幕中的显示位置，否则返回-1
     */
    public int checkDevPositionInScreen(String deviceUid) {
        // Slot numbers depend on the mode history: after a switch to single mode, the selected
        // child reports 0.
        int result = -1;
        for (VideoPlayView view : playViews) {
            Device device = view.getDevice();
            if (device != null && TextUtils.equals(deviceUid, device.deviceUid)) {
                Object obj = view.getTag();
                result = obj != null ? (Integer) obj : -1;
                break;
            }
        }
        return result;
    }

    public void setOnAddDevPlayListener(OnAddDevPlayListener listener) {
        this.listener = listener;
    }

    public void release() {
        // Each child is released and its display deleted before all children are detached.
        for (VideoPlayView playView : playViews) {
            playView.release();
            playView.deleteDisplay();
        }
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The group takes its own size from the specs, and the children are then measured
        // explicitly below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth, childHeight;
        // While the group is invisible, every child is measured as 1x1, so none keeps a full-size
        // surface.
        if (getVisibility() == View.INVISIBLE) {
            childWidth = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            childHeight = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            for (VideoPlayView playView : playViews) {
                playView.measure(childWidth, childHeight);
            }
        } else if (screenType == SCREEN_ONE) {
            // The selected child gets the full specs, and the rest get 1x1.
            selectedPlayView.measure(widthMeasureSpec, heightMeasureSpec);
            childWidth = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            childHeight = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            for (VideoPlayView playView : playViews) {
                if (!selectedPlayView.equals(playView)) {
                    playView.measure(childWidth, childHeight);
                }
            }
        } else if (screenType == SCREEN_FOUR) {
            // Example: a 1080x720 area gives each child 540x360; odd sizes are rounded down here
            // and the remainder is handled in onLayout.
            childWidth = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
            childHeight = MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.EXACTLY);
            for (VideoPlayView playView : playViews) {
                playView.measure(childWidth, childHeight);
            }
        }
    }
    
    @Override
    public void setVisibility(int visibility) {
        dbg.D("Multi", "setVisibility :: " + screenType + "::visible=" + getVisibility());
        super.setVisibility(visibility);
        // A layout pass is requested so that onMeasure and onLayout run again with the new
        // visibility, collapsing or restoring the children.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        dbg.D("Multi", "onLayout :: " + screenType + "::visible=" + getVisibility());
        if (getVisibility() == View.INVISIBLE) {
            for (VideoPlayView playView : playViews) {
                // All children collapse to a 1x1 rect at the origin.
                playView.layout(0, 0, 0 + 1, 0 + 1);
            }
        } else if (screenType == SCREEN_ONE) {
            selectedPlayView.layout(0, 0, r - l, b - t);
            for (VideoPlayView playView : playViews) {
                if (!selectedPlayView.equals(playView)) {
                    playView.layout(0, 0, 0 + 1, 0 + 1);
                }
            }
        } else if (screenType == SCREEN_FOUR) {
            // Cell size comes from the selected child's measured size, half the area in grid mode;
            // the right and bottom cells extend to the edge, so a width of 1081 gives cells 540
            // and 541 wide.
            int width = selectedPlayView.getMeasuredWidth();
            int height = selectedPlayView.getMeasuredHeight();
            int tag;
            for (VideoPlayView playView : playViews) {
                // Tags must be Integers from 0 to 3; a child with any other value is not laid out.
                tag = (Integer) playView.getTag();
                // 左上
                if (tag == 0) {
                    playView.layout(0, 0, width, height);
                    playView.setTag(0);
                } // 右上
                else if (tag == 1) {
                    playView.layout(width, 0, r - l, height);
                    playView.setTag(tag);
                } // 左下
                else if (tag == 2) {
                    playView.layout(0, height, width, b - t);
                    playView.setTag(tag);
                } // 右下
                else if (tag == 3) {
                    playView.layout(width, height, r - l, b - t);
                    playView.setTag(tag);
                }
            }
        }
    }

    /**
     * Receives events from the selected child, plus add, tap and switch-to-single requests from
     * any child.
     */
    public static interface OnAddDevPlayListener {
        public void onSingleViewPtz(int ptz);

        public void onSingleDevResult(DevResult result);

        public void toSingleView(String devId);

        public void onAddDevPlay();

        public void onSingleTap();

        public void onDevCap(String uid, DevCap cap);

		public void onDevPlay(boolean isPlay);
		public void onVideoQualityChanged(String uid, int videoQuality);
		public void onTFCallbackEvent(String uid, DecType type);
		public void onRecordCallback(String uid, RecEventType type, long param1, long param2);
    }
}
