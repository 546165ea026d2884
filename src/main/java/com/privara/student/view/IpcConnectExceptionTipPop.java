package com.privara.student.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.privara.student.R;

/**
 * Lamp connection problem with a title and message given by the caller. The confirm (retry)
 * button dismisses, then calls retryClick; cancel dismisses.
 */
public class IpcConnectExceptionTipPop extends TipPop {

    public IpcConnectExceptionTipPop(Activity activity, String title, String message, View.OnClickListener retryClick) {
        super(activity, R.layout.ipc_connect_exception_tip_pop, retryClick);
        ((TextView) contentView.findViewById(R.id.title)).setText(title);
        ((TextView) contentView.findViewById(R.id.msg)).setText(message);
    }
}
