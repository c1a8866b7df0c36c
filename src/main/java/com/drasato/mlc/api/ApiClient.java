package com.drasato.mlc.api;

import java.util.concurrent.TimeUnit;

import n.a0;
import n.c0;
import n.x;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;
    private static x okHttpClient = null;

    /**
     * Builds the client and Retrofit once, then returns the same instance on every later call.
     */
    public static Retrofit getRetrofit() {
        // The client must exist first, because Retrofit.Builder.client rejects null.
        if (okHttpClient == null) {
            initHttpClient();
        }

        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit requires the base URL to end in a slash; relative endpoint paths resolve
            // under this autocomplete path.
            builder.baseUrl("https://maps.googleapis.com/maps/api/place/autocomplete/");
            builder.client(okHttpClient);
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(retrofit2.w.a.a.f());
            retrofit = builder.build();
        }
        return retrofit;
    }

    private static void initHttpClient() {
        x.b_2 builder = new x().B();
        builder.d(60L, TimeUnit.SECONDS);
        builder.e(60L, TimeUnit.SECONDS);
        builder.f(60L, TimeUnit.SECONDS);

        n.h0.a interceptor = new n.h0.a();
        interceptor.d(n.h0.a.a_2.BODY);

        builder.a(interceptor);

        // Every request asks for a JSON response
        builder.a(new n.u() {
            @Override
            public c0 a(n.u.a chain) {
                a0.a requestBuilder = chain.c().g();
                requestBuilder.a("Accept", "application/json");
                return chain.d(requestBuilder.b());
            }
        });

        okHttpClient = builder.b();
    }
}
