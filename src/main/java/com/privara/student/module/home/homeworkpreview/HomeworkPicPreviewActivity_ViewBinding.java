/*
 * Binds views in HomeworkPicPreviewActivity's layout to its fields and routes clicks back to it.
 * The container, the previous and next image buttons and the number text are assigned. Previous,
 * next and back clicks all call target.onClick with the clicked view. unbind reverses this by
 * nulling those fields and detaching the three listeners.
 */
package com.privara.student.module.home.homeworkpreview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

public class HomeworkPicPreviewActivity_ViewBinding implements Unbinder {
  private HomeworkPicPreviewActivity target;

  private View lastClickView;
  private View nextClickView;
  private View backClickView;

  public HomeworkPicPreviewActivity_ViewBinding(HomeworkPicPreviewActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkPicPreviewActivity_ViewBinding(final HomeworkPicPreviewActivity target, View source) {
    this.target = target;

    // findRequiredView calls throw when the id is missing, and the quoted text names the field in
    // the error message.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.doodle_container, "field 'mFrameLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.previous_pic_btn, "field 'last' and method 'onClick'");
    target.last = Utils.castView(view, R.id.previous_pic_btn, "field 'last'", ImageView.class);
    lastClickView = view;
    // DebouncingOnClickListener ignores clicks that come too quickly after one another. It passes
    // the clicked view, so onClick can tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_pic_btn, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next_pic_btn, "field 'next'", ImageView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeworkNumberTV = Utils.findRequiredViewAsType(source, R.id.pic_number_tv, "field 'homeworkNumberTV'", TextView.class);
    // back is wired only for clicks and no field holds it, so unbind only has to clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkPicPreviewActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.last = null;
    target.next = null;
    target.homeworkNumberTV = null;

    lastClickView.setOnClickListener(null);
    lastClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
