/*
 * Wires the fragment's gridView field to the view with id homework_error_grideview inside the
 * given root view, and clears it again on unbind.
 */
package com.privara.student.module.home;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class FragmentErrorHomework_ViewBinding implements Unbinder {
  private FragmentErrorHomework target;

  public FragmentErrorHomework_ViewBinding(FragmentErrorHomework target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the view is missing or is not a GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.homework_error_grideview, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    FragmentErrorHomework target = this.target;
    // A second unbind is an error, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
