/*
 * Binds FragmentError's list view and empty-state view from the given root, and clears them again
 * on unbind, which throws if called a second time.
 */
package com.privara.student.module.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView;
import com.privara.student.R;

public class FragmentError_ViewBinding implements Unbinder {
  private FragmentError target;

  @UiThread
  public FragmentError_ViewBinding(FragmentError target, View source) {
    this.target = target;

    // Both lookups are required and throw if the id is missing from source, or, for the list, if
    // the view is not of the named class.
    target.errorRecyclerView = Utils.findRequiredViewAsType(source, R.id.error_recyclerview, "field 'errorRecyclerView'", HTRefreshRecyclerView.class);
    target.noDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'noDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentError target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorRecyclerView = null;
    target.noDataView = null;
  }
}
