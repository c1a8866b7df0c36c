package com.drasato.mlc.api

import com.drasato.mlc.model.places.PlacePredictionsResponse
import k.c.k_2
import retrofit2.x.f_2
import retrofit2.x.t

interface NewsApi {

    /**
     * Both query parameters go with every call, and the response is a PlacePredictionsResponse.
     */
    @f_2("json?key=YOUR_API_KEY")
    fun search(
        @t("source") source: String,
        @t("input") query: String
    ): k_2<PlacePredictionsResponse>

}
