/*
 * Collects a tournament's setup from the screen, validates it, and posts it as JSON to the
 * tournament endpoint. Spinner listeners turn selected positions into count fields. Dialogs fill
 * the schedule type, the round-robin or match counts and the custom overs. Picker results compress
 * each chosen picture and keep it as an encoded string. These fields are the shared state that
 * buildTournamentJson reads later. onCreate must give every spinner its adapter before
 * fillFormFromDetail, which prefills the form by selecting adapter positions when the launching
 * intent carries a TournamentDetail. On submit, validateInput must run first because it sets
 * tournamentName and ensures scheduleType is non-null; replies then arrive through onMessage,
 * onSuccess and onError under the tag post_create_tournament_tag, and a status of 1 closes the
 * screen with the new id.
 */
package com.drasato.mlc.activity;

import id.zelory.compressor.Compressor;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.View;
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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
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
import com.drasato.mlc.R;
import com.drasato.mlc.api2.TournamentUrls;
import com.drasato.mlc.extras.FileUtils;
import com.drasato.mlc.fragment.Viewfullphoto;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.tournament2.TournamentStatusResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.ImageEncoder;
import com.drasato.mlc.utils.ParcelableItem;
import com.drasato.mlc.utils.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTournamentActivity extends BaseActivity implements ApiCallback {
    /**
     * Shows the chosen start date and time. validateInput checks this text and buildTournamentJson
     * sends it as date_from, so whatever format the time picker or fillFormFromDetail writes here
     * is what the server receives.
     */
    @BindView(R.id.start_date_et)
    TextView startDate;
    /**
     * End counterpart of startDate: its text is sent as date_to and must differ from the start
     * text to pass validation.
     */
    @BindView(R.id.end_date_et)
    TextView endDate;

    /**
     * Player count picker; its listener stores position + 1 in playersCount, so position 0 gives
     * 1, which validateInput rejects.
     */
    @BindView(R.id.create_number_of_player)
    Spinner create_number_of_player;

    /**
     * Views for the two tournament pictures; onActivityResult loads the compressed picture into
     * one of them depending on the request code, and fillFormFromDetail loads the stored pictures.
     */
    @BindView(R.id.create_tourney_team_icon_iv)
    ImageView teamImage, teamLogoImage;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Count spinners for teams, groups, venues and teams per group. Each gets its adapter and
     * listener in its own setup method. The teams listener toggles whether the group and
     * teams-per-group spinners are enabled, and validateInput and fillFormFromDetail then consult
     * that state.
     */
    @BindView(R.id.create_tourney_max_num_teams_sp)
    Spinner createTourneyNumTeamsSp, createTourneyGroupSp, createTourneyNumVenueSp, createTourneyNumMaxTeamsSp;

    /**
     * Qualifier count spinner; its position is stored as the count unchanged, and the teams
     * listener enables it for three or more teams.
     */
    @BindView(R.id.create_tourney_qualifiers_sp)
    Spinner createTourneyQualifiersSp;

    /**
     * Format spinner; position 2 opens the custom overs dialog and sets formatType to 4.
     */
    @BindView(R.id.create_tourney_select_format_sp)
    Spinner createTourneyFormatSpinner;

    /**
     * Tournament name input, read and trimmed when validateInput runs.
     */
    @BindView(R.id.create_tourney_team_name_et)
    EditText teamNameEt;
    Typeface typeface;

    /**
     * createTour becomes the toolbar's Create caption. createTourneyTypeSpinner is a TextView
     * rather than a spinner; the schedule dialogs and fillFormFromDetail write the chosen schedule
     * type into it.
     */
    @BindView(R.id.create_tourney_select_team_type_sp)
    TextView createTour, createTourneyTypeSpinner;

    /**
     * Officials spinner; the position is stored as the count, so the first entry means no
     * officials and fails validation.
     */
    @BindView(R.id.create_tourney_officials_sp)
    Spinner createTourneyOfficialSp;

    /**
     * Rows around the qualifier and teams-per-group spinners; fillFormFromDetail makes the
     * teams-per-group row visible when a stored tournament has more than three teams.
     */
    @BindView(R.id.speaker_relative_layout_max_num_teams_sp)
    LinearLayout speaker_relative_layout_qualifiers_sp, speaker_relative_layout_max_num_teams_sp;
    /**
     * Panels whose background alpha onCreate lowers.
     */
    @BindView(R.id.linearWhite)
    LinearLayout linear, linearWhite;

    /**
     * Seed values for the date and time pickers, refreshed from the current Calendar each time a
     * picker opens; the time listeners also write back the picked hour and minute.
     */
    int year;
    int month;
    int dayOfMonth;
    int hour;

    int minute;


    /**
     * Remembers which picture action was requested, so onRequestPermissionsResult can resume it
     * once permission is granted. Its values must match the four strings in that switch.
     */
    private String userChoosenTask;
    /**
     * Static, so it survives across instances of this activity within the process. launchCamera
     * points it at a new MediaStore row, and onActivityResult reads it back for request codes 158
     * and 159.
     */
    public static Uri cameraImageUri;

    /**
     * Encoded pictures sent as tournamentimage and tournamentlogo. Both stay null until a picture
     * is picked. Request codes 157 and 158 fill tournamentImageData, while 156 and 159 fill
     * tournamentLogoData.
     */
    String tournamentImageData = null;
    String tournamentLogoData = null;
    /**
     * Set by validateInput from the trimmed name field, so buildTournamentJson sees null if
     * validation has not run.
     */
    String tournamentName = null;
    /**
     * Either "Round Robin" or "Custom", taken from the radio text or from fillFormFromDetail.
     * buildTournamentJson compares it with exact case, so the radio labels must keep this
     * spelling.
     */
    String scheduleType = null;
    /**
     * Day-month-year text from the last date picked, with the month shifted from the picker's
     * zero-based value and no zero padding. The start and end flows share it, which works because
     * each date pick sets it just before opening its own time picker.
     */
    String selectedDate = "";
    /**
     * Copies of the date labels taken after a time pick; the JSON reads the labels themselves.
     */
    String startDateTime, endDateTime;

    /**
     * Counts derived from spinner positions with differing offsets. Teams, groups, players and
     * teams per group use position + 1, while officials, qualifiers and venues use the raw
     * position. For example, teams position 2 gives teamsCount 3, and venues position 2 gives
     * venuesCount 2. Zero means not yet set for all of them.
     */
    int teamsCount = 0;
    int officialsCount = 0;
    int playersCount = 0;
    int groupsCount = 0;
    int qualifiersCount = 0;
    int venuesCount = 0;
    int teamsInGroupCount = 0;

    /**
     * Format code sent as type: 0 means no format yet, positions 0 and 1 give 1 and 2, and
     * position 2, the custom format, gives 4.
     */
    int formatType = 0;
    /**
     * Raw text typed in the schedule dialogs, sent as num_rr and no_of_matches. While a value is
     * null, JSONObject.put removes the key instead of writing it.
     */
    String roundRobinCount = null;
    String maxMatchesText = null;

    /**
     * Custom format values: 0 until the custom dialog is answered, -1 when a field is left empty
     * or "0", otherwise the parsed number. validateInput rejects only 0.
     */
    int overs = 0;
    int overLimit = 0;


    /**
     * Text of the selected format item, or null when nothing is selected.
     */
    String selectedFormat;
    /**
     * Stored tournament passed in under put_response_key. When non-null it drives the prefill,
     * adds the view option to the picture pickers and seeds the schedule and custom format
     * dialogs.
     */
    TournamentDetailResponse.TournamentDetail tournamentDetail = null;

    /**
     * Starts the camera so that it writes its full-size picture into a new MediaStore row. The
     * row's Uri is kept in cameraImageUri for onActivityResult, and the request code tells that
     * method which view and field receive the result. When no activity resolves the capture
     * intent, nothing happens and no row is inserted.
     */
    private void launchCamera(int requestCode)
    {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getApplicationContext().getPackageManager()) != null)
        {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            // Inserts an empty row for the camera to fill; the read and write grant flags let the
            // camera app open this Uri.
            cameraImageUri = getApplicationContext().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(cameraIntent, requestCode);
        }
    }

    /**
     * Opens the album picker limited to one picture; the selection comes back in onActivityResult
     * as a ParcelableItem list under "images".
     */
    private void openAlbum(int requestCode)
    {
        Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Sets the toolbar caption, the Create label and a back arrow that routes to onBackPressed.
     */
    private void setupToolbar()
    {
        toolbarTitle.setTypeface(typeface, Typeface.NORMAL);
        toolbarTitle.setText("Tournament");
        createTour.setText("Create");
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
    }

    private void onNavigationClicked(View view)
    {
        onBackPressed();
    }

    /**
     * Maps a tapped label to an action by its text, so the labels must match the array in
     * showLogoPicker. Take Photo uses request code 158 and the library uses 157. When the
     * permission check returns false nothing launches here, and userChoosenTask lets
     * onRequestPermissionsResult start the same action later.
     */
    private void handleLogoChoice(CharSequence[] items, DialogInterface dialog, int choice)
    {
        if(items[choice].equals("Take Photo"))
        {
            userChoosenTask="Take Photo";
            if(checkCameraPermission(getActivity()))
                launchCamera(158);
        }
        else if(items[choice].equals("Choose Photo From Library"))
        {
            userChoosenTask="Choose Photo From Library";
            if(checkStoragePermission(getActivity()))
                openAlbum(157);
        }
        else if(items[choice].equals("Cancel"))
        {
            dialog.dismiss();
        }
    }

    /**
     * Same as handleLogoChoice, plus View Profile Cover, which opens the given picture in the
     * full-photo fragment.
     */
    private void handleLogoChoiceWithView(CharSequence[] items, String logoUri, DialogInterface dialog, int choice)
    {
        if(items[choice].equals("Take Photo"))
        {
            userChoosenTask="Take Photo";
            if(checkCameraPermission(getActivity()))
                launchCamera(158);
        }
        else if(items[choice].equals("Choose Photo From Library"))
        {
            userChoosenTask="Choose Photo From Library";
            if(checkStoragePermission(getActivity()))
                openAlbum(157);
        }
        else if(items[choice].equals("View Profile Cover"))
        {
            showFullPhoto(logoUri);
        }
        else if(items[choice].equals("Cancel"))
        {
            dialog.dismiss();
        }
    }

    /**
     * Picture counterpart using request codes 159 and 156. Its task names end in Logo, so
     * onRequestPermissionsResult resumes with these codes rather than 158 and 157.
     */
    private void handleImageChoiceWithView(CharSequence[] items, String teamLogo, DialogInterface dialog, int choice)
    {

        if(items[choice].equals("Take Photo"))
        {
            userChoosenTask="Take Photo Logo";
            if(checkCameraPermission(getActivity()))
                launchCamera(159);
        }
        else if(items[choice].equals("Choose Photo From Library"))
        {
            userChoosenTask="Choose Photo From Library Logo";
            if(checkStoragePermission(getActivity()))
                openAlbum(156);
        }
        else if(items[choice].equals("View Profile Cover"))
        {
            showFullPhoto(teamLogo);
        }
        else if(items[choice].equals("Cancel"))
        {
            dialog.dismiss();
        }
    }

    /**
     * Same as handleImageChoiceWithView without the view option.
     */
    private void handleImageChoice(CharSequence[] items, DialogInterface dialog, int choice)
    {

        if(items[choice].equals("Take Photo"))
        {
            userChoosenTask="Take Photo Logo";
            if(checkCameraPermission(getActivity()))
                launchCamera(159);
        }
        else if(items[choice].equals("Choose Photo From Library"))
        {
            userChoosenTask="Choose Photo From Library Logo";
            if(checkStoragePermission(getActivity()))
                openAlbum(156);
        }

        else if(items[choice].equals("Cancel"))
        {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Setup order matters: views must be bound before any is touched, and every spinner needs
        // its adapter before fillFormFromDetail looks up positions through those adapters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_tournament);
        ButterKnife.bind(this);
        // Lowers the alpha of both panel backgrounds so they appear translucent.
        linearWhite.getBackground().setAlpha(51);
        linear.getBackground().setAlpha(51);
        if (getIntent() != null)
        {
            // getSerializableExtra yields null when the extra is absent, which leaves
            // tournamentDetail null for a new tournament and skips the prefill.
            tournamentDetail = (TournamentDetailResponse.TournamentDetail) getIntent().getSerializableExtra("put_response_key");
        }
        setupOfficialsSpinner();
        setupFormatSpinner();
        setupTeamsSpinner();
        setupGroupSpinner();
        setupVenuesSpinner();
        setUpMaxNumTeamsSp();
        setupQualifiersSpinner(1);
        setupPlayerCountSpinner();
        setupToolbar();

        if (tournamentDetail != null)
        {
            fillFormFromDetail();
        }
    }

    public void setupOfficialsSpinner()
    {
        ArrayAdapter adapter = ArrayAdapter.createFromResource(getContext(), R.array.NumberOfOfficialSp, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyOfficialSp.setAdapter(adapter);
        createTourneyOfficialSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // -1 is AdapterView.INVALID_POSITION; any real position is stored as the officials
                // count unchanged.
                if (position != -1)
                {
                    officialsCount = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * Fills the teams spinner and ties the enabled state of the dependent spinners to the chosen
     * count. Below 3 teams, groups, teams per group and qualifiers are all disabled. Exactly 3
     * enables only qualifiers. Above 3 enables all three. For example, position 3 gives teamsCount
     * 4 and turns all three on.
     */
    public void setupTeamsSpinner()
    {
        ArrayAdapter adapter = ArrayAdapter.createFromResource(getContext(), R.array.spinner_no_team, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyNumTeamsSp.setAdapter(adapter);
        createTourneyNumTeamsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {

                if (i != -1)
                {
                    teamsCount = i + 1;
                }
                if (teamsCount == 3)
                {
                    createTourneyGroupSp.setEnabled(false);
                    createTourneyNumMaxTeamsSp.setEnabled(false);
                    createTourneyQualifiersSp.setEnabled(true);
                }
                else if (teamsCount > 3)
                {
                    createTourneyGroupSp.setEnabled(true);
                    createTourneyNumMaxTeamsSp.setEnabled(true);
                    createTourneyQualifiersSp.setEnabled(true);
                }
                else if(teamsCount < 3)
                {
                    createTourneyGroupSp.setEnabled(false);
                    createTourneyNumMaxTeamsSp.setEnabled(false);
                    createTourneyQualifiersSp.setEnabled(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    /**
     * The group count is position + 1, so the first entry means one group; buildTournamentJson
     * turns grouping on only from 2 groups upward.
     */
    public void setupGroupSpinner()
    {
        ArrayAdapter adapter = ArrayAdapter.createFromResource(getContext(), R.array.spinner_group_count, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyGroupSp.setAdapter(adapter);
        createTourneyGroupSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {

                if (i != -1)
                {
                    groupsCount = i + 1;
                }
                // Logs at error level on every selection, including the initial one.
                Log.e("setUpGroupSpinner", String.valueOf(groupsCount));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    /**
     * Teams per group is position + 1 (the list starts at 1).
     */
    public void setUpMaxNumTeamsSp()
    {
        // The enabled state set by the teams listener decides whether validateInput checks this
        // value.
        ArrayAdapter adapter = ArrayAdapter.createFromResource(getContext(), R.array.spinner_no_team_in_a_group, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyNumMaxTeamsSp.setAdapter(adapter);
        createTourneyNumMaxTeamsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (i != -1)
                {
                    teamsInGroupCount = i + 1;
                }
                Log.e("setUpMaxNumTeamsSp", String.valueOf(teamsInGroupCount));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    /**
     * Shows the schedule type dialog, preselecting the radio that matches the current
     * scheduleType. Confirming opens a number prompt for round robins or for max matches. Only an
     * accepted number sets scheduleType, updates the label and closes the schedule dialog. An
     * empty or zero entry leaves scheduleType unchanged and the schedule dialog open. Confirming
     * with no radio checked just closes it.
     */
    @OnClick
    public void setUpScheduleDialog()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialog_scheduletype);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Typeface.createFromAsset(getContext().getAssets(), "Exo2-Light.ttf");
        RadioButton roundRobinRadio = (RadioButton) dialog.findViewById(R.id.roundRobinRadio);
        RadioButton customRadio = (RadioButton) dialog.findViewById(R.id.customRadio);
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup);
        if (scheduleType != null && scheduleType.equalsIgnoreCase("Round Robin"))
        {
            roundRobinRadio.setChecked(true);
        }
        else if (scheduleType != null && scheduleType.equalsIgnoreCase("Custom"))
        {
            customRadio.setChecked(true);
        }
        else
        {
            radioGroup.clearCheck();
        }

        Button submitButton = ((Button) dialog.findViewById(R.id.submitbutton));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // With nothing checked the id is -1, for which findViewById returns null, so the
                // else branch just closes the dialog.
                RadioButton myRadioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                if (myRadioButton != null && myRadioButton.getText().toString().equalsIgnoreCase("Round Robin"))
                {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("No. of Round Robins");
                    final EditText input = new EditText(getContext());
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    input.setGravity(Gravity.CENTER);

                    // A stored tournament's value takes precedence over one typed earlier on this
                    // screen.
                    if (tournamentDetail != null && tournamentDetail.getNumRr() != null)
                    {
                        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
                        input.setText(String.format(Locale.ENGLISH, "%d", tournamentDetail.getNumRr()));
                    }
                    else if (roundRobinCount != null)
                    {
                        input.setText(roundRobinCount);
                    }

                    input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    builder.setView(input);

                    builder.setIcon(R.drawable.funngage_logo);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int id)
                        {

                            // The clauses reduce to one rule: accept unless the trimmed text is
                            // empty or exactly "0". For example, " 0 " is rejected, while "00" and
                            // "12" are accepted; the untrimmed text is what gets stored.
                            if (!(input != null && input.getText().toString().trim().isEmpty() || (input != null && input.getText().toString().trim().length() == 0) || (input != null && input.getText().toString().trim().equals("")) || (input != null && input.getText().toString().trim().equals("0"))))
                            {
                                roundRobinCount = input.getText().toString();
                                scheduleType = myRadioButton.getText().toString().trim();
                                createTourneyTypeSpinner.setText(scheduleType);
                                dialog.dismiss();
                            }
                        }
                    });
                    // Back and outside taps cannot close the prompt. The OK button dismisses it on
                    // its own, even when the entry is rejected.
                    builder.setCancelable(false);
                    final AlertDialog alert = builder.create();
                    alert.show();
                    // getButton returns the button only after show(), so widening it must follow
                    // the show call.
                    final Button okButton = alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    okButton.setLayoutParams(layoutParams);

                }
                else if (myRadioButton != null && myRadioButton.getText().toString().equalsIgnoreCase("Custom"))
                {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("No. of Max Matches");
                    final EditText input = new EditText(getContext());
                    input.setGravity(Gravity.CENTER);
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Same precedence as the round robin prompt, here for the match count.
                    if (tournamentDetail != null && tournamentDetail.getNoOfMatches() != null)
                    {
                        input.setText(String.format(Locale.ENGLISH, "%d", tournamentDetail.getNoOfMatches()));
                    }
                    else if (maxMatchesText != null)
                    {
                        input.setText(maxMatchesText);
                    }
                    input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    builder.setView(input);


                    builder.setIcon(R.drawable.funngage_logo);

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int id)
                        {

                            // Same acceptance rule as the round robin prompt; the stored text
                            // becomes no_of_matches.
                            if (!(input != null && input.getText().toString().trim().isEmpty() || (input != null && input.getText().toString().trim().length() == 0) || (input != null && input.getText().toString().trim().equals("")) || (input != null && input.getText().toString().trim().equals("0"))))
                            {
                                maxMatchesText = input.getText().toString();
                                scheduleType = myRadioButton.getText().toString().trim();
                                createTourneyTypeSpinner.setText(scheduleType);
                                dialog.dismiss();
                            }
                        }
                    });

                    builder.setCancelable(false);

                    final AlertDialog alert = builder.create();
                    alert.show();
                    final Button okButton = alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.gravity = Gravity.CENTER;
                    okButton.setLayoutParams(layoutParams);

                }
                else
                {
                    dialog.dismiss();
                }
            }
        });


        dialog.show();
    }

    /**
     * Venue options come from create_tourney_groups_array. The position is the count itself, so
     * the first entry gives 0, which validateInput rejects.
     */
    public void setupVenuesSpinner()
    {
        String[] venuesArray = getResources().getStringArray(R.array.create_tourney_groups_array);
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, venuesArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyNumVenueSp.setAdapter(adapter);
        createTourneyNumVenueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (i != -1)
                {
                    venuesCount = i;
                }
                Log.e("setUpNumVenuesSp", String.valueOf(i));
                Log.e("setUpNumVenuesSp", String.valueOf(venuesCount));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    /**
     * The qualifier count is the raw position, which lets fillFormFromDetail select a stored count
     * directly as a position.
     */
    public void setupQualifiersSpinner(int index)
    {
        ArrayAdapter adapter = ArrayAdapter.createFromResource(getContext(), R.array.numOfQualifier, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyQualifiersSp.setAdapter(adapter);
        createTourneyQualifiersSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (i != -1)
                {
                    qualifiersCount = i;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    /**
     * Picker for teamImage. A stored logo adds a view option that shows it full size, and both
     * paths use request codes 159 and 156.
     */
    @OnClick
    public void editTeamImagePressed()
    {
        if (tournamentDetail != null && tournamentDetail.getLogo() != null)
        {
            showImagePickerWithView(tournamentDetail.getLogo());
        }
        else
        {
            showImagePicker();
        }
    }


    /**
     * Player count is position + 1, and validateInput rejects 1, so the first entry never passes.
     */
    public void setupPlayerCountSpinner()
    {
        ArrayAdapter adapter = ArrayAdapter.createFromResource(getContext(), R.array.spinner_player_count, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        create_number_of_player.setAdapter(adapter);
        create_number_of_player.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (i != -1)
                {
                    playersCount = i + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    /**
     * Picker for teamLogoImage, using the stored image for the view option and request codes 158
     * and 157.
     */
    @OnClick
    public void editTeamLogoPressed()
    {
        if (tournamentDetail != null && tournamentDetail.getImage() != null)
        {
            showLogoPickerWithView(tournamentDetail.getImage());
        }
        else
        {
            showLogoPicker();
        }
    }

    /**
     * These labels must match the strings compared in handleImageChoice, which matches on text
     * rather than index.
     */
    public void showImagePicker()
    {
        CharSequence items[] = new CharSequence[]{"Take Photo", "Choose Photo From Library","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, choice) -> handleImageChoice(items, dialog, choice));
        builder.show();
    }

    /**
     * The four labels here feed handleImageChoiceWithView, with teamLogo as the picture to view.
     */
    public void showImagePickerWithView(String teamLogo)
    {
        CharSequence items[] = new CharSequence[]{"Take Photo", "Choose Photo From Library", "View Profile Cover", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, choice) -> handleImageChoiceWithView(items, teamLogo, dialog, choice));
        builder.show();
    }

    /**
     * Labels feed handleLogoChoice, so they must match its string comparisons.
     */
    public void showLogoPicker()
    {
        CharSequence items[] = new CharSequence[]{"Take Photo", "Choose Photo From Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, choice) -> handleLogoChoice(items, dialog, choice));
        builder.show();
    }

    /**
     * Labels feed handleLogoChoiceWithView, with logoUri as the picture to view.
     */
    public void showLogoPickerWithView(String logoUri)
    {
        CharSequence items[] = new CharSequence[]{"Take Photo", "Choose Photo From Library", "View Profile Cover", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, choice) -> handleLogoChoiceWithView(items, logoUri, dialog, choice));
        builder.show();
    }

    /**
     * Fills the format spinner from create_tourney_format_array and maps its position to
     * formatType. Position 2 opens a dialog for custom overs and over limit, prefilled from a
     * stored tournament. The dialog does not block, so formatType is set to 4 right after show()
     * returns, before the user answers.
     */
    public void setupFormatSpinner()
    {
        String[] teamsArray = getResources().getStringArray(R.array.create_tourney_format_array);
        ArrayAdapter adapter1 = new ArrayAdapter(getActivity(), R.layout.spinner_item, teamsArray);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        createTourneyFormatSpinner.setAdapter(adapter1);
        createTourneyFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {

                if (i != -1)
                {
                    selectedFormat = (String) adapter1.getItem(i);
                }
                if (i == 2)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    Spinner spn = createTourneyFormatSpinner;
                    builder.setIcon(R.drawable.funngage_logo);
                    builder.setTitle("Custom Format");
                    Context context = spn.getContext();
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);

                    final EditText overs1 = new EditText(context);
                    overs1.setInputType(InputType.TYPE_CLASS_NUMBER);
                    overs1.setHint("Number Of Overs (Min 1)");
                    overs1.setGravity(Gravity.CENTER);
                    if (tournamentDetail != null && tournamentDetail.getOvers() != null)
                    {
                        overs1.setText(String.format(Locale.ENGLISH, "%d", tournamentDetail.getOvers()));
                    }
                    layout.addView(overs1);

                    final EditText overLimit1 = new EditText(context);
                    overLimit1.setHint("Over Limit (Min 1)");
                    overLimit1.setInputType(InputType.TYPE_CLASS_NUMBER);
                    overLimit1.setGravity(Gravity.CENTER);
                    if (tournamentDetail != null && tournamentDetail.getOverLimit() != null)
                    {
                        overLimit1.setText(String.format(Locale.ENGLISH, "%d", tournamentDetail.getOverLimit()));
                    }
                    layout.addView(overLimit1);
                    builder.setView(layout);

                    builder.setIcon(R.drawable.funngage_logo);

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Same empty-or-"0" rule as the schedule prompts. A rejected value
                            // stores -1 and moves the spinner back to position 0, whose listener
                            // call then sets formatType to 1. For example, overs "6" with an empty
                            // over limit stores overs 6 and overLimit -1 and returns to the first
                            // format.
                            if ((overs1 != null && overs1.getText().toString().trim().isEmpty() || (overs1 != null && overs1.getText().toString().trim().length() == 0) || (overs1 != null && overs1.getText().toString().trim().equals("")) || (overs1 != null && overs1.getText().toString().trim().equals("0"))))
                            {
                                overs = -1;
                                createTourneyFormatSpinner.setSelection(0);
                            }
                            else
                            {
                                // Digits past the int range make parseInt throw
                                // NumberFormatException, and nothing here catches it.
                                overs = Integer.parseInt(overs1.getText().toString());
                                formatType = 4;
                            }
                            if ((overLimit1 != null && overLimit1.getText().toString().trim().isEmpty() || (overLimit1 != null && overLimit1.getText().toString().trim().length() == 0) || (overLimit1 != null && overLimit1.getText().toString().trim().equals("")) || (overLimit1 != null && overLimit1.getText().toString().trim().equals("0"))))
                            {
                                overLimit = -1;
                                createTourneyFormatSpinner.setSelection(0);
                            }
                            else
                            {
                                overLimit = Integer.parseInt(overLimit1.getText().toString());
                            }
                        }
                    });
                    builder.setCancelable(false);

                    AlertDialog alert = builder.create();
                    alert.show();
                    Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

                    okButton.setLayoutParams(layoutParams);
                }

                if (i == 2)
                {
                    formatType = 4;
                }
                else
                {
                    formatType = i + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
                selectedFormat = null;
            }
        });
    }

    /**
     * Opens a date picker seeded with today and chains into the start time picker. The minimum
     * date is now minus one second, so today itself stays selectable.
     */
    @OnClick
    public void startDate()
    {
        final Calendar c = Calendar.getInstance();

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog.OnDateSetListener startdateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, final int year1, final int monthOfYear,
                                  final int dayOfMonth1)
            {
                // monthOfYear is zero-based, hence the + 1; day 7 of month index 0 gives "7-1-"
                // followed by the year.
                selectedDate = dayOfMonth1 + "-" + (monthOfYear + 1) + "-" + year1;

                showStartTimePicker();

            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, startdateListener, year, month,
                dayOfMonth);
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        datePickerDialog.show();
    }

    @OnClick
    public void endDate()
    {
        // Mirror of startDate for the end label, chaining into showEndTimePicker.
        final Calendar c = Calendar.getInstance();

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, final int year1, final int monthOfYear,
                                  final int dayOfMonth12)
            {
                selectedDate = dayOfMonth12 + "-" + (monthOfYear + 1) + "-" + year1;

                showEndTimePicker();
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, endDateListener, year, month,
                dayOfMonth);
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * Time picker for the start label, seeded with the current time. The dialog shows a 12-hour
     * clock, but hourOfDay arrives as 0 to 23 and is written without padding. So 2:05 in the
     * afternoon appends "14:5" to selectedDate.
     */
    private void showStartTimePicker()
    {
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay,
                                  int minute)
            {
                hour = hourOfDay;
                // The parameter shadows the field, so the field is written through the outer
                // instance.
                CreateTournamentActivity.this.minute = minute;
                startDate.setText(selectedDate + " " + hourOfDay + ":" + minute);
                startDateTime = startDate.getText().toString();
            }

        };

        TimePickerDialog timePickerDialog = new TimePickerDialog(this,startTimeListener, hour,
                minute, false);
        timePickerDialog.show();
    }

    /**
     * End counterpart of showStartTimePicker, writing endDate and endDateTime.
     */
    private void showEndTimePicker()
    {
        final Calendar c = Calendar.getInstance();

        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        TimePickerDialog.OnTimeSetListener endTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay,
                                  int minute)
            {
                hour = hourOfDay;
                CreateTournamentActivity.this.minute = minute;
                endDate.setText(selectedDate + " " + hourOfDay + ":" + minute);
                endDateTime = endDate.getText().toString();
            }

        };

        TimePickerDialog endDatePickerDialog = new TimePickerDialog(this, endTimeListener, hour,
                minute, false);

        endDatePickerDialog.show();
    }

    /**
     * Shows the picture at url in a Viewfullphoto fragment added over
     * fragment_container_bottom_view_navigation; the back stack entry lets the back button remove
     * it.
     */
    private void showFullPhoto(String url)
    {

        Viewfullphoto viewfullphoto = Viewfullphoto.newInstance(url);
        FragmentManager fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container_bottom_view_navigation, viewfullphoto);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    @OnClick
    public void createTournamentBtnPressed()
    {

        // Validation must come first: it sets tournamentName and ensures scheduleType is non-null
        // before buildTournamentJson compares it.
        if (validateInput())
        {
            submitTournament(buildTournamentJson());
        }
    }

    /**
     * Posts the JSON with the authorized headers only when the network check passes; otherwise
     * nothing is sent and no message is shown here. The tag routes the replies back to onMessage,
     * onSuccess and onError.
     */
    private void submitTournament(String requestBody)
    {
        if (isNetworkAvailable(getActivity()))
        {
            String url = TournamentUrls.tournament();
            HashMap<String, String> params = HttpHeaders.getAuthorizedHeaders();
            new ServerRequest(getContext(),
                    Request.Method.POST, url,
                    "post_create_tournament_tag",
                    CreateTournamentActivity.this, params, requestBody);
        }
    }

    @Override
    public void onMessage(String tag)
    {
        // Shows the progress dialog for the create request; onSuccess and onError cancel it.
        if (tag.equalsIgnoreCase("post_create_tournament_tag"))
        {
            showProgressDialogWithMessage("Creating Tournament...! Please Wait");
        }
    }

    @Override
    public void onSuccess(String tag, Object response)
    {
        // Status 1 shows the server message and closes the screen with the new tournament id.
        // Status 0 shows the message and keeps the form open. An exception while reading the
        // response is swallowed, and the progress dialog is cancelled whenever the response is
        // non-null.
        if (tag == "post_create_tournament_tag")
        {
            TournamentStatusResponse tournamentStatusResponse = (TournamentStatusResponse) response;
            if(tournamentStatusResponse != null)
            {
                try {
                    if (tournamentStatusResponse.getStatus() == 1) {
                        int tournamentId = tournamentStatusResponse.getTournamentId();
                        Toast.makeText(getContext(), tournamentStatusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        finishWithTournamentId(tournamentId);
                    } else if (tournamentStatusResponse.getStatus() == 0) {
                        Toast.makeText(getContext(), tournamentStatusResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                cancelProgressDialog();
            }
        }
    }


    @Override
    public void onError(String tag, VolleyError error, boolean networkError)
    {

        // Maps the Volley error class to a short toast. TimeoutError and NoConnectionError are
        // checked first because NoConnectionError is a subclass of NetworkError and would
        // otherwise get the Network Error text. Other error classes get no toast, but the progress
        // dialog is still cancelled.
        if (tag == "post_create_tournament_tag")
        {
            if (error instanceof TimeoutError || error instanceof NoConnectionError)
            {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
            }
            else if (error instanceof AuthFailureError)
            {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
            }
            else if (error instanceof ServerError)
            {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
            }
            else if (error instanceof NetworkError)
            {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
            }
            else if (error instanceof ParseError)
            {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
            }
            cancelProgressDialog();
        }
    }

    /**
     * Serializes the form into the request body. Values come from the fields set by listeners and
     * dialogs, except the dates, which are read from their labels. A JSONException stops the
     * filling, and whatever was put so far is still returned.
     */
    public String buildTournamentJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("name", tournamentName);
            json.put("no_of_teams", teamsCount);
            json.put("no_of_venues", venuesCount);
            json.put("no_of_officials", officialsCount);
            // type is written only for formatType 1, 2 or 4; any other value omits type, overs and
            // over_limit.
            if (formatType == 1)
            {
                json.put("type", 1);
            }
            else if (formatType == 2)
            {
                json.put("type", 2);
            }
            else if (formatType == 4)
            {
                json.put("type", 4);
            }
            json.put("players_count", playersCount);
            // The two fixed formats send preset overs and over limits as strings, while the custom
            // format sends the numbers typed in its dialog as ints.
            if (formatType == 1)
            {
                json.put("overs", "20");
                json.put("over_limit", "4");
            }
            else if (formatType == 2)
            {
                json.put("overs", "50");
                json.put("over_limit", "10");
            }
            else if (formatType == 4)
            {
                json.put("overs", overs);
                json.put("over_limit", overLimit);
            }
            // scheduleType must be non-null here, which validateInput ensures before this runs.
            if (scheduleType.equals("Round Robin"))
            {
                json.put("schedule_type", 1);
            }
            else if (scheduleType.equals("Custom"))
            {
                json.put("schedule_type", 2);
            }
            // Both counts are sent whichever schedule is chosen; a count never typed is null, and
            // put then removes the key.
            json.put("no_of_matches", maxMatchesText);
            json.put("num_rr", roundRobinCount);
            // Grouping is on only for two or more groups. For example, groupsCount 1 sends group 0
            // with the string "0" for both group counts, while groupsCount 3 sends group 1, 3
            // groups and teamsInGroupCount.
            if (groupsCount >= 2)
            {
                json.put("group", 1);
                json.put("no_of_groups", groupsCount);
                json.put("teams_in_group", teamsInGroupCount);
            }
            else
            {
                json.put("group", 0);
                json.put("no_of_groups", "0");
                json.put("teams_in_group", "0");
            }
            json.put("no_of_qualifier", qualifiersCount);

            // is_qualifier is added only for a positive count and is absent otherwise.
            if(qualifiersCount > 0)
                json.put("is_qualifier", "1");

            json.put("date_from", startDate.getText().toString());
            json.put("date_to", endDate.getText().toString());
            json.put("tournamentlogo", tournamentLogoData);
            json.put("tournamentimage", tournamentImageData);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure, as a dialog or a
     * toast, returning false. It returns true only when every check passes. It also stores the
     * trimmed name in tournamentName.
     */
    public boolean validateInput()
    {

        tournamentName = teamNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(tournamentName))
        {
            AppUtils.showMessageDialog(getActivity(), "Please Enter Tournament Name");
            return false;
        }
        if (TextUtils.isEmpty(scheduleType))
        {
            AppUtils.showMessageDialog(getActivity(), "Schedule Field is Require");
            return false;
        }
        // For the custom format, overLimit is checked before overs, and only 0 fails; the -1 left
        // by a rejected dialog entry passes.
        if (formatType == 4)
        {
            if (overLimit == 0)
            {
                showShortToast("Please Enter Number of OverLimit");
                return false;
            }
            else if (overs == 0)
            {
                showShortToast("Please Enter Number of Overs");
                return false;
            }
        }
        if (formatType == 0)
        {
            AppUtils.showMessageDialog(getActivity(), "Format Field is Require");
            return false;
        }
        if(officialsCount == 0)
        {
            AppUtils.showMessageDialog(getActivity(), "Number of Official Field is Require");
            return false;
        }
        // teamsCount 1 comes from the first entry of the teams spinner.
        if(teamsCount == 1)
        {
            AppUtils.showMessageDialog(getActivity(), "Number of Team Field is Require");
            return false;
        }
        // Teams per group must be above 1 only when that spinner is enabled and more than one
        // group is chosen.
        if (createTourneyNumMaxTeamsSp.isEnabled() && groupsCount > 1)
        {
            if (teamsInGroupCount == 1)
            {
                AppUtils.showMessageDialog(getActivity(), "Number of Team in a Group is Require");
                return false;
            }
        }

        // With a single group, a qualifier count of 1 is refused; the next check refuses 0
        // whenever the qualifier spinner is enabled.
        if (createTourneyQualifiersSp.isEnabled() && groupsCount==1 && qualifiersCount==1)
        {
                AppUtils.showMessageDialog(getActivity(), "Please Select Minimum 2 Qualifiers");
                return false;
        }
        if (createTourneyQualifiersSp.isEnabled() && qualifiersCount == 0)
        {
                AppUtils.showMessageDialog(getActivity(), "Number of Qualifiers Field is Require");
                return false;
        }

        if(venuesCount == 0)
        {
            AppUtils.showMessageDialog(getActivity(), "Venue Field is Require");
            return false;
        }
        if(playersCount == 1)
        {
            AppUtils.showMessageDialog(getActivity(), "Number of Player Field is Require");
            return false;
        }
        if(TextUtils.isEmpty(startDate.getText().toString()))
        {
            AppUtils.showMessageDialog(getActivity(), "Please Select Start Tournament Date");
            return false;
        }
        // This comparison runs before the end-empty check. When both labels are empty, the
        // start-empty message above fires first. When only the end is empty, this check passes and
        // the next one reports it.
        if(startDate.getText().toString().equalsIgnoreCase(endDate.getText().toString()))
        {
            AppUtils.showMessageDialog(getActivity(), "Start date and End date are same please choose different");
            return false;
        }
        if(TextUtils.isEmpty(endDate.getText().toString()))
        {
            AppUtils.showMessageDialog(getActivity(), "Please Select End Tournament Date");
            return false;
        }
        return true;
    }

    public void fillFormFromDetail()
    {

        // Prefills the form from tournamentDetail. Spinners are selected by finding the stored
        // number's text in each adapter, so a stored 8 teams selects the entry reading "8", whose
        // listener then sets teamsCount. The qualifier spinner is the exception: its stored count
        // is used directly as a position, matching qualifiersCount being the raw position.
        if (tournamentDetail.getLogo() != null)
        {
            // The stored logo goes into teamImage and the stored image into teamLogoImage,
            // matching the picture each picker's view option shows.
            ImageLoaderUtils.loadImageWithPlaceholder(getContext(), teamImage, tournamentDetail.getLogo().trim());
        }
        if (tournamentDetail.getImage() != null)
        {
            ImageLoaderUtils.loadImageWithPlaceholder(getContext(),teamLogoImage, tournamentDetail.getImage().trim());
        }
        if (tournamentDetail.getName() != null)
        {
            teamNameEt.setText(tournamentDetail.getName().trim());
        }
        if (tournamentDetail.getScheduleType() != null)
        {

            // Stored schedule codes "1" and "2" map back to the labels that buildTournamentJson
            // turns into schedule_type 1 and 2.
            if (tournamentDetail.getScheduleType().equalsIgnoreCase("1"))
            {
                createTourneyTypeSpinner.setText("Round Robin"); //1and2
                scheduleType = "Round Robin";
            }
            if (tournamentDetail.getScheduleType().equalsIgnoreCase("2"))
            {
                createTourneyTypeSpinner.setText("Custom");  //1 and 2
                scheduleType = "Custom";
            }
        }
        if (tournamentDetail.getType() != null)
        {

            // The stored type code is matched to a format item by its text. Selecting Custom fires
            // the format listener, which opens the custom dialog prefilled from the stored overs.
            if (tournamentDetail.getType().toString().equalsIgnoreCase("1"))
            {
                //T20
                createTourneyFormatSpinner.setSelection(((ArrayAdapter) createTourneyFormatSpinner.getAdapter()).getPosition("Twenty 20")); //1,2,4
            }
            if (tournamentDetail.getType().toString().equalsIgnoreCase("2"))
            {
                //ODI
                createTourneyFormatSpinner.setSelection(((ArrayAdapter) createTourneyFormatSpinner.getAdapter()).getPosition("One Day International")); //1,2,4
            }
            if (tournamentDetail.getType().toString().equalsIgnoreCase("4"))
            {
                createTourneyFormatSpinner.setSelection(((ArrayAdapter) createTourneyFormatSpinner.getAdapter()).getPosition("Custom"));
            }
        }
        if (tournamentDetail.getNoOfOfficials() != null)
        {
            createTourneyOfficialSp.setSelection(((ArrayAdapter) createTourneyOfficialSp.getAdapter()).getPosition(String.valueOf(tournamentDetail.getNoOfOfficials())));
        }
        if (tournamentDetail.getNoOfTeams() != null)
        {
            createTourneyNumTeamsSp.setSelection(((ArrayAdapter) createTourneyNumTeamsSp.getAdapter()).getPosition(String.valueOf(tournamentDetail.getNoOfTeams())));
        }
        {
            // The group and teams-per-group selections below are applied only while their spinners
            // are enabled.
            if(tournamentDetail.getNoOfTeams() != null && tournamentDetail.getNoOfTeams() > 3)
            {
                speaker_relative_layout_max_num_teams_sp.setVisibility(View.VISIBLE);
            }

        }
        {
            if(tournamentDetail.getNoOfGroups() != null && createTourneyGroupSp.isEnabled())
            {
                createTourneyGroupSp.setSelection(((ArrayAdapter) createTourneyGroupSp.getAdapter()).getPosition(String.valueOf(tournamentDetail.getNoOfGroups())));
            }
        }
        {
            if (tournamentDetail.getPlayersCount() != null)
            {
                create_number_of_player.setSelection(((ArrayAdapter) create_number_of_player.getAdapter()).getPosition(String.valueOf(tournamentDetail.getPlayersCount())));
            }
        }

        if (tournamentDetail.getTeamsInGroup() != null && createTourneyNumMaxTeamsSp.isEnabled())
        {
            createTourneyNumMaxTeamsSp.setSelection(((ArrayAdapter) createTourneyNumMaxTeamsSp.getAdapter()).getPosition(String.valueOf(tournamentDetail.getTeamsInGroup())));
        }

        if (tournamentDetail.getNoOfQualifier() != null && createTourneyQualifiersSp.isEnabled())
        {
            createTourneyQualifiersSp.setSelection(tournamentDetail.getNoOfQualifier());
        }

        if (tournamentDetail.getNoOfVenues() != null)
        {
            createTourneyNumVenueSp.setSelection(((ArrayAdapter) createTourneyNumVenueSp.getAdapter()).getPosition(String.valueOf(tournamentDetail.getNoOfVenues())));
        }
        if (tournamentDetail.getStartDate() != null)
        {
            startDate.setText(tournamentDetail.getStartDate().trim());
        }
        if (tournamentDetail.getEndDate() != null)
        {
            endDate.setText(tournamentDetail.getEndDate().trim());
        }
        // Enables qualifiers above 2 teams and the group spinners above 3, taken directly from the
        // stored count and matching the thresholds of the teams listener.
        if (tournamentDetail.getNoOfTeams() > 2)
        {
            createTourneyQualifiersSp.setEnabled(true);
        }
        if (tournamentDetail.getNoOfTeams() > 3 && createTourneyGroupSp != null)
        {
            createTourneyGroupSp.setEnabled(true);
            createTourneyNumMaxTeamsSp.setEnabled(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Resumes the picture action recorded in userChoosenTask once permissions are granted;
        // request codes 123 and 200 share this path. Granted is 0 and denied is -1, so the sum of
        // the first two results equals PERMISSION_GRANTED only when both are granted. For example,
        // 0 + -1 gives -1 and shows the toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 123:
            case 200:
                if (grantResults.length > 0
                        && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    switch (userChoosenTask)
                    {
                        case "Take Photo":
                            launchCamera(158);
                            break;
                        case "Take Photo Logo":
                            launchCamera(159);
                            break;
                        case "Choose Photo From Library":
                            openAlbum(157);
                            break;
                        case "Choose Photo From Library Logo":
                            openAlbum(156);
                            break;
                    }
                }
                else
                {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
                }

                break;
        }
    }

    // 157 and 158 fill teamLogoImage, 156 and 159 fill teamImage
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Album results (156, 157) compress each returned file, show it and store its encoding;
        // with several results, the last one wins. Camera results (158, 159) read the picture from
        // cameraImageUri, and both branches of their data check do the same work. The encoding
        // goes to tournamentImageData for 157 and 158 and to tournamentLogoData for 156 and 159.
        super.onActivityResult(requestCode, resultCode, data);
        // Shared by every branch; each decode reopens it from the compressed file.
        InputStream imageStream = null;
        if (requestCode == 157 && resultCode== RESULT_OK)
        {
            if (data != null)
            {
                ArrayList<ParcelableItem> mResults = data.getParcelableArrayListExtra("images");

                for (int i = 0; i < mResults.size(); i++)
                {
                    try
                    {
                        // Compressor writes a compressed copy of the picked file, and that copy's
                        // file Uri is what gets displayed and encoded.
                        File file = new Compressor(getApplicationContext()).compressToFile(new File(mResults.get(i).detail));
                        ImageLoaderUtils.loadImageWithPlaceholder(getContext(),teamLogoImage, String.valueOf(Uri.fromFile(file)));

                        try
                        {
                            imageStream = getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(file))));
                        }
                        catch (FileNotFoundException e)
                        {
                            e.printStackTrace();
                            // With a null stream, decodeStream returns null, and that null bitmap
                            // is what gets passed to the encoder.
                            imageStream = null;
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                        if (imageStream != null)
                            imageStream.close();
                        String encodedImage = ImageEncoder.encode(bitmap);
                        tournamentImageData = encodedImage;
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Album result for teamImage; its encoding becomes tournamentLogoData.
        if (requestCode == 156 && resultCode== RESULT_OK)
        {
            if (data != null)
            {
                ArrayList<ParcelableItem> mResults = data.getParcelableArrayListExtra("images");
                for (int i = 0; i < mResults.size(); i++)
                {
                    try
                    {
                        File file = new Compressor(getApplicationContext()).compressToFile(new File(mResults.get(i).detail));
                        ImageLoaderUtils.loadImageWithPlaceholder(getContext(),teamImage, String.valueOf(Uri.fromFile(file)));

                        try
                        {
                            imageStream = getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(file))));
                        }
                        catch (FileNotFoundException e)
                        {
                            e.printStackTrace();
                            imageStream = null;
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                        if (imageStream != null)
                            imageStream.close();
                        String encodedImage = ImageEncoder.encode(bitmap);
                        tournamentLogoData = encodedImage;
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (requestCode == 158 && resultCode == RESULT_OK)
        {
            // Both branches read cameraImageUri, where the camera was told to write; the returned
            // data is not read.
            if (data == null || data.getData() == null)
            {
                try
                {
                    // FileUtils turns the MediaStore Uri into a File so Compressor can read it.
                    File file = FileUtils.getFileFromUri(getApplicationContext(), cameraImageUri);
                    file = new Compressor(getApplicationContext()).compressToFile(file);
                    ImageLoaderUtils.loadImageWithPlaceholder(getContext(),teamLogoImage, String.valueOf(Uri.fromFile(file)));

                    try
                    {
                        imageStream = getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(file))));
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null)
                        imageStream.close();
                    String encodedImage = ImageEncoder.encode(bitmap);
                    tournamentImageData = encodedImage;
                }

                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                try
                {
                    File file = FileUtils.getFileFromUri(getApplicationContext(), cameraImageUri);
                    file = new Compressor(getApplicationContext()).compressToFile(file);
                    ImageLoaderUtils.loadImageWithPlaceholder(getContext(),teamLogoImage, String.valueOf(Uri.fromFile(file)));

                    try
                    {
                        imageStream = getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(file))));
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null)
                        imageStream.close();
                    String encodedImage = ImageEncoder.encode(bitmap);
                    tournamentImageData = encodedImage;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Camera result for teamImage; its encoding becomes tournamentLogoData, following the same
        // steps as request code 158.
        if (requestCode == 159 && resultCode == RESULT_OK)
        {
            if (data == null || data.getData() == null)
            {
                try
                {
                    File file = FileUtils.getFileFromUri(getApplicationContext(), cameraImageUri);
                    file = new Compressor(getApplicationContext()).compressToFile(file);
                    ImageLoaderUtils.loadImageWithPlaceholder(getContext(),teamImage, String.valueOf(Uri.fromFile(file)));

                    try
                    {
                        imageStream = getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(file))));
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null)
                        imageStream.close();
                    String encodedImage = ImageEncoder.encode(bitmap);
                    tournamentLogoData = encodedImage;
                }

                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                try
                {
                    File file = FileUtils.getFileFromUri(getApplicationContext(), cameraImageUri);
                    file = new Compressor(getApplicationContext()).compressToFile(file);
                    ImageLoaderUtils.loadImageWithPlaceholder(getContext(),teamImage, String.valueOf(Uri.fromFile(file)));

                    try
                    {
                        imageStream = getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(file))));
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null)
                        imageStream.close();
                    String encodedImage = ImageEncoder.encode(bitmap);
                    tournamentLogoData = encodedImage;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the new id to the caller under TOURNAMENT_ID with result code 5, then closes.
     */
    public void finishWithTournamentId(int tournamentId)
    {
        Intent intent = new Intent();
        intent.putExtra("TOURNAMENT_ID", tournamentId);
        getActivity().setResult(5, intent);
        getActivity().finish();
    }

}
