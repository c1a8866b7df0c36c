/*
 * Runs a non-cancelable dialog in which the scorer picks, in turn, the opening striker, the
 * non-striker and the opening bowler from a RecyclerView list. The current step is held only in
 * the title string. okButtonPressed compares that title with string resources to choose the step,
 * writes the pick to the local database, then swaps in the title and list for the next step.
 * resetdialog goes back one step using list copies taken before each change. After the bowler
 * pick, saveBowler stores the innings' batting team and opening players, and
 * navigateAfterSelection opens the scoreboard based on the innings number and the host screen.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.adapters.DialogRecyclerViewAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.match.model.PlayersResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.model.SquadResponse;
import com.drasato.mlc.db.entity.AttackRecord;
import com.drasato.mlc.db.entity.BatterStats;
import com.drasato.mlc.db.entity.InningsSummary;
import com.drasato.mlc.db.entity.SquadMember;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.InningsEvent;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.utils.ProgressDialogUtils;
import com.drasato.mlc.utils.scoring.MatchEventSync;
import com.drasato.mlc.utils.scoring.MatchRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ApiCallback so a request that reports to this fragment comes back through onMessage,
 * onSuccess and onError, each of which branches on the request tag.
 */
public class DialogWithRecyclerViewFragment extends DialogFragment implements ApiCallback {
    @BindView(R.id.dialog_ok_btn)
    Button dialog_ok_btn;
    /**
     * Text of the current step. okButtonPressed, loadBowlers and resetdialog branch on it, so it
     * must match one of the step string resources (exactly, or ignoring case where
     * equalsIgnoreCase is used).
     */
    String title;
    int matchId;
    /**
     * Set in the bowler step to the first listed player other than the bowler, then passed to
     * saveOpeningPlayers. It stays 0 if no such player exists.
     */
    int nextPlayerId;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.dialogtitle)
    TextView dialogtitle;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.close)
    LinearLayout close;

    LinearLayoutManager layoutManager;
    /**
     * Rows being shown: first the batting squad, then that squad minus the striker, then the
     * bowling squad. The load and reset methods clear and refill this same list object instead of
     * replacing it.
     */
    List<SelectablePlayer> players;

    DialogRecyclerViewAdapter adapter;
    /**
     * Copy of the full striker list, taken just before the striker is removed. resetdialog
     * restores it when going back from the non-striker step.
     */
    List<SelectablePlayer> strikerPlayers = new ArrayList<>();
    /**
     * Holds a copy of the non-striker choices, taken just before loadBowlers refills players with
     * the bowling squad. resetdialog restores it when going back from the bowler step.
     */
    List<SelectablePlayer> bowlerPlayers = new ArrayList<>();
    private ProgressDialog mProgressDialog;

    int bowlingTeamId = -1;
    /**
     * True when attached to CricketMatchScoreboardActivity and false for any other host. onAttach
     * always overwrites this initial value.
     */
    private Boolean callingfrom = true;
    /**
     * Read from the arguments. When true, innings 2 to 4 post an InningsEvent instead of opening a
     * screen.
     */
    private boolean callingfromSummaryFragmentBoolean;

    /**
     * Puts every value into the arguments bundle for onCreate to read back, so the values are
     * restored when the system recreates the fragment.
     */
    public static DialogWithRecyclerViewFragment newInstance(String title, int tournamentId, int matchId, int inningsId, int inningNumber,
                                                             int teamId, int bowlingTeamId, boolean callingfromSummaryFragment) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("match_id", matchId);
        args.putInt("team_id", teamId);

        args.putInt("inning_number", inningNumber);
        args.putInt("inning_id", inningsId);

        args.putInt("bowling_team_id", bowlingTeamId);
        args.putInt("tournament_id", tournamentId);
        args.putBoolean("callingFromSummaryFragment", callingfromSummaryFragment);
        DialogWithRecyclerViewFragment fragment = new DialogWithRecyclerViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window gets its content. The dialog gets its content
        // view after this method returns, so calling it here is early enough.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onSuccess(String tag, Object response) {
        // The getContext check returns early once the fragment is detached, before any view or
        // adapter is touched.
        if (tag.equals("get_playing_eleven_tag")) {
            if (getContext() == null)
                return;
            SquadResponse res = (SquadResponse) response;
            if (res != null) {
                // If the response has no player list, players keeps its earlier contents and the
                // adapter below is rebuilt from them.
                if (res.getPlayers() != null) {
                    players = new ArrayList<>();
                    for (int i = 0; i < res.getPlayers().size(); i++) {
                        SelectablePlayer player = new SelectablePlayer(res.getPlayers().get(i).getId(), res.getPlayers().get(i).getName());
                        players.add(player);
                    }

                }
                adapter = new DialogRecyclerViewAdapter(getContext(), players);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            // OK is re-enabled and the spinner closed even when the response is null.
            dialog_ok_btn.setClickable(true);
            dismissProgressDialog();
        }
        // Status 0 only shows the message. Status 1 shows it, navigates the same way as
        // navigateAfterSelection and dismisses. Any other status leaves the dialog open with OK
        // enabled.
        if (tag.equals("set_playing_players_tag")) {
            dialog_ok_btn.setClickable(true);
            dismissProgressDialog();
            MatchPromo matchPromo = (MatchPromo) response;
            if (matchPromo != null) {
                if (matchPromo.getStatus() == 0) {
                    // Uses the application context, so this toast does not depend on the fragment
                    // still being attached.
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(),matchPromo.getMessage(),Toast.LENGTH_SHORT).show();
                } else if (matchPromo.getStatus() == 1) {
                    Toast.makeText(getContext(), matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                    if (inningNumber == 1) {
                        popBackStackTill(getActivity(), "TEAM_NAME_FOR_SCHEDULE_MATCH");
                        popBackStackTill(getActivity(), "SEE_ALL_TOURNAMENT");
                        popBackStackTill(getActivity(), "TOSS_FRAGMENT_TAG");
                        popBackStackTill(getActivity(), "AFTER_TOSS");
                        popBackStackTill(getActivity(), "TEAM_NAME_FOR_SCHEDULE_MATCH");
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", String.valueOf(matchId));
                        bundle.putString("item_name", "CricketMatchActivity");
                        bundle.putString("content_type", "match");
                        AppApplication.getFirebaseAnalytics().logEvent("SCOREBOARD_OPENED", bundle);

                        Intent intent = new Intent(getContext(), CricketMatchScoreboardActivity.class);
                        intent.putExtra("matchId", matchId);
                        intent.putExtra("tournamentId", tournamentId);
                        intent.putExtra("currentInningId", inningId);
                        intent.putExtra("isScorer", true);
                        intent.putExtra("matchCompleted", false);
                        intent.putExtra("isTestMatch", false);
                        startActivity(intent);
                        if (getContext() instanceof MatchFlowActivity)
                            ((MatchFlowActivity) getContext()).finish();
                    }
                    if (inningNumber == 2 || inningNumber == 3 || inningNumber == 4) {
                        if (callingfromSummaryFragmentBoolean) {
                            EventBusHelper.post(new InningsEvent(matchId, tournamentId, inningId));
                        } else {
                            if (!callingfrom  && inningNumber == 2) {
                                Intent intent=new Intent(getContext(), CricketMatchScoreboardActivity.class);
                                intent.putExtra("matchId",matchId);
                                intent.putExtra("tournamentId",tournamentId);
                                intent.putExtra("currentInningId",inningId);
                                intent.putExtra("isScorer",true);
                                intent.putExtra("matchCompleted",false);
                                intent.putExtra("isTestMatch",false);
                                startActivity(intent);

                                if (getContext() instanceof MatchFlowActivity)
                                    ((MatchFlowActivity) getContext()).finish();
                            }else{
                                ScoreBoardFragment scoreBoardFragment = ScoreBoardFragment.newInstance(matchId, tournamentId, inningId, true,false);
                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.match_flow_activity_container, scoreBoardFragment);
                                fragmentTransaction.commit();
                            }
                        }
                    }
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError volleyError, boolean networkError) {
        // Each of these tags re-enables OK and closes the spinner that onMessage showed for the
        // same tag. Other tags are ignored.
        if (tag.equals("get_yet_to_play_players_tag")) {
            dialog_ok_btn.setClickable(true);
            dismissProgressDialog();
        }
        if (tag.equals("set_playing_players_tag")) {
            dialog_ok_btn.setClickable(true);
            dismissProgressDialog();
        }
    }

    /**
     * Walks from the top entry downward and calls fm.popBackStack() for every entry above the first
     * one named entryName. The named entry itself is left alone. If no entry has that name, every
     * entry is visited. Any exception, such as an entry with a null name, is caught and printed,
     * which ends the loop.
     */
    public void popBackStackTill(Context context, String entryName) {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // popBackStack only queues a pop, so the entry count and names read in this loop stay
            // as they were. N calls queue N pops from the top.
            for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
                if (!(fm.getBackStackEntryAt(i).getName().equals(entryName))) {
                    fm.popBackStack();
                } else {
                    break;
                    // This will be the top of the Fragment Stack. Stop the
                    // pop and return.
                }
            }
        } catch (Exception e) {
            System.out.print("!====Popbackstack error : " + e);
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when no spinner exists or it is already closed, so it can be called
        // repeatedly.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Refills the same players object, so any copy still needed, such as bowlerPlayers, must be
     * taken before this runs.
     */
    public void loadBowlers() {
        // load the bowling team's squad from the db, leaving out the current bowler when a bowler is picked
        List<SquadMember> squadMembers = AppApplication.getDatabase().squadMemberDao().getSquad(matchId, bowlingTeamId);

        if (this.players == null)
            this.players = new ArrayList<>();
        else
            this.players.clear();


        // current bowler
        SquadMember currentBowler = MatchRepository.getCurrentBowler(matchId, bowlingTeamId);

        // The current bowler is only filtered out when title equals the literal "Select Bowler",
        // ignoring case. With any other title, or no current bowler, the whole squad is listed.
        if (currentBowler != null && title.equalsIgnoreCase("Select Bowler")) {
            for (SquadMember squadMember : squadMembers) {
                // Squad members are matched to the current bowler on getId(), while each row added
                // uses getPlayerId() as its id.
                if (currentBowler.getId() == squadMember.getId() || currentBowler.getId() == squadMember.getId()) {
                    continue;
                }
                SelectablePlayer player = new SelectablePlayer(squadMember.getPlayerId(), squadMember.getPlayerName());
                players.add(player);
            }
        } else {
            for (SquadMember squadMember : squadMembers) {
                SelectablePlayer player = new SelectablePlayer(squadMember.getPlayerId(), squadMember.getPlayerName());
                players.add(player);
            }
        }

        // A fresh adapter replaces the old one, so the next OK press reads getSelectedId from this
        // adapter.
        adapter = new DialogRecyclerViewAdapter(getContext(), players);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the given list through a new adapter without changing the players field.
     * okButtonPressed passes players itself.
     */
    public void setPlayerList(List<SelectablePlayer> players) {
        adapter = new DialogRecyclerViewAdapter(getContext(), players);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called from onCreateView, after onCreate has read teamId, so the dialog opens on the striker
     * step with this list.
     */
    public void loadTeamPlayers() {
        // load the batting team's squad from the db
        List<SquadMember> squadMembers = AppApplication.getDatabase().squadMemberDao().getSquad(matchId, teamId);

        if (this.players == null)
            this.players = new ArrayList<>();
        else
            this.players.clear();

        for (SquadMember squadMember : squadMembers) {
            SelectablePlayer player = new SelectablePlayer(squadMember.getPlayerId(), squadMember.getPlayerName());
            players.add(player);
        }

        adapter = new DialogRecyclerViewAdapter(getContext(), players);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @OnClick(R.id.close)
    public void closedialog() {
        // Dismisses without undoing any rows already written by earlier steps.
        dismiss();
    }

    private int strikerId = -1;

    /**
     * Runs after the bowler step's inserts. The InningsSummary row for this match and inning must
     * already exist, because it is updated without a null check. All opening picks then go to
     * MatchEventSync.saveOpeningPlayers before navigation.
     */
    public void saveBowler() {
        final InningsSummary inningsSummary = AppApplication.getDatabase().inningsSummaryDao().getInningsSummary(matchId, inningId);
        inningsSummary.setBattingTeamId(teamId);
        AppApplication.getDatabase().inningsSummaryDao().update(inningsSummary);
        MatchEventSync.saveOpeningPlayers(matchId, inningId, strikerId, nonStrikerId, bowlerId, nextPlayerId, bowlingTeamId);
        navigateAfterSelection();
    }

    public void showLoadingDialog() {
        // Closes any previous spinner first, so mProgressDialog only ever tracks one.
        dismissProgressDialog();
        mProgressDialog = ProgressDialogUtils.showProgressDialog(getContext());
    }

    /**
     * These -1 defaults hold only when there are no arguments. getInt returns 0 for a missing key.
     */
    int inningNumber = -1;
    int nonStrikerId = -1;
    int bowlerId = -1;
    int teamId = -1;
    int inningId = -1;
    int tournamentId = -1;

    /**
     * Innings 1 trims the back stack and starts CricketMatchScoreboardActivity. For innings 2 to 4
     * it posts an InningsEvent, starts that activity, or replaces the flow container with
     * ScoreBoardFragment. Any other number only dismisses. For example, innings 3 under
     * CricketMatchScoreboardActivity, not from the summary, gets ScoreBoardFragment.
     */
    public void navigateAfterSelection() {
        if(inningNumber == 1){
            // Each call pops entries above the named one. The first name is tried again at the
            // end, after the other names have been handled.
            popBackStackTill(getActivity(), "TEAM_NAME_FOR_SCHEDULE_MATCH");
            popBackStackTill(getActivity(), "SEE_ALL_TOURNAMENT");
            popBackStackTill(getActivity(), "TOSS_FRAGMENT_TAG");
            popBackStackTill(getActivity(), "AFTER_TOSS");
            popBackStackTill(getActivity(), "TEAM_NAME_FOR_SCHEDULE_MATCH");
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(matchId));
            bundle.putString("item_name", "CricketMatchActivity");
            bundle.putString("content_type", "match");
            AppApplication.getFirebaseAnalytics().logEvent("SCOREBOARD_OPENED", bundle);

            Intent intent = new Intent(getContext(), CricketMatchScoreboardActivity.class);
            intent.putExtra("matchId", matchId);
            intent.putExtra("tournamentId", tournamentId);
            intent.putExtra("currentInningId", inningId);
            intent.putExtra("isScorer", true);
            intent.putExtra("matchCompleted", false);
            intent.putExtra("isTestMatch", false);
            startActivity(intent);
            // Finishing MatchFlowActivity removes it from the task, so going back from the
            // scoreboard does not return to this flow.
            if (getContext() instanceof MatchFlowActivity)
                ((MatchFlowActivity) getContext()).finish();
        }
        if (inningNumber == 2 || inningNumber == 3 || inningNumber == 4) {
            if (callingfromSummaryFragmentBoolean) {
                EventBusHelper.post(new InningsEvent(matchId, tournamentId, inningId));
            } else {
                // !callingfrom means the host is not CricketMatchScoreboardActivity. Innings 3 or
                // 4 from such a host fall through to the else branch.
                if (!callingfrom  && inningNumber == 2) {
                    Intent intent=new Intent(getContext(), CricketMatchScoreboardActivity.class);
                    intent.putExtra("matchId",matchId);
                    intent.putExtra("tournamentId",tournamentId);
                    intent.putExtra("currentInningId",inningId);
                    intent.putExtra("isScorer",true);
                    intent.putExtra("matchCompleted",false);
                    intent.putExtra("isTestMatch",false);
                    startActivity(intent);

                    if (getContext() instanceof MatchFlowActivity)
                        ((MatchFlowActivity) getContext()).finish();
                }else{
                    ScoreBoardFragment scoreBoardFragment = ScoreBoardFragment.newInstance(matchId, tournamentId, inningId, true,false);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    // This needs the host layout to contain R.id.match_flow_activity_container.
                    fragmentTransaction.replace(R.id.match_flow_activity_container, scoreBoardFragment);
                    fragmentTransaction.commit();
                }
            }
        }
        // Dismiss runs for every innings number, including ones no branch above handled.
        dismiss();
    }



    @OnClick(R.id.dialog_ok_btn)
    public void okButtonPressed() {
        // Two string resources both count as the striker step. A title that matches none of the
        // three steps makes OK do nothing.
        if (title.equals(getString(R.string.select_striker)) || title.equals(getString(R.string.select_strikerr))) {
            // A getSelectedId of -1 means no row is chosen.
            if (adapter != null && adapter.getSelectedId() != -1) {
                strikerId = adapter.getSelectedId();
                // Clears every batter row for the inning, so picking the striker again after going
                // back replaces both earlier rows. This runs before the lookup, so a null lookup
                // still leaves the inning with no batter rows.
                AppApplication.getDatabase().batterStatsDao().deleteForInning(matchId, inningId);
                SquadMember squadMember = AppApplication.getDatabase().squadMemberDao().getPlayer(matchId, strikerId);
                if (squadMember == null) {
                    return;
                }
                BatterStats batterStats = new BatterStats();
                batterStats.setMatchId(squadMember.getMatchId());
                batterStats.setPlayerId(squadMember.getPlayerId());
                batterStats.setTeamId(squadMember.getTeamId());
                batterStats.setPlayerName(squadMember.getPlayerName());
                batterStats.setInningId(inningId);
                // 1 marks the striker. The non-striker row below uses 0.
                batterStats.setBattingStatus(1);
                AppApplication.getDatabase().batterStatsDao().insert(batterStats);
                // show non-striker
                setDialogTitle(title = getString(R.string.select_non_striker));
                if(players != null){
                    // The copy is taken before removal so resetdialog can restore the full list.
                    // remove(int) drops by index: choosing position 2 of 11 rows leaves 10 rows
                    // without the striker.
                    strikerPlayers = new ArrayList<>(players);
                    players.remove(adapter.getSelectedPosition());
                }
                setPlayerList(players);
            } else {
                Toast.makeText(getContext(), "Please Select A Striker", Toast.LENGTH_SHORT).show();
            }
        } else if (title.equals(getString(R.string.select_non_striker))) {
            if (adapter != null && adapter.getSelectedId() != -1) {
                nonStrikerId = adapter.getSelectedId();
                SquadMember squadMember = AppApplication.getDatabase().squadMemberDao().getPlayer(matchId, nonStrikerId);
                if (squadMember == null) {
                    return;
                }
                BatterStats batterStats = new BatterStats();
                batterStats.setMatchId(squadMember.getMatchId());
                batterStats.setPlayerId(squadMember.getPlayerId());
                batterStats.setTeamId(squadMember.getTeamId());
                batterStats.setPlayerName(squadMember.getPlayerName());
                batterStats.setInningId(inningId);
                batterStats.setBattingStatus(0);
                AppApplication.getDatabase().batterStatsDao().insert(batterStats);
                title = getString(R.string.select_bowler_string);
                setDialogTitle(title);
                // Copied before loadBowlers refills players in place. Without this copy, the back
                // button would have no non-striker list to restore.
                bowlerPlayers = new ArrayList<>(players);
                loadBowlers();
            } else {
                Toast.makeText(getContext(), "Please Select A Non Striker", Toast.LENGTH_SHORT).show();
            }

        } else if (title.equals(getString(R.string.select_bowler_string))) {
            if (adapter != null && adapter.getSelectedId() != -1) {
                bowlerId = adapter.getSelectedId();
                // Clearing the inning's attack and bowler rows first leaves a single AttackRecord
                // for the inning even if this step runs again.
                AppApplication.getDatabase().attackRecordDao().deleteForInning(matchId,inningId);
                AppApplication.getDatabase().bowlerStatsDao().deleteForInning(matchId,inningId);
                AttackRecord attackRecord = new AttackRecord();
                attackRecord.setMatchId(matchId);
                attackRecord.setInningId(inningId);
                attackRecord.setBowlerId(bowlerId);

                // pair the chosen bowler with the first other player in the list
                for (SelectablePlayer player : players) {
                    // With rows 11, 12, 13 and 11 selected, nextPlayerId becomes 12; with 12
                    // selected it becomes 11. If the bowler is the only row, neither the record's
                    // next player nor nextPlayerId is set.
                    if (adapter.getSelectedId() != player.getId()) {
                        attackRecord.setNextPlayerId(player.getId());
                        nextPlayerId =player.getId();
                        break;
                    }
                }
                AppApplication.getDatabase().attackRecordDao().insert(attackRecord);
                // With nothing selected this branch does nothing, and unlike the two steps above
                // it shows no toast.
                saveBowler();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // callingfrom decides whether navigateAfterSelection can start the scoreboard activity for
        // innings 2.
        if(activity instanceof CricketMatchScoreboardActivity){
            callingfrom = true;
        }else{
            callingfrom = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreate runs before onCreateView, so these values are set before loadTeamPlayers
            // reads matchId and teamId.
            title = getArguments().getString("title");
            PlayersResponse yetToPlay = (PlayersResponse) getArguments().getSerializable("yet_to_play");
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
            MatchFlowActivity mainActivity = (MatchFlowActivity) getActivity();
        } else if (getActivity() instanceof CricketMatchScoreboardActivity) {
            CricketMatchScoreboardActivity cricketMatchScoreboardActivity = (CricketMatchScoreboardActivity) getActivity();
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The back key and touches outside no longer close the dialog. Only calls to dismiss do.
        setCancelable(false);

        View view = inflater.inflate(R.layout.newfragment_dialog_with_recycler_view, container, false);
        ButterKnife.bind(this, view);
        // The list is filled before onResume attaches the layout manager, and RecyclerView lays
        // out no rows until it has one.
        loadTeamPlayers();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new layout manager is created and attached on every resume.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDialogTitle(title);

        // Close is hidden only when the opening title matches select_strikerr, ignoring case. The
        // back button's visibility is not set here.
        if (title.equalsIgnoreCase(getString(R.string.select_strikerr))) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }
    }

    public void setDialogTitle(String value) {
        dialogtitle.setText(value);
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equals("get_yet_to_play_players_tag")) {
            // Both tags disable OK and show the spinner until onSuccess or onError restores them.
            dialog_ok_btn.setClickable(false);
            showLoadingDialog();
        }
        if (tag.equals("set_playing_players_tag")) {
            dialog_ok_btn.setClickable(false);
            showLoadingDialog();
        }
    }

    @OnClick(R.id.back)
    public void resetdialog() {
        // Goes back one step, non-striker to striker or bowler to non-striker. It clears the
        // adapter's selection and refills players from the saved copy. On any other step it only
        // hides the back button.
        if (adapter != null && title.equalsIgnoreCase(getString(R.string.select_non_striker))) {
            adapter.setSelectedPosition(-1);
            adapter.setSelectedId(-1);
            adapter.setSelectedName(null);

            // The striker's BatterStats row is left in place here. It is removed when a striker is
            // picked again, because that step clears the inning's batter rows first.
            title = getString(R.string.select_striker);
            setDialogTitle(title);
            back.setVisibility(View.GONE);
            players.clear();
            adapter.notifyDataSetChanged();
            for (int i = 0; i < strikerPlayers.size(); i++) {
                // Flags on the saved rows are reset so none of them shows as chosen.
                strikerPlayers.get(i).setSelected(0);
            }
            players.addAll(strikerPlayers);
            adapter.notifyDataSetChanged();
            // title was just set to select_striker, so close is hidden only if that text matches
            // select_strikerr, ignoring case.
            if (title.equalsIgnoreCase(getString(R.string.select_strikerr))) {
                close.setVisibility(View.GONE);
            } else {
                close.setVisibility(View.VISIBLE);
            }
        } else if (adapter != null && title.equalsIgnoreCase(getString(R.string.select_bowler_string))) {
            adapter.setSelectedPosition(-1);
            adapter.setSelectedId(-1);
            adapter.setSelectedName(null);
            title = getString(R.string.select_non_striker);
            setDialogTitle(title);
            // Close stays hidden on a non-striker step reached by going back.
            close.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            // The non-striker's row goes too, so the one picked next is the only non-striker.
            AppApplication.getDatabase().batterStatsDao().deletePlayerByMatchIdInningIdAndHasNoBallsPlayedUsingPlayerId(matchId, inningId, nonStrikerId);
            players.clear();
            adapter.notifyDataSetChanged();
            for (int i = 0; i < bowlerPlayers.size(); i++) {
                bowlerPlayers.get(i).setSelected(0);
            }
            players.addAll(bowlerPlayers);
            adapter.notifyDataSetChanged();
        } else {
            // From the striker step, or with no adapter yet, going back only hides the button.
            back.setVisibility(View.GONE);
        }
    }
}
