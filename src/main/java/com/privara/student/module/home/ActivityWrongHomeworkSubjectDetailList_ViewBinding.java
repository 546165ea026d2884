/*
 * Binds the activity's HTRefreshRecyclerView field to the view with id
 * wrong_homework_subject_list, and clears it on unbind, in ButterKnife's Unbinder form. The
 * one-argument constructor searches from the activity window's decor view, and the two-argument
 * one searches from any given root.
 */
package com.privara.student.module.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView;
import com.privara.student.R;

public class ActivityWrongHomeworkSubjectDetailList_ViewBinding implements Unbinder {
  private ActivityWrongHomeworkSubjectDetailList target;

  public ActivityWrongHomeworkSubjectDetailList_ViewBinding(
      ActivityWrongHomeworkSubjectDetailList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWrongHomeworkSubjectDetailList_ViewBinding(
      ActivityWrongHomeworkSubjectDetailList target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wrong_homework_subject_list, "field 'recyclerView'", HTRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityWrongHomeworkSubjectDetailList target = this.target;
    // Because the first call nulls target, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
