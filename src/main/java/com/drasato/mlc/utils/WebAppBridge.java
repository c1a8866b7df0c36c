/*
 * Links a WebView page to native screens. Methods marked JavascriptInterface can be called from
 * the page's script, and the bridge is also the ApiCallback for the requests it starts, telling
 * replies apart by request tag. A match id from the page leads to a "matchdetails" request, whose
 * reply openMatchByState turns into a scoreboard screen or a message. The share calls store a
 * message and an image Uri in fields and request a link, and onSuccess combines all three into a
 * send Intent. Several methods cast context to Activity, so it must be one.
 */
package com.drasato.mlc.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.activity.AddPlayerActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.activity.ProScoreActivityKotlin;
import com.drasato.mlc.api.team.TeamResponse.TeamData;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match.model.ApiResponse;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.serverApi.UrlResponse;

public class WebAppBridge implements ApiCallback {
    /**
     * Set only through setActivity and read only by checkusp.
     */
    public Activity activity;
    /**
     * Passed to requestPermissions, so the host activity's permission result carries this number.
     */
    public int permissionRequestCode = 1011;
    public Context context;
    /**
     * Set by onMessage for "matchdetails" and dismissed when that tag's error or success arrives.
     */
    public ProgressDialog progressDialog;
    /**
     * Written by the share methods before their request and read when the link arrives.
     */
    public String shareMessage, referMessage;
    public Uri shareImageUri, referImageUri;
    public String shareSource;

    public WebAppBridge(Context context) {
        this.context = context;
    }

    /**
     * Only the match-details request shows a progress dialog; other tags pass through.
     */
    @Override
    public void onMessage(String requestTag) {
        if (requestTag.equals("matchdetails")) {
            progressDialog = ProgressDialogUtils.showProgressDialog(context);
        }
    }

    @Override
    public void onError(String requestTag, VolleyError error, boolean networkError) {

        if (requestTag.equals("matchdetails")) {
            // In Volley, NoConnectionError is a subclass of NetworkError, so it is tested first
            // and shares the "Timeout Error" text. Any other error type shows no toast but still
            // dismisses the dialog.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }

    }

    @Override
    public void onSuccess(String requestTag, Object responseModel) {

        // The three tag checks are separate ifs. Here tags are matched ignoring case, unlike in
        // onError.
        if (requestTag.equalsIgnoreCase("matchdetails")) {
            ApiResponse response = (ApiResponse) responseModel;
            progressDialog.dismiss();
            if (response != null) {
                openMatchByState(response.getDetails());
            }
        }

        if (requestTag.equalsIgnoreCase("get_branch_data_other")) {
            if (responseModel != null) {
                UrlResponse data = (UrlResponse) responseModel;
                if (data != null) {
                    String url = data.getUrl();
                    if (url != null) {
                        // Sends the referral banner Uri together with referMessage and the
                        // returned link, joined by one space. For example, a message "Join" and a
                        // link u give the text "Join u".
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        intent.putExtra(Intent.EXTRA_STREAM, referImageUri);
                        intent.putExtra(Intent.EXTRA_TEXT, referMessage + " " + url);
                        context.startActivity(intent);
                    }
                }
            }
        }

        if (requestTag.equalsIgnoreCase("get_branch_data")) {
            if (responseModel != null) {
                UrlResponse data = (UrlResponse) responseModel;
                if (data != null) {
                    String url = data.getUrl();
                    if (url != null) {
                        // Works like the referral share, but uses the score screenshot Uri and
                        // shareMessage.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        intent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage + " " + url);
                        context.startActivity(intent);
                    }
                }
            }
        }

    }

    public void fetchMatchDetails(String matchId) {
        // The reply arrives under the tag "matchdetails" and is handled by onMessage, onError and
        // onSuccess.
        String url = UserUrls.userMatchDetails(UserSession.getUserId(context).toString(), matchId);
        // request method 0 is GET
        new ServerRequest(context, Request.Method.GET, url, "matchdetails", WebAppBridge.this, HttpHeaders.getAuthorizedHeaders());
    }

    @JavascriptInterface
    public void openMatch(String matchId) {
        // A null id is ignored.
        if (matchId != null) {
            fetchMatchDetails(matchId);
        }
    }

    public void openCricketScoreboard(int matchId, int tournamentId, int currentInningId, boolean isScorer,
                                      boolean isMatchCompleted, boolean isTestMactch) {
        // Logs a SCOREBOARD_OPENED event before starting the screen. The extra keys below must
        // match what the scoreboard activity reads.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(matchId));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CricketMatchActivity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "match");
        AppApplication.getFirebaseAnalytics().logEvent("SCOREBOARD_OPENED", bundle);
        Intent intent = new Intent(context, CricketMatchScoreboardActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("tournamentId", tournamentId);
        intent.putExtra("currentInningId", currentInningId);
        intent.putExtra("isScorer", isScorer);
        intent.putExtra("matchCompleted", isMatchCompleted);
        intent.putExtra("isTestMatch", isTestMactch);
        context.startActivity(intent);
    }

    /**
     * Picks the screen from the reply. Scorers continue only when the match is not tied or a super
     * over is chosen. A completed match then opens as completed. Otherwise the live scoreboard
     * opens only when players are selected ("yes" in any case), with a null inning sent as 0.
     * Viewers get one of four results: a completed scoreboard; a live one with tournament id 0
     * once the match has started and an inning exists; a toast if it started with no inning; or
     * the status message dialog. Match type 3 sets the test-match flag, except on the live viewer
     * path. Example: a scorer, not tied, completed 1, type 3 calls openCricketScoreboard(id,
     * tournament, inning, true, true, true).
     */
    public void openMatchByState(ApiResponse.MatchDetails match) {
        if (match != null && match.getIsScorer() != null) {
            if (match.getIsScorer()) {
                if (!match.isTie() || match.isSuperOverSelected()) {
                    if (match.getIsCompleted() == 1) {
                        if (match.getMatchType() != 3)
                            openCricketScoreboard(match.getMatchId(), match.getTournamentId(), match.getCurrentInning(), true, true, false);
                        else
                            openCricketScoreboard(match.getMatchId(), match.getTournamentId(), match.getCurrentInning(), true, true, true);
                    } else if (match.getIsPlayerselected().toLowerCase().equalsIgnoreCase("yes")) {
                        int currentInning = match.getCurrentInning() != null ? match.getCurrentInning() : 0;
                        if (match.getMatchType() != 3)
                            openCricketScoreboard(match.getMatchId(), match.getTournamentId(), currentInning, true, false, false);
                        else
                            openCricketScoreboard(match.getMatchId(), match.getTournamentId(), currentInning, true, false, true);
                    }
                }
            } else if (!match.getIsScorer()) {
                if (match.getIsCompleted() == 1) {
                    if (match.getMatchType() != 3)
                        openCricketScoreboard(match.getMatchId(), match.getTournamentId(), match.getCurrentInning(), false, true, false);
                    else
                        openCricketScoreboard(match.getMatchId(), match.getTournamentId(), match.getCurrentInning(), false, true, true);
                } else if (match.getIsMatchStarted() == 1) {
                    if (match.getCurrentInning() != null)
                        openCricketScoreboard(match.getMatchId(), 0, match.getCurrentInning(), false, false, false);
                    else
                        Toast.makeText(context, "Toss Completed, Match is not started", Toast.LENGTH_LONG).show();
                } else {
                    if (match.getMatchStatusMessage() != null) {
                        AppUtils.showMessageDialog(context, match.getMatchStatusMessage());

                    }
                }
            }
        }
    }

    @JavascriptInterface
    public void shareReferId(String referId, String message) {

        // Below Android 10, without storage permission this only requests it and returns; the script
        // must call again after it is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //Requesting permission of External Storage
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
        } else {
            // Stores the message, saves the banner bitmap to MediaStore to get its Uri, then
            // requests a link of kind "refer". The reply under "get_branch_data_other" builds the
            // share.
            if (referId != null && message != null) {
                this.referMessage = message;
                Bitmap bitmap = AppUtils.loadPowerQuizBanner(context);
                referImageUri = AppUtils.insertBitmapIntoMediaStore(context, bitmap);
                String url = NotificationUrls.getMediaLinkByIdUrl(referId
                        , "refer");
                new ServerRequest(context, Request.Method.GET, url, "get_branch_data_other", WebAppBridge.this, HttpHeaders.getAuthorizedHeaders());
            }
        }
    }

    @JavascriptInterface
    public void shareScore(String playerId, String message, String playerIdWebkit) {

        // Gated on storage permission the same way as shareReferId.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //Requesting permission of External Storage
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
        } else {
            if (playerId != null && message != null) {
                this.shareMessage = message;
                ((Activity) context).runOnUiThread(() -> {
                    View view = ((Activity) context).getWindow().getDecorView().getRootView();
                    view.setDrawingCacheEnabled(true);
                    Bitmap bitmap = AppUtils.getViewBitmap(view);
                    shareImageUri = AppUtils.insertBitmapIntoMediaStore(context, bitmap);
                });
                // A playerId of "0" shares the quiz itself, with source "powerquiz" and link id
                // "0". Any other value uses source "powerquizdetail" and playerIdWebkit, not
                // playerId. For example, ("5", msg, "57") requests the link for "57".
                if (playerId.equals("0")) {
                    shareSource = "powerquiz";
                    playerIdWebkit = "0";
                } else
                    shareSource = "powerquizdetail";

                String url = NotificationUrls.getMediaLinkByIdUrl(playerIdWebkit
                        , shareSource);
                new ServerRequest(context, Request.Method.GET, url, "get_branch_data", WebAppBridge.this, HttpHeaders.getAuthorizedHeaders());
            }
        }
    }

    @JavascriptInterface
    public void openPage(String pageId) {
        // A null id is ignored.
        if (pageId != null) {
            context.startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", pageId));
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void checkusp(){
        // The check uses context, but the dialog uses the activity field, which must be set
        // through setActivity first.
        if (AppHelper.isAdbEnabled(context)) {
            AppHelper.showUsbDebugDialog(activity);
        }
    }

    @JavascriptInterface
    public void openWebView(int id, String name) {
        // An id of 0 is ignored. Otherwise the id goes as an int USERID extra, along with the
        // name.
        if (id != 0) {
            context.startActivity(new Intent(context, ProScoreActivityKotlin.class)
                    .putExtra("USERID", id)
                    .putExtra("NAME", name));
        }
    }

    /**
     * Closes the hosting activity, so context must be an Activity.
     */
    @JavascriptInterface
    public void backFromFunnscore() {
        ((Activity) context).finish();
    }


    @JavascriptInterface
    public void openTeam(String myId, String logo, String name, String shortName, String coachImage, boolean isTournament) {
        // Needs myId, logo, name and shortName to be non-null. myId must be numeric, or parseInt
        // throws NumberFormatException.
        if (myId != null && logo != null && logo != null && name != null && shortName != null) {
            TeamData team = new TeamData();
            team.setId(Integer.parseInt(myId));
            team.setIsAdmin(0);
            team.setLogo(logo);
            // The same value fills both logo and logoImage. Admin is fixed at 0 and player count
            // at 15.
            team.setLogoImage(logo);
            team.setName(name);
            team.setShortName(shortName);
            team.setUserId(UserSession.getUserId(context));
            team.setPlayerCount(15);
            // coachImage becomes the tournament id when isTournament is true, and otherwise the
            // page id when it is non-null. For example, ("12", …, "88", true) sets the tournament
            // to "88".
            if (isTournament) {
                team.setTournamentId(coachImage);
            } else if (coachImage != null) {
                team.setPageId(coachImage);
            }
            context.startActivity(new Intent(context, AddPlayerActivity.class).putExtra("teamObject", team));
        }
    }

    @JavascriptInterface
    public void openProfile(String id) {
        // USERID is sent here as a String, unlike the int in openWebView.
        if (id != null) {
            context.startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", id));
        }
    }

    @JavascriptInterface
    public void openTournament(String id) {
        if (id != null) {
            TournamentResponse tournamentResponse = new TournamentResponse();
            // Integer.valueOf throws NumberFormatException for a non-numeric id. Only the
            // tournament id is set on the object passed along.
            tournamentResponse.setTournamentId(Integer.valueOf(id));
            context.startActivity(new Intent(context, TournamentDetailActivity.class)
                    .putExtra("tournament", tournamentResponse));
        }
    }
}
