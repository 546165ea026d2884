package com.privara.student.utils;

import android.util.Base64;

/**
 * Base64 for binary payloads carried in JSON (oral test audio).
 */
public class Base64Utils {

    /**
     * Accepts text with or without line breaks; invalid text throws IllegalArgumentException.
     */
    public static byte[] decodeBase64(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * One line, no line breaks, standard alphabet with padding.
     */
    public static String encodeToBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
