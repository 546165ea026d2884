/*
 * Connects FragmentSelectChapter to its layout. The constructor finds each view by id in the given
 * root and stores the list, the flow layout and the three read buttons in the fragment's fields.
 * It also sends clicks on those buttons and on the start button to the fragment's onClick. The
 * four clicked views are kept so unbind can detach their listeners and clear the fragment's
 * fields.
 */
package com.privara.student.module.turing.spell;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;
import com.zhy.view.flowlayout.FlowLayout;

public class FragmentSelectChapter_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private FragmentSelectChapter target;

  private View readOneView;
  private View readSecondView;
  private View readThreeView;
  private View startSpellView;

  /**
   * Each lookup throws, naming the field or method, if its id is absent from source, so the layout
   * must contain all five ids.
   */
  public FragmentSelectChapter_ViewBinding(final FragmentSelectChapter target, View source) {
    this.target = target;

    View view;
    target.chapterListView = Utils.findRequiredViewAsType(source, R.id.chapter_listview, "field 'chapterListView'", ListView.class);
    target.wordView = Utils.findRequiredViewAsType(source, R.id.word_flow_layout, "field 'wordView'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.read_one_button, "field 'readOneButton' and method 'onClick'");
    target.readOneButton = Utils.castView(view, R.id.read_one_button, "field 'readOneButton'", TextView.class);
    readOneView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_second_button, "field 'readSecondButton' and method 'onClick'");
    target.readSecondButton = Utils.castView(view, R.id.read_second_button, "field 'readSecondButton'", TextView.class);
    readSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_three_button, "field 'readThreeButton' and method 'onClick'");
    target.readThreeButton = Utils.castView(view, R.id.read_three_button, "field 'readThreeButton'", TextView.class);
    readThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The start button only gets a listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.start_spell, "method 'onClick'");
    startSpellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSelectChapter target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterListView = null;
    target.wordView = null;
    target.readOneButton = null;
    target.readSecondButton = null;
    target.readThreeButton = null;

    readOneView.setOnClickListener(null);
    readOneView = null;
    readSecondView.setOnClickListener(null);
    readSecondView = null;
    readThreeView.setOnClickListener(null);
    readThreeView = null;
    startSpellView.setOnClickListener(null);
    startSpellView = null;
  }
}
