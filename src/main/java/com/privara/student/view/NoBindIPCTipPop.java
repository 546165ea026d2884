package com.privara.student.view;

import android.app.Activity;
import android.view.View;

import com.privara.student.R;

/**
 * Tells the user that no lamp is bound to the account. The confirm (buy) button dismisses, then
 * calls buyClick; cancel dismisses.
 */
public class NoBindIPCTipPop extends TipPop {

    public NoBindIPCTipPop(Activity activity, View.OnClickListener buyClick) {
        super(activity, R.layout.no_bind_ipc_tip_pop, buyClick);
    }
}
