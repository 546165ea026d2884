package com.privara.student.network.http.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.privara.student.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit instances of the app from an IRetrofitConfig (base URL and converters),
 * optionally with headers added to every request. Callbacks are delivered on the main thread.
 */
public class RetrofitFactory {

    private static RetrofitFactory instance;

    /**
     * Posts each Retrofit callback to the main looper: the callers touch views from their
     * callbacks, and Retrofit only does this by itself when it detects Dalvik.
     */
    private final Executor mainThreadExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private RetrofitFactory() {
    }

    public static RetrofitFactory getInstance() {
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                if (instance == null) {
                    instance = new RetrofitFactory();
                }
            }
        }
        return instance;
    }

    public Retrofit create(IRetrofitConfig config) {
        return create(config, null);
    }

    /**
     * @param headers 自定义请求头, added to every request; may be null
     */
    public Retrofit create(IRetrofitConfig config, Map<String, String> headers) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(config.baseUrl())
                .client(createOkHttpClient(headers))
                .callbackExecutor(mainThreadExecutor);
        List<Converter.Factory> converters = config.converter();
        if (converters != null) {
            for (Converter.Factory factory : converters) {
                builder.addConverterFactory(factory);
            }
        }
        return builder.build();
    }

    public <T> T createApi(Retrofit retrofit, Class<T> apiClass) {
        return retrofit.create(apiClass);
    }

    /**
     * The only place where the HTTP client of the Retrofit instances is built.
     */
    private OkHttpClient createOkHttpClient(Map<String, String> headers) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every server the Retrofit interfaces name goes through the one address setting.
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(AppConfig.route(chain.request().url().toString())).build()));
        if (headers != null && !headers.isEmpty()) {
            // A copy, so later changes to the caller's map don't reach requests already configured.
            final Map<String, String> fixedHeaders = new HashMap<>(headers);
            builder.addInterceptor(chain -> {
                Request.Builder requestBuilder = chain.request().newBuilder();
                for (Map.Entry<String, String> header : fixedHeaders.entrySet()) {
                    // OkHttp rejects null names and values; such an entry is not sent.
                    if (header.getKey() != null && header.getValue() != null) {
                        requestBuilder.header(header.getKey(), header.getValue());
                    }
                }
                return chain.proceed(requestBuilder.build());
            });
        }
        return builder.build();
    }
}
