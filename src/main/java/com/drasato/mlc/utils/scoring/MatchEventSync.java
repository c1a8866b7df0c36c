/*
 * Queues scoring events from a live match for later upload and keeps the local copy of match data
 * tidy. Each public event method builds a JSON payload from its arguments and from local database
 * rows, wraps it in an EventSyncRecord with an event type, inserts it into the event queue, and
 * then calls scheduleUpload to enqueue a WorkManager job tagged with the match id. Methods that
 * change the current ball or the players also store the new queue id on the inning's last
 * BallEvent. They do this through getMatchStatus, which only works if the insert has already
 * happened. The static synchronized methods and the class-locked block in isBallCountValid share
 * one monitor, so queue inserts and ball links from this class never interleave.
 */
package com.drasato.mlc.utils.scoring;

import android.content.Context;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.AttackRecord;
import com.drasato.mlc.db.entity.BallEvent;
import com.drasato.mlc.db.entity.EventSyncRecord;
import com.drasato.mlc.db.entity.InningsSummary;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.services.MatchUploadWorkManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Holds no state of its own. Every member is static and reads match data through
 * AppApplication.getDatabase() and UserSession at call time.
 */
public class MatchEventSync {


    /**
     * Builds a ball event from the delivery arguments, queues it with its inning and scoring
     * value, and stores the new queue id on the inning's last ball. Several arguments go out under
     * other key names: ballInOver as over_number, eventId as ball_number, runsTaken as extras,
     * pitchBallHit as team_runs, shortBoundaryId as bowling_length and scoringId as scoring_area.
     * The upload is scheduled once either way, directly or through sendUpdateCurrentPlayers when a
     * batter is out.
     */
    public static synchronized void recordBall(int matchId, int inning, int isBoundaryAllowed, int wicket_type,
                                               int overNumber, int ballInOver, int completedRuns, int onStrike,
                                               int nonStrike, int onAttack, int eventId, String extraType,
                                               int ballOutBy, int ballAssistedBy, int whoOut,
                                               int isBatsmanOut, int nextBatsman, int pitchBallHit,
                                               int runsTaken, int isDiffBatsmanOut, int scoringId,
                                               int shortBoundaryId, String dropBall) {

        AttackRecord attackRecord = AppApplication.getDatabase().attackRecordDao().getAttackRecord(matchId, inning);

        // For wicket_type 10 the passed ballOutBy is replaced by the player id found for the
        // innings team. The first innings uses the first-innings team id and the second innings
        // uses the second-innings team id. Any other inning number looks up team id 0.
        if (wicket_type == 10) {
            int teamID = 0;
            if(inning==1){
                teamID = AppApplication.getDatabase().matchSummaryDao().getMatch(matchId).getFirstInningsTeamId();
            }else if(inning==2){
                teamID = AppApplication.getDatabase().matchSummaryDao().getMatch(matchId).getSecondInningsTeamId();
            }
            ballOutBy = AppApplication.getDatabase().teamPlayerDao().getTeamPlayer(matchId,teamID).getPlayerId();
        }
        //send Event
        JSONObject mrs = new JSONObject();
        try {

            // The boundary flag is forwarded only when the runs off the bat are 4 or 6. For 1, 2
            // or a dot ball it is sent as 0, whatever isBoundaryAllowed holds.
            if(pitchBallHit==4 || pitchBallHit==6){
                mrs.put("boundary", isBoundaryAllowed);
            }else{
                mrs.put("boundary", 0);
            }

            // -1 is the local no-wicket value and the payload carries 0 in its place. next_batsman
            // below follows the same rule.
            if (wicket_type == -1) {
                mrs.put("wicket_type", 0);
            } else {
                mrs.put("wicket_type", wicket_type);
            }

            mrs.put("over", overNumber);
            mrs.put("over_number", ballInOver);
            mrs.put("runs", completedRuns);
            mrs.put("extras", runsTaken);
            mrs.put("on_strike", onStrike);
            mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));
            mrs.put("match_id", matchId);
            mrs.put("inning_number", inning);
            mrs.put("non_strike", nonStrike);
            mrs.put("on_attack", onAttack);
            // Only the non-attack bowler comes from the attack record here; on_attack uses the
            // argument as passed.
            mrs.put("non_attack", attackRecord.getNonAttack());
            mrs.put("ball_number", eventId);
            mrs.put("extra_type", extraType);
            mrs.put("out_by", ballOutBy);
            mrs.put("who_out", whoOut);
            mrs.put("is_out", isBatsmanOut);
            mrs.put("team_runs", pitchBallHit);
            mrs.put("assist_by", ballAssistedBy);
            mrs.put("non_striker_out", isDiffBatsmanOut);
            mrs.put("bowling_length", shortBoundaryId);
            mrs.put("scoring_area", scoringId);
            mrs.put("catch_dropped_by", dropBall);

            if (nextBatsman != -1) {
                mrs.put("next_batsman", nextBatsman);
            } else {
                mrs.put("next_batsman", 0);
            }

            // The parent id is added only when the match has a parent, so for other matches the
            // key is absent rather than set to zero. Every event method in this class follows this
            // rule.
            if (MatchRepository.hasParentMatch(matchId)) {
                mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
            }

        } catch (JSONException e) {
            // A JSONException only prints its trace, so the record is still queued with whatever
            // keys were put before the failure.
            e.printStackTrace();
        }
        // Ball events set the inning id and the scoring value MatchRepository reports at queue
        // time; the player-change events further down set neither.
        EventSyncRecord eventSyncRecord = new EventSyncRecord();
        eventSyncRecord.setMatchId(matchId);
        eventSyncRecord.setEventType("ball");
        eventSyncRecord.setInningId(inning);
        eventSyncRecord.setScoring(MatchRepository.getScoring(matchId, inning));
        eventSyncRecord.setJson(mrs.toString());

        AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

        // Link the last ball to the latest queued event
        BallEvent ballEvent = AppApplication.getDatabase().ballEventDao().getLastBall(matchId, inning);
        // getMatchStatus reads the newest queued event id, so it must run after the insert above.
        // With the class lock held, no other method here can queue an event between the two steps.
        // This path expects the inning to already hold at least one ball.
        ballEvent.setEventId(getMatchStatus(matchId));
        AppApplication.getDatabase().ballEventDao().update(ballEvent);


        // sendUpdateCurrentPlayers queues a second event with the players after the dismissal,
        // links the last ball to that newer event instead, and schedules the upload itself. It
        // re-enters the same lock.
        if (isBatsmanOut == 1) {
            //send update players
            sendUpdateCurrentPlayers(matchId, inning);
        } else {

            scheduleUpload(matchId);

        }

    }


    /**
     * Queues a change_batsman event. The type argument is written under the position key and the
     * position argument under reason; undoBall later compares that position value with on_strike.
     * Striker and non-striker are read from the current batsman rows at call time. No inning id or
     * scoring value is set on the record.
     */
    public static synchronized void sendChangeBatsman(int matchId, int inningNumber, String position, int old, int newPlayer,
                                                      String type) {

        AttackRecord attackRecord = AppApplication.getDatabase().attackRecordDao().getAttackRecord(matchId, inningNumber);

        //send Event
        JSONObject mrs = new JSONObject();
        try {
            mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));
            mrs.put("match_id", matchId);
            mrs.put("inning_number", inningNumber);
            mrs.put("player_id", old);
            mrs.put("player_id_new", newPlayer);
            mrs.put("position", type);
            mrs.put("reason", position);
            mrs.put("on_strike", getOnStrikeId(matchId, inningNumber));
            mrs.put("non_strike", getNonStrikerId(matchId, inningNumber));
            mrs.put("on_attack", attackRecord.getOnAttack());
            mrs.put("non_attack", attackRecord.getNonAttack());

            if (MatchRepository.hasParentMatch(matchId)) {
                mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventSyncRecord eventSyncRecord = new EventSyncRecord();
        eventSyncRecord.setMatchId(matchId);
        eventSyncRecord.setEventType("change_batsman");
        eventSyncRecord.setJson(mrs.toString());
        AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

        // Link the last ball to the latest queued event
        BallEvent ballEvent = AppApplication.getDatabase().ballEventDao().getLastBall(matchId, inningNumber);
        // Skipping the link when the inning has no ball yet lets a change happen before the first
        // delivery.
        if (ballEvent != null) {
            ballEvent.setEventId(getMatchStatus(matchId));
            AppApplication.getDatabase().ballEventDao().update(ballEvent);
        }

            scheduleUpload(matchId);
    }


    /**
     * Uses the same payload shape as sendChangeBatsman, with type under position and position
     * under reason. undoBall tells the two apart only by event type and checks this position value
     * against on_attack.
     */
    public static synchronized void sendChangeBowler(int matchId, int inningNumber, String position,
                                                     int old, int newPlayer, String type) {

        AttackRecord attackRecord = AppApplication.getDatabase().attackRecordDao().getAttackRecord(matchId, inningNumber);

        //send Event
        JSONObject mrs = new JSONObject();
        try {
            mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));
            mrs.put("match_id", matchId);
            mrs.put("inning_number", inningNumber);
            mrs.put("player_id", old);
            mrs.put("player_id_new", newPlayer);
            mrs.put("position", type);
            mrs.put("reason", position);
            mrs.put("on_strike", getOnStrikeId(matchId, inningNumber));
            mrs.put("non_strike", getNonStrikerId(matchId, inningNumber));
            mrs.put("on_attack", attackRecord.getOnAttack());
            mrs.put("non_attack", attackRecord.getNonAttack());

            if (MatchRepository.hasParentMatch(matchId)) {
                mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventSyncRecord eventSyncRecord = new EventSyncRecord();
        eventSyncRecord.setMatchId(matchId);
        eventSyncRecord.setEventType("change_bowler");
        eventSyncRecord.setJson(mrs.toString());
        AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

        // Link the last ball to the latest queued event
        BallEvent ballEvent = AppApplication.getDatabase().ballEventDao().getLastBall(matchId, inningNumber);
        if (ballEvent != null) {
            ballEvent.setEventId(getMatchStatus(matchId));
            AppApplication.getDatabase().ballEventDao().update(ballEvent);
        }

            scheduleUpload(matchId);
    }


    /**
     * Queues a change_over event with the new over count and the previous limit. Neither a ball
     * link nor an inning id is set.
     */
    public static synchronized void sendChangeOver(int matchId, int inningNumber, double over, double oldOver,
                                                   String position, boolean type, int dlsType) {

        AttackRecord attackRecord = AppApplication.getDatabase().attackRecordDao().getAttackRecord(matchId, inningNumber);

        //send Event
        JSONObject mrs = new JSONObject();
        try {
            mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));
            mrs.put("match_id", matchId);
            mrs.put("inning_number", inningNumber);
            mrs.put("overs", over);
            mrs.put("over_limit", oldOver);

            // For match type 1 in the second innings, the target comes from the stored DLS data
            // and the position argument is ignored. In every other case position is sent as the
            // target just as given.
            if (MatchRepository.getMatchType(matchId) == 1 && inningNumber == 2) {
                mrs.put("target", MatchRepository.getDlsData(matchId).getTarget());
            }else {
                mrs.put("target", position);
            }
            // The boolean is sent as 1 or 0, and dlsType goes out under match_type.
            mrs.put("is_dls", type ? 1 : 0);
            mrs.put("match_type", dlsType);
            mrs.put("on_strike", getOnStrikeId(matchId, inningNumber));
            mrs.put("non_strike", getNonStrikerId(matchId, inningNumber));
            mrs.put("on_attack", attackRecord.getOnAttack());
            mrs.put("non_attack", attackRecord.getNonAttack());

            if (MatchRepository.hasParentMatch(matchId)) {
                mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventSyncRecord eventSyncRecord = new EventSyncRecord();
        eventSyncRecord.setMatchId(matchId);
        eventSyncRecord.setEventType("change_over");
        eventSyncRecord.setJson(mrs.toString());
        AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

            scheduleUpload(matchId);
    }


    /**
     * Queues an end-of-innings event, or a match-end event when isMatchEnd is 1.
     */
    public static synchronized void sendEndInning(int isMatchEnd, int winBy, int matchId, int inningId, int isDls, Boolean isBallLimit) {

        AttackRecord attackRecord = AppApplication.getDatabase().attackRecordDao().getAttackRecord(matchId, inningId);
        int totalFine = 0, totalWicket = 0;
        List<BallEvent> list = AppApplication.getDatabase().ballEventDao().getBalls(matchId, inningId);
        // A single pass over the inning's balls fills both totals. A ball counts as a wicket
        // whenever its wicket type is anything but -1, so runs and a dismissal on the same ball
        // are both counted.
        for (BallEvent ballEvent : list) {
            // Calculate total fine
            if (ballEvent.getBallType().equals("fine") || ballEvent.getBallType().equals("")) {
                totalFine += ballEvent.getRuns();
            }
            // Calculate total wickets
            if (ballEvent.getWicketType() != -1) {
                totalWicket += 1;
            }
        }

        int wides = 0, noBalls = 0, byes = 0, legByes = 0;
        wides = AppApplication.getDatabase().ballEventDao().getWides(matchId, inningId, "wide");
        int nb_ber = AppApplication.getDatabase().ballEventDao().getNoBalls(matchId, inningId, "no-ball");
        int nb_rer = AppApplication.getDatabase().ballEventDao().countNoBallLegByes(matchId, inningId, "no-ball-leg-bye");
        int nb_rer_total = AppApplication.getDatabase().ballEventDao().sumNoBallLegByes(matchId, inningId, "no-ball-leg-bye");
        int nb_rer_b = AppApplication.getDatabase().ballEventDao().countNoBallByes(matchId, inningId, "no-ball-bye");
        int nb_rer_b_total = AppApplication.getDatabase().ballEventDao().sumNoBallByes(matchId, inningId, "no-ball-bye");

        byes = AppApplication.getDatabase().ballEventDao().getByes(matchId, inningId, "bye");
        // Runs on no-ball-bye balls are split. Each such ball counts once toward noBalls and the
        // rest of its runs go to byes. Example: if sumNoBallByes returns 5 and countNoBallByes
        // returns 2, byes gains 3 and noBalls gains 2.
        byes = byes + (nb_rer_b_total - nb_rer_b);
        legByes = AppApplication.getDatabase().ballEventDao().getLegByes(matchId, inningId, "leg-bye");
        // Leg byes get the same split. Example: a no-ball-leg-bye sum of 4 over 1 such ball adds 3
        // leg byes and 1 no-ball.
        legByes = legByes + (nb_rer_total - nb_rer);
        // noBalls is the plain no-balls plus one per no-ball-bye and no-ball-leg-bye ball,
        // matching the counts taken off byes and leg byes above.
        noBalls = nb_ber + nb_rer_b + nb_rer;


        InningsSummary inningsSummary = AppApplication.getDatabase().inningsSummaryDao().getInnings(matchId, inningId);
        MatchSummary matchSummary = AppApplication.getDatabase().matchSummaryDao().getMatch(matchId);

        JSONObject mrs = new JSONObject();
        try {
            mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));
            mrs.put("match_id", matchId);
            mrs.put("inning_number", inningId);
            mrs.put("type", isDls);
            mrs.put("on_strike", getOnStrikeId(matchId, inningId));
            mrs.put("non_strike", getNonStrikerId(matchId, inningId));
            mrs.put("on_attack", attackRecord.getOnAttack());
            mrs.put("non_attack", attackRecord.getNonAttack());

            // Byes, leg byes and no-balls are sent as absolute values, so a negative result from
            // the subtractions above is sent as positive.
            mrs.put("byes", Math.abs(byes));
            mrs.put("fine", totalFine);
            mrs.put("lbyes", Math.abs(legByes));
            mrs.put("wides", wides);
            mrs.put("noballs", Math.abs(noBalls));
            mrs.put("wickets", totalWicket);
            // Total balls and total score come from the innings summary as stored when this runs,
            // not from the ball list counted above.
            mrs.put("total_balls", inningsSummary.getTotalBalls());
            mrs.put("total_score", inningsSummary.getTotalScore());
            mrs.put("is_match_end", isMatchEnd);

            // The end counts as normal when any of three holds: the ball or wicket limit check
            // passes, a winning margin is already recorded, or the caller reports the ball limit.
            // isBallCountValid re-enters the same class lock.
            if (isBallCountValid(matchId, inningId) || matchSummary.getWonBy() != 0 || isBallLimit) {
                mrs.put("is_normal_end", 1);
            } else {
                mrs.put("is_normal_end", 0);
            }

            if (MatchRepository.hasParentMatch(matchId)) {
                mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
            }

            // A custom target overrides DLS: is_dls is forced to 0 whenever the custom flag is 1.
            if (matchSummary.getCustomTargetFlag() == 1){
                mrs.put("is_dls", 0);
            } else {
                mrs.put("is_dls", matchSummary.getDlsFlag());
            }

            // The custom target goes under cust_target only for an innings end. At match end, or
            // with no custom target, it goes under target. The match summary target is used when
            // it is at least 1, otherwise the innings summary target.
            if (matchSummary.getCustomTargetFlag() == 1 && isMatchEnd == 0) {
                mrs.put("cust_target", matchSummary.getTarget());
            } else {
                if (matchSummary.getTarget() >= 1) {
                    mrs.put("target", matchSummary.getTarget());
                } else {
                    mrs.put("target", inningsSummary.getTarget());
                }
            }

            // Result and margin are sent only for match_end. When the ball limit ended the match,
            // the margin is the string "0" instead of the stored value.
            if (isMatchEnd == 1) {
                mrs.put("result", matchSummary.getResult());
                if (isBallLimit) {
                    mrs.put("won_by", "0");
                } else {
                    mrs.put("won_by", matchSummary.getWonBy());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both end kinds get an inning id and scoring value; isMatchEnd only picks the event type.
        EventSyncRecord eventSyncRecord = new EventSyncRecord();
        eventSyncRecord.setMatchId(matchId);
        eventSyncRecord.setInningId(inningId);
        eventSyncRecord.setScoring(MatchRepository.getScoring(matchId, inningId));
        eventSyncRecord.setJson(mrs.toString());
        if (isMatchEnd == 1) {
            eventSyncRecord.setEventType("match_end");
        } else {
            eventSyncRecord.setEventType("end_inning");
        }
        AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

            scheduleUpload(matchId);
    }


    /**
     * Stores the opening bowler's row for the inning (the batters' rows and the ends are stored by
     * the opening dialog) and queues the opening players for upload.
     */
    public static synchronized void saveOpeningPlayers(int matchId, int inningNumber, int onStrike, int nonStrike,
                                                       int attack, int nonAttack, int bowlingTeamId) {
        // The bowler's row is stored first, then the same ids are queued. bowlingTeamId reaches
        // sendSetPlayers as its ball parameter.
        MatchRepository.addBowler(matchId, inningNumber, attack);
        sendSetPlayers(matchId, inningNumber, onStrike, nonStrike, attack, nonAttack, bowlingTeamId);
    }

    /**
     * Unlike the other player events, this sends the ids it is given instead of reading the
     * batsman rows or the attack record. The ball argument is sent as bowling_team_id. No inning
     * id or scoring value is set and no ball is linked.
     */
    public static synchronized void sendSetPlayers(int matchId, int inningNumber, int onStrike, int nonStrike,
                                                   int attack, int nonAttack, int ball) {

        JSONObject mrs = new JSONObject();
        try {
            mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));
            mrs.put("match_id", matchId);
            mrs.put("inning_number", inningNumber);
            mrs.put("on_strike", onStrike);
            mrs.put("non_strike", nonStrike);
            mrs.put("on_attack", attack);
            mrs.put("non_attack", nonAttack);
            mrs.put("bowling_team_id", ball);
            if (MatchRepository.hasParentMatch(matchId)) {
                mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventSyncRecord eventSyncRecord = new EventSyncRecord();
        eventSyncRecord.setMatchId(matchId);
        eventSyncRecord.setEventType("set_players");
        eventSyncRecord.setJson(mrs.toString());
        AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

            scheduleUpload(matchId);
    }

    /**
     * Queues a toss event with no inning, players or ball link.
     */
    public static synchronized void sendToss(int matchId, int tossWonBy, String chooseTo) {

        JSONObject mrs = new JSONObject();
        try {
            mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));
            mrs.put("match_id", matchId);
            mrs.put("toss_won_by", tossWonBy);
            mrs.put("choose_to", chooseTo);
            if (MatchRepository.hasParentMatch(matchId)) {
                mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventSyncRecord eventSyncRecord = new EventSyncRecord();
        eventSyncRecord.setMatchId(matchId);
        eventSyncRecord.setEventType("toss");
        eventSyncRecord.setJson(mrs.toString());
        AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

            scheduleUpload(matchId);
    }

    /**
     * Queues an undo event that records the players to restore and the last ball's runs, extra
     * runs and type, with inning and scoring set. This method deletes nothing locally; it only
     * queues the event.
     */
    public static synchronized void undoBall(int matchId, int inningNumber) {


        AttackRecord attackRecord = AppApplication.getDatabase().attackRecordDao().getAttackRecord(matchId, inningNumber);
        JSONObject mrs = new JSONObject();


        BallEvent ballEvent = AppApplication.getDatabase().ballEventDao().getLastBall(matchId, inningNumber);
        InningsSummary inningsSummary = AppApplication.getDatabase().inningsSummaryDao().getInnings(matchId, inningNumber);

        // At an over boundary the players come from the last player change event
        if(inningsSummary.getTotalBalls()%6==0 && inningsSummary.getTotalBalls()!=0){
            // The newest event for the last ball's match and inning is parsed with Gson into
            // PlayerChangeEvent whatever its type. Only change_batsman and change_bowler use the
            // parsed values.
            EventSyncRecord eventSyncRecords = AppApplication.getDatabase().eventSyncDao().getLatestEvent(
                    ballEvent.getMatchId(), ballEvent.getInningId());
            Gson gsonlast = new Gson();
            PlayerChangeEvent ballEventlast = gsonlast.fromJson(eventSyncRecords.getJson(), PlayerChangeEvent.class);


            try {
                // For a batsman change, the new player replaces the striker when position is
                // on_strike (any letter case) and the non-striker otherwise. The bowlers come from
                // the same stored event.
                if (eventSyncRecords.getEventType().equals("change_batsman")) {
                    if (ballEventlast.getPosition().equalsIgnoreCase("on_strike")) {
                        mrs.put("on_strike", ballEventlast.getNewPlayerId());
                        mrs.put("non_strike", ballEventlast.getNonStrike());
                        mrs.put("on_attack", ballEventlast.getOnAttack());
                        mrs.put("non_attack", ballEventlast.getNonAttack());
                    } else {
                        mrs.put("on_strike", ballEventlast.getOnStrike());
                        mrs.put("non_strike", ballEventlast.getNewPlayerId());
                        mrs.put("on_attack", ballEventlast.getOnAttack());
                        mrs.put("non_attack", ballEventlast.getNonAttack());
                    }

                    mrs.put("match_id", matchId);
                    mrs.put("inning_number", inningNumber);
                } else if (eventSyncRecords.getEventType().equals("change_bowler")) {
                    if (ballEventlast.getPosition().equalsIgnoreCase("on_attack")) {
                        mrs.put("on_strike", ballEventlast.getOnStrike());
                        mrs.put("non_strike", ballEventlast.getNonStrike());
                        mrs.put("on_attack", ballEventlast.getNewPlayerId());
                        mrs.put("non_attack", ballEventlast.getNonAttack());
                    } else {
                        mrs.put("on_strike", ballEventlast.getOnStrike());
                        mrs.put("non_strike", ballEventlast.getNonStrike());
                        mrs.put("on_attack", ballEventlast.getOnAttack());
                        mrs.put("non_attack", ballEventlast.getNewPlayerId());
                    }
                    mrs.put("match_id", matchId);
                    mrs.put("inning_number", inningNumber);
                } else {
                    mrs.put("match_id", matchId);
                    mrs.put("inning_number", inningNumber);
                    mrs.put("on_attack", attackRecord.getOnAttack());
                    mrs.put("non_attack", attackRecord.getNonAttack());
                    mrs.put("on_strike", getOnStrikeId(matchId, inningNumber));
                    mrs.put("non_strike", getNonStrikerId(matchId, inningNumber));
                }

                // Runs, extra runs and ball type are left out when the inning has no ball yet.
                if (ballEvent != null) {
                    mrs.put("runs", ballEvent.getRuns());
                    mrs.put("extraruns", ballEvent.getExtraRuns());
                    mrs.put("balltype", ballEvent.getBallType());
                }

                mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));

                if (MatchRepository.hasParentMatch(matchId)) {
                    mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
                }

                // Match type 1 in the second innings also carries the DLS target, as in
                // sendChangeOver.
                if ((MatchRepository.getMatchType(matchId) == 1 && inningNumber == 2)) {
                    mrs.put("target", MatchRepository.getDlsData(matchId).getTarget());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventSyncRecord eventSyncRecord = new EventSyncRecord();
            eventSyncRecord.setMatchId(matchId);
            eventSyncRecord.setEventType("undo");
            eventSyncRecord.setInningId(inningNumber);
            eventSyncRecord.setScoring(MatchRepository.getScoring(matchId, inningNumber));
            eventSyncRecord.setJson(mrs.toString());
            AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);
        }else {
            try {

                mrs.put("match_id", matchId);
                mrs.put("inning_number", inningNumber);
                mrs.put("on_attack", attackRecord.getOnAttack());
                mrs.put("non_attack", attackRecord.getNonAttack());
                mrs.put("on_strike", getOnStrikeId(matchId, inningNumber));
                mrs.put("non_strike", getNonStrikerId(matchId, inningNumber));


                if (ballEvent != null) {
                    mrs.put("runs", ballEvent.getRuns());
                    mrs.put("extraruns", ballEvent.getExtraRuns());
                    mrs.put("balltype", ballEvent.getBallType());
                }
                if (MatchRepository.hasParentMatch(matchId)) {
                    mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
                }

                mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));

                if ((MatchRepository.getMatchType(matchId) == 1 && inningNumber == 2)) {
                    mrs.put("target", MatchRepository.getDlsData(matchId).getTarget());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            EventSyncRecord eventSyncRecord = new EventSyncRecord();
            eventSyncRecord.setMatchId(matchId);
            eventSyncRecord.setEventType("undo");
            eventSyncRecord.setInningId(inningNumber);
            eventSyncRecord.setScoring(MatchRepository.getScoring(matchId, inningNumber));
            eventSyncRecord.setJson(mrs.toString());
            AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

        }
            scheduleUpload(matchId);
    }

    /**
     * Queues the current striker, non-striker and both bowlers; recordBall calls this after a
     * dismissal. The last ball is linked to this event, replacing any earlier link, so the inning
     * is expected to hold at least one ball.
     */
    public static synchronized void sendUpdateCurrentPlayers(int matchId, int inningNumber) {

        AttackRecord attackRecord = AppApplication.getDatabase().attackRecordDao().getAttackRecord(matchId, inningNumber);

        JSONObject mrs = new JSONObject();
        try {
            mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));
            mrs.put("match_id", matchId);
            mrs.put("inning_number", inningNumber);
            mrs.put("on_strike", getOnStrikeId(matchId, inningNumber));
            mrs.put("non_strike", getNonStrikerId(matchId, inningNumber));
            mrs.put("on_attack", attackRecord.getOnAttack());
            mrs.put("non_attack", attackRecord.getNonAttack());
            if (MatchRepository.hasParentMatch(matchId)) {
                mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventSyncRecord eventSyncRecord = new EventSyncRecord();
        eventSyncRecord.setMatchId(matchId);
        eventSyncRecord.setEventType("update_current_players");
        eventSyncRecord.setJson(mrs.toString());
        AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

        // Link the last ball to the latest queued event
        BallEvent ballEvent = AppApplication.getDatabase().ballEventDao().getLastBall(matchId, inningNumber);
        ballEvent.setEventId(getMatchStatus(matchId));
        AppApplication.getDatabase().ballEventDao().update(ballEvent);

            scheduleUpload(matchId);
    }

    public static synchronized void sendPenaltyRuns(int matchId, int teamId, int runs) {
        JSONObject mrs = new JSONObject();
        int inning = 0;
        try {
            // The inning is not passed in. It is taken from the current innings row and used for
            // the players, the payload and the record's inning id and scoring.
            inning = AppApplication.getDatabase().inningsSummaryDao().getCurrentInning(matchId).getInningId();

            AttackRecord attackRecord = AppApplication.getDatabase().attackRecordDao().getAttackRecord(matchId, inning);

            mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));
            mrs.put("match_id", matchId);
            mrs.put("team_id", teamId);
            mrs.put("runs", runs);
            mrs.put("inning_number", inning);
            mrs.put("on_strike", getOnStrikeId(matchId, inning));
            mrs.put("non_strike", getNonStrikerId(matchId, inning));
            mrs.put("on_attack", attackRecord.getOnAttack());
            mrs.put("non_attack", attackRecord.getNonAttack());
            // Penalty payloads alone carry a fixed mode value of offline.
            mrs.put("mode", "offline");
            if (MatchRepository.hasParentMatch(matchId)) {
                mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventSyncRecord eventSyncRecord = new EventSyncRecord();
        eventSyncRecord.setMatchId(matchId);
        eventSyncRecord.setEventType("penalty_runs");
        eventSyncRecord.setScoring(MatchRepository.getScoring(matchId, inning));
        eventSyncRecord.setInningId(inning);
        eventSyncRecord.setJson(mrs.toString());
        AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

            scheduleUpload(matchId);
    }

    /**
     * The payload holds no swap of its own, only the current batsman rows, so any strike change
     * must already be stored when this runs. The last ball is linked when one exists.
     */
    public static synchronized void sendChangeStrike(int matchId, int inningNumber) {

        AttackRecord attackRecord = AppApplication.getDatabase().attackRecordDao().getAttackRecord(matchId, inningNumber);

        JSONObject mrs = new JSONObject();

        try {
            mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));
            mrs.put("match_id", matchId);
            mrs.put("inning_number", inningNumber);
            mrs.put("on_strike", getOnStrikeId(matchId, inningNumber));
            mrs.put("non_strike", getNonStrikerId(matchId, inningNumber));
            mrs.put("on_attack", attackRecord.getOnAttack());
            mrs.put("non_attack", attackRecord.getNonAttack());
            if (MatchRepository.hasParentMatch(matchId)) {
                mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventSyncRecord eventSyncRecord = new EventSyncRecord();
        eventSyncRecord.setMatchId(matchId);
        eventSyncRecord.setEventType("change_strike");
        eventSyncRecord.setJson(mrs.toString());

        AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

        // Link the last ball to the latest queued event
        BallEvent ballEvent = AppApplication.getDatabase().ballEventDao().getLastBall(matchId, inningNumber);
        if (ballEvent != null) {
            ballEvent.setEventId(getMatchStatus(matchId));
            AppApplication.getDatabase().ballEventDao().update(ballEvent);
        }
            scheduleUpload(matchId);
    }

    /**
     * Queues the new keeper id and team with the current players. No ball is linked and no inning
     * id or scoring value is set.
     */
    public static synchronized void sendChangeWicketKeeper(int matchId, int inningNumber,
                                                           int playerId, int teamId) {
        AttackRecord attackRecord = AppApplication.getDatabase().attackRecordDao().getAttackRecord(matchId, inningNumber);

        JSONObject mrs = new JSONObject();

        try {
            mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));
            mrs.put("match_id", matchId);
            mrs.put("inning_number", inningNumber);
            mrs.put("new_player_id", playerId);
            mrs.put("team_id", teamId);
            mrs.put("on_strike", getOnStrikeId(matchId, inningNumber));
            mrs.put("non_strike", getNonStrikerId(matchId, inningNumber));
            mrs.put("on_attack", attackRecord.getOnAttack());
            mrs.put("non_attack", attackRecord.getNonAttack());
            if (MatchRepository.hasParentMatch(matchId)) {
                mrs.put("parent_match_id", MatchRepository.getParentMatchId(matchId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventSyncRecord eventSyncRecord = new EventSyncRecord();
        eventSyncRecord.setMatchId(matchId);
        eventSyncRecord.setEventType("change_wkt_keeper");
        eventSyncRecord.setJson(mrs.toString());
        AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

            scheduleUpload(matchId);
    }


    /**
     * The stored match id is read and then cleared in every case, and a non-zero matchId argument
     * takes its place. Example: stored 42 with argument 0 schedules match 42; argument 7 schedules
     * match 7 and the stored 42 is still cleared.
     */
    public static synchronized void syncPendingJson(Context context, int matchId) {

        Log.e("jsonsync","start");
        int contextId = UserSession.getStoredMatchId(context);
        UserSession.clearMatchPrefs(context);
        if (matchId != 0) {
            contextId = matchId;
        }
        // An upload is scheduled only when the chosen id is non-zero and the pending list for it
        // is non-empty.
        if (contextId != 0 && AppApplication.getDatabase().eventSyncDao().getPendingEvents(contextId)!=null && AppApplication.getDatabase().eventSyncDao().getPendingEvents(contextId).size() > 0) {

                scheduleUpload(contextId);
                Log.e("jsonsync","started...");

        }
    }

    /**
     * Reports whether the inning has reached its ball limit or its wicket limit. In a normal match
     * the wicket limit is players per team minus one. When a super-over link exists, the linked
     * match's innings is checked instead and the limit is 2 wickets.
     */
    public static Boolean isBallCountValid(int matchId, int inningNumber) {
        Boolean valid = true;

        // Locks on the class, the same monitor the static synchronized methods use, so
        // sendEndInning can call this while holding it.
        synchronized (MatchEventSync.class) {
            valid = false;

            MatchSummary ms = AppApplication.getDatabase().matchSummaryDao().getSuperOverMatch(matchId);
            MatchSummary msWhole = AppApplication.getDatabase().matchSummaryDao().getMatch(matchId);
            // Overs are stored as "overs.balls"; compare both sides in balls
            if (ms == null || ms.getSuperOverMatchId() == 0) {
                InningsSummary inningsSummary = AppApplication.getDatabase().inningsSummaryDao().getInnings(
                        matchId, inningNumber);
                // oversBowled is split on the dot and both parts are read, so it is expected in
                // overs.balls form. Example: 3.4 becomes 3 * 6 + 4 = 22 balls.
                int ib = Integer.parseInt(inningsSummary.getOversBowled().split("\\.")[0]) * 6
                        + Integer.parseInt(inningsSummary.getOversBowled().split("\\.")[1]);
                int t20b;
                // totalOvers may omit the ball part. Example: 20 gives 120 balls and 5.3 gives 33.
                if (inningsSummary.getTotalOvers().split("\\.").length > 1) {
                    t20b = Integer.parseInt(inningsSummary.getTotalOvers().split(
                            "\\.")[0])
                            * 6
                            + Integer.parseInt(inningsSummary.getTotalOvers()
                            .split("\\.")[1]);
                } else {
                    t20b = Integer.parseInt(inningsSummary.getTotalOvers().split(
                            "\\.")[0]) * 6;

                }
                // Example: with 11 players per team, 10 wickets makes the check pass even when
                // only 22 of 120 balls have been bowled.
                if (t20b == ib
                        || inningsSummary.getWickets() == msWhole.getPlayersPerTeam() - 1) {
                    valid = true;
                }
            } else {
                // Reads the innings stored under the linked super-over match id, with the same
                // inning number.
                InningsSummary inningsSummary = AppApplication.getDatabase().inningsSummaryDao().getInnings(
                        ms.getSuperOverMatchId(), inningNumber);
                int ib = Integer.parseInt(inningsSummary.getOversBowled().split("\\.")[0]) * 6
                        + Integer.parseInt(inningsSummary.getOversBowled().split("\\.")[1]);
                int t20b;
                if (inningsSummary.getTotalOvers().split("\\.").length > 1) {
                    t20b = Integer.parseInt(inningsSummary.getTotalOvers().split(
                            "\\.")[0])
                            * 6
                            + Integer.parseInt(inningsSummary.getTotalOvers()
                            .split("\\.")[1]);
                } else {
                    t20b = Integer.parseInt(inningsSummary.getTotalOvers().split(
                            "\\.")[0]) * 6;

                }
                // Here the wicket limit is fixed at 2 instead of coming from the team size.
                if (t20b == ib
                        || inningsSummary.getWickets() == 2) {
                    valid = true;
                }
            }
        }
        return valid;
    }


    /**
     * Removes the match's rows from each local table, pending queued events included, then does
     * the same for a linked super-over match. The recursion stops once no non-zero link is found.
     */
    public static synchronized void deleteMatchData(int matchId) {

        AppApplication.getDatabase().eventSyncDao().deleteByMatch(matchId);
        AppApplication.getDatabase().batsmanScoreDao().deleteByMatch(matchId);
        AppApplication.getDatabase().teamPlayerDao().deleteByMatch(matchId);
        AppApplication.getDatabase().inningsSummaryDao().deleteByMatch(matchId);
        AppApplication.getDatabase().currentBatsmanDao().deleteByMatch(matchId);
        AppApplication.getDatabase().bowlerScoreDao().deleteByMatch(matchId);
        AppApplication.getDatabase().ballEventDao().deleteByMatch(matchId);
        AppApplication.getDatabase().attackRecordDao().deleteByMatch(matchId);
        AppApplication.getDatabase().partnershipDao().deleteByMatch(matchId);
        AppApplication.getDatabase().fallOfWicketDao().deleteByMatch(matchId);
        AppApplication.getDatabase().overDao().deleteByMatch(matchId);
        AppApplication.getDatabase().matchSummaryDao().deleteByMatch(matchId);
        MatchSummary ms = AppApplication.getDatabase().matchSummaryDao().getSuperOverMatch(matchId);
        // Both null and 0 mean there is no linked match.
        if (ms != null && ms.getSuperOverMatchId() != null && ms.getSuperOverMatchId() != 0) {
            deleteMatchData(ms.getSuperOverMatchId());
        }
    }


    /**
     * Returns 0 when there is no current non-striker row, so payloads carry 0 in that case. A
     * present row is queried twice.
     */
    public static synchronized int getNonStrikerId(int matchId, int inningNumber) {
        if (AppApplication.getDatabase().currentBatsmanDao().getNonStriker(matchId, inningNumber) != null) {
            return AppApplication.getDatabase().currentBatsmanDao().getNonStriker(matchId, inningNumber).getPlayerId();

        } else {
            return 0;
        }
    }

    /**
     * Same rule for the striker: 0 when no row exists.
     */
    public static synchronized int getOnStrikeId(int matchId, int inningId) {
        if (AppApplication.getDatabase().currentBatsmanDao().getOnStriker(matchId, inningId) != null) {
            return AppApplication.getDatabase().currentBatsmanDao().getOnStriker(matchId, inningId).getPlayerId();
        } else {
            return 0;
        }
    }

    /**
     * Returns the id of the newest queued event for the match, so at least one event must exist.
     * Callers use it right after their own insert to link a ball to that event.
     */
    public static synchronized int getMatchStatus(int matchId) {
        return AppApplication.getDatabase().eventSyncDao().getLastEvent(matchId).getId();
    }


    /**
     * Each call enqueues a separate one-time MatchUploadWorkManager request, and nothing here
     * replaces a pending one. Repeated calls for a match can leave several requests queued. Each
     * request waits for a connected network and receives the match id as the MATCH_ID string.
     */
    public synchronized static void scheduleUpload(int matchID) {

        Data.Builder builder = new Data.Builder();
        Data data = builder.putString("MATCH_ID", matchID+"").build();


        Constraints.Builder worker = new Constraints.Builder();
        worker.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = worker.build();
        // The tag is the same match id string, which lets cancelUpload find these requests.
        OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(MatchUploadWorkManager.class).setConstraints(constraints).setInputData(data).addTag(String.valueOf(matchID))
                .build();
        Log.e("funngagecom","workerstarted"+matchID);
        WorkManager mWorkManager = WorkManager.getInstance();
        mWorkManager.enqueue(uploadWorkRequest);

    }

    /**
     * Cancels all unfinished work in WorkManager, not only the uploads this class schedules.
     */
    public synchronized static void cancelAllUploads() {
        WorkManager mWorkManager = WorkManager.getInstance();
        mWorkManager.cancelAllWork();
    }

    /**
     * Cancels any work tagged with the match id string that scheduleUpload attaches.
     */
    public synchronized static void cancelUpload(int matchId) {
        WorkManager mWorkManager = WorkManager.getInstance();
        mWorkManager.cancelAllWorkByTag(matchId+"");
    }

    /**
     * The record is filed and scheduled under the parent match id, while the payload carries the
     * super-over id as match_id. The event therefore sits among the parent match's pending events.
     */
    public static synchronized void sendSuperover(int matchId, int parentMatchId) {
        JSONObject mrs = new JSONObject();
        try {
            mrs.put("match_id", matchId);
            mrs.put("user_id", UserSession.getUserId(AppApplication.getInstance()));
            mrs.put("parent_match_id", parentMatchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventSyncRecord eventSyncRecord = new EventSyncRecord();
        eventSyncRecord.setMatchId(parentMatchId);
        eventSyncRecord.setEventType("superover");
        eventSyncRecord.setJson(mrs.toString());
        AppApplication.getDatabase().eventSyncDao().insert(eventSyncRecord);

            scheduleUpload(parentMatchId);
    }

}
