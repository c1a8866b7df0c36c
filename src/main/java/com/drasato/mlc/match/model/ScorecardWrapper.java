/*
 * Holds the object under the JSON key "scorecard", returned by getScorecard.
 */
package com.drasato.mlc.match.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScorecardWrapper implements Serializable {
    public Match getScorecard() {
        return scorecard;
    }

    @SerializedName("scorecard")
    Match scorecard;

}
