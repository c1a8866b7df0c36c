/*
 * Gson model of a scorecard reply: ScorecardData maps the keys F, FT, G, S and Y to five stats
 * objects. The five classes share one shape, with balls, runs and wickets as nullable Ints, yet
 * they stay separate types, so a field added to one reaches none of the others.
 */
package com.drasato.mlc.api.model.scorecard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ScorecardResponse {
    @SerializedName("data")
    private var data: ScorecardData? = null

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("status")
    private var status: Int? = null

    /**
     * Nested, not inner, so it serializes alone; the wrapper is not Serializable.
     */
    class ScorecardData : Serializable {
        /**
         * The key is case-sensitive: Gson matches F exactly, so a reply keyed f leaves this field
         * null.
         */
        @SerializedName("F")
        private var fullStats: ScorecardFullStats? = null

        /**
         * FT is its own key, not a prefix match of F, so Gson fills this field and fullStats
         * independently.
         */
        @SerializedName("FT")
        private var ftStats: ScorecardFtStats? = null

        @SerializedName("G")
        private var groundStats: ScorecardGroundStats? = null

        @SerializedName("S")
        private var seriesStats: ScorecardSeriesStats? = null

        @SerializedName("Y")
        private var yearStats: ScorecardYearStats? = null

        class ScorecardFullStats : Serializable {
            /**
             * An absent key gives null, not 0, so a count of zero and a missing count stay
             * distinct.
             */
            @SerializedName("balls")
            private var balls: Int? = null

            @SerializedName("runs")
            private var runs: Int? = null

            @SerializedName("wickets")
            private var wickets: Int? = null
        }

        class ScorecardFtStats : Serializable {
            @SerializedName("balls")
            private var balls: Int? = null

            @SerializedName("runs")
            private var runs: Int? = null

            @SerializedName("wickets")
            private var wickets: Int? = null
        }

        class ScorecardGroundStats : Serializable {
            @SerializedName("balls")
            private var balls: Int? = null

            @SerializedName("runs")
            private var runs: Int? = null

            @SerializedName("wickets")
            private var wickets: Int? = null
        }

        class ScorecardSeriesStats : Serializable {
            @SerializedName("balls")
            private var balls: Int? = null

            @SerializedName("runs")
            private var runs: Int? = null

            @SerializedName("wickets")
            private var wickets: Int? = null
        }

        class ScorecardYearStats : Serializable {
            @SerializedName("balls")
            private var balls: Int? = null

            @SerializedName("runs")
            private var runs: Int? = null

            @SerializedName("wickets")
            private var wickets: Int? = null
        }
    }
}
