/*
 * Shows the venues fetched from the server in a searchable list, so one can be picked for a match,
 * and hands the pick back through the event bus. onActivityCreated reads an optional tournament
 * from the arguments and collects its venue ids, then starts the GET request and wires up the
 * search box. onSuccess fills the shared venues list and builds the first adapter. Typing filters
 * by name through showVenues, which builds a fresh adapter each time. Save posts the current
 * adapter's selection as a VenueSaveEvent and pops the back stack.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.VenueForMatchFragmentAdapter;
import com.drasato.mlc.api2.VenueUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.UploadPlaceholder;
import com.drasato.mlc.events.VenueAddedEvent2;
import com.drasato.mlc.events.VenueSaveEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.model.venue.VenueResponse2;
import com.drasato.mlc.model.venue.VenuesResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VenueForMatchFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.all_venue_list_of_venues_rv)
    RecyclerView recyclerView;

    @BindView(R.id.all_venue_search_et)
    EditText searchVenueEt;

    LinearLayoutManager layoutManager;
    /**
     * Master list that filtering never shrinks: onSuccess appends to it, VenueAddedEvent2 inserts
     * at its front, and an empty search shows this list itself.
     */
    List<VenuesResponse.Venue> venues = new ArrayList<>();
    TournamentDetailResponse.TournamentDetail tournament;
    private VenueForMatchFragmentAdapter adapter;
    /**
     * Stays null unless a tournament was passed in; otherwise holds that tournament's venue ids
     * for showVenues.
     */
    List<Integer> selectedVenueIds;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // On a fresh instance adapter is still null here, so the list stays empty until onSuccess
        // sets one.
        recyclerView.setAdapter(adapter);

        // Without "tournament_object", tournament stays null and selectedVenueIds is never built,
        // so the adapters receive null for both.
        if (getArguments() != null) {
            tournament = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
            if (tournament != null) {
                loadSelectedVenues();
            }
        }

        loadVenues();
        setupSearchListener();

        // Sticky events posted before this call, such as VenueAddedEvent2, are delivered on
        // registration. onStart registers again after the unregister in onStop.
        EventBusHelper.register(this);
    }

    private void loadVenues() {

        String url = VenueUrls.venues();
        // onSuccess compares this tag, ignoring case, to recognise the venue list response.
        new ServerRequest(getActivity(), Request.Method.GET, url, "get_all_venues", this, HttpHeaders.getAuthorizedHeaders());

    }


    /**
     * Passes an empty Bundle, so getArguments is non-null but holds no tournament, and tournament
     * stays null.
     */
    public static VenueForMatchFragment newInstance() {
        VenueForMatchFragment fragment = new VenueForMatchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String apiTag, Object response) {

        // The response can arrive after the fragment is detached; the adapter below needs a
        // non-null activity.
        if (getContext() == null || getActivity() == null) {
            return;
        }

        if (apiTag.equalsIgnoreCase("get_all_venues")) {

             VenuesResponse venuesResponse= (VenuesResponse) response;
            if (venuesResponse != null) {

                // Appends rather than replaces, so a second successful response adds every venue
                // again.
                venues.addAll(venuesResponse.getVenues());
                // This adapter gets no selectedVenueIds. Only showVenues passes them.
                adapter = new VenueForMatchFragmentAdapter(getActivity(), venues,tournament);

                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

        if (apiTag.equals("post_venue_details_tag")) {

           VenueResponse2 venueResponse = (VenueResponse2) response;
            if (venueResponse != null) {

                // Pops first, then posts UploadPlaceholder as sticky, so a subscriber that
                // registers later still receives it.
                getFragmentManager().popBackStack();
                EventBusHelper.postSticky(new UploadPlaceholder());
            }
        }


    }

    @Override
    public void onError(String apiTag, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }

        // A failure with this tag hides the list; failures with any other tag change nothing.
        if (apiTag.equalsIgnoreCase("all_friends_tag")) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessage(String message) {
        if (message.equalsIgnoreCase("all_friends_tag")) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_venue_for_match, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.all_venue_add_venue_btn)
    public void addVenuePressed() {

        // add, not replace, keeps this fragment and its venue list alive underneath, and the back
        // stack entry returns to it on back press.
        CreateVenueFragment fragment = new CreateVenueFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        fragmentTransaction.add(R.id.fragment_container_bottom_view_navigation, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * Example: the search "park" keeps "Green Park ", because the name is lower-cased and trimmed
     * and the search lower-cased. The search itself is not trimmed, so "park " does not match that
     * name. Every venue name must be non-null.
     */
    void filterVenues(String searchString) {
        List<VenuesResponse.Venue> filtered = new ArrayList<>();


        for (int i = 0; i < venues.size(); i++) {
            String name = venues.get(i).getName();

            // An empty search string is contained in every name, so it keeps all venues.
            if (name.toLowerCase().trim().contains(searchString.toLowerCase())) {
                filtered.add(venues.get(i));
            }
        }

        showVenues(filtered);


    }

    /**
     * Collects the ids of the tournament's venues and needs a non-null tournament.
     */
    public void loadSelectedVenues(){
        // Rebuilt from scratch on each call. It needs a non-null tournament.getVenues(). A venue
        // listed twice gives its id twice.
        selectedVenueIds=new ArrayList<>();

        for (int i=0;i< tournament.getVenues().size();i++){

            selectedVenueIds.add(tournament.getVenues().get(i).getId());
        }
    }

    public void setupSearchListener() {
        searchVenueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                filterVenues(s.toString());

                // For empty text filterVenues has already shown every venue. This swaps in an
                // adapter backed by the master list itself, so a later VenueAddedEvent2 insert
                // shows up after notifyDataSetChanged.
                if (TextUtils.isEmpty(s)) {
                    showVenues(venues);
                }
            }
        });


    }


    /**
     * The parameter hides the venues field. Each call replaces the adapter, and saveButtonPressed
     * reads the selection only from whichever adapter is current.
     */
    public void showVenues(List<VenuesResponse.Venue> venues) {
        adapter = new VenueForMatchFragmentAdapter(getActivity(),venues,selectedVenueIds,tournament);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VenueAddedEvent2 event) {

        if (event != null && venues != null) {

            // The insert shows only while the current adapter is backed by the master list. An
            // adapter built from a filtered copy misses it until the next search.
            venues.add((0), event.getVenue());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @OnClick(R.id.all_venue_save_venue_btn)
    public void saveButtonPressed() {
        // Null until the first venue response or search has built an adapter, so save does nothing
        // before then.
        if (adapter == null) {
            return;
        }
        EventBusHelper.post(new VenueSaveEvent(adapter.getSelectedVenueId(), adapter.getSelectedVenueName()));
        getFragmentManager().popBackStack();
    }
}
