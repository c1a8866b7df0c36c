/*
 * Shows two tabs for one user in a ViewPager: the user's teams (MyTeam) and a team-member list
 * (TeamMember). onCreate reads the user ID from the arguments. onActivityCreated attaches a
 * MyTeamPagerAdapter built on the child fragment manager and links the TabLayout to the pager. The
 * adapter passes that same ID to each page it creates. The fragment also empties the options menu
 * while it is shown.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;

public class MyTeamFragment extends BaseFragment{

    @BindView(R.id.myTeams_viewpager)
    ViewPager viewPager;
    @BindView(R.id.myteam_tablayout)
    TabLayout myteam_tablayout;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout ;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read in onCreate and must be set before the adapter creates a page, because getItem passes
     * it to newInstance, which unboxes it.
     */
    Integer userId;
    MyTeamPagerAdapter pagerAdapter;


    public MyTeamFragment() {
        // Required empty public constructor
    }

    public static MyTeamFragment newInstance(Integer userId) {
        MyTeamFragment fragment = new MyTeamFragment();
        Bundle args = new Bundle();
        args.putInt("user_id",userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getInt("user_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_my_team, container, false);
        ButterKnife.bind(this,view);
        // This flag lets onCreateOptionsMenu run so it can clear the menu.
        setHasOptionsMenu(true);
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing removes every item already in the menu, so no action buttons show while these
        // tabs are visible.
        menu.clear();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter = new MyTeamPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page and takes the tab labels from
        // getPageTitle.
        myteam_tablayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(0);
    }

    class MyTeamPagerAdapter extends FragmentPagerAdapter{


        public MyTeamPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Any position other than 0 is treated as the second tab; getCount limits positions to
            // 0 and 1.
            if(position == 0){
                return getResources().getString(R.string.my_team);
            }else {
                return getResources().getString(R.string.team_member);
            }

        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // so each page is created once and then reused.
            if(position == 0){
                return MyTeam.newInstance(userId);
            }else {
                return TeamMember.newInstance(userId);
            }

        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
