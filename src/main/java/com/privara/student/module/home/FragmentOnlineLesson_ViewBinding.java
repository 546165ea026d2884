/*
 * Wires the enter_online view of FragmentOnlineLesson to its onClick method through a debounced
 * listener. unbind detaches the listener and drops both references.
 */
package com.privara.student.module.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

public class FragmentOnlineLesson_ViewBinding implements Unbinder {
  private FragmentOnlineLesson target;

  private View view7f0800f5;

  public FragmentOnlineLesson_ViewBinding(final FragmentOnlineLesson target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.enter_online, "method 'onClick'");
    view7f0800f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call throws instead of touching the
    // released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
  }
}
