package com.privara.student.network.http;

import com.privara.student.network.http.request.turing.TuringRequestSpell;
import com.privara.student.network.http.response.turing.ResponseActive;
import com.privara.student.network.http.response.turing.ResponseOralBase;
import com.privara.student.network.http.response.turing.ResponseQueryBooks;
import com.privara.student.network.http.response.turing.ResponseQueryChapters;
import com.privara.student.network.http.response.turing.ResponseQueryResources;
import com.privara.student.network.http.response.turing.ResponseTuringGradeInfo;

import okhttp3.RequestBody;

import retrofit2.Callback;

/**
 * Kept apart from ISixHomeworkRemoteServer. NetworkEngine always builds it without custom headers,
 * even in init(Map). oralAudio takes a ready-made RequestBody, so the content type and body layout
 * are the caller's to set. Results come only through the callbacks.
 */
public interface ITuLingRemoteServer {

    /**
     * 学生注册在图灵开发者服务
     * @param deviceId
     * @param userId
     * @param callback
     */
    void activeTuring(String deviceId, String userId, Callback<ResponseActive> callback);

    /**
     * 获取图灵年级信息
     * @param request
     * @param callback
     */
    void getGrade(TuringRequestSpell request, Callback<ResponseTuringGradeInfo> callback);

    /**
     * 查询图灵书本信息
     * @param request
     * @param callback
     */
    void queryBooks(TuringRequestSpell request, Callback<ResponseQueryBooks> callback);

    /**
     * 查询图灵章节信息
     * @param request
     * @param callback
     */
    void queryChapters(TuringRequestSpell request, Callback<ResponseQueryChapters> callback);

    /**
     * 查询图灵资源信息
     * @param request
     * @param callback
     */
    void queryResources(TuringRequestSpell request, Callback<ResponseQueryResources> callback);

    /**
     * 上传录音文件到图灵服务器
     * @param requestBody
     * @param callback
     */
    void oralAudio(RequestBody requestBody, Callback<ResponseOralBase> callback);

}
