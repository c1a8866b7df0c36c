/*
 * Gson model for a scoring reply that tells the client whether an over, innings or match has
 * ended, how many players are out, team runs, overs played and the per-over summary. On top of the
 * parsed keys it carries client-side flags, such as whether a player went out on the last ball and
 * whether a super over is done, which callers set and read while handling the reply. The
 * is-helpers fold null Booleans into false, so absent keys read as "not happened".
 */
package com.drasato.mlc.match.model;

import com.google.gson.annotations.SerializedName;

public class InningsStatus {
    @SerializedName("id")
    private Integer id;
    @SerializedName("inning_end")
    private Boolean inningEnd;
    @SerializedName("num")
    private Integer num;
    @SerializedName("match_finish")
    private Boolean matchFinish;
    @SerializedName("message")
    private String message;
    @SerializedName("over_complete")
    private Boolean overComplete;
    /**
     * Primitive int, like team_runs, so a missing key reads as 0 and cannot be told apart from a
     * real zero.
     */
    @SerializedName("players_out")
    private int players_out;
    @SerializedName("status")
    private String status;
    @SerializedName("team_runs")
    private int team_runs;

    @SerializedName("next_batsman_flag")
    private boolean next_batsman_flag;

    @SerializedName("is_all_out")
    private Boolean is_all_out;

    @SerializedName("overs_played")
    private String overs_played;

    @SerializedName("is_mismatch")
    private Integer isMismatch;

    @SerializedName("team_name")
    private String team_name;

    /**
     * Null when the reply has no per_over_data object; its counts are primitive ints that default
     * to 0.
     */
    @SerializedName("per_over_data")
    private OverSummary per_over_data;

    /**
     * Has no key, so Gson fills it only from a key spelled playerOutInLastBall; otherwise it keeps
     * false until setPlayerOutInLastBall is called, and isWicketFallen returns exactly this value.
     */
    private boolean playerOutInLastBall = false;

    /**
     * Starts false, but setSuperOverCompleted accepts null and getSuperOverCompleted returns the
     * raw Boolean, so unboxing it in a caller can throw.
     */
    private Boolean superovercompleted = false;

    public boolean isPlayerOutInLastBall() {
        return playerOutInLastBall;
    }

    public void setPlayerOutInLastBall(boolean playerOutInLastBall) {
        this.playerOutInLastBall = playerOutInLastBall;
    }

    public Boolean getInningEnd() {
        return inningEnd;
    }

    public void setInningEnd(Boolean inningEnd) {
        this.inningEnd = inningEnd;
    }

    public Boolean getMatchFinish() {
        return matchFinish;
    }

    public void setMatchFinish(Boolean matchFinish) {
        this.matchFinish = matchFinish;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getOverComplete() {
        return overComplete;
    }

    public void setOverComplete(Boolean overComplete) {
        this.overComplete = overComplete;
    }

    public OverSummary getPerOverData() {
        return per_over_data;
    }

    public int getPlayersOut() {
        return players_out;
    }


    public Boolean getIsAllOut() {
        return is_all_out;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTeamRuns() {
        return team_runs;
    }

    public boolean isNextBatsmanFlag() {
        return next_batsman_flag;
    }


    public void setSuperOverCompleted(Boolean superoverCompleted) {
        this.superovercompleted = superoverCompleted;
    }

    public Boolean getSuperOverCompleted() {
        return superovercompleted;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNextBatsmanFlag(boolean flag) {
        this.next_batsman_flag = flag;
    }

    /**
     * Non-static inner class holding one over's extras, runs and wickets; each defaults to 0 when
     * its key is absent.
     */
    public class OverSummary {

        @SerializedName("extras")
        private int extras;

        @SerializedName("runs")
        private int runs;

        @SerializedName("wickets")
        private int wickets;

        public int getExtras() {
            return extras;
        }

        public int getRuns() {
            return runs;
        }

        public int getWickets() {
            return wickets;
        }
    }

    // Names the scoring screen reads the reply by, and the flags it keeps on the reply while the
    // ball's prompts are shown (not sent by the server except where a key is given).
    @SerializedName("strike_changed")
    private Boolean strikeChanged;
    /**
     * Starts false, and an absent key keeps that value, but a JSON null sets it to null; isPending
     * reads null as false.
     */
    @SerializedName("pending")
    private Boolean pending = false;
    private Boolean showPopup;
    private boolean submitted;
    private boolean wicketHandled;

    /**
     * Reads the client-set playerOutInLastBall flag, not a server key, so it is true only after
     * setPlayerOutInLastBall(true).
     */
    public boolean isWicketFallen() {
        return playerOutInLastBall;
    }

    public boolean isInningEnded() {
        return Boolean.TRUE.equals(inningEnd);
    }

    public boolean isMatchEnded() {
        return Boolean.TRUE.equals(matchFinish);
    }

    public boolean isAllOut() {
        return Boolean.TRUE.equals(is_all_out);
    }

    /**
     * Returns the same value as isNextBatsmanFlag, false when next_batsman_flag is missing.
     */
    public boolean isNewBatsmanRequired() {
        return next_batsman_flag;
    }

    /**
     * Returns the raw Boolean, which is null when strike_changed is absent.
     */
    public Boolean getStrikeChanged() {
        return strikeChanged;
    }

    public boolean isPending() {
        return Boolean.TRUE.equals(pending);
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public void setShowPopup(Boolean showPopup) {
        this.showPopup = showPopup;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public void setWicketHandled(boolean wicketHandled) {
        this.wicketHandled = wicketHandled;
    }
}
