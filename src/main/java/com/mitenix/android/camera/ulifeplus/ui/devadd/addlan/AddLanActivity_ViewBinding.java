/*
 * Connects AddLanActivity's annotated fields and its onClick handler to views in the inflated
 * layout, in the ButterKnife binding form. The constructor finds each required id under the source
 * view and casts it to the field's type. It attaches debounced click listeners to the back icon
 * and the scan button, keeping both views so unbind can detach them. unbind clears every field and
 * listener and can run only once; a second call throws.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addlan;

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

public class AddLanActivity_ViewBinding implements Unbinder {
    private AddLanActivity target;

    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View backImgView;
    private View btnLanScanView;

    @UiThread
    public AddLanActivity_ViewBinding(AddLanActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddLanActivity_ViewBinding(final AddLanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the layout lacks the id, naming both the
        // field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        // DebouncingOnClickListener filters rapid repeat clicks and then forwards to onClick,
        // where the view id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView
                .class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onClick'");
        target.mBtnLanScan = Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
        btnLanScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'mTvErrorMsg'", TextView
                .class);
        target.mTvTagMsg = Utils.findRequiredViewAsType(source, R.id.tv_tag_msg, "field 'mTvTagMsg'", TextView.class);
        target.mTvTagMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_msg_1, "field 'mTvTagMsg1'", TextView
                .class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddLanActivity target = this.target;
        // target is set to null just below, so this guard turns a second unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mBtnLanScan = null;
        target.mTvErrorMsg = null;
        target.mTvTagMsg = null;
        target.mTvTagMsg1 = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
        btnLanScanView.setOnClickListener(null);
        btnLanScanView = null;
    }
}
