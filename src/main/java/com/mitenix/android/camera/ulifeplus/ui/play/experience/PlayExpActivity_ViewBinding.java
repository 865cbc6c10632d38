/*
 * Binds the PlayExpActivity layout into the activity's view fields and routes clicks from ten of
 * those views to the activity's single onClick. The constructor looks up each view under the given
 * root and casts it to the field's type. For each clickable view it also keeps its own reference,
 * so that unbind can later remove the listener. unbind may run only once: it nulls every field it
 * set on the activity, detaches the listeners and drops the target, and a second call throws.
 */
package com.mitenix.android.camera.ulifeplus.ui.play.experience;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.MultiVideoPlayView;
import com.mitenix.android.camera.ulifeplus.views.EnableLinearLayout;
import com.mitenix.android.camera.ulifeplus.views.PtzWheelView;
import com.mitenix.android.camera.ulifeplus.views.StateButton;
import com.mitenix.android.camera.ulifeplus.views.TalkSendStatusView;
import com.mitenix.android.camera.ulifeplus.views.VideoQualityView;

public class PlayExpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a repeated call.
   */
  private PlayExpActivity target;

  /**
   * Held only so unbind can remove the click listeners; views without listeners are not kept here.
   */
  private View backImgView;
  private View rightImgView;
  private View ibtnPlayBackFileView;
  private View ibtnPlayRecordView;
  private View ibtnPlayPtzView;
  private View tvVideoQualityView;
  private View sbAudioView;
  private View sbCaptureView;
  private View ivSoothingMusicView;
  private View ivChangeScreenView;

  @UiThread
  public PlayExpActivity_ViewBinding(PlayExpActivity target) {
    // With no root given, the search starts at the activity's decor view, which covers the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if a view is missing from source, ButterKnife throws with the quoted
   * description, so the layout must contain every id below.
   */
  @UiThread
  public PlayExpActivity_ViewBinding(final PlayExpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where the view also gets a listener, so the
    // untyped View is kept for unbind while the field receives the typed one; castView fails if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap calls onClick once; all ten bound views share the
    // same onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields with no listener are bound in one step by findRequiredViewAsType.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Custom view classes such as MultiVideoPlayView, PtzWheelView and EnableLinearLayout are
    // checked the same way, so changing a view's class in the layout requires matching the field
    // type here.
    target.mMutilViewPlayView = Utils.findRequiredViewAsType(source, R.id.mutil_view_play_view, "field 'mMutilViewPlayView'", MultiVideoPlayView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile' and method 'onClick'");
    target.mIbtnPlayBackFile = Utils.castView(view, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile'", ImageButton.class);
    ibtnPlayBackFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_record, "field 'mIbtnPlayRecord' and method 'onClick'");
    target.mIbtnPlayRecord = Utils.castView(view, R.id.ibtn_play_record, "field 'mIbtnPlayRecord'", ImageButton.class);
    ibtnPlayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz' and method 'onClick'");
    target.mIbtnPlayPtz = Utils.castView(view, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz'", ImageButton.class);
    ibtnPlayPtzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_video_quality is bound as a VideoQualityView rather than a plain TextView, and its clicks
    // also go to onClick.
    view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onClick'");
    target.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
    tvVideoQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPlayCtrl = Utils.findRequiredViewAsType(source, R.id.ll_play_ctrl, "field 'mLlPlayCtrl'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.sb_audio, "field 'mSbAudio' and method 'onClick'");
    target.mSbAudio = Utils.castView(view, R.id.sb_audio, "field 'mSbAudio'", StateButton.class);
    sbAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other StateButtons, sb_speaker gets a field but no listener here, and it has no
    // entry among the listener views.
    target.mSbSpeaker = Utils.findRequiredViewAsType(source, R.id.sb_speaker, "field 'mSbSpeaker'", StateButton.class);
    view = Utils.findRequiredView(source, R.id.sb_capture, "field 'mSbCapture' and method 'onClick'");
    target.mSbCapture = Utils.castView(view, R.id.sb_capture, "field 'mSbCapture'", StateButton.class);
    sbCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPlaySpeakContent = Utils.findRequiredViewAsType(source, R.id.ll_play_speak_content, "field 'mLlPlaySpeakContent'", LinearLayout.class);
    target.mRlPlayPtzContent = Utils.findRequiredViewAsType(source, R.id.rl_play_ptz_content, "field 'mRlPlayPtzContent'", PtzWheelView.class);
    target.mFlPlayBottomContent = Utils.findRequiredViewAsType(source, R.id.fl_play_bottom_content, "field 'mFlPlayBottomContent'", FrameLayout.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    target.mLlPtzRooter = Utils.findRequiredViewAsType(source, R.id.ll_ptz_rooter, "field 'mLlPtzRooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
    target.mIvSoothingMusic = Utils.castView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ImageView.class);
    ivSoothingMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlRightCtrl = Utils.findRequiredViewAsType(source, R.id.ll_right_ctrl, "field 'mLlRightCtrl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_change_screen, "field 'mIvChangeScreen' and method 'onClick'");
    target.mIvChangeScreen = Utils.castView(view, R.id.iv_change_screen, "field 'mIvChangeScreen'", ImageView.class);
    ivChangeScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlRightMusic = Utils.findRequiredViewAsType(source, R.id.ll_right_music, "field 'mLlRightMusic'", LinearLayout.class);
    target.mRvAddDev = Utils.findRequiredViewAsType(source, R.id.rv_add_dev, "field 'mRvAddDev'", RecyclerView.class);
    target.mLlAddDevContent = Utils.findRequiredViewAsType(source, R.id.ll_add_dev_content, "field 'mLlAddDevContent'", LinearLayout.class);
    target.mLlPlayPtz = Utils.findRequiredViewAsType(source, R.id.ll_play_ptz, "field 'mLlPlayPtz'", EnableLinearLayout.class);
    target.mLlVideoQuality = Utils.findRequiredViewAsType(source, R.id.ll_video_quality, "field 'mLlVideoQuality'", EnableLinearLayout.class);
    target.mLlPlayCallback = Utils.findRequiredViewAsType(source, R.id.ll_play_callback, "field 'mLlPlayCallback'", EnableLinearLayout.class);
    // This is the last binding; every field set in this constructor is cleared again in unbind, so
    // a new binding needs a line in both places.
    target.mLlPlayRecord = Utils.findRequiredViewAsType(source, R.id.ll_play_record, "field 'mLlPlayRecord'", EnableLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayExpActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer holds the activity.
    this.target = null;

    // Nulling the activity's fields leaves it holding no references to views of the unbound
    // layout.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mMutilViewPlayView = null;
    target.mRlPlay = null;
    target.mIbtnPlayBackFile = null;
    target.mIbtnPlayRecord = null;
    target.mIbtnPlayPtz = null;
    target.mTvVideoQuality = null;
    target.mLlPlayCtrl = null;
    target.mToolBar = null;
    target.mSbAudio = null;
    target.mSbSpeaker = null;
    target.mSbCapture = null;
    target.mLlPlaySpeakContent = null;
    target.mRlPlayPtzContent = null;
    target.mFlPlayBottomContent = null;
    target.mTalkStatusView = null;
    target.mRlDevSwitch = null;
    target.mTvCameraStatus = null;
    target.mLlPtzRooter = null;
    target.mIvSoothingMusic = null;
    target.mLlRightCtrl = null;
    target.mIvChangeScreen = null;
    target.mLlRightMusic = null;
    target.mRvAddDev = null;
    target.mLlAddDevContent = null;
    target.mLlPlayPtz = null;
    target.mLlVideoQuality = null;
    target.mLlPlayCallback = null;
    target.mLlPlayRecord = null;

    // Removing the listeners detaches the anonymous listeners, which capture the activity as
    // target, from the views; the local references are then cleared.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    ibtnPlayBackFileView.setOnClickListener(null);
    ibtnPlayBackFileView = null;
    ibtnPlayRecordView.setOnClickListener(null);
    ibtnPlayRecordView = null;
    ibtnPlayPtzView.setOnClickListener(null);
    ibtnPlayPtzView = null;
    tvVideoQualityView.setOnClickListener(null);
    tvVideoQualityView = null;
    sbAudioView.setOnClickListener(null);
    sbAudioView = null;
    sbCaptureView.setOnClickListener(null);
    sbCaptureView = null;
    ivSoothingMusicView.setOnClickListener(null);
    ivSoothingMusicView = null;
    // This is the last of the ten listener views; the set here must match the views given
    // listeners in the constructor, because an unassigned one would be null here and the call
    // would throw.
    ivChangeScreenView.setOnClickListener(null);
    ivChangeScreenView = null;
  }
}
