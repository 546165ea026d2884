/*
 * Fills a WrongHomeworkSubjectDetailAdapter.ViewHolder with the time TextView and the picture
 * GridView found by id in the row view. unbind sets both fields back to null.
 */
package com.privara.student.module.home;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class WrongHomeworkSubjectDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WrongHomeworkSubjectDetailAdapter.ViewHolder target;

  public WrongHomeworkSubjectDetailAdapter$ViewHolder_ViewBinding(
      WrongHomeworkSubjectDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.timeTV = Utils.findRequiredViewAsType(source, R.id.item_wrong_homework_time, "field 'timeTV'", TextView.class);
    target.picGridView = Utils.findRequiredViewAsType(source, R.id.item_wrong_homework_gride, "field 'picGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    WrongHomeworkSubjectDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.timeTV = null;
    target.picGridView = null;
  }
}
