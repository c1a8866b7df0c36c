/*
 * The form's arguments are read when the view is built, and the save button sends one POST whose
 * tag routes the reply back through the ApiCallback methods. onMessage opens a progress dialog,
 * and onSuccess or onError closes it. On success an event is posted for the screens that list
 * scorers or officials, and this fragment pops itself off the back stack. The presence of a
 * searched user decides both which fields are checked and which JSON keys are sent.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.api.model.official.OfficialInfo;
import com.drasato.mlc.api2.OfficialUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.OfficialsRefreshEvent;
import com.drasato.mlc.events.ScorerUpdatedEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.users.UserListResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for adding an official: name, email and phone, filled in and locked from a searched user
 * (newInstanceFromSearch) or typed in (newInstanceFromOfficial). With a match id the person becomes
 * that match's scorer (updatescorer), without one a new user-official is created
 * (add-user-official).
 */
public class AddOfficialFragment extends BaseFragment implements ApiCallback {

    /**
     * Null when the form was opened with newInstanceFromOfficial; that null case makes validation
     * apply and sends the typed values instead of a user id.
     */
    private UserListResponse.User user;
    private String officialTag;
    /**
     * 0 when no match was given, which selects the add-user-official request in saveOfficial.
     */
    private int matchId;

    private ImageView profileImage;
    private EditText nameField;
    private EditText emailField;
    private EditText phoneField;

    public static AddOfficialFragment newInstanceFromSearch(UserListResponse.User user, int matchId) {
        Bundle args = new Bundle();
        // putSerializable accepts the user only because its class is Serializable; it comes back
        // with the cast in onCreateView.
        args.putSerializable("official_user", user);
        args.putInt("matchId", matchId);
        AddOfficialFragment fragment = new AddOfficialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AddOfficialFragment newInstanceFromOfficial(String official, int matchId) {
        Bundle args = new Bundle();
        args.putString("official", official);
        args.putInt("matchId", matchId);
        AddOfficialFragment fragment = new AddOfficialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.showdialog_scorer, container, false);
        // Arguments are read here, not in onCreate, so they are read again each time the view is
        // rebuilt.
        if (getArguments() != null) {
            user = (UserListResponse.User) getArguments().getSerializable("official_user");
            officialTag = getArguments().getString("official");
            matchId = getArguments().getInt("matchId");
        }
        profileImage = root.findViewById(R.id.fn_user_icon_team);
        nameField = root.findViewById(R.id.fn_official_search_official_name);
        emailField = root.findViewById(R.id.fn_official_search_official_email);
        phoneField = root.findViewById(R.id.fn_phone_num);
        Button saveButton = root.findViewById(R.id.fn_add_official_in_list);

        // Values of a searched user are shown locked; empty ones stay editable.
        if (user != null) {
            if (user.getAvatar() != null) {
                ImageLoaderUtils.loadImage(getContext(), profileImage, user.getAvatar());
            }
            lockIfPresent(nameField, user.getName());
            lockIfPresent(emailField, user.getEmail());
            lockIfPresent(phoneField, user.getPhone());
        }
        saveButton.setOnClickListener(v -> saveOfficial());
        return root;
    }

    private void lockIfPresent(EditText field, String value) {
        // An empty value from the server counts as missing, so that field stays editable for the
        // user to fill in.
        if (value != null && !value.isEmpty()) {
            field.setText(value);
            field.setEnabled(false);
        }
    }

    private void saveOfficial() {
        // Only a typed official must have a name and a phone; a searched user is accepted even
        // with blank fields. Email is never required.
        if (user == null && TextUtils.isEmpty(nameField.getText().toString().trim())) {
            showErrorToast("Please enter name");
            return;
        }
        if (user == null && TextUtils.isEmpty(phoneField.getText().toString().trim())) {
            showErrorToast("Please enter phone number");
            return;
        }
        // For example, matchId 12 sends update_scorer with match_id 12, and matchId 0 sends
        // add_official.
        if (matchId > 0) {
            new ServerRequest(getContext(), Request.Method.POST, OfficialUrls.updateScorer(), "update_scorer",
                    this, HttpHeaders.getAuthorizedHeaders(), buildOfficialJson(true));
        } else {
            new ServerRequest(getContext(), Request.Method.POST, OfficialUrls.addUserOfficial(), "add_official",
                    this, HttpHeaders.getAuthorizedHeaders(), buildOfficialJson(false));
        }
    }

    /**
     * A searched user is sent by user_id; a typed one as "newofficial" with the typed values.
     */
    private String buildOfficialJson(boolean forMatch) {
        JSONObject obj = new JSONObject();
        try {
            // JSON by case: searched user with a match gives user_id and match_id only. Searched
            // user without a match gives user_id plus the four fields. Typed without a match gives
            // user_id "newofficial" plus the fields. Typed with a match gives the fields and
            // match_id but no user_id.
            if (user != null) {
                obj.put("user_id", user.getId());
            } else if (!forMatch) {
                obj.put("user_id", "newofficial");
            }
            if (user == null || !forMatch) {
                obj.put("name", nameField.getText().toString().trim());
                // Only spaces are removed, e.g. "555 123 4567" becomes "5551234567"; dashes or
                // brackets are kept.
                obj.put("phone", phoneField.getText().toString().replace(" ", ""));
                // Country code "1" is sent for typed officials and for users without one.
                obj.put("country_code", user != null && user.getCountryCode() != null ? String.valueOf(user.getCountryCode()) : "1");
                obj.put("email", emailField.getText().toString().trim());
            }
            if (forMatch) {
                obj.put("match_id", matchId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void onMessage(String tag) {
        // The dialog opened here is closed only by onSuccess or onError for the same tags.
        if (tag.equalsIgnoreCase("update_scorer") || tag.equalsIgnoreCase("add_official")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }

    @Override
    public void onSuccess(String tag, Object response) {
        // Once detached, no dialog is dismissed and no toast is shown.
        if (getContext() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("update_scorer")) {
            cancelProgressDialog(getContext());
            // The reply's type follows the tag: MatchPromo for update_scorer and OfficialInfo for
            // add_official.
            com.drasato.mlc.match2.MatchPromo status = (com.drasato.mlc.match2.MatchPromo) response;
            // Integer.valueOf(1).equals avoids unboxing, so a null status falls to the error
            // branch instead of throwing.
            if (status != null && Integer.valueOf(1).equals(status.getStatus())) {
                showSuccessToast(status.getMessage());
                EventBusHelper.post(new ScorerUpdatedEvent());
                close();
            } else if (status != null) {
                showErrorToast(status.getMessage());
            }
        } else if (tag.equalsIgnoreCase("add_official")) {
            cancelProgressDialog(getContext());
            OfficialInfo info = (OfficialInfo) response;
            if (info != null && info.getStatus() != null && info.getStatus() == 1) {
                showSuccessToast(info.getMessage());
                // Unlike the scorer event above, this refresh is posted sticky, so a list screen
                // that subscribes later can still receive it.
                EventBusHelper.postSticky(new OfficialsRefreshEvent());
                close();
            } else if (info != null) {
                showErrorToast(info.getMessage());
            }
        }
    }

    private void close() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }
        // Replies with other tags are ignored here, and no progress dialog is closed for them.
        if (tag.equalsIgnoreCase("update_scorer") || tag.equalsIgnoreCase("add_official")) {
            cancelProgressDialog(getContext());
            // In Volley NoConnectionError extends NetworkError, so it must be tested before
            // NetworkError or it would show "Network Error".
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showErrorToast("Timeout Error");
            } else if (error instanceof AuthFailureError) {
                showErrorToast("Authentication Error");
            } else if (error instanceof ServerError) {
                showErrorToast("Server Error");
            } else if (error instanceof NetworkError) {
                showErrorToast("Network Error");
            } else if (error instanceof ParseError) {
                showErrorToast("Parser Error");
            } else {
                showErrorToast("Something Went Wrong!");
            }
        }
    }
}
