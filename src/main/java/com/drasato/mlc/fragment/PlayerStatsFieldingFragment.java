/*
 * Shows one cricket format's fielding record for a player: four counts in text views and a pie
 * chart of catches, run outs and stumpings. newInstance stores the PlayerStats in the arguments
 * under "proScor", and onActivityCreated reads it back and shows the "Twenty20" entry. Later
 * MatchFilterEvent messages from the event bus switch the display to another format's entry. For
 * each entry shown, the code writes the counts with showFieldingStats, copies the format name and
 * counts into string fields, and then calls styleChart, which reads those fields through
 * buildCenterText and loadChartData, followed by styleLegend. The views exist only after
 * onCreateView has bound them, so every display call depends on that having run first.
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

public class PlayerStatsFieldingFragment extends Fragment implements OnChartValueSelectedListener
{
    /**
     * Heading view; onActivityCreated leaves its layout text as inflated, while each filter event
     * overwrites it with the event title.
     */
    @BindView(R.id.player_detailed_fielding_t20_matches_tv)
    TextView tableHeading;
    @BindView(R.id.player_detailed_fielding_t20_matches_count_tv)
    TextView player_detailed_fielding_t20_matches_count_tv;
    @BindView(R.id.player_detailed_catches_value_tv)
    TextView player_detailed_catches_value_tv;
    @BindView(R.id.player_detailed_fielding_runout_value_tv)
    TextView player_detailed_fielding_runout_value_tv;
    @BindView(R.id.player_detailed_fielding_stumps_value_tv)
    TextView player_detailed_fielding_stumps_value_tv;
    /**
     * The player's full record as read from the arguments; each filter event searches its fielding
     * list again rather than caching the chosen entry.
     */
    PlayerStats playerScores;
    /**
     * Name and counts of the format now charted, kept as strings. They must be set before
     * styleChart runs, because buildCenterText and loadChartData read them and loadChartData calls
     * equals on each count.
     */
    String formatName,runOutValue,stumpsValue,catchesValue;
    @BindView(R.id.player_stats_chart)
    PieChart chart;
    protected Typeface centerTypeface, entryLabelTypeface;


    /**
     * Only its length, 3, is read: styleChart passes it to loadChartData as count.
     */
    protected String[] legendLabels = new String[]{"Catches", "Run Out", "Stumped"};

/////////////////for formate name in center circle ;///////////////////////
private SpannableString buildCenterText() {

        // The format name becomes the text in the pie's hole, for example "Twenty20".
        return new SpannableString(formatName);
}

   ///to create the instance of this fragment////////////////////////////
    public static PlayerStatsFieldingFragment newInstance(PlayerStats arrPlayerStats) {
        // The key "proScor" must match the one onActivityCreated reads; Android keeps the
        // arguments when it recreates the fragment, so the record comes back with it.
        PlayerStatsFieldingFragment fragment = new PlayerStatsFieldingFragment();
        Bundle args = new Bundle();
        args.putSerializable("proScor", arrPlayerStats);
        fragment.setArguments(args);
        return fragment;
    }
    /////////////for load the data to chart///////////////

    private void loadChartData(int count, float range) {

        // One slice per nonzero count, in the order catches, run outs, stumpings; only the exact
        // string "0" is skipped, which String.valueOf gives for a zero int. Example: catches 12,
        // run outs 0, stumpings 3 gives two slices, and with percent values on they read 80 and 20
        // percent (12 of 15 and 3 of 15). If all three are zero the data set has no entries.
        List<PieEntry> entries = new ArrayList<PieEntry>();

         if (!catchesValue.equals("0"))
        {
            PieEntry entry = new PieEntry(Float.parseFloat(catchesValue), "Catches");
            entries.add(entry);
        }

        if (!runOutValue.equals("0"))
        {
            PieEntry entry = new PieEntry(Float.parseFloat(runOutValue), "Run Out");
            entries.add(entry);
        }
        if (!stumpsValue.equals("0"))
        {
            PieEntry entry = new PieEntry(Float.parseFloat(stumpsValue), "Stumped");
            entries.add(entry);
        }

        // The data set is labelled with the format name; slices are drawn 3 apart and a selected
        // slice moves out by 5.
        PieDataSet dataSet = new PieDataSet(entries, formatName);
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new com.github.mikephil.charting.utils.MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The data set takes slice colors from this list by position, so with at most three slices
        // only the first colors added here are reached; the later templates lengthen the list
        // without changing that.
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
        // PercentFormatter adds the percent sign; the numbers are already shares of the total
        // because styleChart turns on percent values before calling this method.
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(centerTypeface);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);
        // Forces a redraw with the new slices after the old highlights have been cleared.
        chart.invalidate();
    }
    /////////////////////////for stylish the chart///////////////////
    public void styleChart() {
        // All settings are reapplied on every call, since styleChart runs once per format shown;
        // percent values make each slice show its share of the total rather than the raw count.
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

        // Hole and translucent ring sizes are percentages of the pie radius; the gap from 58 to 61
        // leaves a thin ring around the hole.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // add a selection listener
        chart.setOnChartValueSelectedListener(this);

        // This is the only place the chart data is set, so every format change has to pass through
        // styleChart.
        loadChartData(legendLabels.length, 100);


        // The slices animate in over 1400 ms each time a format is shown.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }
    ////////////////////shows the T20 stats by default//////////////
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the bound views exist. Every fielding entry whose
        // format is exactly "Twenty20" is shown in turn, so with duplicates the last one stays on
        // screen; with none, the texts stay as inflated and no chart data is set.
        if (getArguments() != null) {
            playerScores = (PlayerStats) getArguments().getSerializable("proScor");
            for (int i = 0; i < playerScores.getStats().getFielding().size(); i++) {
                if (playerScores.getStats().getFielding().get(i).getFormat().equals("Twenty20")) {
                    showFieldingStats(playerScores.getStats().getFielding().get(i).getMatches(), playerScores.getStats().getFielding().get(i).getCatches(),
                            playerScores.getStats().getFielding().get(i).getRunOuts(), playerScores.getStats().getFielding().get(i).getStumpings());

                    formatName=playerScores.getStats().getFielding().get(i).getFormat();
                    catchesValue = String.valueOf(playerScores.getStats().getFielding().get(i).getCatches());
                    runOutValue =String.valueOf(playerScores.getStats().getFielding().get(i).getRunOuts());
                    stumpsValue= String.valueOf(playerScores.getStats().getFielding().get(i).getStumpings());


                    // styleChart must follow the four field assignments above, because it reads
                    // them.
                    styleChart();
                    styleLegend();
                }
            }
        }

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
        View view = inflater.inflate(R.layout.fragment_player_stats_fielding, container, false);
        // Fills the @BindView fields from the inflated view; every display method writes to them,
        // so none may run before this line.
        ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, matching the register in onCreate.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /////////// for change the content of the stats values////////////////
    public void showFieldingStats(int t20_matches, int catches, int runout, int stumps) {

        // The caller passes matches, catches, run outs and stumpings in that order; each is
        // written as decimal text, and passing zeros resets the table.
        player_detailed_fielding_t20_matches_count_tv.setText(String.valueOf(t20_matches));
        player_detailed_catches_value_tv.setText(String.valueOf(catches));
        player_detailed_fielding_runout_value_tv.setText(String.valueOf(runout));
        player_detailed_fielding_stumps_value_tv.setText(String.valueOf(stumps));
    }
    ////////By event Bus for Selected formate stats showing///////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(MatchFilterEvent matchFilterEvent) {

        // The heading takes the event title even when the title matches none of the branches
        // below. The figures and chart are reset first, so a format without an entry shows no
        // earlier format's numbers.
        tableHeading.setText(matchFilterEvent.getTitle());
        showFieldingStats(0, 0, 0, 0);
        chart.clear();

        // ThreadMode.MAIN delivers this on the main thread, where these view writes belong. Each
        // branch maps a filter title to the format name in the data: "T20 Matches" to "Twenty20",
        // "One Day's" to "One Day International", "Test Matches" to "Test cricket", "Custom
        // Matches" to "Custom", compared exactly, including case and the apostrophe.
        if (matchFilterEvent.getTitle().equals("T20 Matches")) {

            for (int i = 0; i < playerScores.getStats().getFielding().size(); i++) {

                if (playerScores.getStats().getFielding().get(i).getFormat().equals("Twenty20")) {
                    showFieldingStats(playerScores.getStats().getFielding().get(i).getMatches(),playerScores.getStats().getFielding().get(i).getCatches(),playerScores.getStats().getFielding().get(i).getRunOuts(), playerScores.getStats().getFielding().get(i).getStumpings());


                    formatName=playerScores.getStats().getFielding().get(i).getFormat();
                    catchesValue = String.valueOf(playerScores.getStats().getFielding().get(i).getCatches());
                    runOutValue =String.valueOf(playerScores.getStats().getFielding().get(i).getRunOuts());
                    stumpsValue= String.valueOf(playerScores.getStats().getFielding().get(i).getStumpings());


                    // As in onActivityCreated, the chart is rebuilt only after the fields hold
                    // this entry's values.
                    styleChart();
                    styleLegend();

                }
            }
        } else if (matchFilterEvent.getTitle().equals("One Day's")) {

            for (int i = 0; i < playerScores.getStats().getFielding().size(); i++) {

                if (playerScores.getStats().getFielding().get(i).getFormat().equals("One Day International")) {

                    showFieldingStats(playerScores.getStats().getFielding().get(i).getMatches(),playerScores.getStats().getFielding().get(i).getCatches(),playerScores.getStats().getFielding().get(i).getRunOuts(), playerScores.getStats().getFielding().get(i).getStumpings());


                    formatName=playerScores.getStats().getFielding().get(i).getFormat();
                    catchesValue = String.valueOf(playerScores.getStats().getFielding().get(i).getCatches());
                    runOutValue =String.valueOf(playerScores.getStats().getFielding().get(i).getRunOuts());
                    stumpsValue= String.valueOf(playerScores.getStats().getFielding().get(i).getStumpings());

                    styleChart();
                    styleLegend();

                }
            }

        } else if (matchFilterEvent.getTitle().equals("Test Matches")) {

            // the format is looked up in the fielding list, and the values are read from the same entry
            for (int i = 0; i < playerScores.getStats().getFielding().size(); i++) {

                if (playerScores.getStats().getFielding().get(i).getFormat().equals("Test cricket")) {

                    showFieldingStats(playerScores.getStats().getFielding().get(i).getMatches(),playerScores.getStats().getFielding().get(i).getCatches(),playerScores.getStats().getFielding().get(i).getRunOuts(), playerScores.getStats().getFielding().get(i).getStumpings());


                    formatName=playerScores.getStats().getFielding().get(i).getFormat();
                    catchesValue = String.valueOf(playerScores.getStats().getFielding().get(i).getCatches());
                    runOutValue =String.valueOf(playerScores.getStats().getFielding().get(i).getRunOuts());
                    stumpsValue= String.valueOf(playerScores.getStats().getFielding().get(i).getStumpings());


                    styleChart();
                    styleLegend();



                }


            }
        } else if (matchFilterEvent.getTitle().equals("Custom Matches")) {

            for (int i = 0; i < playerScores.getStats().getFielding().size(); i++) {

                // As in the other branches, a later matching entry overrides an earlier one,
                // because the loop does not stop at the first match.
                if (playerScores.getStats().getFielding().get(i).getFormat().equals("Custom")) {

                    showFieldingStats(playerScores.getStats().getFielding().get(i).getMatches(),playerScores.getStats().getFielding().get(i).getCatches(),playerScores.getStats().getFielding().get(i).getRunOuts(), playerScores.getStats().getFielding().get(i).getStumpings());


                    formatName=playerScores.getStats().getFielding().get(i).getFormat();
                    catchesValue = String.valueOf(playerScores.getStats().getFielding().get(i).getCatches());
                    runOutValue =String.valueOf(playerScores.getStats().getFielding().get(i).getRunOuts());
                    stumpsValue= String.valueOf(playerScores.getStats().getFielding().get(i).getStumpings());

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
    public void styleLegend() {

        // The legend sits outside the pie at the top right, with one entry per line; it is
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
        // Entry labels are the slice names given in loadChartData, drawn in black on the slices.
        chart.setEntryLabelTypeface(entryLabelTypeface);
        chart.setEntryLabelTextSize(12f);
    }

}
