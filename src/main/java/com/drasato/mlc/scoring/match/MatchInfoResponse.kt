/*
 * Gson reads a match-info reply into a status, a message and a data object. The data object nests
 * the two teams, with id, name and logo, plus the match type details. Every field is nullable, so
 * keys the server leaves out stay null.
 */
package com.drasato.mlc.scoring.match

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike its nested classes, this outer wrapper does not implement Serializable.
 */
class MatchInfoResponse {

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: MatchData? = null

    class MatchData : Serializable {

        @SerializedName("teams")
        var teams: MatchTeams? = null

        @SerializedName("matchType")
        var matchType: MatchType? = null

        class MatchTeams : Serializable {
            @SerializedName("teamA")
            var teamA: TeamAInfo? = null

            @SerializedName("teamB")
            var teamB: TeamBInfo? = null

            /**
             * Only team A declares a players list, so a players key sent under teamB is dropped by
             * Gson as an unknown field.
             */
            class TeamAInfo : Serializable {
                @SerializedName("teamId")
                var id: Int? = null

                @SerializedName("teamName")
                var name: String? = null

                @SerializedName("teamLogo")
                var logo: String? = null

                /**
                 * Elements are Any?, so Gson builds generic maps, lists or primitives rather than
                 * typed player objects.
                 */
                @SerializedName("players")
                var players: List<Any?>? = null
            }

            class TeamBInfo : Serializable {
                @SerializedName("teamId")
                var id: Int? = null

                @SerializedName("teamName")
                var name: String? = null

                @SerializedName("teamLogo")
                var logo: String? = null
            }
        }

        class MatchType : Serializable {
            @SerializedName("type")
            var type: Int? = null

            /**
             * Property names copy the snake_case JSON keys, unlike the camelCase names used
             * elsewhere.
             */
            @SerializedName("full_logo")
            var full_logo: String? = null

            @SerializedName("tournament_url")
            var tournament_url: String? = null
        }
    }
}
