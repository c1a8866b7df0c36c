package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.MatchPlayer;

import java.util.List;

/**
 * Match and player ids are passed here as String, while the bowling score DAO takes them as int.
 */
public interface PlayerDao {
    void insert(MatchPlayer player);

    List<MatchPlayer> getAll();

    List<MatchPlayer> findByMatchId(String matchId);

    MatchPlayer findById(String playerId);

    int update(MatchPlayer player);

    void deleteByMatchId(String matchId);

    List<MatchPlayer> findByMatchIdAndName(String matchId, String playerName);

    List<MatchPlayer> findByMatchIdAndStatus(String matchId, int query);

    void deleteAll();
}
