package com.privara.student.statistics;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures how long app steps take: start(event) notes the time, end(event) logs the elapsed
 * milliseconds under TAG and forgets the start. An end without a start logs nothing.
 */
public class SpendTimeUtil {

    private static final String TAG = SpendTimeUtil.class.getSimpleName();
    private static final Map<SpendEvent, Long> startTimes = new ConcurrentHashMap<>();

    public enum SpendEvent {
        /** Launch until the home screen is shown. */
        APP_START_TO_HOME,
        /** Launch until the login screen is shown. */
        APP_START_TO_LOGIN,
        /** Decoding a QR code from a picked picture. */
        QRCODE_SEL_PIC_DECODE,
        /** LAN search for the lamp. */
        SCANN_IPC,
        /** Signaling connection to the lamp. */
        CONNECT_IPC
    }

    public static void start(SpendEvent event) {
        startTimes.put(event, SystemClock.elapsedRealtime());
    }

    public static void end(SpendEvent event) {
        Long start = startTimes.remove(event);
        if (start != null) {
            Log.e(TAG, event + " spend " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
