/*
 * Second sign-up step, which collects the date of birth. Profile fields come in through
 * newInstance arguments and are read back in onCreate. A text watcher switches the Continue
 * button's background and the dateSelected flag whenever the date text changes. Continue passes
 * everything plus the date text to GenderSignupFragment on the back stack, and back pops this
 * step.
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
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SignUpDateOfBirthFragment extends BaseFragment {

    /**
     * Filled from the arguments in onCreate; providerId is stored under the key "provider_id".
     */
    String firstName, lastName, avatar, email, provider, providerId;
    /**
     * Gate for continueButton; set only by the text watcher.
     */
    boolean dateSelected;


    @BindView(R.id.dateofbirth)
    TextView dateofbirth;

    @BindView(R.id.continueButton)
    Button continueButton;

    public SignUpDateOfBirthFragment() {
// Required empty public constructor
    }

    /**
     * The values travel in the argument Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static SignUpDateOfBirthFragment newInstance(String firstName, String lastName, String avatar, String email, String provider, String providerId) {

        SignUpDateOfBirthFragment fragment = new SignUpDateOfBirthFragment();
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


    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void onDetach() {

        super.onDetach();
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
        View v = inflater.inflate(R.layout.activity_sign_up_date_of_birth, container, false);
        ButterKnife.bind(this, v);
        // Reset on every view creation, so a rebuilt view needs new text before Continue works.
        dateSelected = false;

        new SimpleDateFormat("dd MM yyyy", Locale.US);

        dateofbirth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // More than one character counts as chosen; empty or single-character text resets
                // the flag and the inactive background.
                if (dateofbirth.length() > 1) {

                    dateSelected = true;
                    continueButton.setBackgroundResource(R.drawable.rounded_buttons);
                } else {
                    dateSelected = false;
                    continueButton.setBackgroundResource(R.drawable.roundbuttonscreenone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return v;
    }

    @OnClick(R.id.dateofbirth)
    public void dateOfBirth() {

        // Only the TextView is passed; any change to its text reaches the watcher above.
        showTextViewDatePicker(dateofbirth);
    }

    @OnClick(R.id.continueButton)
    public void continueButton() {

        if (dateSelected) {

            // The date goes on exactly as the view shows it, with no parsing.
            GenderSignupFragment genderFragment = GenderSignupFragment.newInstance(firstName, lastName, dateofbirth.getText().toString(), avatar, email, provider, providerId);
            FragmentTransaction transaction = null;
            if (getActivity() != null) {
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
            }
            transaction.replace(R.id.fragment_container, genderFragment);
            // On the back stack, so back returns to this step.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @OnClick(R.id.backPress)
    public void backPress() {

        if (getActivity() != null) {
            // Pops the top back-stack entry to leave this step.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

}
