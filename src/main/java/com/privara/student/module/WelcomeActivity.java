/*
 * Launch screen that decides whether the student goes to the home screen or the login screen. On
 * first run it waits until the window is attached, shows the user-protocol popup and continues
 * only if the user confirms. Continuing initialises push and then checks the saved account
 * history. With a saved account it asks for user info and waits for UserManager's GetUserInfoEvent
 * on EventBus, opening home on success and login otherwise. With no saved account it opens login
 * after a short handler delay.
 */
package com.privara.student.module;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.privara.student.R;
import com.privara.student.PrivaRaApplication;
import com.privara.student.manager.AppSpManager;
import com.privara.student.manager.AppStatus;
import com.privara.student.manager.AppStatusManager;
import com.privara.student.manager.LoginAccountHistoryManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.home.HomeActivity;
import com.privara.student.module.login.ActivityLogin;
import com.privara.student.network.http.response.ResponseLogin;
import com.privara.student.push.SixWorkPushManager;
import com.privara.student.statistics.SpendTimeUtil;
import com.privara.student.utils.PopupWindowUtils;
import com.privara.student.view.FirstRunTipUserProtocolPop;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 欢迎页面 （app入口，用于自动登陆）
 */
public class WelcomeActivity extends FragmentActivity {

    //是否第一次运行app
    public static final String IS_FIRST_RUN = "firstRun";

    private final static String TAG = WelcomeActivity.class.getSimpleName();
    private ImageView ivLogo;
    /**
     * Any message opens login. autoLogin sends only what = 0, and onDestroy clears the queue so
     * login does not start after the activity is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //简单延时，进入登录页面
            intentToLogin();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the content is laid out under the
        // transparent bars from the start.
        initStateBar();
        setContentView(R.layout.activity_welcome);
        ivLogo = findViewById(R.id.iv_logo);

        //1.开始统计启动耗时（主页面和登录页面）
        SpendTimeUtil.start(SpendTimeUtil.SpendEvent.APP_START_TO_HOME);
        // Both timers start here because it is not yet known whether the flow will end on home or
        // on login.
        SpendTimeUtil.start(SpendTimeUtil.SpendEvent.APP_START_TO_LOGIN);
        Log.e(TAG, "build time on 2022-08-09 20:12");
        // Registered before autoLogin can run in onAttachedToWindow, so the GetUserInfoEvent from
        // getUserInfoFromServer cannot arrive before this subscriber exists.
        EventBus.getDefault().register(this);
    }

    /**
     * 2. 启动APP，在onAttachedToWindow后可以显示协议弹框
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // The default of true means a fresh install, with no stored key, shows the popup.
        if (AppSpManager.getInstance().getValue(IS_FIRST_RUN, true)) {
            //如果是第一次启动，显示用户协议隐私政策弹框
            new FirstRunTipUserProtocolPop(ivLogo, this,
                    new PopupWindowUtils.ConfirmListener() {
                        @Override
                        public void confirm(String content) {
                            // The first-run flag is written only after confirm. A cancel, or a
                            // process kill before the write, shows the popup again on the next
                            // launch.
                            agreeToNext();
                            AppSpManager.getInstance().setValue(IS_FIRST_RUN, false);
                            //手动调用初始化方法
                            PrivaRaApplication.getInstance().initAppAgree();
                        }
                    }, new PopupWindowUtils.CancelListener() {
                @Override
                public void cancel() {
                    // Declining closes the app without writing the flag or starting push or login.
                    finish();
                }
            }).show();
        } else {
            agreeToNext();
        }
    }

    private void agreeToNext() {
        //4.初始化PushManager
        SixWorkPushManager.getInstance().init
                (PrivaRaApplication.getInstance(), SixWorkPushManager.PushType.ALI);
        autoLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // Unregistering here matches the register in onCreate. An event arriving after destroy is
        // no longer delivered.
        EventBus.getDefault().unregister(this);
    }

    //通过EventBus监听用户状态
    @Subscribe
    public void getUserInfoEvent(UserManager.GetUserInfoEvent event) {
        Log.e(TAG, "getUserInfoEvent: 自动登录事件回调");
        // On success home opens and this screen finishes. On failure the login screen takes over.
        if (event.isResult()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            //未拉取到用户信息，需要手动登录->登陆页面
            intentToLogin();
        }
    }

    /**
     * 进入登陆页面（需要手动登录的或者未拉取到登录信息的）
     */
    private void intentToLogin() {
        startActivity(new Intent(this, ActivityLogin.class));
        // Finishing removes the welcome screen, so pressing back from login does not return here.
        finish();
    }

    //登陆成功后，提交推送token -> 向服务端请求用户信息
    private void loginComplete(ResponseLogin.DataBean data) {
        //如果app版本变化了，提交push-id
        checkVersionIsUpdate(String.valueOf(data.getUserId()));
        //向服务器请求用户信息
        UserManager.getInstance().getUserInfoFromServer();
    }

    private void checkVersionIsUpdate(String userId) {
        //调用该方法如果app版本变化了，会重新提交push-id
        String lastAppVersion = AppSpManager.getInstance().getValue("lastAppVersion", null);
        Log.e(TAG, "last version: " + lastAppVersion);
        // The stored "lastAppVersion" is compared with a fixed version literal. Example: a first
        // install stores nothing, so the value is null, the check fails and the push token is
        // committed for this user.
        if (!"2.0.23.26".equals(lastAppVersion)) {
            //如果版本不一致的时候 提交push-id
            Log.e(TAG, "version change to commit push token!");
            SixWorkPushManager.getInstance().setUserId(userId);
            SixWorkPushManager.getInstance().commitPushToken();
        } else {
            Log.e(TAG, "version not change.");
            //版本没有变化的时候不提交push-id
        }
    }

    /**
     * 获取当前账号历史，如果之前登陆过，就去登陆
     * 否则去登陆页面，手动登录
     */
    private void autoLogin() {
        List<ResponseLogin.DataBean> beans = LoginAccountHistoryManager.getInstance().getAccountList();
        // Only the first history entry is used to resume. Its user id is passed on to the push
        // manager before user info is requested.
        if (beans.size() > 0) {
            //发现之前登录过账号，执行登陆成功相关逻辑
            ResponseLogin.DataBean data = beans.get(0);
            loginComplete(data);
        } else {
            //没有登录过账号，发送延迟Handler消息去登陆页面
            handler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * 沉浸式状态栏
     */
    private void initStateBar() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android5.0后的版本才可修改
            Window window = getWindow();
            //设置系统UI元素可见性
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //为状态栏着色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置导航栏颜色为透明
            window.setNavigationBarColor(Color.TRANSPARENT);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            // true asks for dark status-bar icons to match the transparent bar.
            changeStatusBarColor(true);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            //添加透明状态栏标记
            final int FLAG_TRANSLUCENT_STATUS = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }


    /**
     * 设置状态栏图标颜色
     *
     * @param isBlack
     */
    private void changeStatusBarColor(boolean isBlack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0之后
            View decorView = getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // Example: with isBlack true on Android 6.0 or later, the light-status-bar flag is
            // OR-ed in to get dark icons. With false it is masked out, leaving the other
            // visibility bits as they were.
            if (isBlack && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }
}
