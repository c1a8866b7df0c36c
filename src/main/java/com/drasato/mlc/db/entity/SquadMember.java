/*
 * Holds one player's place in a match squad: ids, name, role, the captain, vice-captain and keeper
 * flags, and a type and retired text. All of these go through plain accessors that store values
 * unchanged. Two fields carry Gson SerializedName annotations, which fix their JSON keys whatever
 * field naming policy the Gson instance uses. getName is only another way to read playerName.
 */
package com.drasato.mlc.db.entity;

public class SquadMember {
    private int id = 0;
    private int matchId = 0;
    private String playerRole;
    /**
     * Keeper status is held twice, as the boolean isWicketKeeper and as the Integer is_keeper.
     * Their setters write them separately, so nothing here keeps the two in agreement.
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
     * The annotation keeps the JSON key player_type even when Gson is set to a naming policy that
     * would otherwise rename fields; unannotated fields follow that policy.
     */
    @com.google.gson.annotations.SerializedName("player_type")
    private int player_type = 0;

    @com.google.gson.annotations.SerializedName("retired_string")
    private String retired_string;

    /**
     * An Integer, so getIsKeeper returns null until setIsKeeper is called, unlike the boolean
     * flags, which start false.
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
        // Forwards to getPlayerName, so it returns null when no name was set.
        return getPlayerName();
    }
}
