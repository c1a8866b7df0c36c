/*
 * Lets the user pick the playing players for each of the two teams in a scheduled match before
 * moving on to the toss. onCreate fills the fields from the arguments that newInstance packs, plus
 * optional serialized match, tournament and ongoing-match objects. If the match is not yet in the
 * local database, onCreate also requests its details; onSuccess then stores a match summary, its
 * officials and empty innings rows, and posts the "offline" mode back to the server. onResume sets
 * the toolbar title, and refreshTeamViews labels both team rows and shows a check mark for each
 * team already marked playing or selected in TeamSelectionState. Tapping a team opens
 * PlayingElevenFragment for that team, and the next button or the add-player menu item opens
 * TossFragment; each of these taps clears the "teamdata" preferences.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.InningsSummary;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.db.entity.PlayerProfile;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.MatchInfo;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.DlsTableInitializer;
import com.drasato.mlc.utils.TeamSelectionState;
import com.drasato.mlc.api2.OfflineMatchUrls;
import com.drasato.mlc.api2.OfficialUrls;

import org.json.JSONObject;

public class TeamNamesForScheduledMatchFragment extends BaseFragment implements ApiCallback {


    int tournamentId;
    int matchId;
    String teamAName;
    String teamBName;
    /**
     * Stays -1 only when the fragment has no arguments; newInstance always writes team_a_id, and
     * onCreate copies it here.
     */
    int teamAId = -1;

    @BindView(R.id.teamNameA)
    TextView buttonTeamA;

    @BindView(R.id.buttonTeamB)
    TextView buttonTeamB;

    int teamBId = -1;



    /**
     * Passed unchanged to every PlayingElevenFragment this screen opens; it is 0 when newInstance
     * was given a null count.
     */
    int playersCount;
    String teamALogo = null;
    String teamBLogo = null;
    /**
     * Compared with "yes" ignoring case in refreshTeamViews; null or any other value means the
     * team is not yet marked as playing.
     */
    String isTeamAPlaying = null;
    String isTeamBPlaying = null;

    @BindView(R.id.nextButton)
    Button nextButton;
    MatchFlowActivity matchFlowActivity;
    MenuItem addPlayerMenuItem;

    /**
     * Read from the serialized "match_details" argument, which newInstance never sets, so it stays
     * null unless a caller adds that key; when present, teamAPressed uses its schedule-based path.
     */
    MatchListResponse.MatchSchedule matchDetails = null;
    /**
     * Only findTeamId reads this, to turn a team name into a team id.
     */
    TournamentDetailResponse.TournamentDetail tournamentObject = null;
    MatchesResponse.Match matchDetailsFromOnGoingMatches = null;

    @BindView(R.id.plusImage)
    ImageView plusImage;

    @BindView(R.id.plusImageB)
    ImageView plusImageB;


    @BindView(R.id.checkboxTeamA)
    ImageView teamOnecb;

    @BindView(R.id.checkboxTeamB)
    ImageView teamTwocb;
    /**
     * Passed to every PlayingElevenFragment opened from here; onSuccess sets it to false when the
     * fetched match has type 3.
     */
    Boolean teamSelectionEnabled = true;

    /**
     * Posts a body such as {"mode":"offline"} to the match-mode URL with authorized headers; the
     * reply reaches onSuccess or onError under the "change_match_mode" tag, and those methods only
     * act on "match_details".
     */
    private void setMatchMode(int matchId, String mode) {

        String url = OfficialUrls.updateOfflineMatchMode(matchId);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);
        } catch (Exception exception) {

        }

        new ServerRequest(getContext(), com.android.volley.Request.Method.POST,
                url, "change_match_mode", this, HttpHeaders.getAuthorizedHeaders(),
                jsonObject.toString());
    }
    /**
     * Removes every entry from the private "teamdata" preferences; commit writes synchronously, so
     * the entries are gone before the caller continues.
     */
    public static void clearTeamData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("teamdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Packs the team, match, logo and playing-flag values under the keys that onCreate reads back.
     */
    public static TeamNamesForScheduledMatchFragment newInstance(int tournamentId,
                                                                 int matchId, String teamAName, String teamBName,
                                                                 int teamAId, int teamBId,
                                                                 String teamALogo,
                                                                 String teamBLogo, String isTeamAPlaying,
                                                                 String isTeamBPlaying, Integer playersCount) {
        Bundle args = new Bundle();
        args.putInt("tournament_id", tournamentId);
        args.putInt("match_id", matchId);
        args.putString("team_a_name", teamAName);
        args.putString("team_b_name", teamBName);
        args.putInt("team_a_id", teamAId);
        args.putInt("team_b_id", teamBId);
        args.putString("team_a_logo", teamALogo);
        args.putString("team_b_logo", teamBLogo);
        args.putString("is_team_a_playing", isTeamAPlaying);
        args.putString("is_team_b_playing", isTeamBPlaying);

        // A null count is stored as 0, so the "playersCount" key is always present in the bundle.
        if (playersCount != null) {
            args.putInt("playersCount", playersCount);
        }else {
            args.putInt("playersCount", 0);
        }

        TeamNamesForScheduledMatchFragment fragment = new TeamNamesForScheduledMatchFragment();

        fragment.setArguments(args);


        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // Each serialized object is null when its key is missing from the bundle.
            matchDetails = (MatchListResponse.MatchSchedule) getArguments().getSerializable("match_details");
            tournamentObject = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
            matchDetailsFromOnGoingMatches = (MatchesResponse.Match) getArguments().getSerializable("match_details_from_on_going_matches");

            tournamentId = getArguments().getInt("tournament_id");
            matchId = getArguments().getInt("match_id");
            teamAName = getArguments().getString("team_a_name");
            teamBName = getArguments().getString("team_b_name");
            teamALogo = getArguments().getString("team_a_logo");
            teamBLogo = getArguments().getString("team_b_logo");
            teamAId = getArguments().getInt("team_a_id");
            teamBId = getArguments().getInt("team_b_id");
            isTeamAPlaying = getArguments().getString("is_team_a_playing");
            isTeamBPlaying = getArguments().getString("is_team_b_playing");
            // getInt returns 0 for any missing int key, so a bundle built elsewhere without these
            // keys gives 0 ids rather than -1.
            playersCount = getArguments().getInt("playersCount");

        }
        // Without this call onCreateOptionsMenu never runs, and the add-player item never appears.
        setHasOptionsMenu(true);

        // Fetch the match details only when the match is not stored locally yet
        if (AppApplication.getDatabase().matchSummaryDao().findByMatchId(matchId) == null) {
            // Once onSuccess has inserted the summary for this match, later creations of this
            // fragment find it and skip the request, so the officials and innings rows are not
            // inserted a second time.
            fetchMatchDetails();
        }


    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        inflater.inflate(R.menu.action_add_player, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // The add-player item, which acts as a shortcut to the toss, is shown only when both team
        // check marks are visible, meaning both squads have been picked.
        addPlayerMenuItem = menu.findItem(R.id.action_add_player_click);

        if (addPlayerMenuItem != null) {
            if (teamOnecb.getVisibility() == View.VISIBLE && teamTwocb.getVisibility() == View.VISIBLE) {
                addPlayerMenuItem.setVisible(true);
            } else {
                addPlayerMenuItem.setVisible(false);
            }

        }

        // The camera, notification and search items are hidden on this screen whenever the
        // inflated menu contains them.
        MenuItem cameraItem = menu.findItem(R.id.action_camera);
        if (cameraItem != null) {
            cameraItem.setVisible(false);
        }

        MenuItem notificationItem = menu.findItem(R.id.action_notification);
        if (notificationItem != null) {
            notificationItem.setVisible(false);
        }

        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchItem.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_team_names_for_scheduled_match, container, false);

        // The views must be bound here, because onResume calls refreshTeamViews, which uses them
        // straight away.
        ButterKnife.bind(this, rootView);


        return rootView;
    }




    @OnClick
    public void nextButtonPressed() {

        // Resets both selection flags in the shared singleton, so the next selection flow starts
        // with neither team selected.
        TeamSelectionState.getInstance().setTeamTwoSelected(false);
        TeamSelectionState.getInstance().setTeamOneSelected(false);
        TossFragment fragment = TossFragment.newInstance(teamALogo, teamBLogo, teamAName, teamBName, teamAId, teamBId, matchId);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.match_flow_activity_container, fragment, "TOSS_FRAGMENT_TAG");
        // The back stack entry is named after TossFragment's class, so Back from the toss returns
        // to this screen.
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();

        clearTeamData(getActivity());
    }


    /**
     * With a serialized schedule, the team id is looked up by name in the tournament and the
     * schedule is passed on; otherwise the name and id from the arguments are used. In both cases,
     * 1 marks team A.
     */
    @OnClick
    public void teamAPressed() {


        if (matchDetails != null) {
            int teamId = findTeamId(matchDetails.getTeamAName());
            PlayingElevenFragment fragment = PlayingElevenFragment.Companion.newInstanceWithMatch(teamSelectionEnabled,matchDetails,matchDetails.getTeamAName(), teamId, 1, playersCount);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.match_flow_activity_container, fragment);
            fragmentTransaction.addToBackStack("open_team_names_fragment_tag");
            // The pop is queued before this commit, so it removes the current top back stack entry
            // before the new transaction adds its own.
            getFragmentManager().popBackStack();
            fragmentTransaction.commit();

        }else {
            PlayingElevenFragment fragment = PlayingElevenFragment.Companion.newInstance(teamSelectionEnabled,tournamentId, matchId, teamAName, teamAId, 1, playersCount);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.match_flow_activity_container, fragment);
            fragmentTransaction.addToBackStack("open_team_names_fragment_tag");
            fragmentTransaction.commit();
        }


        clearTeamData(getActivity());


    }

    @OnClick
    public void teamBPressed() {


        // Team B always uses the argument values, and 2 marks it as the second team.
        PlayingElevenFragment fragment = PlayingElevenFragment.Companion.newInstance(teamSelectionEnabled,tournamentId, matchId, teamBName, teamBId, 2, playersCount);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.match_flow_activity_container, fragment);
        fragmentTransaction.addToBackStack("open_team_names_fragment_tag");
        fragmentTransaction.commit();

        clearTeamData(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MatchFlowActivity) {
            matchFlowActivity = (MatchFlowActivity) getActivity();
            if (matchFlowActivity != null) {
                // The title is set on every resume, so it comes back when the user returns from
                // the team or toss screens.
                matchFlowActivity.setToolbarTitle("Select team players");
            }
        }


        // Runs on every resume so that selections made on the PlayingEleven screens, recorded in
        // TeamSelectionState, show up here.
        refreshTeamViews();


    }

    /**
     * Scans every tournament team and returns the id of the last one whose name equals teamName
     * exactly; it returns 0 when there is no tournament object or no match. Example: teams (Lions,
     * 7) and (Tigers, 9) with "Tigers" give 9, while "tigers" gives 0.
     */
    public int findTeamId(String teamName)  {

        int teamId = 0;

        int count = 0;

        if (tournamentObject == null) {

            return count;

        }else {
            while (count < tournamentObject.getTeams().size()) {

                if (tournamentObject.getTeams().get(count).getTeam().getName().equals(teamName)) {

                    teamId = tournamentObject.getTeams().get(count).getTeamId();
                }

                count++;
            }

            return teamId;

        }



    }



    @Override
    public void onSuccess(String endPoint, Object response) {
        // Only the details request is processed; the reply to setMatchMode arrives here too and is
        // ignored.
        if (endPoint.equalsIgnoreCase("match_details")) {
          hideProgressDialog();
      MatchInfo matchInfo = (MatchInfo) response;
      if (matchInfo != null) {
          // Type 3 turns team selection off and stores nothing; any other type seeds the local
          // database with the rows that offline scoring starts from.
          if (matchInfo.getData().getMatchType().intValue() != 3) {
              teamSelectionEnabled = true;
              // The offline mode is posted as soon as the details arrive, before any local rows
              // are written.
              setMatchMode(matchId, "offline");
              MatchSummary matchSummary = new MatchSummary();
              matchSummary.setMatchId(matchInfo.getData().getMatchId());
              matchSummary.setTournamentId(matchInfo.getData().getTournamentId());
              matchSummary.setMatchStatus(matchInfo.getData().getMatchStatus());
              matchSummary.setMatchDate(matchInfo.getData().getMatchDate());
              matchSummary.setVenue(matchInfo.getData().getVenue());
              matchSummary.setMatchType(matchInfo.getData().getMatchType());
              // The summary starts in innings 1 with 0 runs and 0 wickets.
              matchSummary.setCurrentInnings(1);
              matchSummary.setOffline(true);
              int matchType = matchInfo.getData().getMatchType();
              // Maps the numeric type to a display name: 1 gives "T-20" and 2 gives "50-50". A
              // type outside 1 to 4 leaves the name unset.
              switch (matchType) {
                  case 1:
                      matchSummary.setMatchTypeName("T-20");
                      break;
                  case 2:
                      matchSummary.setMatchTypeName("50-50");
                      break;
                  case 3:
                      matchSummary.setMatchTypeName("Test Match");
                      break;
                  case 4:
                      matchSummary.setMatchTypeName("Custom Match");
                      break;

              }
              matchSummary.setOvers(matchInfo.getData().getOvers());
              matchSummary.setBallsPerOver(matchInfo.getData().getBallsPerOver());
              matchSummary.setPlayersPerTeam(matchInfo.getData().getPlayersPerTeam());
              matchSummary.setTeamAId(matchInfo.getData().getTeamAId());
              matchSummary.setTeamAName(matchInfo.getData().getTeamAName());
              matchSummary.setTeamBId(matchInfo.getData().getTeamBId());
              matchSummary.setTeamBName(matchInfo.getData().getTeamBName());
              matchSummary.setTeamBLogo(matchInfo.getData().getTeamBLogo());
              matchSummary.setTeamALogo(matchInfo.getData().getTeamALogo());
              matchSummary.setEndTime(matchInfo.getData().getEndTime());
              matchSummary.setStartTime(matchInfo.getData().getStartTime());
              matchSummary.setRuns(0);
              matchSummary.setWickets(0);
              // This row is what onCreate's findByMatchId check finds on later visits.
              AppApplication.getDatabase().matchSummaryDao().insert(matchSummary);

              // Each official becomes a PlayerProfile row tied to this match and to the official's
              // team id.
              for (MatchInfo.MatchOfficial official : matchInfo.getData().getOfficials()
                      ) {
                  PlayerProfile playerProfile = new PlayerProfile();
                  playerProfile.setMatchId(matchInfo.getData().getMatchId());
                  playerProfile.setTeamId(official.getTeamId());
                  playerProfile.setName(official.getName());
                  playerProfile.setRole(official.getRole());
                  playerProfile.setPlayerId(official.getPlayerId());
                  AppApplication.getDatabase().playerProfileDao().insert(playerProfile);
              }


              if (matchInfo.getData().getMatchType().intValue() != 3) {

                  // Writes innings 1 and 2, each with matching number and order, 0 runs, wickets
                  // and extras, and "0.0" overs bowled. Example: a 20-over match with 6-ball overs
                  // stores totalOvers "20" and ballsPerOver 6.
                  for (int i = 1; i <= 2; i++
                          ) {
                      InningsSummary inningsSummary = new InningsSummary();
                      inningsSummary.setMatchId(matchInfo.getData().getMatchId());
                      inningsSummary.setInningsNumber(i);
                      inningsSummary.setInningsOrder(i);
                      inningsSummary.setOversBowled("0.0");
                      inningsSummary.setTotalOvers(matchInfo.getData().getOvers().toString());
                      inningsSummary.setBallsPerOver(matchInfo.getData().getBallsPerOver());
                      inningsSummary.setRuns(0);
                      inningsSummary.setWickets(0);
                      inningsSummary.setExtras(0);
                      AppApplication.getDatabase().inningsSummaryDao().insert(inningsSummary);

                  }
              }else {

                  // Test matches have four innings
                  if (matchInfo.getData().getMatchType().intValue() == 3) {
                      for (int i = 1; i <= 4; i++
                              ) {

                          InningsSummary inningsSummary = new InningsSummary();
                          inningsSummary.setMatchId(matchInfo.getData().getMatchId());
                          inningsSummary.setInningsNumber(i);
                          inningsSummary.setInningsOrder(i);
                          inningsSummary.setOversBowled("0.0");
                          inningsSummary.setTotalOvers(matchInfo.getData().getOvers().toString());
                          inningsSummary.setBallsPerOver(matchInfo.getData().getBallsPerOver());
                          inningsSummary.setRuns(0);
                          inningsSummary.setWickets(0);
                          inningsSummary.setExtras(0);
                          AppApplication.getDatabase().inningsSummaryDao().insert(inningsSummary);

                      }
                  }

              }


          }else {
              // Team selection is turned off for the PlayingEleven screens opened afterwards.
              teamSelectionEnabled = false;

          }
      }
        }
    }

    @Override
    public void onError(String endPoint, VolleyError error, boolean networkError) {
        // Only the details request is reported, and every branch hides the progress dialog that
        // onMessage showed.
        if (endPoint.equalsIgnoreCase("match_details")) {
            // NoConnectionError is a subclass of Volley's NetworkError, so it has to be tested
            // here, before the NetworkError branch, to get the timeout message.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
                hideProgressDialog();
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
                hideProgressDialog();
            } else if (error instanceof ServerError) {
                showMessage("Server Error");
                hideProgressDialog();
            } else if (error instanceof NetworkError) {
                showMessage("Network Error");

                hideProgressDialog();
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
                hideProgressDialog();
            } else {
                hideProgressDialog();
            }
        }
    }

    @Override
    public void onMessage(String message) {
        // For the "match_details" tag this shows the progress dialog, which onSuccess or onError
        // hides again.
        if (message.equalsIgnoreCase("match_details")) {
            showProgressDialog();
        }

    }



    public void fetchMatchDetails() {

        // Fills the DLS table if it is empty before requesting the offline details of matchId as
        // an authorized GET; the reply comes back to this fragment under the "match_details" tag.
        DlsTableInitializer.populateDlsTableIfEmpty();

        String url = OfflineMatchUrls.offlineMatchDetails(matchId);
        new ServerRequest(getActivity(), com.android.volley.Request.Method.GET,
                url, "match_details", this, HttpHeaders.getAuthorizedHeaders());
    }


    public void refreshTeamViews() {

       // Labels read "Select <name>". The argument names are written last, so they override text
       // set from either serialized object.
       if (matchDetails != null) {
           String teamA = "Select " + matchDetails.getTeamAName();
           String teamB = "Select " + matchDetails.getTeamBName();
           buttonTeamA.setText(teamA);
           buttonTeamB.setText(teamB);
       }

       if (matchDetailsFromOnGoingMatches != null) {

           String teamA = "Select " + matchDetailsFromOnGoingMatches.getTeamAName();
           String teamB = "Select " + matchDetailsFromOnGoingMatches.getTeamBName();
           buttonTeamA.setText(teamA);
           buttonTeamA.setText(teamB);

       }

        String teamA = "Select " + this.teamAName;
        String teamB = "Select " + this.teamBName;
        buttonTeamA.setText(teamA);
        buttonTeamB.setText(teamB);


        // A team's check mark replaces its plus icon when its argument says "yes" in any letter
        // case, or when TeamSelectionState says it was selected; nothing here hides a check mark
        // again.
        if ((isTeamAPlaying != null && isTeamAPlaying.toLowerCase().equals("yes"))
                || (TeamSelectionState.getInstance().isTeamOneSelected())) {
            teamOnecb.setVisibility(View.VISIBLE);
            plusImage.setVisibility(View.GONE);
        }

        if ((isTeamBPlaying != null && isTeamBPlaying.toLowerCase().equals("yes"))
                || (TeamSelectionState.getInstance().isTeamTwoSelected())) {
            teamTwocb.setVisibility(View.VISIBLE);
            plusImageB.setVisibility(View.GONE);
        }

        // The item stays null until the options menu is created, so on the first resume the menu's
        // own visibility check does this work instead.
        if ((isTeamAPlaying != null && isTeamAPlaying.toLowerCase().equals("yes"))
                && (isTeamBPlaying != null && isTeamBPlaying.toLowerCase().equals("yes"))) {
            if (addPlayerMenuItem != null) {
                addPlayerMenuItem.setVisible(true);
            }
        }



        if (teamOnecb.getVisibility() == View.VISIBLE) {
           teamTwocb.getVisibility();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The add-player item leads to the same toss screen as the next button.
        if (item.getItemId() == R.id.action_add_player_click) {
            nextButtonPressed();
        }

        // Returning true marks every item as handled by this fragment.
        return true;
    }
}
