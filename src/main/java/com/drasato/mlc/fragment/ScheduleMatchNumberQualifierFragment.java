/*
 * Lets the user schedule one knockout match of a qualifier group (a final, semi final or quarter
 * final) by choosing two teams, a date, a time, a venue and officials, then posting them as JSON.
 * Each factory method stores one match with the tournament, the schedule and the qualifiers
 * bracket in the arguments, and onCreate reads them back. onCreateView then starts a GET for the
 * group's teams, builds the officials list and the venue spinner, and fills in any existing date
 * and time. Network results come back through the ApiCallback methods, keyed by request tag: the
 * team list fills both team spinners, and a successful submit pops the fragment off the back
 * stack. Spinner listeners keep teamOneId, teamTwoId and venueId current, and the submit button
 * checks them before the JSON is built.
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
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.ScheduleMatchOfficialAdapter;
import com.drasato.mlc.api2.ScheduleUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match3.MatchResponse;
import com.drasato.mlc.match3.MatchResponse.MatchBracket;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.schedule.TournamentResponse;
import com.drasato.mlc.teams.TeamsResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the callback to every ServerRequest it starts, so both the team fetch and the
 * submit report back to onMessage, onSuccess and onError below, which tell them apart by tag.
 */
public class ScheduleMatchNumberQualifierFragment extends BaseFragment implements ApiCallback {

    TournamentDetailResponse.TournamentDetail tournament;
    MatchListResponse scheduleResponse;

    /**
     * The whole qualifiers bracket, read only by setupTeamSpinners to preselect the teams of a
     * match that is already scheduled.
     */
    MatchResponse qualifiersMatch;

    /**
     * Each factory method fills only one of these three; wherever buildRequestJson or
     * fetchQualifierTeams test them in order, the final wins over the semi final and the semi
     * final wins over the quarter final.
     */
    MatchBracket.FinalMatch finalMatch;
    MatchBracket.SemiFinalMatch semiFinalMatch;
    MatchBracket.QuarterFinalMatch quarterFinalMatch;



    @BindView(R.id.start_date_tv)
    TextView startDateEt;

    @BindView(R.id.start_time_tv)
    TextView startTimeEt;

    /**
     * Copy of the date text as the date picker last set it.
     */
    String selectedDate;

    @BindView(R.id.venue_sp)
    MaterialSpinner venueSp;

    @BindView(R.id.officials_rv)
    RecyclerView officialRv;

    @BindView(R.id.team_one_sp)
    MaterialSpinner teamOneSp;
    @BindView(R.id.team_two_sp)
    MaterialSpinner teamTwoSp;

    /**
     * Filled together in onSuccess in the same order, so a team spinner index picks the matching
     * team from qualifierTeams.
     */
    List<TeamsResponse.Team> qualifierTeams;
    List<String> teamNames;

    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Sentinel values meaning nothing is picked; validateInputs rejects them, and the spinner
     * listeners reset the team ids to them when the hint row is chosen.
     */
    int venueId = -1;
    String teamOneId = "-1";
    String teamTwoId = "-1";


    LinearLayoutManager layoutManager;
    /**
     * Created in setupOfficialsList during onCreateView; buildRequestJson reads the selected
     * officials from it, so it must exist before any submit.
     */
    private ScheduleMatchOfficialAdapter adapter;





    /**
     * Writes day-month-year with a one-based month and no zero padding, so day 5 with month index
     * 2 gives text starting "5-3-".
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            startDateEt.setText( String.valueOf(day) + "-" + String.valueOf(month + 1) + "-"
                    + String.valueOf(year));
            selectedDate = startDateEt.getText().toString().trim();

        }
    };



    /**
     * Parallel to the venue spinner's names and filled in setupVenueSpinner, so a spinner index
     * picks the venue whose id is sent.
     */
    List<TournamentDetailResponse.Venue> venues = new ArrayList<>();



    public ScheduleMatchNumberQualifierFragment() {
        // Required empty public constructor
    }
    /**
     * Each factory writes the tournament, the schedule and the bracket under shared keys and adds
     * one match under its own key. onCreate reads all three match keys, so the other two match
     * fields stay null.
     */
    public static ScheduleMatchNumberQualifierFragment newInstanceFromFinal(MatchBracket.FinalMatch aFinal, TournamentDetailResponse.TournamentDetail tournament,
                                                                            MatchListResponse scheduleResponse, MatchResponse qualifiersMatch) {

        ScheduleMatchNumberQualifierFragment fragment = new ScheduleMatchNumberQualifierFragment();
        Bundle args = new Bundle();
        args.putSerializable("aFinal", aFinal);
        args.putSerializable("qualifiersTournamentMatch", qualifiersMatch);
        args.putSerializable("tournament_object",  tournament);
        args.putSerializable("schedule_response",  scheduleResponse);
        fragment.setArguments(args);
        return fragment;
    }
    public static ScheduleMatchNumberQualifierFragment newInstanceFromQuarterFinal(MatchBracket.QuarterFinalMatch quaterFinal,
                                                                                   TournamentDetailResponse.TournamentDetail tournament,
                                                                                   MatchListResponse scheduleResponse, MatchResponse qualifiersMatch) {

        ScheduleMatchNumberQualifierFragment fragment = new ScheduleMatchNumberQualifierFragment();
        Bundle args = new Bundle();
        args.putSerializable("quaterFinal", quaterFinal);
        args.putSerializable("qualifiersTournamentMatch", qualifiersMatch);
        args.putSerializable("tournament_object",  tournament);
        args.putSerializable("schedule_response",  scheduleResponse);
        fragment.setArguments(args);
        return fragment;
    }

    public static ScheduleMatchNumberQualifierFragment newInstanceFromSemiFinal(MatchBracket.SemiFinalMatch semiFinal,
                                                                                TournamentDetailResponse.TournamentDetail
                                                                                        tournament, MatchListResponse scheduleResponse, MatchResponse qualifiersMatch) {

        ScheduleMatchNumberQualifierFragment fragment = new ScheduleMatchNumberQualifierFragment();
        Bundle args = new Bundle();
        args.putSerializable("semiFinal", semiFinal);
        args.putSerializable("qualifiersTournamentMatch", qualifiersMatch);
        args.putSerializable("tournament_object",  tournament);
        args.putSerializable("schedule_response",  scheduleResponse);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, and fetchQualifierTeams then finds no match to
        // build a URL from.
        if (getArguments() != null) {
            tournament = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
            scheduleResponse = (MatchListResponse) getArguments().getSerializable("schedule_response");

            qualifiersMatch = (MatchResponse) getArguments().getSerializable("qualifiersTournamentMatch");
            finalMatch = (MatchBracket.FinalMatch) getArguments().getSerializable("aFinal");
            semiFinalMatch = (MatchBracket.SemiFinalMatch) getArguments().getSerializable("semiFinal");
            quarterFinalMatch = (MatchBracket.QuarterFinalMatch) getArguments().getSerializable("quaterFinal");


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_schedule_match_number_qualifier2, container, false);
        ButterKnife.bind(this, view);

        // The teams arrive asynchronously, and their spinners are only set up in onSuccess; the
        // officials list and the venue spinner are built at once from the arguments.
        fetchQualifierTeams();

        // Must run before any submit, because buildRequestJson reads the adapter created here.
        setupOfficialsList();

        setupVenueSpinner();

        setupClickListeners();

        // populateExistingDateTime checks all three match kinds itself, so each of these calls
        // writes the same text.
        if (finalMatch!=null) {
            populateExistingDateTime();
        }
        if (semiFinalMatch!=null) {
            populateExistingDateTime();

        }
        if (quarterFinalMatch!=null) {
            populateExistingDateTime();

        }

        return view;
    }

    private void fetchQualifierTeams() {

        // The final takes precedence over the semi final, which takes precedence over the quarter final
        String url  = null;
        if (finalMatch !=null) {
            url = ScheduleUrls.getQualifierTeamsUrl(finalMatch.getGroupType(), finalMatch.getQualifierGroup());
        } else if (semiFinalMatch !=null) {
            url = ScheduleUrls.getQualifierTeamsUrl(semiFinalMatch.getGroupType(),
                    semiFinalMatch.getQualifierGroup());
        } else if (quarterFinalMatch!=null) {
            url = ScheduleUrls.getQualifierTeamsUrl(quarterFinalMatch.getGroupType(),
                    quarterFinalMatch.getQualifierGroup());
        }
        // onMessage, onSuccess and onError match this tag to tell the team list reply from the
        // submit reply.
        new ServerRequest(getContext(), Request.Method.GET, url,
                "get_qualifier_team", this, HttpHeaders.getHeaders());
    }

    private void setupClickListeners() {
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
     * Seeds the picker with today's year, zero-based month and day of month; the chosen date comes
     * back through dateSetListener.
     */
    private void showDatePicker() {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Calendar calendar = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("month", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.DATE));
        datePickerFragment.setArguments(args);
        datePickerFragment.setDateSetListener(dateSetListener);
        datePickerFragment.show(getFragmentManager(), "Select Start Date");

    }

    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The picker opens at the current time in 24-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Minutes are not zero-padded, so hour 9 and minute 5 show as 9:5, and that text
                // goes into match_on unchanged.
                startTimeEt.setText(selectedHour + ":" + selectedMinute);
            }
        }, hour, minute, true);
        timePickerDialog.setTitle("Select Time");

        timePickerDialog.show();
    }



    /**
     * Nothing is sent unless every check in validateInputs passes; the body is built from the view
     * state at the moment of the press.
     */
    @OnClick(R.id.submit_btn)
    public void submitButtonPressed() {
        if (validateInputs()) {
            String jsonString = buildRequestJson();
            submitMatchSchedule(jsonString);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * per press: team one, team two, date, time, then venue.
     */
    private boolean validateInputs() {
        if (teamOneId.equals("-1")) {
            teamOneSp.setError("Required Field");
            return false;
        }
        if (teamTwoId.equals("-1")) {
            teamTwoSp.setError("Required Field");
            return false;
        }


        if (TextUtils.isEmpty(startDateEt.getText().toString().trim())) {
            startDateEt.setError( "Required Field." );
            return false;
        }
        if (TextUtils.isEmpty(startTimeEt.getText().toString().trim())) {
            startTimeEt.setError( "Required Field." );
            return false;
        }

        if (venueId == -1) {
            venueSp.setError("Required Field");
            return false;
        }

        return true;
    }

    @Override
    public void onSuccess(String tag, Object resultObject) {
        // A reply that arrives after the fragment has lost its context is dropped, since the
        // dialog, the toasts and the back stack all need a live fragment.
        if (getContext() ==null) {
            return;
        }
        if (tag.equals("add_match_schedule_tag")) {
            TournamentResponse tournamentResponse = (TournamentResponse) resultObject;
            if(tournamentResponse!=null ) {
                // Here the status is compared as an int, while the team list reply below compares
                // its status as a string.
                if (tournamentResponse.getStatus()==1) {

                    cancelProgressDialog(getContext());
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                            tournamentResponse.getMessage(), Toast.LENGTH_SHORT).show();

                    // On success the screen closes by popping this fragment off the activity's
                    // back stack.
                    getActivity().getSupportFragmentManager().popBackStack();

                } else  {

                    cancelProgressDialog(getContext());
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                            tournamentResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }


        if (tag.equalsIgnoreCase("get_qualifier_team")) {
            TeamsResponse teamsResponse = (TeamsResponse) resultObject;
            if (teamsResponse!=null) {
                // teamNames is rebuilt from scratch on each reply, in the order of qualifierTeams.
                if (teamsResponse.getStatus().equalsIgnoreCase("1")) {
                    teamNames = new ArrayList<>();
                    qualifierTeams = teamsResponse.getTeams();
                    if(qualifierTeams.size()!=0) {
                        for(int i = 0; i<qualifierTeams.size(); i++) {
                            teamNames.add(qualifierTeams.get(i).getName());
                        }
                    }

                    // Called only after teamNames has been assigned, which setupTeamSpinners needs
                    // to build its adapter.
                    setupTeamSpinners();


                }


                if (teamsResponse.getStatus().equalsIgnoreCase("0")) {
                    showMessage(teamsResponse.getMessage());
                }
            }

            // For this tag the dialog is cancelled whatever the status, and also when the reply is
            // null.
            cancelProgressDialog(getContext());



        }
    }


    @Override
    public void onError(String tag, VolleyError volleyError, boolean networkError) {
        if (getContext() ==null) {
            return;
        }
        if (tag.equalsIgnoreCase("add_match_schedule_tag")) {
            // In Volley NoConnectionError is a subclass of NetworkError, so testing it here first
            // makes it report as a timeout rather than as a network error.
            if ((volleyError instanceof TimeoutError)
                    || (volleyError instanceof NoConnectionError)) {
                showMessage("Timeout Error");
                cancelProgressDialog(getContext());

            } else if (volleyError instanceof AuthFailureError) {
                showMessage("Authentication Error");
                cancelProgressDialog(getContext());

            } else if (volleyError instanceof ServerError) {
                showMessage("Server Error");
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof NetworkError) {
                showMessage("Network Error");
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof ParseError) {
                showMessage("Parser Error");
                cancelProgressDialog(getContext());
            }
        }
        // Same error mapping as for the submit request, applied to the team list fetch.
        if (tag.equalsIgnoreCase("get_qualifier_team")) {
            if ((volleyError instanceof TimeoutError)
                    || (volleyError instanceof NoConnectionError)) {
                showMessage("Timeout Error");
                cancelProgressDialog(getContext());

            } else if (volleyError instanceof AuthFailureError) {
                showMessage("Authentication Error");
                cancelProgressDialog(getContext());

            } else if (volleyError instanceof ServerError) {
                showMessage("Server Error");
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof NetworkError) {
                showMessage("Network Error");
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof ParseError) {
                showMessage("Parser Error");
                cancelProgressDialog(getContext());
            }
        }
    }

    @Override
    public void onMessage(String message) {
        // The message carries the request tag; each tag gets its own progress text, and onSuccess
        // or onError later cancel the dialog.
        if (message.equalsIgnoreCase("add_match_schedule_tag")) {
            showProgressDialogWithMessage(getContext(), "Updating Match...! Please Wait");
        }
        if (message.equalsIgnoreCase("get_qualifier_team")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }
    /**
     * For a match that is set and already scheduled, the first 11 characters of matchOn become the
     * date text and characters 11 to 19 the time text. A matchOn shorter than 20 characters throws
     * StringIndexOutOfBoundsException. If more than one kind were set, the quarter final, checked
     * last, would win here.
     */
    public void populateExistingDateTime() {
        if (finalMatch!=null) {

            if (finalMatch.getIsScheduled()) {
                startDateEt.setText(finalMatch.getMatchOn().substring(0, 11));

                startTimeEt.setText(finalMatch.getMatchOn().substring(11, 20));
            }
        }

        if (semiFinalMatch!=null) {

            if (semiFinalMatch.getIsScheduled()) {
                startDateEt.setText(semiFinalMatch.getMatchOn().substring(0, 11));

                startTimeEt.setText(semiFinalMatch.getMatchOn().substring(11, 20));
            }
        }

        if (quarterFinalMatch!=null) {

            if (quarterFinalMatch.getIsScheduled()) {
                startDateEt.setText(quarterFinalMatch.getMatchOn().substring(0, 11));

                startTimeEt.setText(quarterFinalMatch.getMatchOn().substring(11, 20));
            }
        }
    }

    /**
     * Posts the JSON body with the shared headers; the reply arrives in onSuccess under
     * add_match_schedule_tag.
     */
    public void submitMatchSchedule(String requestBody) {
        String url = ScheduleUrls.getAddMatchScheduleUrl();
        new ServerRequest(getContext(), Request.Method.POST, url,
                "add_match_schedule_tag", this, HttpHeaders.getHeaders(), requestBody);
    }

    /**
     * Reads the tournament id, so tournament must be non-null. Match number, id, group type, group
     * value and extra match flag all come from the first non-null of final, semi final and quarter
     * final; if none is set, those keys are left out.
     */
    public String buildRequestJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("tournament_id", tournament.getTournamentId());

            if (finalMatch !=null) {
                jsonObject.put("match_number", finalMatch.getMatchNumber());
            } else if (semiFinalMatch!=null) {
                jsonObject.put("match_number", semiFinalMatch.getMatchNumber());

            } else if (quarterFinalMatch!=null) {
                jsonObject.put("match_number", quarterFinalMatch.getMatchNumber());

            }


            if (finalMatch !=null) {
                jsonObject.put("match_id", finalMatch.getMatchId());
            } else if (semiFinalMatch!=null) {
                jsonObject.put("match_id", semiFinalMatch.getMatchId());

            } else if (quarterFinalMatch!=null) {
                jsonObject.put("match_id", quarterFinalMatch.getMatchId());

            }

            if (finalMatch !=null) {
                jsonObject.put("group_type", finalMatch.getGroupType());
            } else if (semiFinalMatch!=null) {
                jsonObject.put("group_type", semiFinalMatch.getGroupType());

            } else if (quarterFinalMatch!=null) {
                jsonObject.put("group_type", quarterFinalMatch.getGroupType());

            }

            if (finalMatch !=null) {
                jsonObject.put("group_value", finalMatch.getGroupName());
            } else if (semiFinalMatch!=null) {
                jsonObject.put("group_value", semiFinalMatch.getGroupName());

            } else if (quarterFinalMatch!=null) {
                jsonObject.put("group_value", quarterFinalMatch.getGroupName());

            }

            if (finalMatch !=null) {
                jsonObject.put("extra_match", finalMatch.getExtraMatch());
            } else if (semiFinalMatch!=null) {
                jsonObject.put("extra_match", semiFinalMatch.getExtraMatch());

            } else if (quarterFinalMatch!=null) {
                jsonObject.put("extra_match", quarterFinalMatch.getExtraMatch());

            }


            // An empty team id is sent as 0; the -1 sentinel never gets here because
            // validateInputs rejects it.
            if (teamOneId.equalsIgnoreCase("")) {
                jsonObject.put("team_one", "0");
            } else {
                jsonObject.put("team_one", teamOneId );
            }

            if (teamTwoId.equalsIgnoreCase("")) {
                jsonObject.put("team_two", "0");
            } else {
                jsonObject.put("team_two", teamTwoId);
            }


            // Joins the date and time texts with one space, in whatever format the pickers or
            // populateExistingDateTime left them.
            String dateTime = startDateEt.getText().toString().trim() + " " +
                    startTimeEt.getText().toString().trim();
            jsonObject.put("match_on", dateTime);


            jsonObject.put("venue", venueId);

            jsonObject.put("officials", adapter.getSelectedOfficials() );

        } catch (JSONException e) {
            // A JSONException is only printed; keys put before it stay in the object, which is
            // still returned and sent.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * The adapter gets the tournament, the schedule and all three match fields, null or not, and
     * holds the officials selection that buildRequestJson reads.
     */
    public void setupOfficialsList() {
        layoutManager = new LinearLayoutManager(getActivity());
        officialRv.setLayoutManager(layoutManager);
        adapter = new ScheduleMatchOfficialAdapter(getContext() , tournament,
                scheduleResponse, finalMatch, semiFinalMatch, quarterFinalMatch);
        officialRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * A null teamNames would leave teamNamesAdapter null and throw at setDropDownViewResource;
     * onSuccess assigns the list before calling this.
     */
    @SuppressLint("ResourceType")
    public void setupTeamSpinners() {
        ArrayAdapter<String> teamNamesAdapter = null;

        if (teamNames!=null) {
            teamNamesAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, teamNames);

        }


        teamNamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teamOneSp.setAdapter(teamNamesAdapter);
        // Both spinners share one adapter, so they offer the same list of teams.
        teamTwoSp.setAdapter(teamNamesAdapter);

        // Quarter finals, semi finals and finals are scanned in that order, and each scheduled
        // match overwrites both names. So a scheduled final wins over semi finals, which win over
        // quarter finals, and within one list the last scheduled entry wins. With none scheduled,
        // both names stay null.
        String teamAName = null, teamBName = null;
        if (qualifiersMatch!=null) {
            if (qualifiersMatch.getBracket().getQuarterFinals()!= null) {
                for (int i = 0; i < qualifiersMatch.getBracket().getQuarterFinals().size(); i++) {
                    if (qualifiersMatch.getBracket().getQuarterFinals().get(i).isScheduled()) {
                        for (int j = 0; j < qualifiersMatch.getBracket().getQuarterFinals().size(); j++) {
                            teamAName = qualifiersMatch.getBracket().getQuarterFinals().get(i).getTeamOneName();
                            teamBName = qualifiersMatch.getBracket().getQuarterFinals().get(i).getTeamTwoName();
                        }
                    }
                }
            }
        }
        if (qualifiersMatch!=null) {
            if (qualifiersMatch.getBracket().getSemiFinals()!=null) {
                for (int i = 0; i < qualifiersMatch.getBracket().getSemiFinals().size(); i++) {
                    if (qualifiersMatch.getBracket().getSemiFinals().get(i).isScheduled()) {
                        for (int j = 0; j < qualifiersMatch.getBracket().getSemiFinals().size(); j++) {
                            teamAName = qualifiersMatch.getBracket().getSemiFinals().get(i).getTeamOneName();
                            teamBName = qualifiersMatch.getBracket().getSemiFinals().get(i).getTeamTwoName();
                        }
                    }
                }
            }
        }

        if (qualifiersMatch!=null) {
            if (qualifiersMatch.getBracket().getFinals()!=null) {
                for (int i = 0; i < qualifiersMatch.getBracket().getFinals().size(); i++) {
                    if (qualifiersMatch.getBracket().getFinals().get(i).isScheduled()) {
                        for (int j = 0; j < qualifiersMatch.getBracket().getFinals().size(); j++) {
                            teamAName = qualifiersMatch.getBracket().getFinals().get(i).getTeamOneName();
                            teamBName = qualifiersMatch.getBracket().getFinals().get(i).getTeamTwoName();
                        }
                    }
                }
            }
        }

        // equalsIgnoreCase(null) is false, so a null name selects nothing; the position is i+1
        // because the spinner's hint row sits at position 0.
        for (int i = 0; i <teamNames.size(); i++) {
            if (teamNames.get(i).equalsIgnoreCase(teamAName) ) {
                teamOneSp.setSelection(i+1);
            }
        }



        for (int j = 0; j <teamNames.size(); j++) {

            if (teamNames.get(j).equalsIgnoreCase(teamBName) ) {
                teamTwoSp.setSelection(j+1);

            }
        }


        // The listener receives list indexes, with -1 for the hint row, so i indexes
        // qualifierTeams directly.
        teamOneSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i!=-1) {
                    teamOneId = qualifierTeams.get(i).getTeamId();
                } else {
                    teamOneId = "-1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                teamOneId = "-1";
            }
        });
        teamTwoSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i!=-1) {
                    teamTwoId = qualifierTeams.get(i).getTeamId();
                } else {
                    teamTwoId = "-1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                teamTwoId = "-1";
            }
        });

    }

    /**
     * Appends each tournament venue to the venues field and its name to venueNames in the same
     * order, so an index in one matches the other.
     */
    public void setupVenueSpinner() {

        List<String> venueNames = new ArrayList<>();
        if (tournament!=null) {
            if (tournament.getVenues()!=null) {

                for (int i = 0; i < tournament.getVenues().size(); i++) {

                    venues.add(tournament.getVenues().get(i));
                    venueNames.add(tournament.getVenues().get(i).getName());
                }
            }
        }
        ArrayAdapter<String> venusAdapter = new ArrayAdapter(getActivity(),R.layout.spinner_item, venueNames);

        venusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        venueSp.setAdapter(venusAdapter);

        // Every match in the schedule is compared, so the last match whose venue name matches a
        // tournament venue decides the preselected venue.
        String venueSelectedName = null;
        if (scheduleResponse!=null) {
            if(scheduleResponse.getMatches()!=null) {
                for (int j = 0; j < scheduleResponse.getMatches().size(); j++) {
                    venueSelectedName = scheduleResponse.getMatches().get(j).getVenueName();
                    for (int i = 0; i < venueNames.size(); i++) {
                        if (venueNames.get(i).equalsIgnoreCase(venueSelectedName)) {
                            // The +1 skips the hint row at position 0, as with the team spinners.
                            venueSp.setSelection(i+1);
                        }
                    }
                }
            }
        }

        venueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i!=-1) {
                    // The index comes without the hint row, so it picks directly from the venues
                    // list.
                    venueId = venues.get(i).getId();
                } else {
                    venueId = -1;
                }
            }

            // Leaves venueId as it was.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
