package com.drasato.mlc.utils;

import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.InningsSummary;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.db.entity.SquadMember;
import com.drasato.mlc.db.entity.SquadPlayer;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.utils.scoring.MatchEventSync;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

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
         * matchId, the parent's teams and players, two innings, its toss still to come), queues it
         * for upload under the parent, and hands it to the callback under "start_super_over" in the
         * shape of the server's reply (com.drasato.mlc.match.MatchSummary).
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
            superOver.setSuperOverStatus(1);
            AppApplication.getDatabase().matchSummaryDao().insert(superOver);
            for (int i = 1; i <= 2; ++i) {
                InningsSummary innings = new InningsSummary();
                innings.setMatchId(superOverId);
                innings.setInningId(i);
                innings.setInningNumber(i);
                innings.setOvers("0.0");
                innings.setTotalOvers("1");
                innings.setOverLimit(1);
                AppApplication.getDatabase().inningsSummaryDao().insert(innings);
            }
            for (SquadMember member : AppApplication.getDatabase().squadMemberDao().getSquad(matchId)) {
                member.setId(0);
                member.setMatchId(superOverId);
                AppApplication.getDatabase().squadMemberDao().insert(member);
            }
            for (int teamId : new int[]{parent.getTeamOneId(), parent.getTeamTwoId()}) {
                for (SquadPlayer extra : AppApplication.getDatabase().squadPlayerDao().getSquadPlayers(matchId, teamId)) {
                    extra.setId(0);
                    extra.setMatchId(superOverId);
                    AppApplication.getDatabase().squadPlayerDao().insert(extra);
                }
            }
            MatchEventSync.sendSuperover(superOverId, matchId);

            JsonObject reply = new JsonObject();
            reply.addProperty("match_id", superOverId);
            reply.addProperty("tournament_id", parent.getTournamentId());
            reply.addProperty("team_a_id", parent.getTeamOneId());
            reply.addProperty("team_a_name", parent.getTeamOneName());
            reply.addProperty("team_a_logo", parent.getTeamOneImage());
            reply.addProperty("team_b_id", parent.getTeamTwoId());
            reply.addProperty("team_b_name", parent.getTeamTwoName());
            reply.addProperty("team_b_logo", parent.getTeamTwoImage());
            callback.onSuccess("start_super_over", new Gson().fromJson(reply, com.drasato.mlc.match.MatchSummary.class));
        }
    }
}
