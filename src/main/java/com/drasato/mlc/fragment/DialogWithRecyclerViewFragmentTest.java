/*
 * A three-step dialog lets the scorer pick the striker, then the non-striker, then the bowler for
 * an innings, then posts those picks to the server and moves to the scoreboard. The batting squad
 * is requested when the view is created. Choosing a striker drops that player from the shown list,
 * and choosing a non-striker requests the bowling squad under the same tag, so both squads pass
 * through the same onSuccess branch. The `title` field holds the current step: okButtonPressed,
 * resetdialog and onError compare it with string resources, and back restores the lists saved in
 * allPlayers and playersBeforeBowler. When the submit succeeds, the inning number and the host
 * activity decide between opening CricketMatchScoreboardActivity, replacing the container with
 * ScoreBoardFragment, or posting an InningsEvent.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.adapters.DialogRecyclerViewAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.api2.ApiUrls;
import com.drasato.mlc.api2.MatchTeamUrls;
import com.drasato.mlc.db.entity.AttackRecord;
import com.drasato.mlc.match.model.PlayersResponse;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.model.SquadResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.InningsEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.MatchApi;
import com.drasato.mlc.utils.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogWithRecyclerViewFragmentTest extends DialogFragment implements ApiCallback {

    /**
     * Read from the "callingFromSummaryFragment" argument; when true, a successful submit for
     * innings 2 to 4 only posts an InningsEvent and does no navigation.
     */
    private boolean callingfromSummaryFragmentBoolean;
    /**
     * Set in onAttach: true when the host is CricketMatchScoreboardActivity, false otherwise; for
     * innings 2 to 4 it decides between ScoreBoardFragment and the scoreboard activity.
     */
    private Boolean callingfrom = true;
    /**
     * The list the dialog currently shows. It is replaced on each squad response that has players,
     * trimmed after the striker pick and refilled in place by resetdialog.
     */
    List<SelectablePlayer> playerList;
    /**
     * Copy of the full batting list, taken just before the striker is removed, so back from the
     * non-striker step can rebuild it.
     */
    List<SelectablePlayer> allPlayers = new ArrayList<>();
    /**
     * -1 marks an id that is not set yet; the three player ids below stay -1 until their OK step
     * stores the adapter's selection.
     */
    int inningNumber = -1;
    int matchId;
    int tournamentId = -1;
    int teamId = -1;
    int bowlingTeamId = -1;
    int inningId = -1;
    String title;
    int strikerId = -1;
    int nonStrikerId = -1;
    int bowlerId = -1;
    /**
     * Copy of the list shown at the non-striker step, saved before the bowling squad replaces
     * playerList, so back from the bowler step can restore it.
     */
    List<SelectablePlayer> playersBeforeBowler = new ArrayList<>();

    DialogRecyclerViewAdapter adapter;
    @BindView(R.id.dialog_simple_list_rv)
    RecyclerView recyclerView;
    @BindView(R.id.dialog_ok_btn)
    Button dialog_ok_btn;
    /**
     * Created in onResume, which attaches a fresh manager to recyclerView on every resume.
     */
    LinearLayoutManager layoutManager;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.close)
    LinearLayout close;
    @BindView(R.id.dialogtitle)
    TextView dialogtitle;
    /**
     * Non-null only when the host is MatchFlowActivity; the first-innings success path uses it to
     * pop that activity's back stack.
     */
    MatchFlowActivity matchFlowActivity;

    private ProgressDialog mProgressDialog;


    /**
     * The argument keys written here must match the ones onCreate reads back, or the fields keep
     * their defaults.
     */
    public static DialogWithRecyclerViewFragmentTest newInstance(String title, int tournament_id, int match_id, int inning_id, int inning_number, int team_id, int bowlingTeamId, boolean callingFromSummaryFragment) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("match_id", match_id);
        args.putInt("team_id", team_id);
        args.putInt("inning_number", inning_number);
        args.putInt("inning_id", inning_id);
        args.putInt("bowling_team_id", bowlingTeamId);
        args.putInt("tournament_id", tournament_id);
        args.putBoolean("callingFromSummaryFragment", callingFromSummaryFragment);

        DialogWithRecyclerViewFragmentTest fragment = new DialogWithRecyclerViewFragmentTest();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removing the window title feature leaves the layout's dialogtitle view as the only place the
     * current step is shown; requestFeature has to run before the dialog's content is set.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog=super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Handles two tags. For the squad tag it builds playerList from the response, leaving out
     * players whose id equals the on-attack or off-attack id of the locally stored AttackRecord
     * for this match and inning; for example, squad ids 5, 7 and 9 with onAttack 7 give a list of
     * 5 and 9.
     */
    @Override
    public void onSuccess(String tag, Object object) {
        if (tag.equals("get_playing_eleven_tag")) {
            // A response can arrive after the fragment has detached; returning here keeps it from
            // touching the context or the views.
            if (getContext() == null) {
                return;
            } else {
                SquadResponse squadResponse = (SquadResponse) object;
                if (squadResponse != null) {
                    if (squadResponse.getPlayers() != null) {
                        playerList = new ArrayList<>();
                        // With no stored record for this match and inning, every squad player is
                        // offered.
                        AttackRecord record = MatchApi.MatchRepository.getAttackRecord(matchId, inningId);
                        if (record != null) {
                            for (int i = 0; i < squadResponse.getPlayers().size(); i++) {
                                // players already in the inning's attack record are not offered
                                if (record.getOnAttack() == squadResponse.getPlayers().get(i).getId()
                                        || record.getOffAttack() == squadResponse.getPlayers().get(i).getId()) {
                                } else {
                                    SelectablePlayer selectablePlayer = new SelectablePlayer(squadResponse.getPlayers().get(i).getId(), squadResponse.getPlayers().get(i).getName());
                                    playerList.add(selectablePlayer);
                                }
                            }
                        } else {
                            for (int i = 0; i < squadResponse.getPlayers().size(); i++) {
                                SelectablePlayer selectablePlayer = new SelectablePlayer(squadResponse.getPlayers().get(i).getId(), squadResponse.getPlayers().get(i).getName());
                                playerList.add(selectablePlayer);
                            }
                        }

                    }

                    // A new adapter drops any earlier selection, so the step starts with nothing
                    // picked.
                    adapter=new DialogRecyclerViewAdapter(getContext(),playerList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }

                // Re-enables OK, which the non-striker step disabled while the bowling squad
                // loaded.
                dialog_ok_btn.setClickable(true);
                hideProgressDialog();
            }

        }
        // Status 0 only shows the server message and leaves the dialog open for another try;
        // status 1 navigates onward and dismisses.
        if (tag.equals("set_playing_players_tag")) {
            dialog_ok_btn.setClickable(true);
            hideProgressDialog();
            MatchPromo matchPromo = (MatchPromo) object;

            if (matchPromo != null) {
                if (matchPromo.getStatus()==0) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), matchPromo.getMessage(), Toast.LENGTH_SHORT).show();

                } else if (matchPromo.getStatus()==1) {

                    Toast.makeText(getContext(), matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                    // First innings: clears the match setup screens from the host's back stack,
                    // logs an analytics event and opens the scoreboard activity as scorer.
                    if (inningNumber == 1) {
                        // Pops every entry down to and including the one named
                        // "TEAM_NAME_FOR_SCHEDULE_MATCH" in the host activity's fragment manager.
                        getActivity().getSupportFragmentManager().popBackStack("TEAM_NAME_FOR_SCHEDULE_MATCH",
                                FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        if (matchFlowActivity != null) {
                            // One unconditional pop, then one more for each setup fragment that
                            // can still be found by its tag.
                            matchFlowActivity.getSupportFragmentManager().popBackStack();
                        }
                        if (matchFlowActivity != null) {
                            if (matchFlowActivity.getSupportFragmentManager().findFragmentByTag("SEE_ALL_TOURNAMENT") != null)
                                matchFlowActivity.getSupportFragmentManager().popBackStack();
                            TossFragment tossFragment = (TossFragment) matchFlowActivity.getSupportFragmentManager().findFragmentByTag("TOSS_FRAGMENT_TAG");
                            if (tossFragment != null)
                                matchFlowActivity.getSupportFragmentManager().popBackStack();
                            AfterTossBattingBowlingFragment afterTossBattingBowlingFragment = (AfterTossBattingBowlingFragment) matchFlowActivity.getSupportFragmentManager().findFragmentByTag("AFTER_TOSS");
                            if (afterTossBattingBowlingFragment != null)
                                matchFlowActivity.getSupportFragmentManager().popBackStack();
                        }
                        if (matchFlowActivity != null) {
                            TeamNamesForScheduledMatchFragment teamNamesForScheduledMatchFragment = (TeamNamesForScheduledMatchFragment) matchFlowActivity.getSupportFragmentManager().findFragmentByTag("TEAM_NAME_FOR_SCHEDULE_MATCH");
                            if (teamNamesForScheduledMatchFragment != null) {
                                matchFlowActivity.getSupportFragmentManager().popBackStack();
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", String.valueOf(matchId));
                        bundle.putString("item_name", "CricketMatchActivity");
                        bundle.putString("content_type", "match");

                        // The bundle uses the keys item_id, item_name and content_type, with the
                        // match id sent as a string.
                        AppApplication.getFirebaseAnalytics().logEvent("SCOREBOARD_OPENED", bundle);

                        Intent intent = new Intent(getContext(), CricketMatchScoreboardActivity.class);
                        intent.putExtra("matchId", matchId);
                        intent.putExtra("tournamentId", tournamentId);
                        intent.putExtra("currentInningId", inningId);
                        intent.putExtra("isScorer", true);
                        intent.putExtra("matchCompleted", false);
                        intent.putExtra("isTestMatch", true);
                        startActivity(intent);
                    }
                    // Later innings: the summary-fragment flag takes precedence, then the host
                    // activity picks the destination.
                    if (inningNumber == 2 || inningNumber == 3 || inningNumber == 4) {

                        if (callingfromSummaryFragmentBoolean) {
                            InningsEvent inningsEvent = new InningsEvent(matchId, tournamentId, inningId);
                            EventBusHelper.post(inningsEvent);
                        } else {

                            // When not hosted by the scoreboard activity, inning 2 opens that
                            // activity and innings 3 and 4 replace the container with
                            // ScoreBoardFragment.
                            if (!callingfrom) {
                                if (inningNumber == 2) {
                                    Intent intent = new Intent(getContext(), CricketMatchScoreboardActivity.class);
                                    intent.putExtra("matchId", matchId);
                                    intent.putExtra("tournamentId", tournamentId);
                                    intent.putExtra("currentInningId", inningId);
                                    intent.putExtra("isScorer", true);
                                    intent.putExtra("matchCompleted", false);
                                    intent.putExtra("isTestMatch", true);
                                    startActivity(intent);
                                } else {
                                    ScoreBoardFragment scoreBoardFragment=ScoreBoardFragment.newInstance(matchId,tournamentId,inningId,true,false);

                                    // Replacing R.id.match_flow_activity_container only works when
                                    // the host's layout has a view with that id.
                                    FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.match_flow_activity_container,scoreBoardFragment);
                                    fragmentTransaction.commit();

                                }
                            } else {

                                ScoreBoardFragment scoreBoardFragment=ScoreBoardFragment.newInstance(matchId,tournamentId,inningId,true,false);
                                FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.match_flow_activity_container,scoreBoardFragment);
                                fragmentTransaction.commit();
                            }


                        }

                    }
                    // Reached for every status-1 response, so an inning number outside 1 to 4 just
                    // closes the dialog.
                    dismiss();
                }
            }
        }
    }

    /**
     * On a failure the OK button is unlocked and the spinner hidden, so the user can retry the
     * step; a bowling squad that fails to load goes back to the non-striker step.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (tag.equals("get_playing_eleven_tag")) {
            dialog_ok_btn.setClickable(true);
            hideProgressDialog();
            // getString needs the fragment to be attached, so the context is checked first; the
            // title check limits the rollback to the bowler step.
            if (getContext() != null && title.equals(getString(R.string.select_bowler_string))) {
                resetdialog();
            }
        }
        if (tag.equals("set_playing_players_tag")) {
            dialog_ok_btn.setClickable(true);
            hideProgressDialog();
        }
    }

    /**
     * Cancels only a dialog that is still showing, so repeated calls are harmless.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.cancel();
    }

    /**
     * Uses the same tag as loadBattingPlayers, so the bowling squad goes through the same
     * attack-record filter in onSuccess.
     */
    public void loadBowlingPlayers() {
        String url = MatchTeamUrls.playingElevenForMatchUrl(tournamentId, matchId, bowlingTeamId);
        new ServerRequest(getContext(), Request.Method.GET, url, "get_playing_eleven_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Each call builds a new adapter, so the selection from the previous step does not carry over.
     */
    public void showPlayersList(List<SelectablePlayer> yetToPlayPlayersList) {
        adapter = new DialogRecyclerViewAdapter(getContext(), yetToPlayPlayersList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void loadBattingPlayers() {
        String url = MatchTeamUrls.playingElevenForMatchUrl(tournamentId, matchId, teamId);

        new ServerRequest(getContext(), Request.Method.GET, url, "get_playing_eleven_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Builds the submit body from the picks; for example match 12, inning 30, inning_number 1,
     * striker 5, non-striker 9 and bowler 14 give those values under match_id, inning_id,
     * inning_number, on_strike, non_strike and on_attack, with bowlingTeamId under team_id. If a
     * put fails, the fields added so far are still returned.
     */
    public String buildPlayingJson() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("match_id", matchId);
            jobj.put("inning_id", inningId);
            jobj.put("inning_number", inningNumber);
            jobj.put("on_strike", strikerId);
            jobj.put("non_strike", nonStrikerId);
            jobj.put("on_attack", bowlerId);
            jobj.put("team_id", bowlingTeamId);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj.toString();
    }


    /**
     * The spinner and the OK lock for this request come from onMessage with the same tag;
     * onSuccess or onError undoes them.
     */
    public void submitPlayingPlayers() {
        String url = ApiUrls.setPlayingPlayersUrl();
        String requestData = buildPlayingJson();
        new ServerRequest(getContext(), Request.Method.POST, url, "set_playing_players_tag", this, HttpHeaders.getAuthorizedHeaders(), requestData);
    }


    /**
     * Hiding first means only one progress dialog is referenced at a time, so hideProgressDialog
     * can always reach the visible one.
     */
    public void showProgress() {
        hideProgressDialog();
        mProgressDialog = ProgressDialogUtils.showProgressDialog(getContext());

    }

    public void setDialogTitle(String title) {
        dialogtitle.setText(title);
    }

    /**
     * For the two listed tags it locks OK and shows the spinner; the locks are released in
     * onSuccess and onError.
     */
    @Override
    public void onMessage(String tag) {
        if (tag.equals("get_yet_to_play_players_tag")) {
            dialog_ok_btn.setClickable(false);
            showProgress();
        }
        if (tag.equals("set_playing_players_tag")) {
            dialog_ok_btn.setClickable(false);
            showProgress();
        }

    }


    /**
     * The only user exit, because onCreateView makes the dialog non-cancelable.
     */
    @OnClick(R.id.close)
    public void closedialog() {
        dismiss();
    }

    /**
     * Moves the dialog through its steps by comparing title with string resources. A selected id
     * of -1 means nothing is picked: the first two steps show a toast, and the bowler step does
     * nothing.
     */
    @OnClick(R.id.dialog_ok_btn)
    public void okButtonPressed() {


        // Both striker strings are treated as the first step.
        if (title.equals(getString(R.string.select_striker))||title.equals(getString(R.string.select_strikerr))) {
            if (adapter != null && adapter.getSelectedId() != -1) {
                strikerId = adapter.getSelectedId();
                title = getString(R.string.select_non_striker);
                getDialog().setTitle(title);
                close.setVisibility(View.GONE);

                setDialogTitle(title);
                if (playerList != null) {
                    back.setVisibility(View.VISIBLE);
                    allPlayers.clear();
                    allPlayers.addAll(playerList);
                    // Removes by the adapter's position after copying the list; for example, with
                    // A, B, C shown and B picked at position 1, allPlayers keeps A, B, C and the
                    // non-striker step shows A and C.
                    playerList.remove(adapter.getSelectedPosition());
                }

                showPlayersList(playerList);
            } else {
                Toast.makeText(getContext(), "Please Select A Striker", Toast.LENGTH_SHORT).show();
            }
        } else if (title.equals(getString(R.string.select_non_striker))) {
            if (adapter != null && adapter.getSelectedId() != -1) {
                nonStrikerId = adapter.getSelectedId();
                title = getString(R.string.select_bowler_string);
                close.setVisibility(View.GONE);
                // Saved before loadBowlingPlayers, whose response replaces playerList.
                playersBeforeBowler.clear();
                playersBeforeBowler.addAll(playerList);
                setDialogTitle(title);
                back.setVisibility(View.VISIBLE);
                getDialog().setTitle(title);
                // OK stays locked until the bowling squad response or its error re-enables it.
                dialog_ok_btn.setClickable(false);
                loadBowlingPlayers();
            } else
                Toast.makeText(getContext(), "Please Select A Non Striker", Toast.LENGTH_SHORT).show();
        } else if (title.equals(getString(R.string.select_bowler_string))) {
            if (adapter != null && adapter.getSelectedId() != -1) {
                bowlerId = adapter.getSelectedId();
                submitPlayingPlayers();
            }


        }


    }

    /**
     * Records whether the host is the scoreboard activity, which the innings 2 to 4 branch of
     * onSuccess reads.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CricketMatchScoreboardActivity)
            callingfrom = true;
        else
            callingfrom = false;

    }

    /**
     * Copies the arguments set by newInstance into fields, and keeps a reference to the host when
     * it is MatchFlowActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            PlayersResponse playersResponse = (PlayersResponse) getArguments().getSerializable("yet_to_play");

            matchId = getArguments().getInt("match_id");
            teamId = getArguments().getInt("team_id");
            inningId = getArguments().getInt("inning_id");
            getArguments().getString("position");
            getArguments().getInt("player_id");
            inningNumber = getArguments().getInt("inning_number");
            bowlingTeamId = getArguments().getInt("bowling_team_id");
            tournamentId = getArguments().getInt("tournament_id");
            callingfromSummaryFragmentBoolean=getArguments().getBoolean("callingFromSummaryFragment");

        }


        if (getActivity() instanceof MatchFlowActivity) {
            matchFlowActivity = (MatchFlowActivity) getActivity();



        }
        if(getActivity()instanceof CricketMatchScoreboardActivity){
            CricketMatchScoreboardActivity cricketMatchScoreboard=(CricketMatchScoreboardActivity)getActivity();
        }

    }


    /**
     * Non-cancelable, so back presses and outside touches do not dismiss it; only close or a
     * successful submit do. The binding must run before loadBattingPlayers, whose response uses
     * the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        View view = inflater.inflate(R.layout.newfragment_dialog_with_recycler_view, container, false);
        ButterKnife.bind(this, view);
        loadBattingPlayers();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Shows the starting step's title; for the "select_strikerr" title the close control is
     * hidden.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDialogTitle(title);
        if (title.equalsIgnoreCase(getString(R.string.select_strikerr))) {
            close.setVisibility(View.GONE);
        }


    }

    /**
     * Bound to back. From the non-striker step it refills playerList from allPlayers, and from the
     * bowler step from playersBeforeBowler. In both cases the adapter's selection and every
     * player's selected flag are cleared first, so the step starts with nothing picked; any other
     * step only hides back.
     */
    @OnClick(R.id.back)
    public void resetdialog() {
        if (adapter != null) {
            if (title.equalsIgnoreCase(getString(R.string.select_non_striker))) {
                adapter.setSelectedId(-1);
                adapter.setSelectedPosition(-1);
                adapter.setSelectedName(null);
                title = getString(R.string.select_striker);
                setDialogTitle(title);
                back.setVisibility(View.GONE);

                // playerList is emptied in place and refilled from the saved copy; the copy is a
                // separate list, so clearing does not empty it.
                playerList.clear();
                adapter.notifyDataSetChanged();
                for (int i=0;i<allPlayers.size();i++)
                {
                    int cont=0;
                    allPlayers.get(i).setSelected(cont);
                }
                playerList.addAll(allPlayers);
                adapter.notifyDataSetChanged();
                if (title.equalsIgnoreCase(getString(R.string.select_strikerr))) {
                    close.setVisibility(View.GONE);
                }
            } else if (title.equalsIgnoreCase(getString(R.string.select_bowler_string))) {
                adapter.setSelectedId(-1);
                adapter.setSelectedPosition(-1);
                adapter.setSelectedName(null);
                title = getString(R.string.select_non_striker);
                setDialogTitle(title);
                close.setVisibility(View.GONE);

                playerList.clear();
                adapter.notifyDataSetChanged();
                // Clears each restored player's selected flag so no row shows the pick made
                // before.
                for (int i=0;i<playersBeforeBowler.size();i++)
                {
                    int cont=0;
                    playersBeforeBowler.get(i).setSelected(cont);
                }
                back.setVisibility(View.VISIBLE);
                playerList.addAll(playersBeforeBowler);
                adapter.notifyDataSetChanged();
            } else back.setVisibility(View.GONE);


        } else {
            // With no adapter there is no list to restore, so back is only hidden.
            back.setVisibility(View.GONE);
        }

    }

}
