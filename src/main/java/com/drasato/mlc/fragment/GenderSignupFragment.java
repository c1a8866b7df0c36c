/*
 * Second signup step that collects a gender choice and passes it on to the password step, together
 * with the profile values received as arguments. newInstance packs seven strings into the argument
 * bundle under fixed keys, and onCreate copies them back into fields. onCreateView inflates the
 * layout and binds the views, and onActivityCreated then fills the spinner. The spinner listener
 * changes the continue button's background, and continueButton replaces this fragment with
 * SignUpSetPasswordFragment only when the selected label is Male or Female, ignoring case; any
 * other label makes the click do nothing.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;

public class GenderSignupFragment extends Fragment {

    @BindView(R.id.continueButton)
    Button continueButton;
    @BindView(R.id.gender_spinner)
    Spinner gender;

    /**
     * Profile values carried in from the previous step; they are null until onCreate reads them
     * and are handed to the password step unchanged.
     */
    String firstName;
    String lastName;
    String dateOfBirth;
    String avatar;
    String email;
    String provider;
    String providerId;

    /**
     * Index of the most recent spinner selection, set by the item-selected listener.
     */
    int selectedPosition;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public GenderSignupFragment() {
    }

    /**
     * Single Instance Creator
     */
    public static GenderSignupFragment newInstance(String firstName, String lastName, String dob, String img_url, String email, String provider, String provider_id){
        // Keys written here must match the ones onCreate reads; for example the date of birth goes
        // in as "dateofbirth" and the provider id as "provider_id", not under the parameter names.
        GenderSignupFragment genderSignupFragment = new GenderSignupFragment();
        Bundle arguments = new Bundle();
        arguments.putString("firstName", firstName);
        arguments.putString("lastName", lastName);
        arguments.putString("dateofbirth", dob);
        arguments.putString("avatar", img_url);
        arguments.putString("email", email);
        arguments.putString("provider", provider);
        arguments.putString("provider_id", provider_id);
        genderSignupFragment.setArguments(arguments);
        return genderSignupFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was made through the empty constructor instead of
        // newInstance; the fields then stay null and are forwarded as null.
        if (getArguments() != null) {
            this.firstName = getArguments().getString("firstName");
            this.lastName = getArguments().getString("lastName");
            this.dateOfBirth = getArguments().getString("dateofbirth");
            this.avatar = getArguments().getString("avatar");
            this.email = getArguments().getString("email");
            this.provider = getArguments().getString("provider");
            this.providerId = getArguments().getString("provider_id");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gender_signup, container, false);
        // Binding must happen before setupGenderSpinner runs, since the adapter and listener use
        // the gender and continueButton fields filled here.
        ButterKnife.bind(this, view);

        return view;
    }

    private void setupGenderSpinner() {

        // Labels come from the gender_array resource; the Male/Female checks compare against these
        // labels as text, so renaming them in the resource changes which choices let the user
        // continue.
        ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.gender_array, R.layout.spinner_item);

        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        gender.setAdapter(genderAdapter);

        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Any real position, starting at 0, is stored; -1 leaves the previous value.
                if (i != -1) {
                    selectedPosition = i;
                }

                // Button style signals whether continue will act: rounded_buttons for Male or
                // Female, roundbuttonscreenone for any other label.
                if(gender.getSelectedItem().toString().equalsIgnoreCase("Male")||gender.getSelectedItem().toString().equalsIgnoreCase("Female")) {
                    continueButton.setBackgroundResource(R.drawable.rounded_buttons);
                } else {
                    continueButton.setBackgroundResource(R.drawable.roundbuttonscreenone);
                }//end if..else

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Spinner setup runs here because onCreateView has already bound the views by this point.
        setupGenderSpinner();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick(R.id.continueButton)
    public void continueButton() {
        // Same Male/Female test as the spinner listener, so a click proceeds only when the button
        // shows its active style.
        if(gender.getSelectedItem().toString().equalsIgnoreCase("Male")||gender.getSelectedItem().toString().equalsIgnoreCase("Female")) {
            // The selected label is inserted as the fourth argument, between date of birth and
            // avatar, exactly as written in the resource, for example "Female".
            SignUpSetPasswordFragment setPasswordFragment = SignUpSetPasswordFragment.newInstance(firstName, lastName, dateOfBirth, gender.getSelectedItem().toString(), avatar, email, provider, providerId);

            FragmentTransaction transaction = null;
            if (getActivity() != null) {
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
            }

            transaction.replace(R.id.fragment_container, setPasswordFragment);
            // Adding to the back stack lets back navigation on the password screen return here.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @OnClick(R.id.backPress)
    public void backPress() {
        // Pops the most recent back-stack entry, returning to the screen that added this one.
        getActivity().getSupportFragmentManager().popBackStack();
    }

}
