/*
 * Assigns StreamPswActivity's view fields from a root view and routes clicks on the save button
 * and back image to the activity's onClick. The constructor does all lookups and attaches the
 * listeners, and unbind reverses them once.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.streampsw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class StreamPswActivity_ViewBinding implements Unbinder {
    private StreamPswActivity target;

    /**
     * Both click targets are kept so that unbind can detach their listeners.
     */
    private View view2131755884;
    private View view2131756813;

    @UiThread
    public StreamPswActivity_ViewBinding(StreamPswActivity target) {
        // Without an explicit root, lookups search the activity window's decor view, so the
        // content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StreamPswActivity_ViewBinding(final StreamPswActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when the id is absent or the view has
        // another type, rather than leaving the field null.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mEtPsw1 = Utils.findRequiredViewAsType(source, R.id.et_psw_1, "field 'mEtPsw1'", EditText.class);
        target.mLlStreamPsw1 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_1, "field 'mLlStreamPsw1'", LinearLayout.class);
        target.mEtPsw2 = Utils.findRequiredViewAsType(source, R.id.et_psw_2, "field 'mEtPsw2'", EditText.class);
        target.mLlStreamPsw2 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_2, "field 'mLlStreamPsw2'", LinearLayout.class);
        target.mEtPsw3 = Utils.findRequiredViewAsType(source, R.id.et_psw_3, "field 'mEtPsw3'", EditText.class);
        target.mLlStreamPsw3 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_3, "field 'mLlStreamPsw3'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
        view2131755884 = view;
        // The debouncing listener suppresses rapid repeat clicks, so one quick double tap does not
        // send the save request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        view2131756813 = view;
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
        StreamPswActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mEtPsw1 = null;
        target.mLlStreamPsw1 = null;
        target.mEtPsw2 = null;
        target.mLlStreamPsw2 = null;
        target.mEtPsw3 = null;
        target.mLlStreamPsw3 = null;
        target.mBtnSave = null;

        view2131755884.setOnClickListener(null);
        view2131755884 = null;
        view2131756813.setOnClickListener(null);
        view2131756813 = null;
    }
}
