/*
 * The fields from extraType to catchDroppedBy gather one delivery across taps and dialogs.
 * completeBall or the NextBatsmanEvent handler then calls recordBall, which writes it to the
 * database and resets the gathered values. loadScore rereads the cached rows and redraws the views
 * after every change, so the fields always mirror the tables. The dialogs answer through sticky
 * EventBus events while this fragment is registered between onStart and onStop. Each handler
 * removes its event before acting, so a later registration does not handle the same answer twice.
 */
package com.drasato.mlc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CommentaryWebviewActivity;
import com.drasato.mlc.adapters.LastOverAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.AttackRecord;
import com.drasato.mlc.db.entity.BallEvent;
import com.drasato.mlc.db.entity.BatterStats;
import com.drasato.mlc.db.entity.BowlerStats;
import com.drasato.mlc.db.entity.InningsSummary;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.events.AssistEvent;
import com.drasato.mlc.events.AssistPlayerEvent;
import com.drasato.mlc.events.BowlingLengthEvent;
import com.drasato.mlc.events.ChangeBowlerEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.InningsEvent;
import com.drasato.mlc.events.NextBatsmanEvent;
import com.drasato.mlc.events.OversRequest;
import com.drasato.mlc.events.PlayerSelectedEvent;
import com.drasato.mlc.events.PositionFlag;
import com.drasato.mlc.events.TossChangeEvent;
import com.drasato.mlc.extras.AutoScrollViewPager;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.utils.scoring.MatchEventSync;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Ball-by-ball scorer for offline matches (ScoreBoardFragment's first tab when the match is neither
 * a Test nor scored online). Every ball is written to the local Room tables (ball, innings,
 * batsman and bowler scores, current bowlers) and queued for upload through MatchEventSync. The
 * wicket, next-player and wagon-wheel steps use the offline dialogs, which answer with events.
 */
public class SummaryFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String ARG_MATCH_ID = "match_id";
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    private static final String ARG_CURRENT_INNING_ID = "currentInningId";
    private static final String ARG_IS_SCORER = "isScorer";
    private static final String ARG_IS_MATCH_COMPLETED = "isMatchCompleted";

    @BindView(R.id.typeruns)
    LinearLayout typeruns;

    @BindView(R.id.root1)
    RelativeLayout root1;

    @BindView(R.id.r0)
    LinearLayout r0;

    @BindView(R.id.rboundary4)
    LinearLayout rboundary4;

    @BindView(R.id.rboundary6)
    LinearLayout rboundary6;

    @BindView(R.id.rboundary66)
    LinearLayout rboundary66;

    @BindView(R.id.rboundary44)
    LinearLayout rboundary44;

    @BindView(R.id.r1)
    LinearLayout r1;

    @BindView(R.id.r2)
    LinearLayout r2;

    @BindView(R.id.r3)
    LinearLayout r3;

    @BindView(R.id.r4)
    LinearLayout r4;

    @BindView(R.id.r5)
    LinearLayout r5;

    @BindView(R.id.r6)
    LinearLayout r6;

    @BindView(R.id.r7)
    LinearLayout r7;

    @BindView(R.id.r8)
    LinearLayout r8;

    @BindView(R.id.r9)
    LinearLayout r9;

    @BindView(R.id.r10)
    LinearLayout r10;

    @BindView(R.id.r11)
    LinearLayout r11;

    @BindView(R.id.rwide)
    LinearLayout rwide;

    @BindView(R.id.rnoball)
    LinearLayout rnoball;

    @BindView(R.id.rbye)
    LinearLayout rbye;

    @BindView(R.id.rlbye)
    LinearLayout rlbye;

    @BindView(R.id.rout)
    LinearLayout rout;

    @BindView(R.id.rreset)
    LinearLayout rreset;

    @BindView(R.id.twide)
    TextView twide;

    @BindView(R.id.requiredrate)
    TextView requiredrate;

    @BindView(R.id.tnoball)
    TextView tnoball;

    @BindView(R.id.tbye)
    TextView tbye;

    @BindView(R.id.tlbye)
    TextView tlbye;

    @BindView(R.id.tout)
    TextView tout;

    @BindView(R.id.treset)
    TextView treset;

    @BindView(R.id.summary_horizontal_runs_layout)
    HorizontalScrollView horizontalScrollView;

    @BindView(R.id.scroll_summary_current_over_balls_layout)
    RecyclerView recyclerview;

    @BindView(R.id.summary_edit_btn_iv)
    ImageView editBtn;

    @BindView(R.id.textundu)
    TextView textundu;

    @BindView(R.id.footer3)
    RelativeLayout footer3;

    @BindView(R.id.summary_ball_type_image_layout)
    LinearLayout extraTypeLayout;

    @BindView(R.id.summary_wide_iv)
    ImageView wideImg;

    @BindView(R.id.summary_noball_iv)
    ImageView noballImg;

    @BindView(R.id.summary_bye_iv)
    ImageView byeImg;

    @BindView(R.id.summary_lbye_iv)
    ImageView lbyeImg;

    @BindView(R.id.summary_out_iv)
    ImageView outImg;

    @BindView(R.id.summary_team_one_iv)
    ImageView teamOneIv;

    @BindView(R.id.summary_team_one_name_tv)
    TextView teamOneTv;

    @BindView(R.id.summary_team_one_score_tv)
    TextView teamOneScoreTv;

    @BindView(R.id.summary_team_one_runrate_value_tv)
    TextView teamOneRunRateTv;

    @BindView(R.id.summary_team_two_iv)
    ImageView teamTwoIv;

    @BindView(R.id.summary_team_two_name_tv)
    TextView teamTwoTv;

    @BindView(R.id.summary_team_two_score_tv)
    TextView teamTwoScoreTv;

    @BindView(R.id.summary_team_two_runrate_value_tv)
    TextView teamTwoRunRateTv;

    @BindView(R.id.summary_team_one_overs_value_tv)
    TextView teamOneOversValueTv;

    @BindView(R.id.summary_team_two_overs_value_tv)
    TextView teamTwoOversValueTv;

    @BindView(R.id.batsman_table_layout)
    TableLayout battingTable;

    @BindView(R.id.bowler_table_layout)
    TableLayout bowlerTable;

    @BindView(R.id.summary_current_partnership_value_tv)
    TextView partnershipValueTv;

    @BindView(R.id.summary_extra_score_value_tv)
    TextView extrasTv;

    @BindView(R.id.summary_last_over_value_tv)
    TextView lastOverTv;

    @BindView(R.id.summary_reset_iv)
    ImageView summary_reset_iv;

    @BindView(R.id.change_toss_btn)
    Button changeTossButton;

    @BindView(R.id.summary_end_inning_btn)
    Button endInningButton;

    @BindView(R.id.matchStatusOnSummary)
    TextView matchStatusOnSummary;

    @BindView(R.id.summary_runs_layout)
    LinearLayout summary_runs_layout;

    @BindView(R.id.summary_ball_type_text_layout)
    LinearLayout summary_ball_type_text_layout;

    @BindView(R.id.changeTossAndChangeOverLayout)
    LinearLayout changeTossAndChangeOverLayout;

    @BindView(R.id.viewCommentaryLayout)
    LinearLayout viewCommentaryLayout;

    @BindView(R.id.view_summary_textview)
    TextView view_summary_textview;

    @BindView(R.id.view_scorecard_incase_of_superover)
    TextView view_scorecard_incase_of_superover;

    @BindView(R.id.summary_change_over_btn)
    Button summary_change_over_btn;

    @BindView(R.id.summary_layout)
    RelativeLayout summary_layout;

    @BindView(R.id.summary_team_one_runrate_tv)
    TextView summary_team_one_runrate_tv;

    @BindView(R.id.summary_batsman_tv)
    TextView summary_batsman_tv;

    @BindView(R.id.summary_run_tv)
    TextView summary_run_tv;

    @BindView(R.id.summary_fours_tv)
    TextView summary_fours_tv;

    @BindView(R.id.summary_current_partnership_tv)
    TextView summary_current_partnership_tv;

    @BindView(R.id.summary_current_partnership_extras_tv)
    TextView summary_current_partnership_extras_tv;

    @BindView(R.id.summary_last_over_tv)
    TextView summary_last_over_tv;

    @BindView(R.id.summary_runs_tv)
    TextView summary_runs_tv;

    @BindView(R.id.advertiseviewpager)
    AutoScrollViewPager mPager;


    int matchId;
    int tournamentId;
    /** The innings number (1 or 2) the local tables are keyed by. */
    int inningNumber;
    /**
     * Both flags gate the scoring controls. canScore, EndInning and confirmUndo refuse when
     * isScorer is false, and all but EndInning also refuse once the match is completed.
     */
    boolean isScorer;
    boolean isMatchCompleted;

    /**
     * Rows cached by loadScore. recordBall and undoLastBall change them and write them back, so
     * loadScore must run after each change.
     */
    MatchSummary match;
    InningsSummary innings;
    AttackRecord attackRecord;
    BatterStats striker;
    BatterStats nonStriker;
    BowlerStats bowler;

    /** "fine" is a delivery with no extra. */
    String extraType = "fine";
    /** -1 is no wicket; otherwise the dismissal code of OptionsDialogFragmentAdapter. */
    int wicketType = -1;
    /**
     * The runs picked for the ball being built; resetBallState puts it and the fields below back
     * to these defaults.
     */
    int selectedRun = 0;
    /**
     * 1 when the boundary button was used, so only then does a 4 or 6 count as a four or six; 0
     * when the runs were run.
     */
    int isBoundary = 0;
    int outBy = 0;
    int assistBy = 0;
    /**
     * 0 until a batsman is chosen; recordBall then takes the striker as the one out.
     */
    int whoOut = 0;
    int bowlingLength = 0;
    int scoringArea = 0;
    String catchDroppedBy = "";

    LastOverAdapter lastOverAdapter;

    public static SummaryFragment newInstance(int matchId, int tournamentId, int currentInningId, boolean isScorer, boolean isMatchCompleted) {
        Bundle args = new Bundle();
        args.putInt(ARG_MATCH_ID, matchId);
        args.putInt(ARG_TOURNAMENT_ID, tournamentId);
        args.putInt(ARG_CURRENT_INNING_ID, currentInningId);
        args.putBoolean(ARG_IS_SCORER, isScorer);
        args.putBoolean(ARG_IS_MATCH_COMPLETED, isMatchCompleted);
        SummaryFragment fragment = new SummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matchId = getArguments().getInt(ARG_MATCH_ID);
            tournamentId = getArguments().getInt(ARG_TOURNAMENT_ID);
            // 0 makes loadScore take the innings marked current in the database.
            inningNumber = getArguments().getInt(ARG_CURRENT_INNING_ID);
            isScorer = getArguments().getBoolean(ARG_IS_SCORER);
            isMatchCompleted = getArguments().getBoolean(ARG_IS_MATCH_COMPLETED);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_summary, container, false);
        ButterKnife.bind(this, rootView);

        lastOverAdapter = new LastOverAdapter(getContext());
        // Starts with an empty list so the adapter has data before the first loadScore.
        lastOverAdapter.setLastOver(new ArrayList<>());
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(lastOverAdapter);

        // The advert slider needs the network, which an offline match does not have.
        mPager.setVisibility(View.GONE);
        // The scoring panel and the toss and overs buttons show only to the scorer of an
        // unfinished match.
        footer3.setVisibility(isScorer && !isMatchCompleted ? View.VISIBLE : View.GONE);
        changeTossAndChangeOverLayout.setVisibility(isScorer && !isMatchCompleted ? View.VISIBLE : View.GONE);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky events posted while this fragment was stopped are delivered when it registers
        // here.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        EventBusHelper.unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads on every resume, so changes made on other screens show.
        loadScore();
    }

    // Reads the match, the innings and the players at the crease from the local tables.
    public void loadScore() {
        match = AppApplication.getDatabase().matchSummaryDao().getMatch(matchId);
        // With no innings yet chosen, the current innings from the database is used; the DAO is
        // asked twice.
        if (inningNumber == 0 && AppApplication.getDatabase().inningsSummaryDao().getCurrentInning(matchId) != null)
            inningNumber = AppApplication.getDatabase().inningsSummaryDao().getCurrentInning(matchId).getInningId();
        innings = AppApplication.getDatabase().inningsSummaryDao().getInnings(matchId, inningNumber);
        attackRecord = AppApplication.getDatabase().attackRecordDao().getAttackRecord(matchId, inningNumber);
        striker = AppApplication.getDatabase().batterStatsDao().getStriker(matchId, inningNumber);
        nonStriker = AppApplication.getDatabase().batterStatsDao().getNonStriker(matchId, inningNumber);
        // The bowler is whoever the AttackRecord has on attack; a missing record gives a null
        // bowler, and canScore then refuses.
        bowler = attackRecord == null ? null
                : AppApplication.getDatabase().bowlerStatsDao().getTarget(matchId, inningNumber, attackRecord.getOnAttack());
        updateScoreViews();
    }

    private int battingTeamId() {
        // 0 when no innings is loaded.
        return innings != null ? innings.getTeamId() : 0;
    }

    private int bowlingTeamId() {
        if (match == null)
            return 0;
        // The side not batting; if the batting id matches neither team, team one is returned.
        return battingTeamId() == match.getTeamOneId() ? match.getTeamTwoId() : match.getTeamOneId();
    }

    private static String overs(int balls) {
        // For example, 27 balls gives "4.3".
        return (balls / 6) + "." + (balls % 6);
    }

    private static String rate(int runs, int balls) {
        // Runs per six balls; for example, 40 runs off 27 balls gives 8.888, shown as "8.89".
        // Locale.US keeps the decimal point.
        return balls == 0 ? "0.00" : String.format(Locale.US, "%.2f", runs * 6f / balls);
    }

    // The innings' overs, in balls; InningsSummary keeps them as "overs" or "overs.balls" text.
    private int ballLimit() {
        if (innings == null || innings.getTotalOvers() == null)
            return 0;
        // For example, "20" gives 120 balls and "19.3" gives 117.
        String[] parts = innings.getTotalOvers().split("\\.");
        return Integer.parseInt(parts[0]) * 6 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    public void updateScoreViews() {
        if (getContext() == null || match == null || innings == null)
            return;
        // The batting side always fills the "team one" views and the bowling side the "team two"
        // views, whatever their order in the match row.
        boolean teamOneBatting = battingTeamId() == match.getTeamOneId();
        String battingName = teamOneBatting ? match.getTeamOneName() : match.getTeamTwoName();
        String bowlingName = teamOneBatting ? match.getTeamTwoName() : match.getTeamOneName();
        Glide.with(this).load(teamOneBatting ? match.getTeamOneImage() : match.getTeamTwoImage()).into(teamOneIv);
        Glide.with(this).load(teamOneBatting ? match.getTeamTwoImage() : match.getTeamOneImage()).into(teamTwoIv);

        teamOneTv.setText(battingName);
        teamOneScoreTv.setText(innings.getTotalScore() + "/" + innings.getWickets());
        teamOneOversValueTv.setText(overs(innings.getTotalBalls()));
        teamOneRunRateTv.setText(rate(innings.getTotalScore(), innings.getTotalBalls()));

        teamTwoTv.setText(bowlingName);
        // Only the second innings shows the first innings' score and a chase.
        InningsSummary first = inningNumber == 2 ? AppApplication.getDatabase().inningsSummaryDao().getInnings(matchId, 1) : null;
        if (first != null) {
            teamTwoScoreTv.setText(first.getTotalScore() + "/" + first.getWickets());
            teamTwoOversValueTv.setText(overs(first.getTotalBalls()));
            teamTwoRunRateTv.setText(rate(first.getTotalScore(), first.getTotalBalls()));
            // Without a stored target the first score plus one is used. For example, first 150 and
            // now 120 off 100 of 120 balls gives need 31 and 20 balls left, so the rate is 31*6/20
            // = 9.30.
            int need = (innings.getTarget() > 0 ? innings.getTarget() : first.getTotalScore() + 1) - innings.getTotalScore();
            int ballsLeft = ballLimit() - innings.getTotalBalls();
            // Both numbers are clamped at 0, and no balls left shows "0.00" through rate.
            requiredrate.setText(rate(Math.max(need, 0), Math.max(ballsLeft, 0)));
            matchStatusOnSummary.setText(battingName + " need " + Math.max(need, 0) + " runs in " + Math.max(ballsLeft, 0) + " balls");
        } else {
            teamTwoScoreTv.setText("");
            teamTwoOversValueTv.setText("");
            teamTwoRunRateTv.setText("");
            requiredrate.setText("");
            matchStatusOnSummary.setText(match.getName());
        }

        extrasTv.setText(String.valueOf(innings.getWides() + innings.getNoballs() + innings.getByes() + innings.getLbyes()));
        // The current stand: every run, extras included, since the last wicket fell.
        int partnership = 0;
        // Each out ball resets the sum, so the wicket ball's own runs are excluded; for example,
        // balls 4, 1, W(1), 2 give 2.
        List<BallEvent> standBalls = AppApplication.getDatabase().ballEventDao().getBalls(matchId, inningNumber);
        if (standBalls != null) {
            for (BallEvent ball : standBalls)
                partnership = ball.isOut() ? 0 : partnership + ball.getRuns() + ball.getExtras();
        }
        partnershipValueTv.setText(String.valueOf(partnership));

        // Row 0 is the header and stays; the rest are rebuilt each time.
        battingTable.removeViews(1, Math.max(battingTable.getChildCount() - 1, 0));
        addRow(battingTable, striker, true);
        addRow(battingTable, nonStriker, false);
        bowlerTable.removeViews(1, Math.max(bowlerTable.getChildCount() - 1, 0));
        // The cells are name, overs, maidens, runs and wickets, the same order as the table
        // header.
        if (bowler != null)
            addRow(bowlerTable, bowler.getPlayerName(), bowler.getOver(), String.valueOf(bowler.getMaidens()),
                    String.valueOf(bowler.getRuns()), String.valueOf(bowler.getWickets()));

        updateLastOverView();
        endInningButton.setVisibility(isScorer && !isMatchCompleted ? View.VISIBLE : View.GONE);
        // The super over scorecard link shows only when the match has isSuperOver set to 1.
        view_scorecard_incase_of_superover.setVisibility(match.getIsSuperOver() == 1 ? View.VISIBLE : View.GONE);
    }

    private void addRow(TableLayout table, BatterStats batter, boolean onStrike) {
        if (batter == null)
            return;
        // The " *" suffix marks the striker's row.
        addRow(table, batter.getPlayerName() + (onStrike ? " *" : ""), String.valueOf(batter.getTotalRuns()),
                String.valueOf(batter.getBall()), String.valueOf(batter.getFours()), String.valueOf(batter.getSixes()));
    }

    private void addRow(TableLayout table, String... cells) {
        TableRow row = new TableRow(getContext());
        for (String cell : cells) {
            TextView text = new TextView(getContext());
            text.setText(cell);
            // The padding values are pixels, not dp.
            text.setPadding(8, 4, 8, 4);
            row.addView(text);
        }
        table.addView(row);
    }

    // Shows the balls of the over in progress, e.g. "1", "WD 1", "W 0".
    public void updateLastOverView() {
        List<String> balls = new ArrayList<>();
        String lastOver = "";
        if (innings != null) {
            // The over index is 0-based. With 27 balls, over 4 is shown in the strip and over 3 as
            // the last over, e.g. "1 WD1 4". After the sixth legal ball the current strip is
            // empty.
            int over = innings.getTotalBalls() / 6;
            List<BallEvent> all = AppApplication.getDatabase().ballEventDao().getBalls(matchId, inningNumber);
            if (all != null) {
                for (BallEvent ball : all) {
                    if (ball.getOverId() == over)
                        balls.add(ballLabel(ball));
                    else if (ball.getOverId() == over - 1)
                        lastOver = lastOver + ballLabel(ball).replace(" ", "") + " ";
                }
            }
        }
        lastOverTv.setText(lastOver.trim());
        lastOverAdapter.setLastOver(balls);
        lastOverAdapter.notifyDataSetChanged();
    }

    private static String ballLabel(BallEvent ball) {
        // The total includes extras, and an out overrides the extra label; a no-ball with 2 runs
        // shows "NB 3".
        int total = ball.getRuns() + ball.getExtras();
        if (ball.isOut())
            return "W " + total;
        switch (ball.getExtraType() == null ? "fine" : ball.getExtraType()) {
            case "wide":
                return "WD " + total;
            case "no-ball":
            case "no-ball-bye":
            case "no-ball-leg-bye":
                return "NB " + total;
            case "bye":
                return "B " + total;
            case "leg-bye":
                return "LB " + total;
            default:
                return String.valueOf(total);
        }
    }

    private boolean isLegal() {
        // Wides and every no-ball variant are not counted as balls of the over.
        return !extraType.equals("wide") && !extraType.startsWith("no-ball");
    }

    @OnClick({R.id.r0, R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5, R.id.r6, R.id.r7, R.id.r8, R.id.r9, R.id.r10, R.id.r11,
            R.id.rboundary4, R.id.rboundary6, R.id.rboundary44, R.id.rboundary66})
    public void onClick(View view) {
        int id = view.getId();
        // The 4 and 6 boundary buttons pass boundary 1; the "44" and "66" buttons give the same
        // runs as run, with boundary 0.
        if (id == R.id.rboundary4) {
            handleRunSelection(4, 1);
        } else if (id == R.id.rboundary6) {
            handleRunSelection(6, 1);
        } else if (id == R.id.rboundary44) {
            handleRunSelection(4, 0);
        } else if (id == R.id.rboundary66) {
            handleRunSelection(6, 0);
        } else {
            // The index in this array is the number of runs, so r7 means 7 runs.
            int[] ids = {R.id.r0, R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5, R.id.r6, R.id.r7, R.id.r8, R.id.r9, R.id.r10, R.id.r11};
            for (int runs = 0; runs < ids.length; runs++) {
                if (ids[runs] == id)
                    handleRunSelection(runs, 0);
            }
        }
    }

    // Any other number of runs, typed in.
    @OnClick(R.id.typeruns)
    public void typeruns() {
        final EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(getContext())
                .setTitle("Runs")
                .setView(input)
                .setPositiveButton("OK", (dialog, which) -> {
                    // Empty input is ignored; the keyboard offers digits only.
                    if (input.getText().length() > 0)
                        handleRunSelection(Integer.parseInt(input.getText().toString()), 0);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The wagon wheel setting "2" always asks for the bowling length and scoring area, "3" only for
     * a 4 or a 6; otherwise the ball is recorded at once.
     */
    public void handleRunSelection(int runs, int boundary) {
        // Refusal here happens before any runs are stored, so a refused tap leaves the ball's
        // state unchanged.
        if (!canScore())
            return;
        selectedRun = runs;
        isBoundary = boundary;
        String setting = UserSession.getWagonWheelSetting(getContext());
        // setting "3" with 2 runs records at once; with 4 runs it asks first.
        if (setting.equals("2") || (setting.equals("3") && (runs == 4 || runs == 6))) {
            showWagonWheelDialog("Bowling Length");
        } else {
            completeBall();
        }
    }

    private boolean canScore() {
        // Three refusals: not the scorer or match done; a missing row, which toasts; or an innings
        // already over or at its ball count, which opens the end-of-innings confirmation instead.
        if (!isScorer || isMatchCompleted)
            return false;
        if (match == null || innings == null || attackRecord == null || striker == null || nonStriker == null || bowler == null) {
            Toast.makeText(getContext(), "Select the batsmen and the bowler first.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (innings.getInningCompleted() == 1 || MatchEventSync.isBallCountValid(matchId, inningNumber)) {
            EndInning();
            return false;
        }
        return true;
    }

    private void showWagonWheelDialog(String title) {
        // One dialog class serves both the bowling length and the scoring area steps, told apart
        // by the title, which is also its fragment tag.
        DialogForWagonwheelAndBowlingLengthFragment dialog = new DialogForWagonwheelAndBowlingLengthFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        dialog.setArguments(args);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        dialog.show(getParentFragmentManager(), title);
    }

    // A wicket waits for the next batsman before the ball is written; other balls are written now.
    private void completeBall() {
        // 11 players are assumed when none are stored. With 11, wicket 9 (8+1 < 10) asks for a
        // batsman, while wicket 10 (9+1 is not < 10) records at once as all out.
        int players = match.getPlayersCount() > 0 ? match.getPlayersCount() : 11;
        if (wicketType != -1 && innings.getWickets() + 1 < players - 1) {
            // The end passed is "non_strike" only when whoOut is the non-striker, so whoOut 0
            // means the striker's end.
            DialogForYetToPlayPlayers dialog = DialogForYetToPlayPlayers.newInstance(getString(R.string.next_batsmen_string),
                    matchId, inningNumber, whoOut == nonStriker.getPlayerId() ? "non_strike" : "on_strike", whoOut, battingTeamId(), bowlingTeamId());
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
            dialog.show(getParentFragmentManager(), "player");
        } else {
            recordBall(-1, null);
        }
    }

    /**
     * Writes one delivery: the ball row, the innings totals, the striker's and the bowler's
     * figures, the strike, and the event for upload. nextBatsman is -1 unless a wicket fell.
     */
    private void recordBall(int nextBatsman, String nextBatsmanName) {
        // For example, a plain 4 gives batsman 4, extras 0, one more ball. A wide with 1 run gives
        // 0 and 2, the same ball count. A no-ball-bye with 2 gives 0 and 3, the same ball count.
        boolean legal = isLegal();
        boolean byes = extraType.endsWith("bye");
        int batsmanRuns = byes || extraType.equals("wide") ? 0 : selectedRun;
        int extras = (byes || extraType.equals("wide") ? selectedRun : 0) + (legal ? 0 : 1);
        int ballNumber = innings.getTotalBalls() + (legal ? 1 : 0);
        // Taken from the balls before this one, so the sixth legal ball still belongs to its over.
        int overId = innings.getTotalBalls() / 6;
        boolean out = wicketType != -1;
        // These codes credit the bowler; undoLastBall uses the same list and must stay in step.
        boolean bowlerWicket = wicketType == 1 || wicketType == 3 || wicketType == 6 || wicketType == 7
                || wicketType == 10 || wicketType == 12 || wicketType == 13;
        if (out && whoOut == 0)
            whoOut = striker.getPlayerId();

        BallEvent ball = new BallEvent();
        ball.setMatchId(matchId);
        ball.setMatchInningId(inningNumber);
        ball.setBallNumber(ballNumber);
        ball.setOverId(overId);
        ball.setRuns(batsmanRuns);
        ball.setExtras(extras);
        ball.setExtraType(extraType);
        ball.setBatsman(striker.getPlayerId());
        ball.setNonStriker(nonStriker.getPlayerId());
        ball.setBowledBy(bowler.getPlayerId());
        ball.setOnStrikeBowler(attackRecord.getOnAttack());
        ball.setOffStrikeBowler(attackRecord.getOffAttack());
        ball.setWicketType(wicketType);
        ball.setOut(out);
        ball.setOutBy(outBy);
        ball.setAssistBy(assistBy);
        ball.setNonStrikerOut(out && whoOut == nonStriker.getPlayerId() ? 1 : 0);
        ball.setFour(batsmanRuns == 4 && isBoundary == 1 ? 1 : 0);
        ball.setSix(batsmanRuns == 6 && isBoundary == 1 ? 1 : 0);
        ball.setScoringArea(scoringArea);
        ball.setBowlingLength(bowlingLength);
        ball.setCatchDroppedBy(catchDroppedBy);
        // The team score after this ball, stored on the ball row.
        ball.setTeamRuns(innings.getTotalScore() + batsmanRuns + extras);
        AppApplication.getDatabase().ballEventDao().insert(ball);

        innings.setTotalScore(innings.getTotalScore() + batsmanRuns + extras);
        innings.setTotalBalls(ballNumber);
        innings.setOvers(overs(ballNumber));
        if (out)
            innings.setWickets(innings.getWickets() + 1);
        // A wide adds all its extras to wides; other illegal balls add 1 to noballs. Bye runs go
        // to byes or lbyes on their own, so a no-ball-bye of 2 adds 1 to noballs and 2 to byes.
        if (extraType.equals("wide"))
            innings.setWides(innings.getWides() + extras);
        else if (!legal)
            innings.setNoballs(innings.getNoballs() + 1);
        if (extraType.endsWith("leg-bye"))
            innings.setLbyes(innings.getLbyes() + selectedRun);
        else if (byes)
            innings.setByes(innings.getByes() + selectedRun);
        AppApplication.getDatabase().inningsSummaryDao().update(innings);

        // The striker faces the ball on a no-ball but not on a wide.
        striker.setTotalRuns(striker.getTotalRuns() + batsmanRuns);
        if (!extraType.equals("wide"))
            striker.setBall(striker.getBall() + 1);
        striker.setFours(striker.getFours() + ball.getFour());
        striker.setSixes(striker.getSixes() + ball.getSix());
        // Runs per 100 balls faced, with 0 when no ball has been faced.
        striker.setStrikeRate(striker.getBall() == 0 ? 0 : striker.getTotalRuns() * 100.0 / striker.getBall());
        BatterStats outBatter = out ? (whoOut == nonStriker.getPlayerId() ? nonStriker : striker) : null;
        if (outBatter != null) {
            outBatter.setOnStrikeStatus(3);
            outBatter.setWicketTypeId(wicketType);
            outBatter.setOutBy(outBy);
            outBatter.setAssistBy(assistBy);
            outBatter.setBowledBy(bowler.getPlayerId());
        }
        // The non-striker's row is written only when he is the one out; otherwise it has not
        // changed.
        AppApplication.getDatabase().batterStatsDao().updateBattingPlayerScore(striker);
        if (outBatter == nonStriker)
            AppApplication.getDatabase().batterStatsDao().updateBattingPlayerScore(nonStriker);

        // The bowler is charged batsman runs plus, on illegal balls, the extras except bye runs.
        // Examples: wide 1 costs 2, no-ball-bye 2 costs 1, bye 3 costs 0, no-ball 4 costs 5.
        bowler.setRuns(bowler.getRuns() + batsmanRuns + (extraType.equals("wide") || !legal ? extras - (byes ? selectedRun : 0) : 0));
        if (legal)
            bowler.setBall(bowler.getBall() + 1);
        bowler.setOver(overs(bowler.getBall()));
        if (bowlerWicket)
            bowler.setWickets(bowler.getWickets() + 1);
        if (extraType.equals("wide"))
            bowler.setWideBalls(bowler.getWideBalls() + 1);
        else if (!legal)
            bowler.setNoBalls(bowler.getNoBalls() + 1);
        AppApplication.getDatabase().bowlerStatsDao().update(bowler);

        // The new batsman takes the place of the one who is out.
        int onStrikeId = striker.getPlayerId();
        // Ids are taken before the swap so the new batsman can replace whichever end was out.
        int nonStrikeId = nonStriker.getPlayerId();
        if (nextBatsman != -1) {
            BatterStats newBatter = new BatterStats();
            newBatter.setMatchId(matchId);
            newBatter.setMatchInningId(inningNumber);
            newBatter.setPlayerId(nextBatsman);
            newBatter.setPlayerName(nextBatsmanName);
            // The new batsman starts on strike only if the striker was out.
            newBatter.setOnStrikeStatus(outBatter == striker ? 1 : 0);
            AppApplication.getDatabase().batterStatsDao().insertBattingPlayerScore(newBatter);
            if (outBatter == striker)
                onStrikeId = nextBatsman;
            else
                nonStrikeId = nextBatsman;
        }
        // Odd runs change ends, and so does the end of an over.
        int runsRun = byes || extraType.equals("wide") ? selectedRun : batsmanRuns;
        boolean overEnd = legal && ballNumber % 6 == 0;
        // Odd runs swap the ends mid-over, an over's end swaps them after even runs, and odd runs
        // on the last ball cancel each other out. No swap happens after the last wicket.
        if (!(out && nextBatsman == -1) && (runsRun % 2 == 1) != overEnd) {
            AppApplication.getDatabase().batterStatsDao().setStriker(matchId, inningNumber, nonStrikeId);
            AppApplication.getDatabase().batterStatsDao().setNonStriker(matchId, inningNumber, onStrikeId);
        }

        // The ball-in-over number is 6 for the over's sixth legal ball. An illegal ball at a
        // multiple of six, including a first-ball wide, sends 0. The batsmen passed are the pair
        // before the strike swap.
        MatchEventSync.recordBall(matchId, inningNumber, isBoundary, wicketType, overId, ballNumber % 6 == 0 && legal ? 6 : ballNumber % 6,
                batsmanRuns, striker.getPlayerId(), nonStriker.getPlayerId(), attackRecord.getOnAttack(), ballNumber, extraType,
                outBy, assistBy, whoOut, out ? 1 : 0, nextBatsman, selectedRun, extras,
                out && whoOut == nonStriker.getPlayerId() ? 1 : 0, scoringArea, bowlingLength, catchDroppedBy);

        // The ball's state is reset before the reload; the reload gives chaseComplete the new
        // totals.
        resetBallState();
        loadScore();

        // Ending the innings takes priority over the next-bowler dialog at an over's end.
        if (MatchEventSync.isBallCountValid(matchId, inningNumber) || chaseComplete()) {
            EndInning();
        } else if (overEnd) {
            showNextBowlerDialog();
        }
    }

    private boolean chaseComplete() {
        // True once the second innings reaches its target, e.g. target 151 and score 151.
        return inningNumber == 2 && innings != null && innings.getTarget() > 0 && innings.getTotalScore() >= innings.getTarget();
    }

    private void showNextBowlerDialog() {
        DialogForYetToPlayPlayers dialog = DialogForYetToPlayPlayers.newInstance(getString(R.string.next_bowler_string),
                matchId, inningNumber, "on_attack", bowler != null ? bowler.getPlayerId() : 0, battingTeamId(), bowlingTeamId());
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        dialog.show(getParentFragmentManager(), "player");
    }

    private void resetBallState() {
        extraType = "fine";
        wicketType = -1;
        selectedRun = 0;
        isBoundary = 0;
        outBy = 0;
        assistBy = 0;
        whoOut = 0;
        bowlingLength = 0;
        scoringArea = 0;
        catchDroppedBy = "";
        resetExtraButtons();
    }

    private void resetExtraButtons() {
        // Both the text and the image buttons are cleared, since either set may have been used.
        for (View view : new View[]{rwide, rnoball, rbye, rlbye, rout, wideImg, noballImg, byeImg, lbyeImg, outImg})
            view.setSelected(false);
        for (TextView text : new TextView[]{twide, tnoball, tbye, tlbye, tout}) {
            text.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            text.setTextColor(getResources().getColor(R.color.newredcolor));
        }
    }

    private void markExtra(View view, TextView label) {
        view.setSelected(true);
        if (label != null) {
            label.setBackgroundColor(getResources().getColor(R.color.newredcolorback));
            label.setTextColor(getResources().getColor(R.color.newredcolor));
        }
    }

    // A no-ball combines with a bye or a leg bye; the other extras replace each other.
    private void selectExtra(String type) {
        // For example, no-ball then bye gives "no-ball-bye", leg-bye then no-ball gives
        // "no-ball-leg-bye", and no-ball-bye then wide gives plain "wide".
        boolean noBall = extraType.startsWith("no-ball");
        boolean bye = extraType.endsWith("bye");
        if (type.equals("no-ball") && bye) {
            extraType = extraType.endsWith("leg-bye") ? "no-ball-leg-bye" : "no-ball-bye";
        } else if ((type.equals("bye") || type.equals("leg-bye")) && noBall) {
            extraType = "no-ball-" + type;
        } else {
            extraType = type;
        }
        boolean wide = extraType.equals("wide");
        rwide.setSelected(wide);
        wideImg.setSelected(wide);
        rnoball.setSelected(extraType.startsWith("no-ball"));
        noballImg.setSelected(extraType.startsWith("no-ball"));
        // && binds before ||, so this matches "no-ball-bye" or plain "bye" but not a leg bye.
        rbye.setSelected(extraType.endsWith("-bye") && !extraType.endsWith("leg-bye") || extraType.equals("bye"));
        byeImg.setSelected(rbye.isSelected());
        rlbye.setSelected(extraType.endsWith("leg-bye"));
        lbyeImg.setSelected(rlbye.isSelected());
    }

    @OnClick({R.id.rwide, R.id.rnoball, R.id.rbye, R.id.rlbye, R.id.rout, R.id.rreset})
    public void newonExtrasButtonTapped(View view) {
        // Any extra tap clears the picked runs, since runs are recorded as soon as a run button is
        // tapped.
        selectedRun = 0;
        int id = view.getId();
        if (id == R.id.rwide) {
            selectExtra("wide");
            markExtra(view, twide);
        } else if (id == R.id.rnoball) {
            selectExtra("no-ball");
            markExtra(view, tnoball);
        } else if (id == R.id.rbye) {
            selectExtra("bye");
            markExtra(view, tbye);
        } else if (id == R.id.rlbye) {
            selectExtra("leg-bye");
            markExtra(view, tlbye);
        } else if (id == R.id.rout) {
            markExtra(view, tout);
            showOutTypeDialog();
        } else if (id == R.id.rreset) {
            resetBallState();
        }
    }

    @OnClick({R.id.summary_wide_iv, R.id.summary_noball_iv, R.id.summary_bye_iv, R.id.summary_lbye_iv, R.id.summary_out_iv, R.id.summary_reset_iv})
    public void onExtrasButtonTapped(View view) {
        // The image buttons choose the same extras but neither style a label nor clear the runs.
        int id = view.getId();
        if (id == R.id.summary_wide_iv) {
            selectExtra("wide");
        } else if (id == R.id.summary_noball_iv) {
            selectExtra("no-ball");
        } else if (id == R.id.summary_bye_iv) {
            selectExtra("bye");
        } else if (id == R.id.summary_lbye_iv) {
            selectExtra("leg-bye");
        } else if (id == R.id.summary_out_iv) {
            view.setSelected(true);
            showOutTypeDialog();
        } else if (id == R.id.summary_reset_iv) {
            resetBallState();
        }
    }

    // The dismissals possible on the delivery chosen so far.
    private void showOutTypeDialog() {
        // The dismissals offered depend on the extra chosen so far. The picked option comes back
        // as a PositionFlag whose index becomes wicketType.
        if (!canScore())
            return;
        List<String> wickets = new ArrayList<>();
        if (extraType.startsWith("no-ball")) {
            wickets.add("Hit The Ball Twice");
            wickets.add("Run Out");
            wickets.add("Obstructing The Field");
        } else if (extraType.equals("wide")) {
            wickets.add("Run Out");
            wickets.add("Stumped");
        } else if (extraType.endsWith("bye")) {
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
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        dialogFragment.show(getParentFragmentManager(), "Options");
    }

    // The out type picked in OptionsDialogFragment.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PositionFlag event) {
        // Removed first so the same pick is not delivered again at the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        wicketType = event.getIndex();
        if (wicketType == -1)
            return;
        // For these codes the bowler is stored as outBy directly.
        if (wicketType == 1 || wicketType == 6 || wicketType == 7 || wicketType == 13)
            outBy = bowler.getPlayerId();
        // Codes 3, 10 and 12 ask for a fielder. Code 9 asks who is out, then the fielder, then the
        // assist. Code 14 asks who is out and records a 0-run ball at once. Other codes wait for a
        // run tap, with 11 taking the non-striker.
        if (wicketType == 3 || wicketType == 10 || wicketType == 12) {
            showFielderDialog(getString(R.string.cought_by_player_string));
        } else if (wicketType == 9) {
            askWhoIsOut(() -> showFielderDialog(getString(R.string.out_by_player_string)));
        } else if (wicketType == 14) {
            askWhoIsOut(() -> handleRunSelection(0, 0));
        } else {
            if (wicketType == 11)
                whoOut = nonStriker.getPlayerId();
            Toast.makeText(getContext(), "Select runs to complete this ball.", Toast.LENGTH_LONG).show();
        }
    }

    private void askWhoIsOut(Runnable next) {
        // Cancel discards the whole ball, not only the wicket.
        String[] names = {striker.getPlayerName(), nonStriker.getPlayerName()};
        new AlertDialog.Builder(getContext())
                .setTitle("Who is out?")
                .setItems(names, (dialog, which) -> {
                    whoOut = which == 0 ? striker.getPlayerId() : nonStriker.getPlayerId();
                    next.run();
                })
                .setNegativeButton("Cancel", (dialog, which) -> resetBallState())
                .show();
    }

    private void showFielderDialog(String title) {
        DialogForWhoCaughtTheBall dialog = DialogForWhoCaughtTheBall.newInstance(title, matchId, bowlingTeamId(), tournamentId);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        dialog.show(getParentFragmentManager(), "player");
    }

    // The catcher, the stumper or the fielder who ran the batsman out.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AssistEvent event) {
        // For code 9 a second dialog asks for the assisting fielder, whose answer is an
        // AssistPlayerEvent.
        EventBus.getDefault().removeStickyEvent(event);
        outBy = event.getFielderId();
        if (wicketType == 9) {
            DialogForWhoAssistTheRunOut dialog = DialogForWhoAssistTheRunOut.newInstance("Assist By", matchId, bowlingTeamId(), tournamentId, outBy);
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
            dialog.show(getParentFragmentManager(), "player");
        } else {
            Toast.makeText(getContext(), "Select runs to complete this ball.", Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AssistPlayerEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        assistBy = event.getPlayerId();
        Toast.makeText(getContext(), "Select runs to complete this ball.", Toast.LENGTH_LONG).show();
    }

    // A dropped catch, picked from "Select Player(C/D)".
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerSelectedEvent event) {
        // Only the name is kept; the ball is recorded with it when runs are tapped.
        EventBus.getDefault().removeStickyEvent(event);
        catchDroppedBy = event.getName();
        Toast.makeText(getContext(), "Select runs to complete this ball.", Toast.LENGTH_LONG).show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextBatsmanEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // The runs and extras gathered before the wicket are recorded with the new batsman;
        // without a pending wicket the event is ignored.
        if (wicketType != -1 && innings != null)
            recordBall(event.getPlayerId(), event.getName());
    }

    // DialogForYetToPlayPlayers posts this just before it stores the new bowler, so the score is
    // read again once that click has been handled.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeBowlerEvent event) {
        // The post defers the reload until the dialog's click, which stores the new bowler, has
        // finished.
        EventBus.getDefault().removeStickyEvent(event);
        if (getView() != null)
            getView().post(this::loadScore);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BowlingLengthEvent event) {
        // && binds before ||, so byes, wides and no-ball byes skip the scoring area while a plain
        // no-ball still asks, as do dismissals outside the listed codes.
        EventBus.getDefault().removeStickyEvent(event);
        bowlingLength = event.getBowlingLength();
        // Extras and the dismissals that leave no shot go without a scoring area.
        if (!extraType.equals("fine") && !extraType.equals("no-ball") || wicketType == 1 || wicketType == 6
                || wicketType == 7 || wicketType == 10 || wicketType == 11 || wicketType == 12) {
            completeBall();
        } else {
            showWagonWheelDialog("Scoring Area");
        }
    }

    // The scoring area; -1 when the dialog was closed, which cancels the ball.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OversRequest event) {
        // -1 discards the ball's state; any other value becomes the area and finishes the ball.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getByeRuns() == -1) {
            resetBallState();
        } else {
            scoringArea = event.getByeRuns();
            completeBall();
        }
    }

    private void confirmUndo() {
        // Undo is allowed only to the scorer of an unfinished match with a loaded innings.
        if (!isScorer || isMatchCompleted || innings == null)
            return;
        new AlertDialog.Builder(getContext())
                .setMessage("Undo the last ball?")
                .setPositiveButton("Yes", (dialog, which) -> undoLastBall())
                .setNegativeButton("No", null)
                .show();
    }

    @OnClick(R.id.summary_edit_btn_iv)
    public void editButtonPressed() {
        confirmUndo();
    }

    // Both edit handlers run on the same tap; the undo is asked for once, in editButtonPressed.
    public void editBtnPressed() {
        resetBallState();
    }

    @OnClick(R.id.textundu)
    public void editButtonPressedviatext() {
        confirmUndo();
    }

    /**
     * Takes the innings' last ball back: the totals, the batsman's and bowler's figures and the
     * strike return to what they were before it, and an undo event is queued.
     */
    private void undoLastBall() {
        // The innings' last ball row is the one taken back; with no balls, nothing happens.
        BallEvent ball = AppApplication.getDatabase().ballEventDao().getLastBall(matchId, inningNumber);
        if (ball == null)
            return;
        // The undo is queued for upload before the local rows are reverted.
        MatchEventSync.undoBall(matchId, inningNumber);
        String type = ball.getExtraType() == null ? "fine" : ball.getExtraType();
        boolean legal = !type.equals("wide") && !type.startsWith("no-ball");
        boolean byes = type.endsWith("bye");
        // Bye runs are the ball's extras less the 1-run penalty of an illegal ball; for example,
        // no-ball-bye 3 gives 2, wide 2 gives 1, and bye 3 gives 3.
        int byeRuns = byes || type.equals("wide") ? ball.getExtras() - (legal ? 0 : 1) : 0;

        innings.setTotalScore(innings.getTotalScore() - ball.getRuns() - ball.getExtras());
        innings.setTotalBalls(innings.getTotalBalls() - (legal ? 1 : 0));
        innings.setOvers(overs(innings.getTotalBalls()));
        if (ball.isOut())
            innings.setWickets(innings.getWickets() - 1);
        if (type.equals("wide"))
            innings.setWides(innings.getWides() - ball.getExtras());
        else if (!legal)
            innings.setNoballs(innings.getNoballs() - 1);
        if (type.endsWith("leg-bye"))
            innings.setLbyes(innings.getLbyes() - byeRuns);
        else if (byes)
            innings.setByes(innings.getByes() - byeRuns);
        AppApplication.getDatabase().inningsSummaryDao().update(innings);

        if (ball.isOut()) {
            // The batsman who came in (who has faced no ball yet) leaves again.
            List<BatterStats> atCrease = AppApplication.getDatabase().batterStatsDao().getStrikerAndNonStriker(matchId, inningNumber);
            // The batsman at the crease who was neither of the ball's pair is the one who came in,
            // and is removed.
            if (atCrease != null) {
                for (BatterStats newBatter : atCrease) {
                    if (newBatter.getPlayerId() != ball.getBatsman() && newBatter.getPlayerId() != ball.getNonStriker())
                        AppApplication.getDatabase().batterStatsDao().deletePlayerByMatchIdInningIdAndHasNoBallsPlayedUsingPlayerId(matchId, inningNumber, newBatter.getPlayerId());
                }
            }
        }
        // The non-striker when the ball flags him as out, otherwise the ball's batsman.
        int outId = ball.getNonStrikerOut() == 1 ? ball.getNonStriker() : ball.getBatsman();
        BatterStats batter = AppApplication.getDatabase().batterStatsDao().getBattingPlayerScore(matchId, inningNumber, ball.getBatsman());
        // Reverses the counts recordBall gave the striker; fours and sixes come from the ball's
        // flags.
        if (batter != null) {
            batter.setTotalRuns(batter.getTotalRuns() - ball.getRuns());
            if (!type.equals("wide"))
                batter.setBall(batter.getBall() - 1);
            batter.setFours(batter.getFours() - ball.getFour());
            batter.setSixes(batter.getSixes() - ball.getSix());
            batter.setStrikeRate(batter.getBall() == 0 ? 0 : batter.getTotalRuns() * 100.0 / batter.getBall());
            if (ball.isOut() && outId == batter.getPlayerId())
                clearDismissal(batter);
            AppApplication.getDatabase().batterStatsDao().updateBattingPlayerScore(batter);
        }
        // A dismissed non-striker has no figures to reverse, only his dismissal to clear.
        if (ball.isOut() && outId != ball.getBatsman()) {
            BatterStats outBatter = AppApplication.getDatabase().batterStatsDao().getBattingPlayerScore(matchId, inningNumber, outId);
            if (outBatter != null) {
                clearDismissal(outBatter);
                AppApplication.getDatabase().batterStatsDao().updateBattingPlayerScore(outBatter);
            }
        }
        // The strike goes back to the pair stored on the ball.
        AppApplication.getDatabase().batterStatsDao().setStriker(matchId, inningNumber, ball.getBatsman());
        AppApplication.getDatabase().batterStatsDao().setNonStriker(matchId, inningNumber, ball.getNonStriker());

        BowlerStats ballBowler = AppApplication.getDatabase().bowlerStatsDao().getTarget(matchId, inningNumber, ball.getBowledBy());
        if (ballBowler != null) {
            // Mirrors the charge in recordBall; a no-ball-bye with extras 3 takes back 1.
            ballBowler.setRuns(ballBowler.getRuns() - ball.getRuns() - (legal ? 0 : ball.getExtras() - (byes ? byeRuns : 0)));
            if (legal)
                ballBowler.setBall(ballBowler.getBall() - 1);
            ballBowler.setOver(overs(ballBowler.getBall()));
            int code = ball.getWicketType();
            if (code == 1 || code == 3 || code == 6 || code == 7 || code == 10 || code == 12 || code == 13)
                ballBowler.setWickets(ballBowler.getWickets() - 1);
            if (type.equals("wide"))
                ballBowler.setWideBalls(ballBowler.getWideBalls() - 1);
            else if (!legal)
                ballBowler.setNoBalls(ballBowler.getNoBalls() - 1);
            AppApplication.getDatabase().bowlerStatsDao().update(ballBowler);
        }
        // The attack is reset to the two bowlers stored on the ball, so a bowler change after this
        // ball is undone too.
        AppApplication.getDatabase().attackRecordDao().updateScore(matchId, inningNumber, ball.getOnStrikeBowler(), ball.getOffStrikeBowler());
        // The ball row is deleted last, after every value has been read from it.
        AppApplication.getDatabase().ballEventDao().delete(ball);

        resetBallState();
        loadScore();
    }

    private static void clearDismissal(BatterStats batter) {
        batter.setWicketTypeId(0);
        batter.setWicketTypeName(null);
        batter.setOutBy(0);
        batter.setAssistBy(0);
        batter.setBowledBy(0);
    }

    // Goes back to the toss: the match setup screens listen for TossChangeEvent.
    @OnClick(R.id.change_toss_btn)
    public void changeToss() {
        // The event is posted before the activity finishes, so it goes out while this fragment is
        // still registered.
        if (match == null)
            return;
        EventBusHelper.post(new TossChangeEvent(match.getTeamOneId(), match.getTeamTwoId(), match.getTeamOneName(),
                match.getTeamTwoName(), match.getTeamOneImage(), match.getTeamTwoImage(), matchId));
        if (getActivity() != null)
            getActivity().finish();
    }

    // Changes the overs of this innings (each bowler's limit, overLimit, stays).
    @OnClick(R.id.summary_change_over_btn)
    public void changeOverButton() {
        // For example, with 100 balls bowled, 16 overs (96 balls) is refused and 17 is accepted.
        // The value is stored as whole overs, so ballLimit becomes 102.
        if (innings == null)
            return;
        final EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(innings.getTotalOvers());
        new AlertDialog.Builder(getContext())
                .setTitle("Overs")
                .setView(input)
                .setPositiveButton("OK", (dialog, which) -> {
                    if (input.getText().length() == 0)
                        return;
                    int newOvers = Integer.parseInt(input.getText().toString());
                    if (newOvers * 6 < innings.getTotalBalls()) {
                        Toast.makeText(getContext(), "More overs have been bowled already.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    innings.setTotalOvers(String.valueOf(newOvers));
                    AppApplication.getDatabase().inningsSummaryDao().update(innings);
                    // The target is sent as text, and the last two arguments are fixed at false
                    // and 0.
                    MatchEventSync.sendChangeOver(matchId, inningNumber, newOvers, innings.getOverLimit(), String.valueOf(innings.getTarget()), false, 0);
                    loadScore();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Ends the innings after a confirmation; the second innings ends the match. The event is
     * queued for upload and the innings is marked complete locally.
     */
    @OnClick(R.id.summary_end_inning_btn)
    public void EndInning() {
        // Also reached from canScore and recordBall when the innings is due to end, still behind
        // this confirmation.
        if (!isScorer || innings == null || getContext() == null)
            return;
        final boolean matchEnd = inningNumber >= 2;
        new AlertDialog.Builder(getContext())
                .setMessage(matchEnd ? "End the match?" : "End this innings?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    // True when the innings ended by using up its balls rather than by a wicket or
                    // a chase.
                    boolean ballLimit = ballLimit() > 0 && innings.getTotalBalls() >= ballLimit();
                    innings.setInningCompleted(1);
                    AppApplication.getDatabase().inningsSummaryDao().update(innings);
                    MatchEventSync.sendEndInning(matchEnd ? 1 : 0, 0, matchId, inningNumber, 0, ballLimit);
                    if (matchEnd) {
                        isMatchCompleted = true;
                        footer3.setVisibility(View.GONE);
                        changeTossAndChangeOverLayout.setVisibility(View.GONE);
                    } else {
                        // The innings number moves on before startInnings, which loads the row for
                        // the new number.
                        inningNumber = inningNumber + 1;
                        startInnings();
                    }
                    resetBallState();
                    loadScore();
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * The chase: the new innings gets its target, and the scorer picks its openers and bowler in
     * the setup dialog, which answers with an InningsEvent.
     */
    private void startInnings() {
        // With no row for the new innings, no target is set and no dialog opens; loadScore then
        // finds no innings and draws nothing.
        InningsSummary next = AppApplication.getDatabase().inningsSummaryDao().getInnings(matchId, inningNumber);
        if (next == null)
            return;
        // The target is the finished innings' total plus one, e.g. 150 gives 151.
        next.setTarget(innings.getTotalScore() + 1);
        AppApplication.getDatabase().inningsSummaryDao().update(next);
        int batting = next.getTeamId();
        int bowling = batting == match.getTeamOneId() ? match.getTeamTwoId() : match.getTeamOneId();
        DialogWithRecyclerViewFragment openers = DialogWithRecyclerViewFragment.newInstance(getString(R.string.select_striker),
                tournamentId, matchId, inningNumber, inningNumber, batting, bowling, true);
        openers.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        openers.show(getParentFragmentManager(), "player");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InningsEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // The innings the setup dialog started becomes the one this screen scores.
        inningNumber = event.getInningId();
        loadScore();
    }

    @OnClick(R.id.view_summary_textview)
    public void showCommentary() {
        startActivity(new Intent(getActivity(), CommentaryWebviewActivity.class).putExtra("matchId", matchId));
    }

    // A super over's scorecard is filed under the match it decides.
    @OnClick(R.id.view_scorecard_incase_of_superover)
    public void showScoreboardInCaseOfSuperOver() {
        if (getActivity() == null || match == null)
            return;
        // The parent match id is used when it is set and nonzero, otherwise this match's id.
        int id = match.getParentMatchId() != null && match.getParentMatchId() != 0 ? match.getParentMatchId() : matchId;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container_cricket_match_scoreboard_activity, FullScoreBoardFragment.newInstance(id, false, false));
        transaction.commit();
    }

    @OnClick(R.id.captureWagonwheelSettings)
    public void captureWagonwheelSettings() {
        // The dialog receives the current setting, which handleRunSelection reads for each ball.
        DialogFragment newFragment = DialogToCaptureWagonwheelSettings.newInstance("WagonWheel Settings", UserSession.getWagonWheelSetting(getContext()));
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        newFragment.show(getParentFragmentManager(), "player");
    }
}
