/*
 * Collects the settings for a new match in a form, turns them into a JSON body and posts it to the
 * match endpoint, then reacts to the server's reply. It opens other fragments on top of itself to
 * pick teams, venue and officials. Team and venue names and their ids arrive as sticky EventBus
 * events, and the chosen officials are read from the shared SelectionCache lists. Spinner
 * listeners and picker dialogs write plain fields such as officialCount, formatType and
 * startDateTime, which createMatchBtn passes through validateMatchForm, buildMatchJson and
 * submitMatch in that order. Logo and team images come from camera or gallery activities and are
 * compressed and stored as encoded strings. The SelectionCache lists are cleared after a
 * successful create, on detach, and when the fragment pauses while being removed.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.rengwuxian.materialedittext.MaterialEditText;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.AlbumSelectActivity;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.api2.SingleMatchUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TeamOneSelectedEvent;
import com.drasato.mlc.events.TeamTwoSelectedEvent;
import com.drasato.mlc.events.VenueSaveEvent;
import com.drasato.mlc.extras.FileUtils;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match4.MatchResponse;
import com.drasato.mlc.app.cache.SelectionCache;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.ImageEncoder;
import com.drasato.mlc.utils.ParcelableItem;
import com.drasato.mlc.utils.UiUtils;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiCallback so the ServerRequest built in submitMatch can report back through
 * onSuccess, onError and onMessage. showError and the camera and storage permission checks are
 * inherited rather than defined here.
 */
public class CreateMatchFragment extends BaseFragment implements ApiCallback {
    @BindView(R.id.match_name)
    MaterialEditText match_name;
    @BindView(R.id.create_match_number_of_official)
    MaterialSpinner create_match_number_of_official;
    @BindView(R.id.create_match_number_of_player_count)
    MaterialSpinner create_match_number_of_player_count;
    @BindView(R.id.create_match_venue_name_met)
    TextView create_match_venue_name_met;
    @BindView(R.id.create_match_team_one_name_met)
    TextView create_match_team_one_name_met;
    @BindView(R.id.create_match_team_two_name_met)
    TextView create_match_team_two_name_met;
    @BindView(R.id.official)
    Button official;
    @BindView(R.id.create_match_select_format_sp)
    MaterialSpinner selectFormatSpinner;
    @BindView(R.id.create_match_start_date_met)
    TextView startDate;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.create_match)
    Button create_match;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.linearWhite)
    LinearLayout linearWhite;
    @BindView(R.id.create_tourney_team_image_iv)
    ImageView teamImage;
    @BindView(R.id.create_tourney_team_icon_iv)
    ImageView teamLogoImage;
    /**
     * The host activity, cast in onResume and used only to set the toolbar state and title.
     */
    BottomNavigationActivity activity;
    /**
     * Records which picker action the user chose, as one of four strings, so
     * onRequestPermissionsResult can start that same action once permissions arrive. The strings
     * ending in " Logo" map to request codes 159 and 156, and the others map to 158 and 157.
     */
    private String userChoosenTask;
    /**
     * Optional existing details. When it is non-null, the image buttons add a "View Profile Cover"
     * option and the custom-format dialog prefills overs and over limit from it.
     */
    TournamentDetailResponse.TournamentDetail teamDetails = null;
    /**
     * Encoded images written by onActivityResult. While a value is null, its key is left out of
     * the request body.
     */
    String tournamentLogo = null;
    String tournamentImage = null;

    /**
     * The pickers open on the current date and time stored here; afterwards hour and minute hold
     * the last chosen time.
     */
    int year, month, day, hour, minute;
    private File actualImage;
    /**
     * Counts taken from the spinners, where position p gives p + 1, so the first entry is 1. A
     * value of 0 means nothing has been chosen yet, and validation rejects it.
     */
    int officialCount = 0;
    int playerCount = 0;
    /**
     * Custom-format values from the dialog in setupFormatSpinner: the number entered, or -1 when
     * the field was empty or "0". They are only read when formatType is 4.
     */
    int overs = 0;
    int overLimit = 0;
    /**
     * Derived from the format spinner position: positions 0, 1 and 2 give 1, 2 and 3, position 3
     * gives 4, and a reported -1 gives 0. buildMatchJson turns 2, 3 and 4 into request types 1, 2
     * and 4.
     */
    int formatType = 0;
    /**
     * Copy of the start field's text, day-month-year followed by hour:minute without zero padding,
     * sent as date_from.
     */
    String startDateTime = null;
    /**
     * Holds the date part between the date picker and the time picker, which appends the time.
     */
    String selectedDate = "";
    /**
     * Label of the chosen format; it becomes null when the spinner reports no selection.
     */
    String selectedFormat;

    /**
     * Trimmed team names captured by validateMatchForm. They are only checked for emptiness and
     * are not sent in the request.
     */
    String teamOneName;
    String teamTwoName;
    /**
     * Sent as team1, team2 and venue. They are set only by the sticky event handlers at the end of
     * the class and stay 0 until those handlers run.
     */
    int teamOneId;
    int teamTwoId;
    int venueId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Static, so it is shared across instances. It holds the MediaStore entry created by
     * openCamera, which the camera writes into and onActivityResult reads back for codes 158 and
     * 159.
     */
    public static Uri pendingImageUri;

    /**
     * Stacks the full-photo viewer over this form with a back-stack entry, so Back returns to the
     * form. The cast requires the context to be an AppCompatActivity.
     */
    private void showFullPhoto(String logo) {
        Viewfullphoto fragment = Viewfullphoto.newInstance(logo);
        FragmentTransaction f = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        f.add(R.id.fragment_container_bottom_view_navigation, fragment);
        f.addToBackStack(null);
        f.commit();
    }

    /**
     * Returns without doing anything when no app handles ACTION_IMAGE_CAPTURE. Otherwise it
     * creates an empty image entry in MediaStore, keeps its Uri in pendingImageUri, and tells the
     * camera to write there with read and write grants on that Uri. The photo comes back to
     * onActivityResult under requestCode.
     */
    private void openCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(FacebookSdk.getApplicationContext().getPackageManager()) == null) {
            return;
        }
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        pendingImageUri = FacebookSdk.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the album picker limited to one image. onActivityResult reads the picks from the
     * "images" extra, using each item's detail field as a file path.
     */
    private void openGallery(int requestCode) {
        Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
        //set limit on number of images that can be selected
        intent.putExtra("limit", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Used by showTeamLogoPickDialog. The camera opens with code 158 and the library with code
     * 157, and both fill teamLogoImage and tournamentLogo. userChoosenTask is set before the
     * permission check so that onRequestPermissionsResult, on code 123 or 200, can start the same
     * action.
     */
    private void handleTeamImageDialogChoice(CharSequence[] options, DialogInterface dialog, int item) {
        if (options[item].equals("Take Photo")) {
            userChoosenTask = "Take Photo";
            if (checkCameraPermission(getContext())) {
                openCamera(158);
            }
        } else if (options[item].equals("Choose Photo From Library")) {
            userChoosenTask = "Choose Photo From Library";
            if (checkStoragePermission(getContext())) {
                openGallery(157);
            }
        } else if (options[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Used by showTeamLogoDialog, with the same codes 158 and 157. The extra "View Profile Cover"
     * option opens the given image full screen.
     */
    private void handleTeamImageDialogChoiceWithView(CharSequence[] options, String logo, DialogInterface dialog, int item) {
        if (options[item].equals("Take Photo")) {
            userChoosenTask = "Take Photo";
            if (checkCameraPermission(getContext())) {
                openCamera(158);
            }
        } else if (options[item].equals("Choose Photo From Library")) {
            userChoosenTask = "Choose Photo From Library";
            if (checkStoragePermission(getContext())) {
                openGallery(157);
            }
        } else if (options[item].equals("View Profile Cover")) {
            showFullPhoto(logo);
        } else if (options[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Used by showTeamImageDialog. Codes 159 and 156 fill teamImage and tournamentImage, and the "
     * Logo" task strings are what onRequestPermissionsResult maps back to those codes. "View
     * Profile Cover" shows the image passed in.
     */
    private void handleTeamLogoDialogChoiceWithView(CharSequence[] options, String logo, DialogInterface dialog, int item) {
        if (options[item].equals("Take Photo")) {
            userChoosenTask = "Take Photo Logo";
            if (checkCameraPermission(getContext())) {
                openCamera(159);
            }
        } else if (options[item].equals("Choose Photo From Library")) {
            userChoosenTask = "Choose Photo From Library Logo";
            if (checkStoragePermission(getContext())) {
                openGallery(156);

            }
        } else if (options[item].equals("View Profile Cover")) {
            showFullPhoto(logo);
        } else if (options[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Used by showTeamImagePickDialog; it works like the handler above but has no view option.
     */
    private void handleTeamLogoDialogChoice(CharSequence[] options, DialogInterface dialog, int item) {
        if (options[item].equals("Take Photo")) {
            userChoosenTask = "Take Photo Logo";
            if (checkCameraPermission(getContext())) {
                openCamera(159);
            }
        } else if (options[item].equals("Choose Photo From Library")) {
            userChoosenTask = "Choose Photo From Library Logo";
            if (checkStoragePermission(getContext())) {
                openGallery(156);

            }
        } else if (options[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Chains straight into showTimePicker, so the start field is only filled once both a date and
     * a time are chosen. Cancelling the date dialog leaves the field unchanged. Inside the
     * listener, the year parameter shadows the field.
     */
    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DATE);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the + 1. For example, day 5 with monthOfYear 2
                // gives "5-3-" followed by the year.
                selectedDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                showTimePicker();
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * The false argument shows a 12-hour clock, but the callback still reports hours 0 to 23.
     */
    private void showTimePicker() {
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                hour = selectedHour;
                minute = selectedMinute;
                // Hour and minute are appended without padding, so five past two in the afternoon
                // is written as "14:5".
                startDate.setText(selectedDate + " " + selectedHour + ":" + selectedMinute);
                // Copied from the field's text so the shown label and the sent value are always
                // identical.
                startDateTime = startDate.getText().toString();

            }
        }, hour, minute, false);
        mTimePicker.show();
    }

    /**
     * Registering with EventBus makes the library hand any stored sticky team and venue events to
     * the onMessageEvent handlers. The unregister happens in onDetach and in onSuccess after a
     * successful create.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_match, container, false);
        EventBusHelper.register(this);
        ButterKnife.bind(this, view);
        // Enables onCreateOptionsMenu, which empties the menu while this form is shown.
        setHasOptionsMenu(true);
        // An alpha of 51 out of 255 draws both backgrounds at about 20% opacity.
        linearWhite.getBackground().setAlpha(51);
        linear.getBackground().setAlpha(51);

        return view;
    }


    /**
     * On every resume, shows the toolbar action and resets the title. The cast assumes the host is
     * a BottomNavigationActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity = (BottomNavigationActivity) getActivity();
        if (activity != null) {

            activity.setToolbarActionVisible(true);
            activity.setActionBarTitle("Create Match");
        }
    }

    /**
     * Adapters and listeners are attached here, after onCreateView has bound the views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFormatSpinner();
        setupOfficialSpinner();
        setupPlayerCountSpinner();

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its message
     * through showError and returning false. Overs and over limit are checked only for the custom
     * format, formatType 4. At least one official id must already be in SelectionCache. As a side
     * effect it stores the trimmed team names.
     */
    public boolean validateMatchForm() {
        teamOneName = create_match_team_one_name_met.getText().toString().trim();
        teamTwoName = create_match_team_two_name_met.getText().toString().trim();

        if (TextUtils.isEmpty(teamOneName)) {
            showError("Please Enter Team First Name");
            return false;
        }
        if (TextUtils.isEmpty(teamTwoName)) {
            showError("Please Enter Team Second Name");
            return false;
        }
        if (TextUtils.isEmpty(match_name.getText().toString())) {
            showError("Please Enter Team Name");
            return false;
        }
        // The spinner counts start at 1, so 0 remains only when no item was selected or position
        // -1 was reported.
        if (officialCount == 0) {

            showError("Please Enter Number of Official");
            return false;
        }

        // Only the custom format needs these values; the preset formats get fixed values in
        // buildMatchJson.
        if (formatType == 4) {
            if (overLimit == 0) {
                showError("Please Enter Number of OverLimit");
                return false;
            }
            if (overs == 0) {
                showError("Please Enter Number of Overs");
                return false;
            }
        }
        if (playerCount == 0) {
            showError("Please Enter No of Player");
            return false;
        }
        if (TextUtils.isEmpty(create_match_venue_name_met.getText().toString())) {
            showError("Please Enter Venue");
            return false;
        }
        // This checks the field's text, which is set only by the time picker callback together
        // with startDateTime.
        if (TextUtils.isEmpty(startDate.getText().toString())) {
            showError("Please Enter Date");
            startDate.setError("Please Enter Date");
            return false;
        }
        // SelectionCache is reached through static calls and shared with the other screens.
        // buildMatchJson later reads these ids by index together with the official roles.
        if (SelectionCache.getOfficialId().size() == 0) {
            showError("Please Choose official role");
            return false;
        }


        return true;
    }

    /**
     * Posts the body with authorized headers under the tag "post_create_match". The reply comes
     * back through this class's ApiCallback methods, and onError only handles failures that carry
     * this tag. The body is also written to the log.
     */
    public void submitMatch(String json) {
        String url = SingleMatchUrls.match();
        Log.e("json", json);

        new ServerRequest(getContext(), Request.Method.POST, url, "post_create_match", this, HttpHeaders.getAuthorizedHeaders(), json);
    }

    /**
     * Builds the request body from the form fields and SelectionCache. The officials array pairs
     * entry i of the official id list with entry i of the official role list, so both lists must
     * have the same order and at least as many roles as ids. A JSONException drops only the
     * affected official; on the main object it stops adding keys and returns what was already
     * added.
     */
    public String buildMatchJson() {

        JSONObject json = new JSONObject();
        List<ParcelableItem> temp = new ArrayList<>();
        JSONArray resultSet = new JSONArray();
        for (int i = 0; i < SelectionCache.getOfficialId().size(); i++) {
            try {
                JSONObject jsonData = new JSONObject();
                jsonData.put("id", SelectionCache.getOfficialId().get(i));
                jsonData.put("role", SelectionCache.getOfficial().get(i));
                resultSet.put(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            json.put("name", match_name.getText().toString());
            json.put("players_count", playerCount);
            json.put("official_num", officialCount);

            // For example, formatType 3 gives type 2 with overs "50" and over_limit "10", while
            // formatType 4 sends the dialog's numbers. formatType 1 or 0 adds none of these three
            // keys. Preset values are written as strings and custom values as numbers.
            if (formatType == 2) {
                json.put("type", 1);
            } else if (formatType == 3) {
                json.put("type", 2);
            } else if (formatType == 4) {
                json.put("type", 4);
            }
            if (formatType == 2) {
                json.put("overs", "20");
                json.put("over_limit", "4");
            } else if (formatType == 3) {

                json.put("overs", "50");
                json.put("over_limit", "10");
            } else if (formatType == 4) {

                json.put("overs", overs);
                json.put("over_limit", overLimit);
            }
            json.put("venue", venueId);
            // date_from carries the picker display text as-is, not a parsed date.
            json.put("date_from", startDateTime);
            json.put("team1", teamOneId);
            json.put("team2", teamTwoId);
            // Android's org.json removes a name whose value is put as null, so image strings that
            // were never picked are simply absent.
            json.put("tournamentlogo", tournamentLogo);
            json.put("tournamentimage", tournamentImage);
            json.put("officials", resultSet);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    /**
     * The tag is not checked here. Status "1" unregisters from EventBus, pops this fragment,
     * clears the shared selection lists and hides the progress bar. Status "0" shows the server's
     * message as both a toast and a dialog. Any other status, or a null response, leaves the
     * progress bar visible.
     */
    @Override
    public void onSuccess(String tag, Object response) {

        MatchResponse matchResponse = (MatchResponse) response;
        if (matchResponse != null) {
            if (matchResponse.getStatus().equals("1")) {
                Toast.makeText(getContext(), "Match Create Successfully", Toast.LENGTH_SHORT).show();

                // After this, no further events reach this instance while it is being popped.
                // onDetach later runs the same unregister and clearing again.
                EventBusHelper.unregister(this);
                getFragmentManager().popBackStack();
                // The id, name and venue lists are cleared only when the id and name lists both
                // exist. The team and official id lists are cleared whenever they are non-empty.
                if (SelectionCache.getId() != null && SelectionCache.getName() != null) {
                    SelectionCache.getId().clear();
                    SelectionCache.getName().clear();
                    SelectionCache.getVenueId().clear();
                    SelectionCache.getVenueName().clear();

                }
                if (SelectionCache.getTeamId().size() != 0) {
                    SelectionCache.getTeamId().clear();
                }
                if (SelectionCache.getOfficialId().size() != 0) {
                    SelectionCache.getOfficialId().clear();
                }

                progress_bar.setVisibility(View.GONE);


            } else if (matchResponse.getStatus().equals("0")) {
                // The same server message appears both as a toast and in the dialog below.
                Toast.makeText(getContext(), matchResponse.getMessage(), Toast.LENGTH_SHORT).show();
                progress_bar.setVisibility(View.GONE);
                showMessageDialog(matchResponse.getMessage());
            }
        }

    }

    /**
     * Failures with other tags are ignored. Each handled type shows its own toast and hides the
     * progress bar. An error that matches none of these types shows nothing and leaves the
     * progress bar visible.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (tag.equals("post_create_match")) {
            // Volley's NoConnectionError is a subclass of NetworkError. It is matched here first,
            // so a lost connection reports "Timeout Error" rather than "Network Error".
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
                progress_bar.setVisibility(View.GONE);
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
                progress_bar.setVisibility(View.GONE);
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                progress_bar.setVisibility(View.GONE);
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                progress_bar.setVisibility(View.GONE);
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
                progress_bar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The message text is not shown. This callback only turns the progress bar on, and onSuccess
     * or onError hide it again.
     */
    @Override
    public void onMessage(String message) {
        progress_bar.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing is built or sent when validation fails.
     */
    @OnClick
    public void createMatchBtn() {
        if (validateMatchForm()) {
            String jsonString = buildMatchJson();
            submitMatch(jsonString);
        }
    }

    @Subscribe
    public void getTeamName() {
    }

    /**
     * Uses add rather than replace, so this form and its field values stay in place beneath the
     * team chooser, opened with "TeamA". The chosen name and teamOneId are applied by the
     * TeamOneSelectedEvent handler.
     */
    @OnClick
    public void create_match_team_one_name_met() {
        CreateMatchTeamFragment fragment = CreateMatchTeamFragment.newInstance("TeamA");
        FragmentTransaction f = getFragmentManager().beginTransaction();
        f.add(R.id.fragment_container_bottom_view_navigation, fragment);
        f.addToBackStack(null);
        f.commit();
    }

    /**
     * Same as above with "TeamB"; the choice is applied by the TeamTwoSelectedEvent handler.
     */
    @OnClick
    public void create_match_team_two_name_met() {
        CreateMatchTeamFragment fragment = CreateMatchTeamFragment.newInstance("TeamB");
        FragmentTransaction f = getFragmentManager().beginTransaction();
        f.add(R.id.fragment_container_bottom_view_navigation, fragment);
        f.addToBackStack(null);
        f.commit();
    }

    /**
     * Stacks the venue chooser over the form; the name and venueId are applied by the
     * VenueSaveEvent handler.
     */
    @OnClick
    public void create_match_venue_name_met() {
        VenueForMatchFragment fragment = VenueForMatchFragment.newInstance();
        FragmentTransaction f = getFragmentManager().beginTransaction();
        f.add(R.id.fragment_container_bottom_view_navigation, fragment);
        f.addToBackStack(null);
        f.commit();
    }

    /**
     * Both dialogs reachable from here lead to codes 159 or 156, which fill teamImage and
     * tournamentImage. An existing image adds a view option.
     */
    @OnClick
    public void editTeamImagePressed() {
        if (teamDetails != null && teamDetails.getImage() != null) {
            showTeamImageDialog(teamDetails.getImage());
        } else {
            showTeamImagePickDialog();
        }
    }

    /**
     * Logo counterpart: these dialogs lead to codes 158 and 157, which fill teamLogoImage and
     * tournamentLogo.
     */
    @OnClick
    public void editTeamLogoPressed() {

        if (teamDetails != null && teamDetails.getLogo() != null) {
            showTeamLogoDialog(teamDetails.getLogo());
        } else {
            showTeamLogoPickDialog();
        }
    }


    /**
     * Plain dismissible dialog, used for the server's failure message in onSuccess.
     */
    @SuppressLint("SetTextI18n")
    public void showMessageDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The count is passed as text, and the chooser cannot open until a count has been picked.
     * validateMatchForm later requires SelectionCache to hold at least one official id.
     */
    @OnClick
    public void official() {
        if (officialCount > 0) {
            OfficialFragmentMatch someFragment = OfficialFragmentMatch.newInstanceWithValue(true, String.valueOf(officialCount));
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container_bottom_view_navigation, someFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            Toast.makeText(getActivity(), "Please Select number of Official first", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // 157/158 fill the logo image, 156/159 the team image; 156/157 come from the gallery, 158/159 from the camera
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InputStream imageStream = null;
        // With the limit of 1 set in openGallery there is one item; if more arrived, each would
        // overwrite the previous one. Each path is compressed, shown, reopened as a stream,
        // decoded to a Bitmap and encoded for the request.
        if (requestCode == 157 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ParcelableItem> temp = data.getParcelableArrayListExtra("images");
            for (int i = 0; i < temp.size(); i++) {
                try {
                    File img = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(new File(temp.get(i).detail));
                    ImageLoaderUtils.loadImage(getContext(), teamLogoImage, String.valueOf(Uri.fromFile(img)));
                    try {
                        // The compressed file is reopened through the content resolver so
                        // BitmapFactory can decode it; if it cannot be opened, the stream is null.
                        imageStream = FacebookSdk.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(img))));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        imageStream = null;
                    }
                    tournamentLogo = ImageEncoder.encodeBitmap(BitmapFactory.decodeStream(imageStream));
                    FileUtils.closeQuietly(imageStream);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        if (requestCode == 156 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ParcelableItem> temp = data.getParcelableArrayListExtra("images");
            for (int i = 0; i < temp.size(); i++) {
                try {
                    File img = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(new File(temp.get(i).detail));
                    ImageLoaderUtils.loadImage(getContext(), teamImage, String.valueOf(Uri.fromFile(img)));
                    try {
                        imageStream = FacebookSdk.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(img))));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        imageStream = null;
                    }
                    tournamentImage = ImageEncoder.encodeBitmap(BitmapFactory.decodeStream(imageStream));
                    FileUtils.closeQuietly(imageStream);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Both branches read the photo from pendingImageUri instead of from data, because the
        // camera was told to write into that entry; with EXTRA_OUTPUT set, data may be null or
        // carry no Uri.
        if (requestCode == 158 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                try {
                    File file = FileUtils.getFileFromUri(FacebookSdk.getApplicationContext(), pendingImageUri);
                    File img = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(file);
                    ImageLoaderUtils.loadImage(getContext(), teamLogoImage, String.valueOf(Uri.fromFile(img)));
                    try {
                        imageStream = FacebookSdk.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(img))));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        imageStream = null;
                    }
                    tournamentLogo = ImageEncoder.encodeBitmap(BitmapFactory.decodeStream(imageStream));
                    FileUtils.closeQuietly(imageStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    File file = FileUtils.getFileFromUri(FacebookSdk.getApplicationContext(), pendingImageUri);
                    File img = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(file);
                    ImageLoaderUtils.loadImage(getContext(), teamLogoImage, String.valueOf(Uri.fromFile(img)));
                    try {
                        imageStream = FacebookSdk.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(img))));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        imageStream = null;
                    }
                    tournamentLogo = ImageEncoder.encodeBitmap(BitmapFactory.decodeStream(imageStream));
                    FileUtils.closeQuietly(imageStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Camera result for the team image, again read through pendingImageUri in both branches.
        if (requestCode == 159 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                try {
                    File file = FileUtils.getFileFromUri(FacebookSdk.getApplicationContext(), pendingImageUri);
                    File img = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(file);
                    ImageLoaderUtils.loadImage(getContext(), teamImage, String.valueOf(Uri.fromFile(img)));
                    try {
                        imageStream = FacebookSdk.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(img))));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    tournamentImage = ImageEncoder.encodeBitmap(BitmapFactory.decodeStream(imageStream));
                    FileUtils.closeQuietly(imageStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    File file = FileUtils.getFileFromUri(FacebookSdk.getApplicationContext(), pendingImageUri);
                    File img = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(file);
                    ImageLoaderUtils.loadImage(getContext(), teamImage, String.valueOf(Uri.fromFile(img)));
                    try {
                        imageStream = FacebookSdk.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(img))));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    tournamentImage = ImageEncoder.encodeBitmap(BitmapFactory.decodeStream(imageStream));
                    FileUtils.closeQuietly(imageStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Removes every item so the host's options do not show over this form.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    /**
     * Shown by editTeamLogoPressed when there is no existing logo.
     */
    public void showTeamLogoPickDialog() {
        final CharSequence[] options = {"Take Photo", "Choose Photo From Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options, (dialog, item) -> handleTeamImageDialogChoice(options, dialog, item));
        builder.show();
    }

    /**
     * Shown by editTeamLogoPressed when teamDetails has a logo; logo is the image that "View
     * Profile Cover" opens.
     */
    public void showTeamLogoDialog(String logo) {
        final CharSequence[] options = {"Take Photo", "Choose Photo From Library", "View Profile Cover", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options, (dialog, item) -> handleTeamImageDialogChoiceWithView(options, logo, dialog, item));
        builder.show();
    }

    /**
     * Shown by editTeamImagePressed when teamDetails has an image; its choices lead to codes 159
     * and 156.
     */
    public void showTeamImageDialog(String logo) {
        final CharSequence[] options = {"Take Photo", "Choose Photo From Library", "View Profile Cover", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options, (dialog, item) -> handleTeamLogoDialogChoiceWithView(options, logo, dialog, item));
        builder.show();
    }

    /**
     * Shown by editTeamImagePressed when there is no existing image.
     */
    public void showTeamImagePickDialog() {
        final CharSequence[] options = {"Take Photo", "Choose Photo From Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options, (dialog, item) -> handleTeamLogoDialogChoice(options, dialog, item));
        builder.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unregisters from EventBus and clears the shared selection lists, so the next form does not
     * start with this one's teams, venue or officials.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHelper.unregister(this);
        if (SelectionCache.getId() != null && SelectionCache.getName() != null) {
            SelectionCache.getId().clear();
            SelectionCache.getName().clear();
            SelectionCache.getVenueId().clear();
            SelectionCache.getVenueName().clear();

        }
        if (SelectionCache.getTeamId().size() != 0) {
            SelectionCache.getTeamId().clear();
        }
        if (SelectionCache.getOfficialId().size() != 0) {
            SelectionCache.getOfficialId().clear();
        }

    }

    /**
     * Clears the shared SelectionCache lists when the fragment pauses on its way out, including
     * when another fragment replaces this one. A pause for the camera or gallery keeps them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isRemoving()) {
            return;
        }
        if (SelectionCache.getId() != null && SelectionCache.getName() != null) {
            SelectionCache.getId().clear();
            SelectionCache.getName().clear();
            SelectionCache.getVenueId().clear();
            SelectionCache.getVenueName().clear();

        }
        if (SelectionCache.getTeamId().size() != 0) {
            SelectionCache.getTeamId().clear();
        }
        if (SelectionCache.getOfficialId().size() != 0) {
            SelectionCache.getOfficialId().clear();
        }
    }

    /**
     * Offers 1 to 15, and position p sets officialCount to p + 1, so the third entry gives 3. A
     * reported position of -1 would give 0, which validateMatchForm rejects.
     */
    public void setupOfficialSpinner() {
        List<Integer> list = new ArrayList<>();

        for (int i = 1; i <= 15; i++) {
            list.add(i);
        }
        ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        create_match_number_of_official.setAdapter(dataAdapter);
        create_match_number_of_official.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                officialCount = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Same 1 to 15 list for players; playerCount is position + 1.
     */
    public void setupPlayerCountSpinner() {
        List<Integer> list = new ArrayList<>();

        for (int i = 1; i <= 15; i++) {
            list.add(i);
        }
        ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        create_match_number_of_player_count.setAdapter(dataAdapter);
        create_match_number_of_player_count.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                playerCount = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Labels come from a string array resource, but only the position drives the logic. The array
     * order must therefore match the formatType mapping: positions 0 to 2 give 1 to 3, and
     * position 3 gives 4 and opens the custom-overs dialog.
     */
    public void setupFormatSpinner() {

        String[] values = getResources().getStringArray(R.array.create_tourney_format_array);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, values);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        selectFormatSpinner.setAdapter(dataAdapter);

        selectFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position of -1 keeps the previous label.
                if (position != -1) {
                    selectedFormat = dataAdapter.getItem(position);
                }
                // custom format: ask for the number of overs and the over limit
                if (position == 3) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setIcon(R.drawable.funngage_logo);
                    builder.setTitle("Hey There ! ");
                    Context context = selectFormatSpinner.getContext();
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);


                    final EditText inputTextOver = new EditText(context);
                    inputTextOver.setInputType(InputType.TYPE_CLASS_NUMBER);
                    inputTextOver.setHint("Number Of Overs (Min 1)");
                    inputTextOver.setGravity(Gravity.CENTER);
                    // Prefills from teamDetails when it is present. Locale.ENGLISH keeps the
                    // digits ASCII so the number field accepts them.
                    if (teamDetails != null && teamDetails.getOvers() != null) {
                        inputTextOver.setText(String.format(Locale.ENGLISH, "%d", teamDetails.getOvers()));
                    }
                    layout.addView(inputTextOver);

                    final EditText inputTextOverL = new EditText(context);
                    inputTextOverL.setHint("Over Limit (Min 1)");
                    inputTextOverL.setInputType(InputType.TYPE_CLASS_NUMBER);
                    inputTextOverL.setGravity(Gravity.CENTER);
                    if (teamDetails != null && teamDetails.getOverLimit() != null) {
                        inputTextOverL.setText(String.format(Locale.ENGLISH, "%d", teamDetails.getOverLimit()));
                    }
                    layout.addView(inputTextOverL);

                    builder.setView(layout);

                    builder.setIcon(R.drawable.funngage_logo);

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            String overValue = inputTextOver.getText().toString().trim();

                            // Empty or "0" counts as missing: the value becomes -1 and the spinner
                            // resets to position 0. That fires onItemSelected again and sets
                            // formatType to 1, so the custom values are not sent. "00" is not
                            // caught here; it parses to 0, which validateMatchForm rejects while
                            // formatType is 4.
                            if (overValue.isEmpty() || overValue.length() == 0 || overValue.equals("") || overValue.equals("0")) {
                                overs = -1;
                                selectFormatSpinner.setSelection(0);
                            } else {
                                overs = Integer.parseInt(inputTextOver.getText().toString());

                            }
                            String lValue = inputTextOverL.getText().toString().trim();

                            if (lValue.isEmpty() || lValue.length() == 0 || lValue.equals("") || lValue.equals("0")) {
                                overLimit = -1;
                                selectFormatSpinner.setSelection(0);

                            } else {
                                overLimit = Integer.parseInt(inputTextOverL.getText().toString());

                            }

                        }
                    });
                    // Not cancelable, so only OK closes the dialog and the handler above always
                    // runs.
                    builder.setCancelable(false);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    // getButton returns the button only after the dialog has been shown, so this
                    // width change has to follow show(). It stretches OK across the dialog.
                    final Button okBT = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    LinearLayout.LayoutParams neutralBtnLP = (LinearLayout.LayoutParams) okBT.getLayoutParams();
                    neutralBtnLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    okBT.setLayoutParams(neutralBtnLP);


                }

                // This runs right after show() without waiting for the dialog, so formatType is
                // already 4 while the dialog is open.
                if (position == 3) {
                    formatType = 4;
                } else {
                    formatType = position + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedFormat = null;
            }
        });
    }

    /**
     * Codes 123 and 200 are handled the same way. When both of the first two permissions are
     * granted, the action stored in userChoosenTask is started with its request code; otherwise a
     * message asks for the permissions. Other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123: {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // both results are granted; for example, granted plus denied gives -1.
                if (grantResults.length > 0 &&
                        grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // The dialog handlers set userChoosenTask before their permission check. A
                    // value outside the four cases starts nothing.
                    switch (userChoosenTask) {
                        case "Choose Photo From Library":
                            openGallery(157);
                            break;
                        case "Take Photo":
                            openCamera(158);
                            break;
                        case "Choose Photo From Library Logo":
                            openGallery(156);
                            break;
                        case "Take Photo Logo":
                            openCamera(159);
                            break;
                        default:

                            break;
                    }
                } else {
                    UiUtils.showMessage("Please Provide Permissions To Store Captured Images.");
                }
                return;
            }
            case 200: {
                if (grantResults.length > 0 &&
                        grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    switch (userChoosenTask) {
                        case "Choose Photo From Library":
                            openGallery(157);
                            break;
                        case "Take Photo":
                            openCamera(158);
                            break;
                        case "Choose Photo From Library Logo":
                            openGallery(156);
                            break;
                        case "Take Photo Logo":
                            openCamera(159);
                            break;
                        default:
                            break;
                    }
                } else {
                    UiUtils.showMessage("Please Provide Permissions To Store Captured Images.");
                }
                return;
            }
        }
    }

    /**
     * Because the subscription is sticky, EventBus delivers the latest TeamOneSelectedEvent at
     * registration as well as later posts, so a choice made before this fragment registered is
     * still applied. A null name leaves both the field and teamOneId unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TeamOneSelectedEvent event) {
        if (event.getName() != null) {
            create_match_team_one_name_met.setText(event.getName());
            teamOneId = event.getId();
        }

    }

    /**
     * Same as above for team two, setting teamTwoId.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TeamTwoSelectedEvent event) {
        if (event.getName() != null) {
            create_match_team_two_name_met.setText(event.getName());
            teamTwoId = event.getId();
        }

    }

    /**
     * Same as above for the venue, setting venueId, which buildMatchJson sends as venue.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VenueSaveEvent event) {
        if (event.getName() != null) {
            create_match_venue_name_met.setText(event.getName());
            venueId = event.getId();
        }

    }
}
