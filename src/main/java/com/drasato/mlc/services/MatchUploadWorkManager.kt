/*
 * Runs as a WorkManager Worker that uploads a match's locally stored event chunks and reacts to
 * the server's replies. doWork reads MATCH_ID from the input data, and uploadMatchEvents turns the
 * chunks from uploadChunkDao into one JSON body posted under the tag "offline_sync". The worker is
 * itself the ApiCallback, so replies come back to onSuccess or onError, which branch on that tag.
 * A status of 1 saves the last acknowledged event id, updates chunk status, schedules another
 * upload while chunks remain and, once the match is complete, sends a check tagged
 * "offline_match_status" whose success deletes the local match data. doWork always returns
 * success, so rescheduling and the busy-server retry come from these callbacks, not from the
 * Worker result.
 */
package com.drasato.mlc.services

import android.content.Context
import android.os.Handler
import android.util.Log
import android.widget.Toast
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.activity.CricketMatchScoreboardActivity
import com.drasato.mlc.api2.MatchUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.events.EmptyPayload
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.SyncStatusEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.objects.autoComplete.ScoreBoardObjects.MatchOfflineSyncResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.scoring.MatchEventSync
import com.drasato.mlc.utils.scoring.MatchRepository
import es.dmoral.toasty.Toasty
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * context is the one the worker was built with; onSuccess uses it for saveLastEventId, the
 * scoreboard activity check and the delayed busy retry.
 */
class MatchUploadWorkManager(
    val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams), ApiCallback {


    /**
     * Used when the upload reply reports status 2.
     */
    private fun removeMatchLocally(matchId: Int) {
        MatchEventSync.deleteMatchData(matchId)
    }


    /**
     * Each stored chunk becomes one item {event_id, type, match_id, data}, and all items go out in
     * a single POST; chunks without a match produce no request.
     */
    private fun uploadMatchEvents(matchId: Int) {

        val eventsArray = JSONArray()

        for (cricketEvent in AppApplication.getAppDatabase().uploadChunkDao.getChunksByGroup(
            matchId
        )) {
            val item = JSONObject()
            val json = cricketEvent.json
            // Parsing the stored text makes data a nested JSON object rather than a quoted string;
            // text that is not a JSON object throws JSONException, which escapes doWork.
            val eventObject  = JSONObject(json)

            item.put("event_id", cricketEvent.eventId)
            item.put("type", cricketEvent.eventType)
            item.put("match_id", cricketEvent.matchId)
            item.put("data", eventObject)

            eventsArray.put(item)
        }

        if (eventsArray.length() > 0) {
            val finalJson = JSONObject()
            finalJson.put("events", eventsArray)
            // A super over is uploaded under its parent match, with its own id as child_id
            val isSupperOver = MatchRepository.isSuperOver(matchId)
            // Example: if match 42 is a super over whose parent is 40, the body carries match_id
            // 40 and child_id 42; an ordinary match 42 carries only match_id 42.
            if (isSupperOver)
                finalJson.put("match_id", MatchRepository.getParentMatchId(matchId))
            else
                finalJson.put("match_id", matchId)
            val isSupperOver1 = MatchRepository.isSuperOver(matchId)
            if (isSupperOver1)
                finalJson.put("child_id", matchId)

            Log.e("syncworker",  "work  $finalJson")

            val url = MatchUrls.getOfflineSyncUrl()

            Log.i("OfflineMatchSync Respon", " " + finalJson)

            // The "offline_sync" tag is what routes this request's reply into the second branch of
            // onSuccess.
            ServerRequest(AppApplication.getInstance(), Request.Method.POST, url, "offline_sync", this,
                HttpHeaders.getAuthorizedHeaders(), finalJson.toString())
        }


    }

    /**
     * Replies are told apart only by the case-sensitive request tag; for either tag the response
     * must be a MatchOfflineSyncResponse, because the unchecked cast throws on anything else,
     * including null.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag.equals("offline_match_status", ignoreCase = false)) {

            val matchStatus = response as MatchOfflineSyncResponse
            // Status 1 here means the server accepted the finished match, so local data is
            // cleared; for a super over (parentMatchId not 0) both the parent and the child match
            // are cleared.
            if (matchStatus != null && matchStatus.status == 1) {
                val matchTeam = AppApplication.getAppDatabase().cricketTeamDao.getById(
                    matchStatus.match_id
                )
                if (matchTeam != null) {
                    if (matchTeam.parentMatchId != 0) {
                        AppApplication.getAppDatabase().cricketTeamDao.countByMatch(
                            matchTeam.parentMatchId!!
                        )
                        AppApplication.getAppDatabase().cricketTeamDao.countByMatch(
                            matchStatus.match_id
                        )
                        MatchEventSync.deleteMatchData(matchTeam.parentMatchId!!)
                        MatchEventSync.deleteMatchData(matchStatus.match_id)
                    } else {
                        AppApplication.getAppDatabase().cricketTeamDao.countByMatch(
                            matchStatus.match_id
                        )
                        MatchEventSync.deleteMatchData(matchStatus.match_id)
                    }
                } else {
                    // With no stored team row, the data is still cleared under the id the server
                    // reported.
                    AppApplication.getAppDatabase().cricketTeamDao.countByMatch(
                        matchStatus.match_id
                    )
                    MatchEventSync.deleteMatchData(matchStatus.match_id)
                }
            }
        }

        if (requestTag.equals("offline_sync", ignoreCase = false)) {
            val sync = response as MatchOfflineSyncResponse
            Log.e("syncworker",  "sync0  $response")


            if (sync!=null && sync.status == 1) {
                Log.e("syncworker", "sync1  $response")
                // The acknowledged event id is stored per match before the chunk status update
                // that uses the same id.
                UserSession.saveLastEventId(
                    context,
                    sync.last_event_id,
                    sync.match_id
                )

                AppApplication.getAppDatabase().uploadChunkDao.updateChunkStatus(
                    sync.match_id,
                    sync.last_event_id
                )

                // If the group still has chunks after the status update, another upload is
                // scheduled, so a match's events can go up over several worker runs.
                if (AppApplication.getAppDatabase().uploadChunkDao.getChunksByGroup(sync.match_id) != null && AppApplication.getAppDatabase().uploadChunkDao.getChunksByGroup(
                        sync.match_id
                    ).size > 0
                ) {
                    MatchEventSync.scheduleUpload(sync.match_id)
                }


                val isMatchCompleted =
                    MatchRepository.isMatchCompleted(sync.match_id)

                // Only a completed match triggers the status check; its id comes from
                // getStatusMatchId, and the reply returns under "offline_match_status".
                if (isMatchCompleted) {
                    val matchId = MatchRepository.getStatusMatchId(sync.match_id)
                    checkMatchStatus(matchId)
                }

                // The toast shows only when getChunksByParent returns five or fewer rows and the
                // worker's context is the scoreboard activity; an event_type of "run" would read
                // "Last RUN event Synced."
                if (AppApplication.getAppDatabase().uploadChunkDao.getChunksByParent(
                        sync.match_id
                    ) != null && AppApplication.getAppDatabase().uploadChunkDao.getChunksByParent(
                        sync.match_id
                    ).size <= 5
                ) {
                    if (context is CricketMatchScoreboardActivity) {
                        val eventType = sync.event_type
                        showToast(
                            "Last " + eventType.uppercase(Locale.getDefault()) + " event Synced."
                        )
                    }
                }
            } else if (sync!=null && sync.status == 0 && sync.message != null && sync.message!!.contains("busy", ignoreCase = false)) {
                MatchEventSync.cancelUpload(sync.match_id)

                // Server is busy: cancel pending uploads and retry after 10 seconds
                val handler = Handler()
                handler.postDelayed(object : Runnable {
                    // Scheduled uploads and in-flight "offline_sync" requests are cancelled first
                    // so the re-sync of pending JSON does not overlap an older upload.
                    override fun run() {
                        MatchEventSync.cancelAllUploads()
                        val requestQueue = AppApplication.getInstance().requestQueue
                        requestQueue!!.cancelAll("offline_sync")
                        MatchEventSync.syncPendingJson(context, sync.match_id)
                    }
                }, 10000)
            } else if (sync!=null && sync.status == 2) {
                removeMatchLocally(sync.match_id)
                EventBusHelper.post(
                    EmptyPayload()
                )
            } else if (sync!=null && sync.status == 5) {
                EventBusHelper.post(
                    SyncStatusEvent(sync.match_id)
                )
            }
        }
    }

    /**
     * Each Volley error type shows a short toast, whatever the tag; NoConnectionError extends
     * NetworkError, so it is checked first and reports "Timeout Error", while a plain VolleyError
     * or null shows nothing and nothing is retried.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {

        if (error is TimeoutError || error is NoConnectionError) {
            Toast.makeText(applicationContext, "Timeout Error", Toast.LENGTH_SHORT).show()
        } else if (error is AuthFailureError) {
            Toast.makeText(applicationContext, "Authentication Error", Toast.LENGTH_SHORT).show()
        } else if (error is ServerError) {
            Toast.makeText(applicationContext, "Server Error", Toast.LENGTH_SHORT).show()
        } else if (error is NetworkError) {
            Toast.makeText(applicationContext, "Network Error", Toast.LENGTH_SHORT).show()
        } else if (error is ParseError) {
            Toast.makeText(applicationContext, "Parser Error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Intentionally empty; this worker reacts only to success and error callbacks.
     */
    override fun onMessage(requestTag: String?) {
    }


    /**
     * MATCH_ID must be present and numeric: a missing value throws at !! and a non-numeric one
     * throws NumberFormatException. An empty chunk list still passes the null check, but
     * uploadMatchEvents then sends nothing.
     */
    override fun doWork(): Result {
        val matchId = inputData.getString("MATCH_ID")

        val chunksByGroup = AppApplication.getAppDatabase().uploadChunkDao.getChunksByGroup(matchId!!.toInt())

        if (chunksByGroup != null) {
            uploadMatchEvents(matchId.toInt())
        }

        return Result.success()
    }


    /**
     * Sends a GET with no body; the reply comes back to onSuccess under "offline_match_status".
     */
    fun checkMatchStatus(matchid: Int) {
        val url = MatchUrls.getOfflineSyncStatusUrl(matchid)
        ServerRequest(
            AppApplication.getInstance(),
            Request.Method.GET, url,
            "offline_match_status", this,
            HttpHeaders.getAuthorizedHeaders(), null
        )
    }

    /**
     * Null or empty messages are skipped; the toast uses the application instance rather than the
     * worker's context.
     */
    fun showToast(message: String?) {
        if (message != null && message.length > 0) {
            Toasty.success(AppApplication.getInstance(), message, Toast.LENGTH_SHORT, true).show()
        }
    }


}
