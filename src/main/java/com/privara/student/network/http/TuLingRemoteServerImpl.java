/*
 * Wraps TuLingRemoteServerRetrofitAPI behind ITuLingRemoteServer, so callers pass a request and a
 * Callback instead of handling Call objects. The constructor builds one Retrofit instance from
 * TuLingRetrofitConfig and one API proxy from it. Each method then creates a fresh Call and
 * enqueues it, so requests run asynchronously and results or failures arrive only through the
 * callback.
 */
package com.privara.student.network.http;

import com.privara.student.network.http.request.turing.TuringRequestSpell;
import com.privara.student.network.http.response.turing.ResponseActive;
import com.privara.student.network.http.response.turing.ResponseOralBase;
import com.privara.student.network.http.response.turing.ResponseQueryBooks;
import com.privara.student.network.http.response.turing.ResponseQueryChapters;
import com.privara.student.network.http.response.turing.ResponseQueryResources;
import com.privara.student.network.http.response.turing.ResponseTuringGradeInfo;
import com.privara.student.network.http.retrofit.RetrofitFactory;

import okhttp3.RequestBody;

import retrofit2.Callback;
import retrofit2.Retrofit;

public class TuLingRemoteServerImpl implements ITuLingRemoteServer {
    private static final String TAG = "SixHomeworkRemoteServer";
    private Retrofit retrofit;
    private TuLingRemoteServerRetrofitAPI api;

    public TuLingRemoteServerImpl() {
        retrofit = RetrofitFactory.getInstance().create(new TuLingRetrofitConfig());
        // The proxy has to come from this same retrofit so it takes on that instance's base URL
        // and converters.
        api = RetrofitFactory.getInstance().createApi(retrofit, TuLingRemoteServerRetrofitAPI.class);
    }

    @Override
    public void getGrade(TuringRequestSpell queryGradeSpell, Callback<ResponseTuringGradeInfo> callback) {
        // getGrade maps onto queryTag; the names differ, but the given TuringRequestSpell is sent
        // unchanged as the body.
        api.queryTag(queryGradeSpell).enqueue(callback);
    }

    @Override
    public void queryBooks(TuringRequestSpell queryBooks, Callback<ResponseQueryBooks> callback) {
        api.queryBooks(queryBooks).enqueue(callback);
    }

    @Override
    public void queryChapters(TuringRequestSpell queryChapters, Callback<ResponseQueryChapters> callback) {
        api.queryChapters(queryChapters).enqueue(callback);
    }

    @Override
    public void queryResources(TuringRequestSpell queryResources, Callback<ResponseQueryResources> callback) {
        api.queryResources(queryResources).enqueue(callback);
    }

    @Override
    public void oralAudio(RequestBody body, Callback<ResponseOralBase> callback) {
        // Retrofit sends an okhttp RequestBody without any converter, so the caller must set the
        // content type and bytes when building it.
        api.oralAudio(body).enqueue(callback);
    }

    @Override
    public void activeTuring(String apiKey, String deviceId, Callback<ResponseActive> callback) {
        // Both values go out as query parameters. A null apiKey or deviceId is left out of the URL
        // rather than sent empty.
        api.activeTuring(apiKey, deviceId).enqueue(callback);
    }
}
