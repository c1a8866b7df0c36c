/*
 * Holds one squad player for a match with the same fields and accessors as SquadMember: ids, name,
 * role, captaincy and keeper flags, type and retired text. Every setter stores its value unchanged
 * and every getter returns it. Gson SerializedName annotations pin two JSON keys, and getName
 * reads playerName under a shorter name.
 */
package com.drasato.mlc.db.entity;

public class SquadPlayer {
    private int id = 0;
    private int matchId = 0;
    private String playerRole;
    /**
     * Keeper status lives in both the boolean isWicketKeeper and the Integer is_keeper. Writing
     * one does not update the other, so readers of the two can disagree.
     */
    private boolean isCaptain = false;
    private boolean isViceCaptain = false;
    private boolean isWicketKeeper = false;

    private int playerId = 0;
    private int playerUserId = 0;
    private String playerName;
    private int teamId = 0;
    private int tournamentId = 0;

    /**
     * SerializedName keeps this field's JSON key as player_type regardless of the Gson naming
     * policy; fields without the annotation are named by that policy.
     */
    @com.google.gson.annotations.SerializedName("player_type")
    private int player_type = 0;

    @com.google.gson.annotations.SerializedName("retired_string")
    private String retired_string;

    /**
     * Integer rather than boolean, so a fresh object returns null from getIsKeeper while
     * isWicketKeeper returns false.
     */
    private Integer is_keeper;

    public void setViceCaptain(boolean viceCaptain) {
        isViceCaptain = viceCaptain;
    }

    public void setWicketKeeper(boolean wicketKeeper) {
        isWicketKeeper = wicketKeeper;
    }

    public int getId() {
        return id;
    }

    public Integer getIsKeeper() {
        return is_keeper;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerRole() {
        return playerRole;
    }

    public int getPlayerUserId() {
        return playerUserId;
    }

    public int getPlayerType() {
        return player_type;
    }

    public String getRetiredString() {
        return retired_string;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public boolean isCaptain() {
        return isCaptain;
    }

    public boolean isViceCaptain() {
        return isViceCaptain;
    }

    public boolean isWicketKeeper() {
        return isWicketKeeper;
    }

    public void setCaptain(boolean captain) {
        isCaptain = captain;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsKeeper(Integer is_keeper) {
        this.is_keeper = is_keeper;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public void setPlayerUserId(int playerUserId) {
        this.playerUserId = playerUserId;
    }

    public void setPlayerType(int player_type) {
        this.player_type = player_type;
    }

    public void setRetiredString(String retired_string) {
        this.retired_string = retired_string;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getName() {
        // Forwards to getPlayerName, so it returns null until setPlayerName stores a name.
        return getPlayerName();
    }
}
