/*
 * Runs the OTP step of a password reset for the user id passed through newInstance. A text watcher
 * enables the validate button once enough characters are typed. validOTP sends the code as a GET
 * request, and a status "1" answer replaces this screen with the new-password screen on the back
 * stack. resend posts a request for a new code. Both requests share one callback set, which uses
 * its tags to show, label and dismiss the progress dialog and to show server messages.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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
import com.drasato.mlc.api2.PasswordUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.login.LoginResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgorPasswordOTPFragment extends BaseFragment implements ApiCallback {
    String userId;
    /**
     * Updated by the text watcher on each edit. validOTP sends nothing while it is false.
     */
    boolean isOtpValid;

    @BindView(R.id.setOTP)
    EditText setOTP;
    @BindView(R.id.valid)
    Button valid;

    /**
     * Stores the id under "user_id", the key onCreate reads back.
     */
    public static ForgorPasswordOTPFragment newInstance(String userId) {
        ForgorPasswordOTPFragment fragment = new ForgorPasswordOTPFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Status "1" moves on to the next screen and status "0" shows the server message; both dismiss
     * the dialog.
     */
    @Override
    public void onSuccess(String TAG, Object result) {
        if (TAG.equals("USER_VALEDATE_OTP_TAG")) {
            if (getContext() != null && getActivity() != null) {
                LoginResponse loginResponse = (LoginResponse) result;

                if (loginResponse.getStatus() != null && loginResponse.getStatus().equals("1")) {
                    showToast(loginResponse.getMessage());
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // The next screen gets the user id and email from the response's user object,
                    // not this fragment's userId field.
                    fragmentTransaction.replace(R.id.loginRelative, EnterPasswordAndConfirmPasswordFragment.newInstance(loginResponse.getUser().getUserId().toString(), loginResponse.getUser().getEmail()));
                    // Adds this transaction to the back stack, so pressing back from the password
                    // screen returns to the OTP entry.
                    fragmentTransaction.addToBackStack("FORGOTPASSWORDOTP");
                    fragmentTransaction.commit();
                    cancelProgressDialog(getContext());
                } else if (loginResponse.getStatus() != null && loginResponse.getStatus().equals("0")) {
                    showToast(loginResponse.getMessage());
                    cancelProgressDialog(getContext());
                }
            }
        }

        // A separate check rather than an else. Only one tag can match, so each response is
        // handled once.
        if (TAG.equals("USER_RESEND_OTP_TAG")) {
            if (getContext() != null && getActivity() != null) {
                LoginResponse loginResponse = (LoginResponse) result;
                String status = loginResponse.getStatus();
                if (status.equals("1")) {
                    showToast(loginResponse.getMessage());
                    cancelProgressDialog(getContext());
                } else if (status.equals("0")) {
                    showToast(loginResponse.getMessage());
                    cancelProgressDialog(getContext());
                }
            }
        }
    }

    /**
     * Matches the tag ignoring case, unlike onSuccess. NoConnectionError is tested before its
     * parent NetworkError, so being offline reads as "Timeout Error".
     */
    @Override
    public void onError(String TAG, VolleyError error, boolean networkError) {
        if (TAG.equalsIgnoreCase("USER_VALEDATE_OTP_TAG")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showToast("Timeout Error");
                cancelProgressDialog(getContext());

            } else if (error instanceof AuthFailureError) {
                showToast("Authentication Error");
                cancelProgressDialog(getContext());

            } else if (error instanceof ServerError) {
                showToast("Server Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                showToast("Network Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                showToast("Parser Error");
                cancelProgressDialog(getContext());
            }


        }

        if (TAG.equalsIgnoreCase("USER_RESEND_OTP_TAG")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showToast("Timeout Error");
                cancelProgressDialog(getContext());

            } else if (error instanceof AuthFailureError) {
                showToast("Authentication Error");
                cancelProgressDialog(getContext());

            } else if (error instanceof ServerError) {
                showToast("Server Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                showToast("Network Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                showToast("Parser Error");
                cancelProgressDialog(getContext());
            }


        }

    }

    /**
     * Sets a separate dialog message for each request, so the user can see whether a code is being
     * checked or resent.
     */
    @Override
    public void onMessage(String TAG) {
        if (TAG.equalsIgnoreCase("USER_VALEDATE_OTP_TAG")) {
            showProgressDialogWithMessage(getContext(), "Validating...!");
        }

        if (TAG.equalsIgnoreCase("USER_RESEND_OTP_TAG")) {
            showProgressDialogWithMessage(getContext(), "Resending Otp...!");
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgor_password_ot, container, false);
        ButterKnife.bind(this, view);

        setOTP.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every edit. Typing "4" leaves the length at 1, so the flag stays false and
            // the button keeps roundbuttonscreenone. Typing "42" sets the flag and switches the
            // button to rounded_buttons. Deleting back to one character reverts both.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enable the validate button once more than one character is entered
                if (setOTP.length() > 1) {
                    isOtpValid = true;
                    valid.setBackgroundResource(R.drawable.rounded_buttons);
                } else {
                    isOtpValid = false;
                    valid.setBackgroundResource(R.drawable.roundbuttonscreenone);
                }


            }
        });


        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds the request by appending the user id, the typed code and type=reset to the OTP base
     * URL, and uses JSON headers rather than authorized ones.
     */
    @OnClick(R.id.valid)
    void validOTP() {
        if (isOtpValid) {
            String url = PasswordUrls.otpUrl() + userId + "?one_time_pwd=" + setOTP.getText().toString() + "&type=reset";
            new ServerRequest(getContext(), Request.Method.GET, url, "USER_VALEDATE_OTP_TAG", this, HttpHeaders.getJsonHeaders());
        }

    }

    /**
     * Posts {"type":"reset"} to the same base URL plus the user id. Unlike validOTP, it is not
     * gated by isOtpValid.
     */
    @OnClick(R.id.resend)
    void resend() {
        String URL = PasswordUrls.otpUrl() + userId;

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", "reset");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ServerRequest(getContext(), Request.Method.POST, URL, "USER_RESEND_OTP_TAG", this, HttpHeaders.getJsonHeaders(), jsonObject.toString());

    }

    @OnClick(R.id.backPress)
    void backPress() {
        // Pops the top back stack entry, returning to the screen that opened this one if it was
        // added with addToBackStack.
        getActivity().getSupportFragmentManager().popBackStack();
    }


}
