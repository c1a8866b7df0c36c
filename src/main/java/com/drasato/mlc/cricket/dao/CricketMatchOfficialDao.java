package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.PlayerProfile;

/**
 * CricketMatchOfficialDao
 *
 */
public interface CricketMatchOfficialDao {
  void c(final PlayerProfile playerProfile);

  void a(final int matchId);

  /**
   * The implementation returns the first matching row, or null.
   */
  PlayerProfile b(final int matchId);

  default void insert(final PlayerProfile playerProfile) {
    c(playerProfile);
  }

  default void insertPlayer(final PlayerProfile playerProfile) {
    c(playerProfile);
  }

  default void deleteByMatch(final int matchId) {
    a(matchId);
  }
}
