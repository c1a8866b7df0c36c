/*
 * Lets the user pick which bowling-side player assisted a run-out, leaving out the player passed
 * as runOutPlayerId, and posts the pick as an AssistPlayerEvent. newInstance packs the title,
 * match, team, tournament and run-out player ids into the arguments, and onCreate unpacks them.
 * onCreateView binds the views and loads players from the local squad tables, onResume attaches
 * the layout manager, and onViewCreated shows the title. The underlined skip row is shown only for
 * "Assist By". OK posts the selected id, or 0 when there is none, and skip posts 0; onSuccess can
 * rebuild the list from a SquadResponse.
 */
package com.drasato.mlc.fragment;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.DialogRecyclerViewAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.SquadMember;
import com.drasato.mlc.db.entity.SquadPlayer;
import com.drasato.mlc.events.AssistPlayerEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.model.SquadResponse;
import com.drasato.mlc.serverApi.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class DialogForWhoAssistTheRunOut extends DialogFragment implements ApiCallback {

	/**
	 * Shared by loadPlayers, which clears it in place, and onSuccess, which replaces it with a new
	 * list.
	 */
	List<SelectablePlayer> players;
	@BindView(R.id.dialog_simple_list_rv)
	RecyclerView recyclerView;
	@BindView(R.id.skip)
	LinearLayout skip;
	@BindView(R.id.skiptext)
	TextView skiptext;
	DialogRecyclerViewAdapter adapter;
	int matchId;
	LinearLayoutManager layoutManager;
	String title;
	@BindView(R.id.dialogtitle)
	TextView dialogtitle;
	/**
	 * Stays -1 only when there are no arguments at all; a Bundle without the key yields 0 from
	 * getInt.
	 */
	int bowlingTeamId = -1;
	/**
	 * Excluded from both the database list and the server list; it is 0 when the arguments are
	 * absent.
	 */
	int runOutPlayerId;

	public DialogForWhoAssistTheRunOut() {
	}

	public static DialogForWhoAssistTheRunOut newInstance(String title, int matchNumber, int bowlingTeamId, int tournamentId, int runOutPlayerId) {

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putInt("match_id", matchNumber);
		args.putInt("tournament_id", tournamentId);
		args.putInt("bowling_team_id", bowlingTeamId);
		args.putInt("playerId_who_finished_the_runout", runOutPlayerId);

		DialogForWhoAssistTheRunOut fragment = new DialogForWhoAssistTheRunOut();
		fragment.setArguments(args);
		return fragment;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		return dialog;
	}

	@Override
	public void onSuccess(String tag, Object response) {
		if (tag.equals("get_playing_eleven_tag")) {
			SquadResponse matchTeams = (SquadResponse) response;
			if (matchTeams != null) {
				players = new ArrayList<>();
				if (matchTeams.getPlayers() != null) {
					for (int i = 0; i < matchTeams.getPlayers().size(); i++) {
						// Exclusion is by id, so with runOutPlayerId 12 only entries with id 12
						// are dropped and everyone else is listed.
						if (matchTeams.getPlayers().get(i).getId() != runOutPlayerId) {
							SelectablePlayer player = new SelectablePlayer(matchTeams.getPlayers().get(i).getId(), matchTeams.getPlayers().get(i).getName());
							players.add(player);
						}
					}
				}
			}
			// If the fragment is detached, the new list is kept but no adapter is installed. A
			// null response skips the rebuild, so the adapter gets whatever players held before.
			if (this.getContext() == null) {
				return;
			}
			adapter = new DialogRecyclerViewAdapter(this.getContext(), players);
			this.recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onError(String tag, VolleyError error, boolean networkError) {

	}

	@Override
	public void onMessage(String message) {

	}

	/**
	 * Reads both tables on the calling thread. Squad members and squad players equal to
	 * runOutPlayerId are skipped, and squad players are appended after the members.
	 */
	public void loadPlayers() {

		// Members and players are queried with the same match and bowling-team ids, so both come
		// from one squad.
		List<SquadMember> members = AppApplication.getDatabase().squadMemberDao().getByMatchAndTeam(matchId, bowlingTeamId);

		List<SquadPlayer> players = AppApplication.getDatabase().squadPlayerDao().getByMatchAndTeam(matchId, bowlingTeamId);

		// The existing list is reused and cleared rather than replaced, so repeated loads do not
		// accumulate entries.
		if (this.players == null) {
			this.players = new ArrayList<>();
		} else {
			this.players.clear();
		}

		for (SquadMember member : members) {
			if (member.getPlayerId() != runOutPlayerId) {
				SelectablePlayer player = new SelectablePlayer(member.getPlayerId(), member.getPlayerName());
				this.players.add(player);
			}
		}

		for (SquadPlayer player : players) {
			if (player.getPlayerId() != runOutPlayerId) {
				SelectablePlayer player2 = new SelectablePlayer(player.getPlayerId(), player.getPlayerName());
				this.players.add(player2);
			}
		}

		// Runs from onCreateView after binding, so recyclerView is set and the fragment has a
		// context here.
		this.adapter = new DialogRecyclerViewAdapter(this.getContext(), this.players);
		this.recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@OnClick(R.id.dialog_ok_btn)
	public void okButtonPressed() {
		// Acts only for the exact title "Assist By"; for any other title the press does nothing
		// and the dialog stays open. Example: selecting player id 7 posts AssistPlayerEvent(7),
		// and no selection or a null adapter posts 0.
		if (title.equals("Assist By")) {
			if (adapter != null && adapter.getSelectedId() != -1) {

				AssistPlayerEvent event = new AssistPlayerEvent(adapter.getSelectedId());
				EventBusHelper.post(event);

				dismiss();
			} else {
				AssistPlayerEvent event = new AssistPlayerEvent(0);
				EventBusHelper.post(event);

				dismiss();
			}
		}

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {

			title = getArguments().getString("title");

			matchId = getArguments().getInt("match_id");

			bowlingTeamId = getArguments().getInt("bowling_team_id");

			getArguments().getInt("tournament_id");
			runOutPlayerId = getArguments().getInt("playerId_who_finished_the_runout");

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Back presses and outside taps cannot dismiss, so every exit goes through OK or skip and
		// posts an event.
		setCancelable(false);

		View view = inflater.inflate(R.layout.newfragment_dialog_for_yet_to_play_players, container, false);

		ButterKnife.bind(this, view);
		// Players load as the view is created, before onViewCreated sets the title and the skip
		// visibility.
		loadPlayers();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Created on each resume; the list is not laid out until this manager is attached.
		layoutManager = new LinearLayoutManager(this.getContext());

		this.recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		dialogtitle.setText(this.title);
		// This check is null-safe and ignores case, while the click handlers compare the title
		// with exact equals.
		if (this.title != null && this.title.equalsIgnoreCase("Assist By")) {

			skip.setVisibility(View.VISIBLE);
			// The existing paint flags are OR-ed with the underline flag, so other text styling is
			// kept.
			skiptext.setPaintFlags(skiptext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		} else {
			skip.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts 0 no matter what is selected, which is the same result as pressing OK with nothing
	 * chosen.
	 */
	@OnClick(R.id.skip)
	public void skipbutton() {

		if (title.equals("Assist By")) {

			AssistPlayerEvent event = new AssistPlayerEvent(0);
			EventBusHelper.post(event);

			dismiss();
		}
	}
}
