/*
 * Declares the data access contract for MatchSummary records. Nine abstract operations read one,
 * the current or all records, and insert, update, delete and count them. The default methods only
 * forward to those operations under other names and add no logic of their own.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.MatchSummary;

import java.util.List;

public interface CricketTeamDao {

    MatchSummary getCurrent();

    List<MatchSummary> getAll();

    MatchSummary getById(int id);

    MatchSummary getByTeamId(int id);

    void insertTeam(MatchSummary matchSummary);

    int updateTeam(MatchSummary team);

    void deleteTeam(MatchSummary matchSummary);

    int countByMatch(int id);

    void deleteById(int id);

    /**
     * Like the five lookups after it, this returns exactly what getById returns for the same id.
     */
    default MatchSummary getMatch(int matchId) {
        return getById(matchId);
    }

    default MatchSummary getMatchById(int matchId) {
        return getById(matchId);
    }

    default MatchSummary findById(int matchId) {
        return getById(matchId);
    }

    default MatchSummary findByMatchId(int matchId) {
        return getById(matchId);
    }

    default MatchSummary findMatchById(int matchId) {
        return getById(matchId);
    }

    default MatchSummary findMatch(int matchId) {
        return getById(matchId);
    }

    /** The super over match played under this parent match, or null. */
    default MatchSummary getSuperOverMatch(int parentMatchId) {
        return getByTeamId(parentMatchId);
    }

    /** The newest match that is not synced yet and is not a super over, or null. */
    default MatchSummary getLatestMatch() {
        return getCurrent();
    }

    /** The matches that are not synced yet. */
    default List<MatchSummary> getAllMatches() {
        return getAll();
    }

    default void insert(MatchSummary matchSummary) {
        insertTeam(matchSummary);
    }

    /**
     * Returns updateTeam's count unchanged, as updateMatch below also does.
     */
    default int update(MatchSummary matchSummary) {
        return updateTeam(matchSummary);
    }

    default int updateMatch(MatchSummary matchSummary) {
        return updateTeam(matchSummary);
    }

    /**
     * Along with deleteByMatchId and deleteByMatch, this passes the id straight to deleteById.
     */
    default void deleteMatch(int matchId) {
        deleteById(matchId);
    }

    default void deleteByMatchId(int matchId) {
        deleteById(matchId);
    }

    default void deleteByMatch(int matchId) {
        deleteById(matchId);
    }
}
