package com.privara.student.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identity for the QR login and the lamp signaling.
 */
public class DeviceUtil {

    private static final String PREFS_NAME = "device";
    private static final String KEY_DEVICE_ID = "deviceId";
    /** ANDROID_ID that many old devices share, so it does not identify one device. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    /**
     * ANDROID_ID when the system gives a usable one, otherwise a random id made once and kept in
     * the "device" preferences. Never null, the same on every call, and only [0-9a-zA-Z], so it
     * can go into a URL path (/lhw/login/&lt;id&gt;.json).
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !SHARED_ANDROID_ID.equals(androidId)) {
            String safe = androidId.replaceAll("[^0-9a-zA-Z]", "");
            if (!safe.isEmpty()) {
                return safe;
            }
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }

    /**
     * Signaling authorization for the lamp with this qid: the first 8 hex chars, upper case, of
     * MD5(qid), e.g. "1A2B3C4D". An empty qid gives "".
     */
    public static String getQidPinCode(String qid) {
        if (TextUtils.isEmpty(qid)) {
            return "";
        }
        return AESUtil.getMD5(qid).substring(0, 8).toUpperCase();
    }
}
