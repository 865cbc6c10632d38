package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;

import com.suke.widget.SwitchButton;

/**
 * The camera on/off switch of the live view, made in code.
 */
public class LSwitchButton extends SwitchButton {

    public LSwitchButton(Context context) {
        super(context);
    }

    public LSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
