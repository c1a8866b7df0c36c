/*
 * Shows a form for a player's personal details, location and cricket profile, fills it from the
 * server, confirms the phone number with a one-time code and posts the finished profile.
 * onCreateView binds views and adds text watchers. onActivityCreated sets up the spinners and
 * starts the country list and profile requests. Every server reply comes back through onMessage,
 * onSuccess or onError, keyed by its tag string. Country, state and city form a chain: choosing a
 * level resets the levels below it and requests the next list, and savedAddress decides which
 * entry gets picked automatically. Sticky EventBus events update the place fields, the country
 * code and savedAddress while the fragment is started, and a valid submit either opens the
 * powerplay screen or shows an age-restriction dialog.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.CountryCodeAdapter;
import com.drasato.mlc.api2.FriendUrls;
import com.drasato.mlc.api2.ProfileCompletionUrls;
import com.drasato.mlc.api2.VenueUrls;
import com.drasato.mlc.events.LocationData;
import com.drasato.mlc.events.PlaceEvent;
import com.drasato.mlc.events.TextValue;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.geocode.GeocodeResponse;
import com.drasato.mlc.profile.UserProfile;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.model.venue.CitiesResponse;
import com.drasato.mlc.model.venue.CountriesResponse;
import com.drasato.mlc.model.venue.StatesResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.ApiKeys;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each ServerRequest started here is given a tag string and reports back to onMessage, onSuccess
 * and onError under that tag. All three handlers branch on the tag with case-insensitive checks
 * that are independent of each other, so one reply runs only the branch for its own tag.
 */
public class FunngageFourtyFormFragment extends BaseFragment implements ApiCallback {

    /**
     * ButterKnife.bind in onCreateView assigns these bound views. They are null before that call,
     * which is why every setup method runs from onActivityCreated or later.
     */
    @BindView(R.id.primary_role)
    Spinner primary_role;
    @BindView(R.id.bowling_style)
    Spinner bowling_style;
    @BindView(R.id.batting_order)
    Spinner batting_order;
    @BindView(R.id.batting_style)
    Spinner batting_style;
    @BindView(R.id.started_playing_in_year)
    Spinner started_playing_in_year;
    @BindView(R.id.level_of_play)
    Spinner level_of_play;
    @BindView(R.id.bowling_arm)
    Spinner bowling_arm;
    @BindView(R.id.sportDetail)
    TextView sportDetail;
    @BindView(R.id.userlocation)
    TextView userlocation;
    @BindView(R.id.userDetail)
    TextView userDetail;
    @BindView(R.id.searchlocation)
    EditText searchlocation;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_action)
    TextView toolbar_action;
    @BindView(R.id.verify)
    TextView verify;
    @BindView(R.id.userFirstName)
    EditText userFirstName;
    @BindView(R.id.rightTick)
    ImageView rightTick;
    @BindView(R.id.progressBarContact)
    ProgressBar progressBarContact;
    /**
     * Only showOtpDialog assigns this, taking it from the OTP dialog. onVerifyOtpClicked and
     * verifyOtp read it, so they depend on that dialog having been built first.
     */
    EditText otpInput;
    /**
     * Filled from a PlaceEvent and sent as lat and lng. Both stay 0.0 when no place was picked.
     */
    double latitude;
    double longitude;

    /**
     * Set by onMessageEvent(PlaceEvent). placeName and placeLocation go into the profile body as
     * name and location, and placeId only drives the place details request.
     */
    String placeId, placeLocation, placeName;
    @BindView(R.id.userLastname)
    EditText userLastname;
    @BindView(R.id.country)
    AutoCompleteTextView country;
    @BindView(R.id.state)
    AutoCompleteTextView state;
    @BindView(R.id.city)
    AutoCompleteTextView city;
    @BindView(R.id.country_spn)
    Spinner country_spn;
    @BindView(R.id.state_spn)
    Spinner state_spn;
    @BindView(R.id.city_spn)
    Spinner city_spn;
    @BindView(R.id.contactNumber)
    EditText contactNumber;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.dateofbirth)
    AutoCompleteTextView dateofbirth;

    @BindView(R.id.useremail)
    EditText useremail;
    @BindView(R.id.gender)
    Spinner gender;

    /**
     * Mirrors of the spinner choices, kept current by each spinner's listener or set directly by
     * populateProfile. validateForm treats texts such as "Select" and "Select Role" as no choice.
     */
    String genderValue, primaryRole, startedPlayingYear, levelOfPlay, bowlingArm, bowlingStyle, battingStyle, battingOrder;

    // ############ VARIABLES ####################
    List<String> startYears = new ArrayList<String>();
    /**
     * The latest location responses. Each spinner adapter is built from getData() in order, so
     * spinner position i is index i in the matching list.
     */
    CountriesResponse countries;
    StatesResponse states;
    /**
     * Stays null until the first city reply. validateForm asks for a city only when this list
     * exists and is not empty.
     */
    List<String> cityNames;
    CitiesResponse cities;
    ArrayAdapter<String> countryAdapter;
    ArrayAdapter<String> stateAdapter;
    ArrayAdapter<String> cityAdapter;
    /**
     * A value of -1 or null means no choice at that level. onCountrySelected clears state and
     * city, and onStateSelected clears city, so a lower choice never survives a change above it.
     */
    int countryId = -1;
    int stateId = -1;
    int cityId = -1;
    String countryName = null;
    String stateName = null;
    String cityName = null;

    /**
     * Set true only by a successful VERIFY_OTP reply or by a profile whose mobile is marked
     * verified. The contactNumber watcher sets it false on every edit.
     */
    boolean phoneVerified;
    /**
     * Holds the raw dob string from the profile and is used as the date picker's starting value.
     * The dateofbirth field shows the formatted version of it.
     */
    String dateOfBirth;

    // ################ COUNTRY CODE #############
    List<String> countryCodes;
    RecyclerView countryRecycler;
    CountryCodeAdapter countryCodeAdapter;
    EditText countrySearchInput;
    /**
     * Holds the most recent dialog opened by showCountryCodeDialog or showOtpDialog. Because it is
     * static, it is shared by every instance of this fragment, and the dismiss calls in the OTP
     * handlers act on whichever dialog was stored last.
     */
    static Dialog dialog;

    /**
     * The text is "+ " followed by the digits, and buildProfileJson and verifyPhoneNumber drop
     * that two-character prefix with substring(2). For example, "+ 91" becomes "91".
     */
    @BindView(R.id.countryCodeText)
    TextView countryCodeText;

    /**
     * A null value means no address has come from the profile or from a LocationData event yet.
     * The country, state and city reply handlers use it to pick entries automatically.
     */
    private LocationData savedAddress;

    public FunngageFourtyFormFragment() {
        super();
        Calendar.getInstance(TimeZone.getDefault());
        // The placeholder sits at index 0 and matches the text validateForm rejects.
        // setupStartYearSpinner keeps that index when it refills the list.
        startYears.add(0, "Select Started Playing Year");
    }

    /**
     * Fills the bowling arm spinner from the bowling_arm array resource, using FacebookSdk's
     * application context, and copies the chosen text into bowlingArm, which buildProfileJson
     * sends as bowling_arm.
     */
    private void setupBowlingArmSpinner() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(),
                R.array.bowling_arm,
                R.layout.spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bowling_arm.setAdapter(adapter);
        bowling_arm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The listener stays on the Spinner even when populateProfile later swaps the
                // adapter, so user changes after prefilling still reach the field.
                bowlingArm = (String) arg0.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                bowlingArm = null;
            }

        });

    }

    /**
     * Same pattern for bowling style: the bowling_style array feeds the spinner, and the chosen
     * text is kept in bowlingStyle for validation and the bowling_style key.
     */
    private void setupBowlingStyleSpinner() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(),
                R.array.bowling_style,
                R.layout.spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bowling_style.setAdapter(adapter);
        bowling_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                bowlingStyle = (String) arg0.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                bowlingStyle = null;
            }

        });

    }


    /**
     * Fills the gender spinner from gender_array and keeps genderValue current. validateForm
     * rejects the text "Select" here.
     */
    private void setupGenderSpinner() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(),
                R.array.gender_array,
                R.layout.spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(adapter);
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                genderValue = (String) arg0.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                genderValue = null;
            }

        });

    }


    /**
     * Fills the level-of-play spinner from the level_of_play array. The chosen text is sent as
     * playing_level.
     */
    private void setupLevelOfPlaySpinner() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(),
                R.array.level_of_play,
                R.layout.spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        level_of_play.setAdapter(adapter);
        level_of_play.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                levelOfPlay = (String) arg0.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                levelOfPlay = null;
            }

        });

    }


    /**
     * Fills the primary role spinner from the primary_role array. The chosen text is sent as role,
     * and "Select Role" counts as no choice.
     */
    private void setupPrimaryRoleSpinner() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(),
                R.array.primary_role,
                R.layout.spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        primary_role.setAdapter(adapter);
        primary_role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                primaryRole = (String) arg0.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                primaryRole = null;
            }

        });

    }


    /**
     * Builds the start year spinner from the shared startYears list rather than from a resource
     * array, so the entries follow the current calendar year.
     */
    private void setupStartYearSpinner() {

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years are listed newest first, from the current year down to 1961 inclusive. With the
        // placeholder the list holds currentYear - 1961 + 2 entries. The shared list keeps only
        // the placeholder before the years are added again.
        startYears.subList(1, startYears.size()).clear();
        for (int i = currentYear; i >= 1961; i--) {
            startYears.add(Integer.toString(i));
        }
        // The adapter wraps startYears itself. populateProfile later builds another adapter over
        // this same list, so both show the same entries.
        ArrayAdapter<String> aa = new ArrayAdapter<>(Objects.requireNonNull(getContext()),
                R.layout.spinner_item,
                startYears);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        started_playing_in_year.setAdapter(aa);
        started_playing_in_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Holds a year string such as the one at position 1 (the current year), or the
                // placeholder text at position 0. The value is sent as start_play_year.
                startedPlayingYear = (String) arg0.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                startedPlayingYear = null;
            }

        });

    }


    /**
     * Builds and shows the country code picker. It reloads the code list, wires a RecyclerView
     * adapter and a search box, and stores the dialog in the shared static field.
     */
    private void showCountryCodeDialog() {
        dialog = new Dialog(Objects.requireNonNull(getContext()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.country_code);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "Exo2-Light.ttf");
        // Arrays.asList gives a fixed-size list backed by the resource array. filterCountries only
        // reads it, building new lists for each filter.
        countryCodes = Arrays.asList(getResources().getStringArray(R.array.country_code));
        countrySearchInput = dialog.findViewById(R.id.searchCountry);
        countryRecycler = dialog.findViewById(R.id.countryRecycle);
        countryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter callback closes the dialog whenever it reports a non-null value.
        // onMessageEvent(TextValue) is the method here that writes countryCodeText.
        countryCodeAdapter = new CountryCodeAdapter(getActivity(), countryCodes, "funngage40", aBoolean -> {
            if (dialog != null && aBoolean != null)
                dialog.dismiss();
        });
        countryRecycler.setItemAnimator(new DefaultItemAnimator());
        countryRecycler.setAdapter(countryCodeAdapter);
        // Must run after countrySearchInput and countryRecycler are assigned above, because the
        // watcher it adds uses both.
        setupCountrySearch();
        ImageView cross = dialog.findViewById(R.id.countryCross);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView textView = dialog.findViewById(R.id.countryText);
        textView.setTypeface(face);
        dialog.show();
    }

    /**
     * Sends the typed code as the one_time_pwd query value in a GET to the same per-user OTP
     * address that verifyPhoneNumber posts to. The text is appended exactly as typed, and the
     * reply comes back under VERIFY_OTP.
     */
    private void verifyOtp() {
        String verifyOtpEndPoint = FriendUrls.getOtpUrl(UserSession.getUserId(Objects.requireNonNull(getContext()))) + "?one_time_pwd=" + otpInput.getText().toString();
        new ServerRequest(getContext(), Request.Method.GET, verifyOtpEndPoint, "VERIFY_OTP", this, HttpHeaders.getJsonHeaders());
    }

    /**
     * Shows the server's eligibility message in a dialog that cannot be cancelled. Its OK action
     * dismisses the dialog and finishes the host activity, so the user cannot go back to the form.
     */
    @SuppressLint("ResourceType")
    private void showAgeRestrictionDialog(String massage) {

        // The fragment may already be detached when the COMPLETE_PROFILE reply arrives. With no
        // context there is nothing to show the dialog on.
        if (getContext() == null)
            return;
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.agerestrictiondialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The bounce animation runs on the first child of the window's decor view, which holds the
        // dialog content.
        Animation scaleup = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);

        ((ViewGroup) dialog.getWindow().getDecorView())
                .getChildAt(0).startAnimation(scaleup);

        TextView message = dialog.findViewById(R.id.message);
        message.setText(massage);
        TextView ok = dialog.findViewById(R.id.oktext);
        ok.setOnClickListener(v -> {
            // The activity check sits inside the showing check, so with no activity the tap does
            // nothing and the dialog stays open.
            if (dialog != null && dialog.isShowing()) {
                if (getActivity() != null) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            }
        });
        dialog.show();


    }

    /**
     * Requests Google Places details for the chosen place id using the Maps key, without auth
     * headers. onSuccess reads the reply as a GeocodeResponse under the GOOGLE_PLACES tag.
     */
    private void fetchPlaceDetails(String placeId) {

        String placeDetailsEndPoint = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" + placeId + "&key=" + ApiKeys.getMapsApiKey();
        new ServerRequest(getContext(), Request.Method.GET, placeDetailsEndPoint, "GOOGLE_PLACES", this);
    }

    /**
     * Posts to a Handler on the current thread's looper, so the fragment change runs only after
     * the current reply callback, including its showMessage, has returned.
     */
    private void openPowerplayFragmentDelayed() {
        new Handler().post(() -> {
            openPowerplayFragment();
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing only that message.
     * For example, a state whose city list came back empty passes with cityId -1 and cityName
     * null, because both city checks need a non-empty cityNames.
     */
    private boolean validateForm() {
        if (userFirstName.getText().toString().isEmpty()) {
            showMessage("Please enter first name");
            return false;
        } else if (dateofbirth.getText().toString().isEmpty()) {
            showMessage("Date of birth cannot be empty");
            return false;

        } else if (contactNumber.getText().toString().isEmpty()) {
            showMessage("Phone Number cannot be empty");
            return false;

        } else if (genderValue.equalsIgnoreCase("Select")) {
            showMessage("Please Select Gender");
            return false;
        } else if (useremail.getText().toString().isEmpty()) {
            showMessage("Please enter email");
            return false;

        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(useremail.getText().toString().trim()).matches()) {

            showMessage("Please enter valid email address!");
            return false;

        } else if (countryId == -1) {
            showMessage("Select Country");
            return false;

        } else if (stateId == -1) {
            showMessage("Select State");
            return false;

        } else if (cityNames != null && cityId == -1 && cityNames.size() > 0) {
            showMessage("Select City");
            return false;

        } else if (countryName == null) {
            showMessage("Please select valid Country");
            return false;

        } else if (stateName == null) {
            showMessage("Please select valid State");
            return false;

        } else if (cityName == null && cityNames != null && cityNames.size() > 0) {
            showMessage("Please select valid City");
            return false;

        } else if (!phoneVerified) {
            showMessage("Please verify mobile number");
            return false;
        } else if (primaryRole.equalsIgnoreCase("Select Role")) {
            showMessage("Please Select Role");
            return false;
        } else if (startedPlayingYear.equalsIgnoreCase("Select Started Playing Year")) {
            showMessage("Please Select Started Playing Year");
            return false;
        } else if (levelOfPlay.equalsIgnoreCase("Select Level of Play")) {
            showMessage("Please Select Level of Play");
            return false;
        } else if (bowlingArm.equalsIgnoreCase("Select Bowling Arm")) {
            showMessage("Please Select Bowling Arm");
            return false;
        } else if (bowlingStyle.equalsIgnoreCase("Select Bowling Style")) {
            showMessage("Please Select Bowling Style");
            return false;

        } else if (battingStyle.equalsIgnoreCase("Select Batting Style")) {
            showMessage("Please Select Batting Style");
            return false;
        } else if (battingOrder.equalsIgnoreCase("Select Batting Order")) {
            showMessage("Please Select Batting Order");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Replaces the funngagecampain container with the powerplay fragment and adds the change to
     * the back stack, so Back returns to this form. The context is cast to AppCompatActivity, and
     * any exception inside the try, such as a failed cast, ends the method without navigating.
     */
    private void openPowerplayFragment() {
        Context context = getContext();
        if (context != null) {
            try {
                FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.funngagecampain, new FunngagePowerplayFragment());
                transaction.addToBackStack(null);
                transaction.commit();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }


    /**
     * Shows the verify button again so a new code can be requested, then closes the dialog held in
     * the shared static field.
     */
    private void onCancelOtpClicked(View v) {
        verify.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    /**
     * Only an empty entry is refused here. Whether the code is correct is decided by the server in
     * the VERIFY_OTP reply.
     */
    private void onVerifyOtpClicked(View v) {
        if (otpInput.getText().toString().isEmpty()) {
            showMessage("Please enter valid otp");
        } else {
            verifyOtp();
        }
    }

    /**
     * Loads the saved profile with authorized headers. A PROFILE_COMPLETION reply with status "1"
     * fills the form through populateProfile.
     */
    private void fetchProfile() {
        String profileCompletionEndPoint = ProfileCompletionUrls.getProfileCompletionUrl();
        new ServerRequest(getContext(), Request.Method.GET, profileCompletionEndPoint, "PROFILE_COMPLETION", this, HttpHeaders.getAuthorizedHeaders());
    }


    /**
     * The OTP dialog cannot be cancelled, so it closes only through Cancel or a successful
     * VERIFY_OTP reply. It replaces the shared static dialog and assigns otpInput.
     */
    private void showOtpDialog() {

        dialog = new Dialog(Objects.requireNonNull(getContext()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_otp);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView confirmationText = dialog.findViewById(R.id.confirmationtext);
        otpInput = dialog.findViewById(R.id.getotp);
        confirmationText.setTypeface(AppUtils.getRegularTypeface(getContext()), Typeface.BOLD);
        otpInput.setTypeface(AppUtils.getRegularTypeface(getContext()));
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this::onCancelOtpClicked);
        Button btn_okay = dialog.findViewById(R.id.btn_okay);
        btn_okay.setOnClickListener(this::onVerifyOtpClicked);
        dialog.show();
    }

    /**
     * Posts the JSON body with authorized headers. The COMPLETE_PROFILE reply decides between the
     * age dialog and moving on to the powerplay screen.
     */
    private void submitProfile(String formData) {
        String completeProfileEndPoint = ProfileCompletionUrls.getCompleteProfileUrl();
        new ServerRequest(getContext(), Request.Method.POST, completeProfileEndPoint, "COMPLETE_PROFILE", this, HttpHeaders.getAuthorizedHeaders(), formData);
    }

    /**
     * Collects location, place, personal and cricket fields into one JSON string. In org.json,
     * putting a null value removes the key, so place_id never appears, and any of country, state,
     * city, name, location or the spinner fields that are null are left out too.
     */
    private String buildProfileJson() {
        JSONObject profileBody = new JSONObject();
        try {
            profileBody.put("country_id", countryId);
            profileBody.put("state_id", stateId);
            // When the chosen state has no cities this sends -1, which validateForm allows in that
            // case.
            profileBody.put("city_id", cityId);
            profileBody.put("place_id", null);
            profileBody.put("country", countryName);
            profileBody.put("state", stateName);
            profileBody.put("city", cityName);
            profileBody.put("name", placeName);
            profileBody.put("location", placeLocation);
            profileBody.put("lat", latitude);
            profileBody.put("lng", longitude);
            profileBody.put("fname", userFirstName.getText().toString());
            profileBody.put("lname", userLastname.getText().toString());
            profileBody.put("email", useremail.getText().toString().trim());
            // Drops the "+ " prefix and trims, so "+ 91" is sent as "91". Text shorter than two
            // characters would throw here.
            profileBody.put("country_code", countryCodeText.getText().toString().substring(2).trim());
            profileBody.put("phone", contactNumber.getText().toString().trim());
            profileBody.put("dob", dateofbirth.getText().toString());
            profileBody.put("gender", genderValue);
            profileBody.put("role", primaryRole);
            profileBody.put("start_play_year", startedPlayingYear);
            profileBody.put("playing_level", levelOfPlay);
            profileBody.put("batting_order", battingOrder);
            profileBody.put("batting_style", battingStyle);
            profileBody.put("bowling_style", bowlingStyle);
            profileBody.put("bowling_arm", bowlingArm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profileBody.toString();

    }


    /**
     * Copies a PROFILE_COMPLETION profile into the form. It locks fields the server already knows,
     * sets the phone verification state, rebuilds savedAddress and reselects every spinner by its
     * text.
     */
    private void populateProfile(UserProfile profile) {
        if (profile != null) {
            if (profile.getFname() != null) {
                userFirstName.setText(profile.getFname());
            }
            // A missing code or the value "0" both fall back to showing "+ 91".
            if (profile.getCountryCode() != null && !profile.getCountryCode().equalsIgnoreCase("0")) {
                countryCodeText.setText("+ " + profile.getCountryCode());
            } else {
                countryCodeText.setText("+ 91");
            }
            if (profile.getLname() != null) {
                userLastname.setText(profile.getLname());
            }
            // The username field is disabled in both branches, so it is never editable on this
            // form.
            if (profile.getUsername() != null) {
                username.setText(profile.getUsername());
                username.setEnabled(false);
            } else {
                username.setEnabled(false);
            }
            if (profile.getDob() != null) {
                dateOfBirth = profile.getDob();
            }
            dateofbirth.setText(AppUtils.formatIsoDate(profile.getDob()));
            // An email that is already known is shown and locked. An empty or missing one leaves
            // the field editable.
            if (profile.getEmail() != null && !profile.getEmail().equalsIgnoreCase("")) {
                useremail.setText(profile.getEmail());
                useremail.setEnabled(false);
            }
            if (profile.getIsMobileVerify() != null && profile.getIsMobileVerify().equals(1)) {
                if (profile.getPhone() != null && !profile.getPhone().equalsIgnoreCase("")) {
                    contactNumber.setText(profile.getPhone());
                    // The flag is set after setText on purpose. The contactNumber watcher fires
                    // inside setText and clears phoneVerified, so setting the flag first would
                    // lose it.
                    phoneVerified = true;
                    contactNumber.setEnabled(false);

                    rightTick.setVisibility(View.VISIBLE);
                    verify.setVisibility(View.GONE);
                }

            }
            // For an unverified number the text is shown but the field stays editable, and the
            // verify button is offered. The watcher has already set the same flags during setText.
            if (profile.getIsMobileVerify() != null && profile.getIsMobileVerify().equals(0)) {
                if (profile.getPhone() != null && !profile.getPhone().equalsIgnoreCase("")) {
                    contactNumber.setText(profile.getPhone());
                    phoneVerified = false;
                    rightTick.setVisibility(View.GONE);
                    verify.setVisibility(View.VISIBLE);
                }

            }
            // Built fresh on every profile load. It is non-null from here on, so the
            // fetch_countries handler selects the saved country, or its default when none matches.
            savedAddress = new LocationData();
            if (profile.getAddress() != null) {
                if (profile.getAddress().getCity() != null) {
                    savedAddress.setCity(profile.getAddress().getCity());
                }
                if (profile.getAddress().getCountry() != null) {
                    savedAddress.setCountry(profile.getAddress().getCountry());
                }
                if (profile.getAddress().getState() != null) {
                    savedAddress.setState(profile.getAddress().getState());
                }
            }
            // fetchCountries and fetchProfile run at the same time, so either reply can arrive
            // first. If countries are already here, the saved country is picked now and states are
            // requested. If not, the fetch_countries handler makes the choice later using
            // savedAddress.
            if (countries != null && countries.getData() != null && countries.getData().size() > 0) {
                for (int i = 0; i < countries.getData().size(); i++) {
                    if (countries.getData().get(i).getName().equalsIgnoreCase(savedAddress.getCountry()) && profile.getAddress() != null) {
                        country_spn.setSelection(i);
                        onCountrySelected(i);
                        break;
                    }
                }
            } else {
                if (profile.getAddress() == null &&
                        countries != null && countries.getData() != null) {
                    for (int i = 0; i < countries.getData().size(); i++) {
                        if (countries.getData().get(i).getId() == 101) {
                            country_spn.setSelection(i);
                            onCountrySelected(i);
                            break;
                        }
                    }
                }
            }

            // A fresh gender adapter replaces the one from setupGenderSpinner. getPosition
            // compares with equals, so a server value that differs in case or spacing from the
            // array entry gives -1.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                    FacebookSdk.getApplicationContext(),
                    R.array.gender_array,
                    R.layout.spinner_item
            );
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            gender.setAdapter(adapter);
            if (profile.getGender() != null) {
                // The field is set directly rather than waiting for the spinner listener, so
                // validation sees the value even before the spinner reports the selection.
                genderValue = profile.getGender();
                gender.setSelection(adapter.getPosition(profile.getGender()));
            }


            // Cricket spinners are rebuilt only when the profile has cricket details. Otherwise
            // they keep the adapters from onActivityCreated and their placeholder entries.
            if (profile.getCricket() != null) {
                ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
                        FacebookSdk.getApplicationContext(),
                        R.array.primary_role,
                        R.layout.spinner_item
                );
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                primary_role.setAdapter(adapter1);
                if (profile.getCricket().getRole() != null) {
                    primaryRole = profile.getCricket().getRole();
                    primary_role.setSelection(adapter1.getPosition(profile.getCricket().getRole()));
                }
                // The start year adapter wraps the same startYears list that setupStartYearSpinner
                // filled, so a saved year such as position 1's text is found by getPosition.
                ArrayAdapter<String> adapter2 = new ArrayAdapter<>(Objects.requireNonNull(getContext()),
                        R.layout.spinner_item,
                        startYears);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                started_playing_in_year.setAdapter(adapter2);
                if (profile.getCricket().getStartPlayYear() != null) {
                    startedPlayingYear = profile.getCricket().getStartPlayYear();
                    started_playing_in_year.setSelection(adapter2.getPosition(profile.getCricket().getStartPlayYear()));
                }
                ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
                        FacebookSdk.getApplicationContext(),
                        R.array.level_of_play,
                        R.layout.spinner_item
                );
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                level_of_play.setAdapter(adapter3);
                if (profile.getCricket().getPlayingLevel() != null) {
                    levelOfPlay = profile.getCricket().getPlayingLevel();
                    level_of_play.setSelection(adapter3.getPosition(profile.getCricket().getPlayingLevel()));
                }
                ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
                        FacebookSdk.getApplicationContext(),
                        R.array.bowling_arm,
                        R.layout.spinner_item);
                adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                bowling_arm.setAdapter(adapter4);
                if (profile.getCricket().getBowlingArm() != null) {
                    bowlingArm = profile.getCricket().getBowlingArm();
                    bowling_arm.setSelection(adapter4.getPosition(profile.getCricket().getBowlingArm()));
                }
                ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(
                        FacebookSdk.getApplicationContext(),
                        R.array.bowling_style,
                        R.layout.spinner_item);
                adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                bowling_style.setAdapter(adapter5);
                if (profile.getCricket().getBowlingStyle() != null) {
                    bowlingStyle = profile.getCricket().getBowlingStyle();
                    bowling_style.setSelection(adapter5.getPosition(profile.getCricket().getBowlingStyle()));
                }
                ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(
                        FacebookSdk.getApplicationContext(),
                        R.array.batting_style,
                        R.layout.spinner_item);
                adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                batting_style.setAdapter(adapter6);
                if (profile.getCricket().getBattingStyle() != null) {
                    battingStyle = profile.getCricket().getBattingStyle();
                    batting_style.setSelection(adapter6.getPosition(profile.getCricket().getBattingStyle()));
                }
                ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(
                        FacebookSdk.getApplicationContext(),
                        R.array.batting_order,
                        R.layout.spinner_item);
                adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                batting_order.setAdapter(adapter7);
                if (profile.getCricket().getBattingOrder() != null) {
                    battingOrder = profile.getCricket().getBattingOrder();
                    batting_order.setSelection(adapter7.getPosition(profile.getCricket().getBattingOrder()));
                }
            }
        }
    }

    /**
     * Fills the batting order spinner from the batting_order array. The chosen text is sent as
     * batting_order.
     */
    private void setupBattingOrderSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(),
                R.array.batting_order,
                R.layout.spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        batting_order.setAdapter(adapter);
        batting_order.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                battingOrder = (String) arg0.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                battingOrder = null;
            }

        });

    }


    /**
     * Fills the batting style spinner from the batting_style array. The chosen text is sent as
     * batting_style.
     */
    private void setupBattingStyleSpinner() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(),
                R.array.batting_style,
                R.layout.spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        batting_style.setAdapter(adapter);
        batting_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                battingStyle = (String) arg0.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                battingStyle = null;
            }

        });

    }


    /**
     * Dispatches each successful reply by tag. Most branches return early when the fragment has no
     * context, so a reply that arrives after detach changes nothing.
     */
    @Override
    public void onSuccess(String requestId, Object response) {

        if (requestId.equalsIgnoreCase("GOOGLE_PLACES")) {
            if (getContext() == null)
                return;
            GeocodeResponse geocodeResponse = (GeocodeResponse) response;
            if (geocodeResponse != null) {
                if (geocodeResponse.getStatus() != null && geocodeResponse.getStatus().equalsIgnoreCase("OK")) {
                    if (geocodeResponse.getResult() != null && geocodeResponse.getResult().getAddressComponents() != null) {
                        boolean hasLocality = false;
                        for (GeocodeResponse.GeocodeResult.AddressComponent strings : geocodeResponse.getResult().getAddressComponents()) {

                            if (strings != null && strings.getTypes() != null && strings.getTypes().size() > 0) {

                                // In effect, country and first-level area components fill the
                                // country and state text fields, a locality fills city, and a
                                // second-level area fills city only when no locality came earlier
                                // in the list. For example, with [area2 "X", locality "Y"], city
                                // first becomes X and then Y; with [locality "Y", area2 "X"], X is
                                // skipped.
                                if (strings.getTypes().get(0).equalsIgnoreCase("locality")) {
                                    switch (strings.getTypes().get(0)) {
                                        case "country":
                                            // Only the autocomplete text fields change here. The
                                            // spinners and countryId, stateId and cityId stay as
                                            // they were.
                                            country.setText(strings.getLongName().trim());
                                            break;
                                        case "administrative_area_level_1":
                                            state.setText(strings.getLongName().trim());
                                            break;
                                        case "locality":
                                            city.setText(strings.getLongName().trim());
                                            hasLocality = true;
                                            break;
                                    }
                                } else {
                                    switch (strings.getTypes().get(0)) {
                                        case "country":
                                            country.setText(strings.getLongName().trim());
                                            break;
                                        case "administrative_area_level_1":
                                            state.setText(strings.getLongName().trim());
                                            break;
                                        case "administrative_area_level_2":
                                            if (!hasLocality) city.setText(strings.getLongName().trim());
                                            break;
                                    }
                                }
                            }

                        }
                    }
                } else {
                    // A status other than OK, such as an error code from the service, is shown to
                    // the user as it stands.
                    showMessage(geocodeResponse.getStatus());
                }
                // Closes the progress dialog that onMessage opened for GOOGLE_PLACES.
                cancelProgressDialog(getContext());
            } else {
                showMessage("Something Went Wrong...! Please try again");
                cancelProgressDialog(getContext());
            }
        }


        if (requestId.equalsIgnoreCase("fetch_countries")) {
            if (getContext() == null || getActivity() == null)
                return;
            // Names are trimmed but their order is kept, so spinner position i matches
            // countries.getData() index i, which onCountrySelected relies on.
            List<String> countryList = new ArrayList<>();
            countries = (CountriesResponse) response;
            if (countries != null) {
                for (int i = 0, size = countries.getData().size(); i < size; i++) {
                    countryList.add(countries.getData().get(i).getName().trim());
                }
                countryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, countryList);
                countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                country_spn.setAdapter(countryAdapter);
                // A null savedAddress means no address has arrived yet from the profile or from a
                // LocationData event. Then the default country id 101 is selected and a
                // device location requested. If an address already exists, its country is
                // selected instead, or the default when that country is not listed.
                if (countries != null && savedAddress == null) {
                    for (int i = 0; i < countries.getData().size(); i++) {
                        if (countries.getData().get(i).getId() == 101) {
                            country_spn.setSelection(i);
                            break;
                        }
                    }
                }
                if (countries != null && savedAddress == null) {
                    requestLocationPermission();
                }
                // Looks for the first case-insensitive name match. If there is none, it falls back
                // to the entry with id 101. onCountrySelected is then called directly so the
                // states are requested straight away.
                if (savedAddress != null) {
                    int match = -1;
                    for (int i = 0; i < countries.getData().size(); i++) {
                        if (countries.getData().get(i).getName().equalsIgnoreCase(savedAddress.getCountry())) {
                            match = i;
                            break;
                        }
                    }
                    for (int i = 0; match == -1 && i < countries.getData().size(); i++) {
                        if (countries.getData().get(i).getId() == 101) {
                            match = i;
                        }
                    }
                    if (match != -1) {
                        country_spn.setSelection(match);
                        onCountrySelected(match);
                    }
                }
            }
        }

        if (requestId.equalsIgnoreCase("fetch_states")) {
            if (getContext() == null || getActivity() == null)
                return;
            List<String> stateList = new ArrayList<>();
            // Replaces the state list, then clears both the state and city choices, because ids
            // from the earlier list no longer apply.
            states = (StatesResponse) response;
            if (states != null) {
                for (int i = 0, size = states.getData().size(); i < size; i++) {
                    stateList.add(states.getData().get(i).getName().trim());
                }
                stateAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, stateList);
                stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                state_spn.setAdapter(stateAdapter);
                stateName = null;
                stateId = -1;
                cityName = null;
                cityId = -1;
                // Picks the saved state by a case-insensitive name match and chains into
                // onStateSelected, which requests cities. With no match, the state stays -1 until
                // the user picks one.
                if (states != null && savedAddress != null) {
                    for (int i = 0; i < states.getData().size(); i++) {
                        if (states.getData().get(i).getName().equalsIgnoreCase(savedAddress.getState())) {
                            state_spn.setSelection(i);
                            onStateSelected(i);
                            break;
                        }
                    }
                }
            }
        }

        if (requestId.equalsIgnoreCase("fetch_cities")) {
            if (getContext() == null || getActivity() == null)
                return;
            // A new cityNames list replaces the old one, so validateForm now sees this state's
            // city count. An empty reply makes the city optional.
            cityNames = new ArrayList<>();
            cities = (CitiesResponse) response;
            cityNames.clear();
            if (cities != null) {
                for (int i = 0, size = cities.getData().size(); i < size; i++) {
                    cityNames.add(cities.getData().get(i).getName().trim());
                }
                cityAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, cityNames);
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                city_spn.setAdapter(cityAdapter);
                cityName = null;
                cityId = -1;
                // No lower level follows city, so the saved city's id and name are set directly
                // instead of through a select method.
                if (cities != null && savedAddress != null) {
                    for (int i = 0; i < cities.getData().size(); i++) {
                        if (cities.getData().get(i).getName().equalsIgnoreCase(savedAddress.getCity())) {
                            cityId = cities.getData().get(i).getId();
                            cityName = cities.getData().get(i).getName();
                            city_spn.setSelection(i);
                            break;
                        }
                    }
                }

            }
        }


        if (requestId.equalsIgnoreCase("PROFILE_COMPLETION")) {

            if (getContext() == null)
                return;
            UserProfile profile = (UserProfile) response;

            if (profile != null) {
                // A status of "1" fills the form and "0" shows the server message. Both hide the
                // progress dialog opened in onMessage.
                if (profile.getStatus().equalsIgnoreCase("1")) {


                    populateProfile(profile);

                    hideProgressDialog();

                }
                if (profile.getStatus().equalsIgnoreCase("0")) {
                    hideProgressDialog();

                    showMessage(profile.getMessage());

                }
            } else {
                hideProgressDialog();

                showMessage("Something Went Wrong");

            }
        }
        if (requestId.equalsIgnoreCase("COMPLETE_PROFILE")) {
            if (getContext() == null)
                return;
            MatchPromo promo = (MatchPromo) response;
            if (promo != null) {
                // A status of 1 with isEligible false leads to the age dialog, which finishes the
                // activity. Otherwise the message is shown and the powerplay screen opens on the
                // next looper turn.
                if (promo.getStatus() == 1) {
                    hideProgressDialog();
                    if (!promo.getIsEligible()) {
                        showAgeRestrictionDialog(promo.getEligibleMessage());
                    } else {
                        showMessage(promo.getMessage());
                        openPowerplayFragmentDelayed();
                    }
                }
                if (promo.getStatus() == 0) {
                    hideProgressDialog();

                    showMessage(promo.getMessage());

                }
            }
        }

        if (requestId.equalsIgnoreCase("VERIFY_PHONE")) {
            if (getContext() == null)
                return;

            MatchPromo promo = (MatchPromo) response;
            if (promo != null) {
                // onMessage already hid the verify button and showed the small progress bar.
                // Success opens the OTP dialog, while failure or a null reply restores the button
                // so the user can try again.
                if (promo.getStatus() == 1) {
                    progressBarContact.setVisibility(View.GONE);
                    showOtpDialog();
                }
                if (promo.getStatus() == 0) {
                    verify.setVisibility(View.VISIBLE);
                    progressBarContact.setVisibility(View.GONE);
                    showMessage(promo.getMessage());

                }
            } else {
                progressBarContact.setVisibility(View.GONE);
                verify.setVisibility(View.VISIBLE);
                showMessage("Something Went Wrong");

            }
        }

        if (requestId.equalsIgnoreCase("VERIFY_OTP")) {
            if (getContext() == null)
                return;
            MatchPromo promo = (MatchPromo) response;
            if (promo != null) {
                // Success closes the OTP dialog, shows the tick, hides verify and locks the
                // number. setEnabled leaves the text alone, so the watcher does not clear
                // phoneVerified again.
                if (promo.getStatus() == 1) {
                    hideProgressDialog();
                    dialog.dismiss();
                    rightTick.setVisibility(View.VISIBLE);
                    verify.setVisibility(View.GONE);
                    contactNumber.setEnabled(false);
                    phoneVerified = true;
                    showMessage(promo.getMessage());

                }
                // On status 0 the OTP dialog stays open, so the user can correct the code and
                // press OK again.
                if (promo.getStatus() == 0) {
                    hideProgressDialog();
                    verify.setVisibility(View.VISIBLE);

                    showMessage(promo.getMessage());

                }
            } else {
                hideProgressDialog();
                verify.setVisibility(View.VISIBLE);

                showMessage("Something Went Wrong");

            }
        }

    }


    /**
     * Errors for the fetch_* tags are not handled here. A GOOGLE_PLACES error only cancels the
     * location progress dialog.
     */
    @Override
    public void onError(String requestId, VolleyError error, boolean networkError) {
        if (requestId.equalsIgnoreCase("PROFILE_COMPLETION")) {

            hideProgressDialog();
            showMessage(error.getMessage());

        }

        if (requestId.equalsIgnoreCase("COMPLETE_PROFILE")) {
            hideProgressDialog();
            showMessage(error.getMessage());

        }

        if (requestId.equalsIgnoreCase("VERIFY_PHONE")) {
            progressBarContact.setVisibility(View.GONE);
            verify.setVisibility(View.VISIBLE);
            showMessage(error.getMessage());

        }
        // Only the progress dialog is hidden. The OTP dialog stays open for another try.
        if (requestId.equalsIgnoreCase("VERIFY_OTP")) {
            hideProgressDialog();

        }
        if (requestId.equalsIgnoreCase("GOOGLE_PLACES") && getContext() != null) {
            cancelProgressDialog(getContext());
        }
    }


    /**
     * Country and state selections go to onCountrySelected and onStateSelected, which request the
     * next level. City has no lower level, so its listener only stores the id and name.
     */
    public void setupSpinnerListeners() {
        country_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onCountrySelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        state_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onStateSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        city_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (cities != null) {
                    for (int i = 0; i < cities.getData().size(); i++) {
                        // Looks for the first entry with the id found at position. With unique ids
                        // this is the entry at position itself; for example, position 3 gives
                        // index 3.
                        if (cities.getData().get(i).getId().equals(cities.getData().get(position).getId())) {
                            cityId = cities.getData().get(i).getId();
                            cityName = cities.getData().get(i).getName();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Filters the country code list on every text change inside the dialog. An empty query already
     * matches every entry, because contains("") is true.
     */
    public void setupCountrySearch() {
        countrySearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterCountries(s.toString());
                if (TextUtils.isEmpty(s)) {
                    // clear filter and show all country codes
                    updateCountryList(countryCodes);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds a new adapter for each list instead of updating the current one. Its callback closes
     * the shared dialog just as the first adapter's does. A null list is ignored.
     */
    public void updateCountryList(List<String> list) {
        if (list != null) {
            countryCodeAdapter = new CountryCodeAdapter(getActivity(), list, "funngage40", aBoolean -> {
                if (dialog != null && aBoolean != null)
                    dialog.dismiss();
            });
            countryRecycler.setItemAnimator(new DefaultItemAnimator());
            countryRecycler.setAdapter(countryCodeAdapter);
        }
    }

    /**
     * Called with the tag of a request as it starts. The fetch_* tags show no progress,
     * VERIFY_PHONE uses the small inline progress bar, and the others use a progress dialog.
     */
    @Override
    public void onMessage(String requestId) {
        if (requestId.equalsIgnoreCase("PROFILE_COMPLETION")) {
            showProgressDialog();

        }
        if (requestId.equalsIgnoreCase("COMPLETE_PROFILE")) {
            showProgressDialog();

        }
        if (requestId.equalsIgnoreCase("VERIFY_PHONE")) {
            progressBarContact.setVisibility(View.VISIBLE);
            verify.setVisibility(View.GONE);
        }
        if (requestId.equalsIgnoreCase("VERIFY_OTP")) {
            showProgressDialog();
        }
        if (requestId.equalsIgnoreCase("GOOGLE_PLACES")) {
            showProgressDialogWithMessage(getContext(), "Fetching Location...");
        }
    }


    /**
     * Tapping the code text opens the picker. A chosen code comes back through
     * onMessageEvent(TextValue).
     */
    @OnClick(R.id.countryCodeText)
    public void countryCode() {
        showCountryCodeDialog();
    }

    void filterCountries(String text) {
        List<String> tempList = new ArrayList<>();
        for (int i = 0; i < countryCodes.size(); i++) {
            // Entries are lowercased and trimmed, but the query is only lowercased. So "IN"
            // becomes "in" and matches any entry containing those letters in any case.
            if (countryCodes.get(i).toLowerCase().trim().contains(text.toLowerCase())) {
                tempList.add(countryCodes.get(i));
            }
        }
        updateCountryList(tempList);
    }

    /**
     * With fine location already granted, it asks AppUtils to wait for a location. Otherwise it
     * asks through the fragment, so the answer arrives at this fragment's
     * onRequestPermissionsResult with code 200.
     */
    public void requestLocationPermission() {
        if (getActivity() == null) {
            return;
        }
        boolean permissionGrantedLocation = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (permissionGrantedLocation) {
            AppUtils.waitForLocation(getActivity());
        } else {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        }
    }

    /**
     * The spinner listeners are attached before any country, state or city adapter exists, so the
     * first replies trigger them. Both network requests start last, after every spinner they fill
     * is ready.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupSpinnerListeners();
        setupGenderSpinner();

        setupPrimaryRoleSpinner();
        setupStartYearSpinner();
        setupLevelOfPlaySpinner();
        setupBowlingArmSpinner();
        setupBowlingStyleSpinner();
        setupBattingStyleSpinner();
        setupBattingOrderSpinner();
        fetchCountries();
        fetchProfile();
    }

    @Override
    public void onAttach(final Context context) {

        super.onAttach(context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items the host added, so this screen shows no options menu entries.
        menu.clear();
    }

    /**
     * Inflates and binds the layout first, because everything after uses the bound views. It then
     * adds watchers that keep phoneVerified and the email field in line with edits.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_funngage_fourty_form, container, false);
        ButterKnife.bind(this, v);
        userDetail.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        userlocation.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        sportDetail.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        contactNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the verified flag. The verify button appears only from six
                // characters on; for example, typing the fifth digit keeps it hidden and the sixth
                // shows it.
                if ((contactNumber.getText().length() >= 6) && !contactNumber.getText().toString().equalsIgnoreCase("")) {
                    phoneVerified = false;
                    verify.setVisibility(View.VISIBLE);
                    rightTick.setVisibility(View.GONE);
                } else {
                    phoneVerified = false;
                    verify.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        useremail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (useremail.length() >= 1 && useremail.getText().toString().contains(" ")) {
                    useremail.setError("Space is not allowed");
                    useremail.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    /**
     * As a sticky subscriber, this also receives a PlaceEvent posted while the fragment was
     * stopped, at registration in onStart, on the main thread. It stores the place data and then
     * requests details to fill the address text fields.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaceEvent event) {
        if (event != null) {
            placeId = event.getPlace().getId();
            LatLng latLng = event.getPlace().getLatLng();
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            placeLocation = event.getPlace().getAddress().toString().trim();
            placeName = String.valueOf(event.getPlace().getName());
            searchlocation.setText(placeName);
            fetchPlaceDetails(placeId);
        }
        // Removing the sticky copy stops the same place from being applied again at the next
        // onStart.
        PlaceEvent stickyEvent = EventBus.getDefault().getStickyEvent(PlaceEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @OnClick(R.id.searchlocation)
    public void onPlaceNameClicked() {
        try {

            // The request goes through the activity, so the result goes to the activity's
            // onActivityResult with code 1111, not to this fragment.
            Intent intent = new PlaceAutocomplete.IntentBuilder(1)
                    .build(Objects.requireNonNull(getActivity()));
            getActivity().startActivityForResult(intent, 1111);
        } catch (GooglePlayServicesRepairableException e) {
            showMessage("Google Play services needs an update");
        } catch (GooglePlayServicesNotAvailableException e) {
            showMessage("Google Play services is not available");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                // Code 200 matches requestLocationPermission. If permission is denied, the country
                // with id 101 is selected instead of one based on location.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.waitForLocation(getActivity());
                } else {
                    if (countries != null && countries.getData().size() > 0) {
                        for (int i = 0; i < countries.getData().size(); i++) {
                            if (countries.getData().get(i).getId() == 101) {
                                country_spn.setSelection(i);
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration starts delivery of the three sticky subscriptions below. Unregistering in
        // onStop means events posted while stopped wait until the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finds the state at position, stores its id and name, clears the city, then requests that
     * state's cities under fetch_cities. The request is sent even when the loop matches nothing,
     * using the current stateId.
     */
    public void onStateSelected(int position) {
        if (states != null) {
            List<StatesResponse.State> states = this.states.getData();
            for (int i = 0; i < states.size(); i++) {
                if (states.get(i).getId().equals(this.states.getData().get(position).getId())) {
                    stateId = states.get(i).getId();
                    stateName = states.get(i).getName();
                    cityId = -1;
                    cityName = null;
                    break;
                }
            }
            String fetchCitiesEndPoint = VenueUrls.locationsByTypeAndId("city", stateId);
            new ServerRequest(getContext(), Request.Method.GET, fetchCitiesEndPoint, "fetch_cities", this, HttpHeaders.getAuthorizedHeaders());
        }

    }

    /**
     * Requests every country with authorized headers. The fetch_countries branch of onSuccess
     * builds the spinner and picks a default or saved country.
     */
    public void fetchCountries() {
        String fetchCountriesEndPoint = VenueUrls.locationsByType("country");
        new ServerRequest(getContext(), Request.Method.GET, fetchCountriesEndPoint, "fetch_countries", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Opens the date picker at the profile's saved dob when there is one, and otherwise at the
     * picker's default.
     */
    @OnClick(R.id.dateofbirth)
    public void setDateOfBirth() {
        if (dateOfBirth != null) {
            showAutoCompleteDatePickerAt(dateOfBirth, dateofbirth);
        } else {
            showAutoCompleteDatePicker(dateofbirth);
        }
    }

    @OnClick(R.id.submit)
    public void submitForm() {
        // Nothing is sent unless every check in validateForm passes.
        if (validateForm()) {
            submitProfile(buildProfileJson());
        }
    }

    /**
     * Stores the country at position and clears state and city before requesting the new country's
     * states under fetch_states. This keeps a stale state from being submitted with a different
     * country.
     */
    public void onCountrySelected(int position) {
        if (countries != null) {
            List<CountriesResponse.Country> countries = this.countries.getData();
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).getId().equals(this.countries.getData().get(position).getId())) {
                    countryId = countries.get(i).getId();
                    countryName = countries.get(i).getName();
                    stateId = -1;
                    stateName = null;
                    cityId = -1;
                    cityName = null;
                    break;
                }
            }
            String fetchStatesEndPoint = VenueUrls.locationsByTypeId("state", countryId);
            new ServerRequest(getContext(), Request.Method.GET, fetchStatesEndPoint, "fetch_states", this, HttpHeaders.getAuthorizedHeaders());
        }

    }

    /**
     * Posts the code and number with JSON headers to the per-user OTP address. Unlike
     * buildProfileJson, the code and number are sent untrimmed, and the reply comes back as
     * VERIFY_PHONE.
     */
    @OnClick(R.id.verify)
    public void verifyPhoneNumber() {
        String verificationUrl = FriendUrls.getOtpUrl(UserSession.getUserId(Objects.requireNonNull(getContext())));
        JSONObject profileBody = new JSONObject();
        try {
            profileBody.put("country_code", countryCodeText.getText().toString().substring(2));
            profileBody.put("phone", contactNumber.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ServerRequest(getContext(), Request.Method.POST, verificationUrl, "VERIFY_PHONE", this, HttpHeaders.getJsonHeaders(), profileBody.toString());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextValue event) {
        if (event != null) {
            // Whatever text the event carries replaces the code display. buildProfileJson and
            // verifyPhoneNumber later drop its first two characters.
            countryCodeText.setText(String.valueOf(event.getText()));
        }
        TextValue stickyEvent = EventBus.getDefault().getStickyEvent(TextValue.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocationData event) {

        if (event != null) {
            // The new address replaces savedAddress even when no country matches. If countries are
            // not loaded yet, the fetch_countries handler applies it when they arrive.
            this.savedAddress = event;
            if (countries != null && countries.getData() != null && countries.getData().size() > 0) {

                for (int i = 0; i < countries.getData().size(); i++) {
                    if (countries.getData().get(i).getName().equalsIgnoreCase(event.getCountry())) {
                        country_spn.setSelection(i);
                        onCountrySelected(i);
                        break;
                    }
                }
            }
        }

        // Removing the sticky copy stops the same address from reselecting the country at every
        // onStart.
        LocationData stickyEvent = EventBus.getDefault().getStickyEvent(LocationData.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }


}
