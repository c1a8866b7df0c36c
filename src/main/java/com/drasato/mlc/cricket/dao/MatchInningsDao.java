package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.InningsSummary;

/**
 * The innings table (MatchInningsTable): one InningsSummary row per inning of a match.
 * MatchInningsDaoImpl runs the queries: g inserts, f updates by id, c finds by match and inningId,
 * e by match and teamId, i returns the current (unfinished) inning, a deletes the match's rows.
 */
public interface MatchInningsDao {

    void g(InningsSummary inning);
    int f(InningsSummary gameInningsTable);
    int h(int matchId, String totalOver, int overLimit, int target);
    int d(int matchId, String totalOver, int overLimit);
    InningsSummary i(int matchId);
    InningsSummary c(int matchId, int inningId);
    InningsSummary e(int matchId, int teamId);
    int j(int matchId, String totalOvers);
    int b(int matchId);
    void a(int matchId);

    default void insert(InningsSummary inning) {
        g(inning);
    }

    default void insertInnings(InningsSummary inning) {
        g(inning);
    }

    default int update(InningsSummary inning) {
        return f(inning);
    }

    default InningsSummary getInnings(int matchId, int inningId) {
        return c(matchId, inningId);
    }

    default InningsSummary getInningsSummary(int matchId, int inningId) {
        return c(matchId, inningId);
    }

    default InningsSummary getCurrentInning(int matchId) {
        return i(matchId);
    }

    default void deleteByMatch(int matchId) {
        a(matchId);
    }
}
