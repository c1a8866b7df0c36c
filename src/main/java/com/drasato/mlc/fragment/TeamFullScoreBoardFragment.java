/*
 * Renders the full scorecard of one innings of a cricket match: a header with both teams' name,
 * logo, score, overs and run rate, then batting, bowling and fall-of-wicket tables, extras, the
 * last over, the players yet to bat and a match-details table. The Match travels as a Serializable
 * argument built by newInstance and is restored in onCreate. onCreateView inflates the layout,
 * binds views with ButterKnife and calls bindScoreboard, which fills the header and then runs the
 * per-innings builders chosen by inningNum. Those builders create TableRow and TextView objects in
 * code and append them to the bound TableLayouts. Taps on a team name open AddPlayerActivity, taps
 * on a player name open a stats page in OpenWebViewActivity, and taps on a team header layout post
 * a TeamSwitchEvent.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.AddPlayerActivity;
import com.drasato.mlc.activity.OpenWebViewActivity;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TeamSwitchEvent;
import com.drasato.mlc.match.model.Match;
import com.drasato.mlc.api.team.TeamResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import java.util.Locale;

/**
 * All state is the deserialized Match plus the innings number and scorer flag, all read from the
 * fragment arguments. Every visible section is derived from them once, in bindScoreboard, during
 * view creation.
 */
public class TeamFullScoreBoardFragment extends BaseFragment {

    /**
     * Header views for the first team: logo, name, a "runs/wickets" score, overs in parentheses
     * and run rate, all filled from scoreboard.getTeams() in bindScoreboard. The name view is also
     * a click target handled by teamOneTv.
     */
    @BindView(R.id.teamOneIv)
    ImageView teamOneIv;

    @BindView(R.id.teamOneTv)
    TextView teamOneTv;

    @BindView(R.id.teamOneScoreTv)
    TextView teamOneScoreTv;

    @BindView(R.id.teamOneOversValueTv)
    TextView teamOneOversValueTv;

    @BindView(R.id.teamOneRunRateTv)
    TextView teamOneRunRateTv;


    /**
     * Header views for the second team, filled the same way as the team-one group. The name view
     * is a click target handled by teamTwoTv.
     */
    @BindView(R.id.teamTwoIv)
    ImageView teamTwoIv;

    @BindView(R.id.teamTwoTv)
    TextView teamTwoTv;

    @BindView(R.id.teamTwoScoreTv)
    TextView teamTwoScoreTv;

    @BindView(R.id.teamTwoOversValueTv)
    TextView teamTwoOversValueTv;

    @BindView(R.id.teamTwoRunRateTv)
    TextView teamTwoRunRateTv;

    /**
     * Batting rows are built in code and only ever appended. Nothing in this fragment removes
     * rows, so the table holds whatever bindScoreboard added since the layout was inflated. Each
     * non-null batter contributes two rows: a stats row and a status row.
     */
    @BindView(R.id.battingTable)
    TableLayout battingTable;

    /**
     * Shows the extras summary in the form "total(Nwd,Nb,Nlb,Nnb)", built by updateExtras.
     */
    @BindView(R.id.extrasTv)
    TextView extrasTv;

    /**
     * Receives one row per non-null bowler of the selected innings, appended by addBowlingRows.
     */
    @BindView(R.id.bowlerTable)
    TableLayout bowlerTable;

    /**
     * Receives one single-cell row per non-null fall-of-wicket entry, appended by
     * addFallOfWicketRows.
     */
    @BindView(R.id.fallOfWicketTable)
    TableLayout fallOfWicketTable;

    /**
     * Shows the balls of the last over joined with commas, set by updateLastOver.
     */
    @BindView(R.id.lastOverTv)
    TextView lastOverTv;

    /**
     * Receives up to thirteen label/value rows from addMatchDetailRows. A field appears only when
     * its value is non-null and non-empty.
     */
    @BindView(R.id.matchDetailTable)
    TableLayout matchDetailTable;

    /**
     * Holds the yet-to-bat names as one comma-separated string, set by updateNotYetBatted.
     */
    @BindView(R.id.notYetBatValueTv)
    TextView notYetBatValueTv;

    @BindView(R.id.fullscore_team_one_layout)
    RelativeLayout fullscore_team_one_layout;

    @BindView(R.id.fullscore_team_two_layout)
    RelativeLayout fullscore_team_two_layout;

    /**
     * Label next to the yet-to-bat list. updateNotYetBatted overwrites it only when the innings is
     * declared; otherwise it keeps the text from the layout.
     */
    @BindView(R.id.fullscore_not_yet_bat_tv)
    TextView fullscore_not_yet_bat_tv;

    /**
     * Shown only when the match carries a non-empty projected score other than "0", and hidden
     * otherwise.
     */
    @BindView(R.id.projected_score)
    TextView projected_score;
    /**
     * Receives the match-level rate from scoreboard.getRr(), formatted to two decimals. It is
     * separate from the two per-team run-rate views in the header.
     */
    @BindView(R.id.fullscore_team_two_crr)
    TextView fullscore_team_two_crr;


    /**
     * Restored from the "scoreboard" argument in onCreate. It stays null when the fragment has no
     * arguments, and then bindScoreboard draws nothing.
     */
    Match scoreboard;

    /**
     * Restored from the "isScorer" argument in onCreate.
     */
    private boolean isScorer;
    /**
     * Selects the innings to render; it defaults to 0 when no arguments are present. Only 1 and 2
     * fill the innings sections in bindScoreboard. onViewCreated treats every value other than 1,
     * including 0, as the team-two view.
     */
    int inningNum = 0;

    /**
     * Factory that stores the match, innings number and scorer flag in the argument Bundle. The
     * three keys must stay identical to those read in onCreate. Because the arguments survive
     * fragment recreation, the same match is restored after a configuration change without the
     * caller passing it again. Match must be Serializable for putSerializable to accept it.
     */
    public static TeamFullScoreBoardFragment newInstance(Match scoreboard, int inningNum, boolean isScorer) {

        Bundle args = new Bundle();
        args.putSerializable("scoreboard", scoreboard);
        args.putInt("inning_num", inningNum);
        args.putBoolean("isScorer", isScorer);
        TeamFullScoreBoardFragment fragment = new TeamFullScoreBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills every section from scoreboard in a fixed order: header, then match details, then the
     * innings sections. The views must already be bound, which onCreateView guarantees by calling
     * ButterKnife.bind first. The row builders append without clearing, so a second call on the
     * same view would add every table row again. The lint suppression covers the string
     * concatenations passed to setText.
     */
    @SuppressLint("SetTextI18n")
    public void bindScoreboard() {

        // A null match leaves every view at its inflated state; nothing below runs.
        if (scoreboard != null) {

            if (scoreboard.getTeams() != null) {

                // Only team one's name is null-checked; team two's name at 143 is passed straight
                // to setText.
                if (scoreboard.getTeams().getTeamOneName() != null) {
                    teamOneTv.setText(scoreboard.getTeams().getTeamOneName());
                }

                // The image helper receives the logo reference and the target view and shows a
                // placeholder while the logo loads. getContext() is passed as is.
                ImageLoaderUtils.loadImageWithPlaceholder(getContext(), teamOneIv, scoreboard.getTeams().getTeamOneLogo());

                // Score is "runs/wickets" built by string concatenation. For example, 142 runs and
                // 6 wickets display as "142/6".
                String score = scoreboard.getTeams().getTeamOneRuns() + "/" + scoreboard.getTeams().getTeamOneWickets();
                teamOneScoreTv.setText(score);

                // Overs are wrapped in parentheses as given by the model. For example, a value of
                // 18.3 shows as "(18.3)".
                String overs = "(" + scoreboard.getTeams().getTeamOneOvers() + ")";
                teamOneOversValueTv.setText(overs);

                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
                // "%.2f" rounds to two places, so a run rate of 7.456 shows as "7.46".
                teamOneRunRateTv.setText(String.format(Locale.ENGLISH, "%.2f", scoreboard.getTeams().getTeamOneRunRate()));

                teamTwoTv.setText(scoreboard.getTeams().getTeamTwoName());
                ImageLoaderUtils.loadImageWithPlaceholder(getContext(), teamTwoIv, scoreboard.getTeams().getTeamTwoLogo());

                // Same "runs/wickets" form as team one. For example, 98 runs and 3 wickets give
                // "98/3".
                String teamTwoScore = scoreboard.getTeams().getTeamTwoRuns() + "/" + scoreboard.getTeams().getTeamTwoWickets();
                teamTwoScoreTv.setText(teamTwoScore);

                String teamTwoOvers = "(" + scoreboard.getTeams().getTeamTwoOvers() + ")";
                teamTwoOversValueTv.setText(teamTwoOvers);

                // Team two's run rate uses the same fixed-locale, two-decimal format as team one.
                teamTwoRunRateTv.setText(String.format(Locale.ENGLISH, "%.2f", scoreboard.getTeams().getTeamTwoRunRate()));

                // The projected score is a String. It is shown only if it is non-null, non-empty
                // and not the literal "0", so an empty value and a zero value both hide the view.
                if (scoreboard.getProjectedScore() != null && !scoreboard.getProjectedScore().isEmpty()
                        && !scoreboard.getProjectedScore().equalsIgnoreCase("0")) {
                    projected_score.setVisibility(View.VISIBLE);
                    // The label is read from resources, which needs a context. If the fragment is
                    // detached, the view is made visible but its text is left unchanged.
                    if (getContext() != null) {
                        // Result is the resource label, a space, then the value. For example, the
                        // label followed by " 165".
                        String Projected_Score = getContext().getResources().getString(R.string.projectedscore) + " " + scoreboard.getProjectedScore();
                        projected_score.setText(Projected_Score);
                    }
                } else {
                    projected_score.setVisibility(View.GONE);
                }

                // getRr() is a String parsed with Float.parseFloat, so it must hold a number here.
                // A null value throws NullPointerException and non-numeric text throws
                // NumberFormatException, and either aborts bindScoreboard before the innings
                // sections are drawn. For example, "6.5" is shown as "6.50".
                fullscore_team_two_crr.setText(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(scoreboard.getRr())));
            }

            // Match details are independent of the innings number, so they are drawn for either
            // innings. This happens before the innings tables but only affects its own
            // TableLayout.
            if (scoreboard.getMatchDetails() != null) {
                addMatchDetailRows();
            }

            // Every innings builder dereferences getInning1() without a null check, so this guard
            // is what makes those calls valid. The six calls fill separate views, so their order
            // only matters in that all must run after the views are bound.
            if (inningNum == 1 && scoreboard.getInning1() != null) {
                addFallOfWicketRows(inningNum);
                addBowlingRows(inningNum);
                addBattingRows(inningNum);
                updateNotYetBatted(inningNum);
                updateLastOver(inningNum);
                updateExtras(inningNum);
            }

            // Mirror of the first-innings branch for inningNum 2, guarded on getInning2(). The two
            // conditions are exclusive, so at most one innings is rendered per fragment.
            if (inningNum == 2 && scoreboard.getInning2() != null) {
                addFallOfWicketRows(inningNum);
                addBowlingRows(inningNum);
                addBattingRows(inningNum);
                updateNotYetBatted(inningNum);
                updateLastOver(inningNum);
                updateExtras(inningNum);
            }

        }
    }

    /**
     * Appends the batting card for the given innings: for each non-null batter, a six-column stats
     * row (name, runs, balls, fours, sixes, strike rate) followed by a one-cell status row. Both
     * rows of a batter share the same stripe colour, so they read as one block. The caller must
     * ensure the chosen innings object is non-null. An inning value other than 1 or 2 adds
     * nothing.
     */
    public void addBattingRows(int inning) {

        // Rows, text views and typefaces all need a context. A detached fragment returns early and
        // leaves the table untouched.
        if (getContext() == null) {
            return;
        }

        // A null batter list draws nothing, and an empty list runs zero iterations. Both leave
        // only the header rows from the layout.
        if (inning == 1 && scoreboard.getInning1().getBatters() != null) {

            for (int i = 0; i < scoreboard.getInning1().getBatters().size(); i++) {

                // Stats row for a non-null batter. A null slot produces no row here and is skipped
                // again by the continue at 307.
                if (scoreboard.getInning1().getBatters().get(i) != null) {

                    TableRow tableRow = new TableRow(getContext());
                    // These row params are replaced by the TableLayout params set before the row
                    // is added. addView(tableRow, params) at 304 decides the row's final layout.
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);

                    tableRow.setLayoutParams(layoutParams);


                    // Name cell. Width 0 with weight 1.3 lets TableRow share the spare width by
                    // weight against the five 0.5-weight stat cells: 1.3 / (1.3 + 5 × 0.5) = 1.3 /
                    // 3.8, about 34% for the name and about 13% for each stat. Long names wrap to
                    // at most two lines.
                    TextView tv1 = new TextView(getContext());
                    tv1.setText(scoreboard.getInning1().getBatters().get(i).getName());
                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT, 1.3f);

                    tv1.setLayoutParams(params1);
                    tv1.setGravity(Gravity.CENTER);
                    tv1.setMaxLines(2);
                    tv1.setTextColor(getResources().getColor(R.color.marine));
                    tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
                    tableRow.addView(tv1);


                    // The anonymous listener can only capture effectively final locals, so the
                    // loop index is copied. pos is looked up in the batter list again at click
                    // time, so the list must not be reordered while the row is on screen.
                    final int pos = i;
                    // Tapping a batter's name opens OpenWebViewActivity. The "common_url" extra is
                    // a player-stats page built from the batter's player id, user id, the match
                    // id, the innings id and type=bat. "toolbar_title" is set to the batter's name
                    // followed by " Stats".
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TableRow tableRow = (TableRow) view.getParent();
                            int id = scoreboard.getInning1().getBatters().get(pos).getUserId();
                            startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                                    .putExtra("common_url", "https://www.playerstats.example/player-stats/" + scoreboard.getInning1().getBatters().get(pos).getPlayerId()
                                            + "?user_id=" + scoreboard.getInning1().getBatters().get(pos).getUserId()
                                            + "&match_id=" + scoreboard.getMatchId() +
                                            "&inning_id=" + scoreboard.getInning1().getInningId() + "&type=bat")
                                    .putExtra("toolbar_title", scoreboard.getInning1().getBatters().get(pos)
                                            .getName() + " Stats"));
                        }
                    });

                    // Runs cell, the first of five equal 0.5-weight stat columns.
                    // getBattingStats() is dereferenced without a check, so every non-null batter
                    // must carry a stats object.
                    TextView tv2 = new TextView(getContext());
                    TableRow.LayoutParams params2 = new TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                    tv2.setLayoutParams(params2);
                    // "%d" requires an integral value; a floating-point or non-numeric return
                    // would make String.format throw IllegalFormatConversionException. The fixed
                    // English locale keeps digits in Western form.
                    tv2.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning1().getBatters().get(i).getBattingStats().getRuns()));
                    tv2.setGravity(Gravity.CENTER);
                    tv2.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv2.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv2);

                    TextView tv3 = new TextView(getContext());
                    // Balls faced, formatted the same way as runs.
                    tv3.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning1().getBatters().get(i).getBattingStats().getBalls()));
                    tv3.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv3.setGravity(Gravity.CENTER);
                    tv3.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv3.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv3);

                    TextView tv4 = new TextView(getContext());
                    // Boundary count of fours; "%d" with English locale as for runs.
                    tv4.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning1().getBatters().get(i).getBattingStats().getFours()));
                    tv4.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv4.setGravity(Gravity.CENTER);
                    tv4.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv4.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv4);

                    TextView tv5 = new TextView(getContext());
                    // Sixes count, formatted the same way.
                    tv5.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning1().getBatters().get(i).getBattingStats().getSixes()));
                    tv5.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv5.setGravity(Gravity.CENTER);
                    tv5.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv5.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv5);

                    TextView tv6 = new TextView(getContext());
                    // Strike rate is the only fractional batting column. For example, 45 runs off
                    // 30 balls gives 150.0, shown as "150.00".
                    tv6.setText(String.format(Locale.ENGLISH, "%.2f", scoreboard.getInning1().getBatters().get(i).getBattingStats().getStrikeRate()));
                    tv6.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv6.setGravity(Gravity.CENTER);
                    tv6.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv6.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv6);

                    // One TableLayout params object per row. It is applied to the row and passed
                    // to addView, so the 8-pixel top margin takes effect.
                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);

                    // Stripes alternate by list index, not by drawn row: even indices are white
                    // and odd indices light grey. A null slot still consumes an index, so two
                    // consecutive drawn batters can share a colour. Both branches use the same top
                    // margin; only the background differs.
                    if (i % 2 == 0) {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.white));
                        params.setMargins(0, 8, 0, 0);
                        tableRow.setLayoutParams(params);
                    } else {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));

                        params.setMargins(0, 8, 0, 0);
                        tableRow.setLayoutParams(params);
                    }

                    // The stats row is padded 10 on top and 2 below. The status row is padded 4 on
                    // top and 10 below, so the pair looks like one block with the tighter gap
                    // between its two lines.
                    tableRow.setPadding(0, 10, 0, 2);
                    battingTable.addView(tableRow, params);
                }

                // Guards the status row separately, because the stats block above is skipped for
                // null entries but the loop body continues past it.
                if (scoreboard.getInning1().getBatters().get(i) == null) continue;
                // Status line precedence: a retired batter shows "Retired" even if an out string
                // is present. Otherwise an empty isOut means still in, and anything else prints
                // the dismissal text. getIsRetired() is unboxed or primitive, so it must not be
                // null.
                if (scoreboard.getInning1().getBatters().get(i).getIsRetired()) {

                    TableRow tableRow = new TableRow(getContext());
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(layoutParams);


                    TextView tv1 = new TextView(getContext());
                    // The literal "Retired" is not taken from string resources, unlike the not-out
                    // and batting labels.
                    tv1.setText("Retired");

                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    // The 70-pixel left margin indents the status text under the batter's name.
                    // MATCH_PARENT width lets the single cell span the row.
                    params1.setMargins(70, 0, 0, 0);
                    tv1.setLayoutParams(params1);
                    tv1.setGravity(Gravity.LEFT);
                    tv1.setMaxLines(1);
                    tv1.setTypeface(AppUtils.getLabelTypeface(getContext()));
                    tv1.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tableRow.addView(tv1);


                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    // The stripe colour is chosen by the same index parity as the stats row above,
                    // so both rows of one batter share a background.
                    if (i % 2 == 0) {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.white));
                        params.setMargins(0, 0, 0, 8);
                        tableRow.setLayoutParams(params);
                    } else {
                        tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));
                        params.setMargins(0, 0, 0, 8);
                        tableRow.setLayoutParams(params);
                    }


                    // Padding 4 above and 10 below closes the batter's two-row block opposite the
                    // 10/2 padding of the stats row.
                    tableRow.setPadding(0, 4, 0, 10);
                    battingTable.addView(tableRow, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));

                } else if (TextUtils.isEmpty(scoreboard.getInning1().getBatters().get(i).getIsOut())) {
                    // TextUtils.isEmpty is true for both null and "", so a batter with no out
                    // marker lands here. This branch decides between a "not out" and a "batting"
                    // label.
                    TableRow tableRow = new TableRow(getContext());
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(layoutParams);

                    TextView tv1 = new TextView(getContext());
                    // A declared innings shows the not-out string in dark grey. An innings still
                    // in progress shows the batting string in blue, marking the batters currently
                    // at the crease.
                    if (scoreboard.getInning1().isInningsDeclared()) {
                        tv1.setText(getString(R.string.not_out));
                        tv1.setTextColor(getResources().getColor(R.color.dark_Gray));
                    } else {
                        tv1.setText(getString(R.string.batting_string));
                        tv1.setTextColor(getResources().getColor(R.color.funngage_global_blue));
                    }

                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(70, 0, 0, 0);
                    tv1.setLayoutParams(params1);
                    tv1.setGravity(Gravity.LEFT);
                    tv1.setMaxLines(1);
                    tv1.setTypeface(AppUtils.getLabelTypeface(getContext()));
                    tableRow.addView(tv1);


                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);

                    // Index parity again picks the same colour as this batter's stats row.
                    if (i % 2 == 0) {
                        tableRow.setBackgroundColor(getResources().getColor(R.color.white));
                        params.setMargins(0, 0, 0, 8);
                        tableRow.setLayoutParams(params);
                    } else {
                        tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));
                        params.setMargins(0, 0, 0, 8);
                        tableRow.setLayoutParams(params);
                    }


                    tableRow.setPadding(0, 4, 0, 10);
                    battingTable.addView(tableRow, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    // Out branch: the row keeps default layout params until addView supplies
                    // TableLayout params at 428.
                    TableRow tableRow = new TableRow(getContext());

                    TextView tv1 = new TextView(getContext());
                    // A leading space is prepended to the dismissal text, for example " c Fielder
                    // b Bowler", nudging it right of the indent.
                    tv1.setText(" " + scoreboard.getInning1().getBatters().get(i).getOutstring());
                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(70, 0, 0, 0);
                    tv1.setLayoutParams(params1);
                    tv1.setGravity(Gravity.LEFT);
                    tv1.setMaxLines(1);
                    tv1.setTypeface(AppUtils.getLabelTypeface(getContext()));
                    tv1.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tableRow.addView(tv1);


                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    // Same parity-based stripe as the batter's stats row, keeping the pair
                    // visually joined.
                    if (i % 2 == 0) {
                        tableRow.setBackgroundColor(getResources().getColor(R.color.white));
                        params.setMargins(0, 0, 0, 8);
                        tableRow.setLayoutParams(params);
                    } else {
                        tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));
                        params.setMargins(0, 0, 0, 8);
                        tableRow.setLayoutParams(params);
                    }
                    tableRow.setPadding(0, 4, 0, 10);
                    battingTable.addView(tableRow, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }

        // Second-innings batting card. It follows the first-innings branch step for step, reading
        // getInning2() instead, and only runs when the caller passes 2.
        if (inning == 2 && scoreboard.getInning2().getBatters() != null) {

            for (int i = 0; i < scoreboard.getInning2().getBatters().size(); i++) {

                // As with innings one, a null slot adds no stats row and is skipped again at 543.
                if (scoreboard.getInning2().getBatters().get(i) != null) {

                    TableRow tableRow = new TableRow(getContext());
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);

                    tableRow.setLayoutParams(layoutParams);



                    TextView tv1 = new TextView(getContext());
                    tv1.setText(scoreboard.getInning2().getBatters().get(i).getName());
                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT, 1.3f);

                    tv1.setLayoutParams(params1);
                    tv1.setGravity(Gravity.CENTER);
                    tv1.setMaxLines(2);
                    // Second-innings names use the dark text colour, while first-innings names use
                    // marine. This is the one styling difference between the two branches.
                    tv1.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
                    tableRow.addView(tv1);


                    // Copies the index for the listener. The batter is looked up again in
                    // getInning2() when tapped, so the list must not be reordered while the row is
                    // on screen.
                    final int pos = i;
                    // Opens the same stats page as in innings one, with the second innings' id and
                    // type=bat.
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TableRow tableRow = (TableRow) view.getParent();
                            int id = scoreboard.getInning2().getBatters().get(pos).getUserId();
                            startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                                    .putExtra("common_url", "https://www.playerstats.example/player-stats/" + scoreboard.getInning2().getBatters().get(pos).getPlayerId()
                                            + "?user_id=" + scoreboard.getInning2().getBatters().get(pos).getUserId()
                                            + "&match_id=" + scoreboard.getMatchId() +
                                            "&inning_id=" + scoreboard.getInning2().getInningId() + "&type=bat")
                                    .putExtra("toolbar_title", scoreboard.getInning2().getBatters().get(pos)
                                            .getName() + " Stats"));
                        }
                    });

                    TextView tv2 = new TextView(getContext());
                    TableRow.LayoutParams params2 = new TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                    tv2.setLayoutParams(params2);
                    // Same integer formatting and non-null stats requirement as the first-innings
                    // runs cell.
                    tv2.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning2().getBatters().get(i).getBattingStats().getRuns()));
                    tv2.setGravity(Gravity.CENTER);
                    tv2.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv2.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv2);

                    TextView tv3 = new TextView(getContext());
                    tv3.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning2().getBatters().get(i).getBattingStats().getBalls()));
                    tv3.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv3.setGravity(Gravity.CENTER);
                    tv3.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv3.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv3);

                    TextView tv4 = new TextView(getContext());
                    tv4.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning2().getBatters().get(i).getBattingStats().getFours()));
                    tv4.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv4.setGravity(Gravity.CENTER);
                    tv4.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv4.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv4);

                    TextView tv5 = new TextView(getContext());
                    tv5.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning2().getBatters().get(i).getBattingStats().getSixes()));
                    tv5.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv5.setGravity(Gravity.CENTER);
                    tv5.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv5.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv5);

                    TextView tv6 = new TextView(getContext());
                    // Strike rate to two decimals, for example 33.333 gives "33.33".
                    tv6.setText(String.format(Locale.ENGLISH, "%.2f", scoreboard.getInning2().getBatters().get(i).getBattingStats().getStrikeRate()));
                    tv6.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv6.setGravity(Gravity.CENTER);
                    tv6.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv6.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv6);

                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);

                    // Stripe by index parity, with an 8-pixel top margin, identical to innings
                    // one.
                    if (i % 2 == 0) {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.white));
                        params.setMargins(0, 8, 0, 0);
                        tableRow.setLayoutParams(params);
                    } else {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));

                        params.setMargins(0, 8, 0, 0);
                        tableRow.setLayoutParams(params);
                    }

                    tableRow.setPadding(0, 10, 0, 2);
                    battingTable.addView(tableRow, params);
                }
                if (scoreboard.getInning2().getBatters().get(i) == null) continue;
                // Same status precedence as innings one: retired, then empty isOut (not out or
                // batting), then the dismissal text.
                if (scoreboard.getInning2().getBatters().get(i).getIsRetired()) {

                    TableRow tableRow = new TableRow(getContext());
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(layoutParams);


                    TextView tv1 = new TextView(getContext());
                    tv1.setText("Retired");

                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(70, 0, 0, 0);
                    tv1.setLayoutParams(params1);
                    tv1.setGravity(Gravity.LEFT);
                    tv1.setMaxLines(1);
                    tv1.setTypeface(AppUtils.getLabelTypeface(getContext()));
                    tv1.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tableRow.addView(tv1);


                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    if (i % 2 == 0) {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.white));
                        params.setMargins(0, 0, 0, 8);
                        tableRow.setLayoutParams(params);
                    } else {
                        tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));
                        params.setMargins(0, 0, 0, 8);
                        tableRow.setLayoutParams(params);
                    }


                    tableRow.setPadding(0, 4, 0, 10);
                    battingTable.addView(tableRow, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));

                } else if (TextUtils.isEmpty(scoreboard.getInning2().getBatters().get(i).getIsOut())) {
                    TableRow tableRow = new TableRow(getContext());
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(layoutParams);


                    TextView tv1 = new TextView(getContext());
                    // Declared second innings shows not out in grey; otherwise the batting label
                    // in blue.
                    if (scoreboard.getInning2().isInningsDeclared()) {
                        tv1.setText(getString(R.string.not_out));
                        tv1.setTextColor(getResources().getColor(R.color.dark_Gray));
                    } else {
                        tv1.setText(getString(R.string.batting_string));
                        tv1.setTextColor(getResources().getColor(R.color.funngage_global_blue));
                    }

                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(70, 0, 0, 0);
                    tv1.setLayoutParams(params1);
                    tv1.setGravity(Gravity.LEFT);
                    tv1.setMaxLines(1);
                    tv1.setTypeface(AppUtils.getLabelTypeface(getContext()));
                    tableRow.addView(tv1);


                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);

                    if (i % 2 == 0) {
                        tableRow.setBackgroundColor(getResources().getColor(R.color.white));
                        params.setMargins(0, 0, 0, 8);
                        tableRow.setLayoutParams(params);
                    } else {
                        tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));
                        params.setMargins(0, 0, 0, 8);
                        tableRow.setLayoutParams(params);
                    }


                    tableRow.setPadding(0, 4, 0, 10);
                    battingTable.addView(tableRow, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    TableRow tableRow = new TableRow(getContext());

                    TextView tv1 = new TextView(getContext());
                    // Leading space before the dismissal text, as in the first-innings branch.
                    tv1.setText(" " + scoreboard.getInning2().getBatters().get(i).getOutstring());
                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(70, 0, 0, 0);
                    tv1.setLayoutParams(params1);
                    tv1.setGravity(Gravity.LEFT);
                    tv1.setMaxLines(1);
                    tv1.setTypeface(AppUtils.getLabelTypeface(getContext()));
                    tv1.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tableRow.addView(tv1);


                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    if (i % 2 == 0) {
                        tableRow.setBackgroundColor(getResources().getColor(R.color.white));
                        params.setMargins(0, 0, 0, 8);
                        tableRow.setLayoutParams(params);
                    } else {
                        tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));
                        params.setMargins(0, 0, 0, 8);
                        tableRow.setLayoutParams(params);
                    }
                    tableRow.setPadding(0, 4, 0, 10);
                    battingTable.addView(tableRow, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }

    }

    /**
     * Appends one six-column row per non-null bowler: name, overs, maidens, runs conceded, wickets
     * and economy. It uses the same 1.3 / 0.5 column weights as the batting card, so the columns
     * line up with the header row in the layout. The caller must ensure the chosen innings is
     * non-null.
     */
    public void addBowlingRows(int inning) {

        if (getContext() == null) {
            return;
        }

        // A null or empty bowler list adds no rows.
        if (inning == 1 && scoreboard.getInning1().getBowlers() != null) {

            for (int i = 0; i < scoreboard.getInning1().getBowlers().size(); i++) {

                if (scoreboard.getInning1().getBowlers().get(i) != null) {
                    TableRow tableRow = new TableRow(getContext());
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(layoutParams);

                    TextView tv1 = new TextView(getContext());
                    // Bowler names are capped at one line, unlike batter names, which may wrap to
                    // two.
                    tv1.setText(scoreboard.getInning1().getBowlers().get(i).getName());
                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT, 1.3f);


                    tv1.setLayoutParams(params1);
                    tv1.setGravity(Gravity.CENTER);
                    tv1.setMaxLines(1);
                    tv1.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
                    tableRow.addView(tv1);


                    // Index copy for the click listener. The bowler is looked up again at click
                    // time.
                    final int pos = i;
                    // Tapping a bowler opens the stats page with type=bowl, the first innings' id
                    // and the bowler's player and user ids. The title is the bowler's name plus "
                    // Stats".
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TableRow tableRow = (TableRow) view.getParent();
                            int id = scoreboard.getInning1().getBowlers().get(pos).getUserId();
                            startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                                    .putExtra("common_url", "https://www.playerstats.example/player-stats/" + scoreboard.getInning1().getBowlers().get(pos).getPlayerId()
                                            + "?user_id=" + scoreboard.getInning1().getBowlers().get(pos).getUserId()
                                            + "&match_id=" + scoreboard.getMatchId() +
                                            "&inning_id=" + scoreboard.getInning1().getInningId() + "&type=bowl")
                                    .putExtra("toolbar_title", scoreboard.getInning1().getBowlers().get(pos)
                                            .getName() + " Stats"));
                        }
                    });

                    // Overs column. getStats() is dereferenced without a check, so every non-null
                    // bowler must carry a stats object.
                    TextView tv2 = new TextView(getContext());
                    TableRow.LayoutParams params2 = new TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                    tv2.setLayoutParams(params2);
                    // "%.1f" shows overs with exactly one decimal. For example, 3.4 shows as "3.4"
                    // and a whole 4 shows as "4.0". The value must be floating point, or
                    // String.format throws.
                    tv2.setText(String.format(Locale.ENGLISH, "%.1f", scoreboard.getInning1().getBowlers().get(i).getStats().getOvers()));
                    tv2.setGravity(Gravity.CENTER);
                    tv2.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv2.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv2);

                    TextView tv3 = new TextView(getContext());
                    // Maidens, runs and wickets use "%d", so these getters must return integral
                    // values.
                    tv3.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning1().getBowlers().get(i).getStats().getMaidens()));
                    tv3.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv3.setGravity(Gravity.CENTER);
                    tv3.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv3.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv3);

                    TextView tv4 = new TextView(getContext());
                    tv4.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning1().getBowlers().get(i).getStats().getRuns()));
                    tv4.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv4.setGravity(Gravity.CENTER);
                    tv4.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv4.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv4);

                    TextView tv5 = new TextView(getContext());
                    tv5.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning1().getBowlers().get(i).getStats().getWickets()));
                    tv5.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv5.setGravity(Gravity.CENTER);
                    tv5.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv5.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv5);

                    TextView tv6 = new TextView(getContext());
                    // Economy with two decimals; for example, 28 runs in 4 overs is 7.0, shown as
                    // "7.00".
                    tv6.setText(String.format(Locale.ENGLISH, "%.2f", scoreboard.getInning1().getBowlers().get(i).getStats().getEconomy()));

                    tv6.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv6.setGravity(Gravity.CENTER);
                    tv6.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv6.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv6);

                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    // Each bowler occupies a single row, so it gets symmetric 8-pixel margins and
                    // 10-pixel padding, unlike the split margins of the two-row batter blocks.
                    params.setMargins(0, 8, 0, 8);
                    // Stripe colour alternates by list index; even indices are white and odd
                    // indices light grey.
                    if (i % 2 == 0) {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.white));

                        tableRow.setLayoutParams(params);
                    } else {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));
                        tableRow.setLayoutParams(params);
                    }
                    tableRow.setPadding(0, 10, 0, 10);


                    bowlerTable.addView(tableRow, params);
                }
            }
        }

        // Second-innings bowling, the same as the first-innings branch but reading getInning2().
        if (inning == 2 && scoreboard.getInning2().getBowlers() != null) {

            for (int i = 0; i < scoreboard.getInning2().getBowlers().size(); i++) {

                if (scoreboard.getInning2().getBowlers().get(i) != null) {

                    TableRow tableRow = new TableRow(getContext());
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(layoutParams);


                    TextView tv1 = new TextView(getContext());
                    tv1.setText(scoreboard.getInning2().getBowlers().get(i).getName());
                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT, 1.3f);


                    tv1.setLayoutParams(params1);
                    tv1.setGravity(Gravity.CENTER);
                    tv1.setMaxLines(1);
                    tv1.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
                    tableRow.addView(tv1);

                    final int pos = i;
                    // Stats link for a second-innings bowler, with type=bowl and the second
                    // innings' id.
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TableRow tableRow = (TableRow) view.getParent();
                            int id = scoreboard.getInning2().getBowlers().get(pos).getUserId();
                            startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                                    .putExtra("common_url", "https://www.playerstats.example/player-stats/" + scoreboard.getInning2().getBowlers().get(pos).getPlayerId()
                                            + "?user_id=" + scoreboard.getInning2().getBowlers().get(pos).getUserId()
                                            + "&match_id=" + scoreboard.getMatchId() +
                                            "&inning_id=" + scoreboard.getInning2().getInningId() + "&type=bowl")
                                    .putExtra("toolbar_title", scoreboard.getInning2().getBowlers().get(pos)
                                            .getName() + " Stats"));
                        }
                    });

                    TextView tv2 = new TextView(getContext());
                    TableRow.LayoutParams params2 = new TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
                    tv2.setLayoutParams(params2);
                    // Overs with one decimal, as in the first-innings branch.
                    tv2.setText(String.format(Locale.ENGLISH, "%.1f", scoreboard.getInning2().getBowlers().get(i).getStats().getOvers()));
                    tv2.setGravity(Gravity.CENTER);
                    tv2.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv2.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv2);

                    TextView tv3 = new TextView(getContext());
                    tv3.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning2().getBowlers().get(i).getStats().getMaidens()));

                    tv3.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv3.setGravity(Gravity.CENTER);
                    tv3.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv3.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv3);

                    TextView tv4 = new TextView(getContext());
                    tv4.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning2().getBowlers().get(i).getStats().getRuns()));
                    tv4.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv4.setGravity(Gravity.CENTER);
                    tv4.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv4.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv4);

                    TextView tv5 = new TextView(getContext());
                    tv5.setText(String.format(Locale.ENGLISH, "%d", scoreboard.getInning2().getBowlers().get(i).getStats().getWickets()));
                    tv5.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv5.setGravity(Gravity.CENTER);
                    tv5.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv5.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv5);

                    TextView tv6 = new TextView(getContext());
                    tv6.setText(String.format(Locale.ENGLISH, "%.2f", scoreboard.getInning2().getBowlers().get(i).getStats().getEconomy()));

                    tv6.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    tv6.setGravity(Gravity.CENTER);
                    tv6.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv6.setTypeface(AppUtils.getStatsTypeface(getContext()));
                    tableRow.addView(tv6);

                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 8, 0, 8);
                    // Same parity striping and symmetric margins as innings one.
                    if (i % 2 == 0) {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.white));

                        tableRow.setLayoutParams(params);
                    } else {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));
                        tableRow.setLayoutParams(params);
                    }
                    tableRow.setPadding(0, 10, 0, 10);


                    bowlerTable.addView(tableRow, params);
                }
            }
        }

    }


    /**
     * Shows the team-one header layout, hides team two's and posts a TeamSwitchEvent with true
     * through EventBusHelper. Nothing else in this fragment changes, so the tables stay on the
     * innings chosen at creation.
     */
    @OnClick(R.id.fullscore_team_one_layout)
    public void fullscore_team_one_layout() {

        fullscore_team_two_layout.setVisibility(View.GONE);
        fullscore_team_one_layout.setVisibility(View.VISIBLE);
        EventBusHelper.post(new TeamSwitchEvent(true));
    }

    /**
     * Counterpart of the team-one handler. It shows team two's layout and posts
     * TeamSwitchEvent(false).
     */
    @OnClick(R.id.fullscore_team_two_layout)
    public void fullscore_team_two_layout() {

        fullscore_team_two_layout.setVisibility(View.VISIBLE);
        fullscore_team_one_layout.setVisibility(View.GONE);
        EventBusHelper.post(new TeamSwitchEvent(false));
    }

    /**
     * Writes the extras summary for the selected innings. For example, wides 3, byes 1, leg byes 2
     * and no-balls 1 give a total of 7 and the text "7(3wd,1b,2lb,1nb)". The caller must ensure
     * the innings object is non-null.
     */
    public void updateExtras(int inning) {

        if (inning == 1) {

            // The builder starts empty, so an innings without an extras object sets an empty
            // string and clears any text from the layout.
            StringBuilder extraStr = new StringBuilder();

            if (scoreboard.getInning1().getExtras() != null) {


                // The four counts are boxed values (toString is called on them below), unboxed for
                // this sum. Each must be non-null, or the addition throws NullPointerException.
                int total = (scoreboard.getInning1().getExtras().getWides() + scoreboard
                        .getInning1().getExtras().getByes() + scoreboard.getInning1().getExtras().getLegByes() +
                        scoreboard.getInning1().getExtras().getNoBalls());

                // StringBuilder.append(int) writes the total as decimal digits, followed by the
                // breakdown in parentheses.
                extraStr.append(total);
                extraStr.append("(");
                extraStr.append(scoreboard.getInning1().getExtras().getWides().toString());
                extraStr.append("wd,");
                extraStr.append(scoreboard.getInning1().getExtras().getByes().toString());
                extraStr.append("b,");
                extraStr.append(scoreboard.getInning1().getExtras().getLegByes().toString());
                extraStr.append("lb,");
                extraStr.append(scoreboard.getInning1().getExtras().getNoBalls().toString());
                extraStr.append("nb");

                extraStr.append(")");
            }

            // setText accepts the builder as a CharSequence, so the text shown is whatever was
            // appended, possibly nothing.
            extrasTv.setText(extraStr);
        }

        // Second-innings extras, built in the same "total(wd,b,lb,nb)" form from getInning2().
        if (inning == 2) {

            StringBuilder extraStr = new StringBuilder();

            if (scoreboard.getInning2().getExtras() != null) {

                // Same unboxing sum as innings one; a null count throws here.
                int total = (scoreboard.getInning2().getExtras().getWides() + scoreboard.getInning2().getExtras().getByes()
                        + scoreboard.getInning2().getExtras().getLegByes()

                        + scoreboard.getInning2().getExtras().getNoBalls());

                extraStr.append(total);
                extraStr.append("(");
                extraStr.append(scoreboard.getInning2().getExtras().getWides().toString());
                extraStr.append("wd,");
                extraStr.append(scoreboard.getInning2().getExtras().getByes().toString());
                extraStr.append("b,");
                extraStr.append(scoreboard.getInning2().getExtras().getLegByes().toString());
                extraStr.append("lb,");
                extraStr.append(scoreboard.getInning2().getExtras().getNoBalls().toString());
                extraStr.append("nb");

                extraStr.append(")");
            }

            extrasTv.setText(extraStr);

        }
    }

    /**
     * Appends one single-cell row per non-null fall-of-wicket entry. Each row shows "runs/wickets"
     * on the first line and "player, over" on the second. The caller must ensure the innings
     * object is non-null.
     */
    public void addFallOfWicketRows(int inning) {

        if (getContext() == null) {
            return;
        }

        // A null or empty list leaves the table with only its layout content.
        if (inning == 1 && scoreboard.getInning1().getFallOfWickets() != null) {

            for (int i = 0; i < scoreboard.getInning1().getFallOfWickets().size(); i++) {

                if (scoreboard.getInning1().getFallOfWickets().get(i) != null) {
                    TableRow tableRow = new TableRow(getContext());
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(layoutParams);


                    TextView tv1 = new TextView(getContext());

                    // Runs and wickets are boxed numbers converted with intValue(), so fractional
                    // parts are dropped. For example, 45 runs at the 2nd wicket become "45/2".
                    String scoreStr = scoreboard.getInning1().getFallOfWickets().get(i).getRuns().intValue() + "/" +
                            scoreboard.getInning1().getFallOfWickets().get(i).getWickets().intValue();

                    // The second line pairs the dismissed player's name with the over. For
                    // example, "45/2" above "A. Batter, 8.3".
                    tv1.setText(scoreStr + "\n" + scoreboard.getInning1().getFallOfWickets().get(i).getPlayerName() +
                            ", " + scoreboard.getInning1().getFallOfWickets().get(i).getOver());

                    // One column with weight 1 and width 0 takes the full row width.
                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT, 1);

                    tv1.setLayoutParams(params1);
                    tv1.setGravity(Gravity.LEFT);
                    tv1.setTextColor(getResources().getColor(R.color.marine));
                    tv1.setTextSize(13);
                    tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
                    tableRow.addView(tv1);

                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    // The 10-pixel left margin and 20-pixel left padding indent the text from the
                    // table edge. The stripe colour below alternates by list index.
                    params.setMargins(10, 0, 0, 8);
                    if (i % 2 == 0) {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.white));

                        tableRow.setLayoutParams(params);
                    } else {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));
                        tableRow.setLayoutParams(params);
                    }
                    tableRow.setPadding(20, 10, 0, 10);


                    fallOfWicketTable.addView(tableRow, params);
                }
            }
        }

        if (inning == 2 && scoreboard.getInning2().getFallOfWickets() != null) {

            // Second-innings fall of wickets, the same layout read from getInning2().
            for (int i = 0; i < scoreboard.getInning2().getFallOfWickets().size(); i++) {

                if (scoreboard.getInning2().getFallOfWickets().get(i) != null) {

                    TableRow tableRow = new TableRow(getContext());
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(layoutParams);

                    TextView tv1 = new TextView(getContext());

                    // Same intValue conversion into "runs/wickets" as the first innings.
                    String scoreStr = scoreboard.getInning2().getFallOfWickets().get(i).getRuns().intValue() + "/" +
                            scoreboard.getInning2().getFallOfWickets().get(i).getWickets().intValue();

                    tv1.setText(scoreStr + "\n" + scoreboard.getInning2().getFallOfWickets().get(i).getPlayerName() +
                            ", " + scoreboard.getInning2().getFallOfWickets().get(i).getOver());


                    TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                            0,
                            TableRow.LayoutParams.WRAP_CONTENT, 1);
                    tv1.setLayoutParams(params1);
                    tv1.setGravity(Gravity.LEFT);
                    tv1.setTextColor(getResources().getColor(R.color.marine));
                    tv1.setTextSize(13);
                    tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
                    tableRow.addView(tv1);


                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 0, 0, 8);
                    if (i % 2 == 0) {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.white));

                        tableRow.setLayoutParams(params);
                    } else {

                        tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));
                        tableRow.setLayoutParams(params);
                    }
                    tableRow.setPadding(20, 10, 0, 10);

                    fallOfWicketTable.addView(tableRow, params);
                }
            }
        }

    }

    /**
     * Joins the last over's balls with commas and no spaces. For example, ["1", "4", "W", "0"]
     * becomes "1,4,W,0". A null list sets an empty string.
     */
    public void updateLastOver(int inning) {

        if (inning == 1) {

            StringBuilder lastOver = new StringBuilder();

            if (scoreboard.getInning1().getLastOverBalls() != null) {
                for (int i = 0; i < scoreboard.getInning1().getLastOverBalls().size(); i++) {
                    // append(Object) uses String.valueOf, so a null ball shows as "null" and any
                    // other element shows through its toString.
                    lastOver.append(scoreboard.getInning1().getLastOverBalls().get(i));

                    // A comma goes between elements only, never after the last, so a single ball
                    // shows without a separator.
                    if (i != scoreboard.getInning1().getLastOverBalls().size() - 1)
                        lastOver.append(",");
                }
            }

            lastOverTv.setText(lastOver);
        }

        if (inning == 2) {

            StringBuilder lastOver = new StringBuilder();
            // Second-innings last over, joined the same way.
            if (scoreboard.getInning2().getLastOverBalls() != null) {
                for (int i = 0; i < scoreboard.getInning2().getLastOverBalls().size(); i++) {
                    lastOver.append(scoreboard.getInning2().getLastOverBalls().get(i));

                    if (i != scoreboard.getInning2().getLastOverBalls().size() - 1)
                        lastOver.append(",");
                }
            }

            lastOverTv.setText(lastOver);
        }
    }


    /**
     * Appends up to thirteen label/value rows to the match-details table: tournament, visitor
     * count, umpires, scorers, venue, format, toss, match status, elected-to, result, player of
     * the match and both captains. Each row's text is a string-resource label, a newline, then the
     * value. Backgrounds are fixed per field rather than chosen by position, so when a field is
     * skipped the remaining rows keep their colours; umpires and scorers, for example, are both
     * white. getMatchDetails() must be non-null, which bindScoreboard checks.
     */
    public void addMatchDetailRows() {

        if (getContext() == null) {
            return;
        }

        // Each field is shown only when it is non-null and non-empty. Fields are checked
        // independently, so any subset can appear.
        if (scoreboard.getMatchDetails().getTournament() != null && !scoreboard.getMatchDetails().getTournament().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);


            TextView tv1 = new TextView(getContext());
            // Two-line cell: the localized label above the tournament name.
            tv1.setText(getString(R.string.tournament_name_string) + "\n" + scoreboard.getMatchDetails().getTournament());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);


            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            // Every detail row uses a 10-pixel left margin, 20-pixel left padding and a 5-pixel
            // top padding on the text, giving uniform spacing regardless of which fields are
            // present.
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.white));

            matchDetailTable.addView(tableRow, params);
        }

        // Visitor count is treated as text and is shown exactly as supplied.
        if (scoreboard.getMatchDetails().getVisitorCount() != null && !scoreboard.getMatchDetails().getVisitorCount().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());

            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);


            TextView tv1 = new TextView(getContext());
            tv1.setText(getString(R.string.visitor_count_string) + "\n" + scoreboard.getMatchDetails().getVisitorCount());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);


            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));

            matchDetailTable.addView(tableRow, params);
        }

        // Umpires are printed as one string, however the model joins multiple names.
        if (scoreboard.getMatchDetails().getUmpires() != null && !scoreboard.getMatchDetails().getUmpires().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);


            TextView tv1 = new TextView(getContext());
            tv1.setText(getString(R.string.umpires_string) + "\n" + scoreboard.getMatchDetails().getUmpires());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);


            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.white));

            matchDetailTable.addView(tableRow, params);
        }

        // Scorers row, white like the umpires row before it.
        if (scoreboard.getMatchDetails().getScorers() != null && !scoreboard.getMatchDetails().getScorers().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);


            TextView tv1 = new TextView(getContext());
            tv1.setText(getString(R.string.scorers_string) + "\n" + scoreboard.getMatchDetails().getScorers());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);


            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.white));

            matchDetailTable.addView(tableRow, params);
        }

        // Venue row, on a grey background.
        if (scoreboard.getMatchDetails().getVenue() != null && !scoreboard.getMatchDetails().getVenue().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);


            TextView tv1 = new TextView(getContext());
            tv1.setText(getString(R.string.venue_string) + "\n" + scoreboard.getMatchDetails().getVenue());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);


            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));

            matchDetailTable.addView(tableRow, params);
        }

        // Format row, labelled from R.string.format.
        if (scoreboard.getMatchDetails().getFormat() != null && !scoreboard.getMatchDetails().getFormat().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);


            TextView tv1 = new TextView(getContext());
            tv1.setText(getString(R.string.format) + "\n" + scoreboard.getMatchDetails().getFormat());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);

            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.white));

            matchDetailTable.addView(tableRow, params);
        }


        // Toss winner row; the decision is shown separately in the elected-to row further down.
        if (scoreboard.getMatchDetails().getTossWonBy() != null && !scoreboard.getMatchDetails().getTossWonBy().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);


            TextView tv1 = new TextView(getContext());
            tv1.setText(getString(R.string.toss_won_by_string) + "\n" + scoreboard.getMatchDetails().getTossWonBy());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);


            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));

            matchDetailTable.addView(tableRow, params);
        }

        // Match status row; the label comes from R.string.match_staus_string.
        if (scoreboard.getMatchDetails().getMatchStatus() != null && !scoreboard.getMatchDetails().getMatchStatus().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);


            TextView tv1 = new TextView(getContext());
            tv1.setText(getString(R.string.match_staus_string) + "\n" + scoreboard.getMatchDetails().getMatchStatus());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);


            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.white));

            matchDetailTable.addView(tableRow, params);
        }

        // Elected-to row: what the toss winner chose, on a grey background.
        if (scoreboard.getMatchDetails().getElectedTo() != null && !scoreboard.getMatchDetails().getElectedTo().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);


            TextView tv1 = new TextView(getContext());
            tv1.setText(getString(R.string.elected_to_string) + "\n" + scoreboard.getMatchDetails().getElectedTo());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);


            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));

            matchDetailTable.addView(tableRow, params);
        }

        // Result row, shown only once a non-empty winner value is present.
        if (scoreboard.getMatchDetails().getMatchWonBy() != null && !scoreboard.getMatchDetails().getMatchWonBy().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);


            TextView tv1 = new TextView(getContext());
            tv1.setText(getString(R.string.match_won_by_string) + "\n" + scoreboard.getMatchDetails().getMatchWonBy());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);


            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.white));

            matchDetailTable.addView(tableRow, params);
        }

        // Player-of-the-match row, on a grey background.
        if (scoreboard.getMatchDetails().getManOfTheMatch() != null && !scoreboard.getMatchDetails().getManOfTheMatch().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());

            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);


            TextView tv1 = new TextView(getContext());
            tv1.setText(getString(R.string.man_of_the_match_string) + "\n" + scoreboard.getMatchDetails().getManOfTheMatch());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);


            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));

            matchDetailTable.addView(tableRow, params);
        }

        // Captain rows use the team name as their label instead of a string resource. This
        // dereferences getTeams(), so the teams object must be non-null whenever a captain value
        // is present.
        if (scoreboard.getMatchDetails().getTeamOneCaptain() != null && !scoreboard.getMatchDetails().getTeamOneCaptain().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());

            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);

            tableRow.setLayoutParams(layoutParams);

            TextView tv1 = new TextView(getContext());

            // Team-one name above its captain. A null team name is concatenated as the text
            // "null".
            tv1.setText(scoreboard.getTeams().getTeamOneName() + "\n" + scoreboard.getMatchDetails().getTeamOneCaptain());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);


            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.white));

            matchDetailTable.addView(tableRow, params);
        }

        // Team-two captain row, the last and grey-backed row of the table.
        if (scoreboard.getMatchDetails().getTeamTwoCaptain() != null && !scoreboard.getMatchDetails().getTeamTwoCaptain().isEmpty()) {
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);


            TextView tv1 = new TextView(getContext());
            tv1.setText(scoreboard.getTeams().getTeamTwoName() + "\n" + scoreboard.getMatchDetails().getTeamTwoCaptain());

            TableRow.LayoutParams params1 = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 1);


            tv1.setLayoutParams(params1);
            tv1.setPadding(0, 5, 0, 0);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextColor(getResources().getColor(R.color.marine));
            tv1.setTextSize(13);
            tv1.setTypeface(AppUtils.getBoldTypeface(getContext()));
            tableRow.addView(tv1);


            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 8);
            tableRow.setLayoutParams(params);
            tableRow.setPadding(20, 10, 0, 10);
            tableRow.setBackgroundColor(getResources().getColor(R.color.dark_Gray_opacity5));

            matchDetailTable.addView(tableRow, params);
        }
    }

    /**
     * Fills the yet-to-bat list for the selected innings and, for a declared innings, relabels the
     * heading as "Didn't Bat -: ". The caller must ensure the innings object is non-null. A null
     * list leaves the value view with its layout text.
     */
    public void updateNotYetBatted(int inning) {

        if (inning == 1) {
            // Only a declared innings changes the label. Otherwise the layout's default heading
            // stays.
            if (scoreboard.getInning1().isInningsDeclared()) {
                fullscore_not_yet_bat_tv.setText("Didn't Bat -: ");
            }
            if (scoreboard.getInning1().getYetToBat() != null) {
                StringBuilder yetToBatsStr = new StringBuilder();

                for (int i = 0; i < scoreboard.getInning1().getYetToBat().size(); i++) {

                    // A null entry contributes no name, but the separator below is still appended
                    // for it.
                    if (scoreboard.getInning1().getYetToBat().get(i) != null) {
                        yetToBatsStr.append(scoreboard.getInning1().getYetToBat().get(i).getName());
                    }
                    // A separator follows every entry, including the last, so two names A and B
                    // give "A, B, " and a null between them gives "A, , B, ".
                    yetToBatsStr.append(", ");
                }

                // An empty list produces an empty string, clearing the value view.
                notYetBatValueTv.setText(yetToBatsStr);
            }
        }

        if (inning == 2) {
            // Declared second innings gets the same "Didn't Bat" heading.
            if (scoreboard.getInning2().isInningsDeclared()) {
                fullscore_not_yet_bat_tv.setText("Didn't Bat -: ");
            }
            if (scoreboard.getInning2().getYetToBat() != null) {
                StringBuilder yetToBatsStr = new StringBuilder();

                for (int i = 0; i < scoreboard.getInning2().getYetToBat().size(); i++) {

                    if (scoreboard.getInning2().getYetToBat().get(i) != null) {
                        yetToBatsStr.append(scoreboard.getInning2().getYetToBat().get(i).getName());
                    }
                    // Same trailing-separator behaviour as the first innings.
                    yetToBatsStr.append(", ");
                }

                notYetBatValueTv.setText(yetToBatsStr);
            }
        }
    }


    /**
     * Restores the three values written by newInstance before onCreateView runs, which
     * bindScoreboard depends on. Without arguments, scoreboard stays null, inningNum stays 0 and
     * isScorer stays false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast assumes the stored Serializable is a Match; any other type throws
            // ClassCastException here.
            scoreboard = (Match) getArguments().getSerializable("scoreboard");
            inningNum = getArguments().getInt("inning_num");
            isScorer = getArguments().getBoolean("isScorer");
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Order matters: the view is inflated without attaching it to the container, then ButterKnife
     * binds the annotated fields. Only after that can bindScoreboard write to them, so moving
     * bindScoreboard earlier would dereference unbound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_team_full_score_board, container, false);
        ButterKnife.bind(this, root);
        // Declares that this fragment contributes options-menu items; onCreateOptionsMenu only
        // forwards to the superclass.
        setHasOptionsMenu(true);
        // Runs while the fragment is attached, so getContext() is non-null for the row builders
        // here. Because it runs on each view creation against a freshly inflated layout, recreated
        // views do not accumulate duplicate rows.
        bindScoreboard();
        return root;
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Chooses the initial header from inningNum. Innings 1 shows the team-one layout and every
     * other value shows team two's. The click handlers later switch between them without
     * re-rendering the tables.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (inningNum == 1) {
            fullscore_team_two_layout.setVisibility(View.GONE);
            fullscore_team_one_layout.setVisibility(View.VISIBLE);
        } else {
            fullscore_team_two_layout.setVisibility(View.VISIBLE);
            fullscore_team_one_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping team one's name opens AddPlayerActivity with a TeamData built from the scoreboard's
     * team-one id, logo (used for both logo fields), name and short name. isAdmin is set to 0 and
     * the current user's id comes from UserSession. scoreboard and its teams object must be
     * non-null.
     */
    @OnClick(R.id.teamOneTv)
    public void teamOneTv() {
        TeamResponse.TeamData teamData = new TeamResponse.TeamData();
        teamData.setId(scoreboard.getTeams().getTeamOneId());
        teamData.setIsAdmin(0);
        teamData.setLogo(scoreboard.getTeams().getTeamOneLogo());
        teamData.setLogoImage(scoreboard.getTeams().getTeamOneLogo());
        teamData.setName(scoreboard.getTeams().getTeamOneName());
        teamData.setShortName(scoreboard.getTeams().getTeamOneShortName());
        teamData.setUserId(UserSession.getUserId(getActivity()));
        // A fixed count of 15 is passed, not the number of players in the scorecard.
        teamData.setPlayerCount(15);

        // The TeamData goes under the "teamObject" extra, which the receiving activity must read
        // with the same key.
        startActivity(new Intent(getActivity(), AddPlayerActivity.class)
                .putExtra("teamObject", teamData));
    }

    /**
     * Same as teamOneTv but built from team two's id, logo, name and short name, with the same
     * isAdmin 0, session user id and fixed count.
     */
    @OnClick(R.id.teamTwoTv)
    public void teamTwoTv() {
        TeamResponse.TeamData teamData = new TeamResponse.TeamData();
        teamData.setId(scoreboard.getTeams().getTeamTwoId());
        teamData.setIsAdmin(0);
        teamData.setLogo(scoreboard.getTeams().getTeamTwoLogo());
        teamData.setLogoImage(scoreboard.getTeams().getTeamTwoLogo());
        teamData.setName(scoreboard.getTeams().getTeamTwoName());
        teamData.setShortName(scoreboard.getTeams().getTeamTwoShortName());
        teamData.setUserId(UserSession.getUserId(getActivity()));
        teamData.setPlayerCount(15);

        startActivity(new Intent(getActivity(), AddPlayerActivity.class)
                .putExtra("teamObject", teamData));
    }
}
