/*
 * Loads the post-match summary of one match from the server and shows it: the team names, logos
 * and scores, the toss and result texts, the man of the match, and for matches whose type is not 3
 * a table of batsmen and bowlers for each innings. The match id comes from the fragment arguments
 * in onCreate, and onActivityCreated starts the first fetch. ServerRequest reports back through
 * onMessage, onSuccess or onError, all keyed by the name "post_match_summary". onSuccess stores
 * the response in matchSummary, copies names, ids and titles into the host
 * CricketMatchScoreboardActivity, then calls showManOfTheMatch, updateTeamViews and
 * updateScoreSummary in that order. The pendingFetch flag, shared by the lifecycle and the
 * visibility hint, keeps one request in flight at a time. A sticky ShareScoreboardEvent received
 * while resumed turns the table into an image whose path goes into a static field of the activity.
 */
package com.drasato.mlc.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.Prefs.UserSession;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.AddPlayerActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.OpenWebViewActivity;
import com.drasato.mlc.api.MediaListener;
import com.drasato.mlc.api.team.TeamResponse.TeamData;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ShareScoreboardEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match.model.ScorecardResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives server results as an ApiCallback, so the request callbacks and the lifecycle methods
 * work on the same fields. The host activity must be CricketMatchScoreboardActivity: onSuccess
 * casts getActivity() to it without checking and would throw a ClassCastException under any other
 * host. Each view field stays null until ButterKnife.bind runs in onCreateView. A callback that
 * arrives before that, or after the view has gone, therefore reaches views that are not bound.
 */
public class PostMatchSummaryFragment extends BaseFragment implements ApiCallback {

    /**
     * Table that populateScorecard clears and rebuilds from the innings data.
     * captureScoreboardImage also draws this view alone, and nothing else on screen, into the
     * shared bitmap.
     */
    @BindView(R.id.et_expandableListView)
    TableLayout expandableListView;

    /**
     * Holds the man-of-the-match name, or "N/A" when the response has none. The click listener
     * that showManOfTheMatch adds reads this text back and opens nothing while it reads "N/A".
     */
    @BindView(R.id.manOfTheMatchTv)
    AppCompatTextView manOfTheMatchTv;

    /**
     * Filled by ImageLoaderUtils.loadPlayerImage only when a man of the match with a name is
     * present. Otherwise it keeps whatever image it had before.
     */
    @BindView(R.id.manOfTheMatchImage)
    AppCompatImageView manOfTheMatchImage;

    /**
     * Shows team A as "runs/wickets (overs)". For example 156 runs, 7 wickets and overs "20.0"
     * show as "156/7 (20.0)". This is set only for matches whose type is not 3.
     */
    @BindView(R.id.scoreTeamFirst)
    AppCompatTextView scoreTeamFirst;

    /**
     * Shows team B as "runs/wickets" without overs, because teamOverB holds the overs.
     * updateTeamViews hides it when the response has no second innings.
     */
    @BindView(R.id.scoreTeamSecond)
    AppCompatTextView scoreTeamSecond;

    /**
     * Set only when the response carries a non-null result. Otherwise it keeps the text from the
     * layout or from an earlier response.
     */
    @BindView(R.id.matchResultTV)
    AppCompatTextView matchResult;

    /**
     * Set only in the non-test branch of updateTeamViews, so a match of type 3 leaves the layout's
     * own text in place.
     */
    @BindView(R.id.teamAName)
    AppCompatTextView teamAName;

    @BindView(R.id.teamBName)
    AppCompatTextView teamBName;

    /**
     * Team logos, loaded by ImageLoaderUtils.loadTeamLogo in the same non-test branch as the
     * names.
     */
    @BindView(R.id.teamAAvatar)
    CircleImageView teamAAvatar;

    @BindView(R.id.teamBAvatar)
    CircleImageView teamBAvatar;

    /**
     * Overs in brackets, for example "(20.0)", taken from the team A and team B overs strings.
     */
    @BindView(R.id.team_a_over)
    AppCompatTextView teamOverA;

    @BindView(R.id.team_b_over)
    AppCompatTextView teamOverB;

    /**
     * Toss text, copied as given when the response has a non-null toss decision.
     */
    @BindView(R.id.toss_dission)
    AppCompatTextView toss_dission;

    /**
     * Link to the super-over scoreboard. onSuccess shows it only when the parsed super-over id is
     * non-zero and hides it in every other case.
     */
    @BindView(R.id.view_scorecard_incase_of_superover)
    AppCompatTextView view_scorecard_incase_of_superover;
    /**
     * Super-over match id parsed in onSuccess and passed as the match id when the link above is
     * tapped. It stays 0 until a response carries a non-null id. The value "0" keeps the link
     * hidden, while "4521" shows it and opens match 4521. Integer.parseInt throws
     * NumberFormatException when the text is not a plain integer.
     */
    int superOverCount = 0;

    /**
     * Replaces the scoreboard activity's fragment container with a FullScoreBoardFragment for the
     * given match id, built with both flags false. Only matchId reaches the new fragment. The call
     * does nothing when the fragment is detached and getActivity() returns null.
     */
    private void showFullScoreBoard(int matchId, int inningsType, int scoreBoardHide, boolean isClickOnTeamWise) {
        FullScoreBoardFragment mDetailFragment = FullScoreBoardFragment.newInstance(matchId, false, false);
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.fragment_container_cricket_match_scoreboard_activity, mDetailFragment);
            // Pushing the replacement onto the back stack lets Back return to this summary instead
            // of closing the activity.
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    /**
     * The activity passed into shareScoreboard, kept as its MediaListener. It stays null until
     * shareScoreboard runs.
     */
    private MediaListener shareScoreBoardData;
    /**
     * Match id read from the "match_id" argument in onCreate. It stays 0 when the fragment was
     * created without arguments, so both the request and the player-stats link then use match id
     * 0.
     */
    private int matchId;
    /**
     * Title-cased full team names, not the short names from the response. The toolbar title is
     * built from them, and each one keeps its earlier value when a later response lacks that team
     * or its name.
     */
    String teamOneShortName, teamTwoShortName;

    /**
     * Cache filled by the non-test branch of updateTeamViews and read back by the non-test branch
     * of updateScoreSummary. onSuccess calls updateTeamViews first so these hold the current
     * response when the summary strings are built.
     */
    private String oversTeamOne, oversTeamTwo;
    private int runsTeamOne, runsTeamTwo, wicketsTeamOne, wicketsTeamTwo;
    /**
     * Test-match innings values as strings, filled only when the match type is 3. They come from
     * getTestScores in the match details, not from the innings list.
     */
    private String runsTeamOneInning1, runsTeamTwoInning1, wicketsTeamOneInning1, wicketsTeamTwoInning1;
    private String runsTeamOneInning2, runsTeamTwoInning2, wicketsTeamOneInning2, wicketsTeamTwoInning2;
    /**
     * Run rates from the first and second innings. runRateTeamTwo is assigned only when a second
     * innings exists, so otherwise it keeps its previous value, which is null on the first load.
     */
    private String runRateTeamOne, runRateTeamTwo, currentOversTestMatch;

    /**
     * Null until the first successful response. The click handlers and shareScoreboard read it
     * and do nothing while it or its match details are missing.
     */
    ScorecardResponse matchSummary;

    /**
     * Builds the fragment with the match id stored under "match_id", the key onCreate reads back.
     * The id travels in the arguments Bundle, so the platform restores it when it recreates the
     * fragment.
     */
    public static PostMatchSummaryFragment newInstance(int matchId) {
        Bundle arguments = new Bundle();
        arguments.putInt("match_id", matchId);
        PostMatchSummaryFragment fragment = new PostMatchSummaryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Copies the response into the header views and the score caches. It relies on matchSummary
     * and its match details being non-null, which onSuccess checks before calling it. In the
     * non-test branch it also relies on team A, team B, the innings object and the first innings
     * all being non-null. It returns early when the fragment is detached because the logo loading
     * needs the activity as a context.
     */
    private void updateTeamViews() {
        if (getActivity() == null) {
            return;
        }
        // Checking for null before comparing with 3 keeps the Integer from being unboxed when it
        // is null, which would throw. A null type takes the else branch.
        if (matchSummary.getMatchType() != null && matchSummary.getMatchType() == 3) {//TEST
            // For type 3 only the eight test inning strings are read. No view is changed here, so
            // the header keeps the text from the layout.
            runsTeamOneInning1 = matchSummary.getMatchDetails().getTestScores().getTeamOneInning1Runs();
            runsTeamOneInning2 = matchSummary.getMatchDetails().getTestScores().getTeamOneInning2Runs();
            wicketsTeamOneInning1 = matchSummary.getMatchDetails().getTestScores().getTeamOneInning1Wickets();
            wicketsTeamOneInning2 = matchSummary.getMatchDetails().getTestScores().getTeamOneInning2Wickets();
            runsTeamTwoInning1 = matchSummary.getMatchDetails().getTestScores().getTeamTwoInning1Runs();
            runsTeamTwoInning2 = matchSummary.getMatchDetails().getTestScores().getTeamTwoInning2Runs();
            wicketsTeamTwoInning1 = matchSummary.getMatchDetails().getTestScores().getTeamTwoInning1Wickets();
            wicketsTeamTwoInning2 = matchSummary.getMatchDetails().getTestScores().getTeamTwoInning2Wickets();
            if (runsTeamOneInning2.equals("")) {
            }
            if (runsTeamTwoInning2.equals("")) {
            }
        } else {
            // Non-test branch: from here on team A and team B in the match details must be
            // non-null, or the getters throw.
            teamAName.setText(matchSummary.getMatchDetails().getTeamA().getName());
            teamBName.setText(matchSummary.getMatchDetails().getTeamB().getName());
            ImageLoaderUtils.loadTeamLogo(getActivity(), teamAAvatar, matchSummary.getMatchDetails().getTeamA().getLogo());
            ImageLoaderUtils.loadTeamLogo(getActivity(), teamBAvatar, matchSummary.getMatchDetails().getTeamB().getLogo());

            // getRuns and getWickets are stored in int fields, so a null boxed value from the
            // response would throw on unboxing here.
            runsTeamOne = matchSummary.getMatchDetails().getTeamA().getRuns(); //Team A Runs
            runsTeamTwo = matchSummary.getMatchDetails().getTeamB().getRuns(); //Team B runs

            wicketsTeamOne = matchSummary.getMatchDetails().getTeamA().getWickets(); //Team A Wickets
            wicketsTeamTwo = matchSummary.getMatchDetails().getTeamB().getWickets(); //Team B Wickets

            oversTeamOne = matchSummary.getMatchDetails().getTeamA().getOvers(); //Team A overs
            oversTeamTwo = matchSummary.getMatchDetails().getTeamB().getOvers(); //Team B overs

            // The first innings supplies team A's run rate, so the innings object and its first
            // innings must exist for any non-test match.
            runRateTeamOne = matchSummary.getInnings().getFirstInnings().getRunRate(); //Team A RR
            // Team A's score and overs are built from the cached fields. For example 156, 7 and
            // "20.0" give "156/7 (20.0)" here and "(20.0)" in teamOverA.
            scoreTeamFirst.setText(runsTeamOne + "/" + wicketsTeamOne + " " + "(" + oversTeamOne + ")");
            teamOverA.setText("(" + oversTeamOne + ")");

            // With no second innings, team B's score and overs views are hidden and runRateTeamTwo
            // is left as it was.
            if (matchSummary.getInnings().getSecondInnings() != null) {
                runRateTeamTwo = matchSummary.getInnings().getSecondInnings().getRunRate(); //Team B RR
                // Unlike team A, team B's score omits the overs, which appear only in teamOverB,
                // for example "150/9" next to "(20.0)".
                scoreTeamSecond.setText(runsTeamTwo + "/" + wicketsTeamTwo);
                teamOverB.setText("(" + oversTeamTwo + ")");
            } else {
                // GONE also removes the space these views take, so the layout closes up around
                // them.
                scoreTeamSecond.setVisibility(View.GONE);
                teamOverB.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens AddPlayerActivity for team A. A tap does nothing until a summary with match details
     * has loaded. isAdmin is fixed at 0 and the player count at 15.
     */
    @OnClick
    public void teamOneTv() {
        if (matchSummary == null || matchSummary.getMatchDetails() == null) {
            return;
        }
        // Builds a TeamData for AddPlayerActivity from team A's details. Both logo and logoImage
        // get the same logo value, and the user id comes from the stored session. isAdmin and the
        // player count are fixed, as the comment above says.
        TeamData teamObject = new TeamData();
        teamObject.setId(matchSummary.getMatchDetails().getTeamA().getId());
        teamObject.setIsAdmin(0);
        teamObject.setLogo(matchSummary.getMatchDetails().getTeamA().getLogo());
        teamObject.setLogoImage(matchSummary.getMatchDetails().getTeamA().getLogo());
        teamObject.setName(matchSummary.getMatchDetails().getTeamA().getName());
        teamObject.setShortName(matchSummary.getMatchDetails().getTeamA().getShortName());
        teamObject.setUserId(UserSession.getUserId(getActivity()));
        teamObject.setPlayerCount(15);
        // The team object travels under the extra key "teamObject".
        Intent createIntensce = new Intent(getActivity(), AddPlayerActivity.class);
        createIntensce.putExtra("teamObject", teamObject);
        startActivity(createIntensce);
    }

    /**
     * Mirror of teamOneTv for team B. It has the same guard, does nothing until match details have
     * loaded, and fixes isAdmin at 0 and the player count at 15.
     */
    @OnClick
    public void teamTwoTv() {
        if (matchSummary == null || matchSummary.getMatchDetails() == null) {
            return;
        }
        // Same fields as for team A, taken from getTeamB; team B must be non-null once the match
        // details exist.
        TeamData teamObject = new TeamData();
        teamObject.setId(matchSummary.getMatchDetails().getTeamB().getId());
        teamObject.setIsAdmin(0);
        teamObject.setLogo(matchSummary.getMatchDetails().getTeamB().getLogo());
        teamObject.setLogoImage(matchSummary.getMatchDetails().getTeamB().getLogo());
        teamObject.setName(matchSummary.getMatchDetails().getTeamB().getName());
        teamObject.setShortName(matchSummary.getMatchDetails().getTeamB().getShortName());
        teamObject.setUserId(UserSession.getUserId(getActivity()));
        teamObject.setPlayerCount(15);
        Intent createIntensce = new Intent(getActivity(), AddPlayerActivity.class);
        createIntensce.putExtra("teamObject", teamObject);
        startActivity(createIntensce);
    }

    /**
     * Handles only results named "post_match_summary"; any other api name is ignored. The steps
     * run in order: store the response, re-arm pendingFetch, check for data, check attachment,
     * update the activity's shared fields, then draw the views.
     */
    @Override
    public void onSuccess(String apiName, Object object) {
        if (apiName.equals("post_match_summary")) {
            // The object is cast without a type check, so ServerRequest must deliver a
            // ScorecardResponse under this name. The old summary is overwritten even when the new
            // one is null, and the click handlers then do nothing.
            matchSummary = (ScorecardResponse) object;
            hideProgressDialog();
            // The request has finished, so a later setUserVisibleHint(true) may start a new one.
            // This runs before the null checks, so an empty response also allows a retry.
            pendingFetch = true;

            // An empty response or one without match details stops here. Every view keeps what an
            // earlier response showed.
            if (matchSummary == null || matchSummary.getMatchDetails() == null) {
                hideProgressDialog();
                return;
            }
            // Checked before the casts below, because every later step writes through
            // getActivity() to the host activity.
            if (getActivity() == null)
                return;

            // A null super-over id and an id of "0" both hide the link. Any other integer shows
            // it, and showScoreboardInCaseOfSuperOver opens that id.
            if (matchSummary.getSuperOverMatchId() != null) {
                superOverCount = Integer.parseInt(matchSummary.getSuperOverMatchId());
                if (superOverCount != 0) {
                    view_scorecard_incase_of_superover.setVisibility(View.VISIBLE);
                } else {
                    view_scorecard_incase_of_superover.setVisibility(View.GONE);
                }
            } else {
                view_scorecard_incase_of_superover.setVisibility(View.GONE);
            }

            // Team ids go into the host activity only when the team object exists, so a missing
            // team leaves the activity's earlier value in place.
            if (matchSummary.getMatchDetails().getTeamA() != null) {
                ((CricketMatchScoreboardActivity) getActivity()).teamOneId = matchSummary.getMatchDetails().getTeamA().getId();
            }
            if (matchSummary.getMatchDetails().getTeamB() != null) {
                ((CricketMatchScoreboardActivity) getActivity()).teamTwoId = matchSummary.getMatchDetails().getTeamB().getId();
            }

            if (matchSummary.getMatchDetails().getTeamA() != null) {
                ((CricketMatchScoreboardActivity) getActivity()).teamOneName = matchSummary.getMatchDetails().getTeamA().getName();
                // shareTeamOneName is written as a static field, so it is shared across all
                // instances and the most recently loaded summary wins.
                CricketMatchScoreboardActivity.shareTeamOneName = matchSummary.getMatchDetails().getTeamA().getName();
            }

            if (matchSummary.getMatchDetails().getTeamB() != null) {
                ((CricketMatchScoreboardActivity) getActivity()).teamTwoName = matchSummary.getMatchDetails().getTeamB().getName();
                ((CricketMatchScoreboardActivity) getActivity()).shareTeamTwoName = matchSummary.getMatchDetails().getTeamB().getName();
            }

            // A null result leaves matchResult unchanged instead of clearing it.
            if (matchSummary.getMatchDetails().getResult() != null) {
                matchResult.setText(matchSummary.getMatchDetails().getResult());
            }

            if (matchSummary.getMatchDetails().getMatchTitle() != null) {
                ((CricketMatchScoreboardActivity) getActivity()).matchTitle = matchSummary.getMatchDetails().getMatchTitle();
                // TestSummaryFragment.matchTitle and matchSubtitle are static. Each summary that
                // loads overwrites them, so they always hold the last loaded match.
                TestSummaryFragment.matchTitle = matchSummary.getMatchDetails().getMatchTitle();
            }

            if (matchSummary.getMatchDetails().getMatchSubtitle() != null) {
                ((CricketMatchScoreboardActivity) getActivity()).matchSubtitle = matchSummary.getMatchDetails().getMatchSubtitle();
                TestSummaryFragment.matchSubtitle = matchSummary.getMatchDetails().getMatchSubtitle();
            }

            if (matchSummary.getMatchDetails().getMatchStatus() != null) {
                ((CricketMatchScoreboardActivity) getActivity()).matchStatus = matchSummary.getMatchDetails().getMatchStatus();
            }
            // The winner is copied only when showWinner is exactly TRUE. A null Boolean counts as
            // false, so no unboxing error occurs.
            if (matchSummary.getMatchDetails().getShowWinner() != null && matchSummary.getMatchDetails().getShowWinner()) {
                ((CricketMatchScoreboardActivity) getActivity()).winner = matchSummary.getMatchDetails().getWinner();
            }
            if (matchSummary.getMatchDetails().getTossDecision() != null) {
                toss_dission.setText(matchSummary.getMatchDetails().getTossDecision());
            }
            // The team names are title-cased through AppUtils.toTitleCase before they go into the
            // toolbar. A null team or name leaves the earlier value.
            if (matchSummary.getMatchDetails().getTeamA() != null && matchSummary.getMatchDetails().getTeamA().getName() != null) {
                teamOneShortName = AppUtils.toTitleCase(matchSummary.getMatchDetails().getTeamA().getName());
            }
            if (matchSummary.getMatchDetails().getTeamB() != null && matchSummary.getMatchDetails().getTeamB().getName() != null) {
                teamTwoShortName = AppUtils.toTitleCase(matchSummary.getMatchDetails().getTeamB().getName());
            }
            // The toolbar title is set only when both names are known. Names "A" and "B" give "A
            // Vs B" after title casing.
            if (teamOneShortName != null && teamTwoShortName != null) {
                ((CricketMatchScoreboardActivity) getActivity()).setToolbarTitle(teamOneShortName + " Vs " + teamTwoShortName);
            }
            if (getActivity() instanceof CricketMatchScoreboardActivity) {
                CricketMatchScoreboardActivity cricketMatchScoreboardActivity = ((CricketMatchScoreboardActivity) getActivity());
            }
            // This order matters: updateTeamViews fills the run, wicket, over and run-rate fields
            // that updateScoreSummary then reads in its non-test branch. showManOfTheMatch only
            // needs the match details checked above.
            showManOfTheMatch();
            updateTeamViews();
            updateScoreSummary();
            // The progress dialog is dismissed again at the end.
            hideProgressDialog();
        }
    }

    /**
     * Any failed request, whatever its name, dismisses the progress dialog and re-arms
     * pendingFetch, so the next time the page becomes visible it retries. matchSummary and the
     * views keep their previous content.
     */
    @Override
    public void onError(String apiName, VolleyError volleyError,
                        boolean networkError) {
        hideProgressDialog();
        pendingFetch = true;
    }

    /**
     * ServerRequest signals the start of the summary request with the api name as its message, and
     * the dialog it opens is closed by onSuccess or onError.
     */
    @Override
    public void onMessage(String message) {
        if (message.equals("post_match_summary")) {
            showProgressDialog();
        }
    }

    /* For Share Scoreboard */
    public void captureScoreboardImage() {
        // Only the innings table is drawn into the bitmap, so the share image holds the batting
        // and bowling rows but not the header scores. For a type 3 match the table is never filled
        // by this class.
        Bitmap bitmap = AppUtils.getViewBitmap(expandableListView);
        // String.valueOf turns whatever insertBitmapIntoMediaStore returns into text, and a null
        // result becomes the four-letter string "null".
        String path = String.valueOf(AppUtils.insertBitmapIntoMediaStore(getActivity(), bitmap));
        // The path goes into a static field of the activity, which reads it from there; the latest
        // capture overwrites the previous one.
        CricketMatchScoreboardActivity.shareImagePath = path;
    }

    /**
     * Asks the server for this match's summary with authorised headers. The name
     * "post_match_summary" is the key that onMessage and onSuccess compare against, so changing it
     * here means changing it there too. Callers clear pendingFetch after calling this.
     */
    public void fetchSummary() {
        String url = MatchUrls.getPostMatchSummaryUrl(this.matchId);
        new ServerRequest(getContext(), Request.Method.GET, url, "post_match_summary",
                this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Sends a text version of the loaded summary to the given activity as a MediaListener and
     * keeps that activity in shareScoreBoardData. Nothing is sent before a summary with match
     * details has loaded. With team A "A" at 156/7 in "20.0" overs and team B "B" at 150/9 in
     * "20.0" overs, the title is "A vs B" and the text is "A 156/7 (20.0) B 150/9 (20.0)". Match
     * id, result, match date and an empty last argument follow.
     */
    public void shareScoreboard(CricketMatchScoreboardActivity matchInnings) {
        Log.i("ShareScoreBoard ", " ");
        shareScoreBoardData = matchInnings;

        if (shareScoreBoardData != null) {

            if (matchSummary != null && matchSummary.getMatchDetails() != null) {
                // Team A and team B must both be non-null here, because their getters are called
                // without checks.
                shareScoreBoardData.onMediaUpdated(
                        matchSummary.getMatchDetails().getTeamA().getName() + " vs " + matchSummary.getMatchDetails().getTeamB().getName(),
                        matchSummary.getMatchDetails().getTeamA().getName() + " " + matchSummary.getMatchDetails().getTeamA().getRuns() + "/" + matchSummary.getMatchDetails().getTeamA().getWickets() + " (" + matchSummary.getMatchDetails().getTeamA().getOvers() + ") " + matchSummary.getMatchDetails().getTeamB().getName() + " " + matchSummary.getMatchDetails().getTeamB().getRuns() + "/" + matchSummary.getMatchDetails().getTeamB().getWickets() + " (" + matchSummary.getMatchDetails().getTeamB().getOvers() + ")",
                        matchId,
                        matchSummary.getMatchDetails().getResult(),
                        matchSummary.getMatchDetails().getMatchDate(),
                        "");
            }
        }
    }

    /**
     * Starts the first fetch once the host activity exists. Clearing pendingFetch stops
     * setUserVisibleHint from sending a second request before this one answers. When the activity
     * is recreated this runs again and fetches afresh.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fetchSummary();
        pendingFetch = false;
    }

    /**
     * Reads the match id before any fetch can run, because onActivityCreated comes after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.matchId = getArguments().getInt("match_id");
        }
        if (getActivity() instanceof CricketMatchScoreboardActivity) {
            CricketMatchScoreboardActivity cricketMatchScoreboardActivity = ((CricketMatchScoreboardActivity) getActivity());
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_post_match_summary_new_ui, container, false);
        ButterKnife.bind(this, root);
        // Marks the fragment as contributing to the options menu. onCreateOptionsMenu adds no
        // items of its own beyond the superclass call.
        setHasOptionsMenu(true);
        return root;
    }

    /**
     * Sticky delivery means a share request posted while the fragment was paused is still handed
     * over when onResume registers, and MAIN keeps the view drawing on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareScoreboardEvent event) {
        if (event != null) {
            // An image is captured only when the event asks for a share. Events that do not are
            // still consumed by the removal below.
            if (event.isShareRequested()) {
                captureScoreboardImage();
            }
        }
        // Removing the sticky event stops it from being delivered again on the next onResume,
        // which would capture another image.
        ShareScoreboardEvent stickyEvent = EventBus.getDefault().getStickyEvent(ShareScoreboardEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    /**
     * With the unregister here and the register in onResume, share events reach this fragment only
     * while it is resumed, and pending sticky ones arrive on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        // The superclass call keeps the fragment's own visibility state in step before the fetch
        // check below.
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility alone would start a new request while another is still pending, and
        // pendingFetch alone would fetch for pages that are off screen. Before the view exists
        // (the pager can mark the page visible before onCreate) onActivityCreated fetches instead.
        if (isVisibleToUser && pendingFetch && getView() != null) {
            // pendingFetch is cleared straight away so that a second visibility change before the
            // answer arrives does not start a parallel request.
            fetchSummary();
            pendingFetch = false;
        }
    }

    /**
     * Starts true. onActivityCreated and setUserVisibleHint clear it after starting a fetch, and
     * onSuccess and onError set it again when a request finishes. This stops a second request
     * while one is still in flight.
     */
    Boolean pendingFetch = true;

    /**
     * Rebuilds the table from the innings object. For each of up to four innings that is non-null
     * it adds a header row with the name and "runs(wickets)". When the lists are non-null it adds
     * a batsman heading row and one row per batsman with name, runs and balls, then a bowler
     * heading row and one row per bowler with name, overs, runs and wickets. Each cell has zero
     * width and a weight, so the weights split the row. It is called only from the non-test branch
     * of updateScoreSummary.
     */
    private void populateScorecard(ScorecardResponse.Innings innings) {
        // Clearing first means a repeated fetch replaces the rows instead of appending a second
        // copy of the scorecard.
        expandableListView.removeAllViews();
        if (innings.getFirstInnings() != null) {
            TableRow tr_head = new TableRow(getContext());
            // Width zero with a weight makes each cell take its share of the row. The header
            // weights 1.5 and 0.5 split the row 75% and 25%.
            tr_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView label_batsman_name = new TextView(getContext());
            label_batsman_name.setText(innings.getFirstInnings().getName());
            label_batsman_name.setGravity(Gravity.START);
            label_batsman_name.setTextColor(getResources().getColor(R.color.mdtp_white));
            label_batsman_name.setTypeface(AppUtils.getBoldTypeface(getContext()));
            label_batsman_name.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            tr_head.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.marine));
            tr_head.addView(label_batsman_name);// add the column to the table row here
            // setPadding takes raw pixels, so the 20 and 30 insets look smaller on denser screens.
            tr_head.setPadding(20, 30, 0, 30);

            TextView label_total_run_out = new TextView(getContext());
            // Runs 156 and wickets 7 show as "156(7)". Both values are boxed and read with
            // toString, so neither may be null.
            label_total_run_out.setText(innings.getFirstInnings().getRuns().toString() + "(" + innings.getFirstInnings().getWickets().toString() + ")");
            label_total_run_out.setGravity(Gravity.CENTER);
            label_total_run_out.setTextColor(getResources().getColor(R.color.mdtp_white));
            label_total_run_out.setTypeface(AppUtils.getBoldTypeface(getContext()));
            label_total_run_out.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
            tr_head.addView(label_total_run_out);// add the column to the table row here
            /* add the table row to the table* */
            expandableListView.addView(tr_head);

            ////////////______start Batsman_________////////////

            if (innings.getFirstInnings().getBatsmen() != null) {
                // The heading row appears only when the batsmen list exists. An empty list gives
                // the heading with no rows under it.
                TableRow batsman_name_row = new TableRow(getContext());
                batsman_name_row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                TextView label_batsman = new TextView(getContext());
                label_batsman.setText(getContext().getResources().getText(R.string.batsman_string));
                label_batsman.setGravity(Gravity.START);
                label_batsman.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_batsman.setTypeface(AppUtils.getBoldTypeface(getContext()));
                // Batsman cells are weighted 1.2, 0.4 and 0.4, out of 2.0 in total, so the name
                // takes 60% and runs and balls take 20% each.
                label_batsman.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                batsman_name_row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_Gray_opacity_10));
                batsman_name_row.addView(label_batsman);// add the column to the table row here
                batsman_name_row.setPadding(20, 20, 0, 20);

                TextView label_r = new TextView(getContext());
                label_r.setText(getContext().getResources().getText(R.string.r_string));
                label_r.setGravity(Gravity.CENTER);
                label_r.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_r.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_r.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                batsman_name_row.addView(label_r);// add the column to the table row here

                TextView label_b = new TextView(getContext());
                label_b.setText(getContext().getResources().getText(R.string.b_string));
                label_b.setGravity(Gravity.CENTER);
                label_b.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_b.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_b.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                batsman_name_row.addView(label_b);// add the column to the table row here

                expandableListView.addView(batsman_name_row);

                // One row per batsman in list order, so the table shows the order the server
                // sends.
                for (int i = 0; i < innings.getFirstInnings().getBatsmen().size(); i++) {
                    TableRow tr_batsmanData = new TableRow(getContext());
                    tr_batsmanData.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    TextView label_batsmanData = new TextView(getContext());
                    label_batsmanData.setText(innings.getFirstInnings().getBatsmen().get(i).getName());
                    label_batsmanData.setGravity(Gravity.START);
                    label_batsmanData.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_batsmanData.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_batsmanData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                    tr_batsmanData.addView(label_batsmanData);// add the column to the table row here
                    tr_batsmanData.setPadding(20, 20, 0, 20);

                    TextView label_r_score = new TextView(getContext());
                    // Runs and balls use toString on boxed values, so a batsman with a null runs
                    // or balls value throws here.
                    label_r_score.setText(innings.getFirstInnings().getBatsmen().get(i).getRuns().toString());
                    label_r_score.setGravity(Gravity.CENTER);
                    label_r_score.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_r_score.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_r_score.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_batsmanData.addView(label_r_score);// add the column to the table row here

                    TextView label_b_score = new TextView(getContext());
                    label_b_score.setText(innings.getFirstInnings().getBatsmen().get(i).getBalls().toString());
                    label_b_score.setGravity(Gravity.CENTER);
                    label_b_score.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_b_score.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_b_score.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_batsmanData.addView(label_b_score);// add the column to the table row here

                    expandableListView.addView(tr_batsmanData);

                }
            }
            ////////////______End Batsman_________////////////

            ////////////______Start Bowler_________////////////
            if (innings.getFirstInnings().getBowlers() != null) {
                TableRow bowler_name_row = new TableRow(getContext());
                bowler_name_row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                TextView label_bowler = new TextView(getContext());
                label_bowler.setText(getContext().getResources().getText(R.string.bowler_string));
                label_bowler.setGravity(Gravity.START);
                label_bowler.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_bowler.setTypeface(AppUtils.getBoldTypeface(getContext()));
                // The bowler cells weigh 1.2 plus three times 0.4, which is 2.4 in total. The name
                // takes 50% and overs, runs and wickets take about 16.7% each.
                label_bowler.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                bowler_name_row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_Gray_opacity_10));
                bowler_name_row.addView(label_bowler);// add the column to the table row here
                bowler_name_row.setPadding(20, 20, 0, 20);

                TextView label_o = new TextView(getContext());
                label_o.setText(getContext().getResources().getText(R.string.o_string));
                label_o.setGravity(Gravity.CENTER);
                label_o.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_o.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_o.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                bowler_name_row.addView(label_o);// add the column to the table row here

                TextView label_r1 = new TextView(getContext());
                label_r1.setText(getContext().getResources().getText(R.string.r_string));
                label_r1.setGravity(Gravity.CENTER);
                label_r1.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_r1.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_r1.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                bowler_name_row.addView(label_r1);// add the column to the table row here

                TextView label_w = new TextView(getContext());
                label_w.setText(getContext().getResources().getText(R.string.w_string));
                label_w.setGravity(Gravity.CENTER);
                label_w.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_w.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_w.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                bowler_name_row.addView(label_w);// add the column to the table row here

                expandableListView.addView(bowler_name_row);

                // One row per bowler in list order; overs, runs and wickets must all be non-null
                // for toString.
                for (int j = 0; j < innings.getFirstInnings().getBowlers().size(); j++) {
                    TableRow tr_bowlerData = new TableRow(getContext());
                    tr_bowlerData.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    TextView label_bowlerData = new TextView(getContext());
                    label_bowlerData.setText(innings.getFirstInnings().getBowlers().get(j).getName());
                    label_bowlerData.setGravity(Gravity.START);
                    label_bowlerData.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_bowlerData.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_bowlerData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                    tr_bowlerData.addView(label_bowlerData);// add the column to the table row here
                    tr_bowlerData.setPadding(20, 20, 0, 20);

                    TextView label_o_ = new TextView(getContext());
                    label_o_.setText(innings.getFirstInnings().getBowlers().get(j).getOvers().toString());
                    label_o_.setGravity(Gravity.CENTER);
                    label_o_.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_o_.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_o_.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_bowlerData.addView(label_o_);// add the column to the table row here

                    TextView label_r1_ = new TextView(getContext());
                    label_r1_.setText(innings.getFirstInnings().getBowlers().get(j).getRuns().toString());
                    label_r1_.setGravity(Gravity.CENTER);
                    label_r1_.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_r1_.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_r1_.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_bowlerData.addView(label_r1_);// add the column to the table row here

                    TextView label_w_ = new TextView(getContext());
                    label_w_.setText(innings.getFirstInnings().getBowlers().get(j).getWickets().toString());
                    label_w_.setGravity(Gravity.CENTER);
                    label_w_.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_w_.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_w_.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_bowlerData.addView(label_w_);// add the column to the table row here

                    expandableListView.addView(tr_bowlerData);
                }
            }

        }
        // The second innings block builds the same rows as the first, reading getSecondInnings.
        // Its header row is appended below the first innings' bowler rows.
        if (innings.getSecondInnings() != null) {
            TableRow tr_head = new TableRow(getContext());
            tr_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            TextView label_batsman_name = new TextView(getContext());
            label_batsman_name.setText(innings.getSecondInnings().getName());
            label_batsman_name.setGravity(Gravity.START);
            label_batsman_name.setTextColor(getResources().getColor(R.color.mdtp_white));
            label_batsman_name.setTypeface(AppUtils.getBoldTypeface(getContext()));
            label_batsman_name.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            tr_head.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.marine));
            tr_head.addView(label_batsman_name);// add the column to the table row here
            tr_head.setPadding(20, 30, 0, 30);

            TextView label_total_run_out = new TextView(getContext());
            // Same "runs(wickets)" header format as the first innings, for example 150 and 9 give
            // "150(9)".
            label_total_run_out.setText(innings.getSecondInnings().getRuns().toString() + "(" + innings.getSecondInnings().getWickets().toString() + ")");
            label_total_run_out.setGravity(Gravity.CENTER);
            label_total_run_out.setTextColor(getResources().getColor(R.color.mdtp_white));
            label_total_run_out.setTypeface(AppUtils.getBoldTypeface(getContext()));
            label_total_run_out.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
            tr_head.addView(label_total_run_out);// add the column to the table row here
            /* add the table row to the table* */
            expandableListView.addView(tr_head);

            ////////////______start Batsman_________////////////

            if (innings.getSecondInnings().getBatsmen() != null) {
                TableRow batsman_name_row = new TableRow(getContext());
                batsman_name_row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                TextView label_batsman = new TextView(getContext());
                label_batsman.setText(getContext().getResources().getText(R.string.batsman_string));
                label_batsman.setGravity(Gravity.START);
                label_batsman.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_batsman.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_batsman.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                batsman_name_row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_Gray_opacity_10));
                batsman_name_row.addView(label_batsman);// add the column to the table row here
                batsman_name_row.setPadding(20, 20, 0, 20);

                TextView label_r = new TextView(getContext());
                label_r.setText(getContext().getResources().getText(R.string.r_string));
                label_r.setGravity(Gravity.CENTER);
                label_r.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_r.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_r.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                batsman_name_row.addView(label_r);// add the column to the table row here

                TextView label_b = new TextView(getContext());
                label_b.setText(getContext().getResources().getText(R.string.b_string));
                label_b.setGravity(Gravity.CENTER);
                label_b.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_b.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_b.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                batsman_name_row.addView(label_b);// add the column to the table row here

                expandableListView.addView(batsman_name_row);

                // Rows follow the order of the second innings batsmen list.
                for (int i = 0; i < innings.getSecondInnings().getBatsmen().size(); i++) {
                    TableRow tr_batsmanData = new TableRow(getContext());
                    tr_batsmanData.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    TextView label_batsmanData = new TextView(getContext());
                    label_batsmanData.setText(innings.getSecondInnings().getBatsmen().get(i).getName());
                    label_batsmanData.setGravity(Gravity.START);
                    label_batsmanData.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_batsmanData.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_batsmanData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                    tr_batsmanData.addView(label_batsmanData);// add the column to the table row here
                    tr_batsmanData.setPadding(20, 20, 0, 20);

                    TextView label_r_score = new TextView(getContext());
                    label_r_score.setText(innings.getSecondInnings().getBatsmen().get(i).getRuns().toString());
                    label_r_score.setGravity(Gravity.CENTER);
                    label_r_score.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_r_score.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_r_score.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_batsmanData.addView(label_r_score);// add the column to the table row here

                    TextView label_b_score = new TextView(getContext());
                    label_b_score.setText(innings.getSecondInnings().getBatsmen().get(i).getBalls().toString());
                    label_b_score.setGravity(Gravity.CENTER);
                    label_b_score.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_b_score.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_b_score.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_batsmanData.addView(label_b_score);// add the column to the table row here

                    expandableListView.addView(tr_batsmanData);

                }
            }
            ////////////______End Batsman_________////////////

            ////////////______Start Bowler_________////////////
            if (innings.getSecondInnings().getBowlers() != null) {
                TableRow bowler_name_row = new TableRow(getContext());
                bowler_name_row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                TextView label_bowler = new TextView(getContext());
                label_bowler.setText(getContext().getResources().getText(R.string.bowler_string));
                label_bowler.setGravity(Gravity.START);
                label_bowler.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_bowler.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_bowler.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                bowler_name_row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_Gray_opacity_10));
                bowler_name_row.addView(label_bowler);// add the column to the table row here
                bowler_name_row.setPadding(20, 20, 0, 20);

                TextView label_o = new TextView(getContext());
                label_o.setText(getContext().getResources().getText(R.string.o_string));
                label_o.setGravity(Gravity.CENTER);
                label_o.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_o.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_o.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                bowler_name_row.addView(label_o);// add the column to the table row here

                TextView label_r1 = new TextView(getContext());
                label_r1.setText(getContext().getResources().getText(R.string.r_string));
                label_r1.setGravity(Gravity.CENTER);
                label_r1.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_r1.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_r1.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                bowler_name_row.addView(label_r1);// add the column to the table row here

                TextView label_w = new TextView(getContext());
                label_w.setText(getContext().getResources().getText(R.string.w_string));
                label_w.setGravity(Gravity.CENTER);
                label_w.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_w.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_w.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                bowler_name_row.addView(label_w);// add the column to the table row here

                expandableListView.addView(bowler_name_row);

                // The second innings bowlers also use toString, so null overs, runs or wickets
                // throw here as well.
                for (int j = 0; j < innings.getSecondInnings().getBowlers().size(); j++) {
                    TableRow tr_bowlerData = new TableRow(getContext());
                    tr_bowlerData.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    TextView label_bowlerData = new TextView(getContext());
                    label_bowlerData.setText(innings.getSecondInnings().getBowlers().get(j).getName());
                    label_bowlerData.setGravity(Gravity.START);
                    label_bowlerData.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_bowlerData.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_bowlerData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                    tr_bowlerData.addView(label_bowlerData);// add the column to the table row here
                    tr_bowlerData.setPadding(20, 20, 0, 20);

                    TextView label_o_ = new TextView(getContext());
                    label_o_.setText(innings.getSecondInnings().getBowlers().get(j).getOvers().toString());
                    label_o_.setGravity(Gravity.CENTER);
                    label_o_.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_o_.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_o_.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_bowlerData.addView(label_o_);// add the column to the table row here

                    TextView label_r1_ = new TextView(getContext());
                    label_r1_.setText(innings.getSecondInnings().getBowlers().get(j).getRuns().toString());
                    label_r1_.setGravity(Gravity.CENTER);
                    label_r1_.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_r1_.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_r1_.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_bowlerData.addView(label_r1_);// add the column to the table row here

                    TextView label_w_ = new TextView(getContext());
                    label_w_.setText(innings.getSecondInnings().getBowlers().get(j).getWickets().toString());
                    label_w_.setGravity(Gravity.CENTER);
                    label_w_.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_w_.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_w_.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_bowlerData.addView(label_w_);// add the column to the table row here

                    expandableListView.addView(tr_bowlerData);
                }
            }

        }
        // The third innings block is drawn only when the response carries it. Because only
        // non-test matches reach this method, it draws whatever third innings the response holds
        // for them.
        if (innings.getThirdInnings() != null) {
            TableRow tr_head = new TableRow(getContext());
            tr_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView label_batsman_name = new TextView(getContext());
            label_batsman_name.setText(innings.getThirdInnings().getName());
            label_batsman_name.setGravity(Gravity.START);
            label_batsman_name.setTextColor(getResources().getColor(R.color.mdtp_white));
            label_batsman_name.setTypeface(AppUtils.getBoldTypeface(getContext()));
            label_batsman_name.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            tr_head.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.marine));
            tr_head.addView(label_batsman_name);// add the column to the table row here
            tr_head.setPadding(20, 30, 0, 30);

            TextView label_total_run_out = new TextView(getContext());
            // The header total still uses toString, so the third innings runs and wickets must be
            // non-null.
            label_total_run_out.setText(innings.getThirdInnings().getRuns().toString() + "(" + innings.getThirdInnings().getWickets().toString() + ")");
            label_total_run_out.setGravity(Gravity.CENTER);
            label_total_run_out.setTextColor(getResources().getColor(R.color.mdtp_white));
            label_total_run_out.setTypeface(AppUtils.getBoldTypeface(getContext()));
            label_total_run_out.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
            tr_head.addView(label_total_run_out);// add the column to the table row here
            /* add the table row to the table* */
            expandableListView.addView(tr_head);

            ////////////______start Batsman_________////////////
            if (innings.getThirdInnings().getBatsmen() != null) {
                TableRow batsman_name_row = new TableRow(getContext());
                batsman_name_row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                TextView label_batsman = new TextView(getContext());
                label_batsman.setText(getContext().getResources().getText(R.string.batsman_string));
                label_batsman.setGravity(Gravity.START);
                label_batsman.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_batsman.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_batsman.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                batsman_name_row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_Gray_opacity_10));
                batsman_name_row.addView(label_batsman);// add the column to the table row here
                batsman_name_row.setPadding(20, 20, 0, 20);

                TextView label_r = new TextView(getContext());
                label_r.setText(getContext().getResources().getText(R.string.r_string));
                label_r.setGravity(Gravity.CENTER);
                label_r.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_r.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_r.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                batsman_name_row.addView(label_r);// add the column to the table row here

                TextView label_b = new TextView(getContext());
                label_b.setText(getContext().getResources().getText(R.string.b_string));
                label_b.setGravity(Gravity.CENTER);
                label_b.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_b.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_b.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                batsman_name_row.addView(label_b);// add the column to the table row here

                expandableListView.addView(batsman_name_row);

                for (int i = 0; i < innings.getThirdInnings().getBatsmen().size(); i++) {
                    TableRow tr_batsmanData = new TableRow(getContext());
                    tr_batsmanData.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    TextView label_batsmanData = new TextView(getContext());
                    label_batsmanData.setText(innings.getThirdInnings().getBatsmen().get(i).getName());
                    label_batsmanData.setGravity(Gravity.START);
                    label_batsmanData.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_batsmanData.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_batsmanData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));

                    tr_batsmanData.addView(label_batsmanData);// add the column to the table row here
                    tr_batsmanData.setPadding(20, 20, 0, 20);

                    TextView label_r_score = new TextView(getContext());
                    label_r_score.setText(innings.getThirdInnings().getBatsmen().get(i).getRuns().toString());
                    label_r_score.setGravity(Gravity.CENTER);
                    label_r_score.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_r_score.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_r_score.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_batsmanData.addView(label_r_score);// add the column to the table row here

                    TextView label_b_score = new TextView(getContext());
                    // Balls use toString here too, so a null balls value throws.
                    label_b_score.setText(innings.getThirdInnings().getBatsmen().get(i).getBalls().toString());
                    label_b_score.setGravity(Gravity.CENTER);
                    label_b_score.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_b_score.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_b_score.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_batsmanData.addView(label_b_score);// add the column to the table row here

                    expandableListView.addView(tr_batsmanData);

                }
            }
            ////////////______End Batsman_________////////////

            ////////////______Start Bowler_________////////////
            if (innings.getThirdInnings().getBowlers() != null) {
                TableRow bowler_name_row = new TableRow(getContext());
                bowler_name_row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                TextView label_bowler = new TextView(getContext());
                label_bowler.setText(getContext().getResources().getText(R.string.bowler_string));
                label_bowler.setGravity(Gravity.START);
                label_bowler.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_bowler.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_bowler.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                bowler_name_row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_Gray_opacity_10));
                bowler_name_row.addView(label_bowler);// add the column to the table row here
                bowler_name_row.setPadding(20, 20, 0, 20);

                TextView label_o = new TextView(getContext());
                label_o.setText(getContext().getResources().getText(R.string.o_string));
                label_o.setGravity(Gravity.CENTER);
                label_o.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_o.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_o.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                bowler_name_row.addView(label_o);// add the column to the table row here

                TextView label_r1 = new TextView(getContext());
                label_r1.setText(getContext().getResources().getText(R.string.r_string));
                label_r1.setGravity(Gravity.CENTER);
                label_r1.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_r1.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_r1.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                bowler_name_row.addView(label_r1);// add the column to the table row here

                TextView label_w = new TextView(getContext());
                label_w.setText(getContext().getResources().getText(R.string.w_string));
                label_w.setGravity(Gravity.CENTER);
                label_w.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_w.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_w.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                bowler_name_row.addView(label_w);// add the column to the table row here

                expandableListView.addView(bowler_name_row);

                for (int j = 0; j < innings.getThirdInnings().getBowlers().size(); j++) {
                    TableRow tr_bowlerData = new TableRow(getContext());
                    tr_bowlerData.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView label_bowlerData = new TextView(getContext());
                    label_bowlerData.setText(innings.getThirdInnings().getBowlers().get(j).getName());
                    label_bowlerData.setGravity(Gravity.START);
                    label_bowlerData.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_bowlerData.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_bowlerData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                    tr_bowlerData.addView(label_bowlerData);// add the column to the table row here
                    tr_bowlerData.setPadding(20, 20, 0, 20);

                    TextView label_o_ = new TextView(getContext());
                    // For the third and fourth innings, the bowler cells use String.valueOf. A
                    // null overs, runs or wickets value shows as "null" instead of throwing as
                    // toString does in the first two innings.
                    label_o_.setText(String.valueOf(innings.getThirdInnings().getBowlers().get(j).getOvers()));
                    label_o_.setGravity(Gravity.CENTER);
                    label_o_.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_o_.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_o_.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_bowlerData.addView(label_o_);// add the column to the table row here

                    TextView label_r1_ = new TextView(getContext());
                    label_r1_.setText(String.valueOf(innings.getThirdInnings().getBowlers().get(j).getRuns()));
                    label_r1_.setGravity(Gravity.CENTER);
                    label_r1_.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_r1_.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_r1_.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_bowlerData.addView(label_r1_);// add the column to the table row here

                    TextView label_w_ = new TextView(getContext());
                    label_w_.setText(String.valueOf(innings.getThirdInnings().getBowlers().get(j).getWickets()));
                    label_w_.setGravity(Gravity.CENTER);
                    label_w_.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_w_.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_w_.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_bowlerData.addView(label_w_);// add the column to the table row here

                    expandableListView.addView(tr_bowlerData);
                }
            }

        }
        // The fourth innings block follows the same pattern and is appended last, so the table
        // reads from the first innings to the fourth.
        if (innings.getFourthInnings() != null) {
            TableRow tr_head = new TableRow(getContext());
            tr_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            TextView label_batsman_name = new TextView(getContext());
            label_batsman_name.setText(innings.getFourthInnings().getName());
            label_batsman_name.setGravity(Gravity.START);
            label_batsman_name.setTextColor(getResources().getColor(R.color.mdtp_white));
            label_batsman_name.setTypeface(AppUtils.getBoldTypeface(getContext()));
            label_batsman_name.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            tr_head.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.marine));
            tr_head.addView(label_batsman_name);// add the column to the table row here
            tr_head.setPadding(20, 30, 0, 30);

            TextView label_total_run_out = new TextView(getContext());
            // The header total uses toString here as well, so the fourth innings runs and wickets
            // must be non-null.
            label_total_run_out.setText(innings.getFourthInnings().getRuns().toString() + "(" + innings.getFourthInnings().getWickets().toString() + ")");
            label_total_run_out.setGravity(Gravity.CENTER);
            label_total_run_out.setTextColor(getResources().getColor(R.color.mdtp_white));
            label_total_run_out.setTypeface(AppUtils.getBoldTypeface(getContext()));
            label_total_run_out.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
            tr_head.addView(label_total_run_out);// add the column to the table row here
            /* add the table row to the table* */
            expandableListView.addView(tr_head);

            ////////////______start Batsman_________////////////
            if (innings.getFourthInnings().getBatsmen() != null) {
                TableRow batsman_name_row = new TableRow(getContext());
                batsman_name_row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                TextView label_batsman = new TextView(getContext());
                label_batsman.setText(getContext().getResources().getText(R.string.batsman_string));
                label_batsman.setGravity(Gravity.START);
                label_batsman.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_batsman.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_batsman.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                batsman_name_row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_Gray_opacity_10));
                batsman_name_row.addView(label_batsman);// add the column to the table row here
                batsman_name_row.setPadding(20, 20, 0, 20);

                TextView label_r = new TextView(getContext());
                label_r.setText(getContext().getResources().getText(R.string.r_string));
                label_r.setGravity(Gravity.CENTER);
                label_r.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_r.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_r.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                batsman_name_row.addView(label_r);// add the column to the table row here

                TextView label_b = new TextView(getContext());
                label_b.setText(getContext().getResources().getText(R.string.b_string));
                label_b.setGravity(Gravity.CENTER);
                label_b.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_b.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_b.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                batsman_name_row.addView(label_b);// add the column to the table row here

                expandableListView.addView(batsman_name_row);
                for (int i = 0; i < innings.getFourthInnings().getBatsmen().size(); i++) {
                    TableRow tr_batsmanData = new TableRow(getContext());
                    tr_batsmanData.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView label_batsmanData = new TextView(getContext());
                    label_batsmanData.setText(innings.getFourthInnings().getBatsmen().get(i).getName());
                    label_batsmanData.setGravity(Gravity.START);
                    label_batsmanData.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_batsmanData.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_batsmanData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                    tr_batsmanData.addView(label_batsmanData);// add the column to the table row here
                    tr_batsmanData.setPadding(20, 20, 0, 20);

                    TextView label_r_score = new TextView(getContext());
                    label_r_score.setText(innings.getFourthInnings().getBatsmen().get(i).getRuns().toString());
                    label_r_score.setGravity(Gravity.CENTER);
                    label_r_score.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_r_score.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_r_score.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_batsmanData.addView(label_r_score);// add the column to the table row here

                    TextView label_b_score = new TextView(getContext());
                    label_b_score.setText(innings.getFourthInnings().getBatsmen().get(i).getBalls().toString());
                    label_b_score.setGravity(Gravity.CENTER);
                    label_b_score.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_b_score.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_b_score.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_batsmanData.addView(label_b_score);// add the column to the table row here

                    expandableListView.addView(tr_batsmanData);

                }
            }
            ////////////______End Batsman_________////////////

            ////////////______Start Bowler_________////////////
            if (innings.getFourthInnings().getBowlers() != null) {
                TableRow bowler_name_row = new TableRow(getContext());
                bowler_name_row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                TextView label_bowler = new TextView(getContext());
                label_bowler.setText(getContext().getResources().getText(R.string.bowler_string));
                label_bowler.setGravity(Gravity.START);
                label_bowler.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_bowler.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_bowler.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                bowler_name_row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_Gray_opacity_10));
                bowler_name_row.addView(label_bowler);// add the column to the table row here
                bowler_name_row.setPadding(20, 20, 0, 20);

                TextView label_o = new TextView(getContext());
                label_o.setText(getContext().getResources().getText(R.string.o_string));
                label_o.setGravity(Gravity.CENTER);
                label_o.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_o.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_o.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                bowler_name_row.addView(label_o);// add the column to the table row here

                TextView label_r1 = new TextView(getContext());
                label_r1.setText(getContext().getResources().getText(R.string.r_string));
                label_r1.setGravity(Gravity.CENTER);
                label_r1.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_r1.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_r1.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                bowler_name_row.addView(label_r1);// add the column to the table row here

                TextView label_w = new TextView(getContext());
                label_w.setText(getContext().getResources().getText(R.string.w_string));
                label_w.setGravity(Gravity.CENTER);
                label_w.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                label_w.setTypeface(AppUtils.getBoldTypeface(getContext()));
                label_w.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                bowler_name_row.addView(label_w);// add the column to the table row here

                expandableListView.addView(bowler_name_row);

                for (int j = 0; j < innings.getFourthInnings().getBowlers().size(); j++) {
                    TableRow tr_bowlerData = new TableRow(getContext());
                    tr_bowlerData.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    TextView label_bowlerData = new TextView(getContext());
                    label_bowlerData.setText(innings.getFourthInnings().getBowlers().get(j).getName());
                    label_bowlerData.setGravity(Gravity.START);
                    label_bowlerData.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_bowlerData.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_bowlerData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
                    tr_bowlerData.addView(label_bowlerData);// add the column to the table row here
                    tr_bowlerData.setPadding(20, 20, 0, 20);

                    TextView label_o_ = new TextView(getContext());
                    // The fourth innings bowler cells use String.valueOf, as in the third innings,
                    // so null values print as "null".
                    label_o_.setText(String.valueOf(innings.getFourthInnings().getBowlers().get(j).getOvers()));
                    label_o_.setGravity(Gravity.CENTER);
                    label_o_.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_o_.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_o_.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_bowlerData.addView(label_o_);// add the column to the table row here

                    TextView label_r1_ = new TextView(getContext());
                    label_r1_.setText(String.valueOf(innings.getFourthInnings().getBowlers().get(j).getRuns()));
                    label_r1_.setGravity(Gravity.CENTER);
                    label_r1_.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_r1_.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_r1_.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_bowlerData.addView(label_r1_);// add the column to the table row here

                    TextView label_w_ = new TextView(getContext());
                    label_w_.setText(String.valueOf(innings.getFourthInnings().getBowlers().get(j).getWickets()));
                    label_w_.setGravity(Gravity.CENTER);
                    label_w_.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
                    label_w_.setTypeface(AppUtils.getNormalTypeface(getContext()));
                    label_w_.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                    tr_bowlerData.addView(label_w_);// add the column to the table row here

                    expandableListView.addView(tr_bowlerData);

                }
            }
        }

    }



    /**
     * Builds one-line summaries of the form "Name runs/wickets (overs Overs, RR : rate)". For type
     * 3 they come from the four innings in order. Otherwise they come from the team A and team B
     * fields that updateTeamViews cached, and the innings table is then rebuilt.
     * StringBuilder.append writes a null value as "null".
     */
    private void updateScoreSummary() {
        // The same null-safe type check as in updateTeamViews, so both methods take the same
        // branch for any given response.
        if (matchSummary.getMatchType() != null && matchSummary.getMatchType() == 3) {
            StringBuilder teamAInning1 = new StringBuilder();
            StringBuilder teamAInning2 = new StringBuilder();
            StringBuilder teamBInning1 = new StringBuilder();
            StringBuilder teamBInning2 = new StringBuilder();

            // An absent innings leaves its builder empty. The innings object itself must be
            // non-null, since getInnings() is called without a check.
            if (matchSummary.getInnings().getFirstInnings() != null) {
                teamAInning1.append(matchSummary.getInnings().getFirstInnings().getName());
                teamAInning1.append(" ");
                teamAInning1.append(matchSummary.getInnings().getFirstInnings().getRuns());
                teamAInning1.append("/");
                teamAInning1.append(matchSummary.getInnings().getFirstInnings().getWickets());
                teamAInning1.append(" ");
                teamAInning1.append("(");
                // With name "A", runs 300, wickets 10, overs "95.2" and run rate "3.15", this
                // builder holds "A 300/10 (95.2 Overs, RR : 3.15)".
                teamAInning1.append(matchSummary.getInnings().getFirstInnings().getOvers());
                teamAInning1.append(" Overs");
                teamAInning1.append(", RR : ");
                teamAInning1.append(matchSummary.getInnings().getFirstInnings().getRunRate());
                teamAInning1.append(")");
            }
            // For type 3 the innings are taken in list order, first to fourth. The builder names
            // do not check which team batted in each innings.
            if (matchSummary.getInnings().getSecondInnings() != null) {
                teamAInning2.append(matchSummary.getInnings().getSecondInnings().getName());
                teamAInning2.append(" ");
                teamAInning2.append(matchSummary.getInnings().getSecondInnings().getRuns());
                teamAInning2.append("/");
                teamAInning2.append(matchSummary.getInnings().getSecondInnings().getWickets());
                teamAInning2.append(" ");
                teamAInning2.append("(");
                teamAInning2.append(matchSummary.getInnings().getSecondInnings().getOvers());
                teamAInning2.append(" Overs");
                teamAInning2.append(", RR : ");
                teamAInning2.append(matchSummary.getInnings().getSecondInnings().getRunRate());
                teamAInning2.append(")");
            }
            if (matchSummary.getInnings().getThirdInnings() != null) {
                teamBInning1.append(matchSummary.getInnings().getThirdInnings().getName());
                teamBInning1.append(" ");
                teamBInning1.append(matchSummary.getInnings().getThirdInnings().getRuns());
                teamBInning1.append("/");
                teamBInning1.append(matchSummary.getInnings().getThirdInnings().getWickets());
                teamBInning1.append(" ");
                teamBInning1.append("(");
                teamBInning1.append(matchSummary.getInnings().getThirdInnings().getOvers());
                teamBInning1.append(" Overs");
                teamBInning1.append(", RR : ");
                teamBInning1.append(matchSummary.getInnings().getThirdInnings().getRunRate());
                teamBInning1.append(")");
            }
            if (matchSummary.getInnings().getFourthInnings() != null) {
                teamBInning2.append(matchSummary.getInnings().getFourthInnings().getName());
                teamBInning2.append(" ");
                teamBInning2.append(matchSummary.getInnings().getFourthInnings().getRuns());
                teamBInning2.append("/");
                teamBInning2.append(matchSummary.getInnings().getFourthInnings().getWickets());
                teamBInning2.append(" ");
                teamBInning2.append("(");
                teamBInning2.append(matchSummary.getInnings().getFourthInnings().getOvers());
                teamBInning2.append(" Overs");
                teamBInning2.append(", RR : ");
                teamBInning2.append(matchSummary.getInnings().getFourthInnings().getRunRate());
                teamBInning2.append(")");
            }

        } else {
            StringBuilder oneSb = new StringBuilder();
            StringBuilder twoSb = new StringBuilder();
            // The non-test summary uses the cached fields, for example "A 156/7 (20.0 Overs, RR :
            // 7.80)". Team B's run rate falls back to its earlier value when there was no second
            // innings.
            oneSb.append(matchSummary.getMatchDetails().getTeamA().getName());
            oneSb.append(" ");
            oneSb.append(runsTeamOne);
            oneSb.append("/");
            oneSb.append(wicketsTeamOne);
            oneSb.append(" ");
            oneSb.append("(");
            oneSb.append(oversTeamOne);
            oneSb.append(" Overs");
            oneSb.append(", RR : ");
            oneSb.append(runRateTeamOne);
            oneSb.append(")");
            twoSb.append(matchSummary.getMatchDetails().getTeamB().getName());
            twoSb.append(" ");
            twoSb.append(runsTeamTwo);
            twoSb.append("/");
            twoSb.append(wicketsTeamTwo);
            twoSb.append(" ");
            twoSb.append("(");
            twoSb.append(oversTeamTwo);
            twoSb.append(" Overs");
            twoSb.append(", RR : ");
            twoSb.append(runRateTeamTwo);
            twoSb.append(")");

            // The table is rebuilt only for non-test matches, and it needs a non-null innings
            // object.
            populateScorecard(matchSummary.getInnings());
        }
    }

    /**
     * Opens the full scoreboard using superOverCount as the match id. The link is visible only
     * after onSuccess has parsed a non-zero id, so taps normally pass a real id.
     */
    @OnClick
    public void showScoreboardInCaseOfSuperOver() {
        showFullScoreBoard(superOverCount, 0, 0, false);
    }

    /**
     * Shows the man-of-the-match name and photo and makes the name open that player's stats page.
     * When the response has no man of the match, or no name, the text becomes "N/A", no image is
     * loaded and no new listener is set. Match details must be non-null, which onSuccess checks
     * before calling this.
     */
    private void showManOfTheMatch() {
        if (matchSummary.getMatchDetails().getManOfTheMatch() != null && matchSummary.getMatchDetails().getManOfTheMatch().getName() != null) {
            manOfTheMatchTv.setText(matchSummary.getMatchDetails().getManOfTheMatch().getName());
            ImageLoaderUtils.loadPlayerImage(getContext(), manOfTheMatchImage, matchSummary.getMatchDetails().getManOfTheMatch().getImage());
            // The listener reads matchSummary when tapped, not when it was set, so it opens the
            // player from the most recent response.
            manOfTheMatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener set by an earlier response stays attached after a later response
                    // sets "N/A", so this text check keeps such a tap from opening stats for a
                    // player who is no longer shown. The comparison ignores case.
                    if (manOfTheMatchTv != null && !manOfTheMatchTv.getText().toString().equalsIgnoreCase("N/A")) {
                        // The stats address carries the player id, the player's user id and this
                        // fragment's matchId, with inning_id left empty. The page title is the
                        // player's name followed by " Stats".
                        startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                                .putExtra("common_url", "https://www.scoring.example/player-stats/" + matchSummary.getMatchDetails().getManOfTheMatch().getPlayerId() + "?user_id=" + matchSummary.getMatchDetails().getManOfTheMatch().getUserId() + "&match_id=" + matchId + "&inning_id=")
                                .putExtra("toolbar_title", matchSummary.getMatchDetails().getManOfTheMatch().getName() + " Stats"));
                    }

                }
            });
        } else {
            // Setting the "N/A" text here is what the click check compares against, so changing
            // this text means changing that comparison too.
            manOfTheMatchTv.setText("N/A");
        }
    }
}
