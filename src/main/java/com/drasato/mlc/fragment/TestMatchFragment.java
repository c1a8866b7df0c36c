/*
 * Renders a cricket scorecard for up to four innings from one Match object passed in the fragment
 * arguments. onCreate reads the arguments back, and onCreateView binds the views and fills the
 * header of each inning that exists. It then opens the section named by the match's inning number
 * and builds the match-details table. Each of the four header click handlers toggles its own
 * section open and closes the others. Opening a section for the first time runs six populate
 * methods for that inning, which build TableRow and TextView cells in code and append them to
 * tables from the layout. Tapping a player name starts OpenWebViewActivity with a stats address
 * built from the player, match and inning ids.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.OpenWebViewActivity;
import com.drasato.mlc.match.model.Match;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

/**
 * Every view field below is assigned by ButterKnife.bind in onCreateView. The fields are null
 * before that call, so none of the populate methods or click handlers may run before the view has
 * been created and bound.
 */
public class TestMatchFragment extends BaseFragment {

    /**
     * Header widgets for the first inning: team name, overs text, the inning label, the
     * runs/wickets score and the team image. onCreateView writes them only when the match has a
     * first inning.
     */
    @BindView(R.id.header)
    TextView header;
    /**
     * Receives the first inning's overs in parentheses, for example (20.0 overs) when getOvers()
     * gives 20.0.
     */
    @BindView(R.id.overinningfirst)
    TextView overinningfirst;
    @BindView(R.id.inning1)
    TextView inning1;
    /**
     * Shows the first inning score as runs/wickets, for example 156/4.
     */
    @BindView(R.id.run)
    TextView run;
    @BindView(R.id.firstteamimage)
    CircleImageView firstteamimage;
    /**
     * Collapsible body holding the first inning's tables. The click handler reads this view's
     * visibility to decide between opening and closing. It acts only on GONE or VISIBLE, so if
     * this view were INVISIBLE a tap would change nothing.
     */
    @BindView(R.id.view_inning_one)
    View viewInningOne;
    /**
     * Clickable header container for the first inning. It is made visible only when that inning
     * exists, is tinted grey while its section is open and is reset to white when another section
     * opens or it is closed.
     */
    @BindView(R.id.parentlayout_inning_one)
    RelativeLayout parentlayoutInningOne;
    /**
     * Targets for the first inning's detail. Batting, bowling and fall-of-wicket rows are appended
     * to these tables, while the extras, last-over and not-yet-batted labels have their whole text
     * replaced.
     */
    @BindView(R.id.batting_table)
    TableLayout battingTable;
    @BindView(R.id.extrasTv)
    TextView extrasTv;
    @BindView(R.id.last_over_tv)
    TextView lastOverTv;
    @BindView(R.id.bowler_table)
    TableLayout bowlerTable;
    @BindView(R.id.fall_of_wicket_table)
    TableLayout fallOfWicketTable;
    @BindView(R.id.not_yet_bat_value_tv)
    TextView notYetBatValueTv;
    /**
     * Header widgets for the second inning. The names carry a 1 or 2 but onCreateView writes
     * second-inning data to header1, overinningsecond, inning2, run1 and secondteamimage.
     */
    @BindView(R.id.header1)
    TextView header1;
    @BindView(R.id.overinningsecond)
    TextView overinningsecond;
    @BindView(R.id.inning2)
    TextView inning2;
    @BindView(R.id.run1)
    TextView run1;
    @BindView(R.id.secondteamimage)
    CircleImageView secondteamimage;
    /**
     * Collapsible body for the second inning, toggled by showFullScoreLayoutInningTwo and hidden
     * whenever another section opens.
     */
    @BindView(R.id.view_inning_two)
    View viewInningTwo;
    /**
     * Clickable header for the second inning, tinted grey while its section is open.
     */
    @BindView(R.id.parentlayout_inning_two)
    RelativeLayout parentlayoutInningTwo;
    /**
     * Set from the match's top-level status in onCreateView when that status is non-null. The
     * match-details table shows a separate status row taken from the match details.
     */
    @BindView(R.id.matchstatus)
    TextView matchstatus;
    /**
     * Targets for the second inning's detail. populateBatting, populateBowling and
     * populateFallOfWickets append here with argument 2, and the extras, last-over and
     * not-yet-batted labels are replaced with argument 2.
     */
    @BindView(R.id.batting_table_two)
    TableLayout battingTableTwo;
    @BindView(R.id.extrasTv_two)
    TextView extrasTv2;
    @BindView(R.id.last_over_tv_two)
    TextView lastOverTv2;
    @BindView(R.id.bowler_table_two)
    TableLayout bowlerTableTwo;
    @BindView(R.id.fall_of_wicket_table_two)
    TableLayout fallOfWicketTableTwo;
    @BindView(R.id.not_yet_bat_value_tv_two)
    TextView notYetBatValueTvTwo;
    /**
     * Header widgets for the third inning. onCreateView writes third-inning data to header2,
     * overinningthird, inning3, run2 and thirdteamimage.
     */
    @BindView(R.id.header2)
    TextView header2;
    @BindView(R.id.overinningthird)
    TextView overinningthird;
    @BindView(R.id.inning3)
    TextView inning3;
    @BindView(R.id.run2)
    TextView run2;
    @BindView(R.id.thirdteamimage)
    CircleImageView thirdteamimage;
    /**
     * Collapsible body for the third inning, opened by showFullScoreLayoutInningThree or by
     * onCreateView when the match's inning number is 3.
     */
    @BindView(R.id.view_inning_three)
    View viewInningThree;
    @BindView(R.id.parentlayout_inning_three)
    RelativeLayout parentlayoutInningThree;
    /**
     * Header widgets for the fourth inning. onCreateView writes fourth-inning data to header3,
     * overinningfourth, inning4, run3 and fourteamimage.
     */
    @BindView(R.id.header3)
    TextView header3;
    @BindView(R.id.overinningfourth)
    TextView overinningfourth;
    @BindView(R.id.inning4)
    TextView inning4;
    @BindView(R.id.run3)
    TextView run3;
    @BindView(R.id.fourteamimage)
    CircleImageView fourteamimage;
    /**
     * Collapsible body for the fourth inning. Like the other three, only one of the four bodies is
     * left visible after any opening step.
     */
    @BindView(R.id.view_inning_four)
    View viewInningFour;
    @BindView(R.id.parentlayout_inning_four)
    RelativeLayout parentlayoutInningFour;
    /**
     * Targets for the third inning's detail, filled when the third section is opened for the first
     * time.
     */
    @BindView(R.id.batting_table_three)
    TableLayout battingTableThree;
    @BindView(R.id.extrasTv_three)
    TextView extrasTv3;
    @BindView(R.id.last_over_tv_three)
    TextView lastOverTv3;
    @BindView(R.id.bowler_table_three)
    TableLayout bowlerTableThree;
    @BindView(R.id.fall_of_wicket_table_three)
    TableLayout fallOfWicketTableThree;
    @BindView(R.id.not_yet_bat_value_tv_three)
    TextView notYetBatValueTvThree;
    /**
     * Targets for the fourth inning's detail, filled when the fourth section is opened for the
     * first time.
     */
    @BindView(R.id.batting_table_four)
    TableLayout battingTableFour;
    @BindView(R.id.extrasTv_four)
    TextView extrasTv4;
    @BindView(R.id.last_over_tv_four)
    TextView lastOverTv4;
    @BindView(R.id.bowler_table_four)
    TableLayout bowlerTableFour;
    @BindView(R.id.fall_of_wicket_table_four)
    TableLayout fallOfWicketTableFour;
    @BindView(R.id.not_yet_bat_value_tv_four)
    TextView notYetBatValueTvFour;

    /**
     * A single label shared by all four innings. populateNotYetBatted sets it to Didn't Bat for
     * whichever inning has the did-not-bat flag, so its text reflects the last such inning
     * populated.
     */
    @BindView(R.id.fullscore_not_yet_bat_tv)
    TextView fullscore_not_yet_bat_tv;
    /**
     * Receives one label/value row per match-detail field that has a value. It is filled once per
     * created view by populateMatchDetails.
     */
    @BindView(R.id.match_detail_table)
    TableLayout matchDetailTable;


    /**
     * Cast back from the arguments in onCreate and read by every method. The populate methods
     * dereference scoreboard, its innings and the requested inning directly. Every caller in this
     * class checks that chain before calling.
     */
    Match scoreboard;

    /**
     * Copied from the arguments in onCreate.
     */
    private boolean isScorer;

    /**
     * Opens the stats page for the first-inning batsman at position, the index into getBatsmen()
     * captured when the row was built. The list is read again when the tap happens, so position
     * must still be a valid index into it then.
     */
    private void openBattingStats(int position, View view) {

        TableRow row = (TableRow) view.getParent();
        int userId = scoreboard.getInnings().getFirstInning().getBatsmen().get(position).getUserId();

        // The address joins player id, user id, match id and the first inning's id with type=bat.
        // Bowler rows build the same shape with type=bowl. The toolbar title is the player name
        // plus " Stats", passed under toolbar_title next to common_url.
        startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                .putExtra("common_url", "https://www.scores.example/player-stats/" + scoreboard.getInnings().getFirstInning().getBatsmen().get(position).getPlayerId() + "?user_id=" + scoreboard.getInnings().getFirstInning().getBatsmen().get(position).getUserId()
                        + "&match_id=" + scoreboard.getMatchId() + "&inning_id=" + scoreboard.getInnings().getFirstInning().getInningId() + "&type=bat")
                .putExtra("toolbar_title", scoreboard.getInnings().getFirstInning().getBatsmen().get(position).getName() + " Stats"));
    }

    /**
     * Stores the match, the inning number and the scorer flag in the argument bundle rather than
     * in fields, so the framework can restore them if it recreates the fragment. onCreate reads
     * them back under the same three keys, so renaming a key here requires the same change there.
     */
    public static TestMatchFragment newInstance(Match scoreboard, int inningNum, boolean isScorer) {
        Bundle args = new Bundle();
        // putSerializable requires Match to be Serializable, and onCreate casts the value back to
        // Match.
        args.putSerializable("scoreboard", scoreboard);
        args.putInt("inning_num", inningNum);
        args.putBoolean("isScorer", isScorer);
        TestMatchFragment fragment = new TestMatchFragment();
        // Arguments are attached to the new instance before it is returned, which is before any
        // fragment transaction can add it.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For each non-null batsman of the chosen inning, appends two rows to that inning's batting
     * table: a stats row, then a grey status row. The four branches follow the same pattern and
     * differ in the inning getter, the target table and how the click listener is built. Values
     * other than 1 to 4 draw nothing. Rows are only appended, never cleared, so a second call for
     * the same inning repeats every row. That is why callers go through the isDataSet flags.
     */
    public void populateBatting(int inningsNum) {

        // Every cell is built from the Context and coloured through getResources(), and both need
        // a host. Returning here keeps a detached fragment from failing.
        if (getContext() == null)
            return;

        // Only the batsmen list is tested here, not the inning, so this requires getFirstInning()
        // to be non-null. Every caller checks it first. An empty list draws nothing.
        if (inningsNum == 1 && scoreboard.getInnings().getFirstInning().getBatsmen() != null) {
                    
                    // The list is re-read on each pass but not changed inside the loop, so each
                    // index is visited once, in list order.
                    for (int i = 0; i < scoreboard.getInnings().getFirstInning().getBatsmen().size(); i++) {

                        // A null entry produces no rows at all: this block is skipped, and the
                        // status section below stops at the continue.
                        if (scoreboard.getInnings().getFirstInning().getBatsmen().get(i) != null) {
                    
                            // MATCH_PARENT width lets the row span the table so the weighted cells
                            // below can divide the full width.
                            TableRow tv = new TableRow(getContext());
                            tv.setLayoutParams(
                                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                            TextView player = new TextView(getContext());
                            player.setText(scoreboard.getInnings().getFirstInning().getBatsmen().get(i).getName());
                    
                            // Zero width plus a weight shares the width by weight. With five more
                            // columns of 0.5 the weights sum to 3.8, so the name gets 1.3/3.8,
                            // about 34 percent, and each number column about 13 percent.
                            player.setLayoutParams(
                                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.3f));
                            player.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            // Limited to one line, so a long name is cut off rather than wrapped
                            // and each stats row keeps a single-line height.
                            player.setMaxLines(1);
                            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                            player.setTypeface(null, Typeface.BOLD);
                            tv.addView(player);
                            // The lambda needs an effectively final value. The loop counter i
                            // changes on each pass, so this per-iteration copy is what the
                            // listener captures.
                            int position = i;
                            // Only the first inning goes through openBattingStats. The second to
                            // fourth innings build the same intent inside anonymous listeners with
                            // their own inning id.
                            player.setOnClickListener(v -> {
                                openBattingStats(position, v);
                            });
                    
                            TextView run = new TextView(getContext());
                            run.setLayoutParams(
                                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            // Columns after the name are, in order: runs, balls, fours, sixes and
                            // strike rate. The %d pattern needs integral values at run time; a
                            // floating-point getter result here would throw
                            // IllegalFormatConversionException.
                            run.setText(String
                                    .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFirstInning().getBatsmen().get(i).getBattingStats().getRuns()));
                            run.setGravity(Gravity.CENTER);
                            run.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                            tv.addView(run);
                    
                            // The local names do not follow the columns: b shows balls, lb fours,
                            // four sixes and six the strike rate. When editing a column, go by the
                            // getter rather than the variable name.
                            TextView b = new TextView(getContext());
                            b.setText(String
                                    .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFirstInning().getBatsmen().get(i).getBattingStats().getBalls()));
                            b.setLayoutParams(
                                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            b.setGravity(Gravity.CENTER);
                            b.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                            tv.addView(b);
                    
                            TextView lb = new TextView(getContext());
                            lb.setText(String
                                    .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFirstInning().getBatsmen().get(i).getBattingStats().getFours()));
                            lb.setLayoutParams(
                                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            lb.setGravity(Gravity.CENTER);
                            lb.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                            tv.addView(lb);
                    
                            TextView four = new TextView(getContext());
                            four.setText(String
                                    .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFirstInning().getBatsmen().get(i).getBattingStats().getSixes()));
                            four.setLayoutParams(
                                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            four.setGravity(Gravity.CENTER);
                            four.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                            tv.addView(four);
                    
                            TextView six = new TextView(getContext());
                            // Locale.ENGLISH keeps ASCII digits and a dot separator on any device
                            // locale. A strike rate of 133.3333 therefore always shows as 133.33,
                            // and 50 shows as 50.00.
                            six.setText(String
                                    .format(Locale.ENGLISH, "%.2f", scoreboard.getInnings().getFirstInning().getBatsmen().get(i).getBattingStats().getStrikeRate()));
                            six.setLayoutParams(
                                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                            six.setGravity(Gravity.CENTER);
                            six.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                            tv.addView(six);
                    
                            // These TableLayout params replace the TableRow params set on the row
                            // earlier, because addView with explicit params assigns them to the
                            // child.
                            battingTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                    TableRow.LayoutParams.WRAP_CONTENT));

                        }

                        // The status row always follows the stats row of the same batsman. A null
                        // entry was already skipped above, and this continue keeps the getters
                        // below from being called on it.
                        if (scoreboard.getInnings().getFirstInning().getBatsmen().get(i) == null)
                            continue;
                        // Retired is tested first, so a batsman flagged as retired shows Retired
                        // even if an out value is also present.
                        if (scoreboard.getInnings().getFirstInning().getBatsmen().get(i).getIsRetired()) {

                            TableRow tv1 = new TableRow(getContext());
                            tv1.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_3));
                            tv1.setLayoutParams(
                                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                            TextView out = new TextView(getContext());
                            // Literal text, unlike the still-batting label, which comes from a
                            // string resource.
                            out.setText("Retired");
                            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                    TableRow.LayoutParams.WRAP_CONTENT);

                            // setMargins takes pixels, so this indent is 70 physical pixels and
                            // looks narrower on denser screens. All three status variants use the
                            // same inset so their text lines up under the name column.
                            params.setMargins(70, 0, 0, 0);
                            out.setLayoutParams(params);
                    
                            out.setMaxLines(1);
                            out.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                            tv1.addView(out);

                            battingTable.addView(tv1, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                    TableRow.LayoutParams.WRAP_CONTENT));
                    
                        } else if (TextUtils.isEmpty(scoreboard.getInnings().getFirstInning().getBatsmen().get(i).getIsOut())) {

                            // Reached when the batsman is not retired and getIsOut() is null or
                            // empty, since TextUtils.isEmpty covers both. That case is shown as
                            // still batting; any non-empty value leads to the dismissal branch.
                            TableRow tv1 = new TableRow(getContext());
                            tv1.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_3));
                            tv1.setLayoutParams(
                                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                            TextView out = new TextView(getContext());
                            out.setText(getString(R.string.batting_string));
                            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                    TableRow.LayoutParams.WRAP_CONTENT);

                            params.setMargins(70, 0, 0, 0);
                            out.setLayoutParams(params);

                            out.setMaxLines(1);
                            out.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                            tv1.addView(out);
                    
                            battingTable.addView(tv1, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                    TableRow.LayoutParams.WRAP_CONTENT));
                    
                        } else {

                            // Dismissal branch. The row's own layout params are not set here, but
                            // the TableLayout params passed to addView below apply anyway.
                            TableRow tv1 = new TableRow(getContext());
                            tv1.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_3));
                            TextView out = new TextView(getContext());
                            // The dismissal text gets a leading space, so with the 70-pixel margin
                            // it sits one character further right than the Retired and batting
                            // labels.
                            out.setText(" " + scoreboard.getInnings().getFirstInning().getBatsmen().get(i).getOutstring());
                            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                    TableRow.LayoutParams.WRAP_CONTENT);

                            params.setMargins(70, 0, 0, 0);
                            out.setLayoutParams(params);
                    
                            out.setMaxLines(1);
                            out.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                            tv1.addView(out);
                    
                            battingTable.addView(tv1, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                    TableRow.LayoutParams.WRAP_CONTENT));

                        }

                    }


                }

        // Second inning: same two-row pattern, reading getSecondInning() and writing to
        // battingTableTwo. The list check requires the second inning itself to be non-null, which
        // callers ensure.
        if (inningsNum == 2 && scoreboard.getInnings().getSecondInning().getBatsmen() != null) {

            for (int i = 0; i < scoreboard.getInnings().getSecondInning().getBatsmen().size(); i++) {

                if (scoreboard.getInnings().getSecondInning().getBatsmen().get(i) != null) {

                    TableRow tv = new TableRow(getContext());
                    tv.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView player = new TextView(getContext());
                    player.setText(scoreboard.getInnings().getSecondInning().getBatsmen().get(i).getName());

                    player.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.3f));
                    player.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    player.setMaxLines(1);
                    player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    player.setTypeface(null, Typeface.BOLD);
                    tv.addView(player);

                    // Captured per pass because the anonymous listener, like the lambda, needs an
                    // effectively final index into the second inning's batsmen.
                    int position = i;
                    player.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The listener repeats the body of openBattingStats, with the second
                            // inning's batsman and inning id in place of the first.
                            TableRow row = (TableRow) view.getParent();
                            int userId = scoreboard.getInnings().getSecondInning().getBatsmen().get(position).getUserId();

                            // Same extras as openBattingStats, common_url and toolbar_title, with
                            // type=bat and the second inning's id in the address.
                            startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                                    .putExtra("common_url", "https://www.scores.example/player-stats/" + scoreboard.getInnings().getSecondInning().getBatsmen().get(position).getPlayerId() + "?user_id=" + scoreboard.getInnings().getSecondInning().getBatsmen().get(position).getUserId()
                                            + "&match_id=" + scoreboard.getMatchId() + "&inning_id=" + scoreboard.getInnings().getSecondInning().getInningId() + "&type=bat")
                                    .putExtra("toolbar_title", scoreboard.getInnings().getSecondInning().getBatsmen().get(position).getName() + " Stats"));
                        }
                    });

                    TextView run = new TextView(getContext());
                    run.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    // Stats cells use the same order, weights and English-locale formatting as the
                    // first inning, so the column headers in the layout apply to every inning.
                    run.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getSecondInning().getBatsmen().get(i).getBattingStats().getRuns()));
                    run.setGravity(Gravity.CENTER);
                    run.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(run);

                    TextView b = new TextView(getContext());
                    b.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getSecondInning().getBatsmen().get(i).getBattingStats().getBalls()));
                    b.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    b.setGravity(Gravity.CENTER);
                    b.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(b);

                    TextView lb = new TextView(getContext());
                    lb.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getSecondInning().getBatsmen().get(i).getBattingStats().getFours()));
                    lb.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    lb.setGravity(Gravity.CENTER);
                    lb.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(lb);

                    TextView four = new TextView(getContext());
                    four.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getSecondInning().getBatsmen().get(i).getBattingStats().getSixes()));
                    four.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    four.setGravity(Gravity.CENTER);
                    four.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(four);

                    TextView six = new TextView(getContext());
                    six.setText(String
                            .format(Locale.ENGLISH, "%.2f", scoreboard.getInnings().getSecondInning().getBatsmen().get(i).getBattingStats().getStrikeRate()));
                    six.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    six.setGravity(Gravity.CENTER);
                    six.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(six);

                    // Stats row for the second inning goes to battingTableTwo; the matching status
                    // row below goes to the same table, keeping each pair adjacent.
                    battingTableTwo.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

                // Null entries skip the status row just as in the first inning.
                if (scoreboard.getInnings().getSecondInning().getBatsmen().get(i) == null)
                    continue;
                // Retired is tested before the out value here as well.
                if (scoreboard.getInnings().getSecondInning().getBatsmen().get(i).getIsRetired()) {

                    TableRow tv1 = new TableRow(getContext());
                    tv1.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_3));
                    tv1.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView out = new TextView(getContext());
                    out.setText("Retired");
                    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);

                    params.setMargins(70, 0, 0, 0);
                    out.setLayoutParams(params);

                    out.setMaxLines(1);
                    out.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv1.addView(out);

                    battingTableTwo.addView(tv1, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                } else if (TextUtils.isEmpty(scoreboard.getInnings().getSecondInning().getBatsmen().get(i).getIsOut())) {

                    // Still-batting row for an empty or null out value, using the shared batting
                    // string resource.
                    TableRow tv1 = new TableRow(getContext());
                    tv1.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_3));
                    tv1.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView out = new TextView(getContext());
                    out.setText(getString(R.string.batting_string));
                    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);

                    params.setMargins(70, 0, 0, 0);
                    out.setLayoutParams(params);

                    out.setMaxLines(1);
                    out.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv1.addView(out);

                    battingTableTwo.addView(tv1, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                } else {

                    // Dismissal row for the second inning, with the same leading space and no
                    // layout params of its own before addView.
                    TableRow tv1 = new TableRow(getContext());
                    tv1.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_3));
                    TextView out = new TextView(getContext());
                    out.setText(" " + scoreboard.getInnings().getSecondInning().getBatsmen().get(i).getOutstring());
                    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);

                    params.setMargins(70, 0, 0, 0);
                    out.setLayoutParams(params);

                    out.setMaxLines(1);
                    out.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv1.addView(out);

                    battingTableTwo.addView(tv1, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

            }
        }

        // Third inning: same pattern, reading getThirdInning() and writing to battingTableThree.
        if (inningsNum == 3 && scoreboard.getInnings().getThirdInning().getBatsmen() != null) {

            for (int i = 0; i < scoreboard.getInnings().getThirdInning().getBatsmen().size(); i++) {

                if (scoreboard.getInnings().getThirdInning().getBatsmen().get(i) != null) {

                    TableRow tv = new TableRow(getContext());
                    tv.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView player = new TextView(getContext());
                    player.setText(scoreboard.getInnings().getThirdInning().getBatsmen().get(i).getName());

                    player.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.3f));
                    player.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    player.setMaxLines(1);
                    player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    player.setTypeface(null, Typeface.BOLD);
                    tv.addView(player);

                    // Index captured for the third inning's anonymous listener.
                    int position = i;
                    player.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            TableRow row = (TableRow) view.getParent();
                            int userId = scoreboard.getInnings().getThirdInning().getBatsmen().get(position).getUserId();

                            // Address and title built from the third inning's batsman and inning
                            // id with type=bat.
                            startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                                    .putExtra("common_url", "https://www.scores.example/player-stats/" + scoreboard.getInnings().getThirdInning().getBatsmen().get(position).getPlayerId() + "?user_id=" + scoreboard.getInnings().getThirdInning().getBatsmen().get(position).getUserId()
                                            + "&match_id=" + scoreboard.getMatchId() + "&inning_id=" + scoreboard.getInnings().getThirdInning().getInningId() + "&type=bat")
                                    .putExtra("toolbar_title", scoreboard.getInnings().getThirdInning().getBatsmen().get(position).getName() + " Stats"));
                        }
                    });

                    TextView run = new TextView(getContext());
                    run.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    run.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getThirdInning().getBatsmen().get(i).getBattingStats().getRuns()));
                    run.setGravity(Gravity.CENTER);
                    run.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(run);

                    TextView b = new TextView(getContext());
                    b.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getThirdInning().getBatsmen().get(i).getBattingStats().getBalls()));
                    b.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    b.setGravity(Gravity.CENTER);
                    b.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(b);

                    TextView lb = new TextView(getContext());
                    lb.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getThirdInning().getBatsmen().get(i).getBattingStats().getFours()));
                    lb.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    lb.setGravity(Gravity.CENTER);
                    lb.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(lb);

                    TextView four = new TextView(getContext());
                    four.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getThirdInning().getBatsmen().get(i).getBattingStats().getSixes()));
                    four.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    four.setGravity(Gravity.CENTER);
                    four.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(four);

                    TextView six = new TextView(getContext());
                    six.setText(String
                            .format(Locale.ENGLISH, "%.2f", scoreboard.getInnings().getThirdInning().getBatsmen().get(i).getBattingStats().getStrikeRate()));
                    six.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    six.setGravity(Gravity.CENTER);
                    six.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(six);

                    // Third-inning stats rows are appended to battingTableThree, after any rows
                    // already there.
                    battingTableThree.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

                // As in the other innings, a null entry gets neither row.
                if (scoreboard.getInnings().getThirdInning().getBatsmen().get(i) == null)
                    continue;
                if (scoreboard.getInnings().getThirdInning().getBatsmen().get(i).getIsRetired()) {

                    TableRow tv1 = new TableRow(getContext());
                    tv1.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_3));
                    tv1.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView out = new TextView(getContext());
                    out.setText("Retired");
                    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);

                    params.setMargins(70, 0, 0, 0);
                    out.setLayoutParams(params);

                    out.setMaxLines(1);
                    out.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv1.addView(out);

                    battingTableThree.addView(tv1, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                } else if (TextUtils.isEmpty(scoreboard.getInnings().getThirdInning().getBatsmen().get(i).getIsOut())) {

                    // Still-batting row when the third inning batsman's out value is null or
                    // empty.
                    TableRow tv1 = new TableRow(getContext());
                    tv1.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_3));
                    tv1.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView out = new TextView(getContext());
                    out.setText(getString(R.string.batting_string));
                    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);

                    params.setMargins(70, 0, 0, 0);
                    out.setLayoutParams(params);

                    out.setMaxLines(1);
                    out.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv1.addView(out);

                    battingTableThree.addView(tv1, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                } else {

                    // Dismissal row for the third inning, prefixed with a space.
                    TableRow tv1 = new TableRow(getContext());
                    tv1.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_3));
                    TextView out = new TextView(getContext());
                    out.setText(" " + scoreboard.getInnings().getThirdInning().getBatsmen().get(i).getOutstring());
                    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);

                    params.setMargins(70, 0, 0, 0);
                    out.setLayoutParams(params);

                    out.setMaxLines(1);
                    out.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv1.addView(out);

                    battingTableThree.addView(tv1, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

            }
        }

        // Fourth inning: same pattern, reading getFourthInning() and writing to battingTableFour.
        if (inningsNum == 4 && scoreboard.getInnings().getFourthInning().getBatsmen() != null) {

            for (int i = 0; i < scoreboard.getInnings().getFourthInning().getBatsmen().size(); i++) {

                if (scoreboard.getInnings().getFourthInning().getBatsmen().get(i) != null) {

                    TableRow tv = new TableRow(getContext());
                    tv.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView player = new TextView(getContext());
                    player.setText(scoreboard.getInnings().getFourthInning().getBatsmen().get(i).getName());

                    player.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.3f));
                    player.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    player.setMaxLines(1);
                    player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    player.setTypeface(null, Typeface.BOLD);
                    tv.addView(player);

                    // Index captured for the fourth inning's anonymous listener.
                    int position = i;
                    player.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            TableRow row = (TableRow) view.getParent();
                            int userId = scoreboard.getInnings().getFourthInning().getBatsmen().get(position).getUserId();

                            // Address and title built from the fourth inning's batsman and inning
                            // id with type=bat.
                            startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                                    .putExtra("common_url", "https://www.scores.example/player-stats/" + scoreboard.getInnings().getFourthInning().getBatsmen().get(position).getPlayerId() + "?user_id=" + scoreboard.getInnings().getFourthInning().getBatsmen().get(position).getUserId()
                                            + "&match_id=" + scoreboard.getMatchId() + "&inning_id=" + scoreboard.getInnings().getFourthInning().getInningId() + "&type=bat")
                                    .putExtra("toolbar_title", scoreboard.getInnings().getFourthInning().getBatsmen().get(position).getName() + " Stats"));
                        }
                    });

                    TextView run = new TextView(getContext());
                    run.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    run.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFourthInning().getBatsmen().get(i).getBattingStats().getRuns()));
                    run.setGravity(Gravity.CENTER);
                    run.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(run);

                    TextView b = new TextView(getContext());
                    b.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFourthInning().getBatsmen().get(i).getBattingStats().getBalls()));
                    b.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    b.setGravity(Gravity.CENTER);
                    b.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(b);

                    TextView lb = new TextView(getContext());
                    lb.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFourthInning().getBatsmen().get(i).getBattingStats().getFours()));
                    lb.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    lb.setGravity(Gravity.CENTER);
                    lb.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(lb);

                    TextView four = new TextView(getContext());
                    four.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFourthInning().getBatsmen().get(i).getBattingStats().getSixes()));
                    four.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    four.setGravity(Gravity.CENTER);
                    four.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(four);

                    TextView six = new TextView(getContext());
                    six.setText(String
                            .format(Locale.ENGLISH, "%.2f", scoreboard.getInnings().getFourthInning().getBatsmen().get(i).getBattingStats().getStrikeRate()));
                    six.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    six.setGravity(Gravity.CENTER);
                    six.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv.addView(six);

                    // Fourth-inning stats rows go to battingTableFour.
                    battingTableFour.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

                if (scoreboard.getInnings().getFourthInning().getBatsmen().get(i) == null)
                    continue;
                // Retired takes precedence over the out value for the fourth inning too.
                if (scoreboard.getInnings().getFourthInning().getBatsmen().get(i).getIsRetired()) {

                    TableRow tv1 = new TableRow(getContext());
                    tv1.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_3));
                    tv1.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView out = new TextView(getContext());
                    out.setText("Retired");
                    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);

                    params.setMargins(70, 0, 0, 0);
                    out.setLayoutParams(params);

                    out.setMaxLines(1);
                    out.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv1.addView(out);

                    battingTableFour.addView(tv1, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                } else if (TextUtils.isEmpty(scoreboard.getInnings().getFourthInning().getBatsmen().get(i).getIsOut())) {

                    // Still-batting row when the out value is null or empty.
                    TableRow tv1 = new TableRow(getContext());
                    tv1.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_3));
                    tv1.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView out = new TextView(getContext());
                    out.setText(getString(R.string.batting_string));
                    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);

                    params.setMargins(70, 0, 0, 0);
                    out.setLayoutParams(params);

                    out.setMaxLines(1);
                    out.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv1.addView(out);

                    battingTableFour.addView(tv1, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                } else {

                    // Dismissal row for the fourth inning, with the leading space and the 70-pixel
                    // margin.
                    TableRow tv1 = new TableRow(getContext());
                    tv1.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_3));
                    TextView out = new TextView(getContext());
                    out.setText(" " + scoreboard.getInnings().getFourthInning().getBatsmen().get(i).getOutstring());
                    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);

                    params.setMargins(70, 0, 0, 0);
                    out.setLayoutParams(params);

                    out.setMaxLines(1);
                    out.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    tv1.addView(out);

                    battingTableFour.addView(tv1, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

            }
        }

    }

    /**
     * Appends one bold row per non-null bowler of the chosen inning to that inning's bowler table.
     * There is no status row as in batting. Columns are name (weight 1.3), then overs, runs,
     * maidens, wickets and economy (0.5 each). Rows are appended, so a repeated call for one
     * inning adds duplicates; callers guard with the isDataSet flags.
     */
    public void populateBowling(int inningsNum) {

        // Same detach guard as populateBatting, since every cell needs the Context and resources.
        if (getContext() == null)
            return;

        // A null bowler list draws nothing, and an empty list also draws nothing. The first inning
        // itself must be non-null, which callers check.
        if (inningsNum == 1 && scoreboard.getInnings().getFirstInning().getBowlers() != null) {

            for (int i = 0; i < scoreboard.getInnings().getFirstInning().getBowlers().size(); i++) {

                // Null entries are skipped, so a list with gaps just yields fewer rows.
                if (scoreboard.getInnings().getFirstInning().getBowlers().get(i) != null) {

                    TableRow tv = new TableRow(getContext());
                    tv.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView player = new TextView(getContext());
                    player.setText(scoreboard.getInnings().getFirstInning().getBowlers().get(i).getName());

                    player.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.3f));
                    player.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    player.setMaxLines(1);
                    player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    player.setTypeface(null, Typeface.BOLD);
                    tv.addView(player);

                    // Per-pass copy of the index for the anonymous listener, which reads the
                    // bowler list again when tapped.
                    int position = i;
                    player.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            TableRow row = (TableRow) view.getParent();
                            int userId = scoreboard.getInnings().getFirstInning().getBowlers().get(position).getUserId();

                            // Same extras as the batting links, but the address ends with
                            // type=bowl and uses the bowler's ids with the first inning's id.
                            startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                                    .putExtra("common_url", "https://www.scores.example/player-stats/" + scoreboard.getInnings().getFirstInning().getBowlers().get(position).getPlayerId() + "?user_id=" + scoreboard.getInnings().getFirstInning().getBowlers().get(position).getUserId()
                                            + "&match_id=" + scoreboard.getMatchId() + "&inning_id=" + scoreboard.getInnings().getFirstInning().getInningId() + "&type=bowl")
                                    .putExtra("toolbar_title", scoreboard.getInnings().getFirstInning().getBowlers().get(position).getName() + " Stats"));
                        }
                    });

                    TextView over = new TextView(getContext());
                    over.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    // Overs with one decimal: 7.2 shows as 7.2 and 4 as 4.0. A value with more
                    // decimals is rounded to one place.
                    over.setText(String
                            .format(Locale.ENGLISH, "%.1f", scoreboard.getInnings().getFirstInning().getBowlers().get(i).getStats().getOvers()));
                    over.setGravity(Gravity.CENTER);
                    over.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    over.setTypeface(null, Typeface.BOLD);
                    tv.addView(over);

                    TextView run = new TextView(getContext());
                    // Runs conceded, maidens and wickets use %d, so these getters must yield
                    // integral values at run time.
                    run.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFirstInning().getBowlers().get(i).getStats().getRuns()));
                    run.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    run.setGravity(Gravity.CENTER);
                    run.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    run.setTypeface(null, Typeface.BOLD);
                    tv.addView(run);

                    TextView maiden = new TextView(getContext());
                    maiden.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFirstInning().getBowlers().get(i).getStats().getMaidens()));
                    maiden.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    maiden.setGravity(Gravity.CENTER);
                    maiden.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    maiden.setTypeface(null, Typeface.BOLD);
                    tv.addView(maiden);

                    TextView wicket = new TextView(getContext());
                    wicket.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFirstInning().getBowlers().get(i).getStats().getWickets()));
                    wicket.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    wicket.setGravity(Gravity.CENTER);
                    wicket.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    wicket.setTypeface(null, Typeface.BOLD);
                    tv.addView(wicket);

                    TextView eco = new TextView(getContext());
                    // Economy with two decimals in the English locale: 5.3333 shows as 5.33.
                    eco.setText(String
                            .format(Locale.ENGLISH, "%.2f", scoreboard.getInnings().getFirstInning().getBowlers().get(i).getStats().getEconomy()));
                    eco.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    eco.setGravity(Gravity.CENTER);
                    eco.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    eco.setTypeface(null, Typeface.BOLD);
                    tv.addView(eco);

                    // Each bowler row goes to the first inning's bowlerTable, in the order of the
                    // bowler list.
                    bowlerTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

            }

        }

        // Second inning: same columns, reading getSecondInning() and writing to bowlerTableTwo.
        if (inningsNum == 2 && scoreboard.getInnings().getSecondInning().getBowlers() != null) {

            for (int i = 0; i < scoreboard.getInnings().getSecondInning().getBowlers().size(); i++) {

                if (scoreboard.getInnings().getSecondInning().getBowlers().get(i) != null) {

                    TableRow tv = new TableRow(getContext());
                    tv.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView player = new TextView(getContext());
                    player.setText(scoreboard.getInnings().getSecondInning().getBowlers().get(i).getName());

                    player.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.3f));
                    player.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    player.setMaxLines(1);
                    player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    player.setTypeface(null, Typeface.BOLD);
                    tv.addView(player);

                    // Index captured for the second inning's bowler listener.
                    int position = i;
                    player.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            TableRow row = (TableRow) view.getParent();
                            int userId = scoreboard.getInnings().getSecondInning().getBowlers().get(position).getUserId();

                            // Link built with the second inning's id and type=bowl.
                            startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                                    .putExtra("common_url", "https://www.scores.example/player-stats/" + scoreboard.getInnings().getSecondInning().getBowlers().get(position).getPlayerId() + "?user_id=" + scoreboard.getInnings().getSecondInning().getBowlers().get(position).getUserId()
                                            + "&match_id=" + scoreboard.getMatchId() + "&inning_id=" + scoreboard.getInnings().getSecondInning().getInningId() + "&type=bowl")
                                    .putExtra("toolbar_title", scoreboard.getInnings().getSecondInning().getBowlers().get(position).getName() + " Stats"));
                        }
                    });

                    TextView over = new TextView(getContext());
                    over.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    over.setText(String
                            .format(Locale.ENGLISH, "%.1f", scoreboard.getInnings().getSecondInning().getBowlers().get(i).getStats().getOvers()));
                    over.setGravity(Gravity.CENTER);
                    over.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    over.setTypeface(null, Typeface.BOLD);
                    tv.addView(over);

                    TextView run = new TextView(getContext());
                    run.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getSecondInning().getBowlers().get(i).getStats().getRuns()));
                    run.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    run.setGravity(Gravity.CENTER);
                    run.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    run.setTypeface(null, Typeface.BOLD);
                    tv.addView(run);

                    TextView maiden = new TextView(getContext());
                    maiden.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getSecondInning().getBowlers().get(i).getStats().getMaidens()));
                    maiden.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    maiden.setGravity(Gravity.CENTER);
                    maiden.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    maiden.setTypeface(null, Typeface.BOLD);
                    tv.addView(maiden);

                    TextView wicket = new TextView(getContext());
                    wicket.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getSecondInning().getBowlers().get(i).getStats().getWickets()));
                    wicket.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    wicket.setGravity(Gravity.CENTER);
                    wicket.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    wicket.setTypeface(null, Typeface.BOLD);
                    tv.addView(wicket);

                    TextView eco = new TextView(getContext());
                    eco.setText(String
                            .format(Locale.ENGLISH, "%.2f", scoreboard.getInnings().getSecondInning().getBowlers().get(i).getStats().getEconomy()));
                    eco.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    eco.setGravity(Gravity.CENTER);
                    eco.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    eco.setTypeface(null, Typeface.BOLD);
                    tv.addView(eco);

                    // Second-inning bowler rows are appended to bowlerTableTwo.
                    bowlerTableTwo.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

            }

        }

        // Third inning: same columns, reading getThirdInning() and writing to bowlerTableThree.
        if (inningsNum == 3 && scoreboard.getInnings().getThirdInning().getBowlers() != null) {

            for (int i = 0; i < scoreboard.getInnings().getThirdInning().getBowlers().size(); i++) {

                if (scoreboard.getInnings().getThirdInning().getBowlers().get(i) != null) {

                    TableRow tv = new TableRow(getContext());
                    tv.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView player = new TextView(getContext());
                    player.setText(scoreboard.getInnings().getThirdInning().getBowlers().get(i).getName());

                    player.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.3f));
                    player.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    player.setMaxLines(1);
                    player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    player.setTypeface(null, Typeface.BOLD);
                    tv.addView(player);

                    int position = i;
                    player.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            TableRow row = (TableRow) view.getParent();
                            int userId = scoreboard.getInnings().getThirdInning().getBowlers().get(position).getUserId();

                            // Link built with the third inning's id and type=bowl.
                            startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                                    .putExtra("common_url", "https://www.scores.example/player-stats/" + scoreboard.getInnings().getThirdInning().getBowlers().get(position).getPlayerId() + "?user_id=" + scoreboard.getInnings().getThirdInning().getBowlers().get(position).getUserId()
                                            + "&match_id=" + scoreboard.getMatchId() + "&inning_id=" + scoreboard.getInnings().getThirdInning().getInningId() + "&type=bowl")
                                    .putExtra("toolbar_title", scoreboard.getInnings().getThirdInning().getBowlers().get(position).getName() + " Stats"));
                        }
                    });

                    TextView over = new TextView(getContext());
                    over.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    over.setText(String
                            .format(Locale.ENGLISH, "%.1f", scoreboard.getInnings().getThirdInning().getBowlers().get(i).getStats().getOvers()));
                    over.setGravity(Gravity.CENTER);
                    over.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    over.setTypeface(null, Typeface.BOLD);
                    tv.addView(over);

                    TextView run = new TextView(getContext());
                    run.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getThirdInning().getBowlers().get(i).getStats().getRuns()));
                    run.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    run.setGravity(Gravity.CENTER);
                    run.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    run.setTypeface(null, Typeface.BOLD);
                    tv.addView(run);

                    TextView maiden = new TextView(getContext());
                    maiden.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getThirdInning().getBowlers().get(i).getStats().getMaidens()));
                    maiden.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    maiden.setGravity(Gravity.CENTER);
                    maiden.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    maiden.setTypeface(null, Typeface.BOLD);
                    tv.addView(maiden);

                    TextView wicket = new TextView(getContext());
                    wicket.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getThirdInning().getBowlers().get(i).getStats().getWickets()));
                    wicket.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    wicket.setGravity(Gravity.CENTER);
                    wicket.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    wicket.setTypeface(null, Typeface.BOLD);
                    tv.addView(wicket);

                    TextView eco = new TextView(getContext());
                    eco.setText(String
                            .format(Locale.ENGLISH, "%.2f", scoreboard.getInnings().getThirdInning().getBowlers().get(i).getStats().getEconomy()));
                    eco.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    eco.setGravity(Gravity.CENTER);
                    eco.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    eco.setTypeface(null, Typeface.BOLD);
                    tv.addView(eco);

                    // Third-inning bowler rows are appended to bowlerTableThree.
                    bowlerTableThree.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

            }

        }

        // Fourth inning: same columns, reading getFourthInning() and writing to bowlerTableFour.
        if (inningsNum == 4 && scoreboard.getInnings().getFourthInning().getBowlers() != null) {

            for (int i = 0; i < scoreboard.getInnings().getFourthInning().getBowlers().size(); i++) {

                if (scoreboard.getInnings().getFourthInning().getBowlers().get(i) != null) {

                    TableRow tv = new TableRow(getContext());
                    tv.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView player = new TextView(getContext());
                    player.setText(scoreboard.getInnings().getFourthInning().getBowlers().get(i).getName());

                    player.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.3f));
                    player.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    player.setMaxLines(1);
                    player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    player.setTypeface(null, Typeface.BOLD);
                    tv.addView(player);

                    int position = i;
                    player.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            TableRow row = (TableRow) view.getParent();
                            int userId = scoreboard.getInnings().getFourthInning().getBowlers().get(position).getUserId();

                            // Link built with the fourth inning's id and type=bowl.
                            startActivity(new Intent(getContext(), OpenWebViewActivity.class)
                                    .putExtra("common_url", "https://www.scores.example/player-stats/" + scoreboard.getInnings().getFourthInning().getBowlers().get(position).getPlayerId() + "?user_id=" + scoreboard.getInnings().getFourthInning().getBowlers().get(position).getUserId()
                                            + "&match_id=" + scoreboard.getMatchId() + "&inning_id=" + scoreboard.getInnings().getFourthInning().getInningId() + "&type=bowl")
                                    .putExtra("toolbar_title", scoreboard.getInnings().getFourthInning().getBowlers().get(position).getName() + " Stats"));
                        }
                    });

                    TextView over = new TextView(getContext());
                    over.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    over.setText(String
                            .format(Locale.ENGLISH, "%.1f", scoreboard.getInnings().getFourthInning().getBowlers().get(i).getStats().getOvers()));
                    over.setGravity(Gravity.CENTER);
                    over.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    over.setTypeface(null, Typeface.BOLD);
                    tv.addView(over);

                    TextView run = new TextView(getContext());
                    run.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFourthInning().getBowlers().get(i).getStats().getRuns()));
                    run.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    run.setGravity(Gravity.CENTER);
                    run.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    run.setTypeface(null, Typeface.BOLD);
                    tv.addView(run);

                    TextView maiden = new TextView(getContext());
                    maiden.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFourthInning().getBowlers().get(i).getStats().getMaidens()));
                    maiden.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    maiden.setGravity(Gravity.CENTER);
                    maiden.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    maiden.setTypeface(null, Typeface.BOLD);
                    tv.addView(maiden);

                    TextView wicket = new TextView(getContext());
                    wicket.setText(String
                            .format(Locale.ENGLISH, "%d", scoreboard.getInnings().getFourthInning().getBowlers().get(i).getStats().getWickets()));
                    wicket.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    wicket.setGravity(Gravity.CENTER);
                    wicket.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    wicket.setTypeface(null, Typeface.BOLD);
                    tv.addView(wicket);

                    TextView eco = new TextView(getContext());
                    eco.setText(String
                            .format(Locale.ENGLISH, "%.2f", scoreboard.getInnings().getFourthInning().getBowlers().get(i).getStats().getEconomy()));
                    eco.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                    eco.setGravity(Gravity.CENTER);
                    eco.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    eco.setTypeface(null, Typeface.BOLD);
                    tv.addView(eco);

                    // Fourth-inning bowler rows are appended to bowlerTableFour.
                    bowlerTableFour.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

            }

        }

    }

    /**
     * Writes a one-line extras summary for the chosen inning: the total of wides, byes, leg byes
     * and no-balls, then the breakdown. With 3 wides, 2 byes, 1 leg bye and 4 no-balls the text is
     * 10(3wd,2b,1lb,4nb). It replaces the label text rather than appending, so repeat calls give
     * the same result.
     */
    public void populateExtras(int extrasNum) {

        // Each branch builds its own StringBuilder, so only the selected inning's label changes.
        if (extrasNum == 1) {
            StringBuilder extras = new StringBuilder();

            if (scoreboard.getInnings().getFirstInning().getExtras() != null) {
                // Wrapping the whole sum in valueOf means the four numbers are added first and
                // then turned into text. Summing inside the parentheses is what produces 10 in the
                // example rather than the digits side by side.
                extras.append(String.valueOf(scoreboard.getInnings().getFirstInning().getExtras().getWides() +
                        scoreboard.getInnings().getFirstInning().getExtras().getByes() +
                        scoreboard.getInnings().getFirstInning().getExtras().getLegByes() +
                        scoreboard.getInnings().getFirstInning().getExtras().getNoBalls()));
                // The breakdown follows the total with no space, in the fixed order wd, b, lb, nb,
                // separated by commas.
                extras.append("(");
                extras.append(String.valueOf(scoreboard.getInnings().getFirstInning().getExtras().getWides()));
                extras.append("wd,");
                extras.append(String.valueOf(scoreboard.getInnings().getFirstInning().getExtras().getByes()));
                extras.append("b,");
                extras.append(String.valueOf(scoreboard.getInnings().getFirstInning().getExtras().getLegByes()));
                extras.append("lb,");
                extras.append(String.valueOf(scoreboard.getInnings().getFirstInning().getExtras().getNoBalls()));
                extras.append("nb");
                extras.append(")");
            }

            // Runs even when the extras object is null. The label then receives an empty builder
            // and shows no text.
            extrasTv.setText(extras);
        }

        // Second inning: same summary written to extrasTv2.
        if (extrasNum == 2) {
            StringBuilder extras = new StringBuilder();

            if (scoreboard.getInnings().getSecondInning().getExtras() != null) {
                extras.append(String.valueOf(scoreboard.getInnings().getSecondInning().getExtras().getWides() +
                        scoreboard.getInnings().getSecondInning().getExtras().getByes() +
                        scoreboard.getInnings().getSecondInning().getExtras().getLegByes() +
                        scoreboard.getInnings().getSecondInning().getExtras().getNoBalls()));
                extras.append("(");
                extras.append(String.valueOf(scoreboard.getInnings().getSecondInning().getExtras().getWides()));
                extras.append("wd,");
                extras.append(String.valueOf(scoreboard.getInnings().getSecondInning().getExtras().getByes()));
                extras.append("b,");
                extras.append(String.valueOf(scoreboard.getInnings().getSecondInning().getExtras().getLegByes()));
                extras.append("lb,");
                extras.append(String.valueOf(scoreboard.getInnings().getSecondInning().getExtras().getNoBalls()));
                extras.append("nb");
                extras.append(")");
            }

            extrasTv2.setText(extras);
        }

        // Third inning: same summary written to extrasTv3.
        if (extrasNum == 3) {
            StringBuilder extras = new StringBuilder();

            if (scoreboard.getInnings().getThirdInning().getExtras() != null) {
                extras.append(String.valueOf(scoreboard.getInnings().getThirdInning().getExtras().getWides() +
                        scoreboard.getInnings().getThirdInning().getExtras().getByes() +
                        scoreboard.getInnings().getThirdInning().getExtras().getLegByes() +
                        scoreboard.getInnings().getThirdInning().getExtras().getNoBalls()));
                extras.append("(");
                extras.append(String.valueOf(scoreboard.getInnings().getThirdInning().getExtras().getWides()));
                extras.append("wd,");
                extras.append(String.valueOf(scoreboard.getInnings().getThirdInning().getExtras().getByes()));
                extras.append("b,");
                extras.append(String.valueOf(scoreboard.getInnings().getThirdInning().getExtras().getLegByes()));
                extras.append("lb,");
                extras.append(String.valueOf(scoreboard.getInnings().getThirdInning().getExtras().getNoBalls()));
                extras.append("nb");
                extras.append(")");
            }

            extrasTv3.setText(extras);
        }

        // Fourth inning: same summary written to extrasTv4.
        if (extrasNum == 4) {
            StringBuilder extras = new StringBuilder();

            if (scoreboard.getInnings().getFourthInning().getExtras() != null) {
                extras.append(String.valueOf(scoreboard.getInnings().getFourthInning().getExtras().getWides() +
                        scoreboard.getInnings().getFourthInning().getExtras().getByes() +
                        scoreboard.getInnings().getFourthInning().getExtras().getLegByes() +
                        scoreboard.getInnings().getFourthInning().getExtras().getNoBalls()));
                extras.append("(");
                extras.append(String.valueOf(scoreboard.getInnings().getFourthInning().getExtras().getWides()));
                extras.append("wd,");
                extras.append(String.valueOf(scoreboard.getInnings().getFourthInning().getExtras().getByes()));
                extras.append("b,");
                extras.append(String.valueOf(scoreboard.getInnings().getFourthInning().getExtras().getLegByes()));
                extras.append("lb,");
                extras.append(String.valueOf(scoreboard.getInnings().getFourthInning().getExtras().getNoBalls()));
                extras.append("nb");
                extras.append(")");
            }

            extrasTv4.setText(extras);
        }

    }

    /**
     * Appends one row per non-null fall-of-wicket entry of the chosen inning. Each row has three
     * equal columns of weight 1: the score when the wicket fell, the player's name and the over.
     * Like the other table methods it only appends, so callers make sure it runs once per inning.
     */
    public void populateFallOfWickets(int wicketsNum) {

        // Detach guard, because the rows and colours need the Context.
        if (getContext() == null)
            return;

        // A null list draws nothing, and the inning must be non-null, as every caller checks.
        if (wicketsNum == 1 && scoreboard.getInnings().getFirstInning().getFallOfWickets() != null) {

            for (int i = 0; i < scoreboard.getInnings().getFirstInning().getFallOfWickets().size(); i++) {

                if (scoreboard.getInnings().getFirstInning().getFallOfWickets().get(i) != null) {

                    TableRow tv = new TableRow(getContext());
                    tv.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView runs = new TextView(getContext());
                    // intValue() drops any fractional part of the boxed runs and wickets, so 45
                    // runs at the 2nd wicket print as 45/2 even if the values are stored as
                    // floating numbers.
                    String score = scoreboard.getInnings().getFirstInning().getFallOfWickets().get(i).getRuns().intValue() + "/" + scoreboard.getInnings().getFirstInning().getFallOfWickets().get(i).getWickets().intValue();
                    runs.setText(score);

                    runs.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    runs.setGravity(Gravity.CENTER);
                    runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    runs.setTypeface(null, Typeface.BOLD);
                    tv.addView(runs);

                    TextView player = new TextView(getContext());
                    player.setText(scoreboard.getInnings().getFirstInning().getFallOfWickets().get(i).getPlayerName());
                    player.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    player.setGravity(Gravity.CENTER);
                    player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    player.setTypeface(null, Typeface.BOLD);
                    tv.addView(player);

                    TextView over = new TextView(getContext());
                    // The over when the wicket fell, with one decimal in the English locale, for
                    // example 12.3.
                    over.setText(String.format(Locale.ENGLISH, "%.1f", scoreboard.getInnings().getFirstInning().getFallOfWickets().get(i).getOver()));
                    over.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    over.setGravity(Gravity.CENTER);
                    over.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    over.setTypeface(null, Typeface.BOLD);
                    tv.addView(over);

                    // Rows go to the first inning's fallOfWicketTable in list order.
                    fallOfWicketTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

            }

        }

        // Second inning: same three columns, written to fallOfWicketTableTwo.
        if (wicketsNum == 2 && scoreboard.getInnings().getSecondInning().getFallOfWickets() != null) {

            for (int i = 0; i < scoreboard.getInnings().getSecondInning().getFallOfWickets().size(); i++) {

                if (scoreboard.getInnings().getSecondInning().getFallOfWickets().get(i) != null) {

                    TableRow tv = new TableRow(getContext());
                    tv.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView runs = new TextView(getContext());

                    // Score text built the same way as for the first inning, truncating both
                    // values to whole numbers.
                    String score = scoreboard.getInnings().getSecondInning().getFallOfWickets().get(i).getRuns().intValue() + "/" + scoreboard.getInnings().getSecondInning().getFallOfWickets().get(i).getWickets().intValue();
                    runs.setText(score);

                    runs.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    runs.setGravity(Gravity.CENTER);
                    runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    runs.setTypeface(null, Typeface.BOLD);
                    tv.addView(runs);

                    TextView player = new TextView(getContext());
                    player.setText(scoreboard.getInnings().getSecondInning().getFallOfWickets().get(i).getPlayerName());
                    player.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    player.setGravity(Gravity.CENTER);
                    player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    player.setTypeface(null, Typeface.BOLD);
                    tv.addView(player);

                    TextView over = new TextView(getContext());
                    over.setText(String.format(Locale.ENGLISH, "%.1f", scoreboard.getInnings().getSecondInning().getFallOfWickets().get(i).getOver()));
                    over.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    over.setGravity(Gravity.CENTER);
                    over.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    over.setTypeface(null, Typeface.BOLD);
                    tv.addView(over);

                    // Second-inning rows are appended to fallOfWicketTableTwo.
                    fallOfWicketTableTwo.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

            }

        }

        // Third inning: same three columns, written to fallOfWicketTableThree.
        if (wicketsNum == 3 && scoreboard.getInnings().getThirdInning().getFallOfWickets() != null) {

            for (int i = 0; i < scoreboard.getInnings().getThirdInning().getFallOfWickets().size(); i++) {

                if (scoreboard.getInnings().getThirdInning().getFallOfWickets().get(i) != null) {

                    TableRow tv = new TableRow(getContext());
                    tv.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView runs = new TextView(getContext());

                    String score = scoreboard.getInnings().getThirdInning().getFallOfWickets().get(i).getRuns().intValue() + "/" + scoreboard.getInnings().getThirdInning().getFallOfWickets().get(i).getWickets().intValue();
                    runs.setText(score);

                    runs.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    runs.setGravity(Gravity.CENTER);
                    runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    runs.setTypeface(null, Typeface.BOLD);
                    tv.addView(runs);

                    TextView player = new TextView(getContext());
                    player.setText(scoreboard.getInnings().getThirdInning().getFallOfWickets().get(i).getPlayerName());
                    player.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    player.setGravity(Gravity.CENTER);
                    player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    player.setTypeface(null, Typeface.BOLD);
                    tv.addView(player);

                    TextView over = new TextView(getContext());
                    over.setText(String.format(Locale.ENGLISH, "%.1f", scoreboard.getInnings().getThirdInning().getFallOfWickets().get(i).getOver()));
                    over.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    over.setGravity(Gravity.CENTER);
                    over.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    over.setTypeface(null, Typeface.BOLD);
                    tv.addView(over);

                    // Third-inning rows are appended to fallOfWicketTableThree.
                    fallOfWicketTableThree.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

            }

        }

        // Fourth inning: same three columns, written to fallOfWicketTableFour.
        if (wicketsNum == 4 && scoreboard.getInnings().getFourthInning().getFallOfWickets() != null) {

            for (int i = 0; i < scoreboard.getInnings().getFourthInning().getFallOfWickets().size(); i++) {

                if (scoreboard.getInnings().getFourthInning().getFallOfWickets().get(i) != null) {

                    TableRow tv = new TableRow(getContext());
                    tv.setLayoutParams(
                            new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    TextView runs = new TextView(getContext());

                    String score = scoreboard.getInnings().getFourthInning().getFallOfWickets().get(i).getRuns().intValue() + "/" + scoreboard.getInnings().getFourthInning().getFallOfWickets().get(i).getWickets().intValue();
                    runs.setText(score);

                    runs.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    runs.setGravity(Gravity.CENTER);
                    runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    runs.setTypeface(null, Typeface.BOLD);
                    tv.addView(runs);

                    TextView player = new TextView(getContext());

                    player.setText(scoreboard.getInnings().getFourthInning().getFallOfWickets().get(i).getPlayerName());

                    player.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    player.setGravity(Gravity.CENTER);
                    player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    player.setTypeface(null, Typeface.BOLD);
                    tv.addView(player);

                    TextView over = new TextView(getContext());
                    over.setText(String.format(Locale.ENGLISH, "%.1f", scoreboard.getInnings().getFourthInning().getFallOfWickets().get(i).getOver()));
                    over.setLayoutParams(
                            new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                    over.setGravity(Gravity.CENTER);
                    over.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
                    over.setTypeface(null, Typeface.BOLD);
                    tv.addView(over);

                    // Fourth-inning rows are appended to fallOfWicketTableFour.
                    fallOfWicketTableFour.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                }

            }

        }

    }

    /**
     * Joins the chosen inning's last-over entries with commas and no spaces, so entries 1, 4 and W
     * show as 1,4,W. A null list leaves the builder empty, which clears the label. The text is
     * replaced, so repeat calls are harmless.
     */
    public void populateLastOvers(int num) {

        if (num == 1) {
            StringBuilder builder = new StringBuilder();

            if (scoreboard.getInnings().getFirstInning().getLastOver() != null) {
                for (int i = 0; i < scoreboard.getInnings().getFirstInning().getLastOver().size(); i++) {
                    // Each entry is appended through its string form, so the list can hold any
                    // type whose toString gives the ball text.
                    builder.append(scoreboard.getInnings().getFirstInning().getLastOver().get(i));
                    // The comma is skipped after the last index, size - 1, so a one-entry list
                    // shows just that entry and an empty list shows nothing.
                    if (i != scoreboard.getInnings().getFirstInning().getLastOver().size() - 1)
                        builder.append(",");
                }
            }

            lastOverTv.setText(builder);
        }

        // Second inning: same join written to lastOverTv2.
        if (num == 2) {
            StringBuilder builder = new StringBuilder();

            if (scoreboard.getInnings().getSecondInning().getLastOver() != null) {
                for (int i = 0; i < scoreboard.getInnings().getSecondInning().getLastOver().size(); i++) {
                    builder.append(scoreboard.getInnings().getSecondInning().getLastOver().get(i));
                    if (i != scoreboard.getInnings().getSecondInning().getLastOver().size() - 1)
                        builder.append(",");
                }
            }

            lastOverTv2.setText(builder);
        }

        // Third inning: same join written to lastOverTv3.
        if (num == 3) {
            StringBuilder builder = new StringBuilder();

            if (scoreboard.getInnings().getThirdInning().getLastOver() != null) {
                for (int i = 0; i < scoreboard.getInnings().getThirdInning().getLastOver().size(); i++) {
                    builder.append(scoreboard.getInnings().getThirdInning().getLastOver().get(i));
                    if (i != scoreboard.getInnings().getThirdInning().getLastOver().size() - 1)
                        builder.append(",");
                }
            }

            lastOverTv3.setText(builder);
        }

        // Fourth inning: same join written to lastOverTv4.
        if (num == 4) {
            StringBuilder builder = new StringBuilder();

            if (scoreboard.getInnings().getFourthInning().getLastOver() != null) {
                for (int i = 0; i < scoreboard.getInnings().getFourthInning().getLastOver().size(); i++) {
                    builder.append(scoreboard.getInnings().getFourthInning().getLastOver().get(i));
                    if (i != scoreboard.getInnings().getFourthInning().getLastOver().size() - 1)
                        builder.append(",");
                }
            }

            lastOverTv4.setText(builder);
        }

    }

    /**
     * Appends a label/value row to matchDetailTable for each match-detail field that is non-null
     * and non-empty. The order is fixed: tournament, umpires, scorers, venue, visitor count,
     * format, toss, match status, elected to, winner, man of the match, then two fields whose
     * labels come from the data. onCreateView calls it once per inflated view, so it always fills
     * a fresh table.
     */
    public void populateMatchDetails() {

        // Detach guard; all cells need the Context for construction and colours.
        if (getContext() == null)
            return;


        // Both tests are needed: isEmpty() on its own would throw on null, and the null test on
        // its own would add a row with a blank value.
        if(scoreboard.getMatchDetails().getTournamentName()!=null && !scoreboard.getMatchDetails().getTournamentName().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            // In this method the runs cell holds the bold label from a string resource and the
            // player cell holds the value. The names are reused from the fall-of-wicket layout and
            // do not match their content.
            String score = getString(R.string.tournament_name_string);
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getTournamentName());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }
        // Umpires row, shown only with a non-empty value.
        if(scoreboard.getMatchDetails().getUmpires()!=null && !scoreboard.getMatchDetails().getUmpires().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            String score = getString(R.string.umpires_string);
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getUmpires());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }
        // Scorers row, same rule.
        if(scoreboard.getMatchDetails().getScorers()!=null && !scoreboard.getMatchDetails().getScorers().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            String score = getString(R.string.scorers_string);
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getScorers());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }
        // Venue row, same rule.
        if(scoreboard.getMatchDetails().getVenue()!=null && !scoreboard.getMatchDetails().getVenue().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            String score = getString(R.string.venue_string);
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getVenue());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }
        // Visitor count is tested as a string with isEmpty, so the value is shown exactly as
        // received.
        if(scoreboard.getMatchDetails().getVisitorCount()!=null && !scoreboard.getMatchDetails().getVisitorCount().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            String score = getString(R.string.visitor_count_string);
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getVisitorCount());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            // The only value cell drawn bold italic; every other detail value uses the default
            // style.
            player.setTypeface(null, Typeface.BOLD_ITALIC);
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }
        // Format row, labelled from R.string.format rather than a name ending in _string.
        if(scoreboard.getMatchDetails().getFormat()!=null && !scoreboard.getMatchDetails().getFormat().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            String score = getString(R.string.format);
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getFormat());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }
        // Toss row, shown when the toss winner text is present.
        if(scoreboard.getMatchDetails().getTossWonBy()!=null && !scoreboard.getMatchDetails().getTossWonBy().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            String score = getString(R.string.toss_won_by_string);
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getTossWonBy());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }
        // This status comes from the match details and is separate from the matchstatus header
        // label set in onCreateView.
        if(scoreboard.getMatchDetails().getMatchStatus()!=null && !scoreboard.getMatchDetails().getMatchStatus().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            String score = getString(R.string.match_staus_string);
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getMatchStatus());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }
        // Elected-to row, same non-empty rule.
        if(scoreboard.getMatchDetails().getElectedTo()!=null && !scoreboard.getMatchDetails().getElectedTo().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            String score = getString(R.string.elected_to_string);
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getElectedTo());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }

        // Winner row, shown only once the match details carry a winner text.
        if(scoreboard.getMatchDetails().getMatchWonBy()!=null && !scoreboard.getMatchDetails().getMatchWonBy().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            String score = getString(R.string.match_won_by_string);
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getMatchWonBy());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }
        // Man of the match row, same rule.
        if(scoreboard.getMatchDetails().getManOfTheMatch()!=null && !scoreboard.getMatchDetails().getManOfTheMatch().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            String score = getString(R.string.man_of_the_match_string);
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getManOfTheMatch());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }
        // The label comes from getFirstDetailHeading().getTitle(), not a string resource. Only the
        // value is tested, so a present value requires a non-null heading as well.
        if(scoreboard.getMatchDetails().getFirstDetailValue()!=null && !scoreboard.getMatchDetails().getFirstDetailValue().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            String score =  scoreboard.getMatchDetails().getFirstDetailHeading().getTitle();
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getFirstDetailValue());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }
        // Second server-titled row. Its label comes from getSecondDetailHeading(), which likewise
        // must be non-null whenever the value is present.
        if(scoreboard.getMatchDetails().getSecondDetailValue()!=null && !scoreboard.getMatchDetails().getSecondDetailValue().isEmpty()) {

            TableRow tv = new TableRow(getContext());
            tv.setLayoutParams(
                    new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView runs = new TextView(getContext());
            String score =  scoreboard.getMatchDetails().getSecondDetailHeading().getTitle();
            runs.setText(score);

            runs.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            runs.setGravity(Gravity.CENTER);
            runs.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            runs.setTypeface(null, Typeface.BOLD);
            tv.addView(runs);

            TextView player = new TextView(getContext());
            player.setText(scoreboard.getMatchDetails().getSecondDetailValue());
            player.setLayoutParams(
                    new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            player.setGravity(Gravity.CENTER);
            player.setTextColor(getResources().getColor(R.color.z_black_90_alpha));
            tv.addView(player);


            matchDetailTable.addView(tv, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
        }


    }

    /**
     * For the chosen inning, lists the names of batsmen who have not batted yet in that inning's
     * label. When the inning's did-not-bat flag is set, it also writes Didn't Bat to the shared
     * fullscore_not_yet_bat_tv. That shared label is only ever set here, never cleared, so it
     * keeps the text once any populated inning had the flag.
     */
    public void populateNotYetBatted(int num) {

        if (num == 1){

            if (scoreboard.getInnings().getFirstInning().isDidNotBat()){
                // Literal text written to the label shared by all innings.
                fullscore_not_yet_bat_tv.setText("Didn't Bat");
            }

            if (scoreboard.getInnings().getFirstInning().getNotYetBatted() != null) {
                // Each entry adds its name when non-null, then ", " every time. Names A and B give
                // "A, B, ", and a null entry adds only the separator.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < scoreboard.getInnings().getFirstInning().getNotYetBatted().size(); i++) {

                    if (scoreboard.getInnings().getFirstInning().getNotYetBatted().get(i)!=null)
                        builder.append(scoreboard.getInnings().getFirstInning().getNotYetBatted().get(i).getName());

                    builder.append(", ");
                }

                // The label is touched only when the list is non-null; otherwise it keeps the
                // layout's text.
                notYetBatValueTv.setText(builder);
            }

        }

        // Second inning: same flag check and name list, written to notYetBatValueTvTwo.
        if (num == 2) {

            if (scoreboard.getInnings().getSecondInning().isDidNotBat()){
                fullscore_not_yet_bat_tv.setText("Didn't Bat");
            }
            if (scoreboard.getInnings().getSecondInning().getNotYetBatted() != null) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < scoreboard.getInnings().getSecondInning().getNotYetBatted().size(); i++) {

                    if (scoreboard.getInnings().getSecondInning().getNotYetBatted().get(i)!=null)
                        builder.append(scoreboard.getInnings().getSecondInning().getNotYetBatted().get(i).getName());

                    builder.append(", ");
                }

                notYetBatValueTvTwo.setText(builder);
            }

        }

        // Third inning: same flag check and name list, written to notYetBatValueTvThree.
        if (num == 3) {


            if (scoreboard.getInnings().getThirdInning().isDidNotBat()){
                fullscore_not_yet_bat_tv.setText("Didn't Bat");
            }
            if (scoreboard.getInnings().getThirdInning().getNotYetBatted() != null) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < scoreboard.getInnings().getThirdInning().getNotYetBatted().size(); i++) {

                    if (scoreboard.getInnings().getThirdInning().getNotYetBatted().get(i)!=null)
                        builder.append(scoreboard.getInnings().getThirdInning().getNotYetBatted().get(i).getName());

                    builder.append(", ");
                }

                notYetBatValueTvThree.setText(builder);
            }

        }

        // Fourth inning: same flag check and name list, written to notYetBatValueTvFour.
        if (num == 4) {


            if (scoreboard.getInnings().getFourthInning().isDidNotBat()){
                fullscore_not_yet_bat_tv.setText("Didn't Bat");
            }

            if (scoreboard.getInnings().getFourthInning().getNotYetBatted() != null) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < scoreboard.getInnings().getFourthInning().getNotYetBatted().size(); i++) {

                    if (scoreboard.getInnings().getFourthInning().getNotYetBatted().get(i)!=null)
                        builder.append(scoreboard.getInnings().getFourthInning().getNotYetBatted().get(i).getName());

                    builder.append(", ");
                }

                notYetBatValueTvFour.setText(builder);
            }

        }

    }

    // Each inning's tables are filled only once, the first time it is expanded.
    private boolean isDataSetFirst;
    /**
     * Set by onCreateView or showFullScoreLayoutInningTwo just before the second inning's populate
     * calls.
     */
    private boolean isDataSetSecond;
    /**
     * Set on the third inning's first opening, from either entry point.
     */
    private boolean isDataSetThird;
    /**
     * Set on the fourth inning's first opening, from either entry point.
     */
    private boolean isDataSetFour;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Restores the three values newInstance stored. getArguments() is null only for an instance
     * made without newInstance. In that case scoreboard stays null, and onCreateView skips every
     * step that reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast expects the Match that newInstance stored under this key; any other
            // Serializable here would throw ClassCastException.
            scoreboard = (Match) getArguments().getSerializable("scoreboard");
            int inningNum = getArguments().getInt("inning_num");
            // Read back under the same key newInstance used.
            isScorer = getArguments().getBoolean("isScorer");

        }
    }

    /**
     * Inflates and binds the layout, shows a header for each inning that exists and opens the
     * section given by the match's inning number. That first opening populates the inning's tables
     * once. It then builds the match-details table and returns the view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_test_match, container, false);
        // Assigns every @BindView field from the freshly inflated view. It must run before any
        // field is touched, and because each binding is required, a layout missing one of these
        // ids makes this call fail.
        ButterKnife.bind(this, view);

        // The status label is set only when both the match and its status are present, so a null
        // status keeps the layout's text.
        if (scoreboard != null && scoreboard.getMatchStatus() != null) {
            matchstatus.setText(scoreboard.getMatchStatus());
        }

        if (scoreboard != null && scoreboard.getInnings() != null && scoreboard.getInnings().getFirstInning()!=null) {

            // A header becomes visible only for innings that exist. A match with two innings
            // leaves the third and fourth headers at their layout visibility.
            parentlayoutInningOne.setVisibility(View.VISIBLE);
            header.setText(scoreboard.getInnings().getFirstInning().getTeamName());
            ImageLoaderUtils.loadCircleImageView(getContext(), firstteamimage, scoreboard.getInnings().getFirstInning().getTeamImage());
            // Runs and wickets joined by a slash: 245 and 7 give 245/7. Overs are wrapped as (50.0
            // overs) when getOvers() gives 50.0.
            run.setText(scoreboard.getInnings().getFirstInning().getRuns() + "/" + scoreboard.getInnings().getFirstInning().getWickets());
            inning1.setText("(1st Inning)");
            overinningfirst.setText("("+scoreboard.getInnings().getFirstInning().getOvers()+ " overs)");

        }
        // Second-inning header, written to header1, secondteamimage, run1, inning2 and
        // overinningsecond.
        if (scoreboard != null && scoreboard.getInnings() != null && scoreboard.getInnings().getSecondInning()!=null) {

            parentlayoutInningTwo.setVisibility(View.VISIBLE);
            header1.setText(scoreboard.getInnings().getSecondInning().getTeamName());
            ImageLoaderUtils.loadCircleImageView(getContext(), secondteamimage, scoreboard.getInnings().getSecondInning().getTeamImage());
            run1.setText(scoreboard.getInnings().getSecondInning().getRuns() + "/" + scoreboard.getInnings().getSecondInning().getWickets());
            inning2.setText("(2nd Inning)");
            overinningsecond.setText("("+scoreboard.getInnings().getSecondInning().getOvers()+ " overs)");

        }
        // Third-inning header, written to header2, thirdteamimage, run2, inning3 and
        // overinningthird.
        if (scoreboard != null && scoreboard.getInnings() != null && scoreboard.getInnings().getThirdInning()!=null) {

            parentlayoutInningThree.setVisibility(View.VISIBLE);
            header2.setText(scoreboard.getInnings().getThirdInning().getTeamName());
            ImageLoaderUtils.loadCircleImageView(getContext(), thirdteamimage, scoreboard.getInnings().getThirdInning().getTeamImage());
            run2.setText(scoreboard.getInnings().getThirdInning().getRuns() + "/" + scoreboard.getInnings().getThirdInning().getWickets());
            inning3.setText("(3rd Inning)");
            overinningthird.setText("("+scoreboard.getInnings().getThirdInning().getOvers()+ " overs)");


        }
        // Fourth-inning header, written to header3, fourteamimage, run3, inning4 and
        // overinningfourth.
        if (scoreboard != null && scoreboard.getInnings() != null && scoreboard.getInnings().getFourthInning()!=null) {

            parentlayoutInningFour.setVisibility(View.VISIBLE);
            header3.setText(scoreboard.getInnings().getFourthInning().getTeamName());
            ImageLoaderUtils.loadCircleImageView(getContext(), fourteamimage, scoreboard.getInnings().getFourthInning().getTeamImage());
            run3.setText(scoreboard.getInnings().getFourthInning().getRuns() + "/" + scoreboard.getInnings().getFourthInning().getWickets());
            inning4.setText("(4th Inning)");
            overinningfourth.setText("("+scoreboard.getInnings().getFourthInning().getOvers()+ " overs)");

        }

        // The inning number is boxed and compared by equals with int literals, which autobox to
        // Integer. A value outside 1 to 4 opens no section and leaves the bodies at their layout
        // visibility.
        if (scoreboard != null && scoreboard.getInningNumber() != null) {
            // Same steps as the opening branch of showFullScoreLayoutInningOne, so the starting
            // state matches one tap on the first header.
            if (scoreboard.getInningNumber().equals(1)) {
                viewInningOne.setVisibility(View.VISIBLE);
                viewInningTwo.setVisibility(View.GONE);
                viewInningThree.setVisibility(View.GONE);
                viewInningFour.setVisibility(View.GONE);
                parentlayoutInningOne.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_2));
                parentlayoutInningTwo.setBackgroundColor(getResources().getColor(R.color.white));
                parentlayoutInningThree.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
                parentlayoutInningFour.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
                // The flag is shared with the click handler, so tables built here are not built
                // again when the user later taps this header.
                if (scoreboard != null && scoreboard.getInnings() != null && scoreboard.getInnings().getFirstInning()!=null && !isDataSetFirst) {
                    isDataSetFirst = true;
                    // The six calls write to separate views and none reads another's output, so
                    // their order does not change the result.
                    populateFallOfWickets(1);
                    populateBowling(1);
                    populateBatting(1);
                    populateNotYetBatted(1);
                    populateLastOvers(1);
                    populateExtras(1);
                }
            }
            // These four ifs are not chained with else. Because one value can equal only one
            // literal, at most one of them runs.
            if (scoreboard.getInningNumber().equals(2)) {
                viewInningTwo.setVisibility(View.VISIBLE);
                viewInningOne.setVisibility(View.GONE);
                viewInningThree.setVisibility(View.GONE);
                viewInningFour.setVisibility(View.GONE);
                parentlayoutInningThree.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
                parentlayoutInningFour.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
                parentlayoutInningTwo.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_2));
                parentlayoutInningOne.setBackgroundColor(getResources().getColor(R.color.mdtp_white));

                // The second-inning populate calls run only when that inning exists and its flag
                // is still unset.
                if (scoreboard != null && scoreboard.getInnings() != null && scoreboard.getInnings().getSecondInning()!=null && !isDataSetSecond) {
                    isDataSetSecond = true;
                    populateFallOfWickets(2);
                    populateBowling(2);
                    populateBatting(2);
                    populateNotYetBatted(2);
                    populateLastOvers(2);
                    populateExtras(2);
                }
            }
            if (scoreboard.getInningNumber().equals(3)) {
                viewInningThree.setVisibility(View.VISIBLE);
                viewInningOne.setVisibility(View.GONE);
                viewInningTwo.setVisibility(View.GONE);
                viewInningFour.setVisibility(View.GONE);
                parentlayoutInningThree.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_2));
                parentlayoutInningFour.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
                parentlayoutInningTwo.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
                parentlayoutInningOne.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
                // Same once-only guard for the third inning.
                if (scoreboard != null && scoreboard.getInnings()!=null &&  scoreboard.getInnings().getThirdInning()!=null && !isDataSetThird) {
                    isDataSetThird = true;
                    populateFallOfWickets(3);
                    populateBowling(3);
                    populateBatting(3);
                    populateNotYetBatted(3);
                    populateLastOvers(3);
                    populateExtras(3);
                }

            }
            if (scoreboard.getInningNumber().equals(4)) {
                viewInningFour.setVisibility(View.VISIBLE);
                viewInningOne.setVisibility(View.GONE);
                viewInningTwo.setVisibility(View.GONE);
                viewInningThree.setVisibility(View.GONE);
                parentlayoutInningThree.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
                parentlayoutInningFour.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_2));
                parentlayoutInningTwo.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
                parentlayoutInningOne.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
                // Same once-only guard for the fourth inning.
                if (scoreboard != null && scoreboard.getInnings()!=null && scoreboard.getInnings().getFourthInning()!=null && !isDataSetFour) {
                    isDataSetFour = true;
                    populateFallOfWickets(4);
                    populateBowling(4);
                    populateBatting(4);
                    populateNotYetBatted(4);
                    populateLastOvers(4);
                    populateExtras(4);
                }

            }
        }

        // Runs after the innings so the details table is filled whichever section is open, or
        // none.
        if (scoreboard != null && scoreboard.getMatchDetails() != null) {
            populateMatchDetails();
        }


        return view;
    }


    /**
     * Toggles the fourth-inning section. If closed, it opens it, hides the other three bodies,
     * tints only its own header grey and populates its tables the first time. If open, it hides it
     * and whitens its header, leaving all sections closed.
     */
    @OnClick(R.id.parentlayout_inning_four)
    public void showFullScoreLayoutInningFour() {


        // Only GONE and VISIBLE are handled; a body left INVISIBLE ignores the tap.
        if (viewInningFour.getVisibility() == View.GONE) {
            viewInningFour.setVisibility(View.VISIBLE);
            viewInningOne.setVisibility(View.GONE);
            viewInningTwo.setVisibility(View.GONE);
            viewInningThree.setVisibility(View.GONE);
            parentlayoutInningThree.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
            parentlayoutInningFour.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_2));
            parentlayoutInningTwo.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
            parentlayoutInningOne.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
            // The fourth inning must exist before populating, and isDataSetFour stops the
            // append-only methods from adding the same rows again on later openings.
            if (scoreboard != null && scoreboard.getInnings()!=null && scoreboard.getInnings().getFourthInning()!=null && !isDataSetFour) {
                isDataSetFour = true;

                populateFallOfWickets(4);
                populateBowling(4);
                populateBatting(4);
                populateNotYetBatted(4);
                populateLastOvers(4);
                populateExtras(4);
            }
        } else if (viewInningFour.getVisibility() == View.VISIBLE) {
            // Closing touches only this section, because opening it had already hidden the others.
            viewInningFour.setVisibility(View.GONE);
            parentlayoutInningFour.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
        }


    }

    /**
     * Toggles the first-inning section with the same open and close rules as the other three
     * handlers, using isDataSetFirst to populate only on the first opening.
     */
    @OnClick(R.id.parentlayout_inning_one)
    public void showFullScoreLayoutInningOne() {


        if (viewInningOne.getVisibility() == View.GONE) {
            viewInningOne.setVisibility(View.VISIBLE);
            viewInningTwo.setVisibility(View.GONE);
            viewInningThree.setVisibility(View.GONE);
            viewInningFour.setVisibility(View.GONE);
            parentlayoutInningOne.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_2));
            parentlayoutInningTwo.setBackgroundColor(getResources().getColor(R.color.white));
            parentlayoutInningThree.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
            parentlayoutInningFour.setBackgroundColor(getResources().getColor(R.color.mdtp_white));

            // First-inning tables are built here only if onCreateView has not already built them.
            if (scoreboard != null && scoreboard.getInnings() != null && scoreboard.getInnings().getFirstInning()!=null && !isDataSetFirst) {
                isDataSetFirst = true;
                populateFallOfWickets(1);
                populateBowling(1);
                populateBatting(1);
                populateNotYetBatted(1);
                populateLastOvers(1);
                populateExtras(1);
            }
        } else if (viewInningOne.getVisibility() == View.VISIBLE) {
            // Closing hides the first body and whitens its header; no tables are removed, so
            // reopening shows the same rows.
            viewInningOne.setVisibility(View.GONE);
            parentlayoutInningOne.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
        }


    }

    /**
     * Toggles the third-inning section with the same rules, guarded by isDataSetThird.
     */
    @OnClick(R.id.parentlayout_inning_three)
    public void showFullScoreLayoutInningThree() {


        if (viewInningThree.getVisibility() == View.GONE) {
            viewInningThree.setVisibility(View.VISIBLE);
            viewInningOne.setVisibility(View.GONE);
            viewInningTwo.setVisibility(View.GONE);
            viewInningFour.setVisibility(View.GONE);
            parentlayoutInningThree.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_2));
            parentlayoutInningFour.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
            parentlayoutInningTwo.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
            parentlayoutInningOne.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
            // Third-inning tables are built on the first opening only.
            if (scoreboard != null && scoreboard.getInnings()!=null &&  scoreboard.getInnings().getThirdInning()!=null && !isDataSetThird) {
                isDataSetThird = true;

                populateFallOfWickets(3);
                populateBowling(3);
                populateBatting(3);
                populateNotYetBatted(3);
                populateLastOvers(3);
                populateExtras(3);
            }
        } else if (viewInningThree.getVisibility() == View.VISIBLE) {
            // Closing hides the third body and resets its header colour.
            viewInningThree.setVisibility(View.GONE);
            parentlayoutInningThree.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
        }


    }

    /**
     * Toggles the second-inning section with the same rules, guarded by isDataSetSecond.
     */
    @OnClick(R.id.parentlayout_inning_two)
    public void showFullScoreLayoutInningTwo() {


        if (viewInningTwo.getVisibility() == View.GONE) {
            viewInningTwo.setVisibility(View.VISIBLE);
            viewInningOne.setVisibility(View.GONE);
            viewInningThree.setVisibility(View.GONE);
            viewInningFour.setVisibility(View.GONE);
            parentlayoutInningThree.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
            parentlayoutInningFour.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
            parentlayoutInningTwo.setBackgroundColor(getResources().getColor(R.color.z_grey_shade_2));
            parentlayoutInningOne.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
            // Second-inning tables are built on the first opening only.
            if (scoreboard != null && scoreboard.getInnings()!=null && scoreboard.getInnings().getSecondInning()!=null && !isDataSetSecond) {
                isDataSetSecond = true;
                populateFallOfWickets(2);
                populateBowling(2);
                populateBatting(2);
                populateNotYetBatted(2);
                populateLastOvers(2);
                populateExtras(2);
            }
        } else if (viewInningTwo.getVisibility() == View.VISIBLE) {
            // Closing hides the second body and resets its header colour.
            viewInningTwo.setVisibility(View.GONE);
            parentlayoutInningTwo.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
        }


    }


    /**
     * Only delegates. After detach, populateBatting, populateBowling, populateFallOfWickets,
     * populateMatchDetails and populateNotYetBatted's callers find no Context, and the first four
     * of these return early.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }


}
