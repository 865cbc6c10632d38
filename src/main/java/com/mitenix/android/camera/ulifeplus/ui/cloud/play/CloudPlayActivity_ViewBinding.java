/*
 * Connects a CloudPlayActivity to its layout. The constructor looks up each required view under a
 * root view, casts it to the field's type and stores it on the activity. For the clickable views
 * it also installs a debouncing listener that passes the tapped view to the activity's single
 * onClick handler. Each view given a listener is kept in one of this object's own fields, so
 * unbind can later remove those listeners after clearing every activity field and dropping the
 * activity reference. The constructor runs on the UI thread after the layout exists, and unbind
 * may be called only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.MultiVideoPlayView;
import com.mitenix.android.camera.ulifeplus.views.EnableLinearLayout;
import com.mitenix.android.camera.ulifeplus.views.GosCloudVideoView;
import com.mitenix.android.camera.ulifeplus.views.PtzWheelView;
import com.mitenix.android.camera.ulifeplus.views.StateButton;
import com.mitenix.android.camera.ulifeplus.views.TalkSendStatusView;
import com.mitenix.android.camera.ulifeplus.views.VideoQualityView;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

public class CloudPlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind clears it, and unbind uses the null
   * value to detect a second call.
   */
  private CloudPlayActivity target;

  /**
   * Each view field of this form keeps a clickable view only so unbind can detach its listener.
   * Views bound without a listener are not kept in this object.
   */
  private View view2131756813;

  private View view2131756816;

  private View view2131756745;

  private View view2131756747;

  private View view2131756749;

  private View view2131755923;

  private View view2131756554;

  private View view2131756556;

  private View view2131755655;

  private View view2131755657;

  private View view2131756761;

  private View view2131756551;

  private View view2131756550;

  private View view2131756552;

  private View view2131755663;

  private View view2131756561;

  private View view2131755650;

  /**
   * Searches under the window's decor view, so every id must be somewhere in the activity's
   * inflated content. If this runs before the content view is set, the first lookup finds nothing
   * and throws.
   */
  @UiThread
  public CloudPlayActivity_ViewBinding(CloudPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds into the given activity but searches under source, so the same binding works against any
   * root that contains the layout. The steps run in a fixed order, and a failing lookup throws
   * partway through, leaving the earlier fields already assigned.
   */
  @UiThread
  public CloudPlayActivity_ViewBinding(final CloudPlayActivity target, View source) {
    this.target = target;

    // Scratch reference reused by each clickable view: the view is found, cast, recorded and given
    // a listener before the next lookup overwrites it.
    View view;
    // findRequiredView throws IllegalStateException if the id is not under source. The description
    // string goes into that message, which is why it names both the field and the onClick method.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // castView checks the runtime class and throws IllegalStateException naming the field if the
    // view is not an ImageView, instead of a bare ClassCastException.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131756813 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still pending
    // within the same frame, so a fast double tap calls onClick once. The handler receives the
    // tapped view, so onClick has to tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept in this object,
    // so unbind only has to null the activity field.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view2131756816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMultiViewPlayView = Utils.findRequiredViewAsType(source, R.id.mutil_view_play_view, "field 'mMultiViewPlayView'", MultiVideoPlayView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    // The three play buttons that follow use the same pattern. Each stores its ImageButton on the
    // activity and sends taps to the same onClick.
    view = Utils.findRequiredView(source, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile' and method 'onClick'");
    target.mIbtnPlayBackFile = Utils.castView(view, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile'", ImageButton.class);
    view2131756745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_record, "field 'mIbtnPlayRecord' and method 'onClick'");
    target.mIbtnPlayRecord = Utils.castView(view, R.id.ibtn_play_record, "field 'mIbtnPlayRecord'", ImageButton.class);
    view2131756747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz' and method 'onClick'");
    target.mIbtnPlayPtz = Utils.castView(view, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz'", ImageButton.class);
    view2131756749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The video quality control is a custom view type. If the layout puts a different class at
    // this id, the cast fails here at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onClick'");
    target.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
    view2131755923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPlayCtrl = Utils.findRequiredViewAsType(source, R.id.ll_play_ctrl, "field 'mLlPlayCtrl'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    // The audio control is a StateButton. Its listener is stored in its own field, like the image
    // buttons, so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.sb_audio, "field 'mSbAudio' and method 'onClick'");
    target.mSbAudio = Utils.castView(view, R.id.sb_audio, "field 'mSbAudio'", StateButton.class);
    view2131756554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The speaker button is bound without a listener, unlike the audio and capture buttons around
    // it, so this binding never sends its taps to onClick.
    target.mSbSpeaker = Utils.findRequiredViewAsType(source, R.id.sb_speaker, "field 'mSbSpeaker'", StateButton.class);
    view = Utils.findRequiredView(source, R.id.sb_capture, "field 'mSbCapture' and method 'onClick'");
    target.mSbCapture = Utils.castView(view, R.id.sb_capture, "field 'mSbCapture'", StateButton.class);
    view2131756556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPlaySpeakContent = Utils.findRequiredViewAsType(source, R.id.ll_play_speak_content, "field 'mLlPlaySpeakContent'", LinearLayout.class);
    // The cast checks only the runtime class, so the view at this id must be a PtzWheelView or a
    // subclass of it.
    target.mRlPlayPtzContent = Utils.findRequiredViewAsType(source, R.id.rl_play_ptz_content, "field 'mRlPlayPtzContent'", PtzWheelView.class);
    target.mFlPlayBottomContent = Utils.findRequiredViewAsType(source, R.id.fl_play_bottom_content, "field 'mFlPlayBottomContent'", FrameLayout.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    target.mLlPtzRooter = Utils.findRequiredViewAsType(source, R.id.ll_ptz_rooter, "field 'mLlPtzRooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
    target.mIvSoothingMusic = Utils.castView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ImageView.class);
    view2131755655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlRightCtrl = Utils.findRequiredViewAsType(source, R.id.ll_right_ctrl, "field 'mLlRightCtrl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_change_screen, "field 'mIvChangeScreen' and method 'onClick'");
    target.mIvChangeScreen = Utils.castView(view, R.id.iv_change_screen, "field 'mIvChangeScreen'", ImageView.class);
    view2131755657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlRightMusic = Utils.findRequiredViewAsType(source, R.id.ll_right_music, "field 'mLlRightMusic'", LinearLayout.class);
    target.mRvAddDev = Utils.findRequiredViewAsType(source, R.id.rv_add_dev, "field 'mRvAddDev'", RecyclerView.class);
    target.mLlAddDevContent = Utils.findRequiredViewAsType(source, R.id.ll_add_dev_content, "field 'mLlAddDevContent'", LinearLayout.class);
    // These four containers must be EnableLinearLayout instances, because the activity's fields
    // have that type. A plain LinearLayout at any of these ids fails the cast.
    target.mLlPlayPtz = Utils.findRequiredViewAsType(source, R.id.ll_play_ptz, "field 'mLlPlayPtz'", EnableLinearLayout.class);
    target.mLlVideoQuality = Utils.findRequiredViewAsType(source, R.id.ll_video_quality, "field 'mLlVideoQuality'", EnableLinearLayout.class);
    target.mLlPlayCallback = Utils.findRequiredViewAsType(source, R.id.ll_play_callback, "field 'mLlPlayCallback'", EnableLinearLayout.class);
    target.mLlPlayRecord = Utils.findRequiredViewAsType(source, R.id.ll_play_record, "field 'mLlPlayRecord'", EnableLinearLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", GosCloudVideoView.class);
    target.mTimeScaleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mTimeScaleRecyclerView'", TimeScaleRecyclerView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", AppCompatSpinner.class);
    target.mCloudPreview = Utils.findRequiredViewAsType(source, R.id.iv_cloudPreview, "field 'mCloudPreview'", ImageView.class);
    target.mTvCloudPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_cloudPreviewTime, "field 'mTvCloudPreviewTime'", TextView.class);
    // The preview root frame is itself clickable. Taps inside it that no clickable child consumes
    // reach onClick with this frame as the view.
    view = Utils.findRequiredView(source, R.id.fl_cloudPreviewRoot, "field 'mFlCloudPreviewRoot' and method 'onClick'");
    target.mFlCloudPreviewRoot = Utils.castView(view, R.id.fl_cloudPreviewRoot, "field 'mFlCloudPreviewRoot'", FrameLayout.class);
    view2131756761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageView_cloudPreviewPlayVideo = Utils.findRequiredViewAsType(source, R.id.imageView_cloudPreviewPlayVideo, "field 'mImageView_cloudPreviewPlayVideo'", ImageView.class);
    // The video cut, audio and capture buttons each get their own listener instance, although all
    // three send taps to onClick.
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_video_cut, "field 'mBtnCloudPlayVideoCut' and method 'onClick'");
    target.mBtnCloudPlayVideoCut = Utils.castView(view, R.id.btn_cloud_play_video_cut, "field 'mBtnCloudPlayVideoCut'", Button.class);
    view2131756551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_audio, "field 'mBtnCloudPlayAudio' and method 'onClick'");
    target.mBtnCloudPlayAudio = Utils.castView(view, R.id.btn_cloud_play_audio, "field 'mBtnCloudPlayAudio'", Button.class);
    view2131756550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_capture, "field 'mBtnCloudPlayCapture' and method 'onClick'");
    target.mBtnCloudPlayCapture = Utils.castView(view, R.id.btn_cloud_play_capture, "field 'mBtnCloudPlayCapture'", Button.class);
    view2131756552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here, the layout containers and both progress bars are bound by type alone, except for
    // the three clickable images below.
    target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
    target.mLlTimeControlView = Utils.findRequiredViewAsType(source, R.id.ll_timeControlView, "field 'mLlTimeControlView'", LinearLayout.class);
    target.mLlBtnRooter = Utils.findRequiredViewAsType(source, R.id.ll_btnRooter, "field 'mLlBtnRooter'", LinearLayout.class);
    target.mPreviewProgressBar = Utils.findRequiredViewAsType(source, R.id.previewProgressBar, "field 'mPreviewProgressBar'", ProgressBar.class);
    target.mVvProgressBar = Utils.findRequiredViewAsType(source, R.id.vvProgressBar, "field 'mVvProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_ad, "field 'mImageViewCloudAd' and method 'onClick'");
    target.mImageViewCloudAd = Utils.castView(view, R.id.iv_cloud_ad, "field 'mImageViewCloudAd'", ImageView.class);
    view2131755663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_curtime, "field 'mImageViewCloudBackCurTime' and method 'onClick'");
    target.mImageViewCloudBackCurTime = Utils.castView(view, R.id.iv_back_curtime, "field 'mImageViewCloudBackCurTime'", ImageView.class);
    view2131756561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the preview root, the whole play frame is clickable. Its listener is stored last, and
    // unbind also removes it last.
    view = Utils.findRequiredView(source, R.id.fl_playRooter, "field 'mFlPlayRooter' and method 'onClick'");
    target.mFlPlayRooter = Utils.castView(view, R.id.fl_playRooter, "field 'mFlPlayRooter'", FrameLayout.class);
    view2131755650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three lookups bind containers without listeners. A missing one still throws, after
    // every clickable view above already has its listener attached.
    target.mLlTimeScaleRooter = Utils.findRequiredViewAsType(source, R.id.ll_timeScaleRooter, "field 'mLlTimeScaleRooter'", LinearLayout.class);
    target.mLlHorizontalContainer = Utils.findRequiredViewAsType(source, R.id.ll_horizontal_container, "field 'mLlHorizontalContainer'", LinearLayout.class);
    target.mLlVerticalContainer = Utils.findRequiredViewAsType(source, R.id.ll_vertical_container, "field 'mLlVerticalContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudPlayActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this object stops pointing at the activity
    // even if a later step throws.
    this.target = null;

    // Nulling every bound field lets the views be released along with the activity's layout. Any
    // code that reads these fields after unbind gets null.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mMultiViewPlayView = null;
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
    target.mVideoView = null;
    target.mTimeScaleRecyclerView = null;
    target.mSpinner = null;
    target.mCloudPreview = null;
    target.mTvCloudPreviewTime = null;
    target.mFlCloudPreviewRoot = null;
    target.mImageView_cloudPreviewPlayVideo = null;
    target.mBtnCloudPlayVideoCut = null;
    target.mBtnCloudPlayAudio = null;
    target.mBtnCloudPlayCapture = null;
    target.mFlVideoViewRooter = null;
    target.mLlTimeControlView = null;
    target.mLlBtnRooter = null;
    target.mPreviewProgressBar = null;
    target.mVvProgressBar = null;
    target.mImageViewCloudAd = null;
    target.mImageViewCloudBackCurTime = null;
    target.mFlPlayRooter = null;
    target.mLlTimeScaleRooter = null;
    target.mLlHorizontalContainer = null;
    target.mLlVerticalContainer = null;

    // Each listener is an anonymous class that holds the activity, so it is detached before the
    // stored view is dropped. Otherwise a view kept alive elsewhere would still hold the activity.
    // The views are the same objects the constructor recorded, handled in the same order.
    view2131756813.setOnClickListener(null);
    view2131756813 = null;
    view2131756816.setOnClickListener(null);
    view2131756816 = null;
    view2131756745.setOnClickListener(null);
    view2131756745 = null;
    view2131756747.setOnClickListener(null);
    view2131756747 = null;
    view2131756749.setOnClickListener(null);
    view2131756749 = null;
    view2131755923.setOnClickListener(null);
    view2131755923 = null;
    view2131756554.setOnClickListener(null);
    view2131756554 = null;
    view2131756556.setOnClickListener(null);
    view2131756556 = null;
    view2131755655.setOnClickListener(null);
    view2131755655 = null;
    view2131755657.setOnClickListener(null);
    view2131755657 = null;
    view2131756761.setOnClickListener(null);
    view2131756761 = null;
    view2131756551.setOnClickListener(null);
    view2131756551 = null;
    view2131756550.setOnClickListener(null);
    view2131756550 = null;
    view2131756552.setOnClickListener(null);
    view2131756552 = null;
    view2131755663.setOnClickListener(null);
    view2131755663 = null;
    view2131756561.setOnClickListener(null);
    view2131756561 = null;
    view2131755650.setOnClickListener(null);
    view2131755650 = null;
  }
}
