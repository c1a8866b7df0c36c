/*
 * Shows one tournament as a list of section titles and lets the user toggle their interest in it.
 * onCreateView binds the views and starts the details request. When that request succeeds,
 * onSuccess stores the detail, trims the eight titles built in the constructor, and sets a new
 * adapter over the list and the detail. The interest button posts a choice based on the stored
 * detail, and a successful post reloads the details; a swipe-to-refresh reloads them too. The
 * Loading dialog opened in onMessage is closed by the success and error handlers.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.adapters.TournetDetailedItemAdapter;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.UploadPlaceholder;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.api2.TournamentUrls;
import com.drasato.mlc.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTournamentDetailedListFragment extends BaseFragment implements ApiCallback, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.playing_interested_layout)
    LinearLayout playingLayout;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.interestedButton)
    Button interestedButton;
    @BindView(R.id.mytourney_detailed_list_rv)
    RecyclerView recyclerView;
    boolean debugMode;
    BottomNavigationActivity bottomNavigationActivity;
    /**
     * Filled only in the constructor and never refilled, so the titles onSuccess removes stay
     * removed across reloads. Removing a title that is already gone changes nothing.
     */
    private List<String> listItems = new ArrayList<>();
    private TournetDetailedItemAdapter tournetDetailedItemAdapter;
    /**
     * Read from the arguments in onCreate and stays 0 if none were set. It is used in the details
     * URL, the interest body and the score screen.
     */
    int tournamentId;

    /**
     * Id of the first match, taken when the details mark the tournament as a single match.
     */
    private String matchId;
    private boolean refresh;

    /**
     * The last loaded detail. It is null until the first details success, and interestedSent sends
     * nothing while it is null.
     */
    TournamentDetailResponse.TournamentDetail tournamentDetail;

    /**
     * Held so that onDestroyView can remove the same listener that onActivityCreated added.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    public MyTournamentDetailedListFragment() {
        // The layout manager created here is not kept
        new LinearLayoutManager(FacebookSdk.getApplicationContext());
        listItems = new ArrayList<>();
        listItems.add("Tournament Details");
        listItems.add("Venues");
        listItems.add("Officials");
        listItems.add("Teams");
        listItems.add("Groups");
        listItems.add("Match Schedules");
        listItems.add("Point Table");
        listItems.add("Match Details");
    }

    /**
     * The key must match the one onCreate reads back. Without it, tournamentId stays 0.
     */
    public static MyTournamentDetailedListFragment newInstance(int tournamentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("tournament_id", tournamentId);
        MyTournamentDetailedListFragment fragment = new MyTournamentDetailedListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onSuccess(String tag, Object data) {

        // Callbacks can arrive after the fragment has left its host; with no context there is
        // nothing to update.
        if (getContext() == null) {
            return;
        }

        if (tag.equals("get_tournament_details_tag")) {
            TournamentDetailResponse response = (TournamentDetailResponse) data;
            if (response != null && isAdded() && getActivity() != null) {
                tournamentDetail = response.getData();

                // A group value of 0 drops the Groups title. The null check comes first because
                // equals is called on the group value itself.
                if (response.getData() != null && response.getData().getGroup() != null)
                    if (response.getData().getGroup().equals(0)) {
                        listItems.remove("Groups");

                    }

                // Only "yes" and "no", in any case, change the button; any other value leaves its
                // text and colour as they were.
                if (response.getData() != null && response.getData().getInterested() != null) {
                    if (response.getData().getInterested().equalsIgnoreCase("yes")) {
                        interestedButton.setText("Not Interested");
                        interestedButton.setBackgroundDrawable(getResources().getDrawable(R.color.z_grey_shade_4));
                    }

                }

                if (response.getData() != null && response.getData().getInterested() != null) {
                    if (response.getData().getInterested().equalsIgnoreCase("no")) {
                        interestedButton.setText("Interested");
                        interestedButton.setBackgroundDrawable(getResources().getDrawable(R.color.funngage_global_blue));
                    }

                }

                // Worked example: from the eight titles, isMatch 1 removes seven and leaves only
                // "Match Details". Any other value removes just "Match Details", leaving seven
                // titles, or six when Groups was dropped above.
                if (response.getData() != null && response.getData().getIsMatch() != null
                        && response.getData().getIsMatch().equals(1)) {
                    matchId = String.valueOf((response.getData().getMatches().get(0).getId()));

                    listItems.remove("Groups");
                    listItems.remove("Tournament Details");
                    listItems.remove("Venues");
                    listItems.remove("Officials");
                    listItems.remove("Match Schedules");
                    listItems.remove("Teams");
                    listItems.remove("Point Table");

                } else {
                    listItems.remove("Match Details");
                }

                // A new adapter is built on each success, so it always holds the latest detail
                // object along with the trimmed titles.
                tournetDetailedItemAdapter = new TournetDetailedItemAdapter(getActivity(), listItems, tournamentDetail);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(tournetDetailedItemAdapter);

                // Stops the swipe spinner whether or not the load came from a swipe.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            // Closes the Loading dialog even when the response was null or the fragment was no
            // longer added.
            cancelProgressDialog(getContext());
        }


        if (tag.equalsIgnoreCase("post_interested")) {
            // Cancelled before the reload below, which opens its own "Loading" dialog; the return
            // skips the cancel at the end, so that dialog stays up until the details answer.
            cancelProgressDialog(getContext());
            MatchPromo interestedResponce = (MatchPromo) data;
            // Only status 1 updates the button and reloads. The button follows the flag the server
            // returns, not the previous state: true shows Not Interested in grey, false shows
            // Interested in blue.
            if (interestedResponce != null && interestedResponce.getStatus() == 1) {
                if (interestedResponce.getInterested() != true) {
                    showMessage(interestedResponce.getMessage());
                    interestedButton.setText("Interested");
                    interestedButton.setBackgroundDrawable(getResources().getDrawable(R.color.funngage_global_blue));
                }

                if (interestedResponce.getInterested() == true) {
                    showMessage(interestedResponce.getMessage());
                    interestedButton.setText("Not Interested");
                    interestedButton.setBackgroundDrawable(getResources().getDrawable(R.color.z_grey_shade_4));
                }

                loadTournamentDetails();
            }
            return;
        }
        // Reached for tags other than the two above; closes any dialog still open.
        cancelProgressDialog(getContext());
    }


    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

        if (getContext() == null) {
            return;
        }
        // Only the details request is handled here, so an error on the interest post shows
        // nothing.
        if (tag.equals("get_tournament_details_tag")) {
            cancelProgressDialog(getContext());
            showMessage(error.getMessage());
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        loadTournamentDetails();
    }

    /**
     * Only the details request opens a dialog; the interest post runs without one.
     */
    @Override
    public void onMessage(String tag) {
        if (tag.equals("get_tournament_details_tag")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }


    /**
     * Sends a GET with the authorized headers. The result comes back through onSuccess or onError
     * under this tag.
     */
    public void loadTournamentDetails() {
        String url = TournamentUrls.tournamentById(tournamentId);
        new ServerRequest(getContext(), Request.Method.GET, url, "get_tournament_details_tag", this, HttpHeaders.getAuthorizedHeaders());
    }


    /**
     * The listener only logs. Keeping its reference in backStackListener lets onDestroyView remove
     * it.
     */
    public void registerBackStackListener() {
        getFragmentManager().addOnBackStackChangedListener(
                backStackListener = new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        LogUtil.logWithTag("AK", "saf");
                    }
                });
    }


    /**
     * Flips the current server state. "yes" sends choice Ignore and "no" sends Interested, each
     * with the tournament id. Any other non-null value posts an empty object. Nothing is sent
     * before the details have loaded.
     */
    @OnClick(R.id.interestedButton)
    public void interestedSent() {
        String url = TournamentUrls.tournamentInterest();
        JSONObject jsonObject = new JSONObject();
        if (tournamentDetail != null) {
            if (tournamentDetail.getInterested() != null) {
                if (tournamentDetail.getInterested().equalsIgnoreCase("yes")) {
                    try {
                        jsonObject.put("choice", "Ignore");
                        jsonObject.put("tournament_id", tournamentId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (tournamentDetail.getInterested().equalsIgnoreCase("no")) {
                    try {
                        jsonObject.put("choice", "Interested");
                        jsonObject.put("tournament_id", tournamentId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                new ServerRequest(getContext(), Request.Method.POST, url,
                        "post_interested", this,
                        HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Paired with the removal in onDestroyView.
        registerBackStackListener();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called, so that it can clear the menu.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            tournamentId = getArguments().getInt("tournament_id");
        }
        debugMode = false;
        // The host must be a BottomNavigationActivity, or this cast throws. onCreateView uses this
        // field without a null check.
        bottomNavigationActivity = (BottomNavigationActivity) getActivity();
        // Stays registered until onDestroy, which unregisters from the default EventBus.
        EventBusHelper.register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes the items already added to the menu, so this screen shows none.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_tournament_detailed_list, container, false);
        ButterKnife.bind(this, view);

        // This fragment is the refresh listener, so pulling down calls onRefresh and reloads the
        // details.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(
                R.color.colorAccent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        bottomNavigationActivity.setActionBarTitle("My Tournament");
        // Runs on every view creation, including a return from the back stack.
        loadTournamentDetails();

        return view;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UploadPlaceholder itemSelected) {
        // The stored sticky copy is removed once handled, so the same upload event is not
        // delivered again to a later subscriber.
        UploadPlaceholder recentEvent = EventBus.getDefault().getStickyEvent(UploadPlaceholder.class);
        // Better check that an event was actually posted before
        if (recentEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(recentEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the toolbar action each time this screen is shown.
        if (bottomNavigationActivity != null) {
            bottomNavigationActivity.setToolbarActionVisible(false);
        }

        if (debugMode) {
            LogUtil.logWithTag("AK", "sd");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posts this fragment itself as a sticky event; onDestroy removes it.
        EventBusHelper.postSticky(this);
    }

    @Override
    public void onDestroyView() {
        // The manager can be null once the fragment is detached. Nulling the field makes a repeat
        // call skip the removal.
        if (backStackListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops the sticky copy of this fragment posted in onStop, so the bus no longer holds it.
        EventBus.getDefault().removeStickyEvent(this);
        super.onDestroy();
    }

    /**
     * The binding class attaches this method to R.id.mytournment_score_btn_iv. It replaces the
     * bottom-navigation container with the match status screen for this tournament and adds the
     * change to the back stack, so Back returns here.
     */
    @OnClick
    public void scoreBoardClicked() {
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container_bottom_view_navigation, TournamentMatchStatusFragment.newInstance(String.valueOf(tournamentId)));
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

}
