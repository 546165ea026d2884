/*
 * Forwards a debounced click on a bound view to the activity's btDiscoverStart handler, keeping
 * both the view binding and the target activity.
 */
package com.raltania.discoverylib;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DiscoverStartClickListener extends DebouncingOnClickListener {
    final MainActivity_ViewBinding binding;
    final MainActivity target;

    DiscoverStartClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.binding = binding;
        this.target = target;
    }

    /**
     * DebouncingOnClickListener's onClick calls this only for clicks outside its debounce window.
     */
    public void doClick(View view) {
        this.target.btDiscoverStart();
    }
}
