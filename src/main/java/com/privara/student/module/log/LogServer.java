/*
 * Sends user feedback and log archives to remote services and reports each outcome through a
 * caller-supplied callback, which may be null. Feedback goes through the app's network engine and
 * returns either the server's data or an error code. Log upload runs on an RxJava I/O thread: it
 * rebuilds a zip of .log files under the log manager's root, hands it to the school cloud SDK's
 * event upload, and only after a full upload deletes the zip and clears the logs. The caller hears
 * of success or failure on the Android main thread.
 */
package com.privara.student.module.log;

import android.util.Log;

import com.privara.student.network.http.DefaultCallback;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.ReqeustFeedback;
import com.privara.student.network.http.response.ResponseFeedback;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.Event.SLOpenModelEventUpload;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;

public class LogServer implements ILogServer {

    private static final String TAG = LogServer.class.getSimpleName();

    @Override
    public void submitFeedback(ReqeustFeedback requestFeedback, SubmitFeedbackCallback callback) {
        NetworkEngine.getInstance().getServer().submitFeedback(requestFeedback, new DefaultCallback<ResponseFeedback, ResponseFeedback.Data>() {
            @Override
            public void onResponse(ResponseFeedback.Data response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(FailType type, int code, String message) {
                // The base callback's failure handling runs before the caller is notified.
                super.onFailure(type, code, message);
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    @Override
    public void uploadLogFile(String uploadFileUrl, File discoveryDir, File crashDir, File playerDir, UploadLogFileCallback callback) {
        Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) {
                        try {
                            // Deleting an archive left from an earlier run makes the existence and
                            // size check below describe this run's output only.
                            File uploadZip = new File(LogManager.getInstance().getLogRootDir(), "upload_log.zip");
                            if (uploadZip.exists()) {
                                uploadZip.delete();
                            }
                            // The .log files of the log root and of its discovery, crash and player
                            // folders go into the archive, named by their paths under the root
                            CompressFileUtils.zipFolder(LogManager.getInstance().getLogRootDir().getAbsolutePath(),
                                    uploadZip.getAbsolutePath(), new FileFilter() {
                                        @Override
                                        public boolean accept(File file) {
                                            return file.getName().endsWith(".log");
                                        }
                                    });
                            // A missing or zero-length archive means there is nothing usable to
                            // send, so the stream fails before any upload is started.
                            if (!uploadZip.exists() || uploadZip.length() <= 0) {
                                emitter.onError(new RuntimeException("compress file fail"));
                                return;
                            }
                            Log.e(TAG, "start upload log");
                            SLOpenModelEventUpload eventUpload = new SLOpenModelEventUpload();
                            eventUpload.setLocalPath(uploadZip.getAbsolutePath());
                            eventUpload.setUploadUrl(uploadFileUrl);
                            // The response callback can fire several times for one upload, once
                            // per progress report, so it must not end the stream until progress
                            // reaches 100 or an error code arrives.
                            SkySchoolCloudSdk.Instance().eventUpload(eventUpload, null, new ResponseCallback<SLOpenModelEventUpload>() {
                                @Override
                                public void responseStatus(int respCode, String respMsg, SLOpenModelEventUpload result) {
                                    // Only a value of 100 counts as a finished upload. Progress
                                    // below it is just logged; a failed upload ends with an error.
                                    if (result.getUploadProcess() == 100) {
                                        Log.e(TAG, "upload log success");
                                        // The archive and log files are removed only after a
                                        // complete upload, so logs survive any failed or
                                        // interrupted attempt and can be sent again.
                                        uploadZip.delete();
                                        LogManager.getInstance().clearAllLogFile();
                                        emitter.onNext(result);
                                    } else {
                                        Log.e(TAG, "upload log fail: " + respCode);
                                        // A zero code with progress under 100 emits nothing and
                                        // the stream keeps waiting. For example, a report of 40
                                        // with code 0 is only logged.
                                        if (respCode != 0) {
                                            emitter.onError(new RuntimeException("upload fail: " + respMsg));
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while zipping or starting the upload is reported with
                            // the same compression-failure error.
                            emitter.onError(new RuntimeException("compress file fail"));
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                }).subscribe(result -> {
                }, throwable -> {
                    // Errors are reported through the callback in doOnError
                });
    }
}
