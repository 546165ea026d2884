/*
 * Receives the list of file upload URLs and logs the path, thumbnail URL and service type of every
 * entry. It stores the first entry's path in activity.uploadUrl, which is the only state this
 * callback shares with MainActivity. The status line is logged before any check.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.Event.SLFileUploadUrl;

class FileUploadUrlCallback implements ResponseCallback<SLFileUploadUrl> {
    final MainActivity activity;

    FileUploadUrlCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs every returned file url entry and keeps the first upload url in the activity.
    @Override
    public void responseStatus(int code, String msg, SLFileUploadUrl slFileUploadUrl) {
        Log.d(MainActivity.TAG, " getfileUploadUrl"
                + "-> code:" + code
                + " msg:" + msg);

        // Returning here means a null or empty list leaves activity.uploadUrl with whatever value
        // it already had.
        if (slFileUploadUrl.getFileUrlList() == null || slFileUploadUrl.getFileUrlList().size() <= 0) {
            return;
        }

        // getFileUrlList() is called again on each pass, and each entry gets three log lines
        // whatever its index.
        for (int i = 0; i < slFileUploadUrl.getFileUrlList().size(); i++) {
            Log.d(MainActivity.TAG, " getfileUploadUrl"
                    + "-> getFileUrlList"
                    + " getUrlPath:" + slFileUploadUrl.getFileUrlList().get(i).getUrlPath());
            Log.d(MainActivity.TAG, " getfileUploadUrl"
                    + "-> getFileUrlList"
                    + " getThumbnailUrl:" + slFileUploadUrl.getFileUrlList().get(i).getThumbnailUrl());
            Log.d(MainActivity.TAG, " getfileUploadUrl"
                    + "-> getFileUrlList"
                    + " getServiceType:" + slFileUploadUrl.getFileUrlList().get(i).getServiceType());
            // Only index 0 reaches the assignment. With three entries, uploadUrl becomes entry 0's
            // path, and entries 1 and 2 are only logged.
            if (i != 0) continue;

            // Keep the first upload url
            activity.uploadUrl = slFileUploadUrl.getFileUrlList().get(i).getUrlPath();
            Log.d(MainActivity.TAG, " getfileUploadUrl"
                    + "-> getFileUrlList"
                    + " uploadUrl:" + activity.uploadUrl);
        }
    }
}
