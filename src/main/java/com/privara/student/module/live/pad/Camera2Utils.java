/*
 * Provides stateless helpers for a Camera2 preview. computeRelativeRotation combines the sensor's
 * mounting angle with the device rotation, negating the device rotation for a front lens.
 * computeTransformationMatrix uses that result only to decide whether the preview's width and
 * height are swapped relative to the view. It then builds a fill-the-view scale about the view
 * centre and rotates about the same centre.
 */
package com.privara.student.module.live.pad;

import android.graphics.Matrix;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;

public class Camera2Utils {

    /**
     * 根据 CameraCharacteristics 计算相对于 surface 旋转角度
     *
     * @return [0, 360)
     */
    public static int computeRelativeRotation(CameraCharacteristics characteristics, int deviceOrientation) {
        Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

        // Reverse device orientation for front-facing cameras
        // 后置LENS_FACING_BACK=1, 前置LENS_FACING_FRONT=0
        boolean facingFront = characteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_FRONT;
        // A front lens turns the other way relative to the device, so its rotation is subtracted
        // instead of added; the added 360 keeps the sum non-negative, e.g. sensor 270, device 90:
        // front gives (270-90+360)%360=180, back gives (270+90+360)%360=0.
        if (facingFront)
            deviceOrientation = -deviceOrientation;

        // Orientation relative to the camera sensor
        return (sensorOrientation + deviceOrientation + 360) % 360;
    }

    /**
     * 缩放并旋转自己画面
     *
     * @param viewWidth  view的宽
     * @param viewHeight view的高
     */
    public static Matrix computeTransformationMatrix(int viewWidth, int viewHeight, CameraCharacteristics characteristics, Size optimalPreviewSize, int displayRotation) {
        Matrix matrix = new Matrix();
        // Compute the scaling and rotation necessary
        int rotation = computeRelativeRotation(characteristics, displayRotation) % 180;
        // With a swapped preview, e.g. view 1080x1920 and preview 1920x1080 at rotation 90,
        // scaleWidth is 1080/1080=1 and scaleHeight is 1920/1920=1.
        float scaleWidth = rotation == 0 ? ((float) viewWidth) / optimalPreviewSize.getWidth() : ((float) viewWidth) / optimalPreviewSize.getHeight();
        float scaleHeight = rotation == 0 ? ((float) viewHeight) / optimalPreviewSize.getHeight() : ((float) viewHeight) / optimalPreviewSize.getWidth();

        // The larger factor makes the preview cover the whole view, so the overflow on the other
        // axis is cropped rather than letterboxed.
        float finalScale = Math.max(scaleWidth, scaleHeight);
        if (rotation == 0) // 0或180
            matrix.setScale((viewHeight / (float) viewWidth) / scaleHeight * finalScale,
                    (viewWidth / (float) viewHeight) / scaleWidth * finalScale,
                    viewWidth / 2.0f, viewHeight / 2.0f); // 缩放（以视图中心为基准）
        else
            matrix.setScale(1.0f / scaleWidth * finalScale, 1.0f / scaleHeight * finalScale, viewWidth / 2.0f, viewHeight / 2.0f);

        boolean facingFront = characteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_FRONT;
        // The rotation direction depends on the lens: positive degrees for a front lens, negative
        // for a back lens.
        int sign = facingFront ? 1 : -1;
        matrix.postRotate(sign * displayRotation, viewWidth / 2.0f, viewHeight / 2.0f); // 旋转displayRotation（距离视图中心）

        return matrix;
    }
}
