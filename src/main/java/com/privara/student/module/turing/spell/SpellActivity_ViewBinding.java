/*
 * Binds and releases SpellActivity's container view. The one-argument constructor searches the
 * activity window's whole decor view, and the lookup throws if the id is missing or not a
 * FrameLayout.
 */
package com.privara.student.module.turing.spell;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class SpellActivity_ViewBinding implements Unbinder {
  private SpellActivity target;

  public SpellActivity_ViewBinding(SpellActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpellActivity_ViewBinding(SpellActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.spell_container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SpellActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so a second unbind throws.
    this.target = null;

    target.container = null;
  }
}
