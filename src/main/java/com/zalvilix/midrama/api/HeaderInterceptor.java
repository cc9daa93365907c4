/*
 * An OkHttp interceptor that copies each outgoing request, adds fixed headers and an API key read
 * from shared preferences, and passes the copy on down the chain.
 */
package com.zalvilix.midrama.api;

import android.content.Context;

import com.zalvilix.midrama.storage.SharedPreferencesStorage;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    private Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        System.out.println("~~~~~~~~~~~~~~~~~~~~Intercept");

        Request original = chain.request();

        // The key is read again on every request, so a changed API_KEY preference applies to the
        // next call. addHeader appends, so a header already on the request is sent twice.
        Request request = original.newBuilder()
                .addHeader("Data-Agent", "The Stream")
                .addHeader("APIKey", SharedPreferencesStorage.getStringValue(context, "API_KEY"))
                .addHeader("User-Agent", "okhttp/3.8.0")
                .addHeader("Accept-Encoding", "gzip")
                .addHeader("Connection", "Keep-Alive")
                .build();

        return chain.proceed(request);
    }
}
