/*
 * Looks up the six SettingItemView rows of NvrDevActivity in a source view, assigns them to its
 * fields and routes clicks on three of them to onViewClicked. Each clickable view is also kept in
 * a field of this class, so unbind can detach its listener. unbind clears the activity's fields
 * and may run only once.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

public class NvrDevActivity_ViewBinding implements Unbinder {
  private NvrDevActivity target;

  private View view2131755716;

  private View view2131755720;

  private View view2131755719;

  @UiThread
  public NvrDevActivity_ViewBinding(NvrDevActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NvrDevActivity_ViewBinding(final NvrDevActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is absent, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.siv_dev_name, "field 'mSivDevName' and method 'onViewClicked'");
    target.mSivDevName = Utils.castView(view, R.id.siv_dev_name, "field 'mSivDevName'", SettingItemView.class);
    view2131755716 = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_yy_soft, "field 'mSivYySoft' and method 'onViewClicked'");
    target.mSivYySoft = Utils.castView(view, R.id.siv_yy_soft, "field 'mSivYySoft'", SettingItemView.class);
    view2131755720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_xt_soft, "field 'mSivXtSoft' and method 'onViewClicked'");
    target.mSivXtSoft = Utils.castView(view, R.id.siv_xt_soft, "field 'mSivXtSoft'", SettingItemView.class);
    view2131755719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three rows have no click handler, so they are only found, cast and assigned, with no
    // view kept for unbind.
    target.mSivDevType = Utils.findRequiredViewAsType(source, R.id.siv_dev_type, "field 'mSivDevType'", SettingItemView.class);
    target.mSivDevId = Utils.findRequiredViewAsType(source, R.id.siv_dev_id, "field 'mSivDevId'", SettingItemView.class);
    target.mSivWifiName = Utils.findRequiredViewAsType(source, R.id.siv_wifi_name, "field 'mSivWifiName'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NvrDevActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSivDevName = null;
    target.mSivYySoft = null;
    target.mSivXtSoft = null;
    target.mSivDevType = null;
    target.mSivDevId = null;
    target.mSivWifiName = null;

    // Listeners are removed so the views no longer hold a reference to the activity through these
    // click handlers.
    view2131755716.setOnClickListener(null);
    view2131755716 = null;
    view2131755720.setOnClickListener(null);
    view2131755720 = null;
    view2131755719.setOnClickListener(null);
    view2131755719 = null;
  }
}
