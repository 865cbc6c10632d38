/*
 * Binds BackPlayTypesActivity's view fields to the layout and sends taps on the photo and video
 * rows to its onClick. Either constructor must run before the activity touches those fields. The
 * one-argument form searches from the window's decor view. unbind clears every field and both
 * click listeners, and it may be called only once. The two row views are kept in fields so that
 * unbind can detach their listeners.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class BackPlayTypesActivity_ViewBinding implements Unbinder {
    private BackPlayTypesActivity target;

    private View view2131755487;
    private View view2131755490;

    @UiThread
    public BackPlayTypesActivity_ViewBinding(BackPlayTypesActivity target) {
        // Uses the decor view as the root, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BackPlayTypesActivity_ViewBinding(final BackPlayTypesActivity target, View source) {
        this.target = target;

        View view;
        // Looks up the row and casts it to RelativeLayout; the lookup fails if the layout has no
        // view with this id.
        view = Utils.findRequiredView(source, R.id.photo_rl, "field 'photoRl' and method 'onClick'");
        target.photoRl = Utils.castView(view, R.id.photo_rl, "field 'photoRl'", RelativeLayout.class);
        view2131755487 = view;
        // The debouncing listener filters rapid repeat taps before forwarding them to the shared
        // onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_rl, "field 'videoRl' and method 'onClick'");
        target.videoRl = Utils.castView(view, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
        view2131755490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BackPlayTypesActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoRl = null;
        target.videoRl = null;
        target.textTitle = null;
        target.rightImg = null;
        target.rightText = null;

        // Removes the listeners so that later taps cannot reach an activity whose fields are now
        // null.
        view2131755487.setOnClickListener(null);
        view2131755487 = null;
        view2131755490.setOnClickListener(null);
        view2131755490 = null;
    }
}
