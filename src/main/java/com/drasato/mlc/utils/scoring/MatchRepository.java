package com.drasato.mlc.utils.scoring;

import com.drasato.mlc.RoomDB.room.FunngageDatabase;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.cricket.dao.MatchBattingPlayerScoresDao;
import com.drasato.mlc.data.remote.squad.PlayersResponse;
import com.drasato.mlc.db.entity.AttackRecord;
import com.drasato.mlc.db.entity.BallEvent;
import com.drasato.mlc.db.entity.BatterStats;
import com.drasato.mlc.db.entity.BowlerStats;
import com.drasato.mlc.db.entity.EventSyncRecord;
import com.drasato.mlc.db.entity.InningsSummary;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.db.entity.SquadMember;
import com.drasato.mlc.db.entity.SquadPlayer;
import com.drasato.mlc.events.ChangeBowlerEvent;
import com.drasato.mlc.events.NextBatsmanEvent;
import com.drasato.mlc.events.WicketKeeperSelectedEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the scoring screens' and the sync's questions about an offline-scored match from the
 * local Room database. A super over is stored as its own match whose parentMatchId is the match
 * it decides.
 */
public class MatchRepository {

    private static MatchSummary match(int matchId) {
        return AppApplication.getDatabase().matchSummaryDao().getMatch(matchId);
    }

    /** True when the match is stored locally. */
    public static boolean hasMatch(int matchId) {
        return match(matchId) != null;
    }

    public static boolean isLocalMatch(int matchId) {
        return hasMatch(matchId);
    }

    /** A match scored offline is one stored locally. */
    public static boolean isOfflineMatch(int matchId) {
        return hasMatch(matchId);
    }

    /** The local super over match played under this parent match, or null. */
    public static Integer getLocalMatchId(int parentMatchId) {
        MatchSummary superOver = AppApplication.getDatabase().matchSummaryDao().getSuperOverMatch(parentMatchId);
        return superOver == null ? null : superOver.getMatchId();
    }

    /** True when the match is a super over, i.e. it has a non-zero parent match. */
    public static boolean hasParentMatch(int matchId) {
        MatchSummary match = match(matchId);
        return match != null && match.getParentMatchId() != null && match.getParentMatchId() != 0;
    }

    public static boolean isSuperOver(int matchId) {
        return hasParentMatch(matchId);
    }

    /** The parent match of a super over, or 0. */
    public static int getParentMatchId(int matchId) {
        return hasParentMatch(matchId) ? match(matchId).getParentMatchId() : 0;
    }

    /** True when a super over was started under this match. */
    public static boolean isSuperOverMatch(int matchId) {
        return getLocalMatchId(matchId) != null;
    }

    /** The super over played under this match, or the match itself when there is none. */
    public static int getSuperOverId(int matchId) {
        Integer superOverId = getLocalMatchId(matchId);
        return superOverId == null ? matchId : superOverId;
    }

    /** The match whose status the server is asked for: a super over's parent, else the match. */
    public static int getStatusMatchId(int matchId) {
        return hasParentMatch(matchId) ? getParentMatchId(matchId) : matchId;
    }

    public static int getSyncMatchId(int matchId) {
        return getStatusMatchId(matchId);
    }

    public static int getMatchType(int matchId) {
        MatchSummary match = match(matchId);
        return match == null ? 0 : match.getMatchType();
    }

    /** The match row, which carries the DLS state and target. */
    public static MatchSummary getDlsData(int matchId) {
        return match(matchId);
    }

    public static boolean isMatchCompleted(int matchId) {
        MatchSummary match = match(matchId);
        return match != null && match.getIsMatchEnd() == 1;
    }

    /** The match's events not synced yet, oldest first, as the sync screen lists them. */
    public static List<com.drasato.mlc.api.model.scoring.EventSyncRecord> getPendingEvents(int matchId) {
        List<com.drasato.mlc.api.model.scoring.EventSyncRecord> events = new ArrayList<>();
        for (EventSyncRecord record : AppApplication.getDatabase().eventSyncDao().getPendingEvents(matchId)) {
            com.drasato.mlc.api.model.scoring.EventSyncRecord event = new com.drasato.mlc.api.model.scoring.EventSyncRecord();
            event.setEventId(record.getEventId());
            event.setMatchId(record.getMatchId());
            event.setEventType(record.getEventType());
            event.setJson(record.getJson());
            event.setSyncStatus(record.getSyncStatus());
            event.setScoredetail(record.getScoring());
            events.add(event);
        }
        return events;
    }

    public static boolean hasPendingEvents(int matchId) {
        List<EventSyncRecord> pending = AppApplication.getDatabase().eventSyncDao().getPendingEvents(matchId);
        return pending != null && !pending.isEmpty();
    }

    /** True when any scoring event of the match is stored. */
    public static boolean hasLocalData(int matchId) {
        List<EventSyncRecord> events = AppApplication.getDatabase().eventSyncDao().getEvents(matchId);
        return events != null && !events.isEmpty();
    }

    public static AttackRecord getAttackRecord(int matchId, int inningId) {
        return AppApplication.getDatabase().attackRecordDao().getAttackRecord(matchId, inningId);
    }

    /** The inning's scoring state (its innings row as JSON) stored with each event, or null. */
    public static String getScoring(int matchId, int inningId) {
        InningsSummary innings = AppApplication.getDatabase().inningsSummaryDao().getInnings(matchId, inningId);
        return innings == null ? null : new Gson().toJson(innings);
    }

    // The player pickers of the offline scorer and the changes they make.

    private static FunngageDatabase db() {
        return AppApplication.getDatabase();
    }

    /** The team's players in the match, in the shape of the yet-to-play players reply. */
    public static PlayersResponse getTeamPlayers(int matchId, int teamId) {
        List<PlayersResponse.PlayerSummary> players = new ArrayList<>();
        for (SquadMember member : db().squadMemberDao().getSquad(matchId, teamId)) {
            PlayersResponse.PlayerSummary player = new PlayersResponse.PlayerSummary();
            player.setId(member.getPlayerId());
            player.setName(member.getPlayerName());
            players.add(player);
        }
        PlayersResponse response = new PlayersResponse();
        response.setPlayers(players);
        return response;
    }

    /** Bowlers replaced during an over in this inning. */
    public static List<BowlerStats> getRetiredBowlers(int matchId, int inningId) {
        return db().bowlerStatsDao().getRetiredBowlers(matchId, inningId);
    }

    /** Batters who retired (were replaced) in this inning without being out. */
    public static List<BatterStats> getRetiredBatters(int matchId, int inningId) {
        return db().batterStatsDao().getRetiredBatters(matchId, inningId);
    }

    /**
     * Bowlers who have bowled their full share of the inning's overs: the over limit, which is
     * each bowler's (4 of a T-20, 10 of a 50-50, 1 of a one-over super over).
     */
    public static List<BowlerStats> getUnavailableBowlers(int matchId, int inningId) {
        InningsSummary innings = db().inningsSummaryDao().getInnings(matchId, inningId);
        if (innings == null || innings.getOverLimit() <= 0)
            return new ArrayList<>();
        return db().bowlerStatsDao().getBowlersWithOvers(matchId, inningId, innings.getOverLimit());
    }

    /** The bowling team's wicket keeper, who is not offered as a bowler; null when none is set. */
    public static SquadMember getBowlerToExclude(int matchId, int bowlingTeamId) {
        return db().squadMemberDao().getTeamPlayer(matchId, bowlingTeamId);
    }

    /** The bowler now bowling, who is not offered as wicket keeper. */
    public static SquadMember getKeeperToExclude(int matchId, int bowlingTeamId) {
        return getCurrentBowler(matchId, bowlingTeamId);
    }

    /**
     * The team's bowler at the attacking end in the match's current inning, or null when that
     * inning has no bowlers yet or the team is not bowling in it.
     */
    public static SquadMember getCurrentBowler(int matchId, int teamId) {
        InningsSummary innings = db().inningsSummaryDao().getCurrentInning(matchId);
        if (innings == null)
            return null;
        AttackRecord attackRecord = getAttackRecord(matchId, innings.getInningId());
        if (attackRecord == null)
            return null;
        SquadMember bowler = db().squadMemberDao().getPlayer(matchId, attackRecord.getOnAttack());
        return bowler != null && bowler.getTeamId() == teamId ? bowler : null;
    }

    /** The over of the inning's last ball (0 for the first over), or -1 before the first ball. */
    public static int getCurrentOver(int matchId, int inningId) {
        BallEvent lastBall = db().ballEventDao().getLastBall(matchId, inningId);
        return lastBall == null ? -1 : lastBall.getOverId();
    }

    /** True when the player delivered at least one ball of this over. */
    public static boolean hasBowledOver(int matchId, int inningId, int overId, int playerId) {
        return db().ballEventDao().countBallsBowled(matchId, inningId, playerId, overId) > 0;
    }

    /** The player's name from the match squad or its extra players, or null. */
    private static String playerName(int matchId, int playerId) {
        SquadMember member = db().squadMemberDao().getPlayer(matchId, playerId);
        if (member != null)
            return member.getPlayerName();
        SquadPlayer extra = db().squadPlayerDao().getScorecard(matchId, playerId);
        return extra == null ? null : extra.getPlayerName();
    }

    private static int playerUserId(int matchId, int playerId) {
        SquadMember member = db().squadMemberDao().getPlayer(matchId, playerId);
        if (member != null)
            return member.getPlayerUserId();
        SquadPlayer extra = db().squadPlayerDao().getScorecard(matchId, playerId);
        return extra == null ? 0 : extra.getPlayerUserId();
    }

    /**
     * Gives the player a bowling row in the inning: a new one at 0.0 overs, or the row of a bowler
     * who was replaced earlier and now bowls again.
     */
    public static void addBowler(int matchId, int inningId, int playerId) {
        BowlerStats bowler = db().bowlerStatsDao().getTarget(matchId, inningId, playerId);
        if (bowler == null) {
            bowler = new BowlerStats();
            bowler.setMatchId(matchId);
            bowler.setMatchInningId(inningId);
            bowler.setPlayerId(playerId);
            bowler.setPlayerName(playerName(matchId, playerId));
            bowler.setPlayerUserId(playerUserId(matchId, playerId));
            bowler.setOver("0.0");
            db().bowlerStatsDao().insert(bowler);
        } else if (bowler.getOnStrikeStatus() == 3) {
            bowler.setOnStrikeStatus(0);
            db().bowlerStatsDao().update(bowler);
        }
    }

    /** Stores the inning's bowlers at the two ends, creating the inning's record if needed. */
    private static void setAttack(int matchId, int inningId, int onAttack, int offAttack) {
        if (getAttackRecord(matchId, inningId) == null) {
            AttackRecord attackRecord = new AttackRecord();
            attackRecord.setMatchId(matchId);
            attackRecord.setMatchInningId(inningId);
            attackRecord.setOnAttack(onAttack);
            attackRecord.setOffAttack(offAttack);
            db().attackRecordDao().insert(attackRecord);
        } else {
            db().attackRecordDao().updateScore(matchId, inningId, onAttack, offAttack);
        }
    }

    /**
     * Replaces a bowler during an over: selectedId takes the end given by position ("on_attack" or
     * "off_attack") and the replaced bowler is marked retired with the reason, or loses his row
     * when he has not bowled a ball. The change is queued for upload.
     */
    public static void changeBowler(int matchId, int inningId, String reason, int playerId, int selectedId, String position) {
        BowlerStats replaced = db().bowlerStatsDao().getTarget(matchId, inningId, playerId);
        if (replaced != null) {
            if (replaced.getBall() == 0 && replaced.getWideBalls() == 0 && replaced.getNoBalls() == 0) {
                db().bowlerStatsDao().deleteTarget(matchId, inningId, playerId);
            } else {
                replaced.setOnStrikeStatus(3);
                replaced.setReplaceWith(playerName(matchId, selectedId));
                replaced.setReplaceReason(reason);
                db().bowlerStatsDao().update(replaced);
            }
        }
        addBowler(matchId, inningId, selectedId);
        AttackRecord attackRecord = getAttackRecord(matchId, inningId);
        int onAttack = attackRecord == null ? 0 : attackRecord.getOnAttack();
        int offAttack = attackRecord == null ? 0 : attackRecord.getOffAttack();
        if ("off_attack".equalsIgnoreCase(position))
            offAttack = selectedId;
        else
            onAttack = selectedId;
        setAttack(matchId, inningId, onAttack, offAttack);
        MatchEventSync.sendChangeBowler(matchId, inningId, reason, playerId, selectedId, position);
    }

    /**
     * Replaces a batter at the crease: selectedId takes his place and strike, and the replaced
     * batter is marked retired with the reason, or loses his row when he has not faced a ball.
     * A batter who retired earlier comes back on his old row. The change is queued for upload.
     */
    public static void changeBatsman(int matchId, int inningId, String reason, int playerId, int selectedId) {
        BatterStats replaced = db().batterStatsDao().getBattingPlayerScore(matchId, inningId, playerId);
        int strike = replaced != null ? replaced.getOnStrikeStatus() : 0;
        String position = strike == 1 ? "on_strike" : "non_strike";
        if (replaced != null) {
            if (replaced.getBall() == 0) {
                db().batterStatsDao().deletePlayerByMatchIdInningIdAndHasNoBallsPlayedUsingPlayerId(matchId, inningId, playerId);
            } else {
                replaced.setOnStrikeStatus(MatchBattingPlayerScoresDao.RETIRED);
                replaced.setReplaceWith(playerName(matchId, selectedId));
                replaced.setReplaceReason(reason);
                db().batterStatsDao().updateBattingPlayerScore(replaced);
            }
        }
        BatterStats incoming = db().batterStatsDao().getBattingPlayerScore(matchId, inningId, selectedId);
        if (incoming != null) {
            incoming.setOnStrikeStatus(strike);
            db().batterStatsDao().updateBattingPlayerScore(incoming);
        } else {
            incoming = new BatterStats();
            incoming.setMatchId(matchId);
            incoming.setMatchInningId(inningId);
            incoming.setPlayerId(selectedId);
            incoming.setPlayerName(playerName(matchId, selectedId));
            incoming.setPlayerUserId(playerUserId(matchId, selectedId));
            incoming.setOnStrikeStatus(strike);
            db().batterStatsDao().insertBattingPlayerScore(incoming);
        }
        MatchEventSync.sendChangeBatsman(matchId, inningId, reason, playerId, selectedId, position);
    }

    /**
     * Starts a new over with selectedId bowling; the bowler of the over just ended goes to the
     * other end. Nothing changes when no bowler was picked (-1).
     */
    public static void setNextBowler(int matchId, int inningId, int previousBowlerId, int selectedId) {
        if (selectedId == -1)
            return;
        addBowler(matchId, inningId, selectedId);
        setAttack(matchId, inningId, selectedId, previousBowlerId);
        MatchEventSync.sendChangeBowler(matchId, inningId, "Change Bowler", previousBowlerId, selectedId, "on_attack");
    }

    /** Makes playerId the team's only wicket keeper in the match and queues the change. */
    public static void setWicketKeeper(int matchId, int inningId, int playerId, int teamId) {
        db().squadMemberDao().updateRemoveThisWicketKeeper(matchId, teamId);
        db().squadMemberDao().updateNewWicketKeeper(matchId, teamId, playerId);
        MatchEventSync.sendChangeWicketKeeper(matchId, inningId, playerId, teamId);
    }

    /**
     * Drops player picks still waiting to be delivered, so a closed picker leaves none behind for
     * the scorer to receive when it next registers.
     */
    public static void resetSelection(int matchId, int inningId) {
        EventBus.getDefault().removeStickyEvent(NextBatsmanEvent.class);
        EventBus.getDefault().removeStickyEvent(ChangeBowlerEvent.class);
        EventBus.getDefault().removeStickyEvent(WicketKeeperSelectedEvent.class);
    }

    /** Removes the team's stored players of the match, before its playing eleven is stored again. */
    public static void setMatchTeam(int matchId, int teamId) {
        db().squadMemberDao().deletematchbymatchidandteamid(matchId, teamId);
    }

    /**
     * Writes the super over stage (1 toss, 2 bat or bowl choice, 3 playing, 4 done) to the match
     * and to the match linked to it (its super over, or the match it decides), since the screens
     * read it from either.
     */
    public static void updateMatchStage(int matchId, int stage) {
        for (MatchSummary match : linkedMatches(matchId)) {
            match.setSuperOverStatus(stage);
            db().matchSummaryDao().update(match);
        }
    }

    /** As updateMatchStage, also storing the super over toss winner (1 team A, 2 team B). */
    public static void updateMatchStatus(int matchId, int status, int winnerTeam) {
        for (MatchSummary match : linkedMatches(matchId)) {
            match.setSuperOverStatus(status);
            match.setSuperOverWinnerTeam(winnerTeam);
            db().matchSummaryDao().update(match);
        }
    }

    private static List<MatchSummary> linkedMatches(int matchId) {
        List<MatchSummary> matches = new ArrayList<>();
        MatchSummary match = match(matchId);
        if (match == null)
            return matches;
        matches.add(match);
        MatchSummary linked = hasParentMatch(matchId) ? match(getParentMatchId(matchId))
                : db().matchSummaryDao().getSuperOverMatch(matchId);
        if (linked != null && linked.getMatchId() != matchId)
            matches.add(linked);
        return matches;
    }

    /**
     * Brings the match's innings rows in line with the match after the toss: team one bats in the
     * odd innings and team two in the even ones.
     */
    public static void refreshMatch(int matchId) {
        MatchSummary match = match(matchId);
        if (match == null)
            return;
        for (int inningId = 1; inningId <= 4; inningId++) {
            InningsSummary innings = db().inningsSummaryDao().getInnings(matchId, inningId);
            if (innings == null)
                break;
            innings.setTeamId(inningId % 2 == 1 ? match.getFirstInningsTeamId() : match.getSecondInningsTeamId());
            db().inningsSummaryDao().update(innings);
        }
    }
}
