/*
 * Shows two kinds of centered popups over an activity window: a full-screen loading overlay and a
 * tip with a title, message and confirm button. Each one lowers the window's alpha to 0.7 once
 * shown and restores it to 1.0 in its dismiss listener, so every popup shown here must be
 * dismissed to undo the dimming.
 */
package com.privara.student.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privara.student.R;

public class PopupWindowUtils {
    //设置屏幕透明度
    public static void darkenBackground(Float bgcolor, Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgcolor;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * 显示请求loading
     */
    public static PopupWindow showRequestLoading(String msg, Context context, Window window) {
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_loading, null);
        TextView tv_msg = popView.findViewById(R.id.msg);
        tv_msg.setText(msg);
        //--创建PopupWindow对象
        PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        /*--是否允许PopupWindow的范围超过屏幕范围 false:允许--*/
        popupWindow.setClippingEnabled(false);
        /*--设置PopupWindow是否获取焦点--*/
        popupWindow.setFocusable(false);
        /*--设置背景图片--*/
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        /*--设置点击非PopupWindow区域时PopupWindow是否消失--*/
        popupWindow.setOutsideTouchable(false);
        /*--设置PopupWindow是否能响应点击事件  (true/false) --*/
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1.0f, window);
            }
        });
        darkenBackground(0.7f, window);
        return popupWindow;
    }

    public static void showCommonTip(String title, String msg, Context context, Window window, ConfirmListener listener) {
        View popView = LayoutInflater.from(context).inflate(R.layout.common_text_tip, null);
        TextView tv_msg = popView.findViewById(R.id.msg);
        tv_msg.setText(msg);
        TextView tv_title = popView.findViewById(R.id.title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        //--创建PopupWindow对象
        int width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
        PopupWindow popupWindow = new PopupWindow(popView,
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        /*--设置PopupWindow是否获取焦点--*/
        popupWindow.setFocusable(true);
        /*--设置背景图片--*/
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        /*--设置点击非PopupWindow区域，PopupWindow会消失--*/
        popupWindow.setOutsideTouchable(true);
        /*--设置PopupWindow是否能响应点击事件  (true/false) --*/
        popupWindow.setTouchable(true);
        // Tapping outside dismisses the tip and restores the window, but only the confirm button
        // reaches the listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1.0f, window);
            }
        });
        View confirm = popView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is dismissed before the listener runs, and the listener always receives
                // an empty string.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.confirm("");
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.popwindow_anim);
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
        darkenBackground(0.7f, window);
    }

    public interface CancelListener {
        void cancel();
    }

    public interface ConfirmListener {
        void confirm(String content);
    }
}
