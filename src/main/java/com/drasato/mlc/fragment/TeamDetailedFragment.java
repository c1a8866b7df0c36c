/*
 * Displays one team's details: match stats, names, logo, player count, and a two-tab pager of
 * players and staff. The team arrives through the arguments in one of two model shapes:
 * "team_object", whose counts are numeric, or "myTeam", whose counts are strings.
 * onActivityCreated fills the views from whichever model is present and then calls loadTeam, whose
 * server reply sets the player count and logo. Sticky EventBus events adjust the player count or
 * replace the team; the fragment registers in onActivityCreated and unregisters in onDestroy. The
 * edit icon swaps this screen for NewTeamFragment in the host activity's container.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CreateTeamActivity;
import com.drasato.mlc.api.team.TeamListResponse;
import com.drasato.mlc.api2.ApiUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ListChangedEvent;
import com.drasato.mlc.events.TeamUpdateEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.teams.TeamResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.LogUtil;

import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamDetailedFragment extends BaseFragment implements ApiCallback {
    private static String playerCount;
    TeamPagerAdapter pagerAdapter;
    /**
     * Team read from the "team_object" argument; it is skipped when the "comingFrom" argument is
     * non-empty. When both models are set, this one wins in loadTeam, editDetail and the pager.
     */
    TeamListResponse.Team team;
    /**
     * Team from the "myTeam" argument; its ids and counts are strings and are parsed where numbers
     * are needed.
     */
    com.drasato.mlc.teams2.TeamListResponse.Team myTeam;
    /**
     * Read from the "tid" argument with getInt and passed to the players tab.
     */
    int teamId;
    @BindView(R.id.team_detailed_matches_played_count_tv)
    TextView matchesPlayedTv;
    @BindView(R.id.team_detailed_matches_won_count_tv)
    TextView matchesWonTv;
    @BindView(R.id.team_detailed_win_percent_count_tv)
    TextView winPercentTv;
    @BindView(R.id.team_detailed_matches_played_tv)
    TextView team_detailed_matches_played_tv;

    @BindView(R.id.team_detailed_matches_won_tv)
    TextView team_detailed_matches_won_tv;
    @BindView(R.id.team_detailed_win_percent_tv)
    TextView team_detailed_win_percent_tv;
    @BindView(R.id.team_detailed_team_fullname_tv)
    TextView teamFullName;
    @BindView(R.id.team_detailed_short_name_tv)
    TextView teamShortName;
    @BindView(R.id.team_detailed_players_count_tv)
    TextView numPlayersTv;
    @BindView(R.id.team_detailed_team_icon_iv)
    ImageView teamImage;
    @BindView(R.id.editDetail)
    ImageView editDetail;
    @BindView(R.id.team_detailed_player_staff_viewpager)
    ViewPager viewPager;
    @BindView(R.id.team_detailed_tablayout_player_and_staff)
    TabLayout tabLayout;
    @BindView(R.id.team_detailed_players_tv)
    TextView team_detailed_players_tv;
    BottomNavigationActivity bottomNavActivity;
    CreateTeamActivity createTeamActivity;
    /**
     * Filled from the "comingFrom" argument in onCreate. When it is non-empty, onActivityCreated
     * does not read "team_object".
     */
    private String comingFromTournamentViewAdapter="";

    /**
     * Builds the single-team URL from team's id, or from myTeam's id when team has none.
     */
    private void loadTeam() {
        String url = null;
        if (team != null && team.getId() != null) {

            url = ApiUrls.singleTeamUrl(team.getId());
        } else if (myTeam != null && myTeam.getId() != null) {
            // myTeam stores its id as text, so it is parsed first; for example, "42" becomes 42,
            // while non-numeric text throws NumberFormatException.
            url = ApiUrls.singleTeamUrl(Integer.parseInt(myTeam.getId()));

        }
        // The "get_single_team" tag is matched case-insensitively in onSuccess, onError and
        // onMessage.
        new ServerRequest(getContext(), Request.Method.GET, url, "get_single_team", this, HttpHeaders.getAuthorizedHeaders());
    }

    @Override
    public void onSuccess(String apiName, Object result) {
        if (apiName.equalsIgnoreCase("get_single_team")) {
            TeamResponse teamResponse = (TeamResponse) result;
            // Only status "1" with a data object is applied. Any other status leaves the views as
            // onActivityCreated set them.
            if ((teamResponse != null) && (teamResponse.getStatus().equalsIgnoreCase("1")) && (teamResponse.getData() != null)) {
                if (teamResponse.getData().getPlayersCount() != null) {
                    // Apart from ListChangedEvent, this reply is the only thing that sets the
                    // player-count label.
                    numPlayersTv.setText(teamResponse.getData().getPlayersCount());
                }
                if (teamResponse.getData().getLogoImage() != null) {
                    // The application context keeps the image load independent of this fragment's
                    // context. The URL is trimmed, so surrounding whitespace does not break the
                    // load.
                    ImageLoaderUtils.loadImageWithPlaceholder(AppApplication.getInstance().getApplicationContext(), teamImage, teamResponse.getData().getLogoImage().trim());
                }
                if (teamResponse.getData().getLogoImage() != null) {
                    // The tap handler is attached only when the reply has a logo, so a team
                    // without one gets no full-photo viewer.
                    teamImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Fragment fragment = Viewfullphoto.newInstance(teamResponse.getData().getLogoImage());
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // The viewer goes into R.id.team_image_view and is added to the back
                            // stack, so Back returns to the details.
                            transaction.replace(R.id.team_image_view, fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    });
                }

            }
        }
    }

    @Override
    public void onError(String apiName, VolleyError error, boolean networkError) {
        if (apiName.equalsIgnoreCase("get_single_team")) {
            showToast(error.getMessage());
        }

    }

    @Override
    public void onMessage(String apiName) {
        if (apiName.equalsIgnoreCase("get_single_team")) {

        }
    }

    /**
     * ButterKnife wires this handler to R.id.editDetail. It builds the edit screen from myTeam and
     * then from team, so team takes precedence when both are set. The target container depends on
     * the host: the bottom-navigation container inside BottomNavigationActivity, the add-team
     * container otherwise.
     */
    @OnClick
    public void editDetail() {
        Fragment fragment = null;
        if (myTeam != null) {
            fragment = NewTeamFragment.newInstanceForMyTeam(myTeam);
        }
        if (team != null) {
            fragment = NewTeamFragment.newInstanceForTeam(team);
        }

        FragmentTransaction transaction = null;
        if (getActivity() != null) {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
        }
        if (getActivity() instanceof BottomNavigationActivity) {
            transaction.replace(R.id.fragment_container_bottom_view_navigation, fragment);
        } else {
            transaction.replace(R.id.fragment_container_add_team_navigation, fragment);

        }

        transaction.addToBackStack(null);
        transaction.commitNow();
    }

    /**
     * Sets up the screen after the views are bound: registers for events, reads the arguments,
     * styles the labels, fills the views from the team model, then asks the server for fresh data.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This callback runs again when the view is recreated from the back stack, while the
        // instance, and its registration until onDestroy, survives. The guard prevents registering
        // twice. Registering also delivers any pending sticky events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusHelper.register(this);
        }
        if (getArguments() != null) {
            if(TextUtils.isEmpty(comingFromTournamentViewAdapter))
                team = (TeamListResponse.Team) getArguments().getSerializable("team_object");
            teamId = getArguments().getInt("tid");
            myTeam = (com.drasato.mlc.teams2.TeamListResponse.Team) getArguments().getSerializable("myTeam");
        }
        // requireNonNull throws at once if there is no context, instead of passing null to the
        // typeface helper.
        numPlayersTv.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        matchesPlayedTv.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        matchesWonTv.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        winPercentTv.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        team_detailed_players_tv.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        team_detailed_matches_played_tv.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        team_detailed_matches_won_tv.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        team_detailed_win_percent_tv.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        // myTeam values are strings shown as they are. A missing count falls back to "0", and a
        // missing percentage to "0%".
        if (myTeam != null) {
            if (myTeam.getMatches() != null) {
                matchesPlayedTv.setText(myTeam.getMatches());
            } else {
                matchesPlayedTv.setText("0");
            }
            if (myTeam.getMatchesWin() != null) {
                matchesWonTv.setText(myTeam.getMatchesWin());
            } else {
                matchesWonTv.setText("0");
            }
            if (myTeam.getWinPercentage() != null) {
                winPercentTv.setText(myTeam.getWinPercentage());
            } else {
                winPercentTv.setText("0%");
            }
            if (myTeam.getName() != null) {
                teamFullName.setText(myTeam.getName());
            }
            if (myTeam.getShortName() != null) {
                teamShortName.setText(myTeam.getShortName());
            }
            if (myTeam.getLogoImage() != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(getContext(), teamImage, myTeam.getLogoImage().trim());
            }
            // An admin flag of "0" hides the edit icon; any other value leaves it visible.
            if (myTeam.getIsAdmin().equalsIgnoreCase("0")) {
                editDetail.setVisibility(View.GONE);
            }
        }
        // Runs after the myTeam block, so when both models are set these values overwrite it.
        if (team != null) {
            if (team.getMatches() != null) {
                // Numeric counts are formatted with the English locale; for example, 12 becomes
                // "12".
                matchesPlayedTv.setText(String.format(Locale.ENGLISH, "%d", team.getMatches()));
            } else {
                matchesPlayedTv.setText("0");
            }
            if (team.getMatchesWin() != null) {
                matchesWonTv.setText(String.format(Locale.ENGLISH, "%d", team.getMatchesWin()));
            } else {
                matchesWonTv.setText("0");
            }
            if (team.getWinPercentage() != null) {
                // Two decimals with a grouping comma and no percent sign; for example, 66.666
                // becomes "66.67" and 1234.5 becomes "1,234.50".
                winPercentTv.setText(String.format(Locale.ENGLISH, "%1$,.2f", team.getWinPercentage()));
            } else {
                winPercentTv.setText("0%");
            }
            if (team.getName() != null) {
                teamFullName.setText(team.getName());
            }
            if (team.getShortName() != null) {
                teamShortName.setText(team.getShortName());
            }
            if (team.getLogoImage() != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(getContext(), teamImage, team.getLogoImage().trim());

            }
            if (team.getIsAdmin() != null) {
                // The icon is hidden only for an admin flag of 0. A null flag leaves it visible.
                if (team.getIsAdmin() == 0)
                    editDetail.setVisibility(View.GONE);
            }
        }

        // Called last, so the server's player count and logo replace what was set from the
        // arguments.
        loadTeam();
    }

    public TeamDetailedFragment() {
    }

    /**
     * Stores the teams2 model under "myTeam" and the id under "tid" as a string.
     */
    public static TeamDetailedFragment newInstanceForMyTeam(com.drasato.mlc.teams2.TeamListResponse.Team team, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("myTeam", team);
        bundle.putString("tid", teamId);
        TeamDetailedFragment fragment = new TeamDetailedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the team under "team_object" and the id under "tid" as an int.
     */
    public static TeamDetailedFragment newInstanceForTeam(TeamListResponse.Team team, int teamId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("team_object", team);
        bundle.putInt("tid", teamId);
        TeamDetailedFragment fragment = new TeamDetailedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getString returns null when "comingFrom" is absent; TextUtils.isEmpty treats null as
        // empty, so the team argument is then read.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
              comingFromTournamentViewAdapter = getArguments().getString("comingFrom");
        }

    }
/**
 * Clears the menu so that items added by the activity or by other fragments are not shown with
 * this screen. It is called because onCreateView sets setHasOptionsMenu(true).
 */
@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    menu.clear();

}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // rootView is inherited from BaseFragment.
        this.rootView = inflater.inflate(R.layout.fragment_team_detailed, container, false);
        // bind the annotated views and click handlers of this fragment
        ButterKnife.bind(this, rootView);
        setHasOptionsMenu(true);

        // The child fragment manager nests the tab fragments under this fragment, so they follow
        // its lifecycle.
        pagerAdapter = new TeamPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The tabs are created from the adapter's count and take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);


        // ViewPager raises any limit below 1 to 1, so the neighbouring tab is still kept.
        viewPager.setOffscreenPageLimit(0);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated, so events stop once the fragment is
        // destroyed.
        EventBusHelper.unregister(this);
    }

    /**
     * Two fixed pages: page 0 lists players and page 1 lists staff. Each is built from team when
     * set, otherwise from myTeam.
     */
    class TeamPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        public TeamPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.logWithTag("AK", "sd");
            if (position == 0) {
                LogUtil.logWithTag("Ak", "bk");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getResources().getString(R.string.players_string);
            } else {
                return getResources().getString(R.string.staff_string);
            }

        }

        /**
         * team is checked before myTeam on both pages. The players page also receives teamId. When
         * neither model is set, this returns null.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (team != null) {
                    return PlayersListFragment.newInstanceForTeamInfo(team, teamId);
                }
                if (myTeam != null) {
                    return PlayersListFragment.newInstanceForMyTeam(myTeam, teamId);
                }

            } else {
                if (team != null) {
                    return StaffListFragment.newInstanceForTeamObject(team);
                }
                if (myTeam != null) {
                    return StaffListFragment.newInstanceForTeam(myTeam);
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Receives list changes on the main thread. The shown player count is the stored count minus
     * changeCount; for example, 15 players with changeCount 2 shows "13". A changeCount of 0
     * leaves the label as it is. For myTeam, the count is parsed from text first, and since it is
     * handled second, it wins when both models are set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListChangedEvent event) {
        if (team != null && event != null) {
            if (event.getChangeCount() != 0 && team.getPlayersCount() != null) {
                numPlayersTv.setText(String.valueOf(team.getPlayersCount() - event.getChangeCount()));
            }
        }
        if (myTeam != null && event != null) {
            if (event.getChangeCount() != 0 && myTeam.getPlayersCount() != null) {
                numPlayersTv.setText(String.valueOf(Integer.parseInt(myTeam.getPlayersCount()) - event.getChangeCount()));
            }
        }
        // Removing the sticky event stops it from being delivered again on the next registration,
        // which would subtract the same change a second time.
        ListChangedEvent stickyEvent = EventBus.getDefault().getStickyEvent(ListChangedEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Runs on every resume, so the host's title and hidden action are restored when returning to
     * this screen. Each host type exposes its own methods for this.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomNavActivity = (BottomNavigationActivity) getActivity();
            if (bottomNavActivity != null) {
                bottomNavActivity.setToolbarActionVisible(false);
                bottomNavActivity.setActionBarTitle("Teams Detail");
            }
        } else if (getActivity() instanceof CreateTeamActivity) {
            createTeamActivity = (CreateTeamActivity) getActivity();
            if (createTeamActivity != null) {
                createTeamActivity.setActionVisible(false);
                createTeamActivity.setTitle("Teams Detail");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Replaces team only when one is already set; myTeam is never replaced. Views are not redrawn
     * here, but later uses of team, such as editDetail and newly created pager pages, see the new
     * object.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TeamUpdateEvent event) {
        if (team != null && event != null) {
            team = event.getTeam();
        }

        // Clears any pending sticky ListChangedEvent so that the next registration does not
        // redeliver it.
        ListChangedEvent stickyEvent = EventBus.getDefault().getStickyEvent(ListChangedEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

}
