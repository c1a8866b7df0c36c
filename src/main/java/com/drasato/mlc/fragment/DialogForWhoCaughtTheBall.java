/*
 * Shows a dialog that cannot be cancelled, where the user picks one player of the bowling team in
 * a match and the choice is sent out on the event bus. newInstance puts the title and ids into the
 * arguments. onCreate reads them back. onCreateView binds the views and fills the list from the
 * local database. onViewCreated sets the heading and the close control, and onResume attaches the
 * layout manager. The title also selects the mode: okButtonPressed compares it to decide which
 * event to post.
 */
package com.drasato.mlc.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.model.SquadResponse;
import com.drasato.mlc.db.entity.SquadMember;
import com.drasato.mlc.db.entity.SquadPlayer;
import com.drasato.mlc.events.AssistEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.PlayerSelectedEvent;
import com.drasato.mlc.serverApi.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class DialogForWhoCaughtTheBall extends DialogFragment implements ApiCallback {
    String title;
    int matchId;
    /**
     * Stays -1 only when the fragment has no arguments; otherwise onCreate overwrites it with the
     * stored team id, which then filters both database queries.
     */
    int bowlingTeamId = -1;

    LinearLayoutManager layoutManager;

    DialogRecyclerViewAdapter adapter;

    @BindView(R.id.dialog_simple_list_rv)
    RecyclerView recyclerView;

    List<SelectablePlayer> players;

    @BindView(R.id.dialogtitle)
    TextView dialogtitle;

    @BindView(R.id.close)
    LinearLayout close;

    /**
     * Each value goes into the arguments bundle under a fixed key, and the fragment manager keeps
     * that bundle when it recreates the fragment; the keys must match the ones onCreate reads.
     */
    public static DialogForWhoCaughtTheBall newInstance(String title, int matchId, int bowlingTeamId, int tournamentId) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("match_id", matchId);
        args.putInt("tournament_id", tournamentId);
        args.putInt("bowling_team_id", bowlingTeamId);
        DialogForWhoCaughtTheBall fragment = new DialogForWhoCaughtTheBall();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog gets its content view, which DialogFragment
        // adds after this returns; dropping the platform title bar leaves dialogtitle as the only
        // heading.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onSuccess(String apiName, Object response) {
        if (apiName.equals("get_playing_eleven_tag")) {
            SquadResponse data = (SquadResponse) response;
            if(data != null){
                players = new ArrayList<>();
                if(data.getPlayers() != null) {
                    SelectablePlayer player;
                    for (int i = 0; i < data.getPlayers().size(); i++) {
                        player = new SelectablePlayer(data.getPlayers().get(i).getId(), data.getPlayers().get(i).getName());
                        players.add(player);
                    }
                }
            }
            adapter = new DialogRecyclerViewAdapter(getContext(), players);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String apiName, VolleyError error, boolean networkError) {

    }

    /**
     * Shows squad members first, then squad players, for matchId and bowlingTeamId. For example, 2
     * members and 11 players give 13 rows with the members on top. A player stored in both tables
     * appears twice.
     */
    public void loadPlayers(){

        List<SquadMember> squadMembers = AppApplication.getAppDatabase().squadMemberDao().getByMatchAndTeam(matchId , bowlingTeamId);
        List<SquadPlayer> squadPlayers = AppApplication.getAppDatabase().squadPlayerDao().getByMatchAndTeam(matchId , bowlingTeamId);

        // Clearing the existing list means a repeated call does not stack rows on top of the
        // previous result.
        if(players==null ){
            players=new ArrayList<SelectablePlayer>();
        }else{
            players.clear();
        }

        SelectablePlayer player;
        for(SquadMember squadMember : squadMembers){
            player=new SelectablePlayer(squadMember.getId() , squadMember.getName());
            players.add(player);
        }
        for(SquadPlayer squadPlayer : squadPlayers){
            player=new SelectablePlayer(squadPlayer.getId() , squadPlayer.getName());
            players.add(player);
        }
        // Needs recyclerView bound, so it can only run after ButterKnife.bind.
        adapter=new DialogRecyclerViewAdapter(getContext() , players);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onMessage(String apiName) {
        if (apiName.equals("get_playing_eleven_tag")) {


        }
    }

    /**
     * The caught-by and out-by titles post an AssistEvent with the selected id. "Select
     * Player(C/D)" posts a PlayerSelectedEvent with the id as text, so 42 becomes "42". A selected
     * id of -1 or a null adapter only shows a toast and keeps the dialog open. Any other title
     * does nothing.
     */
    @OnClick (R.id.dialog_ok_btn)
    public void okButtonPressed() {
        if (title.equals(getString(R.string.cought_by_player_string))) {
            if (adapter != null && adapter.getSelectedId() != -1) {

                EventBusHelper.post(new AssistEvent(adapter.getSelectedId()));
                dismiss();
            } else {
                Toast.makeText(getContext(), "Please select a player", Toast.LENGTH_SHORT).show();
            }
        }else if (title.equals(getString(R.string.out_by_player_string))){
            if (adapter != null && adapter.getSelectedId() != -1) {
                EventBusHelper.post(new AssistEvent(adapter.getSelectedId()));
                dismiss();
            } else {
                Toast.makeText(getContext(), "Please select a player", Toast.LENGTH_SHORT).show();
            }
        }else if (title.equals("Select Player(C/D)")){
            if (adapter != null && adapter.getSelectedId() != -1) {
                EventBusHelper.post(new PlayerSelectedEvent(adapter.getSelectedId()+""));
                dismiss();
            } else {
                Toast.makeText(getContext(), "Please select a player", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            matchId = getArguments().getInt("match_id");
            bowlingTeamId = getArguments().getInt("bowling_team_id");
            int tournamentId = getArguments().getInt("tournament_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches are ignored, so only a valid OK press or the close
        // control ends the dialog.
        setCancelable(false);

        View root = inflater.inflate(R.layout.newfragment_dialog_for_yet_to_play_playerss, container, false);
        ButterKnife.bind(this, root);

        loadPlayers();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The RecyclerView lays out no rows until it has a layout manager, so the adapter set in
        // onCreateView only shows from here on.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogtitle.setText(title);
        // The close control is made visible only in the Select Player(C/D) mode, matched ignoring
        // case. The dismiss listener below is attached in every mode.
        if (title.equalsIgnoreCase("Select Player(C/D)")) {
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogForWhoCaughtTheBall.this.dismiss();
            }
        });
    }
}
