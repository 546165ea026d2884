/*
 * A QR scan screen that builds on a library scan activity and adds a way to decode a code from a
 * picture the user picks from the gallery. initData nudges the hint text, wires the back button
 * and opens the system image picker. onActivityResult decodes the picked image and times the
 * decode. A decoded string is returned to the caller under the "code" extra and the screen closes.
 * An empty result or any exception shows a failure popup and leaves the screen open.
 */
package com.privara.student.module.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.privara.student.R;
import com.privara.student.statistics.SpendTimeUtil;
import com.privara.student.utils.ScreenUtils;
import com.privara.student.view.CommonPopupWindow;
import com.yxing.ScanCodeActivity;
import com.yxing.utils.QrCodeUtil;

public class SixQrcodeScanActivity extends ScanCodeActivity {
    private static final String TAG = SixQrcodeScanActivity.class.getSimpleName();
    public static final int PIC_QRCODE_PHOTO_REQUEST_CODE = 1000;

    @Override
    public void initData() {
        super.initData();
        //底部状态文字位置适当调整
        int screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());
        int scanWindowWidth = ScreenUtils.dip2px(getApplicationContext(),150);
        int bottomTextHeight = ScreenUtils.dip2px(getApplicationContext(),80);
        // The expression reduces to scanWindowWidth - bottomTextHeight, i.e. dip2px(150) -
        // dip2px(80); at density 2 that is 300 - 160 = 140 px of bottom padding, and a negative
        // result is clamped to 0 below.
        int tipTvPaddingBottom = screenHeight - (screenHeight - scanWindowWidth*2) - scanWindowWidth - bottomTextHeight;
        TextView tipTv = findViewById(R.id.tip_tv);
        tipTv.setPadding(0, 0, 0, tipTvPaddingBottom > 0 ? tipTvPaddingBottom : 0);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SixQrcodeScanActivity.this.finish();
            }
        });
        findViewById(R.id.sel_pic_to_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                innerIntent.setType("image/*");
                // The picker's answer comes back through onActivityResult, which acts only on this
                // request code.
                startActivityForResult(innerIntent, PIC_QRCODE_PHOTO_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, and a picker closed without a choice (any code other than
        // RESULT_OK), fall through and leave the screen unchanged.
        if (requestCode == PIC_QRCODE_PHOTO_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The timer is closed on both the success path and in the catch block, so a
                    // decode that throws still ends its timing.
                    SpendTimeUtil.start(SpendTimeUtil.SpendEvent.QRCODE_SEL_PIC_DECODE);
                    // A null data intent throws here and lands in the catch below, which shows
                    // the failure popup and keeps the screen open.
                    Uri picUri = data.getData();
                    Log.e(TAG,"qrcode pic uri: " + picUri);
                    String scanResult = QrCodeUtil.scanningImage(SixQrcodeScanActivity.this, picUri);
                    SpendTimeUtil.end(SpendTimeUtil.SpendEvent.QRCODE_SEL_PIC_DECODE);
                    Log.e(TAG,"scanning qrcode pic result: " + scanResult);
                    // A null or empty decode result shows the failure popup and does not finish
                    // the screen, so the user can scan again.
                    if(TextUtils.isEmpty(scanResult)){
                        showScanFailed();
                    }else {
                        // The launching intent is reused to carry the result back.
                        Intent intent = getIntent();
                        intent.putExtra("code", scanResult);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SpendTimeUtil.end(SpendTimeUtil.SpendEvent.QRCODE_SEL_PIC_DECODE);
                    showScanFailed();
                }
            }
        }
    }

    /**
     * Shown for both an empty decode and an exception; only the confirm action is offered, with no
     * cancel or close button.
     */
    private void showScanFailed() {
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(this);
        commonPopupWindow.setTitle("扫码失败");
        commonPopupWindow.setMessage("确保二维码的信息是六点作业孩子账号下的哦！");
        commonPopupWindow.setShowCancelButton(false);
        commonPopupWindow.setShowClose(false);
        commonPopupWindow.show();
    }

    private void hideStatusBar(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before the base class's onCreate runs.
        hideStatusBar();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the tip_tv, back and sel_pic_to_scan views that initData looks
        // up.
        return R.layout.activity_six_qrcode_scan;
    }
}
