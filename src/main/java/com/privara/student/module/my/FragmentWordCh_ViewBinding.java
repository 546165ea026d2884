/*
 * Connects FragmentWordCh's annotated view fields to views found in the inflated layout, and
 * routes clicks on the voice and delete buttons to its onClick. Each lookup throws with the field
 * name if the id is missing or has the wrong type. unbind reverses all of this once.
 */
package com.privara.student.module.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;
import com.privara.student.view.LoadMoreListView;
import com.zhy.view.flowlayout.FlowLayout;

public class FragmentWordCh_ViewBinding implements Unbinder {
  private FragmentWordCh target;

  /**
   * Kept separately so unbind can remove the click listeners after the target's fields are nulled.
   */
  private View chVoiceBtnView;

  private View deleteBtnView;

  public FragmentWordCh_ViewBinding(final FragmentWordCh target, View source) {
    this.target = target;

    target.wordListView = Utils.findRequiredViewAsType(source, R.id.word_list_view, "field 'wordListView'", LoadMoreListView.class);
    target.wordView = Utils.findRequiredViewAsType(source, R.id.word_view, "field 'wordView'", FlowLayout.class);
    target.pinyinTV = Utils.findRequiredViewAsType(source, R.id.pinyin_tv, "field 'pinyinTV'", TextView.class);
    target.queryResultView = Utils.findRequiredViewAsType(source, R.id.query_chword_result_container, "field 'queryResultView'", ViewGroup.class);
    target.noDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'noDataView'");
    target.dataView = Utils.findRequiredView(source, R.id.data_view, "field 'dataView'");
    target.exampleTipView = Utils.findRequiredView(source, R.id.example_sentence_container_tip, "field 'exampleTipView'");
    target.exampleSentenceContainer = Utils.findRequiredViewAsType(source, R.id.example_sentence_container, "field 'exampleSentenceContainer'", LinearLayout.class);
    target.explainContainer = Utils.findRequiredViewAsType(source, R.id.explain_container, "field 'explainContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ch_voice_btn, "field 'chVoiceBtn' and method 'onClick'");
    target.chVoiceBtn = view;
    chVoiceBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    // castView confirms the found view is a TextView, naming the field if it is not.
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentWordCh target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordListView = null;
    target.wordView = null;
    target.pinyinTV = null;
    target.queryResultView = null;
    target.noDataView = null;
    target.dataView = null;
    target.exampleTipView = null;
    target.exampleSentenceContainer = null;
    target.explainContainer = null;
    target.chVoiceBtn = null;
    target.deleteBtn = null;

    // Clearing the listeners stops the views from holding the fragment through the click
    // callbacks.
    chVoiceBtnView.setOnClickListener(null);
    chVoiceBtnView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
  }
}
