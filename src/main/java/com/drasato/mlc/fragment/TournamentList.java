/*
 * Builds a two-tab screen: it inflates the layout, binds the pager and tab strip, and fills the
 * pager from a FragmentStatePagerAdapter. The tab strip is then linked to the pager, so tab titles
 * come from the adapter's getPageTitle. The adapter uses the child fragment manager, so the pages
 * are nested in this fragment and not in the host activity.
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
 * Tournaments opened from the menu, in two tabs: the user's own tournaments and the ongoing ones.
 */
public class TournamentList extends BaseFragment {
    @BindView(R.id.tournament_viewpager)
    ViewPager viewPager;
    @BindView(R.id.tournament_tablayout)
    TabLayout myteam_tablayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tournament_list, container, false);
        ButterKnife.bind(this, rootView);
        // The adapter is set before setupWithViewPager, so the tabs are built at once from its two
        // titles.
        viewPager.setAdapter(new TournamentListPagerAdapter(getChildFragmentManager()));
        myteam_tablayout.setupWithViewPager(viewPager);
        return rootView;
    }

    static class TournamentListPagerAdapter extends FragmentStatePagerAdapter {
        TournamentListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This fixed count must match the positions that getPageTitle and getItem handle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "My Tournament" : "Ongoing";
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Only position 0 gets its own page; every other position falls through to the ongoing
            // page. Raising getCount without adding a case here only repeats that page.
            if (position == 0) return MyTournamentFragment3.newInstance();
            return OnGoingTournamentFragment.newInstance();
        }
    }
}
