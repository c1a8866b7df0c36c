/*
 * Hosts the player statistics screen. It keeps the PlayerStats from its arguments, shows a batting
 * fragment in a child container on first creation, and swaps in a batting, bowling or fielding
 * fragment when the matching handler runs. Four filter handlers post a MatchFilterEvent with a
 * fixed label on the event bus. PlayerStatsForBowlingFragment compares those labels with equals,
 * so the strings here and there must change together.
 */
package com.drasato.mlc.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.drasato.mlc.R;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.MatchFilterEvent;
import com.drasato.mlc.playerstats.PlayerStats;

public class PlayerStatsFragment extends BaseFragment implements OnChartValueSelectedListener {

    PlayerStats proScore;

    /**
     * The key proScor must match the one onActivityCreated reads.
     */
    public static PlayerStatsFragment newInstance(PlayerStats proScore) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("proScor", proScore);

        PlayerStatsFragment playerStatsFragment = new PlayerStatsFragment();
        playerStatsFragment.setArguments(bundle);

        return playerStatsFragment;
    }

    public PlayerStatsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_player_stats, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick
    public void t20textPressed() {
        // Each label must match the subscriber's string exactly, including spelling, case and the
        // apostrophe in One Day's.
        EventBusHelper.post(new MatchFilterEvent("T20 Matches"));
    }
    @OnClick
    public void oneDayTextPressed() {
        EventBusHelper.post(new MatchFilterEvent("One Day's"));
    }

    @OnClick
    public void testMatchtextPressed() {
        EventBusHelper.post(new MatchFilterEvent("Test Matches"));
    }
    @OnClick
    public void customTextPressed() {
        EventBusHelper.post(new MatchFilterEvent("Custom Matches"));
    }


    @OnClick
    public void battingPressed(){
        // Each press builds a fresh fragment that gets the same PlayerStats through its own
        // arguments.
        PlayerStatsForBattingFragment batting = PlayerStatsForBattingFragment.newInstance(proScore);
        if (getFragmentManager() !=null ) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // replace removes whatever fragment is in the container before adding this one under
            // its tag.
            transaction.replace(R.id.fragment_player_batting_bowling_fielding_stats_container, batting, "player_batting_fragment_tag");
            transaction.commit();
        }
    }

    @OnClick
    public void bowlingPressed(){
        // A new bowling fragment starts on Twenty20 figures, whatever filter was last chosen.
        PlayerStatsForBowlingFragment bowling = PlayerStatsForBowlingFragment.newInstance(proScore);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_player_batting_bowling_fielding_stats_container, bowling, "player_bowling_fragment_tag");
        transaction.commit();
    }

    @OnClick
    public void fieldingPressed(){
        PlayerStatsFieldingFragment fielding = PlayerStatsFieldingFragment.newInstance(proScore);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_player_batting_bowling_fielding_stats_container, fielding, "player_fielding_fragment_tag");
        transaction.commit();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {

            proScore = (PlayerStats) getArguments().getSerializable("proScor");

            // Only on first creation. After recreation the fragment manager restores the fragment
            // already in the container, so adding again would stack a second one.
            if (savedInstanceState == null) {
                PlayerStatsForBattingFragment batting = PlayerStatsForBattingFragment.newInstance(proScore);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment_player_batting_bowling_fielding_stats_container, batting);
                // Commits even if the host's state has already been saved, accepting that this add
                // may be lost if the state is restored.
                transaction.commitAllowingStateLoss();
            }
        }
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Exo2-SemiBold.ttf");
        Typeface tfLight = Typeface.createFromAsset(getActivity().getAssets(), "Exo2-SemiBold.ttf");
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
