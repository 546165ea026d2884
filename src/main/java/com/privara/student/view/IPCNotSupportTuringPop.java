package com.privara.student.view;

import android.app.Activity;
import android.view.View;

import com.privara.student.R;

/**
 * Tells the user that the bound lamp does not support this function. The confirm button
 * dismisses, then calls the listener when one is given.
 */
public class IPCNotSupportTuringPop extends TipPop {

    public IPCNotSupportTuringPop(Activity activity, View.OnClickListener confirmClick) {
        super(activity, R.layout.ipc_not_support_turing_pop, confirmClick);
    }
}
