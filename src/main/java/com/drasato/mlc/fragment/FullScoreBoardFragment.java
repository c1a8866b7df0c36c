/*
 * Shows one cricket match's full scoreboard, either as two team tabs that each swap in a
 * TeamFullScoreBoardFragment or, for match type 3, as a single TestMatchFragment in the same
 * container. Data arrives two ways: fetchScoreboard sends a GET whose reply reaches onSuccess
 * under the tag "get_full_scoreboard_tag", and subscribeToScoreUpdates listens on a Pusher channel
 * named after matchId. Each pushed event either carries a scorecard to draw directly or triggers a
 * new fetch. Both paths write the shared match field before the UI is redrawn from it. onCreate
 * must run before the first fetch because it fixes matchId and the super-over flags that pick the
 * URL and channel. The selected tab comes from the second innings' batting team, from taps on the
 * tabs, or from a sticky TeamSwitchEvent.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.SubscriptionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TeamSwitchEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match.model.Match;
import com.drasato.mlc.match.model.ScorecardWrapper;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.MatchApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScoreBoardFragment extends BaseFragment implements ApiCallback {


    @BindView(R.id.full_score_team_one_tv)
    TextView teamOneSwitchTv;
    @BindView(R.id.full_score_team_two_tv)
    TextView teamTwoSwitchTv;
    /**
     * Last team child created by showTeamFragment; setUserVisibleHint replaces it with a new
     * team-one child when it exists but is no longer added.
     */
    TeamFullScoreBoardFragment teamFragment;
    @BindView(R.id.linear_layout_TeamA)
    LinearLayout linearLayoutTeamA;
    @BindView(R.id.linear_layout_TeamB)
    LinearLayout linearLayoutTeamB;
    /**
     * Stays -1 until onCreate reads the "match_id" argument. For a super over it is replaced by
     * the super-over id, and later by the id in the first super-over response. It names both the
     * scoreboard URL and the Pusher channel.
     */
    int matchId = -1;
    private boolean isScorer;
    private boolean isMatchCompleted;
    private boolean issuperover = false;
    /**
     * Starts true; onSuccess clears it the first time a super-over response has a match id, after
     * which fetchScoreboard switches from the super-over URL to the full-scoreboard URL for that
     * id.
     */
    private boolean childidupdated=true;
    private boolean frommanofthematch;
    /**
     * The one live Pusher client; subscribeToScoreUpdates replaces it when the channel or
     * connection no longer fits, and onDestroy disconnects and clears it.
     */
    Pusher pusher;
    Handler handler;
    Runnable refreshRunnable;
    /**
     * Latest scorecard; written by onSuccess on the UI thread and by the Pusher listener on its
     * own thread before the listener posts the redraw.
     */
    Match match;

    /**
     * Puts the test-match view for the given innings into the shared container;
     * commitAllowingStateLoss lets this run from a network callback after state has been saved
     * without throwing. Does nothing when no fragment manager is available.
     */
    private void showTestMatchFragment(int inningNumber) {
        if (getFragmentManager() != null) {
            TestMatchFragment fragment = TestMatchFragment.newInstance(match, inningNumber, isScorer);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.team_full_score_container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Arguments are read back in onCreate under the same keys; "frommanofthematch" is not set
     * here, so it reads as false.
     */
    public static FullScoreBoardFragment newInstance(int matchId, boolean isScorer, boolean isCompleted) {
        Bundle args = new Bundle();
        args.putInt("match_id", matchId);
        args.putBoolean("isScorer", isScorer);
        args.putBoolean("isCompleted", isCompleted);
        FullScoreBoardFragment fragment = new FullScoreBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores "frommanofthematch" instead of "isCompleted", so onCreate sees isMatchCompleted as
     * false for fragments made here.
     */
    public static FullScoreBoardFragment newInstanceFromManOfTheMatch(int matchId, boolean isScorer, boolean fromManOfTheMatch) {
        Bundle args = new Bundle();
        args.putInt("match_id", matchId);
        args.putBoolean("isScorer", isScorer);
        args.putBoolean("frommanofthematch", fromManOfTheMatch);
        FullScoreBoardFragment fragment = new FullScoreBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FullScoreBoardFragment newManOfTheMatchInstance(int matchId, boolean isScorer, boolean fromManOfTheMatch) {
        return newInstanceFromManOfTheMatch(matchId, isScorer, fromManOfTheMatch);
    }



    /**
     * Handles only the full-scoreboard reply: stores the Match, then draws either the test-match
     * view or the two tabs with one selected.
     */
    @Override
    public void onSuccess(String tag, Object response) {
        if (tag.equals("get_full_scoreboard_tag")) {
            if (getActivity() instanceof CricketMatchScoreboardActivity) {
                CricketMatchScoreboardActivity baseActivity = (CricketMatchScoreboardActivity) getActivity();
            }

            // A detached fragment has no context for the getResources calls below, so the reply is
            // dropped here.
            if (getContext() == null) return;

            if (isScorer) {
                hideProgressDialog();
            }

            match = (Match) response;

            if (match != null) {
                // Match type 3 hides both tab rows, since the test-match child shows its own
                // innings.
                if (match.getMatchType() != null && match.getMatchType().intValue() == 3) {
                    linearLayoutTeamA.setVisibility(View.GONE);
                    linearLayoutTeamB.setVisibility(View.GONE);
                    showTestMatchFragment(match.getInningNumber());
                } else {
                    try {
                        // First super-over reply: adopt the id it carries and resubscribe. Because
                        // the channel name changes with matchId, subscribeToScoreUpdates finds no
                        // channel for the new id and replaces the client. With childidupdated now
                        // false, this block and the super-over URL are not used again.
                        if(match.getMatchId()!=null && issuperover && childidupdated){
                            childidupdated= false;
                            matchId=match.getMatchId();//update match id
                            subscribeToScoreUpdates();
                        }
                        if (match.getTeams() != null) {
                            teamOneSwitchTv.setText(match.getTeams().getTeamAName());
                            teamTwoSwitchTv.setText(match.getTeams().getTeamBName());

                            // A second-innings batting team id of "0" selects team one; any other
                            // id selects team two. If getInning2() or its batting team is null,
                            // the NullPointerException is caught below and the tabs keep their
                            // earlier state.
                            if (match.getInning2().getBattingTeam().getTeamId().equals("0")) {
                                showTeamFragment(1);
                                teamOneSwitchTv.setBackground(getResources().getDrawable(R.drawable.scoreboard_team_a));
                                teamTwoSwitchTv.setBackground(getResources().getDrawable(R.drawable.scoreboard_team_b));
                                teamTwoSwitchTv.setTextColor(getResources().getColor(R.color.black));
                                teamOneSwitchTv.setTextColor(getResources().getColor(R.color.white));

                            } else {
                                showTeamFragment(2);
                                teamTwoSwitchTv.setBackground(getResources().getDrawable(R.drawable.scoreboard_team_a));
                                teamOneSwitchTv.setBackground(getResources().getDrawable(R.drawable.scoreboard_team_b));
                                teamOneSwitchTv.setTextColor(getResources().getColor(R.color.black));
                                teamTwoSwitchTv.setTextColor(getResources().getColor(R.color.white));

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs for every user, so non-scorers also have the dialog hidden once the reply is
            // handled.
            hideProgressDialog();

        }


    }

    /**
     * Only the scorer's progress dialog is closed on failure; match and the tabs are left
     * unchanged.
     */
    @Override
    public void onError(String tag, VolleyError volleyError, boolean networkError) {
        if (tag.equals("get_full_scoreboard_tag")) {
            if (isScorer) {
                hideProgressDialog();
            }
        }
    }

    /**
     * For scorers the dialog is closed, then shown again while ScoreBoardFragment.currentPosition
     * is 1.
     */
    @Override
    public void onMessage(String tag) {

        if (tag.equals("get_full_scoreboard_tag")) {
            if (isScorer) {
                hideProgressDialog();
                if (ScoreBoardFragment.currentPosition == 1) {
                    showProgressDialog();
                }
            }
        }
    }

    public void subscribeToScoreUpdates() {

        // A client already on this match's channel and connected, or connecting, is kept when the
        // tab is shown again; a new match id or a dropped connection gets a new one.
        if (pusher != null && pusher.getChannel("scorecard-" + matchId) != null) {
            ConnectionState state = pusher.getConnection().getState();
            if (state == ConnectionState.CONNECTED || state == ConnectionState.CONNECTING) {
                return;
            }
        }
        // Reached when there is no client, no channel for the current matchId, or a connection
        // that is neither connected nor connecting. The old client is disconnected so only one
        // stays open.
        if (pusher != null) {
            pusher.disconnect();
        }
        PusherOptions options = new PusherOptions();
        options.setCluster("ap2");

        pusher = new Pusher("YOUR_PUSHER_APP_KEY", com.drasato.mlc.application.AppApplication.pusherOptions(options));
        pusher.connect();
        // Channel and event names both carry matchId: for id 42 the listener binds
        // "scorecard-42.updated" on channel "scorecard-42".
        pusher.subscribe("scorecard-" + matchId).bind("scorecard-" + matchId + ".updated", new SubscriptionEventListener() {
            @Override
            public void onEvent(String channelName, String eventName, String data) {
                // Runs on the Pusher thread; if the payload fails to parse, the exception is
                // swallowed and match keeps its previous value.
                Gson gson = new Gson();
                try {
                    Log.e("scoreupdatedata", data.toString());
                    ScorecardWrapper scorecardWrapper = gson.fromJson(data, ScorecardWrapper.class);
                    match = scorecardWrapper.getScorecard();
                } catch (Exception e) {
                }
                // Views may only be touched on the UI thread; a detached fragment skips the
                // redraw.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getApi() returning false means the pushed scorecard is drawn as is;
                            // true or null makes it fetch the scoreboard over HTTP instead.
                            if (match!=null && match.getApi()!=null && !match.getApi()){
                                updateScoreboardUi();

                            } else {

                                fetchScoreboard();


                            }
                        }
                    });
                }
            }
        });

    }


    /**
     * Refreshes the scoreboard content from the server.
     */
    public void refreshScoreboard() {
        // Fetches first so the screen fills at once. The subscribe call returns early when a
        // client for this matchId is already connected or connecting.
        fetchScoreboard();
        subscribeToScoreUpdates();
    }

    /**
     * Picks the super-over URL until the first super-over reply has been handled, then the
     * full-scoreboard URL. For example, a super over starts with
     * getSuperOverScoreboardUrl(matchId) and, after onSuccess, uses getFullScoreboardUrl with the
     * id from that reply.
     */
    public void fetchScoreboard() {
        String game_scoreboard_url;
        if (issuperover && childidupdated) {
            game_scoreboard_url = MatchUrls.getSuperOverScoreboardUrl(matchId);
        } else {
            game_scoreboard_url = MatchUrls.getFullScoreboardUrl(matchId);
        }

        MatchUrls.getSuperOverScoreboardUrl(matchId);

        // Replies are matched by this tag in onSuccess, onError and onMessage.
        new ServerRequest(getContext(), Request.Method.GET, game_scoreboard_url, "get_full_scoreboard_tag", this, HttpHeaders.getAuthorizedHeaders());


    }

    /**
     * Builds a fresh child from the current match for team 1 or 2 and replaces the container; the
     * plain commit throws if state has already been saved.
     */
    public void showTeamFragment(int team) {
        if (getFragmentManager() != null) {
            teamFragment = TeamFullScoreBoardFragment.newInstance(match, team, isScorer);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.team_full_score_container, teamFragment);
            fragmentTransaction.commit();

        }
    }

    /**
     * Same drawing as onSuccess but without the super-over id switch or dialog handling; used for
     * scorecards pushed over Pusher.
     */
    public void updateScoreboardUi() {

        if (match!=null) {
            if (match.getMatchType() != null && match.getMatchType().intValue() == 3) {
                linearLayoutTeamA.setVisibility(View.GONE);
                linearLayoutTeamB.setVisibility(View.GONE);
                showTestMatchFragment(match.getInningNumber());
            } else {
                try {
                    if (match.getTeams() != null) {
                        teamOneSwitchTv.setText(match.getTeams().getTeamAName());
                        teamTwoSwitchTv.setText(match.getTeams().getTeamBName());

                        if (match.getInning2().getBattingTeam().getTeamId().equals("0")) {
                            showTeamFragment(1);
                            teamOneSwitchTv.setBackground(getResources().getDrawable(R.drawable.scoreboard_team_a));
                            teamTwoSwitchTv.setBackground(getResources().getDrawable(R.drawable.scoreboard_team_b));
                            teamTwoSwitchTv.setTextColor(getResources().getColor(R.color.black));
                            teamOneSwitchTv.setTextColor(getResources().getColor(R.color.white));

                        } else {
                            showTeamFragment(2);
                            teamTwoSwitchTv.setBackground(getResources().getDrawable(R.drawable.scoreboard_team_a));
                            teamOneSwitchTv.setBackground(getResources().getDrawable(R.drawable.scoreboard_team_b));
                            teamOneSwitchTv.setTextColor(getResources().getColor(R.color.black));
                            teamTwoSwitchTv.setTextColor(getResources().getColor(R.color.white));

                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() instanceof CricketMatchScoreboardActivity) {
            CricketMatchScoreboardActivity baseActivity = (CricketMatchScoreboardActivity) getActivity();
        }
    }

    /**
     * Missing arguments leave matchId at -1 and every flag false. A super-over match id is
     * exchanged for its super-over id here, before any fetch or subscription uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matchId = getArguments().getInt("match_id");
            isScorer = getArguments().getBoolean("isScorer");
            isMatchCompleted = getArguments().getBoolean("isCompleted");
            frommanofthematch = getArguments().getBoolean("frommanofthematch");
            if (MatchApi.MatchRepository.isSuperOverMatch(matchId)) {
                matchId = MatchApi.MatchRepository.getSuperOverId(matchId);
                issuperover = true;
            } else {
                issuperover = false;
            }
        }

    }

    /**
     * Called only when setHasOptionsMenu was set in onCreateView, that is for completed or
     * man-of-the-match views, and then empties the whole menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (frommanofthematch || isMatchCompleted)
            menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_full_score_board, container, false);
        // Views are bound before registering because a sticky TeamSwitchEvent can be delivered
        // during registration, and onMessageEvent then touches the tab views.
        ButterKnife.bind(this, rootView);
        EventBusHelper.register(this);

        if (isMatchCompleted || frommanofthematch)
            setHasOptionsMenu(true);
        // Initial load; setUserVisibleHint repeats this each time the tab becomes visible.
        refreshScoreboard();
        return rootView;
    }

    /**
     * Stops event delivery, closes the Pusher connection so pushed updates stop, and drops pending
     * refreshRunnable posts.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (pusher != null) {
            pusher.disconnect();
            pusher = null;
        }
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * Sticky, so a switch posted before this fragment registered still arrives. After handling,
     * the current sticky TeamSwitchEvent is removed so it is not applied again on the next
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TeamSwitchEvent event) {
        if (event != null) {
            if (event.isTeamOne()) {
                teamOnePressed();
            } else {
                teamTwoPressed();
            }
        }
        TeamSwitchEvent switchEvent = EventBus.getDefault().getStickyEvent(TeamSwitchEvent.class);
        if (switchEvent != null) {
            EventBus.getDefault().removeStickyEvent(switchEvent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Skipped before the view exists, because onCreateView loads the data itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getView() != null) {
            refreshScoreboard();
            if (teamFragment != null && !teamFragment.isAdded() && !teamFragment.isVisible()) {
                showTeamFragment(1);
            }
        }
    }

    /**
     * The selected tab gets the scoreboard_team_a background and white text, and the other tab
     * gets scoreboard_team_b and black text. Both the name text and the row trigger this.
     */
    @OnClick({R.id.full_score_team_one_tv, R.id.linear_layout_TeamA})
    public void teamOnePressed() {
        showTeamFragment(1);
        teamOneSwitchTv.setBackground(getResources().getDrawable(R.drawable.scoreboard_team_a));
        teamTwoSwitchTv.setBackground(getResources().getDrawable(R.drawable.scoreboard_team_b));
        teamTwoSwitchTv.setTextColor(getResources().getColor(R.color.black));
        teamOneSwitchTv.setTextColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.full_score_team_two_tv, R.id.linear_layout_TeamB})
    public void teamTwoPressed() {
        showTeamFragment(2);
        teamTwoSwitchTv.setBackground(getResources().getDrawable(R.drawable.scoreboard_team_a));
        teamOneSwitchTv.setBackground(getResources().getDrawable(R.drawable.scoreboard_team_b));
        teamOneSwitchTv.setTextColor(getResources().getColor(R.color.black));
        teamTwoSwitchTv.setTextColor(getResources().getColor(R.color.white));
    }

}
