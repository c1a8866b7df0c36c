/*
 * Creates a venue for a tournament from a form: a place picker fills the venue name, location and
 * coordinates, and three linked auto-complete fields choose country, state and city from lists the
 * server returns. The country list is requested once the activity is created; picking a country
 * requests its states, picking a state requests its cities, and picking a city only resolves its
 * id. Each request passes this fragment as the callback with a string tag, and onSuccess and
 * onError branch on that tag. Saving validates the inputs, builds a JSON body from the state
 * gathered along the way and posts it; only the server's reply ends the screen.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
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
 * Acts as the ApiCallback of every request it sends, so these callbacks handle all four tags.
 */
public class CreateVenueFragment extends BaseFragment implements ApiCallback {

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

    /**
     * Latest location lists from the server, kept so a name picked in a dropdown can be mapped
     * back to its id; each list is replaced when its fetch replies.
     */
    CountriesResponse countryList;
    StatesResponse stateList;
    CitiesResponse cityList;
    ArrayAdapter<String> countryAdapter;
    ArrayAdapter<String> stateAdapter;
    ArrayAdapter<String> cityAdapter;
    /**
     * Trimmed copies of the form text, refreshed by validateInputs just before the JSON is built.
     */
    String venueName;
    String stadiumLocation;
    String countryName;
    String stateName;
    String cityName;
    BottomNavigationActivity bottomNavActivity;
    /**
     * Ids resolved from dropdown picks. Each stays 0 until a pick matches a name and keeps its
     * last match when a later pick finds none, so the posted body can carry 0 or an earlier
     * choice.
     */
    int countryId;
    int stateId;
    int cityId;
    /**
     * Read from the "add_venue" argument in onCreateView; 0 when the fragment has no arguments.
     */
    int tournamentId;
    /**
     * Set only from a place-picker result; until then buildVenueJson sends 0.0.
     */
    double latitude;
    double longitude;

    /**
     * No action is taken for any tag.
     */
    @Override
    public void onMessage(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object data) {

        // A reply can come back after the fragment has left its activity; with no context the
        // adapters and colours below can't be built, so the reply is dropped.
        if (getContext() == null)
            return;

        if (tag == "fetch_countries") {
            List<String> list = new ArrayList<>();
            countryList = (CountriesResponse) data;
            if (countryList != null) {
                int size = countryList.getData().size();
                for (int i = 0; i < size; i++) {
                    list.add(countryList.getData().get(i).getName().trim());
                }
                // Names are trimmed for display. fetchStates compares them with the trimmed server
                // names, so a trimmed name still finds its entry.
                countryAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item, list);
                countryTv.setAdapter(countryAdapter);
                // A threshold of 1 shows suggestions as soon as one character is typed.
                countryTv.setThreshold(1);
                countryTv.setTextColor(getResources().getColor(R.color.z_grey_shade_6));
            }
        }

        // A new state list replaces the old one on each country pick; text already in the state
        // and city fields, and the ids resolved from it, are left as they are.
        if (tag == "fetch_states") {
            List<String> list = new ArrayList<>();
            stateList = (StatesResponse) data;
            if (stateList != null) {
                int size = stateList.getData().size();
                for (int i = 0; i < size; i++) {
                    list.add(stateList.getData().get(i).getName().trim());
                }
                stateAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item, list);
                stateTv.setThreshold(1);
                stateTv.setTextColor(getResources().getColor(R.color.z_grey_shade_6));
                stateTv.setAdapter(stateAdapter);

            }
        }

        // Same pattern for cities; cityId is set later, by the city field's click listener.
        if (tag == "fetch_cities") {
            List<String> list = new ArrayList<>();
            cityList = (CitiesResponse) data;
            if (cityList != null) {
                int size = cityList.getData().size();
                for (int i = 0; i < size; i++) {
                    list.add(cityList.getData().get(i).getName().trim());
                }
                cityAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item, list);
                cityTv.setThreshold(1);
                cityTv.setTextColor(getResources().getColor(R.color.z_grey_shade_6));
                cityTv.setAdapter(cityAdapter);
            }
        }

        // Reply to the save request sent by postVenueDetails.
        if (tag == "post_venue_details_tag") {
            VenueResponse2 venueResponse = (VenueResponse2) data;
            // Only a venue the server holds is announced, with its id, and the screen left.
            if (venueResponse.getVenue() != null) {
                // The announced venue has just two fields set: the id from the reply and the name
                // typed in the form.
                VenuesResponse.Venue venue = new VenuesResponse.Venue();
                venue.setId(venueResponse.getVenue().getId());
                venue.setName(venueName);
                EventBusHelper.post(new VenueAddedEvent2(venue));

                getActivity().getSupportFragmentManager().popBackStack();
            } else
                showMessage(venueResponse.getMessage());
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null)
            return;
        // A failed save and a failed list load get different messages; every tag other than the
        // save tag counts as a list load.
        if (tag == "post_venue_details_tag")
            showMessage("Venue not saved. Please try again.");
        else
            showMessage("Unable to load the list. Please try again.");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupListeners();
        fetchCountries();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_venue, container, false);
        ButterKnife.bind(this, view);
        // The options menu is requested so onCreateOptionsMenu can clear it.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            tournamentId = getArguments().getInt("add_venue");
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the place autocomplete screen
        if (requestCode == 1111) {
            String location;
            if (resultCode == Activity.RESULT_OK) {
                // The picker's result carries the chosen place; its coordinates go straight into
                // latitude and longitude for the JSON body.
                Place place = PlaceAutocomplete.getPlace(getContext(), data);
                Log.i("AK", "Place: " + place.getName());
                LatLng latLng = place.getLatLng();
                latitude = latLng.latitude;
                longitude = latLng.longitude;

                String address = place.getAddress().toString().trim();
                // Location is the address up to the first comma: "12 Park Road, Springfield,
                // State" gives "12 Park Road"; an address with no comma is used whole.
                location = address.contains(",") ? address.substring(0, address.indexOf(",")) : address;
                // With no comma indexOf returns -1, so the substring starts at 0 and covers the
                // whole address.
                String country = address.substring(address.indexOf(",") + 1, address.length());
                // The name field is also the view whose click opens the picker, so the picked name
                // lands where the user tapped.
                venueEt.setText(place.getName().toString().trim());
                stadiumLocationEt.setText(location.trim());

            } else if (resultCode == 2) {
                Log.i("AK", PlaceAutocomplete.getStatus(getContext(), data).getStatusMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a BottomNavigationActivity, as any other activity makes this cast
        // throw. The toolbar action is hidden and the title set on every resume.
        bottomNavActivity = (BottomNavigationActivity) getActivity();

        if (bottomNavActivity != null) {
            bottomNavActivity.setToolbarActionVisible(false);
            bottomNavActivity.setActionBarTitle("Create Venue");
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the menu, so this screen shows no menu actions.
        menu.clear();

    }

    public void fetchCountries() {
        // The country list needs no parent id; its reply arrives under the "fetch_countries" tag.
        String url = VenueUrls.locationsByType("country");
        new ServerRequest(getActivity(), Request.Method.GET, url, "fetch_countries", this, HttpHeaders.getAuthorizedHeaders());
    }

    public void fetchStates(String countryName) {
        // Nothing is requested until the country list has arrived, since the id lookup needs it.
        if (countryList != null) {
            List<CountriesResponse.Country> list = countryList.getData();
            for (int i = 0; i < list.size(); i++) {
                // Exact match on the trimmed name: the last matching entry wins. With no match,
                // countryId keeps its previous value (0 at first).
                if (list.get(i).getName().trim().equals(countryName))
                    countryId = list.get(i).getId();
            }
            // The request goes out even when no name matched, using countryId as it stands.
            String url = VenueUrls.locationsByTypeId("state", countryId);
            new ServerRequest(getContext(), Request.Method.GET, url, "fetch_states", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    public void fetchCities(String stateName) {
        // Exact match on the trimmed name, applied to the state list and stateId.
        if (stateList != null) {
            List<StatesResponse.State> list = stateList.getData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().trim().equals(stateName))
                    stateId = list.get(i).getId();
            }
            // As with states, the request uses stateId even if the picked name matched nothing.
            String url = VenueUrls.locationsByTypeAndId("city", stateId);
            new ServerRequest(getActivity(), Request.Method.GET, url, "fetch_cities", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    public void postVenueDetails(String json) {
        // The JSON string is sent as the request body with the authorised headers; the reply
        // returns under "post_venue_details_tag".
        String url = VenueUrls.addNewVenue();
        new ServerRequest(getContext(), Request.Method.POST, url, "post_venue_details_tag", this, HttpHeaders.getAuthorizedHeaders(), json);

    }

    public String buildVenueJson() {
        // Reads fields that validateInputs, the place result and the dropdown picks have set, so
        // it must run after validateInputs. With venue "Oval" typed and no place or dropdown
        // picks, the body has name "Oval", country_id, state_id and city_id 0, and lat and lng
        // 0.0.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("add_new_venue", true);
            jsonObject.put("tournament_id", tournamentId);
            jsonObject.put("name", venueName);
            jsonObject.put("location", stadiumLocation);
            jsonObject.put("lat", latitude);
            jsonObject.put("lng", longitude);
            jsonObject.put("country_id", countryId);
            jsonObject.put("state_id", stateId);
            jsonObject.put("city_id", cityId);
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite double; after a throw, the keys added
            // before it are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Listeners fire only when an entry is picked from a dropdown; typing a name without picking
     * it resolves no id and starts no request.
     */
    public void setupListeners() {

        countryTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The picked item is the trimmed display name, which fetchStates matches against
                // the trimmed server names.
                String country = (String) adapterView.getItemAtPosition(position);
                fetchStates(country);
            }
        });

        stateTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String state = (String) adapterView.getItemAtPosition(position);
                fetchCities(state);
            }
        });

        cityTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String city = (String) adapterView.getItemAtPosition(position);
                // A city pick resolves cityId by the same exact match on the trimmed name and
                // starts no further request.
                if (cityList != null) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < cityList.getData().size(); i++) {
                        if (cityList.getData().get(i).getName().toString().trim().equals(city))
                            cityId = cityList.getData().get(i).getId();
                    }
                }
            }
        });
    }

    /**
     * Copies the trimmed text of all five inputs into the fields first, even when it goes on to
     * return false.
     */
    public boolean validateInputs() {
        venueName = venueEt.getText().toString().trim();
        stadiumLocation = stadiumLocationEt.getText().toString().trim();
        countryName = countryTv.getText().toString().trim();
        stateName = stateTv.getText().toString().trim();
        cityName = cityTv.getText().toString().trim();

        boolean validInputs = false;

        // Checks run in form order and stop at the first empty field, so only one error shows at a
        // time: with a name but no location, just the location field is marked and false is
        // returned.
        if (TextUtils.isEmpty(venueName)) {
            venueEt.setError("Required Field");
        } else if (TextUtils.isEmpty(stadiumLocation)) {
            stadiumLocationEt.setError("Required Field");
        } else if (TextUtils.isEmpty(countryName)) {
            countryTv.setError("Required Field");
        } else if (TextUtils.isEmpty(stateName)) {
            stateTv.setError("Required Field");
        } else if (TextUtils.isEmpty(cityName)) {
            cityTv.setError("Required Field");
        } else {
            validInputs = true;
        }
        return validInputs;
    }

    @OnClick(R.id.create_venue_name_et)
    public void onPlaceNameClicked() {
        try {
            Intent intent = new PlaceAutocomplete.IntentBuilder(1)
                    .build(getActivity());
            startActivityForResult(intent, 1111);
        } catch (GooglePlayServicesRepairableException |
                GooglePlayServicesNotAvailableException e) {
        }
    }

    @OnClick(R.id.create_venue_save_btn)
    public void saveButtonClicked() {
        // The event and the screen change follow the server's answer, in onSuccess.
        if (validateInputs()) {
            String json = buildVenueJson();
            postVenueDetails(json);
        }
    }
}
