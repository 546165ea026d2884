package com.privara.student.utils;

import android.os.Build;

/**
 * Tells the phone's ROM family from Build.MANUFACTURER / Build.BRAND, so the upgrade popup can
 * send the user to that vendor's app store.
 */
public class PhoneUtils {

    public static boolean isMIUI() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isEMUI() {
        return is("huawei") || is("honor");
    }

    public static boolean isOPPO() {
        return is("oppo");
    }

    public static boolean isVIVO() {
        return is("vivo");
    }

    public static boolean isMeiZu() {
        return is("meizu");
    }

    private static boolean is(String vendor) {
        return vendor.equalsIgnoreCase(Build.MANUFACTURER) || vendor.equalsIgnoreCase(Build.BRAND);
    }
}
