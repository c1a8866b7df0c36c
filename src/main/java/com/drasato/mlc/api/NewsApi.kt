/*
 * Retrofit interface whose one GET call sends a fixed key plus source and input queries, and emits
 * place predictions once as a Single.
 */
package com.drasato.mlc.api

import com.drasato.mlc.model.places.PlacePredictionsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface NewsApi {

    @GET("json?key=YOUR_API_KEY")
    fun search(
        @Query("source") source: String?,
        @Query("input") query: String
    ): Single<PlacePredictionsResponse>

}
