/*
 * Declares data access for InningsSummary rows selected by match, team, player or id, covering
 * counts, lookups, inserts, updates and deletion of all rows for a match; implementations supply
 * the queries.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.InningsSummary;

public interface SquadPlayerDao {

    int countByMatchAndName(int matchId, String playerName);

    InningsSummary findByMatchAndPlayerId(int matchId, int playerId);

    int updateValue(int matchId, String value, int teamId);

    int updatePlayerName(int matchId, String newName, int teamId, int playerId);

    InningsSummary findByMatchAndTeam(int matchId, int teamId);

    int insertPlayer(InningsSummary player);

    void updatePlayer(InningsSummary player);

    InningsSummary findById(int id);

    int countByMatchId(int matchId);

    void deleteByMatchId(int matchId);
}
