/*
 * Butter Knife binding for TFRecordActivity. It fills the four view fields from the given root and
 * sends clicks on the right text and the back image to onClick. unbind clears the fields and
 * listeners and fails if it is called twice.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

public class TFRecordActivity_ViewBinding implements Unbinder {
  private TFRecordActivity target;

  private View rightTextView;
  private View backImgView;

  @UiThread
  public TFRecordActivity_ViewBinding(TFRecordActivity target) {
    // Looks views up under the window's decor view, so the content layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TFRecordActivity_ViewBinding(final TFRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // A missing id makes findRequiredView throw, and the quoted description names the field and
    // method.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sivTfRecord = Utils.findRequiredViewAsType(source, R.id.siv_tf_record, "field 'sivTfRecord'", SettingItemView.class);
    target.tv_tf_description = Utils.findRequiredViewAsType(source, R.id.tv_tf_description, "field 'tv_tf_description'", TextView.class);
    // The back image has no field in the activity, only its click handler, so its view is kept
    // here just for unbind.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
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
    TFRecordActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRightText = null;
    target.sivTfRecord = null;
    target.tv_tf_description = null;

    // Removing the listeners drops the references the anonymous listeners hold to the activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
