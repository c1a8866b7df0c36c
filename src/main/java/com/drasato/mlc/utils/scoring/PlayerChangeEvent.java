package com.drasato.mlc.utils.scoring;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON of a "change_batsman" or "change_bowler" event (see MatchEventSync): the player
 * replaced, the new player, the slot he takes and the four current players when it was recorded.
 */
public class PlayerChangeEvent {
    @SerializedName("match_id")
    private int matchId;
    @SerializedName("inning_number")
    private int inningNumber;
    @SerializedName("player_id")
    private int playerId;
    @SerializedName("player_id_new")
    private int newPlayerId;
    /** "on_strike"/"non_strike" for a batsman, "on_attack"/"non_attack" for a bowler. */
    @SerializedName("position")
    private String position;
    @SerializedName("reason")
    private String reason;
    @SerializedName("on_strike")
    private int onStrike;
    @SerializedName("non_strike")
    private int nonStrike;
    @SerializedName("on_attack")
    private int onAttack;
    @SerializedName("non_attack")
    private int nonAttack;

    public int getMatchId() {
        return matchId;
    }

    public int getInningNumber() {
        return inningNumber;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getNewPlayerId() {
        return newPlayerId;
    }

    public String getPosition() {
        return position;
    }

    public String getReason() {
        return reason;
    }

    public int getOnStrike() {
        return onStrike;
    }

    public int getNonStrike() {
        return nonStrike;
    }

    public int getOnAttack() {
        return onAttack;
    }

    public int getNonAttack() {
        return nonAttack;
    }
}
