package com.drasato.mlc.network

import com.drasato.mlc.feed.post.PostFeed
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.prefs.AppPreferences
import k.c.k_2
import n.c0
import n.u
import n.x
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.x.f_2
import retrofit2.x.t

interface NetworkService {

    companion object {
        fun newClientBuilder(): x.b_2 {
            return x.b_2().apply {
                a(AuthInterceptor)
            }
        }

        // Adds the bearer token and the JSON accept header to every request
        object AuthInterceptor : u {
            /**
             * The token is read again on every request, so a changed token applies without
             * rebuilding the client.
             */
            override fun a(chain: u.a): c0 =
                with(chain.c().g()) {
                    a(
                        "Authorization",
                        "Bearer ${AppPreferences.getToken(AppApplication.getInstance())}"
                    )

                    a("Accept", "application/json")
                    chain.d(b())
                }
        }

        /**
         * One client, built once, is shared by every service from create().
         */
        private val client = newClientBuilder().b()

        fun create(): NetworkService {
            return Retrofit.Builder()
                .apply {
                    // The relative path on fetchPopularVideos resolves under this base, which
                    // keeps its trailing slash.
                    baseUrl("https://www.backend.example/api/v1/")
                    addCallAdapterFactory(RxJava2CallAdapterFactory.d())
                    addConverterFactory(retrofit2.w.a.a.f())
                    client(client)
                }
                .build()
                .create(NetworkService::class.java)
        }
    }


    @f_2("getPopularVideoPost")
    fun fetchPopularVideos(
        @t("page") page: Int,
        @t("pageSize") pageSize: Int,
    ): k_2<PostFeed>
}
