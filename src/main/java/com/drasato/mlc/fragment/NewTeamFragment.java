/*
 * Form for creating or editing a team: a name, a short name and a logo taken with the camera or
 * picked from an album. One of three factory methods stores a team or tournament object in the
 * arguments, and onActivityCreated reads them back and fills the form from editingTeam or myTeam.
 * Saving runs validateInput, buildTeamJson and submitTeam in that order. A team with an id selects
 * the update URL, sends its own team_id and, if no new image was chosen, its existing logo. The
 * "add_team_tag" response shows the server's message, and on status 1 it pops this screen off the
 * back stack.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.AlbumSelectActivity;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CreateTeamActivity;
import com.drasato.mlc.api.team.TeamResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.api.team.TeamListResponse.Team;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.utils.ImageEncoder;
import com.drasato.mlc.utils.ParcelableItem;
import com.drasato.mlc.utils.UiUtils;
import com.drasato.mlc.api2.TeamUrls;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewTeamFragment extends BaseFragment implements ApiCallback {
    /**
     * Static, so it is shared by every instance and outlives this fragment object. launchCamera
     * sets it, and onActivityResult reads it for request 118.
     */
    public static Uri capturedImageUri;
    @BindView(R.id.new_team_team_name_et)
    EditText teamNameEt;
    @BindView(R.id.new_team_team_short_name_et)
    EditText teamShortNameEt;
    @BindView(R.id.new_team_team_icon_iv)
    ImageView teamImage;
    @BindView(R.id.new_team_edit_image_iv)
    ImageView editTeamImage;
    /**
     * Set only after a camera or album image has decoded. It decides whether buildTeamJson encodes
     * the image view or reuses the stored logo.
     */
    boolean imageChanged;
    /**
     * Comes from a different response class than editingTeam. Either one, when it carries an id,
     * makes this an update; editingTeam is checked first.
     */
    com.drasato.mlc.teams2.TeamListResponse.Team myTeam;
    /**
     * Filled by validateInput from the trimmed text. buildTeamJson reads these fields, so it must
     * run after validation.
     */
    String teamName;
    String teamShortName;
    Team editingTeam;
    CreateTeamActivity createTeamActivity;
    BottomNavigationActivity bottomNavigationActivity;

    public NewTeamFragment() {
        // Required empty public constructor
        imageChanged = false;
    }


    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing if no installed app can handle image capture.
        if (cameraIntent.resolveActivity(FacebookSdk.getApplicationContext().getPackageManager()) != null) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            // Inserts an empty image row to get a content URI for the camera to write into. The
            // photo is decoded from this URI in onActivityResult.
            capturedImageUri = FacebookSdk.getApplicationContext().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Request code 118 is matched in onActivityResult.
            startActivityForResult(cameraIntent, 118);
        }
    }

    private void openAlbum() {
        Intent albumIntent = new Intent(getContext(), AlbumSelectActivity.class);
        // Asks for a single image; the result arrives with request code 119 under the "images"
        // extra.
        albumIntent.putExtra("limit", 1);
        startActivityForResult(albumIntent, 119);
    }


    private void onImageChoiceSelected(CharSequence[] items, DialogInterface dialog, int which) {
        // Matches the choice by its label, so these strings must stay identical to those in
        // showImagePicker.
        if (items[which].equals("Take Photo")) {
            // When the check returns false, nothing is launched here; onRequestPermissionsResult
            // launches the camera for code 123 or the album for code 200 once access is granted.
            boolean result = checkCameraPermission(getContext());
            if (result)
                launchCamera();
        } else if (items[which].equals("Choose Photo From Library")) {
            boolean result = checkStoragePermission(getContext());
            if (result)
                openAlbum();
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    public static NewTeamFragment newInstanceForMyTeam(com.drasato.mlc.teams2.TeamListResponse.Team team) {
        Bundle args = new Bundle();
        // The key must match the one onActivityCreated reads; the same holds for the other two
        // factories.
        args.putSerializable("myTeam", team);
        NewTeamFragment fragment = new NewTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static NewTeamFragment newInstanceForTeam(Team team) {
        Bundle args = new Bundle();
        args.putSerializable("teamObject", team);
        NewTeamFragment fragment = new NewTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static NewTeamFragment newInstanceForTournament(TournamentDetailResponse.TournamentDetail tournamentDetail) {
        Bundle args = new Bundle();
        args.putSerializable("tournament_object", tournamentDetail);
        NewTeamFragment fragment = new NewTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("add_team_tag")) {
            // Same precedence as submitTeam and buildTeamJson: an editingTeam or myTeam with an id
            // counts as an update.
            if (editingTeam != null && editingTeam.getId() != null) {
                showProgressDialogWithMessage(getContext(), "Updating Team");
            } else if (myTeam != null && myTeam.getId() != null) {
                showProgressDialogWithMessage(getContext(), "Updating Team");

            } else {
                showProgressDialogWithMessage(getContext(), "Adding Team");
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (getContext() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("add_team_tag")) {
            TeamResponse teamResponse = (TeamResponse) data;
            if (teamResponse != null) {

                // The status is compared as text, so a numeric 1 and the string "1" both match.
                // Status 1 closes the dialog, shows the message and returns to the previous
                // screen.
                if (teamResponse.getStatus().toString().equalsIgnoreCase("1")) {
                    cancelProgressDialog(getContext());
                    showMessage(teamResponse.getMessage());
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }

                // Status 0 keeps the form open, so the user can correct it and send again.
                if (teamResponse.getStatus().toString().equalsIgnoreCase("0")) {
                    cancelProgressDialog(getContext());
                    showMessage(teamResponse.getMessage());
                }
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("add_team_tag")) {
            showMessage(error.getMessage());
            cancelProgressDialog(getContext());

        }
    }

    @OnClick(R.id.new_team_edit_image_iv)
    public void editTeamIconPressed() {
        showImagePicker();
    }

    public void submitTeam(String teamJsonString) {
        if (getActivity() == null) return;
        // Without a network, nothing is sent and no message is shown.
        if (isNetworkAvailable(getActivity())) {
            String url = "";
            // An existing team posts to teamCreate and a new one to newTeam. Every branch assigns
            // url, so the empty default is always replaced.
            if (editingTeam != null && editingTeam.getId() != null) {
                url = TeamUrls.teamCreate();
            } else {
                if (myTeam != null && myTeam.getId() != null) {
                    url = TeamUrls.teamCreate();
                } else {
                    url = TeamUrls.newTeam();
                }
            }
            new ServerRequest(getContext(), Request.Method.POST, url,
                    "add_team_tag", this, HttpHeaders.getAuthorizedHeaders(), teamJsonString);
        }
    }


    public String buildTeamJson() {
        String base64Image = null;
        Bitmap bitmap = null;
        // Only a changed image is read back from the view, so a placeholder or an already loaded
        // logo is not re-encoded.
        if (imageChanged) {
            bitmap = ImageEncoder.getBitmapFromImageView(teamImage);
        }

        if (bitmap != null) {
            base64Image = ImageEncoder.encodeToBase64(bitmap);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // team_id is the existing id, or the literal "newteam" for a new team.
            if (editingTeam != null && editingTeam.getId() != null) {
                jsonObject.put("team_id", editingTeam.getId());
            } else if (myTeam != null && myTeam.getId() != null) {
                jsonObject.put("team_id", myTeam.getId());
            } else {
                jsonObject.put("team_id", "newteam");
            }
            jsonObject.put("name", teamName);
            jsonObject.put("short_name", teamShortName);
            // Example: editing a team that has a logo, with no new image picked, sends that logo
            // unchanged; after a photo is picked, the base64 of the image view is sent instead.
            if (!imageChanged && editingTeam != null && editingTeam.getLogoImage() != null) {
                jsonObject.put("team_logo", editingTeam.getLogoImage());
            } else if (!imageChanged && myTeam != null && myTeam.getLogoImage() != null) {
                jsonObject.put("team_logo", myTeam.getLogoImage());
            } else {
                // base64Image is null when no image changed and no stored logo exists; Android's
                // JSONObject.put removes the key for a null value, so team_logo is then left out.
                jsonObject.put("team_logo", base64Image);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();

    }

    public void showImagePicker() {
        final CharSequence[] items = {"Take Photo", "Choose Photo From Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Sport Your Sport!");
        // Delegates the tapped index, with the same label array, to onImageChoiceSelected.
        builder.setItems(items, (dialog, item) -> onImageChoiceSelected(items, dialog, item));
        builder.show();
    }


    public boolean validateInput() {
        // Trims before the emptiness check, so input of only spaces counts as empty.
        teamName = teamNameEt.getText().toString().trim();
        teamShortName = teamShortNameEt.getText().toString().trim();
        // Stops at the first empty field, so at most one error is shown per attempt.
        if (TextUtils.isEmpty(teamName)) {
            teamNameEt.setError("Required Field");
            return false;
        }
        if (TextUtils.isEmpty(teamShortName)) {
            teamShortNameEt.setError("Required Field");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            TournamentDetailResponse.TournamentDetail tournamentDetail = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
            editingTeam = (Team) getArguments().getSerializable("teamObject");
            myTeam = (com.drasato.mlc.teams2.TeamListResponse.Team) getArguments().getSerializable("myTeam");
        }

        // Pre-fills only the values that are present; a null logo keeps the layout's default
        // image.
        if (myTeam != null) {
            if (myTeam.getLogoImage() != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(getContext(), teamImage, myTeam.getLogoImage());
            }

            if (myTeam.getName() != null) {
                teamNameEt.setText(myTeam.getName());
            }

            if (myTeam.getShortName() != null) {
                teamShortNameEt.setText(myTeam.getShortName());
            }
        }
        // Applied after myTeam, so its values win when both are present.
        if (editingTeam != null) {

            if (editingTeam.getLogoImage() != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(getContext(), teamImage, editingTeam.getLogoImage());
            }

            if (editingTeam.getName() != null) {
                teamNameEt.setText(editingTeam.getName());
            }

            if (editingTeam.getShortName() != null) {
                teamShortNameEt.setText(editingTeam.getShortName());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;

        if (requestCode == 118 && resultCode == Activity.RESULT_OK) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            if (capturedImageUri != null) {
                Cursor cursor = getContext().getContentResolver().query(capturedImageUri, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        cursor.close();
                        if (path != null) {
                            Uri imgUri = Uri.parse(path);
                        }
                    }
                }
            }
            try {
                // Decodes the photo from the URI set in launchCamera. If decoding fails,
                // imageChanged stays unset and the old image remains.
                bitmap = capturedImageUri == null ? null : android.provider.MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), capturedImageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                teamImage.setImageBitmap(bitmap);
                imageChanged = true;
            }
        }

        if (requestCode == 119 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ParcelableItem> originalImages = data.getParcelableArrayListExtra("images");
            // Each decoded image replaces the previous one, so the last one wins; openAlbum asks
            // for just one.
            for (int i = 0; i < originalImages.size(); i++) {
                try {
                    bitmap = android.provider.MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                            Uri.fromFile(new File(originalImages.get(i).detail)));
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                if (bitmap != null) {
                    teamImage.setImageBitmap(bitmap);
                    imageChanged = true;
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_team, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("onDestroy", " ");
        // Restores the action and the "Teams" title that onResume changed in CreateTeamActivity.
        if (getActivity() instanceof CreateTeamActivity) {
            createTeamActivity = (CreateTeamActivity) getActivity();
            if (createTeamActivity != null) {
                createTeamActivity.setActionVisible(true);
                createTeamActivity.setTitle("Teams");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted. For example, 0 + 0 launches, while 0 + (-1) = -1 shows the toast.
        switch (requestCode) {
            case 123:
                // Both camera and storage permissions must be granted
                if (grantResults.length > 0
                        && (grantResults[0] + grantResults[1]) == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    UiUtils.showToast("Please Provide Permissions Camera Captured Images.");
                }
                break;

            case 200:
                // Both storage permissions must be granted
                if (grantResults.length > 0
                        && (grantResults[0] + grantResults[1]) == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either host may hold this fragment; each one hides its toolbar action and shows the
        // "Create Team" title.
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomNavigationActivity = (BottomNavigationActivity) getActivity();
            if (bottomNavigationActivity != null) {
                bottomNavigationActivity.setToolbarActionVisible(false);
                bottomNavigationActivity.setActionBarTitle("Create Team");

            }
        } else if (getActivity() instanceof CreateTeamActivity) {
            createTeamActivity = (CreateTeamActivity) getActivity();
            if (createTeamActivity != null) {
                createTeamActivity.setActionVisible(false);
                createTeamActivity.setTitle("Create Team");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick
    public void saveBtnPressed() {
        // Invalid input stops here, before any JSON is built or any request is sent.
        if (validateInput()) {
            String teamJsonString = buildTeamJson();
            submitTeam(teamJsonString);
        }
    }

}
