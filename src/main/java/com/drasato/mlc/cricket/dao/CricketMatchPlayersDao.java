package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.SquadMember;

import java.util.List;

/**
 * The match players table (CricketMatchPlayersTable): one SquadMember row per player of a team in
 * a match. CricketMatchPlayersDaoImpl runs the queries.
 */
public interface CricketMatchPlayersDao {

    void insert(SquadMember over);
    void insertAll(List<SquadMember> overs);
    int updateNewWicketKeeper(int matchId, int teamId, int playerId);
    int updateRemoveThisWicketKeeper(int matchId, int teamId);
    void deletematchbymatchid(int matchId);
    void deletematchbymatchidandteamid(int matchId, int teamId);
    List<SquadMember> findAllByMatch(int matchId);
    SquadMember findOver(int matchId, int playerId);
    SquadMember findLatestOver(int matchId, int teamId);
    List<SquadMember> findOversByMatchAndInning(int matchId, int teamId);

    /** The players of one team in the match. */
    default List<SquadMember> getSquad(int matchId, int teamId) {
        return findOversByMatchAndInning(matchId, teamId);
    }

    /** The players of both teams in the match. */
    default List<SquadMember> getSquad(int matchId) {
        return findAllByMatch(matchId);
    }

    default List<SquadMember> getByMatchAndTeam(int matchId, int teamId) {
        return findOversByMatchAndInning(matchId, teamId);
    }

    default SquadMember getPlayer(int matchId, int playerId) {
        return findOver(matchId, playerId);
    }

    /** The team's wicket keeper in the match, or null. */
    default SquadMember getTeamPlayer(int matchId, int teamId) {
        return findLatestOver(matchId, teamId);
    }

    default void deleteByMatch(int matchId) {
        deletematchbymatchid(matchId);
    }
}
