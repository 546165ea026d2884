package com.privara.student.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.privara.student.AppConfig;
import com.privara.student.manager.ToastManager;

/**
 * Opens other apps: the app store page of this app, and the lamp's goods page in the JD app or
 * in a browser.
 */
public class IntentToOtherAppUtils {

    private static final String TAG = IntentToOtherAppUtils.class.getSimpleName();
    private static final String JD_PACKAGE = "com.jingdong.app.mall";

    /**
     * Opens market://details?id=&lt;this package&gt; in the phone's app store.
     */
    public static void intentToMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app store: " + e.getMessage());
            ToastManager.showWarnToast("未找到应用市场");
        }
    }

    /**
     * Opens the lamp's goods page (AppConfig.JD_GOODS_IPC_URL) in the JD app. False when the JD app
     * is not installed or does not take the link.
     */
    public static boolean openJD(Activity activity) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.JD_GOODS_IPC_URL));
        intent.setPackage(JD_PACKAGE);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "JD app not available: " + e.getMessage());
            return false;
        }
    }

    /**
     * Opens the lamp's goods page (AppConfig.JD_GOODS_IPC_URL) in a browser.
     */
    public static void intentToJDGoodsIPC(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.JD_GOODS_IPC_URL));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no browser: " + e.getMessage());
        }
    }
}
