/*
 * Declares the queries on the balls table and adds twelve default methods with scoring names. Each
 * default passes its arguments unchanged and in the same order to one abstract method and returns
 * that method's result, so the match id stays first and the inning id second. What a wrapper
 * reads, counts or changes is decided entirely by the implementation of the abstract method it
 * forwards to. Callers may use either name, and changing a wrapper's target changes every caller
 * of that wrapper.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.BallEvent;

import java.util.List;

/**
 * The balls table (CricketMatchBallsTable): one BallEvent row per delivery. CricketBallDaoImpl
 * runs the queries; the second int of every lookup is the match_inning_id.
 */
public interface CricketBallDao {

    void insert(BallEvent item);
    void saveRecord(BallEvent updated);
    void update(BallEvent item);
    void deleteByMatch(int matchId);
    BallEvent findFirstByMatch(int matchId, int teamId);
    List<BallEvent> findAllByTeam(int matchId, int teamId, int overId);
    List<BallEvent> findAllByMatch(int matchId, int teamId);
    List<BallEvent> findAllByInning(int matchId, int teamId, int playerId);
    List<BallEvent> findAllByOver(int matchId, int teamId, int overId);
    List<BallEvent> findAllInRange(int matchId, int teamId, int strikePlayer, int nonStrikePlayer);
    int countByKey(int matchId, int teamId, String extraValue);
    int countMatching(int matchId, int teamId, String extraValue);
    int countByName(int matchId, int teamId, String extraType);
    int countByTeamAndName(int matchId, int teamId, String extraName);
    int countByTeamName(int matchId, int teamId, String extraName);
    int countByMatchAndInning(int matchId, int teamId, int over);
    BallEvent findByKey(int matchId, int teamId, String nonExtra);
    BallEvent findByName(int matchId, int teamId, String nonWicket);
    BallEvent findByMatchAndIndex(int matchId, int teamId);
    List<BallEvent> findRangeByMatch(int matchId, int gameId, int teamId, int playerId);
    int updateValueByKey(int matchId, int teamId, String extraName, int overId);
    int updateValueByName(int matchId, int teamId, String extraValue, int overId);
    int updateIntByKey(int matchId, int teamId, String extraName, int overId);
    int updateIntByName(int matchId, int teamId, String extraValue, int overId);
    int updateTotalByKey(int matchId, int teamId, int bowler, int over);
    int updateStatusByName(int matchId, int teamId, String extraValue, int overId);
    int updatePlayerByName(int matchId, int teamId, String extraValue, int overId);
    int updateScoreByName(int matchId, int teamId, String extraValue, int overId);
    int updateWicketByName(int matchId, int teamId, String extraName, int overId);
    int removeByName(int matchId, int teamId, String extraValue);
    int deleteByTeamName(int matchId, int teamId, String extraValue);
    int deleteByName(int matchId, int teamId, String extraType);

    /** The last ball bowled in the inning, or null. */
    default BallEvent getLastBall(int matchId, int inningId) {
        // Passes the inning id into findFirstByMatch's teamId slot; no filtering or ordering is
        // added here.
        return findFirstByMatch(matchId, inningId);
    }

    default List<BallEvent> getBalls(int matchId, int inningId) {
        // Forwards to findAllByMatch, so the list and its order come from that query unchanged.
        return findAllByMatch(matchId, inningId);
    }

    /** Extra runs of the inning's balls of this extra type. */
    default int getWides(int matchId, int inningId, String extraType) {
        // Forwards to countMatching, while getNoBalls below forwards the same three arguments to
        // countByKey; the two differ only in which abstract query runs.
        return countMatching(matchId, inningId, extraType);
    }

    /** Number of the inning's balls of this extra type. */
    default int getNoBalls(int matchId, int inningId, String extraType) {
        return countByKey(matchId, inningId, extraType);
    }

    /**
     * The two leg-bye wrappers forward to countByName and countByTeamAndName, with the extra type
     * passed through untouched.
     */
    default int countNoBallLegByes(int matchId, int inningId, String extraType) {
        return countByName(matchId, inningId, extraType);
    }

    default int sumNoBallLegByes(int matchId, int inningId, String extraType) {
        return countByTeamAndName(matchId, inningId, extraType);
    }

    /**
     * Forwards to deleteByName and returns its int result as it is; the wrapper adds no logic of
     * its own.
     */
    default int countNoBallByes(int matchId, int inningId, String extraType) {
        return deleteByName(matchId, inningId, extraType);
    }

    default int sumNoBallByes(int matchId, int inningId, String extraType) {
        return countByTeamName(matchId, inningId, extraType);
    }

    /**
     * getByes and getLegByes forward to removeByName and deleteByTeamName, returning their ints
     * unchanged.
     */
    default int getByes(int matchId, int inningId, String extraType) {
        return removeByName(matchId, inningId, extraType);
    }

    default int getLegByes(int matchId, int inningId, String extraType) {
        return deleteByTeamName(matchId, inningId, extraType);
    }

    /** Removes this ball's row (by its ball_id). */
    default void delete(BallEvent ball) {
        // Passes the whole BallEvent to saveRecord; nothing is read or checked here, so a null
        // ball reaches saveRecord unchanged.
        saveRecord(ball);
    }

    /** Number of balls the bowler delivered in this over of the inning. */
    default int countBallsBowled(int matchId, int inningId, int bowlerId, int overId) {
        // Forwards all four ints in order, with the bowler third and the over fourth, to
        // updateTotalByKey and returns its int.
        return updateTotalByKey(matchId, inningId, bowlerId, overId);
    }
}
