/*
 * Shows a modal list for picking one player during scoring: replacing a batter or bowler with a
 * typed reason, choosing the next batter or bowler, or choosing a wicket keeper. The title
 * argument sets the mode. onCreateView loads that side's roster from MatchRepository, filters it
 * through one of the populate methods and installs either the plain or the wicket-keeper adapter.
 * okButtonPressed reads that adapter's selection and then writes the change through
 * MatchRepository, posts an event through EventBusHelper, or both, before dismissing. The
 * ApiCallback methods rebuild the list or toggle a progress spinner for three request tags. title
 * is dereferenced unguarded in onCreateView and okButtonPressed, so it must arrive in the
 * arguments.
 */
package com.drasato.mlc.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.DialogRecyclerViewAdapter;
import com.drasato.mlc.adapters.DialogWicketKeeperRecyclerViewAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.AttackRecord;
import com.drasato.mlc.db.entity.BatterStats;
import com.drasato.mlc.db.entity.BowlerStats;
import com.drasato.mlc.db.entity.SquadMember;
import com.drasato.mlc.db.entity.SquadPlayer;
import com.drasato.mlc.events.ChangeBowlerEvent;
import com.drasato.mlc.events.EmptyStub;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.NextBatsmanEvent;
import com.drasato.mlc.events.WicketKeeperSelectedEvent;
import com.drasato.mlc.data.remote.keeper.KeeperCandidatesResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.data.remote.squad.PlayersResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.utils.ProgressDialogUtils;
import com.drasato.mlc.utils.scoring.MatchRepository;

import java.util.ArrayList;
import java.util.List;

public class DialogForYetToPlayPlayers extends DialogFragment implements ApiCallback {

    /**
     * Created by showProgress and cancelled by hideProgress; stays null until showProgress first
     * runs.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds the trimmed text from the reason prompt, or the fixed text "Change Bowler" in
     * next-bowler mode.
     */
    String reason = null;
    /**
     * Filled from the arguments in onCreate. The team ids keep -1 only when there are no arguments
     * at all; a missing key reads as 0 instead.
     */
    int matchId, inningId, playerId, bowlingTeamId = -1, battingTeamId = -1, teamId;
    /**
     * title picks the mode and is compared against string resources and the literal "Select Wicket
     * Keeper"; position is passed on to MatchRepository.changeBowler.
     */
    String title, position;
    /**
     * players backs whichever adapter is showing and is rebuilt by each populate method or
     * response; filteredPlayers is only an intermediate list inside populateBowlers.
     */
    List<SelectablePlayer> players, filteredPlayers;

    /**
     * Adapter for every mode except wicket keeper; throughout this class a selected id of -1 is
     * treated as no choice made.
     */
    DialogRecyclerViewAdapter batsmanAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in onResume rather than with the view, so a new manager is attached on every resume.
     */
    LinearLayoutManager layoutManager;
    @BindView(R.id.dialogtitle)
    TextView dialogtitle;
    @BindView(R.id.skip)
    LinearLayout skip;
    @BindView(R.id.close)
    LinearLayout close;
    @BindView(R.id.skiptext)
    TextView skiptext;

    /**
     * Resets the stored selection for this match and innings through MatchRepository before
     * closing.
     */
    @OnClick
    public void closebutton() {
        clearSelection();
        dismiss();
    }

    /**
     * Only created in wicket-keeper mode; the keeper branch of okButtonPressed runs only when this
     * is non-null.
     */
    DialogWicketKeeperRecyclerViewAdapter wicketKeeperAdapter;
    KeeperCandidatesResponse wicketKeeperList;


    /**
     * Roster the list is built from, taken from MatchRepository in onCreateView or replaced by a
     * network response.
     */
    PlayersResponse yetToPlay;

    /**
     * Window features must be requested before content is added, which is why the title bar is
     * removed here before the dialog builds its views.
     */
    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Each tag has its own independent if, so a response is matched against all three tags. The
     * context check drops responses that arrive after the fragment has detached.
     */
    @Override
    public void onSuccess(String tag, Object response) {
        hideProgress();
        if (getContext() == null) return;
        if (tag.equals("get_yet_to_play_players_tag")) {
            // Unlike populateBatsmen, this copies every returned player in order with no filtering
            // and replaces the current adapter.
            yetToPlay = (PlayersResponse) response;
            if (yetToPlay != null) {
                players = new ArrayList<>();
                if (yetToPlay.getPlayers() != null)
                    for (int i = 0; i < yetToPlay.getPlayers().size(); i++) {
                        SelectablePlayer player = new SelectablePlayer(yetToPlay.getPlayers().get(i).getId(), yetToPlay.getPlayers().get(i).getName());
                        players.add(player);
                    }
                batsmanAdapter = new DialogRecyclerViewAdapter(getContext(), players);
                recyclerView.setAdapter(batsmanAdapter);
                batsmanAdapter.notifyDataSetChanged();
            }
            hideProgress();
        }

        if (tag.equals("change_playing_player_tag")) {
            MatchPromo matchPromo = (MatchPromo) response;
            hideProgress();
            if (matchPromo != null) {
                EventBusHelper.unregister(new EmptyStub());
            }
        }

        // Empty candidates close the dialog with a toast; a null candidate list leaves players
        // empty and keeps the old adapter.
        if (tag.equals("players_to_change_wk")) {
            wicketKeeperList = (KeeperCandidatesResponse) response;
            hideProgress();
            if (wicketKeeperList != null) {
                players = new ArrayList<>();
                if (wicketKeeperList.getCandidates() != null) {
                    if (wicketKeeperList.getCandidates().size() > 0) {
                        for (int i = 0; i < wicketKeeperList.getCandidates().size(); i++) {
                            SelectablePlayer player = new SelectablePlayer(wicketKeeperList.getCandidates().get(i).getId(), wicketKeeperList.getCandidates().get(i).getName());
                            players.add(player);
                        }
                        wicketKeeperAdapter = new DialogWicketKeeperRecyclerViewAdapter(getContext(), players);
                        recyclerView.setAdapter(wicketKeeperAdapter);
                        wicketKeeperAdapter.notifyDataSetChanged();
                    } else {
                        dismiss();
                        Toast.makeText(getContext(), "There is no wicket keeper in the team", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Only the change-player tag cancels the spinner here; errors for the other tags leave the
     * list as it was.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) return;
        if (tag.equals("change_playing_player_tag")) {
            hideProgress();
        }
    }

    /**
     * Does nothing when no spinner was ever created or it is already gone, so callers can call it
     * freely.
     */
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Keeps the returned dialog so that hideProgress can cancel it later.
     */
    public void showProgress() {
        mProgressDialog = ProgressDialogUtils.showProgressDialog(getContext());
    }

    /**
     * Needs the views bound by ButterKnife in onCreateView, so call it only after the view exists.
     */
    public void setDialogTitle(String string) {
        dialogtitle.setText(string);
    }

    /**
     * Of the three tags, only the change-player request shows the spinner when its message
     * arrives.
     */
    @Override
    public void onMessage(String tag) {
        tag.equals("get_yet_to_play_players_tag");

        if (tag.equals("change_playing_player_tag")) {
            showProgress();
        }
        tag.equals("players_to_change_wk");
    }

    /**
     * Packs the keys that onCreate reads back. team_id, yet_to_play, inning_number and
     * tournament_id are not written here, so onCreate falls back to 0 or null for them.
     */
    public static DialogForYetToPlayPlayers newInstance(String title, int matchId, int inningId, String position, int playerId, int battingTeamId, int bowlingTeamId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("match_id", matchId);
        bundle.putInt("inning_id", inningId);
        bundle.putString("position", position);
        bundle.putInt("player_id", playerId);
        bundle.putInt("batting_team_id", battingTeamId);
        bundle.putInt("bowling_team_id", bowlingTeamId);
        DialogForYetToPlayPlayers dialogFragmentForAdspotPlacement = new DialogForYetToPlayPlayers();
        dialogFragmentForAdspotPlacement.setArguments(bundle);
        return dialogFragmentForAdspotPlacement;
    }

    /**
     * A chain keyed on title covers the batter, bowler, next-batter and next-bowler modes. The
     * wicket-keeper check after the chain runs separately, and only when the keeper adapter
     * exists.
     */
    @OnClick
    public void okButtonPressed() {
        if (title.equals(getString(R.string.select_batsmen_string))) {
            // The reason prompt opens only when a player is already selected; otherwise a toast
            // asks for one and nothing is written.
            if (batsmanAdapter != null && batsmanAdapter.getSelectedId() != -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setIcon(R.drawable.funngage_logo);
                builder.setTitle("Enter Reason");
                builder.setCancelable(false);

                LinearLayout llayout = new LinearLayout(getContext());
                llayout.setOrientation(LinearLayout.VERTICAL);

                final EditText reasonInput = new EditText(getContext());
                reasonInput.setInputType(InputType.TYPE_CLASS_TEXT);
                reasonInput.setHint("Eg . Retired hurt etc. ");
                reasonInput.setGravity(Gravity.CENTER);
                llayout.addView(reasonInput);
                builder.setView(llayout);
                builder.setIcon(R.drawable.funngage_logo);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the selection reads -1 when OK is tapped, the first listed player is
                        // used, and -1 is passed through only when the list is empty.
                        reason = reasonInput.getText().toString().trim();
                        if (batsmanAdapter.getSelectedId() != -1) {
                            submitOutWithReason(reason, playerId, batsmanAdapter.getSelectedId());
                        } else {
                            if (players != null && players.size() > 0) {
                                submitOutWithReason(reason, playerId, players.get(0).getId());
                            } else {
                                submitOutWithReason(reason, playerId, batsmanAdapter.getSelectedId());
                            }
                        }

                        if (players != null) {
                            players.size();
                        }
                    }
                });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();

                // AlertDialog returns its buttons only after show(), so the positive button is
                // widened to full width after the dialog appears.
                final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                positiveButtonLL.width = LinearLayout.LayoutParams.MATCH_PARENT;
                positiveButton.setLayoutParams(positiveButtonLL);

            } else {
                Toast.makeText(getContext(), "Please select a player", Toast.LENGTH_SHORT).show();
            }
        } else if (title.equals(getString(R.string.select_bowler_string))) {
            // Same prompt as the batter branch, but OK calls submitPlayerChange, which also passes
            // the position argument to changeBowler.
            if (batsmanAdapter != null && batsmanAdapter.getSelectedId() != -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setIcon(R.drawable.funngage_logo);
                builder.setTitle("Enter Reason");
                builder.setCancelable(false);

                LinearLayout llayout = new LinearLayout(getContext());
                llayout.setOrientation(LinearLayout.VERTICAL);

                final EditText reasonInput = new EditText(getContext());
                reasonInput.setInputType(InputType.TYPE_CLASS_TEXT);
                reasonInput.setHint("Eg . Retired hurt etc. ");
                reasonInput.setGravity(Gravity.CENTER);
                llayout.addView(reasonInput);
                builder.setView(llayout);
                builder.setIcon(R.drawable.funngage_logo);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reason = reasonInput.getText().toString().trim();
                        submitPlayerChange(reason, playerId, batsmanAdapter.getSelectedId());
                    }
                });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();

                final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                positiveButtonLL.width = LinearLayout.LayoutParams.MATCH_PARENT;
                positiveButton.setLayoutParams(positiveButtonLL);

            } else {
                Toast.makeText(getContext(), "Please select a player", Toast.LENGTH_SHORT).show();
            }
        } else if (batsmanAdapter != null) {
            if (title.equals(getString(R.string.next_batsmen_string))) {

                if (batsmanAdapter != null) {
                    // An unmade choice blocks OK only while the list has items. For example, three
                    // listed players and no selection gives a toast and the dialog stays open. An
                    // empty list and no selection posts a NextBatsmanEvent carrying -1 and
                    // dismisses, so the dialog can still close when nobody is left.
                    if (batsmanAdapter.getSelectedId() == -1 && batsmanAdapter.getItemCount() > 0) {
                        Toast.makeText(getContext(), R.string.please_select_next_batsman, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (batsmanAdapter.getSelectedId() != -1) {
                            EventBusHelper.post(new NextBatsmanEvent(batsmanAdapter.getSelectedId(), batsmanAdapter.getSelectedName()));
                        } else {
                            if (players != null && players.size() > 0) {
                                EventBusHelper.post(new NextBatsmanEvent(players.get(0).getId(), players.get(0).getName()));
                            } else {
                                EventBusHelper.post(new NextBatsmanEvent(batsmanAdapter.getSelectedId(), batsmanAdapter.getSelectedName()));
                            }
                        }


                        dismiss();
                    }
                }
            }

            if (title.equals(getString(R.string.next_bowler_string))) {
                if (batsmanAdapter.getSelectedId() != -1) {
                    // The bowler-change event is posted before MatchRepository.setNextBowler
                    // records the change. submitNextBowler does not dismiss the dialog, so the
                    // dismiss call here closes it.
                    EventBusHelper.post(new ChangeBowlerEvent(batsmanAdapter.getSelectedId()));
                    reason = "Change Bowler";
                    submitNextBowler(playerId, batsmanAdapter.getSelectedId());
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "Please select a player", Toast.LENGTH_SHORT).show();
                    Log.i("Please change the ", "bowler");
                }
            }
        }

        if (wicketKeeperAdapter != null && title.equals("Select Wicket Keeper")) {
            if (wicketKeeperAdapter.getSelectedId() != -1) {
                // The keeper is stored against bowlingTeamId, while the event carries teamId,
                // which newInstance never sets and so reads as 0.
                MatchRepository.setWicketKeeper(matchId, inningId, wicketKeeperAdapter.getSelectedId(), bowlingTeamId);
                EventBusHelper.post(new WicketKeeperSelectedEvent(wicketKeeperAdapter.getSelectedId(), teamId));
                Log.i("Selected Player Id", " " + wicketKeeperAdapter.getSelectedId());
                dismiss();
            } else {
                Toast.makeText(getContext(), "Please select wicket keeper", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Records the bowler swap with the outgoing id (the player_id argument) and the chosen id,
     * then closes the dialog and any spinner.
     */
    private void submitPlayerChange(String reason, int playerId, int selectedId) {
        MatchRepository.changeBowler(matchId, inningId, reason, playerId, selectedId, position);
        dismiss();
        hideProgress();
        EventBusHelper.unregister(new EmptyStub());
    }

    @OnClick
    public void skipbutton() {
        dismiss();
    }

    /**
     * player is the outgoing batter from the player_id argument, and selectedId is the
     * replacement; the dialog and spinner close after the write.
     */
    private void submitOutWithReason(String reason, int player, int selectedId) {
        MatchRepository.changeBatsman(matchId, inningId, reason, player, selectedId);
        dismiss();
        hideProgress();
        EventBusHelper.unregister(new EmptyStub());
    }

    /**
     * Unlike the other submit helpers, this one leaves dismissing to its caller.
     */
    private void submitNextBowler(int outBatsmanId, int selectedId) {
        MatchRepository.setNextBowler(matchId, inningId, outBatsmanId, selectedId);
        hideProgress();
        EventBusHelper.unregister(new EmptyStub());
    }

    /**
     * Getting an absent key returns the default given here (0) or null for strings and
     * serializables.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            yetToPlay = (PlayersResponse) getArguments().getSerializable("yet_to_play");
            matchId = getArguments().getInt("match_id", 0);
            teamId = getArguments().getInt("team_id", 0);
            inningId = getArguments().getInt("inning_id", 0);
            position = getArguments().getString("position");
            playerId = getArguments().getInt("player_id", 0);
            getArguments().getInt("inning_number", 0);
            bowlingTeamId = getArguments().getInt("bowling_team_id", 0);
            battingTeamId = getArguments().getInt("batting_team_id", 0);
            getArguments().getInt("tournament_id", 0);
        }
    }

    /**
     * setCancelable(false) stops back and outside taps from closing the dialog, so only close,
     * skip or a completed OK close it. Keeper and bowler modes list the bowling team and batter
     * modes list the batting team. The close button is hidden in keeper and next-batter modes, so
     * a choice is required there. Any other title leaves the list empty.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        View rootView = inflater.inflate(R.layout.newwfragment_dialog_for_yet_to_play_players, container, false);
        ButterKnife.bind(this, rootView);

        if (title.equals("Select Wicket Keeper")) {
            yetToPlay = MatchRepository.getTeamPlayers(matchId, bowlingTeamId);
            populateWicketKeeperList(yetToPlay);
            close.setVisibility(View.GONE);
        } else if (title.equals(getString(R.string.select_bowler_string)) || (title.equals("Next Bowler"))) {
            close.setVisibility(View.VISIBLE);
            yetToPlay = MatchRepository.getTeamPlayers(matchId, bowlingTeamId);
            populateBowlers(yetToPlay);
        } else if (title.equals(getString(R.string.select_batsmen_string))) {
            close.setVisibility(View.VISIBLE);
            yetToPlay = MatchRepository.getTeamPlayers(matchId, battingTeamId);
            populateBatsmen(yetToPlay);
        } else if (title.equals(getString(R.string.next_batsmen_string))) {
            close.setVisibility(View.GONE);
            yetToPlay = MatchRepository.getTeamPlayers(matchId, battingTeamId);
            populateBatsmen(yetToPlay);
        }
        return rootView;
    }

    /**
     * RecyclerView lays out no items until it has a layout manager, so the adapter set in
     * onCreateView shows its rows only after this runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The skip link appears only in wicket-keeper mode. Its underline is OR'd into the existing
     * paint flags so that other flags are kept.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDialogTitle(title);
        if (title != null && title.equalsIgnoreCase("Select Wicket Keeper")) {
            skip.setVisibility(View.VISIBLE);
            skiptext.setPaintFlags(skiptext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            skip.setVisibility(View.GONE);
        }
    }

    /**
     * Filters the bowling roster in order: drop the attack pair; drop retired bowlers who bowled
     * the current over; mark the remaining retired with "(Retired)"; drop ids found in
     * getUnavailableBowlers; remove the bowler to exclude. For example, with roster 1 to 6, attack
     * 1 and 2, retired 4 not in the current over, unavailable 3 and exclude 5, the result is
     * [4(Retired), 6].
     */
    private void populateBowlers(PlayersResponse apiResponse) {
        if (apiResponse != null) {
            filteredPlayers = new ArrayList<>();
            players = new ArrayList<>();
            AttackRecord attackRecord = MatchRepository.getAttackRecord(matchId, inningId);
            List<BowlerStats> retiredBowlers = MatchRepository.getRetiredBowlers(matchId, inningId);
            SquadMember bowlingSquadMember = MatchRepository.getBowlerToExclude(matchId, bowlingTeamId);

            if (apiResponse.getPlayers() != null) {
                for (int i = 0; i < apiResponse.getPlayers().size(); i++) {
                    // Both players of the attack record are left out
                    if (attackRecord.getOnAttack() != apiResponse.getPlayers().get(i).getId() && attackRecord.getOffAttack() != apiResponse.getPlayers().get(i).getId()) {
                        if (retiredBowlers != null && retiredBowlers.size() > 0) {
                            // Starts true and turns false only when a matching retired entry has
                            // bowled the current over. A current over of -1 keeps every retired
                            // player.
                            Boolean isPresent = true;
                            for (int j = 0; j < retiredBowlers.size(); j++) {
                                if (apiResponse.getPlayers().get(i).getId() == retiredBowlers.get(j).getPlayerId()) {
                                    if (MatchRepository.getCurrentOver(matchId, inningId) != -1) {
                                        if (MatchRepository.hasBowledOver(matchId, inningId, MatchRepository.getCurrentOver(matchId, inningId), retiredBowlers.get(j).getPlayerId())) {
                                            isPresent = false;
                                        }
                                    }
                                }
                            }
                            if (isPresent) {
                                SelectablePlayer player = new SelectablePlayer(apiResponse.getPlayers().get(i).getId(), apiResponse.getPlayers().get(i).getName());
                                filteredPlayers.add(player);
                            }
                        } else {
                            SelectablePlayer player = new SelectablePlayer(apiResponse.getPlayers().get(i).getId(), apiResponse.getPlayers().get(i).getName());
                            filteredPlayers.add(player);
                        }
                    }
                }
            }

            // The suffix is added to the name on the filteredPlayers objects, so the copies made
            // into players below already carry it.
            if (retiredBowlers != null && retiredBowlers.size() > 0) {
                for (BowlerStats retiredBowler : retiredBowlers) {
                    for (int j = 0; j < filteredPlayers.size(); j++) {
                        if (filteredPlayers.get(j).getId() == retiredBowler.getPlayerId()) {
                            filteredPlayers.get(j).setName(filteredPlayers.get(j).getName() + "(Retired)");
                        }

                    }
                }
            }

            // Only players missing from this list are offered
            List<BowlerStats> bowlerStats = MatchRepository.getUnavailableBowlers(matchId, inningId);
            if (bowlerStats != null && bowlerStats.size() > 0) {
                for (SelectablePlayer filteredPlayer : filteredPlayers) {
                    // The flag stays true when the id is missing from bowlerStats, and only then
                    // is a new copy added to players.
                    boolean isRetired = true;
                    for (int j = 0; j < bowlerStats.size(); j++) {
                        if (filteredPlayer.getId() == bowlerStats.get(j).getPlayerId()) {
                            isRetired = false;
                            break;
                        }
                    }
                    if (isRetired) {
                        players.add(new SelectablePlayer(filteredPlayer.getId(), filteredPlayer.getName()));
                    }
                }
            } else {
                players.addAll(filteredPlayers);
            }


            // Removes at most one entry, the first whose id matches the squad member to exclude.
            if (bowlingSquadMember != null) {
                for (int j = 0; j < players.size(); j++) {
                    if (players.get(j).getId() == bowlingSquadMember.getPlayerId()) {
                        players.remove(j);
                        break;
                    }
                }
            }
            batsmanAdapter = new DialogRecyclerViewAdapter(getContext(), players);
            recyclerView.setAdapter(batsmanAdapter);
            batsmanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves out anyone with a batting record in this innings, then appends retired batters with
     * "(Retired)" after the others. For example, roster [7, 8, 9] with 7 and 8 batted and 8
     * retired gives [9, 8(Retired)]. The batting ids are read before the null check on the
     * response.
     */
    private void populateBatsmen(PlayersResponse apiResponse) {
        List<Integer> battingList = AppApplication.getDatabase().batterStatsDao().getBatterIds(matchId, inningId);
        if (apiResponse != null) {
            players = new ArrayList<>();
            if (apiResponse.getPlayers() != null) {
                for (int i = 0; i < apiResponse.getPlayers().size(); i++) {
                    if (!battingList.contains(apiResponse.getPlayers().get(i).getId())) {
                        SelectablePlayer player = new SelectablePlayer(apiResponse.getPlayers().get(i).getId(), apiResponse.getPlayers().get(i).getName());
                        players.add(player);
                    }
                }
            }

            List<BatterStats> retiredBatters = MatchRepository.getRetiredBatters(matchId, inningId);
            if (retiredBatters != null && retiredBatters.size() > 0) {
                for (BatterStats retiredBatter : retiredBatters) {
                    SelectablePlayer player = new SelectablePlayer(retiredBatter.getPlayerId(),retiredBatter.getPlayerName()+"(Retired)");
                    players.add(player);
                }
            }

            batsmanAdapter = new DialogRecyclerViewAdapter(getContext(), players);
            recyclerView.setAdapter(batsmanAdapter);
            batsmanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the list from the roster minus the keeper to exclude. It then appends the stored
     * squad players for the bowling team and the retired bowlers with "(Retired)", without
     * checking for ids already listed, so one player can appear more than once.
     */
    private void populateWicketKeeperList(PlayersResponse apiResponse) {
        if (apiResponse != null) {
            players = new ArrayList<>();
            SquadMember bowlingSquadMember = MatchRepository.getKeeperToExclude(matchId, bowlingTeamId);
            if (apiResponse.getPlayers() != null) {
                for (int i = 0; i < apiResponse.getPlayers().size(); i++) {
                    if (bowlingSquadMember.getPlayerId() != apiResponse.getPlayers().get(i).getId()) {
                        SelectablePlayer player = new SelectablePlayer(apiResponse.getPlayers().get(i).getId(), apiResponse.getPlayers().get(i).getName());
                        players.add(player);
                    }
                }
            }
        }
        List<SquadPlayer> squadPlayers = AppApplication.getDatabase().squadPlayerDao().getSquadPlayers(matchId, bowlingTeamId);
        for (SquadPlayer squadPlayer : squadPlayers) {
            SelectablePlayer player = new SelectablePlayer(squadPlayer.getPlayerId(), squadPlayer.getPlayerName());
            players.add(player);
        }

        List<BowlerStats> retiredBowlers = MatchRepository.getRetiredBowlers(matchId, inningId);
        if (retiredBowlers != null && retiredBowlers.size() > 0) {
            for (BowlerStats retiredBowler : retiredBowlers) {
                SelectablePlayer player = new SelectablePlayer(retiredBowler.getPlayerId(),retiredBowler.getPlayerName()+"(Retired)");
                players.add(player);
            }
        }

        wicketKeeperAdapter = new DialogWicketKeeperRecyclerViewAdapter(getContext(), players);
        recyclerView.setAdapter(wicketKeeperAdapter);
        wicketKeeperAdapter.notifyDataSetChanged();

    }

    /**
     * Uses only matchId and inningId, so whatever MatchRepository holds as the selection for this
     * innings is reset.
     */
    private void clearSelection() {
        MatchRepository.resetSelection(matchId, inningId);
    }

}
