/*
 * Lets the user record which of two teams won the toss for a match, then moves the match flow to
 * the next screen. Team logos, names, ids and the match id arrive as fragment arguments, are
 * copied into fields in onCreate and drawn in onActivityCreated. For a match that is not local, a
 * details request may later refresh the logos. Tapping a team logo stores the choice and posts it
 * to the server, and only a reply with status 1 calls openAfterToss, which reads that stored
 * choice to build the next fragment.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.api2.TossUrls;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.DialogVisibilityEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ToggleState;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match.model.ApiResponse;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.LogUtil;
import com.drasato.mlc.utils.scoring.MatchRepository;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 WHO WON THE TOSS FRAGMENT
 A fragment that lets the user pick which team won the toss for a particular match
 */

public class TossFragment extends BaseFragment implements ApiCallback {


  /**
   * Host activity, cast in onCreate; the cast assumes this fragment is shown inside a
   * MatchFlowActivity, and here it is used only to set the toolbar title.
   */
  MatchFlowActivity activity;


  /**
   * Set to true in onCreate when the local database already holds this match id; together with
   * tossDone it decides whether openAfterToss updates the stored match stage.
   */
  Boolean isMatchSaved;

  @BindView(R.id.team_names_team_one_iv) CircleImageView teamOneIv;
  @BindView(R.id.team_names_team_one_name_tv) TextView teamOneTv;

  @BindView(R.id.team_names_team_two_iv) CircleImageView teamTwoIv;
  @BindView(R.id.team_names_team_two_name_tv) TextView teamTwoTv;

  /**
   * The chained assignment sets both tossDone and isMatchSaved to false at construction, before
   * onCreate may set isMatchSaved.
   */
  public Boolean tossDone = isMatchSaved = false;

  String teamOneLogo = null;
  String teamTwoLogo = null;
  String teamOneName = null;
  String teamTwoName = null;
  /**
   * These -1 defaults last only if the fragment has no arguments; with arguments onCreate
   * overwrites them, and Bundle.getInt gives 0 for an absent key.
   */
  int teamOneId = -1;
  int teamTwoId = -1;
  int matchId = -1;

  /**
   * 1 or 2 for the tapped team, or -1 before any tap; passed on with selectedTeamId to the next
   * fragment.
   */
  int selectedTeam = -1;
  int selectedTeamId = -1;

  public TossFragment() {
    // Required empty public constructor
  }

  /**
   * Packs every value under the bundle keys that onCreate reads back, so the values survive
   * recreation of the fragment by the system.
   */
  public static TossFragment newInstance(
      String teamOneLogo,
      String teamTwoLogo,
      String teamOneName,
      String teamTwoName,
      int teamOneId,
      int teamTwoId,
      int matchId
  ) {
    TossFragment fragment = new TossFragment();
    Bundle args = new Bundle();

    args.putString("team_a_logo", teamOneLogo);
    args.putString("team_b_logo", teamTwoLogo);
    args.putString("team_a_name", teamOneName);
    args.putString("team_b_name", teamTwoName);
    args.putInt("team_a_id", teamOneId);
    args.putInt("team_b_id", teamTwoId);
    args.putInt("match_id", matchId);

    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Takes the same values in a different parameter order and delegates, so both factories write
   * identical bundles; for example newInstance(42, 7, 9, "A", "B", la, lb) stores match_id 42,
   * team_a_id 7 and team_b_id 9.
   */
  public static TossFragment newInstance(int matchId, int teamOneId, int teamTwoId, String teamOneName,
      String teamTwoName, String teamOneLogo, String teamTwoLogo) {
    return newInstance(teamOneLogo, teamTwoLogo, teamOneName, teamTwoName, teamOneId, teamTwoId, matchId);
  }


  /**
   * Handles replies to both requests this fragment sends, told apart by tag: the toss submission
   * and the match details fetch.
   */
  @Override public void onSuccess(String tag, Object data) {

    if(tag.equals("choose_winning_team")){
      MatchPromo response = (MatchPromo) data;
      if(response!=null){
        hideProgressDialog();
        // Success needs a non-null status equal to 1; a null status, 0 or any other value shows
        // the server message in a dialog and keeps the user on this screen to tap again.
        if(response.getStatus()!=null && response.getStatus()==1){
          LogUtil.logWithTag("Ak","said");
          // successfully chose winning team for toss
          // - open after toss screen
          Toast.makeText(AppApplication.getInstance().getApplicationContext(),
              response.getMessage(),
              Toast.LENGTH_SHORT).show();
          openAfterToss();
        }else{
          AppUtils.showMessageDialog(getActivity(), response.getMessage());
        }

      }
    }
    // Only the logos are refreshed from the server, and names keep their argument values.
    // A reply without details (an error status) keeps the logos from the arguments.
    if(tag.equals("matchdetails")){
      ApiResponse response=(ApiResponse)data;
      if(response!=null && response.getDetails()!=null){
        ImageLoaderUtils.loadCircleImageView(getContext(),teamOneIv,response.getDetails().getTeamALogo());
        ImageLoaderUtils.loadCircleImageView(getContext(),teamTwoIv,response.getDetails().getTeamBLogo());
        }
      }
    }




  /**
   * Only a failed toss submission hides the progress dialog; a failed details fetch is ignored, so
   * the logos from the arguments stay in place.
   */
  @Override public void onError(String tag, VolleyError error, boolean networkError) {

    if(tag.equals("choose_winning_team")){
      hideProgressDialog();
    }
  }

  /**
   * Shows the progress dialog when the message equals the toss tag; onSuccess or onError for that
   * tag hides it again.
   */
  @Override public void onMessage(String message) {
    if (message.equals("choose_winning_team")) {
      showProgressDialog();
    }
  }

  /**
   * Builds the URL from the signed-in user id and the match id; the reply reaches onSuccess under
   * the tag matchdetails.
   */
  public void fetchMatchDetails(String matchId) {
    String url = UserUrls.userMatchDetails(UserSession.getUserId(getActivity()).toString(),matchId);
    ServerRequest matchRequest = new ServerRequest(getActivity(),
        Request.Method.GET,
        url,
        "matchdetails",
        this,
        HttpHeaders.getAuthorizedHeaders());

  }

  /**
   * Called after a successful toss submission; swaps this screen for the after-toss fragment,
   * handing on the teams, the match id and the choice stored by the tap handlers.
   */
  public void openAfterToss() {
    // The stored stage is set to 2 only when the match is held locally or tossDone is set;
    // otherwise only the screen changes.
    if(isMatchSaved || tossDone){
      MatchRepository.updateMatchStage(matchId,2);
    }


    AfterTossBattingBowlingFragment fragment =
        AfterTossBattingBowlingFragment.newInstance(teamOneLogo,
            teamTwoLogo,
            teamOneName,
            teamTwoName,
            matchId,selectedTeam,selectedTeamId);
    FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
    fTransaction.replace(R.id.match_flow_activity_container,fragment,
        "AFTER_TOSS");
    // The pop is queued before the replace is committed, so it runs first and removes the entry
    // named TOSS_FRAGMENT_TAG and every entry above it; the new screen is then added as an unnamed
    // entry, so back does not return to the toss screen.
    getFragmentManager().popBackStack("TOSS_FRAGMENT_TAG",
        FragmentManager.POP_BACK_STACK_INCLUSIVE);
    fTransaction.addToBackStack(null);
    fTransaction.commit();
  }

  /**
   * Bound to a click on the first team's logo by the binding class. The choice is stored before
   * submitting because openAfterToss reads it only once the reply arrives.
   */
  @OnClick public void teamOneWonPressed(){
    selectedTeam = 1;
    selectedTeamId = teamOneId;
    String json = buildTossJson(teamOneId);

    submitTossWinner(json);
  }

  /**
   * Same as teamOneWonPressed for the second team, storing 2 and the second team's id.
   */
  @OnClick public void teamTwoWonPressed(){
    selectedTeam = 2;
    selectedTeamId = teamTwoId;
    String json = buildTossJson(teamTwoId);
    submitTossWinner(json);
  }

  /**
   * Posts the JSON body with authorized headers; the reply comes back to onSuccess or onError
   * under the tag choose_winning_team.
   */
  public void submitTossWinner(String json) {
    String url = TossUrls.tossChooseTeam();
    ServerRequest tossRequest =
        new ServerRequest(getContext(), Request.Method.POST,
            url, "choose_winning_team",
            this, HttpHeaders.getAuthorizedHeaders(),
            json);
  }

  /**
   * Example: matchId 42 and teamId 9 give {"matchId":42,"team":9}. If a put throws, the stack
   * trace is printed and whatever was put so far is still returned.
   */
  public String buildTossJson(int teamId) {
    JSONObject object = new JSONObject();
    try {
      object.put("matchId", matchId);
      object.put("team", teamId);

    }catch (JSONException exception){
      exception.printStackTrace();
    }

    return object.toString();
  }

  /**
   * Draws the argument values; the view fields are filled by ButterKnife.bind in onCreateView, so
   * this must run after it.
   */
  public void bindTeamViews() {
    ImageLoaderUtils.loadCircleImageView(getContext(), teamOneIv, teamOneLogo);
    ImageLoaderUtils.loadCircleImageView(getContext(), teamTwoIv, teamTwoLogo);
    teamOneTv.setText(teamOneName);
    teamTwoTv.setText(teamTwoName);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    bindTeamViews();
  }

  @Override public void onAttach(Activity context) {
    super.onAttach(context);
  }


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments every team field keeps its default of null or -1.
    if (getArguments() != null) {
      MatchListResponse.MatchSchedule match =
          (MatchListResponse.MatchSchedule) getArguments().getSerializable("match_details");
      TournamentDetailResponse.TournamentDetail tournament =
          (TournamentDetailResponse.TournamentDetail) getArguments()
              .getSerializable("tournament_details");

      teamOneLogo = getArguments().getString("team_a_logo");
      teamTwoLogo = getArguments().getString("team_b_logo");
      teamOneId = getArguments().getInt("team_a_id");
      teamTwoId = getArguments().getInt("team_b_id");;
      matchId = getArguments().getInt("match_id");
      teamOneName = getArguments().getString("team_a_name");
      teamTwoName = getArguments().getString("team_b_name");

      // A row for this id in the local match table marks the match as saved, which later lets
      // openAfterToss update its stage.
      if(AppApplication.getDatabase().matchDao().findMatch(matchId)!=null){
        isMatchSaved=true;
      }
    }
    activity = (MatchFlowActivity) getActivity();
    if (activity != null) {
      activity.setToolbarTitle("Who won the toss");
    }

    // Local matches skip the server fetch and keep the logos from the arguments.
    if (!MatchRepository.isLocalMatch(matchId)) {
      fetchMatchDetails(matchId + "");
    }

  }

  /**
   * Clearing the menu removes items added by the host, so this screen shows none;
   * setHasOptionsMenu in onCreateView is what makes this callback run.
   */
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    menu.clear();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_toss,
        container,
        false);

    // Fills the annotated view fields and attaches the logo click handlers through the binding
    // class.
    ButterKnife.bind(this, rootView);
    setHasOptionsMenu(true);
    return rootView;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBusHelper.post(new DialogVisibilityEvent(true));
  }

  /**
   * Here and in onDetach the activity's static isOnline flag is set to true and
   * DialogVisibilityEvent(true) is posted, as onDestroy also posts, so each way of leaving this
   * screen restores the same state.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    MatchFlowActivity.isOnline = true;
    EventBusHelper.post(new DialogVisibilityEvent(true));
  }



  @Override public void onDetach() {
    super.onDetach();
    MatchFlowActivity.isOnline = true;
    EventBusHelper.post(new DialogVisibilityEvent(true));
  }

  /**
   * Each start of the fragment posts ToggleState(false) on the event bus.
   */
  @Override public void onStart() {
    super.onStart();
    EventBusHelper.post(new ToggleState(false));
  }

}
