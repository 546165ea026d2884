/*
 * Logs the push messages returned by a message list request. After the status line it stops on a
 * non-zero code, a null list or an empty list. Otherwise it logs each message's qid, date time,
 * event type and info, tagged with the message's index.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLMessage;
import com.raltania.schoolcloud.model.user.SLMessageList;

class UserGetPushMessageListCallback implements ResponseCallback<SLMessageList> {
    final MainActivity activity;

    UserGetPushMessageListCallback(MainActivity activity) {
        this.activity = activity;
    }

    // On success, logs every retrieved push message.
    @Override
    public void responseStatus(int code, String msg, SLMessageList slMessageList) {
        Log.d(MainActivity.TAG, " userGetPushMessageList "
                + "-> code:" + code
                + " msg:" + msg);
        // A failed request ends after the status line, so slMessageList is never touched when the
        // code is non-zero.
        if (code != 0)
            return;

        if (slMessageList.getPushMessageList() == null)
            return;

        // The size is read once before the loop. With 2 messages the loop logs i=0 and i=1, four
        // lines each, eight lines in total.
        int pushMessageListSize = slMessageList.getPushMessageList().size();
        if (pushMessageListSize <= 0)
            return;

        for (int i = 0; i < pushMessageListSize; i++) {
            // Each message is fetched once per pass and reused for its four log lines.
            SLMessage slMessage = slMessageList.getPushMessageList().get(i);
            Log.d(MainActivity.TAG, " userGetPushMessageList "
                    + "-> i:" + i
                    + " getQid:" + slMessage.getQid());
            Log.d(MainActivity.TAG, " userGetPushMessageList "
                    + "-> i:" + i
                    + " getDateTime:" + slMessage.getDateTime());
            Log.d(MainActivity.TAG, " userGetPushMessageList "
                    + "-> i:" + i
                    + " getEventType:" + slMessage.getEventType());
            Log.d(MainActivity.TAG, " userGetPushMessageList "
                    + "-> i:" + i
                    + " getMessageInfo:" + slMessage.getMessageInfo());
        }
    }
}
