/*
 * Builds a bare FrameLayout with its own view id and, on first creation only, commits
 * TournamentLeaderboardFragment into it as a child. The child gets a TournamentResponse holding
 * just the parsed id. The container id is saved and reused, so after recreation the child manager
 * can put the restored child back into the same view.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drasato.mlc.TournamentDetail.TournamentLeaderboardFragment;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.tournament3.MatchDetailResponse;

/**
 * Tournament leaderboard (batsmen, bowling, fielding, FVP) opened from TournamentViewFragment. The
 * screen is TournamentLeaderboardFragment's; this fragment turns the tournament details into the
 * id that one needs and shows it as a child.
 */
public class LeaderBoardFragment extends BaseFragment {

    /**
     * Must be the same across recreation, because the restored child looks for a view with this
     * id.
     */
    private int containerId;

    public static LeaderBoardFragment newInstance(MatchDetailResponse.MatchDetailData.TournamentDetails tournamentDetail) {
        Bundle args = new Bundle();
        args.putSerializable("tournament_detail", tournamentDetail);
        LeaderBoardFragment fragment = new LeaderBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // A saved id is reused; only a fresh start asks generateViewId for a new one.
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt("container_id");
        } else {
            containerId = View.generateViewId();
        }
        frame.setId(containerId);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MatchDetailResponse.MatchDetailData.TournamentDetails detail = null;
        if (getArguments() != null) {
            detail = (MatchDetailResponse.MatchDetailData.TournamentDetails) getArguments().getSerializable("tournament_detail");
        }
        // A restored child comes back by itself; a detail without a numeric id shows nothing.
        if (savedInstanceState == null && detail != null && detail.getId() != null && detail.getId().matches("\\d+")) {
            // Only the tournament id is set; for example, "42" gives 42, while "" or "T42" never
            // reach here.
            TournamentResponse tournament = new TournamentResponse();
            tournament.setTournamentId(Integer.valueOf(detail.getId()));
            getChildFragmentManager().beginTransaction()
                    .replace(containerId, TournamentLeaderboardFragment.Companion.newInstance(tournament))
                    .commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("container_id", containerId);
    }
}
