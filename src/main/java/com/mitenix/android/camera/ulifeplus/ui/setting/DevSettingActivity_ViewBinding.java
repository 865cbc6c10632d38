/*
 * Binds the device-settings screen's widgets to fields of a DevSettingActivity and sends taps on
 * 17 of them to that activity's single onClick(View) method, as a ButterKnife Unbinder. The
 * constructor finds each view by id under a root view, checks it against the field's declared type
 * and stores it on the target. Views that get a listener are also kept in this object's own fields
 * so the listener can be removed later. unbind() undoes all of this: it clears the target's view
 * fields, detaches every listener it attached and drops its own references. It may be called only
 * once.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.views.CommonItemMotionView;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

/**
 * Implementing Unbinder lets the activity release every binding below with one unbind() call.
 */
public class DevSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in and whose onClick receives the taps; unbind() sets it to
   * null, which is how a second unbind() is detected and rejected.
   */
  private DevSettingActivity target;

  /**
   * Each of these View fields holds one view that was given a click listener, only so unbind() can
   * remove that listener; views bound without a listener are not kept here.
   */
  private View view7f090059;

  private View view7f09005e;

  private View view7f090064;

  private View view7f0900a3;

  private View view7f0900b6;

  private View view7f0900ba;

  private View view7f0900fc;

  private View view7f09011a;

  private View view7f09011c;

  private View view7f090122;

  private View view7f090125;

  private View view7f090138;

  private View view7f090139;

  private View view7f09013a;

  private View view7f0900b8;

  private View view7f1008f3;

  private View view7f090060;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups in the other constructor throw.
   */
  @UiThread
  public DevSettingActivity_ViewBinding(DevSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException, naming the field
   * from the description string, if an id is absent under source or the view has an unexpected
   * class. A layout missing any of these ids therefore fails here rather than later through a null
   * field. target is final because the anonymous listeners capture it.
   */
  @UiThread
  public DevSettingActivity_ViewBinding(final DevSettingActivity target, View source) {
    this.target = target;

    View view;
    // Clickable items are found once as a plain View, then cast for the activity's field, and the
    // same reference is stored for unbind(); every item with an onClick binding follows this
    // pattern.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view7f090059 = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // main thread, so a quick double tap reaches onClick once. All bindings forward to the same
    // method, which must tell the items apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound with a type check but no listener, so unbind() only has to
    // clear their fields.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mSivCameraSwitch = Utils.findRequiredViewAsType(source, R.id.siv_camera_switch, "field 'mSivCameraSwitch'", SettingItemView.class);
    target.mLlPartCamera = Utils.findRequiredViewAsType(source, R.id.ll_part_camera, "field 'mLlPartCamera'", LinearLayout.class);
    target.mSivPir = Utils.findRequiredViewAsType(source, R.id.siv_pir, "field 'mSivPir'", SettingItemView.class);
    target.mSivMic = Utils.findRequiredViewAsType(source, R.id.siv_mic, "field 'mSivMic'", SettingItemView.class);
    target.mSivNet = Utils.findRequiredViewAsType(source, R.id.siv_net, "field 'mSivNet'", SettingItemView.class);
    target.mLlPartNorMotion = Utils.findRequiredViewAsType(source, R.id.ll_part_nor_motion, "field 'mLlPartNorMotion'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_cloud, "field 'mSivCloud' and method 'onClick'");
    target.mSivCloud = Utils.castView(view, R.id.siv_cloud, "field 'mSivCloud'", SettingItemView.class);
    view7f09005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSivTfRecord = Utils.findRequiredViewAsType(source, R.id.siv_tf_record, "field 'mSivTfRecord'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_gallery, "field 'mSivGallery' and method 'onClick'");
    target.mSivGallery = Utils.castView(view, R.id.siv_gallery, "field 'mSivGallery'", SettingItemView.class);
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPartTf = Utils.findRequiredViewAsType(source, R.id.ll_part_tf, "field 'mLlPartTf'", LinearLayout.class);
    target.mSivLed = Utils.findRequiredViewAsType(source, R.id.siv_led, "field 'mSivLed'", SettingItemView.class);
    target.mSivMirror = Utils.findRequiredViewAsType(source, R.id.siv_mirror, "field 'mSivMirror'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_night, "field 'mSivNight' and method 'onClick'");
    target.mSivNight = Utils.castView(view, R.id.siv_night, "field 'mSivNight'", SettingItemView.class);
    view7f0900b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPartHard = Utils.findRequiredViewAsType(source, R.id.ll_part_hard, "field 'mLlPartHard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_share, "field 'mSivShare' and method 'onClick'");
    target.mSivShare = Utils.castView(view, R.id.siv_share, "field 'mSivShare'", SettingItemView.class);
    view7f0900a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPartShare = Utils.findRequiredViewAsType(source, R.id.ll_part_share, "field 'mLlPartShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_wifi_setting, "field 'mSivWifiSetting' and method 'onClick'");
    target.mSivWifiSetting = Utils.castView(view, R.id.siv_wifi_setting, "field 'mSivWifiSetting'", SettingItemView.class);
    view7f0900fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_dev_info, "field 'mSivDevInfo' and method 'onClick'");
    target.mSivDevInfo = Utils.castView(view, R.id.siv_dev_info, "field 'mSivDevInfo'", SettingItemView.class);
    view7f09011c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPartInfo = Utils.findRequiredViewAsType(source, R.id.ll_part_info, "field 'mLlPartInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_del_dev, "field 'mSivDelDev' and method 'onClick'");
    // Unlike the other setting items this one is cast to Button, so a different widget class under
    // this id makes castView throw.
    target.mSivDelDev = Utils.castView(view, R.id.siv_del_dev, "field 'mSivDelDev'", Button.class);
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityDevSetting = Utils.findRequiredViewAsType(source, R.id.activity_dev_setting, "field 'mActivityDevSetting'", LinearLayout.class);
    target.mLlPartCloud = Utils.findRequiredViewAsType(source, R.id.ll_part_cloud, "field 'mLlPartCloud'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_light_time, "field 'mSivLightTime' and method 'onClick'");
    target.mSivLightTime = Utils.castView(view, R.id.siv_light_time, "field 'mSivLightTime'", SettingItemView.class);
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_move_motion, "field 'mSivMoveMotion' and method 'onClick'");
    target.mSivMoveMotion = Utils.castView(view, R.id.siv_move_motion, "field 'mSivMoveMotion'", SettingItemView.class);
    view7f090125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_audio_motion, "field 'mSivAudioMotion' and method 'onClick'");
    target.mSivAudioMotion = Utils.castView(view, R.id.siv_audio_motion, "field 'mSivAudioMotion'", SettingItemView.class);
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPartLight = Utils.findRequiredViewAsType(source, R.id.ll_part_light, "field 'mLlPartLight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_temp_alarm, "field 'mSivTempAlarm' and method 'onClick'");
    target.mSivTempAlarm = Utils.castView(view, R.id.siv_temp_alarm, "field 'mSivTempAlarm'", SettingItemView.class);
    view7f090139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_time_setting, "field 'mSivTimeSetting' and method 'onClick'");
    target.mSivTimeSetting = Utils.castView(view, R.id.siv_time_setting, "field 'mSivTimeSetting'", SettingItemView.class);
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_soothing_music, "field 'mSivSoothingMusic' and method 'onClick'");
    target.mSivSoothingMusic = Utils.castView(view, R.id.siv_soothing_music, "field 'mSivSoothingMusic'", SettingItemView.class);
    view7f09011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The record-time row is a CommonItemMotionView and gets no listener here.
    target.mCivRecordTime = Utils.findRequiredViewAsType(source, R.id.civ_record_time, "field 'mCivRecordTime'", CommonItemMotionView.class);
    view = Utils.findRequiredView(source, R.id.siv_alexa, "field 'mSivAlexa' and method 'onClick'");
    target.mSivAlexa = Utils.castView(view, R.id.siv_alexa, "field 'mSivAlexa'", SettingItemView.class);
    view7f0900b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This clickable TF-record item is separate from mSivTfRecord, which was bound earlier without
    // a listener.
    view = Utils.findRequiredView(source, R.id.siv_tf_record_click_item, "field 'mSivTfRecordClickItem' and method 'onClick'");
    target.mSivTfRecordClickItem = Utils.castView(view, R.id.siv_tf_record_click_item, "field 'mSivTfRecordClickItem'", SettingItemView.class);
    view7f1008f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No click listener is attached to sivHumitureAlarm by this binding.
    target.sivHumitureAlarm = Utils.findRequiredViewAsType(source, R.id.siv_humiture_alarm, "field 'sivHumitureAlarm'", SettingItemView.class);
    // The description string uses the field's snake_case name, so a failed lookup reports this
    // exact field.
    view = Utils.findRequiredView(source, R.id.siv_push_notification, "field 'siv_push_notification' and method 'onClick'");
    target.siv_push_notification = Utils.castView(view, R.id.siv_push_notification, "field 'siv_push_notification'", SettingItemView.class);
    view7f090060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object lives
    // on; code in the activity must not use these fields after unbind().
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mSivCameraSwitch = null;
    target.mLlPartCamera = null;
    target.mSivPir = null;
    target.mSivMic = null;
    target.mSivNet = null;
    target.mLlPartNorMotion = null;
    target.mSivCloud = null;
    target.mSivTfRecord = null;
    target.mSivGallery = null;
    target.mLlPartTf = null;
    target.mSivLed = null;
    target.mSivMirror = null;
    target.mSivNight = null;
    target.mLlPartHard = null;
    target.mSivShare = null;
    target.mLlPartShare = null;
    target.mSivWifiSetting = null;
    target.mSivDevInfo = null;
    target.mLlPartInfo = null;
    target.mSivDelDev = null;
    target.mActivityDevSetting = null;
    target.mLlPartCloud = null;
    target.mSivLightTime = null;
    target.mSivMoveMotion = null;
    target.mSivAudioMotion = null;
    target.mLlPartLight = null;
    target.mSivTempAlarm = null;
    target.mSivTimeSetting = null;
    target.mSivSoothingMusic = null;
    target.mCivRecordTime = null;
    target.mSivAlexa = null;
    target.mSivTfRecordClickItem = null;
    target.sivHumitureAlarm = null;
    target.siv_push_notification = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener captured, and then the local reference is dropped. Every view given a listener in
    // the constructor is handled here; the order differs from the constructor's, which has no
    // effect.
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
    view7f09005e.setOnClickListener(null);
    view7f09005e = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    view7f0900fc.setOnClickListener(null);
    view7f0900fc = null;
    view7f09011a.setOnClickListener(null);
    view7f09011a = null;
    view7f09011c.setOnClickListener(null);
    view7f09011c = null;
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
    view7f090125.setOnClickListener(null);
    view7f090125 = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f090139.setOnClickListener(null);
    view7f090139 = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
    view7f090060.setOnClickListener(null);
    view7f090060 = null;
    view7f1008f3.setOnClickListener(null);
    view7f1008f3 = null;
  }
}
