/*
 * ButterKnife binding for FragmentWordEn. The constructor looks up each annotated view by id,
 * stores it in the fragment's fields, and attaches debounced click listeners that forward to
 * FragmentWordEn.onClick. unbind clears those fields and detaches the listeners, and it may be
 * called only once.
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

public class FragmentWordEn_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private FragmentWordEn target;

  /**
   * The delete button view, kept so that unbind can remove its click listener.
   */
  private View view2131230892;

  /**
   * The voice container view, kept so that unbind can remove its click listener.
   */
  private View view2131230958;

  /**
   * findRequiredView fails at once if the layout lacks one of these ids, so a missing view shows
   * up here and not later as a null field.
   */
  public FragmentWordEn_ViewBinding(final FragmentWordEn target, View source) {
    this.target = target;

    View view;
    target.wordListView = Utils.findRequiredViewAsType(source, R.id.word_list_view, "field 'wordListView'", LoadMoreListView.class);
    target.wordTV = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'wordTV'", TextView.class);
    target.enVoiceTV = Utils.findRequiredViewAsType(source, R.id.en_voice, "field 'enVoiceTV'", TextView.class);
    target.queryResultContainer = Utils.findRequiredViewAsType(source, R.id.query_enword_result_container, "field 'queryResultContainer'", ViewGroup.class);
    target.noDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'noDataView'");
    target.dataView = Utils.findRequiredView(source, R.id.data_view, "field 'dataView'");
    target.exampleTipView = Utils.findRequiredView(source, R.id.example_sentence_container_tip, "field 'exampleTipView'");
    target.exampleSentenceContainer = Utils.findRequiredViewAsType(source, R.id.example_sentence_container, "field 'exampleSentenceContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    view2131230892 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not send two delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.explainContainer = Utils.findRequiredViewAsType(source, R.id.explain_container, "field 'explainContainer'", LinearLayout.class);
    target.exchangeContainer = Utils.findRequiredViewAsType(source, R.id.exchange_container, "field 'exchangeContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.en_voice_container, "field 'enVoiceBtn' and method 'onClick'");
    target.enVoiceBtn = view;
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentWordEn target = this.target;
    // A second call throws instead of clearing fields that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordListView = null;
    target.wordTV = null;
    target.enVoiceTV = null;
    target.queryResultContainer = null;
    target.noDataView = null;
    target.dataView = null;
    target.exampleTipView = null;
    target.exampleSentenceContainer = null;
    target.deleteBtn = null;
    target.explainContainer = null;
    target.exchangeContainer = null;
    target.enVoiceBtn = null;

    // Detaching the listeners drops their references to the fragment after the views are released.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
  }
}
