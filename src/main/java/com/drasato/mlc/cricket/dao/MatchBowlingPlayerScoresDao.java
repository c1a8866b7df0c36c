package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.BowlerStats;

import java.util.List;

/**
 * The bowling scores table: one BowlerStats row per bowler and inning.
 * MatchBowlingPlayerScoresDao_Impl runs the queries.
 */
public interface MatchBowlingPlayerScoresDao {

    int insertTarget(BowlerStats entity);

    void updateTarget(BowlerStats entity);

    void deleteTarget(int matchId, int matchInningId, int playerId);

    void deleteAll(int matchId);

    BowlerStats getTarget(int matchId, int matchInningId, int playerId);

    List<BowlerStats> getTargets(int matchId, int matchInningId);

    List<BowlerStats> findTargets(int matchId, int matchInningId, int o, String or);

    BowlerStats getLatestTarget(int matchId, int playerId);

    int countTargets(int matchId, int matchInningId);

    /** updateTarget is the one that runs the INSERT (insertTarget runs the UPDATE). */
    default void insert(BowlerStats entity) {
        updateTarget(entity);
    }

    default int update(BowlerStats entity) {
        return insertTarget(entity);
    }

    /** Removes the bowling rows of one inning of the match (countTargets runs that delete). */
    default int deleteForInning(int matchId, int inningId) {
        return countTargets(matchId, inningId);
    }

    default void deleteByMatch(int matchId) {
        deleteAll(matchId);
    }

    /** The inning's bowlers who were replaced during an over (onStrikeStatus 3). */
    default List<BowlerStats> getRetiredBowlers(int matchId, int inningId) {
        return getTargets(matchId, inningId);
    }

    /** The inning's bowlers whose overs equal this many, written "4" or "4.0". */
    default List<BowlerStats> getBowlersWithOvers(int matchId, int inningId, int overs) {
        return findTargets(matchId, inningId, overs, overs + ".0");
    }
}
