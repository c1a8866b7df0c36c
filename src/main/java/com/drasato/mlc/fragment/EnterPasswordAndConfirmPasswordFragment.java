/*
 * Runs a password reset screen where the user types a new password twice and sends it to the
 * server. onCreate takes the user id from the arguments, and onCreateView binds the views and
 * watches the confirm field to restyle the submit button. submit posts a JSON body under the tag
 * "update_password" with this fragment as the ApiCallback, so progress, success and failure come
 * back through onMessage, onSuccess and onError by that tag. onMessage opens the wait dialog, and
 * each outcome in the other two callbacks closes it. The four eye icons work in pairs to mask or
 * unmask each field.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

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
import com.drasato.mlc.api2.PasswordUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterPasswordAndConfirmPasswordFragment extends BaseFragment implements ApiCallback {
    /**
     * Filled in onCreate from the "user_id" argument and left null when there are no arguments;
     * Android's JSONObject.put with a null value drops the key, so the request body then has no
     * "user_id".
     */
    String userId;
    @BindView(R.id.newPassword)
    EditText newPassword;
    @BindView(R.id.newconfirmPassword)
    EditText newconfirmPassword;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.visibilityOff)
    ImageView visibilityOff;
    @BindView(R.id.visibilityOn)
    ImageView visibilityOn;
    @BindView(R.id.visibilityOnConfirmPassword)
    ImageView visibilityOnConfirmPassword;
    @BindView(R.id.visibilityOffConfirmPassword)
    ImageView visibilityOffConfirmPassword;

    /**
     * The id goes through the argument bundle rather than a field so it survives the fragment
     * being recreated; onCreate reads "user_id" back from it.
     */
    public static EnterPasswordAndConfirmPasswordFragment newInstance(String id, String name) {
        EnterPasswordAndConfirmPasswordFragment obj = new EnterPasswordAndConfirmPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", id);
        bundle.putString("name", name);
        obj.setArguments(bundle);
        return obj;
    }


    @OnClick(R.id.backPress)
    void backPress() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSuccess(String requestTag, Object object) {
        // The callback can arrive after the fragment is detached, when there is no context for the
        // message or the dialog, so it returns early.
        if (getContext() == null) {
            return;
        }
        if (requestTag.equalsIgnoreCase("update_password")) {
            // The cast relies on the request layer having parsed this tag's response into a
            // MatchPromo; any other type throws ClassCastException here.
            MatchPromo responseObject = (MatchPromo) object;
            if (responseObject != null) {

                // Status 1 and status 0 each show the server's message and close the dialog; only
                // status 1 goes on to clear the fragments.
                if (responseObject.getStatus() == 1) {
                    showMessage(responseObject.getMessage());
                    cancelProgressDialog(getContext());
                    // Password changed: clear every fragment from the activity
                    for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                        // This fragment is in the list too, so it removes itself; commit() only
                        // schedules each transaction, so the removals happen after this callback
                        // returns.
                        getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                    }
                }

                if (responseObject.getStatus() == 0) {
                    showMessage(responseObject.getMessage());
                    cancelProgressDialog(getContext());
                }


            } else {
                // A null response only closes the dialog and shows no message.
                cancelProgressDialog(getContext());
            }
        }
    }

    @Override
    public void onError(String requestTag, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }
        if (requestTag.equalsIgnoreCase("update_password")) {
            // In Volley, NoConnectionError extends NetworkError, so testing it first makes an
            // offline device report "Timeout Error" rather than "Network Error".
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
            } else if (error instanceof ServerError) {
                showMessage("Server Error");
            } else if (error instanceof NetworkError) {
                showMessage("Network Error");
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
            } else {
                // Any other VolleyError subtype falls back to the network message.
                showMessage("Network Error");
            }
            // The dialog is closed whatever the error type, so a failure never leaves the wait
            // dialog open.
            cancelProgressDialog(getContext());
        }
    }

    @Override
    public void onMessage(String requestTag) {
        if (requestTag.equalsIgnoreCase("update_password")) {
            // Opens the dialog that onSuccess and onError later close; unlike those callbacks, it
            // does not check for a missing context.
            showProgressDialogWithMessage(getContext(), "Please wait...!");

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_password_and_confirm_password,
                container, false);
        // Binding has to come first, because the watcher below uses newconfirmPassword and
        // newPassword, which ButterKnife fills in here.
        ButterKnife.bind(this, view);
        // Only the confirm field is watched, so the button style is recomputed only when the
        // confirm text changes.
        newconfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "abc123" in both fields has length 6 and matches, giving
                // rounded_buttons; "abc12" fails the length test and "abc123"/"ABC123" fail the
                // case-sensitive equals, both giving roundbuttonscreenone.
                if (newPassword.getText().toString().length() >= 6 && newconfirmPassword.getText().toString().equals(newPassword.getText().toString())) {
                    submit.setBackgroundResource(R.drawable.rounded_buttons);
                } else {
                    submit.setBackgroundResource(R.drawable.roundbuttonscreenone);
                }

            }
        });

        return view;


    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @OnClick(R.id.submit)
    public void submit() {
        String url = PasswordUrls.resetPassword();
        JSONObject jsonObject = new JSONObject();
        try {
            // Both raw field values are sent as typed; "type" is always "reset" for this screen.
            jsonObject.put("newpwd", newPassword.getText().toString());
            jsonObject.put("confirmpwd", newconfirmPassword.getText().toString());
            jsonObject.put("user_id", userId);
            jsonObject.put("type", "reset");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request object is not kept; its outcome reaches this fragment only through the
        // callbacks under the "update_password" tag.
        new ServerRequest(getContext(), Request.Method.POST,
                url, "update_password", EnterPasswordAndConfirmPasswordFragment.this,
                HttpHeaders.getJsonHeaders(), jsonObject.toString());
    }


    @OnClick(R.id.visibilityOff)
    public void visibilityOff() {
        // A null transformation method shows the text in plain form; visibilityOn re-masks it with
        // a PasswordTransformationMethod.
        newPassword.setTransformationMethod(null);
        // Each pair of icons is swapped together so that only one of each pair is visible and the
        // next tap does the opposite action.
        visibilityOn.setVisibility(View.VISIBLE);
        visibilityOff.setVisibility(View.GONE);

    }

    @OnClick(R.id.visibilityOffConfirmPassword)
    public void visibilityOffConfirmPassword() {
        newconfirmPassword.setTransformationMethod(null);
        visibilityOnConfirmPassword.setVisibility(View.VISIBLE);
        visibilityOffConfirmPassword.setVisibility(View.GONE);

    }

    @OnClick(R.id.visibilityOn)
    public void visibilityOn() {
        newPassword.setTransformationMethod(new PasswordTransformationMethod());
        visibilityOn.setVisibility(View.GONE);
        visibilityOff.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.visibilityOnConfirmPassword)
    public void visibilityOnConfirmPassword() {
        newconfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        visibilityOnConfirmPassword.setVisibility(View.GONE);
        visibilityOffConfirmPassword.setVisibility(View.VISIBLE);

    }


}
