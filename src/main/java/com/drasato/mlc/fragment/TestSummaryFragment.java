package com.drasato.mlc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import com.pusher.client.b_2;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.adapters.CommentaryAdapter;
import com.drasato.mlc.adapters.LastOverAdapter;
import com.drasato.mlc.adapters.MoreActionAdapter;
import com.drasato.mlc.adapters.SummaryImagePagerAdapter;
import com.drasato.mlc.api.LoadingListener;
import com.drasato.mlc.api.MediaListener;
import com.drasato.mlc.api.ResultCallback2;
import com.drasato.mlc.api2.FomUrls;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.common.CommentaryHelper;
import com.drasato.mlc.match.model.InningsStatus;
import com.drasato.mlc.match.model.LiveMatch;
import com.drasato.mlc.data.remote.player.Player;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.extras.AutoScrollViewPager;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scoring summary for a match. For a scorer it also holds the end-innings, change-over, toss and
 * wicket keeper requests, and it becomes the test match variant when the match type is 3.
 */
public class TestSummaryFragment extends BaseFragment implements ApiCallback, LoadingListener, ResultCallback2, MoreActionAdapter.MoreActionListener {
    public int matchId;
    /**
     * These fields are static, so their values are shared by every instance of this fragment, not
     * kept per match.
     */
    public static int firstTeamId, secondTeamId;
    public static boolean isRefreshing = false;
    public static boolean isSummaryLoaded;
    String matchStatusText;
    String endDate;
    String lastBallId;

    @BindView(R.id.edit_pencil)
    ImageView edit_pencil;
    @BindView(R.id.edit_pencil_1)
    ImageView edit_pencil_1;

    @BindView(R.id.mPager)
    AutoScrollViewPager mPager;

    @BindView(R.id.commentryLayout)
    RelativeLayout commentryLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.lastOverTv)
    RecyclerView lastOverTv;
    @BindView(R.id.root1)
    RelativeLayout root1;

    @BindView(R.id.editBtn)
    LinearLayout editBtn;

    @BindView(R.id.footer3)
    RelativeLayout footer3;

    // Layout for changing over, ending inning and changing toss for first innings
    @BindView(R.id.changeTossAndChangeOverLayout)
    LinearLayout changeTossAndChangeOverLayout;
    @BindView(R.id.changeTossButton)
    Button changeTossButton;

    @BindView(R.id.endInningButton)
    Button endInningButton;

    @BindView(R.id.matchStatusOnSummary)
    TextView matchStatusOnSummary;


    @BindView(R.id.teamOneTv)
    TextView teamOneTv;

    @BindView(R.id.teamOneScoreTv)
    TextView teamOneScoreTv;

    @BindView(R.id.teamOneOversValueTv)
    TextView teamOneOversValueTv;

    @BindView(R.id.teamOneRunRateTv)
    TextView teamOneRunRateTv;

    @BindView(R.id.tout)
    TextView tout;

    @BindView(R.id.tnoball)
    TextView tnoball;

    @BindView(R.id.twide)
    TextView twide;

    @BindView(R.id.tbye)
    TextView tbye;

    @BindView(R.id.tlbye)
    TextView tlbye;

    @BindView(R.id.bowlerovers)
    TextView bowlerovers;

    @BindView(R.id.current_bowler_name)
    TextView current_bowler_name;

    @BindView(R.id.nonstrikerunandballs)
    TextView nonstrikerunandballs;

    private boolean isTestMatch = false;


    @BindView(R.id.typeruns)
    LinearLayout typeruns;

    @BindView(R.id.extraTypeLayout)
    LinearLayout extraTypeLayout;

    @BindView(R.id.inning1_layout)
    LinearLayout inning1_layout;

    @BindView(R.id.rnoball)
    LinearLayout rnoball;

    @BindView(R.id.rlbye)
    LinearLayout rlbye;

    @BindView(R.id.byeImg)
    ImageView byeImg;

    @BindView(R.id.lbyeImg)
    ImageView lbyeImg;


    @BindView(R.id.summary_change_over_btn)
    Button summary_change_over_btn;

    @BindView(R.id.summary_reset_iv)
    ImageView summary_reset_iv;

    @BindView(R.id.rr_layout)
    LinearLayout rr_layout;

    @BindView(R.id.full_comentary_btn)
    AppCompatButton full_comentary_btn;

    @BindView(R.id.summary_runs_layout)
    LinearLayout summary_runs_layout;

    @BindView(R.id.summary_ball_type_text_layout)
    LinearLayout summary_ball_type_text_layout;

    @BindView(R.id.summary_batsman_tv)
    TextView summary_batsman_tv;

    @BindView(R.id.summary_runs_tv)
    TextView summary_runs_tv;

    @BindView(R.id.rr_tv)
    TextView runandballs;

    @BindView(R.id.requiredrate)
    TextView requiredrate;

    @BindView(R.id.projected_score_layout)
    LinearLayout projected_score_layout;

    @BindView(R.id.rwide)
    LinearLayout rwide;

    @BindView(R.id.rboundary4)
    LinearLayout rboundary4;

    @BindView(R.id.rboundary6)
    LinearLayout rboundary6;

    @BindView(R.id.missfiled)
    LinearLayout missfiled;

    @BindView(R.id.pk11)
    LinearLayout pk11;

    @BindView(R.id.rout)
    LinearLayout rout;

    @BindView(R.id.r0)
    LinearLayout r0;

    @BindView(R.id.r1)
    LinearLayout r1;

    @BindView(R.id.r2)
    LinearLayout r2;

    @BindView(R.id.r3)
    LinearLayout r3;

    @BindView(R.id.wideImg)
    ImageView wideImg;

    @BindView(R.id.noballImg)
    ImageView noballImg;

    @BindView(R.id.bowler_edit)
    ImageView bowler_edit;

    @BindView(R.id.rbye)
    LinearLayout rbye;

    @BindView(R.id.outImg)
    ImageView outImg;
    @BindView(R.id.summary_layout)
    RelativeLayout summary_layout;

    @BindView(R.id.commentaryRecyclview)
    RecyclerView commentaryRecyclview;

    @BindView(R.id.horizontal_scrollview)
    HorizontalScrollView horizontalScrollView;

    @BindView(R.id.view_scorecard_incase_of_superover)
    TextView view_scorecard_incase_of_superover;
    @BindView(R.id.on_non_strike_batsman)
    TextView on_non_strike_batsman;
    @BindView(R.id.projected_score)
    TextView projected_score;

    @BindView(R.id.viewCommentaryLayout)
    LinearLayout viewCommentaryLayout;

    public String bowlerName;
    public String batsmanName;
    private b_2 pusher;
    Boolean isDlsApplied;
    CommentaryAdapter commentaryAdapter;
    LastOverAdapter lastOverAdapter;
    private Handler handler;
    private Runnable runnable;

    com.google.android.material.bottomsheet.a bottomSheetDialog;
    private String backStackFragment = getClass().getName();
    private boolean nonScorerEnteredFirstTime = true;
    private MediaListener shareScoreBoardData;
    private int parentMatchId = 0;
    private int superOverMatchId = 0;
    private int parentMatchIdForMom = 0;
    private int selectedRun = 0;
    private CricketMatchScoreboardActivity cricketMatchScoreboardActivity;
    private Activity activity;
    private boolean isMatchCompleted;

    RaisedInningsFragment frgmnt;
    public boolean isBallPending = false;
    public int currentOverBalls = 0;

    public Boolean isAttachedToScoreboard = false;

    private boolean isOutDialogShow = false;


    private CommentaryHelper ctv;

    public TestSummaryFragment() {
    }

    int currentBall = 0;
    /**
     * Striker, non-striker, bowler and non_attack start at -1 until a player is chosen.
     */
    private int strikerId = -1;

    private int nonStrikerId = -1;
    private int bowlerId = -1;
    private int non_attack = -1;
    int ballsInOver = 0;
    int ballCount = 0;
    int assistFielderId = 0;
    int assistById = 0;
    int byeRuns = 0;
    int bowlingLength = 0;
    int battingTeamId = 0;
    int legByes = 0;
    int bowlerRunsLimit = 0;
    /**
     * Extra type starts as "fine" and is sent as is with each score update.
     */
    String extraType = "fine";
    int extrasCount = 0;
    int inningId = 0;
    int bowlingTeamId = 0;
    private Integer wicketType = -1;
    private Integer nextBatsManAfterRunOut;
    LiveMatch matchData = null;
    int currentInning = 0;
    private AlertDialog.Builder builder1;
    private AlertDialog alert;

    List<String> ballHistory = new ArrayList<>();

    String matchTypeName = "";
    List<String> playerIdList = new ArrayList<>();

    int currentOverIndex = 0;
    private int battingTeamTestMatch;
    private int bowlingTeamTestMatch;
    View rootView4;

    String catchDroppedBy = null;
    Integer runOutPlayerId = null;
    private Boolean isScorer = false;
    private Boolean isDialogOpen = false;

    private void showEndInningDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.j("Are you sure you want to End Inning?");
        alertDialog.d(false);
        alertDialog.l("No", (dialog, which) -> dialog.cancel());
        alertDialog.o("Yes", (dialog, which) -> {
            dialog.cancel();
            endInning();
        });
        AlertDialog alert = alertDialog.a();
        alert.show();
    }

    /**
     * Builds the confirmation dialog once and reuses it, so repeated calls never stack a second
     * copy. It is shown only to a scorer and only when it is not already on screen.
     */
    private void showEndInningAlert() {
        if (builder1 == null) {
            builder1 = new AlertDialog.Builder(getActivity());
            builder1.j("Are you sure you want to End Inning?");
            builder1.d(false);
            builder1.l("No/Edit", (dialog, which) -> {

                // Clears the pending popup flag on the ball update so the same prompt is not
                // raised again after the user chooses to edit.
                if (ballUpdate != null)
                    ballUpdate.setShowPopup(Boolean.FALSE);
                dialog.dismiss();
            });
            builder1.o("Yes", (dialog, which) -> {
                dialog.dismiss();
                // Ends the innings as a normal end with the pre-result already accepted and no
                // custom target (arguments 1, 1, 0).
                sendEndInning(1, 1, 0);
            });
            alert = builder1.a();
        }


        if (!alert.isShowing()) {
            if (isScorer)
                alert.show();
        }
    }


    InningsStatus ballUpdate;

    private void sendManOfTheMatch(Player player) {
        JSONObject json = new JSONObject();
        try {
            json.put("player_id", player.getPlayerId());
            json.put("match_id", matchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = FomUrls.manOfTheMatchUrl();
        new ServerRequest(getContext(), 1, url, "post_man_of_the_match", this, HttpHeaders.getAuthorizedHeaders(), json.toString());
    }

    private void sendChangeOver(String overs, String overLimit, String target, int isDls) {
        String url = MatchUrls.getChangeOverUrl();
        String jsonString = buildChangeOverJson(overs, overLimit, target, isDls);
        new ServerRequest(getActivity(), 1, url, "change_over", this, HttpHeaders.getAuthorizedHeaders(), jsonString);
    }

    private String buildChangeOverJson(String overs, String overLimit, String target, int isDls) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("overs", overs);
            jsonObject.put("over_limit", overLimit);
            // An empty target is left out of the request instead of being sent as an empty string.
            if (target.length() > 0) {
                jsonObject.put("target", target);
            }
            jsonObject.put("match_id", matchId);
            jsonObject.put("inning_id", matchData.getInnings().getInningId());
            // is_dls is only sent for these match type and status combinations
            if ((matchData.getMatchDetails().getMatchTypeId() == 4 && matchData.getMatchDetails().getOvers().equalsIgnoreCase("30") && matchData.getMatchDetails().getMatchStatusId() == 11)
                    || (matchData.getMatchDetails().getMatchTypeId() == 2 && matchData.getMatchDetails().getMatchStatusId() == 11)
                    || (matchData.getMatchDetails().getMatchTypeId() == 1 && matchData.getMatchDetails().getMatchStatusId() == 11)) {
                jsonObject.put("is_dls", isDls);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();

    }


    private void changeWicketKeeper(int newPlayerId, int oldPlayerId) {
        String url = MatchUrls.getUpdateWicketKeeperUrl();
        int inningTeamId = 0;
        // The wicket keeper's team is team one during an innings of type 1 and team two for every
        // other innings type.
        if (matchData.getInnings().getInningType() == 1) {
            inningTeamId = matchData.getTeams().getTeamOneId();
        } else {
            inningTeamId = matchData.getTeams().getTeamTwoId();
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("match_id", matchId);
            jsonObject.put("new_player_id", newPlayerId);
            jsonObject.put("team_id", inningTeamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ServerRequest(getActivity(), 1, url, "change_wicket_keeper", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
    }

    private String buildEndInningJson(int isMatchEnd, int matchId, Integer inningId, int type, int isPreResultAccepted, int isNormalEnd, int custTarget) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("match_id", matchId);
            jsonObject.put("inning_id", inningId);
            jsonObject.put("type", type);
            jsonObject.put("is_match_end", isMatchEnd);
            jsonObject.put("is_normal_end", isNormalEnd);
            jsonObject.put("is_pre_result_accepted", isPreResultAccepted);
            jsonObject.put("cust_target", custTarget);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void loadShareData() {
        AppUtils.showConfirmDialog(getContext(), lastBallId, this);
    }

    private void updateSummary(LiveMatch data) {

        // Returns when the fragment has no context, because the views and the scoreboard activity
        // below cannot be used then.
        if (getContext() == null) {     // If Container Activity is not attached
            return;
        }
        if (data != null) {
            if (summary_layout.getVisibility() == View.GONE) {
                summary_layout.setVisibility(View.VISIBLE);
            }

            // Match type 3 is handled as a test match. The end-inning button becomes a declaration
            // and the change-over button ends the match. Nothing here resets these labels for
            // other match types.
            if(data.getMatchDetails() != null && data.getMatchDetails().getMatchTypeId() !=null &&  data.getMatchDetails().getMatchTypeId() == 3){
                isTestMatch = true;
                endInningButton.setText("Declare Inning");
                summary_change_over_btn.setText("End Match");
            }

            // Extra buttons and scoring state are reset before the views are refreshed, so no
            // selection from the previous ball carries over into the new data.
            resetExtraButtons(R.id.rnoball, R.id.rlbye, R.id.rout, R.id.rbye , R.id.rwide);
            resetScoringState();

            onSummaryShown();


            updateScoreViews();
            updateBatsmenViews();
            updateBowlerViews();
            updateScoreLabel();
            updateExtrasText();
            updateLastOverView();
            updateOverList();
            updateEndInningButtons();

            if (!isScorer) {
                nonScorerEnteredFirstTime = false;
                hideProgressDialog();
            }

            // A finished match (flag 1) gets one set of scoreboard options for everyone. A live
            // match (flag 0) changes them only for non-scorers.
            if (data.getIsMatchEnd() != null && data.getIsMatchEnd() == 1) {
                cricketMatchScoreboardActivity.setScoreboardOptions(false, false, true, true);
            } else if (data.getIsMatchEnd() != null && !isScorer && data.getIsMatchEnd() == 0) {
                cricketMatchScoreboardActivity.setScoreboardOptions(false, true, true, false);
            }


            if (!isScorer) {
                if (data.getSoMatchId() != null || data.getParentMatchId() != null) {
                    if (data.getSoMatchId() != null && data.getSoMatchId() != 0) {
                        view_scorecard_incase_of_superover.setText("Superover Scorecard");
                        superOverMatchId = data.getSoMatchId();
                    }
                    // The parent match check runs after the super over check. When both ids are
                    // non-zero, the label ends as "Main Scorecard" and both ids are stored.
                    if (data.getParentMatchId() != null && data.getParentMatchId() != 0) {
                        view_scorecard_incase_of_superover.setText("Main Scorecard");
                        parentMatchId = data.getParentMatchId();
                    }
                    // The scorecard switch is never made visible for test matches. It keeps
                    // whatever visibility it had before.
                    if(data.getMatchDetails().getMatchTypeId() != 3)
                        view_scorecard_incase_of_superover.setVisibility(View.VISIBLE);
                } else {
                    view_scorecard_incase_of_superover.setVisibility(View.GONE);
                }
            } else if (data.getParentMatchId() != null && data.getParentMatchId() != 0) {
                summary_change_over_btn.setVisibility(View.GONE);
                parentMatchIdForMom = data.getParentMatchId();
            }

        }
        // For a scorer the progress dialog is hidden even when data is null. A non-scorer's dialog
        // is hidden only when data is present.
        if (isScorer) {
            // Dismiss the progress dialog when the view is visible now
            hideProgressDialog();
        }
    }


    /**
     * Match types 4 (only at 30 overs), 2 and 1 with status 11 first request a pre-result for the
     * innings. Every other case, and any case with a ball pending, ends the innings directly
     * without a normal-end flag.
     */
    private void endInning() {
        String inningId = String.valueOf(matchData.getInnings().getInningId());
        // When the super over flag is present it overwrites isBallPending, so a super over always
        // skips the pre-result request.
        if (matchData.getIsSuperOver() != null) {
            isBallPending = matchData.getIsSuperOver();
        }

        if (matchData.getMatchDetails().getMatchTypeId() == 4 && matchData.getMatchDetails().getOvers().equalsIgnoreCase("30") && matchData.getMatchDetails().getMatchStatusId() == 11 && !isBallPending) {
            int isSecondInning = 0;
            // The pre-result request flags the second innings with 1 only when the innings type is
            // 2; every other innings type sends 0.
            if (matchData.getInnings().getInningType() == 2) {
                isSecondInning = 1;
            }
            String url = MatchUrls.getEndInningPreResultUrl(String.valueOf(matchId), inningId, matchData.getMatchDetails().getMatchTypeId(), isSecondInning);
            new ServerRequest(getActivity(), 0, url, "end_inning_pre_result", this, HttpHeaders.getAuthorizedHeaders());
        } else if ((matchData.getMatchDetails().getMatchTypeId() == 2) && matchData.getMatchDetails().getMatchStatusId() == 11 && !isBallPending) {
            int isSecondInning = 0;
            if (matchData.getInnings().getInningType() == 2) {
                isSecondInning = 1;
            }
            String url = MatchUrls.getEndInningPreResultUrl(String.valueOf(matchId), inningId, matchData.getMatchDetails().getMatchTypeId(), isSecondInning);
            new ServerRequest(getActivity(), 0, url, "end_inning_pre_result", this, HttpHeaders.getAuthorizedHeaders());
        } else if (matchData.getMatchDetails().getMatchTypeId() == 1 && matchData.getMatchDetails().getMatchStatusId() == 11 && !isBallPending) {
            int isSecondInning = 0;
            if (matchData.getInnings().getInningType() == 2) {
                isSecondInning = 1;
            }
            String url = MatchUrls.getEndInningPreResultUrl(String.valueOf(matchId), inningId, matchData.getMatchDetails().getMatchTypeId(), isSecondInning);
            new ServerRequest(getActivity(), 0, url, "end_inning_pre_result", this, HttpHeaders.getAuthorizedHeaders());
        } else {
            sendEndInning(0, 1, 0);
        }
    }

    private void sendEndInning(int isNormalEnd, int isPreResultAccepted, int custTarget) {
        // The match is marked as ended only when the innings being closed has type 2. Ending any
        // other innings sends 0.
        int isMatchEnd = matchData.getInnings().getInningType() == 2 ? 1 : 0;
        String url = MatchUrls.getEndInningUrl();
        String jsonString = buildEndInningJson(isMatchEnd, matchId, matchData.getInnings().getInningId(), matchData.getMatchDetails().getMatchTypeId(), isPreResultAccepted, isNormalEnd, custTarget);
        new ServerRequest(getContext(), 1, url, "end_inning", this, HttpHeaders.getAuthorizedHeaders(), jsonString);
    }

    /**
     * Test match innings always send type 3 and use the inningId field, not the innings id in
     * matchData.
     */
    private void sendEndInningTestMatch(int isMatchEnd, int isNormalEnd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("match_id", matchId);
            jsonObject.put("inning_id", inningId);
            jsonObject.put("type", 3);
            jsonObject.put("is_match_end", isMatchEnd);
            jsonObject.put("is_normal_end", isNormalEnd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = MatchUrls.getEndInningTestUrl();
        new ServerRequest(getActivity(), 1, url, "end_inning_test_match", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());

    }


    private void showRunOutDialog(String title) {

        List<SelectablePlayer> mTeamPlayers = new ArrayList<>();
        // The options always take the first two batsmen, so the list needs at least two entries.
        // Option index i matches entry i of mTeamPlayers.
        String[] batsmenOptions = {matchData.getBatsmen().get(0).getName(), matchData.getBatsmen().get(1).getName()};
        for (int i = 0; i < matchData.getBatsmen().size(); i++) {
            mTeamPlayers.add(new SelectablePlayer(matchData.getBatsmen().get(i).getPlayerId(), matchData.getBatsmen().get(i).getName()));
        }
        if (getContext() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.r(title);
        builder.setSingleChoiceItems(batsmenOptions, -1, (dialogInterface, i) -> {
            setTeamFromList(mTeamPlayers, dialogInterface, i);
        });

        builder.o("OK", (dialog, which) -> {
            dialog.dismiss();

            // The score update is sent with runOutPlayerId as it stands when OK is pressed,
            // together with the current wicket type, extras and ball counters.
            sendUpdateScore(currentBall, wicketType, matchData.getOverId(), matchData.getOverNumber(), legByes, strikerId, nonStrikerId, bowlerId, matchData.getBallNumber(), extraType, assistFielderId, ballCount, ballsInOver, matchData.getBallId(), runOutPlayerId);
        });
        builder.l("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.a();
        dialog.show();

    }

    private void setupViewPager(LiveMatch matchData) {
        if (getContext() == null)
            return;
        // Without banners the pager is left as it was. With banners, auto scroll stops before the
        // pager is reconfigured, then cycles every 4000 ms (4 s) and pauses on touch.
        if (matchData.getBanners() != null && matchData.getBanners().size() != 0) {
            mPager.setVisibility(View.VISIBLE);
            mPager.stopAutoScroll();
            mPager.setInterval(4000L);
            mPager.setCycle(true);
            mPager.setStopScrollWhenTouch(true);
            final PagerAdapter mAdapter = new SummaryImagePagerAdapter(getContext(), matchData.getBanners());
            mPager.setAdapter(mAdapter);
            mAdapter.p();
        }


    }


    private void setupCommentary() {
        commentaryAdapter = new CommentaryAdapter();
        commentaryRecyclview.setAdapter(commentaryAdapter);
        commentaryRecyclview.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    private void selectStriker() {
        // For a normal match, team two's id is passed before team one's. The test match variant
        // passes its own batting and bowling team ids in that order.
        showPlayerDialog("Select Striker.", matchId, battingTeamId, inningId, bowlingTeamId, matchData.getTeams().getTeamTwoId(), matchData.getTeams().getTeamOneId());
    }

    private void selectStrikerTestMatch() {
        showPlayerDialog("Select Striker.", matchId, battingTeamId, inningId, bowlingTeamId, battingTeamTestMatch, bowlingTeamTestMatch);

    }

    private void onEndInningTestConfirm(int isMatchEnd, int isNormalEnd, DialogInterface dialog, int which) {
        dialog.cancel();
        sendEndInningTestMatch(isMatchEnd, isNormalEnd);
    }


    private void onOverLimitYes(DialogInterface dialog, int which) {
        sendFollowOn(true);
        dialog.cancel();
    }

    private void onOverLimitNo(DialogInterface dialog, int which) {
        sendFollowOn(false);
        dialog.cancel();
    }


    private void selectNextBowler() {
        showPlayerSelectionDialog("Next Bowler", matchId, matchData.getInnings().getInningId(), "on_attack", bowlerRunsLimit, Boolean.FALSE);
    }

    private void selectNextBowlerTestMatch() {
        showPlayerSelectionDialog("Next Bowler", matchId, matchData.getInnings().getInningId(), "on_attack", bowlerRunsLimit, Boolean.FALSE);
    }

    private void updateEndInningButtons() {
        if (isScorer != null && isScorer) {
            // Change toss is offered only in the first innings (type 1) while the run rate text is
            // exactly "0.0". Once that text changes, end inning is offered instead.
            if (matchData != null && matchData.getInnings() != null && matchData.getInnings().getInningType() != null && (matchData.getInnings().getInningType() == 1 && matchData.getScores().getCurrentRunRate().equals("0.0"))) {
                changeTossButton.setVisibility(View.VISIBLE);
                endInningButton.setVisibility(View.GONE);
            } else {
                changeTossButton.setVisibility(View.GONE);
                // Innings type 4 never shows the end-inning button.
                if (matchData.getInnings().getInningType() == 4) {
                    endInningButton.setVisibility(View.GONE);
                } else {
                    endInningButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void onEditDialogYes(Dialog dialog, View view) {

        // Both popup flags are cleared before edit mode starts, so the edited ball is treated as
        // not yet submitted.
        ballUpdate.setShowPopup(Boolean.FALSE);
        ballUpdate.setSubmitted(false);
        dialog.dismiss();
        editButtonPressed();
    }

    /**
     * "Close" only dismisses. Any other button goes on to the striker change prompt or the
     * next-batsman step.
     */
    private void onDialogButtonClick(Button button, Dialog dialog, View view) {
        if (button.getText().toString().equalsIgnoreCase("Close")) {
            dialog.dismiss();
        } else {
            dialog.dismiss();
            // The striker change dialog appears only when no wicket fell, neither innings nor
            // match ended, and strikeChanged is explicitly false. A null strikeChanged falls
            // through to the wicket branch.
            if (getActivity() != null && !ballUpdate.isWicketFallen() && !ballUpdate.isInningEnded() && !ballUpdate.isMatchEnded() && ballUpdate.getStrikeChanged() != null && (!ballUpdate.getStrikeChanged())) {
                getActivity().runOnUiThread(this::showStrikerChangeDialog);
            } else {
                if (ballUpdate != null) {

                    if (ballUpdate.isWicketFallen()) {
                        // Marks the wicket as handled and clears the popup before the next-batsman
                        // selection, so the same wicket is not handled twice.
                        ballUpdate.setWicketHandled(true);
                        ballUpdate.setShowPopup(Boolean.FALSE);
                        if (getContext() instanceof CricketMatchScoreboardActivity) {
                            // Next-batsman selection starts 200 ms later, and only when the
                            // fragment's context is the scoreboard activity.
                            new Handler().postDelayed(this::showNextBatsmen, 200L);
                        }
                    }

                }
            }
        }
    }

}
