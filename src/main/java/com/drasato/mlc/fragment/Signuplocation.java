/*
 * Collects the sign-up location on one screen. The user picks a place through the Places
 * autocomplete screen, and a Place Details lookup then fills the country, state and city fields;
 * the user can also choose them from dropdowns fed by the venue API. Each request goes out through
 * ServerRequest with this fragment as its ApiCallback, and onSuccess, onError and onMessage branch
 * on the tag that request carried. Picking a country sends fetch_states and picking a state sends
 * fetch_cities; the stored responses let a picked name be mapped back to its id. A picked place
 * arrives as a sticky PlaceEvent while the fragment is started, and Continue forwards the sign-up
 * arguments plus the location to SignUpReferralFragment.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.drasato.mlc.R;
import com.drasato.mlc.events.PlaceEvent;
import com.drasato.mlc.geocode.GeocodeResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.venue.CitiesResponse;
import com.drasato.mlc.model.venue.CountriesResponse;
import com.drasato.mlc.model.venue.StatesResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.ApiKeys;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.api2.VenueUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound in onCreateView, so every method that touches a view field depends on that
 * having run first.
 */
public class Signuplocation extends BaseFragment implements ApiCallback {

    @BindView(R.id.country)
    AutoCompleteTextView country;
    @BindView(R.id.state)
    AutoCompleteTextView state;
    @BindView(R.id.city)
    AutoCompleteTextView city;
    @BindView(R.id.searchlocation)
    EditText searchlocation;
    @BindView(R.id.locationtext)
    TextView locationtext;
    @BindView(R.id.continueButton)
    Button continueButton;
    /**
     * Read from the arguments in onCreate and handed on unchanged to SignUpReferralFragment; they
     * stay null when no arguments were set.
     */
    private String firstName, lastName, dateofbirth, gender, password, avatar, email, provider, provider_id;
    /**
     * Set from the picked place in onMessageEvent, and forwarded by continueButton.
     */
    String placeId, address;
    String placeName;
    /**
     * Coordinates of the picked place; they stay 0.0 until a PlaceEvent arrives.
     */
    double latitude;
    double longitude;
    /**
     * Latest lookup responses, kept so a picked name can be mapped back to its id. Each is null
     * until its first response arrives, and while countries or states is null, loadStates or
     * loadCities sends nothing.
     */
    CountriesResponse countries;
    StatesResponse states;
    CitiesResponse cities;
    /**
     * Each adapter is rebuilt from scratch on every matching response rather than updated in
     * place.
     */
    ArrayAdapter<String> stateAdapter;
    ArrayAdapter<String> countryAdapter;
    ArrayAdapter<String> cityAdapter;
    @BindView(R.id.countryLayout)
    LinearLayout countryLayout;
    @BindView(R.id.stateLayout)
    LinearLayout stateLayout;
    @BindView(R.id.cityLayout)
    LinearLayout cityLayout;
    /**
     * Country id found by loadStates and sent with the state request; it stays 0 until a country
     * name matches.
     */
    int id;
    /**
     * State id found by loadCities for the city request; it follows the same keep-the-last-value
     * rule as id.
     */
    int stateId;
    /**
     * Each field's TextWatcher writes this flag from that field alone, and continueButton reads
     * it.
     */
    boolean canContinue;

    public Signuplocation() {
        // Required empty public constructor
    }

    private void fetchPlaceDetails(String id) {
        String url;
        // The GOOGLE_PLACES tag routes the result, the error and the progress message to their
        // branches in the callbacks. Unlike the venue lookups, this request carries no authorized
        // headers.
        url = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" + id + "&key=" + ApiKeys.getMapsApiKey();
        new ServerRequest(getContext(), Request.Method.GET, url, "GOOGLE_PLACES", this);

    }

    private void onCityItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selectedItem = (String) parent.getItemAtPosition(position);
        if (cities != null) {
            List<CitiesResponse.City> cityList = new ArrayList<CitiesResponse.City>();
            // A city counts as a match when its name contains the selected text, so picking York
            // would also match New York. When several cities match, the one assigned is the last
            // in list order.
            for (int i = 0; i < cities.getData().size(); i++) {
                if (cities.getData().get(i).getName().toString().contains(selectedItem)) {
                    id = cities.getData().get(i).getId();
                }

            }
        }

    }

    private void onStateItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selectedItem = (String) parent.getItemAtPosition(position);
        // Picking a state reloads the city list for it; any city text already shown stays as it
        // is.
        loadCities(selectedItem);
    }

    private void onCountryItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selectedItem = (String) parent.getItemAtPosition(position);
        // Picking a country reloads the state list for it; the state and city text are not
        // cleared.
        loadStates(selectedItem);

    }

    /**
     * Each value goes under its own key, and onCreate must read the same keys back. The password
     * travels under the key setPassword.
     */
    public static Signuplocation newInstance(String firstName, String lastName, String dateofbirth, String setPassword, String gender, String avatar, String email, String provider, String provider_id) {
        Signuplocation fragment = new Signuplocation();
        Bundle args = new Bundle();
        args.putString("firstName", firstName);
        args.putString("lastName", lastName);
        args.putString("dateofbirth", dateofbirth);
        args.putString("setPassword", setPassword);
        args.putString("gender", gender);
        args.putString("avatar", avatar);
        args.putString("email", email);
        args.putString("provider", provider);
        args.putString("provider_id", provider_id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onSuccess(String tag, Object response) {

        // Tags are compared without regard to case and tested one after another, so each response
        // reaches only the branch for its tag.
        if (tag.equalsIgnoreCase("GOOGLE_PLACES")) {
            // A response can arrive after the fragment has left its host; returning here leaves
            // the views untouched.
            if (getContext() == null) {
                return;
            }
            GeocodeResponse claimResponse = (GeocodeResponse) response;
            if (claimResponse != null) {
                // Only an OK status reveals the country, state and city rows and the Continue
                // button; any other status is shown to the user as a message.
                if (claimResponse.getStatus() != null && claimResponse.getStatus().equalsIgnoreCase("OK")) {
                    cityLayout.setVisibility(View.VISIBLE);
                    stateLayout.setVisibility(View.VISIBLE);
                    countryLayout.setVisibility(View.VISIBLE);
                    continueButton.setVisibility(View.VISIBLE);
                    if (claimResponse.getResult() != null && claimResponse.getResult().getAddressComponents() != null) {
                        List<GeocodeResponse.GeocodeResult.AddressComponent> list = claimResponse.getResult().getAddressComponents();
                        boolean hasLocality = false;
                        // Only the first entry of each component's type list is checked. Take the
                        // components locality Springfield, administrative_area_level_2 Greene,
                        // administrative_area_level_1 Missouri and country United States: the
                        // fields become Springfield, Missouri and United States. Greene is skipped
                        // because hasLocality is already true, and had Greene come first, the
                        // later locality would overwrite it.
                        for (GeocodeResponse.GeocodeResult.AddressComponent model : list) {
                            // A component with an empty type list throws on get(0) and is caught
                            // by the outer catch. One with a null type list falls to the else
                            // branch and is caught there. Either way the bad component is skipped
                            // and the loop goes on.
                            try {
                                if (model.getTypes() != null && model.getTypes().get(0).equalsIgnoreCase("locality")) {
                                    try {
                                        switch (model.getTypes().get(0)) {
                                            case "locality":
                                                city.setText(model.getLongName().trim());
                                                hasLocality = true;
                                                break;

                                            case "administrative_area_level_1":
                                                state.setText(model.getLongName().trim());
                                                break;

                                            case "country":
                                                country.setText(model.getLongName().trim());
                                                break;
                                        }
                                    } catch (Exception e) {
                                        e.getStackTrace();
                                    }
                                } else {
                                    // Without a locality, the second-level area stands in for the city
                                    try {
                                        switch (model.getTypes().get(0)) {
                                            case "administrative_area_level_2":
                                                if (!hasLocality) city.setText(model.getLongName().trim());
                                                break;

                                            case "administrative_area_level_1":
                                                state.setText(model.getLongName().trim());
                                                break;

                                            case "country":
                                                country.setText(model.getLongName().trim());
                                                break;
                                        }
                                    } catch (Exception e) {
                                        e.getStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }
                    }

                } else {
                    showMessage(claimResponse.getStatus());
                }
                // The progress dialog opened by onMessage is closed on both the OK path and the
                // other-status path.
                cancelProgressDialog(getContext());
            } else {
                showMessage("Something Went Wrong...! Please try again");
                cancelProgressDialog(getContext());
            }
        }

        if (tag.equalsIgnoreCase("fetch_countries")) {
            List<String> countriesList = new ArrayList<String>();
            countries = (CountriesResponse) response;
            if (countries != null) {
                // An empty data list still installs an adapter, just one with no suggestions.
                if (countries.getData().size() != 0) {
                    for (int i = 0; i < countries.getData().size(); i++) {
                        countriesList.add(countries.getData().get(i).getName().trim());
                    }
                }
                // getActivity and getContext supply the adapter's context and the text colour, so
                // nothing is installed once the fragment is detached. countries is already stored
                // by this point.
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                countryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, countriesList);
                country.setAdapter(countryAdapter);
                // A threshold of 1 shows suggestions from the first typed character.
                country.setThreshold(1);
                country.setTextColor(getContext().getResources().getColor(R.color.z_grey_shade_6));
            }
        }


        if (tag.equalsIgnoreCase("fetch_states")) {
            List<String> stateNames = new ArrayList<String>();
            states = (StatesResponse) response;

            if (states != null) {
                // Unlike the country branch, this check comes before the names are gathered; the
                // response is still kept in states either way.
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                for (int i = 0, l = states.getData().size(); i < l; i++) {
                    stateNames.add(states.getData().get(i).getName().trim());
                }
                stateAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, stateNames);
                state.setThreshold(1);
                state.setTextColor(getContext().getResources().getColor(R.color.z_grey_shade_6));
                state.setAdapter(stateAdapter);
            }
        }

        if (tag.equalsIgnoreCase("fetch_cities")) {
            List<String> cityNames = new ArrayList<String>();
            cities = (CitiesResponse) response;

            if (cities != null) {
                for (int i = 0, l = cities.getData().size(); i < l; i++) {
                    cityNames.add(cities.getData().get(i).getName().trim());
                }
                // Here the names are gathered before the check, and cities is kept even when the
                // method returns early.
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                cityAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, cityNames);
                city.setThreshold(1);
                city.setTextColor(getContext().getResources().getColor(R.color.z_grey_shade_6));
                city.setAdapter(cityAdapter);
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError response, boolean networkError) {
        // Only the place-details request is handled here. A failed country, state or city lookup
        // leaves that dropdown with whatever adapter it had before.
        if (tag.equalsIgnoreCase("GOOGLE_PLACES")) {
            cancelProgressDialog(getContext());
            showMessage(response.getMessage());
        }
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("GOOGLE_PLACES")) {
            // Paired with cancelProgressDialog in onSuccess and onError for the same tag.
            showProgressDialogWithMessage(getContext(), "Fetching Location...");
        }
    }

    @OnClick
    public void backPress() {
        // Throws NullPointerException when the fragment has no activity; otherwise it pops the top
        // back-stack entry.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
    }

    /**
     * Fields are checked in order: location, country, state, city, and only the first empty one is
     * reported. canContinue follows the last edited field, so it is true once all four are filled
     * in. City, state and country are passed as the typed text, not as ids.
     */
    @OnClick
    public void continueButton() {
        if (searchlocation.getText().toString().isEmpty()) {
            showMessage("Please enter location");
        } else if (country.getText().toString().isEmpty()) {
            showMessage("Please select country name");
        } else if (state.getText().toString().isEmpty()) {
            showMessage("Please select state name");
        } else if (city.getText().toString().isEmpty()) {
            showMessage("Please select city name");
        } else {
            if (canContinue) {
                // The place values come from the last PlaceEvent; if none has arrived, they are
                // still null and 0.0.
                SignUpReferralFragment fragment = SignUpReferralFragment.newInstance(firstName, lastName, dateofbirth, password, gender, avatar, email, provider, provider_id, placeId, address, latitude, longitude, placeName, city.getText().toString(), state.getText().toString(), country.getText().toString());
                FragmentTransaction transaction = null;
                if (getActivity() != null) {
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                }
                transaction.replace(R.id.fragment_container, fragment);
                // Added to the back stack so that going back returns to this fragment.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }

    /**
     * Picks the state whose name matches the selected text. For example, with "Virginia"
     * selected, only "Virginia" matches, not "West Virginia".
     * No request is sent until states has loaded.
     */
    public void loadCities(String selectedItem) {
        if (states != null) {
            List<StatesResponse.State> countryList = states.getData();
            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).getName().trim().equals(selectedItem)) {
                    stateId = countryList.get(i).getId();
                }
            }
            // With no match, stateId keeps its previous value and the request still goes out with
            // it.
            String url = VenueUrls.locationsByTypeAndId("city", stateId);
            new ServerRequest(getContext(), Request.Method.GET, url, "fetch_cities", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    public void loadCountries() {
        // Sent with the authorized headers; the fetch_countries branch of onSuccess handles the
        // response.
        String url = VenueUrls.locationsByType("country");
        new ServerRequest(getContext(), Request.Method.GET, url, "fetch_countries", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Same rule as loadCities: the country whose name matches the selection sets id, and
     * nothing is sent before countries has loaded.
     */
    public void loadStates(String selectedItem) {
        if (countries != null) {
            List<CountriesResponse.Country> countryList = countries.getData();
            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).getName().trim().equals(selectedItem)) {
                    id = countryList.get(i).getId();
                }
            }
            // As in loadCities, a failed match leaves id at its previous value and the request is
            // still sent.
            String url = VenueUrls.locationsByTypeId("state", id);
            new ServerRequest(getContext(), Request.Method.GET, url, "fetch_states", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    public void setItemClickListeners() {
        // A lookup runs only when a suggestion is picked from a dropdown; typing a full name
        // without picking one sends no state or city request.
        city.setOnItemClickListener((parent, view, position, id) -> {

            onCityItemSelected(parent, view, position, id);

        });
        state.setOnItemClickListener((parent, view, position, id) -> {
            onStateItemSelected(parent, view, position, id);

        });

        country.setOnItemClickListener((parent, view, position, id) -> {
            onCountryItemSelected(parent, view, position, id);
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners go on before the first request, and the views exist because onCreateView has
        // already run.
        setItemClickListeners();
        loadCountries();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every sign-up field stays null and is forwarded as null.
        if (getArguments() != null) {
            firstName = getArguments().getString("firstName");
            lastName = getArguments().getString("lastName");
            dateofbirth = getArguments().getString("dateofbirth");
            gender = getArguments().getString("gender");
            password = getArguments().getString("setPassword");
            avatar = getArguments().getString("avatar");
            email = getArguments().getString("email");
            provider = getArguments().getString("provider");
            provider_id = getArguments().getString("provider_id");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_signuplocation, container, false);
        // Binding must come first, since the view fields are null until it runs.
        ButterKnife.bind(this, rootView);
        // Throws when the fragment has no context.
        locationtext.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        country.setTypeface(AppUtils.getRegularTypeface(getContext()));
        state.setTypeface(AppUtils.getRegularTypeface(getContext()));
        city.setTypeface(AppUtils.getRegularTypeface(getContext()));
        searchlocation.setTypeface(AppUtils.getRegularTypeface(getContext()));

        // Reads the text after the edit is applied, so canContinue follows whether the field is empty.
        searchlocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchlocation.getText().toString().isEmpty()) {
                    canContinue = false;
                } else {
                    canContinue = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting text from code, as onSuccess does with the place details, also fires these
        // watchers and so rewrites canContinue.
        country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (country.getText().toString().isEmpty()) {
                    canContinue = false;
                } else {
                    canContinue = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        state.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (state.getText().toString().isEmpty()) {
                    canContinue = false;
                } else {
                    canContinue = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (city.getText().toString().isEmpty()) {
                    canContinue = false;
                } else {
                    canContinue = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Delivered on the main thread because it writes to views. Because the event is sticky, one
     * posted while the fragment was stopped is delivered on register in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaceEvent event) {
        if (event != null) {
            placeId = event.getPlace().getId();
            LatLng latLng = event.getPlace().getLatLng();
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            // The place id, name, address and coordinates are stored before the details lookup, so
            // Continue can forward them even if that lookup fails.
            address = event.getPlace().getAddress().toString().trim();
            placeName = String.valueOf(event.getPlace().getName());
            // This fires searchlocation's TextWatcher, which sets canContinue to true when the
            // name is non-empty.
            searchlocation.setText(placeName);
            // The details response fills the country, state and city text in onSuccess.
            fetchPlaceDetails(placeId);
        }
        // Removing the sticky event stops it from being delivered again at the next onStart.
        PlaceEvent stickyEvent = EventBus.getDefault().getStickyEvent(PlaceEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * The intent is started on the activity, so the result goes to the activity's onActivityResult
     * with request code 1111, not to this fragment. If Play services is missing or needs repair,
     * a message is shown.
     */
    @OnClick
    public void onPlaceNameClicked() {
        try {
            PlaceAutocomplete.IntentBuilder intentBuilder = new PlaceAutocomplete.IntentBuilder(1);
            Intent intent = intentBuilder.build(Objects.requireNonNull(getActivity()));
            getActivity().startActivityForResult(intent, 1111);
        } catch (GooglePlayServicesRepairableException e) {
            showMessage("Please update Google Play services to search for a location");
        } catch (GooglePlayServicesNotAvailableException e) {
            showMessage("Google Play services is not available on this device");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keep the pair balanced, since
        // EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
