/*
 * Lets the user create a venue for a tournament. A place picker fills the venue name, the first
 * part of the address and the coordinates; three linked auto-complete fields turn the chosen
 * country, state and city into ids from server lists; and save posts everything as JSON. Every
 * server result arrives in onSuccess and is routed by request tag: the country response fills the
 * country list, a country pick requests states, and a state pick requests cities. The picker, the
 * selection listeners and validateInputs write shared fields that buildVenueJson reads, so
 * validation must run first. A successful save posts a VenueAddedEvent2 and closes the activity.
 */
package com.drasato.mlc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.model.LatLng;
import com.drasato.mlc.R;
import com.drasato.mlc.api2.VenueUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.VenueAddedEvent2;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.venue.CitiesResponse;
import com.drasato.mlc.model.venue.CountriesResponse;
import com.drasato.mlc.model.venue.StatesResponse;
import com.drasato.mlc.model.venue.VenueResponse2;
import com.drasato.mlc.model.venue.VenuesResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ApiCallback for every ServerRequest it builds, so one onSuccess and one onError
 * receive all four request tags.
 */
public class CreateVenueActivity extends BaseActivity implements ApiCallback {

    @BindView(R.id.create_venue_country_tv)
    AutoCompleteTextView countryTv;

    @BindView(R.id.create_venue_state_tv)
    AutoCompleteTextView stateTv;

    @BindView(R.id.create_venue_city_tv)
    AutoCompleteTextView cityTv;

    @BindView(R.id.create_venue_name_et)
    EditText venueEt;
    @BindView(R.id.create_venue_stadium_location_tv)
    EditText stadiumLocationEt;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_action)
    TextView toolbar_action;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Typeface typeface;

    /**
     * Holds the last list received for each level. Each stays null until its response arrives, and
     * while it is null the selection handling for that level does nothing.
     */
    CountriesResponse countryResponse;
    StatesResponse stateResponse;
    CitiesResponse cityResponse;

    ArrayAdapter<String> cityAdapter, countryAdapter, stateAdapter;

    /**
     * Ids chosen from the lists. Each stays 0, the int default, if no matching item was picked,
     * and buildVenueJson sends whatever value is present.
     */
    int countryId, stateId, cityId;
    int tournamentId;

    /**
     * validateInputs copies these from the input fields; buildVenueJson and the save result
     * handler read them, and city also labels the venue in the posted event.
     */
    String venueName, location, country, state, city;
    String placeId;
    /**
     * Set only when a place is picked; without one, both coordinates stay 0.0 and placeId stays
     * null.
     */
    double latitude, longitude;

    /**
     * Lets onActivityResult tell the place picker's result apart from any other result.
     */
    private static final int REQUEST_PLACE_PICKER = 1111;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_venue);
        // Binding must come before setupToolbar and setupAutoCompleteListeners, because both use
        // the bound view fields.
        ButterKnife.bind(this);

        loadTournamentId();
        setupToolbar();
        setupAutoCompleteListeners();

        // load the countries; choosing a country loads its states and choosing a state loads its cities
        fetchCountries();


    }


    /**
     * With no extras tournamentId stays 0, and with extras but no tournament_id key getInt also
     * returns 0.
     */
    private void loadTournamentId() {
        if (getIntent().getExtras() != null) {
            tournamentId = getIntent().getExtras().getInt("tournament_id");
        }
    }

    /**
     * Tapping the venue name field opens a place autocomplete screen, and its result comes back
     * through onActivityResult under REQUEST_PLACE_PICKER. If Play services are missing or need
     * repair, the exception is caught and no picker opens.
     */
    @OnClick(R.id.create_venue_name_et)
    public void onPlaceNameClicked() {
        try {

            Intent intent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder(1).build(this);
            startActivityForResult(intent, REQUEST_PLACE_PICKER);
        } catch (GooglePlayServicesRepairableException |
                GooglePlayServicesNotAvailableException e) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only place picker results are handled here; other request codes reach super above and
        // nothing more.
        if (requestCode == REQUEST_PLACE_PICKER) {
            if (resultCode == RESULT_OK) {
                com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, data);
                placeId = place.getId();
                LatLng coordinates = place.getLatLng();
                latitude = coordinates.latitude;
                longitude = coordinates.longitude;
                // Example: the address "Gate 4, North Road, Metro City" gives placeAddress "Gate
                // 4", and the place name goes to the venue field; an address with no comma is used
                // whole.
                String address = place.getAddress().toString().trim();
                String sep = ",";
                // keep only the part of the address before the first comma
                String placeAddress = address.indexOf(sep) < 0 ? address : address.substring(0, address.indexOf(sep));
                String stateCountry = address.substring(address.indexOf(sep) + 1, address.length());
                // Both text fields are filled here, and validateInputs reads them back on save, so
                // the values sent are whatever the fields hold at that moment.
                venueEt.setText(place.getName().toString().trim());
                stadiumLocationEt.setText(placeAddress.trim());



            } else if (resultCode == 2) {
                com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(this, data);
            }
        }
    }

    public void setupToolbar() {

        // Style 0 is Typeface.NORMAL, so the title uses the typeface field without bold or italic.
        toolbarTitle.setTypeface(typeface, 0);
        toolbarTitle.setText("Create Venue");
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Resolves stateId by exact match on the trimmed name. With no match, stateId keeps its
     * earlier value and the city request still goes out with it.
     */
    public void onStateSelected(String state) {
        // The match is exact after trimming. Because the state list was built from trimmed names,
        // a server name "North State " matches the pick "North State".
        if (stateResponse != null) {
            List<StatesResponse.State> sta = stateResponse.getData();
            for (int i = 0; i < sta.size(); i++) {
                if (sta.get(i).getName().trim().equals(state)) {
                    stateId = sta.get(i).getId();
                }
            }

            // The chosen state id goes into the city lookup URL, and the tag "fetch_cities" is the
            // one onSuccess checks to fill the city list.
            String url = VenueUrls.locationsByTypeAndId("city", stateId);

            ServerRequest cityReq = new ServerRequest(this, Request.Method.GET, url, "fetch_cities", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    private static final String TAG_FETCH_COUNTRIES = "fetch_countries";

    /**
     * Called once from onCreate; its tag sends the response to the country branch of onSuccess.
     */
    public void fetchCountries() {

        String url = VenueUrls.locationsByType("country");

        ServerRequest countryReq = new ServerRequest(this, Request.Method.GET, url, TAG_FETCH_COUNTRIES, this, HttpHeaders.getAuthorizedHeaders());
    }

    private static final String TAG_FETCH_STATES = "fetch_states";

    /**
     * The last country whose name contains the selection sets countryId. Nothing is requested
     * until the country list has arrived.
     */
    public void onCountrySelected(String selectedCountry) {

        if (countryResponse != null) {
            List<CountriesResponse.Country> cou = countryResponse.getData();
            for (int i = 0; i < cou.size(); i++) {
                // The match uses contains, and the list offers trimmed names, which are always
                // contained in their untrimmed originals, so a picked item finds at least its own
                // entry.
                if (cou.get(i).getName().contains(selectedCountry)) {
                    countryId = cou.get(i).getId();
                }
            }

            String url = VenueUrls.locationsByTypeId("state", countryId);

            // A new country pick requests a fresh state list; state and city ids chosen earlier
            // are not reset here.
            ServerRequest stateReq = new ServerRequest(this, Request.Method.GET, url, TAG_FETCH_STATES, this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * The JSON is sent as the POST body, and the reply is handled under POST_VENUE_DETAILS_TAG in
     * onSuccess.
     */
    public void postVenueDetails(String json) {

        String url = VenueUrls.addNewVenue();
        ServerRequest postVenueReq = new ServerRequest(this, Request.Method.POST, url, POST_VENUE_DETAILS_TAG, this, HttpHeaders.getAuthorizedHeaders(), json);

    }

    private static final String POST_VENUE_DETAILS_TAG = "post_venue_details_tag";

    @OnClick(R.id.create_venue_save_btn)
    public void saveButtonClicked() {

        // Nothing is sent while a required field is empty. validateInputs also refreshes venueName
        // and location, which buildVenueJson reads, so it has to run first.
        if (validateInputs()) {
            String json = buildVenueJson();
            postVenueDetails(json);

        }
    }

    public String buildVenueJson() {

        // add_new_venue is sent as the string "true", ids as ints and lat and lng as doubles. If a
        // put throws, the error is printed and the object built so far is still returned.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("add_new_venue", "true");
            jsonObject.put("tournament_id", tournamentId);
            jsonObject.put("name", venueName);
            jsonObject.put("location", location);
            jsonObject.put("lat", latitude);
            jsonObject.put("lng", longitude);
            jsonObject.put("country_id", countryId);
            jsonObject.put("state_id", stateId);
            jsonObject.put("city_id", cityId);
            jsonObject.put("place_id", placeId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void onSuccess(String TAG, Object result) {

        if (TAG == TAG_FETCH_COUNTRIES) {
            final ArrayList<String> coun = new ArrayList<>();
            countryResponse = (CountriesResponse) result;


            // The list items are trimmed names, and the selection handlers depend on that when
            // they match a pick back to an id.
            if (countryResponse != null) {

                int cnt = countryResponse.getData().size();

                for (int i = 0; i < cnt; i++) {
                    coun.add(countryResponse.getData().get(i).getName().trim());
                }

                countryAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, coun);

                countryTv.setAdapter(countryAdapter);
                // With threshold 1, suggestions appear after a single typed character.
                countryTv.setThreshold(1);
                countryTv.setTextColor(getResources().getColor(R.color.z_grey_shade_6));
            }

        }
        // Each state response builds a new adapter, so only the states from the latest response
        // are offered.
        if (TAG == TAG_FETCH_STATES) {
            final ArrayList<String> stat = new ArrayList<>();
            stateResponse = (StatesResponse) result;

            if (stateResponse != null) {
                int stateCount = stateResponse.getData().size();

                for (int i = 0; i < stateCount; i++) {
                    stat.add(stateResponse.getData().get(i).getName().trim());
                }

                stateAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, stat);
                stateTv.setThreshold(1);
                stateTv.setTextColor(getResources().getColor(R.color.z_grey_shade_6));
                stateTv.setAdapter(stateAdapter);

            }
        }


        if (TAG == "fetch_cities") {
            final ArrayList<String> cit = new ArrayList<>();
            cityResponse = (CitiesResponse) result;
            if (cityResponse != null) {

                int citCount = cityResponse.getData().size();
                for (int i = 0; i < citCount; i++) {
                    cit.add(cityResponse.getData().get(i).getName().trim());
                }


                cityAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, cit);

                cityTv.setThreshold(1);
                cityTv.setTextColor(getResources().getColor(R.color.z_grey_shade_6));
                cityTv.setAdapter(cityAdapter);


            }

        }

        // Only a status equal to "success", ignoring case, is acted on. Any other status, or a
        // null result, leaves the screen open with no message shown from here.
        if (TAG == POST_VENUE_DETAILS_TAG) {
            VenueResponse2 venueResponse = (VenueResponse2) result;
            if (venueResponse != null) {
                if (venueResponse.getStatus().equalsIgnoreCase("success")) {
                    showShortToast(venueResponse.getMessage());

                    VenuesResponse.Venue venue = new VenuesResponse.Venue();

                    // The name is copied only when the returned venue has a non-null id, the same
                    // condition as the id below, so the event carries both values or neither.
                    if (venueResponse.getVenue() != null) {

                        if (venueResponse.getVenue().getId() != null) {

                            venue.setName(venueResponse.getVenue().getName());
                        }

                    }

                    if (venueResponse.getVenue() != null) {
                        if (venueResponse.getVenue().getId() != null) {
                            venue.setId(venueResponse.getVenue().getId());

                        }

                    }

                    // city is the city field's text as validated at save time, not a name looked
                    // up from cityId.
                    if (city != null) {
                        venue.setCity(city);
                    }

                    VenueAddedEvent2 event = new VenueAddedEvent2(venue);
                    EventBusHelper.post(event);

                    // finish runs only on this success path, so a failed save keeps the form and
                    // what was entered.
                    finish();


                }
            }
        }

    }

    /**
     * A click on an item in each field turns the chosen name into an id; picks in the country and
     * state fields also request the next level's list.
     */
    public void setupAutoCompleteListeners() {

        countryTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedCountry = (String) parent.getItemAtPosition(position);

                onCountrySelected(selectedCountry);

            }
        });


        stateTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedState = (String) parent.getItemAtPosition(position);

                onStateSelected(selectedState);

            }
        });

        cityTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedCity = (String) parent.getItemAtPosition(position);

                // Sets cityId from the last city whose name contains the pick; nothing happens if
                // no city list has arrived yet.
                if (cityResponse != null) {
                    final ArrayList<String> cit = new ArrayList<>();

                    for (int i = 0; i < cityResponse.getData().size(); i++) {
                        if (cityResponse.getData().get(i).getName().toString().contains(selectedCity)) {
                            cityId = cityResponse.getData().get(i).getId();
                        }
                    }

                }

            }
        });

    }

    /**
     * Checks name, location, country, state and city in that order and stops at the first empty
     * one, marking only that field with an error. Example: with both name and country empty, only
     * the name field shows the error and false is returned. The trimmed texts are stored in the
     * fields even when validation fails.
     */
    public boolean validateInputs() {
        boolean echecker = false;

        venueName = venueEt.getText().toString().trim();
        location = stadiumLocationEt.getText().toString().trim();
        country = countryTv.getText().toString().trim();
        state = stateTv.getText().toString().trim();
        city = cityTv.getText().toString().trim();

        if (TextUtils.isEmpty(venueName)) {
            venueEt.setError("Required Field");
            return echecker;
        }

        if (TextUtils.isEmpty(location)) {
            stadiumLocationEt.setError("Required Field");
            return echecker;
        }

        if (TextUtils.isEmpty(country)) {
            countryTv.setError("Required Field");
            return echecker;
        }

        if (TextUtils.isEmpty(state)) {
            stateTv.setError("Required Field");
            return echecker;
        }

        if (TextUtils.isEmpty(city)) {
            cityTv.setError("Required Field");
            return echecker;
        }

        return true;
    }

    /**
     * Errors are received but not acted on, so a failed request leaves the form unchanged and
     * shows no message.
     */
    @Override
    public void onError(String TAG, VolleyError error, boolean networkError) {

    }

    @Override
    public void onMessage(String message) {


    }
}
