package com.privara.student.network.http.retrofit;

import java.util.List;

import retrofit2.Converter;

/**
 * Retrofit配置接口
 */
public interface IRetrofitConfig {

    /**
     * 配置Base Url
     * @return API的BaseUrl
     */
    String baseUrl();

    /**
     * 配置Converter.Factory
     * @return 数据解析用的Converter.Factory列表
     */
    List<Converter.Factory> converter();
}
