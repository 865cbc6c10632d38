/*
 * Connects a ConfigActivity to its layout. The constructor looks up each required view, stores it
 * in the activity's fields, and attaches click and check listeners that call the activity's
 * onClick and onCheckedChanged. unbind undoes this by clearing the fields and detaching each
 * listener, and it may run only once per binding.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi.offlineconfig;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class ConfigActivity_ViewBinding implements Unbinder {
    private ConfigActivity target;

    /**
     * The three view fields keep the views that received listeners so unbind can detach them; the
     * next-step button has no activity field and is held only here.
     */
    private View view2131756813;

    private View view2131755378;

    private View view2131755293;

    @UiThread
    public ConfigActivity_ViewBinding(ConfigActivity target) {
        // Uses the window's decor view as the root for every lookup, so the activity's layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfigActivity_ViewBinding(final ConfigActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found under the source view; the description
        // string names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        view2131756813 = view;
        // The debouncing listener ignores a repeat click until the main thread re-enables clicks,
        // so rapid double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", TextView.class);
        target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
        target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
        target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
        view2131755378 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "method 'onClick'");
        view2131755293 = view;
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
        ConfigActivity target = this.target;
        // A second call throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mEtWifiSsid = null;
        target.mEtWifiPsw = null;
        target.mLeftText = null;
        target.mCboxShowPwd = null;
        target.tvTips = null;

        // Detaching the listeners stops the views from calling back into an activity whose fields
        // are now null.
        view2131756813.setOnClickListener(null);
        view2131756813 = null;
        ((CompoundButton) view2131755378).setOnCheckedChangeListener(null);
        view2131755378 = null;
        view2131755293.setOnClickListener(null);
        view2131755293 = null;
    }
}
