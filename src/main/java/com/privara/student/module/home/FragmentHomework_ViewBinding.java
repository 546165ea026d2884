/*
 * Connects FragmentHomework's annotated view fields to views in its inflated layout, and clears
 * them again when the binding is released.
 */
package com.privara.student.module.home;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView;
import com.privara.student.R;

public class FragmentHomework_ViewBinding implements Unbinder {
  private FragmentHomework target;

  /**
   * Each lookup requires the id to exist in source with the stated type; the quoted field name is
   * used in the error raised when it does not.
   */
  public FragmentHomework_ViewBinding(FragmentHomework target, View source) {
    this.target = target;

    target.subjectSelector = Utils.findRequiredViewAsType(source, R.id.homework_subject_selector, "field 'subjectSelector'", RadioGroup.class);
    target.selectedSubjectIndicatorView = Utils.findRequiredView(source, R.id.homework_subject_filter_indicator, "field 'selectedSubjectIndicatorView'");
    target.correctSelector = Utils.findRequiredViewAsType(source, R.id.homework_correct_filter_selector, "field 'correctSelector'", RadioGroup.class);
    target.noDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'noDataView'");
    target.dataView = Utils.findRequiredView(source, R.id.data_view, "field 'dataView'");
    target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'recyclerView'", HTRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentHomework target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the released layout.
    target.subjectSelector = null;
    target.selectedSubjectIndicatorView = null;
    target.correctSelector = null;
    target.noDataView = null;
    target.dataView = null;
    target.loadingLayout = null;
    target.recyclerView = null;
  }
}
