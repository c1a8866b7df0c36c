/*
 * Immutable Gson model of the reply to an offline match sync.
 */
package com.drasato.mlc.match.model

import com.google.gson.annotations.SerializedName

/**
 * With no no-arg constructor, Gson allocates it without the Kotlin null checks, so an absent
 * status, match_id or last_event_id reads 0.
 */
data class MatchOfflineSync(
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Int,
    @SerializedName("match_id")
    val matchId: Int,
    @SerializedName("last_event_id")
    val lastEventId: Int,
    @SerializedName("event_type")
    val eventType: String?
) {

    /** The same values under the JSON key names some callers read. */
    val match_id: Int get() = matchId
    val last_event_id: Int get() = lastEventId
    val event_type: String? get() = eventType

    /**
     * The labels use the JSON key names.
     */
    override fun toString(): String {
        return "MatchOfflineSyncResponse(message=$message, status=$status, match_id=$matchId, last_event_id=$lastEventId, event_type=$eventType)"
    }
}
