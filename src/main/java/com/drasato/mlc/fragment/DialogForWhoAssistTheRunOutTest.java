/*
 * Offers the same run-out assist picker as DialogForWhoAssistTheRunOut but fills the list from a
 * server response instead of the local database. loadPlayers builds a ServerRequest for the
 * tournament, match and bowling-team URL with authorized headers, tagged "get_playing_eleven_tag",
 * with this dialog as the ApiCallback. onSuccess hides the progress bar, drops runOutPlayerId and
 * installs the adapter; onError only hides the progress bar. The ordering of onCreate,
 * onCreateView, onResume and onViewCreated, and the OK and skip behaviour, match the
 * database-backed picker.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.drasato.mlc.events.AssistPlayerEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.model.SquadResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class DialogForWhoAssistTheRunOutTest extends DialogFragment implements ApiCallback {

    /**
     * Read from the arguments and used only to build the players URL.
     */
    int tournamentId;
    /**
     * Null until the first successful response; onSuccess replaces it with a new list each time.
     */
    List<SelectablePlayer> players;
    DialogRecyclerViewAdapter adapter;
    int matchId;
    LinearLayoutManager layoutManager;
    String title;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.dialog_simple_list_rv)
    RecyclerView recyclerView;
    @BindView(R.id.skip)
    LinearLayout skip;
    @BindView(R.id.skiptext)
    TextView skiptext;
    @BindView(R.id.dialogtitle)
    TextView dialogtitle;
    int bowlingTeamId = -1;
    int runOutPlayerId;


    public DialogForWhoAssistTheRunOutTest() {

    }

    public static DialogForWhoAssistTheRunOutTest newInstance(String title, int matchNumber,
                                                              int bowlingTeamId,
                                                              int tournamentId, int runOutPlayerId) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("match_id", matchNumber);
        args.putInt("tournament_id", tournamentId);
        args.putInt("bowling_team_id", bowlingTeamId);
        args.putInt("playerId_who_finished_the_runout", runOutPlayerId);


        DialogForWhoAssistTheRunOutTest fragment = new DialogForWhoAssistTheRunOutTest();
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
                // The progress bar is hidden only for a non-null response; a null response leaves
                // it showing.
                progress.setVisibility(View.GONE);


                    if (matchTeams.getPlayers() != null) {
                        for (int i = 0; i < matchTeams.getPlayers().size(); i++) {
                            // Exclusion is by id: with runOutPlayerId 12, every player except id
                            // 12 is listed.
                            if (matchTeams.getPlayers().get(i).getId() != runOutPlayerId) {

                                SelectablePlayer player = new SelectablePlayer(matchTeams.getPlayers().get(i).getId(), matchTeams.getPlayers().get(i).getName());
                                players.add(player);
                            }

                        }

                }

            }
            // When detached, no adapter is installed. A null response reaches this point with
            // players unchanged, possibly still null.
            if (getContext() == null) {
                return;
            }
            adapter = new DialogRecyclerViewAdapter(getContext(), players);
            this.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        // After an error the list stays empty and the adapter stays null, so OK then posts
        // AssistPlayerEvent(0).
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onMessage(String message) {

    }

    public void loadPlayers() {

        // Without arguments, tournamentId and matchId are 0 and bowlingTeamId is -1 when the URL
        // is built.
        String newMatchPlayers = MatchTeamUrls.newMatchPlayersUrl(tournamentId, matchId, bowlingTeamId);
        // Results come back to this dialog's onSuccess and onError with the matching tag, and
        // onSuccess acts only on that tag.
        ServerRequest request = new ServerRequest(getContext(), Request.Method.GET, newMatchPlayers, "get_playing_eleven_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    @OnClick(R.id.dialog_ok_btn)
    public void okButtonPressed() {
        if (title.equals("Assist By")) {
            // A null adapter, from no response yet or an error, or a -1 selection falls through to
            // posting 0.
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

            tournamentId = getArguments().getInt("tournament_id");
            runOutPlayerId = getArguments().getInt("playerId_who_finished_the_runout");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Back presses and outside taps cannot dismiss, so the user must leave through OK or skip.
        setCancelable(false);

        View view = inflater.inflate(R.layout.newfragment_dialog_for_yet_to_play_players, container, false);

        ButterKnife.bind(this, view);
        // Called after binding so that progress and recyclerView are set before any callback
        // touches them.
        loadPlayers();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        layoutManager = new LinearLayoutManager(getContext());

        // The list is not laid out until this layout manager is attached on resume.
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dialogtitle.setText(this.title);
        // The visibility test is null-safe and ignores case; the click handlers use exact equals.
        if(this.title!=null&&this.title.equalsIgnoreCase("Assist By") == true ){

            skip.setVisibility(View.VISIBLE);
            skiptext.setPaintFlags(skiptext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        else{
            skip.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.skip)
    public void skipbutton() {

        // Posts 0 regardless of any selection and dismisses, but only for the exact title "Assist
        // By".
        if (title.equals("Assist By")) {

            AssistPlayerEvent event = new AssistPlayerEvent(0);
            EventBusHelper.post(event);

            dismiss();
        }
    }

}
