/*
 * Tests the gallery path of SixQrcodeScanActivity. Each picture is saved as a PNG in the app
 * cache. The pick button must start an ACTION_PICK intent for result, and the test answers it with
 * the file's URI as the chosen picture. A blank white picture must bring up a failure popup and
 * leave the screen open. A generated QR picture, picked on the same screen afterwards, must finish
 * it with RESULT_OK and the decoded text in the "code" extra.
 */
package com.privara.student.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privara.student.R;
import com.privara.student.TestApp;
import com.yxing.utils.QrCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The QR scan screen, started by the host: a picture without a code shows the failure and the screen
 * stays; a QR picture picked from the gallery is decoded and returned.
 */
@RunWith(RobolectricTestRunner.class)
public class SixQrcodeScanActivityTest {

    /**
     * PNG is lossless, and the quality argument has no effect on it, so the QR modules are saved
     * exactly as drawn; the returned file gives the URI that pick hands back.
     */
    private static File save(Bitmap bitmap, String name) throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    private static void pick(SixQrcodeScanActivity scan, File picture) {
        TestApp.click(scan.findViewById(R.id.sel_pic_to_scan));
        // getNextStartedActivityForResult removes the intent from the queue, so each call to pick
        // consumes the request made by its own click.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aPictureWithoutACodeShowsTheFailureAndAQrPictureIsReturnedAsTheCode() throws Exception {
        // A 200 by 200 all-white bitmap has no code in it, which leads to the failure branch.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        SixQrcodeScanActivity scan = TestApp.startDeclared(SixQrcodeScanActivity.class);

        pick(scan, save(blank, "blank.png"));
        PopupWindow failure = TestApp.latestPopup();
        assertTrue(failure.isShowing());
        assertEquals("扫码失败", ((TextView) failure.getContentView().findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) failure.getContentView().findViewById(R.id.message)).getText().toString().contains("二维码"));
        assertFalse(scan.isFinishing());
        // The failure popup is dismissed before the second pick, on the same screen, so the screen
        // must still accept a new picture after showing a failure.
        failure.dismiss();

        pick(scan, save(QrCodeUtil.createQRCode("student:10001"), "qr.png"));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("student:10001", shadowOf(scan).getResultIntent().getStringExtra("code"));
    }
}
