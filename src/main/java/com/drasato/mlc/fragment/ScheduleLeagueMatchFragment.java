/*
 * Lets the user pick two teams, a date, a time, a venue and officials for one league match of a
 * tournament, then posts that schedule to the server. newInstance passes the tournament, the
 * existing schedule and the match number as arguments. onCreateView reads them, takes the enabled
 * match with that number as the one being edited, starts the team request and builds the venue
 * spinner and officials list; onActivityCreated then fills in the match's saved date and time. The
 * team spinners are filled only once the team request reaches onSuccess. Submitting validates the
 * form, builds JSON from the selected ids and field text, and on status 1 pops back to the
 * previous screen.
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
import com.drasato.mlc.adapters.ScheduleMatchOfficialAdapter;
import com.drasato.mlc.api.matches.MatchesResponse;
import com.drasato.mlc.schedule.TournamentResponse;
import com.drasato.mlc.api.team.GroupsResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.api2.ScheduleUrls;
import com.drasato.mlc.api2.TeamUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleLeagueMatchFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.teamOne)
    MaterialSpinner teamOneSp;
    @BindView(R.id.teamTwo)
    MaterialSpinner teamTwoSp;
    @BindView(R.id.venue)
    MaterialSpinner venueSp;
    @BindView(R.id.start_date)
    TextView startDateEt;
    @BindView(R.id.start_time)
    TextView startTimeEt;
    @BindView(R.id.officialRv)
    RecyclerView officialRv;
    @BindView(R.id.submitBtn)
    Button submitBtn;

    /**
     * Set only by the date picker, in the same d-M-yyyy text shown in startDateEt; a date filled
     * in from the existing schedule does not reach it.
     */
    String selectedDate;

    /**
     * -1 means no choice yet; validateForm rejects the form while any of these three is still -1.
     */
    int selectedTeamOneId = -1;
    int selectedTeamTwoId = -1;
    int selectedVenueId = -1;

    /**
     * Parallel to teamList: index i in both refers to the same team, which is what lets spinner
     * positions map to team ids.
     */
    List<String> teamNames = new ArrayList<>();
    List<String> groupNames;
    List<GroupsResponse.Group> teamList;

    GroupsResponse teamListResponse;
    TournamentDetailResponse.TournamentDetail tournament;


    /**
     * Replaced by the matchNumber argument; every lookup of the match being edited compares
     * against it.
     */
    int matchNumber = -1;

    /**
     * Maps each group name to the schedule's matches in that group; stays empty when the
     * tournament has no groups.
     */
    HashMap<String, List<MatchesResponse.Match>> matchesByGroup;

    /**
     * Packs the three values as arguments so they survive fragment re-creation; onCreateView reads
     * them back under the same keys.
     */
    public static ScheduleLeagueMatchFragment newInstance(TournamentDetailResponse.TournamentDetail tournament, MatchesResponse scheduleResponse, int matchNumber) {
        Bundle args = new Bundle();
        args.putInt("matchNumber", matchNumber);
        args.putSerializable("tournament_object", tournament);
        args.putSerializable("schedule_response", scheduleResponse);
        ScheduleLeagueMatchFragment fragment = new ScheduleLeagueMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs initGroupNames to have run first, which creates groupNames and matchesByGroup. For
     * groups A and B and matches in groups A, B, A, the map ends as A to two matches and B to one.
     * A group with no matches still gets an empty list.
     */
    private void groupMatchesByGroup() {
        for (int i = 0; i < groupNames.size(); i++) {
            List<MatchesResponse.Match> list = new ArrayList<>();
            for (int u = 0; u < scheduleResponse.getData().size(); u++) {
                if (scheduleResponse.getData() != null && scheduleResponse.getData().get(u).getGroupName().equals(groupNames.get(i))) {
                    list.add((scheduleResponse.getData().get(u)));
                }
            }
            matchesByGroup.put(groupNames.get(i), list);
        }
    }

    private void initGroupNames() {
        groupNames = new ArrayList<>();
        matchesByGroup = new HashMap<>();

        // Groups are read only when hasGroups equals 1; otherwise groupNames stays empty and
        // groupMatchesByGroup adds nothing.
        if (tournament != null && tournament.getHasGroups().equals(1)) {
            if (tournament.getGroupNames() != null) {
                for (int i = 0; i < tournament.getGroupNames().size(); i++) {
                    groupNames.add(tournament.getGroupNames().get(i));
                }
            }
        }
    }

    /**
     * The enabled match whose number equals matchNumber; if several qualify the last one wins, and
     * it stays null when none does.
     */
    MatchesResponse.Match selectedMatch;

    MatchesResponse scheduleResponse;

    LinearLayoutManager officialLayoutManager;

    private ScheduleMatchOfficialAdapter adapter;

    private void setupDateTimeListeners() {
        startDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Opens DatePickerFragment with today's year, zero-based month and day as arguments; the
     * picked date comes back through dateSetListener.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        date.setOnDateSetListener(dateSetListener);
        date.show(getFragmentManager(), "Select Start Date");
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view,
                              int year,
                              int monthOfYear,
                              int dayOfMonth
        ) {
            // DatePicker months are zero-based, hence the +1. Parts are not zero-padded, so day 5
            // of the first month shows as 5-1 followed by the year.
            startDateEt.setText(String.valueOf(dayOfMonth) + "-" +
                    String.valueOf(monthOfYear + 1) + "-" +
                    String.valueOf(year));
            selectedDate = startDateEt.getText().toString().trim();
        }
    };

    private void showTimePicker() {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog tpd = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay,
                                  int minute) {
                // Hour and minute come unpadded, and the seconds are taken from c as of when the
                // dialog opened, so 9:05 picked at second 30 gives 9:5:30 before
                // AppUtils.formatTimeOfDay formats it.
                startTimeEt.setText(AppUtils.formatTimeOfDay(String.valueOf(hourOfDay) + ":" + String.valueOf(minute) + ":" + c.get(Calendar.SECOND)));
            }
        }, hour, minute, true);


        tpd.setTitle("Select Time");
        tpd.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView has bound the fields, so the match's saved date and time can be
        // written into them here.
        super.onActivityCreated(savedInstanceState);
        if (scheduleResponse != null && scheduleResponse.getData() != null) {
            populateExistingSchedule();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_league_match, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            tournament = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
            scheduleResponse = (MatchesResponse) getArguments().getSerializable("schedule_response");
            matchNumber = getArguments().getInt("matchNumber");

            // Picks the enabled match with this number as the one being edited; the officials
            // adapter and buildScheduleJson work from the same matchNumber.
            for (int i = 0; i < scheduleResponse.getData().size(); i++) {
                if (scheduleResponse.getData().get(i).isEnabled() && scheduleResponse.getData().get(i).getMatchNumber().equals(matchNumber)) {
                    selectedMatch = scheduleResponse.getData().get(i);
                }
            }
        }

        // Only starts the request; the team spinners are set up later in onSuccess, so until then
        // both team ids stay -1.
        fetchTeams();

        setupDateTimeListeners();
        setupVenueSpinner();
        setupOfficialsList();

        // initGroupNames must come before groupMatchesByGroup, which fills the collections it
        // creates.
        initGroupNames();
        groupMatchesByGroup();

        return view;
    }

    @OnClick(R.id.submitBtn)
    public void submitButtonPressed() {
        if (validateForm()) {
            submitSchedule(buildScheduleJson());
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error is shown at a
     * time. Date and time are checked by the text in their fields, so values filled from the
     * existing schedule pass without using the pickers.
     */
    private boolean validateForm() {
        if (selectedTeamOneId == -1) {
            teamOneSp.setError("Required Field");
            return false;
        } else if (selectedTeamTwoId == -1) {
            teamTwoSp.setError("Required Field");
            return false;
        } else if (selectedTeamOneId == selectedTeamTwoId) {
            Toast.makeText(AppApplication.getInstance().getApplicationContext(), "You select same team name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(this.startDateEt.getText().toString().trim())) {
            startDateEt.setError("Required Field.");
            return false;
        } else if (TextUtils.isEmpty(this.startTimeEt.getText().toString().trim())) {
            startTimeEt.setError("Required Field.");
            return false;
        } else if (selectedVenueId == -1) {
            venueSp.setError("Required Field");
            return false;
        }
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSuccess(String tag, Object response) {

        // A null context means the fragment is no longer attached, so the response is dropped
        // without touching the UI.
        if (getContext() == null) {
            return;
        }

        if (tag.equals("get_team_for_tournament_tag")) {
            // The dialog is cancelled and the spinners filled only for a non-null response.
            teamListResponse = (GroupsResponse) response;
            if (teamListResponse != null) {
                cancelProgressDialog(getContext());
                populateTeams();
            }
        }

        if (tag.equals("add_match_schedule_tag")) {
            TournamentResponse r = (TournamentResponse) response;
            if (r != null) {
                // Status 1 means the schedule was saved: the toast shows the server message, and
                // popping the back stack returns to the previous screen. Any other status keeps
                // this form open for another try.
                if (r.getStatus() == 1) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), r.getMessage(), Toast.LENGTH_SHORT).show();
                    cancelProgressDialog(getContext());
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    cancelProgressDialog(getContext());
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), r.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

        if (getContext() == null) {
            return;
        }

        if (tag.equalsIgnoreCase("get_team_for_tournament_tag")) {
            // NoConnectionError is tested before NetworkError because in Volley it is a subclass
            // of NetworkError, so a missing connection is reported as Timeout Error.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            }
        }

        // The submit request gets the same error handling as the team request above.
        if (tag.equalsIgnoreCase("add_match_schedule_tag")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            }
        }

    }

    @Override
    public void onMessage(String tag) {
        // Either request tag shows the same Loading dialog, which the success and error handlers
        // cancel.
        if (tag.equalsIgnoreCase("get_team_for_tournament_tag")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
        if (tag.equalsIgnoreCase("add_match_schedule_tag")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }

    public void populateExistingSchedule() {

        if (scheduleResponse.getData() != null) {

            for (int i = 0; i < scheduleResponse.getData().size(); i++) {
                if (scheduleResponse.getData().get(i).isEnabled() && scheduleResponse.getData().get(i).getMatchNumber().equals(matchNumber)) {
                    // matchOn must be at least 20 characters or substring throws. Characters 0 to
                    // 10 fill the date field and 12 to 19 the time field, skipping character 11.
                    if (scheduleResponse.getData().get(i).getMatchOn() != null)
                        startDateEt.setText(scheduleResponse.getData().get(i).getMatchOn().substring(0, 11));
                    if (scheduleResponse.getData().get(i).getMatchOn() != null)
                        startTimeEt.setText(scheduleResponse.getData().get(i).getMatchOn().substring(12, 20));
                }
            }
        }

    }

    public void fetchTeams() {
        // tournament must already be set from the arguments, since its id builds the URL; the
        // reply comes back to onSuccess or onError under the team tag.
        String url = TeamUrls.getTeamsForTournamentUrl(tournament.getTournamentId());
        new ServerRequest(getContext(), Request.Method.GET, url, "get_team_for_tournament_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    public void submitSchedule(String data) {
        String url = ScheduleUrls.getScheduleUrl();
        // data is the JSON text from buildScheduleJson; the reply arrives under
        // add_match_schedule_tag.
        new ServerRequest(getContext(), Request.Method.POST, url, "add_match_schedule_tag", this, HttpHeaders.getAuthorizedHeaders(), data);
    }

    public String buildScheduleJson() {
        JSONObject main = new JSONObject();
        try {
            main.put("tournament_id", tournament.getTournamentId());
            main.put("match_number", matchNumber);
            // An empty match_id is sent when no existing match was found for this number.
            if (selectedMatch != null && selectedMatch.getMatchId() != null) {
                main.put("match_id", selectedMatch.getMatchId());
            } else {
                main.put("match_id", "");
            }
            // org.json's put drops the key for a null value, so group_type and extra_match are
            // left out entirely when there is no selected match.
            main.put("group_type", selectedMatch != null ? selectedMatch.getGroupType() : null);
            main.put("group_value", "");
            main.put("extra_match", selectedMatch != null ? selectedMatch.getExtraMatch() : null);
            main.put("team_one", selectedTeamOneId);
            main.put("team_two", selectedTeamTwoId);
            // Joins the two field texts with a space, whether they came from the pickers or from
            // populateExistingSchedule.
            main.put("match_on", startDateEt.getText().toString().trim() + " " + startTimeEt.getText().toString().trim());
            main.put("venue", selectedVenueId);
            // adapter is created in setupOfficialsList during onCreateView, so it exists before
            // the button can be pressed.
            main.put("officials", adapter.getSelectedOfficials());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return main.toString();
    }

    public void setupOfficialsList() {
        officialLayoutManager = new LinearLayoutManager(getActivity());
        officialRv.setLayoutManager(officialLayoutManager);

        // The adapter receives the same tournament, schedule and match number used elsewhere here;
        // buildScheduleJson later reads its selection through getSelectedOfficials.
        adapter = new ScheduleMatchOfficialAdapter(getContext(), tournament, scheduleResponse, matchNumber);
        officialRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    List<TournamentDetailResponse.Venue> venues = new ArrayList<>();

    public void setupTeamSpinners() {
        // Both spinners share one adapter over teamNames, so a team's position is the same in
        // each.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, teamNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teamOneSp.setAdapter(dataAdapter);
        teamTwoSp.setAdapter(dataAdapter);

        String teamOneStr = null;
        String teamTwoStr = null;

        // Preselects the teams of the match being edited
        if (scheduleResponse != null && scheduleResponse.getData() != null) {
            for (int i = 0; i < scheduleResponse.getData().size(); i++) {
                if (scheduleResponse.getData().get(i).isEnabled() && scheduleResponse.getData().get(i).getMatchNumber().equals(matchNumber)) {
                    teamOneStr = scheduleResponse.getData().get(i).getTeamOneName();
                    teamTwoStr = scheduleResponse.getData().get(i).getTeamTwoName();
                }
            }

            // Selection positions are one more than the teamNames index: with teamNames A, B and a
            // saved team name of b, the match is at index 1 and setSelection gets 2. Names compare
            // ignoring case, and the last equal name wins.
            for (int i = 0; i < teamNames.size(); i++) {
                if (teamNames.get(i).equalsIgnoreCase(teamOneStr)) {
                    teamOneSp.setSelection(i + 1);
                }
            }

            for (int i = 0; i < teamNames.size(); i++) {
                if (teamNames.get(i).equalsIgnoreCase(teamTwoStr)) {
                    teamTwoSp.setSelection(i + 1);
                }
            }
        }

        teamOneSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener uses i directly as a teamList index and treats -1 as no team,
                // pairing with the offset used for setSelection above.
                if (i != -1) {
                    selectedTeamOneId = teamList.get(i).getTeamId();
                } else {
                    selectedTeamOneId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selectedTeamOneId = -1;
            }
        });

        teamTwoSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != -1) {
                    selectedTeamTwoId = teamList.get(i).getTeamId();
                } else {
                    selectedTeamTwoId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selectedTeamTwoId = -1;
            }
        });
    }

    public void populateTeams() {
        // teamList is replaced, but teamNames is cleared in place and refilled in the same order,
        // keeping both lists aligned; each name is the first entry of a team's details.
        teamList = new ArrayList<>();
        teamNames.clear();

        for (int i = 0; i < teamListResponse.getData().size(); i++) {
            if (teamListResponse.getData() != null) {
                teamList.add(teamListResponse.getData().get(i));
                teamNames.add(teamListResponse.getData().get(i).getTeamDetails().get(0).getTeamName());
            }

        }
        // The spinners are rebuilt only after both lists are complete.
        setupTeamSpinners();
    }

    public void setupVenueSpinner() {
        List<String> venueNames = new ArrayList<>();
        if (tournament != null && tournament.getVenues() != null) {
            for (int i = 0; i < tournament.getVenues().size(); i++) {
                // venues keeps the full venue objects so the listener can map a position back to
                // an id; venueNames holds only their display names.
                venues.add(tournament.getVenues().get(i));
                venueNames.add(tournament.getVenues().get(i).getName());
            }
        }

        // The adapter lists venueNames in the same order as venues, which the listener below
        // indexes into.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, venueNames);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        venueSp.setAdapter(dataAdapter);

        if (scheduleResponse != null && scheduleResponse.getData() != null) {
            for (int i = 0; i < scheduleResponse.getData().size(); i++) {
                if (scheduleResponse.getData().get(i).isEnabled() && scheduleResponse.getData().get(i).getMatchNumber().equals(matchNumber)) {
                    String venueName = scheduleResponse.getData().get(i).getVenueName();
                    for (int u = 0; u < venueNames.size(); u++) {
                        if (venueNames.get(u).equalsIgnoreCase(venueName)) {
                            // Same one-position offset as the team spinners: a saved venue at
                            // index u is selected as u + 1.
                            venueSp.setSelection(u + 1);
                        }
                    }
                }
            }
        }

        venueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != -1) {
                    // Maps the position straight into venues, so selectedVenueId becomes that
                    // venue's id; -1 clears it.
                    selectedVenueId = venues.get(i).getId();
                } else {
                    selectedVenueId = -1;
                }
            }

            // Unlike the team spinners, nothing-selected keeps the last venue id.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
