/*
 * Sends one HTTP request through Volley and turns the server's JSON reply into a model object
 * chosen by the request tag, reporting progress to an ApiCallback. On construction it logs the
 * start, calls the listener's onMessage and passes itself to AppApplication.addRequest; the
 * five-argument constructor does this only when the device is online or the listener is the media
 * upload worker. Volley then calls getHeaders and getBody to send the request,
 * parseNetworkResponse to build the model, and either deliverResponse or deliverError to finish,
 * where timing and analytics are recorded and onSuccess or onError is called. A reply or error
 * carrying code 101 or 103 ends the session instead of reaching the listener: the user is signed
 * out of Google and Facebook, local caches and the session are cleared, and the login screen is
 * started. The public timing, status, header and body text fields are filled in by different
 * stages and read when analytics are recorded.
 */
package com.drasato.mlc.serverApi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.drasato.mlc.activity.LoginActivityKotlin;
import com.drasato.mlc.activity.ServerMaintenanceActivity;
import com.drasato.mlc.model.status.StatusResponse;
import com.drasato.mlc.model.login.LoginResponse;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.api.model.pages.TrendingResponse;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.EmptyStub;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.services.UploadMediaWorkManager;
import com.drasato.mlc.session.UserSession;
import com.drasato.mlc.utils.AnalyticsLogger;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.JsonUtils;
import com.drasato.mlc.utils.LogUtil;
import com.drasato.mlc.utils.NetworkUtil;
import com.drasato.mlc.utils.ResponseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Typed as Request<Object> because the parsed class depends on the tag, so onSuccess receives a
 * plain Object and the caller must cast it to the model its tag maps to in parseNetworkResponse.
 */
public class ServerRequest extends Request<Object> {

    /**
     * Status labels for the analytics and response-time records: deliverResponse sends
     * STATUS_SUCCESS and deliverError sends STATUS_FAILURE.
     */
    public static String STATUS_SUCCESS = "SUCCESS";
    public static String STATUS_FAILURE = "FAILURE";
    /**
     * Failure reason sent with every analytics record. It stays "none" through a success and for
     * errors that match no test in deliverError; otherwise deliverError sets it to the 503 text or
     * to the name of the Volley connection, network or timeout error class.
     */
    public String errorReason="none";
    /**
     * Read only inside the five-argument constructor, where it decides whether the request is
     * logged, announced and registered. The other constructors never set it, so it stays false
     * there.
     */
    private boolean internetConnected = false;
    /**
     * Kept until clearReferences runs. Both session-expiry paths cast it to Activity, and the
     * parse-time path also calls startActivity and finish through that cast.
     */
    Context context;
    ApiCallback listener;
    /**
     * Selects the model class in parseNetworkResponse and is passed back in every listener call
     * and analytics record; it is compared exactly and case-sensitively against the case labels.
     */
    String requestTag;
    String url;
    String body;
    /**
     * Milliseconds at construction, set only when LogUtil.isDebug is true. In release builds it
     * stays 0, and the elapsed-time code that reads it is skipped as well.
     */
    long startTime;
    /**
     * HTTP status text for analytics. It holds "200" through a success; deliverError overwrites it
     * only after its own analytics record is written, so that record takes its code from the local
     * value instead.
     */
    public String statusCode = "200";
    /**
     * Elapsed milliseconds as text, filled only in debug builds by deliverResponse or
     * deliverError; in release builds it stays null and is sent as null.
     */
    public String elapsedTime;
    /**
     * The caller's headers as text, captured when Volley asks for them; null for requests built
     * without headers.
     */
    public String headersText;
    /**
     * The caller's body text, captured in getBody before encoding; null for requests without a
     * body.
     */
    public String bodyText;

    /**
     * Empties the cache and offline tables of the app database. Both session-expiry paths call it
     * before clearing the session, and it runs on whichever thread reached that path: the parsing
     * thread or the delivery thread.
     */
    private void clearCaches() {
        AppApplication.getDatabase().cacheDao().clearAll();
        AppApplication.getDatabase().offlineDao().deleteAll();
    }

    /**
     * Headers supplied by the caller and returned unchanged by getHeaders. Null for the
     * five-argument constructor, in which case Volley gets an empty map.
     */
    HashMap<String, String> headers;

    /**
     * Delegates with a null body, so getBody falls back to the base Request behaviour.
     */
    public ServerRequest(Context context, int method, String URL, String requestTag, ApiCallback listener, HashMap<String, String> headers) {
        this(context, method, URL, requestTag, listener, headers, null);
    }

    /**
     * Does no connectivity check, unlike the five-argument form: it always logs the start, may
     * notify the listener, and registers the request. Volley receives a null error listener
     * because deliverError is overridden here and never calls the base implementation.
     */
    public ServerRequest(Context context, int method, String URL, String requestTag, ApiCallback listener, HashMap<String, String> headers, String body) {
        super(method, URL, null);

        this.listener = listener;
        this.requestTag = requestTag;
        this.headers = headers;
        this.url = URL;
        this.body = body;
        this.context = context;

        LogUtil.logInfo("Request Started. URL = " + url);

        // Timing is measured only in debug builds; release builds leave startTime at 0.
        if (LogUtil.isDebug)
            startTime = System.currentTimeMillis();

        // onMessage reports that the request for this tag has started. Both a listener and a
        // context are required, so a request built without a context stays silent here.
        if (listener != null && this.context != null) {
            listener.onMessage(requestTag);
        }
        // Passes the request and its tag to the application object for every request built through
        // this constructor.
        AppApplication.getInstance().addRequest(this, requestTag);
}

    /**
     * Five-argument form with no headers and no body. All of its side effects depend on one
     * connectivity check made here, at construction time.
     */
    public ServerRequest(Context context, int method, String URL, String requestTag, ApiCallback listener) {
        super(method, URL, null);

        this.listener = listener;
        this.requestTag = requestTag;
        this.url = URL;
        this.context = context;

        // Uploads from the background worker are sent without checking connectivity
        if (listener instanceof UploadMediaWorkManager) {
            internetConnected = true;
        } else if (NetworkUtil.isConnected(context)) {
            internetConnected = true;
        } else {
            internetConnected = false;
        }

        // Same logging and debug timing as the longer constructor, but only when connected.
        if (internetConnected) {
            LogUtil.logInfo("Request Started. URL = " + url);
            if (LogUtil.isDebug)
                startTime = System.currentTimeMillis();
        }

        // Besides a listener and a context, the device must count as connected, so an offline
        // caller receives no start notification.
        if (listener != null && this.context != null && internetConnected) {
            listener.onMessage(requestTag);
        }
        // An offline request is never passed to addRequest here. The caller still holds the
        // object, but nothing in this class sends it.
        if (internetConnected) {
            AppApplication.getInstance().addRequest(this, requestTag);
        }

    }

    /**
     * Volley calls this when it performs the request. Recording the header text for analytics is a
     * side effect of that call, so headersText stays null until the request is sent.
     */
    @Override
    public Map<String, String> getHeaders() {
        if (this.headers != null) {
            headersText = headers.toString();
            LogUtil.logDebug(headers.toString());
        }
        Map<String, String> result = headers;
        // Volley expects a non-null map, and an empty map adds no extra headers.
        if (result == null)
            result = Collections.emptyMap();
        return result;
    }

    /**
     * Every request declares a JSON content type, including ones that send no body.
     */
    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    /**
     * Returns the caller's JSON string as UTF-8 bytes. Without a body it defers to the base
     * Request, which encodes getParams; getParams is not overridden here, so such requests send no
     * body.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        if (body == null) {
            return super.getBody();
        } else {
            try {
                bodyText = body;
                LogUtil.logDebug(body);
                // Example: the body {"id":5} becomes 8 bytes, one per ASCII character; a non-ASCII
                // character takes two to four bytes.
                return body.getBytes("UTF-8");
            } catch (Exception e) {
                // getBytes with a charset name declares UnsupportedEncodingException. On any
                // failure the base body is used, so the request goes out as if it had no body,
                // while bodyText still holds the text.
                e.printStackTrace();
                return super.getBody();
            }
        }
    }

    /**
     * Volley calls this on its delivery thread with the object returned by parseNetworkResponse.
     * It logs the timing, feeds the slow-response analytics and then hands a non-null result to
     * the listener.
     */
    @Override
    protected void deliverResponse(Object response) {
        // Stays 0 in release builds, so there the slow-response record below is skipped and the
        // first time bucket is always chosen.
        long timeTaken = 0;
        if (LogUtil.isDebug) {
            timeTaken = System.currentTimeMillis() - startTime;
            LogUtil.logInfo("Request Complete in " + timeTaken + "ms. URL = " + url);
            elapsedTime = timeTaken + "";
        } else LogUtil.logInfo("Request Complete. URL = " + url);

        // Only responses slower than two seconds go to AnalyticsLogger, with status "200" and the
        // current errorReason. Example: 2500 ms is recorded; exactly 2000 ms is not.
        if (timeTaken>2000) {
            statusCode = "200";
            new AnalyticsLogger(context, requestTag, elapsedTime, url, STATUS_SUCCESS, errorReason, statusCode, headersText, bodyText);
        }
        // Buckets by elapsed time: under 2000 ms is logged as "> 2s", 2000 to 2999 as "> 3s", 3000
        // to 3999 as "> 4s", 4000 to 4999 as "> 5s", and 5000 or more logs nothing here. Example:
        // 3200 ms fails the first two tests and lands in the "> 4s" branch.
        if (timeTaken < 2000) {
            new ResponseTimeLogger(context, "> 2s", url, STATUS_SUCCESS);
        } else if (timeTaken < 3000) {
            new ResponseTimeLogger(context, "> 3s", url, STATUS_SUCCESS);
        } else if (timeTaken < 4000) {
            new ResponseTimeLogger(context, "> 4s", url, STATUS_SUCCESS);
        } else if (timeTaken < 5000) {
            new ResponseTimeLogger(context, "> 5s", url, STATUS_SUCCESS);
        }

        // A null response, from an unknown tag, a model Gson cannot read or an expired session,
        // means the listener is never called. Context and listener are then kept.
        if (listener != null && this.context != null && response != null) {
            // The listener receives the raw Object; its runtime type is the model picked for this
            // tag, or the substitute object built for My_Matches_New.
            listener.onSuccess(requestTag, response);
            // References are dropped only after a success has been handed over, so a request whose
            // result was null keeps its context and listener until deliverError, if it runs.
            clearReferences();
        }
    }

    /**
     * Drops the context and the listener so the request no longer holds the calling screen or
     * callback. After it runs, deliverResponse and the onError branch of deliverError skip their
     * listener calls, because both check these fields for null.
     */
    private void clearReferences() {
        context = null;
        listener = null;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        // Null unless a case below assigns it; it stays null on the session-expiry path and for
        // tags with no case.
        Object obj = null;
        try {
            // The bytes are decoded with the charset named in the Content-Type header; when none
            // is named, HttpHeaderParser falls back to ISO-8859-1.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.i("json ",json);

            // The body must be a JSON object. An array or non-JSON text throws here and ends in
            // the catch below with an error result.
            JSONObject jsonObject = new JSONObject(json);
            // Codes 103 and 101 mean the session is no longer valid
            if (jsonObject.optString("code").equalsIgnoreCase("103")||jsonObject.optString("code").equalsIgnoreCase("101")){
                ((Activity) context).startActivity(new Intent((Activity) context, LoginActivityKotlin.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                ((Activity) context).finish();
                // Runs after the login screen is started and the current screen finished. If
                // context is not an Activity, the cast above throws first, none of the clearing
                // below runs, and the result is an error.
                signOutGoogle();
                // Facebook sign-out runs only when the SDK holds a current access token.
                if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
                    // Facebook Logout
                    LoginManager.getInstance().logOut();
                }
                // Cache and offline tables are emptied first, then the session is cleared through
                // the same Activity cast used to start the login screen.
                clearCaches();
                UserSession.clearSession((Activity) context);

            }else{

            // Tags are matched exactly and case-sensitively. A null tag throws and is caught
            // below, giving an error result; an unknown tag falls to default, giving a null result
            // and no callback.
            // Many tags share one model class.
            switch (requestTag) {
                case "date_of_birth":
                    // Most cases follow this one-line form: JsonUtils.fromJson maps the whole body
                    // text onto the listed class, and only the class differs from case to case.
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "GET_INNING_COMMENTARY":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.scorecard.BallResponse.class);
                    break;
                case "GET_FULL_COMMENTARY":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.scorecard.BallResponse.class);
                    break;
                case "GET_HIGHLIGHT_COMMENTARY":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.scorecard.BallResponse.class);
                    break;
                case "GET_INNING_DATA":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.scorecard.ScorecardResponse.class);
                    break;
                case "MOM_RECOMMANDATION":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.player.PlayersResponse.class);
                    break;
                case "batsman_change":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "getmatchofflicial":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.users.UserListResponse.class);
                    break;
                case "pitstop_ads":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.feed3.AdResponse.class);
                    break;
                case "get_branch_data_other":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.serverApi.UrlResponse.class);
                    break;
                case "offline_sync":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.objects.autoComplete.ScoreBoardObjects.MatchOfflineSyncResponse.class);
                    break;
                case "brance_share_other":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.serverApi.UrlResponse.class);
                    break;
                case "DELETE_NOTIFICATION":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "current_score":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.MatchOfflineSync.class);
                    break;
                case "offline_match_status":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.MatchOfflineSync.class);
                    break;
                case "change_match_mode":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.MatchOfflineSync.class);
                    break;
                case "GET_NEW_TEAMS":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TeamDetailResponse.class);
                    break;
                case "match_details":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.MatchInfo.class);
                    break;
                case "TOURNAMANET_MATCHES":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.MatchListResponse.class);
                    break;
                case "match_break":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "match_status":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "TOURNAMANET_DELETE_STAGE":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "DELETE_VENUE_TAG":
                    obj = JsonUtils.fromJson(json, StatusResponse.class);
                    break;
                case "TOURNAMANET_SAVE_GROUP":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TournamentResponse2.class);
                    break;
                case "TOURNAMANET_STAGES_OFFICIAL":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.GroupResponse.class);
                    break;
                case "TOURNAMANET_SCHEDULE_A_MATCH":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.MatchSummaryResponse.class);
                    break;
                case "TOURNAMANET_SCHEDULE_MATCH":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TournamentResponse3.class);
                    break;
                case "TOURNAMANET_ALLMATCHES":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.DataResponse.class);
                    break;
                case "TOURNAMANET_ALLSTAGES":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.StageResponse.class);
                    break;
                case "DELETE_OFFICIAL_TAG":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TeamDetailResponse.class);
                    break;
                case "ADD_TEAM_TAG_NEW_IN_TOURNAMENT":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "TOURNAMANET_HIGHLIGHTS":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.ListResponse2.class);
                    break;
                case "TOURNAMANET_SAVE_GROUP_TEAM_DETAIL":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.GroupTeamsResponse.class);
                    break;
                case "TOURNAMANET_GROUP_TEAM_DETAIL":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TeamListResponse2.class);
                    break;
                case "TOURNAMANET_SAVE_GROUP_DETAIL":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "TOURNAMANET_GROUP_DETAIL":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.GroupsResponse.class);
                    break;
                case "TOURNAMANET_DETAIL_OFFICIAL":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.DataResponse2.class);
                    break;
                case "ADD_OFFICIAL_NEW":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "TOURNAMANET_DETAIL_VENUE":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.VenueResponse.class);
                    break;
                case "GET_NEW_OFFICIAL":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.UserListResponse.class);
                    break;
                case "GET_MATCHES_BY_TEAM":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.match.MatchResponse.class);
                    break;
                case "POST_VENUE":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "TOURNAMANET_GROUP_TEAM_DETAIL_WITHOUT_GROUP":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TeamListResponse.class);
                    break;
                case "pitstop_request_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.feed3.FeedResponse.class);
                    break;
                case "i_am_scorer":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.tournament3.MatchListResponse.class);
                    break;
                case "Interested_Match_New":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.MatchesResponse.class);
                    break;
                case "mY_tournament_new":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.tournament3.FollowedTournamentListResponse.class);
                    break;
                case "My_Matches_New":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.MatchesResponse.class);
                    // For this tag only, a null mapping result is replaced by an empty
                    // MatchesResponse with status 0. The result is then non-null, so
                    // deliverResponse still calls onSuccess and the caller reads status 0 instead
                    // of receiving no callback.
                    if (obj == null) {
                        MatchesResponse emptyResponse = new MatchesResponse();
                        emptyResponse.setStatus(0);
                        obj = emptyResponse;
                    }
                    break;
                case "INTERESTED_TOURNAMENT_NEW":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.tournament3.TournamentResponse.class);
                    break;
                case "UPCOMING_TOURNAMENT_NEW":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.tournament3.TournamentResponse2.class);
                    break;
                case "add_new_player":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "save_new_player":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "check_invite_status":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.account.AccountResponse.class);
                    break;
                case "share_news_myprofile":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.process.ProcessResponse.class);
                    break;
                case "invite_friend_contact":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.account.FriendStatus.class);
                    break;
                case "hastag_user_data":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.pages.FeedResponse2.class);
                    break;
                case "trending_hastags":
                    obj = JsonUtils.fromJson(json, TrendingResponse.class);
                    break;
                case "man_of_match":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.cricket.model.FriendListResponse2.class);
                    break;
                case "check_friend_status":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.cricket.model.FriendListResponse.class);
                    break;
                case "TOURNAMANET_TABS":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TabsResponse.class);
                    break;
                case "TOURNAMANET_DETAIL":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TournamentDetailsResponse.class);
                    break;
                case "TOURNAMANET_HEADER":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TournamentDetailResponse.class);
                    break;
                case "TOURNAMANET_STATS":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.PlayerStatsResponse.class);
                    break;
                case "TEAM_STATS":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.ListResponse.class);
                    break;
                case "POST_CREATE_TOURNAMENT_NEW":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TournamentResponse.class);
                    break;
                case "SPORT_INFO":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.playerdetail.PlayerDetailResponse.class);
                    break;
                case "penelty_extrarund":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "freehit_on_off":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "add_extra_player_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "get_branch_data":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.serverApi.UrlResponse.class);
                    break;
                case "BASIC_INFO":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.user2.UserResponse.class);
                    break;
                case "new_team_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.cricket.model.TeamListResponse.class);
                    break;
                case "matches_suggestion":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.cricket.model.MatchListResponse.class);
                    break;
                case "tournament_suggestion":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.cricket.model.TournamentPageResponse.class);
                    break;
                case "DELETE_STAFF_TAG":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "mark_notification_read":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.serverApi.ApiResponse.class);
                    break;
                case "mark_ismp_notification_read":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "read_particular_notification":
                    obj = JsonUtils.fromJson(json, StatusResponse.class);
                    break;
                case "SEARCH_OFFICIAL":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.official.OfficialResponse.class);
                    break;
                case "SEARCH_OFFICIAL_OLD":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.official.OfficialResponse.class);
                    break;
                case "PARTIAL_UPDATE":
                    obj = JsonUtils.fromJson(json, StatusResponse.class);
                    break;
                case "edit_a_comment_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.feed.model.PostFeed.class);
                    break;
                case "reply_comment_like_count":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.friends.FriendsResponse.class);
                    break;
                case "like_unlike_comment_reply":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.feed.model.PostFeed.class);
                    break;
                case "get_comment_reply":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.feed.model.PostFeed.class);
                    break;
                case "sent_comment_reply":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.feed.model.PostFeed.class);
                    break;
                case "TOURNAMENT_FIELDER_VIEW":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "add_new_venue":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.venue.VenueResponse.class);
                    break;
                case "PAGES_TOURNAMENT":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "UPDATE_VIEW_COUNT":
                    obj = JsonUtils.fromJson(json, StatusResponse.class);
                    break;
                case "paginated_venues":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.venue.VenuesResponse2.class);
                    break;
                case "search_venue_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.venue.VenuesResponse2.class);
                    break;
                case "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TeamDetailResponse.class);
                    break;
                case "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED_NEW":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TeamDetailResponse.class);
                    break;
                case "GET_ALL_TEAMS_PAGINATED":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TeamDetailResponse.class);
                    break;
                case "ALL_FRIEND_REQUEST":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.requests.RequestListResponse.class);
                    break;
                case "BOWLING_WHEEL":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "GET_TEAM_DETAIL":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TeamDetailResponse.class);
                    break;
                case "SEARCH_TAG_BY_TAG_POST":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.pages.FeedResponse.class);
                    break;
                case "SEARCH_TAG_BY_TAG_PAGE":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.pages.PageListResponse.class);
                    break;
                case "SEARCH_TAG_BY_TAG_TOURNAMENT":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.pages.TournamentResponse.class);
                    break;
                case "SEARCH_TAG_BY_TAG":
                    // This tag is parsed by AppUtils.parseUserPage instead of a direct model
                    // mapping, so its result type is whatever that helper returns.
                    obj = AppUtils.parseUserPage(json);
                    break;
                case "explore_serach":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.pages.FeedPostPage.class);
                    break;
                case "WAGON_WHEEL":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "check_news_response":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.news.ArticlesResponse.class);
                    break;
                case "news_description":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.news.ArticleResponse.class);
                    break;
                case "Search_friend_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.directory.UserDirectoryResponse.class);
                    break;
                case "GET_MOMENTS_TAG_BY_ID":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.moments3.MomentsResponse.class);
                    break;
                case "POST_SPORT_FOLLOW":
                    obj = JsonUtils.fromJson(json, StatusResponse.class);
                    break;
                case "GET_SPORT_INFO":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.sports.preference.SportPreferenceResponse.class);
                    break;
                case "user_login_post_tag":
                    obj = JsonUtils.fromJson(json, LoginResponse.class);
                    break;
                case "USER_SIGN_POST_TAG":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.apiresult.ProfileResponse.class);
                    break;
                case "USER_VALEDATE_OTP_TAG":
                    obj = JsonUtils.fromJson(json, LoginResponse.class);
                    break;
                case "GOOGLE_PLACES":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.geocode.GeocodeResponse.class);
                    break;
                case "USER_RESEND_OTP_TAG":
                    obj = JsonUtils.fromJson(json, LoginResponse.class);
                    break;
                case "UPDATE_PROFILE":
                    obj = JsonUtils.fromJson(json, LoginResponse.class);
                    break;
                case "PROFILE_COMPLETION":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.profile.UserProfile.class);
                    break;
                case "update_match":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "DELETE_COMMENT":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "REGISTRATION_POWER_PLAY":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "COMPLETE_PROFILE":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "VERIFY_OTP":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "VERIFY_PHONE":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "PROFILE_CHECKING_COMPLETION":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "PROFILE_CHECKING_COMPLETION_ON_PITSTOP":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "REGISTER_POWER_PLAY":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "get_bowling_style_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.styles.StyleListResponse.class);
                    break;
                case "get_single_team":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.singleteam.SingleTeamResponse.class);
                    break;
                case "tournament_batsman_view":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "tournament_batsman_filter_view":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.cricket.model.BatsmanStatsResponse.class);
                    break;
                case "bowler_filter_view":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.cricket.model.BowlerStatsResponse.class);
                    break;
                case "tournament_fielder_filter_view":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.cricket.model.PlayerListResponse.class);
                    break;
                case "tournament_fvp_filter_view":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.cricket.model.FantasyPlayersResponse.class);
                    break;
                case "fvp_tournament":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.PlayerStatsResponse.class);
                    break;
                case "fvp_tournament_matches":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.serverApi.PlayerListResponse.class);
                    break;
                case "OTHER_SHARED":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.members.MemberListResponse.class);
                    break;
                case "get_qualifier_team":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.teams.TeamsResponse.class);
                    break;
                case "POPULATEDHASHTAG":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.feed2.Highlights.class);
                    break;
                case "get_portfolio_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.moments.MomentsResponse.class);
                    break;
                case "about_profile":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.user.ProfileResponse.class);
                    break;
                case "FRIEND_COUNT":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.apiresult.ApiResponse.class);
                    break;
                case "bowler_view":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.cricket.model.BowlerStatsResponse.class);
                    break;
                case "TAG_USER_FRIEND_LIST":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.followers.FollowersResponse.class);
                    break;
                case "post_interested":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "sport_profile":
                    obj = JsonUtils.fromJson(json, StatusResponse.class);
                    break;
                case "post_portfolio":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "my_all_tournaments":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.tournament2.TournamentListResponse.class);
                    break;
                case "user_fan":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "staff_role":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.scoring.staff.StaffResponse.class);
                    break;
                case "cover_photo_upload":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.models.response.common.SimpleStatusMessageResponse.class);
                    break;
                case "sent_friend_request":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "mutual_friend_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.friends.FriendPage.class);
                    break;
                case "get_sport_profile":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.profile.PlayerProfileResponse.class);
                    break;
                case "pages_about_pitstop_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.response.ResponseEnvelope.class);
                    break;
                case "fan_friend_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.search.UserSearchResponse.class);
                    break;
                case "reject_friend_request_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "accept_friend_request_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "FRIEND_REQUEST_TAG":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.friends.FriendListResponse.class);
                    break;
                case "post_moment_like":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.status.StatusTypeResponse.class);
                    break;
                case "profile_photo_upload":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.models.response.common.SimpleStatusMessageResponse.class);
                    break;
                case "ON_GOING_TOURNAMENT":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.tournament3.TournamentResponse.class);
                    break;
                case "get_staff_role_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.role.RoleResponse.class);
                    break;
                case "get_staff_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.team.MembersResponse.class);
                    break;
                case "invite_friend":
                    obj = JsonUtils.fromJson(json, StatusResponse.class);
                    break;
                case "get_qualifier_match":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match3.MatchResponse.class);
                    break;
                case "action_trending":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "like_count_friend_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.friends.FriendPage.class);
                    break;
                case "LIKE_NEXT_COUNT_FRIEND_LIST":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.friends.FriendPage.class);
                    break;
                case "tournament_view":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.tournament3.MatchDetailResponse.class);
                    break;
                case "fan_count_friend_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.friends.FriendPage.class);
                    break;
                case "create_post":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.process.ProcessResponse.class);
                    break;
                case "share_on_myprofile":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "post_fan":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.fan.FanResponse.class);
                    break;
                case "post_unfan":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.fan.FanResponse.class);
                    break;
                case "shared_withfriend":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.result.ResultResponse.class);
                    break;
                case "my_team":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.teams2.TeamListResponse.class);
                    break;
                case "team_member":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.teams2.TeamListResponse.class);
                    break;
                case "repost_post":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.sports.status.SimpleStatus.class);
                    break;
                case "ignore_post":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.sports.status.ActionStatus.class);
                    break;
                case "delete_post":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.sports.status.ResultStatus.class);
                    break;
                case "Friend_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.requests.FriendsResponse.class);
                    break;
                case "post_a_moments_comment_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.comment.CommentDetailResponse.class);
                    break;
                case "POST_A_EDIT_MOMENTS_COMMENT_TAG":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "logout_user":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.apiresult.ApiResponse.class);
                    break;
                case "tournament_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TournamentListResponse.class);
                    break;
                case "update_password":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "post_unblocked_user":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "blocked_user":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.users.UserListResponse.class);
                    break;
                case "get_comments_moments":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.social.CommentResponse.class);
                    break;
                case "interested_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.TournamentListResponse2.class);
                    break;
                case "sport_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.choices.ChoiceListResponse.class);
                    break;
                case "sport_list_follow":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "fan_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.fans.FanStats.class);
                    break;
                case "fan_list_new":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.fans.FanResponse.class);
                    break;
                case "player_bio":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.playerstats.PlayerStats.class);
                    break;
                case "post_create_match":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match4.MatchResponse.class);
                    break;
                case "post_man_of_the_match_update":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.message.MessageStatusResponse.class);
                    break;
                case "get_point_table":
                    // The point table arrives grouped under keys inside "data" and is rebuilt as a
                    // flat list before mapping. Example:
                    // {"status":1,"data":{"A":[r1,r2],"B":[r3]}} becomes
                    // {"status":1,"data":[r1,r2,r3]}.
                    int status = response.statusCode;

                    JSONArray latestArr = flattenDataArray(json);
                    JSONObject rebuiltPointTable = new JSONObject();

                    // The original text is parsed again only to copy "status". If "status" is
                    // missing or not a number, the JSONException is caught here and nothing is
                    // put, so the model is mapped from an empty object and the request still
                    // succeeds.
                    try {
                        JSONTokener token = new JSONTokener(json);
                        JSONObject original = (JSONObject) token.nextValue();
                        rebuiltPointTable.put("status", original.getInt("status"));
                        rebuiltPointTable.put("data", latestArr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // fromJsonObject maps an already built JSONObject rather than body text.
                    obj = JsonUtils.fromJsonObject(rebuiltPointTable, com.drasato.mlc.objects.autoComplete.PointTable.PointTable.class);
                    break;

               // Rebuilt as {"status", "message", "data"}, where data holds the original elements
               // copied by parseSportList. The keys are put in that order, so a missing "message"
               // stops the copy after "status" and data is left out.
               case "USER_SPORT_LIST":

                    JSONArray sportListArr = parseSportList(json);
                    JSONObject rebuiltSportList = new JSONObject();

                    try {
                        JSONTokener token = new JSONTokener(json);
                        JSONObject original = (JSONObject) token.nextValue();
                        rebuiltSportList.put("status", original.getInt("status"));
                        rebuiltSportList.put("message", original.getString("message"));
                        rebuiltSportList.put("data", sportListArr);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("dataObj",String.valueOf(rebuiltSportList));
                    // Mapped to ResponseModel whatever keys made it into the rebuilt object.
                    obj = JsonUtils.fromJsonObject(rebuiltSportList, ResponseModel.class);
                    break;

                case "NEXT_PITSTOP_REQUEST_TAG":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.feed3.FeedResponse.class);
                    break;
                case "get_tournament_details_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.tournament2.TournamentDetailResponse.class);
                    break;
                case "post_like_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.likes.LikeResponse.class);
                    break;
                case "like_for_moments":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.likes.CountLikesResponse.class);
                    break;
                case "post_a_comment_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.comment.CommentDetailResponse.class);
                    break;
                case "get_comments":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.feed.model.PostFeed.class);
                    break;
                case "post_create_tournament_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.tournament2.TournamentStatusResponse.class);
                    break;
                // Braces give this case its own scope. Variables declared directly under other
                // case labels share the whole switch body, so each of those cases has to use names
                // that no other case uses.
                case "MY_TOURNAMENTS_NEW": {
                    // parseTournaments turns the keyed "tournaments" object into a list of titled
                    // sections, which is put back under "tournaments" next to status and message.
                    // If status or message is missing, the catch below leaves out that key and
                    // every key put after it.
                    JSONArray tournamentsArr = parseTournaments(json);
                    JSONObject rebuiltTournaments = new JSONObject();

                    try {
                        JSONTokener token = new JSONTokener(json);
                        JSONObject original = (JSONObject) token.nextValue();
                        rebuiltTournaments.put("status", original.getInt("status"));
                        rebuiltTournaments.put("message", original.getString("message"));
                        rebuiltTournaments.put("tournaments", tournamentsArr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    obj = JsonUtils.fromJsonObject(rebuiltTournaments, com.drasato.mlc.tournament2.TournamentResponse2.class);
                    break;
                }
                case "MY_TOURNAMENTS":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.tournament2.TournamentResponse.class);
                    break;
                case "fetch_countries":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.venue.CountriesResponse.class);
                    break;
                case "fetch_states":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.venue.StatesResponse.class);
                    break;
                case "fetch_cities":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.venue.CitiesResponse.class);
                    break;
                case "post_venue_details_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.venue.VenueResponse2.class);
                    break;
                case "get_all_venues":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.venue.VenuesResponse.class);
                    break;
                case "add_official":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.official.OfficialInfo.class);
                    break;
                case "ADD_OFFICIAL_TAG_NEW":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model2.UserResponse.class);
                    break;
                case "search_user_query_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.users.UserListResponse.class);
                    break;
                case "get_all_officials":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.official.OfficialResponse.class);
                    break;
                case "get_all_teams":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.team.TeamListResponse.class);
                    break;
                case "get_teams":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.team.TeamsResponse.class);
                    break;
                case "add_team_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.team.TeamResponse.class);
                    break;
                case "get_player_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.player.PlayerListResponse.class);
                    break;
                case "add_player_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.player.MessageStatus.class);
                    break;
                case "delete_team_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.team.MessageResponse.class);
                    break;
                case "delete_player_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.player.MessageStatusResult.class);
                    break;
                case "get_groups_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.group.GroupListResponse.class);
                    break;
                case "edit_profile":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.sports.profile.UserProfileResponse.class);
                    break;
                case "edit_profile_post":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.models.response.common.SimpleStatusMessageResponse.class);
                    break;
                case "get_team_for_tournament_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.team.GroupsResponse.class);
                    break;
                case "add_teams_to_group_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.group.GroupResponse.class);
                    break;
                case "get_league_match_schedule":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.matches.MatchesResponse.class);
                    break;
                case "get_match_schedule":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.schedule.MatchListResponse.class);
                    break;
                case "add_match_schedule_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.schedule.TournamentResponse.class);
                    break;
                case "get_playing_eleven_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.SquadResponse.class);
                    break;
                case "get_fom_player_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.PagedResponse.class);
                    break;
                case "post_fon_of_the_match_update":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "set_playing_eleven_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.TossStatus.class);
                    break;
                case "choose_winning_team":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "choose_bat_or_bowl":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchResponse.class);
                    break;
                case "get_full_scoreboard_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.Match.class);
                    break;
                case "get_match_summary_score":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.LiveMatch.class);
                    break;
                case "get_all_ongoing_matches":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.MatchesResponse.class);
                    break;
                case "page_match_list":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.cricket.model.MatchListResponse2.class);
                    break;
                case "get_all_complete_matches":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.MatchesResponse.class);
                    break;
                case "matchdetails":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.ApiResponse.class);
                    break;
                case "matchdetails2":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.ApiResponse.class);
                    break;
                case "search_all_ongoing_matches":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.MatchesResponse.class);
                    break;
                case "search_all_upcoming_matches":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.MatchesResponse.class);
                    break;
                case "search_all_complete_matches":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.MatchesResponse.class);
                    break;
                case "get_all_upcoming_matches":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.MatchesResponse.class);
                    break;
                case "get_privacy_settings_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.settings.SettingsResponse.class);
                    break;
                case "post_privacy_settings_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "change_batsmen_strike_tag":
                    obj = JsonUtils.fromJson(json, StatusResponse.class);
                    break;
                case "get_yet_to_play_players_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.squad.PlayersResponse.class);
                    break;
                case "change_playing_player_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    // Posts an EmptyStub event right after parsing, on the parsing thread and
                    // before deliverResponse runs. It is posted whether or not a model came back,
                    // unless fromJson throws.
                    EventBusHelper.post(new EmptyStub());
                    break;
                case "get_moments_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.moments3.AlbumPage.class);
                    break;
                case "pages_moment_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.feed3.MediaResponse.class);
                    break;
                case "all_friends_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.requests.FriendsResponse.class);
                    break;
                case "unfriend_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "set_playing_players_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "update_score_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.InningsStatus.class);
                    break;
                case "global_search_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.pages.SearchResponse.class);
                    break;
                case "undo_previous_ball_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "forgot_password_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.password.PasswordResetResponse.class);
                    break;
                case "hash_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "end_inning":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.sports.innings.MatchScorecard.class);
                    break;
                case "end_inning_pre_result":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.sports.disclaimer.DisclaimerResponse.class);
                    break;
                case "end_inning_test_match":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.sports.innings.MatchScorecard.class);
                    break;
                case "follow_on":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.InningStatus.class);
                    break;
                case "post_man_of_the_match":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.message.MessageStatusResponse.class);
                    break;
                case "change_over":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "update_firebase_token":
                    obj = JsonUtils.fromJson(json, StatusResponse.class);
                    break;
                case "get_social_notifications":
                    Log.e("sportapperror","GET_SOCIAL_NOTIFICATION---"+json);
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.notification.NotificationResponse.class);
                    break;
                case "get_ismp_notifications":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.api.model.notification.NotificationResponse.class);
                    break;
                case "player_photo":
                    obj = JsonUtils.fromJson(json, StatusResponse.class);
                    break;
                case "check_version":
                    Log.e("sportapperror","111---");
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.version.VersionResponse.class);
                    Log.e("sportapperror","222----"+json);
                    break;
                case "players_to_change_wk":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.keeper.KeeperCandidatesResponse.class);
                    break;
                case "change_wicket_keeper":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "update_scorer":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match2.MatchPromo.class);
                    break;
                case "POPULAR_PAGINATED_PAGES":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.pages.PageResponse.class);
                    break;
                case "MEMBER_PAGINATED_PAGES":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "PROMOTED_PAGINATED_PAGES":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "LIKED_PAGINATED_PAGES":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "load_pages_data":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "get_pages":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.page.PageListResponse.class);
                    break;
                case "pages_pitstop_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.feed3.FeedResponse.class);
                    break;
                case "pages_post_like_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "page_like_on_pitstop":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.page.CountsResponse.class);
                    break;
                case "attending_event_post":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.page.CountsResponse.class);
                    break;
                case "interested_event_post":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.page.CountsResponse.class);
                    break;
                case "attending_activity_post":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.page.CountsResponse.class);
                    break;
                case "interested_activity_post":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.page.CountsResponse.class);
                    break;
                case "page_fan_on_pitstop":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.page.CountsResponse.class);
                    break;
                case "join_page_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.data.remote.page.CountsResponse.class);
                    break;
                case "going_page_event_tag":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "matches_posts":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.moments2.MomentsResponse.class);
                    break;
                case "start_super_over":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.MatchSummary.class);
                    break;
                case "post_match_summary":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.match.model.ScorecardResponse.class);
                    break;
                case "check_notif_count":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.feed3.CountResponse.class);
                    break;
                case "scoring_area":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "bowling_length":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "download_scoreboard_pdf":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "update_abondand":
                    obj = JsonUtils.fromJson(json, com.drasato.mlc.model.status.StatusResponse.class);
                    break;
                case "get_any_post":
                    // Only the first element of "post" is used. A missing or empty array throws,
                    // and the caught exception gives an error result.
                    JSONObject jsonObj = new JSONObject(json);
                    JSONArray array = jsonObj.getJSONArray("post");
                    JSONObject firstPost = array.getJSONObject(0);
                    obj = JsonUtils.fromJsonObject(firstPost, com.drasato.mlc.api.model.pages.FeedPost.class);
                    break;
                default:
                    break;

            }
        }
    }
 catch (Exception ex) {
        // ex.getMessage() can be null; it is logged with a dashed suffix either way. Volley hands
        // this ParseError to deliverError, where its null networkResponse gives the code "Network
        // error" and networkError true.
        Log.e("sportappdaa", ex.getMessage() + "------");
        return Response.error(new ParseError(ex));
}
       // A success, even with a null result. Volley's cache headers are still parsed from
       // the response.
       return Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));

    }

    // Merges every array found under "data" into one flat array
    private JSONArray flattenDataArray(String latestResponse) {
        // Created only after the text parses as an object, so it is non-null whenever that step
        // succeeds. A failure at a later key keeps the elements merged up to that point.
        JSONArray latestArr = null;
        try {
            JSONTokener token = new JSONTokener(latestResponse);
            // The cast holds here because parseNetworkResponse has already parsed the same text as
            // a JSONObject before calling this.
            JSONObject json = (JSONObject) token.nextValue();
            if (json instanceof JSONObject) {
                latestArr = new JSONArray();
                json.keys();

                // A missing "data" object, or any value under it that is not an array, throws a
                // JSONException that stops the merge at that point.
                JSONObject data = json.getJSONObject("data");
                // Android's JSONObject keeps keys in the order of the text, so the flat array
                // follows the groups in the order the server listed them.
                Iterator<String> iterator = data.keys();
                while (iterator.hasNext()) {
                    JSONArray dataLatest = data.getJSONArray(String.valueOf(iterator.next()));
                    for (int i = 0; i < dataLatest.length(); i++) {
                        // Elements are appended unchanged, and the group key they came from is not
                        // kept anywhere in the result.
                        latestArr.put(dataLatest.get(i));
                    }
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return latestArr;
    }

    // Turns the "tournaments" object into a list of sections, one per key
    private JSONArray parseTournaments(String teamResp) {
        // Stays null if "tournaments" is missing or is not an object, because the array is created
        // after that lookup. Putting a null value then leaves the key out of the rebuilt object.
        JSONArray teamArr = null;

        try {
            JSONTokener token = new JSONTokener(teamResp);
            JSONObject json = (JSONObject) token.nextValue();

            if (json instanceof JSONObject) {

                JSONObject jsonObj = json.getJSONObject("tournaments");
                JSONObject jobj = null;
                JSONArray myarray = null;

                Iterator iterator = jsonObj.keys();
                teamArr = new JSONArray();
                while (iterator.hasNext()) {
                    jobj = new JSONObject();
                    myarray = new JSONArray();
                    // Each key becomes the title of one section and is also copied into every item
                    // of that section.
                    String ti = String.valueOf(iterator.next());
                    JSONArray data = jsonObj.getJSONArray(ti);

                    // Example: {"tournaments":{"Ongoing":[{"id":7,"name":"Cup"}]}} gives
                    // [{"title":"Ongoing","data":[{"title":"Ongoing","is_match":0,"id":7,"name":"Cup","user_id":0,"image":"",...}]}].
                    for (int i = 0; i < data.length(); i++) {
                        // getJSONObject throws if an entry is not an object. The catch then
                        // returns only the sections completed before that key.
                        JSONObject innerobject = data.getJSONObject(i);
                        JSONObject jdata = new JSONObject();
                        jdata.put("title", ti);
                        // Only ten fields, the title included, are copied and any other field is
                        // dropped. The opt getters give 0 for a missing number and an empty string
                        // for missing text, so a missing field never throws.
                        jdata.put("is_match", innerobject.optInt("is_match"));
                        jdata.put("id", innerobject.optInt("id"));
                        jdata.put("name", innerobject.optString("name"));
                        jdata.put("user_id", innerobject.optInt("user_id"));
                        jdata.put("image", innerobject.optString("image"));
                        jdata.put("logo", innerobject.optString("logo"));
                        jdata.put("venue_name", innerobject.optString("venue_name"));
                        jdata.put("start_date", innerobject.optString("start_date"));
                        jdata.put("end_date", innerobject.optString("end_date"));
                        myarray.put(jdata);
                    }
                    jobj.put("title", ti);
                    jobj.put("data", myarray);
                    teamArr.put(jobj);
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return teamArr;
    }

    /**
     * Copies each element of "data" unchanged into a new array. The id and name of each element
     * are also read into ResponseItem objects kept in a local list.
     */
    private JSONArray parseSportList(String latestResponse) {
        JSONArray lst= new JSONArray();
        List<ResponseModel.ResponseItem> array = new ArrayList<>();

        try {
            JSONTokener token = new JSONTokener(latestResponse);
            JSONObject json = (JSONObject) token.nextValue();

            if (json instanceof JSONObject) {
                json.keys();

                // If "data" is missing or is not an array, optJSONArray gives null and the length
                // call below throws a NullPointerException. That is not caught here; it reaches
                // parseNetworkResponse's catch and gives an error result.
                JSONArray dataArray = json.optJSONArray("data");
                Log.e("data_da",String.valueOf(dataArray));


                for (int i = 0; i < dataArray.length(); i++) {

                    // An element that is not an object throws a JSONException, which ends the loop
                    // with the elements copied so far.
                    JSONObject innData = dataArray.getJSONObject(i);
                    ResponseModel.ResponseItem item = new ResponseModel.ResponseItem();
                    item.setId(innData.optInt("id"));
                    item.setName(innData.optString("name"));
                    array.add(item);
                    lst.put(innData);
                    LogUtil.log("AK",String.valueOf(lst));

                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return lst;
    }

    /**
     * Signs the Google account out through a client built with the default sign-in options plus
     * email. signOut returns a Task that is not awaited, so the sign-out may finish after the
     * caller has moved on to clearing caches and the session.
     */
    private void signOutGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();


        // A null context skips the sign-out. On both session-expiry paths context has already been
        // used before this call.
        if (context != null) {
            Objects.requireNonNull(context);
            com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(context, gso).signOut();

        }
    }

    /**
     * Volley calls this on its delivery thread for transport failures, non-2xx statuses and
     * ParseError results from parseNetworkResponse. It derives a code, logs it, branches on it,
     * records failure analytics and then drops its references.
     */
    @Override
    public void deliverError(VolleyError error) {

        // The HTTP status as text when a response exists, otherwise the literal "Network error".
        // Example: a 404 reply gives "404", while a timeout, which has no response, gives "Network
        // error".
        String _code="";
        if (error != null && error.networkResponse != null) {
            _code = Integer.toString(error.networkResponse.statusCode);
        } else {
            _code = "Network error";
        }

        Log.e("servererror",error.getMessage()+"----");
        if (LogUtil.isDebug) {
            // elapsedTime is set only here in debug builds, so release failure records carry a
            // null time.
            long timeTaken = System.currentTimeMillis() - startTime;
            elapsedTime = timeTaken + "";
            LogUtil.logInfo("Request Failed in " + timeTaken + "ms. URL = " + url + " Code : " + _code);
        } else LogUtil.logInfo("Request Failed. URL = " + url + " Code : " + _code);
        LogUtil.logError(error);

        Log.e("servererror",""+error.getMessage());

        // A 503 opens the maintenance screen and stops there, so the listener is not told of the
        // failure on this path.
        if (_code.equals("503")) {
            errorReason = "overloading or maintenance";
            if (context != null)
                context.startActivity(new Intent(context,
                        ServerMaintenanceActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }  else if(_code.equalsIgnoreCase("103")||_code.equalsIgnoreCase("101")||_code.equalsIgnoreCase("101")) {
              // Expired-session path. The listener is not called; instead the user is told to log
              // in again, signed out of Google and Facebook, local data and the session are
              // cleared, and the login screen is started before the current Activity is finished.
              // Unlike the parse-time path, this login Intent carries no flags.
              Toast.makeText(context,"Please Login Again...!!",Toast.LENGTH_SHORT).show();
            signOutGoogle();
            if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
                // Facebook Logout
                LoginManager.getInstance().logOut();
            }
            clearCaches();
            UserSession.clearSession(context);
            context.startActivity(new Intent(context,LoginActivityKotlin.class));
            ((Activity)context).finish();
        }else {
            // Tells the listener whether the failure happened before any server reply.
            boolean networkError = false;
            // onError needs both a listener and a context, which is not the case after
            // clearReferences has run.
            if (listener != null && context != null) {
                if (error != null) {

                    // Volley's NoConnectionError extends NetworkError, so it is tested first to
                    // keep its own reason.
                    if (error instanceof NoConnectionError) {
                        errorReason="NoConnectionError";
                        networkError = true;
                    } else if (error instanceof NetworkError) {
                        errorReason="NetworkError";
                        networkError = true;
                    } else if (error instanceof TimeoutError) {
                        errorReason="TimeoutError";
                        networkError = true;
                    } else if (error.networkResponse == null) {
                        networkError = true;
                    }
                } else {
                    networkError = true;
                }
                // Example: an HTTP 500 ServerError has a response, matches none of the tests
                // above, and reaches onError with networkError false and errorReason still "none".
                listener.onError(requestTag, error, networkError);
            }
        }
        // Written for every failure path, including the 503 and session branches, with the local
        // code rather than the statusCode field.
        new AnalyticsLogger(context, requestTag, elapsedTime, url, STATUS_FAILURE, errorReason,_code, headersText, bodyText);

        // References are cleared last, after every use of context above.
        clearReferences();
        // Updated after the analytics record, so only later readers see the failure code here.
        statusCode = _code;
    }
    }
