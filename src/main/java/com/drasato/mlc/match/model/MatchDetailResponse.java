/*
 * Gson wrapper whose only content is the object under the JSON key match, read back as a
 * LiveMatch.
 */
package com.drasato.mlc.match.model;

import com.google.gson.annotations.SerializedName;

public class MatchDetailResponse {

    @SerializedName("match")
    private LiveMatch match;

    public LiveMatch getMatch() { return match; }

}
