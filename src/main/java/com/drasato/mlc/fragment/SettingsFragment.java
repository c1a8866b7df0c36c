/*
 * Shows the privacy settings screen, where five spinners choose who can see the profile, posts,
 * moments and phone number and who can send friend requests, and it also offers a change-password
 * dialog and links to blocked users and contact. onCreateView fills the option lists, wires each
 * spinner so its selection is stored lower-cased in a matching String field, and then requests the
 * saved settings. Every server call goes through ServerRequest with this fragment as the
 * ApiCallback, and the tag string picks the branch in onMessage, onSuccess and onError. Saving
 * turns the five fields into JSON and posts it; a successful save pops this fragment off the back
 * stack.
 */
package com.drasato.mlc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.api2.PrivacyUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.settings.SettingsResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references and the current selections in package-visible fields, because the
 * binding class assigns them directly and clears them again on unbind.
 */
public class SettingsFragment extends BaseFragment implements ApiCallback {
    BottomNavigationActivity bottomNavActivity;
    /**
     * Last settings response from the GET request; the restore*Selection methods read it, so it
     * must be set before they run.
     */
    SettingsResponse privacySettings;
    @BindView(R.id.blocked_user)
    Button blocked_user;
    @BindView(R.id.contact_us)
    Button contact_us;
    /**
     * Option lists shared by the spinner adapters; they stay null until initOptions fills them.
     */
    List<String> visibilityOptions = null;
    List<String> friendRequestOptions = null;
    /**
     * Lower-cased label of each spinner's current choice, or null when nothing is chosen;
     * buildPrivacyJson sends these five values.
     */
    String postValue = null;
    String profileValue = null;
    String momentValue = null;
    String friendRequestValue = null;
    String phoneNumValue = null;
    @BindView(R.id.change_password)
    Button change_password;
    @BindView(R.id.setting_post_sp)
    MaterialSpinner postSp;
    @BindView(R.id.setting_profile_sp)
    MaterialSpinner profileSp;
    @BindView(R.id.setting_moments_sp)
    MaterialSpinner momentSp;
    @BindView(R.id.settins_friend_req_sp)
    MaterialSpinner friendReqSp;
    @BindView(R.id.settins_phone_num_sp)
    MaterialSpinner numSp;
    @BindView(R.id.setting_profile_tv)
    TextView setting_profile_tv;
    @BindView(R.id.setting_post_tv)
    TextView setting_post_tv;
    @BindView(R.id.setting_moments_tv)
    TextView setting_moments_tv;
    @BindView(R.id.setting_friend_req_tv)
    TextView setting_friend_req_tv;
    @BindView(R.id.setting_phone_num_tv)
    TextView setting_phone_num_tv;
    /**
     * Created once and reused on later opens of the dialog; onSuccess reads it to close the dialog
     * after a password update succeeds.
     */
    Dialog passwordDialog;

    /**
     * Each call sets the layout again, so the fields start empty and the click listeners are
     * attached to fresh views, while the same Dialog object is kept.
     */
    private void showChangePasswordDialog(final Context context) {
        if (passwordDialog == null) {
            passwordDialog = new Dialog(context);
        }
        // Not cancelable, so only the cross icon or a successful update closes the dialog.
        passwordDialog.setCancelable(false);
        passwordDialog.setContentView(R.layout.changepassword_dialog);
        if (passwordDialog.getWindow() != null) {
            passwordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Exo2-Light.ttf");
        final EditText oldPassword = passwordDialog.findViewById(R.id.old_password);
        final EditText newPassword = passwordDialog.findViewById(R.id.new_password);
        final EditText reEnterPassword = passwordDialog.findViewById(R.id.re_enter_password);
        TextView dialogTitle = passwordDialog.findViewById(R.id.txt_file_path);
        dialogTitle.setTypeface(typeface);
        oldPassword.setTypeface(typeface);
        newPassword.setTypeface(typeface);
        reEnterPassword.setTypeface(typeface);
        ImageView cancelButton = passwordDialog.findViewById(R.id.cross);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passwordDialog != null && passwordDialog.isShowing()) {
                    passwordDialog.dismiss();
                }
            }
        });
        Button sendButton = passwordDialog.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: an empty old password stops first; the next message appears
                // only when both new and confirm are empty; if just one is empty the two differ
                // and the mismatch message is shown. Example: old "a", new "b", confirm "" gives
                // "Password did not match".
                if (oldPassword.getText().toString().isEmpty()) {
                    showMessage("Field are not empty");
                } else if (newPassword.getText().toString().isEmpty() && reEnterPassword.getText().toString().isEmpty()) {
                    showMessage("Please enter New Password and Confirm Password");
                } else {
                    // All three values, including the confirmation, go into the request body, and
                    // the dialog stays open until onSuccess sees status 1.
                    if (newPassword.getText().toString().equals(reEnterPassword.getText().toString())) {
                        String json = buildPasswordJson(oldPassword.getText().toString(), newPassword.getText().toString(), reEnterPassword.getText().toString());
                        if (json != null) {
                            updatePassword(json);
                        }
                    } else {
                        showMessage("Password did not match");
                    }
                }
            }
        });
        passwordDialog.show();
    }

    @OnClick(R.id.change_password)
    public void ChangePassword() {
        // getContext() is null while the fragment is detached, so a click at that moment does
        // nothing.
        if (getContext() != null) {
            showChangePasswordDialog(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is changed only when the host is BottomNavigationActivity, and it runs on
        // every resume so the title is restored after returning from a pushed fragment.
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomNavActivity = (BottomNavigationActivity) getActivity();
            bottomNavActivity.setToolbarActionVisible(false);
            bottomNavActivity.setActionBarTitle("Settings");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears all menu items so that none of the host's options show on this screen.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireNonNull throws if the fragment has no context while the view is being built.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(SettingsFragment.this, view);
        setting_profile_tv.setTypeface(AppUtils.getAppTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        setting_post_tv.setTypeface(AppUtils.getAppTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        setting_moments_tv.setTypeface(AppUtils.getAppTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        setting_friend_req_tv.setTypeface(AppUtils.getAppTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        setting_phone_num_tv.setTypeface(AppUtils.getAppTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        // Without this call onCreateOptionsMenu would never run and the host menu items would stay
        // visible.
        setHasOptionsMenu(true);
        // Order matters: the option lists must exist before the adapters are built, and the
        // spinners must have adapters before fetchPrivacySettings leads to the restore methods
        // calling setSelection on them.
        initOptions();
        setupProfileSpinner();
        setupPostSpinner();
        setupMomentSpinner();
        setupFriendRequestSpinner();
        setupPhoneNumSpinner();
        fetchPrivacySettings();
        return view;
    }

    @Override
    public void onSuccess(String tag, Object result) {
        if (tag.equalsIgnoreCase("get_privacy_settings_tag")) {
            privacySettings = (SettingsResponse) result;
            // Status 1 restores all five spinners from the response, and status 0 shows the server
            // message; a null response or status does neither.
            if (privacySettings != null && privacySettings.getStatus() != null) {
                if (privacySettings.getStatus() == 1) {
                    restoreProfileSelection();
                    restorePostSelection();
                    restoreMomentSelection();
                    restoreFriendRequestSelection();
                    restorePhoneNumSelection();
                }
                if (privacySettings.getStatus() == 0) {
                    showMessage(privacySettings.getMessage());
                }
            }
        }
        if (tag.equalsIgnoreCase("post_privacy_settings_tag")) {
            if (getContext() == null) {
                return;
            }
            MatchPromo matchPromo = (MatchPromo) result;
            if (matchPromo != null) {
                // Only status 1 closes the screen, with a toast and a back-stack pop; any other
                // status leaves the screen open with no message.
                if (matchPromo.getStatus() == 1) {
                    cancelProgressDialog(getContext());
                    Toast.makeText(getContext(), matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }
        if (tag.equalsIgnoreCase("update_password")) {
            MatchPromo matchPromo = (MatchPromo) result;
            if (matchPromo != null) {
                if (matchPromo.getStatus() == 1) {
                    showMessage(matchPromo.getMessage());
                    // The dialog closes only on status 1 and only while a context exists; on
                    // status 0 it stays open with the server's message so the user can retry.
                    if (passwordDialog != null && passwordDialog.isShowing()) {
                        if (getContext() != null) {
                            passwordDialog.dismiss();
                        }
                    }
                }
                if (matchPromo.getStatus() == 0) {
                    showMessage(matchPromo.getMessage());
                }
            }
        }
        cancelProgressDialog(getContext());
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("get_privacy_settings_tag")) {
            // NoConnectionError is a subclass of Volley's NetworkError, so it is tested here first
            // and is reported as "Timeout Error", not "Network Error".
            if (error instanceof TimeoutError
                    || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof ServerError) {
                showMessage("Server Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                showMessage("Network Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
                cancelProgressDialog(getContext());
            }
        }
        if (tag.equalsIgnoreCase("post_privacy_settings_tag")) {
            if (error instanceof TimeoutError
                    || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof ServerError) {
                showMessage("Server Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                showMessage("Network Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
                cancelProgressDialog(getContext());
            }
        }
        if (tag.equalsIgnoreCase("update_password")) {
            if (error instanceof TimeoutError
                    || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof ServerError) {
                showMessage("Server Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                showMessage("Network Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
                cancelProgressDialog(getContext());
            }
        }
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("get_privacy_settings_tag")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
        if (tag.equalsIgnoreCase("post_privacy_settings_tag")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
        if (tag.equalsIgnoreCase("update_password")) {
            showProgressDialogWithMessage(getContext(), "Updating Password");
        }
    }

    /**
     * Sends nothing when the fragment is detached or offline, so the spinners then keep their
     * default positions.
     */
    public void fetchPrivacySettings() {
        if (getActivity() != null) {
            if (isNetworkAvailable(getActivity())) {
                String url = PrivacyUrls.getPrivacySettingsUrl();
                new ServerRequest(getContext(), Request.Method.GET, url, "get_privacy_settings_tag", SettingsFragment.this, HttpHeaders.getAuthorizedHeaders());
            }
        }
    }

    @OnClick(R.id.settins_save_btn)
    public void saveButtonPressed() {
        if (getActivity() != null) {
            if (isNetworkAvailable(getActivity())) {
                // Sends whatever is chosen, even if only one of the five fields is set.
                if (hasAnySelection()) {
                    postPrivacySettings(buildPrivacyJson());
                } else {
                    Toast.makeText(getContext(), "Please Select All Fields", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns false only when all five values are null or empty. Example: just profileValue =
     * "public" gives true.
     */
    public boolean hasAnySelection() {
        if (TextUtils.isEmpty(profileValue) && TextUtils.isEmpty(postValue) && TextUtils.isEmpty(momentValue)
                && TextUtils.isEmpty(friendRequestValue) && TextUtils.isEmpty(phoneNumValue)) {
            return false;
        } else {
            return true;
        }
    }

    public void postPrivacySettings(String privacySettingsJson) {
        String url = PrivacyUrls.getPrivacySettingsUrl();
        new ServerRequest(getContext(), Request.Method.POST, url, "post_privacy_settings_tag"
                , SettingsFragment.this, HttpHeaders.getAuthorizedHeaders(), privacySettingsJson);
    }

    /**
     * Wraps the five values in an outer "pp" object, for example
     * {"pp":{"profile":"public","post":"friend",...}}. Android's JSONObject.put drops the key when
     * the value is null, so unselected fields are left out of the body.
     */
    public String buildPrivacyJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("profile", profileValue);
            jsonObject.put("post", postValue);
            jsonObject.put("moment", momentValue);
            jsonObject.put("friend_request", friendRequestValue);
            jsonObject.put("phone_number", phoneNumValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject pp = new JSONObject();
        try {
            pp.put("pp", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pp.toString();
    }

    /**
     * Uses the same detached and offline guards as the fetch; when they fail the dialog just stays
     * open with no message.
     */
    public void updatePassword(String passwordJson) {
        if (getActivity() != null) {
            if (isNetworkAvailable(getActivity())) {
                String url = PrivacyUrls.getUpdatePasswordUrl();
                new ServerRequest(getContext(), Request.Method.POST, url, "update_password"
                        , SettingsFragment.this, HttpHeaders.getAuthorizedHeaders(), passwordJson);
            }
        }
    }

    /**
     * Builds a flat JSON body with the keys currentpwd, newpwd and confirmpwd.
     */
    public String buildPasswordJson(String current_pwd, String new_pwd, String confirm_pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentpwd", current_pwd);
            jsonObject.put("newpwd", new_pwd);
            jsonObject.put("confirmpwd", confirm_pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The five setup methods follow one pattern: an adapter over the option list and a listener
     * that stores the chosen label lower-cased, for example "Friend" becomes "friend", and stores
     * null when the position is -1 or nothing is selected.
     */
    public void setupProfileSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, visibilityOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        profileSp.setAdapter(dataAdapter);
        profileSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != -1) {
                    profileValue = profileSp.getSelectedItem().toString().toLowerCase();
                } else {
                    profileValue = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                profileValue = null;
            }
        });
    }

    public void setupPostSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, visibilityOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        postSp.setAdapter(dataAdapter);
        postSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != -1) {
                    postValue = postSp.getSelectedItem().toString().toLowerCase();
                } else {
                    postValue = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                postValue = null;
            }
        });
    }

    public void setupMomentSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, visibilityOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        momentSp.setAdapter(dataAdapter);
        momentSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != -1) {
                    momentValue = momentSp.getSelectedItem().toString().toLowerCase();
                } else {
                    momentValue = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                momentValue = null;
            }
        });
    }

    /**
     * The friend request spinner uses the two-item list, so "Friend" is not offered there.
     */
    public void setupFriendRequestSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, friendRequestOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        friendReqSp.setAdapter(dataAdapter);
        friendReqSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != -1) {
                    friendRequestValue = friendReqSp.getSelectedItem().toString().toLowerCase();
                } else {
                    friendRequestValue = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                friendRequestValue = null;
            }
        });
    }

    /**
     * Uses visibilityOptions, so the phone number spinner offers the same three choices as
     * profile, post and moment.
     */
    public void setupPhoneNumSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, visibilityOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        numSp.setAdapter(dataAdapter);
        numSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != -1) {
                    phoneNumValue = numSp.getSelectedItem().toString().toLowerCase();
                } else {
                    phoneNumValue = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                phoneNumValue = null;
            }
        });
    }

    /**
     * visibilityOptions ends as Public, Private, Friend, and friendRequestOptions as Public,
     * Private; "Friend" is added last, so the first two are in the same order in both lists.
     */
    public void initOptions() {
        visibilityOptions = new ArrayList<String>();
        friendRequestOptions = new ArrayList<String>();
        visibilityOptions.add("Public");
        visibilityOptions.add("Private");
        friendRequestOptions.add("Public");
        friendRequestOptions.add("Private");
        visibilityOptions.add("Friend");
    }

    /**
     * Maps the saved value to spinner positions: "public" to 1, "private" to 2, "friend" to 3,
     * comparing after lower-casing; any other value leaves the selection unchanged. Like the other
     * restore methods, it expects getPrivacy() to be non-null.
     */
    public void restorePostSelection() {
        if (privacySettings.getPrivacy().getPost() != null && privacySettings.getPrivacy().getPost().toLowerCase().equals("public")) {
            postSp.setSelection(1);
        }
        if (privacySettings.getPrivacy().getPost() != null && privacySettings.getPrivacy().getPost().toLowerCase().equals("private")) {
            postSp.setSelection(2);
        }
        if (privacySettings.getPrivacy().getPost() != null && privacySettings.getPrivacy().getPost().toLowerCase().equals("friend")) {
            postSp.setSelection(3);
        }
    }

    /**
     * Compares after lower-casing, so a saved value such as "Public" still matches.
     */
    public void restoreProfileSelection() {
        if (privacySettings.getPrivacy().getProfile() != null && privacySettings.getPrivacy().getProfile().toLowerCase().equals("public")) {
            profileSp.setSelection(1);
        }
        if (privacySettings.getPrivacy().getProfile() != null && privacySettings.getPrivacy().getProfile().toLowerCase().equals("private")) {
            profileSp.setSelection(2);
        }
        if (privacySettings.getPrivacy().getProfile() != null && privacySettings.getPrivacy().getProfile().toLowerCase().equals("friend")) {
            profileSp.setSelection(3);
        }
    }

    /**
     * Unlike post and profile, this one and the two below compare without lower-casing, so only
     * exact lower-case values such as "public" match.
     */
    public void restoreMomentSelection() {
        if (privacySettings != null && privacySettings.getPrivacy().getMoment() != null && privacySettings.getPrivacy().getMoment().equals("public")) {
            momentSp.setSelection(1);
        }
        if (privacySettings != null && privacySettings.getPrivacy().getMoment() != null && privacySettings.getPrivacy().getMoment().equals("private")) {
            momentSp.setSelection(2);
        }
        if (privacySettings != null && privacySettings.getPrivacy().getMoment() != null && privacySettings.getPrivacy().getMoment().equals("friend")) {
            momentSp.setSelection(3);
        }
    }

    /**
     * Has only the two mappings, "public" to 1 and "private" to 2, in line with the two-item
     * friend request list.
     */
    public void restoreFriendRequestSelection() {
        if (privacySettings.getPrivacy().getFriendRequest() != null && privacySettings.getPrivacy().getFriendRequest().equals("public")) {
            friendReqSp.setSelection(1);
        }
        if (privacySettings.getPrivacy().getFriendRequest() != null && privacySettings.getPrivacy().getFriendRequest().equals("private")) {
            friendReqSp.setSelection(2);
        }
    }

    public void restorePhoneNumSelection() {
        if (privacySettings.getPrivacy().getPhoneNumber() != null && privacySettings.getPrivacy().getPhoneNumber().equals("public")) {
            numSp.setSelection(1);
        }
        if (privacySettings.getPrivacy().getPhoneNumber() != null && privacySettings.getPrivacy().getPhoneNumber().equals("private")) {
            numSp.setSelection(2);
        }
        if (privacySettings.getPrivacy().getPhoneNumber() != null && privacySettings.getPrivacy().getPhoneNumber().equals("friend")) {
            numSp.setSelection(3);
        }
    }

    @OnClick(R.id.blocked_user)
    public void blockedUser() {
        BlockedUser fragment = new BlockedUser();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container_bottom_view_navigation, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @OnClick(R.id.contact_us)
    public void contactUs() {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@company.example"));
        startActivity(Intent.createChooser(intent, "Contact Sample App"));
    }
}
