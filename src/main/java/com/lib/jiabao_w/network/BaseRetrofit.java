/*
 * Builds a single shared NetAPI proxy when the class loads, with Gson converting bodies and RxJava
 * 2 adapting calls into reactive types; the private constructor prevents instances.
 */
package com.lib.jiabao_w.network;

import com.lib.jiabao_w.model.biz.retrofit.NetAPI;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseRetrofit {
    private static final String BASE_URL = "http://203.0.113.10:8601";
    public static NetAPI sNetAPI = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(NetAPI.class);

    private BaseRetrofit() {

    }

}
