/*
 * Connects TempSettingActivity's view fields to the views in its layout by ID, and routes clicks
 * on the back image, the right-hand text and both limit rows to onViewClicked. The constructor
 * must run after the activity's content view is set, because every lookup is required and fails
 * for a missing view or a wrong type. The four clickable views are kept in fields only so unbind
 * can detach their listeners. Unbind then clears every field the constructor set and may run only
 * once.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.temp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.views.RadioGroup;

public class TempSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private TempSettingActivity target;

  private View backImgView;
  private View rightTextView;
  private View llUpperLimitView;
  private View llLowerLimitView;

  @UiThread
  public TempSettingActivity_ViewBinding(TempSettingActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempSettingActivity_ViewBinding(final TempSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a fast double tap does not toggle edit mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are only looked up and cast.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRadioGroupUnit = Utils.findRequiredViewAsType(source, R.id.radioGroup_unit, "field 'mRadioGroupUnit'", RadioGroup.class);
    target.mTvUpperLimit = Utils.findRequiredViewAsType(source, R.id.tv_upper_limit, "field 'mTvUpperLimit'", TextView.class);
    target.mSwitchButtonUpperLimit = Utils.findRequiredViewAsType(source, R.id.switch_button_upper_limit, "field 'mSwitchButtonUpperLimit'", com.suke.widget.SwitchButton.class);
    target.mTvLowerLimit = Utils.findRequiredViewAsType(source, R.id.tv_lower_limit, "field 'mTvLowerLimit'", TextView.class);
    target.mSwitchButtonLowerLimit = Utils.findRequiredViewAsType(source, R.id.switch_button_lower_limit, "field 'mSwitchButtonLowerLimit'", com.suke.widget.SwitchButton.class);
    target.mTvSetTempTip = Utils.findRequiredViewAsType(source, R.id.tv_set_temp_tip, "field 'mTvSetTempTip'", TextView.class);
    target.mWheelPicker = Utils.findRequiredViewAsType(source, R.id.wheelPicker, "field 'mWheelPicker'", WheelPicker.class);
    target.mPickerLayout = Utils.findRequiredViewAsType(source, R.id.pickerLayout, "field 'mPickerLayout'", LinearLayout.class);
    target.mRadioBtnUpperLimit = Utils.findRequiredViewAsType(source, R.id.radioBtn_upperLimit, "field 'mRadioBtnUpperLimit'", RadioButton.class);
    target.mRadioBtnLowerLimit = Utils.findRequiredViewAsType(source, R.id.radioBtn_lowerLimit, "field 'mRadioBtnLowerLimit'", RadioButton.class);
    target.mRadioGroupTempLimitSet = Utils.findRequiredViewAsType(source, R.id.radioGroup_tempLimitSet, "field 'mRadioGroupTempLimitSet'", RadioGroup.class);
    target.mTvCurrentUpperLimit = Utils.findRequiredViewAsType(source, R.id.tv_currentUpperLimit, "field 'mTvCurrentUpperLimit'", TextView.class);
    target.mTvCurrentLowerLimit = Utils.findRequiredViewAsType(source, R.id.tv_currentLowerLimit, "field 'mTvCurrentLowerLimit'", TextView.class);
    target.mLlCurrentTemp = Utils.findRequiredViewAsType(source, R.id.ll_currentTemp, "field 'mLlCurrentTemp'", LinearLayout.class);
    target.mRadioBtnTempC = Utils.findRequiredViewAsType(source, R.id.radioBtn_temp_c, "field 'mRadioBtnTempC'", RadioButton.class);
    target.mRadioBtnTempF = Utils.findRequiredViewAsType(source, R.id.radioBtn_temp_f, "field 'mRadioBtnTempF'", RadioButton.class);
    // Both limit rows share onViewClicked, which tells them apart by view ID.
    view = Utils.findRequiredView(source, R.id.ll_upperLimit, "field 'mLlUpperLimit' and method 'onViewClicked'");
    target.mLlUpperLimit = Utils.castView(view, R.id.ll_upperLimit, "field 'mLlUpperLimit'", LinearLayout.class);
    llUpperLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lowerLimit, "field 'mLlLowerLimit' and method 'onViewClicked'");
    target.mLlLowerLimit = Utils.castView(view, R.id.ll_lowerLimit, "field 'mLlLowerLimit'", LinearLayout.class);
    llLowerLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTempSet = Utils.findRequiredViewAsType(source, R.id.ll_tempSet, "field 'mLlTempSet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempSettingActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mRadioGroupUnit = null;
    target.mTvUpperLimit = null;
    target.mSwitchButtonUpperLimit = null;
    target.mTvLowerLimit = null;
    target.mSwitchButtonLowerLimit = null;
    target.mTvSetTempTip = null;
    target.mWheelPicker = null;
    target.mPickerLayout = null;
    target.mRadioBtnUpperLimit = null;
    target.mRadioBtnLowerLimit = null;
    target.mRadioGroupTempLimitSet = null;
    target.mTvCurrentUpperLimit = null;
    target.mTvCurrentLowerLimit = null;
    target.mLlCurrentTemp = null;
    target.mRadioBtnTempC = null;
    target.mRadioBtnTempF = null;
    target.mLlUpperLimit = null;
    target.mLlLowerLimit = null;
    target.mLlTempSet = null;

    // Listeners are removed through the saved views, because the target's matching fields were
    // just nulled.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    llUpperLimitView.setOnClickListener(null);
    llUpperLimitView = null;
    llLowerLimitView.setOnClickListener(null);
    llLowerLimitView = null;
  }
}
