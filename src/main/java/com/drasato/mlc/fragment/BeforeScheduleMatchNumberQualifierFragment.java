/*
 * Lets a user schedule one knockout match of a qualifier bracket (a final, semi-final or
 * quarter-final) by choosing two teams, a date, a time, a venue and officials, then posting them
 * to the server. A static factory puts the chosen bracket match and the tournament and schedule
 * data into the arguments. onCreate reads them back, and onCreateView binds the views, requests
 * the qualifying teams, and fills the venue spinner and the officials list. Server replies arrive
 * through onMessage, onSuccess and onError, keyed by request tag. Spinner listeners write the
 * selected ids into fields that validateForm checks and buildMatchJson reads on submit.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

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
import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.BeforeScheduleMatchOfficialAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.match3.MatchResponse;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.schedule.TournamentResponse;
import com.drasato.mlc.teams.TeamsResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.api2.ScheduleUrls;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own ApiCallback, so both of its requests report back to the same three
 * methods, which tell them apart by the tag string given when each request was built.
 */
public class BeforeScheduleMatchNumberQualifierFragment extends BaseFragment implements ApiCallback {

    String startDate;
    @BindView(R.id.schedule_match_number_select_team_one_sp)
    MaterialSpinner teamOneSp;
    @BindView(R.id.schedule_match_number_select_team_two_sp)
    MaterialSpinner teamTwoSp;
    @BindView(R.id.schedule_match_number_date_et)
    TextView startDateEt;
    @BindView(R.id.schedule_match_number_time_et)
    TextView startTimeEt;
    @BindView(R.id.schedule_match_number_venue_sp)
    MaterialSpinner venueSp;
    @BindView(R.id.schedule_match_number_official_rv)
    RecyclerView officialRv;
    @BindView(R.id.schedule_match_number_submit_btn)
    Button submitBtn;
    /**
     * These sentinels mean "nothing chosen": -1 for the venue and the string "-1" for each team.
     * The spinner listeners reset them to these values, and validateForm rejects them.
     */
    int selectedVenueId = -1;
    String teamOneId = "-1";
    String teamTwoId = "-1";
    LinearLayoutManager layoutManager;
    /**
     * teamNames is built from qualifierTeams in the same order, so a spinner position indexes
     * straight back into qualifierTeams to get the team id.
     */
    List<String> teamNames;
    List<TeamsResponse.Team> qualifierTeams;
    TournamentDetailResponse.TournamentDetail tournament;
    MatchListResponse scheduleResponse;
    /**
     * A factory sets only one of these three, so only one is non-null. Every branch that reads
     * them tests final first, then semi-final, then quarter-final.
     */
    MatchResponse.MatchBracket.FinalMatch finalMatch;
    MatchResponse.MatchBracket.SemiFinalMatch semiFinalMatch;
    MatchResponse.MatchBracket.QuarterFinalMatch quarterFinalMatch;
    private BeforeScheduleMatchOfficialAdapter adapter;
    /**
     * Shows the picked date as day-month-year with no zero padding. DatePicker months count from
     * zero, so month index 2 with day 5 shows as 5-3-<year>. buildMatchJson later reads this text
     * back from startDateEt.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            startDateEt.setText(String.valueOf(dayOfMonth) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(year));
            startDate = startDateEt.getText().toString().trim();
        }
    };
    /**
     * Holds the venue objects in the same order as the venue spinner's names, so a selected
     * position maps to a venue id.
     */
    List<TournamentDetailResponse.Venue> venues = new ArrayList<>();

    /**
     * Builds the qualifying-teams URL from the group type and qualifier id of whichever bracket
     * match is set. It passes this fragment as the callback with the tag that onMessage, onSuccess
     * and onError match.
     */
    private void loadQualifierTeams() {
        String url = null;
        if (finalMatch != null) {
            url = ScheduleUrls.getQualifyingTeamsUrl(finalMatch.getGroupType(), finalMatch.getQualifierId());
        } else if (semiFinalMatch != null) {
            url = ScheduleUrls.getQualifyingTeamsUrl(semiFinalMatch.getGroupType(), semiFinalMatch.getQualifierId());
        } else if (quarterFinalMatch != null) {
            url = ScheduleUrls.getQualifyingTeamsUrl(quarterFinalMatch.getGroupType(), quarterFinalMatch.getQualifierId());
        }
        new ServerRequest(getContext(), Request.Method.GET, url, "get_qualifier_team", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Stores the match under the key aFinal. onCreate reads the same keys, so renaming a key here
     * means renaming it there too. The other two factories differ only in the key they use.
     */
    public static BeforeScheduleMatchNumberQualifierFragment newFinalMatchInstance(MatchResponse.MatchBracket.FinalMatch match, TournamentDetailResponse.TournamentDetail tournament, MatchListResponse response, MatchResponse qualifiersTournamentMatch) {
        BeforeScheduleMatchNumberQualifierFragment beforeScheduleMatchNumberQualifierFragment = new BeforeScheduleMatchNumberQualifierFragment();
        Bundle args = new Bundle();
        args.putSerializable("aFinal", match);
        args.putSerializable("qualifiersTournamentMatch", qualifiersTournamentMatch);
        args.putSerializable("tournament_object", tournament);
        args.putSerializable("schedule_response", response);
        beforeScheduleMatchNumberQualifierFragment.setArguments(args);
        return beforeScheduleMatchNumberQualifierFragment;
    }

    /**
     * The key is spelled quaterFinal, and onCreate reads it with that exact spelling.
     */
    public static BeforeScheduleMatchNumberQualifierFragment newQuarterFinalMatchInstance(MatchResponse.MatchBracket.QuarterFinalMatch match, TournamentDetailResponse.TournamentDetail tournament, MatchListResponse response, MatchResponse qualifiersTournamentMatch) {
        BeforeScheduleMatchNumberQualifierFragment beforeScheduleMatchNumberQualifierFragment = new BeforeScheduleMatchNumberQualifierFragment();
        Bundle args = new Bundle();
        args.putSerializable("quaterFinal", match);
        args.putSerializable("qualifiersTournamentMatch", qualifiersTournamentMatch);
        args.putSerializable("tournament_object", tournament);
        args.putSerializable("schedule_response", response);
        beforeScheduleMatchNumberQualifierFragment.setArguments(args);
        return beforeScheduleMatchNumberQualifierFragment;
    }

    public static BeforeScheduleMatchNumberQualifierFragment newSemiFinalMatchInstance(MatchResponse.MatchBracket.SemiFinalMatch match, TournamentDetailResponse.TournamentDetail tournament, MatchListResponse response, MatchResponse qualifiersTournamentMatch) {
        BeforeScheduleMatchNumberQualifierFragment beforeScheduleMatchNumberQualifierFragment = new BeforeScheduleMatchNumberQualifierFragment();
        Bundle args = new Bundle();
        args.putSerializable("semiFinal", match);
        args.putSerializable("qualifiersTournamentMatch", qualifiersTournamentMatch);
        args.putSerializable("tournament_object", tournament);
        args.putSerializable("schedule_response", response);
        beforeScheduleMatchNumberQualifierFragment.setArguments(args);
        return beforeScheduleMatchNumberQualifierFragment;
    }

    /**
     * Tapping either field opens a picker, and the picker's callback fills the text in.
     */
    private void setClickListeners() {
        startDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        startTimeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker();
            }
        });
    }

    /**
     * Passes today's year, zero-based month and day as arguments so the picker opens on the
     * current date. The chosen date comes back through dateSetListener.
     */
    private void showDatePicker() {
        com.drasato.mlc.fragment.DatePickerFragment date = new com.drasato.mlc.fragment.DatePickerFragment();
    /*
     *Set Up Current Date Into dialog
     */
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(calender.YEAR));
        args.putInt("month", calender.get(calender.MONTH));
        args.putInt("day", calender.get(calender.DAY_OF_MONTH));
        date.setArguments(args);
    /*
     *Set Call back to capture selected date
     */
        date.setOnDateSetListener(dateSetListener);
        date.show(getFragmentManager(), "Select Start Date");
    }

    /**
     * Opens in 24-hour mode on the current hour and minute.
     */
    private void showTimePicker() {
        Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {

                        // Neither part is zero padded, so hour 9 and minute 5 become "9:5". This
                        // text goes into match_on unchanged.
                        startTimeEt.setText(hourOfDay + ":" + minute);
                    }
                }, mHour, mMinute, true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    /**
     * Checks the fields in screen order and stops at the first failure, so only that one field
     * shows an error. The officials check uses the adapter, so setupOfficialList must have run
     * first.
     */
    private boolean validateForm() {
        if (teamOneId == "-1") {
            teamOneSp.setError("Required Field");
            return false;
        }
        if (teamTwoId == "-1") {
            teamTwoSp.setError("Required Field");
            return false;
        }
        if (TextUtils.isEmpty(startDateEt.getText().toString().trim())) {
            startDateEt.setError("Required Field.");
            return false;
        }
        if (TextUtils.isEmpty(startTimeEt.getText().toString().trim())) {
            startTimeEt.setError("Required Field.");
            return false;
        }
        if (selectedVenueId == -1) {
            venueSp.setError("Required Field");
            return false;
        }
        // At least one official must be assigned according to the adapter's count.
        if (adapter.getSelectedOfficials() == null || adapter.getAssignedCount() == 0) {
            Toast.makeText(getContext(), "Please Select At least One Official", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Returns at once if the fragment is no longer attached, because the dialog and toast calls
     * below need a context.
     */
    @Override
    public void onSuccess(String tag, Object response) {
        if (getContext() == null) {
            return;
        }
        if (tag == "add_match_schedule_tag") {
            TournamentResponse tournamentResponse = (TournamentResponse) response;
            if (tournamentResponse != null) {
                // Status here is an int. Status 1 closes the dialog, shows the server message and
                // pops the back stack to leave this screen. Any other status shows the message for
                // longer and keeps the form open for another try.
                if (tournamentResponse.getStatus()==1) {
                    cancelProgressDialog(getContext());
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), tournamentResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else {
                    cancelProgressDialog(getContext());
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), tournamentResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }

        // For the team list, status is a string compared ignoring case. "1" rebuilds the name list
        // in server order and refreshes the spinners, and "0" shows the server's message. The
        // dialog is closed whatever the status.
        if (tag.equalsIgnoreCase("get_qualifier_team")) {
            TeamsResponse teamsResponse = (TeamsResponse) response;
            if (teamsResponse != null) {
                if (teamsResponse.getStatus().equalsIgnoreCase("1")) {
                    teamNames = new ArrayList<>();
                    qualifierTeams = teamsResponse.getTeams();
                    if (qualifierTeams.size() != 0) {
                        for (int i = 0; i < qualifierTeams.size(); i++) {
                            teamNames.add(qualifierTeams.get(i).getName());
                        }
                    }
                    // Called even when the list is empty, so setupTeamSpinners can switch both
                    // spinners to the placeholder entries.
                    setupTeamSpinners();
                }
                if (teamsResponse.getStatus().equalsIgnoreCase("0")) {
                    showMessage(teamsResponse.getMessage());
                }
            }
            cancelProgressDialog(getContext());
        }
    }

    /**
     * Maps the Volley error type to a short message. NoConnectionError is a subclass of
     * NetworkError in Volley, so it must be tested before NetworkError to be reported as a
     * timeout. An error of any other type shows no message, but the dialog is still closed.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }
        if (tag == "add_match_schedule_tag") {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
            } else if (error instanceof ServerError) {
                showMessage("Server Error");
            } else if (error instanceof NetworkError) {
                showMessage("Network Error");
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
            }
            cancelProgressDialog(getContext());
        }
        if (tag.equalsIgnoreCase("get_qualifier_team")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
            } else if (error instanceof ServerError) {
                showMessage("Server Error");
            } else if (error instanceof NetworkError) {
                showMessage("Network Error");
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
            }
            cancelProgressDialog(getContext());
        }
    }

    /**
     * Runs as a request starts and shows a progress dialog whose text depends on the tag.
     * onSuccess or onError close that dialog.
     */
    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("get_qualifier_team")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
        if (tag == "add_match_schedule_tag") {
            showProgressDialogWithMessage(getContext(), "Creating Match...! Please wait");
        }
    }

    /**
     * Posts the JSON body to the schedule URL. The reply comes back under add_match_schedule_tag.
     */
    public void submitMatch(String data) {
        String url = ScheduleUrls.getScheduleUrl();
        new ServerRequest(getContext(), Request.Method.POST, url, "add_match_schedule_tag", this, HttpHeaders.getAuthorizedHeaders(), data);

    }

    /**
     * Copies each bracket field from whichever match is set, using the same final, semi-final,
     * quarter-final order as loadQualifierTeams. If a put throws, the exception is printed and the
     * fields put so far are still returned.
     */
    public String buildMatchJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tournament_id", tournament.getId());
            if (finalMatch != null) {
                jsonObject.put("match_number", finalMatch.getMatchNumber());
            } else if (semiFinalMatch != null) {
                jsonObject.put("match_number", semiFinalMatch.getMatchNumber());
            } else if (quarterFinalMatch != null) {
                jsonObject.put("match_number", quarterFinalMatch.getMatchNumber());
            }
            if (finalMatch != null) {
                jsonObject.put("match_id", finalMatch.getMatchId());
            } else if (semiFinalMatch != null) {
                jsonObject.put("match_id", semiFinalMatch.getMatchId());
            } else if (quarterFinalMatch != null) {
                jsonObject.put("match_id", quarterFinalMatch.getMatchId());
            }
            if (finalMatch != null) {
                jsonObject.put("group_type", finalMatch.getGroupType());
            } else if (semiFinalMatch != null) {
                jsonObject.put("group_type", semiFinalMatch.getGroupType());
            } else if (quarterFinalMatch != null) {
                jsonObject.put("group_type", quarterFinalMatch.getGroupType());
            }
            if (finalMatch != null) {
                jsonObject.put("group_value", finalMatch.getGroupName());
            } else if (semiFinalMatch != null) {
                jsonObject.put("group_value", semiFinalMatch.getGroupName());
            } else if (quarterFinalMatch != null) {
                jsonObject.put("group_value", quarterFinalMatch.getGroupName());
            }
            if (finalMatch != null) {
                jsonObject.put("extra_match", finalMatch.getExtraMatch());
            } else if (semiFinalMatch != null) {
                jsonObject.put("extra_match", semiFinalMatch.getExtraMatch());
            } else if (quarterFinalMatch != null) {
                jsonObject.put("extra_match", quarterFinalMatch.getExtraMatch());
            }
            // An empty team id is sent as "0". The placeholder branch of setupTeamSpinners stores
            // entry text as the id, so this covers an empty entry there.
            if(teamOneId.equalsIgnoreCase("")){
                jsonObject.put("team_one","0");
            }else{
                jsonObject.put("team_one", teamOneId);
            }
            if(teamTwoId.equalsIgnoreCase("")){
                jsonObject.put("team_two","0");
            }else{
                jsonObject.put("team_two", teamTwoId);
            }
            // match_on joins the date text and time text with one space, for example "5-3-<year>
            // 9:5".
            StringBuilder dateTimeStringBuilder = new StringBuilder();
            dateTimeStringBuilder.append(startDateEt.getText().toString().trim()).append(" ").append(startTimeEt.getText().toString().trim());
            jsonObject.put("match_on", dateTimeStringBuilder.toString());
            jsonObject.put("venue", selectedVenueId);
            jsonObject.put("officials", adapter.getSelectedOfficials());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Creates the officials adapter from the tournament and schedule data. validateForm and
     * buildMatchJson both call this adapter, so it must exist before submit.
     */
    public void setupOfficialList() {
        layoutManager = new LinearLayoutManager(getActivity());
        officialRv.setLayoutManager(layoutManager);
        adapter = new BeforeScheduleMatchOfficialAdapter(getContext(), tournament, scheduleResponse);
        officialRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * With teams loaded, both spinners share one adapter over teamNames, and each listener maps
     * the selected position back to qualifierTeams for the id.
     */
    @SuppressLint("ResourceType")
    public void setupTeamSpinners() {
        if (teamNames.size() != 0) {
            ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_item, teamNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            teamOneSp.setAdapter(adapter);
            teamTwoSp.setAdapter(adapter);
            teamOneSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != -1) {
                        teamOneId = qualifierTeams.get(position).getTeamId();
                    } else {
                        teamOneId = "-1";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    teamOneId = "-1";
                }
            });
            teamTwoSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != -1) {
                        teamTwoId = qualifierTeams.get(position).getTeamId();
                    } else {
                        teamTwoId = "-1";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    teamTwoId = "-1";
                }
            });
        } else {
            // With no qualifying teams, both spinners show a fixed resource array instead. Each
            // listener stores the selected entry's own text as the team id, not a server id.
            ArrayAdapter adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(), R.array.qualifier_no_team_added, R.layout.spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            teamOneSp.setAdapter(adapter);
            teamTwoSp.setAdapter(adapter);
            teamOneSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != -1) {
                        teamOneId =(String) parent.getSelectedItem();
                    } else {
                        teamOneId = "-1";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    teamOneId = "-1";
                }
            });
            teamTwoSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != -1) {
                        teamTwoId = (String)parent.getSelectedItem();
                    } else {
                        teamTwoId = "-1";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    teamTwoId = "-1";
                }
            });
        }
    }

    /**
     * Copies each tournament venue into venues and its name into list in the same order, so the
     * spinner position matches the index into venues. With no tournament or no venues, the spinner
     * is left empty and selectedVenueId stays -1.
     */
    public void setupVenueSpinner() {
        List<String> list = new ArrayList<String>();
        if (tournament != null) {
            if (tournament.getVenues() != null) {
                int venueSize = tournament.getVenues().size();
                for (int i = 0; i < venueSize; i++) {
                    venues.add(tournament.getVenues().get(i));
                    list.add(tournament.getVenues().get(i).getName());
                }
            }
        }
        venueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != -1) {
                    selectedVenueId = venues.get(position).getId();
                } else {
                    selectedVenueId = -1;
                }
            }

            // Leaves the previously selected venue id unchanged.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        venueSp.setAdapter(dataAdapter);
    }

    public BeforeScheduleMatchNumberQualifierFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Reads back the keys the factories write. Keys a factory did not set come back as null, which
     * leaves exactly one bracket match field non-null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tournament = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
            scheduleResponse = (MatchListResponse) getArguments().getSerializable("schedule_response");
            MatchResponse qualifiersTournamentModelClass = (MatchResponse) getArguments().getSerializable("qualifiersTournamentMatch");
            finalMatch = (MatchResponse.MatchBracket.FinalMatch) getArguments().getSerializable("aFinal");
            semiFinalMatch = (MatchResponse.MatchBracket.SemiFinalMatch) getArguments().getSerializable("semiFinal");
            quarterFinalMatch = (MatchResponse.MatchBracket.QuarterFinalMatch) getArguments().getSerializable("quaterFinal");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be bound before anything below touches them. The team request is answered
        // later through onSuccess, while the venue list and officials list are filled at once from
        // the arguments.
        View view = inflater.inflate(R.layout.fragment_schedule_match_number_qualifier, container, false);
        ButterKnife.bind(this, view);
        loadQualifierTeams();
        setClickListeners();
        setupOfficialList();
        setupVenueSpinner();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Posts nothing unless every validateForm check passes.
     */
    @OnClick(R.id.schedule_match_number_submit_btn)
    public void submitButtonPressed() {
        if (validateForm()) {
            submitMatch(buildMatchJson());
        }
    }
}
