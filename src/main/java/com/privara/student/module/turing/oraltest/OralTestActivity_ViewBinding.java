/*
 * Looks up the views of an OralTestActivity layout by resource id, stores them in the activity's
 * fields, and sends clicks on three views to the activity's onClick. The one-argument constructor
 * searches the window's decor view, and the two-argument constructor does the lookups and attaches
 * the listeners. unbind reverses this. It clears the activity's view fields, detaches the three
 * click listeners and drops its own references, and it may be called only once per binding.
 */
package com.privara.student.module.turing.oraltest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

public class OralTestActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views; unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private OralTestActivity target;

    /**
     * Views that carry click listeners, kept so that unbind can remove those listeners later.
     */
    private View view7f08029c;
    private View view7f0801d3;
    private View view7f080052;

    public OralTestActivity_ViewBinding(OralTestActivity target) {
        // Uses the whole window decor view as the search root, so every id must exist somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public OralTestActivity_ViewBinding(final OralTestActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text names the field in that error message.
        target.scoreTV = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTV'", TextView.class);
        target.contentTV = Utils.findRequiredViewAsType(source, R.id.oral_content_tv, "field 'contentTV'", TextView.class);
        target.scoreTV1 = Utils.findRequiredViewAsType(source, R.id.score_tv1, "field 'scoreTV1'", TextView.class);
        target.scoreTV2 = Utils.findRequiredViewAsType(source, R.id.score_tv2, "field 'scoreTV2'", TextView.class);
        target.scoreTV3 = Utils.findRequiredViewAsType(source, R.id.score_tv3, "field 'scoreTV3'", TextView.class);
        target.pbScroe1 = Utils.findRequiredViewAsType(source, R.id.pb_score_1, "field 'pbScroe1'", ProgressBar.class);
        target.pbScroe2 = Utils.findRequiredViewAsType(source, R.id.pb_score_2, "field 'pbScroe2'", ProgressBar.class);
        target.pbScroe3 = Utils.findRequiredViewAsType(source, R.id.pb_score_3, "field 'pbScroe3'", ProgressBar.class);
        target.sentenceYinBiaoTV = Utils.findRequiredViewAsType(source, R.id.score_yinbiao, "field 'sentenceYinBiaoTV'", TextView.class);
        // tipTestTV, rootView and oralTestContainer are bound as plain View, with no cast to a
        // narrower type.
        target.tipTestTV = Utils.findRequiredView(source, R.id.tip_test_text, "field 'tipTestTV'");
        target.rootView = Utils.findRequiredView(source, R.id.rootview, "field 'rootView'");
        target.oralTestContainer = Utils.findRequiredView(source, R.id.oral_test_container, "field 'oralTestContainer'");
        target.inciteTV = Utils.findRequiredViewAsType(source, R.id.incite_tv, "field 'inciteTV'", TextView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleTV'", TextView.class);
        // The title-bar back view is both stored in backIV and given a click handler, so it is
        // looked up once and then cast separately.
        view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIV' and method 'onClick'");
        target.backIV = Utils.castView(view, R.id.title_bar_back, "field 'backIV'", ImageView.class);
        view7f08029c = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks; all three listeners forward to
        // the same target.onClick, which must tell the views apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scoreContainer = Utils.findRequiredViewAsType(source, R.id.score_conainer, "field 'scoreContainer'", LinearLayout.class);
        target.currentTimeTV = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'currentTimeTV'", TextView.class);
        // These two views only get click handlers; no activity field holds them.
        view = Utils.findRequiredView(source, R.id.play_my_voice_button, "method 'onClick'");
        view7f0801d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view7f080052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OralTestActivity target = this.target;
        // Guards against a second unbind, because target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scoreTV = null;
        target.contentTV = null;
        target.scoreTV1 = null;
        target.scoreTV2 = null;
        target.scoreTV3 = null;
        target.pbScroe1 = null;
        target.pbScroe2 = null;
        target.pbScroe3 = null;
        target.sentenceYinBiaoTV = null;
        target.tipTestTV = null;
        target.rootView = null;
        target.oralTestContainer = null;
        target.inciteTV = null;
        target.titleTV = null;
        target.backIV = null;
        target.scoreContainer = null;
        target.currentTimeTV = null;

        // Removing the listeners also drops the anonymous classes' captured reference to the
        // activity.
        view7f08029c.setOnClickListener(null);
        view7f08029c = null;
        view7f0801d3.setOnClickListener(null);
        view7f0801d3 = null;
        view7f080052.setOnClickListener(null);
        view7f080052 = null;
    }
}
