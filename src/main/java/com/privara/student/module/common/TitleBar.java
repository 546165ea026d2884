/*
 * Wraps a title bar that already sits in a layout. The constructors find its title text, back
 * button and action view, either in the activity or in a given content view. setConfig then
 * applies a Config built with chained setters. Config defaults show the title and the back button,
 * hide the action view and use a placeholder title. When no back listener is set, the back button
 * finishes the held activity. getStatusBarHeight is a separate static utility.
 */
package com.privara.student.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.privara.student.R;

public class TitleBar {

    private static final String TAG = TitleBar.class.getSimpleName();
    /**
     * Kept so the fallback back listener has an activity to finish.
     */
    private Activity activity;
    private final TextView titleTV;
    private final View backIV;
    private final View titleBarAction;

    /**
     * Fallback used by setConfig when the Config carries no back listener.
     */
    private View.OnClickListener defaultBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (activity != null) {
                activity.finish();
            }
        }
    };

    public TitleBar(Activity activity) {
        this.activity = activity;

        activity.findViewById(R.id.title_bar);
        // All three views must exist in the searched layout; if the back or action view is
        // missing, the setClickable calls below throw NullPointerException.
        titleTV = (TextView) activity.findViewById(R.id.title_bar_text);
        backIV = activity.findViewById(R.id.title_bar_back);
        titleBarAction = activity.findViewById(R.id.title_bar_action);

        backIV.setClickable(true);
        titleBarAction.setClickable(true);
    }

    /**
     * For layouts where the title bar sits inside a given content view rather than the activity's
     * window; the activity is still needed for the fallback back action.
     */
    public TitleBar(Activity activity, View layoutContent) {
        this.activity = activity;

        layoutContent.findViewById(R.id.title_bar);
        titleTV = (TextView) layoutContent.findViewById(R.id.title_bar_text);
        backIV = layoutContent.findViewById(R.id.title_bar_back);
        titleBarAction = layoutContent.findViewById(R.id.title_bar_action);

        backIV.setClickable(true);
        titleBarAction.setClickable(true);
    }

    public void setConfig(Config config) {
        // A null config leaves the bar exactly as it was.
        if (config == null) {
            return;
        }

        titleTV.setVisibility(config.getTitleVisible());
        backIV.setVisibility(config.getBackVisible());
        titleBarAction.setVisibility(config.getActionVisible());

        titleTV.setText(config.getTitle());
        backIV.setOnClickListener(config.getBackListener() == null ? defaultBackClickListener : config.getBackListener());
        // The action listener is set as given, so a Config without one clears any listener set
        // before.
        titleBarAction.setOnClickListener(config.getActionListener());
    }

    public void setTitle(String title){
        if(titleTV != null){
            titleTV.setText(title);
        }
    }

    /**
     * Fluent builder: each setter returns this, so calls chain, for example new
     * Config().setTitle(t).setActionVisible(View.VISIBLE). The visibility fields take
     * View.VISIBLE, INVISIBLE or GONE.
     */
    public static class Config {
        private int backVisible = View.VISIBLE;
        private int titleVisible = View.VISIBLE;
        private int actionVisible = View.GONE;

        private String title = "标题";

        private View.OnClickListener backListener;
        private View.OnClickListener actionListener;

        public int getBackVisible() {
            return backVisible;
        }

        public Config setBackVisible(int backVisible) {
            this.backVisible = backVisible;
            return this;
        }

        public int getTitleVisible() {
            return titleVisible;
        }

        public Config setTitleVisible(int titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        public int getActionVisible() {
            return actionVisible;
        }

        public Config setActionVisible(int actionVisible) {
            this.actionVisible = actionVisible;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public Config setTitle(String title) {
            this.title = title;
            return this;
        }

        public View.OnClickListener getBackListener() {
            return backListener;
        }

        public Config setBackListener(View.OnClickListener backListener) {
            this.backListener = backListener;
            return this;
        }

        public View.OnClickListener getActionListener() {
            return actionListener;
        }

        public Config setActionListener(View.OnClickListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the framework dimension status_bar_height by name and returns it in pixels; if
        // the name is not found, getIdentifier returns 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = res.getIdentifier("status_bar_height",
                "dimen", "android");
        int height = res.getDimensionPixelSize(resourceId);
        Log.e(TAG, "status bar height: " + height);
        return height;
    }
}
