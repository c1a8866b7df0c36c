/*
 * Shows a form for scheduling one league match of a tournament, with two team spinners, a date and
 * a time picker, a venue spinner and a list of officials. onCreate unpacks the tournament, the
 * schedule response and the match number from the arguments that newInstance stored. onCreateView
 * binds the views, starts the team request and fills the venue and official lists. Requests report
 * back through the ApiCallback methods, keyed by tag: the team list fills both team spinners, and
 * a successful schedule post pops the back stack. Spinner listeners keep the chosen ids in fields,
 * where -1 means nothing chosen, and submit checks them before posting a JSON body.
 */
package com.drasato.mlc.fragment;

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
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.BeforeScheduleLeagueOfficialAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.schedule.TournamentResponse;
import com.drasato.mlc.api.matches.MatchesResponse;
import com.drasato.mlc.api.team.GroupsResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.api2.ScheduleUrls;
import com.drasato.mlc.api2.TeamUrls;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeforeScheduleLeagueMatchFragment extends BaseFragment implements ApiCallback {

    MatchesResponse scheduleResponse;
    TournamentDetailResponse.TournamentDetail tournament;
    /**
     * Set in onCreate to the last entry of the schedule response's data list; buildScheduleJson
     * reads its group type and extra-match flag from it.
     */
    MatchesResponse.Match scheduleGroup;
    GroupsResponse teamListResponse;
    /**
     * Runs in step with teams, so a spinner position indexes both lists; the shared team adapter
     * shows these names.
     */
    List<String> teamNames = new ArrayList<>();
    @BindView(R.id.schedule_match_number_select_team_one_sp)
    MaterialSpinner teamOneSp;
    @BindView(R.id.schedule_match_number_select_team_two_sp)
    MaterialSpinner teamTwoSp;
    @BindView(R.id.schedule_match_number_date_et)
    TextView startDateEt;
    @BindView(R.id.schedule_match_number_time_et)
    TextView startTimeEt;
    @BindView(R.id.schedule_match_number_official_rv)
    RecyclerView officialRv;
    @BindView(R.id.schedule_match_number_submit_btn)
    Button submitBtn;
    @BindView(R.id.schedule_match_number_venue_sp)
    MaterialSpinner venueSp;
    /**
     * Copy of the date text as the picker last wrote it; the JSON body reads the text view
     * instead.
     */
    String startDate;
    /**
     * Set by the venue spinner listener; -1 means no venue chosen, which validateForm rejects.
     */
    int venueId = -1;
    LinearLayoutManager layoutManager;
    BeforeScheduleLeagueOfficialAdapter officialAdapter;
    List<GroupsResponse.Group> teams;
    /**
     * Both team ids start at -1 and go back to -1 when a spinner reports no selection, which is
     * how validateForm spots a missing team.
     */
    int teamOneId = -1;
    int teamTwoId = -1;
    /**
     * Filled from the "matchNumber" argument in onCreate and sent as match_number.
     */
    int matchNumber = -1;
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker's month is zero-based, hence the +1: day 5 with month index 0 is shown as
            // "5-1-" followed by the year.
            startDateEt.setText(String.valueOf(day) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(year));
            startDate = startDateEt.getText().toString().trim();
        }
    };

    /**
     * Runs in step with the venue spinner's names, so the selected position maps straight to a
     * venue id.
     */
    List<TournamentDetailResponse.Venue> venues = new ArrayList<>();

    /**
     * Puts the three values under the keys that onCreate reads back, so a recreated fragment can
     * restore them from its arguments.
     */
    public static BeforeScheduleLeagueMatchFragment newInstance(TournamentDetailResponse.TournamentDetail tournament, MatchesResponse scheduleResponse, int matchNumber) {
        BeforeScheduleLeagueMatchFragment fragment = new BeforeScheduleLeagueMatchFragment();
        Bundle args = new Bundle();
        args.putInt("matchNumber", matchNumber);
        args.putSerializable("tournament_object", tournament);
        args.putSerializable("schedule_response", scheduleResponse);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The date and time fields open pickers on tap rather than taking typed input.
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
            public void onClick(View v) {
                showTimePicker();
            }
        });
    }

    /**
     * The current year, month and day travel in a Bundle to DatePickerFragment, and the chosen
     * date comes back through dateSetListener.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setOnDateSetListener(dateSetListener);
        date.show(getFragmentManager(), "Select Start Date");
    }

    private void showTimePicker() {
        // The dialog opens at the current hour and minute.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog timePicker;
        timePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Parts are joined without zero padding, so 9 hours 5 minutes gives "9:5", and
                // that text goes into match_on unchanged.
                startTimeEt.setText(selectedHour + ":" + selectedMinute);
            }
        }, hour, minute, true);//Yes 24 hour time
        timePicker.setTitle("Select Time");
        timePicker.show();
    }

    @OnClick(R.id.schedule_match_number_submit_btn)
    public void submitButtonPressed() {
        // Nothing is sent unless every field passes; the request result arrives later in onSuccess
        // or onError.
        if (validateForm()) {
            submitSchedule(buildScheduleJson());
        }
    }

    /**
     * Checks run in form order and stop at the first failure, so only one field shows an error at
     * a time; returns true only when both teams, the date, the time, a venue and at least one
     * official are set.
     */
    private boolean validateForm() {
        if (teamOneId == -1) {
            teamOneSp.setError("Required Field");
            return false;
        }
        if (teamTwoId == -1) {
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
        if (venueId == -1) {
            venueSp.setError("Required Field");
            return false;
        }
        // The adapter must return a selection list and count at least one assigned official;
        // otherwise a toast is shown, since the list has no error field.
        if (officialAdapter.getSelectedOfficials() == null || officialAdapter.getAssignedCount() == 0) {
            Toast.makeText(getContext(), "Please Select At least One Official", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(String Tag, Object result) {
        // Team list result: the loading dialog is dismissed and both spinners are rebuilt; a null
        // result leaves the dialog up.
        if (Tag == "get_team_for_tournament_tag") {
            teamListResponse = (GroupsResponse) result;
            if (teamListResponse != null) {
                cancelProgressDialog(getContext());
                populateTeams();
            }
        }
        if (Tag == "add_match_schedule_tag") {
            TournamentResponse response = (TournamentResponse) result;
            if (response != null) {
                // Status 1 means the schedule was saved: the server message is shown, and the
                // fragment leaves the back stack if it is still attached. Any other status only
                // shows the message, so the form stays for another try.
                if (response.getStatus() == 1) {
                    // Toasts use the application context, which stays valid even after the
                    // fragment is popped.
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    cancelProgressDialog(getContext());
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else {
                    cancelProgressDialog(getContext());
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onError(String Tag, VolleyError error, boolean networkError) {
        if (Tag.equalsIgnoreCase("get_team_for_tournament_tag")) {
            // In Volley NoConnectionError extends NetworkError, so testing it first puts it under
            // the timeout message; any error type not listed shows no toast.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
            }
            // The dialog is dismissed whatever the error type, so the screen never stays blocked
            // after a failed request.
            cancelProgressDialog(getContext());
        }

        if (Tag.equalsIgnoreCase("add_match_schedule_tag")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
            }
            cancelProgressDialog(getContext());
        }
    }


    @Override
    public void onMessage(String Tag) {
        // Both requests show the same loading dialog, which onSuccess or onError dismisses under
        // the matching tag.
        if (Tag.equalsIgnoreCase("get_team_for_tournament_tag")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
        if (Tag.equalsIgnoreCase("add_match_schedule_tag")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }

    /**
     * GET for the tournament's teams, with the URL built from the tournament id; the response
     * comes back through onSuccess under the team tag.
     */
    public void fetchTeams() {
        String url = TeamUrls.teamById(tournament.getId());
        new ServerRequest(getContext(), Request.Method.GET, url, "get_team_for_tournament_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * POSTs the JSON body from buildScheduleJson with authorized headers; the reply is handled
     * under the schedule tag.
     */
    public void submitSchedule(String params) {
        String url = ScheduleUrls.getScheduleUrl();
        new ServerRequest(getContext(), Request.Method.POST, url, "add_match_schedule_tag", this, HttpHeaders.getAuthorizedHeaders(), params);
    }

    /**
     * match_id is sent as 0 and group_value as an empty string. match_on joins the date and time
     * text with one space, for example "5-1-year 9:5". If a put throws, the trace is printed and
     * the fields added so far are still returned.
     */
    public String buildScheduleJson() {
        JSONObject scheduleJson = new JSONObject();
        try {
            scheduleJson.put("tournament_id", tournament.getId());
            scheduleJson.put("match_number", matchNumber);
            scheduleJson.put("match_id", 0);
            scheduleJson.put("group_type", scheduleGroup.getGroupType());
            scheduleJson.put("group_value", "");
            scheduleJson.put("extra_match", scheduleGroup.getExtraMatch());
            scheduleJson.put("team_one", teamOneId);
            scheduleJson.put("team_two", teamTwoId);
            scheduleJson.put("match_on", startDateEt.getText().toString().trim() + ' ' + startTimeEt.getText().toString().trim());
            scheduleJson.put("venue", venueId);
            scheduleJson.put("officials", officialAdapter.getSelectedOfficials());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return scheduleJson.toString();
    }

    /**
     * The adapter gets the tournament and the schedule response from onCreate, and validateForm
     * and buildScheduleJson later read the selected officials from it.
     */
    public void setupOfficialList() {
        layoutManager = new LinearLayoutManager(getActivity());
        officialRv.setLayoutManager(layoutManager);
        officialAdapter = new BeforeScheduleLeagueOfficialAdapter(getContext(), tournament, scheduleResponse);
        officialRv.setAdapter(officialAdapter);
        officialAdapter.notifyDataSetChanged();
    }

    public void setupTeamSpinners() {
        // One adapter backs both team spinners, so both always offer the same list in the same
        // order.
        final ArrayAdapter<String> teamsSpinAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, teamNames);
        teamsSpinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teamOneSp.setAdapter(teamsSpinAdapter);
        teamTwoSp.setAdapter(teamsSpinAdapter);
        teamOneSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes teams, which populateTeams fills in step with teamNames.
                if (position != -1) {
                    teamOneId = teams.get(position).getTeamId();
                } else {
                    teamOneId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                teamOneId = -1;
            }
        });

        teamTwoSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != -1) {
                    teamTwoId = teams.get(position).getTeamId();
                } else {
                    teamTwoId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                teamTwoId = -1;
            }
        });
    }

    /**
     * Rebuilds teams and teamNames from the latest response; each entry is labelled with the short
     * name of the first team in its group. A new adapter is built at the end, so a later response
     * replaces the options.
     */
    public void populateTeams() {
        teams = new ArrayList<>();
        teamNames.clear();
        for (int i = 0; i < teamListResponse.getData().size(); i++) {
            if (teamListResponse.getData() != null) {
                teams.add(teamListResponse.getData().get(i));
                teamNames.add(teamListResponse.getData().get(i).getTeams().get(0).getShortName());
            }
        }
        setupTeamSpinners();
    }

    /**
     * Names and venue objects are added in the same loop, so the two lists stay aligned. With no
     * tournament or no venues the spinner is empty and venueId stays -1.
     */
    public void setupVenueSpinner() {
        List<String> venuesNames = new ArrayList<>();
        if (tournament != null && tournament.getVenues() != null) {
            for (int i = 0; i < tournament.getVenues().size(); i++) {
                venues.add(tournament.getVenues().get(i));
                venuesNames.add(tournament.getVenues().get(i).getName());
            }
        }
        venueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != -1) {
                    venueId = venues.get(position).getId();
                } else {
                    venueId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<String> venueSpinAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, venuesNames);
        venueSpinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        venueSp.setAdapter(venueSpinAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three values come from newInstance; a fragment created without arguments keeps the
        // field defaults.
        if (getArguments() != null) {
            tournament = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
            scheduleResponse = (MatchesResponse) getArguments().getSerializable("schedule_response");
            matchNumber = getArguments().getInt("matchNumber");
            // Only the last entry survives the loop, so scheduleGroup is the final element of the
            // data list, and stays null if that list is empty.
            for (int i = 0; i < scheduleResponse.getData().size(); i++) {
                scheduleGroup = scheduleResponse.getData().get(i);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_before_schedule_league_match, container, false);
        // Views must be bound before any step below touches them.
        ButterKnife.bind(this, v);
        // Starts the asynchronous team request; the team spinners are filled only when it answers,
        // while venues and officials are filled right away from the arguments.
        fetchTeams();
        setClickListeners();
        setupVenueSpinner();
        setupOfficialList();
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
