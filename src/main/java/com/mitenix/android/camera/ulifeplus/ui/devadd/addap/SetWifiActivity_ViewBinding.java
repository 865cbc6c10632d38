/*
 * Binds SetWifiActivity's annotated fields to views found under a source view and wires the save
 * text's click to onViewClicked. unbind undoes all of this. The target and the clicked view are
 * kept so unbind can clear them. unbind may run only once; a second call throws.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class SetWifiActivity_ViewBinding implements Unbinder {
    private SetWifiActivity target;

    private View rightTextView;

    @UiThread
    public SetWifiActivity_ViewBinding(SetWifiActivity target) {
        // The one-argument form searches the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetWifiActivity_ViewBinding(final SetWifiActivity target, View source) {
        this.target = target;

        target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
        target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
        target.mCboxShowPwd = Utils.findRequiredViewAsType(source, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // right_text is looked up once and stored both in the field and in rightTextView, because
        // unbind must later remove its listener.
        View view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        rightTextView = view;
        // DebouncingOnClickListener filters out quick repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetWifiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target marks the binding as used, which is what makes a repeat call fail the
        // check above.
        this.target = null;

        target.mEtWifiSsid = null;
        target.mEtWifiPsw = null;
        target.mCboxShowPwd = null;
        target.mRecyclerView = null;
        target.mRightText = null;
        target.mTextTitle = null;

        // Removes the listener so the view stops referencing the activity through the click
        // handler.
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
