/*
 * Edits a tournament form and posts it to the server. Optional tournament details passed in the
 * arguments are read in onCreateView; onActivityCreated then gives every spinner its adapter and
 * listener before populateTournamentDetails selects entries by their text, so that order must be
 * kept. Spinner listeners and small dialogs write the user's choices into plain fields.
 * submitTournament checks those fields, turns them into a JSON body and sends it, and the
 * ApiCallback methods show and dismiss a progress dialog around the request. Picture pickers
 * record the chosen action, launch the camera or the album screen under request codes 156 to 159,
 * and onActivityResult compresses, previews and Base64-encodes the result.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import id.zelory.compressor.Compressor;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.AlbumSelectActivity;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.extras.FileUtils;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api2.TournamentUrls;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.tournament2.TournamentStatusResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.ImageEncoder;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.ParcelableItem;
import com.drasato.mlc.utils.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ApiCallback methods receive the server request's start, reply and failure, each checked
 * against TAG_POST_CREATE_TOURNAMENT_REQUEST.
 */
public class CreateTournamentFragment extends BaseFragment implements ApiCallback {
    /**
     * A text view, not a real spinner: it shows the schedule type label written by
     * setUpScheduleDialog or populateTournamentDetails.
     */
    @BindView(R.id.create_tourney_select_team_type_sp)
    TextView createTourneyTypeSpinner;
    /**
     * The host activity, whose toolbar gets the "Done" action and the "Edit Tournament" title in
     * onActivityCreated.
     */
    BottomNavigationActivity bottomNavActivity;
    /**
     * Created by onMessage when the post begins and dismissed by onSuccess and onError.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.create_tourney_team_name_et)
    EditText teamNameEt;
    @BindView(R.id.create_tourney_team_image_iv)
    ImageView teamImage;
    @BindView(R.id.create_tourney_team_icon_iv)
    ImageView teamLogoImage;
    /**
     * Position 2 of this spinner opens the custom overs dialog and maps to formatCode 4; the other
     * positions map to position + 1.
     */
    @BindView(R.id.create_tourney_select_format_sp)
    Spinner createTourneyFormatSpinner;
    @BindView(R.id.create_tourney_officials_sp)
    Spinner createTourneyOfficialSp;
    @BindView(R.id.speaker_relative_layout_qualifiers_sp)
    LinearLayout speaker_relative_layout_qualifiers_sp;
    /**
     * Its background alpha is set to 51 out of 255 in onCreateView, about 20 percent opacity.
     */
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.linearWhite)
    LinearLayout linearWhite;
    /**
     * Tapping opens a date picker and then a time picker, which writes text like "5-3-<year> 9:7";
     * a loaded tournament's start date string is shown as received instead.
     */
    @BindView(R.id.start_date_et)
    TextView startDate;
    @BindView(R.id.end_date_et)
    TextView endDate;
    /**
     * Its listener stores position + 1 in numberOfPlayers, so the first entry gives 1, which
     * validateFields treats as not chosen.
     */
    @BindView(R.id.create_number_of_player)
    Spinner create_number_of_player;
    /**
     * Its listener stores position + 1 in numberOfTeams and enables or disables the group,
     * teams-in-group and qualifier spinners from that count.
     */
    @BindView(R.id.create_tourney_number_team_sp)
    Spinner createTourneyNumTeamsSp;
    @BindView(R.id.create_tourney_groups_sp)
    Spinner createTourneyGroupSp;
    /**
     * Its listener stores the raw position in numberOfVenues, so the first entry gives 0, which
     * validateFields rejects.
     */
    @BindView(R.id.create_tourney_num_venues_sp)
    Spinner createTourneyNumVenueSp;
    @BindView(R.id.create_tourney_max_num_teams_sp)
    Spinner createTourneyNumMaxTeamsSp;

    /**
     * Made visible by populateTournamentDetails when the loaded tournament has more than 3 teams.
     */
    @BindView(R.id.speaker_relative_layout_max_num_teams_sp)
    LinearLayout speaker_relative_layout_max_num_teams_sp;

    /**
     * Its adapter and listener are replaced each time setUpQualifiersSpinner runs, which the teams
     * listener does for 3 or more teams.
     */
    @BindView(R.id.create_tourney_qualifiers_sp)
    Spinner createTourneyQualifiersSp;


    /**
     * Label of the selected format entry; set to null when the spinner reports nothing selected.
     */
    String formatName;
    /**
     * Base64 picture from request codes 157 and 158, shown in teamLogoImage and sent as
     * "tournamentimage"; null until a picture is picked.
     */
    String tournamentImageData = null;
    /**
     * Base64 picture from request codes 156 and 159, shown in teamImage and sent as
     * "tournamentlogo"; null until a picture is picked.
     */
    String tournamentLogoData = null;
    /**
     * Filled only by validateFields from the trimmed name field, so buildTournamentJson needs
     * validateFields to run first.
     */
    String tournamentName = null;
    /**
     * Either "Round Robin" or "Custom", or null until one is confirmed; buildTournamentJson calls
     * equals on it, which validateFields makes possible by rejecting an empty value.
     */
    String scheduleType = null;
    int numberOfTeams = 0;
    int numberOfOfficials = 0;
    int numberOfPlayers = 0;
    /**
     * formatCode is 0 until the format spinner fires, then position + 1 except position 2, which
     * gives 4 for the custom format.
     */
    int numberOfGroups = 0, numberOfQualifiers = 0, numberOfVenues = 0, teamsInGroup = 0, formatCode = 0;
    /**
     * Held as text; the schedule dialogs store "-1" when the entered count is blank or "0".
     */
    String numRoundRobins = null, numberOfMatches = null;
    /**
     * 0 means the custom dialog never stored a value, -1 means a blank or "0" entry, and any other
     * value is the parsed number.
     */
    int overs = 0, overLimit = 0;
    /**
     * Remembers which picker action was tapped so onRequestPermissionsResult can start that action
     * again once access is granted.
     */
    private String userChoosenTask;
    /**
     * Static, so it is shared by all instances; openCamera sets it to the MediaStore entry the
     * camera writes into, and onActivityResult reads the photo from it.
     */
    public static Uri capturedImageUri;
    /**
     * Date part handed from a date picker callback to the following time picker, as day-month-year
     * with a 1-based month and no zero padding.
     */
    String selectedDate = "";
    String startDateText, endDateText;
    /**
     * Seeds for the picker dialogs, refreshed from the current time each time a picker opens; the
     * time callbacks also overwrite hour and minute.
     */
    int year, month, day, hour, minute;
    @SuppressLint("SimpleDateFormat")
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date currentDate;
    /**
     * Parsed start date of the loaded tournament; stays null when there is none or it fails to
     * parse.
     */
    private Date date;
    /**
     * Read from the "put_response_key" argument; when non-null it fills the form, seeds the
     * dialogs and adds "tournament_id" to the posted JSON.
     */
    TournamentDetailResponse.TournamentDetail tournamentDetails = null;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; data
     * comes through newInstance and the arguments bundle.
     */
    public CreateTournamentFragment() {

    }

    /**
     * Starts from today's date; choosing a date stores it in selectedDate and chains straight into
     * the end time picker, which writes the final end text.
     */
    private void showEndDatePicker() {

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePickerDialog months are 0-based, so month index 2 becomes "3"; day 5 in that
                // month yields "5-3-" followed by the year.
                selectedDate = dayOfMonth + "-" + (month + 1) + "-" + year;
                showEndTimePicker();
            }
        }, year, month, day).show();

    }

    private void showStartDatePicker() {

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selectedDate = dayOfMonth + "-" + (month + 1) + "-" + year;
                showStartTimePicker();
            }
        }, year, month, day).show();

    }


    /**
     * Passing false shows a 12-hour picker, but hourOfDay still arrives as 0 to 23; hour 9 and
     * minute 7 are joined as "9:7" with no padding.
     */
    private void showStartTimePicker() {
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {

                        hour = hourOfDay;
                        // The parameter named minute hides the field, so the field must be
                        // qualified with the outer instance.
                        CreateTournamentFragment.this.minute = minute;
                        startDate.setText(selectedDate + " " + hourOfDay + ":" + minute);
                        // The same text is copied into startDateText; the posted value is read
                        // from the view itself.
                        startDateText = startDate.getText().toString();
                    }
                }, hour, minute, false);
        timePickerDialog.show();
    }

    /**
     * Same as the start time picker, but completes the end date text.
     */
    private void showEndTimePicker() {
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {

                        hour = hourOfDay;
                        CreateTournamentFragment.this.minute = minute;
                        endDate.setText(selectedDate + " " + hourOfDay + ":" + minute);
                        endDateText = endDate.getText().toString();
                    }
                }, hour, minute, false);
        timePickerDialog.show();
    }

    /**
     * Does nothing when no installed app handles image capture, so no result comes back. Otherwise
     * it inserts an empty MediaStore image row to get a content URI, asks the camera to write the
     * full photo there, and grants the camera app read and write access to that URI.
     */
    private void openCamera(int REQUEST_CAMERA) {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(FacebookSdk.getApplicationContext().getPackageManager()) != null) {
            // Reserve a MediaStore entry for the captured photo
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            // The URI is kept in the static field because onActivityResult reads the photo from it
            // rather than from the returned intent.
            capturedImageUri = FacebookSdk.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);

            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Opens the album screen capped at one picture; its result comes back under the "images"
     * extra.
     */
    private void openGallery(int SELECT_FILE) {

        Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, SELECT_FILE);

    }

    /**
     * Matches the tapped item by its text. The task is recorded before the permission check, so if
     * access still has to be asked for, onRequestPermissionsResult can relaunch the same action.
     * Codes 158 and 157 feed teamLogoImage and tournamentImageData.
     */
    private void handleLogoPickerChoice(final CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Take Photo")) {
            userChoosenTask = "Take Photo";
            if (checkCameraPermission(getContext()))
                openCamera(158);

        } else if (items[item].equals("Choose Photo From Library")) {
            userChoosenTask = "Choose Photo From Library";
            if (checkStoragePermission(getContext()))
                openGallery(157);

        } else if (items[item].equals("Cancel")) {

            dialog.dismiss();
        }
    }

    /**
     * Same as handleLogoPickerChoice with an extra "View Profile Cover" item that passes
     * coverImage to openProfileCover.
     */
    private void handleLogoPickerWithViewChoice(final CharSequence[] items, final String coverImage, DialogInterface dialog, int item) {
        if (items[item].equals("Take Photo")) {
            userChoosenTask = "Take Photo";
            if (checkCameraPermission(getContext()))
                openCamera(158);

        } else if (items[item].equals("Choose Photo From Library")) {
            userChoosenTask = "Choose Photo From Library";

            if (checkStoragePermission(getContext()))
                openGallery(157);

        } else if (items[item].equals("View Profile Cover")) {
            openProfileCover(coverImage);

        } else if (items[item].equals("Cancel")) {

            dialog.dismiss();
        }
    }

    /**
     * Uses the "Logo" task names and codes 159 and 156, which feed teamImage and
     * tournamentLogoData, and adds the "View Profile Cover" item.
     */
    private void handleImagePickerWithViewChoice(final CharSequence[] items, final String coverImage, DialogInterface dialog, int item) {
        if (items[item].equals("Take Photo")) {
            userChoosenTask = "Take Photo Logo";
            if (checkCameraPermission(getContext()))
                openCamera(159);

        } else if (items[item].equals("Choose Photo From Library")) {
            userChoosenTask = "Choose Photo From Library Logo";

            if (checkStoragePermission(getContext()))
                openGallery(156);

        } else if (items[item].equals("View Profile Cover")) {
            openProfileCover(coverImage);

        } else if (items[item].equals("Cancel")) {

            dialog.dismiss();
        }
    }

    /**
     * Same routing as handleImagePickerWithViewChoice without the view item.
     */
    private void handleImagePickerChoice(final CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Take Photo")) {
            userChoosenTask = "Take Photo Logo";
            if (checkCameraPermission(getContext()))
                openCamera(159);

        } else if (items[item].equals("Choose Photo From Library")) {
            userChoosenTask = "Choose Photo From Library Logo";

            if (checkStoragePermission(getContext()))
                openGallery(156);

        } else if (items[item].equals("Cancel")) {

            dialog.dismiss();
        }
    }


    /**
     * Arguments are set only for non-null details, so getArguments returns null for a bare
     * instance and tournamentDetails stays null; the key must match the one read in onCreateView.
     */
    public static CreateTournamentFragment newInstance(TournamentDetailResponse.TournamentDetail tournamentResponse) {
        CreateTournamentFragment fragment = new CreateTournamentFragment();
        Bundle args = new Bundle();
        if (tournamentResponse != null) {
            args.putSerializable("put_response_key", tournamentResponse);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Nothing is called after the ServerRequest is constructed; its start, reply and failure come
     * back through this fragment's ApiCallback methods with the tag.
     */
    private void postTournament(String requestBody) {

        String url = TournamentUrls.updateTournament();
        new ServerRequest(getContext(), Request.Method.POST, url, TAG_POST_CREATE_TOURNAMENT_REQUEST, this, HttpHeaders.getAuthorizedHeaders(), requestBody);
    }

    public void showImagePickerDialog() {

        final CharSequence[] items = {"Take Photo", "Choose Photo From Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, item) -> handleImagePickerChoice(items, dialog, item));
        builder.show();

    }

    /**
     * The first entry gives numberOfGroups 1; buildTournamentJson treats only counts above 1 as a
     * grouped tournament.
     */
    public void setUpGroupSpinner() {

        ArrayAdapter<CharSequence> adaptergroup = ArrayAdapter.createFromResource(getContext(), R.array.spinner_group_count, R.layout.spinner_item);
        adaptergroup.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyGroupSp.setAdapter(adaptergroup);
        createTourneyGroupSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // AdapterView.INVALID_POSITION is -1, so the previous count is kept in that case.
                if (position != -1) {
                    numberOfGroups = position + 1;
                }
                Log.e("setUpGroupSpinner", String.valueOf(numberOfGroups));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Team count drives which other spinners can be used: fewer than 3 disables groups,
     * teams-in-group and qualifiers; exactly 3 allows only qualifiers; more than 3 allows all
     * three. For 3 or more, the qualifier adapter is rebuilt and a loaded tournament's qualifier
     * count is selected again.
     */
    public void setUpNumTeamsSpinner() {
        ArrayAdapter<CharSequence> adapterTeam = ArrayAdapter.createFromResource(getContext(), R.array.spinner_no_team, R.layout.spinner_item);
        adapterTeam.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyNumTeamsSp.setAdapter(adapterTeam);
        createTourneyNumTeamsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != -1) {
                    numberOfTeams = position + 1;
                }

                if (numberOfTeams == 3) {
                    createTourneyGroupSp.setEnabled(false);
                    createTourneyNumMaxTeamsSp.setEnabled(false);
                    createTourneyQualifiersSp.setEnabled(true);

                    if (tournamentDetails != null && tournamentDetails.getNoOfQualifier() != null
                            && createTourneyQualifiersSp != null) {
                        setUpQualifiersSpinner(1);
                        // The second setSelection decides the final choice: it looks up the entry
                        // whose text equals the count, and getPosition gives -1 when no entry
                        // matches.
                        createTourneyQualifiersSp.setSelection(tournamentDetails.getNoOfQualifier());
                        createTourneyQualifiersSp.setSelection(((ArrayAdapter<String>) createTourneyQualifiersSp.getAdapter()).getPosition(String.valueOf(tournamentDetails.getNoOfQualifier())));
                    } else {
                        setUpQualifiersSpinner(1);
                    }
                } else if (numberOfTeams > 3) {
                    createTourneyGroupSp.setEnabled(true);
                    createTourneyNumMaxTeamsSp.setEnabled(true);
                    createTourneyQualifiersSp.setEnabled(true);

                    if (tournamentDetails != null && tournamentDetails.getNoOfQualifier() != null
                            && createTourneyQualifiersSp != null) {
                        setUpQualifiersSpinner(1);
                        createTourneyQualifiersSp.setSelection(((ArrayAdapter<String>) createTourneyQualifiersSp.getAdapter()).getPosition(String.valueOf(tournamentDetails.getNoOfQualifier())));
                    } else {
                        setUpQualifiersSpinner(1);
                    }
                } else if (numberOfTeams < 3) {
                    createTourneyGroupSp.setEnabled(false);
                    createTourneyNumMaxTeamsSp.setEnabled(false);
                    createTourneyQualifiersSp.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * This same field is handed to ServerRequest, and onSuccess and onError match it with ==,
     * which relies on getting that instance back.
     */
    private String TAG_POST_CREATE_TOURNAMENT_REQUEST = "post_create_tournament_tag";

    /**
     * Only status 1 and status 0 are acted on; both show the server message and close the progress
     * dialog, and status 1 also opens the detail screen for the returned tournament id.
     */
    @Override
    public void onSuccess(String requestTAG, Object response) {

        if (requestTAG == TAG_POST_CREATE_TOURNAMENT_REQUEST) {

            TournamentStatusResponse tournamentResponse = (TournamentStatusResponse) response;
            if (tournamentResponse != null) {
                try {
                    if (tournamentResponse.getStatus() == 1) {

                        int tournamentid = tournamentResponse.getTournamentId();

                        Toast.makeText(getContext(), tournamentResponse.getMessage(), Toast.LENGTH_LONG).show();

                        // Dismissed before the fragment is replaced so the dialog does not stay
                        // over the next screen.
                        progressDialog.dismiss();
                        openTournamentDetails(tournamentid);
                    } else if (tournamentResponse.getStatus() == 0) {
                        Toast.makeText(getContext(), tournamentResponse.getMessage(), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.getStackTrace();
                    progressDialog.dismiss();
                }
            }
        }
    }


    /**
     * Built from create_tourney_groups_array, and the raw position is stored, so the first entry
     * gives 0 venues.
     */
    public void setUpNumVenuesSpinner() {
        String[] group = getResources().getStringArray(R.array.create_tourney_groups_array);
        ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, group);
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyNumVenueSp.setAdapter(groupAdapter);
        createTourneyNumVenueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != -1) {
                    numberOfVenues = position;
                }
                Log.e("setUpNumVenuesSp", String.valueOf(position));
                Log.e("setUpNumVenuesSp", String.valueOf(numberOfVenues));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Volley's NoConnectionError is a subclass of NetworkError, so checking it first makes a
     * missing connection show "Timeout Error" instead of "Network Error". Each handled type closes
     * the progress dialog.
     */
    @Override
    public void onError(String requestTAG, VolleyError volleyError, boolean networkError) {

        if (requestTAG == TAG_POST_CREATE_TOURNAMENT_REQUEST) {

            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else if (volleyError instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            } else if (volleyError instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            } else if (volleyError instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            } else if (volleyError instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            }
        }
    }

    /**
     * Stores the raw position, so the first entry gives 0 officials, which validateFields rejects.
     */
    public void setUpOfficialsSpinner() {
        ArrayAdapter<CharSequence> adapterOfficial = ArrayAdapter.createFromResource(getContext(), R.array.NumberOfOfficialSp, R.layout.spinner_item);
        adapterOfficial.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyOfficialSp.setAdapter(adapterOfficial);
        createTourneyOfficialSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != -1) {
                    numberOfOfficials = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Replaces the adapter and listener each call; the raw position is stored, so 0 means none and
     * buildTournamentJson adds "is_qf" only for counts above 0.
     */
    public void setUpQualifiersSpinner(int pos) {
        ArrayAdapter<CharSequence> adaptertQua = ArrayAdapter.createFromResource(getContext(), R.array.numOfQualifier, R.layout.spinner_item);
        adaptertQua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyQualifiersSp.setAdapter(adaptertQua);
        createTourneyQualifiersSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != -1) {
                    numberOfQualifiers = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * formatCode is set at the end of every selection, so for position 2 it is already 4 before
     * the custom dialog's OK runs.
     */
    public void setUpFormatSpinner() {

        String[] format = getResources().getStringArray(R.array.create_tourney_format_array);
        ArrayAdapter<String> formatAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, format);
        formatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyFormatSpinner.setAdapter(formatAdapter);
        createTourneyFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if (position != -1) {
                    formatName = formatAdapter.getItem(position);
                }

                // The dialog holds two number fields, prefilled from the loaded tournament when it
                // has values.
                if (position == 2) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setIcon(R.drawable.funngage_logo);
                    builder.setTitle("Custom Tournament");
                    Context context = createTourneyFormatSpinner.getContext();

                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);

                    final EditText text = new EditText(context);
                    text.setInputType(InputType.TYPE_CLASS_NUMBER);
                    text.setHint("Number Of Overs (Min 1)");
                    text.setGravity(Gravity.CENTER);
                    if (tournamentDetails != null && tournamentDetails.getOvers() != null)
                        text.setText(String.format(Locale.ENGLISH, "%d", tournamentDetails.getOvers()));
                    layout.addView(text);

                    final EditText ovrs = new EditText(context);
                    ovrs.setHint("Over Limit (Min 1)");
                    ovrs.setInputType(InputType.TYPE_CLASS_NUMBER);
                    ovrs.setGravity(Gravity.CENTER);
                    if (tournamentDetails != null && tournamentDetails.getOverLimit() != null)
                        ovrs.setText(String.format(Locale.ENGLISH, "%d", tournamentDetails.getOverLimit()));

                    layout.addView(ovrs);

                    builder.setView(layout);

                    builder.setIcon(R.drawable.funngage_logo);
                    // A blank or "0" entry stores -1 and moves the spinner back to position 0,
                    // which fires the listener again and sets formatCode to 1. For example overs
                    // "6" with a blank limit leaves overs 6, overLimit -1 and the first format
                    // selected.
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            String overs = text.getText().toString().trim();
                            // Only an empty trimmed string or exactly "0" counts as missing; "00"
                            // parses to 0, which validateFields then rejects as missing overs.
                            if (overs.isEmpty() || overs.length() == 0 || overs.equals("") || overs.equals("0")) {
                                CreateTournamentFragment.this.overs = -1;
                                createTourneyFormatSpinner.setSelection(0);
                            } else {
                                CreateTournamentFragment.this.overs = Integer.parseInt(text.getText().toString());
                                CreateTournamentFragment.this.formatCode = 4;
                            }

                            String overlimit = ovrs.getText().toString().trim();
                            if (overlimit.isEmpty() || overlimit.length() == 0 || overlimit.equals("") || overlimit.equals("0")) {
                                overLimit = -1;
                                createTourneyFormatSpinner.setSelection(0);
                            } else {
                                overLimit = Integer.parseInt(ovrs.getText().toString());
                            }

                        }
                    });
                    // Not cancelable and OK is the only button, so the dialog closes only through
                    // the handler that stores the values.
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    // getButton returns the button only after show, so the width change must
                    // follow it; the OK button is stretched to the full dialog width.
                    Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    btnPositive.setLayoutParams(layoutParams);

                }

                if (position == 2) {
                    formatCode = 4;
                } else {
                    formatCode = position + 1;
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                formatName = null;
            }
        });
    }


    /**
     * Checks run in a fixed order and stop at the first failure, showing one message. It also
     * copies the trimmed name into tournamentName, so submitTournament runs it before building the
     * JSON.
     */
    public boolean validateFields() {

        tournamentName = teamNameEt.getText().toString().trim();

        if (TextUtils.isEmpty(tournamentName)) {
            AppUtils.showOkDialog(getActivity(), "Please Enter Tournament Name");
            return false;
        }

        if (TextUtils.isEmpty(scheduleType)) {
            AppUtils.showOkDialog(getActivity(), "Schedule Field is Require");
            return false;
        }

        // For the custom format, 0 means the dialog never stored a value.
        if (formatCode == 4) {
            if (overLimit == 0) {
                showMessage("Please Enter Number of OverLimit");
                return false;
            }

            if (overs == 0) {
                showMessage("Please Enter Number of Overs");
                return false;
            }
        }

        // 0 means the format spinner's listener has not fired yet.
        if (formatCode == 0) {
            AppUtils.showOkDialog(getActivity(), "Format Field is Require");
            return false;
        }

        if (numberOfOfficials == 0) {
            AppUtils.showOkDialog(getActivity(), "Number of Official Field is Require");
            return false;
        }


        // 1 is the first team entry, treated here as not chosen.
        if (numberOfTeams == 1) {
            AppUtils.showOkDialog(getActivity(), "Number of Team Field is Require");
            return false;
        }

        // The teams-in-group spinner is enabled only for more than 3 teams; with 2 or more groups
        // its first entry (1) is rejected.
        if (createTourneyNumMaxTeamsSp.isEnabled()) {
            if (numberOfGroups > 1) {
                if (teamsInGroup == 1) {
                    AppUtils.showOkDialog(getActivity(), "Number of Team in a Group is Require");
                    return false;
                }
            }
        }

        // With a single group, qualifier position 1 is rejected, so at least 2 qualifiers are
        // needed.
        if (createTourneyQualifiersSp.isEnabled()) {
            if (numberOfGroups == 1) {
                if (numberOfQualifiers == 1) {
                    AppUtils.showOkDialog(getActivity(), "Please Select Minimum 2 Qualifiers");
                    return false;
                }
            }
        }

        if (createTourneyQualifiersSp.isEnabled()) {

            if (numberOfQualifiers == 0) {
                AppUtils.showOkDialog(getActivity(), "Number of Qualifiers Field is Require");
                return false;
            }
        }

        if (numberOfVenues == 0) {
            AppUtils.showOkDialog(getActivity(), "Venue Field is Require");
            return false;
        }

        if (numberOfPlayers == 1) {
            AppUtils.showOkDialog(getActivity(), "Number of Player Field is Require");
            return false;
        }


        if (TextUtils.isEmpty(startDate.getText().toString())) {
            AppUtils.showOkDialog(getActivity(), "Please Select Start Tournament Date");
            return false;
        }

        // The start text is already known to be non-empty here, so equal texts mean both fields
        // hold the same date and time.
        if (startDate.getText().toString().equalsIgnoreCase(endDate.getText().toString())) {
            AppUtils.showOkDialog(getActivity(), "Start date and End date are same please choose different");
            return false;
        }

        if (TextUtils.isEmpty(endDate.getText().toString())) {
            AppUtils.showOkDialog(getActivity(), "Please Select End Tournament Date");
            return false;
        }


        return true;
    }


    /**
     * Called when the request starts; the progress dialog made here is the one onSuccess and
     * onError close.
     */
    @Override
    public void onMessage(String requestTAG) {
        if (requestTAG.equalsIgnoreCase(TAG_POST_CREATE_TOURNAMENT_REQUEST)) {
            progressDialog = AppUtils.showProgressDialog(getContext(), "Updating Tournament", "Please Wait");
        }
    }

    /**
     * A non-owner of a tournament with a logo can only view it; an owner gets the picker with a
     * view option; otherwise the plain picker opens. Choices here feed teamImage and
     * tournamentLogoData.
     */
    @OnClick
    public void editTeamImagePressed() {

        if (tournamentDetails != null && tournamentDetails.getLogo() != null && !tournamentDetails.getIsOwner())
            openProfileCover(tournamentDetails.getLogo());
        else if (tournamentDetails != null && tournamentDetails.getLogo() != null && tournamentDetails.getIsOwner())
            showImagePickerWithViewDialog(tournamentDetails.getLogo());
        else
            showImagePickerDialog();
    }

    /**
     * Same decision on the tournament image, feeding teamLogoImage and tournamentImageData.
     */
    @OnClick
    public void editTeamLogoPressed() {
        if (tournamentDetails != null && tournamentDetails.getImage() != null && !tournamentDetails.getIsOwner())
            openProfileCover(tournamentDetails.getImage());
        else if (tournamentDetails != null && tournamentDetails.getImage() != null && tournamentDetails.getIsOwner())
            showLogoPickerWithViewDialog(tournamentDetails.getImage());
        else
            showLogoPickerDialog();
    }


    /**
     * Validation must come first: it fills tournamentName and makes sure scheduleType is set
     * before buildTournamentJson reads them.
     */
    public void submitTournament() {

        if (validateFields()) {
            String postTournamentData = buildTournamentJson();
            postTournament(postTournamentData);
        }
    }


    /**
     * Needs tournamentDetails to be non-null and every spinner adapter in place. Most selections
     * are found by matching the stored value's text against the adapter entries, and each
     * setSelection then lets that spinner's listener update its field.
     */
    public void populateTournamentDetails() {

        if (tournamentDetails.getLogo() != null)
            ImageLoaderUtils.loadImage(getContext(), teamImage, tournamentDetails.getLogo().trim());

        if (tournamentDetails.getImage() != null)
            ImageLoaderUtils.loadImage(getContext(), teamLogoImage, tournamentDetails.getImage().trim());

        if (tournamentDetails.getName() != null) {
            teamNameEt.setText(tournamentDetails.getName().trim());
        }


        if (tournamentDetails.getScheduleType() != null) {
            // Schedule codes "1" and "2" are the same values buildTournamentJson writes back for
            // "Round Robin" and "Custom".
            if (tournamentDetails.getScheduleType().equalsIgnoreCase("1")) {
                createTourneyTypeSpinner.setText("Round Robin");
                scheduleType = "Round Robin";
            }

            if (tournamentDetails.getScheduleType().equalsIgnoreCase("2")) {
                createTourneyTypeSpinner.setText("Custom");
                scheduleType = "Custom";
            }
        }

        if (tournamentDetails.getNumRr() != null) {
            numRoundRobins = String.valueOf(tournamentDetails.getNumRr());
        }

        if (tournamentDetails.getNoOfMatches() != null) {
            numberOfMatches = String.valueOf(tournamentDetails.getNoOfMatches());
        }

        // Type codes 1, 2 and 4 are mapped to format labels by text; selecting "Custom" opens the
        // overs dialog through the format listener.
        if (tournamentDetails.getType() != null) {
            if (tournamentDetails.getType().toString().equalsIgnoreCase("1")) {
                createTourneyFormatSpinner.setSelection(((ArrayAdapter<String>) createTourneyFormatSpinner.getAdapter()).getPosition("Twenty 20"));
            }

            if (tournamentDetails.getType().toString().equalsIgnoreCase("2")) {
                createTourneyFormatSpinner.setSelection(((ArrayAdapter<String>) createTourneyFormatSpinner.getAdapter()).getPosition("One Day International"));
            }

            if (tournamentDetails.getType().toString().equalsIgnoreCase("4")) {
                createTourneyFormatSpinner.setSelection(((ArrayAdapter<String>) createTourneyFormatSpinner.getAdapter()).getPosition("Custom"));
            }
        }

        if (tournamentDetails.getOfficials() != null) {
            createTourneyOfficialSp.setSelection(((ArrayAdapter<String>) createTourneyOfficialSp.getAdapter()).getPosition(String.valueOf(tournamentDetails.getOfficials())));
        }
        if (tournamentDetails.getNoOfTeams() != null) {
            createTourneyNumTeamsSp.setSelection(((ArrayAdapter<String>) createTourneyNumTeamsSp.getAdapter()).getPosition(String.valueOf(tournamentDetails.getNoOfTeams())));
        }

        if (tournamentDetails.getNoOfTeams() != null) {
            if (tournamentDetails.getNoOfTeams() > 3) {
                speaker_relative_layout_max_num_teams_sp.setVisibility(View.VISIBLE);
            }
        }

        if (tournamentDetails.getNoOfGroups() != null) {
            // Groups are selected only while the spinner is enabled and the stored count is
            // non-zero.
            if (createTourneyGroupSp.isEnabled())
                //putting condition if groups are enabled
                if (tournamentDetails.getNoOfGroups() != 0) {
                    createTourneyGroupSp.setSelection(((ArrayAdapter<String>) createTourneyGroupSp.getAdapter()).getPosition(String.valueOf(tournamentDetails.getNoOfGroups())));
                }
        }
        if (tournamentDetails.getPlayersCount() != null) {
            create_number_of_player.setSelection(((ArrayAdapter<String>) create_number_of_player.getAdapter()).getPosition(String.valueOf(tournamentDetails.getPlayersCount())));
        }
        if (tournamentDetails.getTeamsInGroup() != null) {
            if (createTourneyNumMaxTeamsSp.isEnabled())
                //putting condition if groups are enabled
                if (tournamentDetails.getTeamsInGroup() != 0) {
                    createTourneyNumMaxTeamsSp.setSelection(((ArrayAdapter<String>) createTourneyNumMaxTeamsSp.getAdapter()).getPosition(String.valueOf(tournamentDetails.getTeamsInGroup())));
                }
        }

        if (tournamentDetails.getNoOfQualifier() != null) {
            if (createTourneyQualifiersSp.isEnabled())
                createTourneyQualifiersSp.setSelection(tournamentDetails.getNoOfQualifier());
        }
        if (tournamentDetails.getNoOfVenues() != null) {
            createTourneyNumVenueSp.setSelection(((ArrayAdapter<String>) createTourneyNumVenueSp.getAdapter()).getPosition(String.valueOf(tournamentDetails.getNoOfVenues())));
        }

        if (tournamentDetails.getStartDate() != null) {
            // Server dates are shown as received and posted unchanged unless a new date is picked.
            startDate.setText(tournamentDetails.getStartDate().trim());
        }

        if (tournamentDetails.getEndDate() != null) {
            endDate.setText(tournamentDetails.getEndDate().trim());
        }

        // For loaded tournaments with more than 3 teams, the three spinners are enabled directly,
        // as the teams listener does for that count.
        if (tournamentDetails.getNoOfTeams() != null && tournamentDetails.getNoOfTeams() > 3) {
            if (createTourneyGroupSp != null) {
                createTourneyGroupSp.setEnabled(true);
                createTourneyNumMaxTeamsSp.setEnabled(true);
                createTourneyQualifiersSp.setEnabled(true);
            }
        }
    }

    /**
     * The host context is cast to AppCompatActivity; the transaction is not added to the back
     * stack, so going back does not return to this form.
     */
    public void openTournamentDetails(int tournamentid) {
        MyTournamentDetailedListFragment fragment = MyTournamentDetailedListFragment.newInstance(tournamentid);
        FragmentTransaction ft = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container_bottom_view_navigation, fragment);
        ft.commit();
    }

    /**
     * Spinner setup must come before populateTournamentDetails, which reads their adapters. The
     * "Done" action is then hidden if the loaded start date is already in the past.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpOfficialsSpinner();
        setUpFormatSpinner();
        setUpNumTeamsSpinner();
        setUpGroupSpinner();
        setUpNumVenuesSpinner();
        setUpMaxNumTeamsSp();
        setUpQualifiersSpinner(1);
        setUpPlayerCountSpinner();

        bottomNavActivity = ((BottomNavigationActivity) getActivity());
        if (bottomNavActivity != null) {
            bottomNavActivity.setToolbarActionVisible(true);
            bottomNavActivity.setActionBarTitle("Edit Tournament");
            bottomNavActivity.setToolbarAction("Done");
        }

        currentDate = Calendar.getInstance().getTime();

        if (tournamentDetails != null && tournamentDetails.getStartDate() != null) {
            try {
                // A start date that does not match "yyyy-MM-dd HH:mm:ss" leaves date null, so the
                // "Done" action stays visible.
                date = dateFormat.parse(tournamentDetails.getStartDate().trim());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // A tournament that has already started can no longer be edited
        if (date != null && date.getTime() < currentDate.getTime()) {
            bottomNavActivity = ((BottomNavigationActivity) getActivity());
            if (bottomNavActivity != null) {
                bottomNavActivity.setToolbarActionVisible(false);
            }
        }

        if (tournamentDetails != null) {

            populateTournamentDetails();
        }
    }

    /**
     * The picked picture's file decoded and encoded as Base64 (null when it cannot be opened or
     * decoded). The stream is closed before encoding; a failure to close it is thrown, so the
     * caller keeps nothing.
     */
    private static String encodeFile(File compressedImageFile) throws IOException {
        InputStream stream = null;
        try {
            // The file path becomes a file URI, which is opened through the content resolver; a
            // missing file leaves stream null.
            stream = FacebookSdk.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(compressedImageFile))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap yourSelectedImage = BitmapFactory.decodeStream(stream);
        if (stream != null)
            stream.close();
        return ImageEncoder.toBase64(yourSelectedImage);
    }

    /**
     * Codes 157 and 156 come from the album screen; codes 158 and 159 come from the camera. The
     * picture is compressed, previewed from the compressed file and Base64-encoded into a field;
     * an IOException leaves that field at its previous value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 157 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ParcelableItem> images = data.getParcelableArrayListExtra("images");
            // The album screen is limited to one picture; if more came back, each would overwrite
            // the same field and the last would win.
            for (int index = 0; index < images.size(); index++) {
                try {
                    File compressedImageFile = null;

                    File actualImage = new File(images.get(index).detail);
                    // The compressed copy is used for both the preview and the upload, keeping the
                    // Base64 body smaller.
                    compressedImageFile = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(actualImage);
                    ImageLoaderUtils.loadImage(getContext(), teamLogoImage, String.valueOf(Uri.fromFile(compressedImageFile)));

                    tournamentImageData = encodeFile(compressedImageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (requestCode == 156 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ParcelableItem> images = data.getParcelableArrayListExtra("images");
            for (int index = 0; index < images.size(); index++) {
                try {
                    File compressedImageFile = null;
                    File actualImage = new File(images.get(index).detail);
                    compressedImageFile = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(actualImage);
                    ImageLoaderUtils.loadImage(getContext(), teamImage, String.valueOf(Uri.fromFile(compressedImageFile)));

                    tournamentLogoData = encodeFile(compressedImageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The camera was told to write to capturedImageUri, so the photo is read from there
        // whether or not the result intent carries data.
        if (requestCode == 158 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                try {
                    File compressedImageFile = null;

                    File actualImage = FileUtils.getFileFromUri(FacebookSdk.getApplicationContext(), capturedImageUri);
                    compressedImageFile = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(actualImage);
                    ImageLoaderUtils.loadImage(getContext(), teamLogoImage, String.valueOf(Uri.fromFile(compressedImageFile)));

                    tournamentImageData = encodeFile(compressedImageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    File compressedImageFile = null;
                    File actualImage = FileUtils.getFileFromUri(FacebookSdk.getApplicationContext(), capturedImageUri);
                    compressedImageFile = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(actualImage);
                    ImageLoaderUtils.loadImage(getContext(), teamLogoImage, String.valueOf(Uri.fromFile(compressedImageFile)));
                    tournamentImageData = encodeFile(compressedImageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // Same camera handling as code 158, but the picture goes to teamImage and
        // tournamentLogoData.
        if (requestCode == 159 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                try {
                    File compressedImageFile = null;
                    File actualImage = FileUtils.getFileFromUri(FacebookSdk.getApplicationContext(), capturedImageUri);
                    compressedImageFile = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(actualImage);
                    ImageLoaderUtils.loadImage(getContext(), teamImage, String.valueOf(Uri.fromFile(compressedImageFile)));
                    tournamentLogoData = encodeFile(compressedImageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    File compressedImageFile = null;
                    File actualImage = FileUtils.getFileFromUri(FacebookSdk.getApplicationContext(), capturedImageUri);
                    compressedImageFile = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(actualImage);
                    ImageLoaderUtils.loadImage(getContext(), teamImage, String.valueOf(Uri.fromFile(compressedImageFile)));
                    tournamentLogoData = encodeFile(compressedImageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Runs because onCreateView calls setHasOptionsMenu(true); clearing the menu removes any items
     * added by the activity or other fragments.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();
        return super.onOptionsItemSelected(item);

    }

    /**
     * Binds the views and reads the tournament argument here, so tournamentDetails is ready before
     * onActivityCreated uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_tournament, container, false);
        setHasOptionsMenu(true);
        ButterKnife.bind(this, rootView);
        // 51 out of 255 gives the two panels about 20 percent background opacity.
        linearWhite.getBackground().setAlpha(51);
        linear.getBackground().setAlpha(51);

        if (getArguments() != null) {
            tournamentDetails = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("put_response_key");
        }

        return rootView;

    }

    private void openProfileCover(String url) {

    }


    /**
     * Date fields are filled only through the pickers opened by these listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStartDatePicker();
            }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndDatePicker();
            }
        });
    }


    /**
     * The dialog's radios are preset from scheduleType. Submit asks for a count; scheduleType and
     * the label change, and the dialog closes, only when that count is non-zero, so a blank or "0"
     * entry stores "-1" and leaves the choice unchanged.
     */
    @OnClick
    public void setUpScheduleDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialog_scheduletype);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Typeface.createFromAsset(getContext().getAssets(), "Exo2-Light.ttf");

        final RadioButton roundRobinRadio = (RadioButton) dialog.findViewById(R.id.roundRobinRadio);
        final RadioButton customRadio = (RadioButton) dialog.findViewById(R.id.customRadio);
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup);

        if (scheduleType != null && scheduleType.equalsIgnoreCase("Round Robin"))
            roundRobinRadio.setChecked(true);
        else {
            if (scheduleType != null && scheduleType.equalsIgnoreCase("Custom"))
                customRadio.setChecked(true);
            else
                radioGroup.clearCheck();
        }

        Button submitbutton = (Button) dialog.findViewById(R.id.submitbutton);
        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                final RadioButton radioButton = (RadioButton) radioGroup.findViewById(selectedId);
                // Nothing happens when no radio is checked.
                if (radioButton == null)
                    return;
                if (radioButton.getText().toString().equalsIgnoreCase("Round Robin")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("No. of Round Robins");
                    final EditText Rrtext = new EditText(getContext());
                    Rrtext.setInputType(InputType.TYPE_CLASS_NUMBER);
                    Rrtext.setGravity(Gravity.CENTER);
                    // The loaded tournament's count is preferred over one entered earlier in this
                    // session.
                    if (tournamentDetails != null && tournamentDetails.getNumRr() != null)
                        Rrtext.setText(String.format(Locale.ENGLISH, "%d", tournamentDetails.getNumRr()));
                    else if (numRoundRobins != null)
                        Rrtext.setText(numRoundRobins);

                    Rrtext.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));

                    builder.setView(Rrtext);

                    builder.setIcon(R.drawable.funngage_logo);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int id) {
                            String rr = Rrtext.getText().toString().trim();
                            // A blank or "0" entry stores "-1" and leaves the schedule dialog
                            // open, so a valid count can be entered.
                            if (rr.isEmpty() || rr.length() == 0 || rr.equals("") || rr.equals("0")) {
                                numRoundRobins = "-1";
                            } else {
                                numRoundRobins = Rrtext.getText().toString();
                                scheduleType = radioButton.getText().toString().trim();
                                createTourneyTypeSpinner.setText(scheduleType);
                                // Closes the outer schedule dialog; the count dialog closes itself
                                // because its button was pressed.
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog dialog1 = builder.create();
                    dialog1.show();

                    Button btnPositive = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    btnPositive.setLayoutParams(layoutParams);
                }
                if (radioButton.getText().toString().equalsIgnoreCase("Custom")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("No. of Max Matches");
                    final EditText matches = new EditText(getContext());
                    matches.setGravity(Gravity.CENTER);
                    matches.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (tournamentDetails != null && tournamentDetails.getNoOfMatches() != null)
                        matches.setText(String.format(Locale.ENGLISH, "%d", tournamentDetails.getNoOfMatches()));
                    else if (numberOfMatches != null)
                        matches.setText(numberOfMatches);

                    matches.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));

                    builder.setView(matches);

                    builder.setIcon(R.drawable.funngage_logo);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int id) {
                            String match = matches.getText().toString().trim();
                            // Same rule as the round robin count: blank or "0" stores "-1" and
                            // keeps the schedule dialog open.
                            if (match.isEmpty() || match.length() == 0 || match.equals("") || match.equals("0")) {
                                numberOfMatches = "-1";
                            } else {
                                numberOfMatches = matches.getText().toString();
                                scheduleType = radioButton.getText().toString().trim();
                                createTourneyTypeSpinner.setText(scheduleType);
                                dialog.dismiss();
                            }

                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog dialog1 = builder.create();
                    dialog1.show();
                    Button btnPositive = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.gravity = Gravity.CENTER;
                    btnPositive.setLayoutParams(layoutParams);
                }

            }

        });
        dialog.show();


    }

    @OnClick
    public void setUpMaxNumTeamsSp() {

        ArrayAdapter<CharSequence> adapterTeamInGroup = ArrayAdapter.createFromResource(getContext(), R.array.spinner_no_team_in_a_group, R.layout.spinner_item);
        adapterTeamInGroup.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyNumMaxTeamsSp.setAdapter(adapterTeamInGroup);
        createTourneyNumMaxTeamsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != -1) {
                    teamsInGroup = position + 1;
                }
                Log.e("noofTeamInGroup", String.valueOf(teamsInGroup));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Needs validateFields to have passed, since it reads tournamentName and calls equals on
     * scheduleType. formatCode 1 sends overs "20" and limit "4", formatCode 2 sends "50" and "10",
     * and formatCode 4 sends the entered numbers.
     */
    public String buildTournamentJson() {


        JSONObject parent = new JSONObject();
        try {

            // "tournament_id" is sent only for a loaded tournament.
            if (tournamentDetails != null && tournamentDetails.getId() != null)
                parent.put("tournament_id", tournamentDetails.getId());

            parent.put("name", tournamentName);
            parent.put("no_of_teams", numberOfTeams);
            parent.put("no_of_venues", numberOfVenues);
            parent.put("no_of_officials", numberOfOfficials);
            if (formatCode == 1)
                parent.put("type", 1);
            else if (formatCode == 2)
                parent.put("type", 2);
            else if (formatCode == 4)
                parent.put("type", 4);
            parent.put("players_count", numberOfPlayers);
            if (formatCode == 1) {
                parent.put("overs", "20");
                parent.put("over_limit", "4");
            }
            else if (formatCode == 2) {
                parent.put("overs", "50");
                parent.put("over_limit", "10");
            }
            else if (formatCode == 4) {
                parent.put("overs", overs);
                parent.put("over_limit", overLimit);
            }

            if (scheduleType.equals("Round Robin"))
                parent.put("schedule_type", 1);
            else if (scheduleType.equals("Custom"))
                parent.put("schedule_type", 2);
            // Android's JSONObject.put removes the key when the value is null, so counts never
            // entered, and pictures never picked, are left out of the body.
            parent.put("no_of_matches", numberOfMatches);
            parent.put("num_rr", numRoundRobins);
            // A loaded tournament uses the key "groups" and a new one uses "group". For example 2
            // groups of 4 give 1, 2 and 4, while 1 group sends 0 with "0" counts.
            if (tournamentDetails != null) {
                if (numberOfGroups > 1) {
                    parent.put("groups", 1);
                    parent.put("no_of_groups", numberOfGroups);
                    parent.put("teams_in_group", teamsInGroup);
                } else {
                    parent.put("groups", 0);
                    parent.put("no_of_groups", "0");
                    parent.put("teams_in_group", "0");
                }
            } else {
                if (numberOfGroups > 1) {
                    parent.put("group", 1);
                    parent.put("no_of_groups", numberOfGroups);
                    parent.put("teams_in_group", teamsInGroup);
                } else {
                    parent.put("group", 0);
                    parent.put("no_of_groups", "0");
                    parent.put("teams_in_group", "0");
                }
            }
            parent.put("no_of_qualifier", numberOfQualifiers);
            if (numberOfQualifiers > 0) {
                parent.put("is_qf", "1");
            }
            parent.put("date_from", startDate.getText().toString());
            parent.put("date_to", endDate.getText().toString());
            parent.put("tournamentlogo", tournamentLogoData);
            parent.put("tournamentimage", tournamentImageData);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parent.toString();
    }


    public void setUpPlayerCountSpinner() {
        // Stores position + 1, so the first entry gives 1 player, which validateFields treats as
        // not chosen.
        ArrayAdapter<CharSequence> adapterPlayer = ArrayAdapter.createFromResource(getContext(), R.array.spinner_player_count, R.layout.spinner_item);
        adapterPlayer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        create_number_of_player.setAdapter(adapterPlayer);
        create_number_of_player.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != -1) {
                    numberOfPlayers = position + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void showLogoPickerDialog() {
        final CharSequence[] items = {"Take Photo", "Choose Photo From Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, item) -> handleLogoPickerChoice(items, dialog, item));
        builder.show();
    }

    public void showLogoPickerWithViewDialog(final String coverImage) {
        final CharSequence[] items = {"Take Photo", "Choose Photo From Library", "View Profile Cover", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, item) -> handleLogoPickerWithViewChoice(items, coverImage, dialog, item));
        builder.show();
    }


    public void showImagePickerWithViewDialog(final String tournamentLogo) {

        final CharSequence[] items = {"Take Photo", "Choose Photo From Library", "View Profile Cover", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, item) -> handleImagePickerWithViewChoice(items, tournamentLogo, dialog, item));
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Codes 123 and 200 are handled the same way. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is
     * -1, so the first two results add up to 0 only when both were granted; the remembered picker
     * action is then started again with its request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] + grantResults[1] == 0) {
                    switch (userChoosenTask) {
                        case "Take Photo":
                            openCamera(158);
                            break;
                        case "Choose Photo From Library":
                            openGallery(157);
                            break;
                        case "Take Photo Logo":
                            openCamera(159);
                            break;
                        case "Choose Photo From Library Logo":
                            openGallery(156);
                            break;
                    }
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
                }
                break;

            case 200:
                if (grantResults.length > 0 && grantResults[0] + grantResults[1] == 0) {
                    switch (userChoosenTask) {
                        case "Take Photo":
                            openCamera(158);
                            break;
                        case "Choose Photo From Library":
                            openGallery(157);
                            break;
                        case "Take Photo Logo":
                            openCamera(159);
                            break;
                        case "Choose Photo From Library Logo":
                            openGallery(156);
                            break;
                    }
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
                }
                break;
        }
    }
}
