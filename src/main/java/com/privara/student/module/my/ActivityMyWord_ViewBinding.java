/*
 * Fills ActivityMyWord's annotated fields (pager, radio group, three tab buttons and indicator)
 * from a root view. unbind nulls them again and can run only once.
 */
package com.privara.student.module.my;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class ActivityMyWord_ViewBinding implements Unbinder {
  private ActivityMyWord target;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  public ActivityMyWord_ViewBinding(ActivityMyWord target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityMyWord_ViewBinding(ActivityMyWord target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.wordTabRadioGroup = Utils.findRequiredViewAsType(source, R.id.word_tab_radio_group, "field 'wordTabRadioGroup'", RadioGroup.class);
    target.enWordTab = Utils.findRequiredViewAsType(source, R.id.en_word_tab, "field 'enWordTab'", RadioButton.class);
    target.chWordTab = Utils.findRequiredViewAsType(source, R.id.ch_word_tab, "field 'chWordTab'", RadioButton.class);
    target.errorTab = Utils.findRequiredViewAsType(source, R.id.error_word_tab, "field 'errorTab'", RadioButton.class);
    // The indicator is bound as a plain View, so any view type with this id works.
    target.indicatorView = Utils.findRequiredView(source, R.id.indicator, "field 'indicatorView'");
  }

  @Override
  public void unbind() {
    ActivityMyWord target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.wordTabRadioGroup = null;
    target.enWordTab = null;
    target.chWordTab = null;
    target.errorTab = null;
    target.indicatorView = null;
  }
}
