/*
 * Binds the RecyclerView list_view of HomeworkGridActivity, by default searching the window's
 * decor view. unbind clears that field again, and a second unbind throws IllegalStateException.
 */
package com.privara.student.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class HomeworkGridActivity_ViewBinding implements Unbinder {
    private HomeworkGridActivity target;

    public HomeworkGridActivity_ViewBinding(HomeworkGridActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeworkGridActivity_ViewBinding(HomeworkGridActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the layout lacks list_view or that view is not a
        // RecyclerView.
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeworkGridActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_view = null;
    }
}
