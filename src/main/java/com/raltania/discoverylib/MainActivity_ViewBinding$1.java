package com.raltania.discoverylib;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks reach doClick only after the debouncing base class accepts them; then btDiscoverStart
 * runs on the bound activity.
 */
class MainActivity_ViewBinding$1 extends DebouncingOnClickListener {
    final MainActivity_ViewBinding binding;
    final MainActivity target;

    MainActivity_ViewBinding$1(MainActivity_ViewBinding mainActivity_ViewBinding, MainActivity mainActivity) {
        this.binding = mainActivity_ViewBinding;
        this.target = mainActivity;
    }

    /**
     * Forwards to btDiscoverStart on the bound activity.
     */
    public void doClick(View view) {
        this.target.btDiscoverStart();
    }
}
