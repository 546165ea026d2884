/*
 * Connects the fragment's annotated fields to views in the inflated layout and sends clicks on the
 * two subject buttons and the more button to its onClick. unbind releases those references once
 * the view is gone.
 */
package com.privara.student.module.turing.spell;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FragmentSelectSubject_ViewBinding implements Unbinder {
    private FragmentSelectSubject target;

    private View viewSubjectCH;
    private View viewSubjectEH;
    private View viewMoreVersion;

    public FragmentSelectSubject_ViewBinding(final FragmentSelectSubject target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description text
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.subject_ch_tv, "field 'subjectCH' and method 'onClick'");
        target.subjectCH = Utils.castView(view, R.id.subject_ch_tv, "field 'subjectCH'", TextView.class);
        viewSubjectCH = view;
        // The debouncing listener drops rapid repeat taps, so one tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.subject_en_tv, "field 'subjectEH' and method 'onClick'");
        target.subjectEH = Utils.castView(view, R.id.subject_en_tv, "field 'subjectEH'", TextView.class);
        viewSubjectEH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These two views only take fields and no click handler, so no view reference is kept for
        // unbinding.
        target.gradeListView = Utils.findRequiredViewAsType(source, R.id.grade_list, "field 'gradeListView'", GridView.class);
        target.versionContainer = Utils.findRequiredViewAsType(source, R.id.version_flow_layout, "field 'versionContainer'",
                TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.more_version, "field 'moreVersion' and method 'onClick'");
        target.moreVersion = Utils.castView(view, R.id.more_version, "field 'moreVersion'", TextView.class);
        viewMoreVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentSelectSubject target = this.target;
        // Clearing target first makes a second unbind call fail with an exception instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subjectCH = null;
        target.subjectEH = null;
        target.gradeListView = null;
        target.versionContainer = null;
        target.moreVersion = null;

        // Detaching the listeners drops their references to the fragment, so the views no longer
        // keep it alive.
        viewSubjectCH.setOnClickListener(null);
        viewSubjectCH = null;
        viewSubjectEH.setOnClickListener(null);
        viewSubjectEH = null;
        viewMoreVersion.setOnClickListener(null);
        viewMoreVersion = null;
    }
}
