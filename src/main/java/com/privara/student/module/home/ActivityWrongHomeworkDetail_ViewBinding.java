/*
 * Binds the detail screen's image view and two text views into target fields. It attaches
 * debouncing listeners to the previous and next buttons, and both forward to target.onClick, which
 * switches on the view id. The two button views are kept here so unbind can detach their
 * listeners. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.privara.student.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

public class ActivityWrongHomeworkDetail_ViewBinding implements Unbinder {
    private ActivityWrongHomeworkDetail target;

    private View view7f0800b4;
    private View view7f0800b2;

    public ActivityWrongHomeworkDetail_ViewBinding(ActivityWrongHomeworkDetail target) {
        // Searches the window's decor view, so the content layout must be set first; a missing id
        // makes findRequiredView throw.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityWrongHomeworkDetail_ViewBinding(final ActivityWrongHomeworkDetail target, View source) {
        this.target = target;

        View view;
        target.wrongPicIV = Utils.findRequiredViewAsType(source, R.id.detail_wrong_pic, "field 'wrongPicIV'", ImageView.class);
        target.subjectTV = Utils.findRequiredViewAsType(source, R.id.detail_wrong_subject, "field 'subjectTV'", TextView.class);
        target.wrongTimeTV = Utils.findRequiredViewAsType(source, R.id.detail_wrong_time, "field 'wrongTimeTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.detail_wrong_previous_button, "method 'onClick'");
        view7f0800b4 = view;
        // The debouncer ignores rapid repeat clicks, so a double tap steps only one record.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_wrong_next_button, "method 'onClick'");
        view7f0800b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityWrongHomeworkDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wrongPicIV = null;
        target.subjectTV = null;
        target.wrongTimeTV = null;

        // Listeners are removed so later clicks cannot reach an activity whose bound fields have
        // been nulled.
        view7f0800b4.setOnClickListener(null);
        view7f0800b4 = null;
        view7f0800b2.setOnClickListener(null);
        view7f0800b2 = null;
    }
}
