/*
 * Screen for scheduling one match of a grouped tournament. It receives a group name, the
 * tournament details, the current match list and the positions of the chosen match. When its view
 * is created, it builds per-group match lists, fills the venue and official pickers, and requests
 * the tournament's teams. The team response, filtered to this group, fills both team spinners,
 * while spinner listeners and the date and time pickers write the chosen values into fields. On
 * submit, the form is checked field by field and a JSON body is posted that combines the chosen
 * match with the picked teams, time, venue and officials. Network results come back through the
 * ApiCallback methods, told apart by request tag.
 */
package com.drasato.mlc.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import com.drasato.mlc.api2.TeamUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.schedule.TournamentResponse;
import com.drasato.mlc.api.team.GroupsResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleMatchNumberFragment extends BaseFragment implements ApiCallback {

  /**
   * Created in setupOfficialList; buildScheduleJson reads the officials picked in it.
   */
  private ScheduleMatchOfficialAdapter adapter;
  LinearLayoutManager layoutManager;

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

  String selectedDate;

  /**
   * -1 marks "nothing chosen", and validateForm rejects the form while any of these three still
   * holds it. The spinner listeners overwrite them.
   */
  int selectedTeamOneId = -1;
  int selectedTeamTwoId = -1;
  int selectedVenueId = -1;

  /**
   * teamNames and teamItems are parallel lists because processTeamResponse appends to both in one
   * step. Spinner entry i therefore names the team whose id is read from teamItems.get(i).
   */
  List<String> teamNames = new ArrayList<>();
  List<GroupsResponse.Group> teamItems = new ArrayList<>();
  /**
   * Parallel to the venue spinner's names and refilled in setupVenueSpinner.
   */
  List<TournamentDetailResponse.Venue> venues = new ArrayList<>();
  List<String> groupNames = new ArrayList<>();

  TournamentDetailResponse.TournamentDetail tournament;
  GroupsResponse teamResponse;
  MatchListResponse scheduleResponse;
  /**
   * Maps each group name to that group's schedule entries, in the order of scheduleResponse.
   * Together with groupPosition and childPosition, it picks out the match this screen schedules.
   */
  HashMap<String, List<MatchListResponse.MatchSchedule>> matchesByGroup;

  String groupName;
  /**
   * Both default to -1 and are overwritten from the arguments. buildScheduleJson and
   * setupTeamSpinners use them as list indices, so they must be in range for groupNames and for
   * the matched group's list.
   */
  int groupPosition = -1;
  int childPosition = -1;

  /**
   * The keys used here must match the ones onCreateView reads back from the arguments Bundle.
   */
  public static ScheduleMatchNumberFragment newInstance(String groupName, TournamentDetailResponse.TournamentDetail data, MatchListResponse responseData, int groupPosition, int childPosition) {
    Bundle args = new Bundle();
    args.putString("group_name", groupName);
    args.putSerializable("tournament_object", data);
    args.putSerializable("schedule_response", responseData);
    args.putInt("group_position", groupPosition);
    args.putInt("child_position", childPosition);

    ScheduleMatchNumberFragment fragment = new ScheduleMatchNumberFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public ScheduleMatchNumberFragment() {
    super();
  }

  /**
   * initGroupLists must run first, because it creates matchesByGroup. For each group name, this
   * collects every schedule entry with an equal group name and keeps list order. For example,
   * names [A, B] and entries in groups A, B, A give A → [entry 0, entry 2] and B → [entry 1]. A
   * group with no entries maps to an empty list, and with no group names the map stays empty.
   */
  private void groupMatchesByTeam() {
    for (int i = 0; i < groupNames.size(); i++) {
      List<MatchListResponse.MatchSchedule> group = new ArrayList<>();
      for (int j = 0; j < scheduleResponse.getData().size(); j++) {
        if (scheduleResponse.getData() != null
            && scheduleResponse.getData().get(j).getGroupName().equals(groupNames.get(i))) {
          group.add(scheduleResponse.getData().get(j));
        }
      }
      matchesByGroup.put(groupNames.get(i), group);
    }
  }

  /**
   * Starts over with empty structures. Group names are copied only when the tournament's group
   * flag equals 1 and its group list is present; otherwise groupNames stays empty and any
   * get(groupPosition) on it throws.
   */
  private void initGroupLists() {
    groupNames = new ArrayList<>();
    matchesByGroup = new HashMap<>();

    if (tournament != null && tournament.getGroup().equals(1) && tournament.getGroups() != null) {
      for (int i = 0; i < tournament.getGroups().size(); i++) {
        groupNames.add(tournament.getGroups().get(i));
      }
    }
  }

  @Override
  public void onActivityCreated (Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so the date and time views are already bound when
    // fillExistingSchedule writes to them.
    if (scheduleResponse.getData() != null) {
      fillExistingSchedule();
    }
  }

  private void setDateTimeClickListeners() {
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
   * The picker's monthOfYear is zero-based, hence the +1. The text is day-month-year without zero
   * padding, so day 5 with monthOfYear 2 gives text starting "5-3-". buildScheduleJson sends this
   * text as it is.
   */
  DatePickerDialog.OnDateSetListener dateSetListener =  new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {
          startDateEt.setText(String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1)
                  + "-" + String.valueOf(year));
          selectedDate = startDateEt.getText().toString().trim();
      }
  };

  private void showDatePicker() {
    DatePickerFragment newFragment = new DatePickerFragment();
    Calendar instance = Calendar.getInstance();

    // Add arguments
    Bundle args = new Bundle();
    // Passes today's date as the picker's starting value. Calendar.MONTH is zero-based, like the
    // month the listener later receives.
    args.putInt("year", instance.get(Calendar.YEAR));
    args.putInt("month", instance.get(Calendar.MONTH));
    args.putInt("day", instance.get(Calendar.DAY_OF_MONTH));
    newFragment.setArguments(args);

    newFragment.setOnDateSetListener(dateSetListener);
    newFragment.show(getFragmentManager(), "Select Start Date");
  }

  private void showTimePicker() {
    final Calendar c = Calendar.getInstance();
    int mHour = c.get(Calendar.HOUR_OF_DAY);
    int mMinute = c.get(Calendar.MINUTE);

    // The last argument turns on the 24-hour view. The result is written as hour:minute without
    // padding, so hour 9 and minute 5 become "9:5".
    TimePickerDialog mTimePicker= new TimePickerDialog(this.getContext(), new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
        startTimeEt.setText(selectedHour + ":" + selectedMinute);
      }
    }, mHour, mMinute, true);
    mTimePicker.setTitle("Select Time");
    mTimePicker.show();
  }

  /**
   * Checks stop at the first failure, so only one error shows at a time, in this order: team one,
   * team two, teams differ, date, time, venue. The -1 checks must come before the equality check,
   * or two unset teams would be reported as the same team.
   */
  private boolean validateForm() {
    boolean isValid = true;

    if (selectedTeamOneId == -1) {
      teamOneSp.setError("Required Field");
      isValid = false;
      return isValid;
    }
    if (selectedTeamTwoId == -1) {
      teamTwoSp.setError("Required Field");
      isValid = false;
      return isValid;
    }
    if (selectedTeamOneId == selectedTeamTwoId) {
    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Both teams are not same ", Toast.LENGTH_SHORT).show();
      isValid = false;
      return isValid;
    }
    if (TextUtils.isEmpty(startDateEt.getText().toString().trim())) {
      startDateEt.setError("Required Field.");
      isValid = false;
      return isValid;
    }
    if (TextUtils.isEmpty(startTimeEt.getText().toString().trim())) {
      startTimeEt.setError("Required Field.");
      isValid = false;
      return isValid;
    }
    if (selectedVenueId == -1) {
      venueSp.setError("Required Field");
      isValid = false;
      return isValid;
    }

    return isValid;
  }

  @Override
  public void onSuccess(String tag, Object result) {
    // Results are told apart by the tag given when the request was built. A null context means the
    // fragment is no longer attached, so nothing is shown.
    if (tag.equals("get_team_for_tournament_tag")) {
      if (getContext() == null) {
        return;
      }
      teamResponse = (GroupsResponse) result;
      if (teamResponse != null) {
        // Status 1 fills the team spinners and status 0 shows the server's message. Both paths
        // close the progress dialog opened in onMessage.
        if (teamResponse.getStatus().equals(1)) {
          processTeamResponse();
          cancelProgressDialog(getContext());
        }
        if (teamResponse.getStatus().equals(0)) {
          cancelProgressDialog(getContext());
          showMessage(teamResponse.getMessage());
        }
      } else {
        cancelProgressDialog(getContext());
        Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something went wrong...! Please try again?", Toast.LENGTH_LONG).show();
      }
    }

    if (tag.equals("add_match_schedule_tag")) {
      if (getContext() == null) {
        return;
      }
      TournamentResponse response = (TournamentResponse) result;
      if (response != null) {
        if (response.getStatus() == 1) {
          cancelProgressDialog(getContext());
          Toast.makeText(AppApplication.getInstance().getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
          // Popping the back stack returns to the screen that opened this one. For other status
          // values, the server message is shown and the form stays open for another try.
          getActivity().getSupportFragmentManager().popBackStack();
        } else {
          cancelProgressDialog(getContext());
          Toast.makeText(AppApplication.getInstance().getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
        }
      } else {
        cancelProgressDialog(getContext());
        Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something went wrong...! Please try again?", Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public void onError(String tag, VolleyError result, boolean networkError) {
    // In Volley, NoConnectionError is a subclass of NetworkError. It is matched first here and
    // reported as a timeout, so reordering the branches would change its message.
    if(tag.equalsIgnoreCase("get_team_for_tournament_tag")) {
      if (result instanceof TimeoutError || result instanceof NoConnectionError) {
        showMessage("Timeout Error");
        cancelProgressDialog(getContext());
      } else if (result instanceof AuthFailureError) {
        showMessage("Authentication Error");
        cancelProgressDialog(getContext());
      } else if (result instanceof ServerError) {
        showMessage("Server Error");
        cancelProgressDialog(getContext());
      } else if (result instanceof NetworkError) {
        showMessage("Network Error");
        cancelProgressDialog(getContext());
      } else if (result instanceof ParseError) {
        showMessage("Parser Error");
        cancelProgressDialog(getContext());
      }
    }

    // Applies the same error-to-message mapping to the submit request, so a failed post leaves the
    // filled form in place.
    if(tag.equalsIgnoreCase("add_match_schedule_tag")) {
      if (result instanceof TimeoutError || result instanceof NoConnectionError) {
        showMessage("Timeout Error");
        cancelProgressDialog(getContext());
      } else if (result instanceof AuthFailureError) {
        showMessage("Authentication Error");
        cancelProgressDialog(getContext());
      } else if (result instanceof ServerError) {
        showMessage("Server Error");
        cancelProgressDialog(getContext());
      } else if (result instanceof NetworkError) {
        showMessage("Network Error");
        cancelProgressDialog(getContext());
      } else if (result instanceof ParseError) {
        showMessage("Parser Error");
        cancelProgressDialog(getContext());
      }
    }
  }

  @Override
  public void onMessage(String message) {
    // The request tag arrives as the message. Both requests show the same Loading dialog, which
    // onSuccess and onError close.
    if (message.equalsIgnoreCase("get_team_for_tournament_tag")) {
      showProgressDialogWithMessage(getContext(), "Loading");
    }
    if (message.equalsIgnoreCase("add_match_schedule_tag")) {
      showProgressDialogWithMessage(getContext(), "Loading");
    }
  }

  /**
   * Characters 0 to 10 of matchOn go to the date view and characters 11 to 19 to the time view, so
   * matchOn must hold at least 20 characters. Every scheduled entry in the list overwrites the two
   * views, so the last scheduled one wins.
   */
  public void fillExistingSchedule() {
    if (scheduleResponse.getData() != null) {
      for (int i = 0; i < scheduleResponse.getData().size(); i++) {
        if (scheduleResponse.getData().get(i).getIsScheduled()) {
          startDateEt.setText(scheduleResponse.getData().get(i).getMatchOn().substring(0, 11));
          startTimeEt.setText(scheduleResponse.getData().get(i).getMatchOn().substring(11, 20));
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // Binding must come before any field access below, since it fills the view fields.
    View layout = inflater.inflate(R.layout.fragment_schedule_match_number, container, false);
    ButterKnife.bind(this, layout);

    // Arguments must be present: fetchTeams reads tournament, and the later steps read
    // scheduleResponse.
    if (getArguments() != null) {
      groupName = getArguments().getString("group_name");
      tournament = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
      scheduleResponse = (MatchListResponse) getArguments().getSerializable("schedule_response");
      groupPosition = getArguments().getInt("group_position");
      childPosition = getArguments().getInt("child_position");
    }

    // venues is reset here before setupVenueSpinner appends to it, so it lines up with the
    // spinner's names.
    venues = new ArrayList<>();
    fetchTeams();
    setupOfficialList();
    setDateTimeClickListeners();
    setupVenueSpinner();
    // initGroupLists must precede groupMatchesByTeam, which fills the map it creates. The team
    // spinners, built when the team response arrives, read that map.
    initGroupLists();
    groupMatchesByTeam();
    return layout;
  }

  public void fetchTeams() {
    // The fragment is passed as the callback, so the result returns through onMessage, onSuccess
    // and onError under this tag.
    String url = TeamUrls.teamById(tournament.getId());
    ServerRequest request = new ServerRequest(ScheduleMatchNumberFragment.this.getContext(),
            Request.Method.GET,
            url,
            "get_team_for_tournament_tag",
            ScheduleMatchNumberFragment.this,
            HttpHeaders.getAuthorizedHeaders());
  }

  @OnClick(R.id.schedule_match_number_submit_btn)
  public void submitButtonPressed() {
    // Reached through the debounced click listener on the submit button. Nothing is sent while
    // validateForm fails.
    if (validateForm()) {
      String scheduleJson = buildScheduleJson();
      submitMatchSchedule(scheduleJson);
    }
  }

  public void submitMatchSchedule(String json) {
    String url = ScheduleUrls.getScheduleUrl();
    ServerRequest request = new ServerRequest(ScheduleMatchNumberFragment.this.getContext(),
            Request.Method.POST,
            url,
            "add_match_schedule_tag",
            ScheduleMatchNumberFragment.this,
            HttpHeaders.getAuthorizedHeaders(),
            json);
  }

  /**
   * The match is looked up as matchesByGroup[groupNames[groupPosition]][childPosition], so both
   * positions must be valid for the lists built in onCreateView. An out-of-range index throws here
   * and is not caught, because only JSONException is. match_on joins the date and time texts with
   * one space, giving day-month-year hour:minute. On JSONException, the keys put so far are still
   * returned.
   */
  public String buildScheduleJson() {
    JSONObject obj = new JSONObject();
    try {
      obj.put("tournament_id", tournament.getId());
      obj.put("match_number", matchesByGroup.get(groupNames.get(groupPosition)).get(childPosition).getMatchNumber());
      obj.put("match_id", matchesByGroup.get(groupNames.get(groupPosition)).get(childPosition).getMatchId());
      obj.put("group_type", matchesByGroup.get(groupNames.get(groupPosition)).get(childPosition).getGroupType());
      obj.put("group_value", matchesByGroup.get(groupNames.get(groupPosition)).get(childPosition).getGroupName());
      obj.put("extra_match", matchesByGroup.get(groupNames.get(groupPosition)).get(childPosition).getExtraMatch());
      obj.put("team_one", selectedTeamOneId);
      obj.put("team_two", selectedTeamTwoId);
      obj.put("match_on", startDateEt.getText().toString().trim() + " " + startTimeEt.getText().toString().trim());
      obj.put("venue", selectedVenueId);
      obj.put("officials", adapter.getSelectedOfficials());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return obj.toString();
  }

  /**
   * The adapter receives the tournament and the schedule response. buildScheduleJson later reads
   * the officials picked in it.
   */
  public void setupOfficialList() {
    layoutManager = new LinearLayoutManager(getActivity());
    officialRv.setLayoutManager(layoutManager);
    adapter = new ScheduleMatchOfficialAdapter(this.getContext(), tournament, scheduleResponse);
    officialRv.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  /**
   * Both team spinners share one adapter over teamNames, so they list the same teams in the same
   * order.
   */
  public void setupTeamSpinners() {

    // Create an ArrayAdapter using the team names and a default spinner layout
    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, teamNames);
    // Specify the layout to use when the list of choices appears
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // Apply the adapter to the spinner
    teamOneSp.setAdapter(adapter);
    teamTwoSp.setAdapter(adapter);
    // Initial selected teams
    String selectedTeamOneName = null;
    String selectedTeamTwoName = null;
    MatchListResponse responseData = scheduleResponse;
    // Takes the team names from scheduled entries whose group name equals that of the chosen
    // match, ignoring case; with several such entries, the last one wins. If none matches, both
    // names stay null, equalsIgnoreCase(null) is false, and no selection is made.
    if (responseData != null && responseData.getData() != null) {
      for (int i = 0; i < responseData.getData().size(); i++) {
        if (responseData.getData().get(i).getIsScheduled()) {
          if (matchesByGroup.get(groupNames.get(groupPosition)).get(childPosition).getGroupName().equalsIgnoreCase(responseData.getData().get(i).getGroupName())) {
            selectedTeamOneName = responseData.getData().get(i).getTeamAName();
            selectedTeamTwoName = responseData.getData().get(i).getTeamBName();
          }
        }
      }
      for( int i = 0; i < teamNames.size(); i++) {
        if (teamNames.get(i).equalsIgnoreCase(selectedTeamOneName)) {
          // setSelection uses i+1, while onItemSelected indexes teamItems with the position it
          // receives and treats -1 as no team. The two sides therefore count positions shifted by
          // one.
          teamOneSp.setSelection((i+1));
        }
      }
      for( int i = 0; i < teamNames.size(); i++) {
        if (teamNames.get(i).equalsIgnoreCase(selectedTeamTwoName)) {
          teamTwoSp.setSelection((i+1));
        }
      }
    }

    teamOneSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != -1) {
          // Because teamItems and teamNames share indices, the received position maps straight to
          // the team whose id is stored.
          selectedTeamOneId = teamItems.get(position).getTeamId();
        } else {
          selectedTeamOneId = -1;
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        selectedTeamOneId = -1;
      }
    });

    teamTwoSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != -1) {
          selectedTeamTwoId = teamItems.get(position).getTeamId();
        } else {
          selectedTeamTwoId = -1;
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        selectedTeamTwoId = -1;
      }
    });
  }

  /**
   * Keeps only entries whose group name equals this fragment's groupName exactly, with case
   * mattering; entries with a null group name are skipped. Each kept entry contributes its first
   * team's short name, so it must contain at least one team. Both lists are rebuilt before
   * setupTeamSpinners, which keeps their indices aligned.
   */
  public void processTeamResponse() {
    teamItems = new ArrayList<>();
    teamNames.clear();
    for (int i = 0; i < teamResponse.getData().size(); i++) {
      if (teamResponse.getData().get(i).getGroupName() != null && teamResponse.getData().get(i).getGroupName().equals(groupName)) {
        teamItems.add(teamResponse.getData().get(i));
        teamNames.add(teamResponse.getData().get(i).getTeams().get(0).getShortName());
      }
    }

    setupTeamSpinners();
  }

  /**
   * Copies the tournament's venues and their names in the same order, so venueNames index j and
   * venues.get(j) refer to the same venue.
   */
  public void setupVenueSpinner() {
    List<String> venueNames = new ArrayList<>();
    if (tournament != null && tournament.getVenues() != null) {
      for (int i = 0; i < tournament.getVenues().size(); i++) {
        venues.add(tournament.getVenues().get(i));
        venueNames.add(tournament.getVenues().get(i).getName());
      }
    }

    MatchListResponse responseData = scheduleResponse;
    // Every schedule entry is compared with every venue name, ignoring case. Each hit sets the
    // selection one past the name's index, so the last hit wins.
    if (responseData != null && responseData.getData() != null) {
      for (int i = 0; i < responseData.getData().size(); i++) {
        String selectedVenue = responseData.getData().get(i).getMatchVenue();
        for (int j = 0; j < venueNames.size(); j++ ) {
          if (venueNames.get(j).equalsIgnoreCase(selectedVenue)) {
            venueSp.setSelection(j+1);
          }
        }
      }
    }

    venueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != -1) {
          // Reads the id from venues at the received position, relying on venues having the same
          // order as venueNames.
          selectedVenueId = venues.get(position).getId();
        } else {
          selectedVenueId = -1;
        }
      }

      // Leaves selectedVenueId as it was, unlike the team spinners, which reset to -1 here.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    // Create an ArrayAdapter using the venue names and a default spinner layout
    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, venueNames);
    // Specify the layout to use when the list of choices appears
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // Apply the adapter to the spinner
    venueSp.setAdapter(adapter);
  }

}
