package com.drasato.mlc.activity

import android.widget.Toast
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.db.entity.InningsSummary
import com.drasato.mlc.db.entity.MatchSummary
import com.drasato.mlc.db.entity.PlayerProfile
import com.drasato.mlc.objects.autoComplete.CacheObjects.SelectionCache
import com.drasato.mlc.objects.autoComplete.CreateMatchObjects.MatchResponse
import com.drasato.mlc.objects.autoComplete.PlayingElevenObjects.MatchDetail
import com.drasato.mlc.objects.autoComplete.ScoreBoardObjects.MatchOfflineSyncResponse
import com.drasato.mlc.objects.autoComplete.TournamentObjects.TournamentDetailResponse
import com.drasato.mlc.objects.autoComplete.UpdateMatchObjects.MatchPromo
import com.drasato.mlc.serverApi.ApiCallback

// Handles the server responses for tournament details, match details, match creation,
// offline match status and match updates.
class CreateMatchActivityNew : BaseActivity(), ApiCallback, KeyValueListener {

    /**
     * Set only from a status-1 tournament response that carries data.
     */
    private var mTournament: TournamentDetailResponse.TournamentDetail? = null
    /**
     * Starts false, and is only cleared by the responses below.
     */
    private var canCreateMatch = false

    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "get_tournament_details_tag" -> {
                val tournamentDetailResponse = response as? TournamentDetailResponse
                if (tournamentDetailResponse != null) {
                    // Status 7 and 0 block creation, status 1 with data stores the tournament, and
                    // any other status leaves canCreateMatch as it was. Only status 0 shows the
                    // server message.
                    if (tournamentDetailResponse.status == 7) {
                        canCreateMatch = false
                    } else if (tournamentDetailResponse.status == 0) {
                        canCreateMatch = false
                    }

                    if (tournamentDetailResponse.status == 1 && tournamentDetailResponse.data != null) {
                        mTournament = tournamentDetailResponse.data
                        applyTournamentState()
                    }

                    if (tournamentDetailResponse.status == 0) {
                        showNormalToast(tournamentDetailResponse.message)
                    }
                } else {
                    showNormalToast("Something went wrong")
                }
                // The progress dialog is dismissed on every outcome, including a null response.
                cancelProgressDialog()
            }

            "post_create_match" -> {
                val matchResponse = response as? MatchResponse
                if (matchResponse != null) {
                    // Success
                    if (matchResponse.status == "1" &&
                        matchResponse.matchDetails.matchType != 3
                    ) {
                        val team = MatchSummary().apply {
                            matchId = matchResponse.matchDetails.matchId
                            tournamentId = matchResponse.matchDetails.tournamentId
                            matchStartDateAndTime = matchResponse.matchDetails.matchOn
                            name = matchResponse.matchDetails.tournamentName
                            venue = matchResponse.matchDetails.matchVenue
                            matchType = matchResponse.matchDetails.matchType

                            // Type codes 1 to 4 map to display names. Any other code leaves
                            // matchTypeName unset.
                            if (matchResponse.matchDetails.matchType == 1) {
                                matchTypeName = "T-20"
                            } else if (matchResponse.matchDetails.matchType == 2) {
                                matchTypeName = "50-50"
                            } else if (matchResponse.matchDetails.matchType == 3) {
                                matchTypeName = "Test Match"
                            } else if (matchResponse.matchDetails.matchType == 4) {
                                matchTypeName = "Custom Match"
                            }
                            overs = matchResponse.matchDetails.overs
                            overLimit = matchResponse.matchDetails.overLimit
                            playersCount = matchResponse.matchDetails.playersCount
                            teamOneId = matchResponse.matchDetails.teamAId
                            teamOneName = matchResponse.matchDetails.teamAName
                            teamOneImage = matchResponse.matchDetails.teamALogo
                            teamTwoId = matchResponse.matchDetails.teamBId
                            teamTwoName = matchResponse.matchDetails.teamBName
                            teamTwoImage = matchResponse.matchDetails.teamBLogo
                            matchLogoImage = matchResponse.matchDetails.matchLogo
                            matchCoverImage = matchResponse.matchDetails.matchCover
                            // A newly created match starts unsynced (0), with free hit enabled.
                            syncStatus = 0
                            freeHit = true

                        }

                        AppApplication.getDatabase().cricketTeamDao.insertTeam(team)
                        // Each official becomes one player row keyed by its own matchId, not the
                        // new match's id.
                        for (user in matchResponse.matchDetails.officialsList) {
                            val playerModel = PlayerProfile()
                            playerModel.matchId = user.matchId
                            playerModel.userId = user.userId
                            playerModel.name = user.name
                            playerModel.role = user.role
                            playerModel.isActive = user.isActive

                            AppApplication.getDatabase().playerProfileDao.insertPlayer(playerModel)
                        }

                        // A match with status id 3 gets three innings rows, any other status gets
                        // two. Each row starts at "0.0" overs with zero target, score and
                        // completion, and its limit is copied from the match.
                        if (matchResponse.matchDetails.matchStatusId != 3) {
                            for (c in 1..2) {
                                val matchStateModel = InningsSummary()
                                matchStateModel.matchId = matchResponse.matchDetails.matchId
                                // inningId and inningNumber are both the loop index, so ids run
                                // 1..2 or 1..3 per match.
                                matchStateModel.inningId = c
                                matchStateModel.inningNumber = c
                                matchStateModel.overs = "0.0"
                                // Stored as text, e.g. 20 overs becomes "20".
                                matchStateModel.totalOvers =
                                    matchResponse.matchDetails.overs.toString()
                                matchStateModel.overLimit = matchResponse.matchDetails.overLimit
                                matchStateModel.setTarget(0)
                                matchStateModel.setInningCompleted(0)
                                matchStateModel.setTotalScore(0)

                                AppApplication.getDatabase().inningsSummaryDao.insertInnings(
                                    matchStateModel
                                )
                            }

                        } else if (matchResponse.matchDetails.matchStatusId == 3) {
                            for (c in 1..3) {
                                val matchStateModel = InningsSummary()
                                matchStateModel.matchId = matchResponse.matchDetails.matchId
                                matchStateModel.inningId = c
                                matchStateModel.inningNumber = c
                                matchStateModel.overs = "0.0"
                                matchStateModel.totalOvers =
                                    matchResponse.matchDetails.overs.toString()
                                matchStateModel.overLimit = matchResponse.matchDetails.overLimit
                                matchStateModel.setTarget(0)
                                matchStateModel.setInningCompleted(0)
                                matchStateModel.setTotalScore(0)

                                AppApplication.getDatabase().inningsSummaryDao.insertInnings(
                                    matchStateModel
                                )
                            }

                        }


                        // Clears the cached selections after a successful create, so the next
                        // match starts empty. Venue lists are cleared only when both id and name
                        // lists are non-null.
                        if (matchResponse.status == "1") {
                            if (SelectionCache.getId() != null && SelectionCache.getName() != null) {
                                SelectionCache.getId().clear()
                                SelectionCache.getName().clear()
                                SelectionCache.getVenueId().clear()
                                SelectionCache.getVenueName().clear()

                            }

                            if (SelectionCache.getTeamId() != null && SelectionCache.getTeamId().size != 0) {
                                SelectionCache.getTeamId().clear()
                            }

                            if (SelectionCache.getOfficialId() != null && SelectionCache.getOfficialId().size != 0) {
                                SelectionCache.getOfficialId().clear()
                            }

                        } else if (matchResponse.status == "0") {
                            onRequestFailed()
                            Toast.makeText(this, matchResponse.message, Toast.LENGTH_SHORT).show()
                        }

                        // Success
                        showSuccessToast(matchResponse.message)

                        // Show the  tournament details
                        openTournamentDetail(matchResponse.matchDetails.tournamentId)
                    } else if (matchResponse.matchDetails != null) {
                        if (matchResponse.matchDetails.matchType == 3) {
                            showSuccessToast(matchResponse.message)
                            openTournamentDetail(matchResponse.matchDetails.tournamentId)
                        }
                    }
                    // Checked outside the status "1" block, so a failed create still shows the
                    // server's message.
                    if (matchResponse.status == "0") {
                        showNormalToast(matchResponse.message)
                    }
                } else {
                    // The response was null or not a MatchResponse.
                    showNormalToast("Something went wrong...!")
                }
                cancelProgressDialog()
            }

            "match_details" -> {
                // Dismissed before parsing, so it closes even if the cast below throws.
                cancelProgressDialog()
                // A hard cast, unlike the safe casts in the other branches: a response of another
                // type throws here instead of reaching the null check.
                val matchStatesResponse = response as MatchDetail
                if (matchStatesResponse != null) {
                    // Test matches (type 3) are skipped, matching the create path, which never
                    // stores them locally.
                    if (matchStatesResponse.data.matchType != 3) {
                        val match = AppApplication.getDatabase().cricketTeamDao.getById(matchStatesResponse.data.id)
                        match.let {
                            it.matchId = matchStatesResponse.data.id
                            it.tournamentId = matchStatesResponse.data.tournamentId
                            it.matchStartDateAndTime = matchStatesResponse.data.matchOn
                            it.venue = matchStatesResponse.data.venueName
                            it.matchType = matchStatesResponse.data.matchType
                            if (matchStatesResponse.data.matchType == 1) {
                                it.matchTypeName = "T-20"
                            } else if (matchStatesResponse.data.matchType == 2) {
                                it.matchTypeName = "50-50"
                            } else if (matchStatesResponse.data.matchType == 3) {
                                it.matchTypeName = "Test Match"
                            } else if (matchStatesResponse.data.matchType == 4) {
                                it.matchTypeName = "Custom Match"
                            }
                            it.overs = matchStatesResponse.data.overs
                            it.overLimit = matchStatesResponse.data.overLimit
                            it.playersCount = matchStatesResponse.data.playersCount
                            it.teamOneId = matchStatesResponse.data.teamAId
                            it.teamOneName = matchStatesResponse.data.teamAName
                            it.teamOneImage = matchStatesResponse.data.teamAImage
                            it.teamTwoId = matchStatesResponse.data.teamBId
                            it.teamTwoName = matchStatesResponse.data.teamBName
                            it.teamTwoImage = matchStatesResponse.data.teamBImage
                            it.matchLogoImage = matchStatesResponse.data.tournamentLogo
                            it.matchCoverImage = matchStatesResponse.data.tournamentImage
                            it.syncStatus = 0
                            it.freeHit = true
                            // The stored row gets the server's fields and is then passed to
                            // deleteTeam.
                            AppApplication.getDatabase().cricketTeamDao.deleteTeam(it)

                        }
                    }
                }
            }

            "offline_match_status" -> {
                cancelProgressDialog()
                val matchOfflineResponse = response as MatchOfflineSyncResponse
                if (matchOfflineResponse != null) {
                    if (matchOfflineResponse.getStatus() == 1) {
                        val match = AppApplication.getDatabase().cricketTeamDao
                            .getById(matchOfflineResponse.getMatchId())
                        if (match != null) {
                            // A child match (non-zero parentMatchId) is counted under its parent
                            // id as well as its own. If the match has no local row, only its own
                            // id is counted.
                            if (match.parentMatchId == 0) {
                                AppApplication.getDatabase().cricketTeamDao
                                    .countByMatch(matchOfflineResponse.getMatchId())
                            } else {
                                AppApplication.getDatabase().cricketTeamDao
                                    .countByMatch(match.parentMatchId)
                                AppApplication.getDatabase().cricketTeamDao
                                    .countByMatch(matchOfflineResponse.getMatchId())

                            }
                        } else {
                            AppApplication.getDatabase().cricketTeamDao
                                .countByMatch(matchOfflineResponse.getMatchId())

                        }
                        // Runs only on status 1, whether or not the match exists locally.
                        onNextClick()
                    }
                }
            }

            "update_match" -> {
                val matchPromo = response as? MatchPromo
                if (matchPromo != null) {
                    // Status 1 closes the screen after the toast, and status 0 keeps it open with
                    // the server message.
                    if (matchPromo.status == 1) {
                        showSuccessToast(matchPromo.message)
                        finish()
                    }
                    if (matchPromo.status == 0) {
                        showNormalToast(matchPromo.message)
                    }
                    if (matchPromo.matchType != 3) {
                        if (matchPromo.mode != null) {
                            if (matchPromo.mode == "offline") {
                                // Offline-mode updates for non-Test matches fetch the match again,
                                // and the reply is handled under "match_details". The request is
                                // issued even after finish() on status 1.
                                fetchMatchDetails(matchPromo.match_id)
                            }
                        }

                    }
                } else {
                    // Something went wrong
                    showNormalToast("Something went wrong")
                }
                cancelProgressDialog()
            }
        }

    }

}
