/*
 * Match record that Gson fills from JSON through the SerializedName keys, or that the constructor
 * builds directly from all twenty-six values. It holds the two teams' names, logos and ids,
 * progress flags for the toss, the playing eleven, the start and completion, and the current
 * innings with its batting and bowling sides. Because it implements Serializable, the whole object
 * can be written with Java serialization. The getters cover the ids, names, logos, innings, counts
 * and per-team selection fields, and each one returns its stored field as it is.
 */
package com.drasato.mlc.events;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MatchModel implements Serializable {
    /**
     * The match id and tournament id are Strings while the team ids are Integers, so the JSON form
     * of each key decides its declared Java type.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("tournament_id")
    private String tournament_id;

    @SerializedName("status")
    private String status;

    @SerializedName("team_a_name")
    private String team_a_name;

    @SerializedName("team_b_name")
    private String team_b_name;

    @SerializedName("team_a_logo")
    private String team_a_logo;

    @SerializedName("team_b_logo")
    private String team_b_logo;

    /**
     * The flags use mixed types: the selection and toss flags are Strings, the start and
     * completion flags are Integers, and the scorer, tie and super over flags are Booleans; Gson
     * reads each key according to the type declared here.
     */
    @SerializedName("is_playing_eleven_selected")
    private String is_playing_eleven_selected;

    @SerializedName("is_match_started")
    private Integer is_match_started;

    @SerializedName("is_scorer")
    private Boolean is_scorer;

    @SerializedName("is_tie")
    private Boolean is_tie;

    @SerializedName("is_super_over_selected")
    private Boolean is_super_over_selected;

    @SerializedName("is_completed")
    private Integer is_completed;

    @SerializedName("is_playerselected")
    private String is_playerselected;

    @SerializedName("is_toss_done")
    private String is_toss_done;

    @SerializedName("is_team_a_playing_eleven_selected")
    private String is_team_a_playing_eleven_selected;

    @SerializedName("is_team_b_playing_eleven_selected")
    private String is_team_b_playing_eleven_selected;

    /**
     * Maps the snake_case key current_inning, while the next field maps the camelCase key
     * currentInningNumber; both spellings must match the JSON exactly or the field stays null.
     */
    @SerializedName("current_inning")
    private Integer currentInning;

    @SerializedName("currentInningNumber")
    private Integer currentInningNumber;

    @SerializedName("team_a_id")
    private Integer team_a_id;

    @SerializedName("team_b_id")
    private Integer team_b_id;

    @SerializedName("moveto")
    private Integer moveto;

    @SerializedName("players_count")
    private Integer players_count;

    @SerializedName("batting_team_id")
    private Integer batting_team_id;

    @SerializedName("bowling_team_id")
    private Integer bowling_team_id;

    @SerializedName("match_type")
    private Integer match_type;

    /**
     * Assigns each argument to the field of the same name, in declaration order; with twenty-six
     * parameters, many of them the same type, two swapped arguments still compile, so call sites
     * must follow this exact order.
     */
    public MatchModel(String id, String tournament_id, String status, String team_a_name, String team_b_name, String team_a_logo, String team_b_logo, String is_playing_eleven_selected, Integer is_match_started, Boolean is_scorer, Boolean is_tie, Boolean is_super_over_selected, Integer is_completed, String is_playerselected, String is_toss_done, String is_team_a_playing_eleven_selected, String is_team_b_playing_eleven_selected, Integer currentInning, Integer currentInningNumber, Integer team_a_id, Integer team_b_id, Integer moveto, Integer players_count, Integer batting_team_id, Integer bowling_team_id, Integer match_type) {
        this.id = id;
        this.tournament_id = tournament_id;
        this.status = status;
        this.team_a_name = team_a_name;
        this.team_b_name = team_b_name;
        this.team_a_logo = team_a_logo;
        this.team_b_logo = team_b_logo;
        this.is_playing_eleven_selected = is_playing_eleven_selected;
        this.is_match_started = is_match_started;
        this.is_scorer = is_scorer;
        this.is_tie = is_tie;
        this.is_super_over_selected = is_super_over_selected;
        this.is_completed = is_completed;
        this.is_playerselected = is_playerselected;
        this.is_toss_done = is_toss_done;
        this.is_team_a_playing_eleven_selected = is_team_a_playing_eleven_selected;
        this.is_team_b_playing_eleven_selected = is_team_b_playing_eleven_selected;
        this.currentInning = currentInning;
        this.currentInningNumber = currentInningNumber;
        this.team_a_id = team_a_id;
        this.team_b_id = team_b_id;
        this.moveto = moveto;
        this.players_count = players_count;
        this.batting_team_id = batting_team_id;
        this.bowling_team_id = bowling_team_id;
        this.match_type = match_type;
    }

    /**
     * All Integer getters return boxed values, so they return null when the JSON lacked the key;
     * unboxing the result without a check would throw.
     */
    public Integer getBattingTeamId() {
        return batting_team_id;
    }

    public Integer getBowlingTeamId() {
        return bowling_team_id;
    }

    /**
     * current_inning and currentInningNumber are separate JSON keys, and these two getters return
     * them independently.
     */
    public Integer getCurrentInning() {
        return currentInning;
    }

    public Integer getCurrentInningNumber() {
        return currentInningNumber;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw String flag for each team's playing eleven without converting it to a
     * boolean.
     */
    public String getIsTeamAPlayingElevenSelected() {
        return is_team_a_playing_eleven_selected;
    }

    public String getIsTeamBPlayingElevenSelected() {
        return is_team_b_playing_eleven_selected;
    }

    public Integer getMatchType() {
        return match_type;
    }

    public Integer getMoveto() {
        return moveto;
    }

    public Integer getPlayersCount() {
        return players_count;
    }

    public Integer getTeamAId() {
        return team_a_id;
    }

    public String getTeamALogo() {
        return team_a_logo;
    }

    public String getTeamAName() {
        return team_a_name;
    }

    public Integer getTeamBId() {
        return team_b_id;
    }

    public String getTeamBLogo() {
        return team_b_logo;
    }

    public String getTeamBName() {
        return team_b_name;
    }

    public String getTournamentId() {
        return tournament_id;
    }
}
