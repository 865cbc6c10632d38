/*
 * Wires LoanGetApprovedActivity's annotated fields to its layout and routes clicks on all five
 * bound views to the activity's single onClick. The constructor finds each view by id, casts it to
 * the field's type and stores it in the target. It also keeps its own reference to each view so
 * that unbind can remove the listener later. unbind then clears the target's fields and those
 * listeners, and it may run only once.
 */
package com.mitenix.android.controller.activities.registration.buyerrenters.buyer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class LoanGetApprovedActivity_ViewBinding implements Unbinder {
  private LoanGetApprovedActivity target;

  private View btnGetApprovedView;
  private View btnWillDoItLetterView;
  private View toolbarImageBackArrowView;
  private View chkQualifiedNoView;
  private View chkQualifiedYesView;

  @UiThread
  public LoanGetApprovedActivity_ViewBinding(LoanGetApprovedActivity target) {
    // With no explicit root, the search starts at the window's decor view, so any view in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanGetApprovedActivity_ViewBinding(final LoanGetApprovedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted field and method names when the id is missing from
    // the source, and castView does the same when the view has the wrong type, so a layout
    // mismatch fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.btnGetApproved, "field 'btnGetApproved' and method 'onClick'");
    target.btnGetApproved = Utils.castView(view, R.id.btnGetApproved, "field 'btnGetApproved'", Button.class);
    btnGetApprovedView = view;
    // The debouncing listener drops a click that follows another too quickly, so one tap runs the
    // shared onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWillDoItLetter, "field 'btnWillDoItLetter' and method 'onClick'");
    target.btnWillDoItLetter = Utils.castView(view, R.id.btnWillDoItLetter, "field 'btnWillDoItLetter'", Button.class);
    btnWillDoItLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_Image_backArrow, "field 'toolbar_Image_backArrow' and method 'onClick'");
    target.toolbar_Image_backArrow = Utils.castView(view, R.id.toolbar_Image_backArrow, "field 'toolbar_Image_backArrow'", ImageView.class);
    toolbarImageBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The check boxes get plain click listeners too, so the activity's onClick, not a
    // checked-change callback, sets the state of both boxes.
    view = Utils.findRequiredView(source, R.id.chkQualifiedNo, "field 'chkQualifiedNo' and method 'onClick'");
    target.chkQualifiedNo = Utils.castView(view, R.id.chkQualifiedNo, "field 'chkQualifiedNo'", CheckBox.class);
    chkQualifiedNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkQualifiedYes, "field 'chkQualifiedYes' and method 'onClick'");
    target.chkQualifiedYes = Utils.castView(view, R.id.chkQualifiedYes, "field 'chkQualifiedYes'", CheckBox.class);
    chkQualifiedYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanGetApprovedActivity target = this.target;
    // A second unbind finds target already null and throws, so a double release shows up as an
    // error instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGetApproved = null;
    target.btnWillDoItLetter = null;
    target.toolbar_Image_backArrow = null;
    target.chkQualifiedNo = null;
    target.chkQualifiedYes = null;

    // Removing each listener drops the anonymous listener's hold on the activity through the
    // captured target, so views that outlive the activity do not keep it reachable.
    btnGetApprovedView.setOnClickListener(null);
    btnGetApprovedView = null;
    btnWillDoItLetterView.setOnClickListener(null);
    btnWillDoItLetterView = null;
    toolbarImageBackArrowView.setOnClickListener(null);
    toolbarImageBackArrowView = null;
    chkQualifiedNoView.setOnClickListener(null);
    chkQualifiedNoView = null;
    chkQualifiedYesView.setOnClickListener(null);
    chkQualifiedYesView = null;
  }
}
