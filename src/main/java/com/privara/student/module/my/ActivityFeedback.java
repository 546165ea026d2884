/*
 * A feedback form that sends the user's message, an optional email and device details to the log
 * server, and can then upload local log folders. A send click runs checkInput; if it passes, the
 * send button is disabled and the request goes out with a callback. On success with the log box
 * ticked, a second upload goes to the URL the server returned, and the screen closes when that
 * finishes. Each failure path re-enables send and shows a toast, so the user can try again.
 */
package com.privara.student.module.my;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.manager.ToastManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.common.TitleBar;
import com.privara.student.module.log.ILogServer;
import com.privara.student.module.log.LogManager;
import com.privara.student.network.http.request.ReqeustFeedback;
import com.privara.student.network.http.response.ResponseFeedback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityFeedback extends BaseActivity {
    private static final String TAG = ActivityFeedback.class.getSimpleName();

    @BindView(R.id.feedback_msg)
    EditText content;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.check_log)
    AppCompatCheckBox check_log;

    @BindView(R.id.send)
    View send;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void create(Bundle savedInstanceState) {
        // Log upload is opted in by default; the user must untick it to send text only.
        check_log.setChecked(true);
    }

    @OnClick({R.id.send})
    public void onClick(View view) {
        if (view.getId() == R.id.send) {
            submit();
        }
    }

    private void submit() {
        // checkInput disables the send button when it passes, which blocks a second submit while
        // this request is in flight.
        if (checkInput()) {
            showLoading("正在提交...");

            ReqeustFeedback feedback = new ReqeustFeedback();
            feedback.setAccount(String.valueOf(UserManager.getInstance().getUserId()));
            feedback.setUserEmail(email.getText().toString().trim());
            feedback.setPhoneModel(android.os.Build.MODEL);
            feedback.setPhoneType("Android sdk " + android.os.Build.VERSION.SDK);
            feedback.setUserType(2);
            feedback.setAppVersion("2.0.23.26");
            feedback.setSuggestion(content.getText().toString().trim());
            feedback.setHasLog(check_log.isChecked() ? 1 : 0);
            // The checkbox state is captured here, so the callback follows the choice made at
            // submit time even if the box is toggled afterwards.
            final boolean isUploadLog = check_log.isChecked();
            ILogServer.SubmitFeedbackCallback callback = new ILogServer.SubmitFeedbackCallback() {
                @Override
                public void onSuccess(ResponseFeedback.Data data) {
                    dismissLoadingPop();
                    // A success callback with null data is handled like a failure.
                    if (data != null) {
                        if (isUploadLog) {
                            // 上传日志文件
                            Log.e(TAG,"upload log file url: " + data.getFileUrl());
                            uploadLogFile(data.getFileUrl().getUrlPath());
                        } else {
                            ToastManager.showSuccessToast(getResources().getString(R.string.feecback_hints_sent));
                            finish();
                        }
                    } else {
                        // Send is re-enabled here because checkInput disabled it before the
                        // request.
                        send.setEnabled(true);
                        ToastManager.showFailToast("反馈失败");
                    }
                }

                @Override
                public void onFail(int code) {
                    send.setEnabled(true);
                    ToastManager.showFailToast("反馈失败");
                    dismissLoadingPop();
                }
            };

            LogManager.getInstance().getLogServer().submitFeedback(feedback, callback);
        }
    }

    /**
     * Uploads the discovery, crash and player log directories to the URL from the feedback
     * response. On success it finishes the activity, and on failure it leaves the form open with
     * send enabled.
     */
    private void uploadLogFile(String reportUrl) {
        showLoading("正在提交日志文件...");

        LogManager.getInstance().getLogServer().uploadLogFile(reportUrl, LogManager.getInstance().getDiscoveryDir(),
                LogManager.getInstance().getCrashLogDir(), LogManager.getInstance().getPlayerLogDir(),
                new ILogServer.UploadLogFileCallback() {
                    @Override
                    public void onSuccess() {
                        dismissLoadingPop();
                        ToastManager.showSuccessToast(getResources().getString(R.string.feecback_hints_sent));
                        finish();
                    }

                    @Override
                    public void onFail() {
                        dismissLoadingPop();
                        send.setEnabled(true);
                        ToastManager.showFailToast("日志文件提交失败，请再次尝试！");
                    }
                });
    }

    /**
     * The email is optional: blank passes, while non-blank text must match checkEmail. The content
     * check comes first, so empty content with a bad email shows only the "请输入问题/意见" warning. Only
     * a passing check disables the send button.
     */
    private boolean checkInput() {
        boolean isEmailCorrect = true;
        if (!"".equals(email.getText().toString().trim())) {
            isEmailCorrect = checkEmail(email.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(content.getText().toString().trim())) {
            if (isEmailCorrect) {
                send.setEnabled(false);
                return true;
            } else
                ToastManager.showWarnToast(getResources().getString(R.string.feedBack_errorEmail));
        } else {
            ToastManager.showWarnToast("请输入问题/意见");
        }
        return false;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        super.configTitleBar(config);
        config.setTitle("意见反馈");
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    private static boolean checkEmail(String email) {
        String RULE_EMAIL = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
        //正则表达式的模式
        Pattern p = Pattern.compile(RULE_EMAIL);
        //正则表达式的匹配器
        Matcher m = p.matcher(email);
        //进行正则匹配
        return m.matches();
    }

}
