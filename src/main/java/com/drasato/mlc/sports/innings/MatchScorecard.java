/*
 * Holds match scorecard state parsed by Gson: the batting and bowling teams, the current inning,
 * and how the match ended through the tie, draw, follow-on and winner fields. Setters for the
 * current inning, end flag, tie flag, status and winner let callers update these on an object that
 * is already parsed. No setter touches the team ids, the draw flag or the follow-on flag.
 */
package com.drasato.mlc.sports.innings;

import com.google.gson.annotations.SerializedName;

public class MatchScorecard {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("match_id")
    private String match_id;
    @SerializedName("end_match")
    private String end_match;
    /**
     * The team ids are Integer and stay null when absent, while the inning fields below are int
     * and fall back to 0.
     */
    @SerializedName("batting_team_id")
    private Integer batting_team_id;
    @SerializedName("bowling_team_id")
    private Integer bowling_team_id;
    @SerializedName("current_inning_id")
    private int current_inning_id;
    @SerializedName("current_inning_number")
    private int current_inning_number;
    @SerializedName("is_tie")
    private boolean is_tie;
    /**
     * Parsed but exposed by neither a getter nor a setter.
     */
    @SerializedName("is_draw")
    private boolean is_draw;
    @SerializedName("is_follow_on")
    private boolean is_follow_on;
    @SerializedName("team_who_win")
    private String team_who_win;

    public Integer getBattingTeamId() {
        return batting_team_id;
    }

    public Integer getBowlingTeamId() {
        return bowling_team_id;
    }

    public int getCurrentInningId() {
        return current_inning_id;
    }

    public int getCurrentInningNumber() {
        return current_inning_number;
    }

    public String getEndMatch() {
        return end_match;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getTeamWhoWin() {
        return team_who_win;
    }

    public boolean isFollowOn() {
        return is_follow_on;
    }

    public boolean isTie() {
        return is_tie;
    }

    public void setCurrentInningId(int current_inning_id) {
        this.current_inning_id = current_inning_id;
    }

    public void setCurrentInningNumber(int current_inning_number) {
        this.current_inning_number = current_inning_number;
    }

    public void setEndMatch(String end_match) {
        this.end_match = end_match;
    }

    public void setTie(boolean is_tie) {
        this.is_tie = is_tie;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeamWhoWin(String team_who_win) {
        this.team_who_win = team_who_win;
    }


}
