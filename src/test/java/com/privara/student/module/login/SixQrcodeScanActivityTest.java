package com.privara.student.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.privara.student.R;
import com.privara.student.TestApp;
import com.yxing.utils.QrCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The QR scan screen, started by the host: a QR picture picked from the gallery is decoded and returned. */
@RunWith(RobolectricTestRunner.class)
public class SixQrcodeScanActivityTest {

    @Test
    public void aQrPictureFromTheGalleryIsReturnedAsTheCode() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QrCodeUtil.createQRCode("student:10001").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SixQrcodeScanActivity scan = TestApp.startDeclared(SixQrcodeScanActivity.class);

        TestApp.click(scan.findViewById(R.id.sel_pic_to_scan));
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("student:10001", shadowOf(scan).getResultIntent().getStringExtra("code"));
    }
}
