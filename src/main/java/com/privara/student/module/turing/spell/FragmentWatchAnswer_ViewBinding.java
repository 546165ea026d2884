/*
 * Connects FragmentWatchAnswer to its layout: the constructor assigns the flow layout to
 * target.wordView and forwards debounced clicks on complete and retest to target.onClick, keeping
 * both views so unbind can detach them.
 */
package com.privara.student.module.turing.spell;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;
import com.zhy.view.flowlayout.FlowLayout;

public class FragmentWatchAnswer_ViewBinding implements Unbinder {
    private FragmentWatchAnswer target;

    private View view7f08034b;

    private View view7f0801b6;

    public FragmentWatchAnswer_ViewBinding(final FragmentWatchAnswer target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing, so the layout must contain the flow layout and
        // both buttons.
        target.wordView = Utils.findRequiredViewAsType(source, R.id.word_flow_layout, "field 'wordView'", FlowLayout.class);
        view = Utils.findRequiredView(source, R.id.complete, "method 'onClick'");
        view7f08034b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.retest, "method 'onClick'");
        view7f0801b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because the first one nulls target; the field and both listeners
        // are cleared so the binding no longer points into the fragment.
        FragmentWatchAnswer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wordView = null;

        view7f08034b.setOnClickListener(null);
        view7f08034b = null;
        view7f0801b6.setOnClickListener(null);
        view7f0801b6 = null;
    }
}
