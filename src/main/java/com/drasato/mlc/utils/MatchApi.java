package com.drasato.mlc.utils;

import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.serverApi.ApiCallback;

/**
 * The scoring screens' entry to locally scored matches. MatchRepository answers questions about a
 * stored match and starts an offline super over; INSTANCE loads a stored match by id.
 */
public final class MatchApi {

    public static final MatchApi INSTANCE = new MatchApi();

    private MatchApi() {
    }

    /** The locally stored match, or null when it is not stored. */
    public MatchSummary getMatchById(int matchId) {
        return AppApplication.getDatabase().matchSummaryDao().getMatchById(matchId);
    }

    public static class MatchRepository extends com.drasato.mlc.utils.scoring.MatchRepository {

        /**
         * Stores a one-over super over for a tied match as its own match (id superOverId, parent
         * matchId, the parent's teams) and hands it to the callback under "start_super_over".
         */
        public static void startSuperOver(int superOverId, int matchId, ApiCallback callback) {
            MatchSummary parent = INSTANCE.getMatchById(matchId);
            if (parent == null) {
                callback.onError("start_super_over", null, false);
                return;
            }
            MatchSummary superOver = new MatchSummary();
            superOver.setMatchId(superOverId);
            superOver.setParentMatchId(matchId);
            superOver.setIsSuperOver(1);
            superOver.setName(parent.getName());
            superOver.setTournamentId(parent.getTournamentId());
            superOver.setVenue(parent.getVenue());
            superOver.setMatchType(parent.getMatchType());
            superOver.setMatchTypeName(parent.getMatchTypeName());
            superOver.setPlayersCount(parent.getPlayersCount());
            superOver.setTeamOneId(parent.getTeamOneId());
            superOver.setTeamOneName(parent.getTeamOneName());
            superOver.setTeamOneImage(parent.getTeamOneImage());
            superOver.setTeamTwoId(parent.getTeamTwoId());
            superOver.setTeamTwoName(parent.getTeamTwoName());
            superOver.setTeamTwoImage(parent.getTeamTwoImage());
            superOver.setOvers(1);
            superOver.setOverLimit(1);
            AppApplication.getDatabase().matchSummaryDao().insert(superOver);
            callback.onSuccess("start_super_over", superOver);
        }
    }
}
