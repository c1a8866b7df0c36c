/*
 * Holds one player's profile row for a match, with name, avatar, role, active flag and user id.
 * Each is stored unchanged through plain accessors, so unset ints read 0 and unset Strings read
 * null.
 */
package com.drasato.mlc.db.entity;

public class PlayerProfile {
    private int id;
    private String avatar;
    private String name;
    private String role;
    private int matchId;
    /**
     * The active flag is an int, not a boolean, so it is 0 on a fresh object and holds whatever
     * number is set.
     */
    private int is_active;
    private int userId;
    /**
     * Integer rather than int, so setTeamId and setPlayerId accept null and store it as given.
     */
    private Integer teamId;
    private Integer playerId;

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public int getIsActive() {
        return is_active;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsActive(int is_active) {
        this.is_active = is_active;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }
}
