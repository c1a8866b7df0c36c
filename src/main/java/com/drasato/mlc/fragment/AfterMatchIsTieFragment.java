/*
 * Presents the choices after a tied match: pick the man of the match, open the full scoreboard,
 * skip ahead, or start a super over. Match, tournament, team and winner data arrive through the
 * newInstance arguments and are read in onCreate. Each navigation action posts
 * DialogVisibilityEvent(true) and then swaps fragments in the container of whichever host is
 * present, CricketMatchScoreboardActivity or MatchFlowActivity. A super over is either requested
 * from the server, with the result handled in onSuccess, or started locally through MatchApi.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.match.MatchSummary;
import com.drasato.mlc.events.DialogVisibilityEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TossChangeEvent;
import com.drasato.mlc.events.ToggleState;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.MatchApi;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AfterMatchIsTieFragment extends BaseFragment implements ApiCallback {

    /**
     * These fields are copied from the arguments in onCreate. tournamentId is kept as text and
     * parsed back to an int when it is passed on.
     */
    private String teamNameA;
    private String teamNameB;
    private String teamIdA;
    private String teamIdB;
    private String teamWon;
    private Boolean isTestMatch;
    private int matchId;
    private String tournamentId;

    /**
     * All eight values go into the argument bundle. isTestMatch is unboxed by putBoolean, so it
     * must not be null.
     */
    public static AfterMatchIsTieFragment newInstance(int match_id, int tournament_id, String teamIdA, String teamIdB, String teamNameA, String teamNameB, String teamWhoWon, Boolean isTestMatch) {
        Bundle args = new Bundle();
        args.putInt("match_id", match_id);
        args.putInt("tournament_id", tournament_id);
        args.putString("teamIdA", teamIdA);
        args.putString("teamIdB", teamIdB);
        args.putString("teamNameA", teamNameA);
        args.putString("teamNameB", teamNameB);
        args.putString("teamWhoWon", teamWhoWon);
        args.putBoolean("isTestMatch", isTestMatch);


        AfterMatchIsTieFragment fragment = new AfterMatchIsTieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Reads the arguments back; without arguments every field keeps its default and isTestMatch
     * stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matchId = getArguments().getInt("match_id");
            tournamentId = String.valueOf(getArguments().getInt("tournament_id"));
            teamNameA = getArguments().getString("teamNameA");
            teamNameB = getArguments().getString("teamNameB");
            teamIdA = getArguments().getString("teamIdA");
            teamIdB = getArguments().getString("teamIdB");
            teamWon = getArguments().getString("teamWhoWon");
            isTestMatch = getArguments().getBoolean("isTestMatch");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_after_match_is_tie, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Posts DialogVisibilityEvent(true) again when the fragment is destroyed, so listeners receive
     * it even if no button was pressed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.post(new DialogVisibilityEvent(true));
    }

    /**
     * Replaces this screen with SelectManOfTheMatchFragment without adding to the back stack, so
     * pressing back does not return here.
     */
    @OnClick
    public void selectMoM() {
        EventBusHelper.post(new DialogVisibilityEvent(true));
        SelectManOfTheMatchFragment selectManOfTheMatchFragment = SelectManOfTheMatchFragment.newInstance(matchId, Integer.parseInt(tournamentId), teamIdA, teamIdB, teamNameA, teamNameB, teamWon, "0", isTestMatch);
        if (getActivity() != null) {
            if (getActivity() instanceof CricketMatchScoreboardActivity) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container_cricket_match_scoreboard_activity, selectManOfTheMatchFragment);
                transaction.commit();
            }
            if (getActivity() instanceof MatchFlowActivity) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.match_flow_activity_container, selectManOfTheMatchFragment);
                transaction.commit();
            }
        }
    }

    /**
     * Unlike selectMoM, this adds to the back stack, so pressing back returns to this screen.
     */
    @OnClick
    public void showFullScoreBoard() {
        EventBusHelper.post(new DialogVisibilityEvent(true));
        FullScoreBoardFragment fullScoreBoardFragment = FullScoreBoardFragment.newInstance(matchId, true, true);
        if (getActivity() != null) {
            if (getActivity() instanceof CricketMatchScoreboardActivity) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container_cricket_match_scoreboard_activity, fullScoreBoardFragment);
                transaction.addToBackStack(null);

                transaction.commit();
            }
            if (getActivity() instanceof MatchFlowActivity) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.match_flow_activity_container, fullScoreBoardFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }

    /**
     * In CricketMatchScoreboardActivity it opens the man-of-the-match scoreboard on the back
     * stack. In MatchFlowActivity it pops the top back stack entry and asks the activity to open
     * the scoreboard for this match. With any other host, only the event is posted.
     */
    @OnClick
    public void skip() {
        EventBusHelper.post(new DialogVisibilityEvent(true));
        if (getActivity() instanceof CricketMatchScoreboardActivity) {
            FullScoreBoardFragment fullScoreBoardFragment = FullScoreBoardFragment.newManOfTheMatchInstance(matchId, true, true);

            if (getActivity() != null) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container_cricket_match_scoreboard_activity, fullScoreBoardFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        } else if (getActivity() instanceof MatchFlowActivity) {
            getActivity().getSupportFragmentManager().popBackStack();

            ((MatchFlowActivity) getActivity()).openScoreboard(matchId, 0, 0, false, true, false);
        }
    }

    /**
     * When isTestMatch is true, it posts match_id to the super over endpoint and waits for
     * onSuccess. Otherwise it works offline: it turns the online toggle off, clears
     * MatchFlowActivity.isOnline, finishes the host if it is not MatchFlowActivity, and then hands
     * a random id and the match id to MatchApi, with this fragment as the callback.
     */
    @OnClick
    public void startSuperOverButton() {
        if (isTestMatch) {
            String url = MatchUrls.getGenerateSuperOverUrl();
            JSONObject data = new JSONObject();
            try {

                data.put("match_id", matchId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new ServerRequest(getContext(), Request.Method.POST, url, "start_super_over", this, HttpHeaders.getAuthorizedHeaders(), data.toString());
        } else {
            // The seed is nanoTime modulo 100000, which lies between -99999 and 99999; for
            // example, nanoTime 1234567890 gives seed 67890. nextInt then yields an id from 0 to
            // 999999999.
            int randomId = new Random(System.nanoTime() % 100000L).nextInt(1000000000);
            EventBusHelper.post(new ToggleState(false));
            MatchFlowActivity.isOnline = Boolean.FALSE;
            if (!(getActivity() instanceof MatchFlowActivity)){
                getActivity().finish();
            }
            MatchApi.MatchRepository.startSuperOver(randomId, matchId, this);
        }

    }


    /**
     * Handles only start_super_over and returns early when the fragment is detached from its
     * activity or context.
     */
    @Override
    public void onSuccess(String tag_string_req, Object response) {
        if (tag_string_req.equalsIgnoreCase("start_super_over")) {
            if (getActivity() == null) {
                return;
            }
            if (getContext() == null) {
                return;
            }

            MatchSummary matchSummaryData = (MatchSummary) response;
            if (matchSummaryData != null) {
                hideProgressDialog();
                // In CricketMatchScoreboardActivity, the super over is flagged through the static
                // BottomNavigationActivity.superOverStarted. The toss data is posted as a sticky
                // TossChangeEvent so later subscribers still get it, and the activity then
                // finishes.
                if (getActivity() != null && getActivity() instanceof CricketMatchScoreboardActivity) {

                    if (getActivity() != null) {
                        BottomNavigationActivity.superOverStarted = true;
                        EventBusHelper.postSticky(new TossChangeEvent(matchSummaryData.getTeamALogo(), matchSummaryData.getTeamBLogo(), matchSummaryData.getTeamAName(), matchSummaryData.getTeamBName(), matchSummaryData.getTeamAId(), matchSummaryData.getTeamBId(), matchSummaryData.getMatchId()));
                        getActivity().finish();

                    }

                } else if (getActivity() instanceof MatchFlowActivity) {
                    // In MatchFlowActivity, a TossFragment with tossDone set is shown under the
                    // tag TOSS_FRAGMENT_TAG, and this fragment is removed in the same transaction.
                    TossFragment tossFragment = TossFragment.newInstance(matchSummaryData.getTeamALogo(), matchSummaryData.getTeamBLogo(), matchSummaryData.getTeamAName(), matchSummaryData.getTeamBName(), matchSummaryData.getTeamAId(), matchSummaryData.getTeamBId(), matchSummaryData.getMatchId());
                    tossFragment.tossDone = Boolean.TRUE;
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.match_flow_activity_container, tossFragment, "TOSS_FRAGMENT_TAG");
                    transaction.remove(this);
                    transaction.commit();
                }
            }
        }
    }

    /**
     * Only dismisses the progress dialog; the error itself is not shown.
     */
    @Override
    public void onError(String tag_string_req, VolleyError error, boolean networkError) {
        if (tag_string_req.equalsIgnoreCase("start_super_over")) {
            hideProgressDialog();
        }

    }

    /**
     * Shows the progress dialog that onSuccess and onError hide.
     */
    @Override
    public void onMessage(String tag_string_req) {
        if (tag_string_req.equalsIgnoreCase("start_super_over")) {
            showProgressDialog();
        }

    }

    /**
     * Posts a non-sticky TossChangeEvent through the constructor that takes ids, names, match,
     * tournament and the toss flag, which differs from the sticky event posted in onSuccess.
     */
    public void postSuperOverEvent(String teamIdA, String teamIdB, String teamNameA, String teamNameB, int matchId, int tournamentId, int isTossCompleted) {
        EventBusHelper.post(new TossChangeEvent(teamIdA, teamIdB, teamNameA, teamNameB, matchId, tournamentId, isTossCompleted));
    }

}
