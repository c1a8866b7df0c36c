/*
 * Shows a dialog that cannot be cancelled, where the user picks one player of the bowling team in
 * a match, loading the list from the server instead of the local database. onCreateView binds the
 * views and sends a GET built from the tournament, match and team ids, with a progress bar shown
 * meanwhile. The reply comes back through the ApiCallback methods under the get_playing_eleven_tag
 * tag. onSuccess builds the adapter, and until then adapter is null, so an early OK press only
 * shows the select-a-player toast.
 */
package com.drasato.mlc.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.DialogRecyclerViewAdapter;
import com.drasato.mlc.api2.MatchTeamUrls;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.model.SquadResponse;
import com.drasato.mlc.events.AssistEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.PlayerSelectedEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class DialogForWhoCaughtTheBallTest extends DialogFragment implements ApiCallback {
    String title;
    int matchId;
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

    @BindView(R.id.progress)
    ProgressBar progress;

    public static DialogForWhoCaughtTheBallTest newInstance(String title, int matchId, int bowlingTeamId, int tournamentId) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("match_id", matchId);
        args.putInt("tournament_id", tournamentId);
        args.putInt("bowling_team_id", bowlingTeamId);
        DialogForWhoCaughtTheBallTest fragment = new DialogForWhoCaughtTheBallTest();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onSuccess(String apiName, Object response) {
        if (apiName.equals("get_playing_eleven_tag")) {
            SquadResponse data = (SquadResponse) response;
            if(data != null){
                players = new ArrayList<>();
                // The spinner is hidden only for a non-null response. A null response leaves it
                // visible, and the adapter is rebuilt from the previous players.
                progress.setVisibility(View.GONE);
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
        progress.setVisibility(View.GONE);
    }

    /**
     * Set from the tournament_id argument in onCreate and passed as the first id to the URL
     * builder.
     */
    int tournamentId;
    /**
     * The ServerRequest gets the tag get_playing_eleven_tag and this fragment as its callback, and
     * onSuccess checks that tag to recognise the reply. Call it only after onCreate has filled the
     * ids.
     */
    public void requestPlayers(){
            String url = MatchTeamUrls.newMatchPlayersUrl(tournamentId, matchId, bowlingTeamId);
            new ServerRequest(getContext(), Request.Method.GET, url, "get_playing_eleven_tag", this, HttpHeaders.getAuthorizedHeaders());
    }
    @Override
    public void onMessage(String apiName) {
        if (apiName.equals("get_playing_eleven_tag")) {


        }
    }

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
            tournamentId = getArguments().getInt("tournament_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches are ignored, so only a valid OK press or the close
        // control ends the dialog.
        setCancelable(false);

        View root = inflater.inflate(R.layout.newfragment_dialog_for_yet_to_play_playerss, container, false);
        // Binding must come before requestPlayers, because the reply handlers use progress and
        // recyclerView.
        ButterKnife.bind(this, root);

        // Sent each time the view is created, so a recreated view fetches the list again.
        requestPlayers();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows from a reply that arrived earlier are laid out only once this layout manager is
        // attached.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogtitle.setText(title);
        // The close control is shown only in the Select Player(C/D) mode, matched ignoring case.
        // The dismiss listener is attached in every mode.
        if (title.equalsIgnoreCase("Select Player(C/D)")) {
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogForWhoCaughtTheBallTest.this.dismiss();
            }
        });
    }
}
