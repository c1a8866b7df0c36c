/*
 * Lets a user ask for a password reset by email address or phone number. A click on the send
 * button validates the single input field, then posts it as JSON to the forget-password endpoint
 * with this fragment as the callback. onMessage opens a progress dialog, and onError or onSuccess
 * closes it. A successful phone reset replaces the login container with the OTP screen for the
 * returned user id, while an email reset pops back to the previous screen; results are matched by
 * the tag forgot_password_tag.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.api.model.password.PasswordResetResponse;
import com.drasato.mlc.api2.LoginUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import org.json.JSONObject;

public class ForgotPasswordFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.setEmailorPhone)
    EditText setEmailorPhone;

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The checks run in order and the first failure wins. For example, "abc" fails the
     * email-or-phone check and gets the email message; "912" passes it by its leading 9 but, with
     * no "@" and only 3 characters, gets the phone message; "9876543210" passes both and is sent.
     * Input that starts with a digit from 1 to 5 and has no "@" gets the email message.
     */
    @OnClick({R.id.sendForgot})
    public void sendDataWhenForgotPassword() {
        if (setEmailorPhone.getText().toString().isEmpty()) {
            showToast("Please enter valid email id or phone number");
        } else if (!isValidEmailOrPhone(setEmailorPhone.getText().toString()) == true) {
            showToast("Please enter valid email id");
        } else if (!setEmailorPhone.getText().toString().contains("@") && !isValidPhone(setEmailorPhone.getText().toString()) == true) {
            showToast("Please enter valid phone number");
        } else {
            String url = LoginUrls.forgetPassword();
            final JSONObject jsonBody = new JSONObject();
            try {
                // The value goes under the key "email" whether it is an address or a phone number.
                jsonBody.put("email", setEmailorPhone.getText().toString());
                jsonBody.put("type", "reset");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The ServerRequest object is not kept anywhere; results come back only through this
            // fragment's ApiCallback methods under forgot_password_tag, the tag that onSuccess
            // checks.
            new ServerRequest(getContext(), Request.Method.POST, url, "forgot_password_tag",
                    this, HttpHeaders.getJsonHeaders(), jsonBody.toString());
        }
    }

    // Accepts an address containing "@" and ".com", or a number starting with 6, 7, 8 or 9
    boolean isValidEmailOrPhone(String emailstring) {
        if (((emailstring.contains("@") && emailstring.contains(".com")) || emailstring.startsWith("9") || emailstring.startsWith("8") || emailstring.startsWith("7") || emailstring.startsWith("6")) == true) {
            return true;
        } else
            return false;
    }

    /**
     * Only the length is checked: anything longer than 8 characters counts, so "123456789" passes
     * and "12345678" does not.
     */
    boolean isValidPhone(String phoneNumber) {
        if ((phoneNumber.length() > 8) == true) {
            return true;
        } else
            return false;
    }

    @OnClick({R.id.backPress})
    void backPress() {
        // Returns to the previous screen by popping the activity's fragment back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onError(String tag, VolleyError volleyError, boolean networkError) {
        // Callbacks can arrive after the fragment has left its activity, so a missing context ends
        // the handler before any dialog or toast.
        if (getContext() == null)
            return;

        cancelProgressDialog(getContext());
        showToast(volleyError.getMessage());
    }

    @Override
    public void onMessage(String tag) {
        showProgressDialogWithMessage(getContext(), "Please wait...!");
    }

    @Override
    public void onSuccess(String tag, Object object) {
        if (getContext() == null)
            return;

        // Responses with any other tag are ignored and leave the progress dialog open.
        if (tag.equals("forgot_password_tag")) {
            final PasswordResetResponse passwordResetResponse = (PasswordResetResponse) object;
            if (passwordResetResponse != null) {
                int retrivedStatus = passwordResetResponse.getStatus();
                if (retrivedStatus == 1) {
                    if (passwordResetResponse.getType().equalsIgnoreCase("phone")) {
                        if (getActivity() != null) {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // The OTP fragment takes over the loginRelative container with the
                            // user id from the response. The back-stack entry lets Back return
                            // here, and commitAllowingStateLoss lets the commit go through even
                            // after the activity's state was saved.
                            transaction.replace(R.id.loginRelative, ForgorPasswordOTPFragment.newInstance(passwordResetResponse.getUserId()));
                            transaction.addToBackStack("FORGOTPASSWORD");
                            transaction.commitAllowingStateLoss();
                        }
                    } else if (passwordResetResponse.getType().equalsIgnoreCase("email")) {
                        if (getActivity() != null)
                            getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
                // The toast is shown, for any status, only when the response carries a message.
                if (passwordResetResponse.getMessage() != null)
                    showToast(passwordResetResponse.getMessage());
            }
            // Every response dismisses the dialog last; a null response only dismisses it and
            // shows nothing.
            cancelProgressDialog(getContext());
        }
    }
}
