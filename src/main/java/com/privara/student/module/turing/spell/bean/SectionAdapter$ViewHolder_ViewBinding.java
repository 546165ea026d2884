/*
 * Looks up the three views of a section row by id inside the row's root view and assigns them to
 * the holder's fields, failing when a required view is absent. unbind later clears those fields
 * and the holder reference.
 */
package com.privara.student.module.turing.spell.bean;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class SectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SectionAdapter.ViewHolder target;

  public SectionAdapter$ViewHolder_ViewBinding(SectionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemConatiner = Utils.findRequiredView(source, R.id.item_container, "field 'itemConatiner'");
    target.dotTip = Utils.findRequiredView(source, R.id.dot_tip, "field 'dotTip'");
    target.sectionName = Utils.findRequiredViewAsType(source, R.id.section_name, "field 'sectionName'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionAdapter.ViewHolder target = this.target;
    // A second unbind call throws because the first one set target to null. The local copy still
    // lets the fields be cleared after the reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemConatiner = null;
    target.dotTip = null;
    target.sectionName = null;
  }
}
