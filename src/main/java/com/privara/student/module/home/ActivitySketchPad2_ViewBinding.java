/*
 * Fills ActivitySketchPad2's container field from the given view and clears it on unbind. unbind
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.privara.student.module.home;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class ActivitySketchPad2_ViewBinding implements Unbinder {
    private ActivitySketchPad2 target;

    public ActivitySketchPad2_ViewBinding(ActivitySketchPad2 target) {
        // Searches the whole window's decor view, so the content layout must already be set,
        // because findRequiredViewAsType throws when the id is missing.
        this(target, target.getWindow().getDecorView());
    }

    public ActivitySketchPad2_ViewBinding(ActivitySketchPad2 target, View source) {
        this.target = target;

        target.sketchpadContainer = Utils.findRequiredViewAsType(source, R.id.sketchpad_container, "field 'sketchpadContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ActivitySketchPad2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sketchpadContainer = null;
    }
}
