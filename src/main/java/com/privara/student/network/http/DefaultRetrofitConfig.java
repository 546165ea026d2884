/*
 * Supplies the Retrofit setup that SixHomeworkRemoteServerImpl builds from: a fixed base URL and
 * two converter factories.
 */
package com.privara.student.network.http;

import com.privara.student.network.http.retrofit.IRetrofitConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DefaultRetrofitConfig
        implements IRetrofitConfig{

    @Override
    public List<Converter.Factory> converter() {
        List<Converter.Factory> factoryList = new ArrayList<>();
        // Retrofit tries factories in the order added, so scalars handles String and primitive
        // bodies before Gson claims every other type.
        factoryList.add(ScalarsConverterFactory.create()); // toString
        factoryList.add(GsonConverterFactory.create());    // json
        return factoryList;
    }

    @Override
    public String baseUrl() {
        return "https://client-cloud.example";
    }
}
