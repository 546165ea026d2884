/*
 * Handles the current-day subject list returned for the homework thumbnail request. On code 0 with
 * a non-null list, it stores the list on MainActivity.currentDaySubjectList and logs each
 * subject's file id, date, page count and thumbnail count, then each thumbnail's uuid and URL. Any
 * other code, or a null list, logs only the status line and leaves the activity as it was.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLCurrentDaySubject;
import com.raltania.schoolcloud.model.HomeWork.SLCurrentDaySubjectList;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkThumbnail;

class GetThumbnailOfHomeWorkCallback implements ResponseCallback<SLCurrentDaySubjectList> {

    GetThumbnailOfHomeWorkCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLCurrentDaySubjectList data) {
        Log.d(MainActivity.TAG, " getThumbnailOfHomeWork -> code:" + code + " msg:" + msg);

        if (code == 0) {
            if (data.getCurrentDaySubjectList() != null) {
                // The list is assigned before the loop, so an empty list also replaces whatever
                // the activity held before.
                activity.currentDaySubjectList = data.getCurrentDaySubjectList();
                for (int i = 0; i < data.getCurrentDaySubjectList().size(); i++) {
                    SLCurrentDaySubject t = data.getCurrentDaySubjectList().get(i);
                    Log.i(MainActivity.TAG, " getThumbnailOfHomeWork-> get:" + i + " getFileId:" + t.getFileId());
                    Log.i(MainActivity.TAG, " getThumbnailOfHomeWork-> get:" + i + " getDateTime:" + t.getDateTime());
                    Log.i(MainActivity.TAG, " getThumbnailOfHomeWork-> get:" + i + " getNoOfPage:" + t.getNoOfPage());
                    // A null thumbnail list is logged as size 0 instead of being dereferenced; the
                    // check below skips it for the same reason.
                    Log.i(MainActivity.TAG, " getThumbnailOfHomeWork-> get:" + i + " thumbnailsize:" + (t.getHomeWorkThumbnailList() == null ? 0 : t.getHomeWorkThumbnailList().size()));
                    if (t.getHomeWorkThumbnailList() != null && t.getHomeWorkThumbnailList().size() > 0) {
                        for (int j = 0; j < t.getHomeWorkThumbnailList().size(); j++) {
                            SLHomeWorkThumbnail lot = t.getHomeWorkThumbnailList().get(j);
                            // These lines carry the subject index i, not j, so every thumbnail of
                            // one subject logs under the same number.
                            Log.i(MainActivity.TAG, " getThumbnailOfHomeWork-> getHomeWorkThumbnailList:" + i + " getUuid:" + lot.getUuid());
                            Log.i(MainActivity.TAG, " getThumbnailOfHomeWork-> getHomeWorkThumbnailList:" + i + " getThumbnailUrl:" + lot.getThumbnailUrl());
                        }
                    }
                }

            }
        }
    }

    /**
     * Declared after the methods but set in the constructor; responseStatus writes
     * currentDaySubjectList through it.
     */
    final MainActivity activity;
}
