package com.privara.student.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privara.student.R;
import com.privara.student.utils.PopupWindowUtils;

/**
 * Lamp connection problem with a title and message given by the caller. The confirm (retry)
 * button dismisses, then calls retryClick; cancel, where the layout has one, dismisses.
 */
public class IpcConnectExceptionTipPop {

    private final Activity activity;
    private final PopupWindow popupWindow;

    public IpcConnectExceptionTipPop(Activity activity, String title, String message, final View.OnClickListener retryClick) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.ipc_connect_exception_tip_pop, null);
        ((TextView) contentView.findViewById(R.id.title)).setText(title);
        ((TextView) contentView.findViewById(R.id.msg)).setText(message);
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (retryClick != null) {
                    retryClick.onClick(v);
                }
            }
        });
        View cancel = contentView.findViewById(R.id.cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back closes it; outside taps do nothing.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupWindowUtils.darkenBackground(1.0f, activity.getWindow());
            }
        });
    }

    /**
     * Centred over the activity, which is dimmed until the popup closes. Does nothing when the
     * activity is finishing.
     */
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        PopupWindowUtils.darkenBackground(0.5f, activity.getWindow());
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
