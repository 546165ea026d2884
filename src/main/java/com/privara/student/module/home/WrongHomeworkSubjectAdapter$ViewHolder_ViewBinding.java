/*
 * Fills the three fields of a WrongHomeworkSubjectAdapter.ViewHolder from the tile view: an icon
 * ImageView plus TextViews for subject name and count, found by ids item_image, item_subject and
 * item_size. unbind clears all three again.
 */
package com.privara.student.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class WrongHomeworkSubjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WrongHomeworkSubjectAdapter.ViewHolder target;

  public WrongHomeworkSubjectAdapter$ViewHolder_ViewBinding(
      WrongHomeworkSubjectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.subjectImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'subjectImage'", ImageView.class);
    target.wrongSubjectName = Utils.findRequiredViewAsType(source, R.id.item_subject, "field 'wrongSubjectName'", TextView.class);
    target.wrongNumber = Utils.findRequiredViewAsType(source, R.id.item_size, "field 'wrongNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    WrongHomeworkSubjectAdapter.ViewHolder target = this.target;
    // Unbind works only once: the first call nulls target, so a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectImage = null;
    target.wrongSubjectName = null;
    target.wrongNumber = null;
  }
}
