package com.drasato.mlc.utils.scoring;

import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.AttackRecord;
import com.drasato.mlc.db.entity.EventSyncRecord;
import com.drasato.mlc.db.entity.InningsSummary;
import com.drasato.mlc.db.entity.MatchSummary;
import com.google.gson.Gson;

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

    public static List<EventSyncRecord> getPendingEvents(int matchId) {
        return AppApplication.getDatabase().eventSyncDao().getPendingEvents(matchId);
    }

    public static boolean hasPendingEvents(int matchId) {
        List<EventSyncRecord> pending = getPendingEvents(matchId);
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
}
