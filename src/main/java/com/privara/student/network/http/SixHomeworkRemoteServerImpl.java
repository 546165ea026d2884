/*
 * Implements the homework server calls over Retrofit. Each constructor builds a Retrofit instance
 * from DefaultRetrofitConfig through RetrofitFactory and creates the
 * SixHomeworkRemoteServerRetrofitAPI proxy. Nearly every method then turns its arguments into one
 * proxy call and enqueues it with the caller's callback, so results arrive asynchronously, and on
 * Android Retrofit delivers them on the main thread. uploadSpeakerData is the exception: it
 * bypasses Retrofit and sends a raw OkHttp PUT to a caller-given URL. Several methods log their
 * input at error level before sending.
 */
package com.privara.student.network.http;

import android.util.Log;

import com.google.gson.Gson;
import com.privara.student.AppConfig;
import com.privara.student.module.turing.oraltest.OralTestResult;
import com.privara.student.network.http.request.ReqeustDeviceInfo;
import com.privara.student.network.http.request.ReqeustFeedback;
import com.privara.student.network.http.request.ReqeustLogin;
import com.privara.student.network.http.request.RequestAccompany;
import com.privara.student.network.http.request.RequestAddNewWord;
import com.privara.student.network.http.request.RequestAppUpgrade;
import com.privara.student.network.http.request.RequestDelNewWord;
import com.privara.student.network.http.request.RequestLoadHomeworkList;
import com.privara.student.network.http.request.RequestLoginByQRcode;
import com.privara.student.network.http.request.RequestSendMessageToPad;
import com.privara.student.network.http.request.RequestWrongHomeworkSubjectList;
import com.privara.student.network.http.response.ResponseAccompanyList;
import com.privara.student.network.http.response.ResponseAddNewWord;
import com.privara.student.network.http.response.ResponseAppUpgrade;
import com.privara.student.network.http.response.ResponseChDict;
import com.privara.student.network.http.response.ResponseCorrectionUrl;
import com.privara.student.network.http.response.ResponseDeviceWifi;
import com.privara.student.network.http.response.ResponseEmpty;
import com.privara.student.network.http.response.ResponseFeedback;
import com.privara.student.network.http.response.ResponseGetAssignHomework;
import com.privara.student.network.http.response.ResponseGetSketchUrl;
import com.privara.student.network.http.response.ResponseHomework;
import com.privara.student.network.http.response.ResponseHomeworkFile;
import com.privara.student.network.http.response.ResponseLogin;
import com.privara.student.network.http.response.ResponseNewWord;
import com.privara.student.network.http.response.ResponseSpeakerUrl;
import com.privara.student.network.http.response.ResponseTranslateEn;
import com.privara.student.network.http.response.ResponseUserInfo;
import com.privara.student.network.http.response.ResponseWrongHomework;
import com.privara.student.network.http.response.ResponseWrongHomeworkSubjectList;
import com.privara.student.network.http.retrofit.RetrofitFactory;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SixHomeworkRemoteServerImpl
        implements ISixHomeworkRemoteServer {

    private static final String TAG = "SixHomeworkRemoteServer";

    /**
     * Set only by the constructors and never reassigned; every Retrofit-based method delegates to
     * apiClass.
     */
    private Retrofit retrofit;
    private SixHomeworkRemoteServerRetrofitAPI apiClass;

    public SixHomeworkRemoteServerImpl() {
        // Uses the default setup without extra headers; NetworkEngine.init() picks this
        // constructor.
        retrofit = RetrofitFactory.getInstance().create(new DefaultRetrofitConfig());
        apiClass = RetrofitFactory.getInstance().createApi(retrofit, SixHomeworkRemoteServerRetrofitAPI.class);
    }

    public SixHomeworkRemoteServerImpl(Map<String, String> headers) {
        // Same setup as the no-arg constructor, except that the headers map is handed to
        // RetrofitFactory; NetworkEngine.init(Map) picks this one.
        retrofit = RetrofitFactory.getInstance().create(new DefaultRetrofitConfig(), headers);
        apiClass = RetrofitFactory.getInstance().createApi(retrofit, SixHomeworkRemoteServerRetrofitAPI.class);
    }

    @Override
    public void login(ReqeustLogin request, Callback<ResponseLogin> callback) {
        // Logs the whole request through toString, then enqueues and returns at once; the callback
        // fires later.
        Log.e(TAG, "[登录] " + request.toString());
        apiClass.login(request).enqueue(callback);
    }

    @Override
    public void loginByQRcode(RequestLoginByQRcode request, Callback<ResponseLogin> callback) {
        Log.e(TAG, "[扫码登录] " + request.toString());
        apiClass.loginByQRcode(request).enqueue(callback);
    }

    @Override
    public void loadHomeworkList(RequestLoadHomeworkList request, Callback<ResponseHomework> callback) {
        Log.e(TAG, "[加载作业列表] " + request.toString());
        // Unpacks six request fields into separate arguments, whose order must match the
        // parameters of SixHomeworkRemoteServerRetrofitAPI.loadHomeworkList.
        apiClass.loadHomeworkList(request.getUserId(), request.getSubjects(), request.getCorrectStatus(), request.getBeginIdNo(), request.getPerPageCount(), request.getPullType())
                .enqueue(callback);
    }

    @Override
    public void getWrongHomeworkInfo(long userId, Callback<ResponseWrongHomework> callback) {
        Log.e(TAG, "[请求错题信息] " + userId);
        apiClass.getWrongHomeworkInfo(userId).enqueue(callback);
    }

    @Override
    public void getWrongHomeworkSubjectList(RequestWrongHomeworkSubjectList request, Callback<ResponseWrongHomeworkSubjectList> callback) {
        Log.e(TAG, "[获取错题本列表] " + request.toString());
        apiClass.getWrongHomeworkSubjectList(request.getUserId(), request.getSubject(), request.getPageNo(), request.getPerPageCount()).enqueue(callback);
    }

    @Override
    public void getAccompanyList(long userId, Callback<ResponseAccompanyList> callback) {
        Log.e(TAG, "[获取陪读人列表] " + userId);
        apiClass.getAccompanyList(userId).enqueue(callback);
    }

    @Override
    public void requestAccompany(RequestAccompany accompany, Callback<ResponseEmpty> callback) {
        Log.e(TAG, "[发起陪读] " + accompany.toString());
        apiClass.requestAccompany(accompany).enqueue(callback);
    }

    @Override
    public void getSketchUrl(long userId, Callback<ResponseGetSketchUrl> callback) {
        Log.e(TAG, "[获取电子白板的图片上传地址] " + userId);
        apiClass.getSketchUrl(userId).enqueue(callback);
    }

    @Override
    public void sendMessageToPad(RequestSendMessageToPad send, Callback<ResponseEmpty> callback) {
        Log.e(TAG, "[发送消息到家长端] " + send.toString());
        apiClass.sendMessageToPad(send).enqueue(callback);
    }

    @Override
    public void getAppUpgradeInfo(RequestAppUpgrade request, Callback<ResponseAppUpgrade> callback) {
        Log.e(TAG, "[获取app升级信息] " + request.toString());
        // The upgrade check sends only userId, systemType and appVersion from the request.
        apiClass.getAppUpgradeInfo(request.getUserId(), request.getSystemType(), request.getAppVersion()).enqueue(callback);
    }

    @Override
    public void getNewWord(long userId, int pageNo, int perPageCount, int language, Callback<ResponseNewWord> callback) {
        Log.e(TAG, "[获取生词] " + pageNo + "," + perPageCount + "," + language);
        apiClass.getNewWord(userId, pageNo, perPageCount, language).enqueue(callback);
    }

    @Override
    public void addNewWord(RequestAddNewWord request, Callback<ResponseAddNewWord> callback) {
        Log.e(TAG, "[增加新生词] " + request.toString());
        apiClass.addNewWord(request).enqueue(callback);
    }

    @Override
    public void delNewWord(RequestDelNewWord request, Callback<ResponseEmpty> callback) {
        // From here down to getDeviceWifi, calls enqueue without logging, apart from the debug
        // line in uploadSpeakerData.
        apiClass.delNewWord(request).enqueue(callback);
    }

    @Override
    public void getUserInfo(long userId, Callback<ResponseUserInfo> callback) {
        apiClass.getUserInfo(userId).enqueue(callback);
    }

    @Override
    public void getHomeworkCorrectUrl(String fileId, Callback<ResponseCorrectionUrl> callback) {
        apiClass.getHomeworkCorrectUrl(fileId).enqueue(callback);
    }

    @Override
    public void translateWithBaidu(String appId, String sign, String salt, String q, String from, String to, Callback<ResponseTranslateEn> callback) {
        apiClass.translateWithBaidu(appId, sign, salt, q, from, to).enqueue(callback);
    }

    @Override
    public void queryChWordWithBaidu(String appId, String sign, String salt, String q, String from, String to, Callback<ResponseChDict> callback) {
        apiClass.queryChWordWithBaidu(appId, sign, salt, q, from, to).enqueue(callback);
    }

    /**
     * The release flag is read on every call, so the same instance posts feedback to the release
     * or the debug endpoint, depending on AppConfig.isRelease() at that moment.
     */
    @Override
    public void submitFeedback(ReqeustFeedback request, Callback<ResponseFeedback> callback) {
        (AppConfig.isRelease() ? apiClass.submitFeedbackRelease(request) : apiClass.submitFeedbackDebug(request)).enqueue(callback);
    }

    @Override
    public void reportInfo(ReqeustDeviceInfo request, Callback<ResponseEmpty> callback) {
        apiClass.reportInfo(request).enqueue(callback);
    }

    @Override
    public void getSpeakerUrl(String userId, String times, Callback<ResponseSpeakerUrl> callback) {
        apiClass.getSpeakerUrl(userId, times).enqueue(callback);
    }

    @Override
    public void uploadSpeakerData(OralTestResult oralTestResult, String url, okhttp3.Callback callback) {
        // Only oralTestResult.getFunc() is serialized, twice: once for the log line and once for
        // the body.
        Gson gson = new Gson();
        Log.d(TAG, "uploadSpeakerData: 口语练习数据" + gson.toJson(oralTestResult.getFunc()));
        RequestBody requestBody = RequestBody.create(MediaType.parse(""),gson.toJson(oralTestResult.getFunc()));
        // The request goes straight to url with PUT, so the Retrofit base URL, converters and any
        // constructor headers don't apply.
        Request request = new Request.Builder()
                .url(url)
                .method("PUT", requestBody)
                .build();
        // A new OkHttpClient, with its own connection pool and dispatcher, is created for each
        // upload and kept nowhere after the call is enqueued.
        OkHttpClient httpClient = new OkHttpClient();
        okhttp3.Call call = httpClient.newCall(request);
        // OkHttp runs callback on one of its background threads, not the main thread, so a caller
        // that updates views must switch threads itself.
        call.enqueue(callback);
    }

    @Override
    public void getDeviceWifi(String userId, String qidList, Callback<ResponseDeviceWifi> callback) {
        // qidList is sent as one string, so any list formatting is up to the caller.
        apiClass.getDeviceWifi(userId, qidList).enqueue(callback);
    }

    @Override
    public void getHomeworkFiles(String homeworkId, Callback<ResponseHomeworkFile> callback) {
        Log.e(TAG, "[获取作业列表] " + homeworkId);
        apiClass.getHomeworkFiles(homeworkId).enqueue(callback);
    }

    @Override
    public void getAssignHomework(RequestLoadHomeworkList request, Callback<ResponseGetAssignHomework> callback) {
        Log.e(TAG, "[获取布置的作业列表] " + request.getUserId());
        // Only four request fields reach the API, so a caller that sets subjects or correctStatus
        // gets no filtering from this call.
        apiClass.getAssignHomework(request.getUserId(), request.getBeginIdNo(), request.getPerPageCount(), request.getPullType()).enqueue(callback);
    }

    /**
     * Logs the thread name and status code on a reply, or the throwable on a failure; the raw
     * Callback type leaves the body untyped.
     */
    private Callback callback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            Log.e(TAG, "Thread: " + Thread.currentThread().getName());
            Log.e(TAG, "onResponse: " + response.code());
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            Log.e(TAG, "onFailure: " + t.toString());
            Log.e(TAG, "Thread: " + Thread.currentThread().getName());
        }
    };

}
