/*
 * Connects the views of a FingerQueryActivity to its fields, and sends clicks on five of those
 * views to the activity's single onClick. The constructor looks up each view by id in a source
 * view and assigns it to the matching activity field. For the five clickable views it also keeps
 * its own reference and attaches a listener. unbind reverses this. It clears every activity field,
 * then detaches and forgets each listener. It may run only once per binding.
 */
package com.privara.student.module.turing.fingerquery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;
import com.zhy.view.flowlayout.FlowLayout;

public class FingerQueryActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and a null value means the bindings are
     * already cleared, so a second unbind throws.
     */
    private FingerQueryActivity target;

    /**
     * Holds the us_voice_container view so that unbind can remove its listener. The next four view
     * fields do the same for en_voice_container, ch_add_newword, en_add_newword and
     * pinyin_container.
     */
    private View view7f0802bf;

    private View view7f0800ee;

    private View view7f080072;

    private View view7f0800ec;

    private View view7f0801d1;

    /**
     * Uses the window's decor view as the lookup root, so each id is searched across the whole
     * activity window.
     */
    public FingerQueryActivity_ViewBinding(FingerQueryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView call throws if the id is not found under source. The quoted field and
     * method names only go into that error message, so a layout missing any of these ids fails
     * here, while binding.
     */
    public FingerQueryActivity_ViewBinding(final FingerQueryActivity target, View source) {
        this.target = target;

        // This local is reused for each view that needs both a field and a click listener. The
        // view is found once as a plain View, cast to the field's type, and then the same instance
        // gets the listener.
        View view;
        target.tipQueryTV = Utils.findRequiredView(source, R.id.tip_query_text, "field 'tipQueryTV'");
        target.queryResultContainer = Utils.findRequiredView(source, R.id.query_enword_result_container, "field 'queryResultContainer'");
        target.wordTV = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'wordTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.us_voice_container, "field 'usVoiceContainer' and method 'onClick'");
        target.usVoiceContainer = Utils.castView(view, R.id.us_voice_container, "field 'usVoiceContainer'", ViewGroup.class);
        view7f0802bf = view;
        // Butter Knife's debouncing listener drops further clicks until the current click has been
        // handled, so a fast double tap reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same target.onClick, which must tell the sources
                // apart by the view passed in.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.en_voice_container, "field 'enVoiceContainer' and method 'onClick'");
        target.enVoiceContainer = Utils.castView(view, R.id.en_voice_container, "field 'enVoiceContainer'", ViewGroup.class);
        view7f0800ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.usVoiceTV = Utils.findRequiredViewAsType(source, R.id.us_voice, "field 'usVoiceTV'", TextView.class);
        target.enVoiceTV = Utils.findRequiredViewAsType(source, R.id.en_voice, "field 'enVoiceTV'", TextView.class);
        target.wordPropertContainer = Utils.findRequiredViewAsType(source, R.id.explain_container, "field 'wordPropertContainer'", LinearLayout.class);
        target.chWordContainer = Utils.findRequiredViewAsType(source, R.id.ch_word_container, "field 'chWordContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ch_add_newword, "field 'chAddNewWordButton' and method 'onClick'");
        target.chAddNewWordButton = Utils.castView(view, R.id.ch_add_newword, "field 'chAddNewWordButton'", LinearLayout.class);
        view7f080072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.en_add_newword, "field 'enAddNewWordButton' and method 'onClick'");
        target.enAddNewWordButton = Utils.castView(view, R.id.en_add_newword, "field 'enAddNewWordButton'", LinearLayout.class);
        view7f0800ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.chPinyinTV = Utils.findRequiredViewAsType(source, R.id.pinyin_tv, "field 'chPinyinTV'", TextView.class);
        target.chExplainTV = Utils.findRequiredViewAsType(source, R.id.ch_expain_tv, "field 'chExplainTV'", TextView.class);
        target.chExampleContainer = Utils.findRequiredViewAsType(source, R.id.ch_example_sentence_view, "field 'chExampleContainer'", LinearLayout.class);
        target.chSynonymsContainer = Utils.findRequiredViewAsType(source, R.id.ch_synonyms_view, "field 'chSynonymsContainer'", FlowLayout.class);
        target.chAntonymsContainer = Utils.findRequiredViewAsType(source, R.id.ch_antonyms_view, "field 'chAntonymsContainer'", FlowLayout.class);
        target.queryChWordResultContainer = Utils.findRequiredViewAsType(source, R.id.query_chword_result_container, "field 'queryChWordResultContainer'", LinearLayout.class);
        target.currentTimeTV = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'currentTimeTV'", TextView.class);
        target.chExampleSentenceAllContainer = Utils.findRequiredView(source, R.id.ch_example_sentence_container, "field 'chExampleSentenceAllContainer'");
        target.chAntonymsAllContainer = Utils.findRequiredView(source, R.id.ch_antonyms_container, "field 'chAntonymsAllContainer'");
        target.chSynonymsAllContainer = Utils.findRequiredView(source, R.id.ch_synonyms_container, "field 'chSynonymsAllContainer'");
        // pinyin_container is bound for its click only. It has no activity field, so it is held
        // only in view7f0801d1.
        view = Utils.findRequiredView(source, R.id.pinyin_container, "method 'onClick'");
        view7f0801d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FingerQueryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipQueryTV = null;
        target.queryResultContainer = null;
        target.wordTV = null;
        target.usVoiceContainer = null;
        target.enVoiceContainer = null;
        target.usVoiceTV = null;
        target.enVoiceTV = null;
        target.wordPropertContainer = null;
        target.chWordContainer = null;
        target.chAddNewWordButton = null;
        target.enAddNewWordButton = null;
        target.chPinyinTV = null;
        target.chExplainTV = null;
        target.chExampleContainer = null;
        target.chSynonymsContainer = null;
        target.chAntonymsContainer = null;
        target.queryChWordResultContainer = null;
        target.currentTimeTV = null;
        target.chExampleSentenceAllContainer = null;
        target.chAntonymsAllContainer = null;
        target.chSynonymsAllContainer = null;

        // Removing each listener drops the anonymous classes that capture target. Nulling the
        // fields afterwards lets the views be freed along with this binding.
        view7f0802bf.setOnClickListener(null);
        view7f0802bf = null;
        view7f0800ee.setOnClickListener(null);
        view7f0800ee = null;
        view7f080072.setOnClickListener(null);
        view7f080072 = null;
        view7f0800ec.setOnClickListener(null);
        view7f0800ec = null;
        view7f0801d1.setOnClickListener(null);
        view7f0801d1 = null;
    }
}
