/*
 * Supplies the base URL and the converter list for the Retrofit instance that
 * TuLingRemoteServerImpl builds.
 */
package com.privara.student.network.http;

import com.privara.student.network.http.retrofit.IRetrofitConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class TuLingRetrofitConfig implements IRetrofitConfig {
    @Override
    public List<Converter.Factory> converter() {
        List<Converter.Factory> converterFactories = new ArrayList<>();
        // Order matters, because Retrofit tries factories in sequence. String and primitive types
        // are handled as plain text by the scalars converter, while every other type, such as
        // ResponseQueryBooks, falls through to Gson.
        converterFactories.add(ScalarsConverterFactory.create());
        converterFactories.add(GsonConverterFactory.create());
        return converterFactories;
    }

    @Override
    public String baseUrl() {
        return "http://stat.turingos.cn";
    }
}
