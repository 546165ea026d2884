/*
 * Shows a full-screen popup holding a given QR code bitmap over the activity. The constructor
 * builds the popup. show() centers it and calls darkenBackground with 0.3, and the dismiss
 * listener calls it with 1 to put the window back. A tap on the content, a tap outside it or the
 * back key closes the popup, and isShowing() reports false when no window exists.
 */
package com.privara.student.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.privara.student.R;
import com.privara.student.utils.PopupWindowUtils;

/**
 * 显示教学视频二维码的弹窗
 */

public class TeachVideoQrcodePop {
    private PopupWindow popupWindow;
    private Activity activity;
    private View contentView;

    public TeachVideoQrcodePop(final Activity activity, Bitmap qrBitmap) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.active_teach_video_qrcode_pop, null);
        // The content matches the parent's size, so this listener lets a tap almost anywhere on
        // screen close the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView qrIv = (ImageView) contentView.findViewById(R.id.teach_video_qr_code_iv);
        qrIv.setImageBitmap(qrBitmap);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupWindowUtils.darkenBackground(1f, activity.getWindow());
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim);//动画效果
    }

    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    public void show() {
        if ((popupWindow != null) && (activity != null)) {
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            PopupWindowUtils.darkenBackground(0.3f, activity.getWindow());
        }
    }

    public void dismiss() {
        // This goes through the window's own dismiss, so the dismiss listener still resets the
        // background.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
