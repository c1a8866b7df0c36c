/*
 * Shows the matches of one tournament in three tabbed pages. newInstance puts the tournament id
 * into the arguments, and onCreateView reads it back into tournamentId before it creates the
 * adapter. The inner adapter reads that field each time it builds a page, so every page gets the
 * same id. Tab titles come from string resources through the enclosing fragment's getResources.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The matches of one tournament in three tabs: ongoing, yet to start and complete, the same pages
 * as TournamentMatchStatusActivity.
 */
public class TournamentMatchStatusFragment extends BaseFragment {
    /**
     * Bundle key that newInstance writes and onCreateView reads.
     */
    private static final String ARG_TOURNAMENT_ID = "tournament_id";
    /**
     * Used both as the adapter's page count and as the pager's offscreen limit.
     */
    private static final int NUM_ITEMS = 3;

    @BindView(R.id.tournament_viewpager)
    ViewPager viewPager;
    @BindView(R.id.tournament_tablayout_sc)
    TabLayout myteam_tablayout;

    private String tournamentId;

    public static TournamentMatchStatusFragment newInstance(String tournamentId) {
        TournamentMatchStatusFragment fragment = new TournamentMatchStatusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOURNAMENT_ID, tournamentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tournament_match_tabs, container, false);
        ButterKnife.bind(this, rootView);
        // This must be read before the adapter is set, because getItem reads tournamentId. Without
        // arguments it stays null and is passed on as null to each page.
        tournamentId = getArguments() != null ? getArguments().getString(ARG_TOURNAMENT_ID) : null;
        viewPager.setAdapter(new MatchStatusPagerAdapter(getChildFragmentManager()));
        // With a limit of 3 and only three pages, every page stays alive once it has been built,
        // so switching tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(NUM_ITEMS);
        myteam_tablayout.setupWithViewPager(viewPager);
        return rootView;
    }

    /**
     * Not static, so it can read the outer fragment's tournamentId and getResources.
     */
    class MatchStatusPagerAdapter extends FragmentStatePagerAdapter {
        MatchStatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) return getResources().getString(R.string.on_going);
            if (position == 1) return getResources().getString(R.string.yet_to_start);
            return getResources().getString(R.string.complete);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) return LiveMatchListFragment.newInstance(tournamentId, false);
            if (position == 1) return YetToStartFragment.newInstance(tournamentId);
            // Position 2 and any higher position fall through to the complete page, matching the
            // last branch of getPageTitle.
            return TournamentCompleteFragment.newInstance(tournamentId);
        }
    }
}
