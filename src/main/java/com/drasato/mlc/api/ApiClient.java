/*
 * Lazily builds and caches one Retrofit instance whose base URL is the result of
 * AppApplication.placesUrl on a fixed autocomplete address. getRetrofit first makes sure the
 * shared OkHttpClient exists and then builds Retrofit on it once, with RxJava2 call adapters and
 * Gson conversion. Later calls return the cached instance. The client uses 60-second timeouts,
 * logs full bodies and asks for JSON on each request.
 */
package com.drasato.mlc.api;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;
    private static OkHttpClient okHttpClient = null;

    public static Retrofit getRetrofit() {
        if (okHttpClient == null) {
            initHttpClient();
        }

        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit's baseUrl throws IllegalArgumentException if the URL path placesUrl returns
            // does not end in '/'.
            builder.baseUrl(com.drasato.mlc.application.AppApplication.placesUrl("https://maps.googleapis.com/maps/api/place/autocomplete/"));
            builder.client(okHttpClient);
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
        }
        return retrofit;
    }

    private static void initHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Added before the header interceptor, so the logged request does not yet carry the Accept
        // header.
        builder.addInterceptor(interceptor);

        // Every request asks for a JSON response
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.addHeader("Accept", "application/json");
                return chain.proceed(requestBuilder.build());
            }
        });

        okHttpClient = builder.build();
    }
}
