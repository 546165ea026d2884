/*
 * Butter Knife binding that copies four views from the inflated layout into the fragment's fields
 * by id. unbind clears them again.
 */
package com.privara.student.module.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView;
import com.privara.student.R;

public class FragmentAssignWork_ViewBinding implements Unbinder {
  private FragmentAssignWork target;

  /**
   * findRequiredView and findRequiredViewAsType throw an exception naming the field when an id is
   * missing or has the wrong type, rather than leaving the field null.
   */
  public FragmentAssignWork_ViewBinding(FragmentAssignWork target, View source) {
    this.target = target;

    target.refreshHomeworkView = Utils.findRequiredViewAsType(source, R.id.refresh_homework_view, "field 'refreshHomeworkView'", HTRefreshRecyclerView.class);
    target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.noDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'noDataView'");
    target.dataView = Utils.findRequiredView(source, R.id.data_view, "field 'dataView'");
  }

  @Override
  public void unbind() {
    // unbind works only once: target is cleared first, so a second call throws.
    FragmentAssignWork target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshHomeworkView = null;
    target.loadingLayout = null;
    target.noDataView = null;
    target.dataView = null;
  }
}
