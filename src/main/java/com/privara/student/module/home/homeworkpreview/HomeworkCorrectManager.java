/*
 * Runs correction-file work for the homework preview through one shared instance. That work is a
 * PUT upload of a JSON string or an image file, a GET download of JSON, and writing JSON to
 * external storage. It also builds paths and checks that images exist under the external files
 * directory. init must run first, because it sets the context, base directory, single-thread
 * executor and shared OkHttpClient. Jobs are queued on that executor, so they run one at a time in
 * the order submitted, and their results reach Callback through callBackHandler.
 */
package com.privara.student.module.home.homeworkpreview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.privara.student.network.http.response.ResponseEmpty;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 单例，管理订正文件、上传下载作业批改文件、订正图片等
 */
public class HomeworkCorrectManager {
    private static final String TAG = HomeworkCorrectManager.class.getSimpleName();
    public final static String HOMEWORK_ORIGIN_DIR = "homework_origin";// 原图
    public final static String HOMEWORK_CORRECT_DIR = "homework_correct";// 订正文件，正在编辑的文件
    public final static String CORRECTED_DIR = "corrected_pic";// 订正后的图片

    /**
     * Created lazily by getInstance and never cleared here. The context, executor and client that
     * init sets are therefore shared by every caller.
     */
    private static HomeworkCorrectManager mInstance;
    /**
     * Single-thread executor created by init. It is null until then, and the two upload methods
     * silently drop their job while it is null.
     */
    private ExecutorService threadPool;
    private String userId;
    private String fileId;
    private Context context;
    private File homeworkPickDir;
    private OkHttpClient okHttpClient;
    /**
     * Handler() with no Looper argument binds to the Looper of the thread that constructs the
     * instance. Every result callback posted here therefore runs on that thread, not on the
     * executor thread.
     */
    private Handler callBackHandler = new Handler(); // callback
    private retrofit2.Callback<ResponseEmpty> callback = new retrofit2.Callback<ResponseEmpty>() {
        @Override
        public void onResponse(Call<ResponseEmpty> call, Response<ResponseEmpty> response) {
        }

        @Override
        public void onFailure(Call<ResponseEmpty> call, Throwable t) {
        }
    };

    private HomeworkCorrectManager() {
    }

    /**
     * Checks for null once without the lock and again inside it. Later calls return without
     * synchronizing, and two racing first calls still construct one instance.
     */
    public static HomeworkCorrectManager getInstance() {
        if (mInstance == null) {
            synchronized (HomeworkCorrectManager.class) {
                if (mInstance == null) {
                    mInstance = new HomeworkCorrectManager();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Safe to repeat in the sense that context and base directory are replaced on each call. The
     * executor and client are created only once, so a second call keeps the same queue and client.
     */
    public void init(Context context) {
        Log.e(TAG, "init");
        // Keeps the application context so the long-lived singleton doesn't keep an Activity
        // reachable.
        this.context = context.getApplicationContext();
        // App-specific external files directory, which Android may return as null when external
        // storage is unavailable. The check and path methods all build on it.
        homeworkPickDir = context.getExternalFilesDir(null);
        if (threadPool == null) {
            threadPool = Executors.newSingleThreadExecutor();
        }
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient().newBuilder().build();
        }
    }

    public void destory() {
        Log.e(TAG, "destory");
    }

    /**
     * 上传订正内容
     */
    public void uploadCorrect(String url, String correctJson, Callback callback) {
        // If init hasn't created the executor, nothing is queued and callback is never called.
        if (threadPool != null) {
            threadPool.execute(new UploadCorrectRunnable(url, correctJson, callback));
        }
    }

    /**
     * 上传订正图片
     */
    public void uploadPic(String url, File picFile, Callback callback) {
        if (threadPool != null) {
            threadPool.execute(new UploadPicRunnable(url, picFile, callback));
        }
    }

    /**
     * 下载订正文件
     *
     */
    public void downloadCorrectJson(String url, Callback callback) {
        // A null or empty url fails at once on the calling thread, reporting a null url, and
        // queues nothing.
        if (TextUtils.isEmpty(url)) {
            callback.onDownloadFail(null);
            return;
        }
        // 在url后加时间戳，避免取到缓存
        url = url + "?" + (new Date().getTime());
        // Example: "a/b.json" is requested as "a/b.json?<current millis>". Unlike the upload
        // methods, this doesn't check threadPool, so init must have run.
        threadPool.execute(new DownloadCorrectJsonRunnable(url, callback));
    }

    /**
     * 保存订正到SDCard中去
     */
    public void saveCorrectToSDcard(String correctJson, String fileName) {
        // Fire-and-forget: there is no callback, and write errors are only printed. init must have
        // run first, because threadPool isn't checked here.
        threadPool.execute(new SaveCorrectToSDCardRunnable(correctJson, fileName));
    }

    /**
     * 检查订正图是否存在
     */
    public boolean checkCorrectedExists(String picUrl) {
        // picUrl is used verbatim as the file stem, so "p1" maps to corrected_pic/p1.jpg. Any
        // separators in picUrl become subdirectories.
        File dir = new File(homeworkPickDir, CORRECTED_DIR);
        File file = new File(dir, picUrl + ".jpg");
        return file.exists();
    }

    /**
     * 检查原作业图片是否存在
     */
    public boolean checkHomeworkOriginPicExists(String picUrl) {
        // Uses the same naming under homework_origin, and getHomeworkOriginPicPath returns this
        // exact File, so the check and the path agree.
        File dir = new File(homeworkPickDir, HOMEWORK_ORIGIN_DIR);
        File file = new File(dir, picUrl + ".jpg");
        return file.exists();
    }

    /**
     * 获取原作业图片的路径
     */
    public File getHomeworkOriginPicPath(String picUrl) {
        // Only builds the File and creates nothing on disk, so a caller writing to it must make
        // the directory first.
        File dir = new File(homeworkPickDir, HOMEWORK_ORIGIN_DIR);
        File file = new File(dir, picUrl + ".jpg");
        return file;
    }

    /**
     * 获取订正图片的路径
     */
    public File getCorrectedPicPath(String picUrl) {
        File dir = new File(homeworkPickDir, CORRECTED_DIR);
        File file = new File(dir, picUrl + ".jpg");
        return file;
    }
    interface OnGetLockCallback {
        void onGetSuccess();
        void onGetLockFail();
    }

    // ===========================================================================================================
    // 回调
    // ===========================================================================================================
    interface Callback  {
        /**
         * The url passed to these callbacks is the one the request used, including any query
         * string and the appended timestamp for downloads. onDownloadFail gets null when the url
         * was empty.
         */
        void onUploadSuccess(String url);
        void onUploadFail(String url);
        void onDownloadSuccess(String url, byte[] correctJson);
        void onDownloadFail(String url);
    }

    /**
     * No-op implementation, so callers can override only the callbacks they need.
     */
    public static class SimpleCallback implements Callback {

        @Override
        public void onUploadSuccess(String url) {

        }

        @Override
        public void onUploadFail(String url) {

        }

        @Override
        public void onDownloadSuccess(String url, byte[] correctJson) {

        }

        @Override
        public void onDownloadFail(String url) {

        }
    }

    // ===========================================================================================================
    // Runnable
    // ===========================================================================================================

    class SaveCorrectToSDCardRunnable implements Runnable {
        String correctJson;
        String fileName;

        public SaveCorrectToSDCardRunnable(String correctJson, String fileName) {
            this.correctJson = correctJson;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            // Without init there is no context, and the job ends silently.
            if (context == null) {
                return;
            }
            // Writes under the external cache directory, not the external files directory that the
            // check and path methods use.
            File saveDir = new File(context.getExternalCacheDir(), HOMEWORK_CORRECT_DIR);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            // fileName "42" gives correct_42.json. FileOutputStream truncates, so an earlier save
            // under the same name is replaced.
            File file = new File(saveDir, "correct_" + fileName + ".json");
            BufferedOutputStream bos = null;//字节输出流
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // getBytes() with no charset encodes using the platform default.
                bos.write(correctJson.getBytes());
                bos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the file handle even when the write fails.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * 以PUT方式上传订正内容字符串
     */
    class UploadCorrectRunnable implements Runnable {

        private String url;
        private String correctJson;
        private Callback callback;
        private String headerExpires;
        private String headerOssaccessKeyID;
        private String headerSignature;

        public UploadCorrectRunnable(String url, String correctJson, Callback callback) {
            this.url = url;
            this.correctJson = correctJson;
            Log.e(TAG, "上传的json: " + correctJson);
            this.callback = callback;
            Uri uri = Uri.parse(url);
            headerExpires = uri.getQueryParameter("Expires");
            headerOssaccessKeyID = uri.getQueryParameter("OSSAccessKeyId");
            headerSignature = uri.getQueryParameter("Signature");
        }

        @Override
        public void run() {
            try {
                MediaType textType1 = MediaType.parse("text/plain");
                // The JSON string becomes the raw PUT body.
                RequestBody body = RequestBody.create(MediaType.parse(""), correctJson);
                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(url)
                        .method("PUT", body)
                        .build();
                // 只记录路径，不记录带签名的查询参数
                Log.e(TAG, "上传: " + Uri.parse(url).getPath());
                // execute() blocks the single worker thread until the response arrives, which also
                // holds back any later queued job.
                final okhttp3.Response response = HomeworkCorrectManager.getInstance().getOkHttpClient().newCall(request).execute();
                // Closed before posting because only the status code is read afterwards, and
                // isSuccessful needs no open body.
                response.close();
                callBackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            Log.e("url result", "" + response.isSuccessful());
                            // isSuccessful is true only for 200–299. For example, 201 reports
                            // success and 403 reports onUploadFail.
                            if (response.isSuccessful()) {
                                callback.onUploadSuccess(url);
                            } else {
                                callback.onUploadFail(url);
                            }
                        }
                    }
                });
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                // A network or I/O failure before any response also reports onUploadFail, posted
                // to the same handler thread.
                callBackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadFail(url);
                    }
                });
            }
        }
    }

    /**
     * 以PUT方式上传图片文件
     */
    class UploadPicRunnable implements Runnable {

        private String url;
        private File file;//需要上传的图片文件
        private Callback callback;

        public UploadPicRunnable(String url, File file, Callback callback) {
            this.url = url;
            this.file = file;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // 只记录路径，不记录带签名的查询参数
                Log.e(TAG, "上传: " + Uri.parse(url).getPath());
                // The file's bytes are read when the request is sent. The file must therefore
                // still exist when this job runs, not just when it was queued.
                RequestBody body = RequestBody.create(MediaType.parse(""), file);
                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(url)
                        .method("PUT", body)
                        .build();
                final okhttp3.Response response = HomeworkCorrectManager.getInstance().getOkHttpClient().newCall(request).execute();
                response.close();
                callBackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            Log.e(TAG, "上传结果: " + response.isSuccessful());
                            if (response.isSuccessful()) {
                                callback.onUploadSuccess(url);
                            } else {
                                callback.onUploadFail(url);
                            }
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                callBackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onUploadFail(url);
                        }
                    }
                });
            }
        }
    }

    /**
     * 下载订正文件
     */
    class DownloadCorrectJsonRunnable implements Runnable {

        Callback callback;
        String url;

        public DownloadCorrectJsonRunnable(String url, Callback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(url)
                        .build();
                // Each download uses a new OkHttpClient rather than the shared one that init
                // creates.
                final okhttp3.Response response = new OkHttpClient().newCall(request).execute();

                // Reads the whole body on the worker thread. For a non-2xx status the bytes are
                // still read, then discarded below.
                final byte[] bytes = response.body().bytes();
                callBackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (response.isSuccessful()) {
                                callback.onDownloadSuccess(url, bytes);
                            } else {
                                callback.onDownloadFail(url);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Catching Exception rather than just IOException means a null body or runtime
                // failure also ends in onDownloadFail.
                e.printStackTrace();
                callBackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadFail(url);
                    }
                });
            }
        }
    }
}
