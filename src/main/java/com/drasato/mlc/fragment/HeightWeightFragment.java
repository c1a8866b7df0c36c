/*
 * Signup step that collects height and weight and posts them as a profile update, together with
 * the sports lists passed in as arguments. newInstance stores names, date of birth, password,
 * gender and two sports lists in the bundle, but onCreateView restores only the two lists into
 * fields. Pressing submit builds a JSON body from the lists and the two text fields and sends it
 * under the key UPDATE_PROFILE. onSuccess and onError dismiss progressDialog, which only onMessage
 * creates, so onMessage must arrive first. On status "1" the current activity finishes and
 * BottomNavigationActivity starts.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
import com.drasato.mlc.api2.ProfileUpdateUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.login.LoginResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is used for Height and Weight of the Loged in User
 */
public class HeightWeightFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.setWeight)
    EditText weightSpinner;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindView(R.id.setHeight)
    EditText height;

    /**
     * Created in onMessage for UPDATE_PROFILE and null before that.
     */
    ProgressDialog progressDialog;

    /**
     * These start as empty lists so buildProfileJson works without arguments; onCreateView
     * replaces them with the argument lists.
     */
    List<String> sportsIPlay = new ArrayList<>();
    List<String> sportsIFollow = new ArrayList<>();

    // A Single Instance Creator
    public static HeightWeightFragment newInstance(String firstName, String lastName, String dob, String setPassword, String gender, List<String> sportsIPlay, List<String> sportsIFollow) {
        // The casts below require both lists to be ArrayList instances; any other List
        // implementation throws ClassCastException.
        HeightWeightFragment heightWeightFragment = new HeightWeightFragment();
        Bundle arguments = new Bundle();
        arguments.putString("firstName", firstName);
        arguments.putString("lastName", lastName);
        arguments.putString("dateofbirth", dob);
        arguments.putString("setPassword", setPassword);
        arguments.putString("gender", gender);
        arguments.putStringArrayList("sportPlayName", (ArrayList<String>) sportsIPlay);
        arguments.putStringArrayList("sportFollowName", (ArrayList<String>) sportsIFollow);

        heightWeightFragment.setArguments(arguments);
        return heightWeightFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_height_weight, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            String firstName = getArguments().getString("firstName");
            String lastName = getArguments().getString("lastName");
            String dateOfBirth = getArguments().getString("dateofbirth");
            String setPass = getArguments().getString("setPassword");
            String gender = getArguments().getString("gender");
            // Only these two lists outlive this method, and they feed buildProfileJson.
            sportsIPlay = getArguments().getStringArrayList("sportPlayName");
            sportsIFollow = getArguments().getStringArrayList("sportFollowName");
        }

        return view;
    }


    @OnClick(R.id.backPress)
    public void backPress() {
        // popBackStackImmediate pops synchronously, returning to the previous signup step at once.
        getFragmentManager().popBackStackImmediate();
    }


    // Sends the given profile JSON to the server
    private void updateProfile(String json) {
        String url = ProfileUpdateUrls.updateProfile();
        // POST with the JSON body and authorized headers; replies come back through the
        // ApiCallback methods under the key UPDATE_PROFILE.
        new ServerRequest(getContext(), Request.Method.POST, url,
                "UPDATE_PROFILE", this,
                HttpHeaders.getAuthorizedHeaders(), json);
    } // end method

    @SuppressLint("NewApi")
    public String buildProfileJson() {

        JSONObject jsonObject = new JSONObject();
        JSONArray sportsFollow = new JSONArray();
        JSONArray sportsPlay = new JSONArray();

        // Each sport is added as a string element, so the list ["Football", "Tennis"] becomes a
        // JSON array of two strings.
        for (int i = 0; i < sportsIFollow.size(); i++) {
            sportsFollow.put(sportsIFollow.get(i));
        }

        for (int j = 0; j < sportsIPlay.size(); j++) {
            sportsPlay.put(sportsIPlay.get(j));
        }
        try {
            // Height and weight are sent as entered, so an empty field sends an empty string;
            // weight_unit is always "kg".
            jsonObject.put("weight",weightSpinner.getText().toString());
            jsonObject.put("weight_unit","kg");
            jsonObject.put("sports_i_follow",sportsFollow);
            jsonObject.put("sports_i_play",sportsPlay);
            jsonObject.put("height",height.getText().toString());

        }catch (JSONException e) {
            // On a JSONException the object filled so far is still returned below.
            e.printStackTrace();
        }
        // The result looks like
        // {"weight":"70","weight_unit":"kg","sports_i_follow":[...],"sports_i_play":[...],"height":"175"}.
        return jsonObject.toString();
    }

    @OnClick(R.id.submitButton)
    public void nextPressed() {
        String jsonUserdata = buildProfileJson();
        updateProfile(jsonUserdata);
    }

    @Override
    public void onSuccess(String callbackKey, Object response) {
        // Handling is skipped when the fragment is detached, because the toast and the activity
        // start need a context.
        if (callbackKey.equalsIgnoreCase("UPDATE_PROFILE") && getContext() != null && getActivity() != null) {

            LoginResponse loginResponse = (LoginResponse) response;
            String status = loginResponse.getStatus();

            // Status "1" closes the current activity and opens BottomNavigationActivity; "0" shows
            // the server message and stays here; any other status leaves the dialog showing.
            if (status.equals("1")) {
                String msg = loginResponse.getMessage();
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                if (getActivity() != null) {
                    getActivity().finish();
                }
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing BottomNavigationActivity in the task
                // to the top and removes the activities above it.
                Intent i = new Intent(getContext(), BottomNavigationActivity.class).
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            } else if (status.equals("0")) {
                String msg = loginResponse.getMessage();
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

        }


    }

    @Override
    public void onError(String callbackKey, VolleyError error, boolean networkError) {
        if (callbackKey.equalsIgnoreCase("UPDATE_PROFILE")) {
            // Checks run in order, and TimeoutError and NoConnectionError share the "Timeout
            // Error" message. In Volley, NoConnectionError is a subclass of NetworkError, so
            // testing it here keeps the later NetworkError branch from catching it. An error that
            // matches no branch leaves the dialog showing.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getActivity(), "Timeout Error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getActivity(), "Authentication Error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else if (error instanceof ServerError) {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else if (error instanceof ParseError) {
                Toast.makeText(getActivity(), "Parser Error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onMessage(String callbackKey) {
        if (callbackKey.equalsIgnoreCase("UPDATE_PROFILE")) {
            // The dialog is non-cancellable and indeterminate, so the user stays on this screen
            // until a callback dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Updating profile...! please wait");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
    }
}
