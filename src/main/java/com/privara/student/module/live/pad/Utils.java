package com.privara.student.module.live.pad;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * YUV helpers for camera frames fed to the H.264 encoder.
 */
public class Utils {

    /** getDataFromImage output: Y plane, then U plane, then V plane (I420). */
    public static final int COLOR_FORMAT_I420 = 1;

    /**
     * Copies a YUV_420_888 image into one tightly packed I420 array of w*h*3/2 bytes (Y, then U,
     * then V), honouring each plane's row and pixel stride. colorFormat must be
     * COLOR_FORMAT_I420.
     */
    public static byte[] getDataFromImage(Image image, int colorFormat) {
        if (colorFormat != COLOR_FORMAT_I420) {
            throw new IllegalArgumentException("only I420 (1) is supported");
        }
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("not a YUV_420_888 image: " + image.getFormat());
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int ySize = width * height;
        byte[] data = new byte[ySize * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        int offset = 0;
        for (int i = 0; i < 3; i++) {
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            int w = i == 0 ? width : width / 2;
            int h = i == 0 ? height : height / 2;
            int length = (w - 1) * pixelStride + 1;
            byte[] row = new byte[length];
            for (int r = 0; r < h; r++) {
                buffer.position(r * rowStride);
                if (pixelStride == 1) {
                    buffer.get(data, offset, w);
                    offset += w;
                } else {
                    buffer.get(row, 0, length);
                    for (int c = 0; c < w; c++) {
                        data[offset++] = row[c * pixelStride];
                    }
                }
            }
        }
        return data;
    }

    /**
     * Rotates an I420 frame of w x h by 90 degrees clockwise into dst, which becomes h x w.
     * dst and src both hold w*h*3/2 bytes.
     */
    public static void yuv_rotate_90(byte[] dst, byte[] src, int w, int h) {
        rotatePlane(dst, src, 0, w, h);
        int ySize = w * h;
        int cw = w / 2;
        int ch = h / 2;
        rotatePlane(dst, src, ySize, cw, ch);
        rotatePlane(dst, src, ySize + cw * ch, cw, ch);
    }

    private static void rotatePlane(byte[] dst, byte[] src, int offset, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dst[offset + x * h + (h - 1 - y)] = src[offset + y * w + x];
            }
        }
    }
}
