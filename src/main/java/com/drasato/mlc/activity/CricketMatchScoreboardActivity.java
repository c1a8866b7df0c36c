/*
 * Hosts the scoreboard and the scorer's match actions. The launch intent is read once into private
 * fields, and ScoreBoardFragment is built from them on first creation and again after each
 * successful server action. Dialog actions post a JSON body to a match URL through ServerRequest,
 * with this activity as the callback: onMessage shows a progress dialog, onSuccess toasts the
 * server's message and rebuilds the scoreboard, and onError only toasts. Four flags set by
 * fragments decide which toolbar options show, and they take effect when the menu is prepared
 * again. Detail screens are pushed onto the back stack, and sharing builds a send intent from the
 * text and the static screenshot.
 */
package com.drasato.mlc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.api.MediaListener;
import com.drasato.mlc.api2.ApiUrls;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.fragment.DialogToCaptureWagonwheelSettings;
import com.drasato.mlc.fragment.ScoreBoardFragment;
import com.drasato.mlc.fragment.SelectManOfTheMatchFragment;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.navigation.MatchNavigator;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Match centre and scoring host. It shows ScoreBoardFragment for the match in its extras
 * (matchId, tournamentId, currentInningId, isScorer, matchCompleted, isTestMatch, onlinematch);
 * the fragments fill in the match fields below and drive the toolbar, and the scorer's menu
 * entries (AppUtils) call the actions at the end.
 */
public class CricketMatchScoreboardActivity extends BaseActivity implements ApiCallback, MediaListener {

    TextView toolbarTitle;
    Toolbar toolbar;

    /** The last scoreboard image written for sharing. */
    public static Uri screenshot;
    public static String shareImagePath;
    public static String shareTeamOneName;
    public static String shareTeamTwoName;

    // Set by TestSummaryFragment from the live match.
    public String firstTeamName;
    /**
     * Despite its name, it holds the overs value that moveToOnlineScoring passes on.
     */
    public String isMatchTied;
    public String firstTeamId;
    public String extrasCount;
    public Integer firstTeamDetail;
    public String secondTeamDetail;
    public Integer batsmanRuns;
    public int partnershipRuns;
    public Boolean legalBallsCount;
    public List<Object> wicketList = new ArrayList<>();

    // Set by PostMatchSummaryFragment from the match summary.
    public Integer teamOneId;
    public Integer teamTwoId;
    public String teamOneName;
    public String teamTwoName;
    public String matchTitle;
    public String matchSubtitle;
    public String matchStatus;
    public String winner;

    /**
     * Copied from the launch extras in onCreate, with 0 or false when an extra is missing. These
     * values build every ScoreBoardFragment and every action URL.
     */
    private int matchId;
    private int tournamentId;
    private int currentInningId;
    private boolean isScorer;
    private boolean matchCompleted;
    private boolean isTestMatch;
    private boolean onlineMatch;
    /**
     * All start false, so no toolbar option shows until a fragment calls setScoreboardOptions.
     */
    private boolean showShare, showSettings, showRefresh, showMenu;

    private static final int CONTAINER_ID = R.id.fragment_container_cricket_match_scoreboard_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_match_scoreboard);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        matchId = intent.getIntExtra("matchId", 0);
        tournamentId = intent.getIntExtra("tournamentId", 0);
        currentInningId = intent.getIntExtra("currentInningId", 0);
        isScorer = intent.getBooleanExtra("isScorer", false);
        matchCompleted = intent.getBooleanExtra("matchCompleted", false);
        isTestMatch = intent.getBooleanExtra("isTestMatch", false);
        onlineMatch = intent.getBooleanExtra("onlinematch", false);
        setToolbarTitle("Scoreboard");
        // On recreation the restored fragment stays, and no second scoreboard is added.
        if (savedInstanceState == null) {
            Fragment fragment = ScoreBoardFragment.newInstanceWithOptions(matchId, tournamentId, currentInningId, isScorer, matchCompleted, isTestMatch, onlineMatch);
            getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment).commit();
        }
    }

    public void setToolbarTitle(String title) {
        // A null title is ignored and the previous one stays.
        if (title != null) toolbarTitle.setText(title);
    }

    public void setActionBarTitle(String title) {
        setToolbarTitle(title);
    }

    public void setScreenTitle(String title) {
        setToolbarTitle(title);
    }

    public void setMatchTitle(String title) {
        matchTitle = title;
        setToolbarTitle(title);
    }

    /** Puts the match title back after a fragment changed the toolbar. */
    public void updateToolbar() {
        // Falls back to "Scoreboard" when no match title was set or it is empty.
        setToolbarTitle(TextUtils.isEmpty(matchTitle) ? "Scoreboard" : matchTitle);
        refreshToolbar();
    }

    public void refreshToolbar() {
        // Makes the system run onPrepareOptionsMenu again, which applies the four show flags.
        invalidateOptionsMenu();
    }

    /** Which toolbar options the current tab offers: share, settings, refresh and the menu. */
    public void setScoreboardOptions(boolean share, boolean settings, boolean refresh, boolean menu) {
        showShare = share;
        showSettings = settings;
        showRefresh = refresh;
        showMenu = menu;
        refreshToolbar();
    }

    public void updateToolbarIcons(boolean share, boolean settings, boolean refresh, boolean menu) {
        setScoreboardOptions(share, settings, refresh, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Items are matched by id; any other items in the menu keep their visibility.
        for (int i = 0; i < menu.size(); i++) {
            int id = menu.getItem(i).getItemId();
            if (id == R.id.action_share) menu.getItem(i).setVisible(showShare);
            else if (id == R.id.action_settings) menu.getItem(i).setVisible(showSettings);
            else if (id == R.id.action_refresh) menu.getItem(i).setVisible(showRefresh);
            else if (id == R.id.action_menu) menu.getItem(i).setVisible(showMenu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Pushes a screen under a tag, so Back pops it and shows the scoreboard again.
     */
    private void openOnBackStack(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(CONTAINER_ID, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    private String teamIdText(Integer id) {
        // A null id becomes "", and 7 becomes "7".
        return id == null ? "" : String.valueOf(id);
    }

    public void openChangeScorer() {
        startActivity(new Intent(this, ChangeScorer.class).putExtra("match", matchId));
    }

    public void showMatchPauseDialog() {
        new AlertDialog.Builder(this)
                .setMessage("Pause this match?")
                .setPositiveButton("Pause", (dialog, which) -> postMatchAction(ApiUrls.pauseMatchUrl(matchId), "match_pause", new JSONObject()))
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void showWagonWheelSettings() {
        // The dialog opens with the wagon wheel setting currently stored in UserSession.
        DialogToCaptureWagonwheelSettings.newInstance("WagonWheel Settings", UserSession.getWagonWheelSetting(this))
                .show(getSupportFragmentManager(), "wagonwheel_settings");
    }

    /** type "1" adds a super sub, "2" an extra player. */
    public void showAddPlayerSheet(String type) {
        EditText name = new EditText(this);
        name.setHint("Player name");
        new AlertDialog.Builder(this)
                .setTitle("1".equals(type) ? "Add Super Sub" : "Add Extra Player")
                .setView(name)
                .setPositiveButton("Add", (dialog, which) -> {
                    JSONObject body = new JSONObject();
                    try {
                        body.put("type", type);
                        body.put("name", name.getText().toString().trim());
                    } catch (JSONException e) {
                        // If a put fails, the request is still sent with whatever keys were
                        // already set.
                        e.printStackTrace();
                    }
                    postMatchAction(ApiUrls.matchAddExtraPlayerUrl(matchId), "add_extra_player_tag", body);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void openFighterOfMatch() {
        // Null team ids are sent as empty strings, and the screen opens in "show" mode.
        openOnBackStack(SelectFighterOfTheMatchFragment.newInstance(matchId, tournamentId, teamIdText(teamOneId), teamIdText(teamTwoId), teamOneName, teamTwoName, winner, "show"), "FIGHTER_OF_THE_MATCH");
    }

    public void openManOfTheMatch() {
        // Same arguments as the fighter screen, plus isTestMatch.
        openOnBackStack(SelectManOfTheMatchFragment.newInstance(matchId, tournamentId, teamIdText(teamOneId), teamIdText(teamTwoId), teamOneName, teamTwoName, winner, "show", isTestMatch), "MAN_OF_THE_MATCH");
    }

    /** Catch drops are recorded with the next ball: the scoring tab asks who dropped it (PlayerSelectEvent). */
    public void openCatchAndDrop() {
        com.drasato.mlc.events.EventBusHelper.post(new com.drasato.mlc.events.PlayerSelectEvent());
    }

    /** The wicket-keeper is changed on the scoring screen's player dialogs; this reopens it. */
    public void openChangeWicketKeeper() {
        // Rebuilds the scoreboard fragment from the launch values.
        reloadScoreboard();
    }

    public void openEditScorecard() {
        // Pushed, so Back returns to the scoreboard.
        openOnBackStack(com.drasato.mlc.fragment.FullScoreBoardFragment.newInstance(matchId, isScorer, matchCompleted), "EDIT_SCORECARD");
    }

    /**
     * Replaces the fragment without a back-stack entry, so the fresh scoreboard loads current data
     * in place of the old one. State loss is allowed because this runs from network callbacks that
     * can arrive after state was saved.
     */
    private void reloadScoreboard() {
        getSupportFragmentManager().beginTransaction()
                .replace(CONTAINER_ID, ScoreBoardFragment.newInstanceWithOptions(matchId, tournamentId, currentInningId, isScorer, matchCompleted, isTestMatch, onlineMatch))
                .commitAllowingStateLoss();
    }

    public void abandonMatch() {
        new AlertDialog.Builder(this)
                .setMessage("Abandon this match?")
                .setPositiveButton("Abandon", (dialog, which) -> postMatchAction(MatchUrls.getAbandonMatchUrl(String.valueOf(matchId)), "abandon_match", new JSONObject()))
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void moveToOnlineScoring() {
        // TestSummaryFragment stores the batting side's overs in isMatchTied.
        new MatchNavigator(this).showMoveToOnlineDialog(isMatchTied);
    }

    public void downloadScoreSheet() {
        // Hands the scorecard PDF link to whatever app can view it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MatchUrls.getScorecardPdfUrl(matchId))));
    }

    public void showPenaltySheetOnline() {
        EditText runs = new EditText(this);
        // Shows a number keyboard; the runs are still sent as trimmed text.
        runs.setInputType(InputType.TYPE_CLASS_NUMBER);
        runs.setHint("Runs");
        new AlertDialog.Builder(this)
                .setTitle("Add Penalty/Extra Runs")
                .setView(runs)
                .setPositiveButton("Add", (dialog, which) -> {
                    JSONObject body = new JSONObject();
                    try {
                        body.put("runs", runs.getText().toString().trim());
                        // Penalty runs go to the inning the screen was launched with.
                        body.put("inning_id", currentInningId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    postMatchAction(ApiUrls.addBonusRunsUrl(matchId), "penelty_extrarund", body);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void showFreeHitSheetOnline() {
        new AlertDialog.Builder(this)
                .setTitle("Free Hit")
                .setPositiveButton("Enable", (dialog, which) -> postFreeHit(1))
                .setNegativeButton("Disable", (dialog, which) -> postFreeHit(0))
                .show();
    }

    private void postFreeHit(int onOff) {
        JSONObject body = new JSONObject();
        try {
            body.put("free_hit", onOff);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postMatchAction(ApiUrls.freeHitUrl(matchId), "freehit_on_off", body);
    }

    private void postMatchAction(String url, String tag, JSONObject body) {
        // Sends authorized headers and the body as a JSON string. The reply comes back through
        // onSuccess, onError or onMessage under this tag.
        new ServerRequest(this, Request.Method.POST, url, tag, this, HttpHeaders.getAuthorizedHeaders(), body.toString());
    }

    @Override
    public void onSuccess(String tag, Object response) {
        // Dismisses the dialog that onMessage showed.
        dismissProgressDialog();
        if (response instanceof JSONObject) {
            // optString yields an empty string when the reply has no "message".
            showShortToast(((JSONObject) response).optString("message"));
        }
        // Every successful action, whatever its tag, reloads the scoreboard.
        reloadScoreboard();
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        dismissProgressDialog();
        showShortToast("Something went wrong");
    }

    @Override
    public void onMessage(String tag) {
        showProgressDialog();
    }

    /**
     * The summary fragments' shareScoreboard hands over the share title ("A vs B"), the score line,
     * the match id and the match status, format and type. The scoreboard image the fragment saved
     * (screenshot) goes with the text when there is one.
     */
    @Override
    public void onMediaUpdated(String title, String scoreLine, int matchId, String status, String format, String matchType) {
        // The subject is the share title, for example "A vs B".
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        // The status goes on a new line under the score line, for example "120/4" followed by "Won
        // by 5 runs"; an empty status leaves only the score line.
        share.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(status) ? scoreLine : scoreLine + "\n" + status);
        if (screenshot != null) {
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, screenshot);
            // Grants read access so the receiving app can open the image URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            share.setType("text/plain");
        }
        startActivity(Intent.createChooser(share, title));
    }
}
