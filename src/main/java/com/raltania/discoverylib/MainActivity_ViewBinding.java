/*
 * Finds four required buttons under a root view, gives each a click listener built with this
 * binding and the activity, and later detaches them. The constructor wires everything, and
 * unbind() undoes it once, using a null target as its done marker.
 */
package com.raltania.discoverylib;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

/**
 * Binds the demo screen's four clicks (the four *ClickListener classes). unbind() removes them,
 * and a second unbind() throws.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View discoverStartView;
    private View loginView;
    private View logoutView;
    private View offerDataView;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // If the id is absent, Butter Knife fails here with an exception whose message includes
        // this description.
        discoverStartView = Utils.findRequiredView(source, R.id.bt_discover_start, "method 'btDiscoverStart'");
        discoverStartView.setOnClickListener(new DiscoverStartClickListener(this, target));
        loginView = Utils.findRequiredView(source, R.id.bt_signaling_session_login, "method 'btSignalingSessionLogin'");
        loginView.setOnClickListener(new SignalingSessionLoginClickListener(this, target));
        logoutView = Utils.findRequiredView(source, R.id.bt_signaling_session_login_out, "method 'btSignalingSessionLoginOut'");
        logoutView.setOnClickListener(new SignalingSessionLoginOutClickListener(this, target));
        offerDataView = Utils.findRequiredView(source, R.id.bt_offer_data, "method 'btOfferData'");
        offerDataView.setOnClickListener(new OfferDataClickListener(this, target));
    }

    @Override
    public void unbind() {
        // Checked before any view field is touched, so a repeat call throws this message instead
        // of a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing each listener stops the view holding a listener that references the activity
        // and this binding.
        discoverStartView.setOnClickListener(null);
        discoverStartView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        offerDataView.setOnClickListener(null);
        offerDataView = null;
    }
}
