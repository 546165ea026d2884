/*
 * The "my" page shows the logged-in user's avatar, name, sex and grade, account, linked device and
 * app version. It routes menu buttons to an account-cancellation tip, three in-app web pages, the
 * feedback form, or sign-out. create reads the current login info once into userInfo, and both
 * updateInfoView and getSexGradeInfo render from that copy. Sign-out closes the socket and IPC
 * when supported, exits the current account and starts the login flow.
 */
package com.privara.student.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.privara.student.AppConfig;
import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.manager.AppManager;
import com.privara.student.manager.LoginAccountHistoryManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.SDKWebSocketManager;
import com.privara.student.module.common.TitleBar;
import com.privara.student.module.ipc.IPCManager;
import com.privara.student.module.login.BrowserActivity;
import com.privara.student.network.http.response.ResponseUserInfo;
import com.privara.student.utils.PopupWindowUtils;

public class ActivityMy extends BaseActivity {
    private static final String TAG = ActivityMy.class.getSimpleName();
    @BindView(R.id.head_iv)
    ImageView userHeadIv;
    @BindView(R.id.name_tv)
    TextView nameTV;
    @BindView(R.id.sex_grade_info_tv)
    TextView sexGradeInfoTV;
    @BindView(R.id.account_id)
    TextView accountIdTV;
    @BindView(R.id.link_device)
    TextView linkDeviceTV;
    @BindView(R.id.app_version)
    TextView appVersionTV;
    /**
     * Set by updateInfoView; getSexGradeInfo reads it, so it must be filled before that method is
     * called.
     */
    private ResponseUserInfo.DataBean userInfo;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    public void create(Bundle savedInstanceState) {
        updateInfoView();
    }

    private void updateInfoView() {
        userInfo = UserManager.getInstance().getCurrentLoginInfo();

        // The bundled avatar is shown while the photo loads.
        Glide.with(this).load(userInfo.getPhotoUrl()).placeholder(R.mipmap.avatar).into(userHeadIv);
        nameTV.setText(userInfo.getNickname());
        sexGradeInfoTV.setText(getSexGradeInfo());
        accountIdTV.setText(userInfo.getAccount());
        linkDeviceTV.setText(userInfo.getLinkDeviceName());
        // Release builds show a "V" prefix and other builds a "T" prefix before the same version
        // string.
        if (AppConfig.isRelease()) {
            appVersionTV.setText("V 2.0.23.26");
        } else {
            appVersionTV.setText("T 2.0.23.26");
        }
    }

    /**
     * Sex 1 gives 男 and any other value gives 女. Grades 1-6 map to primary years and 7-9 to
     * 初一..初三; any other grade leaves the grade part empty. For example, sex 1 and grade 8 give "丨
     * 男 丨  初二".
     */
    private String getSexGradeInfo(){
        String sexStr = "女";
        if(userInfo.getSex() == 1){
            sexStr = "男";
        }

        String gradeStr = "";
        switch (userInfo.getGrade()){
            case 1:
                gradeStr = "一年级";
                break;
            case 2:
                gradeStr = "二年级";
                break;
            case 3:
                gradeStr = "三年级";
                break;
            case 4:
                gradeStr = "四年级";
                break;
            case 5:
                gradeStr = "五年级";
                break;
            case 6:
                gradeStr = "六年级";
                break;
            case 7:
                gradeStr = "初一";
                break;
            case 8:
                gradeStr = "初二";
                break;
            case 9:
                gradeStr = "初三";
                break;
        }
        return "丨 "+sexStr + " 丨  " + gradeStr;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        super.configTitleBar(config);
        config.setTitle("我的");
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @OnClick({R.id.feedback_button, R.id.privacy_protocol_button, R.id.sign_out_button,
            R.id.account_cancellation_button, R.id.help_button, R.id.children_privacy_protocol_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_cancellation_button:
                PopupWindowUtils.showCommonTip("账号注销", "如需注销您的账号，请把登录账号信息(手机号)以邮件的方式发送到\nservice@vendor.example\n邮箱，将在1-3个工作日内帮您处理！", this, getWindow(), null);
                break;
            case R.id.privacy_protocol_button:
                BrowserActivity.intentTo(this, "隐私政策", "https://test.vendor.example/document/user_agreement/ipad-Privacy-index.html");
                break;
            case R.id.children_privacy_protocol_button:
                BrowserActivity.intentTo(this, "儿童隐私政策", "https://test.vendor.example/document/user_agreement/%E5%84%BF%E7%AB%A5%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E4%BF%9D%E6%8A%A4%E6%8C%87%E5%BC%95.html");
                break;
            case R.id.help_button:
                BrowserActivity.intentTo(this, "帮助中心", "https://document.vendor.example/document/ipad-h5-help/index.html#/");
                break;
            case R.id.feedback_button:
                Intent intent = new Intent(this, ActivityFeedback.class);
                // If the feedback screen is already on top of the task, it is reused instead of
                // stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.sign_out_button:
                // The socket and IPC are torn down only when the user supports them, and before
                // the account is exited and the login flow starts.
                if(UserManager.getInstance().isSupportWalnIPC()){
                    SDKWebSocketManager.getInstance().close();
                    IPCManager.getInstance().onDestory();
                }
                LoginAccountHistoryManager.getInstance().exitCurrentAccount();
                AppManager.getInstance().startLogin(false);
                break;
            default:
                break;
        }
    }

}
