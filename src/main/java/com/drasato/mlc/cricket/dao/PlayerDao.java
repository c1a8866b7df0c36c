/*
 * Declares the MatchPlayer storage operations, looked up and deleted by String match id, player id
 * or status, that an implementing class must supply. The five default methods hold no logic of
 * their own: each passes its arguments unchanged to findByMatchId, findByMatchIdAndStatus,
 * deleteByMatchId or findById.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.MatchPlayer;

import java.util.List;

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

    /** The media rows of one pending post. */
    default List<MatchPlayer> getByProcessUid(String processUid) {
        return findByMatchId(processUid);
    }

    /**
     * Makes the same findByMatchId call as getByProcessUid, so both give the same rows for one
     * argument.
     */
    default List<MatchPlayer> getByProcessId(String processUid) {
        return findByMatchId(processUid);
    }

    default List<MatchPlayer> getByProcessUidAndStatus(String processUid, int status) {
        return findByMatchIdAndStatus(processUid, status);
    }

    default void deleteByProcessUid(String processUid) {
        deleteByMatchId(processUid);
    }

    /** The media row whose remote path (mediaFileId) is given, or null. */
    default MatchPlayer findByRemotePath(String remotePath) {
        return findById(remotePath);
    }
}
