/*
 * Runs the student home screen: it shows the signed-in user, two swipeable tabs and the connection
 * state of the lamp device, and gates the spelling, oral test, finger query and teaching video
 * tiles on that connection. Device status, socket messages, upgrade info, network changes and
 * login invalidation arrive as EventBus events delivered on the main thread; the activity
 * registers in create only after a login is found and unregisters in onDestroy or when a forced
 * logout event arrives. Discovery goes through findIpc, which stamps findIpcTime so onResume can
 * throttle rediscovery, and asks for the runtime permissions first when any are missing. A
 * persisted First_Connect value decides whether the first device-related tap shows a permission
 * explanation instead of scanning.
 */
package com.privara.student.module.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.event.NetStateChangeEvent;
import com.privara.student.event.UpgradeAppEvent;
import com.privara.student.event.UserLoginInValidEvent;
import com.privara.student.manager.AppManager;
import com.privara.student.manager.AppSpManager;
import com.privara.student.manager.AppUpgradeManager;
import com.privara.student.manager.LoginAccountHistoryManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.SDKMsgProtocolEvent;
import com.privara.student.module.SDKWebSocketManager;
import com.privara.student.module.common.Common;
import com.privara.student.module.ipc.IPCManager;
import com.privara.student.module.ipc.IPCResponse;
import com.privara.student.module.live.pad.PullParentVideoActivity;
import com.privara.student.module.login.BrowserActivity;
import com.privara.student.module.my.ActivityMy;
import com.privara.student.module.my.ActivityMyWord;
import com.privara.student.module.my.FragmentPagerAdapter;
import com.privara.student.module.turing.fingerquery.FingerQueryActivity;
import com.privara.student.module.turing.oraltest.OralTestActivity;
import com.privara.student.module.turing.spell.NewWordManager;
import com.privara.student.module.turing.spell.SpellActivity;
import com.privara.student.network.http.response.ResponseAccompanyList;
import com.privara.student.network.http.response.ResponseAppUpgrade;
import com.privara.student.network.http.response.ResponseUserInfo;
import com.privara.student.network.socket.event.OtherDeviceLoginEvent;
import com.privara.student.network.socket.event.TeachVideoActiveEvent;
import com.privara.student.network.socket.protocol.body.StartSketchPadMessage;
import com.privara.student.statistics.SpendTimeUtil;
import com.privara.student.utils.IntentToOtherAppUtils;
import com.privara.student.utils.NetworkUtils;
import com.privara.student.view.CommonPopupWindow;
import com.privara.student.view.IpcConnectExceptionTipPop;
import com.privara.student.view.NoBindIPCTipPop;
import com.privara.student.view.TeachVideoQrcodePop;
import com.privara.student.view.UpgradeView;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.alvoro.doodle.util.DateUtil;
import com.obnovia.permission.DeniedResult;
import com.obnovia.permission.EasyPermission;
import com.obnovia.permission.OnRequestCallback;
import com.yxing.utils.QrCodeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle entry is create, not onCreate; the base activity inflates getContentLayoutId before
 * calling it, so the bound views exist there.
 */
public class HomeActivity extends BaseActivity {
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Wall-clock millis of the last findIpc call, whether or not permissions were granted;
     * resumeFindIpc compares against it to skip scans started within 3000 ms.
     */
    private long findIpcTime = 0;

    @BindView(R.id.tab_accompany)
    TextView tabAccompany;
    @BindView(R.id.tab_online_lesson)
    TextView tabOnlineLesson;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.user_head_iv)
    CircularImageView userHeadIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTV;
    @BindView(R.id.home_top_iv)
    ImageView homeTopIV;

    @BindView(R.id.ipc_icon)
    ImageView ipcIcon;

    @BindView(R.id.ipc_status_tv)
    TextView ipcStaticTV;
    @BindView(R.id.connect_fail_icon)
    ImageView connectFailIcon;
    @BindView(R.id.btn_click_show)
    TextView btn_click_show;

    /**
     * Created once with the QR bitmap of its first show and reused afterwards; teachVideoActive
     * checks isShowing on it to decide whether to open the video right away.
     */
    private TeachVideoQrcodePop teachVideoQrcodePop;
    /**
     * Set by teachVideoActive when activation arrives while the QR popup is not open; passed to
     * VideoResActivity on the next teaching video tap and then cleared, so it takes effect once.
     */
    private boolean isFirstActive;
    IpcConnectExceptionTipPop ipcNoConnectedTipPop;
    /**
     * Last needUpdate value from the server: 1 leads to deleting the downloaded apk, any other
     * value shows UpgradeView, and 3 is passed to it as its boolean flag.
     */
    private int isNeedUpgradeApp;
    /**
     * Snapshot of the login taken in create; the teaching video URL reads the parent id from it,
     * while authorization checks read the live login info from UserManager.
     */
    private ResponseUserInfo.DataBean userInfo;
    /**
     * Kept so that a second upgrade event dismisses the earlier dialog before a new one is shown,
     * leaving at most one on screen.
     */
    private UpgradeView upgradeView;


    /**
     * Checked as a group: checkHasPermissions reports true only when none of these six is denied,
     * and findIpc requests all of them together.
     */
    String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Without a stored login the activity finishes and hands off to the login flow, returning
     * before EventBus registration and before any view setup.
     */
    @Override
    public void create(Bundle savedInstanceState) {
        Log.e(TAG, "create");
        String time = DateUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        Log.e(TAG, "Build apk time is = " + time);
        SpendTimeUtil.end(SpendTimeUtil.SpendEvent.APP_START_TO_HOME);
        userInfo = UserManager.getInstance().getCurrentLoginInfo();
        if (userInfo == null) {
            finish();
            AppManager.getInstance().startLogin(false);
            return;
        }

        // Registration must precede the status and upgrade calls below, whose results come back as
        // events to the subscribers of this class.
        EventBus.getDefault().register(this);
        // Runs before initTabFragments, while the ViewPager has no adapter, so setCurrentItem is
        // ignored by ViewPager and only the tab styling takes effect here.
        selectTabAccompany();
        initTabFragments();

        Glide.with(this).load(userInfo.getPhotoUrl()).placeholder(R.mipmap.avatar).into(userHeadIv);
        userNameTV.setText("你好，" + userInfo.getNickname());
        // Posted so it runs after layout, when getWidth is known; the height is derived from the
        // width, for example a 1000 px width gives (int)(1000 / 4.757709) = 210 px.
        homeTopIV
                .post(
                        () -> {
                            try {
                                // The check guards against the posted runnable running after the
                                // view reference is gone.
                                if (homeTopIV == null) {
                                    return;
                                }
                                int width = homeTopIV.getWidth();
                                homeTopIV.setLayoutParams(
                                        new RelativeLayout.LayoutParams(
                                                width, (int) (width / 4.757709f)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
        // The reply is not returned here; it arrives later as an UpgradeAppEvent handled by
        // getAppUpgradeInfoSuccess.
        AppUpgradeManager.getInstance().getAppUpgradeInfoFromServer();
        // Paints the current status immediately, since onIpcStatusChanged only fires on later
        // changes.
        updateStatusView(IPCManager.getInstance().getStatus());
    }

    /**
     * Each return to the foreground reconnects the socket if it dropped and then retries
     * discovery, subject to the checks in resumeFindIpc.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        if (!SDKWebSocketManager.getInstance().isConnected()) {
            SDKWebSocketManager.getInstance().tryConnected();
        }
        resumeFindIpc();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    /**
     * Every status change from IPCManager repaints the status row on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIpcStatusChanged(IPCManager.Status status) {
        updateStatusView(status);
    }


    /**
     * Maps a status to a label, a color and icon visibility. The default label is the linked
     * device name with error styling, which statuses not listed in the switch keep; CONNECTED
     * keeps the device name but switches to normal styling. The three scanning states share one
     * label.
     */
    private void updateStatusView(IPCManager.Status status) {
        boolean isErr = true;
        String statusS = UserManager.getInstance().getLinkDeviceName();
        switch (status) {
            case NOT_SUPPORT_HUAWEI_IPC:
                statusS = "不支持定制版台灯";
                isErr = true;
                break;
            case NOT_NETWORK:
                statusS = "[网络连接失败]";
                isErr = true;
                break;
            case NOT_BIND_IPC:
                statusS = "[未关联台灯]";
                isErr = true;
                break;
            case FINDING:
            case FOUND:
            case CONNECTING:
                statusS = "正在扫描连接台灯…";
                isErr = false;
                break;
            case CONNECTED:
                isErr = false;
                break;
        }
        ipcStaticTV.setText(statusS);
        if (isErr) {
            ipcStaticTV
                    .setTextColor(getResources().getColor(R.color.ipc_status_error));
            connectFailIcon.setVisibility(View.VISIBLE);
            btn_click_show.setVisibility(View.VISIBLE);
            // For the not-supported status the retry button is hidden again, since tapping it
            // would do nothing.
            if (status == (IPCManager.Status.NOT_SUPPORT_HUAWEI_IPC)) {
                btn_click_show.setVisibility(View.GONE);
            }

        } else {
            btn_click_show.setVisibility(View.GONE);
            ipcStaticTV.setTextColor(getResources().getColor(R.color.white));
            connectFailIcon.setVisibility(View.GONE);
        }

        // The icon follows the device model from UserManager: the C5 Pro image first, then LHW01,
        // and any other model falls back to the LHW02 image.
        int drawable = UserManager.getInstance().isC5Pro() ? R.mipmap.c5_pro_ipc_icon : UserManager.getInstance().isLHW01() ? R.mipmap.icon_device_lhw01 : R.mipmap.icon_device_lhw02;
        ipcIcon.setImageResource(drawable);

    }

    /**
     * User-triggered entry: passing true lets a permanently refused permission request end in an
     * explanatory popup.
     */
    public void findIpc() {
        findIpc(true);
    }

    /**
     * Automatic entry used on resume; it scans only when the first-connect prompt has been
     * handled, the device is offline, no scan is running and the last scan began at least 3000 ms
     * ago.
     */
    public void resumeFindIpc() {
        if (isFirstConnect()) {
            return;
        }
        if (IPCManager.getInstance().isOnline()) {
            return;
        }
        if (IPCManager.getInstance().isFinding()) {
            return;
        }
        // Example: findIpc ran at t = 10000 ms; a resume at 12500 gives 2500 < 3000 and returns, a
        // resume at 13100 gives 3100 and proceeds.
        if (System.currentTimeMillis() - findIpcTime < 3000) {
            Log.e(TAG, "resumeFindIpc: 3秒内");
            return;
        }
        findIpc(false);
    }

    /**
     * The timestamp is taken before the permission check, so even a refused request counts toward
     * the 3-second throttle.
     */
    public void findIpc(boolean showPermissionRemind) {
        findIpcTime = System.currentTimeMillis();

        // With every permission already granted the scan starts synchronously; otherwise it starts
        // only from onAllowed.
        if (checkHasPermissions()) {
            toFindIpc();
        } else {
            EasyPermission.with(this)
                    .permissions(permissions)
                    .request(
                            1000,
                            new OnRequestCallback() {
                                @Override
                                public void onAllowed() {
                                    Log.i(TAG, "权限被允许");
                                    toFindIpc();
                                }

                                @Override
                                public void onRefused(DeniedResult result) {
                                    Log.i(TAG, "权限被拒绝");
                                    for (String deniedPerm : result.deniedPerms) {
                                        Log.e(TAG, "deniedPerms: " + deniedPerm);
                                    }

                                    for (String neverAskedPerm : result.neverAskedPerms) {
                                        Log.e(TAG, "neverAskedPerms: " + neverAskedPerm);
                                    }

                                    for (String showRationalePerm : result.showRationalePerms) {
                                        Log.e(TAG, "showRationalePerms: " + showRationalePerm);
                                    }

                                    // The popup appears only when every refused permission is
                                    // marked never-ask and the caller asked for reminders;
                                    // automatic callers pass false and stay silent.
                                    if (result.allNeverAsked) {
                                        if (!showPermissionRemind) {
                                            return;
                                        }
                                        CommonPopupWindow popupWindow = new CommonPopupWindow(
                                                HomeActivity.this);
                                        popupWindow.setConfirmText("确定");
                                        popupWindow.setTitle("权限开启提示");
                                        popupWindow.setMessage("您已拒绝相关权限，为了不影响功能使用，请您到应用管理开启权限");
                                        popupWindow.setShowCancelButton(false);
                                        popupWindow.show();
                                    }
                                }
                            });
        }
    }


    /**
     * Asks EasyPermission which entries of the permissions array are denied; any denied entry,
     * even one, makes the result false.
     */
    public boolean checkHasPermissions() {
        List<String> deniedPermissions
                = EasyPermission.findDeniedPermissions(this, permissions);
        Log.e(TAG, "deniedPermissions size: " + deniedPermissions.size());
        if (deniedPermissions.size() > 0) {
            for (String deniedPermission : deniedPermissions) {
                Log.e(TAG, "deniedPermissions: " + deniedPermission);
            }
            return false;
        }
        Log.e(TAG, "有权限");
        return true;
    }


    /**
     * The wifi string is only logged; the scan itself is handed to IPCManager with the current
     * qid, and its progress returns as Status events.
     */
    private void toFindIpc() {
        String wifiInfo = getConnectWifiSsid();
        Log.e(TAG, "wifi info : " + wifiInfo);
        IPCManager.getInstance().findIPC(this, UserManager.getInstance().getQid());
    }

    /**
     * The adapter holds FragmentAccompany (page 0) and FragmentOnlineLesson (page 1).
     */
    private void initTabFragments() {
        // Page order matters: page 0 must be FragmentAccompany and page 1 FragmentOnlineLesson,
        // because selectTab methods and onPageSelected use these indexes.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragmentAccompany());
        fragments.add(FragmentOnlineLesson.newInstance());
        FragmentPagerAdapter fragmentPagerAdapter =
                new FragmentPagerAdapter(
                        getSupportFragmentManager(),
                        1, fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // Selecting a page selects its tab. The keyboard is hidden on every page change.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the online lesson tab. Selecting the tab
                // calls setCurrentItem with the page already shown, which fires no new selection,
                // so there is no loop.
                if (position == 0) {
                    selectTabAccompany();
                } else {
                    selectTabOnlineLesson();
                }
                dismissInputMethod();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Feature tiles are checked in order: unsupported device does nothing, a first connect shows
     * the permission prompt, an offline device shows the failure dialog, and only then is a screen
     * opened.
     */
    @OnClick({R.id.spell_test, R.id.voice_test, R.id.finger_query, R.id.teaching_video})
    public void onClickToCheck(View view) {
        if (IPCManager.getInstance().isNotSupportHuaweiIpc()) {
            return;
        }
        if (isFirstConnect()) {
            showPermissionsPop();
            return;
        }
        if (!IPCManager.getInstance().isOnline()) {
            showDeviceErrorDialog();
            return;
        }

        Intent intent = null;
        switch (view.getId()) {
            case R.id.spell_test:
                intent = new Intent(this, SpellActivity.class);
                break;
            case R.id.voice_test:
                intent = new Intent(this, OralTestActivity.class);
                break;
            case R.id.finger_query:
                intent = new Intent(this, FingerQueryActivity.class);
                break;
            case R.id.teaching_video:
                // The string "1" marks teaching video as authorized; it is set locally by
                // teachVideoActive as well as by the server login data.
                if ("1".equals(UserManager.getInstance().getCurrentLoginInfo().getAuthVedio())) {
                    VideoResActivity.intentTo(this,
                            "http://video-portal.example/index.html#/home?channel=student&userId="
                                    + userInfo.getParentId(),
                            isFirstActive);
                    // Cleared after one use so only the first opening after activation passes
                    // true.
                    isFirstActive = false;
                } else {
                    // Not authorized: if an activation time exists the trial has ended and a
                    // notice is shown; otherwise a QR code with the student id is offered.
                    if (UserManager.getInstance().getCurrentLoginInfo().hasAuthVideoActiveteTime()) {
                        CommonPopupWindow popupWindow = new CommonPopupWindow(HomeActivity.this);
                        popupWindow.setConfirmText("确定");
                        popupWindow.setTitle("操作提示");
                        popupWindow.setMessage("教学视频免费试用已到期!\n小同学，找爸爸妈妈开通任意会员后继续观看吧~");
                        popupWindow.setShowCancelButton(false);
                        popupWindow.show();
                    } else {
                        Bitmap qrCode = QrCodeUtil.createQRCode(
                                Common.getTeachVideoShareUrl() + "?stuId="
                                        + UserManager.getInstance().getUserId());
                        // The popup is built only on the first tap, so later taps show the bitmap
                        // created then.
                        if (teachVideoQrcodePop == null) {
                            teachVideoQrcodePop = new TeachVideoQrcodePop(this, qrCode);
                        }
                        teachVideoQrcodePop.show();
                    }
                }
                break;
        }
        if (intent != null) {
            // SINGLE_TOP reuses the target activity when it is already at the top of the task
            // instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Handles a parent's call request. A reply is always sent back to the caller on the same event
     * name; its three flags are, in order, RECORD_AUDIO granted, a parent channel already active,
     * and device online.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSDKMsgEvent(SDKMsgProtocolEvent event) {
        Log.e(TAG, "onSDKMsgEvent：" + event);
        if ("pad_student_video".equals(event.getEventName())) {
            Log.i(TAG, "check device has permission RECORD_AUDIO："
                    + EasyPermission.isGranted(this, Manifest.permission.RECORD_AUDIO)
                    + ",to tell parent id: " + event.getUserId());
            if (EasyPermission.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
                Log.i(TAG, "check device is working："
                        + PullParentVideoActivity.isParentChannelSuccessTemp
                        + ",to tell parent id: " + event.getUserId());
                // An existing parent channel answers the call as busy and opens nothing.
                if (PullParentVideoActivity.isParentChannelSuccessTemp) {
                    //提示正在通话中
                    SDKWebSocketManager.getInstance().sendNotfiyMsg(event.getUserId(),
                            "pad_student_video", new Gson().toJson(
                                    new ChildTellParent3StreamResult(true, true, false)));
                } else {
                    boolean deviceOnline = IPCManager.getInstance().isOnline();
                    Log.i(TAG, "check device is online："
                            + deviceOnline
                            + ",to tell parent id: "
                            + event.getUserId());
                    // The reply is sent before the socket check below, so the parent is told the
                    // state even if the video screen is not opened.
                    SDKWebSocketManager.getInstance().sendNotfiyMsg(event.getUserId(),
                            "pad_student_video", new Gson().toJson(
                                    new ChildTellParent3StreamResult(true, false,
                                            deviceOnline)));
                    // The caller is matched by comparing the string form of each accompany entry's
                    // user id with the event's user id; the first match wins and no match opens
                    // nothing.
                    if (deviceOnline) {
                        ResponseAccompanyList.DataBean accompanyInfo = null;
                        for (ResponseAccompanyList.DataBean dataBean :
                                FragmentAccompany.accompanyList) {
                            Log.e(TAG, "list >: " + dataBean);
                            if (String.valueOf(dataBean.getUserId()).equals(event.getUserId())) {
                                accompanyInfo = dataBean;
                                break;
                            }
                        }
                        Log.e(TAG, "ws connected: " + SDKWebSocketManager.getInstance()
                                .isConnected());
                        // With the socket down it starts a reconnect, shows a wait toast and
                        // returns; the parent has to call again.
                        if (!SDKWebSocketManager.getInstance().isConnected()) {
                            SDKWebSocketManager.getInstance().tryConnected();
                            Toast.makeText(this, "服务正在连接，请稍等！", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        Log.e(TAG, "find accompany list is exist: " + accompanyInfo);
                        if (accompanyInfo != null) {
                            Intent intent = new Intent(this, PullParentVideoActivity.class);
                            intent.putExtra("accompanyInfo", accompanyInfo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }
                }
            } else {
                // Without microphone permission the reply reports all false, then microphone and
                // camera are requested; the toasts only ask the child to have the parent call
                // again, nothing is retried automatically.
                SDKWebSocketManager.getInstance().sendNotfiyMsg(event.getUserId(),
                        "pad_student_video", new Gson().toJson(
                                new ChildTellParent3StreamResult(false, false, false)));
                //请求录音、相机权限
                EasyPermission.with(this)
                        .permissions(Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA)
                        .request(1000, new OnRequestCallback() {
                            @Override
                            public void onAllowed() {
                                Toast.makeText(HomeActivity.this,
                                        "权限已经打开，通知家长再呼叫一次吧！",
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRefused(DeniedResult result) {
                                Toast.makeText(HomeActivity.this,
                                        "需要获取权限才能使用该功能！",
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
            }
        }
    }

    /**
     * Only commands "1" and "2" are handled, and only status codes known to getIpcCommandFailTip
     * produce a popup; other codes return null and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIpcResponse(IPCResponse response) {
        if ("1".equals(response.getCommand()) || "2".equals(response.getCommand())) {
            String msg = getIpcCommandFailTip(response.getStatus());
            if (msg != null) {
                // The popup attaches to whichever activity is on top, which may not be this one;
                // with none tracked the message is dropped.
                BaseActivity topActivity = AppManager.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                CommonPopupWindow popupWindow = new CommonPopupWindow(topActivity);
                popupWindow.setConfirmText("确定");
                popupWindow.setTitle("提示");
                popupWindow.setMessage(msg);
                popupWindow.setShowCancelButton(false);
                // Dismissing the popup also finishes the top activity when it is the finger query
                // or oral test screen, since those screens cannot continue.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (topActivity instanceof FingerQueryActivity || topActivity instanceof OralTestActivity) {
                            topActivity.finish();
                        }
                    }
                });
                popupWindow.show();
            }
        }
    }


    /**
     * Builds a message for a failed device command from its status. Status 1 gives a generic
     * failure; 1001 to 1005 each give a prefix, completed with a screen-specific ending only when
     * the top activity is FingerQueryActivity or OralTestActivity. Any other status returns null.
     */
    private String getIpcCommandFailTip(int status) {
        String failMsg = null;
        BaseActivity topActivity = AppManager.getInstance().getTopActivity();
        switch (status) {
            case 1:
                failMsg = "抱歉，请求失败";
                break;
            case 1001:
                failMsg = "正在远程视频，";
                if (topActivity instanceof FingerQueryActivity) {
                    failMsg += "还不能使用指尖查词哦";
                } else if (topActivity instanceof OralTestActivity) {
                    failMsg += "还不能使用口语练习哦";
                }
                break;
            case 1002:
                failMsg = "正在拍作业，";
                if (topActivity instanceof FingerQueryActivity) {
                    failMsg += "拍完作业再来查词吧";
                } else if (topActivity instanceof OralTestActivity) {
                    failMsg += "拍完作业再来练习口语吧";
                }
                break;
            case 1003:
                failMsg = "正在拍视频，";
                if (topActivity instanceof FingerQueryActivity) {
                    failMsg += "拍完视频再来查词吧";
                } else if (topActivity instanceof OralTestActivity) {
                    failMsg += "拍完视频再来练习口语吧";
                }
                break;
            case 1004:
                failMsg = "正在呼叫家长，";
                if (topActivity instanceof FingerQueryActivity) {
                    failMsg += "先等待家长接听哦";
                } else if (topActivity instanceof OralTestActivity) {
                    failMsg += "先等待家长接听哦";
                }
                break;
            case 1005:
                failMsg = "老师正在邀请你加入自习室，";
                if (topActivity instanceof FingerQueryActivity) {
                    failMsg += "不能进行其他操作哦";
                } else if (topActivity instanceof OralTestActivity) {
                    failMsg += "不能进行其他操作哦";
                }
                break;
        }
        return failMsg;
    }

    /**
     * Activation pushed from the server marks video as authorized locally; if the QR popup is open
     * it closes and the video opens at once with the first-activation flag set, else the flag
     * waits for the next tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teachVideoActive(TeachVideoActiveEvent event) {
        UserManager.getInstance().getCurrentLoginInfo().setAuthVedio("1");
        if (teachVideoQrcodePop != null && teachVideoQrcodePop.isShowing()) {
            teachVideoQrcodePop.dismiss();
            VideoResActivity.intentTo(this,
                    "http://video-portal.example/index.html#/home?channel=student&userId="
                            + userInfo.getParentId(),
                    true);
        } else {
            isFirstActive = true;
        }
    }

    /**
     * showNow attaches the dialog synchronously, and the listeners are set right after, before any
     * click can reach them.
     */
    public void showDeviceErrorDialog() {
        ConnectFailDialog dialog = ConnectFailDialog.newInstance();
        dialog.showNow(getSupportFragmentManager(), "ConnectFailDialog");
        // Retry runs findIpc with reminders on, so a permanently refused permission ends in the
        // settings hint.
        dialog.setRestartClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findIpc();
            }
        });
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserActivity.intentTo(HomeActivity.this, "帮助中心",
                        "https://help.example/product/index.html?id=1658301204958892034");
            }
        });
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    /**
     * In-memory copy of the persisted First_Connect value; once non-empty, later checks skip the
     * preference read.
     */
    private String firstString = "";

    /**
     * True only when some permission is missing and no First_Connect value exists in memory or in
     * preferences; granted permissions alone make it false even if the prompt was never shown.
     */
    public boolean isFirstConnect() {
        if (checkHasPermissions()) {
            return false;
        }
        if (!TextUtils.isEmpty(firstString)) {
            return false;
        }
        String fString = AppSpManager.getInstance().getValue("First_Connect", "");
        if (!TextUtils.isEmpty(fString)) {
            firstString = fString;
            return false;
        }
        return true;
    }

    /**
     * Writes the marker to memory and preferences, so isFirstConnect stays false for the rest of
     * this install.
     */
    public void saveFirstConnect() {
        firstString = "no";
        AppSpManager.getInstance().setValue("First_Connect", firstString);
    }


    public void showPermissionsPop() {
        CommonPopupWindow popupWindow = new CommonPopupWindow(HomeActivity.this);
        popupWindow.setConfirmText("确定");
        popupWindow.setTitle("操作提示");
        popupWindow.setMessage("需要连接台灯才能使用该功能，是否主动扫描局域网中的台灯并连接？\n" +
                "连接需要申请【存储、电话、位置信息】的权限");
        popupWindow.setShowCancelButton(true);
        // Only confirm records the marker and scans; cancel saves nothing, so the prompt appears
        // again on the next device-related tap.
        popupWindow.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFirstConnect();
                findIpc();
            }
        });
        popupWindow.show();
    }

    /**
     * Status row items share one path; the other ids open screens or switch tabs.
     */
    @OnClick({R.id.btn_click_show, R.id.ipc_icon, R.id.ipc_status_tv,
            R.id.new_word, R.id.home_work,
            R.id.my_info_button, R.id.tab_accompany,
            R.id.tab_online_lesson})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_click_show:
            case R.id.ipc_icon:
            case R.id.ipc_status_tv:
                // Unsupported device: break rather than return, though intent is still null so
                // nothing starts.
                if (IPCManager.getInstance().isNotSupportHuaweiIpc()) {
                    break;
                }
                if (isFirstConnect()) {
                    showPermissionsPop();
                    return;
                }
                // With the device connected, or in any state isNoConnected does not report, the
                // status tap does nothing.
                if (IPCManager.getInstance().isNoConnected()) {
                    showDeviceErrorDialog();
                }
                break;
            case R.id.new_word:
                intent = new Intent(this, ActivityMyWord.class);
                break;
            case R.id.home_work:
                intent = new Intent(this, ActivityHomeworkList.class);
                break;
            case R.id.my_info_button:
                intent = new Intent(this, ActivityMy.class);
                break;
            case R.id.tab_accompany:
                selectTabAccompany();
                break;
            case R.id.tab_online_lesson:
                selectTabOnlineLesson();
                break;
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }



    /**
     * The popup's button tries the first IntentToOtherAppUtils helper and falls back to the second
     * when that one returns false.
     */
    private void showNoBindIpcTip() {
        new NoBindIPCTipPop(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IntentToOtherAppUtils.openJD(HomeActivity.this)) {
                    IntentToOtherAppUtils.intentToJDGoodsIPC(HomeActivity.this);
                }
            }
        }).show();
    }

    /**
     * Tags carry the selected flag read by updateTabStatus, so tags must be set before it runs and
     * before the page change.
     */
    private void selectTabAccompany() {
        tabAccompany.setTag(true);
        tabOnlineLesson.setTag(false);
        updateTabStatus();
        viewPager.setCurrentItem(0);
    }

    private void selectTabOnlineLesson() {
        tabAccompany.setTag(false);
        tabOnlineLesson.setTag(true);
        updateTabStatus();
        viewPager.setCurrentItem(1);
    }

    /**
     * The tag is a Boolean; toString and parseBoolean turn it back into a flag. The selected tab
     * gets a transparent background and dark text, the other tab an image background and the
     * common text color.
     */
    private void updateTabStatus() {
        if (Boolean.parseBoolean(tabAccompany.getTag().toString())) {
            tabAccompany.setBackgroundColor(Color.TRANSPARENT);
            tabAccompany.setTextColor(Color.parseColor("#FF002104"));
            tabOnlineLesson.setBackgroundResource(R.mipmap.home_tab_right);
            tabOnlineLesson.setTextColor(getResources().getColor(R.color.common_text_color));
        } else {
            tabOnlineLesson.setBackgroundColor(Color.TRANSPARENT);
            tabOnlineLesson.setTextColor(Color.parseColor("#FF002104"));
            tabAccompany.setBackgroundResource(R.mipmap.home_tab_left);
            tabAccompany.setTextColor(getResources().getColor(R.color.common_text_color));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        // Unregisters even if a logout handler already did so earlier.
        EventBus.getDefault().unregister(this);
        NewWordManager.getInstance().onDestroy();
    }


    /**
     * Latest upgrade info fetched from AppUpgradeManager when the event arrives.
     */
    private ResponseAppUpgrade.DataBean dataBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAppUpgradeInfoSuccess(UpgradeAppEvent event) {
        // Events reaching a finishing activity are dropped so no dialog is attached to a window
        // about to close.
        if (isFinishing()) {
            return;
        }
        dataBean = AppUpgradeManager.getInstance().getUpgradeInfo();
        if (dataBean == null) {
            return;
        }
        isNeedUpgradeApp = dataBean.getNeedUpdate();
        // Value 1 means no dialog; a leftover apk at the download path is deleted so a stale
        // package is not kept.
        if (isNeedUpgradeApp == 1) {
            // No upgrade needed: remove any previously downloaded apk
            File uri = AppUpgradeManager.getInstance().getApkDownloadPath();
            if (uri.exists()) {
                uri.delete();
            }
        } else {
            if (upgradeView != null) {
                upgradeView.dismiss();
            }
            // Every needUpdate value other than 1 shows the dialog, with the fourth argument true
            // only for 3.
            upgradeView = new UpgradeView(
                    this, dataBean.getUpgradeDesc(), dataBean.getLatestVersion(),
                    isNeedUpgradeApp == 3, dataBean.getAppstorePublish());
            upgradeView.show();
        }
    }


    /**
     * Unregisters first so no more events reach a screen being left; the socket and device manager
     * are closed only for accounts reporting isSupportWalnIPC.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherDeviceLoginEvent(OtherDeviceLoginEvent event) {
        EventBus.getDefault().unregister(this);
        if (UserManager.getInstance().isSupportWalnIPC()) {
            SDKWebSocketManager.getInstance().close();
            IPCManager.getInstance().onDestory();
        }
        LoginAccountHistoryManager.getInstance().exitCurrentAccount();
        AppManager.getInstance().startLogin(false, true);
    }

    /**
     * Same teardown as otherDeviceLoginEvent; only the second startLogin argument differs, false
     * here and true there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wsUserInvaildEvent(UserLoginInValidEvent event) {
        EventBus.getDefault().unregister(this);
        if (UserManager.getInstance().isSupportWalnIPC()) {
            SDKWebSocketManager.getInstance().close();
            IPCManager.getInstance().onDestory();
        }
        LoginAccountHistoryManager.getInstance().exitCurrentAccount();
        AppManager.getInstance().startLogin(false, false);
    }

    /**
     * Called directly rather than through resumeFindIpc, so a network change skips the 3-second
     * throttle and the first-connect check, running only when the device is neither online nor
     * scanning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(NetStateChangeEvent event) {
        if (IPCManager.getInstance().isOnline() || IPCManager.getInstance().isFinding()) {
            return;
        } else {
            //发现台灯
            findIpc(false);
        }
    }

    /**
     * The sketch pad is not opened while the parent video screen is on top; that case only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSketchPad(StartSketchPadMessage message) {
        Log.e(TAG, "start sketch pad");

        if (AppManager.getInstance().isTop(PullParentVideoActivity.class)) {
            Log.e(TAG, "start pull parent video");
        } else {
            Log.e(TAG, "start activity sketch pad");
            ActivitySketchPad2.intentTo(this, message.getUrl(), message.getFromUserId());
        }
    }


    /**
     * Picks a log directory: on Android 10 and later the app-specific external files dir, earlier
     * the shared external storage when mounted, otherwise internal files. The file name carries
     * the current date, and the native player call with 1 reports success for any result of 0 or
     * more.
     */
    private void initSkyLogs() {
        String logcatPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            logcatPath = new File(getExternalFilesDir(null), "PublicCloud").getAbsolutePath();
            Log.d("Logcat", "PATH_LOGCAT:" + logcatPath);
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                logcatPath =
                        Environment.getExternalStorageDirectory().getAbsolutePath()
                                + File.separator
                                + "PublicCloud";
            } else {
                logcatPath = getFilesDir().getAbsolutePath() + File.separator + "PublicCloud";
            }
        }

        File logDir = new File(logcatPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        File logFile =
                new File(
                        logcatPath,
                        "SLJNIPlayerLog-" + date.format(new Date(System.currentTimeMillis())) + ".txt");
        if (SKYStreamPlayerUtil.getInstance()
                .SKYLiveStreamingPlayer_AvxLogOpenOrClose(1, logFile.getAbsolutePath())
                >= 0) {
            Toast.makeText(this, "SLJNIPlayerLog Open Success!!!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "SLJNIPlayerLog Open fail!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one diagnostic string from the current connection's fields; quotes and angle brackets
     * are stripped from the SSID, and the integer IP is also rendered as text through
     * NetworkUtils.intToIp.
     */
    private String getConnectWifiSsid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String wifi_name = wifiInfo.getSSID().replace("\"", "").replace("<", "").replace(">", "");
        String mac_address = wifiInfo.getMacAddress();
        int wifi_contents = wifiInfo.describeContents();
        int wifi_ip_address = wifiInfo.getIpAddress();
        int wifi_rssi = wifiInfo.getRssi();
        int wifi_linkSpeed = wifiInfo.getLinkSpeed();
        int wifi_frequency = wifiInfo.getFrequency();
        String wifi_ip_address_ip = NetworkUtils.intToIp(wifi_ip_address);
        return "wifi_name:" + wifi_name
                + "mac_address:" + mac_address
                + "wifi_contents:" + wifi_contents
                + "wifi_ip_address:" + wifi_ip_address
                + "wifi_rssi:" + wifi_rssi
                + "wifi_linkSpeed:" + wifi_linkSpeed
                + "wifi_frequency:" + wifi_frequency
                + "wifi_ip_address_ip:" + wifi_ip_address_ip;
    }
}
