/*
 * Keeps one RadioButton checked among all RadioButtons found under the group, however deeply
 * nested. After inflation, hook walks the tree, gives each button the shared child listener and
 * records the checked one. A button turning on calls setChecked, which walks the tree again to set
 * every other button off and then notifies the group's listener; check does the same from code.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit anywhere inside it (in nested layouts too); one is checked
 * at a time.
 */
public class RadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    private OnCheckedChangeListener mListener;
    /**
     * True while uncheckOthers runs, so state changes the group makes itself are not taken as user
     * choices.
     */
    private boolean mProtect;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Without the guard, check(id) turning its target on inside uncheckOthers would call
            // setChecked again and notify twice.
            if (mProtect || !isChecked) {
                return;
            }
            setChecked(buttonView.getId());
        }
    };

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only buttons present when inflation finishes are hooked; if several start checked, the
        // last one found in depth-first order is recorded.
        hook(this);
    }

    private void hook(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(mChildListener);
                if (((RadioButton) child).isChecked()) {
                    mCheckedId = child.getId();
                }
            } else if (child instanceof ViewGroup) {
                hook((ViewGroup) child);
            }
        }
    }

    private void setChecked(int id) {
        mProtect = true;
        uncheckOthers(this, id);
        mProtect = false;
        mCheckedId = id;
        if (mListener != null) {
            mListener.onCheckedChanged(this, id);
        }
    }

    private void uncheckOthers(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // An id that matches no button leaves every button off, yet it still becomes
            // mCheckedId.
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, id);
            }
        }
    }

    public void check(int id) {
        // Checking the current id again does nothing and sends no event.
        if (id != mCheckedId) {
            setChecked(id);
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }
}
