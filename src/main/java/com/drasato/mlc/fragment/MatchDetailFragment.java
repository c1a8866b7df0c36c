/*
 * Shows a form for editing one tournament match, prefills it from the tournament passed in the
 * fragment arguments, and posts the edits as JSON. onCreateView binds the views and reads the
 * argument. onActivityCreated then gives both spinners their adapters before populateFields runs,
 * because populateFields reads the player count adapter. Photo dialogs lead to camera or gallery
 * intents; onActivityResult compresses each result, shows it and keeps it as an encoded string for
 * buildUpdateJson. The ApiCallback methods drive one progress dialog: onMessage creates it,
 * onSuccess and onError dismiss it, and a success with status 1 pops the back stack.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.api2.TournamentUrls;
import com.drasato.mlc.app.cache.SelectionCache;
import com.drasato.mlc.app.cache.SportCache;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.extras.FileUtils;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.ImageEncoder;
import com.drasato.mlc.utils.UiUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the network callback for its own "update_match" request and as the item listener for the
 * officials spinner; the callbacks ignore any other tag.
 */
public class MatchDetailFragment extends BaseFragment implements ApiCallback, AdapterView.OnItemSelectedListener {
    /**
     * Raw file resolved from a gallery URI before compression; each gallery pick overwrites it.
     */
    private File actualImage;
    @BindView(R.id.coverImage)
    ImageView coverImage;
    /**
     * Created in onCreateView with the pattern dd-MM-yyyy. For example, day 5 of the third month
     * prints as 05-03- followed by the four-digit year.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Last date picked, with a zero-based month as Calendar supplies it. These start at 0, so the
     * first pick is never rolled back.
     */
    private int mday;
    private int mmonth;
    private int myear;
    /**
     * Source of the prefilled values and of most fields sent back in buildUpdateJson.
     */
    TournamentDetailResponse.TournamentDetail tournament;
    /**
     * Trimmed team names captured by validateInputs. selectedOfficialRole holds the officials
     * spinner's current text and is handed to OfficialFragmentMatch.
     */
    String teamOneName, teamTwoName,selectedOfficialRole;
    @BindView(R.id.all_venue_save_venue_btn)
    Button all_venue_save_venue_btn;

    /**
     * Overs and over limit typed into the custom format dialog, kept at indices 0 and 1. The list
     * is created in onActivityCreated and cleared in onDestroy.
     */
    List<String> customFormatValues;
    @BindView(R.id.is_updated)
    Button is_updated;
    /**
     * Created only in onMessage. The success and error callbacks dismiss this instance, so they
     * rely on onMessage having run for the same request.
     */
    ProgressDialog progressDialog;
    /**
     * Set in onActivityCreated to the id of the last official in the tournament's list.
     */
    int selectedOfficialId;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.linearWhite)
    LinearLayout linearWhite;
    BottomNavigationActivity bottomNavActivity;
    @BindView(R.id.no_of_official)
    Spinner no_of_official;
    @BindView(R.id.player_count)
    Spinner player_count;
    @BindView(R.id.profileImage)
    ImageView profileImage;
    @BindView(R.id.selectformat)
    TextView selectformat;
    @BindView(R.id.start_date)
    TextView start_date;
    @BindView(R.id.start_time)
    TextView start_time;

    @BindView(R.id.teamonename)
    TextView teamonename;
    @BindView(R.id.teamtwoname)
    TextView teamtwoname;

    /**
     * Records which photo action was asked for, using the exact strings that
     * onRequestPermissionsResult switches on, so that action can resume once permission is
     * granted.
     */
    private String userChoosenTask;
    /**
     * Latest compressed image file; all four result branches in onActivityResult share it.
     */
    File imageFile = null;

    /**
     * Encoded forms of the chosen logo and cover. Each stays null until a picture is picked, and
     * buildUpdateJson sends them as tournamentlogo and tournamentimage.
     */
    String profileImageEncoded = null;
    String coverImageEncoded = null;


    /**
     * Adds the full-size viewer on top of this fragment in the bottom-navigation container rather
     * than replacing it, and puts the transaction on the back stack so Back returns here. The
     * fragment's context must be an AppCompatActivity for the cast to succeed.
     */
    private void showFullPhoto(String tournament_img_host) {
        Viewfullphoto viewfullphoto = Viewfullphoto.newInstance(tournament_img_host);
        FragmentTransaction fragmentTransaction = (((AppCompatActivity) getContext()).getSupportFragmentManager()).beginTransaction();
        fragmentTransaction.add(R.id.fragment_container_bottom_view_navigation, viewfullphoto);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Launches the camera with request code 123, but only when some app can handle the capture
     * intent; otherwise nothing happens and no message is shown.
     */
    private void takeProfilePhoto() {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (takePictureIntent.resolveActivity(FacebookSdk.getApplicationContext().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 123);
        }
    }

    /**
     * Same as takeProfilePhoto but with request code 122, so onActivityResult routes the result to
     * the cover image.
     */
    private void takeCoverPhoto() {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (takePictureIntent.resolveActivity(FacebookSdk.getApplicationContext().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 122);
        }
    }

    /**
     * Opens a chooser for any image type with request code 113. The extra allows multiple
     * selection, but onActivityResult reads only data.getData(), which is a single URI.
     */
    private void pickProfilePhoto() {
        Intent pictureIntent = new Intent();
        pictureIntent.setType("image/*");
        pictureIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        pictureIntent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(Intent.createChooser(pictureIntent, "Select File"), 113);
    }

    /**
     * Same as pickProfilePhoto but with request code 121, which marks the result for the cover.
     */
    private void pickCoverPhoto() {
        Intent pictureIntent = new Intent();
        pictureIntent.setType("image/*");
        pictureIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        pictureIntent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(Intent.createChooser(pictureIntent, "Select File"), 121);
    }

    /**
     * Matches the tapped label against literal texts, so these strings must stay identical to the
     * items in showProfilePhotoDialog. The task is recorded before the permission check, so a
     * later permission grant can resume the same action.
     */
    private void handleProfilePhotoChoice(CharSequence[] items,String tournament_img_host, DialogInterface dialog, int itemIndex) {
        if (items[itemIndex].equals("Take Photo")) {
            this.userChoosenTask ="Take Photo";
            if (checkCameraPermission(getContext())) {
                takeProfilePhoto();
                return;
            }
            return;
        } else if (items[itemIndex].equals("Choose Photo From Library")) {
            this.userChoosenTask ="Choose Photo From Library";
            if (checkStoragePermission(getContext())) {
                pickProfilePhoto();
                return;
            }
            return;
        } else if (items[itemIndex].equals("View Profile Photo")) {
            showFullPhoto(tournament_img_host);
            return;
        } else if (items[itemIndex].equals("Cancel")) {
            dialog.dismiss();
            return;
        } else {
            return;
        }
    }

    /**
     * Mirrors the profile handler but records "Cover"-suffixed task names, which is how the
     * permission callback tells the two targets apart. Here the view item's text is "View Profile
     * Cover".
     */
    private void handleCoverPhotoChoice(CharSequence[] items,String tournament_img_host, DialogInterface dialog, int itemIndex) {
        if (items[itemIndex].equals("Take Photo")) {
            this.userChoosenTask ="Take Photo Cover";
            if (checkCameraPermission(getContext())) {
                takeCoverPhoto();
                return;
            }
            return;
        } else if (items[itemIndex].equals("Choose Photo From Library")) {
            this.userChoosenTask ="Choose Photo From Library Cover";
            if (checkStoragePermission(getContext())) {
                pickCoverPhoto();
                return;
            }
            return;
        } else if (items[itemIndex].equals("View Profile Cover")) {
            showFullPhoto(tournament_img_host);
            return;
        } else if (items[itemIndex].equals("Cancel")) {
            dialog.dismiss();
            return;
        } else {
            return;
        }
    }

    /**
     * Sets the label directly for the two fixed formats. Cancel only dismisses the dialog, and any
     * label set earlier stays.
     */
    private void handleFormatChoice(CharSequence[] items, DialogInterface dialog, int itemIndex) {
        if (items[itemIndex].equals("Twenty20")) {
            this.selectformat.setText("Twenty20");
        } else if (items[itemIndex].equals("ODI")) {
            this.selectformat.setText("ODI");
        } else if (items[itemIndex].equals("Custom")) {
            // The custom dialog does not block: show() returns at once. This size check therefore
            // sees values from an earlier submit, if there were any. The dialog's own submit
            // button also sets the label.
            openCustomFormatDialog();
            if (this.customFormatValues.size() != 0) {
                this.selectformat.setText("Custom");
            }
        } else if (items[itemIndex].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Stores the tournament as a Serializable argument under "tournament_object", the key that
     * onCreateView reads back. Arguments are kept across fragment recreation.
     */
    public static MatchDetailFragment newInstance(TournamentDetailResponse.TournamentDetail tournament) {
        MatchDetailFragment fragment = new MatchDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("tournament_object", tournament);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The lambda captures the same items array that it displays, so the handler's index lookup
     * lines up with what the user saw.
     */
    public void showProfilePhotoDialog(String imagePath) {
        CharSequence[] items = new CharSequence[]{"Take Photo", "Choose Photo From Library", "View Profile Photo", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, itemIndex) -> handleProfilePhotoChoice(items, imagePath, dialog, itemIndex));
        builder.show();
    }

    public void showCoverPhotoDialog(String imagePath) {
        CharSequence[] items = new CharSequence[]{"Take Photo", "Choose Photo From Library", "View Profile Cover", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, itemIndex) -> handleCoverPhotoChoice(items, imagePath, dialog, itemIndex));
        builder.show();
    }

    /**
     * Offers the two fixed formats plus Custom. The handler compares by text, so these labels must
     * match those in handleFormatChoice.
     */
    public void showFormatDialog() {
        CharSequence[] items = new CharSequence[]{"Twenty20", "ODI", "Custom", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, itemIndex) -> handleFormatChoice(items, dialog, itemIndex));
        builder.show();
    }

    // ApiCallback implementation
    @Override
    public void onSuccess(String TAG, Object baseModel) {
        // Skipped when the fragment has no context, because toasts and the fragment manager both
        // need a live host.
        if (getContext() != null) {
            // Only the match update response is handled. baseModel is cast to MatchPromo, so the
            // request layer must have produced that type for this tag.
            if (TAG.equalsIgnoreCase("update_match")) {
                MatchPromo matchPromo = (MatchPromo ) baseModel;
                if (matchPromo != null) {
                    // Status 1 shows the message and closes the screen by popping the back stack.
                    // Status 0 shows the message and keeps the form open so the user can correct
                    // it.
                    if (matchPromo.getStatus().intValue() == 1) {
                        showMessage(matchPromo.getMessage());
                        progressDialog.dismiss();
                        getFragmentManager().popBackStack();
                    } else if (matchPromo.getStatus().intValue() == 0) {
                        showMessage(matchPromo.getMessage());
                        progressDialog.dismiss();
                    }
                }
            }
        }
    }
    /**
     * Fills the officials spinner from a string-array resource and registers this fragment as its
     * listener, which is the only place selectedOfficialRole gets set.
     */
    public void setupOfficialSpinner() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.spinner_list_item_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.no_of_official.setAdapter(adapter);
        this.no_of_official.setOnItemSelectedListener(this);
    }

    @Override
    public void onError(String TAG, VolleyError ve, boolean networkError) {

        if (getContext() != null) {
            if (TAG.equalsIgnoreCase("update_match")) {
                // Volley's NoConnectionError extends NetworkError, so it has to be tested before
                // the NetworkError branch. It shares the timeout message with TimeoutError. A
                // plain VolleyError that matches none of these branches shows nothing.
                if ((ve instanceof TimeoutError) || (ve instanceof NoConnectionError)) {
                    Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if (ve instanceof AuthFailureError) {
                    Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if (ve instanceof ServerError) {
                    Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if (ve instanceof NetworkError) {
                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if (ve instanceof ParseError) {
                    Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Nothing else is done with the ServerRequest object after it is constructed. The
     * "update_match" tag is what routes onMessage, onSuccess and onError back to their branches
     * here.
     */
    public void submitMatchUpdate(String updateJson) {
        new ServerRequest(getActivity(), Request.Method.POST, TournamentUrls.updateTournament(), "update_match", this, HttpHeaders.getAuthorizedHeaders(), updateJson);

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, marking that field with
     * an error or a toast, so one problem is reported per tap.
     */
    public boolean validateInputs() {
        this.teamOneName = this.teamonename.getText().toString().trim();
        this.teamTwoName = this.teamtwoname.getText().toString().trim();


        if (android.text.TextUtils.isEmpty(this.teamOneName)) {
            this.teamonename.setError("Please Enter A Team Name");
            return false;
        } else if (android.text.TextUtils.isEmpty(this.teamTwoName)) {
            this.teamtwoname.setError("Please Enter B Team Name");
            return false;
        } else if (android.text.TextUtils.isEmpty(this.selectformat.getText().toString().trim())) {
            this.selectformat.setError("Please Select Match Type");
            return false;
        } else if (android.text.TextUtils.isEmpty(this.no_of_official.getSelectedItem().toString().trim())) {
            Toast.makeText(getContext(),"Please Select No of Officials", Toast.LENGTH_SHORT).show();
            return false;
        } else if (android.text.TextUtils.isEmpty(this.player_count.getSelectedItem().toString().trim())) {
            Toast.makeText(getContext(),"Please Select No of Players", Toast.LENGTH_SHORT).show();
            return false;
        } else if (android.text.TextUtils.isEmpty(this.start_date.getText().toString().trim())) {
            this.start_date.setError("Please Select Date");
            return false;
        }
                else if (tournament.getNoOfOfficials() !=null) {
                    Log.e("no_ofOffica",no_of_official.getSelectedItem().toString().trim());
                    if (tournament.getNoOfOfficials().toString().equalsIgnoreCase(no_of_official.getSelectedItem().toString().trim())) {


                        return true;
                    }
                    showMessage("Please Select Official Role");
                    return false;
                }
        else if (android.text.TextUtils.isEmpty(this.start_time.getText().toString().trim())) {
            this.start_time.setError("Please Select Time");
            return false;
        }
        return true;
    }

    @OnClick
    public void StartDate() {
        // Starts the picker at today's date in the default time zone. The chosen date is formatted
        // with dateFormatter into start_date.
        Calendar newCalendar = Calendar.getInstance(TimeZone.getDefault());

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),   new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // Roll the picker back when an earlier date than the last chosen one is picked
                if (year < myear) {
                    view.updateDate(myear, mmonth, mday);
                }

                if (monthOfYear < mmonth && year == myear) {
                    view.updateDate(myear, mmonth, mday);
                }

                if (dayOfMonth < mday && year == myear && monthOfYear == mmonth) {
                    view.updateDate(myear, mmonth, mday);
                }

                // The picked values become the floor that later picks are compared against.
                myear = year;
                mmonth = monthOfYear;
                mday = dayOfMonth;
                MatchDetailFragment.this.start_date.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
    @OnClick
    public void StartTime() {


        // Opens a 24-hour picker at the current time. The label joins hour and minute without zero
        // padding; for example, 9 and 5 show as 9:5.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {

                Log.e("timePicker", String.valueOf(timePicker));

                start_time.setText(hour + ":" + minute);


            }
        }, hour, minute, true);

        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }
    @Override
    public void onMessage(String TAG) {
        // Shows a fresh modal spinner for the update request that a touch outside cannot dismiss.
        // The result callbacks dismiss whichever dialog this assigned last.
        if (TAG.equalsIgnoreCase("update_match")) {
            this.progressDialog = new ProgressDialog(getActivity());
            this.progressDialog.setTitle("Match");
            this.progressDialog.setMessage("Updating Match");
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.show();
        }
    }

    @OnClick
    public void coverImage() {
        // Passes the tournament image path so the dialog's view option can show it at full size.
        showCoverPhotoDialog(this.tournament.getImage());
    }

    @OnClick
    public void getUpdate() {
        // Builds and posts the JSON only when every check in validateInputs passes. Validation
        // also refreshes teamOneName and teamTwoName as a side effect.
        if (validateInputs()) {
            submitMatchUpdate(buildUpdateJson());
        }
    }

    public void openCustomFormatDialog() {
        buildCustomFormatDialog();
    }
    /**
     * Uses a plain Dialog with its own layout, so every view is looked up on the dialog and not on
     * the fragment's view.
     */
    public void buildCustomFormatDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_format);
        // Only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The font is loaded from assets again each time the dialog opens.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "Exo2-Light.ttf");
        TextView txtOver = (TextView) dialog.findViewById(R.id.overText);
        final EditText edtOver = (EditText) dialog.findViewById(R.id.over);
        TextView txtOverLimit = (TextView) dialog.findViewById(R.id.overlimitText);
        final EditText edtOverLimit = (EditText) dialog.findViewById(R.id.overlimit);
        Button btnSubmit = (Button) dialog.findViewById(R.id.submitbutton);
        // Prefills from indices 0 and 1. The list is either empty or holds at least two entries,
        // because the submit handler always adds in pairs.
        if (this.customFormatValues.size() != 0) {
            edtOver.setText(this.customFormatValues.get(0));
            edtOverLimit.setText(this.customFormatValues.get(1));
        }
        txtOver.setTypeface(typeFace);
        edtOver.setTypeface(typeFace);
        txtOverLimit.setTypeface(typeFace);
        edtOverLimit.setTypeface(typeFace);
        btnSubmit.setTypeface(typeFace);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are stored exactly as typed, possibly empty, with no numeric check.
                // buildUpdateJson sends the tournament's own overs and over limit, not these.
                customFormatValues.add(edtOver.getText().toString());
                customFormatValues.add(edtOverLimit.getText().toString());
                selectformat.setText("Custom");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick
    public void officialMatch() {
        // Opens the officials screen on top of this one under a named back stack entry. It passes
        // the role currently shown in the spinner and the id chosen in onActivityCreated.
        OfficialFragmentMatch fragment = OfficialFragmentMatch.newInstance(selectedOfficialRole,selectedOfficialId);
        FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container_bottom_view_navigation, fragment);
        transaction.addToBackStack("open_official_fragment_tag");
        transaction.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is created here, after onCreateView, so the custom format dialog and onDestroy
        // depend on this callback having run.
        this.customFormatValues = new ArrayList();

        // Adapters must be in place before populateFields, which looks up the player count's
        // position in the adapter.
        setupPlayerCountSpinner();
        setupOfficialSpinner();
      // The loop leaves the id of the last official. With an empty list the id keeps its previous
      // value, which is 0 on a new fragment.
      if (tournament !=null && tournament.getOfficials() !=null)
        for (int i = 0; i < tournament.getOfficials().size(); i++) {
            selectedOfficialId = tournament.getOfficials().get(i).getId();
        }
        if (tournament != null) {
            populateFields();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InputStream inputStream = null;

        // Request codes: 123 camera for profile, 122 camera for cover, 113 gallery for profile,
        // 121 gallery for cover. Camera results carry only the thumbnail bitmap in the "data"
        // extra, which is saved, compressed and read back before display.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // The camera thumbnail is saved through ImageEncoder to get a URI, which is then
            // resolved to a file path so Compressor can work on a File.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            Uri tempUri = ImageEncoder.getImageUri(FacebookSdk.getApplicationContext(), thumbnail);
            File finalFile = new File(ImageEncoder.getRealPath(getContext(), tempUri));

            try {
                // A compression failure returns from the whole callback; the later branches could
                // not match this request code anyway.
                imageFile = new Compressor(getActivity()).compressToFile(finalFile);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // If opening fails, the stream stays null and no bitmap is decoded. The null check
            // below then leaves the image and its encoded string unchanged.
            try {
                inputStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(imageFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            FileUtils.closeQuietly(inputStream);

            // The compressed bitmap is both displayed and encoded, so the image sent to the server
            // is the compressed one.
            if (bitmap != null) {
                this.profileImage.setImageBitmap(bitmap);
                profileImageEncoded = ImageEncoder.encodeImage(bitmap);
            }
        }

        // Cover camera branch. It follows the same steps but writes to coverImage and
        // coverImageEncoded.
        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            Uri tempUri = ImageEncoder.getImageUri(FacebookSdk.getApplicationContext(), thumbnail);
            File finalFile = new File(ImageEncoder.getRealPath(getContext(), tempUri));

            try {
                imageFile = new Compressor(getActivity()).compressToFile(finalFile);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            try {
                inputStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(imageFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            FileUtils.closeQuietly(inputStream);

            if (bitmap != null) {
                this.coverImage.setImageBitmap(bitmap);
                coverImageEncoded = ImageEncoder.encodeImage(bitmap);
            }
        }

        // Gallery branch for the profile photo. It copies the picked URI to a File through
        // FileUtils and then compresses it, and a failure in either step shows the same toast.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                try {
                    actualImage = FileUtils.getFileFromUri(getActivity(), data.getData());
                    imageFile = new Compressor(getActivity()).compressToFile(actualImage);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Failed to read picture data!", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    inputStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(imageFile));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                FileUtils.closeQuietly(inputStream);

                if (bitmap != null) {
                    this.profileImage.setImageBitmap(bitmap);
                    profileImageEncoded = ImageEncoder.encodeImage(bitmap);
                }
            } else {
                // Reached when the picker returns OK without an intent.
                Toast.makeText(getContext(), "Failed to open picture!", Toast.LENGTH_SHORT).show();
            }
        }

        // Cover gallery branch, identical to the profile one apart from the target view and field.
        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                try {
                    actualImage = FileUtils.getFileFromUri(getActivity(), data.getData());
                    imageFile = new Compressor(getActivity()).compressToFile(actualImage);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Failed to read picture data!", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    inputStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(imageFile));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                FileUtils.closeQuietly(inputStream);

                if (bitmap != null) {
                    this.coverImage.setImageBitmap(bitmap);
                    coverImageEncoded = ImageEncoder.encodeImage(bitmap);
                }
            } else {
                Toast.makeText(getContext(), "Failed to open picture!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clears any items already in the menu so this screen shows no options; the callback is
        // enabled by setHasOptionsMenu(true) in onCreateView.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_detail, container, false);
        // Binding has to come before any access to the @BindView fields below.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        // Alpha 51 on the 0–255 scale leaves the two panel backgrounds mostly see-through.
        linearWhite.getBackground().setAlpha(51);
        linear.getBackground().setAlpha(51);

        // Locale.US keeps the digits ASCII whatever the device locale is.
        this.dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Without arguments, tournament stays null and onActivityCreated skips populateFields.
        if (getArguments() != null) {
            tournament = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the shared SportCache data when this screen is destroyed, so any other holder of
        // that collection sees it empty afterwards.
        if (SportCache.getData() != null) {
            SportCache.getData().clear();
        }

        if (this.customFormatValues.size() != 0) {
            this.customFormatValues.clear();
        }

        super.onDestroy();
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Records the spinner's current text as the official role that officialMatch hands on.
        this.no_of_official.setSelection(i);

        this.selectedOfficialRole= (String) no_of_official.getSelectedItem();

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 123 and 200 are handled the same way. They are permission request codes, kept
        // apart from the activity request codes even where the numbers match.
        switch (requestCode) {
            case 123:
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // both of the first two results are granted; for example, 0 + -1 = -1 shows the
                // toast.
                if (grantResults.length <= 0 || grantResults[0] + grantResults[1] != 0) {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
                    return;
                }

                // These labels must match those stored by the two choice handlers exactly, or the
                // default case silently does nothing.
                switch (userChoosenTask) {
                    case "Take Photo":
                        takeProfilePhoto();
                        return;
                    case "Take Photo Cover":
                        takeCoverPhoto();
                        return;
                    case "Choose Photo From Library":
                        pickProfilePhoto();
                        return;
                    case "Choose Photo From Library Cover":
                        pickCoverPhoto();
                        return;
                    default:
                        return;

                }

            // Every path in the case above returns, so control never falls through into this case.
            case 200:
                if (grantResults.length <=0 || grantResults[0] + grantResults[1] != 0) {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
                    return;
                }

                switch (userChoosenTask) {
                    case "Take Photo":
                        takeProfilePhoto();
                        return;
                    case "Take Photo Cover":
                        takeCoverPhoto();
                        return;
                    case "Choose Photo From Library":
                        pickProfilePhoto();
                        return;
                    case "Choose Photo From Library Cover":
                        pickCoverPhoto();
                        return;
                    default:
                        return;

                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this screen, for example after the photo viewer or officials
        // screen is popped, so the toolbar title is restored. The cast requires the host to be a
        // BottomNavigationActivity.
        bottomNavActivity = (BottomNavigationActivity) getActivity();
        if (bottomNavActivity != null) {
            bottomNavActivity.setToolbarActionVisible(true);
            bottomNavActivity.setActionBarTitle("Update Match");
        }
    }

    @OnClick
    public void profileImage() {
        // Passes the logo path so the dialog's view option can show it at full size.
        showProfilePhotoDialog(this.tournament.getLogo());
    }

    @OnClick
    public void selectformat() {
        openFormatPicker();
    }

    @SuppressLint("SetTextI18n")
    public void populateFields() {

        // isUpdated is compared with the string "true". Any other value hides the update and save
        // buttons and disables both spinners, which leaves the form without its update and save
        // buttons.
        if (tournament.getIsUpdated().equals("true")) {
            is_updated.setVisibility(View.VISIBLE);
        } else {
            is_updated.setVisibility(View.GONE);
            all_venue_save_venue_btn.setVisibility(View.GONE);
            no_of_official.setEnabled(false);
            player_count.setEnabled(false);
            no_of_official.setClickable(false);
        }

        if (tournament.getIsMatch() !=null){
            // Each match overwrites the fields in turn, so the last match's team names are the
            // ones left.
            for (int i = 0; i < tournament.getMatches().size(); i++) {
                teamonename.setText(tournament.getMatches().get(i).getTeamAName());
                teamtwoname.setText(tournament.getMatches().get(i).getTeamBName());
            }


        }

        // The start date string is split by position: characters 0–9 go to the date field and
        // 10–15 to the time field. For example, a value shaped yyyy-MM-dd HH:mm gives yyyy-MM-dd
        // and " HH:mm" with its leading space. Strings shorter than 16 characters throw
        // StringIndexOutOfBoundsException.
        if (tournament.getStartDate() !=null){
            start_date.setText(tournament.getStartDate().substring(0,10));
            start_time.setText(tournament.getStartDate().substring(10,16));
        }
   // Finds the entry whose text equals the count, so the spinner's array must hold the count in
   // that exact text form.
   if (tournament.getPlayersCount() !=null)
       player_count.setSelection(((ArrayAdapter) player_count.getAdapter()).getPosition(String.valueOf(tournament.getPlayersCount())));
   // Overs map to labels: 20 gives "Twenty 20", 50 gives "ODI", and any other value, for example
   // 10, gives "Custom".
   if (tournament.getOvers() !=null){
       if (tournament.getOvers() == 20){
         selectformat.setText("Twenty 20");
       }else if (tournament.getOvers() == 50){
           selectformat.setText("ODI");
       }else
           selectformat.setText("Custom");
   }


        if (tournament != null) {
            // Both images load with a placeholder. They use the same paths that the photo dialogs
            // pass to the full-size viewer.
            ImageLoaderUtils.loadImageWithPlaceholder(getContext(), coverImage, tournament.getImage());
            ImageLoaderUtils.loadImageWithPlaceholder(getContext(), profileImage, tournament.getLogo());
        }
    }

    /**
     * No listener is set; validateInputs and buildUpdateJson read the selection directly.
     */
    public void setupPlayerCountSpinner() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.spinner_player_count, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.player_count.setAdapter(adapter);
    }

    /**
     * Builds the whole update body. Team names and player count come from the form, the officials
     * array comes from SelectionCache, and every other field, including dates, overs and over
     * limit, comes from the tournament as received.
     */
    public String buildUpdateJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject official;
        JSONArray officials = new JSONArray();

        // The two SelectionCache lists are read in parallel: the id at index i pairs with the role
        // at the same index, so the role list must be at least as long as the id list.
        for (int i = 0; i < SelectionCache.getOfficialId().size(); i++) {
            try {
                        official = new JSONObject();
                        official.put("id", SelectionCache.getOfficialId().get(i));
                        official.put("role", SelectionCache.getOfficial().get(i));
                        officials.put(official);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // JSONObject.put removes a key whose value is null, so the image keys are left out when no
        // new picture was chosen.
        try {
            jsonObject.put("tournament_id", tournament.getId());
            jsonObject.put("team_a_name", this.teamonename.getText().toString());
            jsonObject.put("team_b_name", this.teamtwoname.getText().toString());
            jsonObject.put("players_count", this.player_count.getSelectedItem().toString().trim());
            jsonObject.put("description",this.tournament.getDescription());
            jsonObject.put("no_of_teams",this.tournament.getNoOfTeams());
            jsonObject.put("no_of_venues",this.tournament.getNoOfVenues());
            jsonObject.put("no_of_officials",this.tournament.getNoOfOfficials());
            jsonObject.put("type",this.tournament.getType());
            jsonObject.put("overs", this.tournament.getOvers());
            jsonObject.put("over_limit", this.tournament.getOverLimit());
            jsonObject.put("group",this.tournament.getGroup());
            jsonObject.put("schedule_type",this.tournament.getScheduleType());
            jsonObject.put("no_of_matches",this.tournament.getNoOfMatches());
            jsonObject.put("num_rr",this.tournament.getNumRr());
            // The dates come from the tournament, not from the start date and time fields in the
            // form.
            jsonObject.put("date_from",this.tournament.getStartDate());
            jsonObject.put("date_to",this.tournament.getEndDate());
            jsonObject.put("tournamentlogo",this.profileImageEncoded);
            jsonObject.put("tournamentimage",this.coverImageEncoded);
            jsonObject.put("officials",officials);
        } catch (JSONException e) {
            // On an exception, the keys put so far remain and the partial object is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void openFormatPicker() {
        // Only delegates; the format dialog and its handler do the work.
        showFormatDialog();
    }
}
