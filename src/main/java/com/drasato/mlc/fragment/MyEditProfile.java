/*
 * Lets the signed-in user view and change their profile: name, phone number with one-time-password
 * verification, country code, birth date, gender, height, weight, profession, and the sports they
 * play and follow. onCreateView binds the views, attaches the height and phone watchers and
 * creates the two sport adapters. onActivityCreated then fills the gender spinner and requests the
 * stored profile. Every server call passes this fragment as the ApiCallback, and onMessage,
 * onSuccess and onError branch on the request tag. The sport lists change through sticky EventBus
 * events and are sent as id arrays when the user saves, while isPhoneVerified links the phone
 * watcher, the verification replies and validateInput.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.adapters.CountryCodeAdapter;
import com.drasato.mlc.adapters.HeaderSpinnerAdapter;
import com.drasato.mlc.adapters.SportIFollowSelectionAdapter;
import com.drasato.mlc.adapters.SportIPlaySelectionAdapter;
import com.drasato.mlc.api2.FriendUrls;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.app.cache.SportCache;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.SportFollowEvent;
import com.drasato.mlc.events.SportSelectionEvent;
import com.drasato.mlc.events.TextValue;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.sports.profile.UserProfileResponse;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ApiCallback methods are matched to requests only by tag string: "edit_profile",
 * "edit_profile_post", "VERIFY_PHONE", "VERIFY_OTP", "sport_list" and "sport_list_follow". A new
 * request needs its tag handled in onMessage, onSuccess and onError.
 */
public class MyEditProfile extends BaseFragment implements ApiCallback {

    /**
     * Shows the country code as "+ " followed by digits, for example "+ 91". buildProfileJson and
     * verifyPhoneNumber drop the first two characters to get the bare code, so this format must be
     * kept.
     */
    @BindView(R.id.countryCode)
    TextView countryCodeText;
    /**
     * Holds the last profile loaded by the "edit_profile" request and stays null until that reply
     * arrives. dateOfBirth, editProfile, the phone watcher and buildProfileJson all read it.
     */
    UserProfileResponse profileResponse;
    @BindView(R.id.dateofBirth)
    TextView dateofBirth;
    @BindView(R.id.edit1)
    TextView edit1;
    @BindView(R.id.emailid)
    EditText emailid;
    @BindView(R.id.edit_profile)
    TextView edit_profile;
    @BindView(R.id.folllowedit)
    TextView folllowedit;
    @BindView(R.id.gender)
    Spinner gender;
    @BindView(R.id.heigth)
    EditText heigth;
    @BindView(R.id.rightTick)
    ImageView rightTick;
    @BindView(R.id.phnNumber)
    EditText phnNumber;
    @BindView(R.id.sportiplay)
    TextView sportiplaytext;
    @BindView(R.id.sportifollow)
    TextView sportifollowtext;
    @BindView(R.id.weight)
    EditText weight;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.profession)
    EditText profession;
    BottomNavigationActivity bottomNavActivity;
    @BindView(R.id.editPhonenumber)
    ImageView editPhonenumber;
    /**
     * Starts true so that a profile without a phone number can be saved. It becomes false when the
     * phone field reaches six characters and true again after an OTP success, after the loaded
     * number is typed back, or when the field drops below six characters. validateInput refuses to
     * save while it is false.
     */
    boolean isPhoneVerified = true;
    /**
     * The OTP dialog and the country dialog share this one field, so it holds whichever was shown
     * last. The dismiss helpers and onSuccess close that dialog.
     */
    Dialog dialog;
    @BindView(R.id.edit)
    TextView editsportIplay;
    @BindView(R.id.progressBarContact)
    ProgressBar progressBarContact;
    @BindView(R.id.sportiplay1)
    TextView sportiplay1;
    @BindView(R.id.firstname)
    EditText firstname;
    @BindView(R.id.lastname)
    EditText lastname;

    @BindView(R.id.sportIplay)
    RecyclerView sportIfollow, sportIplay;

    /**
     * This adapter and the one below are created once in onCreateView and keep the same list
     * objects for the whole life of the view. Code that changes sportsIFollow or sportsIPlay must
     * do so in place and then call notifyDataSetChanged.
     */
    SportIFollowSelectionAdapter sportIFollowAdapter;

    SportIPlaySelectionAdapter sportIPlayAdapter;


    /**
     * countrySearch, countryRecycler and countryAdapter belong to the country dialog and are
     * replaced each time it opens. They stay null until that dialog has been shown once.
     */
    EditText countrySearch;
    RecyclerView countryRecycler;
    /**
     * Holds the full, unfiltered country list that filterCountries searches. It is reloaded from
     * resources each time the dialog opens.
     */
    List<String> countryCodes = new ArrayList<>();
    CountryCodeAdapter countryAdapter;
    /**
     * Belongs to the OTP dialog and is set only in showOtpDialog. verifyOtp and submitOtp read it
     * while that dialog is open.
     */
    EditText otpInput;
    CricketMatchScoreboardActivity scoreboardActivity;
    @BindView(R.id.updateProfile)
    Button updateProfile;
    private String blockCharacterSet = "~#^|$%&*!";
    /**
     * sportsIPlay and sportsIFollow are never reassigned. They are filled from the profile,
     * changed by the sport events and handed by reference to the sport picker fragments.
     */
    List<UserProfileResponse.Profile.SportPlayed> sportsIPlay = new ArrayList<>();
    List<UserProfileResponse.Profile.SportFollowed> sportsIFollow = new ArrayList<>();
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.verify)
    TextView verify;
    @BindView(R.id.withouteditprofilerelative)
    RelativeLayout witheditprofilerelative, withouteditprofilerelative;
    ProgressBar sportProgressBar;

    /**
     * Sends the typed code together with the country code and phone number that are being
     * verified. The reply comes back under the tag "VERIFY_OTP".
     */
    private void verifyOtp() {

        // Each query value is passed through Uri.encode. The displayed code "+ 91" therefore goes
        // out as "%2B%2091" and cannot break the query string.
        String url = FriendUrls.getOtpUrl(UserSession.getUserId(Objects.requireNonNull(getContext()))) +
                "?one_time_pwd=" + Uri.encode(otpInput.getText().toString()) +
                "&country_code=" + Uri.encode(countryCodeText.getText().toString()) +
                "&phone=" + Uri.encode(phnNumber.getText().toString());
        // The ServerRequest object is not stored. Its result reaches this fragment only through
        // the callback methods.
        new
                ServerRequest(getContext(), Request.Method.GET, url, "VERIFY_OTP", this, HttpHeaders.getJsonHeaders());
    }

    /**
     * Needs the views to be bound already, so it runs from onActivityCreated, after onCreateView.
     */
    private void applyTypefaces() {
        sportiplaytext.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        sportifollowtext.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        editsportIplay.setTypeface(AppUtils.getRegularTypeface(getContext()));
        edit1.setTypeface(AppUtils.getRegularTypeface(getContext()));
        sportiplay1.setTypeface(AppUtils.getRegularTypeface(getContext()), Typeface.BOLD);
        edit_profile.setTypeface(AppUtils.getRegularTypeface(getContext()));
        folllowedit.setTypeface(AppUtils.getRegularTypeface(getContext()));
    }

    /**
     * Handles the "Yes" button of the edit-phone alert. It unlocks the phone field and hides the
     * pencil icon. Once the user types a number of six or more characters, the phone watcher asks
     * for verification again.
     */
    private void enablePhoneEditing(DialogInterface dialog, int which) {
        phnNumber.setEnabled(true);
        editPhonenumber.setVisibility(View.GONE);
    }

    /**
     * Shows the Verify button again, because onMessage hid it when the "VERIFY_PHONE" request
     * started. Without this the user could not ask for a new code.
     */
    private void cancelOtpDialog(View view) {
        verify.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    /**
     * Checks only that the field is not empty and sends any other text to the server. The dialog
     * stays open until a status 1 reply closes it.
     */
    private void submitOtp(View view) {
        if (otpInput.getText().toString().isEmpty()) {
            showToast("Please enter valid otp");
        } else {
            verifyOtp();
        }
    }

    /**
     * Both dismiss helpers are callbacks given to CountryCodeAdapter. They close whichever dialog
     * the shared field holds, and do nothing if there is no dialog or the context passed is null.
     */
    private void dismissOtpDialog(Context context) {
        if (dialog != null && context != null) {
            dialog.dismiss();
        }
    }

    private void dismissCountryDialog(Context context) {
        if (dialog != null && context != null) {
            dialog.dismiss();
        }
    }

    /////////Method to show otp pop Up
    private void showOtpDialog() {

        // The dialog cannot be cancelled, so only its Cancel or Submit button ends it. Cancel also
        // brings back the Verify button. It opens after a "VERIFY_PHONE" reply with status 1.
        dialog = new Dialog(Objects.requireNonNull(getContext()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_otp);
        // Makes the window background transparent, so only the layout's own drawing shows around
        // the content.
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView confirmationTextView = (TextView) dialog.findViewById(R.id.confirmationtext);
        otpInput = (EditText) dialog.findViewById(R.id.getotp);
        confirmationTextView.setTypeface(AppUtils.getRegularTypeface(getContext()), Typeface.BOLD);
        otpInput.setTypeface(AppUtils.getRegularTypeface(getContext()));

        Button dialogButton = (Button) dialog.findViewById(R.id.btn_cancel);
        // Method references keep these click handlers in cancelOtpDialog and submitOtp. Those
        // methods read the shared dialog and otpInput fields, which this method has just set.
        dialogButton.setOnClickListener(this::cancelOtpDialog);

        Button dialogSubmit = (Button) dialog.findViewById(R.id.btn_okay);
        dialogSubmit.setOnClickListener(this::submitOtp);
        dialog.show();

    }

    /////////////Method to show Country Code Pop Up
    private void showCountryCodeDialog() {

        // Unlike the OTP dialog, this one can be closed with Back or by tapping outside it, as
        // well as with the cross icon.
        dialog = new Dialog(Objects.requireNonNull(getContext()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.country_code);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "Exo2-Light.ttf");
        // Arrays.asList returns a fixed-size list. filterCountries only reads it and builds a new
        // list for the matches.
        countryCodes = Arrays.asList(getResources().getStringArray(R.array.country_code));
        countrySearch = (EditText) dialog.findViewById(R.id.searchCountry);
        countryRecycler = (RecyclerView) dialog.findViewById(R.id.countryRecycle);
        countryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Creates the first adapter with the full list. updateCountryList creates a new adapter
        // for each filtered result.
        countryAdapter = new CountryCodeAdapter(getActivity(), countryCodes, "EditProfile", this::dismissOtpDialog);
        countryRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        countryRecycler.setAdapter(countryAdapter);
        // Must run after countrySearch and countryRecycler are set above, because the watcher it
        // adds writes to countryRecycler.
        setupCountrySearch();
        ImageView imgCross = (ImageView) dialog.findViewById(R.id.countryCross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView countrytext = (TextView) dialog.findViewById(R.id.countryText);
        countrytext.setTypeface(type);
        dialog.show();
    }

    /**
     * Lays out the followed sports in a horizontal row. The adapter holds sportsIFollow itself,
     * not a copy, so later changes to that list appear after notifyDataSetChanged.
     */
    private void setupSportFollowList() {
        sportIfollow.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext(), RecyclerView.HORIZONTAL, false));
        sportIFollowAdapter = new SportIFollowSelectionAdapter(FacebookSdk.getApplicationContext(), sportsIFollow);
        sportIfollow.setAdapter(sportIFollowAdapter);
    }

    /**
     * Lays out the played sports in a horizontal row. The adapter holds sportsIPlay itself, not a
     * copy.
     */
    private void setupSportPlayList() {
        sportIplay.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext(), RecyclerView.HORIZONTAL, false));
        sportIPlayAdapter = new SportIPlaySelectionAdapter(FacebookSdk.getApplicationContext(), sportsIPlay);
        sportIplay.setAdapter(sportIPlayAdapter);
    }

    /**
     * Runs the checks in order and stops at the first failure, which shows one message and returns
     * false. An empty height and an empty phone number are both accepted.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(firstname.getText().toString())) {
            showToast("Please enter First Name");
            return false;
        }
        if (TextUtils.isEmpty(lastname.getText().toString())) {
            showToast("Please enter Last Name");
            return false;
        }
        if (!heigth.getText().toString().isEmpty() && !heigth.getText().toString().equalsIgnoreCase("")) {
            try {
                // Height must be a whole number of at most 500. For example "180" passes, "501"
                // fails the range check, and "180.5" or "abc" make parseInt throw, which is
                // reported as a bad format.
                int height = Integer.parseInt(heigth.getText().toString().trim());
                if (height > 500) {
                    showToast("Please enter height less or equal to 500 cm");
                    return false;
                }
            } catch (Exception e) {
                showToast("Please enter height in valid format");
                return false;
            }
        }
        // A non-empty phone number needs at least six characters. "12345" fails with an inline
        // error on the field, and "123456" passes this check but still has to be verified.
        if (!phnNumber.getText().toString().isEmpty() && phnNumber.getText().toString().length() < 6) {
            phnNumber.setError("Please enter a valid phone number");
            return false;
        }
        // Comes after the length check, so a number that is too short gets the inline error rather
        // than the verification message.
        if (!isPhoneVerified) {
            showToast("Please verify mobile number");
            return false;
        }

        return true;
    }

    /**
     * Handles replies that succeeded at the network level. Each tag has its own branch, and a
     * reply's status field can still report failure from the server.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(String tag, Object data) {
        // The reply may arrive after the fragment has been detached. Without a context the views
        // and toasts must not be touched.
        if (getContext() == null) {
            return;
        }
        // Status 1 means the code was accepted and status 0 means it was rejected. A null reply is
        // treated like a failure, and any other status changes nothing.
        if (tag.equalsIgnoreCase("VERIFY_OTP")) {
            if (getContext() == null) return;
            MatchPromo res = (MatchPromo) data;
            if (res != null) {
                // On success the OTP dialog closes, the phone field locks with the pencil shown,
                // and isPhoneVerified becomes true, so validateInput lets the save through.
                if (res.getStatus() == 1) {
                    hideProgressDialog();
                    dialog.dismiss();
                    phnNumber.setEnabled(false);
                    editPhonenumber.setVisibility(View.VISIBLE);
                    verify.setVisibility(View.GONE);
                    isPhoneVerified = true;
                    showToast(res.getMessage());
                }

                if (res.getStatus() == 0) {
                    hideProgressDialog();
                    verify.setVisibility(View.VISIBLE);
                    showToast(res.getMessage());
                }
            } else {
                hideProgressDialog();
                verify.setVisibility(View.VISIBLE);
                showToast("Something Went Wrong");
            }
        }
        // This is the reply to verifyPhoneNumber, which asks the server to send a code.
        if (tag.equalsIgnoreCase("VERIFY_PHONE")) {
            if (getContext() == null) return;
            MatchPromo res = (MatchPromo) data;
            if (res != null) {
                // On success only the OTP dialog opens. The Verify button stays hidden until the
                // dialog is cancelled or verification fails.
                if (res.getStatus() == 1) {
                    progressBarContact.setVisibility(View.GONE);
                    showOtpDialog();
                }
                // On failure the spinner is hidden and the Verify button comes back so the user
                // can try again.
                if (res.getStatus() == 0) {
                    verify.setVisibility(View.VISIBLE);
                    progressBarContact.setVisibility(View.GONE);
                    showToast(res.getMessage());
                }
            } else {
                progressBarContact.setVisibility(View.GONE);
                verify.setVisibility(View.VISIBLE);
                showToast("Something Went Wrong");
            }
        }
        // Fills the form from the loaded profile, first the account data and then the profile
        // details. The status is compared as a string here, while the other replies use integer
        // status values.
        if (tag.equalsIgnoreCase("edit_profile")) {
            profileResponse = (UserProfileResponse) data;
            if (profileResponse != null) {
                if (profileResponse.getStatus().equalsIgnoreCase("1")) {
                    hideProgressDialog();
                    if (profileResponse.getData() != null) {
                        firstname.setText(profileResponse.getData().getFname());
                        lastname.setText(profileResponse.getData().getLname());
                        username.setText(profileResponse.getData().getUsername());
                        emailid.setText(profileResponse.getData().getEmail());
                        // A country code that is null or 0 leaves the default text of the field
                        // unchanged. The code 91 is shown as "+ 91".
                        if (profileResponse.getData().getCountryCode() != null && profileResponse.getData().getCountryCode() != 0) {
                            countryCodeText.setText("+ " + profileResponse.getData().getCountryCode());
                        }

                        // Only a non-empty phone number changes the verification flag. The loaded
                        // number then appears locked, with the pencil icon as the way to edit it.
                        if (profileResponse.getData().getPhone() != null && !profileResponse.getData().getPhone().isEmpty() && !profileResponse.getData().getPhone().equalsIgnoreCase("")) {
                            if (profileResponse.getData().getIsMobileVerify() == 0) {
                                isPhoneVerified = false;
                            }
                            if (profileResponse.getData().getIsMobileVerify() ==1) {
                                isPhoneVerified = true;
                            }
                            profileResponse.getData().getPhone();
                            phnNumber.setText(profileResponse.getData().getPhone());
                            editPhonenumber.setVisibility(View.VISIBLE);
                            phnNumber.setEnabled(false);
                            verify.setVisibility(View.GONE);
                        }
                        // The avatar is loaded whenever data is present, even if there is no phone
                        // number.
                        ImageLoaderUtils.loadImageWithPlaceholder(getContext(), image, profileResponse.getData().getAvatar());

                    }
                    if (profileResponse.getProfile() != null) {

                        profession.setText(profileResponse.getProfile().getProfession());
                        heigth.setText(profileResponse.getProfile().getHeight());
                        weight.setText(profileResponse.getProfile().getWeight());

                        if (profileResponse.getProfile().getDateOfBirth() != null) {
                            dateofBirth.setText(AppUtils.formatIsoDate(profileResponse.getProfile().getDateOfBirth()));
                        }

                        // Gender text is compared without regard to case. "Male" selects position
                        // 2 and "Female" position 3, and any other value leaves the spinner as it
                        // is.
                        if (profileResponse.getProfile().getGender() != null && profileResponse.getProfile().getGender().equalsIgnoreCase("Male"))
                            gender.setSelection(2);

                        if (profileResponse.getProfile().getGender() != null && profileResponse.getProfile().getGender().equalsIgnoreCase("Female"))
                            gender.setSelection(3);

                        // The loaded list replaces the current one. Clearing it first stops a
                        // second load from adding the same sports twice.
                        if (profileResponse.getProfile().getSportsIPlay().size() != 0) {

                            if (sportsIPlay.size() != 0) {
                                sportsIPlay.clear();
                            }
                            // Only the first sport's id is checked here. An id of "1" shows the
                            // first of the two layouts, and anything else or an empty list shows
                            // the second.
                            if (profileResponse.getProfile().getSportsIPlay().get(0).getId().equalsIgnoreCase("1")) {
                                witheditprofilerelative.setVisibility(View.VISIBLE);
                            } else {
                                withouteditprofilerelative.setVisibility(View.VISIBLE);
                            }
                            sportsIPlay.addAll(profileResponse.getProfile().getSportsIPlay());
                            sportIplay.setVisibility(View.VISIBLE);
                            sportIPlayAdapter.notifyDataSetChanged();


                        } else {
                            withouteditprofilerelative.setVisibility(View.VISIBLE);
                        }
                        // The followed list is replaced only when the reply contains one. A null
                        // list leaves the current entries as they are.
                        if (profileResponse.getProfile().getSportsIFollow() != null) {
                            if (sportsIFollow.size() != 0) {
                                sportsIFollow.clear();
                            }
                            sportsIFollow.addAll(profileResponse.getProfile().getSportsIFollow());
                            sportIfollow.setVisibility(View.VISIBLE);
                            sportIFollowAdapter.notifyDataSetChanged();
                        }

                    }
                }

                // Status "0" shows the server's message and keeps whatever the form already held.
                if (profileResponse.getStatus().equalsIgnoreCase("0")) {
                    showToast(profileResponse.getMessage());
                    hideProgressDialog();
                }

            } else {
                // With no profile at all, the error dialog's OK button also leaves this screen.
                cancelProgressDialog(getContext());
                showErrorDialog("Something Went Wrong");
            }
        }

        // This is the reply to the save. Both the context and the activity are needed, because
        // success pops the back stack.
        if (tag.equalsIgnoreCase("edit_profile_post")) {
            if (getContext() == null || getActivity() == null) return;
            MatchPromo promo = (MatchPromo) data;
            if (promo != null) {
                if (promo.getStatus() == 1) {
                    Toast.makeText(getContext(), promo.getMessage(), Toast.LENGTH_SHORT).show();

                    cancelProgressDialog(getContext());
                    // After a successful save, the SportCache lists are cleared before this screen
                    // closes.
                    if (SportCache.getSportIplay().size()!=0){
                        SportCache.getSportIplay().clear();
                    }
                    if (SportCache.getSportIfollow().size()!=0){
                        SportCache.getSportIfollow().clear();
                    }
                    // Pops only while the activity is still alive, then returns to the screen that
                    // opened this one.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
                if (promo.getStatus() == 0) {
                    cancelProgressDialog(getContext());
                    Toast.makeText(getContext(), promo.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Turns Volley errors into toasts and clears the busy indicator for each tag. Toasts use the
     * application context.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) return;
        if (tag.equalsIgnoreCase("VERIFY_PHONE")) {
            progressBarContact.setVisibility(View.GONE);
            verify.setVisibility(View.VISIBLE);
            showToast(error.getMessage());
        }
        if (tag.equalsIgnoreCase("VERIFY_OTP")) {
            hideProgressDialog();
        }
        if (tag.equalsIgnoreCase("edit_profile")) {

            // The order of these checks matters. In Volley, NoConnectionError is a subclass of
            // NetworkError, so it has to be tested first to show "Timeout Error" instead of
            // "Network Error".
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();

            } else if (error instanceof AuthFailureError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();

            } else if (error instanceof ServerError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();

            } else if (error instanceof NetworkError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();

            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                hideProgressDialog();

            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                hideProgressDialog();
            }

        }
        // The "sport_list_follow" and "sport_list" branches hide the loader, while the profile
        // tags hide the progress dialog. Each branch must close the same indicator that onMessage
        // opened for that tag.
        if (tag.equalsIgnoreCase("sport_list_follow")) {

            if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                hideLoader();

            } else if (error instanceof AuthFailureError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                hideLoader();

            } else if (error instanceof ServerError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                hideLoader();

            } else if (error instanceof NetworkError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                hideLoader();

            } else if (error instanceof ParseError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                hideLoader();

            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                hideLoader();
            }
        }
        if (tag.equalsIgnoreCase("sport_list")) {

            if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                hideLoader();

            } else if (error instanceof AuthFailureError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                hideLoader();

            } else if (error instanceof ServerError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                hideLoader();

            } else if (error instanceof NetworkError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                hideLoader();

            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                hideLoader();

            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                hideLoader();
            }
        }
        // Whatever the kind of error, the save's progress dialog is cancelled after the toast, so
        // the user can try again.
        if (tag.equalsIgnoreCase("edit_profile_post")) {

            if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();

            } else if (error instanceof AuthFailureError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();

            } else if (error instanceof NetworkError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();

            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
            }
            cancelProgressDialog(getContext());
        }
    }

    /**
     * Shows the busy state for each tag. The matching branch in onSuccess or onError must hide it
     * again, or it stays on screen.
     */
    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("edit_profile_post")) {
            showProgressDialogWithMessage(getContext(), "Updating Profile...!");
        }
        if (tag.equalsIgnoreCase("VERIFY_PHONE")) {
            progressBarContact.setVisibility(View.VISIBLE);
            verify.setVisibility(View.GONE);
        }

        if (tag.equalsIgnoreCase("VERIFY_OTP")) {
            showProgressDialog();
        }
        if (tag.equalsIgnoreCase("edit_profile")) {
            showProgressDialog();
        }
        if (tag.equalsIgnoreCase("sport_list")) {
            sportProgressBar.setVisibility(View.VISIBLE);
        }
        if (tag.equalsIgnoreCase("sport_list_follow")) {
            sportProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when the profile could not be loaded. Pressing OK closes the dialog and pops the back
     * stack, which leaves the empty form.
     */
    public void showErrorDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Ok", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Opens the country picker.
     */
    @OnClick
    public void countryCode() {
        showCountryCodeDialog();
    }

    /**
     * Keeps every entry whose trimmed, lower-cased text contains the lower-cased query. "IN"
     * therefore matches any entry containing "in" in any case, and an empty query matches every
     * entry.
     */
    void filterCountries(String search) {
        List<String> filteredCountries = new ArrayList<>();
        for (int i = 0; i < countryCodes.size(); i++) {
            if (countryCodes.get(i).toLowerCase().trim().contains(search.toLowerCase())) {
                filteredCountries.add(countryCodes.get(i));
            }
        }
        updateCountryList(filteredCountries);
    }

    /**
     * Opens the picker at the loaded birth date when there is one, or without a start date
     * otherwise. The dateofBirth view is the target in both cases.
     */
    @OnClick
    public void dateOfBirth() {
        if (profileResponse != null && profileResponse.getProfile() != null && profileResponse.getProfile().getDateOfBirth() != null) {
            showTextViewDatePickerAt(profileResponse.getProfile().getDateOfBirth(), dateofBirth);
        } else {
            showTextViewDatePicker(dateofBirth);
        }
    }

    /**
     * Asks before unlocking the phone field, because a changed number has to be verified again.
     * The alert cannot be cancelled, so the user must choose Yes or No.
     */
    @OnClick
    public void editPhonenumber() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setCancelable(false);
        alert.setMessage("Do you want to edit your mobile number");
        alert.setPositiveButton("Yes", this::enablePhoneEditing);
        alert.setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
        });
        alert.show();
    }

    /**
     * Relies on the profile and its data having loaded, because the user id comes from
     * profileResponse. The new fragment replaces this one and is added to the back stack.
     */
    @OnClick
    public void editProfile() {
        SportEditProfile editProfile =
                SportEditProfile.newInstanceWithUserId(String.valueOf(profileResponse.getData().getId()));
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container_bottom_view_navigation, editProfile, "USER_PLAYER_PROFILE");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Uses add instead of replace, so this fragment stays underneath and is not stopped. It
     * therefore stays registered with EventBus while the picker is shown, and the picker receives
     * the live sportsIPlay list.
     */
    @OnClick
    public void editSport() {
        SportsiPlayFragment sportsiPlayFragment = SportsiPlayFragment.newInstanceWithSports(sportsIPlay);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container_bottom_view_navigation, sportsiPlayFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Works like editSport, but for the followed-sports list.
     */
    @OnClick
    public void folllowedit() {
        SportFollowFragment sportFollowFragment = SportFollowFragment.newInstanceWithFollowedSports(sportsIFollow);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container_bottom_view_navigation, sportFollowFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Runs after the view has been created.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The spinner adapter is set before the profile is requested, so the gender selection made
        // in the reply has items to select.
        setupGenderSpinner();
        fetchProfile();
        applyTypefaces();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call, together with menu.clear() in onCreateOptionsMenu, removes the host
        // activity's menu items while this screen is shown.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();

    }

    /**
     * Binding, the watchers and the two adapters all have to exist before the "edit_profile" reply
     * arrives, because onSuccess writes to these views and notifies these adapters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my_edit_profile, container, false);
        ButterKnife.bind(this, view);

        heigth.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that starts with a space is cleared and an error is shown. setText("") runs
                // this watcher again, but the empty text fails the length check, so it stops
                // there.
                if (heigth.length() >= 1 && heigth.getText().toString().startsWith(" ")) {
                    heigth.setError("Space is not allowed");
                    heigth.setText("");

                }
            }

            public void afterTextChanged(Editable s) {

            }
        });
        phnNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A number of six or more characters needs verification: the Verify button shows
                // and the tick hides. Anything shorter counts as verified here, and validateInput
                // rejects short non-empty numbers itself.
                if (phnNumber.getText().length() >= 6 && !phnNumber.getText().toString().equalsIgnoreCase("")) {
                    isPhoneVerified = false;
                    verify.setVisibility(View.VISIBLE);
                    rightTick.setVisibility(View.GONE);
                } else {
                    isPhoneVerified = true;
                    verify.setVisibility(View.GONE);
                }

            }

            public void afterTextChanged(Editable s) {

                // Typing the loaded number back removes the need to verify. For example, with
                // "9876543210" loaded, deleting the last digit calls for verification, and typing
                // "0" again clears it.
                if (profileResponse != null && profileResponse.getData() != null && profileResponse.getData().getPhone() != null && profileResponse.getData().getPhone().equalsIgnoreCase(phnNumber.getText().toString())) {
                    verify.setVisibility(View.GONE);
                    isPhoneVerified = true;
                }
            }
        });

        // The adapters are created here, before fetchProfile runs from onActivityCreated.
        setupSportPlayList();
        setupSportFollowList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared SportCache lists are emptied when this fragment is destroyed.
        SportCache.getSportIfollow().clear();
        SportCache.getSportIplay().clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Receives the chosen country code as a sticky event on the main thread. A sticky event posted
     * while this fragment was stopped is delivered when onStart registers it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextValue message) {
        // Any value is shown as it arrives. The "+ " prefix that buildProfileJson removes has to
        // come from the value itself.
        if (message != null) {
            countryCodeText.setText(String.valueOf(message.getText()));
        }
        TextValue stickyEvent = EventBus.getDefault()
                .getStickyEvent(TextValue.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the toolbar for whichever host activity holds this fragment. Other hosts are left
        // as they are.
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomNavActivity = ((BottomNavigationActivity) getActivity());
            bottomNavActivity.setToolbarActionVisible(false);
            bottomNavActivity.setActionBarTitle("Edit Profile");
        } else if (getActivity() instanceof CricketMatchScoreboardActivity) {
            // The scoreboard activity sets its title through its own setter.
            scoreboardActivity = (CricketMatchScoreboardActivity) getActivity();
            if (bottomNavActivity != null) {
                bottomNavActivity.setToolbarActionVisible(false);
            }
            scoreboardActivity.setToolbarTitle("Edit Profile");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so the event handlers run only while the
        // fragment is visible, and sticky events arrive when it becomes visible again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here balances the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the profile with authorized headers. The reply is handled under the tag "edit_profile"
     * in onSuccess.
     */
    public void fetchProfile() {

        String url = UserUrls.profile();
        new ServerRequest(getActivity(), Request.Method.GET, url, "edit_profile", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Builds the save body from the form as it currently stands. If a put throws JSONException,
     * the fields added before it are still returned.
     */
    public String buildProfileJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fname", firstname.getText().toString());
            jsonObject.put("lname", lastname.getText().toString());
            // The birth date is sent only when the field holds text, so a form with no date leaves
            // out the "dob" key.
            if (!dateofBirth.getText().toString().equals("")) {
                jsonObject.put("dob", dateofBirth.getText().toString());
            }
            // The phone number is sent, trimmed, only when it has at least six characters. Shorter
            // or empty numbers are left out.
            if (phnNumber.getText().length() >= 6) {
                jsonObject.put("phone", phnNumber.getText().toString().trim());
            }

            // Removes the "+ " prefix, so "+ 91" is sent as "91".
            jsonObject.put("country_code", countryCodeText.getText().toString().substring(2).trim());
            // Sends the spinner's selected item object, which may be the header row if nothing was
            // chosen.
            jsonObject.put("gender", gender.getSelectedItem());
            jsonObject.put("profession", profession.getText().toString());
            jsonObject.put("height", heigth.getText().toString());
            jsonObject.put("weight", weight.getText().toString());
            // The weight unit is always "KG", whatever the user typed in the weight field.
            jsonObject.put("weight_unit", "KG");

            // Each sport list is sent as an array of ids in list order. For example, played sports
            // with ids "1" and "4" give [\"1\",\"4\"].
            if (sportsIPlay != null) {
                JSONArray array = new JSONArray();
                for (int j = 0; j < sportsIPlay.size(); j++) {
                    array.put(sportsIPlay.get(j).getId());
                }

                jsonObject.put("sports_i_play", array);
            } else {
                jsonObject.put("sports_i_play", profileResponse.getProfile().getSportsIPlay());
            }

            if (sportsIFollow != null) {
                JSONArray array = new JSONArray();
                for (int j = 0; j < sportsIFollow.size(); j++) {
                    array.put(sportsIFollow.get(j).getId());
                }
                jsonObject.put("sports_i_follow", array);
            } else {
                jsonObject.put("sports_i_follow", profileResponse.getProfile().getSportsIFollow());
            }


        } catch (JSONException e) {
            // On a JSON failure the stack trace is printed and the partly built object is still
            // returned and posted.
            e.printStackTrace();
        }
        return jsonObject.toString();

    }

    /**
     * Posts only after validateInput passes. Otherwise the message from the first failed check is
     * all that happens.
     */
    @OnClick
    public void saveButtonPressed() {
        if (validateInput()) {
            postProfile(buildProfileJson());
        }
    }

    /**
     * Sets up the gender spinner.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @SuppressLint("ObsoleteSdkInt")
    public void setupGenderSpinner() {
        // The item layout comes from the app, and the drop-down uses the platform's standard
        // spinner row.
        ArrayAdapter<CharSequence> gender_array = ArrayAdapter.createFromResource(getContext(), R.array.gender_array, R.layout.spinner_item);
        gender_array.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Text alignment needs at least this API level, so older devices keep the default
        // alignment.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            gender.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        // HeaderSpinnerAdapter wraps the gender items with a separate nothing-selected layout. The
        // positions used in onSuccess are counted within this wrapped adapter.
        gender.setAdapter(new HeaderSpinnerAdapter(gender_array, R.layout.contact_spinner_row_nothing_selected, getContext()));
    }

    /**
     * Adds a watcher to the search box that filters the country list on each keystroke.
     */
    public void setupCountrySearch() {
        countrySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each change of the text.
                filterCountries(s.toString());
                // When the query is empty, the full list is shown again through a second adapter
                // swap.
                if (TextUtils.isEmpty(s)) {
                    updateCountryList(countryCodes);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Asks the server to send a code to the typed number. onMessage then hides the Verify button
     * and shows a spinner, and a status 1 reply opens the OTP dialog.
     */
    @OnClick
    public void verifyPhoneNumber() {


        // Uses the same URL as verifyOtp, but as a POST with a JSON body rather than a GET with
        // query values.
        String url = FriendUrls.getOtpUrl(UserSession.getUserId(Objects.requireNonNull(getContext())));
        JSONObject jsonObject = new JSONObject();
        try {
            phnNumber.getText().toString().trim();
            // Drops the "+ " prefix in the same way as buildProfileJson.
            jsonObject.put("country_code", countryCodeText.getText().toString().substring(2).trim());
            jsonObject.put("phone", phnNumber.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with JSON headers under the tag "VERIFY_PHONE".
        new ServerRequest(getContext(), Request.Method.POST, url, "VERIFY_PHONE", this, HttpHeaders.getJsonHeaders(), jsonObject.toString());

    }

    /**
     * Replaces the list by creating a new adapter. A null list is ignored and the current one is
     * kept.
     */
    public void updateCountryList(List<String> countrycode) {
        if (countrycode != null) {
            // Filtered results get dismissCountryDialog as their callback.
            countryAdapter = new CountryCodeAdapter(getActivity(), countrycode, "EditProfile", this::dismissCountryDialog);
            countryRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            countryRecycler.setAdapter(countryAdapter);
        }
    }

    /**
     * Posts the body to the same profile URL that fetchProfile reads, with authorized headers,
     * under the tag "edit_profile_post".
     */
    public void postProfile(String jsonObject) {

        String url = UserUrls.profile();
        new ServerRequest(getActivity(), Request.Method.POST, url, "edit_profile_post", this, HttpHeaders.getAuthorizedHeaders(), jsonObject);
    }

    /**
     * Updates the played-sports list from an "add" or "remove" action. It then removes the sticky
     * event, so it is not delivered again when the fragment registers the next time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SportSelectionEvent message) {
        if (message != null) {
            // Actions are compared without regard to case. Any action other than "add" or "remove"
            // leaves the list unchanged.
            if (message.getAction().equalsIgnoreCase("add")) {
                sportIplay.setVisibility(View.VISIBLE);

                UserProfileResponse.Profile.SportPlayed sportPlayed = new UserProfileResponse.Profile.SportPlayed();
                sportPlayed.setIcon(message.getSport().getIcon());
                sportPlayed.setId(message.getSport().getId());
                sportPlayed.setName(message.getSport().getName());
                // There is no check for an existing id, so adding the same sport twice gives two
                // entries.
                sportsIPlay.add(sportPlayed);
                sportIPlayAdapter.notifyDataSetChanged();
                // Shows the first layout as soon as any played sport has id "1". This scans the
                // whole list, whereas onSuccess checks only the first entry.
                for (int i = 0; i < sportsIPlay.size(); i++) {
                    if (sportsIPlay.get(i).getId().equalsIgnoreCase("1")) {
                        withouteditprofilerelative.setVisibility(View.GONE);
                        witheditprofilerelative.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Removing a sport deletes the first entry whose id matches.
            if (message.getAction().equalsIgnoreCase("remove")) {

                // Ids are compared without regard to case, and the loop stops after one removal,
                // so a duplicate entry survives one remove.
                for (int j = 0; j < sportsIPlay.size(); j++) {
                    if (sportsIPlay.get(j).getId().equalsIgnoreCase(message.getSport().getId())) {

                        if (message.getSport().getId().equalsIgnoreCase("1")) {
                            witheditprofilerelative.setVisibility(View.GONE);
                            withouteditprofilerelative.setVisibility(View.VISIBLE);
                        }


                        // The loop breaks straight after the removal, so the shifted indexes are
                        // never used.
                        sportsIPlay.remove(j);
                        break;

                    }
                }
                // Runs even when nothing matched, which simply redraws the same list.
                sportIPlayAdapter.notifyDataSetChanged();


            }
        }
        // Better check that an event was actually posted before
        SportSelectionEvent stickyEvent =
                EventBus.getDefault()
                        .getStickyEvent(SportSelectionEvent.class);
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);

        }
    }

    /**
     * Works like the played-sports handler, but for the followed list and with no layout
     * switching.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SportFollowEvent message) {
        if (message != null) {
            if (message.getAction().equalsIgnoreCase("add")) {
                sportIfollow.setVisibility(View.VISIBLE);

                UserProfileResponse.Profile.SportFollowed sportFollowed = new UserProfileResponse.Profile.SportFollowed();
                sportFollowed.setIcon(message.getSport().getIcon());
                sportFollowed.setId(message.getSport().getId());
                sportFollowed.setName(message.getSport().getName());

                // There is no check for duplicates, so each "add" appends a new entry.
                sportsIFollow.add(sportFollowed);

                sportIFollowAdapter.notifyDataSetChanged();
            }
            // Removes only the first entry whose id matches, compared without regard to case.
            if (message.getAction().equalsIgnoreCase("remove")) {
                for (int j = 0; j < sportsIFollow.size(); j++) {
                    if (sportsIFollow.get(j).getId().equalsIgnoreCase(message.getSport().getId())) {

                        // Breaking straight after the removal avoids using shifted indexes.
                        sportsIFollow.remove(j);
                        break;

                    }
                }
                sportIFollowAdapter.notifyDataSetChanged();

            }
        }
        // Better check that an event was actually posted before
        SportFollowEvent stickyEvent =
                EventBus.getDefault()
                        .getStickyEvent(SportFollowEvent.class);
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);

        }
    }

    // Intentionally saves no state
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
