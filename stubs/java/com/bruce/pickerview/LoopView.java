/* Stand-in for com.bruce.pickerview.LoopView (PickView, not served): one scrolling wheel of values; here a NumberPicker. */
package com.bruce.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class LoopView extends NumberPicker {

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanLoop(boolean canLoop) {
        setWrapSelectorWheel(canLoop);
    }
}
