/*
 * Shows a player-picking dialog during a match. The title argument decides two things: whether the
 * dialog loads wicket keepers or yet-to-play players for a position from the server, and what the
 * OK button does with the pick. onCreateView starts the GET request right after binding the views.
 * The ApiCallback methods route each response by its tag string and turn the player list into
 * SelectablePlayer items for a list adapter. On OK the pick is either posted as an event through
 * EventBusHelper or sent as a POST whose JSON body buildChangeJson assembles from the arguments,
 * the selected id and the reason and isRetired fields that the reason prompt fills. The calls run
 * in this order: newInstance, onCreate reading the arguments, onCreateView fetching, onViewCreated
 * setting title and button visibility, then onResume attaching the layout manager.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.adapters.DialogRecyclerViewAdapter;
import com.drasato.mlc.adapters.DialogWicketKeeperRecyclerViewAdapter;
import com.drasato.mlc.api2.MatchUrls;
import com.drasato.mlc.data.remote.match.PlayersResponse;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.data.remote.wicketkeeper.WicketKeeperResponse;
import com.drasato.mlc.events.ChangeBowlerEvent;
import com.drasato.mlc.events.EmptyStub;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.NextBatsmanEvent;
import com.drasato.mlc.events.PlayerSelectedEvent;
import com.drasato.mlc.events.WicketKeeperSelectedEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogForYetToPlayPlayersTest extends DialogFragment implements ApiCallback {

    @BindView(R.id.close)
    LinearLayout close;

    @BindView(R.id.dialogtitle)
    TextView dialogtitle;

    /**
     * Selects the dialog's mode. It is compared with literal titles and with string resources, and
     * onCreateView calls equals on it, so the title argument must be present.
     */
    String title;

    @BindView(R.id.no_player_txt)
    TextView no_player_txt;

    @BindView(R.id.playersdata)
    RelativeLayout playersdata;

    @BindView(R.id.progress_loader)
    ProgressBar progress_loader;

    @BindView(R.id.dialog_simple_list_rv)
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    @BindView(R.id.skip)
    LinearLayout skip;

    @BindView(R.id.skiptext)
    TextView skiptext;

    /**
     * Starts from an optional serialized "yet_to_play" argument, which newInstance does not put,
     * and is replaced by each yet-to-play response in onSuccess.
     */
    PlayersResponse yetToPlayResponse;

    /**
     * Rebuilt from scratch on each list response and handed to whichever adapter that response
     * creates.
     */
    List<SelectablePlayer> players;

    /**
     * Stays null until a yet-to-play response arrives. okButtonPressed and buildChangeJson read
     * its selected id, and treat -1 as no selection.
     */
    DialogRecyclerViewAdapter yetToPlayAdapter;

    /**
     * Set only when a wicket-keeper response holds at least one player; the last block of
     * okButtonPressed acts only when it is non-null.
     */
    DialogWicketKeeperRecyclerViewAdapter wicketKeeperAdapter;

    WicketKeeperResponse wicketKeeperResponse;

    int matchId;

    int inningId;

    /**
     * Sent both in the yet-to-play URL and in the change JSON. onSuccess also matches it
     * case-insensitively against "off_attack", "on_attack" and "on_strike" when filtering the
     * list.
     */
    String position;

    /**
     * Toggled by the checkbox in the bowler reason prompt and sent as is_retired 1 or 0. It keeps
     * its last value for later submissions from the same instance.
     */
    boolean isRetired;

    private JSONObject jsonObject;

    /**
     * The player being replaced: part of the wicket-keeper URL, and sent as player_id when a new
     * player is picked.
     */
    int playerId;

    /**
     * Stays null unless a prompt or branch sets it. Because org.json's put removes a key when
     * given a null value, a null reason leaves "reason" out of the JSON.
     */
    String reason=null;

    /**
     * When true, the bowler branch asks for a reason and a retired flag before submitting; when
     * false, it submits straight away with reason "None".
     */
    boolean bowledPlayed;

    /**
     * Read from a "team_id" argument that newInstance does not put, so Bundle.getInt yields 0
     * unless the caller adds it. It travels with WicketKeeperSelectedEvent.
     */
    int teamId;

    /**
     * Blocking progress dialog opened by showProgress and cancelled by hideProgress; null until
     * the first showProgress.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Reads the state from the checkbox itself rather than from the checked argument; inside this
     * listener both hold the same value.
     */
    private void onRetiredChecked(CheckBox checkBox, CompoundButton c, boolean checked) {
        isRetired=checkBox.isChecked();
    }

    /**
     * reason must be stored before submitChange, because buildChangeJson reads the field when
     * building the body.
     */
    private void onReasonEntered(EditText edittext, DialogInterface di, int i) {
        reason = edittext.getText().toString().trim();
        submitChange();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * The response comes back through onSuccess or onError under the "players_to_change_wk" tag,
     * which is how it is told apart from the other requests.
     */
    private void fetchWicketKeepers() {

        String url = MatchUrls.getChangeWicketKeeperUrl(matchId,inningId,playerId);

        new ServerRequest(getContext(), Request.Method.GET, url, "players_to_change_wk", this, HttpHeaders.getAuthorizedHeaders());

    }


    /**
     * These keys must match the ones onCreate reads. team_id and yet_to_play are read there but
     * not put here, so they fall back to 0 and null.
     */
    public static DialogForYetToPlayPlayersTest newInstance(String title,
                                                            int matchId, int inning_id,
                                                            String position, int player_id,
                                                            boolean bowledPlayed) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("match_id", matchId);
        args.putInt("inning_id",inning_id);
        args.putBoolean("bowledPlayed",bowledPlayed);
        args.putString("position", position);
        args.putInt("player_id",player_id);
        DialogForYetToPlayPlayersTest fragment = new DialogForYetToPlayPlayersTest();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title bar is removed here because requestFeature has to be called before the dialog's
     * content is set; the fragment's own dialogtitle view shows the title instead.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mDialog;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof CricketMatchScoreboardActivity)) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fields are read only when arguments exist; otherwise they keep Java defaults, with title
        // null.
        if (getArguments() != null) {
            title = (getArguments().getString("title"));
            yetToPlayResponse = (PlayersResponse) getArguments().getSerializable("yet_to_play");
            matchId = getArguments().getInt("match_id");
            teamId = getArguments().getInt("team_id");
            inningId = getArguments().getInt("inning_id");
            position = getArguments().getString("position");
            playerId = getArguments().getInt("player_id");
            bowledPlayed = getArguments().getBoolean("bowledPlayed");
            getArguments().getInt("bowling_team_id");
            getArguments().getInt("tournament_id");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches cannot close the dialog, so only OK, skip, close or a
        // dismiss from code ends it.
        setCancelable(false);

        View view = inflater.inflate(R.layout.newwfragment_dialog_for_yet_to_play_players, container, false);
        ButterKnife.bind(this, view);
        // An exact-case comparison chooses the request. onViewCreated compares the same title
        // ignoring case for the skip button, and okButtonPressed uses exact case again.
        if (title.equals("Select Wicket Keeper")) {
            fetchWicketKeepers();
        } else {
            fetchYetToPlayPlayers();
        }

        return view;
    }

    /**
     * Closes without posting any event or sending a change.
     */
    @OnClick(R.id.skip)
    public void skipbutton() {
        dismiss();

    }


    /**
     * RecyclerView lays out nothing until it has a layout manager. A fresh one is attached on
     * every resume, whether or not the response has set the adapter yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setDialogTitle(title);

        // The skip link appears only in wicket-keeper mode; it is underlined by adding the
        // underline flag to the existing paint flags.
        if(title != null && title.equalsIgnoreCase("Select Wicket Keeper")){
            skip.setVisibility(View.VISIBLE);
            skiptext.setPaintFlags(skiptext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }else {
            skip.setVisibility(View.GONE);
        }

        // Close appears only for the batsmen, bowler and C/D titles. The listener is set
        // regardless, but a GONE view receives no clicks.
        if (title.equals(getString(R.string.select_batsmen_string))||title.equals(getString(R.string.select_bowler_string))  || (title.equals("Select Player(C/D)"))) {
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }

        close.setOnClickListener(v -> onCloseClicked(v));

    }

    /**
     * hideProgress runs before the context check, so the blocking dialog is cancelled even if this
     * fragment has already been detached, for example after submitChange dismissed it.
     */
    @Override
    public void onSuccess(String tag, Object result) {
        hideProgress();
        // A detached fragment has no context, so it returns here before touching any view.
        if (getContext() == null) {
            return;
        }

        progress_loader.setVisibility(View.GONE);
        if (tag.equals("get_yet_to_play_players_tag")) {

            yetToPlayResponse = (PlayersResponse) result;

            if (yetToPlayResponse != null) {
                players = new ArrayList<>();
                if (yetToPlayResponse.getPlayers() != null) {
                    no_player_txt.setVisibility(View.GONE);

                    // Filters by two static counters in TestSummaryFragment. With playersCount 11
                    // and wicketCount 9, 10 equals 10, so players are listed only for the three
                    // positions below and any other position gets an empty list. With wicketCount
                    // 8 the else branch lists everyone.
                    if (TestSummaryFragment.playersCount-1==TestSummaryFragment.wicketCount+1){
                        if (position.equalsIgnoreCase("off_attack")||position.equalsIgnoreCase("on_attack")||position.equalsIgnoreCase("on_strike")) {
                            for (int i = 0; i < yetToPlayResponse.getPlayers().size(); i++) {
                                SelectablePlayer selectablePlayer = new SelectablePlayer(yetToPlayResponse.getPlayers().get(i).getId(), yetToPlayResponse.getPlayers().get(i).getName());
                                players.add(selectablePlayer);
                            }
                        }
                    }
                    else{
                        for (int i = 0; i < yetToPlayResponse.getPlayers().size(); i++) {
                            SelectablePlayer selectablePlayer = new SelectablePlayer(yetToPlayResponse.getPlayers().get(i).getId(), yetToPlayResponse.getPlayers().get(i).getName());
                            players.add(selectablePlayer);
                        }
                    }
                } else {
                    // With a null player list the message shows, and the adapter below is still
                    // built over an empty list.
                    no_player_txt.setVisibility(View.VISIBLE);
                }
                // A new adapter per response discards any earlier selection.
                yetToPlayAdapter = new DialogRecyclerViewAdapter(getContext(), players);
                recyclerView.setAdapter(yetToPlayAdapter);
                yetToPlayAdapter.notifyDataSetChanged();


            }
            hideProgress();


        }

        // On a change result the progress dialog is cancelled; the dialog itself was already
        // dismissed by submitChange.
        if (tag.equals("change_playing_player_tag")) {

            MatchPromo matchbundle = (MatchPromo) result;

            hideProgress();

            if (matchbundle != null) {

                EventBusHelper.unregister(new EmptyStub());
            }

        }

        // A non-empty list fills the adapter, and an empty list closes the dialog with a toast. A
        // null response or null list does neither, leaving the list empty.
        if(tag.equals("players_to_change_wk")){

            wicketKeeperResponse = (WicketKeeperResponse) result;

            hideProgress();

            if (wicketKeeperResponse != null) {
                players = new ArrayList<>();
                if (wicketKeeperResponse.getPlayers() != null) {
                    if(wicketKeeperResponse.getPlayers().size() > 0) {
                        for (int i = 0; i < wicketKeeperResponse.getPlayers().size(); i++) {
                            SelectablePlayer selectablePlayer = new SelectablePlayer(wicketKeeperResponse.getPlayers().get(i).getId(), wicketKeeperResponse.getPlayers().get(i).getName());
                            players.add(selectablePlayer);
                        }

                        wicketKeeperAdapter = new DialogWicketKeeperRecyclerViewAdapter(getContext(), players);
                        recyclerView.setAdapter(wicketKeeperAdapter);
                        wicketKeeperAdapter.notifyDataSetChanged();
                    }else {
                        dismiss();
                        Toast.makeText(getContext(), "There is no wicket keeper in the team", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }

    }

    /**
     * Only the change request shows the blocking dialog, so only its tag cancels it, and this
     * comes before the context check so it also runs after dismissal. For list requests the inline
     * loader is hidden and the list stays empty, with no retry.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

        if (tag.equals("change_playing_player_tag")) {
            hideProgress();
        }

        if (getContext() == null) {
            return;
        }

        progress_loader.setVisibility(View.GONE);


    }

    /**
     * Builds the body first, then sends it and dismisses at once without waiting; the result still
     * comes back to onSuccess or onError on this instance. Needs yetToPlayAdapter to be non-null,
     * since buildChangeJson reads its selection.
     */
    public void submitChange(){
        String data = buildChangeJson();

        String url = MatchUrls.getChangePlayerUrl();

        new ServerRequest(getContext(), Request.Method.POST, url, "change_playing_player_tag", this, HttpHeaders.getAuthorizedHeaders(), data);

        dismiss();
    }

    /**
     * Checks for null, so calling it when showProgress never ran does nothing.
     */
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    /**
     * GET for the position's yet-to-play list; its result arrives under
     * "get_yet_to_play_players_tag".
     */
    public void fetchYetToPlayPlayers(){

        String url = MatchUrls.getYetToPlayUrl(matchId,inningId,position);

        new ServerRequest(getContext(), Request.Method.GET, url, "get_yet_to_play_players_tag", this, HttpHeaders.getAuthorizedHeaders());

    }

    /**
     * Example: playerId 42, selection 57, not retired and reason "Hamstring" give match_id,
     * inning_id, position, player_id 42, player_id_new 57, is_retired 0 and reason "Hamstring".
     * With no selection (-1), both player ids are sent as empty strings instead.
     */
    public String buildChangeJson(){

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("match_id",matchId);
            jsonObject.put("inning_id",inningId);
            jsonObject.put("position",position);

            if(yetToPlayAdapter.getSelectedId()==-1){
                jsonObject.put("player_id","");
                jsonObject.put("player_id_new","");
                if(isRetired==true){
                    jsonObject.put("is_retired",1);
                }else{
                    jsonObject.put("is_retired",0);
                }


            }else{
                jsonObject.put("player_id",playerId);
                jsonObject.put("player_id_new",yetToPlayAdapter.getSelectedId());
                if(isRetired==true){
                    jsonObject.put("is_retired",1);
                }else{
                    jsonObject.put("is_retired",0);
                }

            }

            jsonObject.put("reason",reason);

        } catch (JSONException e) {
            // On a JSONException the keys put so far are still returned, and the request goes out
            // with them.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * Keeps the dialog that ProgressDialogUtils returns so hideProgress can cancel it later.
     */
    public void showProgress() {
        mProgressDialog = ProgressDialogUtils.showProgressDialog(getContext());
    }


    /**
     * For the change request this swaps the inline loader for the blocking progress dialog, which
     * onSuccess or onError later cancels. Other tags do nothing here.
     */
    @Override
    public void onMessage(String tag) {

        if (tag.equals("get_yet_to_play_players_tag")) {
        }

        if (tag.equals("change_playing_player_tag")) {
            progress_loader.setVisibility(View.GONE);
            showProgress();
        }


        if(tag.equals("players_to_change_wk")){

        }

    }

    /**
     * Called from onViewCreated, after ButterKnife has bound dialogtitle.
     */
    public void setDialogTitle(String title) {
        dialogtitle.setText(title);

    }


    /**
     * Dispatches on title. The C/D branch returns only when no list has loaded (no adapter);
     * after posting the pick it does not return, so the checks below it still run afterwards.
     */
    @OnClick(R.id.dialog_ok_btn)

    public void okButtonPressed() {
        if (title.equalsIgnoreCase("Select Player(C/D)")) {
            if (yetToPlayAdapter == null) {
                Toast.makeText(getContext(), "Please select a player", Toast.LENGTH_SHORT).show();
                return;
            }
            // The id is turned into a string with no -1 check, so an empty selection is posted as
            // "-1".
            EventBusHelper.post(new PlayerSelectedEvent(yetToPlayAdapter.getSelectedId() + ""));
            dismiss();
        }
        // Requires both a loaded list and a selection, then asks for a reason. The prompt has no
        // other button and cannot be cancelled, so the change is sent only from its OK.
        if (title.equals(getString(R.string.select_batsmen_string))) {
            if (yetToPlayAdapter == null || yetToPlayAdapter.getSelectedId() == -1) {
                Toast.makeText(getContext(), "Please select a player", Toast.LENGTH_SHORT).show();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getContext());

            builder.setIcon(R.drawable.funngage_logo);
            builder.setTitle("Enter Reason");
            builder.setCancelable(false);
            LinearLayout ll=new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            final EditText edittext=new EditText(getContext());
            edittext.setInputType(InputType.TYPE_CLASS_TEXT);
            edittext.setHint("Eg . Retired hurt etc. ");
            edittext.setGravity(Gravity.CENTER);
            ll.addView(edittext);
            builder.setView(ll);
            builder.setIcon(R.drawable.funngage_logo);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    reason = edittext.getText().toString().trim();
                    submitChange();
                }
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // getButton returns the button only once the dialog has been shown, so the full-width
            // layout is applied after show().
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            button.setLayoutParams(layoutParams);
            // Returning here keeps the wicket-keeper block below from running.
            return;
        }

        else if (title.equals(getString(R.string.select_bowler_string))) {
            if (yetToPlayAdapter == null || yetToPlayAdapter.getSelectedId() == -1) {
                Toast.makeText(getContext(), "Please select a player", Toast.LENGTH_SHORT).show();
                return;
            }

            // Default reason for a bowler change; the prompt below overwrites it with the typed
            // text when bowledPlayed is set.
            reason = "None";

            if(bowledPlayed) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getContext());

                builder.setIcon(R.drawable.funngage_logo);
                builder.setTitle("Enter Reason");
                builder.setCancelable(false);

                LinearLayout ll = new LinearLayout(getContext());
                ll.setOrientation(LinearLayout.VERTICAL);

                final EditText edittext = new EditText(getContext());
                edittext.setInputType(InputType.TYPE_CLASS_TEXT);
                edittext.setHint("Eg . Retired hurt etc. ");
                edittext.setGravity(Gravity.CENTER);

                final CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText("isRetired ?");
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                checkBox.setTypeface(AppUtils.getTypeface(getContext()));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 10, 0, 10);
                checkBox.setLayoutParams(lp);

                ll.addView(edittext);
                ll.addView(checkBox);

                // The checkbox writes isRetired as it changes, so the value is final by the time
                // OK calls onReasonEntered.
                checkBox.setOnCheckedChangeListener((c, b) -> onRetiredChecked(checkBox, c, b));

                builder.setView(ll);
                builder.setIcon(R.drawable.funngage_logo);
                builder.setPositiveButton("OK", (dialog, which) -> onReasonEntered(edittext, dialog, which));
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                button.setLayoutParams(layoutParams);
            }
            else {
                // Without bowledPlayed the change goes out immediately with reason "None" and the
                // current isRetired.
                submitChange();
            }
            return;
        }
        else {

            // Both checks below need the yet-to-play list to have loaded; with no adapter this
            // block does nothing.
            if (yetToPlayAdapter != null) {
                if (title.equals(getString(R.string.next_batsmen_string))) {
                    if (yetToPlayAdapter != null) {
                        // A missing pick blocks only when there is something to pick. With
                        // itemCount 0 and selection -1, the event is posted with id -1.
                        if (yetToPlayAdapter.getSelectedId() == -1 && yetToPlayAdapter.getItemCount() > 0) {
                            Toast.makeText(getContext(), R.string.please_select_next_batsman, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    EventBusHelper.post(new NextBatsmanEvent(yetToPlayAdapter.getSelectedId(), yetToPlayAdapter.getSelectedName()));

                    dismiss();

                }

                // With no pick, the change is submitted without an event and with reason left as
                // it was. With a pick, ChangeBowlerEvent is posted first and the change is sent
                // with reason "Change Bowler".
                if (title.equals(getString(R.string.next_bowler_string))) {
                    if (yetToPlayAdapter.getSelectedId() == -1) {

                        submitChange();

                        dismiss();
                        Log.i("Please change the ", "bowler");
                    }

                    else {
                        EventBusHelper.post(new ChangeBowlerEvent(yetToPlayAdapter.getSelectedId()));
                        reason = "Change Bowler";
                        submitChange();
                        dismiss();
                    }

                }
            }
        }

        // Runs for every title that reached this point without returning, but acts only in
        // wicket-keeper mode once the list has loaded; teamId travels with the event.
        if(wicketKeeperAdapter!=null){
            if(title.equals("Select Wicket Keeper")) {

                if (wicketKeeperAdapter.getSelectedId() != -1) {
                    EventBusHelper.post(new WicketKeeperSelectedEvent( wicketKeeperAdapter.getSelectedId(), teamId));

                    Log.i("Selected Player Id"," "+wicketKeeperAdapter.getSelectedId());

                    dismiss();
                } else {
                    Toast.makeText(getContext(), "Please select wicket keeper", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
