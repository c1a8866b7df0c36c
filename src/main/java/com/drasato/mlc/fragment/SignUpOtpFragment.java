/*
 * Runs the one-time-password step of sign-up. A typed code is sent as a GET to the OTP endpoint
 * keyed by the stored user id, and a resend is a POST to the same base URL. Replies come back
 * through the ApiCallback methods, routed by two string tags. onMessage opens a progress dialog,
 * and the success and error paths close it. A successful validation saves the user's details and
 * the logged-in flag in UserSession, then opens ProfileFillingActivity with the sign-up values
 * from the arguments.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.ProfileFillingActivity;
import com.drasato.mlc.api2.PasswordUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.login.LoginResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.Objects;

public class SignUpOtpFragment extends BaseFragment implements ApiCallback {

    String firstName;
    String lastName;
    String password;
    String gender;
    String avatar;
    String dateOfBirth;

    /**
     * Set by the OTP text watcher; validOTP sends nothing while it is false.
     */
    boolean isOtpValid;

    private Unbinder unbinder;

    @BindView(R.id.setOTP)
    EditText setOTP;
    @BindView(R.id.backPress)
    ImageView backPress;
    @BindView(R.id.valid)
    Button valid;
    @BindView(R.id.resend)
    Button resend;

    /**
     * The keys "dateofbirth" and "setPassword" are read back by the same names in onCreate and
     * reused as intent extras in openProfileFilling.
     */
    public static SignUpOtpFragment newInstance(
            String firstName,
            String lastName,
            String dateOfBirth,
            String password,
            String gender,
            String avatar

    ) {
        SignUpOtpFragment fragment = new SignUpOtpFragment();
        Bundle args = new Bundle();
        args.putString("firstName", firstName);
        args.putString("lastName", lastName);
        args.putString("dateofbirth", dateOfBirth);
        args.putString("setPassword", password);
        args.putString("gender", gender);
        args.putString("avatar", avatar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String TAG, Object responseObject) {
        if (TAG.equals("USER_VALEDATE_OTP_TAG")) {
            if (getContext() == null) {
                return;
            }
            LoginResponse response = (LoginResponse) responseObject;
            if (response != null) {
                if (response.getStatus() != null && response.getStatus().equals("1")) {
                    response.getToken();

                    showMessage(response.getMessage());

                    // Session values are written through the application context before the
                    // logged-in flag is set; the image is saved only when the user object carries
                    // one.
                    UserSession.saveUserId(AppApplication.getInstance().getApplicationContext(), response.getUser().getId());
                    UserSession.saveUserName(AppApplication.getInstance().getApplicationContext(), response.getUser().getName());
                    UserSession.saveToken(AppApplication.getInstance().getApplicationContext(), response.getToken());
                    UserSession.saveUserEmail(AppApplication.getInstance().getApplicationContext(), response.getUser().getEmail());
                    UserSession.saveUserPhone(AppApplication.getInstance().getApplicationContext(), response.getUser().getPhone());
                    UserSession.setLoggedIn(Objects.requireNonNull(getContext()), true);
                    if (response.getUser().getImage() != null)
                        UserSession.saveUserImage(AppApplication.getInstance().getApplicationContext(), response.getUser().getImage());

                    openProfileFilling();
                    cancelProgressDialog(getContext());
                } else if (response.getStatus() != null && response.getStatus().equals("0")) {
                    showMessage(response.getMessage());
                    cancelProgressDialog(getContext());
                }
            } else {
                showMessage("Something Went Wrong...!");
                cancelProgressDialog(getContext());
            }
        }
        if (TAG.equals("USER_RESEND_OTP_TAG")) {
            if (getContext() == null) {
                return;
            }
            LoginResponse response = (LoginResponse) responseObject;
            if (response != null) {
                if (response.getStatus() != null && response.getStatus().equals("1")) {

                    showMessage(response.getMessage());
                    // A successful resend saves the user id from the response's top-level
                    // getUserId, not from the nested user object that validation uses.
                    UserSession.saveUserId(AppApplication.getInstance().getApplicationContext(), response.getUserId());
                    cancelProgressDialog(getContext());
                } else if (response.getStatus() != null && response.getStatus().equals("0")) {
                    showMessage(response.getMessage());
                    cancelProgressDialog(getContext());
                }
            } else {
                showMessage("Something Went Wrong...!");
                cancelProgressDialog(getContext());
            }
        }

    }


    @Override
    public void onError(String TAG, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }

        if (TAG.equalsIgnoreCase("USER_VALEDATE_OTP_TAG")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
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
        if (TAG.equalsIgnoreCase("USER_RESEND_OTP_TAG")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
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
    public void onMessage(String TAG) {
        if (TAG.equalsIgnoreCase("USER_VALEDATE_OTP_TAG")) {
            showProgressDialogWithMessage(getContext(), "Validating...!");
        }
        if (TAG.equalsIgnoreCase("USER_RESEND_OTP_TAG")) {
            showProgressDialogWithMessage(getContext(), "Resending Otp...!");
        }
    }

    @OnClick
    void backPress() {
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
    }

    /**
     * Passes on the six sign-up values under the same keys as the arguments, then finishes the
     * host activity so it is removed from the task's back stack.
     */
    void openProfileFilling() {
        startActivity(new Intent(getActivity(), ProfileFillingActivity.class)
                .putExtra("firstName", firstName)
                .putExtra("lastName", lastName)
                .putExtra("dateofbirth", dateOfBirth)
                .putExtra("setPassword", password)
                .putExtra("gender", gender)
                .putExtra("avatar", avatar)
        );
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstName = getArguments().getString("firstName");
            lastName = getArguments().getString("lastName");
            dateOfBirth = getArguments().getString("dateofbirth");
            password = getArguments().getString("setPassword");
            gender = getArguments().getString("gender");
            avatar = getArguments().getString("avatar");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sign_up_otp, container, false);
        // The Unbinder is kept so onDestroyView can release the view bindings.
        unbinder = ButterKnife.bind(this, view);


        setOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code counts as valid from two characters upward: "4" keeps submission off
                // and "42" turns it on. Only the flag and the button background change here.
                if (setOTP.length() > 1) {
                    isOtpValid = true;
                    valid.setBackgroundResource(R.drawable.rounded_buttons);
                } else {
                    isOtpValid = false;
                    valid.setBackgroundResource(R.drawable.roundbuttonscreenone);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field after unbinding prevents a second unbind, which the binding class
        // rejects with an exception; the view fields are null from here on.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick
    void resend() {

        // The stored user id is appended directly to the base OTP URL. The fragment is passed as
        // the callback, so the reply arrives in onSuccess or onError under the resend tag.
        final String serverUrl = PasswordUrls.otpUrl() + UserSession.getUserId(Objects.requireNonNull(getContext()));
        new ServerRequest(getContext(), Request.Method.POST, serverUrl, "USER_RESEND_OTP_TAG", SignUpOtpFragment.this, HttpHeaders.getJsonHeaders());
    }


    @OnClick
    void validOTP() {
        if (isOtpValid) {
            // The typed code is appended as the one_time_pwd query parameter exactly as entered,
            // with no encoding.
            final String serverUrl = PasswordUrls.otpUrl() + UserSession.getUserId(Objects.requireNonNull(getContext())) + "?one_time_pwd=" + setOTP.getText().toString();
            new ServerRequest(getContext(), Request.Method.GET, serverUrl, "USER_VALEDATE_OTP_TAG", SignUpOtpFragment.this, HttpHeaders.getJsonHeaders());
        }
    }
}
