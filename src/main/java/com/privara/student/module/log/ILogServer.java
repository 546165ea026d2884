package com.privara.student.module.log;

import com.privara.student.network.http.request.ReqeustFeedback;
import com.privara.student.network.http.response.ResponseFeedback;

import java.io.File;

/**
 * Sends user feedback and uploads the app's log files.
 */
public interface ILogServer {

    void submitFeedback(ReqeustFeedback requestFeedback, SubmitFeedbackCallback callback);

    /**
     * Uploads the logs to uploadFileUrl (the url the feedback answer gave); the three folders are
     * the discovery, crash and player log folders.
     */
    void uploadLogFile(String uploadFileUrl, File discoveryDir, File crashDir, File playerDir, UploadLogFileCallback callback);

    interface SubmitFeedbackCallback {
        void onSuccess(ResponseFeedback.Data data);

        void onFail(int code);
    }

    interface UploadLogFileCallback {
        void onSuccess();

        void onFail();
    }
}
