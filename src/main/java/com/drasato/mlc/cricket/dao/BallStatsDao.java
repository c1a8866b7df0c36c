/*
 * Declares the data-access operations for BallEvent records. Every method except insert, update,
 * delete and deleteByMatchId takes both a match id and an inning id, so those reads are scoped to
 * one inning of one match. Player ids are passed as String, while match, inning, over, ball and
 * team ids are int. Aggregates return int, single lookups return one BallEvent, and multi-row
 * reads return List<BallEvent>.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.BallEvent;
import java.util.List;

public interface BallStatsDao {
    int countBatsmanBallsWithRuns(int matchId, int inningId, String batsmanId, int runs);

    int getBatsmanRuns(int matchId, int inningId, String batsmanId);

    List<BallEvent> findByOver(int matchId, int inningId, int overNumber);

    /**
     * Takes a whole BallEvent rather than key columns.
     */
    void delete(BallEvent event);

    BallEvent findLastBallOfBowler(int matchId, int inningId, String bowlerId);

    int getBatsmanBallsFaced(int matchId, int inningId, String batsmanId);

    /**
     * Takes only a match id and no inning id, so its scope covers every inning of that match.
     */
    void deleteByMatchId(int matchId);

    int sumBatsmanRunsInOver(int matchId, int inningId, String batsmanId, int overNumber);

    BallEvent findLastBallOfBatsman(int matchId, int inningId, String batsmanId);

    void insert(BallEvent event);

    void update(BallEvent event);

    int countBowlerBallsWithRuns(int matchId, int inningId, String bowlerId, int runs);

    int getBowlerRunsConceded(int matchId, int inningId, String bowlerId);

    int getBowlerBallsBowled(int matchId, int inningId, String bowlerId);

    BallEvent findLastBall(int matchId, int inningId);

    int sumBowlerRunsInOver(int matchId, int inningId, String bowlerId, int overNumber);

    int getBowlerWickets(int matchId, int inningId, String bowlerId);

    int countBowlerBallsInOver(int matchId, int inningId, String bowlerId, int overNumber);

    List<BallEvent> findByInning(int matchId, int inningId);

    /**
     * Same arguments as findByOver plus a team id.
     */
    List<BallEvent> findByOverAndTeam(int matchId, int inningId, int overNumber, int teamId);

    int getBowlerWides(int matchId, int inningId, String bowlerId);

    int countBatsmanBallsInOver(int matchId, int inningId, String batsmanId, int overNumber);

    BallEvent findFirstBall(int matchId, int inningId);

    int countBallsInOver(int matchId, int inningId, int overNumber);

    List<BallEvent> findByTeam(int matchId, int inningId, int teamId);

    int countBowlerWicketsInOver(int matchId, int inningId, String bowlerId, int overNumber);

    /**
     * The range is expressed as two ball numbers within one inning of one match.
     */
    List<BallEvent> findInBallRange(int matchId, int inningId, int fromBall, int toBall);

    List<BallEvent> findAfterBall(int matchId, int inningId, int ballNumber);

    int countBowlerExtrasInOver(int matchId, int inningId, String bowlerId, int overNumber);

    int countBallsInOverForTeam(int matchId, int inningId, int overNumber, int teamId);

    int getBowlerNoBalls(int matchId, int inningId, String bowlerId);

    int getBatsmanDotBalls(int matchId, int inningId, String batsmanId);
}
