/*
 * Shows one shared full-screen loading popup over any activity, with optional tip text. init
 * inflates the layout once and builds the PopupWindow, showLoading reuses it, and dismiss hides
 * it.
 */
package com.privara.student.manager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privara.student.R;

public class LoadingManager {

    private static LoadingManager instance;// 创建单例对象
    private View loadingView;
    private PopupWindow loadingPopupWindow;
    private TextView loadingTip;


    private LoadingManager() {

    }

    public static LoadingManager getInstance() {
        if (instance == null) {
            synchronized (LoadingManager.class) {
                if (instance == null) {
                    instance = new LoadingManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The guard keeps the first inflated view on later calls, so only the first context passed
        // is used for inflation.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.pop_loading_layout, null);
            loadingTip = (TextView) loadingView.findViewById(R.id.pop_loading_tip);
            loadingPopupWindow = new PopupWindow(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            loadingPopupWindow.setTouchable(true);
            loadingPopupWindow.setFocusable(true);
        }
    }

    public void showLoading(Activity context) {
        showLoading(context, null);
    }

    public void showLoading(Activity context, String tip) {
        // A popup already showing, possibly over another activity, is closed first so it can be
        // reattached to this activity's decor view.
        if (loadingPopupWindow != null && loadingPopupWindow.isShowing()) {
            loadingPopupWindow.dismiss();
        }

        // A null or empty tip leaves the text from the previous call or from the layout unchanged.
        if (tip != null && !tip.equals("")) {
            loadingTip.setText(tip);
        }

        // Requires init first. It is anchored top-left at offset 0,0 with MATCH_PARENT size, so it
        // covers the window.
        loadingPopupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    public void dismiss() {
        if (loadingPopupWindow != null && loadingPopupWindow.isShowing()) {
            loadingPopupWindow.dismiss();
        }
    }
}
