/*
 * Declares the batting score queries and layers short default names over them. Every default
 * except getRetiredBatters forwards its arguments unchanged to one abstract method.
 * getRetiredBatters is the only default with logic: it combines getPlayerIds and
 * getBattingPlayerScore and then filters on onStrikeStatus.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.BatterStats;

import java.util.List;

/**
 * The batting scores table (MatchBattingPlayerScoresTable): one BatterStats row per batter and
 * inning. MatchBattingPlayerScoresDaoImpl runs the queries.
 */
public interface MatchBattingPlayerScoresDao {

    void deleteByMatchId(int match_id);

    BatterStats getBattingPlayerScore(int matchId, int matchInningId, int playerId);

    BatterStats getBattingPlayerScoreByMatchId(int match_id, int player_id);

    void deletePlayerByMatchId2(int matchId, int playerId);

    int updateBattingPlayerScore(BatterStats playerScores);

    void deleteBattingPlayerIfOutWhenUndo(int matchId, int matchInningId, int onStrikeStatus);

    BatterStats getStriker(int matchId, int inningId);

    List<BatterStats> getStrikerAndNonStriker(int matchId, int inningId);

    BatterStats getNonStriker(int matchId, int inningId);

    void insertBattingPlayerScore(BatterStats playerScore);

    void deletePlayerByMatchIdInningIdAndHasNoBallsPlayedUsingPlayerId(int matchId, int matchInningId, int playerId);

    List<BatterStats> getOutBattingPlayerScores(int match_id, int match_inning_id);

    void setNonStriker(int matchId, int matchInningId, int playerId);

    List<BatterStats> getNotOutBattingPlayerScores(int matchId, int inningId);

    int getTotalFours(int matchId, int otherMatchId, int matchInningId);

    int deleteMatchBattingPlayerScoreTable(int matchId, int battingInningId);

    List<Integer> getPlayerIds(int matchId, int inningId);

    void setStriker(int matchId, int matchInningId, int playerId);

    BatterStats getOutBattingPlayerScore(int match_id, int match_inning_id, int player_id);

    default void insert(BatterStats playerScore) {
        // Forwards to insertBattingPlayerScore, so insert and insertBattingPlayerScore are
        // interchangeable for callers.
        insertBattingPlayerScore(playerScore);
    }

    /** Removes the batting rows of one inning of the match. */
    default int deleteForInning(int matchId, int inningId) {
        // Forwards to deleteMatchBattingPlayerScoreTable and returns its int unchanged.
        return deleteMatchBattingPlayerScoreTable(matchId, inningId);
    }

    default List<Integer> getBatterIds(int matchId, int inningId) {
        return getPlayerIds(matchId, inningId);
    }

    /**
     * getOnStriker and getBatting both forward to getStriker, so they return the same row for the
     * same arguments.
     */
    default BatterStats getOnStriker(int matchId, int inningId) {
        return getStriker(matchId, inningId);
    }

    /** The inning's striker row, or null while no striker is set. */
    default BatterStats getBatting(int matchId, int inningId) {
        return getStriker(matchId, inningId);
    }

    default void deleteByMatch(int matchId) {
        // Forwards to deleteByMatchId, which takes the whole match rather than one inning, unlike
        // deleteForInning.
        deleteByMatchId(matchId);
    }

    /** onStrikeStatus of a batter who retired (was replaced) without being out. */
    int RETIRED = 2;

    /** The inning's batters who retired without being out. */
    default List<BatterStats> getRetiredBatters(int matchId, int inningId) {
        // Does one getBattingPlayerScore lookup for each id from getPlayerIds, keeps that order
        // and skips ids that have no row. Example: ids 7, 9 and 11 whose rows have onStrikeStatus
        // 1, 2 and 0 give a list holding only player 9's row. No ids give an empty list.
        List<BatterStats> retired = new java.util.ArrayList<>();
        for (Integer playerId : getPlayerIds(matchId, inningId)) {
            BatterStats batter = getBattingPlayerScore(matchId, inningId, playerId);
            if (batter != null && batter.getOnStrikeStatus() == RETIRED)
                retired.add(batter);
        }
        return retired;
    }
}
