/*
 * Declares the Retrofit endpoints of the student app's main backend. Each method returns a Call
 * that has not run yet, and the caller runs it with execute or enqueue. Paths that start with a
 * slash resolve against the root of the base URL the Retrofit instance was built with, so the
 * cloud prefix belongs to each path and not to the base. Methods whose annotation holds a full URL
 * ignore that base, which is how the translation and feedback calls reach other hosts through the
 * same instance. Reads pass their inputs as query parameters, while writes send a request object
 * as the converted body.
 */
package com.privara.student.network.http;

import com.privara.student.network.http.request.ReqeustDeviceInfo;
import com.privara.student.network.http.request.ReqeustFeedback;
import com.privara.student.network.http.request.ReqeustLogin;
import com.privara.student.network.http.request.RequestAccompany;
import com.privara.student.network.http.request.RequestAddNewWord;
import com.privara.student.network.http.request.RequestDelNewWord;
import com.privara.student.network.http.request.RequestLoginByQRcode;
import com.privara.student.network.http.request.RequestSendMessageToPad;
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations. The method names are free
 * to choose, but each path and query name has to match what the server reads.
 */
public interface SixHomeworkRemoteServerRetrofitAPI {

    // 应用升级信息
    @GET("/cloud/v1/student/common/upgrade")
    Call<ResponseAppUpgrade> getAppUpgradeInfo(@Query("userId") long userId,
                                               @Query("systemType") String systemType,
                                               @Query("appVersion") String appVersion);
    // 上报设备信息
    @PUT("/cloud/v1/student/common/reportInfo")
    Call<ResponseEmpty> reportInfo(@Body ReqeustDeviceInfo deviceInfo);

    // 获取用户信息
    @GET("/cloud/v1/student/common/profile")
    Call<ResponseUserInfo> getUserInfo(@Query("userId") long userId);

    // 登录
    @POST("/cloud/v1/student/common/login")
    Call<ResponseLogin> login(@Body ReqeustLogin body);

    // 扫码登录
    @POST("/cloud/v1/student/common/QRcodeLogin")
    Call<ResponseLogin> loginByQRcode(@Body RequestLoginByQRcode body);

    //    获取流数据通信地址
    @GET("/cloud/v1/student/stream/streamImage")
    Call<ResponseGetSketchUrl> getSketchUrl(@Query("userId") long userId);

    //    向平板发送信息
    @POST("/cloud/v1/student/stream/streamData")
    Call<ResponseEmpty> sendMessageToPad(@Body RequestSendMessageToPad body);

    //  请求陪练
    @POST("/cloud/v1/student/accompany/call")
    Call<ResponseEmpty> requestAccompany(@Body RequestAccompany body);

    /**
     * Sends only the numeric user id as a query. The call request in requestAccompany differs,
     * because it carries both ids inside a RequestAccompany body.
     */
    @GET("/cloud/v1/student/accompany/list")
    Call<ResponseAccompanyList> getAccompanyList(@Query("userId") long userId);

    //    请求口语评测参数
    @GET("/cloud/v1/student/speak/url")
    Call<ResponseSpeakerUrl> getSpeakerUrl(@Query("userId") String userId, @Query("times") String times);

    /**
     * Both values go out as strings, unlike the long ids elsewhere. Retrofit leaves a query out of
     * the URL when its argument is null, so a null qidList sends only userId.
     */
    @GET("/cloud/v1/student/common/getDeviceWifi")
    Call<ResponseDeviceWifi> getDeviceWifi(@Query("userId") String userId, @Query("qidList") String qidList);

    /**
     * 获取作业列表
     */
    @GET("/cloud/v1/student/homework/list")
    Call<ResponseHomework> loadHomeworkList(@Query("userId") long userId,
                                            @Query("subjects") int subjects,
                                            @Query("correctStatus") int correctStatus,
                                            @Query("beginIdNo") long beginIdNo,
                                            @Query("perPageCount") int perPageCount,
                                            @Query("pullType") int pullType);

    // 指定学科对应的作业列表
    @GET("/cloud/v1/student/questionHomework/subjectList")
    Call<ResponseWrongHomeworkSubjectList> getWrongHomeworkSubjectList(@Query("userId") long userId, @Query("subject") int subject, @Query("pageNo") int pageNo, @Query("perPageCount") int perPageCount);

    // 获取错题列表
    @GET("/cloud/v1/student/questionHomework/list")
    Call<ResponseWrongHomework> getWrongHomeworkInfo(@Query("userId") long userId);

    /**
     * The full URL in the annotation replaces the base URL for this call only. Nothing here adds
     * or computes sign, so the caller must supply it with appid, salt and q, and Retrofit
     * URL-encodes each value.
     */
    @GET("http://api.fanyi.baidu.com/api/trans/vip/translate")
    Call<ResponseTranslateEn> translateWithBaidu(@Query("appid") String appid,
                                                 @Query("sign") String sign,
                                                 @Query("salt") String salt,
                                                 @Query("q") String q,
                                                 @Query("from") String from,
                                                 @Query("to") String to);

    /**
     * Uses the same endpoint and parameters as translateWithBaidu. Only the declared response type
     * differs, so the reply is parsed into ResponseChDict instead of ResponseTranslateEn.
     */
    @GET("http://api.fanyi.baidu.com/api/trans/vip/translate")
    Call<ResponseChDict> queryChWordWithBaidu(@Query("appid") String appid,
                                              @Query("sign") String sign,
                                              @Query("salt") String salt,
                                              @Query("q") String q,
                                              @Query("from") String from,
                                              @Query("to") String to);

    /**
     * Saves a word with PUT and the request object as the body. The reply is typed
     * ResponseAddNewWord rather than the ResponseEmpty used by most other writes.
     */
    @PUT("/cloud/v1/student/word/save")
    Call<ResponseAddNewWord> addNewWord(@Body RequestAddNewWord body);

    /**
     * Retrofit's DELETE annotation does not allow a body, so the generic HTTP annotation with
     * hasBody set is used to send RequestDelNewWord with a DELETE.
     */
    @HTTP(method = "DELETE", path = "/cloud/v1/student/word/delete", hasBody = true)
    Call<ResponseEmpty> delNewWord(@Body RequestDelNewWord body);

    /**
     * Pages by page number, with pageNo and perPageCount choosing the slice and language filtering
     * the words. This is unlike the homework lists, which page from a starting id.
     */
    @GET("/cloud/v1/student/word/page")
    Call<ResponseNewWord> getNewWord(@Query("userId") long userId, @Query("pageNo") int pageNo, @Query("perPageCount") int perPageCount, @Query("language") int language);

    /**
     * The two feedback methods differ only in their absolute host, so the caller picks the test or
     * the production one. Neither uses the configured base URL.
     */
    @POST("https://client-cloud-test.example/cloud/common/app/user/survey/updateFeedback")
    Call<ResponseFeedback> submitFeedbackDebug(@Body ReqeustFeedback data);

    /**
     * Production counterpart of submitFeedbackDebug, with the same body and response types.
     */
    @POST("https://client-cloud.example/cloud/common/app/user/survey/updateFeedback")
    Call<ResponseFeedback> submitFeedbackRelease(@Body ReqeustFeedback data);

    /**
     * Pages from a starting id like loadHomeworkList, but here the keys are studentId and beginId.
     * pullType is passed through exactly as given.
     */
    @GET("/cloud/v1/student/assginHomework/list")
    Call<ResponseGetAssignHomework> getAssignHomework(@Query("studentId") long studentId,
                                                      @Query("beginId") long beginId,
                                                      @Query("perPageCount") int perPageCount,
                                                      @Query("pullType") int pullType);

    /**
     * Takes the homework id as a string query value under the key homewordId. The path sits under
     * cloud/common rather than the student prefix.
     */
    @GET("/cloud/common/app/user/getHomeworkInfo")
    Call<ResponseHomeworkFile> getHomeworkFiles(@Query("homewordId") String homewordId);

    /**
     * Takes a single file id as a string and returns the correction URL response for that file.
     */
    @GET("/cloud/common/app/user/homeworkCorrect")
    Call<ResponseCorrectionUrl> getHomeworkCorrectUrl(@Query("fileId") String fileId);
}
