/*
 * Fills a HomeworkGridAdapter.ViewHolder's image and root_layout fields from the cell view when
 * the holder is created. unbind nulls both fields, and unbinding twice throws because target is
 * cleared on the first call.
 */
package com.privara.student.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class HomeworkGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeworkGridAdapter.ViewHolder target;

    public HomeworkGridAdapter$ViewHolder_ViewBinding(HomeworkGridAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both lookups search only the cell's own item view, so each cell gets its own pair of
        // views.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeworkGridAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.root_layout = null;
    }
}
