/*
 * Hosts a full-screen sign-up flow. It reads profile and contact values from the launching
 * intent's extras and puts one of three first steps into its fragment container. A phone value
 * opens the contact step, a mobile number that is not activated opens the activation step, and
 * anything else opens the name step with the provider data. Each step goes on the back stack,
 * which onBackPressed relies on to close the activity at the first step. It also passes a picked
 * place to listeners through the event bus.
 */
package com.drasato.mlc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.PlaceEvent;
import com.drasato.mlc.fragment.EmailAndPhoneFragment;
import com.drasato.mlc.fragment.SignUpFragmentName;

import java.util.Objects;

public class SignUpActivity extends BaseActivity {

    /**
     * Filled once in onCreate from the extras; phone, mobile and activated choose the first
     * fragment, and the rest are passed into it.
     */
    String firstName, lastName, avatar, email, provider, providerId;
    String phone, mobile;
    /**
     * Starts true, so without a mobile extra the activation branch can never be chosen.
     */
    boolean activated = true;
    @BindView(R.id.fragment_container)
    RelativeLayout fragment_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when the
        // feature is added after content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sign_up);
        // Binding must follow setContentView so that fragment_container can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // requireNonNull makes a launch without an extras bundle fail here, so the later lines
            // that read extras directly can assume the bundle exists.
            firstName = Objects.requireNonNull(getIntent().getExtras()).getString("firstName");
            lastName = Objects.requireNonNull(getIntent().getExtras()).getString("lastName");
            avatar = Objects.requireNonNull(getIntent().getExtras()).getString("avatar");
            email = Objects.requireNonNull(getIntent().getExtras()).getString("email");
            provider = Objects.requireNonNull(getIntent().getExtras()).getString("provider");
            providerId = Objects.requireNonNull(getIntent().getExtras()).getString("provider_id");
            phone = getIntent().getExtras().getString("phone");
            mobile = getIntent().getExtras().getString("mobile");
            // getBoolean returns false for a missing key, so a mobile extra without is_activated
            // leads to the activation step.
            if (mobile != null)
                activated = getIntent().getExtras().getBoolean("is_activated");
        }
        // After recreation the fragment manager restores the back stack itself; adding the first
        // step again would stack a duplicate.
        if (savedInstanceState == null)
            showSignUpFragment();
    }

    /**
     * Shows the sign-up step that matches the received extras.
     **/
    public void showSignUpFragment() {
        // Order decides ties: with phone "123" and activated false, the contact step wins and
        // activation is never shown.
        if (phone != null) {
            EmailAndPhoneFragment fragment = EmailAndPhoneFragment.newInstanceForContact(phone, email);
            hideSoftKeyboard();
            hideSoftKeyboard();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // The first step is pushed too, so it is back stack entry 1, which onBackPressed
            // checks.
            transaction.addToBackStack("open_add_player_fragment_tag");
            transaction.commit();
        } else if (!activated) {
            EmailAndPhoneFragment fragment = EmailAndPhoneFragment.newInstanceForActivation(email, mobile, activated);
            hideSoftKeyboard();
            hideSoftKeyboard();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.addToBackStack("open_add_player_fragment_tag");
            transaction.commit();
        } else {
            SignUpFragmentName fragment = SignUpFragmentName.newInstance(firstName, lastName, avatar, email, provider, providerId);
            hideSoftKeyboard();
            hideSoftKeyboard();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.addToBackStack("open_add_player_fragment_tag");
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Popping the only entry would leave an empty container, so the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1111 is handled; it is read as a Places autocomplete
        // pick and posted as a PlaceEvent for whichever subscriber wants it. Cancelled or other
        // results are ignored.
        if (requestCode == 1111) {
            if (resultCode == RESULT_OK) {
                hideProgress();
                com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, data);
                EventBusHelper.post(new PlaceEvent(place));
            }
        }
    }
}
