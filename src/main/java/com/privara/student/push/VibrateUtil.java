/*
 * Static helpers that vibrate the device once or by pattern, or stop it, each fetching the system
 * Vibrator from the given context.
 */
package com.privara.student.push;

import android.content.Context;
import android.os.Vibrator;

/**
 * Description: 手机震动
 */
public class VibrateUtil {
    /**
     * @param milliseconds 震动的时长，单位是毫秒
     */
    public static  void vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Skipped on devices without a vibrator.
        if (vib.hasVibrator()) {
            vib.vibrate(milliseconds);
        }
    }

    public static void vibrate(Context context, long[] pattern, int isRepeat) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib.hasVibrator()) {
            // isRepeat is the pattern index to loop from; -1 plays the pattern once.
            vib.vibrate(pattern, isRepeat);
        }
    }

    public static void virateCancle(Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      vib.cancel();
    }
}
