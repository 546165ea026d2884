/*
 * Wires the ImageView with id homework_pic_iv from a row view into a
 * PerHomeworkListDetailAdapter.ViewHolder and clears it again in unbind, which may run only once
 * per binding.
 */
package com.privara.student.module.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class PerHomeworkListDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PerHomeworkListDetailAdapter.ViewHolder target;

  public PerHomeworkListDetailAdapter$ViewHolder_ViewBinding(
      PerHomeworkListDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.homeworkPicIV = Utils.findRequiredViewAsType(source, R.id.homework_pic_iv, "field 'homeworkPicIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    PerHomeworkListDetailAdapter.ViewHolder target = this.target;
    // Unbind works only once: the first call nulls target, so any later call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeworkPicIV = null;
  }
}
