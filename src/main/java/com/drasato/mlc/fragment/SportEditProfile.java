/*
 * Lets a player view and edit a cricket sport profile through seven spinners, loading saved values
 * from the server and posting edited ones back. The setup methods, run from onActivityCreated,
 * give each spinner its list and a listener that copies the chosen text into a matching String
 * field. fetchSportProfile then issues a GET, and its reply reaches onSuccess, which selects the
 * saved entries. Submitting checks that no field still shows its prompt, builds JSON from those
 * fields and POSTs it. onResume adapts the screen to one of three host activities.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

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
import com.facebook.FacebookSdk;
import com.google.android.material.appbar.AppBarLayout;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.ProfileFillingActivity;
import com.drasato.mlc.api2.SportProfileUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.data.remote.profile.PlayerProfileResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ApiCallback for both of its requests and tells them apart by the request id string
 * given to ServerRequest: "get_sport_profile" for the load and "sport_profile" for the save.
 */
public class SportEditProfile extends BaseFragment implements ApiCallback {

    @BindView(R.id.primary_role)
    Spinner primary_role;
    @BindView(R.id.level_of_play)
    Spinner level_of_play;
    @BindView(R.id.started_playing_in_year)
    Spinner started_playing_in_year;
    @BindView(R.id.bowling_arm)
    Spinner bowling_arm;
    @BindView(R.id.bowling_style)
    Spinner bowling_style;
    @BindView(R.id.batting_style)
    Spinner batting_style;
    @BindView(R.id.batting_order)
    Spinner batting_order;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_action)
    TextView toolbar_action;
    @BindView(R.id.submitbutton)
    Button submitbutton;

    @BindView(R.id.linearplayerdetail)
    LinearLayout linearplayerdetail;

    /**
     * Host references that onResume assigns, one per call, matching the current activity's class;
     * profileFillingActivity being set is what makes a successful save continue to the height and
     * weight step instead of popping the back stack.
     */
    BottomNavigationActivity bottomNavigationActivity;
    CricketMatchScoreboardActivity cricketScoreboardActivity;
    ProfileFillingActivity profileFillingActivity;

    /**
     * Shared by both year adapters: onCreate puts the prompt at index 0, and
     * setupStartedPlayingYearSpinner appends the years after it.
     */
    List<String> yearList;

    /**
     * Each of these holds the text currently selected in its spinner. That spinner's listener
     * writes it, and isInputValid and buildProfileJson read it; the listener sets it to null when
     * the spinner reports nothing selected.
     */
    String primaryRoleValue;
    String levelOfPlayValue;
    String bowlingArmValue;
    String bowlingStyleValue;
    String battingStyleValue;
    String battingOrderValue;
    String startedPlayingYearValue;
    /**
     * Registration details that are only passed on to HeightWeightFragment; onCreate overwrites
     * these lists with whatever the arguments bundle holds.
     */
    List<String> sportPlayNames = new ArrayList<>();
    List<String> sportFollowNames = new ArrayList<>();
    String firstName, lastName, dateOfBirth, password, gender;

    /**
     * Checks the fields in a fixed order and stops at the first one still equal to its prompt
     * text, showing a message for that field only. For example, with a role chosen but the year
     * spinner still at index 0, the year value is "Select Started Playing Year", so the method
     * asks for the year and returns false without looking at the later fields.
     */
    private boolean isInputValid() {

        if (primaryRoleValue.equalsIgnoreCase("Select Role")) {
            showMessage("Please Select Role");
            return false;
        }
        if (startedPlayingYearValue.equalsIgnoreCase("Select Started Playing Year")) {
            showMessage("Please Select Started Playing Year");
            return false;
        }
        if (levelOfPlayValue.equalsIgnoreCase("Select Level of Play")) {
            showMessage("Please Select Level of Play");
            return false;
        }
        if (bowlingArmValue.equalsIgnoreCase("Select Bowling Arm")) {
            showMessage("Please Select Bowling Arm");
            return false;
        }
        if (bowlingStyleValue.equalsIgnoreCase("Select Bowling Style")) {
            showMessage("Please Select Bowling Style");
            return false;
        }
        if (battingStyleValue.equalsIgnoreCase("Select Batting Style")) {
            showMessage("Please Select Batting Style");
            return false;
        }
        if (battingOrderValue.equalsIgnoreCase("Select Batting Order")) {
            showMessage("Please Select Batting Order");
            return false;
        }
        return true;
    }


    /**
     * Loads the saved profile for the sport id stored in UserSession. The "get_sport_profile" id
     * routes the reply to the onSuccess branch that calls populateSpinners. requireNonNull makes
     * this throw if the fragment has no context.
     */
    private void fetchSportProfile() {
        String variableUrl = SportProfileUrls.getSportProfileUrl(
                UserSession.getSportId(Objects.requireNonNull(getContext())));
        new ServerRequest(getActivity(), Request.Method.GET, variableUrl, "get_sport_profile", this,
                HttpHeaders.getAuthorizedHeaders());
    }


    /**
     * Only the user id goes into the arguments, so in onCreate the detail strings stay null and
     * getStringArrayList returns null for both lists, replacing their empty initial values.
     */
    public static SportEditProfile newInstanceWithUserId(String userId) {
        SportEditProfile fragment = new SportEditProfile();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries the registration details through to the height and weight step. Both lists are cast
     * to ArrayList to fit the bundle, so callers must pass ArrayList instances or null.
     */
    public static SportEditProfile newInstanceWithDetails(String firstName, String lastName,
                                                          String dateofbirth,
                                                          String setPassword,
                                                          String gender,
                                                          List<String> sportPlayName,
                                                          List<String> sportFollowName) {
        SportEditProfile fragment = new SportEditProfile();
        Bundle args = new Bundle();
        args.putString("firstName", firstName);
        args.putString("lastName", lastName);
        args.putString("dateofbirth", dateofbirth);
        args.putString("setPassword", setPassword);
        args.putString("gender", gender);
        args.putStringArrayList("sportPlayName", (ArrayList<String>) sportPlayName);
        args.putStringArrayList("sportFollowName", (ArrayList<String>) sportFollowName);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds rather than replaces, so this fragment stays under the new one, and the back-stack
     * entry lets Back return here. commitAllowingStateLoss lets the commit run even after the host
     * has saved its state, but the transaction is then not part of that saved state.
     */
    private void openHeightWeightFragment() {
        HeightWeightFragment fragment = HeightWeightFragment.newInstance(
                firstName, lastName, dateOfBirth, password, gender, sportPlayNames, sportFollowNames
        );
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * POSTs the JSON body to the same sport-id URL used for loading. The "sport_profile" id sends
     * the result to the save branches of onSuccess and onError.
     */
    private void saveSportProfile(String jsonData) {
        String variableUrl = SportProfileUrls.getSportProfileUrl(
                UserSession.getSportId(Objects.requireNonNull(getContext())));
        new ServerRequest(getActivity(), Request.Method.POST, variableUrl, "sport_profile",
                this, HttpHeaders.getAuthorizedHeaders(), jsonData);
    }

    /**
     * Maps each selection field to the key the server expects; for example, levelOfPlayValue
     * becomes "playing_level". A JSONException is only logged, so the returned string then holds
     * just the keys put before it.
     */
    private String buildProfileJson() {
        JSONObject profileData = new JSONObject();
        try {
            profileData.put("role", primaryRoleValue);
            profileData.put("start_play_year", startedPlayingYearValue);
            profileData.put("playing_level", levelOfPlayValue);
            profileData.put("batting_order", battingOrderValue);
            profileData.put("batting_style", battingStyleValue);
            profileData.put("bowling_style", bowlingStyleValue);
            profileData.put("bowling_arm", bowlingArmValue);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profileData.toString();
    }

    /**
     * Replaces each spinner's adapter with a fresh one and, where the response has a saved value,
     * selects the entry equal to it. The listeners attached in the setup methods stay on the
     * spinners, so these selections flow back into the value fields. getPosition matches by
     * equality with the list entries, so the server text must match an entry exactly.
     */
    private void populateSpinners(PlayerProfileResponse response) {


        ArrayAdapter<CharSequence> primaryRoleAdapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(), R.array.primary_role, R.layout.spinner_item);
        primaryRoleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        primary_role.setAdapter(primaryRoleAdapter);
        if (response.getData().getPrimaryRole() != null) {
            int rolePosition = primaryRoleAdapter.getPosition(response.getData().getPrimaryRole());
            primary_role.setSelection(rolePosition);
        }


        // The year adapter reuses yearList, so a saved year is found only if it lies between 1961
        // and the current year, the range the setup loop added.
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(
                Objects.requireNonNull(getContext()), R.layout.spinner_item, yearList);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        started_playing_in_year.setAdapter(yearAdapter);
        if (response.getData().getStartedPlayingYear() != null) {
            int yearPosition = yearAdapter.getPosition(response.getData().getStartedPlayingYear());
            started_playing_in_year.setSelection(yearPosition);
        }


        ArrayAdapter<CharSequence> levelAdapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(), R.array.level_of_play, R.layout.spinner_item);
        levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        level_of_play.setAdapter(levelAdapter);
        if (response.getData().getLevelOfPlay() != null) {
            int levelPosition = levelAdapter.getPosition(response.getData().getLevelOfPlay());
            level_of_play.setSelection(levelPosition);
        }


        ArrayAdapter<CharSequence> armAdapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(), R.array.bowling_arm, R.layout.spinner_item);
        armAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bowling_arm.setAdapter(armAdapter);
        if (response.getData().getBowlingArm() != null) {
            int armPosition = armAdapter.getPosition(response.getData().getBowlingArm());
            bowling_arm.setSelection(armPosition);
        }


        ArrayAdapter<CharSequence> styleAdapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(), R.array.bowling_style, R.layout.spinner_item);
        styleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bowling_style.setAdapter(styleAdapter);
        if (response.getData().getBowlingStyle() != null) {
            int stylePosition = styleAdapter.getPosition(response.getData().getBowlingStyle());
            bowling_style.setSelection(stylePosition);
        }


        ArrayAdapter<CharSequence> battingStyleAdapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(), R.array.batting_style, R.layout.spinner_item);
        battingStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        batting_style.setAdapter(battingStyleAdapter);
        if (response.getData().getBattingStyle() != null) {
            int battingStylePosition = battingStyleAdapter.getPosition(response.getData().getBattingStyle());
            batting_style.setSelection(battingStylePosition);
        }


        ArrayAdapter<CharSequence> orderAdapter = ArrayAdapter.createFromResource(
                FacebookSdk.getApplicationContext(), R.array.batting_order, R.layout.spinner_item);
        orderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        batting_order.setAdapter(orderAdapter);
        if (response.getData().getBattingOrder() != null) {
            int orderPosition = orderAdapter.getPosition(response.getData().getBattingOrder());
            batting_order.setSelection(orderPosition);
        }
    }


    /**
     * Each setup method follows one pattern: load the array resource into an adapter, attach it,
     * and register a listener that copies the selected item's text into the matching value field.
     */
    private void setupBattingOrderSpinner() {
        ArrayAdapter<CharSequence> orderAdapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.batting_order, R.layout.spinner_item);
        orderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        batting_order.setAdapter(orderAdapter);
        // Registered once here; populateSpinners later swaps the adapter but leaves this listener
        // in place.
        batting_order.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                battingOrderValue = (String) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                battingOrderValue = null;
            }
        });
    }

    private void setupBattingStyleSpinner() {
        ArrayAdapter<CharSequence> battingStyleAdapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.batting_style, R.layout.spinner_item);
        battingStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        batting_style.setAdapter(battingStyleAdapter);
        batting_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                battingStyleValue = (String) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                battingStyleValue = null;
            }
        });
    }

    private void setupBowlingArmSpinner() {
        ArrayAdapter<CharSequence> armAdapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.bowling_arm, R.layout.spinner_item);
        armAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bowling_arm.setAdapter(armAdapter);
        bowling_arm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bowlingArmValue = (String) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                bowlingArmValue = null;
            }
        });
    }

    private void setupBowlingStyleSpinner() {
        ArrayAdapter<CharSequence> bowlingAdapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.bowling_style, R.layout.spinner_item);
        bowlingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bowling_style.setAdapter(bowlingAdapter);
        bowling_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bowlingStyleValue = (String) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                bowlingStyleValue = null;
            }
        });
    }

    private void setupLevelOfPlaySpinner() {
        ArrayAdapter<CharSequence> levelAdapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.level_of_play, R.layout.spinner_item);
        levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        level_of_play.setAdapter(levelAdapter);
        level_of_play.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                levelOfPlayValue = (String) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                levelOfPlayValue = null;
            }
        });
    }

    private void setupPrimaryRoleSpinner() {
        ArrayAdapter<CharSequence> primaryRoleAdapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(),
                R.array.primary_role, R.layout.spinner_item);
        primaryRoleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        primary_role.setAdapter(primaryRoleAdapter);

        primary_role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                primaryRoleValue = (String) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                primaryRoleValue = null;
            }
        });
    }

    /**
     * Unlike the other setup methods, this one builds its list in code rather than from an array
     * resource. It must run after onCreate has added the prompt, so that the prompt stays at index
     * 0, the entry isInputValid checks for.
     */
    private void setupStartedPlayingYearSpinner() {
        // Years from the current one back to 1961, after the placeholder entry
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Counting down puts the newest year directly under the prompt at index 1 and puts 1961
        // last.
        for (int i = currentYear; i >= 1961; i--) {
            yearList.add(Integer.toString(i));
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),
                R.layout.spinner_item, yearList);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        started_playing_in_year.setAdapter(yearAdapter);
        started_playing_in_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                startedPlayingYearValue = (String) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                startedPlayingYearValue = null;
            }
        });
    }


    /**
     * Dispatches on the request id. The save reply is a MatchPromo whose status is compared as the
     * number 1 or 0, while the load reply is a PlayerProfileResponse whose status is compared as
     * the strings "1" and "0".
     */
    @Override
    public void onSuccess(String requestId, Object response) {
        if (requestId.equalsIgnoreCase("sport_profile")) {
            MatchPromo matchPromo = (MatchPromo) response;
            // A missing body or status counts as failure and still hides the dialog shown by
            // onMessage.
            if (matchPromo == null || matchPromo.getStatus() == null) {
                showMessage("Something Went Wrong");
                hideProgressDialog();
            } else {
                if (matchPromo.getStatus() == 1) {
                    showMessage(matchPromo.getMessage());
                    hideProgressDialog();
                    // Under ProfileFillingActivity the flow continues to height and weight; under
                    // any other host the fragment is popped to return to the previous screen.
                    if (profileFillingActivity != null) {
                        openHeightWeightFragment();
                    } else if (getActivity() != null) {
                        getFragmentManager().popBackStack();
                    }
                }
                if (matchPromo.getStatus() == 0) {
                    showMessage(matchPromo.getMessage());
                    hideProgressDialog();
                }

            }
        }
        if (requestId.equalsIgnoreCase("get_sport_profile")) {
            PlayerProfileResponse matchPromo = (PlayerProfileResponse) response;
            if (matchPromo == null || matchPromo.getStatus() == null) {
                showMessage("Something Went Wrong");
                hideProgressDialog();
            } else {
                // Only status "1" fills the spinners; otherwise the adapters set up in
                // onActivityCreated stay in place with their prompts selected.
                if (Objects.equals(matchPromo.getStatus(), "1")) {
                    populateSpinners(matchPromo);
                    hideProgressDialog();
                }
                if (Objects.equals(matchPromo.getStatus(), "0")) {
                    showMessage(matchPromo.getMessage());
                    hideProgressDialog();
                }

            }
        }
    }

    /**
     * Maps the Volley error type to a toast and hides the progress dialog, handling both request
     * ids the same way. NoConnectionError is tested first because Volley makes it a subclass of
     * NetworkError, so it reports "Timeout Error" rather than reaching the network branch.
     */
    @Override
    public void onError(String requestId, VolleyError error, boolean networkError) {
        if (requestId.equalsIgnoreCase("sport_profile")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            }
        }
        if (requestId.equalsIgnoreCase("get_sport_profile")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            }
        }

    }

    /**
     * Shows the progress dialog for either request id; the matching onSuccess or onError branches
     * hide it again.
     */
    @Override
    public void onMessage(String requestId) {
        if (requestId.equalsIgnoreCase("sport_profile")) {
            showProgressDialog();
        }
        if (requestId.equalsIgnoreCase("get_sport_profile")) {
            showProgressDialog();
        }
    }

    /**
     * Order matters here: each spinner gets its adapter and listener before fetchSportProfile
     * runs, so populateSpinners can select saved entries and the listeners record them. The year
     * setup needs yearList, which onCreate has already created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupPrimaryRoleSpinner();
        setupStartedPlayingYearSpinner();
        setupLevelOfPlaySpinner();
        setupBowlingArmSpinner();
        setupBowlingStyleSpinner();
        setupBattingStyleSpinner();
        setupBattingOrderSpinner();
        fetchSportProfile();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Runs before onActivityCreated, so the year prompt is already at index 0 when the years are
     * appended.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the framework call onCreateOptionsMenu, which clears the menu so the host's items
        // are not shown over this screen.
        setHasOptionsMenu(true);
        if (this.yearList == null) {
            this.yearList = new ArrayList<>();
        }
        yearList.add(0, "Select Started Playing Year");
        // The keys match those written by newInstanceWithDetails; a key that is absent leaves its
        // string or list null.
        if (getArguments() != null) {
            getArguments().getString("user_id");
            firstName = getArguments().getString("firstName");
            lastName = getArguments().getString("lastName");
            dateOfBirth = getArguments().getString("dateofbirth");
            password = getArguments().getString("setPassword");
            gender = getArguments().getString("gender");
            sportPlayNames = getArguments().getStringArrayList("sportPlayName");
            sportFollowNames = getArguments().getStringArrayList("sportFollowName");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_sport_edit_profile, viewGroup, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Clears the Submit action text that onResume set on the bottom navigation host, so that text
     * does not remain after this screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bottomNavigationActivity != null) {
            bottomNavigationActivity.setToolbarAction("");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Adjusts the chrome to the host. The bottom navigation host gets a title and a Submit toolbar
     * action, and the scoreboard host gets only a title. Under ProfileFillingActivity, the
     * fragment's own app bar and submit button are shown, with the toolbar action labelled Skip
     * and handled by skipDetail.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof BottomNavigationActivity) {
            bottomNavigationActivity = (BottomNavigationActivity) getActivity();
            if (bottomNavigationActivity != null) {
                bottomNavigationActivity.setToolbarActionVisible(true);
                bottomNavigationActivity.setActionBarTitle("User Player Profile");
                bottomNavigationActivity.setToolbarAction("Submit");
            }
        } else if (getActivity() instanceof CricketMatchScoreboardActivity) {
            cricketScoreboardActivity = (CricketMatchScoreboardActivity) getActivity();
            if (cricketScoreboardActivity != null) {
                cricketScoreboardActivity.setActionBarTitle("User Player Profile");
            }
        } else if (getActivity() instanceof ProfileFillingActivity) {
            profileFillingActivity = (ProfileFillingActivity) getActivity();
            if (profileFillingActivity != null) {
                appbarlayout.setVisibility(View.VISIBLE);
                submitbutton.setVisibility(View.VISIBLE);
                toolbar_title.setText("User Player Profile");
                toolbar_action.setText("Skip");
            }
        }
    }

    /**
     * The binding class wires submitbutton to this method.
     */
    @OnClick(R.id.submitbutton)
    public void playerCricketDetail() {
        // Nothing is sent when validation fails, because isInputValid has already shown the
        // message for the first unset field.
        if (isInputValid()) {
            String jsonData = buildProfileJson();
            saveSportProfile(jsonData);
        }
    }

    /**
     * Runs the same validate, build and POST sequence as playerCricketDetail, but it has no
     * binding to any view in this fragment.
     */
    public void submitPlayerDetails() {
        if (isInputValid()) {
            String jsonData = buildProfileJson();
            saveSportProfile(jsonData);
        }
    }

    /**
     * Moves to the height and weight step without saving, so none of the current selections are
     * sent.
     */
    @OnClick(R.id.toolbar_action)
    public void skipDetail() {
        openHeightWeightFragment();

    }
}
