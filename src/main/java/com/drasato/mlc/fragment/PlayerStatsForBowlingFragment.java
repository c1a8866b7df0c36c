/*
 * Shows one player's bowling figures and a donut chart of dismissal types, one match format at a
 * time. newInstance stores the PlayerStats in the arguments. onCreateView binds the views, and
 * onActivityCreated reads the stats and fills in the Twenty20 figures and chart. A
 * MatchFilterEvent from the event bus, which the fragment is registered for from onCreate to
 * onDestroy, switches the format by its label. The fields matchType and the eight count strings
 * carry one dismissal row into setupChart, which reads them through buildCenterText and
 * populatePieChart, so they must be set before each setupChart call.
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

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.drasato.mlc.R;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.MatchFilterEvent;
import com.drasato.mlc.playerstats.PlayerStats;

import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerStatsForBowlingFragment extends Fragment implements OnChartValueSelectedListener {

    /**
     * Shows the filter label itself, such as T20 Matches, once a filter event arrives.
     */
    @BindView(R.id.player_detailed_bowling_t20_matches_tv)
    TextView tableHeading;


    @BindView(R.id.player_detailed_bowling_t20_matches_count_tv)
    TextView player_detailed_bowling_t20_matches_count_tv;

    @BindView(R.id.player_detailed_out_on_zeros_value_tv)
    TextView player_detailed_out_on_zeros_value_tv;

    @BindView(R.id.player_detailed_bowling_runs_value_tv)
    TextView player_detailed_bowling_runs_value_tv;

    @BindView(R.id.player_detailed_bowling_er_value_tv)
    TextView player_detailed_bowling_er_value_tv;

    @BindView(R.id.player_detailed_bowling_sr_value_tv)
    TextView player_detailed_bowling_sr_value_tv;

    @BindView(R.id.player_detailed_bowling_wicket_value_tv)
    TextView player_detailed_bowling_wicket_value_tv;

    @BindView(R.id.player_stats_chart)
    PieChart chart;
    protected Typeface typeface;
    protected Typeface labelTypeface;
    /**
     * Set from the arguments in onActivityCreated and read again by every filter event.
     */
    PlayerStats proScore;

    /**
     * Dismissal counts are held as text so each can be compared with "0" and then parsed to a
     * float for its slice. All nine are overwritten together whenever a matching dismissal row is
     * found.
     */
    String bowledCount, handledCount,hitTwiceCount, hitWicketCount, lbwCount,
    stumpedCount, obsCount, caughtCount, matchType;

    /**
     * Eight names, one per dismissal count field, in the same order in which populatePieChart
     * checks the counts.
     */
    protected String[] outTypeNames = new String[]{
            "Bowled", "Handled the ball", "Hit the Ball twice", "Hit Wicket", "LBW", "Stumped", "obs","Caught"
    };

    public PlayerStatsForBowlingFragment() {
    }

    /**
     * The chart's centre shows the match type of the last dismissal row loaded, for example
     * Twenty20.
     */
    private SpannableString buildCenterText() {
        SpannableString s = new SpannableString(matchType);
        return s;
    }

    /**
     * The stats travel in the arguments Bundle, so the fragment can be recreated from them. The
     * key proScor must match the one read in onActivityCreated.
     */
    public static PlayerStatsForBowlingFragment newInstance(PlayerStats proScore) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("proScor", proScore);

        PlayerStatsForBowlingFragment playerStatsForBowlingFragment = new PlayerStatsForBowlingFragment();
        playerStatsForBowlingFragment.setArguments(bundle);

        return playerStatsForBowlingFragment;
    }




    /**
     * Builds one slice per dismissal count, in the fixed order below, so the chart has at most
     * eight slices. Slice sizes come only from the count fields.
     */
    private void populatePieChart(int count, float range) {

        List<PieEntry> entries = new ArrayList<>();

        // Dismissal types with a zero count get no slice.
        if (!bowledCount.equals("0")) {
            entries.add(new PieEntry(Float.parseFloat(bowledCount), "Bowled"));
        }
        if (!handledCount.equals("0")) {
            entries.add(new PieEntry(Float.parseFloat(handledCount), "Handled"));
        }
        if (!hitTwiceCount.equals("0")) {
            entries.add(new PieEntry(Float.parseFloat(hitTwiceCount), "Hit Twice"));
        }
        if (!hitWicketCount.equals("0")) {
            entries.add(new PieEntry(Float.parseFloat(hitWicketCount), "Hit Wicket"));
        }
        if (!lbwCount.equals("0")) {
            entries.add(new PieEntry(Float.parseFloat(lbwCount), "LBW"));
        }
        if (!stumpedCount.equals("0")) {
            entries.add(new PieEntry(Float.parseFloat(stumpedCount), "Stumped"));
        }
        if (!obsCount.equals("0")) {
            entries.add(new PieEntry(Float.parseFloat(obsCount), "obs"));
        }
        if (!caughtCount.equals("0")) {
            entries.add(new PieEntry(Float.parseFloat(caughtCount), "Caught"));
        }

        // The data set is labelled with the current match type.
        PieDataSet dataSet = new PieDataSet(entries,matchType);
        dataSet.setDrawIcons(false);
        // 3 dp of space separates neighbouring slices, and a tapped slice moves 5 dp outward.
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);


        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The data set takes colours by slice index from this list. With at most eight slices,
        // only the front of the list is ever reached.
        for (int c : ColorTemplate.VORDIPLOM_COLORS) colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS) colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS) colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS) colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        ChartData<IPieDataSet> data = new PieData(dataSet);
        // Because setupChart turns on percent values, the formatter receives each slice's share of
        // the total, not its raw count. For example, bowled 3, LBW 1, caught 4 and the rest 0 give
        // three slices labelled 37.5 %, 12.5 % and 50 %.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(typeface);
        chart.setData(data);
        // Drops any slice selection left over from the previous data, whose index may not exist in
        // the new set.
        chart.highlightValues(null);
        chart.invalidate();

    }

    /**
     * Styles the chart, fills it and starts the animation. Every call redoes all three steps, so
     * switching formats rebuilds the chart from the current field values.
     */
    public void setupChart() {

        chart.setUsePercentValues(true);
        // No description label is drawn; the centre text and legend carry the match type instead.
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5f,10f,5f,5f);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setCenterTextTypeface(typeface);
        chart.setCenterText(buildCenterText());
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.BLACK);
        chart.setTransparentCircleAlpha(110);
        // The hole and transparent-circle radii are percentages of the pie radius. 58 and 61 leave
        // a translucent black ring 3 percent wide, at alpha 110 of 255, around the white hole.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setOnChartValueSelectedListener(this);
        // Data is set only after the styling above, so the first draw already uses the hole,
        // centre text and percent settings.
        populatePieChart(outTypeNames.length, 100);
        // The slices grow in over 1400 ms with ease-in-out timing on every rebuild.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

    }

    /**
     * Delivered on the main thread because it writes views. The filter text must match the labels
     * PlayerStatsFragment posts exactly. The figures and chart are reset first, so any other text,
     * or a format without an entry, shows no earlier format's numbers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(MatchFilterEvent event) {

        tableHeading.setText(event.getFilter());
        showStats(0, "0", "0", "0", "0");
        chart.clear();
        // Each filter label maps to one match-type string in the data. T20 Matches maps to
        // Twenty20, One Day's to One Day International, Test Matches to Test cricket, and Custom
        // Matches to Custom.
        if (event.getFilter().equals("T20 Matches")) {

            // The loop does not stop at the first match. If several rows share a match type, the
            // last one's figures stay on screen.
            for(int i =0; i< proScore.getBowlingStats().getFormatStats().size(); i++){
                if (proScore.getBowlingStats().getFormatStats().get(i).getMatchType().equals("Twenty20")){
                    showStats(
                            proScore.getBowlingStats().getFormatStats().get(i).getMatches(),
                            proScore.getBowlingStats().getFormatStats().get(i).getRuns(),
                            proScore.getBowlingStats().getFormatStats().get(i).getBalls(),
                            proScore.getBowlingStats().getFormatStats().get(i).getWickets(),
                            proScore.getBowlingStats().getFormatStats().get(i).getEr()
                    );
                }
            }



            // If no dismissal row matches, the chart stays cleared.
            for(int i =0; i< proScore.getDismissals().size(); i++){
                // Rows with a null match type are passed over before equals is called. As with the
                // figures, a later matching row redraws the chart over an earlier one.
                if (proScore.getDismissals().get(i).getMatchType()!=null && proScore.getDismissals().get(i).getMatchType().equals("Twenty20")){
                    matchType = proScore.getDismissals().get(i).getMatchType();
                    bowledCount =String.valueOf(proScore.getDismissals().get(i).getBowled());
                    handledCount = String.valueOf(proScore.getDismissals().get(i).getHandled());
                    hitTwiceCount =String.valueOf(proScore.getDismissals().get(i).getHitstwice());
                    hitWicketCount = String.valueOf(proScore.getDismissals().get(i).getHitwicket());
                    lbwCount = String.valueOf(proScore.getDismissals().get(i).getLegbefore());
                    stumpedCount = String.valueOf(proScore.getDismissals().get(i).getStumped());
                    obsCount = String.valueOf(proScore.getDismissals().get(i).getObs());
                    caughtCount = String.valueOf(proScore.getDismissals().get(i).getCaught());


                    // setupChart reads the nine fields just written, and setupLegend then styles
                    // the legend and labels of the chart that setupChart has just filled.
                    setupChart();
                    setupLegend();


                }
            }


        }else if(event.getFilter().equals("One Day's")){

            // Same two passes as the T20 branch, matched on One Day International.
            for(int i =0; i< proScore.getBowlingStats().getFormatStats().size(); i++){
                if (proScore.getBowlingStats().getFormatStats().get(i).getMatchType().equals("One Day International")){
                    showStats(
                            proScore.getBowlingStats().getFormatStats().get(i).getMatches(),
                            proScore.getBowlingStats().getFormatStats().get(i).getRuns(),
                            proScore.getBowlingStats().getFormatStats().get(i).getBalls(),
                            proScore.getBowlingStats().getFormatStats().get(i).getWickets(),
                            proScore.getBowlingStats().getFormatStats().get(i).getEr()
                    );
                }
            }



            for(int i =0; i< proScore.getDismissals().size(); i++){
                if (proScore.getDismissals().get(i).getMatchType()!=null && proScore.getDismissals().get(i).getMatchType().equals("One Day International")){
                    matchType = proScore.getDismissals().get(i).getMatchType();
                    bowledCount =String.valueOf(proScore.getDismissals().get(i).getBowled());
                    handledCount = String.valueOf(proScore.getDismissals().get(i).getHandled());
                    hitTwiceCount =String.valueOf(proScore.getDismissals().get(i).getHitstwice());
                    hitWicketCount = String.valueOf(proScore.getDismissals().get(i).getHitwicket());
                    lbwCount = String.valueOf(proScore.getDismissals().get(i).getLegbefore());
                    stumpedCount = String.valueOf(proScore.getDismissals().get(i).getStumped());
                    obsCount = String.valueOf(proScore.getDismissals().get(i).getObs());
                    caughtCount = String.valueOf(proScore.getDismissals().get(i).getCaught());


                    setupChart();
                    setupLegend();

                }
            }

        }else if(event.getFilter().equals("Test Matches")){
            // Same two passes, matched on Test cricket.
            for(int i =0; i< proScore.getBowlingStats().getFormatStats().size(); i++){
                if (proScore.getBowlingStats().getFormatStats().get(i).getMatchType().equals("Test cricket")){
                    showStats(
                            proScore.getBowlingStats().getFormatStats().get(i).getMatches(),
                            proScore.getBowlingStats().getFormatStats().get(i).getRuns(),
                            proScore.getBowlingStats().getFormatStats().get(i).getBalls(),
                            proScore.getBowlingStats().getFormatStats().get(i).getWickets(),
                            proScore.getBowlingStats().getFormatStats().get(i).getEr()
                    );
                }
            }



            for(int i =0; i< proScore.getDismissals().size(); i++){
                if (proScore.getDismissals().get(i).getMatchType()!=null && proScore.getDismissals().get(i).getMatchType().equals("Test cricket")){
                    matchType = proScore.getDismissals().get(i).getMatchType();
                    bowledCount =String.valueOf(proScore.getDismissals().get(i).getBowled());
                    handledCount = String.valueOf(proScore.getDismissals().get(i).getHandled());
                    hitTwiceCount =String.valueOf(proScore.getDismissals().get(i).getHitstwice());
                    hitWicketCount = String.valueOf(proScore.getDismissals().get(i).getHitwicket());
                    lbwCount = String.valueOf(proScore.getDismissals().get(i).getLegbefore());
                    stumpedCount = String.valueOf(proScore.getDismissals().get(i).getStumped());
                    obsCount = String.valueOf(proScore.getDismissals().get(i).getObs());
                    caughtCount = String.valueOf(proScore.getDismissals().get(i).getCaught());


                    setupChart();
                    setupLegend();

                }
            }
        }else if(event.getFilter().equals("Custom Matches")){


            // Same two passes, matched on Custom.
            for(int i =0; i< proScore.getBowlingStats().getFormatStats().size(); i++){
                if (proScore.getBowlingStats().getFormatStats().get(i).getMatchType().equals("Custom")){
                    showStats(
                            proScore.getBowlingStats().getFormatStats().get(i).getMatches(),
                            proScore.getBowlingStats().getFormatStats().get(i).getRuns(),
                            proScore.getBowlingStats().getFormatStats().get(i).getBalls(),
                            proScore.getBowlingStats().getFormatStats().get(i).getWickets(),
                            proScore.getBowlingStats().getFormatStats().get(i).getEr()
                    );
                }
            }

            for(int i =0; i< proScore.getDismissals().size(); i++){
                if (proScore.getDismissals().get(i).getMatchType()!=null && proScore.getDismissals().get(i).getMatchType().equals("Custom")){
                    matchType = proScore.getDismissals().get(i).getMatchType();
                    bowledCount =String.valueOf(proScore.getDismissals().get(i).getBowled());
                    handledCount = String.valueOf(proScore.getDismissals().get(i).getHandled());
                    hitTwiceCount =String.valueOf(proScore.getDismissals().get(i).getHitstwice());
                    hitWicketCount = String.valueOf(proScore.getDismissals().get(i).getHitwicket());
                    lbwCount = String.valueOf(proScore.getDismissals().get(i).getLegbefore());
                    stumpedCount = String.valueOf(proScore.getDismissals().get(i).getStumped());
                    obsCount = String.valueOf(proScore.getDismissals().get(i).getObs());
                    caughtCount = String.valueOf(proScore.getDismissals().get(i).getCaught());

                    setupChart();
                    setupLegend();


                }
            }

        }
    }



    /**
     * A tapped slice is highlighted by the chart itself; nothing further happens here.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Runs after onCreateView, so the bound views exist when the Twenty20 figures are written.
     * Without arguments, nothing is filled in.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {

            // The key must match the one newInstance writes.
            proScore = (PlayerStats) getArguments().getSerializable("proScor");

            // The fragment always opens on Twenty20 figures, whatever filter the parent screen
            // last posted.
            for(int i =0; i< proScore.getBowlingStats().getFormatStats().size(); i++){
                if (proScore.getBowlingStats().getFormatStats().get(i).getMatchType().equals("Twenty20")){
                    showStats(
                            proScore.getBowlingStats().getFormatStats().get(i).getMatches(),
                            proScore.getBowlingStats().getFormatStats().get(i).getRuns(),
                            proScore.getBowlingStats().getFormatStats().get(i).getBalls(),
                            proScore.getBowlingStats().getFormatStats().get(i).getWickets(),
                            proScore.getBowlingStats().getFormatStats().get(i).getEr()
                            );
                }
            }

            // If no dismissal row is Twenty20, setupChart is not called and the chart is left
            // without data.
            for(int i =0; i< proScore.getDismissals().size(); i++){
                if (proScore.getDismissals().get(i).getMatchType()!=null && proScore.getDismissals().get(i).getMatchType().equals("Twenty20")){
                    matchType = proScore.getDismissals().get(i).getMatchType();
                    bowledCount =String.valueOf(proScore.getDismissals().get(i).getBowled());
                    handledCount = String.valueOf(proScore.getDismissals().get(i).getHandled());
                    hitTwiceCount =String.valueOf(proScore.getDismissals().get(i).getHitstwice());
                    hitWicketCount = String.valueOf(proScore.getDismissals().get(i).getHitwicket());
                    lbwCount = String.valueOf(proScore.getDismissals().get(i).getLegbefore());
                    stumpedCount = String.valueOf(proScore.getDismissals().get(i).getStumped());
                    obsCount = String.valueOf(proScore.getDismissals().get(i).getObs());
                    caughtCount = String.valueOf(proScore.getDismissals().get(i).getCaught());

                    setupChart();
                    setupLegend();

                }
            }


        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing in onCreate keeps the fragment registered while its view is torn down and
        // rebuilt, until onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_player_stats_for_bowling, container, false);
        // Fills the @BindView fields; every later method that writes views depends on this having
        // run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy means no further filter events are delivered to
        // this fragment.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Writes the figures by position. The first argument is shown as the match count, the second
     * as runs, the third in the out-on-zeros view, the fourth as wickets and the fifth in the er
     * view. Every caller passes matches, runs, balls, wickets and er in that order, so balls
     * appear in the out-on-zeros view.
     */
    public void showStats(int ballsPlayed, String Runs, String Outsonzero, String wicket, String strikerate){

        // The int is turned into text, so a reset with 0 shows 0.
        player_detailed_bowling_t20_matches_count_tv.setText(String.valueOf(ballsPlayed));
        player_detailed_out_on_zeros_value_tv.setText(Outsonzero);
        player_detailed_bowling_runs_value_tv.setText(Runs);
        player_detailed_bowling_er_value_tv.setText(strikerate);
        // The sr view is set to the fixed text N/A on every call, whatever format is shown.
        player_detailed_bowling_sr_value_tv.setText("N/A");
        player_detailed_bowling_wicket_value_tv.setText(wicket);

    }

    /**
     * Places the legend at the top right in a vertical column, and sets the style of the labels
     * drawn on the slices.
     */
    public void setupLegend() {

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);

        // Drawing the legend outside the pie area makes the chart shrink the pie to make room, so
        // the legend does not overlap the slices.
        legend.setDrawInside(false);

        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);

        // Black 12-point labels stay readable on the light colours taken from the list in
        // populatePieChart.
        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTypeface(labelTypeface);
        chart.setEntryLabelTextSize(12f);

    }
}
