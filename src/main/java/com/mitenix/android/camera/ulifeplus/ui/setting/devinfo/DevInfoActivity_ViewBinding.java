/*
 * Connects DevInfoActivity's view fields to the views in its layout and sends clicks from five of
 * those views to the activity's single onClick method. The constructor looks up each view by id,
 * checks its type, stores it in the matching field of the activity and, for the five clickable
 * ones, attaches a listener and keeps the view in a field of its own. unbind undoes all of this
 * once, in reverse: it clears the activity's fields, then detaches the listeners. The constructor
 * needs the layout to be inflated already, because a view that cannot be found makes it throw.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.devinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

public class DevInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private DevInfoActivity target;

  /**
   * Kept only so unbind can detach listeners from these five views after the activity's own fields
   * have been nulled.
   */
  private View backImgView;
  private View sivDevNameView;
  private View sivShanView;
  private View btnFormatSdView;
  private View sivStreamPswSettingView;

  @UiThread
  public DevInfoActivity_ViewBinding(DevInfoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevInfoActivity_ViewBinding(final DevInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws instead of returning null when the id is absent; the string is only used to build
    // that error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // Checks that the view found is an ImageView before storing it; a view of another type makes
    // this throw.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    // All five listeners call the same target.onClick, so the activity has to tell the views apart
    // by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Combines the lookup and the type check for views that only need a field and no listener.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.siv_dev_name, "field 'mSivDevName' and method 'onClick'");
    target.mSivDevName = Utils.castView(view, R.id.siv_dev_name, "field 'mSivDevName'", SettingItemView.class);
    sivDevNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSivXtSoft = Utils.findRequiredViewAsType(source, R.id.siv_xt_soft, "field 'mSivXtSoft'", SettingItemView.class);
    target.mSivYySoft = Utils.findRequiredViewAsType(source, R.id.siv_yy_soft, "field 'mSivYySoft'", SettingItemView.class);
    target.mSivDevType = Utils.findRequiredViewAsType(source, R.id.siv_dev_type, "field 'mSivDevType'", SettingItemView.class);
    target.mSivDevId = Utils.findRequiredViewAsType(source, R.id.siv_dev_id, "field 'mSivDevId'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_shan, "field 'mSivShan' and method 'onClick'");
    target.mSivShan = Utils.castView(view, R.id.siv_shan, "field 'mSivShan'", SettingItemView.class);
    sivShanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSivUsedSpace = Utils.findRequiredViewAsType(source, R.id.siv_used_space, "field 'mSivUsedSpace'", SettingItemView.class);
    target.mSivUnUseedSpace = Utils.findRequiredViewAsType(source, R.id.siv_un_useed_space, "field 'mSivUnUseedSpace'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.btn_format_sd, "field 'mBtnFormatSd' and method 'onClick'");
    target.mBtnFormatSd = Utils.castView(view, R.id.btn_format_sd, "field 'mBtnFormatSd'", Button.class);
    btnFormatSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDevInfoTf = Utils.findRequiredViewAsType(source, R.id.tv_dev_info_tf, "field 'mTvDevInfoTf'", TextView.class);
    target.mSivWifiName = Utils.findRequiredViewAsType(source, R.id.siv_wifi_name, "field 'mSivWifiName'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_stream_psw_setting, "field 'mSivStreamPswSetting' and method 'onClick'");
    target.mSivStreamPswSetting = Utils.castView(view, R.id.siv_stream_psw_setting, "field 'mSivStreamPswSetting'", SettingItemView.class);
    sivStreamPswSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvStreamPswSetting = Utils.findRequiredViewAsType(source, R.id.tv_stream_psw_setting, "field 'mTvStreamPswSetting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevInfoActivity target = this.target;
    // A second call throws here because target was nulled by the first call, before any field was
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mSivDevName = null;
    target.mSivXtSoft = null;
    target.mSivYySoft = null;
    target.mSivDevType = null;
    target.mSivDevId = null;
    target.mSivShan = null;
    target.mSivUsedSpace = null;
    target.mSivUnUseedSpace = null;
    target.mBtnFormatSd = null;
    target.mTvDevInfoTf = null;
    target.mSivWifiName = null;
    target.mSivStreamPswSetting = null;
    target.mTvStreamPswSetting = null;

    // The anonymous listeners hold a reference to the activity, so removing them stops these views
    // from keeping it reachable.
    backImgView.setOnClickListener(null);
    backImgView = null;
    sivDevNameView.setOnClickListener(null);
    sivDevNameView = null;
    sivShanView.setOnClickListener(null);
    sivShanView = null;
    btnFormatSdView.setOnClickListener(null);
    btnFormatSdView = null;
    sivStreamPswSettingView.setOnClickListener(null);
    sivStreamPswSettingView = null;
  }
}
