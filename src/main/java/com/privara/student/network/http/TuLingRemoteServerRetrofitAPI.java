/*
 * Declares the Retrofit endpoints for book data, spoken-audio upload and device activation. The
 * four book calls POST a TuringRequestSpell to paths under the base URL from TuLingRetrofitConfig.
 * oralAudio and activeTuring give full URLs, so they reach their own hosts whatever that base is.
 */
package com.privara.student.network.http;

import com.privara.student.network.http.request.turing.TuringRequestSpell;
import com.privara.student.network.http.response.turing.ResponseActive;
import com.privara.student.network.http.response.turing.ResponseOralBase;
import com.privara.student.network.http.response.turing.ResponseQueryBooks;
import com.privara.student.network.http.response.turing.ResponseQueryChapters;
import com.privara.student.network.http.response.turing.ResponseQueryResources;
import com.privara.student.network.http.response.turing.ResponseTuringGradeInfo;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The instance shown is created in TuLingRemoteServerImpl's constructor, and each wrapper method
 * there forwards to one of these.
 */
public interface TuLingRemoteServerRetrofitAPI {

//    图灵API
    //获取年级信息
    @POST("/book/queryTag")
    Call<ResponseTuringGradeInfo> queryTag(@Body TuringRequestSpell tag);

    //查询书籍列表
    @POST("/book/queryBooks")
    Call<ResponseQueryBooks> queryBooks(@Body TuringRequestSpell queryBooks);


    //查询资源
    @POST("/book/getResources")
    Call<ResponseQueryResources> queryResources(@Body TuringRequestSpell queryResource);


    //查询章节
    @POST("/book/getBookChapters")
    Call<ResponseQueryChapters> queryChapters(@Body TuringRequestSpell queryChapter);



    //    上传口语测评
    @POST("http://smartdevice.ai.turingapi.com/speech/chat")
    Call<ResponseOralBase> oralAudio(@Body RequestBody string);

    //图灵激活
    @GET("http://smartdevice.ai.tuling123.com/speech/device/activate")
    Call<ResponseActive> activeTuring(@Query("apikey") String apikey, @Query("deviceId") String deviceId);



}
