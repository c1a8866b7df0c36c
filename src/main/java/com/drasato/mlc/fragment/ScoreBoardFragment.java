/*
 * Hosts a match score board as a tabbed pager whose set of pages depends on two flags: whether the
 * match is completed and whether it is a test match. The factory methods pack the ids and flags
 * into arguments, and onCreate unpacks them. onCreateView then builds the pager adapter, which
 * reads the same flags on every call to decide page count, titles and page fragments. Page changes
 * are written to a static position that all instances share, and the binder created in
 * onCreateView is released in onDestroyView.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.CustomViews.CustomHorizontalViewPager;
import com.drasato.mlc.R;

public class ScoreBoardFragment extends BaseFragment {

    /**
     * Static, so it holds the last page reported by whichever ScoreBoardFragment instance moved
     * most recently, not a value kept per instance.
     */
    public static int currentPosition;

    @BindView(R.id.summary_score_viewpager)
    CustomHorizontalViewPager viewPager;
    @BindView(R.id.summary_score_tablayout)
    TabLayout tabLayout;

    public ScoreBoardPagerAdapter pagerAdapter;
    /**
     * These stay 0 until onCreate copies them from the arguments; the adapter passes them on to
     * every page it creates.
     */
    int matchId, tournamentId, currentInningId;

    private boolean isCompleted = false;
    SummaryFragment summaryFragment;
    PostMatchSummaryFragment postMatchSummaryFragment;
    private boolean isScorer;
    private boolean isTestMatch = false;
    private boolean onlinematch = false;
    private Unbinder unbinder;

    public ScoreBoardFragment() {
        // Required empty public constructor
    }

    /**
     * Leaves isTestMatch and onlinematch out of the arguments, so onCreate reads both as false and
     * the adapter uses the non-test page layout.
     */
    public static ScoreBoardFragment newInstance(int matchId, int tournamentId, int currentInning, boolean isScorer, boolean isCompleted) {
        ScoreBoardFragment fragment = new ScoreBoardFragment();
        Bundle args = new Bundle();
        args.putInt("match_id", matchId);
        args.putInt("tournament_id", tournamentId);
        args.putInt("currentInningId", currentInning);
        args.putBoolean("isScorer", isScorer);
        args.putBoolean("isCompleted", isCompleted);
        fragment.setArguments(args);

        return fragment;
    }

    public static ScoreBoardFragment newInstanceWithOptions(int matchId, int tournamentId, int currentInning, boolean isScorer, boolean isCompleted
            , boolean isTestMatch, boolean onlinematch) {
        ScoreBoardFragment fragment = new ScoreBoardFragment();
        Bundle args = new Bundle();
        args.putInt("match_id", matchId);
        args.putInt("tournament_id", tournamentId);
        args.putInt("currentInningId", currentInning);
        args.putBoolean("isScorer", isScorer);
        args.putBoolean("isCompleted", isCompleted);
        args.putBoolean("isTestMatch", isTestMatch);
        args.putBoolean("onlinematch", onlinematch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after unbinding because a second unbind on the same binding throws "Bindings
        // already cleared."
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every id stays 0 and every flag stays false, which selects the
        // live-match page layout.
        if (getArguments() != null) {
            matchId = getArguments().getInt("match_id");
            tournamentId = getArguments().getInt("tournament_id");
            currentInningId = getArguments().getInt("currentInningId");
            isScorer = getArguments().getBoolean("isScorer");
            isCompleted = getArguments().getBoolean("isCompleted");
            isTestMatch = getArguments().getBoolean("isTestMatch");
            onlinematch = getArguments().getBoolean("onlinematch");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_board, container, false);
        // Binding must come before any use of tabLayout or viewPager, which stay null until
        // ButterKnife fills them.
        unbinder = ButterKnife.bind(this, view);
        // Completed matches get a scrollable tab bar. For live matches, the fixed mode set here is
        // replaced by scrollable as soon as the adapter's getCount runs.
        if (isCompleted) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        setHasOptionsMenu(true);
        pagerAdapter = new ScoreBoardPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 is larger than the greatest distance between pages (at most 5 pages, so 4
        // apart), so once created, every page stays alive rather than being rebuilt when the user
        // returns to it.
        viewPager.setOffscreenPageLimit(5);
        // Runs after setAdapter so the tab bar builds its tabs from the adapter's count and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setPagingEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Fires many times during a scroll with the index of the left-hand page, so
                // currentPosition can briefly hold the page being left rather than the page being
                // reached.
                currentPosition = position;
                onPageChanged(position);

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    public void onPageChanged(int position) {

        if (isCompleted) {
            if(!isTestMatch) {
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                }

            }

        }
    }

    /**
     * Page fragments come from getItem and are saved and restored by FragmentStatePagerAdapter
     * through the child fragment manager, so each position must map to the same kind of page for a
     * given set of flags.
     */
    class ScoreBoardPagerAdapter extends FragmentStatePagerAdapter {

        public ScoreBoardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page counts: 5 for a completed non-test match, 3 for a completed test match, and 5
            // for any live match regardless of isTestMatch.
            if (isCompleted) {
                if(!isTestMatch){
                    return  5;
                } else {
                    return 3;
                }
            } else {
                // This is a side effect of every count query: the tab bar turns scrollable
                // whenever the match is live.
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                return 5;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles must follow the same position order as getItem for each flag combination, or
            // the tabs will label the wrong pages. For a completed test match, for example: 0 is
            // full score, 1 commentary, 2 analytics.
            if (isCompleted) {
                if(!isTestMatch) {
                    if(position == 0)
                        return getResources().getString(R.string.summary_string);
                    else if (position == 1)
                        return getResources().getString(R.string.full_score_string);
                    else if (position == 2)
                        return getResources().getString(R.string.fvp);
                    else if (position == 3)
                        return getResources().getString(R.string.analytics);
                    else
                        return getResources().getString(R.string.commentary_string);

                } else {
                    // Any position above 1 is titled analytics, which matches the page getItem
                    // returns for position 2.
                    if (position == 0) {
                        return getResources().getString(R.string.full_score_string);
                    } else if (position == 1) {
                        return getResources().getString(R.string.commentary_string);
                    } else {
                        return getResources().getString(R.string.analytics);
                    }
                }

            } else {
                // Live matches title positions 0 to 4; any other index gets a null title.
                if(position == 0)
                    return getResources().getString(R.string.summary_string);
                else if (position == 1)
                    return getResources().getString(R.string.full_score_string);
                else if (position == 2)
                    return getResources().getString(R.string.analytics);
                else if (position == 3)
                    return getResources().getString(R.string.highlight_string);
                else if (position == 4)
                    return getResources().getString(R.string.commentary_string);
                else
                    return null;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Example: on a completed non-test match, position 2 yields FVPFragmentForMatches with
            // the id passed as text, so matchId 42 becomes "42".
            if (isCompleted) {
                if(!isTestMatch) {
                    if(position == 0){
                        if (postMatchSummaryFragment == null)
                            return PostMatchSummaryFragment.newInstance(matchId);
                    }
                    if(position == 1)
                        return FullScoreBoardFragment.newInstance(matchId, isScorer, isCompleted);
                    if (position == 2) {
                        return FVPFragmentForMatches.newInstance(String.valueOf(matchId));
                    }
                    else if(position == 3){
                        AnalyticsFragment analyticsFragment = AnalyticsFragment.newInstance(matchId);
                        return analyticsFragment;
                    }
                    // Reached for position 4 and for any index the checks above do not handle.
                    return CommentaryFragment.newInstance(matchId);

                } else {
                    if (position == 0) {
                        return FullScoreBoardFragment.newInstance(matchId, isScorer, isCompleted);
                    } else if (position == 1) {
                        return CommentaryFragment.newInstance(matchId);
                    } else if(position == 2){
                        return AnalyticsFragment.newInstance(matchId);
                    }
                }

            } else {
                // On a live match, page 0 is TestSummaryFragment when either isTestMatch or
                // onlinematch is set, and SummaryFragment otherwise; pages 1 to 4 are the same in
                // both cases.
                if(!isTestMatch && !onlinematch) {
                    if(position == 0) {
                        if (summaryFragment == null)
                            return SummaryFragment.newInstance(matchId, tournamentId, currentInningId, isScorer, isCompleted);
                    }
                } else {
                    if(position == 0){
                        return TestSummaryFragment.newInstance(matchId, tournamentId, currentInningId, isScorer, isCompleted);
                    }
                }
                if(position == 1) {
                    return FullScoreBoardFragment.newInstance(matchId, isScorer, isCompleted);
                } else if (position == 2) {
                    AnalyticsFragment analyticsFragment = AnalyticsFragment.newInstance(matchId);
                    return analyticsFragment;
                }
                else if(position == 3){
                    return HighlightFragment.newInstance(matchId);
                } else if (position == 4){
                    return CommentaryFragment.newInstance(matchId);
                }
            }

            // Returned for positions no branch handles, such as 3 or higher on a completed test
            // match, whose count is 3.
            return null;
        }
    }

    /**
     * Returns the page the adapter marked as primary, or null when there is none.
     */
    public Fragment getCurrentFragment() {
       // FragmentStatePagerAdapter shows the menu only of its primary page and hides the menus of
       // the others. Because the offscreen limit keeps several pages attached at once, menu
       // visibility rather than mere presence identifies the selected page.
       for (Fragment fragment : getChildFragmentManager().getFragments()) {
           if (fragment != null && fragment.isMenuVisible()) {
               return fragment;
           }
       }
       return null;
    }

}
