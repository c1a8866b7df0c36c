/*
 * Shows one cricket format's batting record for a player: matches, runs, fifties, hundreds, fours,
 * sixes and strike rate in text views, plus a pie chart of runs, fours and sixes. newInstance puts
 * the PlayerStats in the arguments under "proScor"; onActivityCreated shows its "Twenty20" entry,
 * and MatchFilterEvent messages from the event bus switch to another format. Each display writes
 * the text views with showBattingStats, stores the format name and three values in string fields,
 * then calls styleChart, which reads those fields through buildCenterText and loadChartData,
 * followed by styleLegend. All of this relies on onCreateView having bound the views first.
 */
package com.drasato.mlc.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.drasato.mlc.R;
import com.drasato.mlc.playerstats.PlayerStats;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.MatchFilterEvent;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerStatsForBattingFragment extends Fragment implements OnChartValueSelectedListener {
    /**
     * The full record from the arguments; the filter handler searches its batting list again on
     * each event.
     */
    PlayerStats playerScores;
    /**
     * Name and values of the charted format. Runs, fours and sixes already arrive from the record
     * as strings and are parsed only when the chart is built. They must be set before styleChart
     * runs.
     */
    String formatName, runsValue, foursValue, sixesValue;
    /**
     * Heading view; each filter event replaces its text with the event title.
     */
    @BindView(R.id.player_detailed_t20_matches_tv)
    TextView tableHeading;
    @BindView(R.id.player_detailed_t20_matches_count_tv)
    TextView player_detailed_t20_matches_count_tv;
    @BindView(R.id.player_detailed_runs_value_tv)
    TextView player_detailed_runs_value_tv;
    @BindView(R.id.player_detailed_fifty_value_tv)
    TextView player_detailed_fifty_value_tv;
    @BindView(R.id.player_detailed_100_value_tv)
    TextView player_detailed_100_value_tv;
    @BindView(R.id.player_detailed_fours_value_tv)
    TextView player_detailed_fours_value_tv;
    @BindView(R.id.player_detailed_sixes_value_tv)
    TextView player_detailed_sixes_value_tv;
    @BindView(R.id.player_detailed_sr_value_tv)
    TextView player_detailed_sr_value_tv;
    @BindView(R.id.player_stats_chart)
    PieChart chart;
    protected Typeface centerTypeface, entryLabelTypeface;
///////////////////////////////////legend labales///////////////////
    protected String[] legendLabels = new String[]{"Run", "Four", "Six"};

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ///////////////////////////show stats and set center text ///////////////////
        if (getArguments() != null) {
            // Reads back the record that newInstance stored; the null check covers arguments that
            // lack the key.
            playerScores = (PlayerStats) getArguments().getSerializable("proScor");
            if (playerScores != null) {
                // Each entry whose format is exactly "Twenty20" is shown in turn, so with
                // duplicates the last one wins; without one, the texts stay as inflated and no
                // chart data is set.
                for (int i = 0; i < playerScores.getStats().getBatting().size(); i++) {
                    if (playerScores.getStats().getBatting().get(i).getFormat().equals("Twenty20")) {
                        showBattingStats(playerScores.getStats().getBatting().get(i).getMatches(), playerScores.getStats().getBatting().get(i).getRuns(),
                                playerScores.getStats().getBatting().get(i).getFifties(), playerScores.getStats().getBatting().get(i).getHundreds(),
                                playerScores.getStats().getBatting().get(i).getFours(), playerScores.getStats().getBatting().get(i).getSixes(),
                                playerScores.getStats().getBatting().get(i).getStrikeRate());

                        formatName = playerScores.getStats().getBatting().get(i).getFormat();
                        runsValue = playerScores.getStats().getBatting().get(i).getRuns();
                        foursValue = playerScores.getStats().getBatting().get(i).getFours();
                        sixesValue = playerScores.getStats().getBatting().get(i).getSixes();
                        // styleChart reads the four fields just assigned, so this order matters.
                        styleChart();
                        styleLegend();


                    }
                }
            }

        }
    }

    ///////////////////////////for center text////////////////////
    private SpannableString buildCenterText() {

        // The format name becomes the text in the pie's hole, for example "Twenty20".
        return new SpannableString(formatName);
    }



    ///////////////////////////for creating instance ////////////////////
    public static PlayerStatsForBattingFragment newInstance(PlayerStats arrPlayerScores) {
        // Android restores the arguments when it recreates the fragment; the key "proScor" must
        // match the one onActivityCreated reads.
        PlayerStatsForBattingFragment fragment = new PlayerStatsForBattingFragment();
        Bundle args = new Bundle();
        args.putSerializable("proScor", arrPlayerScores);
        fragment.setArguments(args);
        return fragment;
    }
    ///////////////////////////for getting the chart Values////////////////////

    private void loadChartData(int count, float range) {

        // Adds a slice for each of runs, fours and sixes unless its string is exactly "0", so
        // another spelling of zero such as "0.0" still yields a zero-sized slice. Example: runs
        // "450", fours "40" and sixes "10" sum to 500, so the slices read 90, 8 and 2 percent.
        // Float.parseFloat throws NumberFormatException for text that is not a number.
        List<PieEntry> entries = new ArrayList<PieEntry>();

        if (!runsValue.equals("0"))
        {
            PieEntry entry = new PieEntry(Float.parseFloat(runsValue), "Runs");
            entries.add(entry);
        }

        if (!foursValue.equals("0"))
        {
            PieEntry entry = new PieEntry(Float.parseFloat(foursValue), "Four");
            entries.add(entry);
        }
        if (!sixesValue.equals("0"))
        {
            PieEntry entry = new PieEntry(Float.parseFloat(sixesValue), "Six");
            entries.add(entry);
        }

        // The data set is labelled with the format name; slices are drawn 3 apart and a selected
        // slice shifts out by 5.
        PieDataSet dataSet = new PieDataSet(entries, formatName);
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new com.github.mikephil.charting.utils.MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Slice colors are taken from this list by position, so with at most three slices only the
        // first colors added here are ever used.
        for (int c : com.github.mikephil.charting.utils.ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : com.github.mikephil.charting.utils.ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : com.github.mikephil.charting.utils.ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : com.github.mikephil.charting.utils.ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : com.github.mikephil.charting.utils.ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(dataSet);
        // The values are already shares of the total because styleChart enables percent values;
        // this formatter only adds the percent sign.
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(centerTypeface);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);
        // Forces a redraw with the new slices, after the highlights from the previous data have
        // been cleared.
        chart.invalidate();
    }
    ///////////////////////////for desplay the chart content////////////////////

    public void styleChart() {
        // Runs once per format shown, so every setting here is reapplied each time before the data
        // is reloaded.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterTextTypeface(centerTypeface);
        // The center text is taken from formatName at this call, so the field must already hold
        // the new format.
        chart.setCenterText(buildCenterText());

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.BLACK);
        chart.setTransparentCircleAlpha(110);

        // Both sizes are percentages of the pie radius; the gap from 58 to 61 shows as a thin
        // translucent ring around the hole.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // add a selection listener
        chart.setOnChartValueSelectedListener(this);

        // This is the only place the chart data is set; count is 3, the length of legendLabels.
        loadChartData(legendLabels.length, 100);


        // The slices animate in over 1400 ms on each format change.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; between the two, MatchFilterEvent messages
        // reach OnMessageEvent.
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_player_stats_for_batting, container, false);
        // Fills the @BindView fields; showBattingStats and the chart code write to them, so they
        // cannot run before this line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, matching the register in onCreate.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /////////  showing the stats data to ui////////////////
    public void showBattingStats(int t20_matches, String runs, int fifty, int hundred, String fours, String sixes, Float strikeRate) {

        // The int counts go through String.valueOf, while runs, fours and sixes are already text
        // and are set unchanged.
        player_detailed_t20_matches_count_tv.setText(String.valueOf(t20_matches));
        player_detailed_runs_value_tv.setText(runs);
        player_detailed_fifty_value_tv.setText(String.valueOf(fifty));
        player_detailed_100_value_tv.setText(String.valueOf(hundred));
        player_detailed_fours_value_tv.setText(fours);
        player_detailed_sixes_value_tv.setText(sixes);
        // strikeRate is unboxed for Float.toString, so it must not be null; 0f prints as "0.0" and
        // 135.5f as "135.5".
        String s = Float.toString(strikeRate);
        player_detailed_sr_value_tv.setText(s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(MatchFilterEvent matchFilterEvent) {

        // ThreadMode.MAIN delivers this on the main thread, where these view writes belong; the
        // heading takes the title even when no branch below matches it.
        tableHeading.setText(matchFilterEvent.getTitle());
        // Reset the figures and chart so a format without an entry shows no earlier format's numbers.
        showBattingStats(0, "0", 0, 0, "0", "0", 0f);
        chart.clear();

        // Titles map to the format names in the data: "T20 Matches" to "Twenty20", "One Day's" to
        // "One Day International", "Test Matches" to "Test cricket", "Custom Matches" to "Custom",
        // compared exactly, including case and the apostrophe.
        if (matchFilterEvent.getTitle().equals("T20 Matches")) {

            for (int i = 0; i < playerScores.getStats().getBatting().size(); i++) {

                if (playerScores.getStats().getBatting().get(i).getFormat().equals("Twenty20")) {

                    showBattingStats(playerScores.getStats().getBatting().get(i).getMatches(), playerScores.getStats().getBatting().get(i).getRuns(),
                            playerScores.getStats().getBatting().get(i).getFifties(), playerScores.getStats().getBatting().get(i).getHundreds(),
                            playerScores.getStats().getBatting().get(i).getFours(), playerScores.getStats().getBatting().get(i).getSixes(),
                            playerScores.getStats().getBatting().get(i).getStrikeRate());


                    formatName = playerScores.getStats().getBatting().get(i).getFormat();
                    runsValue = playerScores.getStats().getBatting().get(i).getRuns();
                    foursValue = playerScores.getStats().getBatting().get(i).getFours();
                    sixesValue = playerScores.getStats().getBatting().get(i).getSixes();

                    // The chart is rebuilt only after the fields hold this entry's values, as
                    // styleChart requires.
                    styleChart();
                    styleLegend();


                }
            }
        } else if (matchFilterEvent.getTitle().equals("One Day's")) {

            for (int i = 0; i < playerScores.getStats().getBatting().size(); i++) {

                if (playerScores.getStats().getBatting().get(i).getFormat().equals("One Day International")) {

                    showBattingStats(playerScores.getStats().getBatting().get(i).getMatches(), playerScores.getStats().getBatting().get(i).getRuns(),
                            playerScores.getStats().getBatting().get(i).getFifties(), playerScores.getStats().getBatting().get(i).getHundreds(),
                            playerScores.getStats().getBatting().get(i).getFours(), playerScores.getStats().getBatting().get(i).getSixes(),
                            playerScores.getStats().getBatting().get(i).getStrikeRate());


                    formatName = playerScores.getStats().getBatting().get(i).getFormat();
                    runsValue = playerScores.getStats().getBatting().get(i).getRuns();
                    foursValue = playerScores.getStats().getBatting().get(i).getFours();
                    sixesValue = playerScores.getStats().getBatting().get(i).getSixes();

                    styleChart();
                    styleLegend();

                }
            }
        } else if (matchFilterEvent.getTitle().equals("Test Matches")) {

            for (int i = 0; i < playerScores.getStats().getBatting().size(); i++) {

                if (playerScores.getStats().getBatting().get(i).getFormat().equals("Test cricket")) {

                    showBattingStats(playerScores.getStats().getBatting().get(i).getMatches(), playerScores.getStats().getBatting().get(i).getRuns(),
                            playerScores.getStats().getBatting().get(i).getFifties(), playerScores.getStats().getBatting().get(i).getHundreds(),
                            playerScores.getStats().getBatting().get(i).getFours(), playerScores.getStats().getBatting().get(i).getSixes(),
                            playerScores.getStats().getBatting().get(i).getStrikeRate());


                    formatName = playerScores.getStats().getBatting().get(i).getFormat();
                    runsValue = playerScores.getStats().getBatting().get(i).getRuns();
                    foursValue = playerScores.getStats().getBatting().get(i).getFours();
                    sixesValue = playerScores.getStats().getBatting().get(i).getSixes();

                    styleChart();
                    styleLegend();

                }


            }
        } else if (matchFilterEvent.getTitle().equals("Custom Matches")) {

            for (int i = 0; i < playerScores.getStats().getBatting().size(); i++) {

                // The loop does not stop at the first match, so a later entry with the same format
                // overrides an earlier one.
                if (playerScores.getStats().getBatting().get(i).getFormat().equals("Custom")) {

                    showBattingStats(playerScores.getStats().getBatting().get(i).getMatches(), playerScores.getStats().getBatting().get(i).getRuns(),
                            playerScores.getStats().getBatting().get(i).getFifties(), playerScores.getStats().getBatting().get(i).getHundreds(),
                            playerScores.getStats().getBatting().get(i).getFours(), playerScores.getStats().getBatting().get(i).getSixes(),
                            playerScores.getStats().getBatting().get(i).getStrikeRate());


                    formatName = playerScores.getStats().getBatting().get(i).getFormat();
                    runsValue = playerScores.getStats().getBatting().get(i).getRuns();
                    foursValue = playerScores.getStats().getBatting().get(i).getFours();
                    sixesValue = playerScores.getStats().getBatting().get(i).getSixes();

                    styleChart();
                    styleLegend();

                }


            }
        }
    }

    /**
     * onNothingSelected and onValueSelected are required by the listener that styleChart
     * registers; both leave a tap to the chart's own highlighting.
     */
    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(com.github.mikephil.charting.data.Entry e, com.github.mikephil.charting.highlight.Highlight h) {

    }

    /////////////////chart legend style////////////////////
    public void styleLegend() {

        // The legend is placed outside the pie at the top right, with one entry per line; it is
        // restyled after every styleChart call.
        com.github.mikephil.charting.components.Legend l = chart.getLegend();
        l.setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(com.github.mikephil.charting.components.Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);


        // entry label styling
        chart.setEntryLabelColor(Color.BLACK);
        // Entry labels are the slice names from loadChartData ("Runs", "Four" and "Six"), drawn in
        // black on the slices.
        chart.setEntryLabelTypeface(entryLabelTypeface);
        chart.setEntryLabelTextSize(12f);
    }

}
