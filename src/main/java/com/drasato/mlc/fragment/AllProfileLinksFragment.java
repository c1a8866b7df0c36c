/*
 * Collects a sign-up profile (sports played and followed, weight, height) from the fragment
 * arguments, can link a Facebook account, and posts the result as JSON to the profile-update
 * endpoint. onActivityCreated wires up the Facebook login callbacks, and the Graph "me" reply
 * stores the account id in facebookId, which buildProfileJson sends as facebook_link. Pressing
 * continue calls nextFragment, which serializes the fields and sends a POST tagged UPDATE_PROFILE.
 * Replies come back through the ApiCallback methods, which react only to that tag. The
 * progressDialog field is shared by every path: onMessage replaces it with a shown modal dialog,
 * and the reply, cancel and Facebook handlers dismiss it.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.api2.ProfileUpdateUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.login.LoginResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllProfileLinksFragment extends BaseFragment implements ApiCallback {
    /**
     * Created in loginWithFacebook. onActivityResult forwards results to it, so it must exist
     * before any activity result arrives.
     */
    CallbackManager callbackManager;
    /**
     * Stays null until a Graph reply supplies "id". While it is null, facebook_link is left out of
     * the profile JSON.
     */
    String facebookId;
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    /**
     * onActivityCreated replaces this with the argument list, so the empty list survives only when
     * the fragment has no arguments.
     */
    List<String> sportsIPlay = new ArrayList<>();
    List<String> sportsIFollow = new ArrayList<>();
    String weight, height;
    /**
     * First built in onCreateView, then replaced in onMessage by a new dialog that is shown. Every
     * dismiss call relies on it being non-null.
     */
    ProgressDialog progressDialog;

    //Update the User Profile
    private void updateProfile(String params) {
        // Sends the body with authorized headers. The UPDATE_PROFILE tag is how the callbacks
        // below pick out the reply to this request.
        String webUrl = ProfileUpdateUrls.updateProfile();
        new ServerRequest(getContext(), Request.Method.POST, webUrl, "UPDATE_PROFILE", this, HttpHeaders.getAuthorizedHeaders(), params);

    }

    private void handleFacebookProfile(JSONObject object) {
        // getString throws JSONException for any absent key. "email", "first_name" and "last_name"
        // are read before "id", so if one of them is missing, facebookId is left unset. If only
        // "gender" is missing, the id is set but hideProgress is skipped and the dialog stays
        // open.
        try {
            String email = object.getString("email");
            String firstName = object.getString("first_name");
            String lastName = object.getString("last_name");
            facebookId = object.getString("id");
            Log.e("id", facebookId);
            String gender = object.getString("gender");
            hideProgress(facebookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onSuccess(String key, Object response) {

        if (key.equalsIgnoreCase("UPDATE_PROFILE")) {
            // Returns early when the reply arrives after the fragment has left its activity, so no
            // toast is shown and finish is not called.
            if (getActivity() == null) {
                return;
            }

            LoginResponse con = (LoginResponse) response;
            // Status "1" shows the server message, closes the host activity and opens
            // BottomNavigationActivity. Status "0" only shows the message. Any other status leaves
            // the dialog showing.
            if (con.getStatus().equals("1")) {
                String message = con.getMessage();
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                if (getActivity() != null) getActivity().finish();
                startActivity(new Intent(getContext(), BottomNavigationActivity.class));

            } else if (con.getStatus().equals("0")) {
                String message = con.getMessage();
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(String key, VolleyError error, boolean networkError) {
        if (key.equalsIgnoreCase("UPDATE_PROFILE")) {
            if (getActivity() == null) {
                return;
            }

            // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
            // here, before the NetworkError branch, to get the "Timeout Error" text. An error type
            // not listed leaves the dialog showing.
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
    public void onMessage(String key) {
        if (key.equalsIgnoreCase("UPDATE_PROFILE")) {
            // Each call builds a new dialog that cannot be cancelled, so the back key does not
            // close it; only the handlers that call dismiss do.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Updating profile...! please wait");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
    }

    @OnClick
    void backPress() {
        // requireNonNull throws when the fragment is not attached to an activity.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
    }

    public void hideProgress(String fbId) {
        // Closes the shared dialog once a Facebook id is known. A null id leaves it open.
        if (fbId != null) {
            progressDialog.dismiss();

        }
    }

    @SuppressLint("NewApi")
    public String buildProfileJson() {

        // Example: weight "70", height "180", sportsIPlay ["Cricket"], an empty follow list and
        // facebookId "123" give weight "70", weight_unit "kg", sports_i_follow [], sports_i_play
        // ["Cricket"], height "180" and facebook_link "123". In org.json, put with a null value
        // removes the key, so a null weight, height or facebookId is simply omitted.
        JSONObject object = new JSONObject();
        JSONArray sportsIFollowArray = new JSONArray();
        JSONArray sportsIPlayArray = new JSONArray();
        // Both lists must be non-null here. They come from getStringArrayList, so a missing list
        // key ends in a NullPointerException at size().
        for (int i = 0; i < sportsIFollow.size(); i++) {
            sportsIFollowArray.put(sportsIFollow.get(i));
        }
        for (int i = 0; i < sportsIPlay.size(); i++) {
            sportsIPlayArray.put(sportsIPlay.get(i));
        }

        try {

            object.put("weight", weight);
            // The unit is always kg; the weight string is sent unchanged.
            object.put("weight_unit", "kg");
            object.put("sports_i_follow", sportsIFollowArray);
            object.put("sports_i_play", sportsIPlayArray);
            object.put("height", height);
            object.put("facebook_link", facebookId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public void loginWithFacebook() {

        callbackManager = CallbackManager.Factory.create();
        // The callback is registered on the shared LoginManager. Results that onActivityResult
        // passes through callbackManager reach these three handlers.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "Login Cancel", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // A successful login gives only an access token. The profile fields come from a
                // separate asynchronous Graph "me" request, whose callback passes the JSON to
                // handleFacebookProfile.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {


                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.v("Main", object.toString());
                        handleFacebookProfile(object);
                    }
                });
                Bundle parameters = new Bundle();
                // Only these five fields are requested, and handleFacebookProfile reads each of
                // them with getString.
                parameters.putString("fields", "id,first_name,last_name,email,gender");
                request.setParameters(parameters);
                request.executeAsync();
            }
        });
    }

    @OnClick
    public void nextFragment() {
        // Reads the field values at click time, so the body holds whatever onActivityCreated and
        // the Facebook reply have set by then.
        updateProfile(buildProfileJson());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This only registers the login callbacks; it does not start a login.
        loginWithFacebook();

        // getString and getStringArrayList return null for an absent key. buildProfileJson accepts
        // null strings but not null lists.
        if (getArguments() != null) {
            String firstName = getArguments().getString("firstName");
            String lastName = getArguments().getString("lastName");
            String selectDate = getArguments().getString("dateofbirth");
            String setPassword = getArguments().getString("setPassword");
            String selectGender = getArguments().getString("gender");
            sportsIPlay = getArguments().getStringArrayList("sportPlayName");
            sportsIFollow = getArguments().getStringArrayList("sportFollowName");
            weight = getArguments().getString("weightSpinner");
            height = getArguments().getString("height");
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the login activity's result to the Facebook SDK so that the callback registered
        // in loginWithFacebook runs. callbackManager is null unless loginWithFacebook has already
        // run.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_profile_links, container, false);
        // Attaches the continue and back views to nextFragment and backPress.
        ButterKnife.bind(this, view);
        // Makes progressDialog non-null before any handler calls dismiss on it.
        progressDialog = new ProgressDialog(getActivity());
        return view;
    }
}
