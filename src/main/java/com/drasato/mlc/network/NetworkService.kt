/*
 * Declares a Retrofit API whose calls return an RxJava2 Single, plus a companion factory that
 * builds it. Every service from create shares one OkHttpClient, built once. That client's
 * interceptor reads the token from AppPreferences on each request, so a changed token applies to
 * later calls without rebuilding anything. Bodies are parsed with Gson.
 */
package com.drasato.mlc.network

import com.drasato.mlc.feed.post.PostFeed
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.prefs.AppPreferences
import io.reactivex.Single
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface NetworkService {

    companion object {
        /**
         * Returns a new builder on each call that already carries AuthInterceptor, so callers can
         * add more settings before build.
         */
        fun newClientBuilder(): OkHttpClient.Builder {
            return OkHttpClient.Builder().apply {
                addInterceptor(AuthInterceptor)
            }
        }

        // Adds the bearer token and the JSON accept header to every request
        object AuthInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response =
                with(chain.request().newBuilder()) {
                    // The token is read on every request rather than cached.
                    addHeader(
                        "Authorization",
                        "Bearer ${AppPreferences.getToken(AppApplication.getInstance())}"
                    )

                    addHeader("Accept", "application/json")
                    chain.proceed(build())
                }
        }

        /**
         * Built once when the companion is initialised and reused by every service from create.
         */
        private val client = newClientBuilder().build()

        fun create(): NetworkService {
            return Retrofit.Builder()
                .apply {
                    baseUrl(AppApplication.backendUrl("https://www.backend.example/api/v1/"))
                    addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    addConverterFactory(GsonConverterFactory.create())
                    client(client)
                }
                .build()
                .create(NetworkService::class.java)
        }
    }


    /**
     * The relative path is resolved against the base URL and gets page and pageSize query
     * parameters. The Single emits one parsed PostFeed or an error.
     */
    @GET("getPopularVideoPost")
    fun fetchPopularVideos(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Single<PostFeed>
}
