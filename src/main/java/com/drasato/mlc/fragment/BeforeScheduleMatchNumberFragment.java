/*
 * Lets the user fill in one scheduled match slot (two teams from a group, date, time, venue and
 * officials) and posts it to the server. onCreateView reads the arguments, starts an asynchronous
 * team fetch, and builds the officials list, the venue spinner and the group-to-match map. The
 * team spinners are filled only when the fetch returns through onSuccess. The slot is located by
 * groupPosition and childPosition in matchesByGroup, which supplies its match number and group
 * fields. Submit runs validateForm, then buildScheduleJson, then submitSchedule, and a reply with
 * status 1 pops this fragment off the back stack.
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

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.BeforeScheduleMatchOfficialAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.schedule.TournamentResponse;
import com.drasato.mlc.api.team.GroupsResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.api2.ScheduleUrls;
import com.drasato.mlc.api2.TeamUrls;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeforeScheduleMatchNumberFragment extends BaseFragment implements ApiCallback {

  @BindView(R.id.schedule_match_number_select_team_one_sp) MaterialSpinner teamOneSp;
  @BindView(R.id.schedule_match_number_select_team_two_sp) MaterialSpinner teamTwoSp;
  @BindView(R.id.schedule_match_number_date_et) TextView startDateEt;
  @BindView(R.id.schedule_match_number_time_et) TextView startTimeEt;
  @BindView(R.id.schedule_match_number_venue_sp) MaterialSpinner venueSp;
  @BindView(R.id.schedule_match_number_official_rv) RecyclerView officialRv;
  @BindView(R.id.schedule_match_number_submit_btn) Button submitBtn;

  /**
   * These hold server ids, not spinner positions: team ids come from teamGroups and the venue id
   * from venues. A value of -1 means nothing is chosen, and validateForm rejects it.
   */
  int selectedTeamOne = -1, selectedTeamTwo = -1, selectedVenue = -1;
  /**
   * Index-aligned with teamGroups, so spinner position i names the group entry at teamGroups index
   * i.
   */
  List<String> teamNames = new ArrayList<>();
  GroupsResponse teamResponse;
  List<GroupsResponse.Group> teamGroups;
  private BeforeScheduleMatchOfficialAdapter adapter;
  LinearLayoutManager layoutManager;

  String selectedDate;
  String groupName; //#info comes as argument to be able to filter teams from this group.
  TournamentDetailResponse.TournamentDetail tournament;
  MatchListResponse scheduleResponse; //#info comes as argument.

  /**
   * Maps each group name to its matches in scheduleResponse order; built by loadGroupNames and
   * then fillMatchesByGroup.
   */
  HashMap<String, List<MatchListResponse.MatchSchedule>> matchesByGroup;
  List<String> groupNames;
  List<TournamentDetailResponse.Venue> venues;

  /**
   * Index of the slot being scheduled: groupPosition indexes groupNames, and childPosition indexes
   * that group's list in matchesByGroup. Both stay -1 when no arguments are given.
   */
  int groupPosition = -1, childPosition = -1;

  /**
   * Packs the arguments into a Bundle so onCreateView can read them back under the same keys; the
   * tournament and schedule objects must be Serializable.
   */
  public static BeforeScheduleMatchNumberFragment newInstance(
      String groupName,
      TournamentDetailResponse.TournamentDetail tournamentObject,
      MatchListResponse scheduleResponse,
      int groupPos,
      int childPos
  ) {
    Bundle bundle = new Bundle();
    bundle.putString("group_name", groupName);
    bundle.putSerializable("tournament_object", tournamentObject);
    bundle.putSerializable("schedule_response", scheduleResponse);
    bundle.putInt("group_position", groupPos);
    bundle.putInt("child_position", childPos);
    BeforeScheduleMatchNumberFragment beforeScheduleMatchNumberFragment = new BeforeScheduleMatchNumberFragment();
    beforeScheduleMatchNumberFragment.setArguments(bundle);
    return beforeScheduleMatchNumberFragment;
  }

  /**
   * For each group name, collects the schedule entries whose group name matches, keeping their
   * order; a group with no entries maps to an empty list. loadGroupNames must run first, since it
   * creates both groupNames and matchesByGroup.
   */
  private void fillMatchesByGroup() {

    for (int i = 0; i < groupNames.size(); i++) {
      List<MatchListResponse.MatchSchedule> matchSchedules = new ArrayList<>();

      for (int j = 0; j < scheduleResponse.getData().size(); j++) {
        if (scheduleResponse.getData() != null) {
          if (scheduleResponse.getData().get(j).getGroupName().equals(groupNames.get(i))) {
            matchSchedules.add(scheduleResponse.getData().get(j));
          }
        }
      }
      matchesByGroup.put(groupNames.get(i), matchSchedules);
    }
  }

  /**
   * Resets groupNames and matchesByGroup, then copies the tournament's group names only when its
   * group flag equals 1; otherwise both stay empty.
   */
  private void loadGroupNames() {
    groupNames = new ArrayList<>();
    matchesByGroup = new HashMap<>();
    if (tournament != null && tournament.getGroup().equals(1)) {
      if (tournament.getGroups() != null) {
        for (int i = 0; i < tournament.getGroups().size(); i++) {
          groupNames.add(tournament.getGroups().get(i));
        }
      }
    }
  }

  DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
    @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
      // The picker's month is zero-based, hence the +1. There is no zero padding, so day 5 with
      // month index 2 gives text starting "5-3-".
      startDateEt.setText(
          String.valueOf(dayOfMonth)
          + "-"
          + String.valueOf(month + 1)
          + "-"
          + String.valueOf(year));
      // selectedDate is read back from the field text; the submitted value is taken from
      // startDateEt directly.
      selectedDate = startDateEt.getText().toString().trim();
    }
  };

  private void setClickListeners() {
    startDateEt.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showDatePicker();
      }
    });

    startTimeEt.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showTimePicker();
      }
    });
  }

  /**
   * Seeds the picker with today's year, month and day through its arguments; the chosen value
   * comes back through dateSetListener.
   */
  private void showDatePicker() {
    DatePickerFragment datePickerFragment = new DatePickerFragment();
    final Calendar calendar = Calendar.getInstance();
    Bundle args = new Bundle();
    args.putInt("year", calendar.get(Calendar.YEAR));
    args.putInt("month", calendar.get(Calendar.MONTH));
    args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
    datePickerFragment.setArguments(args);

    datePickerFragment.setOnDateSetListener(dateSetListener);

    datePickerFragment.show(getFragmentManager(), "Select Start Date");
  }

  private void showTimePicker() {

    final Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);

    // A 24-hour dialog that starts at the current time; the result goes straight into startTimeEt
    // and is read back only at submit.
    TimePickerDialog dialog =
        new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
          @Override public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // No zero padding here either: hour 9 and minute 5 give "9:5".
            startTimeEt.setText(hourOfDay + ":" + minute);
          }
        }, hour, minute, true);

    dialog.setTitle("Select Time");
    dialog.show();
  }

  /**
   * Checks the fields in screen order and stops at the first failure, so only one error shows at a
   * time. Returns true only when both teams, date, time, venue and at least one official are set.
   */
  private boolean validateForm() {
    if (selectedTeamOne == -1) {
      teamOneSp.setError("Required Field");
      return false;
    }
    if (selectedTeamTwo == -1) {
      teamTwoSp.setError("Required Field");
      return false;
    }
    // Compares team ids, so picking the same group entry in both spinners fails here.
    if (selectedTeamOne == selectedTeamTwo) {
      Toast.makeText(AppApplication.getInstance().getApplicationContext(),
          "Both team can't be same!", Toast.LENGTH_SHORT).show();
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
    if (selectedVenue == -1) {
      venueSp.setError("Required Field");
      return false;
    }
    // Either a null selection list or an assigned count of zero counts as no officials chosen.
    if (adapter.getSelectedOfficials() == null || adapter.getAssignedCount() == 0) {
      Toast.makeText(getContext(),
          "Please Select At least One Official",
          Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  /**
   * Routes replies by request tag. Returns early when the fragment is no longer attached, since
   * both branches need a context or an activity.
   */
  @Override public void onSuccess(String tag, Object response) {
    if(getContext() == null) {
      return;
    }
    // The team list has arrived, and only now are the team spinners built.
    if (tag == "get_team_for_tournament_tag") {
      teamResponse = ((GroupsResponse) response);
      if (teamResponse != null) {
        populateTeams();
      }
    }
    if (tag == "add_match_schedule_tag") {
      TournamentResponse tournamentResponse = ((TournamentResponse) response);
      if (tournamentResponse != null) {
        // Status 1 means the server accepted the schedule, so the fragment leaves the back stack.
        // Any other status shows the server message for longer and keeps the form open.
        if (tournamentResponse.getStatus() == 1) {
          Toast.makeText(AppApplication.getInstance().getApplicationContext(),
              tournamentResponse.getMessage(),
              Toast.LENGTH_SHORT).show();

          getActivity().getSupportFragmentManager().popBackStack();
        } else {
          Toast.makeText(AppApplication.getInstance().getApplicationContext(),
              tournamentResponse.getMessage(),
              Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  @Override public void onError(String tag, VolleyError error, boolean networkError) {
    if(getContext() == null) {
      return;
    }
    // Only submission failures are reported; a failed team fetch leaves the team spinners empty.
    if (tag == "add_match_schedule_tag") {
      showError(error.getMessage());
    }
  }

  @Override public void onMessage(String tag) {

  }

  /**
   * #info: As soon as the Fragment is Loaded
   * we fetch the Teams of the Current Tournament
   */
  public void fetchTeams() {
    // Runs from onCreateView, so tournament must already have been read from the arguments.
    String url = TeamUrls.teamById(tournament.getId());
    new ServerRequest(getContext(), Request.Method.GET, url, "get_team_for_tournament_tag",
        this, HttpHeaders.getAuthorizedHeaders());
  }

  /**
   * #info: When Submit button is Pressed,
   * we send the schedule JSON to the server by means of a post request
   * @param scheduleJson the schedule as JSON
   */
  public void submitSchedule(String scheduleJson) {
    // The result comes back through onSuccess or onError under the add_match_schedule_tag tag.
    String url = ScheduleUrls.getScheduleUrl();
    new ServerRequest(getContext(), Request.Method.POST, url,
        "add_match_schedule_tag", this, HttpHeaders.getAuthorizedHeaders(),
        scheduleJson);
  }

  /**
   * Builds the request body. Match number, group type, group value and the extra-match flag come
   * from the slot at groupPosition and childPosition; teams, venue and officials come from the
   * form. match_id is always 0. On a JSONException, the keys already put are still returned.
   */
  public String buildScheduleJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("tournament_id", tournament.getId());
      jsonObject.put("match_number",
          matchesByGroup.get(groupNames.get(groupPosition)).get(childPosition).getMatchNumber());
      jsonObject.put("match_id", 0);
      jsonObject.put("group_type",
          matchesByGroup.get(groupNames.get(groupPosition)).get(childPosition).getGroupType());
      jsonObject.put("group_value",
          matchesByGroup.get(groupNames.get(groupPosition)).get(childPosition).getGroupName());
      jsonObject.put("extra_match",
          matchesByGroup.get(groupNames.get(groupPosition)).get(childPosition).getExtraMatch());
      jsonObject.put("team_one", selectedTeamOne);
      jsonObject.put("team_two", selectedTeamTwo);
      // Joins the day-month-year text and the hour:minute text with a single space.
      jsonObject.put("match_on",
          startDateEt.getText().toString().trim() + " " + startTimeEt.getText().toString().trim());
      jsonObject.put("venue", selectedVenue);
      jsonObject.put("officials", adapter.getSelectedOfficials());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  /**
   * #info: This will setup our officials list.
   */
  public void setupOfficialList() {
    layoutManager = new LinearLayoutManager(getActivity());
    officialRv.setLayoutManager(layoutManager);
    // The adapter receives the tournament and the schedule and tracks which officials are picked;
    // validateForm and buildScheduleJson read that selection.
    adapter = new BeforeScheduleMatchOfficialAdapter(getContext(), tournament, scheduleResponse);
    officialRv.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  /**
   * #info set the spinners with teams.
   */
  public void setupTeamSpinners() {

    // Both spinners share one adapter, so both list the same teams in teamGroups order.
    ArrayAdapter adapter = new ArrayAdapter<>(getActivity(),
        R.layout.spinner_item, teamNames);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    teamOneSp.setAdapter(adapter);
    teamTwoSp.setAdapter(adapter);
    teamOneSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A position of -1 is treated as no team chosen.
        if (position != -1) {
          selectedTeamOne = teamGroups.get(position).getTeamId();
        } else {
          selectedTeamOne = -1;
        }
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
        selectedTeamOne = -1;
      }
    });

    teamTwoSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != -1) {
          selectedTeamTwo = teamGroups.get(position).getTeamId();
        } else {
          selectedTeamTwo = -1;
        }
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
        selectedTeamTwo = -1;
      }
    });
  }

  /**
   * Keeps only group entries whose group name equals the groupName argument, skipping null names,
   * and shows the first team name of each. Rebuilding both lists together keeps them
   * index-aligned.
   */
  public void populateTeams() {
    teamGroups = new ArrayList<>();
    teamNames = new ArrayList<>();
    for (int i = 0; i < teamResponse.getData().size(); i++) {
      if (teamResponse.getData().get(i).getGroupName() != null) {
        if (teamResponse.getData().get(i).getGroupName().equals(groupName)) {
          teamGroups.add(teamResponse.getData().get(i));
          teamNames.add(teamResponse.getData().get(i).getTeams().get(0).getName());
        }
      }
    }
    setupTeamSpinners();
  }

  public void setupVenueSpinner() {

    List<String> venueNames = new ArrayList<>();
    if(tournament != null) {
      if(tournament.getVenues() != null) {
        for(int i = 0; i < tournament.getVenues().size(); i++) {
          // venues must already exist, which onCreateView ensures by creating it first. It stays
          // aligned with venueNames, so a spinner position maps to a venue id.
          venues.add(tournament.getVenues().get(i));
          venueNames.add(tournament.getVenues().get(i).getName());
        }
      }
    }
    venueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(position != -1) {
          selectedVenue = venues.get(position).getId();
        } else {
          selectedVenue = -1;
        }
      }

      // Unlike the team spinners, this keeps the last selectedVenue value.
      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    ArrayAdapter adapter = new ArrayAdapter<>(getActivity(),
        R.layout.spinner_item, venueNames);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    venueSp.setAdapter(adapter);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_before_schedule_match_number, container, false);
    ButterKnife.bind(this, view);
    if (getArguments() != null) {
      groupName = getArguments().getString("group_name");
      tournament =
          (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
      scheduleResponse = (MatchListResponse) getArguments().getSerializable("schedule_response");
      groupPosition = getArguments().getInt("group_position");
      childPosition = getArguments().getInt("child_position");
    }

    // Order matters here. venues must exist before setupVenueSpinner fills it, and loadGroupNames
    // must create the map and names before fillMatchesByGroup reads them. fetchTeams only starts
    // the request; the team spinners are filled later.
    venues = new ArrayList<>();
    fetchTeams();
    setupOfficialList();
    setClickListeners();
    setupVenueSpinner();
    loadGroupNames();
    fillMatchesByGroup();
    return view;
  }

  /**
   * The annotation binds this to the submit button; nothing is sent unless validateForm passes.
   */
  @OnClick(R.id.schedule_match_number_submit_btn) public void submitButtonPressed() {
    if (validateForm()) {
      submitSchedule(buildScheduleJson());
    }
  }
}
