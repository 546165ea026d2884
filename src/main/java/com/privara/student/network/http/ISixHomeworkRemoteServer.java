package com.privara.student.network.http;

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

import retrofit2.Callback;

/**
 * Every method returns void, so results arrive only through the callback. Most callbacks are
 * Retrofit callbacks; uploadSpeakerData takes an OkHttp callback instead. Some ids differ in type:
 * userId is a long in getWrongHomeworkInfo but a String in getSpeakerUrl and getDeviceWifi. For
 * translateWithBaidu and queryChWordWithBaidu, appId, salt and sign are forwarded unchanged, so
 * the caller must supply matching values. getAssignHomework reuses RequestLoadHomeworkList, but
 * the implementation reads only userId, beginIdNo, perPageCount and pullType from it.
 */
public interface ISixHomeworkRemoteServer {

    /**
     * 登录
     * @param request
     * @param callback
     */
    void login(ReqeustLogin request, Callback<ResponseLogin> callback);

    /**
     * 扫码登录
     * @param request
     * @param callback
     */
    void loginByQRcode(RequestLoginByQRcode request, Callback<ResponseLogin> callback);

    /**
     * 加载作业列表
     * @param request
     * @param callback
     */
    void loadHomeworkList(RequestLoadHomeworkList request, Callback<ResponseHomework> callback);

    /**
     * 获取错题信息
     * @param userId
     * @param callback
     */
    void getWrongHomeworkInfo(long userId, Callback<ResponseWrongHomework> callback);

    /**
     * 获取错题本列表
     * @param request
     * @param callback
     */
    void getWrongHomeworkSubjectList(RequestWrongHomeworkSubjectList request, Callback<ResponseWrongHomeworkSubjectList> callback);

    /**
     * 获取陪读人员列表
     * @param userId
     * @param callback
     */
    void getAccompanyList(long userId, Callback<ResponseAccompanyList> callback);

    /**
     * 发起陪读请求
     * @param accompany
     * @param callback
     */
    void requestAccompany(RequestAccompany accompany, Callback<ResponseEmpty> callback);

    /**
     * 发送消息到家长端
     * @param send
     * @param callback
     */
    void sendMessageToPad(RequestSendMessageToPad send, Callback<ResponseEmpty> callback);

    /**
     * 获取app升级信息
     * @param request
     * @param callback
     */
    void getAppUpgradeInfo(RequestAppUpgrade request, Callback<ResponseAppUpgrade> callback);

    /**
     * 获取生词
     * @param userId
     * @param pageNo
     * @param perPageCount
     * @param language
     * @param callback
     */
    void getNewWord(long userId, int pageNo, int perPageCount, int language, Callback<ResponseNewWord> callback);

    /**
     * 增加新生词
     * @param request
     * @param callback
     */
    void addNewWord(RequestAddNewWord request, Callback<ResponseAddNewWord> callback);

    /**
     * 移出生词
     * @param request
     * @param callback
     */
    void delNewWord(RequestDelNewWord request, Callback<ResponseEmpty> callback);

    /**
     * 获取用户信息
     * @param userId
     * @param callback
     */
    void getUserInfo(long userId, Callback<ResponseUserInfo> callback);

    /**
     * 获取作业批改地址
     * @param fileId 作业图片的文件id
     * @param callback
     */
    void getHomeworkCorrectUrl(String fileId, Callback<ResponseCorrectionUrl> callback);

    /**
     * 翻译英文
     * @param appId       应用id
     * @param sign        sign
     * @param salt        随机数
     * @param q           字符串
     * @param from        语言
     * @param to          语言
     * @param callback
     */
    void translateWithBaidu(String appId, String sign, String salt, String q, String from, String to, Callback<ResponseTranslateEn> callback);

    /**
     * 查询中文字典
     * @param appId       应用id
     * @param sign        sign
     * @param salt        随机数
     * @param q           字符串
     * @param from        语言
     * @param to          语言
     * @param callback
     */
    void queryChWordWithBaidu(String appId, String sign, String salt, String q, String from, String to, Callback<ResponseChDict> callback);

    /**
     * The implementation sends feedback to a release or a debug endpoint, chosen on each call by
     * AppConfig.isRelease().
     */
    void submitFeedback(ReqeustFeedback request, Callback<ResponseFeedback> callback);

    void reportInfo(ReqeustDeviceInfo request, Callback<ResponseEmpty> callback);

    /**
     * userId and times are passed through as given.
     */
    void getSpeakerUrl(String userId, String times, Callback<ResponseSpeakerUrl> callback);

    /**
     * The url is a complete target address. The upload does not go through the Retrofit base URL,
     * converters or the headers given to SixHomeworkRemoteServerImpl. The OkHttp callback runs on
     * a background thread, not the Android main thread, so UI work must be posted.
     */
    void uploadSpeakerData(OralTestResult oralTestResult, String url, okhttp3.Callback callback);

    /**
     * 获取Wifi信息
     * @param userId  用户id
     * @param qidList  设备qid列表
     * @param callback
     */
    void getDeviceWifi(String userId, String qidList, Callback<ResponseDeviceWifi> callback);

    /**
     * 获取作业文件列表
     * @param homeworkId
     * @param callback
     */
    void getHomeworkFiles(String homeworkId, Callback<ResponseHomeworkFile> callback);
  
  
    /**
     * Fetches the upload address for whiteboard images of userId.
     */
    void getSketchUrl(long userId, Callback<ResponseGetSketchUrl> callback);
    /**
     * 获取已经布置的作业
     * @param request
     * @param callback
     */
    void getAssignHomework(RequestLoadHomeworkList request, Callback<ResponseGetAssignHomework> callback);
}
