/*
 * Shows a searchable list of venues fetched from the server and lets the user pick some, either
 * for a tournament or for a match being created, depending on the "called_from" intent extra.
 * onCreate builds the lists, reads the intent to seed the selected ids and names, builds both
 * adapters, wires the search box, then requests all venues. ServerRequest reports back through
 * onMessage, onSuccess and onError, with the tag telling the two requests apart.
 * VenueSelectionEvent updates the horizontal strip of chosen names. The toolbar action either
 * posts the tournament's venue choice or forwards the first selected venue and the match extras to
 * the next screen.
 */
package com.drasato.mlc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.melnykov.fab.FloatingActionButton;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.AllVenueAdapter;
import com.drasato.mlc.adapters.AllVenueSelectionAdapter;
import com.drasato.mlc.api2.VenueUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.UploadPlaceholder;
import com.drasato.mlc.events.VenueAddedEvent2;
import com.drasato.mlc.events.VenueSelectionEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.tournament2.TournamentDetailResponse.TournamentDetail;
import com.drasato.mlc.tournament2.TournamentDetailResponse.Venue;
import com.drasato.mlc.model.venue.VenueResponse2;
import com.drasato.mlc.model.venue.VenuesResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ApiCallback lets each ServerRequest call onMessage when it starts and then onSuccess or onError
 * with the tag it was given.
 */
public class AllVenueActivity extends BaseActivity implements ApiCallback {

    @BindView(R.id.all_venue_list_of_venues_rv)
    RecyclerView recyclerView;
    @BindView(R.id.create_new_venue)
    FloatingActionButton create_new_venue;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_action)
    TextView toolbar_action;
    @BindView(R.id.horizontalRecycleView)
    RecyclerView horizontalRecycleView;

    /**
     * updateAdapter replaces this on every search change, so reads of the selection always go to
     * the most recently built instance.
     */
    private AllVenueAdapter adapter;

    LinearLayoutManager layoutManager;
    /**
     * Null until prepareSelectedVenues runs, and it stays null in the tournament flow when the
     * intent carries no venues.
     */
    List<Integer> selectedVenueIds;
    List<VenuesResponse.Venue> venues;
    /**
     * Filled by loadIntentData, which needs the list to exist already; onCreate creates it first.
     */
    List<Venue> tournamentVenues;

    TournamentDetail tournamentDetails;
    /**
     * Set only in the CreateMatchActivity flow; when it is non-null, prepareSelectedVenues and the
     * selection handler take their match branch.
     */
    TournamentDetail matchVenue;
    @BindView(R.id.all_venue_search_et)
    EditText searchVenueEt;
    private int number_of_venue_for_match = 1;
    private AllVenueSelectionAdapter allVenueSelectionAdapter;
    /**
     * The horizontal strip's adapter is given this same list object, so names added or removed
     * here appear after notifyDataSetChanged.
     */
    List<String> selectedVenueNames;

    public AllVenueActivity() {
        new ArrayList<>();
    }

    /**
     * The GET carries the authorized headers, and its tag "get_all_venues" routes the reply to the
     * first branch of onSuccess and onError.
     */
    private void loadVenues() {
        String url = VenueUrls.venues();
        new ServerRequest(this.getApplicationContext(), Request.Method.GET,
                url, "get_all_venues", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Must run after the names list has been created or replaced, because the adapter keeps
     * whichever list object it receives here.
     */
    private void setupHorizontalRecycler() {
        layoutManager = new LinearLayoutManager(getApplicationContext());
        horizontalRecycleView.setLayoutManager(layoutManager);
        // This second call replaces the vertical manager set just above, so the strip scrolls
        // horizontally.
        horizontalRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        allVenueSelectionAdapter = new AllVenueSelectionAdapter(getApplicationContext(), selectedVenueNames);
        horizontalRecycleView.setAdapter(allVenueSelectionAdapter);
    }

    /**
     * The adapter is chosen by caller: the match flow passes matchVenue, the names and
     * "MATCH_FLAG", and any other or missing "called_from" uses the tournament constructor. venues
     * is still empty here; onSuccess fills this same list object and then notifies the adapter.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        create_new_venue.attachToRecyclerView(recyclerView);

        if (getIntent().getExtras().getString("called_from") != null) {
            if (getIntent().getExtras().getString("called_from").equals("CreateMatchActivity")) {
                adapter = new AllVenueAdapter(getApplicationContext(), venues, matchVenue, selectedVenueIds, selectedVenueNames, "MATCH_FLAG");
            } else {
                adapter = new AllVenueAdapter(getApplicationContext(), venues, selectedVenueIds, tournamentDetails);
            }
        } else {
            adapter = new AllVenueAdapter(getApplicationContext(), venues, selectedVenueIds, tournamentDetails);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * There are three paths. The match flow starts with an empty names list and seeds it from
     * "matchVenue" when that extra is present. The other flows read "tournamentDetails" and return
     * early if it or its venue list is null. An early return leaves selectedVenueIds,
     * selectedVenueNames and allVenueSelectionAdapter null.
     */
    private void loadIntentData() {
        if (getIntent() == null) return;
        if (getIntent().getExtras().getString("called_from") != null) {
            if (getIntent().getExtras().getString("called_from").equals("CreateMatchActivity")) {
                selectedVenueNames = new ArrayList<>();
                if (selectedVenueNames != null)
                    selectedVenueNames.clear();
                matchVenue = (TournamentDetail) getIntent().getExtras().getSerializable("matchVenue");
                if (matchVenue != null) {
                    horizontalRecycleView.setVisibility(View.VISIBLE);
                    // prepareSelectedVenues installs new lists, so it has to come before
                    // setupHorizontalRecycler hands the names list to the strip's adapter.
                    prepareSelectedVenues();
                    setupHorizontalRecycler();
                } else {
                    setupHorizontalRecycler();
                    horizontalRecycleView.setVisibility(View.VISIBLE);
                }
            } else {
                tournamentDetails = (TournamentDetail) getIntent().getSerializableExtra("tournamentDetails");
                if (tournamentDetails == null || tournamentDetails.getVenues() == null) return;
                tournamentVenues.addAll(tournamentDetails.getVenues());
                horizontalRecycleView.setVisibility(View.VISIBLE);
                prepareSelectedVenues();
                setupHorizontalRecycler();
            }
        } else {
            tournamentDetails = (TournamentDetail) getIntent().getSerializableExtra("tournamentDetails");
            if (tournamentDetails == null || tournamentDetails.getVenues() == null) return;
            tournamentVenues.addAll(tournamentDetails.getVenues());
            horizontalRecycleView.setVisibility(View.VISIBLE);
            prepareSelectedVenues();
            setupHorizontalRecycler();
        }
    }

    @Override
    public void onSuccess(String tag, Object message) {
        // This tag is compared ignoring case, while "post_venue_details_tag" below must match
        // exactly.
        if (tag.equalsIgnoreCase("get_all_venues")) {
            VenuesResponse venuesResponse = (VenuesResponse) message;
            if (venuesResponse != null) {
                // The list is cleared and refilled rather than replaced, because the adapter holds
                // this list object. If the response is null the list is left as it was, but the
                // adapter is still notified and the dialog closed.
                if (venues.size() != 0) {
                    venues.clear();
                }
                venues.addAll(venuesResponse.getVenues());
            }
            adapter.notifyDataSetChanged();
            cancelProgressDialog();
        }
        // Runs only when the response is non-null. It then posts UploadPlaceholder, returns result
        // code 6 with the tournament id under "VENUE_TAG", and closes the screen.
        if (tag.equals("post_venue_details_tag")) {
            VenueResponse2 venueResponse = (VenueResponse2) message;
            if (venueResponse != null) {
                cancelProgressDialog();
                showShortToast(venueResponse.getMessage());
                EventBusHelper.post(new UploadPlaceholder());

                Intent intent = new Intent();
                // tournamentDetails is set only outside the match flow, and only that flow sends
                // this request.
                intent.putExtra("VENUE_TAG", tournamentDetails.getId());
                getActivity();
                setResult(6, intent);
                getActivity();
                finish();
            }
        }
    }

    /**
     * The match is a case-insensitive substring test: the venue name is lowercased and trimmed,
     * while the search text is only lowercased. For example, "park" matches " Central Park ", but
     * " park" does not match "Parkside", because the trimmed name has no leading space. Empty text
     * matches every venue. venues itself is never altered.
     */
    void filterVenues(String searchText) {
        List<VenuesResponse.Venue> filteredList = new ArrayList<>();
        for (int i = 0; i < venues.size(); i++) {
            if (venues.get(i).getName().toLowerCase().trim().contains(searchText.toLowerCase())) {
                filteredList.add(venues.get(i));
            }
        }
        updateAdapter(filteredList);
    }

    /**
     * Both tags map errors to the same toasts. NoConnectionError is a kind of NetworkError in
     * Volley, so it is tested before NetworkError and reports "Timeout Error".
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (tag.equalsIgnoreCase("get_all_venues")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error",
                        Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error",
                        Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error",
                        Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error",
                        Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!",
                        Toast.LENGTH_LONG).show();
            }
            // This closes the dialog opened in onMessage, whatever the error was.
            cancelProgressDialog();

        }
        if (tag.equalsIgnoreCase("post_venue_details_tag")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error",
                        Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error",
                        Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error",
                        Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error",
                        Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!",
                        Toast.LENGTH_LONG).show();
            }
            cancelProgressDialog();
        }
    }

    Typeface typeface;

    /**
     * The action reads "Next" in the match flow, where it moves on to another screen, and "Done"
     * elsewhere, where it posts the selection.
     */
    public void setupToolbar() {
        toolbarTitle.setTypeface(typeface, Typeface.NORMAL);
        toolbarTitle.setText("Venue");
        if (getIntent().getExtras().getString("called_from") != null) {
            if (getIntent().getExtras().getString("called_from").equals("CreateMatchActivity")) {
                toolbar_action.setText("Next");
            } else {
                toolbar_action.setText("Done");
            }
        } else {
            toolbar_action.setText("Done");
        }
        toolbar.setBackgroundColor(Color.WHITE); // White Background color
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * New lists always replace any earlier ones. In the match branch, ids come from matchVenue's
     * venues and names from each match's venue field, so the two counts can differ. In the other
     * branch, both lists come from the tournament's venues in order, so index i refers to the same
     * venue in each. That branch needs tournamentDetails to be non-null.
     */
    public void prepareSelectedVenues() {
        if (matchVenue != null) {
            selectedVenueIds = new ArrayList<>();
            selectedVenueNames = new ArrayList<>();
            if (selectedVenueIds != null)
                selectedVenueIds.clear();
            if (selectedVenueNames != null)
                selectedVenueNames.clear();
            for (int i = 0; i < matchVenue.getVenues().size(); i++) {
                selectedVenueIds.add(matchVenue.getVenues().get(i).getId());
            }
            for (int i = 0; i < matchVenue.getMatches().size(); i++) {
                selectedVenueNames.add(matchVenue.getMatches().get(i).getVenue());
            }
        } else {
            selectedVenueIds = new ArrayList<>();
            selectedVenueNames = new ArrayList<>();
            if (selectedVenueIds != null)
                selectedVenueIds.clear();
            if (selectedVenueNames != null)
                selectedVenueNames.clear();
            for (int i = 0; i < tournamentDetails.getVenues().size(); i++) {
                selectedVenueIds.add(tournamentDetails.getVenues().get(i).getId());
                selectedVenueNames.add(tournamentDetails.getVenues().get(i).getName());
            }
        }
    }

    /**
     * The JSON string becomes the POST body, and its tag routes the reply to the second branch of
     * onSuccess and onError.
     */
    public void postVenueDetails(String string) {
        String url = VenueUrls.venueList();
        new ServerRequest(this, Request.Method.POST,
                url, "post_venue_details_tag", this, HttpHeaders.getAuthorizedHeaders(), string);
    }

    public String buildVenueJson() { // Builds the venue selection payload and returns it in String format.
        // For example, selected ids [4, 9] and tournament 12 give
        // {"add_new_venue":"false","venue":[4,9],"tournament_id":12}. Here "false" is a string,
        // not a JSON boolean.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("add_new_venue", "false");
            if (adapter != null) {
                if (adapter.getVenueSelectedIds() != null) {
                    jsonObject.put("venue", new JSONArray(adapter.getVenueSelectedIds()));
                }
            }
            jsonObject.put("tournament_id", tournamentDetails.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setupSearch() {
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
                if (TextUtils.isEmpty(s)) {
                    updateAdapter(venues);
                }
            }
        });
    }

    /**
     * Every call builds a new adapter with the same constructor choice as setupRecyclerView. Each
     * new adapter receives the same selectedVenueIds and selectedVenueNames list objects, and the
     * adapter field now points to it.
     */
    public void updateAdapter(List<VenuesResponse.Venue> filteredList) {
        if (getIntent().getExtras().getString("called_from") != null) {
            if (getIntent().getExtras().getString("called_from").equals("CreateMatchActivity")) {
                adapter = new AllVenueAdapter(getApplicationContext(), filteredList, matchVenue, selectedVenueIds, selectedVenueNames, "MATCH_FLAG");
            } else {
                adapter = new AllVenueAdapter(getApplicationContext(), filteredList, selectedVenueIds, tournamentDetails);
            }
        } else {
            adapter = new AllVenueAdapter(getApplicationContext(), filteredList, selectedVenueIds, tournamentDetails);
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The check uses ">", so equal counts pass. With a limit of 2, three selections show "Number
     * Of Venues Can't be Greater than 2 for this tournament." and return false, while two return
     * true. The dialog can't be cancelled, and OK only closes it.
     */
    public boolean validateVenueCount() {
        if (adapter.getVenueSelectedIds().size() > tournamentDetails.getNoOfVenues()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AllVenueActivity.this);
            builder.setMessage("Number Of Venues Can't be Greater than " + tournamentDetails.getNoOfVenues().toString() + " for this tournament.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.create().show();
            return false;
        }
        return true;
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("get_all_venues")) {
            showProgressDialogWithMessage("Loading");
        }

        if (tag.equals("post_venue_details_tag")) {
            showProgressDialogWithMessage("Loading");
        }
    }

    /**
     * The match flow opens CreateVenueActivity without a tournament id, and the other flows pass
     * it. startActivity means no result comes back to onActivityResult.
     */
    @OnClick
    public void addVenuePressed() {
        if (getIntent().getExtras().getString("called_from") != null) {
            if (getIntent().getExtras().getString("called_from").equals("CreateMatchActivity")) {
                startActivity(new Intent(this, CreateVenueActivity.class));
            } else {
                startActivity(new Intent(this, CreateVenueActivity.class).putExtra("tournament_id", tournamentDetails.getId()));
            }
        } else {
            startActivity(new Intent(this, CreateVenueActivity.class).putExtra("tournament_id", tournamentDetails.getId()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one used in saveButtonPressed. On RESULT_OK this screen also
        // returns RESULT_OK and finishes, so the chain closes back to its caller.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, null);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_venue);

        // Binding must come first, because every step below touches the bound views.
        ButterKnife.bind(this);
        EventBusHelper.register(this);
        getContext();
        toolbar_action.setTypeface(AppUtils.getRegularTypeface(this));
        getContext();
        toolbarTitle.setTypeface(AppUtils.getRegularTypeface(this));
        // Both lists are created before loadIntentData adds to tournamentVenues and before
        // setupRecyclerView hands venues to the adapter.
        venues = new ArrayList<>();
        tournamentVenues = new ArrayList<>();
        setupToolbar();
        loadIntentData();
        // This runs after loadIntentData, so the adapter receives the details and selections read
        // from the intent.
        setupRecyclerView();
        setupSearch();
        // This runs last, so the adapter already exists when onSuccess notifies it.
        loadVenues();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBusHelper.unregister(this);
    }

    /**
     * The event is ignored while selectedVenueNames is null. "add" appends the name, even if it is
     * already present. "remove" drops the first equal name and does nothing if none exists. Both
     * matchVenue branches act the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(VenueSelectionEvent event) {
        if (event != null) {
            if (selectedVenueNames != null) {
                if (matchVenue != null) {
                    if (event.getAction().equalsIgnoreCase("add")) {
                        selectedVenueNames.add(event.getVenueName());
                        horizontalRecycleView.setVisibility(View.VISIBLE);
                        allVenueSelectionAdapter.notifyDataSetChanged();
                    }
                    if (event.getAction().equalsIgnoreCase("remove")) {
                        selectedVenueNames.remove(event.getVenueName());
                        horizontalRecycleView.setVisibility(View.VISIBLE);
                        allVenueSelectionAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (event.getAction().equalsIgnoreCase("add")) {
                        selectedVenueNames.add(event.getVenueName());
                        horizontalRecycleView.setVisibility(View.VISIBLE);
                        allVenueSelectionAdapter.notifyDataSetChanged();
                    }
                    if (event.getAction().equalsIgnoreCase("remove")) {
                        selectedVenueNames.remove(event.getVenueName());
                        horizontalRecycleView.setVisibility(View.VISIBLE);
                        allVenueSelectionAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Removing the sticky copy stops the same event from being delivered again when a
        // subscriber registers later.
        VenueSelectionEvent stickyEvent = EventBus.getDefault().getStickyEvent(VenueSelectionEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The match flow needs at least one selection and forwards only the first selected id. The
     * other flows check the count limit and then post the selection.
     */
    @OnClick
    public void saveButtonPressed() {
        if (getIntent().getExtras().getString("called_from") != null) {
            if (getIntent().getExtras().getString("called_from").equals("CreateMatchActivity")) {
                if (adapter.getSelectedIds().size() == 0) {
                    Toast.makeText(this, "Select a venue to proceed", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, OfficialTournamentActivity.class);
                    intent.putExtra("venueId", (Serializable) adapter.getSelectedIds().get(0));
                    intent.putExtra("called_from", "AllVenueActivity");
                    // For an extra that is absent, String.valueOf passes on the string "null".
                    intent.putExtra("match_name", String.valueOf(getIntent().getExtras().get("match_name")));
                    intent.putExtra("players_count_forMatch", String.valueOf(getIntent().getExtras().get("players_count")));
                    intent.putExtra("official_num1_forMatch", String.valueOf(getIntent().getExtras().get("official_num")));
                    intent.putExtra("type_forMatch", String.valueOf(getIntent().getExtras().get("type")));
                    intent.putExtra("overs_forMatch", String.valueOf(getIntent().getExtras().get("overs")));
                    intent.putExtra("over_limit_forMatch", String.valueOf(getIntent().getExtras().get("over_limit")));
                    intent.putExtra("days_in_test_match", String.valueOf(getIntent().getExtras().get("test_match_days")));
                    intent.putExtra("startDate_forMatch", String.valueOf(getIntent().getExtras().get("startDate")));
                    intent.putExtra("team1_forMatch", String.valueOf(getIntent().getExtras().get("team1")));
                    intent.putExtra("team2_forMatch", String.valueOf(getIntent().getExtras().get("team2")));
                    intent.putExtra("tournamentimagecoverimage_forMatch", String.valueOf(getIntent().getExtras().get("tournamentimagecoverimage")));
                    intent.putExtra("tournamentCoverlogo_image_forMatch", String.valueOf(getIntent().getExtras().get("tournamentCoverlogo")));
                    intent.putExtra("tournamentlogo_image_forMatch", String.valueOf(getIntent().getExtras().get("tournamentlogo")));
                    intent.putExtra("tournamentimage_forMatch", String.valueOf(getIntent().getExtras().get("tournamentimage")));
                    intent.putExtra("matchOfficial", getIntent().getExtras().getSerializable("matchVenue"));
                    // onActivityResult watches for request code 10.
                    startActivityForResult(intent, 10);
                }
            } else {
                // validateVenueCount reads the limit from tournamentDetails, which is set in this
                // flow.
                if (validateVenueCount()) {
                    postVenueDetails(buildVenueJson());
                }
            }
        } else {
            if (validateVenueCount()) {
                postVenueDetails(buildVenueJson());
            }
        }
    }

    /**
     * The new venue is appended to the full venues list and the current adapter is notified. The
     * sticky copy is then removed, as in the selection handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(VenueAddedEvent2 event) {
        if (event != null) {
            if (venues != null) {
                venues.add(event.getVenue());
                adapter.notifyDataSetChanged();
            }
        }
        VenueAddedEvent2 stickyEvent = EventBus.getDefault().getStickyEvent(VenueAddedEvent2.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }
}
