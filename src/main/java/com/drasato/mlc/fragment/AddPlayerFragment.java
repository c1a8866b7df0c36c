/*
 * Shows a form for adding a player to a team and posts it to the player endpoint. One of four
 * factories puts a team, an own team, an existing player or a player list into the arguments.
 * onActivityCreated reads them, sets up the role spinner and pre-fills the form for an existing
 * player, and a sticky ItemSelectedEvent can also fill the form from a chosen user. On save,
 * validateInput caches the trimmed field values, buildRequestJson turns them and the argument data
 * into the body, and onSuccess pops the back stack unless the server answers with status 0.
 */
package com.drasato.mlc.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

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
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.data.remote.player.MessageStatus;
import com.drasato.mlc.data.remote.player.PlayerListResponse;
import com.drasato.mlc.styles.StyleListResponse;
import com.drasato.mlc.api.team.TeamListResponse;
import com.drasato.mlc.model.users.UserListResponse;
import com.drasato.mlc.events.CountMarker;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ItemSelectedEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiCallback so ServerRequest reports each request back here through onMessage,
 * onSuccess and onError, each call keyed by the tag string given when the request was built.
 */
public class AddPlayerFragment extends BaseFragment implements ApiCallback {

    /**
     * These views are bound by ButterKnife in onCreateView and stay null until then, so any code
     * that reads them must run after onCreateView.
     */
    @BindView(R.id.add_player_name_et)
    EditText playerNameEt = null;
    @BindView(R.id.add_player_mobile_et)
    EditText playerMobileNumEt = null;
    @BindView(R.id.add_player_mobile_country_code_et)
    EditText playerCountryCodeEt;
    @BindView(R.id.add_player_email_et)
    EditText playerEmailEt = null;
    @BindView(R.id.add_player_role_sp)
    Spinner roleSp;
    @BindView(R.id.add_player_save_btn)
    Button savePlayerBtn;

    /**
     * Team passed by newInstanceForTeam; its id becomes player_team_id unless a later source in
     * buildRequestJson overrides it.
     */
    TeamListResponse.Team teamInfo ;

    /**
     * Team passed by newInstanceForMyTeam; it comes from the teams2 package rather than the
     * api.team package that teamInfo uses.
     */
    com.drasato.mlc.teams2.TeamListResponse.Team myTeam ;
    /**
     * Existing player passed by newInstanceForPlayer; when set, populateFields pre-fills and locks
     * the form, and the player's ids go into the request.
     */
    PlayerListResponse.PlayerInfo player;
    /**
     * Trimmed field values cached by validateInput and read by buildRequestJson.
     */
    String playerName = null;
    String playerPhone = null;
    String playerEmail = null;
    /**
     * Position of the chosen spinner item, sent as "role"; it stays 0 until the listener fires.
     */
    int selectedRole = 0;
    List<PlayerListResponse.PlayerInfo> playersList;
    /**
     * Team id taken from the first entry of playersList; 0 means unset and buildRequestJson skips
     * it.
     */
    Integer teamId = 0;
    /**
     * Text of the chosen role, null when nothing is selected; validateInput rejects null.
     */
    String selectedRoleName = null;
    /**
     * Filled by the get_bowling_style_tag response: the label "Bowling Style" first, then each
     * style from the data list.
     */
    List<String> bowlingStyles = new ArrayList<>();
    /**
     * Set once a save request has been issued; onSuccess pops the fragment only when it is true.
     */
    boolean saveRequested = false;
    /**
     * Static so the uri of the camera output can still be read after the camera returns;
     * openCamera sets it to a new MediaStore entry.
     */
    public static Uri imageUri;
    CreateTeamActivity createTeamActivity;
    BottomNavigationActivity bottomNavigationActivity;

    /**
     * User delivered by ItemSelectedEvent; its id is sent as user_id.
     */
    UserListResponse.User userInfo;
    /**
     * Starts the camera only if some app can handle ACTION_IMAGE_CAPTURE. It first inserts a JPEG
     * entry in external MediaStore images to get a uri, passes that uri as EXTRA_OUTPUT so the
     * photo is written there, and grants the camera app read and write access to it. The result
     * comes back under request code 118.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(FacebookSdk.getApplicationContext().getPackageManager()) != null) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            imageUri = FacebookSdk.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 118);
        }
    }

    /**
     * Opens AlbumSelectActivity limited to one picture; the result comes back under request code
     * 119.
     */
    private void openAlbum() {
        Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 119);
    }
    /**
     * Each factory stores a single argument under its own key. onActivityCreated reads all four
     * keys, so the fields without an argument stay null.
     */
    public static AddPlayerFragment newInstanceForMyTeam(com.drasato.mlc.teams2.TeamListResponse.Team team){
        Bundle bundle = new Bundle();
        bundle.putSerializable("myTeam" , team);
        AddPlayerFragment addPlayerFragment = new AddPlayerFragment();
        addPlayerFragment.setArguments(bundle);
        return addPlayerFragment;
    }

    public static AddPlayerFragment newInstanceForPlayer(PlayerListResponse.PlayerInfo playerInfo){
        Bundle bundle = new Bundle();
        bundle.putSerializable("playerObject" , playerInfo);
        AddPlayerFragment addPlayerFragment = new AddPlayerFragment();
        addPlayerFragment.setArguments(bundle);
        return addPlayerFragment;
    }

    public static AddPlayerFragment newInstanceForTeam(TeamListResponse.Team teamInfo){
        Bundle bundle = new Bundle();
        bundle.putSerializable("team_object" , teamInfo);
        AddPlayerFragment addPlayerFragment = new AddPlayerFragment();
        addPlayerFragment.setArguments(bundle);
        return addPlayerFragment;
    }
    /**
     * The list must be Serializable at runtime, as an ArrayList is, or the cast throws
     * ClassCastException.
     */
    public static AddPlayerFragment newInstanceForPlayersList(List<PlayerListResponse.PlayerInfo> playersList){
        Bundle bundle = new Bundle();
        bundle.putSerializable("playersList" , (Serializable) playersList);
        AddPlayerFragment addPlayerFragment = new AddPlayerFragment();
        addPlayerFragment.setArguments(bundle);
        return addPlayerFragment;
    }


    /**
     * Fills the form from player and disables the name, mobile and email fields whether or not
     * each value exists, so none of them can be edited. The country code field stays editable.
     */
    private void populateFields(){
        if(player != null){
            if(player.getName() != null){
                playerNameEt.setText(player.getName());
                playerNameEt.setEnabled(false);
            }
            if(player.getName() == null){
                playerNameEt.setEnabled(false);
            }

            if(player.getCountryCode() != null){
                playerCountryCodeEt.setText(String.valueOf(player.getCountryCode()));
            }

            if(player.getMobile() != null){
                playerMobileNumEt.setText(String.valueOf(player.getMobile()));
                playerMobileNumEt.setEnabled(false);
            }
            if(player.getMobile() == null){
                playerMobileNumEt.setEnabled(false);
            }

            if(player.getEmail() != null){
                playerEmailEt.setText(player.getEmail());
                playerEmailEt.setEnabled(false);
            }

            if(player.getEmail() == null){
                playerEmailEt.setEnabled(false);
            }

            // Replaces the adapter that setupRoleSpinner set with a fresh one built from the same
            // array; the item listener belongs to the spinner, so it keeps working.
            ArrayAdapter<CharSequence> roleAdapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(), R.array.role_array, R.layout.spinner_item);
            roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            roleSp.setAdapter(roleAdapter);

            if(player.getRole() != null){
                // getPosition matches the role string against the array entries, so the stored
                // role must equal an entry's text for that item to be selected.
                int spinnerPosition = roleAdapter.getPosition(player.getRole());
                roleSp.setSelection(spinnerPosition);
            }

        }
    }

    /**
     * Dispatches on the request tag; both branches return early if the fragment is no longer
     * attached to a context.
     */
    @Override
    public void onSuccess(String tag_string_req, Object response) {

        if (tag_string_req.equalsIgnoreCase("add_player_tag")) {
            if (getContext() == null) {
                return;
            }
            MessageStatus payloadResponse = (MessageStatus) response;
            // Status 0 dismisses the dialog, shows the server message and returns, leaving the
            // form open for correction. Status 1 shows the message and falls through to close the
            // screen.
            if (payloadResponse != null && payloadResponse.getStatus().equals(0)) {
                cancelProgressDialog(getContext());
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), payloadResponse.getMessage().trim(), Toast.LENGTH_SHORT).show();
                return;
            } else if (payloadResponse != null && payloadResponse.getStatus().equals(1)){
                cancelProgressDialog(getContext());
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), payloadResponse.getMessage().trim(), Toast.LENGTH_SHORT).show();

            }

            // Reached for status 1, any other status and a null payload. Flag 1 is
            // POP_BACK_STACK_INCLUSIVE, so the entry named open_add_player_fragment_tag and
            // everything above it are popped, and CountMarker(0) is then posted to listeners.
            if(saveRequested){
                cancelProgressDialog(getContext());
                Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack("open_add_player_fragment_tag", 1);
                EventBusHelper.post(new CountMarker(0));
            }

        }
        if (tag_string_req.equalsIgnoreCase("get_bowling_style_tag")) {
            if (getContext() == null) {
                return;
            }
            StyleListResponse styleListResponse = (StyleListResponse) response;
            if (styleListResponse != null) {
                // The status is a string here, unlike in MessageStatus: "1" appends the styles and
                // "0" shows the message. A repeated response appends again, because the list is
                // never cleared.
                if (styleListResponse.getStatus().equalsIgnoreCase("1")) {
                    bowlingStyles.add("Bowling Style");
                    for (int i = 0; i < styleListResponse.getData().size(); i++) {
                        this.bowlingStyles.add(styleListResponse.getData().get(i).getStyle());
                    }

                }
                if (styleListResponse.getStatus().equalsIgnoreCase("0")) {
                    showMessage(styleListResponse.getMessage());
                }

            }
            // The dialog is dismissed for every answer to this tag, including a null one.
            cancelProgressDialog(getContext());
        }
    }

    /**
     * For both tags this shows the Volley error message and dismisses the progress dialog; no
     * retry is made.
     */
    @Override
    public void onError(String tag_string_req, VolleyError error, boolean networkError) {
        if (tag_string_req.equalsIgnoreCase("add_player_tag")) {
            showMessage(error.getMessage());
            cancelProgressDialog(getContext());

        }
        if (tag_string_req.equalsIgnoreCase("get_bowling_style_tag")) {
            showMessage(error.getMessage());
            cancelProgressDialog(getContext());

        }

    }

    /**
     * Shows a progress dialog with text that depends on the tag; onSuccess and onError dismiss it.
     */
    @Override
    public void onMessage(String tag_string_req) {

        if (tag_string_req.equalsIgnoreCase("add_player_tag")) {
            showProgressDialogWithMessage(getContext(), "Adding Player...");
        }
        if (tag_string_req.equalsIgnoreCase("get_bowling_style_tag")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }

    }

    /** Sends the request that adds a player to a team.
     * The body holds the team, the player name and an email or mobile number.
     * @param requestJson request body */
    public void sendAddPlayerRequest(String requestJson) {
        // Sends the body with authorized headers; the response comes back to this fragment's
        // ApiCallback methods under add_player_tag.
        String url = ApiUrls.playerUrl();
        new ServerRequest(getContext(), Request.Method.POST, url, "add_player_tag", AddPlayerFragment.this, HttpHeaders.getAuthorizedHeaders(), requestJson);
    }

    /**
     * player_team_id can be written up to four times, and the last source wins: teamInfo, then
     * myTeam, then teamId, then the existing player's team. For example, with teamInfo id 5 and a
     * playersList whose first entry has team 7, the body carries 7. A JSONException is only
     * printed, so the body may come back partly built.
     */
    public String buildRequestJson() {
        JSONObject requestJson = new JSONObject();
        try {
            if(teamInfo !=null){
                requestJson.put("player_team_id", teamInfo.getId());
            }
            if(myTeam !=null){
                requestJson.put("player_team_id", myTeam.getId());
            }
            if(teamId != null && teamId != 0){
                requestJson.put("player_team_id", teamId);
            }
            requestJson.put("name", playerName);
            if(player != null && player.getTeam().getId() != null){
                requestJson.put("player_team_id", player.getTeam().getId());
            }
            if(player != null && player.getPlayerId() != null){
                requestJson.put("player_id",player.getPlayerId());
            }

            // "email" is always present, as an empty string when the field was blank.
            if (!TextUtils.isEmpty(playerEmail)) {
                requestJson.put("email", playerEmail);
            } else {
                requestJson.put("email", "");
            }

            if(userInfo != null && userInfo.getId() != null){
                requestJson.put("user_id", userInfo.getId());
            }

            // "phone_code" is taken from the country code field, or "91" when that field is
            // empty, whenever a phone number is present.
            String countryCode = playerCountryCodeEt.getText().toString().trim();
            String phoneCode = TextUtils.isEmpty(countryCode) ? "91" : countryCode;
            if (!TextUtils.isEmpty(playerPhone)) {
                requestJson.put("phone_code", phoneCode);
                requestJson.put("phone", playerPhone);
            }
            // role is the spinner position, not the item text.
            requestJson.put("role", selectedRole);
            requestJson.put("responsiblity", "1");
            requestJson.put("source", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJson.toString();
    }

    /**
     * Fills the role spinner from R.array.role_array and records both the chosen text and its
     * position. onNothingSelected clears only the text, so selectedRole keeps the last position.
     */
    public void setupRoleSpinner() {
        ArrayAdapter<CharSequence> roleAdapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(), R.array.role_array, R.layout.spinner_item);
        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roleSp.setAdapter(roleAdapter);
        roleSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedRoleName = (String) adapterView.getSelectedItem();
                selectedRole = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selectedRoleName = null;
            }
        });
    }

    /**
     * validateInput must run first, because it caches the field values that buildRequestJson
     * reads. saveRequested is set after the request is issued and is never reset here.
     */
    @OnClick(R.id.add_player_save_btn)
    public void saveButtonPressed() {

        if (validateInput()) {
            String requestJson = buildRequestJson();
            sendAddPlayerRequest(requestJson);
            saveRequested = true;
        }
    }

    /**
     * Checks in order: a non-empty name, then a chosen role other than the prompt text "Role of
     * Player" (case ignored), then at least one of phone or email. The first failed check shows a
     * message and returns false.
     */
    public boolean validateInput() {
        playerName = playerNameEt.getText().toString().trim();
        playerPhone = playerMobileNumEt.getText().toString().trim();
        playerEmail = playerEmailEt.getText().toString().trim();
        if (TextUtils.isEmpty(playerName)) {
            showMessage("Please enter Player Name");
            return false;
        }
        if (selectedRoleName == null || selectedRoleName.equalsIgnoreCase("Role of Player")) {
            showMessage("Please choose player role");
            return false;
        }

        if (playerPhone.isEmpty() && playerEmail.isEmpty()) {
            showMessage("Please enter Phone Number or Email Id");
            return false;
        }

        return true;
    }

    /**
     * The spinner is set up before the arguments are read, so populateFields later replaces the
     * adapter on a spinner that already has its listener.
     */
    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupRoleSpinner();
        if (getArguments() != null) {
            teamInfo = (TeamListResponse.Team) getArguments().getSerializable("team_object");
            myTeam = (com.drasato.mlc.teams2.TeamListResponse.Team) getArguments().getSerializable("myTeam");
            player = (PlayerListResponse.PlayerInfo) getArguments().getSerializable("playerObject");
            playersList = (List<PlayerListResponse.PlayerInfo>) getArguments().getSerializable("playersList");
            // Only the first player's team id is used; an empty list leaves teamId at 0.
            if(playersList != null && playersList.size() != 0){
                teamId = playersList.get(0).getTeamId();
            }

            if(player != null){
                populateFields();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears every menu item so the host activity's actions are hidden while this screen shows.
     * setHasOptionsMenu(true) in onCreateView is what makes this callback run.
     */
    @Override
    public void onCreateOptionsMenu( Menu menu,  MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    /**
     * Binds the ButterKnife views, which onViewCreated and onActivityCreated then rely on.
     */
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_add_player, container, false);
        setHasOptionsMenu(true);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * The subscription is sticky, so an ItemSelectedEvent posted before registration in
     * onViewCreated is still delivered once the views exist. It fills name, phone and email from
     * the chosen user, always disables the phone and email fields, disables the name field when a
     * name is given, and keeps the user for user_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ItemSelectedEvent event) {

        if(event != null){
            if(event.getUser().getName()!= null){
                playerNameEt.setText(event.getUser().getName());
                playerNameEt.setEnabled(false);
            }

            if(event.getUser().getPhone() != null){
                playerMobileNumEt.setText(event.getUser().getPhone());
                playerMobileNumEt.setEnabled(false);
            }

            if(event.getUser().getPhone() == null){
                playerMobileNumEt.setEnabled(false);
            }

            if(event.getUser().getEmail() != null){
                playerEmailEt.setText(event.getUser().getEmail());
                playerEmailEt.setEnabled(false);
            }

            if(event.getUser().getEmail() == null){
                playerEmailEt.setEnabled(false);
            }

            if(event.getUser() != null){
                userInfo = event.getUser();
            }

        }
    }

    /**
     * Request codes 123 and 200 lead to openCamera and openAlbum. PERMISSION_GRANTED is 0 and a
     * denial is -1, so the sum of the first two results equals PERMISSION_GRANTED only when both
     * were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
                }
                break;
            case 200:
                if (grantResults.length > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the toolbar action and sets the title to Add Player in whichever of the two host
     * activities is present.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof CreateTeamActivity){
            createTeamActivity = (CreateTeamActivity) getActivity();
            if(createTeamActivity!= null){
                createTeamActivity.setActionVisible(false);
                createTeamActivity.setTitle("Add Player");
            }
        }
        if (getActivity() instanceof BottomNavigationActivity){
            bottomNavigationActivity = (BottomNavigationActivity) getActivity();
            if(bottomNavigationActivity != null){
                bottomNavigationActivity.setToolbarActionVisible(false);
                bottomNavigationActivity.setActionBarTitle("Add Player");
            }
        }

    }

    /**
     * Removes the sticky ItemSelectedEvent so later subscribers do not receive the same user
     * again. It then posts this fragment itself as a sticky event, which onDestroy removes.
     */
    @Override
    public void onStop() {
        super.onStop();
        ItemSelectedEvent stickyEvent = EventBus.getDefault().getStickyEvent(ItemSelectedEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        EventBusHelper.postSticky(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(this);
    }

    /**
     * Registers with the event bus once the views exist, which delivers any pending sticky
     * ItemSelectedEvent to onMessageEvent.
     */
    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
    }
}
