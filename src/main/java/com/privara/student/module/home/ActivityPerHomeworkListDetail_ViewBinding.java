/*
 * Binds the grid activity's RecyclerView field to the recyclerview id in its layout and clears it
 * again on unbind, which throws if it is called a second time.
 */
package com.privara.student.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class ActivityPerHomeworkListDetail_ViewBinding implements Unbinder {
  private ActivityPerHomeworkListDetail target;

  public ActivityPerHomeworkListDetail_ViewBinding(ActivityPerHomeworkListDetail target) {
    // Without a root view, the lookup runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPerHomeworkListDetail_ViewBinding(ActivityPerHomeworkListDetail target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityPerHomeworkListDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
