/*
 * Screen for adding a staff member to a team: it fetches the staff role list, fills a role
 * spinner, collects name, phone, email, country code and an optional photo, and posts them to the
 * server as JSON. onActivityCreated starts the role request and reads the arguments. The role
 * reply builds the spinner and, when a "staff_object" argument exists, prefills the form. A sticky
 * ItemSelectedEvent can instead prefill and lock fields from an existing user, while the photo
 * comes from the camera or an album picker. The save button validates, builds the body in
 * buildStaffJson and submits it, and both server replies return through onSuccess or onError keyed
 * by request tag.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentManager;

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
import com.drasato.mlc.api2.ApiUrls;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.role.RoleResponse;
import com.drasato.mlc.api.team.MembersResponse;
import com.drasato.mlc.api.team.TeamListResponse;
import com.drasato.mlc.model.users.UserListResponse;
import com.drasato.mlc.events.CountMarker;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ItemSelectedEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.ImageEncoder;
import com.drasato.mlc.utils.ParcelableItem;
import com.drasato.mlc.utils.UiUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ApiCallback for both of its requests, telling them apart by the tags
 * "get_staff_role_tag" and "staff_role".
 */
public class AddNewStaffFragment extends BaseFragment implements ApiCallback {
    /**
     * Existing staff member from the "staff_object" argument; when non-null, populateStaffFields
     * prefills the form from it once the roles reply arrives.
     */
    MembersResponse.Member staffObject;
    /**
     * User picked through ItemSelectedEvent; its user id overrides any other "user_id" in
     * buildStaffJson.
     */
    UserListResponse.User staffDetail;
    /**
     * True once a camera or album bitmap has been shown in the icon view; only then is the view's
     * bitmap Base64-encoded into "avatar".
     */
    boolean imageSelected = false;
    /**
     * Set right after the save request is sent; onSuccess then also pops back to the
     * "open_add_player_fragment_tag" entry and posts CountMarker(0).
     */
    boolean pendingSave = false;
    /**
     * Last bitmap read back from the icon view in buildStaffJson.
     */
    Bitmap avatarBitmap;
    /**
     * From the "Add_new_staff" argument; when true, buildStaffJson sends the team's or myTeam's
     * user id as "user_id".
     */
    boolean addNewStaff;
    /**
     * Content Uri the camera writes to; being static, it is shared by every instance and read back
     * in onActivityResult for request code 118.
     */
    public static Uri capturedImageUri;
    /**
     * Index of the spinner choice; index 0 is the "Staff Role Selection" header.
     */
    int selectedRolePosition;

    @BindView(R.id.add_staff_staff_icon_iv)
    ImageView add_staff_staff_icon_iv;

    @BindView(R.id.add_staff_edit_icon_iv)
    ImageView add_staff_edit_icon_iv;

    @BindView(R.id.add_staff_name_of_staff_tv)
    EditText add_staff_name_of_staff_tv;

    @BindView(R.id.add_staff_email_id_et)
    EditText add_staff_email_id_et;

    @BindView(R.id.phoneNumberStaff)
    EditText phoneNumberStaff;

    @BindView(R.id.add_staff_role_et)
    Spinner add_staff_role_et;

    @BindView(R.id.countryCode)
    EditText countryCode;

    @BindView(R.id.add_staff_save_staff_btn)
    Button add_staff_save_staff_btn;

    /**
     * Team passed by newInstanceForTeam; supplies "team_id" and, for new staff, "user_id".
     */
    TeamListResponse.Team teamObject;
    /**
     * Spinner label, null until an item is chosen; validateInput rejects null and the header
     * label, so buildStaffJson can rely on it being set.
     */
    String selectedRole;
    CreateTeamActivity createTeamActivity;
    BottomNavigationActivity bottomNavActivity;
    /**
     * Avatar URL of a user picked via ItemSelectedEvent; when set, it replaces any encoded photo
     * as "avatar".
     */
    String avatarUrl;
    /**
     * Team passed by newInstanceForMyTeam; its team id and user id override teamObject's values in
     * buildStaffJson.
     */
    com.drasato.mlc.teams2.TeamListResponse.Team myTeam;

    /**
     * Builds the fragment for a team from the teams2 model; the flag is read back as addNewStaff
     * in onActivityCreated.
     */
    public static AddNewStaffFragment newInstanceForMyTeam(com.drasato.mlc.teams2.TeamListResponse.Team myTeam, boolean addNewStaff) {

        Bundle args = new Bundle();
        args.putSerializable("myTeam", myTeam);
        args.putSerializable("Add_new_staff", addNewStaff);
        AddNewStaffFragment fragment = new AddNewStaffFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment for a team from the api.team model; neither factory puts "staff_object",
     * so fragments made by them leave staffObject null.
     */
    public static AddNewStaffFragment newInstanceForTeam(TeamListResponse.Team teamObject, boolean addNewStaff) {
        Bundle args = new Bundle();
        args.putSerializable("team_object", teamObject);
        args.putSerializable("Add_new_staff", addNewStaff);
        AddNewStaffFragment fragment = new AddNewStaffFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Spinner contents, rebuilt on each roles reply as the "Staff Role Selection" header at index
     * 0 followed by the server's roles in reply order.
     */
    List<String> roleNames = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The roles request is sent before the arguments are read; populateStaffFields runs only
        // from the reply handler and needs staffObject already set.
        getStaffRoles();
        if (getArguments() != null) {
            staffObject = (MembersResponse.Member) getArguments().getSerializable("staff_object");
            teamObject = (TeamListResponse.Team) getArguments().getSerializable("team_object");
            addNewStaff = getArguments().getBoolean("Add_new_staff");
            myTeam = (com.drasato.mlc.teams2.TeamListResponse.Team) getArguments().getSerializable("myTeam");
        }
    }


    /**
     * Does nothing when no app can handle image capture. Otherwise it inserts an empty image row
     * into external MediaStore to get a content Uri, asks the camera to write the full-size
     * picture there and grants it read and write access; the result returns with request code 118.
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(FacebookSdk.getApplicationContext().getPackageManager()) != null) {

            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            capturedImageUri = FacebookSdk.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);

            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takePictureIntent, 118);
        }
    }


    /**
     * Opens AlbumSelectActivity limited to one image; the chosen paths return with request code
     * 119.
     */
    private void openAlbumPicker() {
        Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 119);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera result: the picture is read from capturedImageUri rather than from the Intent,
        // because EXTRA_OUTPUT makes the camera write to that Uri.
        if (requestCode == 118 && resultCode == Activity.RESULT_OK) {
            Bitmap imageBitmap = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            String result = null;

            if (capturedImageUri != null) {
                Cursor cursor = getContext().getContentResolver().query(capturedImageUri, proj, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex(proj[0]);
                    result = cursor.getString(column_index);
                    cursor.close();
                }
                if (result != null) {
                    Uri.parse(result);
                }

                try {
                    // On IOException the bitmap stays null, so the icon and imageSelected are left
                    // unchanged.
                    imageBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), capturedImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (imageBitmap != null) {
                    add_staff_staff_icon_iv.setImageBitmap(imageBitmap);
                    imageSelected = true;
                }
            }
        }
        // Album result: each entry's detail is a file path, and each readable bitmap replaces the
        // previous one in the icon, so the last readable image wins.
        if (requestCode == 119 && resultCode == Activity.RESULT_OK) {


            if (null != data) { // checking empty selection
                ArrayList<ParcelableItem> parcelableArrayList = data.getParcelableArrayListExtra("images");

                for (int i = 0; i < parcelableArrayList.size(); i++) {
                    Bitmap imageBitmap = null;
                    try {
                        imageBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(new File(parcelableArrayList.get(i).detail)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (imageBitmap != null) {
                        add_staff_staff_icon_iv.setImageBitmap(imageBitmap);
                        imageSelected = true;
                    }
                }

            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new_staff, container, false);
        ButterKnife.bind(this, view);
        // Comes after ButterKnife.bind so that onMessageEvent, which writes to the bound views,
        // can run as soon as the subscription is live.
        EventBusHelper.register(this);
        return view;
    }


    /**
     * Prefills the form from a picked user and locks the name, phone and email fields it fills;
     * the phone field is locked even when the user has no phone. Setting staffDetail hides the
     * edit icon, so the user's avatar URL is sent instead of a new photo.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ItemSelectedEvent event) {
        if (event != null) {
            avatarUrl = event.getUser().getAvatar3();
            ImageLoaderUtils.loadImage(getContext(), add_staff_staff_icon_iv, event.getUser().getAvatar3());

            if (event.getUser().getName() != null) {
                add_staff_name_of_staff_tv.setText(event.getUser().getName());
                add_staff_name_of_staff_tv.setEnabled(false);
            }
            if (event.getUser().getPhone() != null) {
                phoneNumberStaff.setText(event.getUser().getPhone());
                phoneNumberStaff.setEnabled(false);
            }
            if (event.getUser().getPhone() == null) {
                phoneNumberStaff.setEnabled(false);
            }
            if (event.getUser().getEmail() != null) {
                add_staff_email_id_et.setText(event.getUser().getEmail());
                add_staff_email_id_et.setEnabled(false);
            }
            if (event.getUser().getPhone() == null) {
                add_staff_email_id_et.setEnabled(false);
            }

            if (event.getUser() != null) {
                staffDetail = event.getUser();
            }
            if (staffDetail != null) {
                add_staff_edit_icon_iv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Handles the results for the camera (123) and storage (200) permission requests. Each request
     * treats the sum of its first two results equalling PERMISSION_GRANTED (0) as both granted,
     * since denial values are negative.
     */
    @Override
    public void onRequestPermissionsResult
            (int requestCode, String[] permissions,
             int[] grantResults) {
        super.onRequestPermissionsResult
                (requestCode, permissions, grantResults);
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] + grantResults[1] == PermissionChecker.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                UiUtils.showToast("Please Provide Permissions Camera Captured Images.");
            }
        } else if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] + grantResults[1] == PermissionChecker.PERMISSION_GRANTED) {
                openAlbumPicker();
            } else {
                UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
            }
        }
    }

    /**
     * Titles the host toolbar "Add Staff" inside CreateTeamActivity and "Add Player" inside
     * BottomNavigationActivity, hiding the toolbar action in both.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof CreateTeamActivity) {
            createTeamActivity = (CreateTeamActivity) getActivity();
            if (createTeamActivity != null) {
                createTeamActivity.setActionVisible(false);
                createTeamActivity.setTitle("Add Staff");
            }
        }
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomNavActivity = (BottomNavigationActivity) getActivity();
            if (bottomNavActivity != null) {
                bottomNavActivity.setToolbarActionVisible(false);
                bottomNavActivity.setActionBarTitle("Add Player");
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the sticky ItemSelectedEvent keeps the same pick from being replayed into a
        // later instance when it registers.
        ItemSelectedEvent stickyEvent = EventBus.getDefault().getStickyEvent(ItemSelectedEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        // The fragment itself is posted as a sticky event after the pick is consumed.
        EventBusHelper.postSticky(this);
    }

    /**
     * Checks in order that the name is non-empty, that a phone or email is present and that a real
     * role is chosen. The first failure sets an error or shows a toast and returns false.
     */
    public boolean validateInput() {
        if (imageSelected) {
            Bitmap imageBitmap = ImageEncoder.getBitmapFromView(add_staff_staff_icon_iv);
            String encodedImage = null;
            if (imageBitmap != null) {
                encodedImage = ImageEncoder.encodeToBase64(imageBitmap);
            }
        }

        if (add_staff_name_of_staff_tv.getText().toString().isEmpty()) {
            add_staff_name_of_staff_tv.setError("Please Enter Staff Name");
            return false;
        } else if ((phoneNumberStaff.getText().toString().isEmpty() && add_staff_email_id_et.getText().toString().isEmpty())) {
            showToastMessage("Please enter Phone Number or Email Id");
            return false;
        } else if (selectedRole == null || selectedRole.equalsIgnoreCase("Staff Role Selection")) {
            showToastMessage("Please Select Staff Role");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Binds roleNames to the spinner and tracks the choice in selectedRole and
     * selectedRolePosition; the header at index 0 can be selected but is rejected by
     * validateInput.
     */
    private void setupRoleSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                FacebookSdk.getApplicationContext(), R.layout.spinner_item, roleNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        add_staff_role_et.setAdapter(dataAdapter);
        add_staff_role_et.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedRole = (String) parent.getSelectedItem();
                selectedRolePosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedRole = null;
            }

        });
    }

    /**
     * POSTs the JSON string to the staff URL with authorized headers; the reply returns under tag
     * "staff_role".
     */
    public void submitStaffRequest(String params) {
        String url = ApiUrls.staffUrl();
        new ServerRequest(getContext(), Request.Method.POST, url, "staff_role", this, HttpHeaders.getAuthorizedHeaders(), params);
    }

    /**
     * GETs the staff roles; the reply returns under tag "get_staff_role_tag".
     */
    public void getStaffRoles() {
        String url = ApiUrls.rolesUrl("staff");
        new ServerRequest(getContext(), Request.Method.GET, url, "get_staff_role_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    @OnClick(R.id.add_staff_edit_icon_iv)
    public void editIconPressed() {
        showPhotoOptionsDialog();
    }


    @OnClick(R.id.add_staff_save_staff_btn)
    public void saveButtonPressed() {
        if (validateInput()) {
            String params = buildStaffJson();
            submitStaffRequest(params);
            // Set after the request is created; it is read when the reply reaches onSuccess.
            pendingSave = true;
        }
    }


    /**
     * Builds the save body, where a later put overwrites an earlier key and so sets precedence.
     * For "team_id", myTeam wins over teamObject. For "user_id", staffDetail wins over myTeam,
     * which wins over teamObject, and the last two apply only when addNewStaff is true. For
     * "avatar", avatarUrl wins over the encoded photo. For example, a teamObject user 12 and a
     * staffDetail user 40 give "user_id" 40. Requires selectedRole to be non-null, which
     * validateInput guarantees before saveButtonPressed calls this.
     */
    public String buildStaffJson() {
        JSONObject parentObject = new JSONObject();
        if (teamObject != null && teamObject.getTeamId() != null) {
            try {
                parentObject.put("team_id", teamObject.getTeamId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (addNewStaff == true) {
            if (teamObject != null && teamObject.getUserId() != null) {
                try {
                    parentObject.put("user_id", teamObject.getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if (myTeam != null && myTeam.getUserId() != null) {
                try {
                    parentObject.put("user_id", myTeam.getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Put even when myTeam's team id is null; Android's JSONObject.put with a null value
        // removes the key, dropping any teamObject value.
        if (myTeam != null) {
            try {
                parentObject.put("team_id", myTeam.getTeamId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        try {
            parentObject.put("name", add_staff_name_of_staff_tv.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            // Both branches send the field's text, so "email" is always present, possibly empty.
            if (!add_staff_email_id_et.isEnabled() && !add_staff_email_id_et.getText().toString().isEmpty()) {
                parentObject.put("email", add_staff_email_id_et.getText().toString());
            } else {
                parentObject.put("email", add_staff_email_id_et.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // phone_code is the country code field without its "+", or "91" when that field is
            // empty, in both branches. "phone" is always present, possibly empty.
            String phoneCode = countryCode.getText().toString().trim().replace("+", "");
            // For example, " +44 " becomes "44" after trim and replace, and a blank field falls
            // back to "91".
            if (phoneCode.isEmpty()) {
                phoneCode = "91";
            }
            if (!phoneNumberStaff.isEnabled() && !phoneNumberStaff.getText().toString().isEmpty()) {
                parentObject.put("phone_code", phoneCode);
                parentObject.put("phone", phoneNumberStaff.getText().toString());
            } else {
                parentObject.put("phone_code", phoneCode);
                parentObject.put("phone", phoneNumberStaff.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Placed after the team user ids so that a picked user's id wins over them.
        if (staffDetail != null && staffDetail.getUserId() != null) {
            try {
                parentObject.put("user_id", staffDetail.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Maps the six known labels to the role codes "5" to "10"; any other label leaves "role"
        // out of the body.
        if (selectedRole.equalsIgnoreCase("Head Coach")) {
            try {
                parentObject.put("role", "5");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (selectedRole.equalsIgnoreCase("Batting Coach")) {
            try {
                parentObject.put("role", "6");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (selectedRole.equalsIgnoreCase("Bowling Coach")) {
            try {
                parentObject.put("role", "7");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (selectedRole.equalsIgnoreCase("Fielding Coach")) {
            try {
                parentObject.put("role", "8");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (selectedRole.equalsIgnoreCase("Mentor")) {
            try {
                parentObject.put("role", "9");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (selectedRole.equalsIgnoreCase("Physio")) {
            try {
                parentObject.put("role", "10");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Reads the shown bitmap back from the view and Base64-encodes it; avatarBitmap keeps that
        // bitmap.
        if (imageSelected) {
            Bitmap imageBitmap = ImageEncoder.getBitmapFromView(add_staff_staff_icon_iv);
            avatarBitmap = imageBitmap;
            String encodedImage = null;
            if (imageBitmap != null) {
                encodedImage = ImageEncoder.encodeToBase64(imageBitmap);
                try {
                    parentObject.put("avatar", encodedImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // Comes after the encoded photo, so a picked user's avatar URL replaces it.
        if (avatarUrl != null) {
            try {
                parentObject.put("avatar", avatarUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return parentObject.toString();
    }

    /**
     * Offers camera, library or cancel, and passes the choice to onPhotoOptionSelected.
     */
    public void showPhotoOptionsDialog() {
        final CharSequence[] items = {"Take Photo", "Choose Photo From Library",
                "Cancel"};

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Sport Your Sport!");
        builder.setItems(items, (dialog, item) ->

                onPhotoOptionSelected(items, dialog, item));
        builder.show();
    }

    /**
     * Matches choices by label text; a launch runs immediately only when checkCameraPermission or
     * checkStoragePermission returns true.
     */
    private void onPhotoOptionSelected(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Take Photo")) {
            if (checkCameraPermission(getContext())) {
                launchCamera();
            }

        } else if (items[item].equals("Choose Photo From Library")) {
            if (checkStoragePermission(getContext())) {
                openAlbumPicker();

            }
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }


    /**
     * A roles reply with status "1" rebuilds roleNames, binds the spinner and prefills from
     * staffObject; status "0" toasts the server message; a null reply shows an error dialog. The
     * progress dialog closes after the roles reply is handled.
     */
    @Override
    public void onSuccess(String tag, Object result) {
        if (tag.equalsIgnoreCase("get_staff_role_tag")) {

            RoleResponse roleResponse = (RoleResponse) result;
            // Returns before touching views or dialogs when the fragment has no context.
            if (getContext() == null) return;
            if (roleResponse != null) {
                if (roleResponse.getStatus().equalsIgnoreCase("1")) {
                    roleNames.clear();
                    roleNames.add("Staff Role Selection");
                    for (int i = 0; i < roleResponse.getData().size(); i++) {
                        roleNames.add(roleResponse.getData().get(i).getRole());
                    }
                    setupRoleSpinner();
                    populateStaffFields();
                }
                if (roleResponse.getStatus().equalsIgnoreCase("0")) {
                    showToastMessage(roleResponse.getMessage());
                }
            }

            if (roleResponse == null) {
                showErrorDialog(getContext(), "Something Went Wrong");
            }
            cancelProgressDialog(getContext());
        }
        // For a save reply, status 1 closes progress, pops one back-stack entry and toasts, while
        // status 0 toasts and returns. For any status other than 0, a pending save also pops back
        // to and including "open_add_player_fragment_tag" and posts CountMarker(0).
        if (tag.equalsIgnoreCase("staff_role")) {
            MatchPromo addStaffResponse = (MatchPromo) result;
            if (addStaffResponse != null) {
                if (addStaffResponse.getStatus() == 1) {
                    cancelProgressDialog(getContext());
                    getFragmentManager().popBackStack();
                    showToastMessage(addStaffResponse.getMessage());
                }
                if (addStaffResponse.getStatus() == 0) {
                    cancelProgressDialog(getContext());
                    showToastMessage(addStaffResponse.getMessage());
                    return;
                }
                if (pendingSave) {
                    cancelProgressDialog(getContext());
                    getActivity().getSupportFragmentManager().popBackStack("open_add_player_fragment_tag", FragmentManager.POP_BACK_STACK_INCLUSIVE);


                    EventBusHelper.post(new CountMarker(0));
                }
            }
        }
    }

    /**
     * Both tags close the progress dialog and toast the Volley error message.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {


        if (tag.equalsIgnoreCase("get_staff_role_tag")) {
            cancelProgressDialog(getContext());
            showToastMessage(error.getMessage());
        }
        if (tag.equalsIgnoreCase("staff_role")) {
            cancelProgressDialog(getContext());
            showToastMessage(error.getMessage());
        }

    }

    /**
     * Shows a progress dialog per tag: "Loading" for roles and "Adding Staff" for the save.
     */
    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("get_staff_role_tag")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }

        if (tag.equalsIgnoreCase("staff_role")) {
            showProgressDialogWithMessage(getContext(), "Adding Staff");
        }
    }

    /**
     * Prefills only when staffObject exists, rebinding the spinner with a fresh adapter over the
     * same roleNames; the listener set in setupRoleSpinner stays on the spinner. A role matching
     * one of the six labels selects that label's index. For example, roleNames [header, Head
     * Coach, Physio] with role "physio" selects 2, while other roles keep index 0.
     */
    private void populateStaffFields() {
        if (staffObject != null) {
            if (staffObject.getAvatar() != null) {
                ImageLoaderUtils.loadImage(getContext(), add_staff_staff_icon_iv, staffObject.getAvatar());
            }
            if (staffObject.getName() != null) {
                add_staff_name_of_staff_tv.setText(staffObject.getName());
            }
            if (staffObject.getPhone() != null) {
                phoneNumberStaff.setText(staffObject.getPhone());
            }
            if (staffObject.getEmail() != null) {
                add_staff_email_id_et.setText(staffObject.getEmail());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                    FacebookSdk.getApplicationContext(), R.layout.spinner_item, roleNames);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            add_staff_role_et.setAdapter(dataAdapter);
            if (staffObject.getRole().equalsIgnoreCase("Head Coach")) {
                int spinnerPosition = dataAdapter.getPosition("Head Coach");
                add_staff_role_et.setSelection(spinnerPosition);
            } else if (staffObject.getRole().equalsIgnoreCase("Batting Coach")) {
                int spinnerPosition = dataAdapter.getPosition("Batting Coach");
                add_staff_role_et.setSelection(spinnerPosition);
            } else if (staffObject.getRole().equalsIgnoreCase("Bowling Coach")) {
                int spinnerPosition = dataAdapter.getPosition("Bowling Coach");
                add_staff_role_et.setSelection(spinnerPosition);
            } else if (staffObject.getRole().equalsIgnoreCase("Fielding Coach")) {
                int spinnerPosition = dataAdapter.getPosition("Fielding Coach");
                add_staff_role_et.setSelection(spinnerPosition);
            } else if (staffObject.getRole().equalsIgnoreCase("Mentor")) {
                int spinnerPosition = dataAdapter.getPosition("Mentor");
                add_staff_role_et.setSelection(spinnerPosition);
            } else if (staffObject.getRole().equalsIgnoreCase("Physio")) {
                int spinnerPosition = dataAdapter.getPosition("Physio");
                add_staff_role_et.setSelection(spinnerPosition);
            }

        }
    }

    /**
     * Shows a non-cancelable message dialog whose Ok button closes it.
     */
    private AlertDialog showErrorDialog(Context context, String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        return alertDialog;
    }

}
