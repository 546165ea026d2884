/*
 * Lets an implementing object hand out the Bitmap it holds.
 */
package com.privara.student.imagezoom.graphics;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
    public Bitmap getBitmap();
}
