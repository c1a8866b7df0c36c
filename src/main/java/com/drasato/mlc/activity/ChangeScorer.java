/*
 * Lets a user change the scorer for one match: the screen hosts a search fragment for the match id
 * read from the launching intent, and a tap on the add-scorer view opens a bottom-sheet form.
 * showScorerDialog fills the form blank for a new person, or fills and locks it for an existing
 * user, and records userId. Saving validates the fields, builds a JSON body whose shape depends on
 * userId, and posts it under the tag "update_scorer". onMessage, onSuccess and onError handle that
 * tag: they show or hide progress, and on status 1 they close the screen and post
 * ScorerUpdatedEvent; otherwise they toast the outcome.
 */
package com.drasato.mlc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drasato.mlc.R;
import com.drasato.mlc.api2.OfficialUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ScorerUpdatedEvent;
import com.drasato.mlc.fragment.ChangeScorerSearchFragment;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.model.users.UserListResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeScorer extends BaseActivity implements ApiCallback {

    /**
     * Read from the "match" intent extra and left at 0 when the extra is absent. It is passed to
     * the search fragment and sent with every save.
     */
    int matchId;
    public AppCompatEditText searchField;
    RelativeLayout backButton;
    TextView titleText;
    RelativeLayout addScorerView;
    Toolbar toolbar;

    /**
     * Holds the most recent bottom sheet. Each showScorerDialog call replaces it, and a successful
     * save dismisses it if it is still showing.
     */
    BottomSheetDialog scorerDialog;
    /**
     * The form fields are looked up again from the current dialog on every show.
     * validateScorerInput and buildScorerJson read them, so both need showScorerDialog to have run
     * first.
     */
    EditText nameField;
    EditText phoneField;
    EditText emailField;
    AppCompatButton saveButton;
    CircleImageView profileImage;

    /**
     * Id of the existing user being assigned, or null when the form is for a new scorer. It
     * decides which keys buildScorerJson writes.
     */
    Integer userId = null;

    private void onToolbarBackClick(View view) {
        onBackPressed();
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Passing null opens the sheet as a blank, editable new-scorer form.
     */
    private void onAddScorerClick(View view) {
        showScorerDialog(null);
    }

    /**
     * Called from the show listener, after the inflated content view has been laid out, so its
     * measured height is a real value here rather than 0.
     */
    private void onDialogShown(View contentView, DialogInterface dialog) {
        // Finds the sheet container by the Material library's id so its behavior can be driven.
        // Expanding it and setting the peek height to the content's height shows the whole form at
        // once rather than a partly collapsed sheet.
        View bottomSheetInternal = scorerDialog.findViewById(
                R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED);
        BottomSheetBehavior.from(bottomSheetInternal).setPeekHeight((contentView.getMeasuredHeight()));
    }

    /**
     * Nothing is sent when validation fails, because validateScorerInput has already shown the
     * reason as a toast.
     */
    private void onSaveClick(View view) {
        if (validateScorerInput()) {
            // check user is present or not.
            // if user id is null, it is new user , so send other params not userId
            sendScorerRequest(buildScorerJson());
        }
    }

    /**
     * For a new scorer the body holds the typed name, phone and email, a fixed country_code of
     * "1", and match_id. For an existing user it holds only user_id and match_id. For example,
     * userId 42 and matchId 7 give a body with user_id 42 and match_id 7. A JSONException is only
     * printed, so whatever was put before it is still returned.
     */
    private String buildScorerJson() {
        JSONObject obj = new JSONObject();
        try {
            if (userId == null) {
                obj.put("name", nameField.getText().toString());
                obj.put("phone", phoneField.getText().toString());
                obj.put("country_code", "1");
                obj.put("email", emailField.getText().toString());
                obj.put("match_id", matchId);
            } else {
                obj.put("user_id", userId);
                obj.put("match_id", matchId);
            }

        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }


    @Override
    public void onSuccess(String requestTAG, Object response) {
        // Only "update_scorer" replies are handled, and the response is cast to MatchPromo. The
        // progress dialog is hidden before the status check, so it closes whatever the status is.
        if (requestTAG.equalsIgnoreCase("update_scorer")) {
            MatchPromo matchPromoList = (MatchPromo) response;
            dismissProgressDialog();
            // Status 1 closes the sheet, finishes the activity and posts ScorerUpdatedEvent so
            // listeners can refresh. Status 0 only shows the server message, and any other status
            // shows nothing.
            if (matchPromoList.getStatus() == 1) {
                getActivity();
                if (scorerDialog != null && scorerDialog.isShowing()) {
                    scorerDialog.dismiss();
                }
                finish();
                EventBusHelper.post(new ScorerUpdatedEvent());
                getActivity();
                Toast.makeText(this, matchPromoList.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            } else if (matchPromoList.getStatus() == 0) {
                getActivity();
                Toast.makeText(this, matchPromoList.getMessage(), Toast.LENGTH_SHORT)
                        .show();

            }
        }

    }

    /**
     * Posts the JSON body with authorized headers to the scorer update URL, with this activity as
     * the callback. The tag "update_scorer" is what onMessage, onSuccess and onError match on.
     */
    public void sendScorerRequest(String json) {

        String saveScorerUrl = OfficialUrls.updateScorer();

        getContext();
        HashMap<String, String> headers = HttpHeaders.getAuthorizedHeaders();
        new ServerRequest(this,
                Request.Method.POST,
                saveScorerUrl,
                "update_scorer",
                this, headers, json);


    }

    /**
     * Error classes are tested in order. In Volley NoConnectionError is a kind of NetworkError, so
     * it is caught by the first branch and gets the timeout message. Error types not listed show
     * no toast, but the progress dialog is still dismissed.
     */
    @Override
    public void onError(String requestTAG, VolleyError error, boolean networkError) {
        getActivity();
        if (
                requestTAG.equalsIgnoreCase("update_scorer")) {
            dismissProgressDialog();
            if (error instanceof TimeoutError
                    || error instanceof NoConnectionError) {
                getActivity();
                Toast.makeText(this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                getActivity();
                Toast.makeText(this, "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                getActivity();
                Toast.makeText(this, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                getActivity();
                Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                getActivity();
                Toast.makeText(this, "Parser Error", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Replaces whatever is in the container with a search fragment for matchId, under the tag
     * "changescorer". onCreate calls it after matchId is read, so the fragment gets the intent
     * value.
     */
    public void showScorerFragment() {
        titleText.setText("Change Scorer");

        ChangeScorerSearchFragment changeScorerSearchFragment = ChangeScorerSearchFragment.newInstance(
                matchId);

        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.container, changeScorerSearchFragment, "changescorer");
        mTransaction.commit();
    }

    /**
     * Builds a new dialog and content view on every call. The field references are looked up on
     * that dialog after show() and overwrite the earlier ones, so they always point at the newest
     * sheet.
     */
    public void showScorerDialog(UserListResponse.User user) {

        scorerDialog = new BottomSheetDialog(ChangeScorer.this, R.style.DialogSlideAnim);
        View itemView = getLayoutInflater().inflate(R.layout.showdialog_scorer, null);
        scorerDialog.setContentView(itemView);

        scorerDialog.setOnShowListener(dialog -> {
            onDialogShown(itemView, dialog);
        });

        scorerDialog.show();

        profileImage = scorerDialog.findViewById(R.id.fn_user_icon_team);
        nameField = scorerDialog.findViewById(R.id.fn_official_search_official_name);
        emailField = scorerDialog.findViewById(R.id.fn_official_search_official_email);
        phoneField = scorerDialog.findViewById(R.id.fn_phone_num);
        saveButton = scorerDialog.findViewById(R.id.fn_add_official_in_list);

        // For an existing user, each non-empty value is shown and its field locked. A null or
        // empty value leaves that field blank and editable.
        if (user != null) {
            if (user.getImageUrl() != null) {
                ImageLoaderUtils.loadImage(this,
                        profileImage,
                        user.getImageUrl());
            }
            if (user.getName() != null
                    && !user.getName().isEmpty()) {
                nameField.setEnabled(false);
                nameField.setText(user.getName());
            }
            if (user.getEmail() != null && !user.getEmail().isEmpty()) {
                emailField.setEnabled(false);
                emailField.setText(user.getEmail());
            }
            if (user.getPhone() != null && !user.getPhone().isEmpty()) {
                phoneField.setEnabled(false);
                phoneField.setText(user.getPhone());
            }

        }

        // userId is set here, and it later switches buildScorerJson between the new-scorer body
        // and the existing-user body.
        if (user == null) {
            nameField.setEnabled(true);
            emailField.setEnabled(true);
            phoneField.setEnabled(true);
            userId = null;
            saveButton.setText("Add New Scorer");
        } else {
            userId = user.getId();
            saveButton.setText("Save");
        }

        saveButton.setOnClickListener(v -> onSaveClick(v));

    }

    /**
     * Requires a name and at least one of email or phone. Name and email are trimmed but phone is
     * not, so a phone of only spaces counts as entered. For example, name "Ann" with an empty
     * email and phone "555" passes, while a name of only spaces fails with the "Name is Mandatory"
     * toast.
     */
    public boolean validateScorerInput() {
        String userEmail = emailField.getText().toString().trim();
        String userName = nameField.getText().toString().trim();
        if (userEmail.isEmpty() && phoneField.getText().toString().isEmpty()) {
            showShortToast("Please enter Phone Number or Email Id");
            return false;
        } else if (TextUtils.isEmpty(userName)) {
            showShortToast("Name is Mandatory");
            return false;
        }
        return true;
    }


    /**
     * Shows the progress dialog when ServerRequest signals the "update_scorer" tag; onSuccess and
     * onError dismiss it for the same tag.
     */
    @Override
    public void onMessage(String requestTAG) {
        if (requestTAG.equalsIgnoreCase("update_scorer")) {
            showProgressDialog();
        }
    }

    /**
     * Calling finish() after the default handling ends the activity even when the default action
     * only pops a fragment.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * The views must be bound before the intent is read and showScorerFragment runs, because that
     * method writes the title view and uses matchId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changescorer);
        searchField = findViewById(R.id.searchscorer);
        backButton = findViewById(R.id.backbtn);
        titleText = findViewById(R.id.toolbar_title);
        addScorerView = findViewById(R.id.addascorer);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar's home and title are hidden, so the layout's own back button and
        // toolbar_title view act in their place.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> onToolbarBackClick(view));

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("match")) {
            matchId = intent.getIntExtra("match", 0);

        }
        backButton.setOnClickListener(view -> onBackButtonClick(view));
        addScorerView.setOnClickListener(view -> onAddScorerClick(view));
        showScorerFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, and the superclass result is still returned.
        if (item.getItemId() == android.R.id.home) this.finish();
        return super.onOptionsItemSelected(item);
    }
}
