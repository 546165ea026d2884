/*
 * Connects FragmentStartSpell's see-answer button: the constructor finds it in the inflated layout
 * and forwards debounced clicks to target.onClick, and unbind detaches the listener and drops both
 * references.
 */
package com.privara.student.module.turing.spell;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

public class FragmentStartSpell_ViewBinding implements Unbinder {
    private FragmentStartSpell target;

    private View view7f0800ce;

    public FragmentStartSpell_ViewBinding(final FragmentStartSpell target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no see_answer view, naming onClick in the message.
        view = Utils.findRequiredView(source, R.id.see_answer, "method 'onClick'");
        view7f0800ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0800ce.setOnClickListener(null);
        view7f0800ce = null;
    }
}
