/*
 * Shared base for the app's activities. onCreate first checks whether the app status is recycled
 * and, if so, restarts from the welcome screen and stops there. Otherwise it goes fullscreen,
 * registers with AppManager, inflates the subclass layout, binds views and calls create, and only
 * then builds the title bar when hasTitleBar is true. The loading popup is created on the UI
 * thread and dismissed again in onDestroy, which also unbinds and unregisters the activity.
 */
package com.privara.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privara.student.manager.AppManager;
import com.privara.student.manager.AppStatus;
import com.privara.student.manager.AppStatusManager;
import com.privara.student.module.WelcomeActivity;
import com.privara.student.module.common.TitleBar;
import com.privara.student.utils.PopupWindowUtils;

public abstract class BaseActivity extends FragmentActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Static, so one manager is shared by all activities; the first instance that passes the
     * recycle check fetches it.
     */
    private static InputMethodManager inputMethodManager;
    private Unbinder unbinder;
    private TitleBar.Config config;
    private TitleBar titleBar;
    private PopupWindow loadingPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 进程被回收后重新从启动页进入
        if (AppStatusManager.getInstance().getAppStatus() == AppStatus.STATUS_RECYCLE) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            // Clearing the task leaves the welcome screen as the only activity, so the stale
            // activity is not returned to.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            Log.e(TAG, "onCreate: app 被回收,重启" );
            // Returning here leaves no layout, binder or title bar, which is why onDestroy and the
            // title bar methods check for null.
            return;
        }
        Log.e(TAG, "onCreate " + this);
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        hideStatusBar();
        AppManager.getInstance().addActivity(this);
        int layoutId = getContentLayoutId();
        setContentView(layoutId);
        // Binding must follow setContentView, since the views it looks up only exist once the
        // layout is inflated.
        unbinder = ButterKnife.bind(this);
        // create runs before the title bar exists, so calling getTitleBarConfig inside it throws.
        create(savedInstanceState);
        if (hasTitleBar()) {
            titleBar = new TitleBar(this);
            config = new TitleBar.Config();
            configTitleBar(config);
            titleBar.setConfig(config);
        }

    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public TitleBar.Config getTitleBarConfig() {
        // Reached when hasTitleBar returned false or onCreate returned early.
        if (config == null) {
            throw new NullPointerException("请设置当前Activity为titleBar模式");
        }
        return config;
    }

    private void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    public void updateTitleBarConfig(TitleBar.Config config) {
        if (titleBar != null) {
            titleBar.setConfig(config);
        }
    }

    public abstract int getContentLayoutId();

    public abstract void create(Bundle savedInstanceState);




    @Override
    protected void onResume() {
        Log.e(TAG, "onResume " + this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.e(TAG, "onPause " + this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop " + this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy " + this);
        // The popup is dismissed before super.onDestroy so it is not left showing over a window
        // being torn down.
        if (loadingPop != null && loadingPop.isShowing()) {
            loadingPop.dismiss();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch not consumed by a child view hides the soft keyboard.
        dismissInputMethod();
        return super.onTouchEvent(event);
    }

    public void dismissInputMethod() {
        try {
            if (inputMethodManager != null) {
                // getCurrentFocus returns null when no view has focus; the resulting exception is
                // swallowed, making this a no-op.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }

    }


    public void showLoading() {
        showLoading("请稍等...");
    }

    public void showLoading(final String msg) {
        // Posting to the UI thread lets callers show loading from any thread; each call replaces
        // loadingPop, so dismissLoadingPop only reaches the latest popup.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    loadingPop = PopupWindowUtils.showRequestLoading(msg, BaseActivity.this, getWindow());
                }catch (Exception e){
                    Log.e(TAG, e.toString());
                }

            }
        });

    }


    public void dismissLoadingPop() {
        // The null check runs on the calling thread, while dismiss itself is posted to the UI
        // thread.
        if (loadingPop != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingPop.dismiss();
                }
            });
        }
    }


    /**
     * Default hook does nothing; subclasses fill in the fresh config before it is applied.
     */
    public void configTitleBar(TitleBar.Config config) {

    }

    public abstract boolean hasTitleBar();



    public abstract boolean isStatusBarLightStyle();


}
