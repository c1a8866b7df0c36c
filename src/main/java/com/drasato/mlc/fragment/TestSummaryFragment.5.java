package com.drasato.mlc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CreateMatchActivityNew;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.TournamentAtrributesDetailActivity;
import com.drasato.mlc.adapters.LastOverAdapter;
import com.drasato.mlc.adapters.MoreActionAdapter;
import com.drasato.mlc.api.LoadingListener;
import com.drasato.mlc.api.MediaListener;
import com.drasato.mlc.api.ResultCallback2;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TossChangeEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match.model.LiveMatch;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.utils.AppHelper;
import java.util.List;

/**
 * Summary panel of the live scoreboard. It shows the current score, the last over and rates, and
 * handles over changes, toss change, undo and sharing. matchData must be set before any of these
 * methods run, since they read it without checks.
 */
public class TestSummaryFragment extends BaseFragment implements
        ApiCallback, LoadingListener, ResultCallback2, MoreActionAdapter.MoreActionListener {

    @BindView(R.id.tv_team1_score)
    TextView teamOneScoreTv;
    @BindView(R.id.txt_team1)
    TextView teamOneTv;
    @BindView(R.id.tv2_team1_r_b)
    TextView teamOneOversValueTv;
    @BindView(R.id.t2_batsmen_runrate)
    TextView teamOneRunRateTv;

    @BindView(R.id.llSmry4)
    LinearLayout rr_layout;
    @BindView(R.id.matchStatus)
    TextView matchStatusOnSummary;
    @BindView(R.id.txtRequiredrate)
    TextView requiredrate;

    @BindView(R.id.rv_last_over_run)
    RecyclerView lastOverTv;
    @BindView(R.id.inning1_layout)
    LinearLayout inning1_layout;
    @BindView(R.id.pk11)
    LinearLayout pk11;


    public boolean isBallPending = false;
    private CricketMatchScoreboardActivity cricketMatchScoreboardActivity;
    public Boolean isAttachedToScoreboard;

    public int matchId;
    int currentBall;
    public String batsmanName;
    String statusMessage;
    LiveMatch matchData;
    LastOverAdapter lastOverAdapter;
    int currentInning;
    String matchTypeName;
    private MediaListener shareScoreBoardData;
    /**
     * Chooses between the two-innings score layout with the end-inning path and the limited-overs
     * layout with the change-over dialog.
     */
    private boolean isTestMatch;
    /**
     * Entries are removed newest first by editBtnPressed.
     */
    List<String> ballHistory;
    Integer ballId;


    @OnClick
    public void changeOverButton() {

        if (!isTestMatch) {
            // A one-element array, so the anonymous submit listener can write the DLS flag. It
            // stays 0 for formats that are not offered the DLS choice.
            final int[] addValue = {0};

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so only the close and submit buttons dismiss it.
            dialog.setCancelable(false);
            //setting custom layout to dialog
            dialog.setContentView(R.layout.custom_dialog_change_over);

            // A transparent window background lets the custom layout's own shape show without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Typeface.createFromAsset(getActivity().getAssets(), "Exo2-Light.ttf");

            final EditText enterOvers = dialog.findViewById(R.id.enterOvers);
            final EditText enterOverLimit = dialog.findViewById(R.id.enterOverLimit);
            final EditText enterCustomTargetWhenOverChange = dialog.findViewById(R.id.enterCustomTargetWhenOverChange);
            final TextView tvTargetLabel = dialog.findViewById(R.id.tvTargetLabel);
            Button btnClose = dialog.findViewById(R.id.btn_cancelDialog);
            final Button btnSubmit = dialog.findViewById(R.id.btn_submit);

            final TextView disclaimerText = dialog.findViewById(R.id.disclaimertext);
            final TextView dislabel = dialog.findViewById(R.id.distext);
            final LinearLayout checboxvalue = dialog.findViewById(R.id.DLS_layout);
            final RadioButton yes = dialog.findViewById(R.id.yesRadioButton);
            final RadioButton no = dialog.findViewById(R.id.noRadioButton);
            enterOvers.setText(matchData.getCurrentOvers());


            // the DLS choice is offered only for these formats
            if (matchData.getMatchFormat().getFormatId() == 4 && matchData.getMatchFormat().getFormatCode().equalsIgnoreCase("30") && matchData.getMatchFormat().getPlayersPerTeam() == 11) {

                enterOverLimit.setText("10");

                checboxvalue.setVisibility(View.VISIBLE);
                dislabel.setVisibility(View.VISIBLE);
                disclaimerText.setVisibility(View.VISIBLE);

            } else if (matchData.getMatchFormat().getFormatId() == 2 && matchData.getMatchFormat().getPlayersPerTeam() == 11) {
                enterOverLimit.setText("10");

                checboxvalue.setVisibility(View.VISIBLE);
                dislabel.setVisibility(View.VISIBLE);
                disclaimerText.setVisibility(View.VISIBLE);
            }else if (matchData.getMatchFormat().getFormatId() == 1 && matchData.getMatchFormat().getPlayersPerTeam() == 11) {
                enterOverLimit.setText("4");

                checboxvalue.setVisibility(View.VISIBLE);
                dislabel.setVisibility(View.VISIBLE);
                disclaimerText.setVisibility(View.VISIBLE);
            } else {
                dislabel.setVisibility(View.GONE);
                disclaimerText.setVisibility(View.GONE);
                checboxvalue.setVisibility(View.GONE);
            }

            // Always overwrites the per-format default written above with the match's own over
            // limit. Only the visibility choices made in that branch survive.
            enterOverLimit.setText(matchData.getOverLimit());
            if (!TextUtils.isEmpty(matchData.getCustomTarget())) {
                enterCustomTargetWhenOverChange.setText(matchData.getCustomTarget());

            }
            // With DLS already on in the second inning, the target field and the "no" button are
            // hidden, so the DLS choice cannot be switched back from this dialog.
            if (matchData.getDlsStatus() == 1) {
                yes.setChecked(true);
                if (matchData.getCurrentInning().getInningNumber() == 2) {
                    enterCustomTargetWhenOverChange.setVisibility(View.GONE);
                    no.setVisibility(View.GONE);
                }

            } else {

                no.setChecked(true);
            }
            // The label follows whether a disclaimer exists, which overrides the visibility the
            // format branch gave it.
            if(matchData.getDlsDisclaimer() != null) {
                dislabel.setVisibility(View.VISIBLE);
                disclaimerText.setText(matchData.getDlsDisclaimer());
            } else {
                dislabel.setVisibility(View.GONE);
            }

            // A target is only entered in inning 2 without DLS. Inning 1 never shows it, and later
            // innings keep whatever visibility the earlier steps left.
            if (matchData.getCurrentInning().getInningNumber() == 1) {
                tvTargetLabel.setVisibility(View.GONE);
                enterCustomTargetWhenOverChange.setVisibility(View.GONE);
            } else {
                if (matchData.getCurrentInning().getInningNumber() == 2) {
                    if (matchData.getDlsStatus() != 1) {
                        tvTargetLabel.setVisibility(View.VISIBLE);
                        enterCustomTargetWhenOverChange.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The two buttons are kept mutually exclusive by hand. In inning 2, choosing yes hides
            // the custom target field.
            yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        no.setChecked(false);
                        if (matchData.getCurrentInning().getInningNumber() == 2) {
                            enterCustomTargetWhenOverChange.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Choosing no in inning 2 brings back the custom target field that DLS hides.
            no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        yes.setChecked(false);
                        if (matchData.getCurrentInning().getInningNumber() == 2) {
                            enterCustomTargetWhenOverChange.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Overs and over limit are required. The custom target is optional.
                    if (!TextUtils.isEmpty(enterOvers.getText().toString()) && !TextUtils.isEmpty(enterOverLimit.getText().toString())) {

                        // This must match the format test that decides whether the DLS controls
                        // are shown. Otherwise a user could be asked to pick DLS without seeing
                        // the buttons, or skip a choice they were shown.
                        if( (matchData.getMatchFormat().getFormatId() == 4 && matchData.getMatchFormat().getFormatCode().equalsIgnoreCase("30") && matchData.getMatchFormat().getPlayersPerTeam() == 11) || (matchData.getMatchFormat().getFormatId() == 2 && matchData.getMatchFormat().getPlayersPerTeam() == 11)
                                || (matchData.getMatchFormat().getFormatId() == 1 && matchData.getMatchFormat().getPlayersPerTeam() == 11)) {


                            // For DLS-eligible formats one of the two buttons must be checked
                            // before anything is sent.
                            if (!yes.isChecked() && !no.isChecked()) {
                                Toast.makeText(dialog.getContext(), "Please select DLS", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (yes.isChecked()) {
                                addValue[0] = 1;
                            }
                            if (no.isChecked()) {
                                addValue[0] = 0;
                            }
                            // An empty target is sent as an empty string rather than the field
                            // text.
                            if (TextUtils.isEmpty(enterCustomTargetWhenOverChange.getText().toString()))
                                sendChangeOver(enterOvers.getText().toString(), enterOverLimit.getText().toString(),
                                        "", addValue[0]);
                            else
                                sendChangeOver(enterOvers.getText().toString(), enterOverLimit.getText().toString(),
                                        enterCustomTargetWhenOverChange.getText().toString(), addValue[0]);
                            dialog.dismiss();

                        } else {
                            // Other formats always send the DLS flag as 0, because addValue is
                            // never changed on this path.
                            if (TextUtils.isEmpty(enterCustomTargetWhenOverChange.getText().toString()))
                                sendChangeOver(enterOvers.getText().toString(), enterOverLimit.getText().toString(),
                                        "", addValue[0]);
                            else
                                sendChangeOver(enterOvers.getText().toString(), enterOverLimit.getText().toString(),
                                        enterCustomTargetWhenOverChange.getText().toString(), addValue[0]);
                            dialog.dismiss();
                        }
                    } else
                        Toast.makeText(dialog.getContext(), "Please enter the required fields", Toast.LENGTH_SHORT).show();


                }
            });


            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {
            // Test matches skip the change-over dialog and go straight to the end-inning
            // confirmation.
            confirmEndInning(1, 0);
        }
    }

    /**
     * Closes the match-creation and tournament-detail screens if they are open, posts the toss
     * change with both teams and this match id, then finishes the host activity.
     */
    @OnClick
    public void changeToss() {
        if (CreateMatchActivityNew.activeInstance != null) {
            CreateMatchActivityNew.activeInstance.finish();
        }
        if (TournamentAtrributesDetailActivity.instance != null) {
            TournamentAtrributesDetailActivity.Companion.setActive(false);
            TournamentAtrributesDetailActivity.instance.finish();
        }
        EventBusHelper.post(new TossChangeEvent(matchData.getScoreSummary().getTeamOneId(), matchData.getScoreSummary().getTeamTwoId()
                , matchData.getScoreSummary().getTeamOneName(), matchData.getScoreSummary().getTeamTwoName(), matchData.getScoreSummary().getTeamOneLogo(), matchData.getScoreSummary().getTeamTwoLogo(), matchId));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void updateLastOverView() {

        // Hidden only for a non-null empty list. A null list takes the else path and is passed to
        // the adapter as is.
        if (matchData.getLastOverBalls() != null && matchData.getLastOverBalls().size() == 0) {
            pk11.setVisibility(View.GONE);
        } else {
            pk11.setVisibility(View.VISIBLE);
            // A horizontal strip, one item per ball of the last over.
            lastOverTv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if (lastOverAdapter == null && getActivity() != null) {
                lastOverAdapter = new LastOverAdapter(getActivity());
            }
            lastOverAdapter.setLastOver(matchData.getLastOverBalls());
            lastOverTv.setAdapter(lastOverAdapter);
            lastOverAdapter.notifyDataSetChanged();
        }

    }

    public void updateScoreViews() {


        if (matchData.getMatchStatus() != null) {
            matchStatusOnSummary.setText(matchData.getMatchStatus());
        }

        // Score views are filled only while attached to an activity and once a score summary
        // exists.
        if (getActivity() != null && matchData.getScoreSummary() != null) {


            Activity activity = cricketMatchScoreboardActivity;
            if (activity != null) {
                activity.isFinishing();
            }


            if (matchData.getRequiredRate() != null) {
                requiredrate.setText("RR : " + matchData.getRequiredRate());
            }

            String teamOneScore;
            // Test score format is first innings "&" second innings, with "*" on the team batting,
            // for example "250/10 & 120/3*". The asterisk is added only once a second innings
            // exists.
            if (isTestMatch) {
                if (TextUtils.isEmpty(matchData.getScoreSummary().getTeamOneSecondRuns()))
                    teamOneScore = matchData.getScoreSummary().getTeamOneFirstRuns() + "/" + matchData.getScoreSummary().getTeamOneFirstWickets();
                else {

                    teamOneScore = matchData.getScoreSummary().getTeamOneFirstRuns() + "/" + matchData.getScoreSummary().getTeamOneFirstWickets() + " & " + matchData.getScoreSummary().getTeamOneSecondRuns() + "/" + matchData.getScoreSummary().getTeamOneSecondWickets();
                    if (matchData.getScoreSummary().isTeamOneBatting())
                        teamOneScore += "*";
                }
                teamOneScoreTv.setText(teamOneScore);
                String teamTwoScore;
                if (TextUtils.isEmpty(matchData.getScoreSummary().getTeamTwoSecondRuns()))
                    teamTwoScore = matchData.getScoreSummary().getTeamTwoFirstRuns() + "/" + matchData.getScoreSummary().getTeamTwoFirstWickets();
                else {
                    teamTwoScore = matchData.getScoreSummary().getTeamTwoFirstRuns() + "/" + matchData.getScoreSummary().getTeamTwoFirstWickets() + " & " + matchData.getScoreSummary().getTeamTwoSecondRuns() + "/" + matchData.getScoreSummary().getTeamTwoSecondWickets();
                    if (!matchData.getScoreSummary().isTeamOneBatting())
                        teamTwoScore += "*";
                }

                // The current overs are wrapped in brackets, for example "(12.4)".
                String   teamOneScore1 = "(" + matchData.getScoreSummary().getCurrentOvers() + ")";
                // When team one bats, its overs and current rate are shown and the required-rate
                // row is hidden. Otherwise only the required-rate row is shown.
                if (matchData.getScoreSummary().isTeamOneBatting()) {
                    teamOneOversValueTv.setText(teamOneScore1);
                    teamOneOversValueTv.setVisibility(View.VISIBLE);
                    teamOneRunRateTv.setText("CR : " + matchData.getScoreSummary().getCurrentRunRate());
                    teamOneRunRateTv.setVisibility(View.VISIBLE);
                    inning1_layout.setVisibility(View.VISIBLE);
                    rr_layout.setVisibility(View.GONE);
                } else {
                    teamOneRunRateTv.setVisibility(View.GONE);
                    teamOneOversValueTv.setVisibility(View.GONE);
                    inning1_layout.setVisibility(View.GONE);
                    rr_layout.setVisibility(View.VISIBLE);
                }
                teamOneTv.setText(matchData.getScoreSummary().getTeamOneName());


            } else {
                // In limited-overs matches the single score row follows the team batting in the
                // current inning. The required-rate row appears only in the second inning. A null
                // current inning falls to the second-inning branch.
                if (matchData != null && matchData.getCurrentInning() != null && matchData.getCurrentInning().getInningNumber() == 1) {
                    teamOneTv.setText(matchData.getScoreSummary().getFirstBattingTeamName());
                    teamOneRunRateTv.setText("CR : " + matchData.getScoreSummary().getFirstInningRunRate());
                    String teamOneOversValue = "(" + matchData.getScoreSummary().getFirstInningOvers() + ")";
                    teamOneOversValueTv.setText(teamOneOversValue);
                    teamOneScore = matchData.getScoreSummary().getFirstInningRuns() + "/" + matchData.getScoreSummary().getFirstInningWickets();
                    teamOneScoreTv.setText(teamOneScore);
                    rr_layout.setVisibility(View.GONE);
                } else {
                    teamOneTv.setText(matchData.getScoreSummary().getSecondBattingTeamName());
                    teamOneRunRateTv.setText("CR : " + matchData.getScoreSummary().getSecondInningRunRate());
                    String teamOneOversValue = "(" + matchData.getScoreSummary().getSecondInningOvers() + ")";
                    teamOneOversValueTv.setText(teamOneOversValue);
                    teamOneScore = matchData.getScoreSummary().getSecondInningRuns() + "/" + matchData.getScoreSummary().getSecondInningWickets();
                    teamOneScoreTv.setText(teamOneScore);
                    rr_layout.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    @OnClick
    public void editBtnPressed() {
        // Does nothing on empty history. Otherwise it steps the selected index back by one and
        // drops the last recorded ball.
        if (ballHistory.size() > 0) {
            String num = ballHistory.get(ballHistory.size() - 1);
            if (num.matches(".*\\d.*")) {
                setSelectedItemIndex(getSelectedItemIndex() - 1);
            } else {
                setSelectedItemIndex(getSelectedItemIndex() - 1);
            }
            ballHistory.remove(num);
        }
    }

    /**
     * Sends the current ball info to the undo endpoint. The reply comes back through this
     * fragment's ApiCallback under the "undo_previous_ball_tag" tag.
     */
    @OnClick
    public void editButtonPressed() {
        String body = buildBallInfoJson();
        String url = MatchUrls.getUndoUpdateUrl();
        AppHelper.noOp("Undo Request " + body);
        new ServerRequest(getContext(), 1, url,
                "undo_previous_ball_tag",
                this, HttpHeaders.getAuthorizedHeaders(), body);
    }

    /**
     * Stores the scoreboard activity as the media listener, then pushes the share text only when
     * match data and a score summary are present.
     */
    public void shareScoreboard(CricketMatchScoreboardActivity scoreboardActivity) {
        this.shareScoreBoardData = scoreboardActivity;
        if (shareScoreBoardData != null && matchData != null && matchData.getScoreSummary() != null) {
            if (!isTestMatch) {
                // The title is "TeamOne vs TeamTwo". The body pairs team one with first-innings
                // figures and team two with second-innings figures.
                shareScoreBoardData.onMediaUpdated(matchData.getScoreSummary().getTeamOneName() + " vs " + matchData.getScoreSummary().getTeamTwoName(),
                        matchData.getScoreSummary().getTeamOneName() + " " + matchData.getScoreSummary().getFirstInningRuns() + "/" + matchData.getScoreSummary().getFirstInningWickets() + " (" + matchData.getScoreSummary().getFirstInningOvers() + ") " + matchData.getScoreSummary().getTeamTwoName() + " "
                                + matchData.getScoreSummary().getSecondInningRuns() + "/" + matchData.getScoreSummary().getSecondInningWickets() + " (" + matchData.getScoreSummary().getSecondInningOvers() + ")", matchId,
                        matchData.getMatchStatus(), matchData.getMatchFormat().getFormatName(), matchTypeName);
            } else {
                String teamOnescore;
                if (TextUtils.isEmpty(matchData.getScoreSummary().getTeamOneSecondRuns()))
                    teamOnescore = matchData.getScoreSummary().getTeamOneFirstRuns() + "/" + matchData.getScoreSummary().getTeamOneFirstWickets();
                else {
                    teamOnescore = matchData.getScoreSummary().getTeamOneFirstRuns() + "/" + matchData.getScoreSummary().getTeamOneFirstWickets() + " & " + matchData.getScoreSummary().getTeamOneSecondRuns() + "/" + matchData.getScoreSummary().getTeamOneSecondWickets();
                    if (matchData.getScoreSummary().isTeamOneBatting())
                        teamOnescore += "*";
                }
                String teamTwoScore;
                if (TextUtils.isEmpty(matchData.getScoreSummary().getTeamTwoSecondRuns()))
                    teamTwoScore = matchData.getScoreSummary().getTeamTwoFirstRuns() + "/" + matchData.getScoreSummary().getTeamTwoFirstWickets();
                else {
                    teamTwoScore = matchData.getScoreSummary().getTeamTwoFirstRuns() + "/" + matchData.getScoreSummary().getTeamTwoFirstWickets() + " & " + matchData.getScoreSummary().getTeamTwoSecondRuns() + "/" + matchData.getScoreSummary().getTeamTwoSecondWickets();
                    if (!matchData.getScoreSummary().isTeamOneBatting())
                        teamTwoScore += "*";
                }

                // Team two shows "Yet to play" while it has no first-innings runs, for example
                // "250/10 & 120/3* vs Yet to play".
                String teamTwoValue = TextUtils.isEmpty(matchData.getScoreSummary().getTeamTwoFirstRuns()) ? "Yet to play" : teamTwoScore;
                shareScoreBoardData.onMediaUpdated(matchData.getScoreSummary().getTeamOneName() + " vs " + matchData.getScoreSummary().getTeamTwoName(),
                        teamOnescore + " vs " + teamTwoValue, matchId, matchData.getMatchStatus(), matchData.getMatchFormat().getFormatName(), matchTypeName);
            }
        }
    }


    /**
     * Asks for the batting team's on-strike player in the current inning.
     */
    public void showNextBatsmen() {
        showPlayerSelectionDialog("Next Batsmen", matchId, matchData.getCurrentInning().getBattingTeamId(), "on_strike", 0, Boolean.FALSE);
    }

    /**
     * Each loading-state change is forwarded as a batsman change for the current ballId.
     */
    @Override
    public void onLoadingChanged(boolean showing) {
        sendBatsmanChange(ballId, showing);
    }

}
