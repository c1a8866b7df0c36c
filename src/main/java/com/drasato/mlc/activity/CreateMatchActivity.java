/*
 * Collects the settings for a match (two teams, officials and player counts, an overs format, a
 * start date and time, and an optional logo and image) and passes them to AllVenueActivity. In
 * create mode the spinners are built at once. When the launching Intent carries a non-zero
 * "updateMatch" id, the tournament is fetched through ServerRequest. Its callbacks fill
 * tournamentDetails, build the spinners, and then prefill the fields or lock them. Team names and
 * ids arrive through sticky EventBus events, and images arrive through camera or album results
 * under request codes 156 to 159. Permission results replay the picker choice kept in
 * userChoosenTask, and onDestroy empties the shared SelectionCache lists.
 */
package com.drasato.mlc.activity;

import id.zelory.compressor.Compressor;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.api2.TournamentUrls;
import com.drasato.mlc.app.cache.SelectionCache;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TeamOneSelectedEvent;
import com.drasato.mlc.events.TeamTwoSelectedEvent;
import com.drasato.mlc.extras.FileUtils;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.ParcelableItem;
import com.drasato.mlc.utils.UiUtils;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateMatchActivity extends BaseActivity implements ApiCallback {

    /**
     * These URIs are static so the content URIs made for camera output outlive this instance.
     * onCreate clears them only on a fresh start, so a URI set before the camera opens is still
     * there when the result arrives after the activity was recreated in the same process.
     * tournamentImageUri belongs to the image camera (159) and tournamentCoverUri to the logo
     * camera (158).
     */
    public static Uri tournamentImageUri,tournamentCoverUri;
    /**
     * Non-null only in update mode, taken from the "updateMatch" extra; it is the id passed to
     * TournamentUrls.tournamentById.
     */
    Integer updateMatchId;
    /**
     * Set by the team selection events. When they are null, onNextClick falls back to the first
     * and second team of tournamentDetails.
     */
    Integer team1Id,team2Id;
    /**
     * teamLogoFile and teamImageFile hold compressed album picks and are set to null when a camera
     * shot replaces them. The camera files hold the capture read back from its MediaStore URI
     * before compression.
     */
    File teamImageFile, teamLogoFile,teamLogoCameraFile,teamImageCameraFile;
    /**
     * Original path of the album pick for the logo (code 157), sent as "tournamentCoverlogo".
     */
    String tournamentCoverLogoPath=null;
    /**
     * Written only by the time picker. While it is null, onNextClick sends the server start date
     * instead.
     */
    String startDateTime =null;
    /**
     * Original path of the album pick for the image (code 156), sent as "tournamentlogo".
     */
    String tournamentLogoPath=null;
    /**
     * Day-month-year text from the date picker, held until the time picker appends the time.
     */
    String selectedDate = "";
    /**
     * Label of the format item last selected; null once nothing is selected.
     */
    String selectedFormat;
    /**
     * Seeds for the pickers, so each dialog opens on the current date or time; the time callback
     * overwrites hour and minute with the user's choice.
     */
    int pickerYear, pickerDay, pickerHour, pickerMinute,pickerMonth;
    /**
     * Server data in update mode and null in create mode. The custom-format dialogs prefill from
     * it, and onNextClick forwards it as "matchVenue"; the team buttons forward it as
     * "tournamentDetails".
     */
    TournamentDetailResponse.TournamentDetail tournamentDetails = null;

    @BindView(R.id.create_match_team_one_name_met)
    TextView create_match_team_one_name_met;
    @BindView(R.id.create_match_team_two_name_met)
    TextView create_match_team_two_name_met;
    @BindView(R.id.teamLogoImage)
    ImageView teamLogoImage;
    @BindView(R.id.teamImage)
    ImageView teamImage;
    /**
     * Its selected position is stored directly as officialCount, so position 0 counts as no
     * choice.
     */
    @BindView(R.id.create_match_number_of_official)
    MaterialSpinner create_match_number_of_official;
    /**
     * Its position plus one becomes playerCount.
     */
    @BindView(R.id.create_match_number_of_player_count)
    MaterialSpinner create_match_number_of_player_count;
    /**
     * Its position decides formatType and may open a custom overs or test-days dialog.
     */
    @BindView(R.id.selectFormatSpinner)
    MaterialSpinner selectFormatSpinner;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * Tapping it starts the date-then-time picker chain; validateInputs requires its text to be
     * non-empty.
     */
    @BindView(R.id.startDate)
    TextView startDate;
    @BindView(R.id.createMatchNext)
    TextView createMatchNext;

    /**
     * Values read by validateInputs, where 0 means never set. The custom dialogs store -1 for an
     * empty or zero entry and reset the format spinner.
     */
    int officialCount = 0, playerCount = 0, customOvers = 0,testMatchDays=0, customOverLimit = 0;
    /**
     * Format code from the spinner: 1 and 2 are the fixed formats, 3 is a test match, 4 is custom;
     * onNextClick turns it into type and overs extras.
     */
    int formatType = 0;
    private File actualImage;
    /**
     * Remembers the picker the user chose so onRequestPermissionsResult can start it after
     * permission comes back. Labels ending in "Logo" lead to the image pickers (156/159); the
     * plain labels lead to the logo pickers (157/158).
     */
    private String userChoosenTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_match);
        // Must follow setContentView so the @BindView fields find their views; every later view
        // access relies on this binding.
        ButterKnife.bind(this);
        // A fresh start drops camera URIs left over from an earlier instance; after recreation
        // they are kept for the pending camera result.
        if (savedInstanceState == null) {
            tournamentImageUri = null;
            tournamentCoverUri = null;
        }
        // This registration is what lets the sticky @Subscribe handlers below receive team
        // selections.
        EventBusHelper.registerActivity(this);

        createMatchNext.setTypeface(AppUtils.getTypeface(getContext()));
        toolbar_title.setTypeface(AppUtils.getTypeface(getContext()));

        // getInt returns 0 for a missing key, so a zero id means create mode. Update mode defers
        // spinner setup to onSuccess, after the server data has been stored.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getInt("updateMatch") != 0) {
            updateMatchId = getIntent().getExtras().getInt("updateMatch");
            toolbar_title.setText("Update Match");
            // Always true here, since the value was just boxed from a non-zero int.
            if (updateMatchId != null) {
                loadTournamentDetails();
            }
        } else {
            toolbar_title.setText("Create Match");
            setupFormatSpinner();
            setupOfficialSpinner();
            setupPlayerCountSpinner();
        }
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

    }

    /**
     * Inserts an empty image row into MediaStore to get a content URI the camera app writes into,
     * and grants that app read and write access to it. If no app handles ACTION_IMAGE_CAPTURE,
     * nothing starts and tournamentCoverUri keeps its old value. The photo is read back in
     * onActivityResult under the given code (158).
     */
    private void launchCameraForLogo(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            CreateMatchActivity.tournamentCoverUri = getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tournamentCoverUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * AlbumSelectActivity is asked for at most one image; its picks come back in onActivityResult
     * as the "images" list.
     */
    private void openAlbumForLogo(int requestCode) {
        Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Items are matched by their label text, so these strings must equal those built in
     * showLogoPickerDialog. When the permission check passes, the picker starts at once. Otherwise
     * the label saved in userChoosenTask lets onRequestPermissionsResult start it later.
     */
    private void onLogoOptionSelected(final CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Take Photo")) {
            userChoosenTask = "Take Photo";
            if (checkCameraPermission(getActivity()))
                launchCameraForLogo(158);
        } else if (items[item].equals("Choose Photo From Library")) {
            userChoosenTask = "Choose Photo From Library";
            if (checkStoragePermission(getActivity()))
                openAlbumForLogo(157);
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Same as onLogoOptionSelected, plus a "View Profile Cover" item that previews the logo
     * already on the server.
     */
    private void onLogoUrlOptionSelected(final CharSequence[] items, String logoUrl, DialogInterface dialog, int item) {
        if (items[item].equals("Take Photo")) {
            userChoosenTask = "Take Photo";
            if (checkCameraPermission(getActivity()))
                launchCameraForLogo(158);
        } else if (items[item].equals("Choose Photo From Library")) {
            userChoosenTask = "Choose Photo From Library";
            if (checkStoragePermission(getActivity()))
                openAlbumForLogo(157);
        } else if (items[item].equals("View Profile Cover")) {
            showFullImage(logoUrl);
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Image counterpart of the logo handler. It saves the labels ending in "Logo", which
     * onRequestPermissionsResult maps to the image camera (159) and the image album (156).
     */
    private void onImageUrlOptionSelected(final CharSequence[] items, String imageUrl, DialogInterface dialog, int item) {
        if (items[item].equals("Take Photo")) {
            userChoosenTask = "Take Photo Logo";
            if (checkCameraPermission(getActivity()))
                launchCameraForImage(159);
        } else if (items[item].equals("Choose Photo From Library")) {
            userChoosenTask = "Choose Photo From Library Logo";
            if (checkStoragePermission(getActivity()))
                openAlbumForImage(156);
        } else if (items[item].equals("View Profile Cover")) {
            showFullImage(imageUrl);
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Image counterpart used when no server image exists, so there is no view option.
     */
    private void onImageOptionSelected(final CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Take Photo")) {
            userChoosenTask = "Take Photo Logo";
            if (checkCameraPermission(getActivity()))
                launchCameraForImage(159);
        } else if (items[item].equals("Choose Photo From Library")) {
            userChoosenTask = "Choose Photo From Library Logo";
            if (checkStoragePermission(getActivity()))
                openAlbumForImage(156);
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Copies server values into the form. When both isEditable and isMatchEditable hold, fields
     * stay enabled and each team's id, name and logo are added to SelectionCache; otherwise the
     * same fields are filled and disabled. A null detail leaves the form untouched.
     */
    private void populateFromTournament(TournamentDetailResponse.TournamentDetail tournamentDetail){
        if (tournamentDetail != null) {

            if (tournamentDetail.isEditable() && tournamentDetail.isMatchEditable()) {
                if (tournamentDetail.getLogo() != null) {
                    ImageLoaderUtils.loadImageWithPlaceholder(this, teamLogoImage, tournamentDetail.getLogo());
                }

                if (tournamentDetail.getImage() != null) {
                    ImageLoaderUtils.loadImageWithPlaceholder(this, teamImage, tournamentDetail.getImage());
                }

                if (tournamentDetail.getPlayersCount() != null) {
                    // The player spinner position is the count minus one, matching playerCount =
                    // position + 1. For example, 11 players selects position 10, which the
                    // listener turns back into 11.
                    create_match_number_of_player_count.setSelection(tournamentDetail.getPlayersCount() - 1);
                }

                if (tournamentDetail.getMatch() != null) {
                    // Each pass overwrites both names, so the names of the last match in the list
                    // remain on screen.
                    for (int i = 0; i < tournamentDetail.getMatches().size(); i++) {
                        create_match_team_one_name_met.setText(tournamentDetail.getMatches().get(i).getTeamOneName());
                        create_match_team_two_name_met.setText(tournamentDetail.getMatches().get(i).getTeamTwoName());

                        create_match_team_one_name_met.setTypeface(AppUtils.getTypeface(getContext()));
                        create_match_team_two_name_met.setTypeface(AppUtils.getTypeface(getContext()));
                    }
                }

                if (tournamentDetail.getStartDate() != null) {
                    // Dashes become slashes only in the shown text. startDateTime stays null, so
                    // onNextClick sends getStartDate() as the server gave it.
                    startDate.setText(tournamentDetail.getStartDate().replace("-", "/"));
                    startDate.setTypeface(AppUtils.getTypeface(getContext()));
                }

                // Overs 20 with limit 4 selects position 1, and 50 with limit 10 selects position
                // 2. Any overs count other than 20 or 50 selects position 3. Overs 20 with a limit
                // other than 4 changes nothing. The type-3 check below runs afterwards and
                // overrides all of these with position 4.
                if (tournamentDetail.getOvers() != null && tournamentDetail.getOverLimit() != null) {
                    if (tournamentDetail.getOvers() == 20 && tournamentDetail.getOverLimit() == 4) {
                        selectFormatSpinner.setSelection(1);
                    }
                    if (tournamentDetail.getOvers() == 50 && tournamentDetail.getOverLimit() == 10) {
                        selectFormatSpinner.setSelection(2);
                    }
                    if (tournamentDetail.getOvers() != 20 && tournamentDetail.getOvers() != 50) {
                        selectFormatSpinner.setSelection(3);
                    }
                }

                if (tournamentDetail.getType() == 3) {
                    selectFormatSpinner.setSelection(4);
                }

                if (tournamentDetail.getOfficialsCount() != null) {
                    // The official count is used as the position directly, the same value the
                    // spinner listener stores in officialCount.
                    create_match_number_of_official.setSelection(tournamentDetail.getOfficialsCount());
                }

                // Adds each team to the shared SelectionCache lists, which onDestroy clears when
                // this screen closes.
                for (int k = 0; k < tournamentDetail.getTeams().size(); k++) {
                    SelectionCache.addTeamId(tournamentDetail.getTeams().get(k).getTeam().getId());
                    SelectionCache.addSelectedTeamName(tournamentDetail.getTeams().get(k).getTeam().getName());
                    SelectionCache.addSelectedTeamImage(tournamentDetail.getTeams().get(k).getTeam().getLogoImage());
                }
            }

            // read-only: fields are shown but disabled
            else {
                if(tournamentDetail.getLogo() != null){
                    ImageLoaderUtils.loadImageWithPlaceholder(this, teamLogoImage, tournamentDetail.getLogo());
                }

                if(tournamentDetail.getImage() != null){
                    ImageLoaderUtils.loadImageWithPlaceholder(this,teamImage,tournamentDetail.getImage());
                }

                if(tournamentDetail.getPlayersCount() != null){
                    create_match_number_of_player_count.setSelection(tournamentDetail.getPlayersCount());
                    create_match_number_of_player_count.setEnabled(false);
                }

                if(tournamentDetail.getMatch() != null) {
                    for(int k = 0; k < tournamentDetail.getMatches().size(); k++){
                        create_match_team_one_name_met.setText(tournamentDetail.getMatches().get(k).getTeamOneName());
                        create_match_team_two_name_met.setText(tournamentDetail.getMatches().get(k).getTeamTwoName());

                        // The name fields are disabled only inside the loop, so they stay enabled
                        // when the match list is empty.
                        create_match_team_one_name_met.setEnabled(false);
                        create_match_team_two_name_met.setEnabled(false);

                        create_match_team_one_name_met.setTypeface(AppUtils.getTypeface(getContext()));
                        create_match_team_two_name_met.setTypeface(AppUtils.getTypeface(getContext()));
                    }
                }

                if(tournamentDetail.getStartDate() != null){
                    startDate.setText(tournamentDetail.getStartDate().replace("-", "/"));
                    startDate.setEnabled(false);
                    startDate.setTypeface(AppUtils.getTypeface(getContext()));
                }

                if(tournamentDetail.getOvers() != null && tournamentDetail.getOverLimit() != null){
                    if((tournamentDetail.getOvers() == 20) && (tournamentDetail.getOverLimit() == 4)){
                        selectFormatSpinner.setSelection(1);
                        selectFormatSpinner.setEnabled(false);
                    }
                    if((tournamentDetail.getOvers() == 50) && (tournamentDetail.getOverLimit() == 10)){
                        selectFormatSpinner.setSelection(2);
                        selectFormatSpinner.setEnabled(false);
                    }
                    if((tournamentDetail.getOvers() != 20) && (tournamentDetail.getOvers() != 50)){
                        selectFormatSpinner.setSelection(3);
                        selectFormatSpinner.setEnabled(false);
                    }
                }

                if(tournamentDetail.getType() == 3){
                    selectFormatSpinner.setSelection(4);
                    selectFormatSpinner.setEnabled(false);
                }

                if(tournamentDetail.getOfficialsCount() != null) {
                    create_match_number_of_official.setSelection(tournamentDetail.getOfficialsCount());
                    create_match_number_of_official.setEnabled(false);
                }
            }
        }
    }

    /**
     * Opens on today's date. Choosing a day chains into the time picker, and only the time
     * callback writes the label.
     */
    private void showDatePicker() {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        pickerYear = c.get(Calendar.YEAR);
        pickerMonth = c.get(Calendar.MONTH);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are 0-based, hence the +1. Day 5 of the third month
                        // gives monthOfYear 2 and the text "5-3-" followed by the year; day and
                        // month are not zero-padded.
                        selectedDate = dayOfMonth + "-" + (monthOfYear+1) + "-" + year;
                        showTimePicker();
                    }
                }, pickerYear, pickerMonth, pickerDay);
        // The minimum is now minus one second, so today stays selectable while earlier days are
        // blocked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();

    }

    /**
     * Opens on the current time; the label is written only when the user confirms a time.
     */
    private void showTimePicker(){
        // Get Current Time
        final Calendar c = Calendar.getInstance();
        pickerHour = c.get(Calendar.HOUR_OF_DAY);
        pickerMinute = c.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        pickerHour = hourOfDay;
                        pickerMinute = minute;

                        // Minutes are not padded, so 9 hours 5 minutes gives "9:5" and the label
                        // reads "5-3-<year> 9:5". Passing false selects the 12-hour picker, but
                        // hourOfDay is still 0 to 23.
                        startDate.setText(selectedDate + " " + hourOfDay + ":" + minute);
                        // Mirrors the label so onNextClick can tell a user pick from the server
                        // date shown in update mode.
                        startDateTime = startDate.getText().toString();
                    }
                }, pickerHour, pickerMinute, false);
        timePickerDialog.show();
    }

    /**
     * Builds an authorized GET for the tournament being updated. The tag string routes the
     * response through onMessage, onSuccess and onError, which all compare against the same
     * literal.
     */
    private void loadTournamentDetails() {
        String tournamentDetailUrl = TournamentUrls.tournamentById(updateMatchId);
        HashMap<String, String> headers = HttpHeaders.getAuthorizedHeaders();

        new ServerRequest(this, Request.Method.GET, tournamentDetailUrl, "get_tournament_details_tag", this, headers);
    }

    /**
     * Wraps a single URL in the array form that showImagePreview takes.
     */
    private void showFullImage(String imageUrl) {
        showImagePreview(new String[]{imageUrl});
    }

    @Override
    public void onMessage(String tag) {
        // Shows a loading dialog for the details request; onSuccess and onError close it again.
        if (tag.equals("get_tournament_details_tag")) {
            showProgressDialogWithMessage("Loading");
        }

    }

    @Override
    public void onSuccess(String tag, Object jsonResponse) {

        if (tag.equals("get_tournament_details_tag")) {

            TournamentDetailResponse tournamentData = (TournamentDetailResponse) jsonResponse;

            if (tournamentData != null) {
                // Status 1 stores the data and builds the form, status 0 shows the server message,
                // and both close the progress dialog. A null response shows a generic toast.
                if (tournamentData.getStatus().equals(1)) {

                    if (tournamentData.getData().getOfficials() != null) {
                        for (int i = 0; i < tournamentData.getData().getOfficials().size(); i++) {
                            tournamentData.getData().getOfficials().get(i).getId().intValue();
                        }
                    }

                    if (tournamentData.getData() != null) {
                        // Assigned before the spinners are built, because the custom-format
                        // dialogs opened by their listeners prefill from tournamentDetails.
                        tournamentDetails = tournamentData.getData();

                        // Adapters are attached before populateFromTournament sets positions,
                        // since those positions index into them.
                        setupPlayerCountSpinner();
                        setupFormatSpinner();
                        setupOfficialSpinner();

                        populateFromTournament(tournamentData.getData());
                    }
                    cancelProgressDialog();
                }
                if (tournamentData.getStatus().equals(0)) {
                    cancelProgressDialog();

                    showShortToast(tournamentData.getMessage());
                }
            } else {
                showShortToast("Something Went Wrong");
                cancelProgressDialog();
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        // Closes the progress dialog and shows Volley's error message for the details request
        // only.
        if (tag.equals("get_tournament_details_tag")) {
            cancelProgressDialog();
            showShortToast(error.getMessage());
        }
    }

    /**
     * Same as launchCameraForLogo but stores the output URI in tournamentImageUri; used with code
     * 159.
     */
    public void launchCameraForImage(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            CreateMatchActivity.tournamentImageUri = getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tournamentImageUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Album picker for the image slot, used with code 156; the result arrives as the "images"
     * list.
     */
    public void openAlbumForImage(int requestCode) {
        Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Options for the logo when no server logo exists; onLogoOptionSelected compares these exact
     * labels.
     */
    public void showLogoPickerDialog() {
        final CharSequence[] items = {"Take Photo", "Choose Photo From Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, item) -> onLogoOptionSelected(items, dialog, item));
        builder.show();
    }

    /**
     * Logo options when a server logo exists; the extra view item previews logoUrl.
     */
    public void showLogoUrlDialog(String logoUrl) {
        final CharSequence[] items = {"Take Photo", "Choose Photo From Library", "View Profile Cover", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, item) -> onLogoUrlOptionSelected(items, logoUrl, dialog, item));
        builder.show();
    }

    /**
     * Image options when a server image exists; the extra view item previews imageUrl.
     */
    public void showImageUrlDialog(String imageUrl) {
        final CharSequence[] items = {"Take Photo", "Choose Photo From Library", "View Profile Cover", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, item) -> onImageUrlOptionSelected(items, imageUrl, dialog, item));
        builder.show();
    }

    /**
     * Image options when no server image exists; onImageOptionSelected compares these exact
     * labels.
     */
    public void showImagePickerDialog() {
        final CharSequence[] items = {"Take Photo", "Choose Photo From Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, item) -> onImageOptionSelected(items, dialog, item));
        builder.show();
    }

    /**
     * officialCount is the raw position, so the item at position 0 leaves it at 0 and
     * validateInputs rejects it.
     */
    public void setupOfficialSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.NumberOfOfficialSp,
                R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        create_match_number_of_official.setAdapter(adapter);
        create_match_number_of_official.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != (-1)) {
                    officialCount = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * playerCount is position + 1, so position 0 gives 1 and position 10 gives 11. It is 0 only
     * until the listener first fires, which is what validateInputs checks.
     */
    public void setupPlayerCountSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spinner_player_count,
                R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        create_match_number_of_player_count.setAdapter(adapter);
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
     * Fills the format spinner from a string array and turns each selection into formatType.
     * Positions 2 and 3 also open a dialog that collects the extra numbers those formats need.
     */
    public void setupFormatSpinner() {
        final String[] myResArray = getResources().getStringArray(R.array.create_tourney_format_array);
        final ArrayAdapter<String> formatAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, myResArray);
        formatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectFormatSpinner.setAdapter(formatAdapter);

        selectFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != (-1)) {
                    selectedFormat = formatAdapter.getItem(position);
                }
                // Position 2 opens a dialog with overs and over-limit number fields, prefilled
                // from tournamentDetails when present.
                if (position == 2) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    alert.setIcon(R.drawable.funngage_logo);
                    alert.setTitle("Custom Format");
                    final Context dialogContext = selectFormatSpinner.getContext();
                    LinearLayout layout = new LinearLayout(dialogContext);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    final EditText customFormatSpinner = new EditText(dialogContext);
                    customFormatSpinner.setInputType(InputType.TYPE_CLASS_NUMBER);
                    customFormatSpinner.setHint("Number Of Overs (Min 1)");
                    customFormatSpinner.setGravity(Gravity.CENTER);
                    if (tournamentDetails != null && tournamentDetails.getOvers() != null) {
                        customFormatSpinner.setText(String.format(Locale.ENGLISH, "%d", tournamentDetails.getOvers()));
                    }
                    layout.addView(customFormatSpinner);


                    final EditText overlimit = new EditText(dialogContext);
                    overlimit.setHint("Over Limit (Min 1)");
                    overlimit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    overlimit.setGravity(Gravity.CENTER);
                    if (tournamentDetails != null && tournamentDetails.getOverLimit() != null) {
                        overlimit.setText(String.format(Locale.ENGLISH, "%d", tournamentDetails.getOverLimit()));
                    }
                    layout.addView(overlimit);

                    alert.setView(layout);
                    alert.setIcon(R.drawable.funngage_logo);
                    // An empty or "0" overs entry stores -1 and resets the spinner to position 0.
                    // That reselection runs this listener again and sets formatType to 1, so the
                    // custom checks in validateInputs no longer apply. Any other entry is parsed
                    // as typed.
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String str = customFormatSpinner.getText().toString().trim();
                            if (str.isEmpty() || str.length() == 0 || str.equals("") || str.equals("0")) {
                                customOvers = -1;
                                selectFormatSpinner.setSelection(0);
                            } else {
                                customOvers = Integer.parseInt(customFormatSpinner.getText().toString());
                            }
                            String limit = overlimit.getText().toString().trim();
                            // The limit is checked on its own, so valid overs with a "0" limit
                            // still store -1 and reset the spinner.
                            if (limit.isEmpty() || limit.length() == 0 || limit.equals("") || limit.equals("0")) {
                                customOverLimit = -1;
                                selectFormatSpinner.setSelection(0);

                            } else {
                                customOverLimit = Integer.parseInt(overlimit.getText().toString());
                            }
                        }
                    });
                    // Not cancelable and with only an OK button, so OK is the way out and its
                    // handler always writes the values.
                    alert.setCancelable(false);
                    AlertDialog dialog = alert.create();
                    dialog.show();
                    // getButton returns the button only after show(), so this widening must follow
                    // dialog.show(); it stretches OK across the dialog.
                    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                    positiveButtonLL.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    positiveButton.setLayoutParams(positiveButtonLL);
                }
                // Position 3 opens a single-field dialog for the number of test-match days.
                if (position == 3) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    alert.setIcon(R.drawable.funngage_logo);
                    alert.setTitle("Days in test match");
                    final Context dialogContext = selectFormatSpinner.getContext();
                    LinearLayout layout = new LinearLayout(dialogContext);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    final EditText customFormatSpinner = new EditText(dialogContext);
                    customFormatSpinner.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // LengthFilter(1) allows one digit, so accepted days run from 1 to 9. An empty
                    // or "0" entry stores -1 and resets the spinner.
                    customFormatSpinner.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    customFormatSpinner.setHint("Number of days");
                    customFormatSpinner.setGravity(Gravity.CENTER);
                    if (tournamentDetails != null && tournamentDetails.getTestMatchDays() != null) {
                        customFormatSpinner.setText(String.format(Locale.ENGLISH, "%d", tournamentDetails.getTestMatchDays()));
                    }
                    layout.addView(customFormatSpinner);


                    alert.setView(layout);
                    alert.setIcon(R.drawable.funngage_logo);
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String str = customFormatSpinner.getText().toString().trim();
                            if (str.isEmpty() || str.length() == 0 || str.equals("") || str.equals("0")) {
                                testMatchDays = -1;
                                selectFormatSpinner.setSelection(0);
                            } else {
                                testMatchDays = Integer.parseInt(customFormatSpinner.getText().toString());
                            }
                        }
                    });
                    alert.setCancelable(false);
                    AlertDialog dialog = alert.create();
                    dialog.show();
                    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                    positiveButtonLL.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    positiveButton.setLayoutParams(positiveButtonLL);
                }
                // format codes: 1 = 20 overs, 2 = 50 overs, 3 = test match, 4 = custom
                if (position == 2) {
                    formatType = 4;
                } else if (position == 3) {
                    formatType = 3;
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
     * Both team buttons use request code 8, which onActivityResult has no branch for; the labels
     * and ids are filled only by the event handlers below. The "CREATE_MATCH_TAG" value tells the
     * two launches apart.
     */
    @OnClick(R.id.chooseTeamA)
    public void chooseTeamA() {
        Intent intent = new Intent(getContext(), CreateTeamActivity.class).putExtra("CREATE_MATCH_TAG", "TeamA").putExtra("tournamentDetails", tournamentDetails);
        startActivityForResult(intent, 8);
    }

    /**
     * Second-team counterpart of chooseTeamA.
     */
    @OnClick(R.id.chooseTeamB)
    public void chooseTeamB() {
        Intent intent = new Intent(getContext(), CreateTeamActivity.class).putExtra("CREATE_MATCH_TAG", "TeamB").putExtra("tournamentDetails", tournamentDetails);
        startActivityForResult(intent, 8);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so only one message
     * shows. Each count treats 0 as never set. Custom overs and limit are checked only when
     * formatType is 4, and test days only when it is 3. The date check reads the label, which the
     * time picker or the server date fills.
     */
    public boolean validateInputs() {
        if (TextUtils.isEmpty(create_match_team_one_name_met.getText())) {
            showShortToast("Please select team one");
            return false;
        }
        if (TextUtils.isEmpty(create_match_team_two_name_met.getText())) {
            showShortToast("Please select team two");
            return false;
        }
        if (officialCount == 0) {
            showShortToast("Please Enter Number of Official");
            return false;
        }
        if (formatType == 4) {
            // The limit is tested before the overs, so when neither was confirmed the over-limit
            // message is the one shown.
            if (customOverLimit == 0) {
                showShortToast("Please Enter Number of OverLimit");
                return false;
            } else if (customOvers == 0) {
                showShortToast("Please Enter Number of Overs");
                return false;
            }

        }
        if (formatType == 3) {
            if(testMatchDays == 0) {
                showShortToast("Please enter number of days for test match");
                return false;
            }
        }
        if (playerCount == 0) {
            showShortToast("Please Enter No of Player");
            return false;
        }
        if (TextUtils.isEmpty(startDate.getText().toString())) {
            showShortToast("Please select match start date and time");
            startDate.setError("Please select match start Date and time");
            return false;
        }
        return true;
    }

    /**
     * A non-editable tournament only previews the server image. An editable one with an image
     * offers the dialog with a view option. Otherwise, in create mode or with no image, the plain
     * picker opens.
     */
    @OnClick(R.id.editTeamImage)
    public void editTeamImagePressed() {
        if(tournamentDetails !=null && !tournamentDetails.isEditable()) {
            showFullImage(tournamentDetails.getImage());
        }
        else{
            if(tournamentDetails != null && tournamentDetails.getImage() != null){
                showImageUrlDialog(tournamentDetails.getImage());
            }
            else{
                showImagePickerDialog();
            }
        }
    }

    /**
     * Logo counterpart of editTeamImagePressed, with the same three cases applied to getLogo().
     */
    @OnClick(R.id.editTeamLogo)
    public void editTeamLogoPressed() {
        if(tournamentDetails !=null && !tournamentDetails.isEditable()) {
            showFullImage(tournamentDetails.getLogo());
        }
        else {
            if (tournamentDetails != null && tournamentDetails.getLogo() != null) {
                showLogoUrlDialog(tournamentDetails.getLogo());
            } else {
                showLogoPickerDialog();
            }
        }
    }

    /**
     * Routes by request code: 157 is the album logo, 156 the album image, 158 the camera logo, 159
     * the camera image, and 9 the venue screen. Results that are not RESULT_OK change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 157 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<ParcelableItem> logoImages = data.getParcelableArrayListExtra("images");
                // Each entry's detail is a file path. With the limit of 1 there is one entry; if
                // more came, the last would win.
                for (int galleryLogoImage = 0; galleryLogoImage < logoImages.size(); galleryLogoImage++) {
                    tournamentCoverLogoPath = logoImages.get(galleryLogoImage).detail;
                    try {
                        // Clearing tournamentCoverUri stops onNextClick from sending an earlier
                        // camera logo alongside this album path.
                        CreateMatchActivity.tournamentCoverUri = null;
                        // compressToFile writes a smaller copy and returns it. The preview shows
                        // that copy through a file URI, while tournamentCoverLogoPath keeps the
                        // original path. A failed compression only prints the stack trace and
                        // leaves the old preview.
                        File compressedImage = new Compressor(getApplicationContext())
                                .compressToFile(new File(logoImages.get(galleryLogoImage).detail));
                        teamLogoFile = compressedImage;
                        ImageLoaderUtils.loadImageWithPlaceholder(this, teamLogoImage, String.valueOf(Uri.fromFile(compressedImage)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Image counterpart of the branch above: it clears tournamentImageUri and keeps the
        // original path in tournamentLogoPath.
        if (requestCode == 156 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<ParcelableItem> logoImages = data.getParcelableArrayListExtra("images");
                for (int galleryImage = 0; galleryImage < logoImages.size(); galleryImage++) {
                    tournamentLogoPath = logoImages.get(galleryImage).detail;
                    try {
                        CreateMatchActivity.tournamentImageUri = null;
                        File compressedImage = new Compressor(getApplicationContext())
                                .compressToFile(new File(logoImages.get(galleryImage).detail));
                        teamImageFile = compressedImage;
                        ImageLoaderUtils.loadImageWithPlaceholder(this, teamImage, String.valueOf(Uri.fromFile(compressedImage)));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (requestCode == 158 && resultCode == Activity.RESULT_OK) {
            // Both branches read the photo from tournamentCoverUri, because with EXTRA_OUTPUT the
            // camera writes there and the returned Intent may be null or carry no data.
            // teamLogoFile is cleared to drop an earlier album pick. The compressed copy is only
            // shown; the URI is what onNextClick sends.
            if (data != null && data.getData() != null) {
                try {
                    teamLogoFile = null;
                    teamLogoCameraFile = FileUtils.fromUri(getApplicationContext(), CreateMatchActivity.tournamentCoverUri);
                    File compressedImage = new Compressor(getApplicationContext())
                            .compressToFile(teamLogoCameraFile);
                    ImageLoaderUtils.loadImageWithPlaceholder(this,teamLogoImage,String.valueOf(Uri.fromFile(compressedImage)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    teamLogoFile = null;
                    teamLogoCameraFile = FileUtils.fromUri(getApplicationContext(), CreateMatchActivity.tournamentCoverUri);
                    File compressedImage = new Compressor(getApplicationContext())
                            .compressToFile(teamLogoCameraFile);
                    ImageLoaderUtils.loadImageWithPlaceholder(this,teamLogoImage,String.valueOf(Uri.fromFile(compressedImage)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (requestCode == 159 && resultCode == Activity.RESULT_OK) {
            // Image counterpart of the code-158 branch, reading from tournamentImageUri and
            // clearing teamImageFile.
            if (data != null && data.getData() != null) {
                try {
                    teamImageFile = null;
                    teamImageCameraFile = FileUtils.fromUri(getApplicationContext(), CreateMatchActivity.tournamentImageUri);
                    File compressedImage = new Compressor(getApplicationContext())
                            .compressToFile(teamImageCameraFile);
                    ImageLoaderUtils.loadImageWithPlaceholder(this,teamImage,String.valueOf(Uri.fromFile(compressedImage)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    teamImageFile = null;
                    teamImageCameraFile = FileUtils.fromUri(getApplicationContext(), CreateMatchActivity.tournamentImageUri);
                    File compressedImage = new Compressor(getApplicationContext())
                            .compressToFile(teamImageCameraFile);
                    ImageLoaderUtils.loadImageWithPlaceholder(this,teamImage,String.valueOf(Uri.fromFile(compressedImage)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Code 9 is the venue screen started by onNextClick; its success also closes this screen.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * With sticky = true, EventBus delivers the last posted TeamOneSelectedEvent on registration
     * as well as later ones. MAIN runs this handler on the UI thread, so it may change the
     * TextView. A null name leaves both the label and team1Id unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TeamOneSelectedEvent event) {
        if (event.getTeamName() != null) {
            create_match_team_one_name_met.setText(event.getTeamName());
            team1Id = event.getTeamId();
        }
    }

    /**
     * Second-team counterpart, filling the second label and team2Id.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TeamTwoSelectedEvent event) {
        if (event.getTeamName() != null) {
            create_match_team_two_name_met.setText(event.getTeamName());
            team2Id = event.getTeamId();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the Next button each time the screen returns to the foreground.
        createMatchNext.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.createMatchNext)
    public void onNextClick() {
        // Runs only after validateInputs passes and hands everything to AllVenueActivity with
        // request code 9. Ids and the start date fall back to tournamentDetails when no new
        // selection was made.
        if (validateInputs()) {
            Intent intent = new Intent(getContext(), AllVenueActivity.class);
            intent.putExtra("called_from", "CreateMatchActivity");
            // Built from the two labels as "<team one> vs <team two>".
            intent.putExtra("match_name", create_match_team_one_name_met.getText().toString() + " vs " + create_match_team_two_name_met.getText().toString());
            intent.putExtra("players_count", playerCount);
            intent.putExtra("official_num", officialCount);
            intent.putExtra("matchVenue", tournamentDetails);

            // type mirrors formatType for 1 to 4; formatType 5 (spinner position 4) adds no type
            // extra.
            if (formatType == 1) {
                intent.putExtra("type", 1);
            } else if (formatType == 2) {
                intent.putExtra("type", 2);
            } else if (formatType == 4) {
                intent.putExtra("type", 4);
            } else if(formatType == 3) {
                intent.putExtra("type", 3);
            }
            // Fixed formats send preset values (20/4 and 50/10), and custom sends the dialog
            // values.
            if (formatType == 1) {
                intent.putExtra("overs", 20);
                intent.putExtra("over_limit", 4);
            } else if (formatType == 2) {
                intent.putExtra("overs", 50);
                intent.putExtra("over_limit", 10);
            } else if (formatType == 4) {
                intent.putExtra("overs", customOvers);
                intent.putExtra("over_limit", customOverLimit);
            } else if(formatType == 3) {
                // Test matches send the days as an int but overs and limit as the String "250".
                // The receiver must read these two as Strings here, while the other formats put
                // ints.
                intent.putExtra("test_match_days",testMatchDays);
                intent.putExtra("overs", "250");
                intent.putExtra("over_limit", "250");
            }

            // In create mode validation needs a non-empty date label, which only the time picker
            // fills, so startDateTime is set; the fallback is reached only in update mode.
            if (startDateTime != null) {
                intent.putExtra("startDate", startDateTime);
            } else { intent.putExtra("startDate", tournamentDetails.getStartDate()); }

            // In create mode the team labels are filled only by the event handlers, which set the
            // ids at the same time. The fallbacks use the first two server teams.
            if (team1Id != null) {
                intent.putExtra("team1",team1Id);
            } else { intent.putExtra("team1", tournamentDetails.getTeams().get(0).getTeam().getId()); }

            if (team2Id != null) {
                intent.putExtra("team2",team2Id);
            } else { intent.putExtra("team2", tournamentDetails.getTeams().get(1).getTeam().getId()); }

            // Camera captures travel as content URIs and album picks as file paths under separate
            // keys. An album pick nulls the URI of the same slot.
            if (tournamentImageUri != null) {
                intent.putExtra("tournamentimage", tournamentImageUri);
            }
            if (tournamentCoverUri != null) {
                intent.putExtra("tournamentimagecoverimage", tournamentCoverUri);
            }

            if (tournamentLogoPath != null) {
                intent.putExtra("tournamentlogo", tournamentLogoPath);
            }
            if (tournamentCoverLogoPath != null) {
                intent.putExtra("tournamentCoverlogo", tournamentCoverLogoPath);
            }
            startActivityForResult(intent, 9);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 123 and 200 are handled the same way. If the results pass, the picker named by
        // userChoosenTask starts; otherwise a toast asks for the permissions.
        switch (requestCode) {
            case 123: {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the first two
                // results is 0 only when both are granted. This reads two entries, so the request
                // must have asked for at least two permissions.
                if (grantResults.length > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // userChoosenTask must be non-null here, since a String switch on null throws
                    // NullPointerException. The option handlers set it before they check
                    // permission.
                    switch (userChoosenTask) {
                        case "Choose Photo From Library":
                            openAlbumForLogo(157);
                            break;
                        case "Take Photo":
                            launchCameraForLogo(158);
                            break;
                        case "Take Photo Logo":
                            launchCameraForImage(159);
                            break;
                        case "Choose Photo From Library Logo":
                            openAlbumForImage(156);
                            break;
                    }
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
                }

                break;
            }

            // Same replay as code 123: the stored label picks the album or camera launcher and its
            // request code.
            case 200: {
                if (grantResults.length > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    switch (userChoosenTask) {
                        case "Choose Photo From Library":
                            openAlbumForLogo(157);
                            break;
                        case "Take Photo":
                            launchCameraForLogo(158);
                            break;
                        case "Take Photo Logo":
                            launchCameraForImage(159);
                            break;
                        case "Choose Photo From Library Logo":
                            openAlbumForImage(156);
                            break;
                    }
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
                }

                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared SelectionCache lists so team, venue and official selections made here
        // do not carry into a later use of the cache. The id, name and venue lists are cleared
        // only when the id and name lists exist; the other lists are cleared when non-empty.
        super.onDestroy();
        EventBusHelper.postStickyActivity(this);
        if (SelectionCache.getId() != null && SelectionCache.getName() != null){
            SelectionCache.getId().clear();
            SelectionCache.getName().clear();
            SelectionCache.getVenueId().clear();
            SelectionCache.getVenueName().clear();
        }
        if (SelectionCache.getSelectedTeamImage().size() !=0) {
            SelectionCache.getSelectedTeamImage().clear();
        }
        if (SelectionCache.getSelectedTeamName().size() !=0) {
            SelectionCache.getSelectedTeamName().clear();
        }
        if (SelectionCache.getTeamId().size() !=0) {
            SelectionCache.getTeamId().clear();
        }
        if (SelectionCache.getOfficialId().size() !=0) {
            SelectionCache.getOfficialId().clear();
        }
    }
}
