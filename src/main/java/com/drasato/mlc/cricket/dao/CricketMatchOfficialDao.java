/*
 * Declares data access for match officials held as PlayerProfile rows: insert one, delete all for
 * a match id, and find one by match id. The default methods insert, insertPlayer and deleteByMatch
 * only forward to those abstract calls.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.PlayerProfile;

/**
 * CricketMatchOfficialDao
 *
 */
public interface CricketMatchOfficialDao {
  void insertOfficial(final PlayerProfile playerProfile);

  void deletematchbymatchid(final int matchId);

  PlayerProfile findByMatch(final int matchId);

  default void insert(final PlayerProfile playerProfile) {
    insertOfficial(playerProfile);
  }

  default void insertPlayer(final PlayerProfile playerProfile) {
    insertOfficial(playerProfile);
  }

  default void deleteByMatch(final int matchId) {
    deletematchbymatchid(matchId);
  }
}
