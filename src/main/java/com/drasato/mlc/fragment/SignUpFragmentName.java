/*
 * Collects the first and last name during sign-up, pre-filling them from fragment arguments, and
 * hands them to the date-of-birth step along with the carried account values. Two text watchers
 * keep isFirstNameValid and isLastNameValid current. isFormComplete is raised once both are true,
 * and the sign-up button's background follows that flag. The button's click handler checks the
 * flag before navigating. A terms link opens a full-screen dialog whose WebView drives the shared
 * progressBar2 field through the two inner client classes. View fields and click handlers are
 * assigned by SignUpFragmentName_ViewBinding when ButterKnife.bind runs in onCreateView.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;

import java.util.Objects;

public class SignUpFragmentName extends BaseFragment {


    /**
     * Account values restored from the arguments in onCreate; only firstName and lastName appear
     * in the form, and the rest are passed on as they are in signUpBUtton.
     */
    String providerId;
    String provider;
    String firstName;
    String lastName;
    String avatar;
    String email;
    /**
     * Per-field validity kept by the text watchers; isFormComplete is raised only when the other
     * field's flag is already true, and cleared when either field becomes invalid.
     */
    boolean isFirstNameValid;
    boolean isLastNameValid;


    /**
     * Characters the input filter rejects; the filter tests inserted text against this string with
     * contains, so a match is by substring, not per character.
     */
    private String blockCharacterSet = "~#^|$%&*!";
    /**
     * Progress bar inside the terms dialog, reassigned each time showTermsDialog runs and updated
     * by both WebView client classes below.
     */
    ProgressBar progressBar2;


    @BindView(R.id.firstNameText)
    EditText firstNameText;
    @BindView(R.id.lastNameText)
    EditText lastNameText;
    @BindView(R.id.termCondition)
    TextView termCondition;
    boolean isFormComplete;
    @BindView(R.id.signUpButton)
    Button signUpButton;


    // Drops typed input that is one of the blocked characters
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> filterBlockedCharacters(source, start, end, dest, dstart, dend);

    /**
     * Follows the InputFilter contract: returning null keeps the edit and returning an empty
     * string drops it. The whole inserted text must be a substring of blockCharacterSet to be
     * dropped, so typing "#" or pasting "#^" is rejected, while pasting "a#" or "#a" is kept
     * because neither is a substring.
     */
    private CharSequence filterBlockedCharacters(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source != null && blockCharacterSet.contains(("" + source))) {
            return "";
        }
        return null;
    }


    /**
     * Packs the six values into the argument bundle under the keys onCreate reads back; the
     * provider id goes under "provider_id", so both places must change together.
     */
    public static SignUpFragmentName newInstance(String firstName, String lastName, String avatar, String email, String provider, String providerId) {

        SignUpFragmentName fragment = new SignUpFragmentName();
        Bundle args = new Bundle();
        args.putString("firstName", firstName);
        args.putString("lastName", lastName);
        args.putString("avatar", avatar);
        args.putString("email", email);
        args.putString("provider", provider);
        args.putString("provider_id", providerId);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showTermsDialog() {
        // The dialog fills the screen and is made non-cancelable below, so back presses and
        // outside taps do not close it and the cross icon is the only way out.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.termandcondition);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        ImageView cross = dialog.findViewById(R.id.cross);
        cross.setOnClickListener(v -> dialog.dismiss());


        progressBar2 = dialog.findViewById(R.id.progress_bar);
        progressBar2.setMax(100);

        final WebView webView1 = dialog.findViewById(R.id.termConditionWebview);
        // The WebView client keeps link navigation inside this WebView and shows or hides the bar
        // per page, while the Chrome client reports load progress in between.
        webView1.setWebViewClient(new PageWebViewClient());
        webView1.setWebChromeClient(new ProgressWebChromeClient());
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.loadUrl("https://www.app.example/terms-condition?mob");

        dialog.setCancelable(false);
        dialog.show();


    }

    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar2.setProgress(newProgress);
        }
    }

    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar and pins it at 100 once a page is done; onPageStarted shows it again
            // at 0 for the next navigation.
            progressBar2.setVisibility(View.GONE);
            progressBar2.setProgress(100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar2.setVisibility(View.VISIBLE);
            progressBar2.setProgress(0);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    @OnClick
    public void backPress() {
        // Finishes the activity only when getBackStackEntryCount() returns 1. Otherwise this
        // press does nothing here.
        if (Objects.requireNonNull(getActivity()).getSupportFragmentManager().getBackStackEntryCount() == 1) {
            getActivity().finish();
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
            firstName = getArguments().getString("firstName");
            lastName = getArguments().getString("lastName");
            avatar = getArguments().getString("avatar");
            email = getArguments().getString("email");
            provider = getArguments().getString("provider");
            providerId = getArguments().getString("provider_id");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_sign_up_name, container, false);
        ButterKnife.bind(this, view);
        // The names are set before the watchers and the filter are attached, so pre-filled text
        // passes through neither; that is why the block below marks the form complete directly
        // when both fields arrive non-empty.
        if (firstName != null) {
            firstNameText.setText(firstName);
        }
        if (lastName != null) {
            lastNameText.setText(lastName);
        }
        if (!firstNameText.getText().toString().isEmpty() && !lastNameText.getText().toString().isEmpty()) {

            isFirstNameValid = true;
            isLastNameValid = true;
            isFormComplete = true;
            signUpButton.setBackgroundResource(R.drawable.rounded_buttons);

        }


        // Only the first-name field gets the character filter.
        firstNameText.setFilters(new InputFilter[]{filter});
        firstNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading space shows an error and clears the field; setText("") then fires this
                // watcher again with empty text, which lands in the else branch and marks the
                // field invalid.
                if (firstNameText.length() >= 1 && firstNameText.getText().toString().startsWith(" ")) {
                    firstNameText.setError("Space is not allowed");
                    firstNameText.setText("");
                } else if (s.toString().length() > 1) {
                    isFirstNameValid = true;

                    if (isLastNameValid) {
                        isFormComplete = true;
                        signUpButton.setBackgroundResource(R.drawable.rounded_buttons);

                    }

                } else {
                    isFirstNameValid = false;
                    isFormComplete = false;
                    signUpButton.setBackgroundResource(R.drawable.roundbuttonscreenone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        lastNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the first name, a space anywhere clears the last name, and a single
                // character is enough for it to count as valid.
                if (lastNameText.length() >= 1 && lastNameText.getText().toString().contains(" ")) {
                    lastNameText.setError("Space is not allowed");
                    lastNameText.setText("");
                } else if (s.toString().length() >= 1) {

                    isLastNameValid = true;
                    if (isFirstNameValid) {
                        isFormComplete = true;
                        signUpButton.setBackgroundResource(R.drawable.rounded_buttons);


                    }
                } else {
                    isFormComplete = false;
                    isLastNameValid = false;
                    signUpButton.setBackgroundResource(R.drawable.roundbuttonscreenone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick
    public void signUpBUtton() {

        // Reads the current field text rather than the original arguments, so edits made here are
        // what the date-of-birth step receives; the transaction goes on the back stack so a pop
        // returns to this form.
        if (isFormComplete) {
            SignUpDateOfBirthFragment dob = SignUpDateOfBirthFragment.newInstance(firstNameText.getText().toString(), lastNameText.getText().toString(), avatar, email, provider, providerId);
            FragmentTransaction fragmentTransaction = null;
            if (getActivity() != null) {
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            }
            fragmentTransaction.replace(R.id.fragment_container, dob);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @OnClick
    public void termCondition() {
        showTermsDialog();

    }

}
