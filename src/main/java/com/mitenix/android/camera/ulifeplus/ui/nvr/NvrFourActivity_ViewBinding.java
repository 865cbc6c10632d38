/*
 * Binds NvrFourActivity's view fields by id and sends clicks from five of those views to
 * onViewClicked. unbind reverses all of this. The one-argument constructor uses the activity's
 * window decor view as the root for lookups. Each required lookup fails with a message naming the
 * field if the view is missing or has the wrong type. Clicks pass through
 * DebouncingOnClickListener before reaching the activity. unbind clears the target first so a
 * repeat call throws, then nulls every field and detaches the five stored click listeners.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.nvr.FourNvrPlayView;

public class NvrFourActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings are already released.
     */
    private NvrFourActivity target;

    /**
     * The clickable views are kept here because unbind nulls the activity's fields before it
     * removes these listeners.
     */
    private View rightImgView;
    private View changeScreenView;
    private View playbackImgView;
    private View playbackImgOneView;
    private View changeScreenOneView;

    @UiThread
    public NvrFourActivity_ViewBinding(NvrFourActivity target) {
        // The decor view is the root of the activity window, so every id in the layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NvrFourActivity_ViewBinding(final NvrFourActivity target, View source) {
        this.target = target;

        // Views without click handlers are looked up and cast in one step.
        target.mNvrPlayView = Utils.findRequiredViewAsType(source, R.id.nvr_playView, "field 'mNvrPlayView'", FourNvrPlayView.class);
        View view;
        // Clickable views are found as plain View first, so the same reference can be stored, cast
        // into the field and given a listener.
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onViewClicked'");
        target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        rightImgView = view;
        // The debouncing listener filters rapid repeated clicks, then forwards the clicked view to
        // onViewClicked, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_screen, "field 'mChangeScreen' and method 'onViewClicked'");
        target.mChangeScreen = Utils.castView(view, R.id.change_screen, "field 'mChangeScreen'", ImageView.class);
        changeScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.playback_img, "field 'mPlaybackImg' and method 'onViewClicked'");
        target.mPlaybackImg = Utils.castView(view, R.id.playback_img, "field 'mPlaybackImg'", ImageView.class);
        playbackImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'mControlLayout'", RelativeLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.playback_img_one, "field 'mPlaybackImgOne' and method 'onViewClicked'");
        target.mPlaybackImgOne = Utils.castView(view, R.id.playback_img_one, "field 'mPlaybackImgOne'", ImageView.class);
        playbackImgOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_screen_one, "field 'mChangeScreenOne' and method 'onViewClicked'");
        target.mChangeScreenOne = Utils.castView(view, R.id.change_screen_one, "field 'mChangeScreenOne'", ImageView.class);
        changeScreenOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mControlLayoutOne = Utils.findRequiredViewAsType(source, R.id.control_layout_one, "field 'mControlLayoutOne'", RelativeLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
        target.mNotifyImg = Utils.findRequiredViewAsType(source, R.id.notify_img, "field 'mNotifyImg'", ImageView.class);
        target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.notify_text, "field 'mNotifyText'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NvrFourActivity target = this.target;
        // A second unbind call fails here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNvrPlayView = null;
        target.mRightImg = null;
        target.mChangeScreen = null;
        target.mRecyclerView = null;
        target.mPlaybackImg = null;
        target.mToolBar = null;
        target.mControlLayout = null;
        target.mFrameLayout = null;
        target.mPlaybackImgOne = null;
        target.mChangeScreenOne = null;
        target.mControlLayoutOne = null;
        target.mBottomLayout = null;
        target.mNotifyImg = null;
        target.mNotifyText = null;
        target.mTimeTv = null;

        // Listeners are removed through the stored views, since the target's fields were already
        // nulled above.
        rightImgView.setOnClickListener(null);
        rightImgView = null;
        changeScreenView.setOnClickListener(null);
        changeScreenView = null;
        playbackImgView.setOnClickListener(null);
        playbackImgView = null;
        playbackImgOneView.setOnClickListener(null);
        playbackImgOneView = null;
        changeScreenOneView.setOnClickListener(null);
        changeScreenOneView = null;
    }
}
