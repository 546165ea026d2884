/*
 * Butter Knife binding that finds accompany_rv in the inflated view and assigns it to the
 * fragment's accompanyRecyclerView. unbind sets that field back to null.
 */
package com.privara.student.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class FragmentAccompany_ViewBinding implements Unbinder {
  private FragmentAccompany target;

  public FragmentAccompany_ViewBinding(FragmentAccompany target, View source) {
    this.target = target;

    target.accompanyRecyclerView = Utils.findRequiredViewAsType(source, R.id.accompany_rv, "field 'accompanyRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentAccompany target = this.target;
    // unbind works only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accompanyRecyclerView = null;
  }
}
