/*
 * Declares storage of scorecard players by match; the three default methods only forward to the
 * abstract ones.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.SquadPlayer;

import java.util.List;

public interface ScorecardDao {

    void insert(SquadPlayer play);

    List<SquadPlayer> getScorecards(int matchId, int leagueId);

    SquadPlayer getScorecard(int matchId, int leagueId);


    void deleteByMatchId(int matchId);

    /**
     * Both aliases pass teamId as getScorecards' second parameter, leagueId, so they return
     * exactly what getScorecards returns.
     */
    default List<SquadPlayer> getSquadPlayers(int matchId, int teamId) {
        return getScorecards(matchId, teamId);
    }

    default List<SquadPlayer> getByMatchAndTeam(int matchId, int teamId) {
        return getScorecards(matchId, teamId);
    }

    default void deleteByMatch(int matchId) {
        deleteByMatchId(matchId);
    }
}
