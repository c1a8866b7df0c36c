/*
 * Collects an email address and a phone number with a country code, then either posts a
 * registration or asks the server to send an OTP, and on success opens the OTP screen. One of
 * three static factories fills the argument bundle, and onCreate copies it into fields.
 * onCreateView then picks the mode: a supplied phone, or an inactive account with a mobile number,
 * hides the sign-up button, shows the send button and marks the phone valid. Replies come back
 * through the ApiCallback methods, matched by request tag. Those methods show progress and
 * messages, store the returned user in UserSession and replace this fragment with
 * SignUpOtpFragment. The country code label is set from a sticky TextValue event.
 */
package com.drasato.mlc.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.drasato.mlc.adapters.CountryCodeAdapter;
import com.drasato.mlc.api2.FriendUrls;
import com.drasato.mlc.api2.PasswordUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TextValue;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.login.LoginResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailAndPhoneFragment extends BaseFragment implements ApiCallback {

    /**
     * Taken from the registration response's user just before it is written to UserSession.
     */
    int userId;
    /**
     * Defaults to true, so send-OTP mode for an inactive account starts only when the arguments
     * carry a non-null mobile and is_activated is false.
     */
    boolean isActivated = true;
    @BindView(R.id.setCode)
    TextView setCode;
    @BindView(R.id.setPhone)
    EditText setPhone;
    @BindView(R.id.setEmail)
    EditText setEmail;
    @BindView(R.id.signUp)
    Button signUp;
    @BindView(R.id.resend)
    Button resend;

    /**
     * Set by the email watcher when a space was typed. continueButton refuses to register while it
     * is true.
     */
    boolean emailHasSpace;
    /**
     * Starts empty in onCreate and is replaced by the resource array each time the country dialog
     * opens. filterCountries always searches this full list.
     */
    List<String> countryCodes;

    EditText searchCountry;
    Dialog countryDialog;
    CountryCodeAdapter countryAdapter;
    RecyclerView countryRecycler;
    /**
     * Filled from the argument bundle in onCreate, and a key absent from the bundle leaves its
     * field null. Android's JSONObject.put removes the mapping for a null value, so null fields
     * are left out of the registration body.
     */
    String firstName, lastName, dateOfBirth, password, gender, referralCode, avatar, email,
            provider, providerId, placeId, phone, mobile, location, middleName, city, state, country;
    /**
     * Bundle.getDouble returns 0.0 for a missing key, so flows other than the profile one send 0.0
     * for both.
     */
    double latitude, longitude;
    /**
     * isPhoneValid is recomputed by the phone watcher on each edit, and forced true by the two
     * send-OTP modes in onCreateView.
     */
    boolean isNewUser, isPhoneValid;

    /**
     * Builds the registration body from the argument fields plus the live email, code and phone
     * fields, then posts it to the register URL. The reply arrives in onSuccess or onError under
     * the tag used here.
     */
    private void signUpRequest() {
        String url = FriendUrls.getRegisterUrl();
        JSONObject obj = new JSONObject();
        try {
            obj.put("first_name", firstName);
            obj.put("last_name", lastName);
            obj.put("email", setEmail.getText().toString().trim());
            if (isPhoneValid) {
                // substring(2) drops the first two characters of the shown code label before
                // trimming. For example, a five-character label keeps its last three characters,
                // and trim then removes surrounding spaces. A label shorter than two characters
                // makes substring throw.
                obj.put("country_code", setCode.getText().toString().substring(2).trim());
                obj.put("phone", setPhone.getText().toString());
            } else if (isNewUser && isPhoneValid) {
                obj.put("country_code", setCode.getText().toString().substring(2).trim());
                obj.put("phone", setPhone.getText().toString());
            }
            obj.put("gender", gender);
            obj.put("dob", dateOfBirth);
            // The same password fills both the password and confirmation keys, so the server's
            // confirmation check always matches.
            obj.put("password", password);
            obj.put("password_confirmation", password);
            obj.put("term", "yes");
            obj.put("provider", provider);
            obj.put("provider_id", providerId);
            obj.put("place_id", placeId);
            obj.put("country", country);
            obj.put("state", state);
            obj.put("city", city);
            obj.put("name", middleName);
            obj.put("location", location);
            obj.put("lat", latitude);
            obj.put("lng", longitude);
            obj.put("source", "android");
            // The referral key is sent only for a non-null, non-empty code.
            if (!TextUtils.isEmpty(referralCode)) {
                obj.put("referral_id", referralCode);
            }
        } catch (JSONException e) {
            // On a JSON failure the trace is printed and the request still goes out with whatever
            // keys were added before the failure.
            e.printStackTrace();
        }
        // The ServerRequest object is not kept. The tag string is what onMessage, onSuccess and
        // onError compare against.
        new ServerRequest(getContext(), Request.Method.POST, url, "USER_SIGN_POST_TAG", this, HttpHeaders.getJsonHeaders(), obj.toString());
    }

    /**
     * Used as the positive-button handler of showMessageDialog. The dialog and button index are
     * ignored.
     */
    private void finishActivity(DialogInterface dialog, int which) {
        Objects.requireNonNull(getActivity()).finish();
    }

    /**
     * Handed to the adapter built with the full list. It dismisses only when a dialog exists and
     * the adapter passes a non-null context.
     */
    private void dismissCountryDialog(Context con) {
        if (countryDialog != null && con != null) {
            countryDialog.dismiss();
        }
    }

    /**
     * The same dismissal for adapters built from a filtered list in updateCountryList.
     */
    private void dismissCountryDialogOnSelect(Context con) {
        if (countryDialog != null && con != null) {
            countryDialog.dismiss();
        }
    }

    /**
     * Only phone and email are set. The non-null phone puts onCreateView into send-OTP mode and
     * steers resend into its phone branch.
     */
    public static EmailAndPhoneFragment newInstanceForContact(String phone, String email) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("email", email);
        EmailAndPhoneFragment emailAndPhoneFragment = new EmailAndPhoneFragment();
        emailAndPhoneFragment.setArguments(args);
        return emailAndPhoneFragment;
    }

    /**
     * The keys written here must match those read in onCreate, spelled exactly as they are, e.g.
     * "setPassword", "lattitude" and "mName". No phone is passed, so the user types it and the
     * watcher decides validity.
     */
    public static EmailAndPhoneFragment newInstanceForProfile(String firstName, String lastName,
                                                              String dateofbirth, String password,
                                                              String gender, String referralCode,
                                                              String avatar, String email, String provider,
                                                              String providerId, String placeId,
                                                              String location, double latitude,
                                                              double longitude, String name, String city,
                                                              String state, String country) {
        Bundle args = new Bundle();
        args.putString("firstName", firstName);
        args.putString("lastName", lastName);
        args.putString("dateofbirth", dateofbirth);
        args.putString("setPassword", password);
        args.putString("gender", gender);
        args.putString("referralCode", referralCode);
        args.putString("avatar", avatar);
        args.putString("email", email);
        args.putString("provider", provider);
        args.putString("provider_id", providerId);
        args.putString("place_id", placeId);
        args.putString("location", location);
        args.putDouble("lattitude", latitude);
        args.putDouble("longitude", longitude);
        args.putString("mName", name);
        args.putString("city", city);
        args.putString("state", state);
        args.putString("country", country);
        EmailAndPhoneFragment emailAndPhoneFragment = new EmailAndPhoneFragment();
        emailAndPhoneFragment.setArguments(args);
        return emailAndPhoneFragment;
    }

    /**
     * is_activated is read back only when mobile is non-null. With a null mobile the default of
     * true stays.
     */
    public static EmailAndPhoneFragment newInstanceForActivation(String email,
                                                                 String mobile,
                                                                 boolean isActivated) {
        Bundle args = new Bundle();
        args.putString("email", email);
        args.putString("mobile", mobile);
        args.putBoolean("is_activated", isActivated);
        EmailAndPhoneFragment emailAndPhoneFragment = new EmailAndPhoneFragment();
        emailAndPhoneFragment.setArguments(args);
        return emailAndPhoneFragment;
    }

    /**
     * Builds a fresh dialog on every call. It loads the code list from resources, shows it
     * unfiltered and wires up the search box. requireNonNull throws if the fragment is not
     * attached.
     */
    private void showCountryCodeDialog() {
        countryDialog = new Dialog(Objects.requireNonNull(getContext()));
        countryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        countryDialog.setCancelable(true);
        countryDialog.setContentView(R.layout.country_code);
        Objects.requireNonNull(countryDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Typeface mTypeface1 = Typeface.createFromAsset(getContext().getAssets(), "Exo2-Light.ttf");
        // Arrays.asList gives a fixed-size list. filterCountries only reads it, so this is enough.
        countryCodes = Arrays.asList(getResources().getStringArray(R.array.country_code));
        searchCountry = countryDialog.findViewById(R.id.searchCountry);
        countryRecycler = countryDialog.findViewById(R.id.countryRecycle);
        countryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        countryAdapter = new CountryCodeAdapter(getActivity(), countryCodes, "signup", con -> dismissCountryDialog(con));
        countryRecycler.setItemAnimator(new DefaultItemAnimator());
        countryRecycler.setAdapter(countryAdapter);
        // Must run after searchCountry and countryRecycler are assigned above, because the watcher
        // uses both as soon as text changes.
        addSearchWatcher();
        ImageView cancel = countryDialog.findViewById(R.id.countryCross);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countryDialog.dismiss();
            }
        });
        TextView autoLogin = countryDialog.findViewById(R.id.countryText);
        autoLogin.setTypeface(mTypeface1);
        countryDialog.show();
    }

    /**
     * Registration replies with status "1" store the user and open the OTP screen when the phone
     * is valid. Status "0" shows the server message. Any other status leaves the progress dialog
     * showing.
     */
    @Override
    public void onSuccess(String tag, Object response) {
        if (tag.equalsIgnoreCase("USER_SIGN_POST_TAG")) {
            LoginResponse loginResponse = (LoginResponse) response;
            // Returns while detached, before anything touches the response or the UI.
            if (getContext() == null || loginResponse == null) return;
            if (loginResponse.getStatus() != null && loginResponse.getStatus().equals("1")) {
                userId = loginResponse.getUser().getId();
                String message = loginResponse.getMessage();
                // A new user without a valid phone gets a non-cancelable dialog whose Ok ends the
                // host activity.
                if (isNewUser && !isPhoneValid) {
                    showMessageDialog(loginResponse.getMessage());
                }
                // Whenever isPhoneValid holds, this branch or the next one runs. Either way it
                // stores id, name, token, email and phone, writes the image only when the response
                // has one, and opens the OTP screen.
                if (isPhoneValid && isNewUser) {
                    showMessage(message);
                    UserSession.setUserId(AppApplication.getInstance().getApplicationContext(), userId);
                    UserSession.setUserName(AppApplication.getInstance().getApplicationContext(), loginResponse.getUser().getName());
                    UserSession.setToken(AppApplication.getInstance().getApplicationContext(), loginResponse.getToken());
                    UserSession.setUserEmail(AppApplication.getInstance().getApplicationContext(), loginResponse.getUser().getEmail());
                    UserSession.setUserPhone(AppApplication.getInstance().getApplicationContext(), loginResponse.getUser().getPhone());
                    if (loginResponse.getUser().getImage() != null) {
                        UserSession.setUserImage(AppApplication.getInstance().getApplicationContext(), loginResponse.getUser().getImage());
                    }
                    openOtpFragment();
                } else if (isPhoneValid) {
                    showMessage(message);
                    UserSession.setUserId(AppApplication.getInstance(), userId);
                    UserSession.setUserName(AppApplication.getInstance().getApplicationContext(), loginResponse.getUser().getName());
                    UserSession.setToken(AppApplication.getInstance().getApplicationContext(), loginResponse.getToken());
                    UserSession.setUserEmail(AppApplication.getInstance().getApplicationContext(), loginResponse.getUser().getEmail());
                    UserSession.setUserPhone(AppApplication.getInstance().getApplicationContext(), loginResponse.getUser().getPhone());
                    if (loginResponse.getUser().getImage() != null) {
                        UserSession.setUserImage(AppApplication.getInstance().getApplicationContext(), loginResponse.getUser().getImage());
                    }
                    openOtpFragment();
                }
                // Runs for every status "1" reply, whichever branch above was taken.
                cancelProgressDialog(getContext());
            } else if (loginResponse.getStatus() != null && loginResponse.getStatus().equals("0")) {
                showMessage(loginResponse.getMessage());
                cancelProgressDialog(getContext());
            }
        }
        // Compared with equals, so this tag is case-sensitive, unlike the registration tag. The
        // user id comes from getUserId here rather than from the nested user.
        if (tag.equals("USER_RESEND_OTP_TAG")) {
            if (getContext() == null)
                return;
            LoginResponse resendResponse = (LoginResponse) response;
            String status = resendResponse.getStatus();
            if (status.equals("1")) {
                showMessage(resendResponse.getMessage());
                UserSession.setUserId(AppApplication.getInstance().getApplicationContext(), resendResponse.getUserId());
                openOtpFragment();
                cancelProgressDialog(getContext());
            } else if (status.equals("0")) {
                showMessage(resendResponse.getMessage());
                cancelProgressDialog(getContext());
            }
        }
    }

    /**
     * Maps each Volley error subclass to a short message and closes the progress dialog. An error
     * of another type shows nothing and leaves the dialog open. The order matters: in Volley
     * NoConnectionError extends NetworkError, so it must be tested first or it would report
     * "Network Error".
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null)
            return;
        if (tag.equalsIgnoreCase("USER_SIGN_POST_TAG")) {
            if (error instanceof TimeoutError) {
                showMessage("Timeout Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof NoConnectionError) {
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
        if (tag.equalsIgnoreCase("USER_RESEND_OTP_TAG")) {
            if (error instanceof TimeoutError) {
                showMessage("Timeout Error");
                cancelProgressDialog(getContext());
            } else if (error instanceof NoConnectionError) {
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

    /**
     * Receives the request tag when a request starts and shows the matching progress text. The
     * cancelProgressDialog calls in onSuccess and onError close it.
     */
    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("USER_SIGN_POST_TAG")) {
            showProgressDialogWithMessage(getContext(), "Registering...! Please wait.");
        }
        if (tag.equalsIgnoreCase("USER_VALEDATE_OTP_TAG")) {
            showProgressDialogWithMessage(getContext(), "Validating...!");
        }
        if (tag.equalsIgnoreCase("USER_RESEND_OTP_TAG")) {
            showProgressDialogWithMessage(getContext(), "Resending Otp...!");
        }
    }

    @OnClick(R.id.backPress)
    void backPress() {
        // Pops the activity's fragment back stack, returning to whatever was shown before this
        // screen.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
    }

    /**
     * setCancelable(false) leaves Ok as the only way out, and Ok finishes the activity.
     */
    public void showMessageDialog(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok", (dialog, which) -> finishActivity(dialog, which));
        alertDialog.create().show();
    }

    /**
     * Does nothing at all, not even a message, until the phone counts as valid.
     */
    @OnClick(R.id.signUp)
    public void continueButton() {
        if (isPhoneValid) {
            String email = setEmail.getText().toString();
            boolean emailValid = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
            // After a space the watcher has just cleared the field, so emailHasSpace true comes
            // with an empty field, and the message below shows.
            if (!emailHasSpace && emailValid) {
                signUpRequest();
            } else {
                // The message shows when the field is empty or does not match EMAIL_ADDRESS.
                if (email.isEmpty() || !emailValid) {
                    showMessage("Please enter valid email address");
                }
            }
        }
    }

    /**
     * Matches case-insensitively on each trimmed entry, but the query itself is not trimmed. For
     * example, "IND" keeps every entry containing "ind" in any case, and an empty query keeps all
     * of them.
     */
    void filterCountries(String query) {
        final List<String> filterList = new ArrayList<>();
        for (int i = 0; i < countryCodes.size(); i++) {
            if (countryCodes.get(i).toLowerCase().trim().contains(query.toLowerCase())) {
                filterList.add(countryCodes.get(i));
            }
        }
        updateCountryList(filterList);
    }

    /**
     * Passes the profile fields to SignUpOtpFragment and replaces the container with it on the
     * back stack, so Back returns here. commitAllowingStateLoss lets this run from a network
     * callback after the state was saved.
     */
    void openOtpFragment() {
        SignUpOtpFragment signUpFive = SignUpOtpFragment.newInstance(firstName, lastName, dateOfBirth,
                password, gender, avatar);
        FragmentTransaction fragmentTransaction = null;
        if (getActivity() != null) {
            fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        }
        fragmentTransaction.replace(R.id.fragment_container, signUpFive);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * getString returns null for a key the chosen factory did not write, so which fields are set
     * depends on the factory used.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (countryCodes == null) {
            countryCodes = new ArrayList<>();
        }
        if (getArguments() != null) {
            firstName = getArguments().getString("firstName");
            lastName = getArguments().getString("lastName");
            dateOfBirth = getArguments().getString("dateofbirth");
            password = getArguments().getString("setPassword");
            gender = getArguments().getString("gender");
            referralCode = getArguments().getString("referralCode");
            avatar = getArguments().getString("avatar");
            email = getArguments().getString("email");
            provider = getArguments().getString("provider");
            providerId = getArguments().getString("provider_id");
            placeId = getArguments().getString("place_id");
            location = getArguments().getString("location");
            middleName = getArguments().getString("mName");
            latitude = getArguments().getDouble("lattitude");
            longitude = getArguments().getDouble("longitude");
            city = getArguments().getString("city");
            state = getArguments().getString("state");
            country = getArguments().getString("country");
            phone = getArguments().getString("phone");
            mobile = getArguments().getString("mobile");
            // The activation flag is trusted only together with a mobile number.
            if (mobile != null) {
                isActivated = getArguments().getBoolean("is_activated");
            }
        }
    }

    /**
     * Binds views, registers for events, then applies modes in order: a supplied phone, an
     * inactive account, then a supplied email. The email field is locked in every mode where an
     * email was given.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_email_and_phone, container, false);
        ButterKnife.bind(this, fragment);
        EventBusHelper.register(this);
        if (phone != null) {
            if (email != null) {
                setEmail.setText(email);
                setEmail.setEnabled(false);
            }
            resend.setText("Send OTP");
            setPhone.setText(phone);
            // The phone watcher is attached only further down, so setText here does not run it.
            // That is why validity and the button background are set by hand.
            isPhoneValid = true;
            signUp.setBackgroundResource(R.drawable.rounded_buttons);
            signUp.setVisibility(View.GONE);
            resend.setVisibility(View.VISIBLE);
        }
        if (!isActivated) {
            if (email != null) {
                setEmail.setText(email);
                setEmail.setEnabled(false);
            }
            resend.setText("Send OTP");
            // Shows the mobile from the activation arguments. resend later sends whatever this
            // field holds.
            setPhone.setText(mobile);
            isPhoneValid = true;
            signUp.setBackgroundResource(R.drawable.rounded_buttons);
            signUp.setVisibility(View.GONE);
            resend.setVisibility(View.VISIBLE);
        }
        if (email != null) {
            setEmail.setText(email);
            setEmail.setEnabled(false);
        }

        setEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A space clears the field. The nested onTextChanged for the empty text sets the
                // flag false, then this call sets it true. So after a space the flag stays true
                // until the next edit.
                if (setEmail.length() >= 1 && setEmail.getText().toString().contains(" ")) {
                    setEmail.setError("Space is not allowed");
                    setEmail.setText("");
                    emailHasSpace = true;
                } else {
                    emailHasSpace = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ten or more characters count as valid. A ten-digit number turns the button
                // active, while nine digits turn it back and block continueButton. A space clears
                // the field, and the nested empty-text call marks the phone invalid.
                if (setPhone.length() >= 1 && setPhone.getText().toString().contains(" ")) {
                    setPhone.setError("Space is not allowed");
                    setPhone.setText("");
                } else if (setPhone.length() > 9) {
                    isPhoneValid = true;
                    signUp.setBackgroundResource(R.drawable.rounded_buttons);
                } else {
                    isPhoneValid = false;
                    signUp.setBackgroundResource(R.drawable.roundbuttonscreenone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Here rather than in onDestroy: the instance is retained (BaseFragment), so a
        // configuration change detaches it without destroying it, and onCreateView registers it
        // again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a code posted before this fragment registered is still delivered when it does.
     * Handling happens on the main thread because it writes to a view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextValue event) {

        if (event != null) {
            setCode.setText(String.valueOf(event.getText()));
        }
        // the selected code is consumed once, so the sticky event is removed
        TextValue stickyEvent = EventBus.getDefault().getStickyEvent(TextValue.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Refilters on every keystroke. On empty text the full list is applied again after the
     * filtered copy, which for an empty query also holds every entry.
     */
    public void addSearchWatcher() {
        searchCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                filterCountries(cs.toString());
                if (TextUtils.isEmpty(cs)) {
                    updateCountryList(countryCodes);
                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    /**
     * Builds a new adapter for each list, and picking an entry dismisses the dialog. The parameter
     * shadows the countryCodes field, so the full list stays untouched. A null list leaves the
     * current adapter in place.
     */
    public void updateCountryList(List<String> countryCodes) {
        if (countryCodes != null) {
            countryAdapter = new CountryCodeAdapter(getActivity(), countryCodes, "signup", con -> dismissCountryDialogOnSelect(con));
            countryRecycler.setItemAnimator(new DefaultItemAnimator());
            countryRecycler.setAdapter(countryAdapter);
        }
    }

    /**
     * Posts to the OTP URL with the stored social token appended. With a phone or a mobile
     * argument it sends code, phone and email in the same body. Otherwise it sends no body. Unlike
     * registration, the code here is cut with substring(2) but not trimmed.
     */
    @OnClick(R.id.resend)
    void resend() {
        String url;
        JSONObject obj;
        if (phone != null) {
            url = PasswordUrls.getOtpUrl() + UserSession.getSocialToken(Objects.requireNonNull(getContext()));
            obj = new JSONObject();
            try {
                obj.put("country_code", setCode.getText().toString().substring(2));
                obj.put("phone", setPhone.getText().toString());
                obj.put("email", setEmail.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new ServerRequest(getContext(), Request.Method.POST, url, "USER_RESEND_OTP_TAG", this, HttpHeaders.getJsonHeaders(), obj.toString());
        } else if (mobile != null) {
            url = PasswordUrls.getOtpUrl() + UserSession.getSocialToken(Objects.requireNonNull(getContext()));
            obj = new JSONObject();
            try {
                obj.put("country_code", setCode.getText().toString().substring(2));
                obj.put("phone", setPhone.getText().toString());
                obj.put("email", setEmail.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new ServerRequest(getContext(), Request.Method.POST, url, "USER_RESEND_OTP_TAG", this, HttpHeaders.getJsonHeaders(), obj.toString());
        } else {
            url = PasswordUrls.getOtpUrl() + UserSession.getSocialToken(Objects.requireNonNull(getContext()));
            new ServerRequest(getContext(), Request.Method.POST, url, "USER_RESEND_OTP_TAG", this, HttpHeaders.getJsonHeaders());
        }
    }

    @OnClick(R.id.setCode)
    public void setCode() {
        // Each tap on the code label opens a freshly built country dialog.
        showCountryCodeDialog();
    }
}
