/*
 * Shows one team's players in a swipeable list loaded from the server, and lets team admins open a
 * user search to add players. The team arrives through fragment arguments as one of two model
 * types, each with its own factory and key. onCreateView reads the team, hides the add button for
 * non-admins and builds the adapter over the shared players list. It loads only when the fragment
 * is visible. loadPlayers sends a GET request, and progress, success and error come back through
 * the ApiCallback methods, matched on the tag "get_player_tag". A sticky CountMarker event reloads
 * the list for teams given as the api.team model.
 */
package com.drasato.mlc.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CreateTeamActivity;
import com.drasato.mlc.adapters.TeamDetailedFragmentAdapter;
import com.drasato.mlc.api2.ApiUrls;
import com.drasato.mlc.data.remote.player.PlayerListResponse;
import com.drasato.mlc.events.CountMarker;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.extras.SwipeCallback;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayersListFragment extends BaseFragment  implements  ApiCallback, SwipeCallback.SwipeListener {


    /**
     * Stores the teams2 model under "myTeam" together with the tournament id; onCreateView reads
     * both keys back.
     */
    public static PlayersListFragment newInstanceForMyTeam(com.drasato.mlc.teams2.TeamListResponse.Team team, int tournamnetId ) {

        Bundle args = new Bundle();
        args.putSerializable("myTeam", team);
        args.putInt("tournament_id",tournamnetId);
        PlayersListFragment fragment = new PlayersListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Stores the api.team model under "team_object"; when both keys are present, loading and the
     * adapter prefer this model.
     */
    public static PlayersListFragment newInstanceForTeamInfo(com.drasato.mlc.api.team.TeamListResponse.Team team,int tournament_id) {

        Bundle args = new Bundle();
        args.putSerializable("team_object", team);
        args.putInt("tournament_id", tournament_id);
        PlayersListFragment fragment = new PlayersListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.players_list_rv)
    RecyclerView recyclerView;

    @BindView(R.id.player_list_add_player_btn)
    Button player_list_add_player_btn;

    LinearLayoutManager layoutManager;
    int tournamentId;
    /**
     * The adapter is built over this same list instance, so onSuccess clears and refills it in
     * place instead of assigning a new list.
     */
    List<PlayerListResponse.PlayerInfo> players = new ArrayList<>();
    private TeamDetailedFragmentAdapter adapter;
    private ItemTouchHelper swipeItemTouchHelper;

    com.drasato.mlc.teams2.TeamListResponse.Team myTeam;
    com.drasato.mlc.api.team.TeamListResponse.Team teamInfo;


    /**
     * teamInfo's id is used as it is, while myTeam's id is a string parsed with Integer.parseInt:
     * "42" gives 42, and a non-numeric id throws NumberFormatException.
     */
    private void loadPlayers() {
        String playerByTeamUrl;
        if (teamInfo != null && teamInfo.getId() != null ) {
            playerByTeamUrl = ApiUrls.playerByTeamUrl(teamInfo.getId());
        }
        else if (myTeam != null && myTeam.getId() != null){
            playerByTeamUrl = ApiUrls.playerByTeamUrl(Integer.parseInt(myTeam.getId()));
        }
        else
            playerByTeamUrl = null;
        // Replies reach onMessage, onSuccess and onError of this fragment under the tag
        // "get_player_tag", sent with authorized headers.
        new ServerRequest(getActivity(), Request.Method.GET, playerByTeamUrl, "get_player_tag", this, HttpHeaders.getAuthorizedHeaders());


    }



    @Override
    public void onSuccess(String tag, Object data) {
        // If the fragment has no context or activity when the reply arrives, all handling is
        // skipped, including closing the progress dialog.
        if (tag.equalsIgnoreCase("get_player_tag")) {
            if (getContext() != null && getActivity() != null) {
                // For this tag, data is cast to PlayerListResponse; any other type would throw
                // ClassCastException.
                PlayerListResponse playerListResponse = (PlayerListResponse) data;

                if (playerListResponse != null) {
                    // Status 1 replaces the list contents, and status 0 shows the server's
                    // message. Any other status only closes the progress dialog.
                    if (playerListResponse.getStatus() == 1) {
                        // Clearing first means a reload replaces the rows instead of appending
                        // duplicates.
                        if (players.size() != 0)
                            players.clear();
                        players.addAll(playerListResponse.getData());
                        adapter.notifyDataSetChanged();

                    }

                    if (playerListResponse.getStatus() == 0){
                        showMessage(playerListResponse.getMessage());
                    }

                }
                // A null response shows a dialog that cannot be dismissed except by Ok, and Ok
                // also leaves this screen.
                if (playerListResponse == null)
                    showMessageDialog(getContext(), "Something Went Wrong");

                cancelProgressDialog(getContext());

            }
        }
    }

    @Override
    public void onError(String tag, VolleyError data, boolean networkError) {

        if (tag.equalsIgnoreCase("get_player_tag") ) {
            // The progress dialog that onMessage opened is closed before the Volley error message
            // is shown.
            cancelProgressDialog(getContext());
            showMessage(data.getMessage());
        }
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("get_player_tag")) {
            // This dialog stays open until onSuccess or onError cancels it.
            showProgressDialogWithMessage(getContext(), "Loading");

        }
    }




    /**
     * Both arguments -1 and "player" go to the search fragment. If both team models are set,
     * teamInfo wins because it is assigned second. The host container is chosen by the activity
     * type, and the back stack entry lets Back return to this list.
     */
    @OnClick(R.id.player_list_add_player_btn)
    public void addPlayerPressed(){

        SearchUserFragment searchFragment = null;
        FragmentTransaction transaction =null;

        //creating the search fragment object
        if (myTeam != null)
         searchFragment = SearchUserFragment.newInstanceWithMyTeam(-1,"player", myTeam);
        if (teamInfo != null)
            searchFragment = SearchUserFragment.newInstanceWithTeam(-1,"player", teamInfo);

        //grabbing the fragment manager
        if ( getActivity() != null)
        transaction = getActivity().getSupportFragmentManager().beginTransaction();

        //checks the calling points of search Fragment for replacing of fragment

        if (getActivity() instanceof CreateTeamActivity)
            transaction.replace(R.id.fragment_container_add_team_navigation, searchFragment);
        else
            transaction.replace(R.id.fragment_container_bottom_view_navigation, searchFragment);

        //adding this transaction to stack
        transaction.addToBackStack("open_add_player_fragment_tag");
        //committing the transaction
        transaction.commit();


    }


    /**
     * Cancelling the dialog is disabled, so only Ok closes it; Ok then pops the back stack.
     */
    public AlertDialog showMessageDialog(Context context,      String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        getFragmentManager().popBackStack();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        return alert;
    }


    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

        // Only rows of the adapter's MyViewHolder type are removed; the row is located through
        // getAdapterPosition.
        if (viewHolder instanceof TeamDetailedFragmentAdapter.MyViewHolder) {
            String name = players.get(viewHolder.getAdapterPosition()).getFname();

            PlayerListResponse.PlayerInfo wo = players.get(viewHolder.getAdapterPosition());
            int deletedIndex = viewHolder.getAdapterPosition();

            // remove the item from recycler view
            adapter.removeItem(viewHolder.getAdapterPosition());

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so sticky events can arrive before the
        // view exists.
        EventBusHelper.register(this);


        SwipeCallback swipeCallback = new SwipeCallback(0,ItemTouchHelper.LEFT, this);
        // Built once per fragment instance, then attached to each newly inflated RecyclerView in
        // onCreateView.
        swipeItemTouchHelper = new ItemTouchHelper(swipeCallback);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_player_list, container, false);
        // Must run before recyclerView or the add button is touched below.
        ButterKnife.bind(this, rootView);
        swipeItemTouchHelper.attachToRecyclerView(recyclerView);
        // On a recreated view the earlier adapter still exists; a new adapter is set further down
        // anyway.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (getArguments() != null ) {
            myTeam = (com.drasato.mlc.teams2.TeamListResponse.Team) getArguments().getSerializable("myTeam");
            teamInfo = (com.drasato.mlc.api.team.TeamListResponse.Team) getArguments().getSerializable("team_object");
            if (teamInfo != null){
                // The api.team model stores isAdmin as an int and the teams2 model stores it as
                // the string "0"; either zero value hides the add button.
                if (teamInfo.getIsAdmin() == 0)
                    player_list_add_player_btn.setVisibility(View.GONE);
            }
            if (myTeam != null){
                if (myTeam.getIsAdmin().equalsIgnoreCase("0"))
                    player_list_add_player_btn.setVisibility(View.GONE);
            }
            // getInt returns 0 when no tournament id was passed.
            tournamentId = getArguments().getInt("tournament_id");
        }
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // requireNonNull throws if the fragment is not attached to a context at this point.
        recyclerView.addItemDecoration(new SpacingItemDecoration(Objects.requireNonNull(getContext()), 1, 36));

        if (getActivity() != null) {
           // Uses teamInfo when present; otherwise it passes myTeam, which can be null if no team
           // argument was given.
           if ( teamInfo != null ) {
               adapter = new TeamDetailedFragmentAdapter(getActivity(), players, tournamentId, teamInfo);
               recyclerView.setAdapter(adapter);
           }
            else
           {
               adapter = new TeamDetailedFragmentAdapter(getActivity(), players, tournamentId, myTeam);
               recyclerView.setAdapter(adapter);
            }


        }
        // getUserVisibleHint is true by default, so a fragment outside a pager loads at once.
        if(getUserVisibleHint())
            loadPlayers();
        return rootView;
    }

    /**
     * Because the subscription is sticky, a CountMarker posted before registration is still
     * delivered, on the main thread. A reload happens only for the api.team model.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountMarker countMarker){
        if (teamInfo != null){

            if (countMarker != null)
                loadPlayers();
        }

        // Removing the sticky event stops it from being delivered again on a later registration.
        CountMarker stickyEvent = EventBus.getDefault().getStickyEvent(CountMarker.class);
        // Better check that an event was actually posted before
        if(stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events no longer reach a destroyed fragment.
        EventBusHelper.unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
