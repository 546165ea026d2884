// Stand-in for the QR scanning library's QrCodeUtil (com.yxing.utils.QrCodeUtil), written from
// the app's callers; the QR decoding and encoding are com.google.zxing:core's.
package com.yxing.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.yxing.ScanCodeConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class QrCodeUtil {
    private static final String TAG = "QrCodeUtil";
    /** Side of the QR bitmaps made by {@link #createQRCode(String)}, in pixels. */
    private static final int QR_SIZE = 500;
    /** Longest side an image is scaled down to before decoding. */
    private static final int MAX_DECODE_SIDE = 1600;

    private QrCodeUtil() {
    }

    public static Bitmap createQRCode(String text) {
        return ScanCodeConfig.createQRCode(text, QR_SIZE);
    }

    /** The text of the QR code in the image at {@code uri}, or null if none is found. */
    public static String scanningImage(Activity activity, Uri uri) {
        Bitmap bitmap = loadBitmap(activity, uri);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /** Decodes a QR code from a luminance source; null if none is found. */
    public static String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader()
                    .decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private static Bitmap loadBitmap(Activity activity, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot read " + uri + ": " + e);
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIDE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot read " + uri + ": " + e);
            return null;
        }
    }
}
