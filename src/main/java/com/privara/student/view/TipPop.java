package com.privara.student.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.privara.student.R;
import com.privara.student.utils.PopupWindowUtils;

/**
 * A centred tip popup from a layout with a confirm button and, where the layout has one, a cancel
 * button: confirm dismisses, then calls the given listener; cancel dismisses. The tips of the lamp
 * and login screens are built on it.
 */
abstract class TipPop {

    private final Activity activity;
    private final PopupWindow popupWindow;
    final View contentView;

    TipPop(Activity activity, int layoutId, final View.OnClickListener confirmClick) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmClick != null) {
                    confirmClick.onClick(v);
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
