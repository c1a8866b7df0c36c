/*
 * Sign-up step that collects a password and its confirmation, then hands the password and the
 * earlier profile details to the Signuplocation screen. newInstance packs the profile details into
 * the arguments bundle, and onCreate unpacks them. onCreateView binds the views and installs two
 * text watchers. The watchers strip spaces and keep isPasswordValid and the continue button's
 * background in step with both fields. continueButton reads that flag before replacing this
 * fragment. The eye icons switch each field between masked and plain text.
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

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;

import java.util.Objects;

public class SignUpSetPasswordFragment extends BaseFragment {
    @BindView(R.id.setPassword)
    EditText setPassword;
    @BindView(R.id.continueButton)
    Button continueButton;
    @BindView(R.id.visibilityOn)
    ImageView visibilityOn;
    @BindView(R.id.visibilityOff)
    ImageView visibilityOff;
    @BindView(R.id.confirmPassword)
    EditText confirmPassword;
    @BindView(R.id.confirmVisibilityOff)
    ImageView confirmVisibilityOff;
    @BindView(R.id.confirmVisibilityOn)
    ImageView confirmVisibilityOn;

    /**
     * Profile details read from the arguments in onCreate. Each stays null if there are no
     * arguments or its key is absent, and it is forwarded as null.
     */
    String firstName;

    String lastName;
    String dateOfBirth;
    String gender;
    String avatar;
    String email;
    String provider;
    String providerId;
    /**
     * Shared by both watchers, so whichever field was edited last decides it. It is true only
     * after that edit left the edited field spaceless, at least 6 characters long and equal to the
     * other field.
     */
    boolean isPasswordValid;


    /**
     * The keys written here must match those read in onCreate. Two keys, "dateofbirth" and
     * "provider_id", differ in spelling from the fields they fill.
     */
    public static SignUpSetPasswordFragment newInstance(String firstName, String lastName, String dateofbirth, String gender, String avatar, String email, String provider, String provider_id) {
        SignUpSetPasswordFragment fragment = new SignUpSetPasswordFragment();
        Bundle args = new Bundle();
        args.putString("firstName", firstName);
        args.putString("lastName", lastName);
        args.putString("dateofbirth", dateofbirth);
        args.putString("gender", gender);
        args.putString("avatar", avatar);
        args.putString("email", email);
        args.putString("provider", provider);
        args.putString("provider_id", provider_id);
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
        // Null when the fragment was built without newInstance. In that case every profile field
        // stays null.
        if (getArguments() != null) {
            firstName = getArguments().getString("firstName");
            lastName = getArguments().getString("lastName");
            dateOfBirth = getArguments().getString("dateofbirth");
            gender = getArguments().getString("gender");
            avatar = getArguments().getString("avatar");
            email = getArguments().getString("email");
            provider = getArguments().getString("provider");
            providerId = getArguments().getString("provider_id");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_sign_up_set_password, container, false);
        // The views are null until this bind runs, so the listeners below must be attached after
        // it.
        ButterKnife.bind(this, view);


        setPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The space check comes first. setText with the stripped text fires this watcher
                // again, and that second pass reaches the length branches. For example, "abc def"
                // becomes "abcdef", which at 6 characters is then compared with the confirmation.
                if (setPassword.getText().toString().contains(" ")) {
                    setPassword.setError("Space is not allowed");
                    final String enteredText = s.toString();
                    final String newText = enteredText.replaceAll(" ", "");

                    // Guards against a setText loop: once the text has no spaces, it equals
                    // newText and is left alone.
                    if (!s.toString().equals(newText)) {
                        setPassword.setText(newText);
                        // setText moves the cursor back to the start, so it is put at the end
                        // again.
                        setPassword.setSelection(newText.length());
                    }
                } else if (setPassword.getText().toString().length() < 6) {
                    isPasswordValid = false;
                    continueButton.setBackgroundResource(R.drawable.roundbuttonscreenone);
                } else if (setPassword.getText().toString().length() >= 6) {
                    // "secret1" in both fields sets the flag. "secret1" against "secret2" clears
                    // it.
                    if (setPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                        isPasswordValid = true;
                        continueButton.setBackgroundResource(R.drawable.rounded_buttons);

                    } else {
                        isPasswordValid = false;
                        continueButton.setBackgroundResource(R.drawable.roundbuttonscreenone);
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        confirmPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the password watcher but measures the confirmation field's length.
                if (confirmPassword.getText().toString().contains(" ")) {
                    confirmPassword.setError("Space is not allowed");
                    final String enteredText = s.toString();
                    final String newText = enteredText.replaceAll(" ", "");

                    if (!s.toString().equals(newText)) {
                        confirmPassword.setText(newText);
                        confirmPassword.setSelection(newText.length());
                    }
                } else if (confirmPassword.getText().toString().length() < 6) {
                    isPasswordValid = false;
                    continueButton.setBackgroundResource(R.drawable.roundbuttonscreenone);
                } else if (confirmPassword.getText().toString().length() >= 6) {
                    // Both watchers compare the same two strings, so a match is found whichever
                    // field completes it.
                    if (setPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                        isPasswordValid = true;
                        continueButton.setBackgroundResource(R.drawable.rounded_buttons);

                    } else {
                        isPasswordValid = false;
                        continueButton.setBackgroundResource(R.drawable.roundbuttonscreenone);

                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }


    @OnClick(R.id.continueButton)
    public void continueButton() {
        // While the flag is false, a tap does nothing and shows no message.
        if (isPasswordValid) {

            // The password is passed fourth, between date of birth and gender, which is not its
            // position in newInstance.
            Signuplocation fragment = Signuplocation.newInstance(firstName, lastName, dateOfBirth, setPassword.getText().toString(), gender, avatar, email, provider, providerId);
            FragmentTransaction transaction = null;
            if (getActivity() != null)
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // The back stack entry lets backPress, or the system back action, return to this
            // screen with its fields.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @OnClick(R.id.visibilityOn)
    public void visibilityOn() {
        // Masks the password and swaps which eye icon is shown, so the other icon undoes this.
        setPassword.setTransformationMethod(new PasswordTransformationMethod());
        visibilityOn.setVisibility(View.GONE);
        visibilityOff.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.visibilityOff)
    public void visibilityOff() {
        // A null transformation method shows the text as typed.
        setPassword.setTransformationMethod(null);
        visibilityOn.setVisibility(View.VISIBLE);
        visibilityOff.setVisibility(View.GONE);
    }

    @OnClick(R.id.confirmVisibilityOn)
    public void confirmVisibilityOn() {
        confirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        confirmVisibilityOn.setVisibility(View.GONE);
        confirmVisibilityOff.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.confirmVisibilityOff)
    public void confirmVisibilityOff() {
        confirmPassword.setTransformationMethod(null);
        confirmVisibilityOn.setVisibility(View.VISIBLE);
        confirmVisibilityOff.setVisibility(View.GONE);
    }

    @OnClick(R.id.backPressPassword)
    public void backPress() {
        // Returns to the previous back stack entry. requireNonNull throws NullPointerException if
        // the fragment has no activity.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
    }
}
