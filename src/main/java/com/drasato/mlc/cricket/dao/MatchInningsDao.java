package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.InningsSummary;

/**
 * The innings table (MatchInningsTable): one InningsSummary row per inning of a match.
 * MatchInningsDaoImpl runs the queries: insertRow inserts, updateRow updates by id,
 * findByMatchAndInning finds by match and inningId, findByMatchAndTeam by match and teamId,
 * findCurrentInning returns the current (unfinished) inning, deletematchbymatchid deletes the
 * match's rows.
 */
public interface MatchInningsDao {

    void insertRow(InningsSummary inning);
    int updateRow(InningsSummary gameInningsTable);
    int changeOverForSecondInningWithTarget(int matchId, String totalOver, int overLimit, int target);
    int changeOverForSecondInning(int matchId, String totalOver, int overLimit);
    InningsSummary findCurrentInning(int matchId);
    InningsSummary findByMatchAndInning(int matchId, int inningId);
    InningsSummary findByMatchAndTeam(int matchId, int teamId);
    int updateover(int matchId, String totalOvers);
    int getInningNumber(int matchId);
    void deletematchbymatchid(int matchId);

    default void insert(InningsSummary inning) {
        insertRow(inning);
    }

    default void insertInnings(InningsSummary inning) {
        insertRow(inning);
    }

    default int update(InningsSummary inning) {
        return updateRow(inning);
    }

    default InningsSummary getInnings(int matchId, int inningId) {
        return findByMatchAndInning(matchId, inningId);
    }

    default InningsSummary getInningsSummary(int matchId, int inningId) {
        return findByMatchAndInning(matchId, inningId);
    }

    default InningsSummary getCurrentInning(int matchId) {
        return findCurrentInning(matchId);
    }

    default void deleteByMatch(int matchId) {
        deletematchbymatchid(matchId);
    }
}
