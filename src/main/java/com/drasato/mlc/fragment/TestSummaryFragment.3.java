package com.drasato.mlc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.WagonWheelActivity;
import com.drasato.mlc.adapters.CommentaryAdapter;
import com.drasato.mlc.adapters.MoreActionAdapter;
import com.drasato.mlc.api.LoadingListener;
import com.drasato.mlc.api.ResultCallback2;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ResultRequest;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.sports.disclaimer.DisclaimerResponse;
import com.drasato.mlc.sports.innings.MatchScorecard;
import com.drasato.mlc.match.model.InningStatus;
import com.drasato.mlc.match.model.InningsStatus;
import com.drasato.mlc.match.model.LiveMatch;
import com.drasato.mlc.message.MessageStatusResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import java.util.List;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

public class TestSummaryFragment extends BaseFragment implements ApiCallback, LoadingListener, ResultCallback2, MoreActionAdapter.MoreActionListener {

    public static int battingTeamId;
    public static int bowlingTeamId2;
    @BindView(R.id.summary_layout)
    RelativeLayout summary_layout;
    @BindView(R.id.projected_score_layout)
    LinearLayout projected_score_layout;
    @BindView(R.id.projected_score)
    TextView projected_score;
    String lastBallId, startDate, endDate;
    InningsStatus currentStatus;
    @BindView(R.id.footer3)
    RelativeLayout footer3;
    public String batsmanName, bowlerName;
    Boolean isDlsApplied;
    CommentaryAdapter commentaryAdapter;
    public boolean isBallPending = false;
    public int currentOverBalls = 0;
    public Boolean isAttachedToScoreboard;
    int ballCount;
    int assistById;
    int tournamentId;
    int extrasCount;
    int inningId;
    int bowlingTeamId;
    String matchTypeName;
    private int battingTeamTestMatch, bowlingTeamTestMatch;
    private Boolean isScorer;
    private Boolean isDialogOpen;
    private boolean isTestMatch;
    int currentBall;
    String extraType;
    private Integer wicketType;
    LiveMatch matchData;
    public int matchId;
    int currentInning;
    private Activity activity;
    List<String> ballHistory;


    /**
     * The returned string is never null. If a put throws, the keys added before it are still
     * returned. For example, match 12 gives {"match_id":12,"inning_id":…}.
     */
    public String buildInningJson() {
        JSONObject inningJson = new JSONObject();
        try {
            inningJson.put("match_id", matchId);
            inningJson.put("inning_id", matchData.j().a());
        } catch (JSONException e) {
        }
        return inningJson.toString();
    }

    /**
     * Each call builds and shows a new dialog, so calling it twice stacks two dialogs. Yes and No
     * go to separate handlers.
     */
    private void showFollowOnDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.j("Do you want to follow on ?");

        builder.d(false);

        builder.o("Yes", (dialog, which) -> {

            onOverLimitYes(dialog, which);
        });

        builder.l("No", (dialog, which) -> {

            onOverLimitNo(dialog, which);
        });

        AlertDialog alertDialog = builder.a();

        alertDialog.show();
    }


    /**
     * Only a Yes button exists. It opens the tie screen before cancelling this dialog.
     */
    private void showMatchTieDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.j("Match Tie, Click Yes to select MoM or Super Over");

        builder.d(false);

        builder.o("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showTieFragment();
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.a();

        alertDialog.show();
    }

    /**
     * The batsman prompt is posted 200 ms later on a new Handler and this branch does not return,
     * so the over-end dialog below can still open before that prompt appears. The bowler branch
     * below returns, so no over-end dialog follows it.
     */
    private void checkMatchState() {
        if (currentStatus != null && currentStatus.k()
                && !currentStatus.e()
                && matchData.d().size() < 2 && !currentStatus.c()) {

            if (getContext() instanceof CricketMatchScoreboardActivity) {

                new Handler().postDelayed(() -> showNextBatsmen(), 200);

            }
        }
        if (currentStatus != null && !currentStatus.k() &&
                currentStatus.l()) {
            // This runs before the bowler selection is posted, so the flag is already changed by
            // the time selectNextBowlerTestMatch executes.
            currentStatus.s(false);
            getActivity().runOnUiThread(() -> selectNextBowlerTestMatch());

            return;
        }
        showOverEndDialog();

    }


    /**
     * The dialog opens only when currentStatus, its f() and e() are all present. It returns
     * silently if the fragment has no activity. Back cannot close it, so only its two buttons do.
     */
    private void showOverEndDialog() {

        if (currentStatus != null && currentStatus.f() != null && currentStatus.e()) {

            if (getActivity() == null)
                return;
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.overend);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            Button btn_submit;
            Button edit_over;
            TextView stricker, striker1, strickerStat, stricker1Stat, overWicket;
            TextView overRuns, overExtra, thisOver, overTeamScore, currentBallerName, currentOver;
            RelativeLayout nonstrikerLayout;

            btn_submit = dialog.findViewById(R.id.btn_submit);
            edit_over = dialog.findViewById(R.id.edit_over);
            nonstrikerLayout = dialog.findViewById(R.id.nonstrikerLayout);
            overRuns = dialog.findViewById(R.id.overRuns);
            overWicket = dialog.findViewById(R.id.overWicket);
            overExtra = dialog.findViewById(R.id.overExtra);
            overTeamScore = dialog.findViewById(R.id.overTeamScore);
            stricker = dialog.findViewById(R.id.stricker);
            striker1 = dialog.findViewById(R.id.stricker1);
            strickerStat = dialog.findViewById(R.id.strickerStat);
            stricker1Stat = dialog.findViewById(R.id.stricker1Stat);
            thisOver = dialog.findViewById(R.id.thisOver);
            currentBallerName = dialog.findViewById(R.id.currentBallerName);
            currentOver = dialog.findViewById(R.id.currentOver);
            overRuns.setText(String.valueOf(currentStatus.f().b()));
            overWicket.setText(String.valueOf(currentStatus.f().c()));
            overExtra.setText(String.valueOf(currentStatus.f().a()));
            overTeamScore.setText(String.valueOf(currentStatus.j() + "/" + currentStatus.g()));
            TextUtils.join(", ", matchData.n());
            StringBuilder ballResults = new StringBuilder();
            // g() is preferred over n(). Entries are joined with bare commas, so "1", "4" and "W"
            // give "1,4,W". With both lists empty the label reads "This over: ".
            if (matchData.g() != null && matchData.g().size() > 0) {
                for (int k = 0; k < matchData.g().size(); k++) {
                    ballResults.append(matchData.g().get(k));
                    if (k != matchData.g().size() - 1) {
                        ballResults.append(",");
                    }
                }
            } else if (matchData.n() != null && matchData.n().size() > 0) {
                for (int k = 0; k < matchData.n().size(); k++) {
                    ballResults.append(matchData.n().get(k));

                    if (k != matchData.n().size() - 1) {

                        ballResults.append(",");
                    }
                }
            }
            thisOver.setText("This over: " + ballResults);
            // the current bowler is the second entry
            if (matchData != null && matchData.e() != null && matchData.e().size() > 1) {
                if (matchData.e().get(1).a() != null) {
                    currentBallerName.setText(matchData.e().get(1).a());
                }
                // All four parts must be non-null to fill the figure, shown as c-b-d-e; for
                // example, 4, 0, 23 and 1 give "4-0-23-1".
                if (matchData.e().get(1).d().c() != null
                        && matchData.e().get(1).d().b() != null
                        && matchData.e().get(1).d().d() != null
                        && matchData.e().get(1).d().e() != null) {
                    currentOver.setText(matchData.e().get(1).d().c() + "-"
                            + matchData.e().get(1).d().b() + "-"
                            + matchData.e().get(1).d().d() + "-"
                            + matchData.e().get(1).d().e());
                }
            }
            if (matchData != null && matchData.d() != null &&
                    matchData.d().size() > 0 && matchData.d().get(0).a() != null) {
                stricker.setText(matchData.d().get(0).a());
            }
            if (matchData != null && matchData.d() != null &&
                    matchData.d().size() > 0 && matchData.d().get(0).d() != null) {
                // The stat line is "c (a)"; for example, 34 and 27 give "34 (27)".
                strickerStat.setText(String.valueOf(matchData.d().get(0).d().c() + " (" + matchData.d().get(0).d().a() + ")"));
            }
            // The non-striker row is shown only with exactly two entries. One entry, or none,
            // hides it.
            if (matchData != null && matchData.d() != null && matchData.d().size() == 2) {
                nonstrikerLayout.setVisibility(View.VISIBLE);
                if (matchData.d().get(1).a() != null) {
                    striker1.setText(matchData.d().get(1).a());
                }
                if (matchData.d().get(1).d() != null) {
                    stricker1Stat.setText(String.valueOf(matchData.d().get(1).d().c() + " (" + matchData.d().get(1).d().a() + ")"));
                }
            } else {
                nonstrikerLayout.setVisibility(View.GONE);
            }

            String summary = "Runs(" + currentStatus.f().b() + "), Extras(" + currentStatus.f().a() + "), Wickets(" + currentStatus.f().c() + ")";
            // The button reads "Close" when c() is true or either b() or a() is true. Otherwise it
            // keeps the layout's own text.
            if (currentStatus != null && currentStatus.c() != null && currentStatus.c()) {
                btn_submit.setText("Close");
            } else if (currentStatus != null && (currentStatus.b() || currentStatus.a())) {
                btn_submit.setText("Close");
            }


            edit_over.setOnClickListener(view -> onEditDialogYes(dialog, view));
            btn_submit.setOnClickListener(view -> onDialogButtonClick(btn_submit, dialog, view));
        }
    }


    /**
     * The body is sent as given, and the reply comes back in onSuccess under
     * change_batsmen_strike_tag, which refreshes the summary.
     */
    public void changeBatsmenStrike(String body) {
        String requestUrl = "";
        requestUrl = MatchUrls.getChangeStrikeUrl();
        new ServerRequest(getActivity(), 1, requestUrl, "change_batsmen_strike_tag", this, HttpHeaders.getAuthorizedHeaders(), body);
    }


    public void showWagonWheel(int run, int isBoundary) {
        // Only a 4 or a 6 with isBoundary == 1 counts as a boundary. For example, run 4 with
        // isBoundary 0 gives 0, and run 5 with isBoundary 1 also gives 0.
        int isBoundaryRun = 0;
        if (isBoundary == 1 && run == 4
                || isBoundary == 1 && run == 6) {
            isBoundaryRun = 1;
        }
        // Both branches can open the next-batsman prompt or the end-inning alert and return before
        // the wagon wheel starts. The end-inning alert is only reachable in the else branch.
        if (currentStatus != null && currentStatus.k() && !currentStatus.a()) {
            if (getContext() instanceof CricketMatchScoreboardActivity
                    && matchData != null && matchData.d().size() < 2) {
                showNextBatsmen();
                return;
            }
        } else {
            if (getContext() instanceof CricketMatchScoreboardActivity
                    && matchData != null && matchData.d().size() < 2
                    && !matchData.H()) {
                showNextBatsmen();
                return;
            }
            if (matchData != null && matchData.H() && !matchData.m()) {
                showEndInningAlert();
                return;
            }
        }
        // wicketType is unboxed whenever extraType matches none of the listed strings, so it must
        // be set by then. The listed extras and wicket types send data "1" plus wicket_type.
        // Everything else sends "0" without it.
        if (Objects.equals(extraType, "no-ball-bye") || Objects.equals(extraType, "no-ball-leg-bye")
                || Objects.equals(extraType, "bye") || Objects.equals(extraType, "leg-bye") || Objects.equals(extraType, "wide")
                || wicketType == 1 || wicketType == 12 || wicketType == 7 || wicketType == 6 || wicketType == 10
                || wicketType == 11 || wicketType == 14) {
            getActivity().startActivity(new Intent(getActivity(), WagonWheelActivity.class)
                    .putExtra("title", "Bowling Length")
                    .putExtra("data", "1")
                    .putExtra("run", isBoundaryRun)
                    .putExtra("wicket_type", wicketType));
        } else {
            getActivity().startActivity(new Intent(getActivity(), WagonWheelActivity.class)
                    .putExtra("title", "Bowling Length")
                    .putExtra("data", "0")
                    .putExtra("run", isBoundaryRun));

        }
    }


    @Override
    public void onSuccess(String tag, Object data) {
        // Every branch below needs a host activity, so callbacks that arrive after detaching are
        // dropped. Each tag block is tested independently, and only one is expected to match.
        if (getActivity() == null) {
            return;
        }
        if (isScorer == true) {
            summary_layout.setClickable(true);
        }
        if (tag.equals("post_man_of_the_match")) {
            AppUtils.dismissProgressDialog(getContext());
            if (((MessageStatusResponse) data).a().equals("1")) {
                CongratulationsToMatchWinnerFragment fragmen = CongratulationsToMatchWinnerFragment.newInstance(matchId, tournamentId,
                        String.valueOf(matchData.F().e()), String.valueOf(matchData.F().k()),
                        matchData.F().g(), matchData.F().m(), matchTypeName, batsmanName, bowlerName);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().b();
                transaction.q(R.id.fragment_container_cricket_match_scoreboard_activity, fragmen);
                transaction.h();
            }
        }
        if (tag.equals("batsman_change")) {

            MatchPromo response = (MatchPromo) data;

            // m() == 1 is treated as success, which clears the flag and refreshes. Any other value
            // shows j() as an error.
            if (response.m() == 1) {
                hideProgressDialog();
                if (currentStatus != null) {
                    currentStatus.q(false);
                }
                requestMatchSummary();
            } else {
                hideProgressDialog();
                showErrorMessage(response.j());
            }
        }

        if (tag.equals("get_match_summary_score")) {
            hideProgressDialog();
            // matchData is replaced before any check, and updateSummary below runs even when it is
            // null.
            matchData = (LiveMatch) data;
            if (matchData != null) {
                if (matchData.F() != null){
                    if (getActivity() != null) {
                        // Only with all four F() fields non-null is the activity cast to
                        // CricketMatchScoreboardActivity. isAttachedToScoreboard is unboxed here,
                        // so it must be non-null.
                        if (
                                matchData.F().g() != null &&
                                        matchData.F().m() != null &&
                                        matchData.F().e() != null &&
                                        matchData.F().k() != null) {
                            if (isAttachedToScoreboard) {
                                CricketMatchScoreboardActivity cricketMatchScoreboardActivity = ((CricketMatchScoreboardActivity) getActivity());
                                cricketMatchScoreboardActivity.firstTeamName =
                                        matchData.F().g();
                                ((CricketMatchScoreboardActivity) getActivity()).isMatchTied =
                                        matchData.F().m();
                                ((CricketMatchScoreboardActivity) getActivity()).firstTeamId =
                                        matchData.F().e();
                                ((CricketMatchScoreboardActivity) getActivity()).extrasCount =
                                        matchData.F().k();
                                ((CricketMatchScoreboardActivity) getActivity()).firstTeamDetail =
                                        matchData.F().f();
                                ((CricketMatchScoreboardActivity) getActivity()).secondTeamDetail =
                                        matchData.F().l();
                                // A value of 10 or more characters keeps only its first 10; for
                                // example, a 19-character value becomes its first 10. A shorter
                                // non-null value is used whole, and null falls back to F().g().
                                if (matchData.F().q() != null && matchData.F().q().length() >= 10) {
                                        startDate = AppUtils.toTitleCase(matchData.F().q().substring(0, 10));
                                } else {
                                    if (matchData.F().q() == null) {
                                        startDate = AppUtils.toTitleCase(matchData.F().g());
                                    }else {
                                        startDate = AppUtils.toTitleCase(matchData.F().q());}
                                }

                                // The projected score row appears only for a non-empty z() that is
                                // not "0". "0" and "" both hide it.
                                if (matchData.z() != null && !matchData.z().isEmpty() && !matchData.z().equalsIgnoreCase("0")) {
                                    projected_score_layout.setVisibility(View.VISIBLE);
                                    projected_score.setText(getContext().getResources().getString(R.string.projected_score) + " " + matchData.z());

                                } else {
                                    projected_score_layout.setVisibility(View.GONE);
                                }

                                // The same rule as startDate applies, with F().m() as the null
                                // fallback.
                                if (matchData.F().v() != null && matchData.F().v().length() >= 10) {
                                    endDate = AppUtils.toTitleCase(matchData.F().v().substring(0, 10));
                                } else {
                                    if (matchData.F().v() == null) {
                                        endDate = AppUtils.toTitleCase(matchData.F().m());
                                    }else {
                                        endDate = AppUtils.toTitleCase(matchData.F().v());
                                    }
                                }
                                if (startDate != null && endDate != null) {
                                    ((CricketMatchScoreboardActivity) getActivity()).setMatchTitle(startDate + " Vs " + endDate);
                                }

                                ((CricketMatchScoreboardActivity) getActivity()).batsmanRuns =
                                        matchData.j().b();
                                // These static fields are shared by every instance of this
                                // fragment. The last summary received overwrites them.
                                battingTeamId = matchData.o().c();
                                bowlingTeamId2 = matchData.B().f();
                                if (matchData.f() != null && matchData.f().size() > 0) {
                                    commentaryAdapter.setCommentary(matchData.f());
                                }
                            }
                        }
                        // partnershipRuns becomes 1 only when i() is exactly 1, and 0 for any
                        // other non-null value.
                        if (matchData.i() != null && isAttachedToScoreboard) {
                            if (matchData.i() == 1) {
                                ((CricketMatchScoreboardActivity) getActivity()).partnershipRuns = 1;
                            } else {
                                ((CricketMatchScoreboardActivity) getActivity()).partnershipRuns = 0;
                            }
                        }
                        // The end-inning alert and checkMatchState both run, so both can put
                        // dialogs up from one response.
                        if (matchData != null && matchData.H()) {
                            showEndInningAlert();
                        }

                        checkMatchState();

                        if (matchData.C() != null && isAttachedToScoreboard) {
                            ((CricketMatchScoreboardActivity) getActivity()).legalBallsCount =
                                    matchData.C();
                        }
                    }
                }
                // A ResultRequest is posted on every non-null summary, even when F() is null. The
                // value is 1 only when t() is 10 and this user is a scorer; otherwise it is 0.
                if (matchData.t() != null && matchData.t() == 10 && isScorer == true) {
                    EventBusHelper.post(new ResultRequest(1, matchData.r()));
                } else {
                    EventBusHelper.post(new ResultRequest(0, matchData.r()));
                }
            }
            updateSummary(matchData);
            if (!isScorer) {
                setupViewPager(matchData);
            }
        }

        if (tag.equals("change_batsmen_strike_tag")) {
            hideProgressDialog();
            requestMatchSummary();
        }
        if (tag.equals("get_yet_to_play_players_tag")) {
            hideProgressDialog();
        }

        if (tag.equals("change_playing_player_tag")) {
            hideProgressDialog();
            MatchPromo creditResponse = (MatchPromo) data;
            if (creditResponse != null) {
                Toast.makeText(getContext(), creditResponse.j(), Toast.LENGTH_SHORT).show();

            }
        }
        if (tag.equals("update_score_tag")) {
            hideProgressDialog();
            currentStatus = (InningsStatus) data;
            if (currentStatus != null) {
                isDialogOpen = false;
                // With h() "1", a case where e() is true and a() is not refetches the summary and
                // returns here. That skips the end-inning handling below and the second refresh.
                if (currentStatus.h() != null && currentStatus.h().equals("1")) {
                    if (currentStatus.e() && !currentStatus.a()) {
                        requestMatchSummary();
                        return;
                    }
                } else if (currentStatus.h() != null && currentStatus.h().equals("0")) {
                    Toast.makeText(getActivity(), "" + currentStatus.d(), Toast.LENGTH_SHORT).show();
                }
                if (currentStatus.a() != null && currentStatus.a()) {
                    if (matchData != null && !matchData.m()) {
                        if (!isTestMatch) {
                            showEndInningAlert();
                        } else {
                            if (currentStatus.c()) {
                                confirmEndInning(1, 1);
                            } else {
                                confirmEndInning(0, 1);
                            }
                        }
                    }
                }
                requestMatchSummary();
            }
        }
        if (tag.equals("undo_previous_ball_tag")) {
            hideProgressDialog();
            MatchPromo creditResponse = (MatchPromo) data;
            if (creditResponse != null) {
                requestMatchSummary();
                // lastBallId is cleared only when a response object came back.
                lastBallId = null;
            }
        }

        if (tag.equals("end_inning")) {
            hideProgressDialog();
            MatchScorecard response = (MatchScorecard) data;
            // g() == 1 is required before e() is read. With e() "0", the inning-complete dialog
            // opens only when d() is 2, and inningId and bowlingTeamId are taken from the response
            // first.
            if (response != null && response.g() == 1) {

                if (response.e().equals("0")) {
                    if (response.g() == 1 && response.d() == 2) {
                        inningId = response.c();
                        bowlingTeamId = response.d();
                        showInningCompleteDialog();
                    }
                } else {
                    // e() "1" with j() true leads to the tie dialog. Every other non-"0" value
                    // leads to the man-of-the-match dialog.
                    if (response.e().equals("1") && response.j()) {
                        showMatchTieDialog();
                    } else {
                        matchTypeName = response.h();
                        showManOfMatchDialog();
                    }
                }

            }
        }

        if (tag.equals("end_inning_pre_result")) {
            hideProgressDialog();
            DisclaimerResponse response = (DisclaimerResponse) data;
            if (response != null && response.c() == 1) {
                showCustomTargetDialog(getActivity(), response.b(),
                        response.d(), response.a());
            } else {
                // This toast shows b() from a response whose c() is not 1.
                Toast.makeText(getContext(), response.b(), Toast.LENGTH_SHORT).show();
            }
        }

        if (tag.equals("end_inning_test_match")) {
            hideProgressDialog();
            MatchScorecard response = (MatchScorecard) data;
            if (response != null) {
                if (response.g() == 1) {
                    if (response.e().equals("0")) {
                        if (response.g() == 1) {
                            // When i() is true the follow-on question replaces the inning-complete
                            // dialog, and the ids stay as they were.
                            if (!response.i()) {
                                inningId = response.c();
                                bowlingTeamId = response.d();
                                battingTeamTestMatch =
                                        response.a();
                                bowlingTeamTestMatch =
                                        response.b();
                                showInningCompleteDialog();
                            } else {
                                showFollowOnDialog();
                            }
                        }
                    } else {
                        if (response.e().equals("1") && response.j()) {
                            showMatchTieDialog();
                        } else {
                            matchTypeName = response.h();
                            showManOfMatchDialog();
                        }
                    }
                } else {
                    // A null f() is shown as the text "null" because it is appended to an empty
                    // string.
                    Toast.makeText(getActivity(), response.f() + "", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (tag.equals("change_over")) {
            hideProgressDialog();
            MatchPromo response = (MatchPromo) data;
            // The over counts as changed only when m() is 1. Any other value shows j().
            if (response != null && response.m() == 1) {
                Toast.makeText(getActivity(), "Over Changed", Toast.LENGTH_SHORT).show();
                requestMatchSummary();
            } else {
                Toast.makeText(getActivity(), response.j() + "", Toast.LENGTH_SHORT).show();
            }
        }

        if (tag.equals("change_wicket_keeper")) {
            hideProgressDialog();
            MatchPromo response = (MatchPromo) data;
            if (response != null) {
                // Responses with m() other than 1 are ignored without a message.
                if (response.m() == 1) {
                    Toast.makeText(getActivity(), response.j(), Toast.LENGTH_SHORT).show();
                    requestMatchSummary();
                }
            }
        }

        if (tag.equals("follow_on")) {
            hideProgressDialog();
            InningStatus response = (InningStatus) data;
            if (response != null) {
                if (response.f() == 1) {
                    // A follow-on response replaces matchId as well as the inning and team ids
                    // before striker selection.
                    matchId = response.e();
                    inningId = response.c();
                    bowlingTeamId = response.d();
                    battingTeamTestMatch =
                            response.a();
                    bowlingTeamTestMatch =
                            response.b();
                    selectStrikerTestMatch();
                }
            }
        }

        // A new layout listener is added on every onSuccess call, whatever the tag. Each listener
        // stays registered and runs on every layout pass until the measured height exceeds 530 px.
        // It then removes itself and fixes the footer at 250 dp with full width.
        footer3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout has happened here.
                int height = footer3.getMeasuredHeight();
                if (height > 530) {
                    footer3.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    Log.e("funngagelog", height + "");
                    try {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) footer3.getLayoutParams();
                        lp.height = dpToPx(250);
                        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        footer3.setLayoutParams(lp);
                    } catch (Exception e) {
                        Log.e("funngagelog", e.getMessage() + " ee");
                    }
                }
            }
        });

    }

}
