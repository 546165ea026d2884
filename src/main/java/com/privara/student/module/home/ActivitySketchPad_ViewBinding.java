/*
 * Wires ActivitySketchPad's views by looking up the doodle container, the open-edit button, the
 * edit bar and the three pen-selected tips into its fields. It also attaches a debouncing click
 * listener to seven buttons, and each listener forwards to target.click, which must tell the
 * buttons apart by the view passed in. Each clicked view is kept in a field of this binder so
 * unbind can detach its listener and drop the reference. unbind nulls target first, so a second
 * call throws IllegalStateException.
 */
package com.privara.student.module.home;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

public class ActivitySketchPad_ViewBinding implements Unbinder {
    private ActivitySketchPad target;

    /**
     * Each of these holds one clicked view only so unbind can remove its listener; the open-edit
     * button is held both here and in target.openEditButton.
     */
    private View view7f08023e;
    private View view7f080237;
    private View view7f080240;
    private View view7f08023c;
    private View view7f08023d;
    private View view7f08023a;

    /**
     * Looks views up in the window's decor view, so the layout must already be set;
     * findRequiredView throws when an id is missing.
     */
    public ActivitySketchPad_ViewBinding(ActivitySketchPad target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivitySketchPad_ViewBinding(final ActivitySketchPad target, View source) {
        this.target = target;

        View view;
        target.doodleContainer = Utils.findRequiredViewAsType(source, R.id.doodle_container, "field 'doodleContainer'", RelativeLayout.class);
        // The open-edit button is both a field and a click source, so it is looked up once and
        // used for both.
        view = Utils.findRequiredView(source, R.id.sketch_pad_open_edit_button, "field 'openEditButton' and method 'click'");
        target.openEditButton = view;
        view7f08023e = view;
        // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
        // main thread has re-enabled clicks after this one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.editBarContainer = Utils.findRequiredView(source, R.id.sketch_pad_edit_bar_container, "field 'editBarContainer'");
        target.redPenSelectedTip = Utils.findRequiredView(source, R.id.sketch_pad_red_pen_selected_tip, "field 'redPenSelectedTip'");
        target.yellowPenSelectedTip = Utils.findRequiredView(source, R.id.sketch_pad_yellow_pen_selected_tip, "field 'yellowPenSelectedTip'");
        target.bluePenSelectedTip = Utils.findRequiredView(source, R.id.sketch_pad_blue_pen_selected_tip, "field 'bluePenSelectedTip'");
        // Close-edit and the buttons below are bound only to the click method, so target keeps no
        // field for them.
        view = Utils.findRequiredView(source, R.id.sketch_pad_close_edit_button, "method 'click'");
        view7f080237 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sketch_pad_select_homework_button, "method 'click'");
        view7f080240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sketch_pad_edit_red_pen, "method 'click'");
        view7f08023c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sketch_pad_edit_yellow_pen, "method 'click'");
        view7f08023d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sketch_pad_edit_blue_pen, "method 'click'");
        view7f08023a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sketch_pad_edit_eraser, "method 'click'");
        view7f08023b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Holds the eraser button for unbind like the other click fields, even though it is declared
     * after the constructor.
     */
    private View view7f08023b;

    @Override
    public void unbind() {
        ActivitySketchPad target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the six target fields set in the constructor are cleared; click-only buttons were
        // never stored on target.
        target.doodleContainer = null;
        target.openEditButton = null;
        target.editBarContainer = null;
        target.redPenSelectedTip = null;
        target.yellowPenSelectedTip = null;
        target.bluePenSelectedTip = null;

        // Listeners are removed before the references are dropped so these views no longer call
        // into the released target.
        view7f08023e.setOnClickListener(null);
        view7f08023e = null;
        view7f080237.setOnClickListener(null);
        view7f080237 = null;
        view7f080240.setOnClickListener(null);
        view7f080240 = null;
        view7f08023c.setOnClickListener(null);
        view7f08023c = null;
        view7f08023d.setOnClickListener(null);
        view7f08023d = null;
        view7f08023a.setOnClickListener(null);
        view7f08023a = null;
        view7f08023b.setOnClickListener(null);
        view7f08023b = null;
    }
}
