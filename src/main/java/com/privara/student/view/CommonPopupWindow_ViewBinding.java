/*
 * The constructor looks up four text views and three clickable views in source and stores each on
 * the target. All three clickable views call the same target.onClick, which must tell them apart
 * by the view's id. The clickable views are also kept in this binding's own fields, so unbind()
 * can still remove their listeners after it has cleared the target's references.
 */
package com.privara.student.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

/**
 * Binds CommonPopupWindow's fields and its onClick to views of common_pop; unbind() undoes both.
 */
public class CommonPopupWindow_ViewBinding implements Unbinder {
  private CommonPopupWindow target;

  private View viewConfirmButton;

  private View viewCancelButton;

  private View viewClose;

  public CommonPopupWindow_ViewBinding(final CommonPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when source has no view with this id or the view is not a
    // TextView, so the layout must contain every id bound here.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTV'", TextView.class);
    target.messageTV = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageTV'", TextView.class);
    target.cancelTV = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTV'", TextView.class);
    target.confirmTV = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = view;
    viewCancelButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = view;
    viewConfirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = view;
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonPopupWindow target = this.target;
    // The first call clears target, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.messageTV = null;
    target.cancelTV = null;
    target.confirmTV = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.closeBtn = null;

    // The listeners are removed through this binding's own view fields because the target's button
    // fields were nulled just above.
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
    viewConfirmButton.setOnClickListener(null);
    viewConfirmButton = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
