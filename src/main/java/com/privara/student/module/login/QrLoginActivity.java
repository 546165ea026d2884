/*
 * Shows a login QR code for a limited time. newInstance packs the code text into an intent. create
 * draws the code and starts a countdown; when it ends, the activity finishes with RESULT_OK. The
 * account-login button closes it early. While open, it listens on EventBus for a request to show
 * the loading indicator. onDestroy cancels the timer, unregisters, and hides the indicator.
 */
package com.privara.student.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.event.QrLoginShowLoadingEvent;
import com.privara.student.manager.AppManager;
import com.privara.student.manager.LoadingManager;
import com.yxing.ScanCodeConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QrLoginActivity extends BaseActivity {
    private static final String TAG = QrLoginActivity.class.getSimpleName();


    @BindView(R.id.iv_qr_code)
    AppCompatImageView ivQrCode;
    private CountDownTimer countDownTimer;

    /**
     * The text is nested in a bundle under "data", the key create reads it from.
     */
    public static Intent newInstance(Activity activity, String qr) {
        Intent intent = new Intent(activity, QrLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("qr", qr);
        intent.putExtra("data", bundle);
        return intent;
    }

    @OnClick({R.id.tv_account_login_container})
    public void onClick(View view) {
        // Besides finishing, the activity is removed from AppManager's list right away.
        this.finish();
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public void create(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        Bundle dataBundle = intent.getBundleExtra("data");
        // With no bundle or an empty code nothing is drawn, but the countdown still starts.
        if (dataBundle != null) {
            String qr = dataBundle.getString("qr");
            if (!TextUtils.isEmpty(qr)) {
               Bitmap result  = ScanCodeConfig.createQRCode(qr, 300);
               ivQrCode.setImageBitmap(result);
            }
        }
        // 二维码三分钟后失效，返回上一页
        this.countDownTimer = new CountDownTimer(60 * 3 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            // 60 * 3 * 1000 gives 180000 ms. The 1000 ms ticks do nothing; at the end, the
            // launching intent is returned as the result.
            @Override
            public void onFinish() {
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }

        }.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLoadingEvent(QrLoginShowLoadingEvent event) {
        Log.e(TAG, "onShowLoadingEvent");
        LoadingManager.getInstance().showLoading(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login_qr_code;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            // Cancelling the timer keeps onFinish from firing after the activity is gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
        LoadingManager.getInstance().dismiss();
    }
}
