/*
 * Connects one grade cell's inflated layout to its GradeAdpater.ViewHolder. The constructor looks
 * up the grade name text, the term text and the container by id, and Butter Knife's required
 * lookup throws if any of them is missing or of another type. unbind clears the same three fields.
 */
package com.privara.student.module.turing.spell;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class GradeAdpater$ViewHolder_ViewBinding implements Unbinder {
  private GradeAdpater.ViewHolder target;

  public GradeAdpater$ViewHolder_ViewBinding(GradeAdpater.ViewHolder target, View source) {
    this.target = target;

    target.gradeNameTV = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeNameTV'", TextView.class);
    target.termNameTV = Utils.findRequiredViewAsType(source, R.id.term_name, "field 'termNameTV'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GradeAdpater.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.gradeNameTV = null;
    target.termNameTV = null;
    target.container = null;
  }
}
