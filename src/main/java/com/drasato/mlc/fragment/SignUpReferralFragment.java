/*
 * Holds the referral-code step of sign-up. It receives every value gathered so far as fragment
 * arguments and shows one text field. On continue it passes those values plus the typed code to
 * EmailAndPhoneFragment, adding the change to the back stack. The fields are set once in onCreate
 * from the keys newInstance writes, and the back control pops the stack. The code is not checked,
 * so whatever is typed, blank or not, is passed on.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;

import java.util.Objects;

public class SignUpReferralFragment extends BaseFragment {

    private String firstName;
    private String lastName;
    private String password;
    private String gender;
    private String avatar;
    private String dateofbirth;
    private String email;
    private String provider;
    private String provider_id;
    private String place_id;
    private String location;
    /**
     * Read from the "mName" key and passed on without use here.
     */
    private String mName;


    String city;
    String state;
    String country;
    /**
     * Coordinates stored with putDouble and getDouble; if the key is absent from the bundle,
     * getDouble yields 0.0.
     */
    double latitude;
    double longitude;
    @BindView(R.id.referralCode)
    EditText referralCode;

    /**
     * Takes the date of birth before the password, while continueButton passes dateofbirth,
     * password, gender, referral code, avatar to newInstanceForProfile. All of these are strings,
     * so a wrong argument order swaps values without any compile error.
     */
    public static SignUpReferralFragment newInstance(String firstName,
                                                     String lastName,
                                                     String dateOfBirth,
                                                     String password,
                                                     String gender,
                                                     String avatar,
                                                     String email,
                                                     String provider,
                                                     String provider_id,
                                                     String place_id,
                                                     String location,
                                                     double latitude,
                                                     double longitude,
                                                     String mName,
                                                     String city,
                                                     String state,
                                                     String country



    ) {
        SignUpReferralFragment fragment = new SignUpReferralFragment();
        Bundle args = new Bundle();
        args.putString("firstName", firstName);
        args.putString("lastName", lastName);
        args.putString("dateofbirth", dateOfBirth);
        args.putString("setPassword", password);
        args.putString("gender", gender);
        args.putString("avatar", avatar);
        args.putString("email", email);
        args.putString("provider", provider);
        args.putString("provider_id", provider_id);
        args.putString("place_id", place_id);
        args.putString("location", location);
        // The key is spelled "lattitude" here and in onCreate; both must match or latitude reads
        // back as 0.0.
        args.putDouble("lattitude", latitude);
        args.putDouble("longitude", longitude);
        args.putString("mName", mName);
        args.putString("city", city);
        args.putString("state", state);
        args.putString("country", country);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick
    void backPress() {
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
    }

    @OnClick
    public void continueButton() {
        // Reads the referral code at click time; every other value is passed on as restored in
        // onCreate.
        EmailAndPhoneFragment phone = EmailAndPhoneFragment.newInstanceForProfile(firstName,
                lastName,
                dateofbirth,
                password,
                gender,
                referralCode.getText().toString(),
                avatar,
                email,
                provider,
                provider_id,
                place_id,
                location,
                latitude,
                longitude,
                mName,
                city,
                state,
                country
        );
        FragmentTransaction fragmentTransaction = null;
        if (getActivity() != null) {
            fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        }
        // replace removes whatever fragment sits in fragment_container, and addToBackStack lets a
        // later pop return to this screen.
        fragmentTransaction.replace(R.id.fragment_container, phone);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every string field stays null and the coordinates stay 0.0, and
        // continueButton still passes them on.
        if (getArguments() != null) {

            firstName = getArguments().getString("firstName");
            lastName = getArguments().getString("lastName");
            dateofbirth = getArguments().getString("dateofbirth");
            gender = getArguments().getString("gender");
            password = getArguments().getString("setPassword");
            avatar = getArguments().getString("avatar");
            email = getArguments().getString("email");
            provider = getArguments().getString("provider");
            provider_id = getArguments().getString("provider_id");
            place_id = getArguments().getString("place_id");
            location = getArguments().getString("location");
            mName = getArguments().getString("mName");

            latitude = getArguments().getDouble("lattitude");
            longitude = getArguments().getDouble("longitude");
            city = getArguments().getString("city");
            state = getArguments().getString("state");
            country = getArguments().getString("country");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_signupreferralfragment, container, false);
        // Assigns referralCode, which continueButton reads.
        ButterKnife.bind(this, view);


        return view;
    }

}
