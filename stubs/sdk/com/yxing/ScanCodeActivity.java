// Stand-in for the QR scanning library's scan screen base class (com.yxing.ScanCodeActivity),
// written from the app's callers. The camera preview is a device job left out here: frames
// (from the camera, or handed in by a test) are decoded by decodeFrame with com.google.zxing:core.
package com.yxing;

import android.app.Activity;
import android.os.Bundle;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.yxing.utils.QrCodeUtil;

public abstract class ScanCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData();
    }

    /** The scan screen's layout. */
    public abstract int getLayoutId();

    /** Called once the layout is set, to find and set up its views. */
    public void initData() {
    }

    /**
     * Decodes one camera frame (NV21 / YUV420 with the luminance plane first). On a hit the
     * screen ends with RESULT_OK and the text under the extra "code", and the text is returned;
     * otherwise null.
     */
    public String decodeFrame(byte[] yuv, int width, int height) {
        String text = QrCodeUtil.decode(
                new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false));
        if (text != null) {
            setResult(RESULT_OK, getIntent().putExtra("code", text));
            finish();
        }
        return text;
    }
}
