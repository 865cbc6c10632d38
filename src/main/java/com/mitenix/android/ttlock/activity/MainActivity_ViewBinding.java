/*
 * Binds MainActivity's lock screen views to its fields and routes their taps to the activity's
 * handlers, then undoes both on unbind. The constructor looks up each view by id under the source
 * view, requires it to exist, casts it to the field's type and stores it on the target. The list
 * and five clickable image and button views also get listeners that call target.onItemClick or
 * target.onClick. Those seven views are kept in private fields so unbind can detach their
 * listeners after the target's fields are cleared. unbind works once per instance; a second call
 * throws because target is already null.
 */
package com.mitenix.android.ttlock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that as its "already cleared" marker.
     */
    private MainActivity target;

    /**
     * Only views that received a listener are kept here, so unbind can remove those listeners
     * without going through the target.
     */
    private View lockListView;
    private View addLockButtonView;
    private View backArrowView;
    private View oneTouchButtonView;
    private View deleteLockButtonView;
    private View timedButtonView;
    private View passCodeButtonView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Resolves every id against the activity's whole window, so the content view must already
        // be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The description string only appears in the error raised when R.id.list is absent or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.list, "field 'listView' and method 'onItemClick'");
        target.listView = Utils.castView(view, R.id.list, "field 'listView'", ListView.class);
        lockListView = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the tapped row's position (p2) is forwarded; the parent, row view and row
                // id are dropped.
                target.onItemClick(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgAddLockBtn, "field 'mAddLockBtn' and method 'onClick'");
        target.mAddLockBtn = Utils.castView(view, R.id.imgAddLockBtn, "field 'mAddLockBtn'", ImageView.class);
        addLockButtonView = view;
        // Butter Knife's debouncing listener ignores a further click that arrives before the
        // current frame's click has been handled, so a fast double tap runs onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views share target.onClick, so that method must tell them
                // apart by view id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_Image_backArrow, "field 'mImgBackBtn' and method 'onClick'");
        target.mImgBackBtn = Utils.castView(view, R.id.toolbar_Image_backArrow, "field 'mImgBackBtn'", ImageView.class);
        backArrowView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a handler are not remembered here; unbind only nulls the target field for
        // them.
        target.llUnlockLayout = Utils.findRequiredViewAsType(source, R.id.llUnlockLayout, "field 'llUnlockLayout'", LinearLayout.class);
        target.tvLockName = Utils.findRequiredViewAsType(source, R.id.tvLockName, "field 'tvLockName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgUnLockOneTouchBtn, "field 'imgUnLockOneTouchBtn' and method 'onClick'");
        target.imgUnLockOneTouchBtn = Utils.castView(view, R.id.imgUnLockOneTouchBtn, "field 'imgUnLockOneTouchBtn'", ImageView.class);
        oneTouchButtonView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDeleteLock, "field 'btnDeleteLock' and method 'onClick'");
        target.btnDeleteLock = Utils.castView(view, R.id.btnDeleteLock, "field 'btnDeleteLock'", Button.class);
        deleteLockButtonView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTimed, "field 'btnTimed' and method 'onClick'");
        target.btnTimed = Utils.castView(view, R.id.btnTimed, "field 'btnTimed'", Button.class);
        timedButtonView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGetPassCode, "field 'btnGetPassCode' and method 'onClick'");
        target.btnGetPassCode = Utils.castView(view, R.id.btnGetPassCode, "field 'btnGetPassCode'", Button.class);
        passCodeButtonView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvshowPwd = Utils.findRequiredViewAsType(source, R.id.tvshowPwd, "field 'tvshowPwd'", TextView.class);
        target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'mToolBarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Guards against unbinding twice, which would otherwise dereference listener fields
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.mAddLockBtn = null;
        target.mImgBackBtn = null;
        target.llUnlockLayout = null;
        target.tvLockName = null;
        target.imgUnLockOneTouchBtn = null;
        target.btnDeleteLock = null;
        target.btnTimed = null;
        target.btnGetPassCode = null;
        target.tvshowPwd = null;
        target.mToolBarTitle = null;

        ((AdapterView<?>)lockListView).setOnItemClickListener(null);
        lockListView = null;
        addLockButtonView.setOnClickListener(null);
        addLockButtonView = null;
        backArrowView.setOnClickListener(null);
        backArrowView = null;
        oneTouchButtonView.setOnClickListener(null);
        oneTouchButtonView = null;
        deleteLockButtonView.setOnClickListener(null);
        deleteLockButtonView = null;
        timedButtonView.setOnClickListener(null);
        timedButtonView = null;
        passCodeButtonView.setOnClickListener(null);
        passCodeButtonView = null;
    }
}
