package com.privara.student.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system package installer.
 */
public class AppInstallUtils {

    private static final String TAG = AppInstallUtils.class.getSimpleName();
    /** Declared in the manifest, with an external-files-path that covers the download folder. */
    private static final String FILE_PROVIDER_AUTHORITY = "com.privara.student.fileprovider";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * From API 24 the file is shared through the FileProvider with a read grant. A missing file or
     * no installer only logs.
     */
    public static void install(Context context, String apkAbsolutePath) {
        File apkFile = new File(apkAbsolutePath);
        if (!apkFile.isFile()) {
            Log.e(TAG, "apk not found: " + apkAbsolutePath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no installer: " + e.getMessage());
        }
    }
}
