/*
 * Runs the login screen, where the user agrees to the protocols and then signs in with an account
 * and password or by QR code. The password path hashes and encrypts the password, or reuses a
 * cached ciphertext from login history, and sends it to the server. The QR path opens a scan page
 * and also polls a URL built from the device id every two seconds for a login token. Both paths
 * save the user id and userKey header and record the account in history. They then request user
 * info, and the GetUserInfoEvent subscriber opens HomeActivity or shows an error.
 */
package com.privara.student.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.privara.student.AppConfig;
import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.PrivaRaApplication;
import com.privara.student.event.QrLoginShowLoadingEvent;
import com.privara.student.manager.AppManager;
import com.privara.student.manager.LoadingManager;
import com.privara.student.manager.LoginAccountHistoryManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.home.HomeActivity;
import com.privara.student.network.http.DefaultCallback;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.ReqeustLogin;
import com.privara.student.network.http.request.RequestLoginByQRcode;
import com.privara.student.network.http.request.RequestQrDevice;
import com.privara.student.network.http.response.LoginQrTokenResult;
import com.privara.student.network.http.response.ResponseLogin;
import com.privara.student.push.SixWorkPushManager;
import com.privara.student.statistics.SpendTimeUtil;
import com.privara.student.utils.AESUtil;
import com.privara.student.utils.DeviceUtil;
import com.privara.student.utils.ScreenUtils;
import com.privara.student.view.OtherDeviceLoginTipView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityLogin extends BaseActivity {
    static final String TAG = ActivityLogin.class.getSimpleName();
    /**
     * Serves two roles: the request code for the QR page in startActivityForResult and
     * onActivityResult, and the Handler message `what` that drives polling.
     */
    private static final int QR = 1;
    @BindView(R.id.login_history_user_container)
    LinearLayout loginHistoryContainer;
    @BindView(R.id.login_account_edit)
    EditText accountEdit;
    @BindView(R.id.login_password_edit)
    EditText passwordEdit;
    @BindView(R.id.login_button)
    Button loginButton;
    @BindView(R.id.login_error_tip)
    TextView errorTip;
    @BindView(R.id.login_way_root)
    ViewGroup loginWayRoot;
    @BindView(R.id.account_login_root)
    ViewGroup accountLoginRoot;
    @BindView(R.id.agree_view_container)
    View agreeViewContainer;
    @BindView(R.id.agree_protocol_checkbox)
    CheckBox agreeProtocolCB;
    @BindView(R.id.agree_user_protocol_tip_tv)
    TextView agreeTipTV;


    /**
     * Kept in step with the checkbox by the listener set in create, and set directly when the user
     * confirms the protocol pop.
     */
    private boolean isAgree;// 是否同意协议
    /**
     * Records which login way was tapped, so the pop's confirm button can continue with the same
     * choice through doLogin.
     */
    private boolean isAccountLogin;
    private AgreeUserProtocolPop agreeUserProtocolPop;
    /**
     * Filled by loginByPassword and read back in pwdLoginCallback, so that a successful login can
     * store them in the account history.
     */
    private String account;
    private String encryptPassword;
    private String ISO8601Time;
    private int passwordLength;

    /**
     * Used both in the QR payload (localQrInfo) and in the polling URL, so scan and poll refer to
     * the same device.
     */
    private String deviceId;
    private OkHttpClient okHttpClient;
    private OtherDeviceLoginTipView otherDeviceLoginTipView;

    @OnClick({R.id.account_login_container, R.id.qrcode_login_container, R.id.login_qrcode,
            R.id.user_protocol_button, R.id.privacy_protocol_button, R.id.login_button,
            R.id.agree_view_container, R.id.child_privacy_protocol_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                loginByPassword();
                break;
            case R.id.account_login_container:
                // Both login-way buttons store the choice first, because tipToAgreeProtocol's
                // callback calls doLogin with this field after the user agrees.
                isAccountLogin = true;
                if (isAgree) {
                    // 协议已经同意
                    doLogin(isAccountLogin);
                } else {
                    // 未同意协议 弹出确认框
                    tipToAgreeProtocol();
                }
                break;
            case R.id.qrcode_login_container:
                isAccountLogin = false;
                if (isAgree) {
                    // 协议已经同意
                    doLogin(isAccountLogin);
                } else {
                    // 未同意协议 弹出确认框
                    tipToAgreeProtocol();
                }
                break;
            case R.id.login_qrcode:
                openQRcodeScan();
                break;

            case R.id.agree_view_container:
                // Toggling the checkbox fires the listener from create, which updates isAgree.
                agreeProtocolCB.setChecked(!agreeProtocolCB.isChecked());
                break;
            case R.id.user_protocol_button:
                BrowserActivity.intentTo(ActivityLogin.this, "用户协议", "https://agreements.example/document/user_agreement/ipad-index.html");
                break;
            case R.id.privacy_protocol_button:
                BrowserActivity.intentTo(ActivityLogin.this, "隐私政策", "https://agreements.example/document/user_agreement/ipad-Privacy-index.html");
                break;
            case R.id.child_privacy_protocol_button:
                BrowserActivity.intentTo(ActivityLogin.this, "儿童隐私政策", "https://agreements.example/document/user_agreement/%E5%84%BF%E7%AB%A5%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E4%BF%9D%E6%8A%A4%E6%8C%87%E5%BC%95.html");
                break;
        }
    }

    // 显示 登入方式 页面 隐藏 账号密码登入页面
    private void showLoginWayView() {
        loginWayRoot.setVisibility(View.VISIBLE);
        accountLoginRoot.setVisibility(View.GONE);
    }

    // 显示 账号密码登入页面  隐藏 登入方式  页面
    private void showAccountLoginView() {
        loginWayRoot.setVisibility(View.GONE);
        accountLoginRoot.setVisibility(View.VISIBLE);
    }

    // 弹出提示框提示用户阅读协议
    private void tipToAgreeProtocol() {
        // A new pop is built on each tap, and its confirm listener continues the login that was
        // interrupted.
        agreeUserProtocolPop = new AgreeUserProtocolPop(this);
        agreeUserProtocolPop.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setChecked also triggers the checkbox listener, so isAgree ends up true either
                // way.
                agreeProtocolCB.setChecked(true);
                isAgree = true;
                doLogin(isAccountLogin);
            }
        });
    }

    /**
     * The account way only switches panels, and the real request waits for the login button. The
     * QR way starts scanning and polling at once.
     */
    private void doLogin(boolean isAccountLogin) {
        if (isAccountLogin) {
            showAccountLoginView();
        } else {
            openQRcodeScan();
        }
    }

    private void loginByPassword() {
        account = accountEdit.getText().toString().trim();
        // Hides any earlier error, so only a message from this attempt is shown.
        errorTip.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(account)) {
            setErrorTip("请输入账号");
            return;
        }
        String password = passwordEdit.getText().toString().trim();
        // Cached mode skips the empty-password check, because the field holds placeholder zeros.
        // It reuses the stored ciphertext together with the time it was made with, since that
        // ciphertext's salt came from that time.
        if (isUseSelectAccount) { // 直接用选择的账号 进行登入
            Log.e(TAG, "use cache info to login");
            encryptPassword = selectPassword;
            ISO8601Time = selectDateTime;
        } else {
            if (TextUtils.isEmpty(password)) { // 密码不能为空
                setErrorTip("请输入密码");
                return;
            }
            Log.e(TAG, "use input info to login");
            Date date = new Date();
            // Formats without milliseconds and with the default time zone's offset. This timestamp
            // is sent as dateTime alongside the ciphertext.
            ISO8601Time = ISO8601Utils.format(date, false, TimeZone.getDefault());
            Log.e(TAG, "ISO8601: " + ISO8601Time);
            // Uses the same Date as the timestamp, so salt and dateTime agree. For example, at
            // minute 7, second 42, saltPart is "0742" and the salt is the fixed prefix followed by
            // "0742".
            String saltPart = new SimpleDateFormat("mmss").format(date);
            String salt = "privara_cloud" + saltPart;
            // The trimmed password is MD5-hashed first, and that hash is passed to AESUtil.encrypt
            // with the time-based salt and AESUtil.SIV.
            encryptPassword = AESUtil.encrypt(AESUtil.getMD5(password), salt, AESUtil.SIV);

        }
        // In cached mode the field holds one zero per stored character, so a stored length of 6
        // shows "000000" and gives 6 again.
        passwordLength = password.length();
        // 登入
        LoadingManager.getInstance().showLoading(this);
        ReqeustLogin requestLogin = new ReqeustLogin();
        requestLogin.setAccount(account);
        requestLogin.setDateTime(ISO8601Time);
        requestLogin.setEncodePw(encryptPassword);
        NetworkEngine.getInstance().getServer().login(requestLogin, pwdLoginCallback);
    }


    /**
     * 二维码登入
     *
     * @param result 扫码得到的登入码
     */

    final void loginByQRCode(String result) {
        EventBus.getDefault().post(new QrLoginShowLoadingEvent());
        RequestLoginByQRcode requestLoginByQRcode = new RequestLoginByQRcode();
        requestLoginByQRcode.setCodeValue(result);
        NetworkEngine.getInstance().getServer().loginByQRcode(requestLoginByQRcode, QRLoginCallback);

    }

    /**
     * On success, stores the session the same way as the password callback but keeps no account or
     * password, since none was typed.
     */
    private DefaultCallback<ResponseLogin, ResponseLogin.DataBean> QRLoginCallback = new DefaultCallback<ResponseLogin, ResponseLogin.DataBean>() {

        @Override
        public void onResponse(ResponseLogin.DataBean result) {
            PreferenceManager.getDefaultSharedPreferences(ActivityLogin.this).edit().putBoolean("hasAgree", true).commit();
            // 记录用户id
            UserManager.getInstance().setUserId(result.getUserId());

            // 记录userKey
            Map<String, String> headers = new HashMap<>();
            headers.put("userKey", result.getUserKey());
            // The userKey header is handed to NetworkEngine before loginComplete, whose user-info
            // request runs after this init.
            NetworkEngine.getInstance().init(headers);
            // Type 2 marks a QR login, and the password callback uses 1.
            result.setLoginType(2);
            LoginAccountHistoryManager.getInstance().addAccount(result);
            loginComplete(result);
        }

        @Override
        public void onFailure(FailType failType, int code, String msg) {
            setErrorTip(msg);
        }
    };

    /**
     * 登入成功
     */
    private void loginComplete(ResponseLogin.DataBean result) {
        SixWorkPushManager.getInstance().setUserId(String.valueOf(result.getUserId()));
        SixWorkPushManager.getInstance().commitPushToken();
        // 激活app的登录状态
        PrivaRaApplication.getInstance().initAppLogin();
        UserManager.getInstance().getUserInfoFromServer();
    }


    private DefaultCallback<ResponseLogin, ResponseLogin.DataBean> pwdLoginCallback = new DefaultCallback<ResponseLogin, ResponseLogin.DataBean>() {

        @Override
        public void onResponse(ResponseLogin.DataBean result) {
            PreferenceManager.getDefaultSharedPreferences(ActivityLogin.this).edit().putBoolean("hasAgree", true).commit();
            // 记录用户id
            UserManager.getInstance().setUserId(result.getUserId());

            // 记录userKey
            Map<String, String> headers = new HashMap<>();
            headers.put("userKey", result.getUserKey());
            NetworkEngine.getInstance().init(headers);
            // These four values let a later history selection replay this login without the plain
            // password.
            result.setAccount(account);
            result.setPassword(encryptPassword);
            result.setPasswordLength(passwordLength);
            result.setIso8601Time(ISO8601Time);
            result.setLoginType(1);
            LoginAccountHistoryManager.getInstance().addAccount(result);
            loginComplete(result);
        }

        @Override
        public void onFailure(FailType failType, int code, String msg) {
            // Closes the loading shown in loginByPassword, since no user-info event will follow a
            // failed login.
            LoadingManager.getInstance().dismiss();
            setErrorTip(msg);
        }
    };

    /**
     * Receives events only between register in create and unregister in onDestroy. Success starts
     * HomeActivity before finishAllActivity is called; failure keeps the user on this screen with
     * a retry message.
     */
    @Subscribe
    public void getUserInfoEvent(UserManager.GetUserInfoEvent event) {
        LoadingManager.getInstance().dismiss();
        if (event.isResult()) {
            Intent intent = new Intent(ActivityLogin.this, HomeActivity.class);
            startActivity(intent);
            AppManager.getInstance().finishAllActivity();
        } else {
            setErrorTip("获取用户信息失败，请重试！");
        }
    }

    public void setErrorTip(String tip) {
        errorTip.setVisibility(View.VISIBLE);
        errorTip.setText(tip);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkIsOtherDeviceLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in create.
        EventBus.getDefault().unregister(this);
        // shutdown refuses new polling tasks, while tasks already queued still run.
        threadPoolExecutor.shutdown();
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return true;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void create(Bundle savedInstanceState) {
        SpendTimeUtil.end(SpendTimeUtil.SpendEvent.APP_START_TO_LOGIN);
        deviceId = DeviceUtil.getDeviceId(this);
        okHttpClient = new OkHttpClient();
        gson = new Gson();
        // The current millisecond time tags this session, and a poll response counts as ours only
        // if its stamptime equals this value.
        localQrInfo = new RequestQrDevice(deviceId, System.currentTimeMillis());
        EventBus.getDefault().register(this);
        showLoginWayView();
        loginHistoryContainer.setVisibility(View.GONE);
        // Prefills the account from the first entry of the password-login history, if there is
        // one, while the password is left empty.
        List<ResponseLogin.DataBean> listByPWDLogin = LoginAccountHistoryManager.getInstance().getAccountListByPWDLogin();
        if (listByPWDLogin.size() > 0) {
            accountEdit.setText(listByPWDLogin.get(0).getAccount());
        }
        passwordEdit.setText("");
        agreeProtocolCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAgree = isChecked;
        });

    }

    private void checkIsOtherDeviceLogin() {
        boolean isOtherDeviceLogin = getIntent().getBooleanExtra("isOtherDeviceLogin", false);
        if (isOtherDeviceLogin) {
            // Any earlier tip is dismissed before it is replaced, so repeated attaches do not
            // stack two views.
            if (otherDeviceLoginTipView != null) {
                otherDeviceLoginTipView.dismiss();
            }
            otherDeviceLoginTipView = new OtherDeviceLoginTipView(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otherDeviceLoginTipView.dismiss();
                }
            });
            otherDeviceLoginTipView.show();
        }
    }

    //--------history

    private int currentSelectHeaderIndex = -1;
    private String selectAccount;
    private String selectPassword;
    private String selectDateTime;
    /**
     * The string of zeros shown in place of the real password; the password watcher compares the
     * field against it.
     */
    private StringBuffer simulatePassword;


    /**
     * Every child of the history container is cast to CircularImageView. The selected one gets a 2
     * dp green border, and all others are cleared, so -1 clears every highlight.
     */
    private void selectHeader(int selectIndex) {
        // 清除上一次的选中状态
        for (int i = 0; i < loginHistoryContainer.getChildCount(); i++) {
            CircularImageView child = (CircularImageView) loginHistoryContainer.getChildAt(i);

            if (i == selectIndex) {
                child.setBorderWidth(ScreenUtils.dip2px(ActivityLogin.this, 2));
                child.setBorderColor(Color.parseColor("#2BAB3A"));
                child.setShadowEnable(false);
            } else {
                child.setBorderWidth(0);
                child.setBorderColor(0);
                child.setShadowEnable(false);
            }
        }

        // An out-of-range index, including -1, only resets the index. Callers clear
        // isUseSelectAccount themselves before passing -1.
        if (selectIndex >= 0 && selectIndex < LoginAccountHistoryManager.getInstance().getAccountListByPWDLogin().size()) {
            ResponseLogin.DataBean dataBean = LoginAccountHistoryManager.getInstance().getAccountListByPWDLogin().get(selectIndex);
            currentSelectHeaderIndex = selectIndex;
            // selectAccount is assigned before accountEdit.setText, so the account watcher sees a
            // matching value and keeps cached mode on.
            selectAccount = dataBean.getAccount();
            selectPassword = dataBean.getPassword();
            selectDateTime = dataBean.getIso8601Time();
            // This local hides the field of the same name and reads the length stored in history.
            int passwordLength = dataBean.getPasswordLength();
            accountEdit.setText(selectAccount);
            simulatePassword = new StringBuffer();
            // One "0" per stored character, so a length of 8 gives "00000000".
            for (int i = 0; i < passwordLength; i++) {
                simulatePassword.append("0");
            }
            passwordEdit.setText(simulatePassword.toString());
            // Once set, loginByPassword sends selectPassword and selectDateTime instead of
            // encrypting the field's text.
            isUseSelectAccount = true;
        } else {
            currentSelectHeaderIndex = -1;
        }

    }

    private boolean isUseSelectAccount; // 是否使用点击的选中账号和密码登入

    private TextWatcher accountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Editing the account away from the selected one leaves cached mode, clears the
            // password and removes the highlight. The password watcher sees isUseSelectAccount
            // already false, so it does nothing more.
            if (isUseSelectAccount) {
                String newAccount = s.toString().trim();
                if (newAccount.equals(selectAccount)) {

                } else {
                    isUseSelectAccount = false;
                    passwordEdit.setText("");
                    selectHeader(-1);
                }
            }
        }
    };

    private TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isUseSelectAccount) {
                String newPassword = s.toString().trim();
                // Any change to the placeholder zeros leaves cached mode, so loginByPassword then
                // needs and encrypts a typed password.
                if (newPassword.equals(simulatePassword.toString())) {

                } else {
                    isUseSelectAccount = false;
                    selectHeader(-1);
                }
            }
        }
    };


    private View.OnClickListener headerViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's tag holds its history index as an Integer.
            int index = (int) v.getTag();
            // A second click on the active selection is ignored, so the typed fields are not
            // reset.
            if (index == currentSelectHeaderIndex && isUseSelectAccount) {
                // 点击当前选中 不做处理
            } else {
                selectHeader(index);
            }
        }
    };


    //---qr code

    /**
     * 打开二维码扫描页面
     */
    private void openQRcodeScan() {
        // A zero delay starts polling at once, in parallel with the scan page. onActivityResult
        // stops it when that page returns.
        handler.sendEmptyMessageDelayed(QR, 0);
        // The page gets localQrInfo as JSON, carrying deviceId and this session's stamptime.
        Intent intent = QrLoginActivity.newInstance(this, gson.toJson(localQrInfo));
        startActivityForResult(intent, QR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A code is used only if the page returned RESULT_OK with extras holding "code".
        if (resultCode == RESULT_OK) {
            if (requestCode == QR) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String result = bundle.getString("code");
                        Log.e(TAG, "qrcode result received");
                        loginByQRCode(result);
                    }
                }
            }
        }
        // Leaving the QR page, with or without a code, ends the polling.
        if (requestCode == QR) {
            handler.removeMessages(QR);
        }
    }


    RequestQrDevice localQrInfo;
    Gson gson;



    // 每两秒轮询一次扫码登入结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == QR) {
                // The pushed value is never read; only the stack's size counts pending polls.
                readyQue.push(readyQue.size() + 1);
                handler.sendEmptyMessageDelayed(QR, 2000);
                if (readyQue.size() == 1) {
                    requestLoginInfo();
                }
            }
        }
    };

    /**
     * Shared by the Handler on the main thread and by OkHttp callbacks on their threads.
     */
    Stack<Integer> readyQue = new Stack<>();
    /**
     * Three core threads, up to five in total, idle threads kept for one second, and at most 100
     * queued tasks. Each task only enqueues an asynchronous OkHttp call.
     */
    private final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 5,
            1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));


    final void requestLoginInfo() {
        try {
            Runnable runnable = () -> {
                // The device id is inserted into LOGIN_URL, and AppConfig.route builds the final
                // address.
                String loginUrl = AppConfig.route(String.format(AppConfig.LOGIN_URL, deviceId));
                Log.d(TAG, "requestLoginInfo: login url" + loginUrl);
                Request request = new Request.Builder()
                        .url(loginUrl)
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, "onFailure: 请求失败");
                        // A failed request takes its own entry off the stack and chains the next
                        // request if any ticks are still waiting.
                        readyQue.pop();
                        if (!readyQue.isEmpty()) {
                            requestLoginInfo();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        // Only a 200 response is parsed; any other code falls through to the
                        // pop-and-chain step below.
                        if (response.code() == 200 && json != null) {
                            Log.e(TAG, "onResponse received");
                            LoginQrTokenResult result = gson.fromJson(json, LoginQrTokenResult.class);
                            // Matching stamptime identifies a token meant for this session. The
                            // login and cleanup go to the UI thread, and the early return skips
                            // the pop, so no further request is chained.
                            if (result.getStamptime() == localQrInfo.getStamptime()) {
                                // 本地请求的返回
                                // 强制所有请求结束
                                runOnUiThread(() -> {
                                    loginByQRCode(result.getLoginToken());
                                    // Removing pending QR messages stops future ticks, and
                                    // clearing the stack discards any ticks still counted.
                                    handler.removeMessages(QR);
                                    readyQue.clear();
                                });
                                return;
                            }
                        }
                        // A non-matching or non-200 result consumes one pending tick and continues
                        // only while more remain.
                        readyQue.pop();
                        if (!readyQue.isEmpty()) {
                            requestLoginInfo();
                        }
                    }
                });
            };
            threadPoolExecutor.execute(runnable);
        } catch (Exception e) {
            Log.e(TAG, "requestLoginInfo: " + e.getMessage());
        }
    }


}
