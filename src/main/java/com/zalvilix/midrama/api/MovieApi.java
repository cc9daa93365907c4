/*
 * Builds one shared Retrofit client for the movie service and exposes its calls as RxJava
 * Observables. The first getInstance call creates the instance and reads its base URL once from
 * the API_URL preference. Every later call returns that instance and ignores its arguments.
 * Requests go through OkHttp, where HeaderInterceptor adds headers before each call.
 */
package com.zalvilix.midrama.api;

import android.content.Context;

import com.zalvilix.midrama.bean.CategoryResponse;
import com.zalvilix.midrama.bean.SubCategoryResponse;
import com.zalvilix.midrama.storage.SharedPreferencesStorage;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class MovieApi {

    public static MovieApi instance;
    private MovieApiService service;

    public static MovieApi getInstance(Context context) {
        if (instance == null) {
            // Sets 30-second connect, read and write timeouts. The interceptor keeps this context
            // to read the API key.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new HeaderInterceptor(context));

            instance = new MovieApi(context, builder.build());
        }
        return instance;
    }

    /**
     * The given client is used only when no instance exists yet.
     */
    public static MovieApi getInstance(Context context, OkHttpClient okHttpClient) {
        if (instance == null) {
            instance = new MovieApi(context, okHttpClient);
        }
        return instance;
    }

    /**
     * Public, so direct calls build separate instances that are not stored in the shared field.
     */
    public MovieApi(Context context, OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SharedPreferencesStorage.getStringValue(context, "API_URL"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        service = retrofit.create(MovieApiService.class);
    }

    /**
     * With RxJavaCallAdapterFactory.create(), each subscription runs a new request on the
     * subscribing thread.
     */
    public Observable<CategoryResponse> getCategory(String apiKey) {
        return service.getCategory(apiKey);
    }

    public Observable<SubCategoryResponse> getSubCategory(String apiKey, int categoryId, int page, int count) {
        return service.getSubCategory(apiKey, categoryId, page, count);
    }
}
