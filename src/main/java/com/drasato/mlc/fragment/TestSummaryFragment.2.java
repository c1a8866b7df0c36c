package com.drasato.mlc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.adapters.MoreActionAdapter;
import com.drasato.mlc.api.model.ScoreItem;
import com.drasato.mlc.api.model.ScoreItemStore;
import com.drasato.mlc.match.model.InningsStatus;
import com.drasato.mlc.match.model.LiveMatch;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api.LoadingListener;
import com.drasato.mlc.api.ResultCallback2;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.MatchApi;
import com.drasato.mlc.utils.MatchMenuItems;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scoring summary for a test match. It shows the scorer's dialogs (out type, striker change, end
 * of innings, custom target, man of the match) and posts changes to the server. This fragment is
 * the callback for those requests and dialogs.
 */
public class TestSummaryFragment extends BaseFragment implements ApiCallback, LoadingListener, ResultCallback2, MoreActionAdapter.MoreActionListener {
    private static final String ARG_MATCH_ID = "match_id";
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    private static final String ARG_CURRENT_INNING_ID = "currentInningId";
    private static final String ARG_IS_SCORER = "isScorer";
    private static final String ARG_IS_MATCH_COMPLETED = "isMatchCompleted";
    /**
     * These flags are static, so every instance shares them. collectSummaryActions reads them to
     * choose the menu items for a completed match.
     */
    public static boolean isReportAvailable;
    public static boolean isRewindClicked;
    InningsStatus currentStatus;
    String lastBallId;
    String pendingOutType;
    @BindView
    Button changeTossButton;
    public int matchId;
    @BindView
    Button endInningButton;
    private boolean isMatchCompleted;
    private Integer nextBatsManAfterRunOut;
    @BindView
    LinearLayout rbye;
    @BindView
    LinearLayout rlbye;
    @BindView
    LinearLayout rnoball;
    @BindView
    LinearLayout rwide;
    @BindView
    Button summary_change_over_btn;
    @BindView
    TextView tout;
    public Boolean isAttachedToScoreboard;
    int ballsInOver;
    int fielderId;
    int assistFielderId;
    int tournamentId;
    int runs;
    int bowlerRunsLimit;
    int inningId;
    String matchTypeName;
    private Boolean isScorer;
    private Boolean isDialogOpen;
    private int parentMatchId;
    private boolean isTestMatch;
    private boolean isOutDialogShow;
    int currentBall;
    String extraType;
    private Integer wicketType;
    LiveMatch matchData;
    private int strikerId;
    private int nonStrikerId;
    private int bowlerId;
    Integer ballId;

    /**
     * Shown when an innings ends. "Yes" keeps the proposed target and "No" asks for a custom one.
     * Because of setCancelable(false), only Submit or Cancel closes the dialog, and Cancel does
     * not end the innings.
     */
    private void showCustomTargetDialog(Activity context, String orginalTarget, String target, String disclaimer) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_pre_result);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Typeface faceRegular = Typeface.createFromAsset(context.getAssets(), "Exo2-Light.ttf");

        TextView preMatchStatus = (TextView) dialog.findViewById(R.id.tv_pre_match_status);

        TextView tvStatus = (TextView) dialog.findViewById(R.id.tvStatus);
        TextView tvTarget = (TextView) dialog.findViewById(R.id.tvTarget);
        RadioButton yesRadioButton = (RadioButton) dialog.findViewById(R.id.yesRadioButton);
        RadioButton noRadioButton = (RadioButton) dialog.findViewById(R.id.noRadioButton);
        TextView tvTargetLabel = (TextView) dialog.findViewById(R.id.tvTargetLabel);
        EditText enterCustomTarget = (EditText) dialog.findViewById(R.id.enterCustomTarget);
        TextView disclaimerTextVIew = (TextView) dialog.findViewById(R.id.disclaimertext);
        TextView discname = (TextView) dialog.findViewById(R.id.discname);
        Button btnCancelDialog = (Button) dialog.findViewById(R.id.btn_cancelDialog);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);


        tvTarget.setText(target);
        tvStatus.setText(orginalTarget);
        preMatchStatus.setTypeface(faceRegular);


        tvStatus.setTypeface(faceRegular);
        tvTarget.setTypeface(faceRegular);

        // A null disclaimer hides only the label. The disclaimer text view keeps whatever text the
        // layout gave it.
        if (disclaimer != null) {
            discname.setVisibility(View.VISIBLE);
            disclaimerTextVIew.setText(disclaimer);
        } else {
            discname.setVisibility(View.GONE);
        }


        // Each radio clears the other, so at most one is checked. The checked one decides which
        // target views are visible.
        yesRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    noRadioButton.setChecked(false);
                    tvTargetLabel.setVisibility(View.GONE);
                    enterCustomTarget.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvTarget.setVisibility(View.VISIBLE);
                }
            }
        });
        noRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yesRadioButton.setChecked(false);
                    tvStatus.setVisibility(View.GONE);
                    tvTarget.setVisibility(View.GONE);
                    tvTargetLabel.setVisibility(View.VISIBLE);
                    enterCustomTarget.setVisibility(View.VISIBLE);
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If neither radio is checked, Submit does nothing and the dialog stays open.
                if (yesRadioButton.isChecked()) {
                    sendEndInning(0, 1, 0);
                    dialog.dismiss();
                }
                if (noRadioButton.isChecked()) {
                    // Empty input is caught here. parseInt still throws NumberFormatException for
                    // text that is not a whole number within int range, such as 3000000000.
                    if (TextUtils.isEmpty(enterCustomTarget.getText().toString())) {

                        Toast.makeText(dialog.getContext(), "Please Enter Custom Target", Toast.LENGTH_SHORT).show();
                    } else {
                        sendEndInning(0, 2, Integer.parseInt(enterCustomTarget.getText().toString()));
                        dialog.dismiss();
                    }

                }
            }
        });
        btnCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * which indexes into players, so it must be between 0 and players.size() - 1.
     */
    private void setFielderFromList(final List<SelectablePlayer> players, DialogInterface dialog, int which) {
        fielderId = players.get(which).getId();
    }

    private void showRunOutDialog(String title, int matchId, Integer ballId, int overOfDismissal, int bowlerID) {
        DialogFragment dialogFragment = DialogForWhoAssistTheRunOutTest.newInstance(title, matchId, ballId, overOfDismissal, bowlerID);
        // With no fragment manager, the run-out dialog is never shown.
        if (getFragmentManager() != null) {
            dialogFragment.I(getFragmentManager(), "player");
        }
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    /**
     * Acts only while the status is pending. Pending is cleared before the request goes out, so a
     * second tap sends nothing.
     */
    private void onStrikerNo(AlertDialog strickerDialog, View v) {
        strickerDialog.dismiss();
        if (currentStatus.isPending()) {
            currentStatus.setPending(Boolean.FALSE);
            String playerJson = buildInningJson();
            changeBatsmenStrike(playerJson);
            getActivity().runOnUiThread(this::selectNextBowler);

        }
    }

    private void showStrikerChangeDialog() {
        if (getActivity() == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dview = inflater.inflate(R.layout.strikerchange, null);
        builder.s(dview);
        TextView stricker = (TextView) dview.findViewById(R.id.who_is_strick);
        Button isNoStrickerBtn = (Button) dview.findViewById(R.id.isNoStrick);
        Button isOnStrickerBtn = (Button) dview.findViewById(R.id.isOnStrick);

        // The question is filled in only when the first batsman is on strike. Otherwise the
        // layout's own text stays.
        if (matchData != null && matchData.getBatsmen() != null && matchData.getBatsmen().size() > 0) {
            if (((LiveMatch.Batsman) matchData.getBatsmen().get(0)).getOnStrike().intValue() == 1) {
                stricker.setText("Is " + ((LiveMatch.Batsman) matchData.getBatsmen().get(0)).getName() + " on Strike ?");
            }
        }
        builder.d(false);
        AlertDialog strickerDialog = builder.a();

        isNoStrickerBtn.setOnClickListener(v -> {
            onStrikerNo(strickerDialog, v);
        });

        isOnStrickerBtn.setOnClickListener(v -> {
            onStrikerYes(strickerDialog, v);
        });

        // The dialog cannot be dismissed by touching outside, so the scorer must answer either yes
        // or no.
        strickerDialog.setCanceledOnTouchOutside(false);
        strickerDialog.show();
    }

    private void onStrikerYes(AlertDialog strickerDialog, View v) {
        strickerDialog.dismiss();
        // Same pending guard as onStrikerNo. The cleared value (FALSE) is also passed on to the
        // bowler selection.
        if (currentStatus.isPending()) {
            InningsStatus status = currentStatus;
            Boolean notPending = Boolean.FALSE;
            status.setPending(notPending);
            showPlayerSelectionDialog("Next Bowler", matchId, matchData.getBowlingTeam().getId(), "on_attack", bowlerRunsLimit, notPending);
        }
    }

    private void sendBatsmanChange(int playerId, boolean onStrike) {
        String url = MatchUrls.getBatsmanChangeUrl();
        JSONObject jsonObject = new JSONObject();
        // If put fails, the body sent is whatever was filled in before the failure.
        try {
            jsonObject.put("player_id", playerId);
            jsonObject.put("match_id", matchId);
            jsonObject.put("inning_id", inningId);
            // true maps to "on_strike", false to "non_strike".
            jsonObject.put("position", onStrike ? "on_strike" : "non_strike");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ServerRequest(getActivity(), 1, url, "batsman_change", this, HttpHeaders.getHeaders(), jsonObject.toString());

    }

    private void sendFollowOn(boolean isFollowOn) {
        String url = MatchUrls.getFollowOnUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("match_id", matchId);
            // The server receives 1 for follow-on and 0 otherwise.
            if (isFollowOn)
                jsonObject.put("is_follow_on", 1);
            else
                jsonObject.put("is_follow_on", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ServerRequest(getContext(), 1, url, "follow_on", this, HttpHeaders.getHeaders(), jsonObject.toString());
    }

    /**
     * Rebuilds the shared menu list. It is cleared first so items from an earlier call do not pile
     * up.
     */
    private void collectSummaryActions() {

        ScoreItemStore.INSTANCE.getItems().clear();
        Boolean isRestricted = Boolean.FALSE;
        parentMatchId = matchId;
        // Button-backed items come first, and only while their button is visible.
        if (endInningButton.getVisibility() == View.VISIBLE) {

            if (endInningButton.getText().toString().equalsIgnoreCase("Declare Inning")) {
                ScoreItemStore.INSTANCE.getItems().set(1, new ScoreItem(endInningButton.getText().toString()));
            } else {
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getEndInningItem());
            }
        }
        if (changeTossButton.getVisibility() == View.VISIBLE) {
            ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getChangeTossItem());
        }
        if (summary_change_over_btn.getVisibility() == View.VISIBLE) {
            if (summary_change_over_btn.getText().toString().equalsIgnoreCase("End Match")) {
                ScoreItemStore.INSTANCE.getItems().set(2, new ScoreItem(summary_change_over_btn.getText().toString()));
            } else {
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getChangeOverItem());
            }
        }

        // While the match is live, only a scorer gets extra items. A non-scorer gets only the
        // button-backed ones above.
        if (!isMatchCompleted) {
            if (isScorer) {
                if (matchData.getIsTest() != null && matchData.getIsTest()) {
                    if (!isRestricted) {
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getChangeScorerItem());
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getPenaltyRunsItem());
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getFollowOnItem());
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getMatchSettingsItem());
                    }
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getEditPlayersItem());
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getChangeBowlerItem());
                    if (isTestMatch) {
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getFollowOnItem());

                    } else if (MatchApi.INSTANCE.getMatchById(matchId) != null) {
                        MatchApi.INSTANCE.getMatchById(matchId).getMatchTypeId().intValue();
                    }

                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getShareItem());
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getAbandonMatchItem());
                } else {
                    if (!isRestricted) {
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getChangeScorerItem());
                        ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getPenaltyRunsItem());
                    }
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getEditPlayersItem());
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getChangeBowlerItem());
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getShareItem());
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getAbandonMatchItem());
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getMatchSettingsItem());
                }

            }
        } else {
            // For a completed match, the report and rewind flags decide the items. The scorecard
            // item is always added. The wickets item needs the host activity's wicketList to be
            // non-empty, and the cast assumes the host is CricketMatchScoreboardActivity.
            if (isReportAvailable && isRewindClicked) {
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getScorecardItem());
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getReportItem());
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getRewindItem());

                if (getContext() != null && (((CricketMatchScoreboardActivity) getContext()).wicketList != null && !((CricketMatchScoreboardActivity) getContext()).wicketList.isEmpty())) {
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getWicketsItem());
                }
            } else if (isReportAvailable && !isRewindClicked) {
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getScorecardItem());
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getReportItem());
                if (getContext() != null && (((CricketMatchScoreboardActivity) getContext()).wicketList != null && !((CricketMatchScoreboardActivity) getContext()).wicketList.isEmpty())) {
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getWicketsItem());
                }
            } else if (!isReportAvailable && isRewindClicked) {
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getScorecardItem());
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getRewindItem());
                if (getContext() != null && (((CricketMatchScoreboardActivity) getContext()).wicketList != null && !((CricketMatchScoreboardActivity) getContext()).wicketList.isEmpty())) {
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getWicketsItem());
                }
            } else {
                ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getScorecardItem());
                if (getContext() != null && (((CricketMatchScoreboardActivity) getContext()).wicketList != null && !((CricketMatchScoreboardActivity) getContext()).wicketList.isEmpty())) {
                    ScoreItemStore.INSTANCE.addItem(MatchMenuItems.INSTANCE.getWicketsItem());
                }
            }

        }

    }

    /**
     * The argument keys are the ARG_ constants. Any code reading them back must use the same keys.
     */
    public static TestSummaryFragment newInstance(int matchId, int tournamentId, int currentInningId, boolean isScorer, boolean isMatchCompleted) {
        Bundle args = new Bundle();
        args.putInt(ARG_MATCH_ID, matchId);
        args.putInt(ARG_TOURNAMENT_ID, tournamentId);
        args.putInt(ARG_CURRENT_INNING_ID, currentInningId);
        args.putBoolean(ARG_IS_SCORER, isScorer);
        args.putBoolean(ARG_IS_MATCH_COMPLETED, isMatchCompleted);
        TestSummaryFragment fragment = new TestSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * wicketType and isDialogOpen must be set before this runs, because the comparisons unbox
     * them.
     */
    private void handleWicketSelected(Integer ballId) {
        this.ballId = ballId;
        // These wicket types open a follow-up dialog instead of sending the score right away
        if (wicketType == 9 || wicketType == 5 || wicketType == 6 || wicketType == 10 || wicketType == 8) {
            // For these types, the ball id is kept in nextBatsManAfterRunOut and no score is sent
            // from this branch.
            nextBatsManAfterRunOut = ballId;

        } else {
            // Because && binds tighter than ||, this reads as (wicketType is 11, or the role is
            // neither "2" nor "3") and runs is neither 4 nor 6. For example, role "2" with
            // wicketType 3 and runs 1 falls to the else branch.
            if ((wicketType == 11 || !UserSession.getRole(getActivity()).equals("2")
                    && !UserSession.getRole(getActivity()).equals("3"))
                    && runs != 4 && runs != 6) {
                // With role "1" and fewer than two batsmen, loadShareData runs instead and no
                // score is sent.
                if (matchData.getBatsmen().size() < 2 && UserSession.getRole(getActivity()).equals("1")) {
                    loadShareData();
                    return;
                }
                sendUpdateScore(currentBall, wicketType, matchData.getCurrentOver(), matchData.getCurrentBall(), runs, strikerId, nonStrikerId, bowlerId, matchData.getBattingTeamId(), extraType, assistFielderId, fielderId, ballsInOver, matchData.getBowlingTeamId(), ballId);
            } else {
                // showOutTypeDialog resets lastBallId to null, so right after that dialog this
                // opens the wagon wheel.
                if (lastBallId == null) {
                    showWagonWheel(runs, 0);
                } else {
                    loadShareData();
                }
                tout.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
                tout.setTextColor(getResources().getColor(R.color.newredcolor));
            }
        }
        // This is the same set of types as the first branch. Their follow-up dialog opens only if
        // no dialog is already open.
        if (!isDialogOpen && wicketType == 9) {
            showExtraDialog(9);
        } else if (!isDialogOpen && wicketType == 5) {

            showExtraDialog(5);
        } else if (!isDialogOpen && wicketType == 6) {
            showExtraDialog(6);
        } else if (!isDialogOpen && wicketType == 10) {
            showExtraDialog(10);
        } else if (!isDialogOpen && wicketType == 8) {
            showExtraDialog(8);
        }
    }

    /**
     * Before anything is sent, a missing batsman or a finished innings is handled. Each of those
     * paths returns early, which leaves isOutDialogShow as it was.
     */
    private void submitWicket(int runs, int runsType) {
        this.runs = runs;
        // A new batsman is needed and wickets remain. With fewer than two batsmen, the next
        // batsman must be picked first.
        if (currentStatus != null && currentStatus.isNewBatsmanRequired() && !currentStatus.isAllOut()) {
            if (getContext() instanceof CricketMatchScoreboardActivity) {
                if (matchData != null && matchData.getBatsmen().size() < 2) {
                    showNextBatsmen();
                    return;
                }
            }
        } else {
            if (getContext() instanceof CricketMatchScoreboardActivity) {
                if (matchData != null && matchData.getBatsmen().size() < 2 && !matchData.isInningComplete()) {
                    showNextBatsmen();
                    return;
                }
            }
            // A completed innings goes to the end-innings alert instead of sending a ball.
            if (matchData != null && matchData.isInningComplete()) {
                showEndInningAlert();
                return;
            }
        }

        // runsType 0 sends 0. Any other value sends 1.
        int isByes = 1;
        if (runsType == 0) {
            isByes = 0;
        }

        // -1 means no ball id, so the request carries null instead.
        if (ballId != null && ballId.intValue() == -1) {
            ballId = null;
        }
        // Without matchData nothing is sent, but the out dialog flag is still cleared.
        if (matchData != null) {
            sendUpdateScore(isByes, wicketType, matchData.getCurrentOver(), matchData.getCurrentBall(), runs, strikerId, nonStrikerId, bowlerId, matchData.getBattingTeamId(), extraType, assistFielderId, fielderId, ballsInOver, matchData.getBowlingTeamId(), ballId);
        }
        this.isOutDialogShow = false;
    }

    private void showFullScoreBoard(int matchId, int tournamentId, int inningId, boolean isScorer) {
        FullScoreBoardFragment fullScoreBoardFragment = FullScoreBoardFragment.newInstance(matchId, false, false);
        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().b();
            transaction.q(R.id.fragment_container_cricket_match_scoreboard_activity, fullScoreBoardFragment);
            transaction.h();
        }
    }

    private void showManOfTheMatch() {
        int actualMatchId;
        // A nonzero parent match id takes precedence. A null or 0 parent id falls back to matchId.
        if (matchData != null && matchData.getParentMatchId() != null && matchData.getParentMatchId().intValue() != 0) {
            actualMatchId = matchData.getParentMatchId().intValue();
        } else {
            actualMatchId = matchId;
        }
        Fragment manFragment = null;
        if (matchData != null) {
            manFragment = SelectManOfTheMatchFragment.newInstance(actualMatchId, tournamentId, String.valueOf(matchData.getTeamInfo().getTeamAId()), String.valueOf(matchData.getTeamInfo().getTeamBId()), matchData.getTeamInfo().getTeamAName(), matchData.getTeamInfo().getTeamBName(), matchTypeName, "0", Boolean.TRUE);
        }

        // Guarded so the fragment is not added twice and no transaction runs while detached.
        if (getActivity() != null && manFragment != null && !manFragment.isAdded()) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().b();
            transaction.q(R.id.fragment_container_cricket_match_scoreboard_activity, manFragment);
            transaction.p(getActivity().getSupportFragmentManager().d(R.id.fragment_container_cricket_match_scoreboard_activity)).i();

        }
    }

    private void confirmEndInning(int type, int target) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // type 1 asks about ending the match. Every other type asks about ending the innings. Both
        // use the same Yes handler.
        if (type == 1) {
            builder.j("Are you sure you want to End Match");

        } else {
            builder.j("Are you sure you want to End Inning?");

        }
        builder.d(false);
        builder.l("No", (dialog, which) -> {

            dialog.cancel();
        });
        builder.o("Yes", (dialog, which) -> {
            onEndInningTestConfirm(type, target, dialog, which);

        });
        AlertDialog alertDialog = builder.a();
        alertDialog.show();
    }

    private void showTieFragment() {
        // Needs matchData with team info already loaded.
        AfterMatchIsTieFragment afterMatchIsTieFragment = AfterMatchIsTieFragment.newInstance(matchId, tournamentId, String.valueOf(matchData.getTeamInfo().getTeamAId()), String.valueOf(matchData.getTeamInfo().getTeamBId()), matchData.getTeamInfo().getTeamAName(), matchData.getTeamInfo().getTeamBName(), matchTypeName, Boolean.TRUE);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().b();
        transaction.q(R.id.fragment_container_cricket_match_scoreboard_activity, afterMatchIsTieFragment);
        transaction.p(getActivity().getSupportFragmentManager().d(R.id.fragment_container_cricket_match_scoreboard_activity)).h();
    }

    private void showManOfMatchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.j("Match Completed, Please select man of the match");
        builder.d(false);
        builder.o("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showRecommendedManOfMatch();
                dialog.cancel();

            }
        });

        AlertDialog alertDialog = builder.a();
        alertDialog.show();
    }

    /**
     * Opening this dialog marks it as shown and clears lastBallId. The options depend on which
     * extra is selected, checked in this order: no ball, then wide, then bye or leg bye. A plain
     * delivery gets the full list.
     */
    private void showOutTypeDialog() {
        isOutDialogShow = true;
        lastBallId = null;
        List<String> wickets = new ArrayList<>();
        if (rnoball.isSelected()) {
            wickets.add("Hit The Ball Twice");
            wickets.add("Run Out");
            wickets.add("Obstructing The Field");
        } else if (rwide.isSelected()) {
            wickets.add("Run Out");
            wickets.add("Stumped");
        } else if (rbye.isSelected() || rlbye.isSelected()) {
            wickets.add("Run Out");
        } else {
            wickets.add("Bowled");
            wickets.add("Caught");
            wickets.add("Caught & Bowled");
            wickets.add("Caught Behind");
            wickets.add("Hit the ball twice");
            wickets.add("Hit Wicket");
            wickets.add("Leg Before Wicket");
            wickets.add("Obstructing The Field");
            wickets.add("Run Out");
            wickets.add("Stumped");
            wickets.add("Out Before Delivery");
            wickets.add("Retired out");
        }

        DialogFragment dialogFragment = OptionsDialogFragment.newInstance("Out Type", wickets);
        if (getFragmentManager() != null) {
            dialogFragment.I(getFragmentManager(), "Options");
        }
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    private void showInningCompleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Only the wording differs here. The Yes handler also branches on isTestMatch to pick how
        // the striker is chosen.
        if (!isTestMatch) {
            builder.j("1st Inning is completed, Move to next Inning?");
        } else
            builder.j("This Inning is completed, Move to next Inning?");
        builder.d(false);
        builder.o("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Pending is cleared before striker selection starts.
                if (currentStatus != null) {
                    currentStatus.setPending(Boolean.FALSE);
                }
                if (!isTestMatch) {
                    selectStriker();
                } else {
                    selectStrikerTestMatch();
                }
                dialog.cancel();

            }
        });
        AlertDialog alertDialog = builder.a();
        alertDialog.show();


    }

    private void showRecommendedManOfMatch() {
        RecommandedManOfTheMatch recommandedManOfTheMatch;
        // A match with a parent is recommended under the parent's id.
        if (matchData.hasParentMatch()) {
            recommandedManOfTheMatch = RecommandedManOfTheMatch.newInstance(matchData.getParentMatchId());

        } else
            recommandedManOfTheMatch = RecommandedManOfTheMatch.newInstance(matchId);

        recommandedManOfTheMatch.setCallback(this);
        if (getActivity() != null)
            recommandedManOfTheMatch.J(getActivity().getSupportFragmentManager(), recommandedManOfTheMatch.getTag());
    }

}
