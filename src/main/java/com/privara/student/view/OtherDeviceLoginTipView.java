package com.privara.student.view;

import android.app.Activity;
import android.view.View;

import com.privara.student.R;

/**
 * Tells the user that the account was logged in on another device. The confirm button dismisses,
 * then calls the given listener.
 */
public class OtherDeviceLoginTipView extends TipPop {

    public OtherDeviceLoginTipView(Activity activity, View.OnClickListener clickDismiss) {
        super(activity, R.layout.other_device_login_tip_pop, clickDismiss);
    }
}
