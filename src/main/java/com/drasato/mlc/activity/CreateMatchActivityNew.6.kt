package com.drasato.mlc.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.firebase.analytics.FirebaseAnalytics
import com.drasato.mlc.adapters.OfficialAdapter2
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.s.a.official.OfficialResponse
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.model.venue.VenuesResponse2
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.utils.AppUtils

class CreateMatchActivityNew : BaseActivity(), ApiCallback, KeyValueListener {

    var chipAdapterForMatch: OfficialAdapter2? = null

    private var ck: Boolean = false

    var mHour: Int = 0

    var mMinute: Int = 0

    var mTournament: TournamentDetailResponse.Tournament? = null

    private var numOfPlayer: Int = 0

    var venueItem: VenuesResponse2.Data.Venue? = null

    var datetime: String = ""

    var officialItem: MutableList<OfficialResponse.Data.Official> = ArrayList()

    private val sendingdata = MatchesResponse.Match()

    /**
     * Only these five tags are handled; for any other tag the progress dialog is left open.
     */
    override fun onError(tag: String?, error: VolleyError?, isParserError: Boolean) {
        when (tag) {
            "get_tournament_details_tag" -> {
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // before NetworkError to get the timeout text. Any other error type shows no
                // toast.
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showNormalToast("Timeout Error")
                    }
                    is AuthFailureError -> {
                        showNormalToast("Authentication Error")
                    }
                    is ServerError -> {
                        showNormalToast("Server error")
                    }
                    is NetworkError -> {
                        showNormalToast("Network error")
                    }
                    is ParseError -> {
                        showNormalToast("Parser Error")
                    }
                }
                // The dialog is closed whatever the error type, including one that matched no
                // branch.
                cancelProgressDialog()
            }
            "match_details" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showNormalToast("Timeout Error")
                    }
                    is AuthFailureError -> {
                        showNormalToast("Authentication Error")
                    }
                    is ServerError -> {
                        showNormalToast("Server error")
                    }
                    is NetworkError -> {
                        showNormalToast("Network error")
                    }
                    is ParseError -> {
                        showNormalToast("Parser Error")
                    }
                }
                cancelProgressDialog()
            }
            "post_create_match" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showNormalToast("Timeout Error")
                    }
                    is AuthFailureError -> {
                        showNormalToast("Authentication Error")
                    }
                    is ServerError -> {
                        showNormalToast("Server error")
                    }
                    is NetworkError -> {
                        showNormalToast("Network error")
                    }
                    is ParseError -> {
                        showNormalToast("Parser Error")
                    }
                }
                cancelProgressDialog()
            }
            "offline_match_status" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showNormalToast("Timeout Error")
                    }
                    is AuthFailureError -> {
                        showNormalToast("Authentication Error")
                    }
                    is ServerError -> {
                        showNormalToast("Server error")
                    }
                    is NetworkError -> {
                        showNormalToast("Network error")
                    }
                    is ParseError -> {
                        showNormalToast("Parser Error")
                    }
                }
                cancelProgressDialog()
            }
            "update_match" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showNormalToast("Timeout Error")
                    }
                    is AuthFailureError -> {
                        showNormalToast("Authentication Error")
                    }
                    is ServerError -> {
                        showNormalToast("Server error")
                    }
                    is NetworkError -> {
                        showNormalToast("Network error")
                    }
                    is ParseError -> {
                        showNormalToast("Parser Error")
                    }
                }
                cancelProgressDialog()
            }
        }
    }

    private var createUpdateMatchId: Int? = null

    /**
     * Fills the single sendingdata instance and returns it, so every intent built from it shares
     * one object.
     */
    fun buildSendingData(data: TournamentDetailResponse.TournamentMatch): MatchesResponse.Match {
        sendingdata.tournamentId = data.tournamentId
        sendingdata.tournamentName = data.tournamentName
        sendingdata.tournamentLogo = data.tournamentLogo
        sendingdata.tournamentCover = data.tournamentCover
        sendingdata.isScorer = data.isScorer
        sendingdata.matchId = data.match_id
        sendingdata.time = data.time
        sendingdata.venue = data.venue
        sendingdata.teamAName = data.teamAName
        sendingdata.teamBName = data.teamBName
        sendingdata.teamAId = data.teamAId
        sendingdata.teamBId = data.teamBId
        sendingdata.isPlayerselected = data.isPlayerselected
        sendingdata.isMatchStarted = data.isMatchStarted
        sendingdata.isPlayingElevenSelected =
                data.isPlayingElevenSelected
        sendingdata.isTossDone = data.isTossDone
        sendingdata.teamALogo = data.teamALogo
        sendingdata.teamBLogo = data.teamBLogo
        sendingdata.currentInning = data.currentInning
        sendingdata.currentInningNumber = data.currentInningNumber
        sendingdata.isTeamAPlayingElevenSelected =
                data.isTeamAPlayingElevenSelected
        sendingdata.isTeamBPlayingElevenSelected =
                data.isTeamBPlayingElevenSelected
        sendingdata.playersCount = data.playersCount
        sendingdata.isTie = data.is_tie
        // The null-guarded fields keep whatever an earlier call stored when the new data has null
        // there.
        if (data.is_super_over_selected != null) {
            sendingdata.isSuperOverSelected =
                    data.is_super_over_selected
        }
        if (data.is_match_abandoned != null) {
            sendingdata.isMatchAbandoned = data.is_match_abandoned
        }
        if (data.matchType != null) {
            sendingdata.matchType = data.matchType
        }

        if (data.matchType != null) {
            sendingdata.matchType = data.matchType
        }
        if (data.battingTeamId != null) {
            sendingdata.battingTeamId = data.battingTeamId
        }
        if (data.bowlingTeamId != null) {
            sendingdata.bowlingTeamId = data.bowlingTeamId
        }
        return sendingdata
    }

    /**
     * Each tag opens the progress dialog that the same tag in onError closes.
     */
    override fun onMessage(tag: String?) {
        when (tag) {
            "get_tournament_details_tag" -> {
                showProgressDialogWithMessage("Loading")
            }
            "match_details" -> {
                showProgressDialogWithMessage("Loading")
            }
            "post_create_match" -> {
                showProgressDialogWithMessage("Creating a match..")
            }
            "offline_match_status" -> {
                showProgressDialogWithMessage("Updating Match..")
            }
            "update_match" -> {
                showProgressDialogWithMessage("Updating match..")
            }
        }
    }

    fun openScoreboard(matchId: Int, tournamentId: Int, currentInningId: Int, isScorer: Boolean, isMatchCompleted: Boolean, isTestMatch: Boolean) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, matchId.toString())
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CricketMatchActivity")
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "match")
        // The analytics event is logged before the scoreboard starts, with the match id as
        // ITEM_ID.
        AppApplication.getAnalytics().logEvent("SCOREBOARD_OPENED", bundle)

        startActivity(Intent(this, CricketMatchScoreboardActivity::class.java)
            .putExtra("matchId", matchId)
            .putExtra("tournamentId", tournamentId)
            .putExtra("currentInningId", currentInningId)
            .putExtra("isScorer", isScorer)
            .putExtra("matchCompleted", isMatchCompleted)
            .putExtra("isTestMatch", isTestMatch))
    }

    // Opens the screen that fits the current state of the selected match.
    fun routeMatchStatus(){
        // Throws if mTournament or its match list is null. Only the first entry that passes the id
        // check is routed, because every branch of the when below ends the loop.
        loop@ for (data: TournamentDetailResponse.TournamentMatch in mTournament?.matches!!) {
            // A status of 7 ends the search for any entry, even one listed before the selected
            // match. The "Match Abandoned" toast is then shown after the loop.
            if (data.status == 7) {
                ck = true
                break@loop
            }
            // The entry is matched on tournamentId against createUpdateMatchId; entries that
            // differ are skipped.
            if (data.tournamentId == createUpdateMatchId) {
                when {
                    // This check comes before the scorer checks, so a match with isMatchEnd 1
                    // always opens the scoreboard as completed, whatever isScorer holds.
                    data.isMatchEnd == 1 -> { // Match End
                        val isScorer = data.isScorer == "yes"
                        val currentInningId = data.currentInning
                        // A matchType of 3 is passed on as isTestMatch here and below.
                        val isTestMatch = data.matchType == 3
                        startActivity(Intent(this, CricketMatchScoreboardActivity::class.java)
                            .putExtra("tournamentId", data.tournamentId!!)
                            .putExtra("matchId", data.match_id!!)
                            .putExtra("currentInningId", currentInningId)
                            .putExtra("isScorer", isScorer)
                            .putExtra("matchCompleted", true)
                            .putExtra("isTestMatch", isTestMatch))
                        break@loop
                    }
                    // The scorer steps run in a fixed order: unresolved tie, playing eleven, toss,
                    // opening players, then the live scoreboard. Only the first step that applies
                    // is opened.
                    data.isScorer!!.toLowerCase() == "yes" -> { // Scorer screen
                        // A tie goes to its own step unless a super over has already been chosen;
                        // a null is_super_over_selected counts as not chosen.
                        if (data.is_tie!! && (data.is_super_over_selected == null
                                || !data.is_super_over_selected!!)) {
                            // CLEAR_TOP with SINGLE_TOP reuses an existing
                            // BottomNavigationActivity and removes the screens above it, rather
                            // than stacking a new copy. The extra key tells it which step is
                            // pending.
                            startActivity(Intent(this, BottomNavigationActivity::class.java)
                                .putExtra("Schedule_data_tie", buildSendingData(data))
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                        } else if (data.isPlayingElevenSelected!!.toLowerCase() == "no") {
                            startActivity(Intent(this, BottomNavigationActivity::class.java)
                                .putExtra("Schedule_data", buildSendingData(data))
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                        } else if (data.isPlayingElevenSelected!!.toLowerCase() == "yes"
                            && data.isTossDone!!.toLowerCase() == "no") {
                            startActivity(Intent(this, BottomNavigationActivity::class.java)
                                .putExtra("Schedule_data_toss", buildSendingData(data))
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                        } else if (data.isTossDone!!.toLowerCase() == "yes"
                            && data.isPlayerselected!!.toLowerCase() == "no") {
                            // Any null field in these calls throws inside the try; the empty catch
                            // drops it, so no dialog appears and the loop still ends.
                            try {
                                // For matchType 3 the batting and bowling sides come from the
                                // match data itself.
                                if (data.matchType != null && data.matchType == 3) {
                                    showPlayerDialog(
                                        "Select Striker",
                                        data.match_id!!,
                                        data.tournamentId!!,
                                        data.currentInning!!,
                                        data.currentInningNumber!!,
                                        data.battingTeamId!!,
                                        data.bowlingTeamId!!, false)
                                } else if (data.currentInningNumber != null && data.currentInningNumber == 1) {
                                    // In the first innings team A is passed as the batting side
                                    // and team B as the bowling side.
                                    showPlayerDialog(
                                        "Select Striker",
                                        data.match_id!!,
                                        data.tournamentId!!,
                                        data.currentInning!!,
                                        data.currentInningNumber!!,
                                        data.teamAId!!,
                                        data.teamBId!!, false)
                                } else {
                                    // In any later innings the sides swap, so team B bats and team
                                    // A bowls.
                                    showPlayerDialog(
                                        "Select Striker",
                                        data.match_id!!,
                                        data.tournamentId!!,
                                        data.currentInning!!,
                                        data.currentInningNumber!!,
                                        data.teamBId!!,
                                        data.teamAId!!, false)
                                }
                            } catch (e: Exception) {
                            }
                        } else if (data.isPlayerselected!!.toLowerCase() == "yes") {
                            // The scorer opens the scoreboard with editing on and the match marked
                            // not completed.
                            if (data.matchType != null && data.matchType == 3) {
                                openScoreboard(data.match_id!!, data.tournamentId!!, data.currentInning!!, true, false, true)
                            } else {
                                openScoreboard(data.match_id!!, data.tournamentId!!, data.currentInning!!, true, false, false)
                            }
                        }
                        break@loop
                    }
                    data.isScorer!!.toLowerCase() == "no" -> { // Audience screen
                        if (data.isMatchStarted == "yes") {
                            if (data.currentInning != null) {
                                // The audience view passes 0 as tournamentId and never marks the
                                // scorer role, completion or a test match.
                                openScoreboard(data.match_id!!, 0, data.currentInning!!, false, false, false)
                            } else {
                                Toast.makeText(this, "Toss Completed, Match is not started", Toast.LENGTH_LONG).show()
                            }
                        } else {
                            if (data.matchStatusMessage != null) {
                                AppUtils.showMessageDialog(this, data.matchStatusMessage)
                            }
                        }
                        break@loop
                    }
                    else -> break@loop
                }
            }
        }
        // ck is not cleared in this class, so once any status-7 entry has been seen, later calls
        // show this toast again.
        if (ck) {
            showNormalToast("Match Abandoned")
        }
    }

    /**
     * Only "Number_of_Player" is acted on; any other actionFor is ignored.
     */
    override fun onKeyValue(item: Int, actionFor: String) {
        when (actionFor) {
            "Number_of_Player" -> {
                numOfPlayer = item
            }
        }
    }
}
